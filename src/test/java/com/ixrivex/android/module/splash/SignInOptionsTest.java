/*
 * Robolectric tests of the screens a user meets before signing in: the welcome pages, the splash
 * screen's policy links, and the language picker in settings. Each test builds an activity, taps
 * visible text with the AppTestBase helpers, then passes the class of the activity it expects to
 * start to next() and checks what was left behind. That can be the intent that started it, a
 * stored preference, the URL loaded into a web page or the language manager's choice. Tests that
 * need the guest state clear stored user data before they build anything.
 */
package com.ixrivex.android.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.module.common.activity.WebViewActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.setting.activity.SettingActivity;
import com.ixrivex.android.module.splash.activity.SplashActivity;
import com.ixrivex.android.module.splash.activity.WelcomeActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.view.webview.CommonWebView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.article.feed.LoginUtils;
import app.locale.LanguageManager;
import app.session.AppPrefs;

/** Before signing in: the welcome pages, the policy pages, and the app's language. */
public class SignInOptionsTest extends AppTestBase {

    @Test
    public void welcomeRecordsItWasSeenAndGoesOn() {
        // Clears stored user data so the first skip runs as a guest, whose skip is expected to
        // lead to SplashActivity rather than the main screen.
        LoginUtils.clearUserData();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        tapText(welcome.getWindow().getDecorView(), welcome.getString(R.string.skip));
        next(SplashActivity.class);
        // The flag is read with a default of false, so this passes only if the welcome screen
        // itself stored true under "hasShowWelcome".
        assertTrue(AppPrefs.getAppVersionPrefs().getBoolean("hasShowWelcome", false));

        // Second pass of the same screen, now signed in: the same skip tap must take a different
        // route than it did for the guest.
        newAccount("13800000031", "secret1", "Ivy");
        signIn("13800000031", "secret1");
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        tapText(welcome.getWindow().getDecorView(), welcome.getString(R.string.skip));
        // A signed-in skip opens MainActivity on tab 2; the -1 default makes a missing
        // "MainTabPosition" extra fail the check instead of matching.
        assertEquals(2, next(MainActivity.class).getIntent().getIntExtra("MainTabPosition", -1));
    }

    @Test
    public void policyLinksOpenTheirPages() {
        LoginUtils.clearUserData();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The policy texts live in this container, so tapping them before it is shown would find
        // no view to tap.
        idleUntil(() -> splash.findViewById(R.id.container_privacy_service).isShown());
        tapText(splash.getWindow().getDecorView(), splash.getString(R.string.aowu_privacy_policy));
        // Each link is expected to open WebViewActivity on a fixed path under the test server's
        // base URL rather than an outside address.
        assertEquals(server.baseUrl() + "/info/privacy_policy.html", loadedPage(next(WebViewActivity.class)));
        idle(600);
        tapText(splash.getWindow().getDecorView(), splash.getString(R.string.aowu_user_protocol));
        assertEquals(server.baseUrl() + "/info/user_agreement.html", loadedPage(next(WebViewActivity.class)));
    }

    /**
     * Reads the URL last loaded into the WebView held by the page's CommonWebView through its
     * Robolectric shadow, which records loads instead of rendering them.
     */
    private static String loadedPage(WebViewActivity page) {
        CommonWebView web = page.findViewById(R.id.common_web_view);
        return Shadows.shadowOf(web.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void chosenLanguageIsKeptAndTheAppRestarts() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapText(settings.getWindow().getDecorView(), settings.getString(R.string.language));
        // The language list is taken as the first child of the latest dialog's content view, so a
        // change to the dialog's layout breaks this lookup.
        ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The item at index 2 is the one the asserts below expect to map to selection 2 and
        // simplified Chinese.
        View chinese = items.getChildAt(2);
        chinese.performClick();
        assertEquals(2, LanguageManager.getLanguageSelect());
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageManager.getSelectedLocale(settings));
        // Choosing a language is expected to restart the app, which shows as SplashActivity being
        // started.
        next(SplashActivity.class);
    }
}
