package com.ixrivex.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.facebook.login.LoginManager;
import com.ixrivex.android.module.publish.AudioHost;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * Not a test: the program's start command (see README). Starts the stand-in server (unless awoo.api.host names a
 * running one), then App under Robolectric with SplashActivity or the activity in launch.activity, and prints the
 * view tree after each step.
 *   -Dlaunch.activity=CLASS  -Dlaunch.extras="Key=value;Flag=true;Count=3"
 *   -Dlaunch.facebook=ID,Name,email  (the account that the Facebook sign-in picks)
 *   -Dlaunch.steps="click:tv_facebook_login;click:Shown text;type:et_phone=5551234;back;wait:1000;until:Shown text"
 *   -Dlaunch.screenshot=screen.png
 * Steps act on the top window (a dialog or popup over the activity included). A step that starts another activity
 * carries on in that one; one that finishes it goes back to the one below, with its result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AudioHost.Retriever.class)
public class AppLauncher {
    private static StubServer server;

    private static final Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();
    /** The activities opened for a result, with the intent that asked for it: their result goes back when they finish. */
    private static final Map<Activity, Intent> forResult = new HashMap<>();

    @BeforeClass
    public static void startServer() {
        if (System.getProperty("awoo.api.host") != null) return;
        server = StubServer.start(Integer.getInteger("awoo.server.port", 0));
        System.setProperty("awoo.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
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
        String facebook = System.getProperty("launch.facebook");
        if (facebook != null) {
            String[] account = facebook.split(",", 3);
            LoginManager.setAccount(account[0], account.length > 1 ? account[1] : null, account.length > 2 ? account[2] : null);
        }
        // The device has been up a while, as a phone is: the app's click guards and list refreshes measure from the uptime.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1));
        // The user allows what the app asks for (microphone, camera, storage), as the system's permission dialog offers.
        Shadows.shadowOf((android.app.Application) app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The phone's card is mounted, its microphone hears a tone for as long as a take records, and its media player
        // knows the length of a recorded or served file, as the tests' AudioHost has it.
        AudioHost.setUp();
        AudioHost.liveMic(8000);
        AudioHost.player();
        Activity activity = open(intent);
        idle(3000);
        activity = print(activity, "start");
        for (String step : System.getProperty("launch.steps", "").split(";")) {
            if (step.isEmpty()) continue;
            int colon = step.indexOf(':');
            String kind = colon < 0 ? step : step.substring(0, colon), arg = colon < 0 ? "" : step.substring(colon + 1);
            if (kind.equals("click")) {
                tap(find(topWindow(), arg));
            } else if (kind.equals("type")) {
                ((TextView) find(topWindow(), arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
            } else if (kind.equals("back")) {
                View top = topWindow();
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (kind.equals("until")) {
                // waits, up to ten minutes, until the view shows, on the screen the app opens meanwhile (an incoming call)
                for (long end = System.currentTimeMillis() + 600_000; System.currentTimeMillis() < end && !shows(topWindow(), arg); ) {
                    idle(500);
                    activity = follow(activity);
                }
            }
            idle(kind.equals("wait") ? Long.parseLong(arg) : 500);
            activity = print(activity, step);
        }
        String png = System.getProperty("launch.screenshot");
        if (png != null) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            List<View> views = windows();
            for (View w : views.subList(views.indexOf(root) + 1, views.size())) {
                // placed as a window manager would: by its gravity and offsets on the screen
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                Rect at = new Rect();
                Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), lp.x, lp.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                w.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot written to " + png);
        }
    }

    /**
     * Lets the main looper and the network calls run for the given time, the device's clock keeping step with the real
     * one (java.time's, which Robolectric leaves alone), as the server's and another user's run do.
     */
    private static void idle(long millis) throws InterruptedException {
        long start = java.time.Instant.now().toEpochMilli();
        for (long waited = 0; waited < millis; ) {
            Thread.sleep(10);
            long now = Math.min(millis, java.time.Instant.now().toEpochMilli() - start);
            ShadowLooper.idleMainLooper(now - waited, java.util.concurrent.TimeUnit.MILLISECONDS);
            waited = now;
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        while (!shown.isEmpty() && shown.peek().get().isFinishing()) shown.pop().pause().stop().destroy();
        shown.push(Robolectric.buildActivity(cls, intent).setup());
        return shown.peek().get();
    }

    /**
     * The windows shown, the lowest first, as the window manager stacks them: each activity's window, then the
     * dialogs of that activity (even one shown while it was being created) and the popups over its windows.
     */
    private static List<View> windows() {
        List<View> views = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) if (v.getWindowVisibility() == View.VISIBLE) views.add(v);
        // each window goes with its activity's window: a dialog by the activity's token, a popup by its parent window
        Map<Object, Integer> activityAt = new HashMap<>();
        for (int i = 0; i < views.size(); i++) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) views.get(i).getLayoutParams();
            if (lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) activityAt.put(lp.token, i);
        }
        Map<View, Integer> place = new HashMap<>();
        for (int i = 0; i < views.size(); i++) {
            Object token = ((WindowManager.LayoutParams) views.get(i).getLayoutParams()).token;
            for (View parent : views) if (token != null && token == parent.getWindowToken()) token = ((WindowManager.LayoutParams) parent.getLayoutParams()).token;
            place.put(views.get(i), activityAt.getOrDefault(token, i));
        }
        views.sort(Comparator.<View>comparingInt(place::get).thenComparingInt(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type));
        return views;
    }

    private static View topWindow() {
        List<View> views = windows();
        return views.get(views.size() - 1);
    }

    /** The shown view with this id name, else with exactly this text (or content description: a word drawn in an image; or hint: an empty field's word), in the window. */
    private static View find(View window, String idOrText) {
        int id = window.getResources().getIdentifier(idOrText, "id", window.getContext().getPackageName());
        View view = id == 0 ? null : window.findViewById(id);
        if (view == null) view = byText(window, idOrText);
        if (view == null) throw new IllegalArgumentException("no view with id or text \"" + idOrText + "\" in the top window");
        return view;
    }

    private static View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) return v;
        if (v instanceof TextView && ((TextView) v).getText().length() == 0 && ((TextView) v).getHint() != null
                && text.contentEquals(((TextView) v).getHint())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View window, String idOrText) {
        try {
            return find(window, idOrText).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Taps as a finger does: the view, or the nearest clickable one that holds it (a list row, a tab), or else the switch beside a label. */
    private static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        if (!target.isClickable() && view.getParent() instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) view.getParent();
            for (int i = 0; i < row.getChildCount(); i++) if (row.getChildAt(i) instanceof android.widget.CompoundButton) target = row.getChildAt(i);
        }
        (target.isClickable() ? target : view).performClick();
    }

    /** Prints the screen and the windows over it, after following the screens (follow). */
    private static Activity print(Activity activity, String step) throws ClassNotFoundException {
        activity = follow(activity);
        StringBuilder sb = new StringBuilder("=== after " + step + ": " + activity.getClass().getName() + " ===\n");
        View decor = activity.getWindow().getDecorView();
        dump(decor, 0, sb);
        List<View> views = windows();
        for (View w : views.subList(views.indexOf(decor) + 1, views.size())) {
            sb.append("--- over it: ").append(w.getClass().getSimpleName()).append('\n');
            dump(w, 0, sb);
        }
        System.out.print(sb);
        return activity;
    }

    /** Follows an activity the app started, or goes back from a finished one. */
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Shadows.shadowOf(activity).getNextStartedActivity();
            boolean wantsResult = Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode >= 0;
            activity = open(next);
            if (wantsResult) forResult.put(activity, next);
            ShadowLooper.idleMainLooper();
        }
        while (activity.isFinishing() && shown.size() > 1) {
            Activity done = shown.pop().pause().stop().destroy().get();
            Intent asked = forResult.remove(done);
            if (asked != null) {
                Shadows.shadowOf(shown.peek().get()).receiveResult(asked, Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
            }
            activity = shown.peek().resume().get();
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            String name = "";
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                // an id made in code: shown as a number
            }
            sb.append(" id=").append(name.isEmpty() ? "0x" + Integer.toHexString(v.getId()) : name);
        }
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        else if (v instanceof TextView && ((TextView) v).getHint() != null) sb.append(" hint=\"").append(((TextView) v).getHint()).append('"');
        if (v.getContentDescription() != null) sb.append(" word=\"").append(v.getContentDescription()).append('"');
        if (v instanceof android.widget.Checkable && ((android.widget.Checkable) v).isChecked()) sb.append(" checked");
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
