package app.net.api;

import com.google.gson.JsonElement;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.SysProperty;
import com.ixrivex.android.model.bean.response.FriendPlayingResp;
import com.ixrivex.android.model.bean.response.IdResp;
import com.ixrivex.android.model.bean.response.IdStrResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ServiceLocator;
import app.util.ResponseChecker;
import app.util2.GsonUtils2;
import app.util2.RxUtils;
import io.reactivex.Observable;

/**
 * Static calls for account and person requests; each runs on the IO scheduler and answers on the
 * main thread. Bodies are maps keyed as the server reads them.
 */
public class UserApi {

    /** Logs in with phone number and password; data is the user's id. */
    public static Observable<ApiResp<IdStrResp>> login(String phone, String password) {
        Map<String, Object> map = phoneMap(phone);
        map.put("password", password);
        return ServiceLocator.getSessionService().loginWithPhone(map).compose(RxUtils.mainThreadTransformer());
    }

    /** Logs in with the SMS code the server sent to the phone; data is the user's id. */
    public static Observable<ApiResp<IdStrResp>> loginWithCode(String phone, String code) {
        Map<String, Object> map = phoneMap(phone);
        map.put("vcode", code);
        return ServiceLocator.getSessionService().loginWithPhone3(map).compose(RxUtils.mainThreadTransformer());
    }

    /** Asks the server to send an SMS code to the phone. */
    public static Observable<ApiResp<Void>> requestSmsCode(String phone) {
        return ServiceLocator.getSessionService().sendPhoneVerificationCode(phoneMap(phone)).compose(RxUtils.mainThreadTransformer());
    }

    /** Checks an SMS code (code 6 when it is wrong). */
    public static Observable<ApiResp<Void>> verifyPhone(String phone, String code) {
        Map<String, Object> map = phoneMap(phone);
        map.put("vcode", code);
        return ServiceLocator.getSessionService().checkPhone(map).compose(RxUtils.mainThreadTransformer());
    }

    /** Looks the phone number up with the device's properties: code 0 when registered, 3 when not. */
    public static Observable<ApiResp<Void>> reportPhone(String phone, SysProperty sysProperty) {
        return ServiceLocator.getSessionService()
                .getAccountInfo(phone, GsonUtils2.getGson().toJson(sysProperty), sysProperty == null ? null : sysProperty.isEmulator)
                .compose(RxUtils.mainThreadTransformer());
    }

    /** Sets a new password, proven by the SMS code. */
    public static Observable<ApiResp<Void>> resetPassword(String phone, String password, String code) {
        Map<String, Object> map = phoneMap(phone);
        map.put("password", password);
        map.put("vcode", code);
        return ServiceLocator.getAnalyticsService().setPassword(map).compose(RxUtils.mainThreadTransformer());
    }

    /** The person with this id (alias); fails when the server knows none. */
    public static Observable<PersonInfo> getPersonInfo(String id) {
        return ServiceLocator.getAnalyticsService().getPersonByAlias(id)
                .map(resp -> {
                    ResponseChecker.checkDataNotEmpty(resp);
                    return resp.data.get(0);
                })
                .compose(RxUtils.mainThreadTransformer());
    }

    public static Observable<ApiResp<List<PersonInfo>>> getPersonInfos(Collection<String> ids) {
        return ServiceLocator.getAnalyticsService().getPersonsByAliasCollection(ids).compose(RxUtils.mainThreadTransformer());
    }

    /** Blocks the user; type 2 names a talk, 1 a message, 0 neither, with its id. */
    public static Observable<ApiResp<Void>> reportOrigin(String userId, int type, long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("buid", userId);
        map.put("type", type);
        map.put("id", id);
        return ServiceLocator.getSessionService().blockPerson(map).compose(RxUtils.mainThreadTransformer());
    }

    /** Takes the user off the blacklist. */
    public static Observable<ApiResp<Void>> removeFriend(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("buid", userId);
        return ServiceLocator.getSessionService().cancelBlockPerson(map).compose(RxUtils.mainThreadTransformer());
    }

    /** Creates a topic with this text; data is its id. */
    public static Observable<ApiResp<IdResp>> searchUser(String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("text", text);
        return ServiceLocator.getSessionService().submitTopicInfo(map).compose(RxUtils.mainThreadTransformer());
    }

    /** A page of my friends who are in a group now. */
    public static Observable<ApiResp<FriendPlayingResp>> getFriendPlaying(int pageIndex, int pageSize) {
        return ServiceLocator.getTrackingService().listFriendsInGroup(null, pageIndex, pageSize).compose(RxUtils.mainThreadTransformer());
    }

    /** How many invitations I have on the plaza now (0 when the server gives none). */
    public static Observable<Integer> getUnreadCount() {
        return ServiceLocator.getTrackingService().getInvitationSize(0)
                .map(resp -> {
                    ResponseChecker.checkResp(resp);
                    JsonElement data = resp.data;
                    return data != null && data.isJsonPrimitive() ? data.getAsInt() : 0;
                })
                .compose(RxUtils.mainThreadTransformer());
    }

    private static Map<String, Object> phoneMap(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        return map;
    }
}
