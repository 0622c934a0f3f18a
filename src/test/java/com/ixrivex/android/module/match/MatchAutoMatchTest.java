/*
 * Checks the auto-match switch on CallMatchButtonView and the screen that presents a match,
 * against the test server's autoMatch map, talks and wallets. matchButton hosts a newly built
 * button in MyVoiceCardActivity and starts the fast-match fetch, and waits until a MatchInfo
 * sticky event is posted so that the button can act on taps. title reads the button's label.
 * matched builds CallMatchedActivity from a talk the app has fetched and a CallMatchResultMsg, the
 * way a match result opens it. The room-tab test dismisses the talk it leaves in
 * TalkSessionManager, and the answer test calls CallManager.refresh when it ends.
 */
package com.ixrivex.android.module.match;

import static com.ixrivex.android.module.match.MatchVoiceCardTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.im.message.match.CallMatchResultMsg;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.chat.activity.CallNewActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.match.activity.CallMatchedActivity;
import com.ixrivex.android.model.bean.MatchInfo;
import com.ixrivex.android.module.match.activity.MyVoiceCardActivity;
import com.ixrivex.android.module.match.view.CallMatchButtonView;
import com.ixrivex.android.module.recharge.dialog.RechargeDialog;
import com.ixrivex.awoo.R;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.call.CallManager;
import app.session.FastMatchManager;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.util2.ResourceUtils;
import server.ChatRoutes;
import server.Db;
import server.MineRoutes;

/** The heartbeat auto-match: the switch, and answering a match. */
public class MatchAutoMatchTest extends AppTestBase {

