/*
 * Checks the invitation owner's screens against the test server's invitations store: the match tab
 * opening the detail pager, My invitations with its show switch and paging, the likes list, the
 * reward dialog on the publish screen, and the prompt shown after registration. card creates an
 * invitation for a user and gives back the id that inv reads. myVoiceCards opens
 * MyVoiceCardActivity on a given page, and shownList waits for its list to show rows.
 */
package com.ixrivex.android.module.match;

import static com.ixrivex.android.module.match.MatchVoiceCardTest.card;
import static com.ixrivex.android.module.match.MatchVoiceCardTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.module.chat.activity.ChatActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.match.activity.MyVoiceCardActivity;
import com.ixrivex.android.module.match.activity.VoiceCardListActivity;
import com.ixrivex.android.module.match.dialog.AddRewardDialog;
import com.ixrivex.android.module.match.dialog.NewUserRewardDialog;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.awoo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import app.network.ServiceLocator;
import server.Db;
import server.MineRoutes;

/** The owner's side: the invitation list, my invitations, who liked them, rewards and the new-user prompt. */
public class MatchInvitationTest extends AppTestBase {

    /**
     * Returns the JsonObject stored in the server's map, so addProperty on it changes the stored
     * invitation itself.
     */
    static JsonObject inv(long id) {
        return server.db.invitations.get(id);
    }

    /**
     * The Position extra selects the page MyVoiceCardActivity opens on.
     */
    static MyVoiceCardActivity myVoiceCards(int position) {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        Intent intent = new Intent().putExtra("Position", position);
        return Robolectric.buildActivity(MyVoiceCardActivity.class, intent).setup().get();
    }

    /**
     * Polls until the activity's recycler_view exists, is shown, has an adapter and holds at least
     * one child, and returns it; if the wait ends without such a list, null is returned.
     */
    static RecyclerView shownList(android.app.Activity activity) {
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        // An AtomicReference lets the lambda hand the found list out.
        idleUntil(() -> {
            RecyclerView r = activity.findViewById(R.id.recycler_view);
            if (r != null && r.isShown() && r.getAdapter() != null && r.getChildCount() > 0) list.set(r);
            return list.get() != null;
        });

        return list.get();
    }

