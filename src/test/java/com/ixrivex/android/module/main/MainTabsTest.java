/*
 * Checks MainActivity against the test server with one account that is created once for the class:
 * tab switching, the publish chooser, opening with a link extra, a push click, the daily check-in,
 * and the update check on SettingActivity. main() signs in and builds MainActivity with the given
 * extras, and shownTab reports which fragment in the main container is visible. The update tests
 * set the server's answer through the system properties awoo.server.versionCode and
 * awoo.server.minVersionCode and clear them in a finally block so later tests see the default
 * answer.
 */
package com.ixrivex.android.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.module.chat.activity.ChatActivity;
import com.ixrivex.android.module.chat.fragment.ChatMainFragment;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.match.fragment.MatchListFragment;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.module.my.dialog.ContinueLoginDialog;
import com.ixrivex.android.module.my.fragment.MyFragment;
import com.ixrivex.android.module.publish.activity.PublishActivity;
import com.ixrivex.android.module.room.fragment.RoomMainFragment;
import com.ixrivex.android.module.setting.activity.SettingActivity;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;
import com.ixrivex.android.module.square.fragment.SquareMainFragment;
import com.ixrivex.awoo.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.model.Conversation;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import server.Db;
import server.MineRoutes;

/** The main screen: its tabs, the publish chooser, a link or a push it was opened with, the daily check-in, and the update check. */
public class MainTabsTest extends AppTestBase {

    @BeforeClass
    public static void account() {
        newAccount("13800000021", "secret1", "Hal");
    }

    /**
     * Signs in on each call, then copies the given extras into an explicit intent and builds
     * MainActivity through setup.
     */
    private static MainActivity main(Intent extras) {
        signIn("13800000021", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(extras);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Walks all fragments of the activity and returns the class of the one that sits in
     * main_container and is visible, or null when none is.
     */
    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && f.isVisible()) {
                // Fails the test as soon as a second visible fragment is found in the container,
                // so a tab switch that leaves the old screen visible is caught.
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchBetweenTheirScreens() {
        // MainTabPosition 2 opens on the rooms tab, which is child 3 of the bar because the
        // publish button sits at child 2.
        MainActivity main = main(new Intent().putExtra("MainTabPosition", 2));
        assertEquals(RoomMainFragment.class, shownTab(main));
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        // the bar: square, match, the publish button, rooms, chat, mine
        Class<?>[] screens = {SquareMainFragment.class, MatchListFragment.class, null, RoomMainFragment.class, ChatMainFragment.class, MyFragment.class};
        // Both arrays are indexed by the bar's child position; the 0 at index 2 stands for the
        // publish button, which this loop never taps.
        int[] words = {R.string.main_tab_square, R.string.main_tab_match, 0, R.string.main_tab_room, R.string.main_tab_chat, R.string.main_tab_mine};
        // The order square, match, chat, mine, rooms makes every switch start from a different tab
        // and ends back on rooms, where the screen opened.
        for (int child : new int[]{0, 1, 4, 5, 3}) {
            tapText(bar, main.getString(words[child]));
            // idle(100) lets the fragment transaction run before the visible fragment and the
            // selected child are checked.
            idle(100);
            assertEquals(screens[child], shownTab(main));
            assertTrue(bar.getChildAt(child).isSelected());
        }
    }

    @Test
    public void publishChooserOpensBothPublishScreens() {
        MainActivity main = main(new Intent());
        tapText(main.getWindow().getDecorView(), main.getString(R.string.publish));
        // The chooser is a dialog; its flash-chat invitation button must open
        // PublishHeartSoundActivity with JumpToMyInvitation set to true.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_flash_chat_invitation).performClick();
        assertTrue(next(PublishHeartSoundActivity.class).getIntent().getBooleanExtra("JumpToMyInvitation", false));
        // The chooser is opened again for its other button, which must open PublishActivity.
        tapText(main.getWindow().getDecorView(), main.getString(R.string.publish));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_personal_dynamic).performClick();
        next(PublishActivity.class);
    }

    @Test
    public void contentLinkOpensTheArticle() {
        main(new Intent().putExtra("ToUri", Uri.parse("awoo://content?id=42")));
        assertEquals(42L, next(ArticleDetailActivity.class).getIntent().getLongExtra("ArticleId", 0));
    }

    @Test
    public void newerVersionOnServerIsOfferedOrForced() {
        // The newest version is set two above the installed one so that the minimum can later be
        // raised by one and still stay below the newest. With installed N and newest N+2, a
        // minimum of N gives a cancelable offer, and a minimum of N+1 is above N, so the dialog
        // becomes non-cancelable.
        int installed = AppUtils.getAppVersionCode();
        System.setProperty("awoo.server.versionCode", String.valueOf(installed + 2));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        try {
            System.setProperty("awoo.server.minVersionCode", String.valueOf(installed));
            tapText(settings.getWindow().getDecorView(), settings.getString(R.string.check_update));
            assertTrue(idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("update_dialog") != null));
            DialogFragment offered = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("update_dialog");
            assertTrue(offered.isCancelable());
            // Dismissing the first dialog removes the fragment tagged update_dialog, so it cannot
            // satisfy the wait for the second check.
            offered.dismissAllowingStateLoss();

            System.setProperty("awoo.server.minVersionCode", String.valueOf(installed + 1));
            // idle(600) lets the dismissal finish before the second check starts.
            idle(600);
            tapText(settings.getWindow().getDecorView(), settings.getString(R.string.check_update));
            assertTrue(idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("update_dialog") != null));
            assertFalse(((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("update_dialog")).isCancelable());
        } finally {
            System.clearProperty("awoo.server.versionCode");
            System.clearProperty("awoo.server.minVersionCode");
        }
    }

