package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.im.message.call.CallAcceptMessage;
import com.ixrivex.android.im.message.call.CallEndMessage;
import com.ixrivex.android.im.message.call.CallInviteMessage;
import com.ixrivex.android.im.message.call.CallResultMessage;
import com.ixrivex.android.module.chat.activity.CallNewActivity;
import com.ixrivex.android.module.chat.ChatTest;
import com.ixrivex.android.module.chat.activity.ChatActivity;
import com.ixrivex.android.module.chat.dialog.GiftShowDialog;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.awoo.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;
import com.ixrivex.android.im.message.call.CallImageMessage;
import com.ixrivex.android.im.message.gift.GiftMessage;
import com.ixrivex.android.module.call.activity.SharedPhotoActivity;
import com.ixrivex.android.module.call.dialog.CallSummaryDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowSystemClock;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.ixrivex.android.module.call.manager.PlayListManager;
import app.session.AppPrefs;
import app.session.TalkSessionManager;
import app.session.UserManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import server.CallRoutes;
import server.ChatRoutes;
import server.Db;
import server.MineRoutes;

/** Paid voice calls between the signed-in user and a peer whose own IM client stands for the other phone. */
public class CallTest extends AppTestBase {
    private static int phones = 5552000;
    private Db.User me, peer;
    private RongIMClient peerClient;
    private final List<Message> peerGot = new CopyOnWriteArrayList<>();

    /** A just signed in, with gold on the server that the app knows without a visit to Me, and a chat with B (price a minute 20), whose client is connected. */
    private MainActivity twoUsers(int gold) {
        String phone = String.valueOf(++phones);
        me = newAccount(phone, "pw", "Ada" + phone);
        peer = newAccount(String.valueOf(++phones), "pw", "Bea" + phone);
        peer.profile.addProperty("voiceCallGold", 20);
        peer.imToken = "im-" + peer.id;
        server.db.imTokens.put(peer.imToken, peer.id);
        MineRoutes.of(server).wallet(me.id).gold = gold;
        ChatRoutes.talk(me.id, peer.id);
        signIn(phone, "pw");
        AppPrefs.putDailyBool(AppPrefs.getUserPrefs(), AppPrefs.DailyLoginKeys.DAILY_LOGIN, true); // checked in today: the gold stays as given
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        peerClient = RongIMClient.newClient();
        peerClient.setReceiveListener((m, left) -> peerGot.add(m));
        peerClient.connectClient(peer.imToken, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("MainTabPosition", 3)).setup().get();
        assertTrue(idleUntil(() -> peerClient.getCurrentConnectionStatus() == ConnectionStatus.CONNECTED
                && RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED
                && TalkSessionManager.getInstance().getPrivateTalk(peer.id) != null && UserManager.getGoldNum() == gold));
        return main;
    }

