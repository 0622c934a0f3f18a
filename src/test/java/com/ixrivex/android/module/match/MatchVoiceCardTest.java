/*
 * Exercises voice cards from a viewer's side under Robolectric, with accounts and invitations
 * written straight into the test server's maps. card() stores an invitation with status and
 * managerStatus 1 and registers a 3000 ms clip for its URL with ShadowMediaPlayer. openById() lets
 * a MyVoiceCardActivity host start VoiceCardListActivity by id and builds the intent it captured.
 * as() posts forms with a session cookie directly to the server, to put a user in a call or to
 * follow someone. tap() and sleep() are also used by MatchPublishTest. Tests assert on server
 * counters, the complaints list, started intents, toasts and the pager adapter.
 */
package com.ixrivex.android.module.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import androidx.viewpager.widget.ViewPager;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.module.match.adapter.voicecard.VoiceCardPagerAdapter;
import com.ixrivex.android.module.chat.activity.ChatActivity;
import com.ixrivex.android.module.match.activity.MyVoiceCardActivity;
import com.ixrivex.android.module.match.activity.VoiceCardListActivity;
import com.ixrivex.android.module.match.fragment.VoiceCardListFragment;
import com.ixrivex.awoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.media.player.StreamPlayer;
import app.talk.source.InvitationSource;
import server.Db;
import server.StubServer;

/** Voice cards from the viewer's side: the match pager, the detail pager, likes, flash chat, playing and reporting. */
public class MatchVoiceCardTest extends AppTestBase {

    /** An active, reviewed voice card of the owner's on the stand-in server, with a playable clip. */
    static long card(Db.User owner, String text) {
        // newId returns a string; parsed to a long, it serves as both the map key and the JSON id,
        // so lookups by either agree.
        long id = Long.parseLong(server.db.newId(""));
        JsonObject inv = new JsonObject();
        inv.addProperty("id", id);
        inv.addProperty("uid", owner.id);
        inv.addProperty("text", text);
        // The stored bytes are never decoded. Playback is driven by the ShadowMediaPlayer entry
        // below, keyed by the same URL.
        String url = server.baseUrl() + "/files/" + server.db.storeFile(new byte[64], "audio/mpeg");
        // MediaInfo takes a duration of 3000 ms and a preparation delay of 0, so prepare completes
        // at once and the clip can report playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        JsonArray voice = new JsonArray();
        voice.add(url);
        inv.add("voice", voice);
        // Both fields carry the URL: the playback test reads voiceurl, and the publish and edit
        // tests read the voice array.
        inv.addProperty("voiceurl", url);
        inv.addProperty("status", 1);
        inv.addProperty("managerStatus", 1);
        inv.addProperty("timestamp", "2026-12-01 10:00:00.0");
        inv.addProperty("praiseNum", 0);
        inv.addProperty("readNum", 0);
        server.db.invitations.put(id, inv);
        return id;
    }

    /** Opens the detail pager by invitation id over a host screen, as UserInteractionFragment does. */
    static VoiceCardListActivity openById(long id) {
        // Each open moves the shadowed clock on a minute first, so two opens in one test happen at
        // different times.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        Activity host = Robolectric.buildActivity(MyVoiceCardActivity.class).setup().get();
        // startById only records the intent on the host's shadow. Popping it and building the
        // detail screen from it means the real extras reach VoiceCardListActivity.
        VoiceCardListActivity.startById(host, id);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(VoiceCardListActivity.class, intent).setup().get();
    }

    /** A tap, then the main looper runs so the click debouncer takes clicks again, as it does between a user's taps. */
    static void tap(View view) {
        view.performClick();
        idle(100);
    }

    /**
     * Lets loops and lambdas sleep without a checked exception; an interrupt is rethrown as
     * IllegalStateException.
     */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads praiseNum from the server's stored JSON, so like assertions check what was persisted
     * rather than what the screen shows.
     */
    static int likes(long id) {
        return server.db.invitations.get(id).get("praiseNum").getAsInt();
    }

    /**
     * Three cards are seeded: the other user's active card, the viewer's own card and another card
     * of the other user set to status 4. Only the first may appear in the adapter's list.
     */
    @Test
    public void matchPagerShowsOthersActiveCardsButNotOwnOrInactive() {
        Db.User me = newAccount("5551011", "pw", "Dee");
        Db.User other = newAccount("5551012", "pw", "Eve");
        card(other, "Eve says hi");
        card(me, "my own card");
        server.db.invitations.get(card(other, "old card")).addProperty("status", 4);
        signIn("5551011", "pw");

        MyVoiceCardActivity host = Robolectric.buildActivity(MyVoiceCardActivity.class).setup().get();
        VoiceCardListFragment fragment = new VoiceCardListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(500);
        sleep(3000); // the first page is held 3 s for the matching animation
        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        // Polls until the adapter is attached and a tv_text has been inflated, since the adapter
        // list alone does not mean a page was drawn.
        assertTrue(idleUntil(() -> pager.getAdapter() != null && fragment.getView().findViewById(R.id.tv_text) != null));
        List<String> shown = new ArrayList<>();
        for (InvitationDetail d : ((VoiceCardPagerAdapter) pager.getAdapter()).getInvitations()) shown.add(d.getInvitation().getText());
        assertTrue(shown.contains("Eve says hi"));
        assertFalse(shown.contains("my own card") || shown.contains("old card"));
    }

