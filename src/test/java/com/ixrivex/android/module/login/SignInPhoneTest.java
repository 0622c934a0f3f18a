/*
 * Robolectric tests that drive the phone and email sign-in screens against a test server whose
 * database records each SMS code it sends, so a test reads the code back from server.db.smsCodes
 * instead of receiving a message. Each test starts signed out, may create an account with
 * newAccount, then builds or opens a screen, fills its fields and clicks. It takes the screen the
 * flow opened with next(...) and uses idleUntil to wait for asynchronous requests. Assertions
 * check both the visible UI and the session held by UserManager.
 */
package com.ixrivex.android.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.module.common.view.pwd.PasswordView;
import com.ixrivex.android.module.login.activity.ForgetPasswordActivity;
import com.ixrivex.android.module.login.activity.InputPhoneActivity;
import com.ixrivex.android.module.login.activity.LoginActivity;
import com.ixrivex.android.module.login.activity.SignInUpActivity;
import com.ixrivex.android.module.login.activity.SmsVerifyActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.my.activity.ImproveMyInfoActivity;
import com.ixrivex.common.base.view.verify.VerifyCodeView;
import com.ixrivex.awoo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.article.feed.LoginUtils;
import app.session.UserManager;
import server.Db;

/** Phone and email sign-in: number, SMS code, password, registration check, forgotten password. */
public class SignInPhoneTest extends AppTestBase {

    @Before
    public void signedOut() {
        // Runs before every test, so a session left by an earlier test's sign-in cannot make a
        // later test start logged in.
        LoginUtils.clearUserData();
    }

