/*
 * Robolectric tests that drive the settings screens against the in-process fake server reached
 * through Db and MineRoutes. Each test first calls login() for a fresh account, opens a screen
 * with start(), and acts on it by tapping text or with a real touch. It then checks what changed:
 * the next activity started, the views, or the server's state for that user (feedback, blocked
 * ids, setting, allowFollow). settle() runs after each test so requests still in flight finish
 * before the next test.
 */
package com.ixrivex.android.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.module.my.activity.FeedbackActivity;
import com.ixrivex.android.module.match.activity.MyVoiceCardActivity;
import com.ixrivex.android.module.my.activity.PersonInfoActivity;
import com.ixrivex.android.module.setting.activity.AboutUsActivity;
import com.ixrivex.android.module.setting.activity.BlacklistNewActivity;
import com.ixrivex.android.module.setting.activity.BlacklistSearchActivity;
import com.ixrivex.android.module.setting.activity.MsgNotifySettingActivity;
import com.ixrivex.android.module.setting.activity.PrivacySetting2Activity;
import com.ixrivex.android.module.setting.activity.SettingActivity;
import com.ixrivex.awoo.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Db;
import server.MineRoutes;

/** Settings: the hub, feedback, blacklist, notification and privacy switches, account cancellation. */
public class MineSettingTest extends AppTestBase {
    /**
     * Shared by every test in the class and pre-incremented in login(), so the first account gets
     * "5551001", the next "5551002", and no two tests reuse a phone.
     */
    private static int phones = 5551000;

    /** Lets the requests still in flight answer, so that the app's one-at-a-time flags are not left set for the next test. */
    @After
    public void settle() {
        idle(500);
    }

    /**
     * Password and nickname are derived from the phone, e.g. "5551001" gives "pw5551001" and
     * "Mine5551001". The server-side Db.User is returned so tests can read or change its state
     * directly.
     */
    static Db.User login() {
        String phone = String.valueOf(++phones);
        Db.User u = newAccount(phone, "pw" + phone, "Mine" + phone);
        signIn(phone, "pw" + phone);
        return u;
    }