    /** Rx timers (the call's ticker, timeouts, the screen's countdown) run on a clock the test moves. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void testClock() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void hangUpLeftOver() throws ReflectiveOperationException {
        CallManager.getInstance().refresh();
        idle(100);
        // the call screens of this test are gone with its process: so are their listeners
        java.lang.reflect.Field listeners = CallManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(CallManager.getInstance())).clear();
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private void advance(int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle(300);
    }

    private void click(Activity a, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        idle(200);
    }

    /** Taps the shown word on the screen, a second after the last tap. */
    private void tap(Activity a, String word) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tapText(a.getWindow().getDecorView(), word);
        idle(200);
    }

    /** The peer's phone calls the server with the peer's session. */
    private JsonObject peerCalls(String method, String path, String form) throws Exception {
        return callAs(peer, method, path, form);
    }

    private <T extends MessageContent> T peerGets(Class<T> type, java.util.function.Predicate<T> which) {
        Object[] got = new Object[1];
        assertTrue(type.getSimpleName() + " not received", idleUntil(() -> {
            for (Message m : peerGot) if (type.isInstance(m.getContent()) && which.test(type.cast(m.getContent()))) got[0] = m.getContent();
            return got[0] != null;
        }));
        return type.cast(got[0]);
    }

    private void peerSends(MessageContent content) {
        peerClient.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, content), null, null, null);
    }

    private <T extends MessageContent> T peerGets(Class<T> type) {
        return peerGets(type, m -> true);
    }

    /** The peer's phone joins the call's voice channel through the voice stand-in, as its engine would. */
    private void peerJoinsChannel() throws Exception {
        peerCalls("POST", "rtc/join", "channel=" + CallManager.getInstance().getCallId() + "&account=" + peer.id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A places a call from the chat screen; the call screen waits for B, who got the invite. */
    private CallNewActivity placeCall(MainActivity main) {
        ChatTest.tapTalkRow(main, peer.id);
        ChatActivity chat = next(ChatActivity.class);
        click(chat, R.id.iv_voice_call);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.determine)); // the price is confirmed
        CallNewActivity call = next(CallNewActivity.class);
        advance(3); // the screen counts down before it dials
        peerGets(CallInviteMessage.class);
        return call;
    }

    /** B answers on the server and over IM, and B's phone joins the voice channel. */
    private CallRoutes.Session peerAnswers() throws Exception {
        CallInviteMessage invite = peerGets(CallInviteMessage.class);
        peerCalls("POST", "v1/voiceCall/receive", "sessionId=" + invite.getCallId());
        CallAcceptMessage accept = new CallAcceptMessage();
        accept.setCallId(invite.getCallId());
        accept.setCreatorId(invite.getCreatorId());
        peerSends(accept);
        assertTrue(idleUntil(() -> CallManager.getInstance().getCallState() == 4));
        peerJoinsChannel();
        assertTrue(idleUntil(() -> CallManager.getInstance().isConnected()));
        advance(0);
        return CallRoutes.of(server).sessions.get(invite.getCallId());
    }

    /** B calls A: the session on the server, then the invite over IM. */
    private String peerInvites() throws Exception {
        String callId = peerCalls("POST", "v1/voiceCall/send", "receiveAlias=" + me.id + "&originType=9&originTypeId=0")
                .getAsJsonObject("data").get("sessionId").getAsString();
        peerSends(invite(callId));
        return callId;
    }

    private CallInviteMessage invite(String callId) {
        CallInviteMessage invite = new CallInviteMessage();
        invite.setCallId(callId);
        invite.setCreatorId(peer.id);
        invite.setVoiceCallGold(10);
        return invite;
    }

    // A call from the chat opens the session on the server, invites B over IM and rings; B answers and the call is on
    @Test
    public void callPlacedInvitesPeerAndConnectsWhenAnswered() throws Exception {
        CallNewActivity call = placeCall(twoUsers(100));
        CallInviteMessage invite = peerGets(CallInviteMessage.class);
        assertEquals(me.id, CallRoutes.of(server).sessions.get(invite.getCallId()).caller);
        assertEquals(20, invite.getVoiceCallGold());
        assertEquals(call.getString(R.string.wait_for_answer_phone), text(call, R.id.tv_subtitle));
        assertFalse(call.findViewById(R.id.tv_photo_unread_count).isShown() || call.findViewById(R.id.tv_start_countdown).isShown()); // ringing: no badge, no countdown
        peerAnswers();
        assertTrue(call.findViewById(R.id.tv_mute).isShown());
        assertTrue(idleUntil(() -> "80".equals(text(call, R.id.tv_gold_num)))); // the first minute is paid at once
    }

    // B's invite rings on A's phone; A answers: the server's session is accepted, B hears of it, A joins the channel
    @Test
    public void incomingCallAnsweredAcceptsAndJoins() throws Exception {
        twoUsers(0);
        String callId = peerInvites();
        CallNewActivity call = next(CallNewActivity.class);
        assertEquals(call.getString(R.string.invite_audio_call), text(call, R.id.tv_subtitle));
        tap(call, "Connect");
        peerGets(CallAcceptMessage.class);
        assertEquals(CallRoutes.ACCEPTED, CallRoutes.of(server).sessions.get(callId).state);
        assertEquals(4, CallManager.getInstance().getCallState());
        assertEquals(call.getString(R.string.connecting), text(call, R.id.tv_subtitle));
    }

    // A second invite while ringing is answered busy; declining ends the session and tells B
    @Test
    public void secondInviteIsBusyAndDeclineEndsCall() throws Exception {
        twoUsers(0);
        String callId = peerInvites();
        CallNewActivity call = next(CallNewActivity.class);
        peerSends(invite("other-call"));
        assertEquals(4, peerGets(CallEndMessage.class, m -> m.getCallId().equals("other-call")).getEndType());
        assertEquals(callId, CallManager.getInstance().getCallId());
        tap(call, "Cancel");
        assertEquals(1, peerGets(CallEndMessage.class, m -> m.getCallId().equals(callId)).getEndType());
        assertEquals(CallRoutes.ENDED, CallRoutes.of(server).sessions.get(callId).state);
        assertTrue(idleUntil(call::isFinishing));
    }

    /** What the call records in A's chat with B read, newest first, once the history is back. */
    private List<String> callRecords() {
        List<String> record = new CopyOnWriteArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, peer.id, -1, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override public void onSuccess(List<Message> list) {
                for (Message m : list) if (m.getContent() instanceof CallResultMessage) record.add(((CallResultMessage) m.getContent()).getDesc());
            }
            @Override public void onError(RongIMClient.ErrorCode e) {}
        });
        return record;
    }

    // B, already in a call, answers the invite busy: A's ringing call ends and A's chat records B was busy
    @Test
    public void busyPeerEndsRingingCall() {
        CallNewActivity call = placeCall(twoUsers(100));
        CallEndMessage busy = new CallEndMessage(4);
        busy.setCallId(CallManager.getInstance().getCallId());
        busy.setCreatorId(me.id);
        peerSends(busy);
        assertTrue(idleUntil(call::isFinishing));
        assertEquals(0, CallManager.getInstance().getCallState());
        List<String> record = callRecords();
        assertTrue(idleUntil(() -> record.contains(call.getString(R.string.other_party_is_busy))));
        ChatActivity chat = (ChatActivity) com.blankj.utilcode.util.ActivityUtils.getActivityList().stream().filter(a -> a instanceof ChatActivity).findFirst().get();
        java.util.function.Supplier<String> rows = () -> ((com.ixrivex.android.module.chat.adapter.MessageListAdapter) ((androidx.recyclerview.widget.RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter())
                .getData().stream().map(r -> String.valueOf(r.getType())).collect(java.util.stream.Collectors.joining(","));
        assertTrue(rows.get(), idleUntil(() -> "23".equals(rows.get()))); // the record alone, on the caller's side: the invite is no row
    }

    // An invite B never answers ends after 60 s as "no answer", on the server too
    @Test
    public void unansweredCallTimesOut() {
        placeCall(twoUsers(100));
        String callId = CallManager.getInstance().getCallId();
        advance(59);
        assertEquals(2, CallManager.getInstance().getCallState());
        advance(1);
        assertEquals(2, peerGets(CallEndMessage.class, m -> m.getCallId().equals(callId)).getEndType());
        assertEquals(CallRoutes.ENDED, CallRoutes.of(server).sessions.get(callId).state);
        assertEquals(0, CallManager.getInstance().getCallState());
    }

    // Mute and speaker reach the voice engine; hanging up ends the call for B and on the server, which bills it
    @Test
    public void inCallMuteSpeakerAndHangUp() throws Exception {
        CallNewActivity call = placeCall(twoUsers(100));
        CallRoutes.Session session = peerAnswers();
        tap(call, call.getString(R.string.mute));
        assertTrue(CallManager.getInstance().isMuted() && call.findViewById(R.id.tv_mute).isSelected());
        tap(call, "Speakerphone");
        assertTrue(CallManager.getInstance().getRtcEngine().isSpeakerphoneEnabled());
        session.acceptedAt -= 70_000; // the server's clock moves on with the phone's
        advance(70);
        tap(call, "Cancel");
        assertEquals(0, peerGets(CallEndMessage.class).getEndType());
        assertEquals(CallRoutes.ENDED, session.state);
        assertEquals(60, MineRoutes.of(server).wallet(me.id).gold); // two started minutes at 20
        List<String> record = callRecords();
        assertTrue(idleUntil(() -> record.size() == 1 && record.get(0).matches(call.getString(R.string.call_ended) + " 01:1\\d"))); // about 73 s from the answer
    }

    // The intimacy shows as hearts; follow reaches the server and B; a recharge tops up the gold shown;
    // minimising leaves the call in a float window, and tapping it brings the call screen back
    @Test
    public void inCallIntimacyFollowRechargeAndMinimise() throws Exception {
        MainActivity main = twoUsers(100);
        ChatRoutes.Talk talk = ChatRoutes.talk(me.id, peer.id);
        talk.talkSeconds = 180; // intimacy level 3: one full heart and a half
        CallNewActivity call = placeCall(main);
        peerAnswers();
        android.view.ViewGroup hearts = call.findViewById(R.id.intimacy_container);
        assertTrue(idleUntil(() -> call.findViewById(R.id.chat_intimacy_view).isShown() && R.drawable.ic_intimacy_half
                == Shadows.shadowOf(((android.widget.ImageView) hearts.getChildAt(1)).getDrawable()).getCreatedFromResId()));
        assertEquals(R.drawable.ic_intimacy_full, Shadows.shadowOf(((android.widget.ImageView) hearts.getChildAt(0)).getDrawable()).getCreatedFromResId());

        tap(call, call.getString(R.string.follow));
        assertEquals("Follow2", peerGets(io.rong.message.CommandMessage.class).getName());
        assertEquals(2, (int) talk.interest.get(me.id));
        assertTrue(call.findViewById(R.id.tv_follow).isSelected());
        assertEquals(call.getString(R.string.following), text(call, R.id.tv_follow));

        tap(call, "Gold");
        android.app.Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(recharge instanceof com.ixrivex.android.module.recharge.dialog.RechargeDialog);
        assertTrue(idleUntil(() -> ((androidx.recyclerview.widget.RecyclerView) recharge.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0));
        com.android.billingclient.api.BillingClient.setTestPurchase("gold_60", "call-" + me.id);
        recharge.findViewById(R.id.btn_wechat_pay).performClick();
        assertTrue(idleUntil(() -> "140".equals(text(call, R.id.tv_gold_num))));
        assertEquals(140, MineRoutes.of(server).wallet(me.id).gold);
        recharge.dismiss();

        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        tap(call, "Minimize");
        assertTrue(call.isFinishing() && CallManager.getInstance().isConnected());
        assertEquals(com.ixrivex.android.call.service.FloatService.class.getName(), // the call stays in the foreground
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        android.view.WindowManager wm = (android.view.WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        java.util.function.Supplier<android.view.View> floating = () -> ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()
                .stream().filter(v -> ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).findFirst().orElse(null);
        floating.get().performClick();
        assertEquals(null, floating.get());
        CallNewActivity back = next(CallNewActivity.class);
        assertTrue(back.findViewById(R.id.tv_mute).isShown() && back.findViewById(R.id.tv_gold_num).isShown());
        assertEquals(call.getString(R.string.following), text(back, R.id.tv_follow));
    }

    // The gold pays one minute; at the minute the call ends as "gold ran out"
    @Test
    public void callEndsWhenGoldRunsOut() throws Exception {
        placeCall(twoUsers(20));
        CallRoutes.Session session = peerAnswers();
        advance(10); // the heartbeats bring the balance the server left
        assertTrue(idleUntil(() -> UserManager.getGoldNum() == 0));
        advance(49);
        assertTrue(CallManager.getInstance().isConnected());
        advance(1);
        assertEquals(7, peerGets(CallEndMessage.class).getEndType());
        assertEquals(CallRoutes.ENDED, session.state);
        assertEquals(1, session.minutesPaid);
    }

    // A gift chosen on the call screen is paid on the server and reaches B; its animation plays
    @Test
    public void giftDuringCallIsPaidAndSent() throws Exception {
        CallNewActivity call = placeCall(twoUsers(500));
        peerAnswers();
        int before = MineRoutes.of(server).wallet(me.id).gold;
        tap(call, "Gift");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView gifts = findFirst(dialog.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        assertTrue(idleUntil(() -> gifts.getChildCount() > 0));
        gifts.getChildAt(0).performClick();
        idle(100);
        findFirst(dialog.getWindow().getDecorView(), android.widget.Button.class).performClick();
        GiftMessage gift = peerGets(GiftMessage.class);
        assertEquals(before - gift.getGoldNum(), MineRoutes.of(server).wallet(me.id).gold);
        assertTrue(MineRoutes.of(server).wallet(peer.id).diamonds > 0);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GiftShowDialog
                && ((GiftShowDialog) ShadowDialog.getLatestDialog()).svgaGiftView.getDrawable() instanceof com.opensource.svgaplayer.SVGADrawable));
    }

    private static <V> V findFirst(android.view.View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = findFirst(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // B shares a photo: A's badge counts it and the shared-photo screen lists it from the server
    @Test
    public void sharedPhotoShowsBadgeAndList() throws Exception {
        CallNewActivity call = placeCall(twoUsers(100));
        CallRoutes.Session session = peerAnswers();
        peerCalls("POST", "v1/voiceCall/pic?sessionId=" + session.id + "&picUrl=http%3A%2F%2Fx%2Fp.jpg", "");
        CallImageMessage image = new CallImageMessage();
        image.setUrl("http://x/p.jpg");
        image.setCallId(session.id);
        peerSends(image);
        assertTrue(idleUntil(() -> "1".equals(text(call, R.id.tv_photo_unread_count))));
        tap(call, call.getString(R.string.shared_photos));
        SharedPhotoActivity photos = next(SharedPhotoActivity.class);
        androidx.recyclerview.widget.RecyclerView list = photos.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2)); // the add tile and B's photo
    }

    // The callee picks a song of the playlist on the call screen; it is mixed into the call
    @Test
    public void musicFromPlaylistMixesIntoCall() throws Exception {
        twoUsers(0);
        JsonObject song = new JsonObject();
        song.addProperty("id", 1);
        song.addProperty("musicId", 3);
        CallRoutes.of(server).playlists.put(me.id, new java.util.ArrayList<>(List.of(song))); // A's playlist holds song 3
        peerInvites();
        CallNewActivity call = next(CallNewActivity.class);
        tap(call, "Connect");
        peerGets(CallAcceptMessage.class);
        peerJoinsChannel();
        assertTrue(idleUntil(() -> CallManager.getInstance().isConnected() && find(call.getWindow().getDecorView(), "Music") != null)); // the screen hears of it on the main thread
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(call, "Music");
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) call.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.ixrivex.android.module.call.dialog.MusicPlayListDialogFragment).findFirst().get();
        androidx.recyclerview.widget.RecyclerView list = dialog.getDialog().getWindow().getDecorView().findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        assertTrue(idleUntil(() -> PlayListManager.getCurrent() != null));
        assertEquals("http://music.example/3.mp3", PlayListManager.getCurrent().getUrl());
        assertEquals(0, CallManager.getInstance().getRtcEngine().pauseAudioMixing()); // it was playing
    }

    // After a connected call the summary shows; the caller's rating reaches the server
    @Test
    public void summaryAfterCallRatesIt() throws Exception {
        CallNewActivity call = placeCall(twoUsers(100));
        CallRoutes.Session session = peerAnswers();
        session.acceptedAt -= 30_000; // the server's clock moves on with the phone's
        advance(30);
        peerCalls("POST", "v1/voiceCall/end", "sessionId=" + session.id);
        CallEndMessage end = new CallEndMessage();
        end.setEndType(0);
        end.setCallId(session.id);
        end.setCreatorId(me.id);
        peerSends(end);
        CallSummaryDialog[] shown = new CallSummaryDialog[1];
        assertTrue(idleUntil(() -> (shown[0] = (CallSummaryDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CallSummaryDialog).findFirst().orElse(null)) != null));
        CallSummaryDialog summary = shown[0];
        assertTrue(summary.getTvTalkTime().getText().toString().matches("3\\ds")); // the server's bill
        summary.getRatingBar().setRating(4);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tapText(summary.getWindow().getDecorView(), "Continue");
        assertTrue(idleUntil(() -> session.rate == 4 && call.isFinishing()));
        assertFalse(call.getProgressDialog().isShowing()); // the bill's loading is gone on the side that got the hang-up
    }

    // Two users waiting for a random match are paired; the caller's app calls the match at once
    @Test
    public void autoMatchCallsTheMatch() {
        twoUsers(100);
        server.db.autoMatch.put(me.id, true);
        server.db.autoMatch.put(peer.id, true);
        assertTrue(CallRoutes.of(server).sendMatch());
        next(CallNewActivity.class);
        advance(3);
        assertEquals(20, peerGets(CallInviteMessage.class).getVoiceCallGold());
    }
}
