/*
 * Drives the app's login lifecycle: choosing the launch screen, applying a successful login,
 * loading a user's profile and token, tearing down per-user state on logout, and showing
 * login-related dialogs. The login success paths run clearUserData, set and broadcast the current
 * user, and then call initUserSession before opening the main screen. Two static flags track the
 * analytics sign-in and a pending login, and clearUserData resets both. A weak map of activities
 * keeps at most one login dialog per activity at a time, and an activity's entry is removed when
 * its dialog is dismissed.
 */
package app.article.feed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.MatchInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.model.http.user.bean.UserSetting;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.module.splash.activity.SplashActivity;
import com.ixrivex.android.widget.dialog.SimpleDialog;
import com.ixrivex.android.push.PushNotificationDisplayer;
import com.ixrivex.awoo.R;
import com.umeng.analytics.MobclickAgent;

import app.chat.event.GroupDetailEvent;
import app.follow.history.TopicHistory;
import app.im.chat.ChatMessageManager;
import app.im.chat.MessageManager;
import app.init.ComponentInitializer;
import app.init.ContextHolder;
import app.manager.ActivityManager2;
import app.net.api.ApiHost;
import app.net.api.UserApi;
import app.exception.MessageException;
import app.network.ServiceLocator;
import app.post.PostManager;
import app.room.chat.handlers.RoomManager;
import app.session.AppConfig;
import app.session.GroupManager;
import app.session.InvitationBuffer;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.session.WeakObjectCache;
import app.data.db.DbManager;
import app.call.CallManager;
import app.util2.ToastUtils;
import app.user.api.UserService;
import app.util.ResponseChecker;
import app.util2.ActivityStackUtils;
import app.util2.DialogUtils;
import app.util2.Logger;
import app.util2.MainThreadHandler;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

import java.util.WeakHashMap;

public class LoginUtils
{
    /**
     * Set on the first sign-in report and cleared in clearUserData, so analytics get one sign-in
     * per login session.
     */
    private static boolean profileSignInSent = false;
    private static boolean loginPending = false;
    
    /**
     * Activities that currently show a login dialog; weak keys let a destroyed activity leave the
     * map without an explicit removal.
     */
    private static WeakHashMap<Activity, Boolean> dialogActivities = new WeakHashMap();
    
    @NonNull
    public static Class<?> resolveLaunchClass(Bundle args, Uri toUri) {
        Class<?> className;
        // Main is chosen unless login is limited and nobody is logged in; only in that case does
        // the splash screen open, and args are left untouched.
        if (!AppConfig.getInstance().isLoginLimited() || UserManager.isLoggedIn()) {
            args.putParcelable("ToUri", toUri);
            if (UserManager.isLoggedIn()) {
                syncUserSettings(UserManager.getCurrentUser().getId());
                // A logged-in user also gets a settings refresh, and the main screen opens on tab
                // 2.
                args.putInt("MainTabPosition", 2);
            }
            className = MainActivity.class;
        }
        else {
            className = SplashActivity.class;
        }
        return className;
    }
    
    public static void syncUserSettings(final String s) {
        // An empty response makes checkDataNotEmpty throw; the error reaches the error consumer
        // and is only logged, so the stored setting is not changed.
        ServiceLocator.getAnalyticsService().getChatInfo().compose(RxUtils.mainThreadTransformer()).map(new Function<ApiResp<UserSetting>, UserSetting>() {
            public UserSetting apply(final ApiResp<UserSetting> apiResp) throws Exception {
                ResponseChecker.checkDataNotEmpty(apiResp);
                return (UserSetting) apiResp.data;
            }
        }).subscribe(new Consumer<UserSetting>() {
            public void accept(final UserSetting userSetting) throws Exception {
                UserManager.setUserSetting(userSetting);
            }
        }, (Consumer<Throwable>)Logger::logThrowable);
    }
    
