/*
 * Robolectric tests of a guest's first start, checking that the splash screen shows its sign-in
 * choices and policy links. Each test builds SplashActivity and waits until the Facebook sign-in
 * view turns visible before asserting, since the screen fills in only after startup's idle work.
 */
package com.ixrivex.android.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.app.AppInitializer;
import com.ixrivex.android.module.splash.activity.SplashActivity;
import com.ixrivex.awoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts as a user starts it: App.onCreate, the idle steps, then SplashActivity for a guest. */
public class StartTest extends AppTestBase {
    @Test
    public void guestSeesFacebookSignInAndPolicyLinks() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits on the sign-in view because it appears later than the activity's setup, once idle
        // startup work has run.
        idleUntil(() -> splash.findViewById(R.id.tv_facebook_login).getVisibility() == View.VISIBLE);
        // Startup's idle initialisation must already be finished by the time the sign-in option
        // shows.
        assertTrue(AppInitializer.INSTANCE.isIdleInitFinish());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_facebook_login).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.container_privacy_service).getVisibility());
        // isShown also needs every ancestor to be visible, so this checks more than the
        // container's own visibility above.
        assertTrue(splash.findViewById(R.id.tv_privacy_policy).isShown());
        assertTrue(splash.findViewById(R.id.tv_user_protocol).isShown());
    }

    @Test
    public void guestSeesOtherSignInOptionsAndLanguage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> splash.findViewById(R.id.tv_facebook_login).getVisibility() == View.VISIBLE);
        // Uses the same wait as the test above, so the extra sign-in choices are checked only
        // after the screen has filled in.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_other_options).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_options).getVisibility());
    }
}
