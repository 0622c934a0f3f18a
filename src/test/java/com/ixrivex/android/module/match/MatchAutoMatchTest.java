package com.ixrivex.android.module.match;

import static com.ixrivex.android.module.match.MatchVoiceCardTest.tap;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.MatchInfo;
import com.ixrivex.android.module.match.activity.MyVoiceCardActivity;
import com.ixrivex.android.module.match.view.CallMatchButtonView;
import com.ixrivex.android.module.recharge.dialog.RechargeDialog;
import com.ixrivex.awoo.R;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import app.session.FastMatchManager;
import app.util2.ResourceUtils;
import server.Db;

/** The heartbeat auto-match switch (M12). */
public class MatchAutoMatchTest extends AppTestBase {

    static CallMatchButtonView matchButton() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        MyVoiceCardActivity host = Robolectric.buildActivity(MyVoiceCardActivity.class).setup().get();
        CallMatchButtonView button = new CallMatchButtonView(host, Robolectric.buildAttributeSet().build());
        host.setContentView(button);
        EventBus.getDefault().removeStickyEvent(MatchInfo.class);
        new FastMatchManager().startFastMatch();
        assertTrue(idleUntil(() -> button.isAttachedToWindow() && EventBus.getDefault().getStickyEvent(MatchInfo.class) != null));
        idle(300);
        return button;
    }

    static String title(CallMatchButtonView button) {
        return ((TextView) button.findViewById(R.id.tv_fast_match_title)).getText().toString();
    }

    @Test
    public void switchTurnsAutoMatchOnThenOffOnServer() {
        Db.User me = newAccount("5554001", "pw", "Tia");
        signIn("5554001", "pw");
        CallMatchButtonView button = matchButton();

        tap(button.findViewById(R.id.btn_match_fast_chat));
        assertTrue(idleUntil(() -> Boolean.TRUE.equals(server.db.autoMatch.get(me.id))));
        assertTrue(idleUntil(() -> ResourceUtils.getString2(R.string.call_matching).equals(title(button))));
        idle(400);
        tap(button.findViewById(R.id.btn_match_fast_chat));
        assertTrue(idleUntil(() -> Boolean.FALSE.equals(server.db.autoMatch.get(me.id))));
    }

    @Test
    public void maleUserWithoutTenGoldGetsRechargeInsteadOfMatching() {
        Db.User me = newAccount("5554011", "pw", "Ugo");
        me.profile.addProperty("sex", 1);
        signIn("5554011", "pw");
        CallMatchButtonView button = matchButton();

        tap(button.findViewById(R.id.btn_match_fast_chat));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        assertNull(server.db.autoMatch.get(me.id));
    }
}
