/*
 * Drives the heart-sound publish screen under Robolectric and checks what lands in the test
 * server's invitations map. Each test creates and signs in an account, builds
 * PublishHeartSoundActivity, fills the text and price fields and taps publish. record() sets up a
 * microphone tone through AudioHost and presses the record button twice, and spin() keeps the main
 * looper running while the recorder's capture thread works. Assertions then read server.db for the
 * stored text, gold price, voice file and status. The recording tests call AudioHost.setUp()
 * before building the activity, and the editing test seeds its card with card() from
 * MatchVoiceCardTest.
 */
package com.ixrivex.android.module.match;

import static com.ixrivex.android.module.match.MatchVoiceCardTest.card;
import static com.ixrivex.android.module.match.MatchVoiceCardTest.sleep;
import static com.ixrivex.android.module.match.MatchVoiceCardTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.module.match.activity.MyVoiceCardActivity;
import com.ixrivex.android.module.publish.AudioHost;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.awoo.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.util2.GsonUtils2;
import server.Db;

/** Publishing and editing a heart-sound invitation. */
public class MatchPublishTest extends AppTestBase {

    /** Runs the main looper often while the recorder's capture thread works; false if the condition never held. */
    static boolean spin(java.util.function.BooleanSupplier done) {
        // The deadline uses the wall clock, not the shadowed one, because the capture thread runs
        // in real time. Each round sleeps 2 ms so that thread can progress, then idles the looper
        // so its posted callbacks run before the condition is read.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; sleep(2)) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
        }
        // Returning false instead of throwing lets each caller wrap spin() in assertTrue.
        return false;
    }

    /** Records a take of the microphone's tone this long with the record button, start and stop, until the card shows. */
    static void record(PublishHeartSoundActivity activity, int seconds) {
        // The microphone input is configured before the first tap, so the take that the tap starts
        // records this tone.
        AudioHost.mic(seconds, 8000, seconds);
        tap(activity.findViewById(R.id.btn_audio_record));
        // Waits until the chronometer text equals the take length exactly, e.g. "6s" for seconds =
        // 6, so the stop tap comes after a full take.
        assertTrue(spin(() -> (seconds + "s").contentEquals(((TextView) activity.findViewById(R.id.chronometer)).getText())));
        idle(600);
        tap(activity.findViewById(R.id.btn_audio_record));
        // The second tap stops the take. The card is treated as ready only once content_view is
        // both fully opaque and shown.
        assertTrue(spin(() -> activity.findViewById(R.id.content_view).getAlpha() == 1f && activity.findViewById(R.id.content_view).isShown()));
    }

    /**
     * Publishing without a take sends nothing. After a 6 s take, the server holds the text, a
     * price of 12 and an MP3 of about 6 s. Because the intent carries JumpToMyInvitation,
     * confirming the dialog opens MyVoiceCardActivity and finishes this screen.
     */
    @Test
    @Config(shadows = AudioHost.Retriever.class)
    public void newInvitationNeedsATakeThenPublishesItsVoiceAndOpensMyInvitations() throws Exception {
        Db.User me = newAccount("5556011", "pw", "Uma");
        signIn("5556011", "pw");
        AudioHost.setUp();
        PublishHeartSoundActivity activity = Robolectric.buildActivity(PublishHeartSoundActivity.class,
                new Intent().putExtra("JumpToMyInvitation", true)).setup().get();
        idle(300);
        ((TextView) activity.findViewById(R.id.publish_text)).setText("hear me");
        ((TextView) activity.findViewById(R.id.et_price)).setText("12");
        tap(activity.findViewById(R.id.btn_publish)); // no take yet: nothing is sent
        idle(500);
        // The lookup is a Supplier, so each call reads the map afresh and finds the first
        // invitation whose uid is this account's id.
        java.util.function.Supplier<java.util.Optional<com.google.gson.JsonObject>> mine = () -> server.db.invitations.values().stream()
                .filter(i -> me.id.equals(i.get("uid").getAsString())).findFirst();
        // Shows that the earlier publish tap sent no request.
        assertFalse(mine.get().isPresent());

        record(activity, 6);
        tap(activity.findViewById(R.id.btn_publish));
        assertTrue(idleUntil(() -> mine.get().isPresent()));
        com.google.gson.JsonObject inv = mine.get().get();
        assertEquals("hear me", inv.get("text").getAsString());
        assertEquals(12, inv.get("goldPrice").getAsInt());
        // The file key is the last path segment of the first voice URL; "…/files/abc" gives "abc",
        // which indexes server.db.files.
        String url = inv.getAsJsonArray("voice").get(0).getAsString();
        File mp3 = File.createTempFile("invitation", ".mp3");
        // The uploaded bytes go to a temp file because mp3Seconds reads a path. The length must
        // come within 0.15 s of the 6 s take.
        Files.write(mp3.toPath(), server.db.files.get(url.substring(url.lastIndexOf('/') + 1)).data);
        assertEquals(6.0, AudioHost.mp3Seconds(mp3.getPath()), 0.15);

        // A MaterialDialog follows a successful publish, and its positive button triggers the
        // jump.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(200);
        // getNextStartedActivity pops the intent the dialog's action started, so only that intent
        // is checked.
        assertEquals(MyVoiceCardActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** One active card: with a card already out, publishing asks first, and the new card replaces it. */
    @Test
    @Config(shadows = AudioHost.Retriever.class)
    public void newInvitationAsksBeforeReplacingTheActiveOne() {
        Db.User me = newAccount("5556021", "pw", "Val");
        long old = card(me, "old card");
        signIn("5556021", "pw");
        AudioHost.setUp();
        PublishHeartSoundActivity activity = Robolectric.buildActivity(PublishHeartSoundActivity.class).setup().get();
        idle(300);
        ((TextView) activity.findViewById(R.id.publish_text)).setText("new card");
        ((TextView) activity.findViewById(R.id.et_price)).setText("10");
        record(activity, 6);
        tap(activity.findViewById(R.id.btn_publish));
        // The dialog is read right after the tap, before any further idling, so it is the replace
        // prompt and not a later one.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && byText(ask.getWindow().getDecorView(), activity.getString(R.string.has_active_invite_card_replace_tips)) != null);
        // While the prompt is open, the account still has exactly one invitation, the old card.
        // The request waits for confirmation.
        assertEquals(1, server.db.invitations.values().stream().filter(i -> me.id.equals(i.get("uid").getAsString())).count());
        tap(ask.findViewById(R.id.btn_positive));
        assertTrue(idleUntil(() -> server.db.invitations.values().stream()
                .anyMatch(i -> "new card".equals(i.get("text").getAsString()) && i.get("status").getAsInt() == 1)));
        // Once the new card is active with status 1, the old card's stored status must have become
        // 4.
        assertEquals(4, server.db.invitations.get(old).get("status").getAsInt());
    }

    /**
     * Editing passes the stored invitation, converted with the app's Gson into InvitationInfo, as
     * an intent extra. Publishing then updates that same id in place without recording a new take.
     */
    @Test
    public void editingKeepsVoiceAndStoresNewTextAndPrice() {
        Db.User me = newAccount("5556001", "pw", "Zed");
        long id = card(me, "before");
        signIn("5556001", "pw");
        // As openById does, the shadowed clock moves on a minute before the screen is built.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        InvitationInfo info = GsonUtils2.getGson().fromJson(server.db.invitations.get(id), InvitationInfo.class);
        Intent intent = new Intent().putExtra("InvitationInfo", info);
        PublishHeartSoundActivity activity = Robolectric.buildActivity(PublishHeartSoundActivity.class, intent).setup().get();
        idle(300);

        ((TextView) activity.findViewById(R.id.publish_text)).setText("after");
        ((TextView) activity.findViewById(R.id.et_price)).setText("15");
        tap(activity.findViewById(R.id.btn_publish));
        assertTrue(idleUntil(() -> "after".equals(server.db.invitations.get(id).get("text").getAsString())));
        assertEquals(15, server.db.invitations.get(id).get("goldPrice").getAsInt());
        // No take was recorded, so the single voice entry is the card's original clip.
        assertEquals(1, server.db.invitations.get(id).getAsJsonArray("voice").size());
    }
}
