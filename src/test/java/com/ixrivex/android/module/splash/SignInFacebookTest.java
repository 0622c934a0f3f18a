/*
 * Robolectric tests of the splash screen's routing: a stored session goes straight to
 * MainActivity, while a guest signs in through the Facebook button. Each test starts signed out,
 * and LoginManager.setAccount chooses the id, name and email the Facebook sign-in hands back. A
 * Facebook id the fake server already links opens MainActivity on tab 2. An unknown id opens
 * ImproveMyInfoActivity with the nickname filled in, and after gender, birthday and optional
 * country it registers and opens MainActivity on tab 0. next() follows each flow by taking the
 * activity the previous one started.
 */
package com.ixrivex.android.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.login.LoginManager;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.common.CountryInfo;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.match.dialog.NewUserRewardDialog;
import com.ixrivex.android.module.my.activity.CountryListActivity;
import com.ixrivex.android.module.my.activity.ImproveMyInfoActivity;
import com.ixrivex.android.module.my.activity.PersonInfoActivity;
import com.ixrivex.android.module.splash.activity.SplashActivity;
import com.ixrivex.awoo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.article.feed.LoginUtils;
import app.session.UserManager;
import server.Db;

/** Splash: a signed-in user goes straight on; a guest signs in with Facebook or registers. */
public class SignInFacebookTest extends AppTestBase {

    /**
     * Clears any stored session so the splash shows its sign-in buttons. The signed-in test signs
     * in again after this.
     */
    @Before
    public void signedOut() {
        LoginUtils.clearUserData();
    }

    private static SplashActivity splashWithSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The Facebook button becoming visible shows the splash has decided the user is a guest.
        assertTrue(idleUntil(() -> splash.findViewById(R.id.tv_facebook_login).getVisibility() == View.VISIBLE));
        return splash;
    }

    private static ImproveMyInfoActivity newFacebookAccount(String id, String name) {
        // No email is given for a new Facebook account.
        LoginManager.setAccount(id, name, null);
        SplashActivity splash = splashWithSignIn();
        tapText(splash.getWindow().getDecorView(), "Facebook login");
        ImproveMyInfoActivity improve = next(ImproveMyInfoActivity.class);
        // The nickname box starts with the name the Facebook sign-in handed back.
        assertEquals(name, ((EditText) improve.findViewById(R.id.et_nickname)).getText().toString());
        return improve;
    }

    private static void genderAndBirthday(ImproveMyInfoActivity improve) {
        // Checks the male option carries the male label, so tapping that text selects it.
        assertEquals(improve.getString(R.string.male), ((TextView) improve.findViewById(R.id.rb_male)).getText().toString());
        tapText(improve.getWindow().getDecorView(), improve.getString(R.string.male));
        tapText(improve.getWindow().getDecorView(), improve.getString(R.string.set_birthday));
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void signedInUserGoesFromSplashToMain() {
        newAccount("5551002", "secret1", "Bea");
        signIn("5551002", "secret1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = next(MainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("FromSplash", false));
        // A stored session lands on tab 2.
        assertEquals(2, main.getIntent().getIntExtra("MainTabPosition", -1));
    }

    @Test
    public void existingFacebookAccountSignsIn() {
        Db.User user = newAccount("5551001", "secret1", "Ada");
        user.facebookId = "fb-ada";
        // The link is set both on the user and in the server's Facebook index.
        server.db.facebookIds.put("fb-ada", user.id);
        LoginManager.setAccount("fb-ada", "Ada", "ada@example.com");

        tapText(splashWithSignIn().getWindow().getDecorView(), "Facebook login");
        MainActivity main = next(MainActivity.class);
        assertEquals(2, main.getIntent().getIntExtra("MainTabPosition", -1));
        assertTrue(main.getIntent().getBooleanExtra("FromLogin", false));
        assertEquals(user.id, UserManager.getCurrentUser().getId());
        assertEquals("Ada", UserManager.getCurrentUser().getNick());
    }

    @Test
    public void newFacebookAccountCompletesProfileAndRegisters() {
        ImproveMyInfoActivity improve = newFacebookAccount("fb-cy", "Cy");

        genderAndBirthday(improve);
        tapText(improve.getWindow().getDecorView(), improve.getString(R.string.country));
        CountryListActivity countries = next(CountryListActivity.class);
        RecyclerView list = countries.findViewById(R.id.recycler_view);
        // Waits until row 3 is bound before clicking it.
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(3) != null));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(countries).getResultCode());
        // The country screen's result is passed to the profile screen by hand, using the country
        // screen's intent as the request.
        Shadows.shadowOf(improve).receiveResult(countries.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(countries).getResultIntent());

        tapText(improve.getWindow().getDecorView(), improve.getString(R.string.confirm));
        MainActivity main = next(MainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("AfterRegister", false));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewUserRewardDialog);
        // A new registration lands on tab 0 and shows the reward dialog instead of tab 2.
        assertEquals(0, main.getIntent().getIntExtra("MainTabPosition", -1));
        Db.User user = server.db.users.get(server.db.facebookIds.get("fb-cy"));
        assertEquals(user.id, UserManager.getCurrentUser().getId());
        // Choosing male is stored as sex 1.
        assertEquals(1, user.profile.get("sex").getAsInt());
        assertEquals(((CountryInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(3)).code,
                user.profile.get("country").getAsString());
        // Me, nickname: my information shows the birthday given at sign-up, and again after a save
        String birthday = user.profile.get("birthday").getAsString().substring(0, 10);
        tapText(main.getWindow().getDecorView(), main.getString(R.string.main_tab_mine));
        // Runs twice, so the second pass checks the birthday survived the save made in the first.
        for (int i = 0; i < 2; i++) {
            idle(600);
            tapText(main.getWindow().getDecorView(), "Cy");
            PersonInfoActivity info = next(PersonInfoActivity.class);
            assertEquals(birthday, ((TextView) info.findViewById(R.id.tv_set_birthday)).getText().toString());
            tapText(info.getWindow().getDecorView(), info.getString(R.string.confirm));
            assertTrue(idleUntil(() -> info.getString(R.string.modify_success).equals(ShadowToast.getTextOfLatestToast())));
            // Clears the toast so the second pass does not match the first pass's message.
            ShadowToast.reset();
        }
    }

    @Test
    public void takenNicknameIsRefusedAndAnotherRecommended() {
        // An existing account already holds "Dot", so registering with that nickname is refused.
        newAccount("5551003", "secret1", "Dot");
        ImproveMyInfoActivity improve = newFacebookAccount("fb-dot", "Dot");
        genderAndBirthday(improve);
        tapText(improve.getWindow().getDecorView(), improve.getString(R.string.confirm));
        assertTrue(idleUntil(() -> improve.findViewById(R.id.tv_recommend_change).getVisibility() == View.VISIBLE));
        tapText(improve.getWindow().getDecorView(), improve.getString(R.string.recommend));
        // The recommended name is the taken one with 1 appended.
        assertTrue(idleUntil(() -> "Dot1".equals(((EditText) improve.findViewById(R.id.et_nickname)).getText().toString())));
        tapText(improve.getWindow().getDecorView(), improve.getString(R.string.confirm));
        next(MainActivity.class);
        assertEquals("Dot1", UserManager.getCurrentUser().getNick());
    }
}