    /**
     * setup() takes the activity through create, start and resume with an empty Intent. The idle
     * afterwards lets the first loads land before the test looks at the views.
     */
    static <T extends Activity> T start(Class<T> cls) {
        T a = Robolectric.buildActivity(cls, new Intent()).setup().get();
        idle(300);
        return a;
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        login();
        SettingActivity a = start(SettingActivity.class);
        // rows and screens are parallel arrays: the row labelled rows[i] must start screens[i], so
        // an added row needs an entry at the same index in both.
        int[] rows = {R.string.blacklist, R.string.msg_notify, R.string.privacy_setting, R.string.suggestion_feedback, R.string.about_us, R.string.personal_information, R.string.my_voice_card};
        Class<?>[] screens = {BlacklistNewActivity.class, MsgNotifySettingActivity.class, PrivacySetting2Activity.class, FeedbackActivity.class, AboutUsActivity.class, PersonInfoActivity.class, MyVoiceCardActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tapText(a.getWindow().getDecorView(), a.getString(rows[i]));
            idle(600);
            // Robolectric records started activities without switching to them, so SettingActivity
            // stays tappable. Each call takes the intent off the queue, so every pass sees only
            // the launch from its own tap.
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            assertNotNull("row " + i, next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void feedbackNeedsTextAndIsSent() {
        Db.User me = login();
        FeedbackActivity a = start(FeedbackActivity.class);
        // Submit stays disabled until the text box holds something.
        assertFalse(a.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) a.findViewById(R.id.et_feedback)).setText("the app is slow");
        assertTrue(a.findViewById(R.id.btn_submit).isEnabled());
        tapText(a.getWindow().getDecorView(), a.getString(R.string.submit));
        assertTrue(idleUntil(() -> !MineRoutes.of(server).feedback.isEmpty()));
        assertEquals("the app is slow", MineRoutes.of(server).feedback.get(0).get("text").getAsString());
        // The server stores the sender's user id under "alias".
        assertEquals(me.id, MineRoutes.of(server).feedback.get(0).get("alias").getAsString());
    }

    @Test
    public void feedbackAddTilePicksPicturesAndComesBackWhenAFullGridLosesOne() {
        login();
        // With these permissions granted, tapping the add tile goes straight to the picker.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity a = start(FeedbackActivity.class);
        tapText(a.getWindow().getDecorView(), a.getString(R.string.add_picture));
        // The picker's own intent is passed back in receiveResult so the result matches the
        // request it answers.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(picker);
        Shadows.shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION_PATH, new java.util.ArrayList<>(java.util.Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"))));
        idle(300);
        ViewGroup grid = a.findViewById(R.id.recycler_view);
        // Three pictures fill the grid, so the add tile is gone.
        assertEquals(3, grid.getChildCount());
        assertTrue(find(grid, a.getString(R.string.add_picture)) == null);
        grid.getChildAt(0).findViewById(R.id.del_btn).performClick();
        idle(600);
        // After one picture is deleted the count is still three: two pictures plus the add tile
        // that came back.
        assertEquals(3, grid.getChildCount());
        assertNotNull(find(grid, a.getString(R.string.add_picture)));
    }

    @Test
    public void blacklistShowsBlockedUserAndUnblocks() {
        Db.User me = login();
        // A fixed number well above those login() hands out, so the two accounts never clash.
        Db.User bad = newAccount("5559901", "x", "Troll");
        // The block is written on the server before the screen opens, so its first load already
        // lists the user.
        me.blocked.add(bad.id);
        BlacklistNewActivity a = start(BlacklistNewActivity.class);
        assertTrue(idleUntil(() -> find(a.getWindow().getDecorView(), "Troll") != null));
        tapText(a.getWindow().getDecorView(), "Search");
        idle(300);
        assertEquals(BlacklistSearchActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The search screen is built by hand because Robolectric does not launch it. Both screens
        // then live at once, which lets the test see one unblock reach both.
        BlacklistSearchActivity search = start(BlacklistSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("tro");
        assertTrue(idleUntil(() -> find(search.getWindow().getDecorView(), "Troll") != null));
        // The unblock is tapped in the list screen, not in the search screen.
        tapText(a.getWindow().getDecorView(), a.getString(R.string.unblock));
        assertTrue(idleUntil(() -> me.blocked.isEmpty()));
        assertTrue(idleUntil(() -> find(a.getWindow().getDecorView(), "Troll") == null));
        // the empty list says so, and offers no retry that it has none for
        assertTrue(find(a.getWindow().getDecorView(), a.getString(R.string.empty_here)) != null && find(a.getWindow().getDecorView(), a.getString(R.string.try_again)) == null);
        assertTrue(idleUntil(() -> find(search.getWindow().getDecorView(), "Troll") == null));
    }

    @Test
    public void notifySwitchSavesSetting() {
        Db.User me = login();
        MsgNotifySettingActivity a = start(MsgNotifySettingActivity.class);
        ViewGroup inter = a.findViewById(R.id.inter_msg_container);
        // Waits for all three interaction rows to be built before looking for Follow.
        assertTrue(idleUntil(() -> inter.getChildCount() == 3));
        // Follow, the last row, lay off screen while the rows stood side by side
        CompoundButton follow = ((View) find(a.getWindow().getDecorView(), a.getString(R.string.follow)).getParent()).findViewById(R.id.swt);
        assertTrue(follow.isChecked());
        // A real touch is used instead of performClick because it goes through hit-testing, so a
        // switch laid out off screen would not toggle.
        touch(a, follow);
        // The server keeps this switch as the int "attention", which starts at 1 while the switch
        // shows checked.
        assertTrue(idleUntil(() -> me.setting.get("attention").getAsInt() != 1));
    }

    /** A finger's tap on the middle of the view where it lies in the window: a view off screen takes none. */
    private static void touch(Activity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Aims at the centre, e.g. a view at (40, 100) sized 60×20 gives x = 70, y = 110.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, so the pair reads as a plain tap.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    @Test
    public void privacySwitchTurnsFollowingOff() {
        Db.User me = login();
        PrivacySetting2Activity a = start(PrivacySetting2Activity.class);
        CompoundButton sw = a.findViewById(R.id.sw_allow);
        // The switch is checked only once the server's setting has loaded, and tapping before that
        // would not turn following off.
        assertTrue(idleUntil(sw::isChecked));
        tapText(a.getWindow().getDecorView(), a.getString(R.string.allow_others_follow_me));
        assertTrue(idleUntil(() -> !me.allowFollow));
    }

    @Test
    public void clearCacheShowsItsSizeAndEmptiesIt() throws Exception {
        login();
        java.io.File junk = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        // Writes 4096 zero bytes into the app cache so the dialog has a known size to show.
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);
        SettingActivity a = start(SettingActivity.class);
        tapText(a.getWindow().getDecorView(), a.getString(R.string.clear_cache));
        idle(300);
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The size is formatted with the same platform Formatter, so the wording matches whatever
        // the locale gives.
        assertNotNull(find(content, android.text.format.Formatter.formatFileSize(a, 4096)));
        find(content, a.getString(R.string.sure_clear)).performClick();
        assertTrue(idleUntil(() -> !junk.exists()));
    }

    @Test
    public void cancelAccountAfterConfirm() {
        login();
        SettingActivity a = start(SettingActivity.class);
        tapText(a.getWindow().getDecorView(), a.getString(R.string.cancel_account));
        idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), a.getString(R.string.determine)).performClick();
        // The only sign that cancellation worked is the success toast.
        assertTrue(idleUntil(() -> a.getString(R.string.cancel_account_success_tips).equals(ShadowToast.getTextOfLatestToast())));
    }
}