    /**
     * A first like raises the stored count to 1, and a second tap after the guard lowers it to 0.
     * On a card of the signed-in user, the like button is never shown.
     */
    @Test
    public void detailPagerLikeThenUnlikeIsStoredOnServerAndOwnCardOffersNoLike() {
        long id = card(newAccount("5551001", "pw", "Bea"), "hello from Bea");
        long own = card(newAccount("5551002", "pw", "Cal"), "hello from Cal");
        signIn("5551002", "pw");

        VoiceCardListActivity detail = openById(id);
        View like = detail.findViewById(R.id.btn_like);
        // The like button starts hidden and becomes visible only after the card's data has loaded.
        assertTrue(idleUntil(() -> like.getVisibility() == View.VISIBLE));
        tap(like);
        assertTrue(idleUntil(() -> likes(id) == 1));
        idle(300);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the user taps again after the like button's 800 ms guard
        tap(like);
        assertTrue(idleUntil(() -> likes(id) == 0));

        VoiceCardListActivity mine = openById(own);
        assertTrue(idleUntil(() -> byText(mine.getWindow().getDecorView(), "hello from Cal") != null));
        idle(1000); // the like status that another's card asks for has come
        assertFalse(mine.findViewById(R.id.btn_like).isShown());
    }

    /**
     * Tapping the "Flash chat" label opens ChatActivity with the card owner's id as TargetId and
     * an InvitationSource as UnSendSource.
     */
    @Test
    public void flashChatOpensChatWithCardOwnerAndInvitationSource() {
        Db.User owner = newAccount("5551021", "pw", "Fay");
        long id = card(owner, "talk to me");
        newAccount("5551022", "pw", "Gus");
        signIn("5551022", "pw");

        VoiceCardListActivity detail = openById(id);
        assertTrue(idleUntil(() -> detail.findViewById(R.id.tv_text) != null));
        tapText(detail.getWindow().getDecorView(), "Flash chat");
        Intent chat = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.id, chat.getStringExtra("TargetId"));
        assertTrue(chat.getSerializableExtra("UnSendSource") instanceof InvitationSource);
    }

    /** The user's own phone calls the stand-in server with a session of theirs. */
    static JsonObject as(Db.User user, String path, String form) throws Exception {
        // Registers session "s-" plus the user id, so the cookie below authenticates; for id 7 the
        // cookie is SESSION=s-7.
        server.db.sessions.put("s-" + user.id, user.id);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + StubServer.PREFIX + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Cookie", "SESSION=s-" + user.id);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The whole response body is read and parsed as one JSON object. HttpURLConnection's
        // getInputStream throws on an error status, so a rejected call fails the test here.
        return com.google.gson.JsonParser.parseString(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void cardOfAUserInACallIsBusyAndAFriendsCardSaysFriend() throws Exception {
        Db.User owner = newAccount("5551041", "pw", "Jo"), caller = newAccount("5551042", "pw", "Kai"), me = newAccount("5551043", "pw", "Lu");
        long id = card(owner, "busy now");
        // The send call returns the call's sessionId under data, and the receive call needs it to
        // accept.
        String call = as(caller, "v1/voiceCall/send", "receiveAlias=" + owner.id).getAsJsonObject("data").get("sessionId").getAsString();
        as(owner, "v1/voiceCall/receive", "sessionId=" + call);
        as(owner, "v1/behavior/person/interest", "id=" + me.id);
        as(me, "v1/behavior/person/interest", "id=" + owner.id);
        signIn("5551043", "pw");

        VoiceCardListActivity detail = openById(id);
        assertTrue(idleUntil(() -> detail.findViewById(R.id.tv_text) != null));
        // Compares the resource id the shown drawable was created from, which the shadow records,
        // with the busy icon.
        assertEquals(R.drawable.ic_voice_call_busy, Shadows.shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_start_flash_chat)).getDrawable()).getCreatedFromResId());
        tapText(detail.getWindow().getDecorView(), "Flash chat");
        assertEquals(detail.getString(R.string.user_is_busy), ShadowToast.getTextOfLatestToast());
        // While the owner is busy, tapping flash chat shows a toast and starts no activity.
        assertEquals(null, Shadows.shadowOf(detail).getNextStartedActivity());
        InvitationDetail shown = ((VoiceCardPagerAdapter) ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter()).getInvitations().get(0);
        assertTrue(shown.getBuinfo().isFriend());
    }

    /**
     * The clip plays without a tap once the screen opens. A tap on the audio area stops it. A
     * complaint reaches the server only after the dialog's positive button.
     */
    @Test
    public void cardPlaysItsClipAndReportReachesServerAfterConfirm() {
        long id = card(newAccount("5551031", "pw", "Hal"), "listen");
        newAccount("5551032", "pw", "Ivy");
        signIn("5551032", "pw");
        String url = server.db.invitations.get(id).get("voiceurl").getAsString();

        VoiceCardListActivity detail = openById(id);
        assertTrue(idleUntil(() -> StreamPlayer.getBasePlayer().isPlayingUrl(url)));
        tap(detail.findViewById(R.id.audio_container));
        assertFalse(StreamPlayer.getBasePlayer().isPlayingUrl(url));

        tap(detail.findViewById(R.id.tv_complaint));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The first tap only opens the confirmation, so the id must not yet be in the complaints
        // list.
        assertFalse(server.db.complaints.contains(String.valueOf(id)));
        tap(confirm.findViewById(R.id.btn_positive));
        assertTrue(idleUntil(() -> server.db.complaints.contains(String.valueOf(id))));
        assertTrue(idleUntil(() -> detail.getString(R.string.complaint_success_tips).equals(ShadowToast.getTextOfLatestToast())));
    }
}
