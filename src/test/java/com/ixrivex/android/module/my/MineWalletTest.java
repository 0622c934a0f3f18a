/*
 * Covers the wallet, bills, diamond-to-gold exchange, recharge, daily tasks and pendant shop
 * against MineRoutes on the test server. login() creates a fresh account under the next phone
 * number, credits gold directly and diamonds as a gift from a second new account, signs in and
 * refreshes UserManager until its cached balances match. Tests build screens with start() and
 * assert both on views and on the wallet that MineRoutes keeps. Helpers climb from a matched text
 * view to its list row, dialog() idles before taking the latest dialog, and settle() runs after
 * every test so pending requests can answer.
 */
package com.ixrivex.android.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.module.my.activity.BillActivity;
import com.ixrivex.android.module.my.activity.DailyTaskActivity;
import com.ixrivex.android.module.my.activity.DiamondListActivity;
import com.ixrivex.android.module.my.activity.DressAvatarActivity;
import com.ixrivex.android.module.my.activity.InviteFriendActivity;
import com.ixrivex.android.module.my.activity.MyWalletActivity;
import com.ixrivex.android.module.my.dialog.ExchangeGoldDialog;
import com.ixrivex.android.module.recharge.dialog.RechargeDialog;
import com.ixrivex.awoo.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.UserManager;
import server.Db;
import server.MineRoutes;

/** Wallet, exchange, recharge, VIP, daily tasks and the pendant shop. */
public class MineWalletTest extends AppTestBase {
    /**
     * Static and pre-incremented, so every account made in a run gets a fresh phone. Each
     * diamond-funded login uses two numbers: one for the user and one for the gift's sender.
     */
    private static int phones = 5552000;

    /** Lets the requests still in flight answer, so that the app's one-at-a-time flags are not left set for the next test. */
    @After
    public void settle() {
        idle(500);
    }

    /**
     * Makes a signed-in account holding exactly this much gold and these diamonds. Zero amounts
     * skip the credit calls.
     */
    static Db.User login(int gold, double diamonds) {
        String phone = String.valueOf(++phones);
        Db.User u = newAccount(phone, "pw" + phone, "Mine" + phone);
        if (gold > 0) MineRoutes.of(server).addGold(u.id, gold, "gift");
        // Diamonds arrive as a "Rose" gift from a new sender account, which is why the diamond
        // income list later shows the sender's name.
        if (diamonds > 0) MineRoutes.of(server).addDiamonds(u.id, diamonds, "Rose", newAccount(String.valueOf(++phones), "pw", "Bob"));
        signIn(phone, "pw" + phone);
        UserManager.refreshGoldInfo();
        UserManager.refreshRemainNum();
        // The result of idleUntil is not asserted. A balance that never matches shows up later as
        // a failed assertion in the calling test.
        idleUntil(() -> UserManager.getGoldNum() == gold && UserManager.getDiamondNum() == diamonds);
        return u;
    }

    /**
     * Builds the screen with an empty intent, then idles 300 ms so the first requests can answer
     * before the caller looks at views.
     */
    static <T extends Activity> T start(Class<T> cls) {
        T a = Robolectric.buildActivity(cls, new Intent()).setup().get();
        idle(300);
        return a;
    }

    /** Clicks the list row that shows this text. */
    static void clickRow(View root, String text) {
        // If no view shows the text, byText gives nothing and the climb fails at once. Otherwise
        // the loop stops at the item view that is a direct child of the RecyclerView, the view
        // that owns the row's click listener.
        View v = byText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        idle(300);
    }