    /** Types the number on InputPhoneActivity, agrees to the terms and continues to the SMS screen. */
    private static SmsVerifyActivity enterPhone(String phone) {
        InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_phone_num)).setText(phone);
        CheckBox agree = input.findViewById(R.id.cb_agree);
        // The agree text is tapped only when the box is unchecked, because a tap toggles it and
        // would untick a box that was already checked.
        if (!agree.isChecked()) tapText(input.getWindow().getDecorView(), input.getString(R.string.agree));
        tapText(input.getWindow().getDecorView(), "Continue");
        // Both known and new numbers are expected to land on the SMS screen; the VerifyType extra
        // is what tells the two cases apart.
        return next(SmsVerifyActivity.class);
    }

    private static void typeCode(SmsVerifyActivity sms, String phone) {
        // Waiting for the server's record means the send request has finished, so the get below
        // cannot return null for a code not yet issued.
        assertTrue(idleUntil(() -> server.db.smsCodes.containsKey(phone)));
        ((VerifyCodeView) sms.findViewById(R.id.verify_code_view)).getEditText().setText(server.db.smsCodes.get(phone));
    }

    /**
     * Opens a screen directly with the extras the flow itself passes: a fixed +86 prefix, the
     * number and a VerifyType. The password tests pass 0.
     */
    private static <T extends android.app.Activity> T start(Class<T> type, String phone, int verifyType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("PhoneNumPrefix", "+86").putExtra("PhoneNum", phone).putExtra("VerifyType", verifyType);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void knownNumberSignsInWithSmsCode() {
        Db.User user = newAccount("13800000001", "secret1", "Ada");
        SmsVerifyActivity sms = enterPhone("13800000001");
        // An existing account gives VerifyType 4; the new number in the next test gives 1.
        assertEquals(4, sms.getIntent().getIntExtra("VerifyType", 0));
        // The expected text has two spaces between the prefix and the number.
        assertEquals("+86  13800000001", ((TextView) sms.findViewById(R.id.tv_phone_number)).getText().toString());
        typeCode(sms, "13800000001");
        next(MainActivity.class);
        assertEquals(user.id, UserManager.getCurrentUser().getId());
    }

    @Test
    public void newNumberChecksCodeThenCompletesProfile() {
        SmsVerifyActivity sms = enterPhone("13800000002");
        assertEquals(1, sms.getIntent().getIntExtra("VerifyType", 0));
        // registering: neither the wrong-code tip nor the password sign-in shows before a code is typed
        assertTrue(find(sms.getWindow().getDecorView(), sms.getString(R.string.wrong_code_enter_again)) == null
                && find(sms.getWindow().getDecorView(), sms.getString(R.string.login_with_password)) == null);
        // Picks a code that always differs from the real one: if the server sent 000000, 111111 is
        // typed, otherwise 000000.
        String wrong = "000000".equals(server.db.smsCodes.get("13800000002")) ? "111111" : "000000";
        ((VerifyCodeView) sms.findViewById(R.id.verify_code_view)).getEditText().setText(wrong);
        // The visible input tip is the screen's sign that the wrong code was rejected.
        assertTrue(idleUntil(() -> sms.findViewById(R.id.tv_input_tips).getVisibility() == View.VISIBLE));
        typeCode(sms, "13800000002");
        ImproveMyInfoActivity improve = next(ImproveMyInfoActivity.class);
        // The checked code reaches the profile screen as the Code extra, equal to the one the
        // server sent.
        assertEquals(server.db.smsCodes.get("13800000002"), improve.getIntent().getStringExtra("Code"));
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneSignsIn() {
        Db.User user = newAccount("13800000005", "secret1", "Dan");
        // Changes the stored setting on the server side, so the later check proves settings were
        // fetched from the server after sign-in.
        user.setting.addProperty("comment", 0);
        LoginActivity login = start(LoginActivity.class, "13800000005", 0);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret9");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal is seen only through the latest toast's exact text.
        assertTrue(idleUntil(() -> "wrong phone number or password".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserManager.isLoggedIn());
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        idle(600);
        login.findViewById(R.id.btn_login).performClick();
        // The main screen is opened with FromLogin set to true; the false default makes a missing
        // extra fail.
        assertTrue(next(MainActivity.class).getIntent().getBooleanExtra("FromLogin", false));
        // the sign-in keeps the user, the IM token the server issued and the user's settings
        assertEquals(user.id, UserManager.getCurrentUser().getId());
        assertEquals(user.imToken, UserManager.getToken());
        // Polled, because the settings arrive after the main screen has already opened.
        assertTrue(idleUntil(() -> UserManager.getUserSetting().getComment() == 0));
    }

    /** A frozen account's password sign-in shows the freeze dialog with the freeze's length. */
    @Test
    public void frozenAccountShowsFreezeDialog() {
        Db.User user = newAccount("13800000006", "secret1", "Eli");
        // The length is in seconds: 2 × 24 × 3600 = 172800, which is two days.
        server.db.freeze(user, 2 * 24 * 3600);
        LoginActivity login = start(LoginActivity.class, "13800000006", 0);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // the wait dialog shows first, while the sign-in runs
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null));
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
        // The tip is formatted with 2L as its day count; startsWith allows more text after it, and
        // the full text is the failure message.
        assertTrue(text, text.startsWith(login.getString(R.string.user_temporary_freeze_tips, 2L)));
        // The freeze dialog leaves no session behind.
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetAndSignsIn() {
        Db.User user = newAccount("13800000004", "secret1", "Cy");
        LoginActivity login = start(LoginActivity.class, "13800000004", 0);
        tapText(login.getWindow().getDecorView(), login.getString(R.string.forget_password));
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        // Opening the forgotten-password screen for this number is expected to send a code, which
        // the test waits for before typing it.
        assertTrue(idleUntil(() -> server.db.smsCodes.containsKey("13800000004")));
        ((EditText) forget.findViewById(R.id.et_vcode)).setText(server.db.smsCodes.get("13800000004"));
        ((PasswordView) forget.findViewById(R.id.password_view)).getEtPassword().setText("newpass1");
        forget.findViewById(R.id.btn_finish).performClick();
        next(MainActivity.class);
        assertEquals(user.id, UserManager.getCurrentUser().getId());
        // The reset changes the password in the server's own account record.
        assertEquals("newpass1", user.password);
    }

    @Test
    public void emailScreenEnablesContinueAndOffersPasswordRecovery() {
        SignInUpActivity email = Robolectric.buildActivity(SignInUpActivity.class).setup().get();
        View cont = email.findViewById(R.id.tv_continue);
        ((EditText) email.findViewById(R.id.et_mail)).setText("ada@example.com");
        ((PasswordView) email.findViewById(R.id.password_view)).getEtPassword().setText("12345");
        // A five-character password leaves Continue disabled even with an address filled in.
        assertFalse(cont.isEnabled());
        ((PasswordView) email.findViewById(R.id.password_view)).getEtPassword().setText("123456");
        // Six characters are enough to enable it.
        assertTrue(cont.isEnabled());
        tapText(email.getWindow().getDecorView(), email.getString(R.string.forget_password));
        // Recovery opened from the email screen carries VerifyType 2.
        assertEquals(2, next(ForgetPasswordActivity.class).getIntent().getIntExtra("VerifyType", 0));
    }
}
