package app.follow;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.TopicInfo;

import app.network.ServiceLocator;
import app.session.UserManager;
import app.util2.RxUtils;

import e.l.c.b0.TypeToken;

import g.a.Observer;
import g.a.u0.Disposable;

import java.util.List;

/**
 * Singleton list of followed topics, persisted under "MyFollowTopic".
 */
@Deprecated
public class TopicFollowList extends PersistentList<TopicInfo> {
    public static TopicFollowList getInstance() {
        return TopicFollowListHolder.INSTANCE;
    }

    public void syncFromServer() {
        // Same gating as the people list. "MyFollowTopicUpdate" is set only once a response
        // arrives, so after a failure the next call fetches again.
        if (UserManager.getUserCache().getBoolean("MyFollowTopicUpdate")) {
            return;
        }

        ServiceLocator.getSessionService()
                .getFollowTopics(1, 1000, 5)
                .a(RxUtils.<List<TopicInfo>>mainThreadTransformer())
                .a(new Observer<ApiResp<List<TopicInfo>>>() {
                    @Override
                    public void a(Disposable d) {
                    }

                    @Override
                    public void a(ApiResp<List<TopicInfo>> resp) {
                        // Server data replaces the local list completely. A null data field is
                        // saved as an empty list.
                        TopicFollowList.this.saveItems(resp.data);
                        UserManager.getUserCache().putBoolean("MyFollowTopicUpdate", true, 300);
                    }

                    @Override
                    public void a(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private TopicFollowList() {
        super("MyFollowTopic", new TypeToken<List<TopicInfo>>() {}.getType());
    }

    /**
     * Lazy, once-only creation through the holder class.
     */
    private static class TopicFollowListHolder {
        private static TopicFollowList INSTANCE = new TopicFollowList();
    }
}