    static View walletRow(MyWalletActivity a, int pos, int id) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Waits until the holder at this position is bound, since rows are laid out
        // asynchronously. In these tests, position 0 is the gold row and position 1 the diamond
        // row.
        idleUntil(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    static Dialog dialog() {
        idle(300);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The gold row shows 120 and the diamond row 30, and each row's bottom link opens its own
     * list. After a spend of 10, the bill list reads newest first.
     */
    @Test
    public void walletShowsBalancesAndOpensBills() {
        Db.User me = login(120, 30);
        MyWalletActivity a = start(MyWalletActivity.class);
        assertTrue(((TextView) walletRow(a, 0, R.id.tv_value)).getText().toString().contains("120"));
        assertTrue(((TextView) walletRow(a, 1, R.id.tv_value)).getText().toString().contains("30"));
        walletRow(a, 0, R.id.tv_bottom).performClick();
        assertEquals(BillActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        walletRow(a, 1, R.id.tv_bottom).performClick();
        assertEquals(DiamondListActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        MineRoutes.of(server).addGold(me.id, -10, "voice call");
        BillActivity bill = start(BillActivity.class);
        assertTrue(idleUntil(() -> byText(bill.getWindow().getDecorView(), "gift") != null));
        // shown() joins every tv_coin_change text with "|", so a spend and then the initial gift
        // give "-10|+120|".
        assertEquals("-10|+120|", shown(bill, R.id.tv_coin_change)); // a spend reads "-10", newest first
        DiamondListActivity income = start(DiamondListActivity.class);
        assertTrue(idleUntil(() -> byText(income.getWindow().getDecorView(), "Bob") != null));
    }

    /**
     * With 30 diamonds, an empty amount, 31 and 10000 all leave confirm disabled, and 10 enables
     * it. Exchanging 10 leaves 20 diamonds and credits 10 × RATE gold. The cached balance must
     * read 50, which agrees with that product.
     */
    @Test
    public void exchangeKeepsWithinBalanceAndCredits() {
        Db.User me = login(0, 30);
        MyWalletActivity a = start(MyWalletActivity.class);
        walletRow(a, 1, R.id.tv_top); // the rows are drawn
        tapText(a.getWindow().getDecorView(), a.getString(R.string.exchange_gold));
        Dialog d = dialog();
        assertTrue(d instanceof ExchangeGoldDialog);
        EditText amount = d.findViewById(R.id.et_diamond);
        View confirm = d.findViewById(R.id.btn_confirm);
        // With nothing typed, confirm starts disabled.
        assertFalse(confirm.isEnabled());
        amount.setText("31");
        assertFalse(confirm.isEnabled());
        amount.setText("10000");
        assertFalse(confirm.isEnabled());
        amount.setText("10");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(idleUntil(() -> MineRoutes.of(server).wallet(me.id).gold == 10 * MineRoutes.RATE));
        assertEquals(20, MineRoutes.of(server).wallet(me.id).diamonds, 0);
        assertTrue(idleUntil(() -> a.getString(R.string.exchange_success).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(idleUntil(() -> UserManager.getGoldNum() == 50 && UserManager.getDiamondNum() == 20));
        // the Gift income row follows the balance
        assertTrue(idleUntil(() -> ((TextView) walletRow(a, 1, R.id.tv_value)).getText().toString().contains("20")));
    }

    /**
     * After a valid amount has enabled confirm, typing an amount above the limit disables it
     * again, so the check runs on each edit.
     */
    @Test
    public void exchangeAmountTypedAboveTheLimitIsNotConfirmed() {
        login(0, 30);
        MyWalletActivity a = start(MyWalletActivity.class);
        walletRow(a, 1, R.id.tv_top); // the rows are drawn
        tapText(a.getWindow().getDecorView(), a.getString(R.string.exchange_gold));
        Dialog d = dialog();
        EditText amount = d.findViewById(R.id.et_diamond);
        View confirm = d.findViewById(R.id.btn_confirm);
        amount.setText("10");
        assertTrue(confirm.isEnabled());
        amount.setText("10000");
        assertFalse(confirm.isEnabled());
    }

    /**
     * The product list must reach three items. A pay tap with no purchase set up fails and credits
     * nothing. A set purchase of gold_60 credits 60 gold once, and replaying the same token leaves
     * the wallet at 60.
     */
    @Test
    public void rechargeCreditsGoldOnceForAPaidPurchase() {
        Db.User me = login(0, 0);
        MyWalletActivity a = start(MyWalletActivity.class);
        walletRow(a, 0, R.id.tv_top); // the rows are drawn
        tapText(a.getWindow().getDecorView(), a.getString(R.string.recharge));
        Dialog d = dialog();
        assertTrue(d instanceof RechargeDialog);
        View sheet = d.getWindow().getDecorView();
        // the top-up page opens alone: the pay status page waits for a payment
        assertFalse(d.findViewById(R.id.tv_pay_status).isShown());
        RecyclerView products = d.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> products.getAdapter().getItemCount() == 3));
        tapText(sheet, "Wechat pay");
        assertTrue(idleUntil(() -> a.getString(R.string.pay_failed).equals(((TextView) d.findViewById(R.id.tv_pay_status)).getText().toString())));
        assertEquals("0", ((TextView) d.findViewById(R.id.tv_coin_count_new)).getText().toString());
        assertEquals(0, MineRoutes.of(server).wallet(me.id).gold);
        // Sets a purchase for product gold_60 whose token is tied to this user's id, so the repeat
        // later in this test reuses exactly this token.
        BillingClient.setTestPurchase("gold_60", "token-" + me.id);
        // Tapping the recharge label goes back from the pay status page to the product page before
        // paying again.
        tapText(sheet, a.getString(R.string.recharge));
        idle(600);
        tapText(sheet, "Wechat pay");
        assertTrue(idleUntil(() -> UserManager.getGoldNum() == 60));
        assertEquals(60, MineRoutes.of(server).wallet(me.id).gold);
        assertEquals(a.getString(R.string.pay_success), ((TextView) d.findViewById(R.id.tv_pay_status)).getText().toString());
        assertEquals("60", ((TextView) d.findViewById(R.id.tv_coin_count_new)).getText().toString());
        // the same purchase token again is not credited twice
        BillingClient.setTestPurchase("gold_60", "token-" + me.id);
        tapText(sheet, a.getString(R.string.recharge));
        idle(600);
        tapText(sheet, "Wechat pay");
        // A fixed wait, since a purchase that must not be credited gives no change to poll for.
        idle(1500);
        assertEquals(60, MineRoutes.of(server).wallet(me.id).gold);
    }

    /**
     * Check-in credits CHECK_IN_GOLD, and the double-reward button credits it again. The video
     * task adds VIDEO_GOLD, and the invite task opens InviteFriendActivity instead of paying.
     */
    @Test
    public void checkInThenDoubleTheReward() {
        Db.User me = login(0, 0);
        DailyTaskActivity a = start(DailyTaskActivity.class);
        assertTrue(idleUntil(() -> byText(a.getWindow().getDecorView(), "daily check-in") != null));
        // each task has one row, the first included, below the page's heading
        assertEquals("daily check-in (1/1)|watch a video (0/3)|invite friends (0/1)|", shown(a, R.id.tv_name));
        // taskRow narrows tapText to this task's item view, since each row has its own button with
        // the same label.
        tapText(taskRow(a, "daily check-in"), a.getString(R.string.go_finish));
        assertTrue(idleUntil(() -> MineRoutes.of(server).wallet(me.id).gold == MineRoutes.CHECK_IN_GOLD));
        // the wait shown while the task ran closes, so the next task can be tapped
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        idle(1000);
        tapText(taskRow(a, "daily check-in"), a.getString(R.string.get_double_reward));
        // After doubling, the wallet holds twice CHECK_IN_GOLD, e.g. 20 if CHECK_IN_GOLD were 10.
        assertTrue(idleUntil(() -> MineRoutes.of(server).wallet(me.id).gold == 2 * MineRoutes.CHECK_IN_GOLD));
        assertTrue(idleUntil(() -> UserManager.getGoldNum() == 2 * MineRoutes.CHECK_IN_GOLD));
        idle(1000);
        tapText(taskRow(a, "watch a video"), a.getString(R.string.go_finish));
        assertTrue(idleUntil(() -> MineRoutes.of(server).wallet(me.id).gold == 2 * MineRoutes.CHECK_IN_GOLD + MineRoutes.VIDEO_GOLD));
        idle(1000);
        tapText(taskRow(a, "invite friends"), a.getString(R.string.go_finish));
        assertEquals(InviteFriendActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Climbs from the label to the enclosing DailyTaskItemView. A missing label makes the climb
     * fail.
     */
    static View taskRow(Activity a, String name) {
        View row = byText(a.getWindow().getDecorView(), name);
        while (!(row instanceof com.ixrivex.android.module.my.view.DailyTaskItemView)) row = (View) row.getParent();
        return row;
    }

    /** The colour of the picture the image view shows, once loaded; 0 before. */
    static int pictureColour(android.widget.ImageView v) {
        // A loaded picture may arrive inside a TransitionDrawable, whose layer 1 is the picture
        // that was faded in.
        android.graphics.drawable.Drawable d = v.getDrawable();
        if (d instanceof android.graphics.drawable.TransitionDrawable) d = ((android.graphics.drawable.TransitionDrawable) d).getDrawable(1);
        // Samples pixel (4, 4) and masks with 0xFFFFFF to drop alpha, so only the RGB value is
        // compared. Any drawable that is not a bitmap gives 0.
        return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getPixel(4, 4) & 0xFFFFFF : 0;
    }

    /**
     * The shop row is found by its price text "50", then the test waits until that row's image has
     * a bitmap loaded.
     */
    @Test
    public void pendantShopShowsEachPendantsPicture() {
        login(0, 0);
        DressAvatarActivity<?> a = start(DressAvatarActivity.class);
        assertTrue(idleUntil(() -> byText(a.getWindow().getDecorView(), "50") != null));
        View row = byText(a.getWindow().getDecorView(), "50");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        android.widget.ImageView picture = row.findViewById(R.id.iv_pendant);
        // The result is unchecked; if the picture never loads, the equality check below fails
        // instead.
        idleUntil(() -> pictureColour(picture) != 0);
        assertEquals("pendant 101's own colour", 0x00ACC1, pictureColour(picture));
    }

    /**
     * Buying and wearing pendant 101 at a price of 50 takes the shown gold from 50 to 0. After
     * signing in again, the current user's first pendant is 101, and the shop marks it as in use.
     */
    @Test
    public void wornPendantIsStillWornAfterSigningInAgain() {
        Db.User me = login(50, 0);
        DressAvatarActivity<?> a = start(DressAvatarActivity.class);
        assertTrue(idleUntil(() -> byText(a.getWindow().getDecorView(), "50") != null));
        clickRow(a.getWindow().getDecorView(), "50");
        a.findViewById(R.id.tv_save).performClick();
        // The save tap opens a confirmation, and its determine button sends the purchase.
        byText(dialog().getWindow().getDecorView(), a.getString(R.string.determine)).performClick();
        assertTrue(idleUntil(() -> MineRoutes.of(server).wallet(me.id).pendants.contains(101L)));
        TextView gold = a.findViewById(R.id.tv_gold_view);
        assertTrue(idleUntil(() -> "0".contentEquals(gold.getText())));
        signIn(me.phone, me.password);
        assertEquals(101L, UserManager.getCurrentUser().getPendantList().get(0).getId());
        DressAvatarActivity<?> again = start(DressAvatarActivity.class);
        assertTrue(idleUntil(() -> byText(again.getWindow().getDecorView(), again.getString(R.string.using)) != null));
    }

    /**
     * 30 gold is short of the price of 50, so confirming opens RechargeDialog instead of buying.
     * Once 30 more gold is credited (60 in all), the purchase goes through and leaves 60 − 50 =
     * 10.
     */
    @Test
    public void pendantNeedsGoldElseRechargeDialog() {
        Db.User me = login(30, 0);
        DressAvatarActivity<?> a = start(DressAvatarActivity.class);
        assertTrue(idleUntil(() -> byText(a.getWindow().getDecorView(), "50") != null));
        clickRow(a.getWindow().getDecorView(), "50");
        idle(600);
        a.findViewById(R.id.tv_save).performClick();
        Dialog d = dialog();
        d.findViewById(R.id.btn_positive).performClick();
        assertTrue(dialog() instanceof RechargeDialog);
        MineRoutes.of(server).addGold(me.id, 30, "gift");
        UserManager.refreshGoldInfo();
        // Waits for the cached balance to show the added gold, so the next save is judged against
        // 60 and not 30.
        idleUntil(() -> UserManager.getGoldNum() == 60);
        idle(600);
        a.findViewById(R.id.tv_save).performClick();
        byText(dialog().getWindow().getDecorView(), a.getString(R.string.determine)).performClick();
        assertTrue(idleUntil(() -> MineRoutes.of(server).wallet(me.id).pendants.contains(101L)));
        assertEquals(10, MineRoutes.of(server).wallet(me.id).gold);
    }
}