    private static void signInOnce(final PersonInfo personInfo) {
        if (!LoginUtils.profileSignInSent) {
            LoginUtils.profileSignInSent = true;
            // On the main thread the report waits for the first idle moment; returning false
            // removes the idle handler after its single run.
            if (ThreadUtils.isMainThread()) {
                Looper.myQueue().addIdleHandler(() -> {
                    reportLogin(personInfo);
                    return false;
                });
            }
            else {
                reportLogin(personInfo);
            }
        }
    }
    
    private static void reportLogin(final PersonInfo personInfo) {
        MobclickAgent.onProfileSignIn(personInfo.getId());
        TCAgent.onLogin(personInfo.getId(), TDAccount.AccountType.REGISTERED, personInfo.getNick());
    }
    
    private static void setLoginPending(final PersonInfo currentUser) {
        if (!LoginUtils.loginPending) {
            LoginUtils.loginPending = true;
        }
    }
    
    public static void showNeedLoginDialogForTop() {
        showNeedLoginDialog(ActivityManager2.getInstance().getVisibleActivity());
    }
    
    public static void showAccountLoggedInElsewhere() {
        final Activity visibleActivity = ActivityManager2.getInstance().getVisibleActivity();
        // With no visible activity nothing happens, not even the logout.
        if (visibleActivity != null) {
            MainThreadHandler.runOnMainThread(() -> {
                // The session is cleared before the dialog appears, so the user is already logged
                // out whatever they press; the dialog callback then routes to main or splash.
                logout();
                DialogUtils.showDialogByRes(visibleActivity, R.string.account_has_been_logged_in_from_another_device, (__, ___)-> navigateToMainOrSplash(visibleActivity));
            });
        }
    }
    
    public static void showVoiceIdentifyDialogForTop() {
        showVoiceIdentifyDialog(ActivityManager2.getInstance().getVisibleActivity());
    }
    
    public static void showVoiceIdentifyDialog(final Activity isActivityAlive) {
        if (ViewUtils.isActivityAlive(isActivityAlive)) {
            new SimpleDialog.Builder(isActivityAlive).setTitleRes(R.string.voice_identify_dialog_tips).setPositiveTextRes(R.string.goto_create).setNegativeTextRes(R.string.first_look).setDialogMarginDp(28).setRootViewPadding(Integer.valueOf(45)).setTextContainerMargin(Integer.valueOf(30)).setPositiveListener(view-> {
                // The activity may have finished while the dialog was open, so its liveness is
                // checked again before the next screen starts.
                if (ViewUtils.isActivityAlive(isActivityAlive)) {
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("JumpToMyInvitation", true);
                    
                    ActivityUtils.startActivity(bundle, isActivityAlive, PublishHeartSoundActivity.class);
                }
            }).create().show();
        }
    }
    
    public static void onLoginSuccess(final Activity activity, final PersonInfo currentUser, final Bundle bundle) {
        //清除用户缓存信息
        clearUserData();
        //同步最新的人员信息
        UserManager.setCurrentUser(currentUser);
        //发送全部更新消息
        UserManager.notifyUserChanged();
        initUserSession(currentUser);
        // The defaults are written first and the caller's bundle is merged last, so a caller key
        // such as MainTabPosition overrides tab 2.
        final Bundle bundle2 = new Bundle();
        bundle2.putInt("MainTabPosition", 2);
        bundle2.putBoolean("FromLogin", true);
        if (bundle != null) {
            bundle2.putAll(bundle);
        }
        ActivityStackUtils.startActivityWithSlide(activity, MainActivity.class, bundle2);
    }
    
    public static void onLoginInvalid(final Activity activity) {
        logout();
        // The toast shows even when the activity is gone; only the navigation depends on the
        // activity being alive.
        ToastUtils.show(R.string.login_invalid);
        if (ViewUtils.isActivityAlive(activity)) {
            ActivityStackUtils.startActivityWithSlide(activity, SplashActivity.class);
        }
    }
    