    @Test
    public void updateWhoseDownloadFailsSaysSo() {
        int installed = AppUtils.getAppVersionCode();
        // Newest one above installed and minimum equal to installed gives an offer that is not
        // forced, as in the first half of the test above.
        System.setProperty("awoo.server.versionCode", String.valueOf(installed + 1));
        System.setProperty("awoo.server.minVersionCode", String.valueOf(installed));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        try {
            tapText(settings.getWindow().getDecorView(), settings.getString(R.string.check_update));
            assertTrue(idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("update_dialog") != null));
            DialogFragment offered = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("update_dialog");
            // Toasts are reset here so that the check below can only match a toast raised after
            // the Update tap.
            ShadowToast.reset();
            // the server has no package at the offered address: it answers 404
            tapText(offered.getDialog().getWindow().getDecorView(), "Update");
            // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
            // instead of throwing.
            assertTrue(idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("404")));
        } finally {
            System.clearProperty("awoo.server.versionCode");
            System.clearProperty("awoo.server.minVersionCode");
        }
    }

    @Test
    public void latestVersionInstalledSaysSo() {
        // the installed app is the version that the server gives as the newest
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // No version properties are set here, so the server gives its default answer and the app
        // must show the already_latest_version toast.
        tapText(settings.getWindow().getDecorView(), settings.getString(R.string.check_update));
        assertTrue(idleUntil(() -> settings.getString(R.string.already_latest_version).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void pushClickOpensTheConversation() {
        signIn("13800000021", "secret1");
        // A fresh server user serves as the other side of the conversation; its id is the push's
        // target.
        String peer = server.db.newUser().id;
        PushNotificationMessage push = new PushNotificationMessage();
        push.setConversationType(RongPushClient.ConversationType.PRIVATE);
        push.setTargetId(peer);
        push.setObjectName("AW:TalkAutomaticMatchResult");
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast carries PushMessageReceiver's click action, is addressed to this app's
        // package, and puts the notification in the message extra.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName()).putExtra("message", push));
        idle(100);
        // Resolving the started intent through the package manager accepts either an explicit or
        // an implicit intent, as long as it lands on ChatActivity.
        Intent address = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), app.getPackageManager().resolveActivity(address, 0).activityInfo.name);
        // ChatActivity is built from that same intent to check that it carries the private
        // conversation with the peer.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, address).setup().get();
        assertTrue(chat.isSameConversation(Conversation.ConversationType.PRIVATE, peer));
    }

    @Test
    public void firstStartOfTheDayChecksIn() {
        // A separate account is used, so the server wallet checked below holds this check-in's
        // reward and nothing from the shared account.
        Db.User me = newAccount("13800000023", "secret1", "Kit");
        signIn("13800000023", "secret1");
        // Setting up MainActivity is the account's first start. The wait below searches all shown
        // dialogs, not only the latest, for a ContinueLoginDialog whose views contain "+" followed
        // by CHECK_IN_GOLD.
        Robolectric.buildActivity(MainActivity.class).setup();
        // the day's reward shows
        assertTrue(idleUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof ContinueLoginDialog && byText(d.getWindow().getDecorView(), "+" + MineRoutes.CHECK_IN_GOLD) != null)));
        // The reward must also be credited on the server, not only shown.
        assertEquals(MineRoutes.CHECK_IN_GOLD, MineRoutes.of(server).wallet(me.id).gold);
        // UserManager must hold the new balance, read on the main screen alone.
        assertTrue(idleUntil(() -> app.session.UserManager.getGoldNum() == MineRoutes.CHECK_IN_GOLD)); // the app knows it without a visit to Me
    }
}
