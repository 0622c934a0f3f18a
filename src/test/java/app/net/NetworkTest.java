package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.model.http.user.bean.UserSetting;
import com.ixrivex.android.model.http.user.bean.UserStatusInfo;
import com.ixrivex.android.module.login.activity.LoginActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.splash.activity.SplashActivity;
import com.ixrivex.awoo.R;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.article.feed.LoginUtils;
import app.net.api.ApiHost;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.AppConfig;
import app.session.UserManager;
import app.util2.RxUtils;
import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import server.Db;
import server.StubServer;

/** The network layer: the app's own services against the stand-in server. */
public class NetworkTest extends AppTestBase {

    @Test
    public void signedInProfileTokenAndSettingsLandInUserManager() {
        Db.User account = newAccount("5550001", "secret1", "Ada");
        account.setting.addProperty("comment", 0);
        PersonInfo info = signIn("5550001", "secret1");

        assertEquals(account.id, info.getId());
        assertEquals(account.imToken, info.getToken());
        assertEquals(account.id, server.uidForImToken(info.getToken()));
        assertEquals(account.id, UserManager.getCurrentUser().getId());
        assertEquals("Ada", UserManager.getCurrentUser().getNick());
        assertTrue(idleUntil(() -> UserManager.getUserSetting().getComment() == 0));
        assertEquals(1, UserManager.getUserSetting().getPraise());
        assertTrue(UserManager.isLoggedIn());
    }

    @Test
    public void sessionCookieCarriesAcrossCallsAndLogoutDropsIt() {
        newAccount("5550002", "secret2", "Bea");
        signIn("5550002", "secret2");
        HttpUrl host = HttpUrl.get(ApiHost.getBaseUrl());
        assertEquals("SESSION", ServiceLocator.getCookieStore().getCookies(host).get(0).name());
        assertEquals(0, ServiceLocator.getAnalyticsService().getChatInfo().blockingFirst().resp.code);

        LoginUtils.logout();
        assertTrue(ServiceLocator.getCookieStore().getCookies(host).isEmpty());
        assertEquals(StubServer.UNAUTHORIZED, ServiceLocator.getAnalyticsService().getChatInfo().blockingFirst().resp.code);
        assertFalse(UserManager.isLoggedIn());
    }

    /** Code 7 on a signed-in user's call: limited login goes back to the splash, else to main with the login tips. */
    @Test
    public void expiredSessionLogsOutAndLeavesTheScreen() throws Exception {
        Db.User account = newAccount("5550003", "secret3", "Cid");
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn("5550003", "secret3");
        server.db.sessions.values().removeIf(account.id::equals);
        chatInfoCall();
        Intent next = nextStarted(screen);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserManager.isLoggedIn());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_invalid), ShadowToast.getTextOfLatestToast());

        screen = Robolectric.buildActivity(LoginActivity.class).setup().get(); // the first went with the stack
        signIn("5550003", "secret3");
        server.db.sessions.values().removeIf(account.id::equals);
        java.lang.reflect.Field limited = AppConfig.class.getDeclaredField("loginLimited");
        limited.setAccessible(true);
        limited.set(AppConfig.getInstance(), false); // as a stored "loginLimit" false gives at start
        try {
            chatInfoCall();
            next = nextStarted(screen);
        } finally {
            limited.set(AppConfig.getInstance(), true);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ShowLoginTips", false));
        assertFalse(UserManager.isLoggedIn());
    }

    /** The password screen: the server's message for a wrong password, the freeze dialog for a frozen account. */
    @Test
    public void wrongPasswordShowsServerMessageAndFrozenAccountShowsFreezeDialog() {
        Db.User account = newAccount("5550004", "secret4", "Dee");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("PhoneNum", "5550004")).setup().get();
        EditText password = screen.findViewById(R.id.et_password);
        Button login = screen.findViewById(R.id.btn_login);
        idle(600); // the login button drops taps within 500 ms of the clock's start
        password.setText("wrong-pw");
        login.performClick();
        assertTrue(idleUntil(() -> "wrong phone number or password".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(idleUntil(() -> login.getTag(R.id.tag_view_disable) == null));

        server.db.freeze(account, 2 * 24 * 3600);
        idle(600);
        password.setText("secret4");
        login.performClick();
        // the wait dialog shows first, while the sign-in runs
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text, text.startsWith(RuntimeEnvironment.getApplication().getString(R.string.user_temporary_freeze_tips, 2L)));
    }

    /** A request the server fails on shows the server's own message. */
    @Test
    public void serverFailureShowsItsMessage() {
        newAccount("5550005", "secret5", "Eve");
        signIn("5550005", "secret5");
        ServiceLocator.getAnalyticsService().getUserStatus(Collections.singletonList(null))
                .compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<List<UserStatusInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("JsonNull"));
    }

    @Test
    public void loginWithoutNetworkShowsNoNetworkToast() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("PhoneNum", "5550006")).setup().get();
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        int port = server.port();
        server.stop();
        try {
            idle(600);
            ((EditText) screen.findViewById(R.id.et_password)).setText("secret6");
            screen.findViewById(R.id.btn_login).performClick();
            assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        } finally {
            server = StubServer.start(port);
        }
        assertEquals(screen.getString(R.string.no_network_tips), ShadowToast.getTextOfLatestToast());
    }

    private static void chatInfoCall() {
        ServiceLocator.getAnalyticsService().getChatInfo().compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<UserSetting>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    private static Intent nextStarted(Activity screen) {
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null));
        return next[0];
    }
}
