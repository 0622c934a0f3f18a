/*
 * Static helpers that build RxJava pipelines over services from ServiceLocator, run this package's
 * response mappers over each reply, and route delivery through RxUtils.mainThreadTransformer. The
 * mappers write onto a PersonInfo passed in and emit that same instance, so chained loads such as
 * loadPersonFull gather fields on one object. Nothing is requested until the returned Observable
 * is subscribed.
 */
package app.user.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.GoldInfo;
import com.ixrivex.android.model.http.charm.bean.CharmResp;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.model.http.user.bean.UserStatusInfo;

import app.common.interfaces.PairFilter;
import app.common.interfaces.Transformer;
import app.util2.CollectionUtils;
import app.util2.RxUtils;
import app.network.ServiceLocator;
import app.net.api.UserApi;
import app.net.observer.ResultObserver;
import app.util.ResponseChecker;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import io.rong.imlib.RongIMClient;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UserService {
    /**
     * Builds one lookup for all beans. Aliases go into a HashSet so each is requested once: beans
     * with aliases a, a, b ask for {a, b}. The binder pairs the replies back onto the beans, and
     * the emitted list is beans itself.
     */
    public static <T> Observable<List<T>> attachPersonInfo(List<T> beans, Transformer<T, String> aliasExtractor, PairFilter<PersonInfo, T> binder) {
        Collection hashSet = new HashSet();
        CollectionUtils.mapNotNullInto(beans, hashSet, aliasExtractor);
        return ServiceLocator.getAnalyticsService().getPersonsByAliasCollection(hashSet).map(new PersonListMapper(beans, binder));
    }

    public static Observable<PersonInfo> loadBackgroundInfo(PersonInfo personInfo) {
        // compose comes before map here, so PersonBackgroundMapper runs after the thread switch.
        // getRoomDetail and loadVoiceIdentify map first instead.
        return ServiceLocator.getAnalyticsService().getBackground(personInfo.getAlias()).compose(RxUtils.mainThreadTransformer()).map(new PersonBackgroundMapper(personInfo));
    }

    public static Observable<PersonInfo> loadCharmInfo(PersonInfo personInfo) {
        return ServiceLocator.getPaymentService().getCharmAccount(personInfo.getAlias()).compose(RxUtils.mainThreadTransformer()).map(new CharmNumMapper(personInfo));
    }

    public static Observable<ApiResp<RoomDetail>> getRoomDetail(String roomId) {
        return ServiceLocator.getCartService().getRoomByAlias(roomId).map(RoomDetailFilter.INSTANCE).compose(RxUtils.mainThreadTransformer());
    }

    // Removes the user from the IM blacklist first, then makes the matching server call.
    public static void removeFromBlacklist2(String alias, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeFromBlacklist(alias, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The server call is made only after the IM client reports success. If the IM step
                // fails, no request is sent.
                UserApi.removeFriend(alias).subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // A server failure is reported as UNKNOWN because the callback only
                            // accepts an IM ErrorCode, and the Throwable itself is not passed on.
                            callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    // Loads the person, then fills in background and charm data; either lookup failing falls back to the plain person.
    public static Observable<PersonInfo> loadPersonFull(final String alias) {
        return UserApi.getPersonInfo(alias).flatMap(new Function<PersonInfo, Observable<PersonInfo>>() {
            @Override
            public Observable<PersonInfo> apply(PersonInfo value) throws Exception {
                // Both loads mutate and emit the same value. takeLast(1) waits until both complete
                // and then emits that one instance, carrying whatever fields the successful
                // branches set.
                return Observable.merge(UserService.loadBackgroundInfo(value).onErrorReturnItem(value), UserService.loadCharmInfo(value).onErrorReturnItem(value)).takeLast(1);
            }
        }).compose(RxUtils.mainThreadTransformer());
    }

    public static Observable<Integer> getCharmNum(String alias) {
        return ServiceLocator.getPaymentService().getCharmAccount(alias).compose(RxUtils.mainThreadTransformer()).map(new Function<ApiResp<CharmResp>, Integer>() {
            public Integer apply(ApiResp<CharmResp> response) throws Exception {
                ResponseChecker.checkResp(response);
                // No data or no charmAccountDb gives 0 rather than an error.
                return (response.data == null || response.data.charmAccountDb == null) ? 0 : Integer.valueOf(response.data.charmAccountDb.charmNum);
            }
        });
    }

    public static Observable<PersonInfo> loadVoiceIdentify(final PersonInfo personInfo) {
        return ServiceLocator.getSessionService().getVoiceIdUserInfo(personInfo.getId()).map(new VoiceIdentifyMapper(personInfo)).compose(RxUtils.mainThreadTransformer());
    }

    // A room detail without a room counts as no data.
    static ApiResp<RoomDetail> clearEmptyRoom(ApiResp<RoomDetail> response) {
        // Only non-null data whose getRoom() is null gets cleared. Data with a room, or data that
        // is already null, passes through unchanged, and the same response object is returned.
        if (!(response.data == null || ((RoomDetail) response.data).getRoom() != null)) {
            response.data = null;
        }
        return response;
    }

    public static Observable<ApiResp<GoldInfo>> getGoldInfo() {
        return ServiceLocator.getSessionService().getGoldAccount().compose(RxUtils.mainThreadTransformer());
    }

    public static Observable<ApiResp<Void>> postTalkId(String playId, long talkId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", playId);
        // The complaint request is a map with exactly two keys, id and talkId.
        map.put("talkId", Long.valueOf(talkId));
        return ServiceLocator.getSessionService().complainPerson(map).compose(RxUtils.mainThreadTransformer());
    }

    public static Observable<ApiResp<List<UserStatusInfo>>> getUserStatusList(Collection<String> aliases) {
        // Unlike attachPersonInfo, this passes the aliases as given, without deduplication.
        return ServiceLocator.getAnalyticsService().getUserStatus(aliases).compose(RxUtils.mainThreadTransformer());
    }
}
