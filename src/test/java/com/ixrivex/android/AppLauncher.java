package com.ixrivex.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * Not a test: the program's start command (see README). Starts the stand-in server, then App under
 * Robolectric with SplashActivity or the activity in launch.activity, and prints the view tree after each step.
 *   -Dlaunch.activity=CLASS  -Dlaunch.extras="Key=value;Flag=true;Count=3"
 *   -Dlaunch.steps="click:tv_facebook_login;type:et_phone=5551234;wait:1000"
 *   -Dlaunch.screenshot=screen.png
 * A step that starts another activity carries on in that one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(Integer.getInteger("awoo.server.port", 0));
        System.setProperty("awoo.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("launch.activity");
        Intent intent = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        String extras = System.getProperty("launch.extras", "");
        for (String pair : extras.split(";")) {
            if (pair.isEmpty()) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else if (value.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(3000);
        activity = print(activity, "start");
        for (String step : System.getProperty("launch.steps", "").split(";")) {
            if (step.isEmpty()) continue;
            String kind = step.substring(0, step.indexOf(':')), arg = step.substring(step.indexOf(':') + 1);
            if (kind.equals("click")) {
                find(activity, arg).performClick();
            } else if (kind.equals("type")) {
                ((TextView) find(activity, arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
            }
            idle(kind.equals("wait") ? Long.parseLong(arg) : 500);
            activity = print(activity, step);
        }
        String png = System.getProperty("launch.screenshot");
        if (png != null) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot written to " + png);
        }
    }

    /** Lets the main looper and the network calls run for about the given time. */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view with id " + idName + " on " + activity);
        return view;
    }

    /** Prints the screen; when the step started another activity, follows it. */
    private static Activity print(Activity activity, String step) {
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Shadows.shadowOf(activity).getNextStartedActivity();
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
                ShadowLooper.idleMainLooper();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        StringBuilder sb = new StringBuilder("=== after " + step + ": " + activity.getClass().getName() + " ===\n");
        dump(activity.getWindow().getDecorView(), 0, sb);
        System.out.print(sb);
        return activity;
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