    public static void logout() {
        clearUserData();
        // The cookies for the API base URL are removed after the local state is cleared.
        ServiceLocator.getStorageService().removeAllCookies(HttpUrl.get(ApiHost.getBaseUrl()));
    }
    
    public static void clearUserData() {
        TopicHistory.getInstance().refresh();
        TalkSessionManager.getInstance().refresh();
        DbManager.getInstance().refresh();
        UserManager.logout();
        InvitationBuffer.clear2();
        WeakObjectCache.getInstance().refresh();
        PushNotificationDisplayer.clearAll();
        GroupManager.getInstance().refresh();
        PostManager.getInstance().refresh();
        RoomManager.INSTANCE.release();
        CallManager.getInstance().refresh();
        ChatMessageManager.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        // Resetting both flags lets the next login report a sign-in again.
        LoginUtils.profileSignInSent = false;
        LoginUtils.loginPending = false;
        // Sticky events would otherwise be delivered to new subscribers still carrying the
        // previous user's data.
        EventBus.getDefault().removeStickyEvent(GroupDetailEvent.class);
        EventBus.getDefault().removeStickyEvent(MatchInfo.class);
    }
    
    public static Observable<PersonInfo> loginAndLoadProfile(final String s) {
        UserManager.switchUserCache(s);
        syncUserSettings(s);
        // Once the profile arrives, the token, background and charm requests run merged.
        // defaultIfEmpty makes an empty source still emit the profile, and takeLast(1) waits for
        // all three to complete and forwards one PersonInfo. An error from any of them fails the
        // whole stream.
        return UserApi.getPersonInfo(s).flatMap((Function) ((Function<PersonInfo, ObservableSource>) personInfo -> Observable.merge(fetchAccessToken(personInfo).defaultIfEmpty(personInfo), UserService.loadBackgroundInfo(personInfo).defaultIfEmpty(personInfo), 
                UserService.loadCharmInfo(personInfo).defaultIfEmpty(personInfo)).takeLast(1))).compose(RxUtils.mainThreadTransformer());
    }
    
    public static void logoutAndNavigate(final Activity activity) {
        logout();
        navigateToMainOrSplash(activity);
    }
    
    private static void showLoginDialogWithMessage(final Activity activity, final String msg) {
        // The logout happens even when no dialog is shown, because the activity is gone or already
        // has one.
        logout();
        final Activity isActivityAlive = activity;
        // While a dialog is up, a second call for the same activity only logs out again.
        if (ViewUtils.isActivityAlive(isActivityAlive) && LoginUtils.dialogActivities.get(activity) == null) {
            LoginUtils.dialogActivities.put(activity, Boolean.TRUE);
            final MaterialDialog dialog = DialogUtils.createDialog(activity, (String)null, msg, false, false, (__, ___)->ActivityStackUtils.startActivityWithSlide(activity, SplashActivity.class));
            // Removing the entry on dismiss lets a later call show a fresh dialog.
            dialog.setOnDismissListener(__->{
                final Boolean removed = LoginUtils.dialogActivities.remove(activity);
            });
            dialog.show();
        }
    }
    
    /**
     * Requests the IM user and maps the response together with userInfo; loginAndLoadProfile
     * merges this into the profile load.
     */
    public static Observable<PersonInfo> fetchAccessToken(final PersonInfo userInfo) {
        //拿token
        return ServiceLocator.getAnalyticsService().getImUser().compose(RxUtils.mainThreadTransformer()).map(new PersonInfoRespMapper(userInfo));
    }
    
    // Reads the "token" field of the response's JSON object into the user info
    static PersonInfo attachToken(final PersonInfo info, final ApiResp resp) throws Exception {
        ResponseChecker.checkResp(resp);
        JsonElement tokenElement;
        String token;
        // The token is read only when data is a JSON object that has a token field; anything else
        // leaves it null.
        if (((JsonElement) resp.data).isJsonObject() && (tokenElement = ((JsonElement) resp.data).getAsJsonObject().get("token")) != null) {
            token = tokenElement.getAsString();
        } else {
            token = null;
        }
        // A null, empty or whitespace-only token fails with a localized MessageException, and
        // nothing is stored on the info.
        if (StringUtils.isSpace(token)) {
            throw new MessageException(ResourceUtils.getString2(R.string.get_token_fail));
        }
        info.setToken(token);
        return info;
    }
    
