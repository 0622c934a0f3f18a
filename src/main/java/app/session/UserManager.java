/*
 * Holds the logged-in user's state in static fields and persists it. The current PersonInfo lives
 * in a global UserCache under "currentUser", per-user settings live in a UserCache whose directory
 * name is derived from the user id, and counters live in AppPrefs. Each refresh method that makes
 * a request sets a loading flag, clears it in onFinish, and writes results through setters that
 * persist and post EventBus events. Profile setters load the current user, change it and call
 * setCurrentUser so the change is written back. logout clears this state, the prefs and the
 * key-value store.
 */
package app.session;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.VibrateUtils;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.AvatarPendantInfo;
import com.ixrivex.android.model.bean.BackgroundVoice;
import com.ixrivex.android.model.bean.GoldInfo;
import com.ixrivex.android.model.bean.VcIdUserInfo;
import com.ixrivex.android.model.bean.request.VoiceInfoReq;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.model.http.user.bean.UserSetting;
import com.ixrivex.awoo.R;

import app.network.ServiceLocator;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.user.api.UserService;
import app.cache.UserCache;
import app.util2.CollectionUtils;
import app.util2.DecimalUtils;
import app.util2.GsonUtils2;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.StringUtils2;

import app.event.BgVoiceChangedEvent;
import app.event.CharmChangedEvent;
import app.event.DiamondChangedEvent;
import app.event.FriendArticleEvent;
import app.core.data.model.event.GoldChangedEvent;
import app.event.IconChangedEvent;
import app.core.business.data.event.InvitationRefreshEvent;
import app.core.business.data.event.InvitationUpdateEvent;
import app.event.UserChangedEvent;
import com.ixrivex.android.model.event.user.UserRoomUpdateEvent;
import app.gold.callback.GoldCallback;
import com.google.gson.JsonElement;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserManager {
    /**
     * Loading flags stop a second request of the same kind while one runs; each is cleared in its
     * observer's onFinish.
     */
    private static boolean userRefreshing;
    private static boolean goldLoading;
    private static boolean numLoading;
    private static boolean charmLoading;
    private static boolean roomLoading;
    /**
     * Disposed and cleared by cancelPending during logout.
     */
    private static Disposable pendingDisposable;
    private static final String USER_KEY = "currentUser";
    private static final String SETTING_KEY = "userSetting";
    private static UserSetting userSetting;
    private static UserCache userCache;
    private static PersonInfo currentUser;
    /**
     * Set once the global cache has been read, so a missing user is not re-read on every
     * getCurrentUser call; setCurrentUser clears it.
     */
    private static boolean userLoaded;
    private static boolean vcIdLoading;
    private static boolean inRoom;
    private static RoomDetail room;
    /**
     * Returned by getUserOrEmpty in place of null, so callers can read a nick or alias without a
     * login check.
     */
    public static final PersonInfo EMPTY_USER = new PersonInfo();
    /**
     * Package-private so TalkRemainCallback can clear it when its request finishes.
     */
    static boolean talkRemainLoading;

    static {
        EMPTY_USER.setAlias("empty");
        EMPTY_USER.setNick(ResourceUtils.getString2(R.string.someone));
    }

    /**
     * Identity step used by UserInfoSyncMapper.
     */
    static ApiResp checkApiResp(ApiResp data) throws Exception {
        return data;
    }

    public static void refreshGoldInfo() {
        refreshGold(null);
    }

    public static void notifyUserChanged() {
    }

    public static void refreshUserInfo() {
        // Skips the request when one is already running or nobody is logged in.
        if (!userRefreshing && isLoggedIn()) {
            userRefreshing = true;
            UserService.loadPersonFull(getCurrentUser().getId())
                    .subscribe(new BaseObserver<PersonInfo>() {
                        @Override
                        protected void showToast(String message) {

                        }

                        @Override
                        public void onNext(PersonInfo person) {
                            // A response for another user id is ignored. The fresh data is merged
                            // into the existing object, so fields it does not carry are kept.
                            if (person != null && isCurrentUser(person.getId())) {
                                PersonInfo currentUser = UserManager.getCurrentUser();
                                boolean vipChanged = currentUser.isVip() != person.isVip();
                                currentUser.updateUserInfo(person);
                                setCurrentUser(currentUser);
                                EventBus.getDefault().post(new UserChangedEvent());
                                // The vip flag is compared before the merge, so the invitation
                                // refresh is posted only when membership actually changed.
                                if (vipChanged) {
                                    EventBus.getDefault().post(new InvitationRefreshEvent(currentUser.isVip()));////发送关于会员的改变的消息
                                }
                                notifyUserChanged();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onFinish() {
                            userRefreshing = false;
                        }
                    });
        }
    }


    public static void refreshRoom() {
        if (!roomLoading && isLoggedIn()) {
            roomLoading = true;
            // The raw Function cast lets the ApiResp mapper sit in this typed stream; errors are
            // swallowed and the flag is reset in onFinish.
            UserService.getRoomDetail(getCurrentUser().getAlias())
                    .map((Function) UserInfoSyncMapper.INSTANCE)
                    .subscribe(new ResultObserver<RoomDetail>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        protected void handleError(Throwable t) {

                        }

                        @Override
                        public void onFinish() {
                            roomLoading = false;
                        }

                        @Override
                        public void onSuccess(RoomDetail roomDetail) {
                            enterRoom(roomDetail);
                        }
                    });
        }
    }

    public static void refreshVcIdUser() {
        if (isLoggedIn()) {
            fetchVcIdUser(getCurrentUser().getAlias());
        }
    }

    private static void fetchVcIdUser(String vcId) {
        if (!vcIdLoading) {
            vcIdLoading = true;
            ServiceLocator
                    .getSessionService()
                    .getVoiceIdUserInfo(vcId)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(new ResultObserver<VcIdUserInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onFinish() {
                            vcIdLoading = false;
                        }

                        @Override
                        public void onSuccess(VcIdUserInfo data) {
                            // Applied only when the returned alias is the current user's, so a
                            // late response after a switch of account is ignored.
                            if (data != null && isMe(data.getAlias())) {
                                UserManager.setVoiceIdentifyUser(data);
                                EventBus.getDefault().post(new UserChangedEvent());
                            }
                        }
                    });
        }
    }

    public static void vibrateIfEnabled() {
        if (isVibrateOn()) {
            // Pattern: no delay, then 250 ms on and 250 ms off; repeat index 0 makes Android loop
            // it from the start until the vibration is cancelled.
            VibrateUtils.vibrate(new long[]{0,
                    250,
                    250,
                    250}, 0);
        }
    }

    public static String getToken() {
        PersonInfo current = getCurrentUser();
        return current == null ? null : current.getToken();
    }

    public static UserCache getUserCache() {
        // Opened lazily in a subdirectory named by getUserKey; logout nulls it, so the next call
        // opens the directory of whoever is current then.
        if (userCache == null) {
            userCache = UserCache.open(new File(Utils.getApp().getFilesDir(), getUserKey()));
        }
        return userCache;
    }

    public static void setVoice(boolean voiceOn) {
        AppPrefs.getUserPrefs().put("voice", voiceOn);
    }

    public static File getUserFile() {
        return new File(Utils.getApp().getFilesDir(), getUserKey());
    }

    public static int getGoldNum() {
        return AppPrefs.getInfoPrefs().getInt("goldNum", 0);
    }

    public static PersonInfo getCurrentUser() {
        // After setCurrentUser the flag is false again, so the next call re-reads the global cache
        // even when the field was set to null.
        if (currentUser == null && !userLoaded) {
            currentUser = getGlobalCache().get(USER_KEY, PersonInfo.class);
            userLoaded = true;
        }
        return currentUser;
    }

    public static String getUserKey() {
        PersonInfo current = getUserOrEmpty();
        String key;
        // The derived key is cached on the PersonInfo itself; when logged out it is computed from
        // EMPTY_USER's id and stored on EMPTY_USER.
        if (current.getKey() != null) {
            key = current.getKey();
        } else {
            key = encodeUserKey(current.getId());
            current.setKey(key);
        }
        return key;
    }

    public static RoomDetail getRoom() {
        return room;
    }

    public static UserSetting getUserSetting() {
        if (userSetting == null) {
            // Falls back to a new UserSetting, so callers always get a non-null object for the
            // current user's cache.
            userSetting = getUserCache().get(SETTING_KEY, UserSetting.class);
            if (userSetting == null) {
                userSetting = new UserSetting();
            }
        }
        return userSetting;
    }

    public static boolean isInRoom() {
        return inRoom;
    }

    public static boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public static boolean isVibrateOn() {
        return AppPrefs.getUserPrefs().getBoolean("vibrate", true);
    }

    public static boolean isVoiceOn() {
        return AppPrefs.getUserPrefs().getBoolean("voice", true);
    }

    public static void logout() {
        // The user is cleared before userCache is nulled, so a later getUserCache opens the cache
        // for EMPTY_USER's key.
        setCurrentUser(null);
        userSetting = null;
        userCache = null;
        room = null;
        inRoom = false;
        AppPrefs.clearCachedPrefs();
        KvStore.reset();
        cancelPending();
    }

    /**
     * VIP users are never charged. Others get the stored count minus one; an unset count starts
     * from getMaxTalkRemain().
     */
    public static void reduceTalkRemain() {
        if (getUserOrEmpty().isVip()) {
            return;
        }
        // Example: with no stored count, 3 - 1 = 2 is saved and InvitationUpdateEvent(2) is
        // posted.
        saveTalkRemain(AppPrefs.getInfoPrefs().getInt("talkRemainNum2", getMaxTalkRemain()) - 1);
    }

    public static int getMaxTalkRemain() {
        return 3;
    }

    private static void cancelPending() {
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
            pendingDisposable = null;
        }
    }

    public static void refreshTalkRemain() {
        if (!talkRemainLoading) {
            isLoggedIn();
        }
    }

    public static void refreshCharm() {
        if (!charmLoading && isLoggedIn()) {
            charmLoading = true;
            UserService.getCharmNum(getCurrentUser().getAlias())
                    .subscribe(new BaseObserver<Integer>() {
                        @Override
                        protected void handleError(Throwable t) {

                        }

                        @Override
                        public void onNext(Integer data) {
                            PersonInfo user = getCurrentUser();
                            // Only a changed, non-null charm value is persisted and announced.
                            if (user != null && data != null && user.getCharmNumIdentify() != data) {
                                user.setCharmNumIdentify(data);
                                setCurrentUser(user);
                                EventBus.getDefault().post(new CharmChangedEvent(data));
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onFinish() {
                            charmLoading = false;
                        }
                    });
        }
    }

    public static void refreshRemainNum() {
        if (!numLoading && isLoggedIn()) {
            numLoading = true;
            ServiceLocator.getMessageService().getDiamondAccount().compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<JsonElement>() {

                @Override
                protected void handleError(Throwable t) {

                }

                @Override
                public void onFinish() {
                    numLoading = false;
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(JsonElement data) {
                    // The account's "num" field is read as a double and becomes the diamond count.
                    setDiamondNum(GsonUtils2.getDouble(data, "num"));
                }
            });
        }
    }

    public static void setUserSetting(UserSetting setting) {
        userSetting = setting;
        getUserCache().put(SETTING_KEY, setting);
    }

    public static void setCurrentUser(PersonInfo person) {
        currentUser = person;
        // Every profile change goes through here, so the cached copy stays in step with the static
        // field.
        getGlobalCache().put(USER_KEY, person);
        userLoaded = false;
    }

    private static UserCache getGlobalCache() {
        // The global cache sits at the files directory root; per-user caches sit in subdirectories
        // named by encodeUserKey.
        return UserCache.open(Utils.getApp().getFilesDir());
    }

    public static void switchUserCache(String userId) {
        // Opens the cache for a given id directly, without reading or changing the current user.
        String key = encodeUserKey(userId);
        userCache = UserCache.open(new File(Utils.getApp().getFilesDir(), key));
    }

    @Nullable
    public static String getLastDialect() {
        return AppPrefs.getPublishPrefs().getString("lastDialect", null);
    }

    @NonNull
    public static PersonInfo getUserOrEmpty() {
        PersonInfo user = getCurrentUser();
        return user != null ? user : EMPTY_USER;
    }

    public static void setBgPicUrl(String url) {
        PersonInfo current = getCurrentUser();
        if (current != null) {
            current.setBgPicUrl(url);
            setCurrentUser(current);
        }
    }

    public static double getDiamondNum() {
        // Diamonds are stored as the raw bits of the double in a long pref, so an unset value
        // reads as 0.0.
        return Double.longBitsToDouble(AppPrefs.getInfoPrefs().getLong("diamondNum", 0));
    }

    /**
     * Matches whole entries of the comma-joined string.
     */
    public static boolean isCloseVoiceGame(String gameId) {
        String closeGames = AppPrefs.getChatPrefs().getString("closeVoiceGames");
        if (!TextUtils.isEmpty(closeGames)) {
            for (String game : closeGames.split(",")) {
                if (game.equals(gameId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCurrentUser(String userId) {
        // When logged out this compares against EMPTY_USER's id.
        return getUserOrEmpty().getId().equals(userId);
    }

    public static void setFriendArticleUnread(boolean unread) {
        if (unread) {
            KvStore.getStore().putBoolean("FriendArticleUnread", true);
        } else {
            // False removes the key instead of storing false.
            KvStore.getStore().remove("FriendArticleUnread");
        }
        EventBus.getDefault().post(new FriendArticleEvent(unread));
    }

    public static void addCloseVoiceGame(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        List<String> gameList = new ArrayList<>();
        String closeGames = AppPrefs.getChatPrefs().getString("closeVoiceGames");
        if (!TextUtils.isEmpty(closeGames)) {
            String[] games = closeGames.split(",");
            int start = 0;
            int maxGames = 10;
            // Keeps at most the 9 newest stored ids before appending the new one: 12 stored ids
            // give start 3, indices 3 to 11 are kept, and the list ends with 10. Duplicates are
            // not checked.
            if (games.length >= maxGames) {
                start = games.length - (maxGames - 1);
            }
            for (int i = start, c = games.length; i < c; i++) {
                gameList.add(games[i]);
            }
        }
        gameList.add(gameId);
        AppPrefs.getChatPrefs().put("closeVoiceGames", TextUtils.join(",", gameList));
    }

    public static boolean isFriendArticleUnread() {
        return KvStore.getStore().decodeBool("FriendArticleUnread");
    }

    public static void setIcon(String icon) {
        PersonInfo current = getCurrentUser();
        if (current != null) {
            current.setIcon(icon);
            setCurrentUser(current);
            EventBus.getDefault().post(new IconChangedEvent());
        }
    }

    public static void setVibrate(boolean vibrate) {
        AppPrefs.getUserPrefs().put("vibrate", vibrate);
    }

    public static String encodeUserKey(String userId) {
        // MD5 of the id with a fixed salt via EncryptUtils; a blank result falls back to "empty",
        // and lowercasing gives one directory name per id.
        String key = EncryptUtils.encryptMD5ToString(userId, "sleepless");
        if (StringUtils2.isBlank(key)) {
            key = "empty";
        }
        return key.toLowerCase();
    }

    public static void setGoldNum(int num) {
        // saveGoldNum only persists, while this also posts GoldChangedEvent.
        saveGoldNum(num);
        EventBus.getDefault().post(new GoldChangedEvent(num));////发送改变金币数量呢消息
    }

    public static void saveGoldNum(int num) {
        AppPrefs.getInfoPrefs().put("goldNum", num);
    }

    public static void setLastDialect(String dialectName) {
        // Empty names are ignored, so the last non-empty dialect is kept.
        if (!TextUtils.isEmpty(dialectName)) {
            AppPrefs.getPublishPrefs().put("lastDialect", dialectName);
        }
    }

    public static void setDiamondNum(double num) {
        saveDiamondNum(num);
        EventBus.getDefault().post(new DiamondChangedEvent(num));////发送改变钻石数量的消息
    }

    public static void setPendantList(List<AvatarPendantInfo> pedantList) {
        PersonInfo current = getCurrentUser();
        if (current != null) {
            current.setPendantList(pedantList);
            setCurrentUser(current);
        }
    }

    public static void saveDiamondNum(double num) {
        // Stored as raw long bits so the double survives a long-typed pref; getDiamondNum reverses
        // it.
        AppPrefs.getInfoPrefs().put("diamondNum", Double.doubleToRawLongBits(num));
    }

    public static void saveTalkRemain(int remainNum) {
        AppPrefs.getInfoPrefs().put("talkRemainNum2", remainNum);
        EventBus.getDefault().post(new InvitationUpdateEvent(remainNum));
    }

    /** Whether the alias is the current user's. */
    public static boolean isMe(String alias) {
        return alias != null && alias.equals(getUserOrEmpty().getAlias());
    }

    public static boolean isSelf(PersonInfo user) {
        return user != null && isCurrentUser(user.getId());
    }

    public static void updateVoiceInfo(VoiceInfoReq voiceInfoReq,int nlength,String url) {
        PersonInfo current = getCurrentUser();
        if (current != null) {
            current.setXid(voiceInfoReq.xid);
            current.setPitchid(voiceInfoReq.pitchid);
            current.setVoicenick(voiceInfoReq.voicenick);
            current.setMymatch(voiceInfoReq.mymatch);
            current.setVoiceContent(voiceInfoReq.voiceContent);
            current.setVoiceUrl(voiceInfoReq.voiceUrl);
            current.setVoiceDuration(nlength);
            current.setVoiceLocalPath(url);
            setCurrentUser(current);
        }
    }

    public static void setBgVoice(BackgroundVoice bgVoice) {
        PersonInfo current = getCurrentUser();
        if (current != null) {
            current.setBgVoice(bgVoice);
            setCurrentUser(current);
            EventBus.getDefault().post(new BgVoiceChangedEvent(bgVoice));
        }
    }

    public static void setAlbumList(List<String> list) {
        PersonInfo current = getCurrentUser();
        if (current != null) {
            // The first album entry becomes the icon; a null or empty list clears the icon.
            String firstIcon = CollectionUtils.isEmpty(list) ? null : list.get(0);
            current.setIcon(firstIcon);
            current.setAlbumList(list);
            setCurrentUser(current);
            EventBus.getDefault().post(new IconChangedEvent());
        }
    }

    public static void increaseProScore() {
        PersonInfo current = getCurrentUser();
        if (current == null) {
            return;
        }
        // With complete vc-id info the score is incremented on the in-memory object and
        // UserChangedEvent is posted; otherwise the info is fetched from the server instead.
        if (current.hasCompleteVcIdUserInfo()) {
            VcIdUserInfo vcIdUser = current.getVoiceIdentifyUser();
            vcIdUser.setProScore(vcIdUser.getProScore() + 1);
            EventBus.getDefault().post(new UserChangedEvent());
        } else {
            fetchVcIdUser(current.getAlias());
        }
    }

    public static void setVoiceIdentifyUser(VcIdUserInfo vcIdUser) {
        PersonInfo current = getCurrentUser();
        if (current != null) {
            current.setVoiceIdentifyUser(vcIdUser);
            setCurrentUser(current);
        }
    }

    public static void refreshGold(GoldCallback<GoldInfo> callback) {
        if (!goldLoading && isLoggedIn()) {
            goldLoading = true;
            UserService.getGoldInfo()
                    .subscribe(new ResultObserver<GoldInfo>() {
                        @Override
                        protected void handleError(Throwable t) {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onFinish() {
                            goldLoading = false;
                        }


                        @Override
                        public void onSuccess(GoldInfo data) {
                            // A null result sets gold to 0.
                            setGoldNum(data == null ? 0 : data.getGoldNum());
                        }
                    });
        }
    }

    public static void addGold(int num) {
        // Read-add-write on the stored count, then the event with the new total: 12 plus 5 saves
        // and posts 17.
        int oldNum = getGoldNum();
        setGoldNum(oldNum + num);
    }

    public static void addDiamond(double num) {
        double oldNum = getDiamondNum();
        // The sum goes through DecimalUtils.add2 rather than plain double addition.
        setDiamondNum(DecimalUtils.add2(oldNum, num));
    }

    public static void enterRoom(RoomDetail detail) {
        // Ignored when logged out, so a room result that arrives after logout does not set inRoom.
        if (isLoggedIn()) {
            inRoom = true;
            room = detail;
            EventBus.getDefault().post(new UserRoomUpdateEvent(room));
        }
    }
}
