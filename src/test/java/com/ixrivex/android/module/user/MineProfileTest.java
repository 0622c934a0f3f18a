/*
 * Robolectric tests of the mine tab, my information, album, charm, invites and other users' home
 * screens, run against the in-process test server. Each test makes a new account through login(),
 * opens a screen with start(), drives it by tapping visible texts or views, and then checks both
 * the UI and the server's records of that user, such as profile fields, album, wallet gifts, posts
 * and interactions. Where a test changes the server record of a signed-in user, it signs in again
 * before opening the screen that must show the change. next() reads which screen a tap launched
 * and row() climbs from a text to its list row.
 */
package com.ixrivex.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.module.my.activity.CharmActivity;
import com.ixrivex.android.module.my.activity.CountryListActivity;
import com.ixrivex.android.module.my.activity.DailyTaskActivity;
import com.ixrivex.android.module.my.activity.InviteFriendActivity;
import com.ixrivex.android.module.my.activity.MyAlbumActivity;
import com.ixrivex.android.module.my.activity.MyWalletActivity;
import com.ixrivex.android.module.my.activity.PersonInfoActivity;
import com.ixrivex.android.module.recharge.dialog.BenefitDialog;
import com.ixrivex.android.module.recharge.dialog.SubscribeDialog;
import com.ixrivex.android.module.room.activity.ChatRequestActivity;
import com.ixrivex.android.module.setting.activity.SettingActivity;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.awoo.R;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.UserManager;
import server.Db;
import server.MineRoutes;
import server.SquareRoutes;
import server.UserRoutes;

/** The mine tab, my information, country, album, charm, invites and other users' profiles. */
public class MineProfileTest extends AppTestBase {
    /**
     * Shared by every test of the class and bumped before use, so the first login() makes 5553001,
     * the next 5553002. The fixed numbers other accounts here use start at 5553995, which the
     * counter would reach only at the 995th login.
     */
    private static int phones = 5553000;

    /** Lets the requests still in flight answer, so that the app's one-at-a-time flags are not left set for the next test. */
    @After
    public void settle() {
        idle(500);
    }

    /**
     * Example: with phones at 5553000 this makes account 5553001 with password pw5553001 and nick
     * Mine5553001, stores a birthday on its server profile and signs it in, returning the server's
     * record so the test can read and change it.
     */
    static Db.User login() {
        String phone = String.valueOf(++phones);
        Db.User u = newAccount(phone, "pw" + phone, "Mine" + phone);
        // The birthday picker test finds its field by this exact text, 2000-01-31.
        UserRoutes.setProfile(u, "birthday", "2000-01-31"); // as the server keeps a birthday the app sends
        signIn(phone, "pw" + phone);
        return u;
    }

