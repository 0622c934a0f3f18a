/*
 * Runs the app's real network services against a local test server, using helpers from
 * AppTestBase, and covers session cookies, expired sessions, server error messages and the
 * no-network login path. Each test creates an account and signs in through the base class, or
 * opens the login screen. It then drives calls through ServiceLocator and checks the outcome via
 * cookies, UserManager, started activities or toasts. Asynchronous results are awaited with the
 * base class's idleUntil, whose boolean result each test asserts.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.http.user.bean.UserSetting;
import com.ixrivex.android.model.http.user.bean.UserStatusInfo;
import com.ixrivex.android.module.login.activity.LoginActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.awoo.R;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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
    public void sessionCookieCarriesAcrossCallsAndLogoutDropsIt() {
        newAccount("5550002", "secret2", "Bea");
        signIn("5550002", "secret2");
        // Cookies are stored per host, so they are read back with the same API base URL.
        HttpUrl host = HttpUrl.get(ApiHost.getBaseUrl());
        assertEquals("SESSION", ServiceLocator.getCookieStore().getCookies(host).get(0).name());
        // Code 0 on an authenticated call shows that the SESSION cookie is being sent.
        assertEquals(0, ServiceLocator.getAnalyticsService().getChatInfo().blockingFirst().resp.code);

        LoginUtils.logout();
        assertTrue(ServiceLocator.getCookieStore().getCookies(host).isEmpty());
        // After logout, the host's cookie store is empty and the same call is refused with the
        // server's unauthorized code.
        assertEquals(StubServer.UNAUTHORIZED, ServiceLocator.getAnalyticsService().getChatInfo().blockingFirst().resp.code);
        assertFalse(UserManager.isLoggedIn());
    }

    /** Code 7 on a signed-in user's call where login is not limited: to main with the login tips (limited: SignInSessionTest). */
    @Test
    public void expiredSessionWithoutLoginLimitGoesToMainWithLoginTips() throws Exception {
        Db.User account = newAccount("5550003", "secret3", "Cid");
        // The login screen is built before signing in, so that the next activity it starts can be
        // read from it later.
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn("5550003", "secret3");
        // Deleting every server session that maps to this account leaves the client's cookie
        // stale, so the next call fails as an expired session.
        server.db.sessions.values().removeIf(account.id::equals);
        // loginLimited is set through reflection so that the expiry handling takes its not-limited
        // branch.
        java.lang.reflect.Field limited = AppConfig.class.getDeclaredField("loginLimited");
        limited.setAccessible(true);
        limited.set(AppConfig.getInstance(), false); // as a stored "loginLimit" false gives at start
        Intent next;
        try {
            chatInfoCall();
            next = nextStarted(screen);
        } finally {
            // Resetting it in finally means later tests see true again even if the call or the
            // wait fails.
            limited.set(AppConfig.getInstance(), true);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ShowLoginTips", false));
        assertFalse(UserManager.isLoggedIn());
    }

    /** A request the server fails on shows the server's own message. */
    @Test
    public void serverFailureShowsItsMessage() {
        newAccount("5550005", "secret5", "Eve");
        signIn("5550005", "secret5");
        // A list holding one null makes the server fail; only onSubscribe is overridden, so the
        // error toast comes from ResultObserver's own handling and must carry the server's message
        // mentioning JsonNull.
        ServiceLocator.getAnalyticsService().getUserStatus(Collections.singletonList(null))
                .compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<List<UserStatusInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // The toast text doubles as the failure message, so a mismatch prints what was actually
        // shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("JsonNull"));
    }

    @Test
    public void loginWithoutNetworkShowsNoNetworkToast() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("PhoneNum", "5550006")).setup().get();
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the connectivity report and the server are taken away, so login cannot reach the
        // network by any path.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // The port is saved so that the server comes back on the same port afterwards.
        int port = server.port();
        server.stop();
        try {
            // Lets pending main-looper work run before the password is typed and login is clicked.
            idle(600);
            ((EditText) screen.findViewById(R.id.et_password)).setText("secret6");
            screen.findViewById(R.id.btn_login).performClick();
            assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        } finally {
            // Restarting in finally keeps the server available to later tests, even if no toast
            // appears.
            server = StubServer.start(port);
        }
        assertEquals(screen.getString(R.string.no_network_tips), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fires getChatInfo on the main thread with a plain ResultObserver, so the app's own error
     * handling decides what happens next.
     */
    private static void chatInfoCall() {
        ServiceLocator.getAnalyticsService().getChatInfo().compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<UserSetting>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * A one-element array lets the lambda keep the intent it found; the lambda cannot assign a
     * local, and each getNextStartedActivity call takes the entry off the queue, so the intent
     * must be stored rather than fetched twice.
     */
    private static Intent nextStarted(Activity screen) {
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null));
        return next[0];
    }
}