    public static void initUserSession(final PersonInfo personInfo) {
        // Both login paths call this after the current user is set; the sign-in report runs only
        // once until clearUserData resets its flag.
        MessageManager.getInstance().init();
        UserManager.refreshGoldInfo();
        signInOnce(personInfo);
    }
    
    public static void showDialogOnMainThread(final Activity activity, final String s) {
        if (activity != null) {
            // Calls made off the main thread post the dialog work to the main looper instead of
            // building it on the current thread.
            if (ThreadUtils.isMainThread()) {
                showLoginDialogWithMessage(activity, s);
            }
            else {
                new Handler(Looper.getMainLooper()).post(()-> showLoginDialogWithMessage(activity, s));
            }
        }
    }
    
    public static void showNeedLoginDialog(final Activity activity) {
        final Activity isActivityAlive = activity;
        if (ViewUtils.isActivityAlive(isActivityAlive) && LoginUtils.dialogActivities.get(activity) == null) {
            LoginUtils.dialogActivities.put(activity, Boolean.TRUE);
            final SimpleDialog create = new SimpleDialog.Builder(activity).setTitleRes(R.string.have_not_logged_yet).setMessageRes(R.string.function_need_logged_click_to_login).setPositiveTextRes(R.string.login).setNegativeTextRes(R.string.first_look).setDialogMarginDp(28).setPositiveListener(view-> {
                // The activity is resolved from the button's context, so the splash screen starts
                // from the one that hosts the dialog.
                final Activity activityOrTop = ViewUtils.getActivityOrTop(view.getContext());
                if (activityOrTop != null) {
                    ActivityUtils.startActivity(activityOrTop, SplashActivity.class);
                }
            }).create();
            create.setOnDismissListener(__->{
                final Boolean removed = LoginUtils.dialogActivities.remove(activity);
            });
            create.show();
        }
    }
    
    public static boolean checkAndPromptPermission() {
        final ContextHolder instance = ContextHolder.getInstance();
        final ComponentInitializer initializer = instance.getInitializer();
        final Context context = instance.getContext();
        // Readiness is read before init, so the first call on an uninitialized component starts
        // init and returns false; a later call returns whatever isReady reports then.
        final boolean ready = initializer.isReady(context);
        if (!ready) {
            initializer.init(context);
        }
        return ready;
    }
    
    public static void loginAndEnterMain(final Activity activity, final PersonInfo personInfo) {
        // A null bundle means the main screen opens with only the default tab 2 and FromLogin
        // extras.
        onLoginSuccess(activity, personInfo, null);
    }
    
    public static void loginAndGoMain(final Activity activity, final PersonInfo currentUser, final Bundle bundle) {
        // Same steps as onLoginSuccess, but the main screen starts without any extras.
        clearUserData();
        UserManager.setCurrentUser(currentUser);
        UserManager.notifyUserChanged();
        initUserSession(currentUser);
        ActivityStackUtils.startActivityWithSlide(activity, MainActivity.class);
    }

    public static void restoreLoginState() {
        // Marks a login as pending; the flag stays set until clearUserData resets it.
        setLoginPending(UserManager.getUserOrEmpty());
    }

    private static void navigateToMainOrSplash(final Activity activity) {
        Class<? extends Activity> clazz;
        // Unlike resolveLaunchClass, login state is not checked here: limited login always leads
        // to splash.
        if (AppConfig.getInstance().isLoginLimited()) {
            clazz = SplashActivity.class;
        }
        else {
            clazz = MainActivity.class;
        }
        ActivityStackUtils.startActivityWithSlide(activity, clazz);
    }
}