    /**
     * setup() runs the screen through create, start and resume; the wait afterwards lets its first
     * requests answer before the test looks at it.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(300);
        return a;
    }

    /**
     * Waits first so a launch the app posts after a tap has happened, then takes the next started
     * intent off the shadow, so each call reports the following launch, or null when nothing was
     * started.
     */
    static String next(Activity a) {
        idle(300);
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void mineTabShowsMeAndOpensItsScreens() {
        Db.User me = login();
        // Tab position 4 is the mine tab in these tests.
        MainActivity a = start(MainActivity.class, new Intent().putExtra("MainTabPosition", 4));
        View root = a.getWindow().getDecorView();
        assertTrue(idleUntil(() -> byText(root, me.profile.get("nick").getAsString()) != null));
        // the background music's icon and title show only with the music's button, which a user without music has not
        assertFalse(root.findViewById(R.id.iv_bg_music_play_status).isShown());
        // The two arrays are paired by index: tapping words[i] must open screens[i], so they must
        // keep the same length and order.
        int[] words = {R.string.setting, R.string.my_album, R.string.daily_task, R.string.my_wallet};
        Class<?>[] screens = {SettingActivity.class, MyAlbumActivity.class, DailyTaskActivity.class, MyWalletActivity.class};
        for (int i = 0; i < words.length; i++) {
            tapText(root, a.getString(words[i]));
            assertEquals(screens[i].getName(), next(a));
            idle(600);
        }
        // Tapping my own nick opens my information, and the charm view opens the charm screen.
        tapText(root, me.profile.get("nick").getAsString());
        assertEquals(PersonInfoActivity.class.getName(), next(a));
        root.findViewById(R.id.tv_charm).performClick();
        assertEquals(CharmActivity.class.getName(), next(a));
    }

    @Test
    public void editMyInformationAndRefuseATakenNick() {
        Db.User me = login();
        // Set on the server record and then signed in again, so the screen opened next has to show
        // the server's country, shown as the name United Kingdom for GB.
        me.profile.addProperty("country", "GB");
        signIn(me.phone, me.password);
        // Another account already owns the nick Taken, so saving it must leave my nick unchanged
        // on the server.
        newAccount("5553999", "x", "Taken");
        PersonInfoActivity a = start(PersonInfoActivity.class, new Intent());
        assertEquals("United Kingdom", ((TextView) a.findViewById(R.id.tv_set_country)).getText().toString());
        ((EditText) a.findViewById(R.id.et_nickname)).setText("Taken");
        tapText(a.getWindow().getDecorView(), a.getString(R.string.confirm));
        idle(800);
        assertFalse("Taken".equals(me.profile.get("nick").getAsString()));
        tapText(a.getWindow().getDecorView(), "United Kingdom");
        // The country picker is started for a result; it is then built from that same intent in
        // its own controller.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(a).getNextStartedActivityForResult();
        CountryListActivity list = start(CountryListActivity.class, picker.intent);
        assertTrue(idleUntil(() -> byText(list.getWindow().getDecorView(), "United States") != null));
        View row = byText(list.getWindow().getDecorView(), "United States");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // The picker's result intent is handed to my information by hand, since the two screens
        // were built separately.
        Shadows.shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Shadows.shadowOf(list).getResultIntent());
        ((EditText) a.findViewById(R.id.et_nickname)).setText("Newname");
        ((EditText) a.findViewById(R.id.et_sign)).setText("hello there");
        tapText(a.getWindow().getDecorView(), a.getString(R.string.confirm));
        // Only this second save sets a signature, so waiting for it means the save reached the
        // server; nick, signature and country are then checked together.
        assertTrue(idleUntil(() -> me.profile.has("signature")));
        assertEquals("Newname", me.profile.get("nick").getAsString());
        assertEquals("hello there", me.profile.get("signature").getAsString());
        assertEquals("US", me.profile.get("country").getAsString());
        // The app's cached current user must pick up the new nick too, not only the server.
        assertTrue(idleUntil(() -> "Newname".equals(UserManager.getCurrentUser().getNick())));
    }

    @Test
    public void newUserMineTabOffersAVoiceCard() {
        login();
        MainActivity a = start(MainActivity.class, new Intent().putExtra("MainTabPosition", 4));
        View root = a.getWindow().getDecorView();
        // A new user has no voice card, so the mine tab shows the create-card tips.
        assertTrue(idleUntil(() -> find(root, a.getString(R.string.create_voice_card_tips)) != null));
        // None of these literal texts may be on screen, so every view that would show them has to
        // be filled or hidden.
        for (String idName : new String[]{"Empty text", "Empty retry", "Room title", "Room desc", "Room count"}) assertNull(idName, find(root, idName));
        // The empty view's retry button is the way into recording a voice card.
        root.findViewById(R.id.empty_retry).performClick();
        assertEquals(PublishHeartSoundActivity.class.getName(), next(a));
    }

    @Test
    public void mineTabShowsMyCharm() {
        Db.User me = login();
        // The charm count is changed on the server and picked up by signing in again; the tab must
        // then read Charm 7.
        me.charmNum = 7;
        signIn(me.phone, me.password);
        MainActivity a = start(MainActivity.class, new Intent().putExtra("MainTabPosition", 4));
        assertTrue(idleUntil(() -> "Charm 7".equals(((TextView) a.findViewById(R.id.tv_charm)).getText().toString())));
    }

    @Test
    public void changeMySex() {
        Db.User me = login();
        // Starts as sex 1; after tapping the female option and confirming, the server must hold 2.
        me.profile.addProperty("sex", 1);
        signIn(me.phone, me.password);
        PersonInfoActivity a = start(PersonInfoActivity.class, new Intent());
        assertEquals(a.getString(R.string.female), ((TextView) a.findViewById(R.id.rb_female)).getText().toString());
        tapText(a.getWindow().getDecorView(), a.getString(R.string.female));
        tapText(a.getWindow().getDecorView(), a.getString(R.string.confirm));
        assertTrue(idleUntil(() -> me.profile.get("sex").getAsInt() == 2));
    }

