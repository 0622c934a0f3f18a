/*
 * Keeps the topics the current user follows in a persisted list under the key "MyFollowTopic",
 * with one instance that is created lazily. syncFromServer fetches a topic list from the session
 * service and replaces the stored list with it. It then sets the "MyFollowTopicUpdate" flag, which
 * makes later sync calls return early. Failed requests are ignored and do not set the flag.
 */
package app.follow;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.TopicInfo;

import app.network.ServiceLocator;
import app.session.UserManager;
import app.util2.RxUtils;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

@Deprecated
public class TopicFollowList extends PersistentList<TopicInfo> {
    public static TopicFollowList getInstance() {
        return TopicFollowListHolder.INSTANCE;
    }

    public void syncFromServer() {
        // A true flag skips the network call completely, so the stored list stays as it is.
        if (UserManager.getUserCache().getBoolean("MyFollowTopicUpdate")) {
            return;
        }

        ServiceLocator.getSessionService()
                .getTopicList(1, 1000, 5)
                .compose(RxUtils.<ApiResp<List<TopicInfo>>>mainThreadTransformer())
                .subscribe(new Observer<ApiResp<List<TopicInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiResp<List<TopicInfo>> resp) {
                        // saveItems turns a null data field into an empty list and overwrites
                        // whatever was stored before.
                        TopicFollowList.this.saveItems(resp.data);
                        UserManager.getUserCache().putBoolean("MyFollowTopicUpdate", true, 300);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private TopicFollowList() {
        // The TypeToken keeps the generic type List<TopicInfo> so that the cached JSON can be
        // turned back into topics.
        super("MyFollowTopic", new TypeToken<List<TopicInfo>>() {}.getType());
    }

    private static class TopicFollowListHolder {
        private static TopicFollowList INSTANCE = new TopicFollowList();
    }
}
