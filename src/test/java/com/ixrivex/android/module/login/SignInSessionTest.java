/*
 * Drives the settings screen of a signed-in user against the test server to check a password
 * change and three ways a session ends: logging out, a session the server no longer holds, and an
 * IM connection opened elsewhere with the same token. Each test starts signed out, creates its own
 * account with newAccount, then signs in through signedInSettings, which fills in LoginActivity's
 * form and returns a newly built SettingActivity. Assertions read the server's side through
 * server.db and the app's side through UserManager, ShadowDialog and ShadowToast. Where the app
 * answers asynchronously, the test waits on idleUntil before checking.
 */
package com.ixrivex.android.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.module.common.view.pwd.PasswordView;
import com.ixrivex.android.module.login.activity.LoginActivity;
import com.ixrivex.android.module.login.activity.ModifyPasswordActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.setting.activity.SettingActivity;
import com.ixrivex.android.module.splash.activity.SplashActivity;
import com.ixrivex.awoo.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.article.feed.LoginUtils;
import app.session.UserManager;
import server.Db;

/** A signed-in user changes the password; logging out, a dead session and a login elsewhere end the session. */
public class SignInSessionTest extends AppTestBase {

    @Before
    public void signedOut() {
        // Runs before each test, so the sign-in and the isLoggedIn checks in one test are not
        // affected by stored user data left by an earlier one.
        LoginUtils.clearUserData();
    }

    /** Signs in with the password on LoginActivity, as a user does, and opens the settings. */
    private static SettingActivity signedInSettings(Db.User user) {
        // The phone prefix and number go in as intent extras and only the password is typed, so
        // the number must be the one the account was created with on the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("PhoneNumPrefix", "+86").putExtra("PhoneNum", user.phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_password)).setText(user.password);
        // The click sends the login; next(MainActivity.class) then waits for the main screen that
        // a successful sign-in starts.
        login.findViewById(R.id.btn_login).performClick();
        next(MainActivity.class);
        // SettingActivity is built directly rather than reached from MainActivity; only the
        // session left by the login carries over to it.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void changePasswordWithSmsCode() {
        Db.User user = newAccount("13800000011", "secret1", "Di");
        SettingActivity settings = signedInSettings(user);
        tapText(settings.getWindow().getDecorView(), settings.getString(R.string.modify_password));
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        // The test waits until the server has stored an sms code for this phone and then types
        // that same code, so the change can only pass if the app requested the code for the right
        // number.
        assertTrue(idleUntil(() -> server.db.smsCodes.containsKey(user.phone)));
        ((EditText) modify.findViewById(R.id.et_vcode)).setText(server.db.smsCodes.get(user.phone));
        ((PasswordView) modify.findViewById(R.id.password_view)).getEtPassword().setText("secret2");
        modify.findViewById(R.id.btn_finish).performClick();
        // Success is checked on both sides: the server-side user's password has become the new
        // one, and a MaterialDialog is shown to the user.
        assertTrue(idleUntil(() -> "secret2".equals(user.password) && ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        // The progress dialog from the request must already be dismissed when the result dialog
        // appears.
        assertFalse(modify.getProgressDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the result dialog closes the modify screen.
        assertTrue(modify.isFinishing());
    }

    @Test
    public void logOutReturnsToSplash() {
        SettingActivity settings = signedInSettings(newAccount("13800000012", "secret1", "Ed"));
        // Logging out asks for confirmation first; the dialog's positive button is what ends the
        // session.
        tapText(settings.getWindow().getDecorView(), settings.getString(R.string.log_out));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        next(SplashActivity.class);
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void deadSessionReturnsToSplash() {
        SettingActivity settings = signedInSettings(newAccount("13800000013", "secret1", "Flo"));
        // Clearing every server session makes the token still held by the app invalid without the
        // app being told, so the next authenticated request has to detect it.
        server.db.sessions.clear();
        // Cancelling the account is used only as a request that needs a valid session; after
        // confirmation, the app must fall back to the splash screen with the login_invalid toast.
        tapText(settings.getWindow().getDecorView(), settings.getString(R.string.cancel_account));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.determine));
        next(SplashActivity.class);
        assertFalse(UserManager.isLoggedIn());
        assertEquals(settings.getString(R.string.login_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInOnAnotherDeviceEndsSession() throws Exception {
        signedInSettings(newAccount("13800000014", "secret1", "Gus"));
        // The second connect only means something once the app's own IM connection is up, so the
        // test waits for CONNECTED first.
        assertTrue(idleUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED));
        // A raw request to the test server's IM connect route, carrying the app's current token,
        // acts as a second device signing in with the same account.
        HttpURLConnection other = (HttpURLConnection) new URL(server.baseUrl() + "/wumian/im/connect").openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST with the JSON body written below.
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/json");
        other.getOutputStream().write(("{\"token\":\"" + UserManager.getToken() + "\"}").getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the answer; 200 shows the server accepted
        // the second connection.
        assertEquals(200, other.getResponseCode());
        // The app must sign the user out by itself and show a dialog; confirming that dialog leads
        // to the splash screen.
        assertTrue(idleUntil(() -> !UserManager.isLoggedIn() && ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        next(SplashActivity.class);
    }
}