    static CallMatchButtonView matchButton() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        MyVoiceCardActivity host = Robolectric.buildActivity(MyVoiceCardActivity.class).setup().get();
        // The button is built by hand with an empty attribute set and made the whole content view,
        // so it is attached to the host's window.
        CallMatchButtonView button = new CallMatchButtonView(host, Robolectric.buildAttributeSet().build());
        host.setContentView(button);
        // Any sticky MatchInfo left by an earlier test is removed, so the wait below can only be
        // met by the one posted after startFastMatch.
        EventBus.getDefault().removeStickyEvent(MatchInfo.class);
        new FastMatchManager().startFastMatch();
        assertTrue(idleUntil(() -> button.isAttachedToWindow() && EventBus.getDefault().getStickyEvent(MatchInfo.class) != null));
        // idle(300) gives the button time to handle the MatchInfo before a test taps it.
        idle(300);
        return button;
    }

    /**
     * Reads the button's current title text, which the switch test compares with call_matching.
     */
    static String title(CallMatchButtonView button) {
        return ((TextView) button.findViewById(R.id.tv_fast_match_title)).getText().toString();
    }

    @Test
    public void switchTurnsAutoMatchOnThenOffOnServer() {
        Db.User me = newAccount("5554001", "pw", "Tia");
        signIn("5554001", "pw");
        CallMatchButtonView button = matchButton();

        tap(button.findViewById(R.id.btn_match_fast_chat));
        // The first tap must store true for this user on the server and switch the title to
        // call_matching.
        assertTrue(idleUntil(() -> Boolean.TRUE.equals(server.db.autoMatch.get(me.id))));
        assertTrue(idleUntil(() -> ResourceUtils.getString2(R.string.call_matching).equals(title(button))));
        // Lets pending work from the first tap run before the second tap, which must store false.
        idle(400);
        tap(button.findViewById(R.id.btn_match_fast_chat));
        assertTrue(idleUntil(() -> Boolean.FALSE.equals(server.db.autoMatch.get(me.id))));
    }

    @Test
    public void maleUserWithoutTenGoldGetsRechargeInsteadOfMatching() {
        Db.User me = newAccount("5554011", "pw", "Ugo");
        // sex 1 is set on the profile and no gold is added to the wallet, so the tap must show
        // RechargeDialog right away.
        me.profile.addProperty("sex", 1);
        signIn("5554011", "pw");
        CallMatchButtonView button = matchButton();

        tap(button.findViewById(R.id.btn_match_fast_chat));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        // Null rather than false shows that no switch request reached the server at all.
        assertNull(server.db.autoMatch.get(me.id));
    }

    // the room tab polls the call match: switched on there, its user is paired with a waiting one and the match screen opens
    @Test
    public void roomTabSwitchOnPairsWithWaitingUserAndOpensMatchScreen() {
        Db.User me = newAccount("5554031", "pw", "Xia");
        Db.User peer = newAccount("5554032", "pw", "Yul");
        // The peer is already switched on, so it is the user waiting to be paired.
        server.db.autoMatch.put(peer.id, true);
        signIn("5554031", "pw");
        EventBus.getDefault().removeStickyEvent(MatchInfo.class);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("MainTabPosition", 2);
        // MainTabPosition 2 opens the room tab, which holds fast_match_button_view.
        CallMatchButtonView button = Robolectric.buildActivity(MainActivity.class, tab).setup().get().findViewById(R.id.fast_match_button_view);
        assertTrue(idleUntil(() -> EventBus.getDefault().getStickyEvent(MatchInfo.class) != null));
        idle(300);
        tap(button.findViewById(R.id.btn_match_fast_chat));
        // Either condition ends the wait: this user's true flag, or the peer's flag already set to
        // false by the pairing.
        assertTrue(idleUntil(() -> Boolean.TRUE.equals(server.db.autoMatch.get(me.id)) || Boolean.FALSE.equals(server.db.autoMatch.get(peer.id))));

        // A one-element array lets the lambda record the intent, since a captured local must be
        // effectively final.
        Intent[] shown = new Intent[1];
        assertTrue(idleUntil(() -> {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the next polls
            // Drains every started intent and keeps the one for CallMatchedActivity, so other
            // screens started along the way do not hide it.
            for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (CallMatchedActivity.class.getName().equals(i.getComponent().getClassName())) shown[0] = i;
            }
            return shown[0] != null;
        }));
        // The match screen must receive the waiting peer as target and the id of the talk the
        // server holds between the two users.
        assertEquals(peer.id, ((TalkDetail) shown[0].getSerializableExtra("TalkDetail")).getTargetId());
        assertEquals(ChatRoutes.talk(me.id, peer.id).id, ((CallMatchResultMsg) shown[0].getParcelableExtra("MatchResult")).getTalkId());
        // Pairing takes the peer out of the waiting state on the server.
        assertFalse(server.db.autoMatch.get(peer.id));
        TalkSessionManager.getInstance().dismissCurrentTalk(); // the next test's app starts without it, as a new process does
    }

    /** The match screen as a match result opens it (CallMatchPendingHolder): the matched user and the talk with them. */
    static ActivityController<CallMatchedActivity> matched(Db.User peer) {
        // Fetches the talk list and the gold balance and waits until both are known, so the screen
        // starts with the talk and a positive balance.
        TalkSessionManager.getInstance().fetchTalkList();
        UserManager.refreshGold(null);
        assertTrue(idleUntil(() -> TalkSessionManager.getInstance().getPrivateTalk(peer.id) != null && UserManager.getGoldNum() > 0));
        TalkDetail talk = TalkSessionManager.getInstance().getPrivateTalk(peer.id);
        CallMatchResultMsg result = new CallMatchResultMsg();
        result.setTalkId(talk.getTalkSession().getId());
        // With score 85, the screen is expected to show "85%".
        result.setScore(85);
        result.setXinzuoContent("Leo and Libra");
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames follow the clock: the screen's animation loops for ever
        Intent intent = new Intent().putExtra("MatchResult", (android.os.Parcelable) result).putExtra("TalkDetail", (java.io.Serializable) talk);
        // The controller is returned rather than the activity, so a caller can drive the
        // lifecycle, as the connect path does with pause and stop.
        return Robolectric.buildActivity(CallMatchedActivity.class, intent).setup();
    }

    @Test
    public void matchScreenShowsTheMatchCancelClosesItConnectHandsOnToTheCallScreen() {
        Db.User me = newAccount("5554021", "pw", "Val");
        Db.User peer = newAccount("5554022", "pw", "Wyn");
        peer.profile.addProperty("voicenick", "Velvet");
        peer.profile.addProperty("voiceCallGold", 20);
        // The wallet is funded with 100 gold, and the peer's voiceCallGold is 20; matched also
        // waits until the app sees a positive balance.
        MineRoutes.of(server).wallet(me.id).gold = 100;
        // Creates the talk between the two users on the server, so matched can find it after
        // fetching.
        ChatRoutes.talk(me.id, peer.id);
        signIn("5554021", "pw");

        CallMatchedActivity declined = matched(peer).get();
        assertEquals("Velvet", ((TextView) declined.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Leo and Libra", ((TextView) declined.findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals("85%", ((TextView) declined.findViewById(R.id.tv_match_degree)).getText().toString());
        // Cancel must finish the screen without starting another activity and leave CallManager in
        // state 0.
        tap(declined.findViewById(R.id.tv_cancel));
        assertTrue(declined.isFinishing());
        assertNull(Shadows.shadowOf(declined).getNextStartedActivity());
        assertEquals(0, CallManager.getInstance().getCallState());

        // A second screen is built for the connect path, because the first one is already
        // finishing.
        ActivityController<CallMatchedActivity> answered = matched(peer);
        // Connect first shows a confirmation dialog; the screen stays open until its positive
        // button is clicked.
        tap(answered.get().findViewById(R.id.tv_connect));
        assertFalse(answered.get().isFinishing()); // the price confirmation is on it
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Confirming must start CallNewActivity and set the peer as the call's target in
        // CallManager.
        Intent call = Shadows.shadowOf(answered.get()).getNextStartedActivity();
        assertEquals(CallNewActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(CallManager.getInstance().isTarget(peer.id));
        answered.pause().stop(); // the call screen covers it
        assertTrue(answered.get().isFinishing());
        CallManager.getInstance().refresh();
    }
}
