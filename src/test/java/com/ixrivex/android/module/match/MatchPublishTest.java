package com.ixrivex.android.module.match;

import static com.ixrivex.android.module.match.MatchVoiceCardTest.card;
import static com.ixrivex.android.module.match.MatchVoiceCardTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.awoo.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import app.util2.GsonUtils2;
import server.Db;

/** Editing a published heart-sound invitation (M1). */
public class MatchPublishTest extends AppTestBase {

    @Test
    public void editingKeepsVoiceAndStoresNewTextAndPrice() {
        Db.User me = newAccount("5556001", "pw", "Zed");
        long id = card(me, "before");
        signIn("5556001", "pw");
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
        assertEquals(1, server.db.invitations.get(id).getAsJsonArray("voice").size());
    }
}
