package com.ixrivex.android.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixrivex.android.app.AppInitializer;
import com.ixrivex.android.module.splash.activity.SplashActivity;
import com.ixrivex.awoo.R;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** The app starts as a user starts it: App.onCreate, the idle steps, then SplashActivity for a guest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("awoo.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void guestSeesFacebookSignInAndPolicyLinks() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 60 && splash.findViewById(R.id.tv_facebook_login).getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(AppInitializer.INSTANCE.isIdleInitFinish());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_facebook_login).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.container_privacy_service).getVisibility());
        assertTrue(splash.findViewById(R.id.tv_privacy_policy).isShown());
        assertTrue(splash.findViewById(R.id.tv_user_protocol).isShown());
    }
}