    @Test
    public void birthdayPickerShownWhileMyInformationIsRecreatedClosesAndOpensAgain() {
        login();
        // The controller is kept so the screen can be recreated below, as on a configuration
        // change.
        ActivityController<PersonInfoActivity> screen = Robolectric.buildActivity(PersonInfoActivity.class, new Intent()).setup();
        idle(300);
        // Tapping the birthday text opens the date picker dialog fragment tagged birthDatePicker.
        tapText(screen.get().getWindow().getDecorView(), "2000-01-31");
        screen.recreate();
        idle(300);
        PersonInfoActivity a = screen.get();
        // After recreation no picker fragment survives under that tag, and tapping the date again
        // must show a new one.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("birthDatePicker"));
        tapText(a.getWindow().getDecorView(), "2000-01-31");
        assertTrue(((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("birthDatePicker")).getDialog().isShowing());
    }

    @Test
    public void albumSavesPhotosAndTheFirstIsTheAvatar() throws Exception {
        Db.User me = login();
        // Storage and camera permissions are granted before the album opens, as picking a photo
        // goes through them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyAlbumActivity a = start(MyAlbumActivity.class, new Intent());
        RecyclerView slots = a.findViewById(R.id.recycler_view);
        // The album shows MineRoutes.MAX_ALBUM slots, filled or empty, once its data arrives.
        assertTrue(idleUntil(() -> slots.getAdapter() != null && slots.getAdapter().getItemCount() == MineRoutes.MAX_ALBUM));
        // Fills slots 0 and 1; each pass goes through the gallery picker and then the cropper.
        for (int i = 0; i < 2; i++) {
            tapText(slots.getChildAt(i), "Add");
            idle(400);
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Widths 40 and 41 give the two photos different content.
                android.graphics.Bitmap.createBitmap(40 + i, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            ShadowActivity shadow = Shadows.shadowOf(a);
            ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
            // Answers the gallery picker as Matisse would, with the selected file's path in its
            // result.
            shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
            // The app then starts the cropper for a result; running the cropper on that intent and
            // handing back its code and intent completes the pick.
            Intent crop = shadow.getNextStartedActivityForResult().intent;
            ShadowActivity cropper = Shadows.shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).setup().get());
            shadow.receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        }
        byText(a.getWindow().getDecorView(), a.getString(R.string.save)).performClick();
        // After saving, the server album holds two photos, and the first photo's picUrl has become
        // both the profile icon and the cached user's icon.
        assertTrue(idleUntil(() -> me.album.size() == 2));
        String first = me.album.get(0).getAsJsonObject().get("picUrl").getAsString();
        assertEquals(first, me.profile.get("icon").getAsString());
        assertTrue(idleUntil(() -> first.equals(UserManager.getCurrentUser().getIcon())));
        // signed in again, the album comes back from the server with its photos
        signIn(me.phone, me.password);
        RecyclerView again = start(MyAlbumActivity.class, new Intent()).findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> again.getChildCount() == MineRoutes.MAX_ALBUM));
        // Slots 0 and 1 show their photos and slot 2, still empty, shows none.
        assertTrue(again.getChildAt(0).findViewById(R.id.iv_img).isShown() && again.getChildAt(1).findViewById(R.id.iv_img).isShown());
        assertFalse(again.getChildAt(2).findViewById(R.id.iv_img).isShown());
    }

    @Test
    public void charmShowsGiftsAndRank() {
        Db.User me = login();
        Db.User fan = newAccount("5553998", "x", "Fan");
        // A gift record as the wallet keeps it: giftDb carries the gift's name and charm, and
        // sendUserView the sender's profile.
        JsonObject gift = new JsonObject(), g = new JsonObject();
        g.addProperty("name", "Rose");
        g.addProperty("charmNum", 7);
        gift.add("giftDb", g);
        gift.add("sendUserView", fan.profile);
        MineRoutes.of(server).wallet(me.id).gifts.add(gift);
        CharmActivity a = start(CharmActivity.class, new Intent());
        View root = a.getWindow().getDecorView();
        // The first page lists who sent gifts; page 1 of the pager lists the gifts by name.
        assertTrue(idleUntil(() -> byText(root, "Fan") != null));
        ((androidx.viewpager.widget.ViewPager) root.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(idleUntil(() -> byText(root, "Rose") != null));
    }

    @Test
    public void inviteCodeIsShownAndCopied() {
        Db.User me = login();
        InviteFriendActivity a = start(InviteFriendActivity.class, new Intent());
        // The code is read from my server profile; copying must put exactly that text on the
        // clipboard.
        String code = me.profile.get("inviteCode").getAsString();
        assertEquals(code, ((TextView) a.findViewById(R.id.tv_invite_code)).getText().toString());
        tapText(a.getWindow().getDecorView(), a.getString(R.string.copy));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void otherProfileLocksPostsUntilIAmVip() {
        Db.User me = login();
        Db.User other = newAccount("5553997", "x", "Stranger");
        SquareRoutes.of(server).newPost(other.id, "stranger's post", 0);
        PersonInfo info = new com.google.gson.Gson().fromJson(other.profile, PersonInfo.class);
        UserHomeActivity a = start(UserHomeActivity.class, new Intent().putExtra("PersonInfo", info));
        View root = a.getWindow().getDecorView();
        assertTrue(idleUntil(() -> byText(root, "Stranger") != null));
        // An extra second lets the posts request answer, so their absence means locked rather than
        // not yet loaded.
        idle(1000);
        assertNull(byText(root, "stranger's post"));
        root.findViewById(R.id.v_unlock).performClick();
        idle(300);
        SubscribeDialog d = (SubscribeDialog) ShadowDialog.getLatestDialog();
        // The subscribe button is polled until enabled before it is tapped.
        assertTrue(idleUntil(() -> d.findViewById(R.id.tv_subscribe).isEnabled()));
        d.findViewById(R.id.tv_subscribe).performClick(); // the store has no purchase
        // With no purchase available the tap must end in the pay failed toast, the dialog still
        // showing and the cached user still not VIP.
        assertTrue(idleUntil(() -> a.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(d.isShowing() && !UserManager.getCurrentUser().isVip());
        // Registers a purchase of vip_30 for this user with the billing client, so the second tap
        // succeeds.
        BillingClient.setTestPurchase("vip_30", "vip-" + me.id);
        d.findViewById(R.id.tv_subscribe).performClick();
        assertTrue(idleUntil(() -> byText(root, "stranger's post") != null));
        // Becoming VIP unlocks the stranger's posts and marks both the server profile and the
        // cached user as VIP.
        assertTrue(me.profile.get("vip").getAsBoolean() && UserManager.getCurrentUser().isVip());
        root.findViewById(R.id.container_chat).performClick();
        // Tapping the chat container sends a chat request, and its label changes to the request
        // sent text.
        assertTrue(idleUntil(() -> a.getString(R.string.request_sent).equals(((TextView) root.findViewById(R.id.tv_chat)).getText().toString())));
        // my VIP tag on the mine tab shows the benefits
        View vipTag = start(MainActivity.class, new Intent().putExtra("MainTabPosition", 4)).findViewById(R.id.iv_tag_vip);
        assertTrue(idleUntil(vipTag::isShown));
        vipTag.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BenefitDialog);
        // the VIP lasts its 30 days
        assertTrue(Math.abs(me.vipUntil - System.currentTimeMillis() - 30L * 24 * 3600 * 1000) < 60_000);
        // The expiry is moved into the past, and refreshing the user info must hide the VIP tag
        // and clear the cached VIP flag.
        me.vipUntil = System.currentTimeMillis() - 1; // the 30 days have gone by
        UserManager.refreshUserInfo();
        assertTrue(idleUntil(() -> !vipTag.isShown() && !UserManager.getCurrentUser().isVip()));
        signIn(other.phone, "x");
        // The stranger, signed in, must find my nick in the chat request list.
        View requests = start(ChatRequestActivity.class, new Intent()).getWindow().getDecorView();
        assertTrue(idleUntil(() -> byText(requests, me.profile.get("nick").getAsString()) != null));
    }

    @Test
    public void myProfileWithoutPostsSaysSo() {
        Db.User me = login();
        // My own server profile turned into the app's PersonInfo, so the home screen is mine and
        // the empty text is the one for my own posts.
        PersonInfo info = new com.google.gson.Gson().fromJson(me.profile, PersonInfo.class);
        UserHomeActivity a = start(UserHomeActivity.class, new Intent().putExtra("PersonInfo", info));
        View root = a.getWindow().getDecorView();
        assertTrue(idleUntil(() -> byText(root, a.getString(R.string.you_article_list_empty_tips)) != null));
    }

    @Test
    public void myPostsAreListedAndDeleted() {
        Db.User me = login();
        SquareRoutes.Post post = SquareRoutes.of(server).newPost(me.id, "my sunset", 0);
        MainActivity a = start(MainActivity.class, new Intent().putExtra("MainTabPosition", 4));
        View root = a.getWindow().getDecorView();
        assertTrue(idleUntil(() -> byText(root, "my sunset") != null));
        View row = byText(root, "my sunset");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The row's action button opens a sheet with delete post, which then asks for confirmation
        // with determine.
        row.findViewById(R.id.action).performClick();
        idle(300);
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.delete_post)).performClick();
        idle(300);
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.determine)).performClick();
        // The post is gone from the server first, and its row from the tab after.
        assertTrue(idleUntil(() -> !SquareRoutes.of(server).posts.containsKey(post.id())));
        assertTrue(idleUntil(() -> byText(root, "my sunset") == null));
    }

    /** The list row (a RecyclerView child) that shows this text. */
    static View row(View root, String text) {
        // Climbs parent by parent until the parent is a RecyclerView; when no view shows the text,
        // the walk fails on null.
        View row = byText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    @Test
    public void myLikeIsListedInMyInteractionsAndDeleted() {
        Db.User me = login();
        Db.User author = newAccount("5553996", "x", "Poster");
        SquareRoutes.of(server).newPost(author.id, "poster's sunset", 0);
        MainActivity a = start(MainActivity.class, new Intent().putExtra("MainTabPosition", 0));
        View root = a.getWindow().getDecorView();
        assertTrue(idleUntil(() -> byText(root, "poster's sunset") != null));
        // Liking from the square tab gives the author a notification whose content is my nick
        // followed by liked your post.
        row(root, "poster's sunset").findViewById(R.id.like).performClick();
        idle(500);
        assertEquals(me.profile.get("nick").getAsString() + " liked your post", SquareRoutes.of(server).notifies.get(author.id).get(0).getAsJsonObject("notify").get("content").getAsString());
        ((android.view.ViewGroup) a.findViewById(R.id.main_tab_bar)).getChildAt(5).performClick();
        idle(300);
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixrivex.android.module.my.fragment.MyFragment) ((androidx.viewpager.widget.ViewPager) f.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        }
        assertTrue(idleUntil(() -> byText(root, "liked this post") != null));
        row(root, "liked this post").findViewById(R.id.action).performClick();
        idle(300);
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.delete_interaction)).performClick();
        idle(300);
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.determine)).performClick();
        assertTrue(idleUntil(() -> byText(root, "liked this post") == null));
        // After the delete, both the row and my interaction list on the server are empty.
        assertTrue(MineRoutes.of(server).interactions.get(me.id).isEmpty());
    }

    @Test
    public void myInteractionsShowEachKindInItsOwnRow() {
        Db.User me = login();
        Db.User author = newAccount("5553995", "x", "Singer");
        com.google.gson.JsonArray voice = new com.google.gson.JsonArray();
        // One voice file URL on the test server, shared by the song post and the card.
        voice.add(server.baseUrl() + "/files/v.mp3");
        SquareRoutes.Post text = SquareRoutes.of(server).newPost(author.id, "plain words", 0), song = SquareRoutes.of(server).newPost(author.id, "a song", 0);
        song.article.add("voice", voice);
        JsonObject card = new JsonObject();
        card.addProperty("id", 77);
        card.add("voice", voice);
        // Three interactions of mine with the author's content: a text post, a post with voice,
        // and a card with id 77 and voice.
        MineRoutes.of(server).interact(me.id, "liked the words", null, text.article, null, author.profile);
        MineRoutes.of(server).interact(me.id, "liked the song", null, song.article, null, author.profile);
        MineRoutes.of(server).interact(me.id, "liked the card", null, null, card, author.profile);
        MainActivity a = start(MainActivity.class, new Intent().putExtra("MainTabPosition", 4));
        View root = a.getWindow().getDecorView();
        assertTrue(idleUntil(() -> find(root, a.getString(R.string.interaction)) != null));
        find(root, a.getString(R.string.interaction)).performClick();
        assertTrue(idleUntil(() -> byText(root, "liked the card") != null));
        // The card row uses InvitationAudioView and the voice post's row PublishAudioView, as the
        // two kinds differ.
        assertTrue(row(root, "liked the card").findViewById(R.id.audio_view) instanceof com.ixrivex.android.module.match.view.InvitationAudioView);
        assertTrue(row(root, "liked the song").findViewById(R.id.audio_view) instanceof com.ixrivex.android.module.publish.view.PublishAudioView);
        ((RecyclerView) row(root, "liked the card").getParent()).scrollToPosition(2);
        assertTrue(idleUntil(() -> byText(root, "liked the words") != null));
        View words = row(root, "liked the words");
        // The text-only row must show none of these placeholder texts and no image.
        for (String placeholder : new String[]{"Desc", "Text", "Time", "Count"}) assertNull(placeholder, find(words, placeholder));
        assertFalse(words.findViewById(R.id.iv_img).isShown());
    }
}
