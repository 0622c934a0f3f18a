/*
 * Keeps the people the current user follows as a persisted list stored under the key "MyFollow",
 * with one instance that is created lazily. isFollowing answers from the cached items and counts a
 * null id or the user's own id as followed. syncFromServer replaces the stored list with the
 * server's interest list and then sets the "MyFollowUpdate" flag. While that flag reads true,
 * later sync calls return without making a request.
 */
package app.follow;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.network.ServiceLocator;
import app.session.UserManager;
import app.util2.CollectionUtils;
import app.util2.RxUtils;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

@Deprecated
public class FollowList extends PersistentList<PersonInfo> {
    public static FollowList getInstance() {
        return FollowListHolder.INSTANCE;
    }

    public boolean isFollowing(String userId) {
        // A null id or the signed-in user's own id returns true without looking at the list.
        if (userId == null || userId.equals(UserManager.getUserOrEmpty().getId())) {
            return true;
        }

        // The match is by id string, not by PersonInfo.equals, so the list's element equality does
        // not apply here.
        return CollectionUtils.containsWith(getItems(),
                userId, (info, s) -> info.getId().equals(s));
    }

    public void syncFromServer() {
        if (UserManager.getUserCache().getBoolean("MyFollowUpdate")) {
            return;
        }

        ServiceLocator.getSessionService().getMyInterests()
                .compose(RxUtils.<ApiResp<List<PersonInfo>>>mainThreadTransformer())
                .subscribe(new Observer<ApiResp<List<PersonInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiResp<List<PersonInfo>> resp) {
                        // A null data field is stored as an empty list by saveItems. Errors are
                        // ignored and leave the flag unset, so the next call tries again.
                        FollowList.this.saveItems(resp.data);
                        UserManager.getUserCache().putBoolean("MyFollowUpdate", true, 300);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private FollowList() {
        // The anonymous TypeToken subclass captures the full generic type List<PersonInfo>, which
        // the cache needs to deserialize the stored value.
        super("MyFollow", new TypeToken<List<PersonInfo>>() {}.getType());
    }

    private static class FollowListHolder {
        /**
         * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and
         * class initialization runs only once.
         */
        private static FollowList INSTANCE = new FollowList();
    }
}
