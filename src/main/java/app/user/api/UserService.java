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

import g.a.b0;
import g.a.u0.c_2;
import g.a.x0.o_2;

import io.rong.imlib.RongIMClient;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UserService {
    /**
     * Aliases are gathered into a set, so each person is requested once even when several beans
     * share an alias. The emitted list is beans itself, with persons bound onto it.
     */
    public static <T> b0<List<T>> attachPersonInfo(List<T> beans, Transformer<T, String> aliasExtractor, PairFilter<PersonInfo, T> binder) {
        Collection hashSet = new HashSet();
        CollectionUtils.mapNotNullInto(beans, hashSet, aliasExtractor);
        return ServiceLocator.getAnalyticsService().getPersonsByAliasCollection(hashSet).p(new PersonListMapper(beans, binder));
    }

    /**
     * The emitted value is the same PersonInfo passed in, with its background picture, album and
     * voice overwritten.
     */
    public static b0<PersonInfo> loadBackgroundInfo(PersonInfo personInfo) {
        return ServiceLocator.getAnalyticsService().getBackground(personInfo.getAlias()).a(RxUtils.mainThreadTransformer()).p(new PersonBackgroundMapper(personInfo));
    }

    /**
     * Emits the same PersonInfo passed in, with its charm count overwritten.
     */
    public static b0<PersonInfo> loadCharmInfo(PersonInfo personInfo) {
        return ServiceLocator.getPaymentService().getCharmInfo(personInfo.getAlias()).a(RxUtils.mainThreadTransformer()).p(new CharmNumMapper(personInfo));
    }

    public static b0<ApiResp<RoomDetail>> getRoomDetail(String roomId) {
        // A room detail that has no room arrives with null data.
        return ServiceLocator.getCartService().getRoomDetail(roomId).p(RoomDetailFilter.INSTANCE).a(RxUtils.mainThreadTransformer());
    }

    // Removes the user from the IM blacklist first, then makes the matching server call.
    public static void removeFromBlacklist2(String alias, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeFromBlacklist(alias, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The server call runs only after the IM change succeeds. If the server call
                // fails, the IM blacklist stays changed. That failure is reported as UNKNOWN
                // because a server error has no IM error code.
                UserApi.removeFriend(alias).a(new ResultObserver<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // callback may be null, in which case the result is dropped.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                        }
                    }

                    @Override
                    public void onSubscribe(c_2 d) {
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
    public static b0<PersonInfo> loadPersonFull(final String alias) {
        return UserApi.getPersonInfo(alias).a((o_2) new o_2<PersonInfo, b0<PersonInfo>>() {
            @Override
            public b0<PersonInfo> apply(PersonInfo value) throws Exception {
                // Both lookups write into the same PersonInfo instance, so whichever result comes
                // out holds the fields either one has set.
                return b0.b(UserService.loadBackgroundInfo(value).j(value), UserService.loadCharmInfo(value).j(value)).f(1);
            }
        }).a(RxUtils.mainThreadTransformer());
    }

    public static b0<Integer> getCharmNum(String alias) {
        return ServiceLocator.getPaymentService().getCharmInfo(alias).a(RxUtils.mainThreadTransformer()).p(new o_2<ApiResp<CharmResp>, Integer>() {
            public Integer apply(ApiResp<CharmResp> response) throws Exception {
                ResponseChecker.checkResp(response);
                // Same zero default as CharmNumMapper, but only the count is emitted and no
                // PersonInfo is touched.
                return (response.data == null || response.data.charmAccountDb == null) ? 0 : Integer.valueOf(response.data.charmAccountDb.charmNum);
            }
        });
    }

    public static b0<PersonInfo> loadVoiceIdentify(final PersonInfo personInfo) {
        return ServiceLocator.getSessionService().getVoiceIdentifyUser(personInfo.getId()).p(new VoiceIdentifyMapper(personInfo)).a(RxUtils.mainThreadTransformer());
    }

    // A room detail without a room counts as no data.
    static ApiResp<RoomDetail> clearEmptyRoom(ApiResp<RoomDetail> response) {
        // Data is cleared only when it is present and its room is null. The response object itself
        // is modified and returned.
        if (!(response.data == null || ((RoomDetail) response.data).getRoom() != null)) {
            response.data = null;
        }
        return response;
    }

    public static b0<ApiResp<GoldInfo>> getGoldInfo() {
        return ServiceLocator.getSessionService().getGoldInfo().a(RxUtils.mainThreadTransformer());
    }

    public static b0<ApiResp<Void>> postTalkId(String playId, long talkId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", playId);
        map.put("talkId", Long.valueOf(talkId));
        return ServiceLocator.getSessionService().postTalkId(map).a(RxUtils.mainThreadTransformer());
    }

    public static b0<ApiResp<List<UserStatusInfo>>> getUserStatusList(Collection<String> aliases) {
        return ServiceLocator.getAnalyticsService().getUserStatus(aliases).a(RxUtils.mainThreadTransformer());
    }
}