    @Test
    public void invitationListOpensDetailPagerWithWholeList() {
        card(newAccount("5552001", "pw", "Jo"), "one");
        card(newAccount("5552002", "pw", "Kim"), "two");
        newAccount("5552003", "pw", "Lou");
        signIn("5552003", "pw");

        // the main screen's match tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("MainTabPosition", 1)).setup().get();
        RecyclerView list = shownList(main);
        // Only the two other users' cards are listed, since the signed-in user has none.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        // Tapping the second row's nickname must open VoiceCardListActivity at position 1 with
        // FromDataHolder set to true.
        tap(list.getChildAt(1).findViewById(R.id.nickname));
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceCardListActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("Position", -1));
        assertTrue(detail.getBooleanExtra("FromDataHolder", false));
    }

    @Test
    public void myInvitationsListsOwnCardsAndSwitchingOneOnReplacesTheActiveOne() {
        Db.User me = newAccount("5552011", "pw", "Max");
        long active = card(me, "active card");
        long hidden = card(me, "hidden card");
        // The second card is set to status 4, the value that the other card is expected to take
        // once this one is switched on.
        inv(hidden).addProperty("status", 4);
        signIn("5552011", "pw");

        MyVoiceCardActivity activity = myVoiceCards(0);
        RecyclerView list = shownList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView newest = list.getChildAt(0).findViewById(R.id.expandable_text);
        // The card created last is listed first.
        assertEquals("hidden card", newest.getText().toString());
        // The switch only opens a confirmation; the check below shows that the status is unchanged
        // until it is confirmed.
        tap(list.getChildAt(0).findViewById(R.id.sw_show));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(4, inv(hidden).get("status").getAsInt());
        tap(confirm.findViewById(R.id.btn_positive));
        // After the confirmation, the switched card gets status 1 and the other card gets status
        // 4, so only one card is active.
        assertTrue(idleUntil(() -> inv(hidden).get("status").getAsInt() == 1));
        assertEquals(4, inv(active).get("status").getAsInt());
    }

    @Test
    public void myInvitationsPageTwentyAtATimeUntilAnEmptyPage() {
        Db.User me = newAccount("5552061", "pw", "Sol");
        // With 25 cards and pages of 20, the first page gives 20, the second gives 5, and a third
        // request gives an empty page.
        for (int i = 0; i < 25; i++) card(me, "card " + i);
        signIn("5552061", "pw");
        RecyclerView list = shownList(myVoiceCards(0));
        assertEquals(20, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // autoLoadMore is called only after the layout has settled back to None, so each load is a
        // separate request.
        assertTrue(idleUntil(() -> refresh.getState() == RefreshState.None) && refresh.autoLoadMore());
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 25));
        assertTrue(idleUntil(() -> refresh.getState() == RefreshState.None) && refresh.autoLoadMore());
        idle(500);
        // After the third request the count is still 25, and autoLoadMore then returns false.
        assertEquals(25, list.getAdapter().getItemCount());
        assertFalse("an empty page ends the paging", refresh.autoLoadMore());
    }

    @Test
    public void likesOfMyCardListTheLikerAndFlashChatGoesToThem() {
        Db.User me = newAccount("5552021", "pw", "Ned");
        long id = card(me, "like me");
        Db.User liker = newAccount("5552022", "pw", "Olga");
        signIn("5552022", "pw");
        // The liker praises the card through the service directly; done receives either the result
        // or the error, so the wait ends when either callback fires.
        AtomicReference<Object> done = new AtomicReference<>();
        ServiceLocator.getTrackingService().praiseInvitation(id, 4).subscribe(done::set, done::set);
        assertTrue(idleUntil(() -> done.get() != null));
        // Signs in as the card's owner, whose likes page is opened next.
        signIn("5552021", "pw");

        // the room tab's "my like" icon opens the likes page
        Intent main = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("MainTabPosition", 2);
        tap(Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.iv_my_like));
        MyVoiceCardActivity activity = next(MyVoiceCardActivity.class);
        RecyclerView list = shownList(activity);
        // The one like must be listed, and its flash-chat button must open ChatActivity with the
        // liker's id as TargetId.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list.getChildAt(0).findViewById(R.id.tv_flash_chat));
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(liker.id, chat.getStringExtra("TargetId"));
    }

    /** The publish screen's reward button opens the dialog (the screen keeps that button hidden, as the first commit did). */
    @Test
    public void rewardDialogKeepsAmountWithinBalanceAndAtLeastFive() {
        Db.User me = newAccount("5552031", "pw", "Pia");
        // A balance of 20 sets the upper limit for the reward.
        MineRoutes.of(server).wallet(me.id).gold = 20;
        signIn("5552031", "pw");
        PublishHeartSoundActivity publish = Robolectric.buildActivity(PublishHeartSoundActivity.class).setup().get();
        idle(300);
        tap(publish.findViewById(R.id.btn_add_reward));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddRewardDialog);
        RecyclerView items = dialog.findViewById(R.id.recycler_view);
        TextView coins = dialog.findViewById(R.id.tv_total_coin);
        // Waits until the dialog shows its items and the balance of 20.
        assertTrue(idleUntil(() -> items.getChildCount() > 0 && "20".contentEquals(coins.getText())));
        EditText amount = dialog.findViewById(R.id.et_pay_count);
        TextView ok = dialog.findViewById(R.id.btn_positive);

        // The first item is chosen before an amount is typed.
        tap(items.getChildAt(0).findViewById(R.id.button));
        amount.setText("30");
        // 30 is above the balance of 20, so the positive button must stay disabled.
        assertFalse(ok.isEnabled());
        amount.setText("3");
        // 3 is below the minimum of 5, so the button stays disabled.
        assertFalse(ok.isEnabled());
        amount.setText("10");
        // 10 lies between 5 and 20, so the button becomes enabled.
        assertTrue(ok.isEnabled());
        tap(ok);
        // Confirming must change the publish screen's text to already_reward, and its status text
        // must contain the amount 10.
        assertEquals(publish.getString(R.string.already_reward), ((TextView) publish.findViewById(R.id.tv_add_reward)).getText().toString());
        String status = ((TextView) publish.findViewById(R.id.tv_add_reward_status)).getText().toString();
        assertTrue(status, status.contains("10"));
    }

    @Test
    public void newUserRewardPromptOpensPublishThenMyInvitations() {
        newAccount("5552051", "pw", "Rex");
        signIn("5552051", "pw");
        // the main screen as registration opens it
        MainActivity host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("AfterRegister", true)).setup().get();
        // The prompt is searched among all shown dialogs, and tapping its reward button must close
        // it and open PublishHeartSoundActivity with JumpToMyInvitation set to true.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NewUserRewardDialog).findFirst().get();
        tap(dialog.findViewById(R.id.tv_reward_now));
        assertFalse(dialog.isShowing());
        Intent publish = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PublishHeartSoundActivity.class.getName(), publish.getComponent().getClassName());
        assertTrue(publish.getBooleanExtra("JumpToMyInvitation", false));
    }
}
