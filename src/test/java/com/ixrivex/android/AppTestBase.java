package com.ixrivex.android;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.response.IdStrResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.article.feed.LoginUtils;
import app.net.api.UserApi;
import app.session.UserManager;
import server.Db;
import server.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, which starts before the app and
 * serves one test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("awoo.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, letting network calls finish, until the condition holds; false if it never did. The clock
     * moves on up to 5 s; on a slow machine the background work then gets up to 5 s more, the clock standing.
     */
    protected static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            sleep(20);
        }
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; sleep(50)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= end);
    }

    /** The shown view with exactly this text, or this content description (a word drawn in an image), under root, or null. */
    protected static android.view.View find(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && root.isShown() && text.contentEquals(((android.widget.TextView) root).getText())) return root;
        if (root.isShown() && root.getContentDescription() != null && text.contentEquals(root.getContentDescription())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View v = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Taps what a user reads, as the start command does: the shown view with exactly this text (or, for a word drawn
     * in an image, this content description), or the nearest clickable view that holds it; then the main looper runs.
     */
    protected static void tapText(android.view.View root, String text) {
        android.view.View view = find(root, text);
        if (view == null) throw new AssertionError("no shown view reads \"" + text + "\"");
        android.view.View target = view;
        while (!target.isClickable() && target.getParent() instanceof android.view.View) target = (android.view.View) target.getParent();
        (target.isClickable() ? target : view).performClick();
        idle(100);
    }

    /** The view whose text contains this text under root, shown or not, or null. */
    protected static android.view.View byText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View v = byText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The shown TextViews with this id under root, e.g. every row's message. */
    protected static java.util.List<android.widget.TextView> texts(android.view.View root, int id) {
        java.util.List<android.widget.TextView> out = new java.util.ArrayList<>();
        if (root.getId() == id && root instanceof android.widget.TextView && root.isShown()) out.add((android.widget.TextView) root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The texts of the shown TextViews with this id on the screen, each followed by '|'. */
    protected static String shown(android.app.Activity a, int id) {
        StringBuilder b = new StringBuilder();
        for (android.widget.TextView t : texts(a.getWindow().getDecorView(), id)) b.append(t.getText()).append('|');
        return b.toString();
    }

    /** The user's own phone calls the server with the user's session: the answer's envelope. */
    protected static com.google.gson.JsonObject callAs(Db.User user, String method, String path, String form) throws java.io.IOException {
        String sid = "phone-" + user.id;
        server.db.sessions.put(sid, user.id);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + StubServer.PREFIX + path + ("GET".equals(method) ? "?" + form : "")).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Cookie", "SESSION=" + sid);
        if (!"GET".equals(method)) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** An account on the stand-in server with this phone number and password. */
    protected static Db.User newAccount(String phone, String password, String nick) {
        Db.User user = server.db.newUser();
        user.phone = phone;
        user.password = password;
        user.profile.addProperty("nick", nick);
        server.db.phones.put(phone, user.id);
        return user;
    }

    /**
     * Signs in as the app does after a phone login: the login call, then the shared pipeline
     * (profile, IM token, background, charm) and the session, without opening the main screen.
     */
    protected static PersonInfo signIn(String phone, String password) {
        AtomicReference<Object> result = new AtomicReference<>();
        UserApi.login(phone, password)
                .flatMap(resp -> LoginUtils.loginAndLoadProfile(((IdStrResp) ((ApiResp<?>) resp).data).id))
                .subscribe(result::set, result::set);
        if (!idleUntil(() -> result.get() != null) || !(result.get() instanceof PersonInfo)) {
            throw new AssertionError("sign-in failed: " + result.get());
        }
        PersonInfo info = (PersonInfo) result.get();
        LoginUtils.clearUserData();
        UserManager.setCurrentUser(info);
        UserManager.notifyUserChanged();
        LoginUtils.initUserSession(info);
        idle(200);
        return info;
    }

    /** The device has been up a while, as a phone is: the app's fast-click guards measure from the uptime. */
    @org.junit.Before
    public void deviceUpAWhile() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1));
    }

    /** Each test starts App afresh as a new process would: Glide's tag id may then be set again. */
    @org.junit.After
    public void forgetGlideTagUse() throws ReflectiveOperationException {
        java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    /** Waits until the app starts an activity of this class (others started meanwhile are passed over), then runs it. */
    protected static <T extends android.app.Activity> T next(Class<T> type) {
        AtomicReference<android.content.Intent> started = new AtomicReference<>();
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        if (!idleUntil(() -> {
            for (android.content.Intent i; (i = app.getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) started.set(i);
            }
            return started.get() != null;
        })) throw new AssertionError(type.getSimpleName() + " was not started");
        return org.robolectric.Robolectric.buildActivity(type, started.get()).setup().get();
    }

    /**
     * Robolectric drops the main looper's queue between tests, and with it the posted runnables that
     * re-enable ButterKnife's and ViewEffectUtils' one-click-at-a-time guards; re-enables them.
     */
    @org.junit.Before
    public void enableClickGuards() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
        f = app.util2.ViewEffectUtils.DebouncedClickListener.class.getDeclaredField("canClick");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }
}
