package com.ixrivex.android.module.match;

import static com.ixrivex.android.module.match.MatchVoiceCardTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.request.SendInvitationReq;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import org.junit.Test;

import app.network.ServiceLocator;
import server.Db;

/** The rules the matching jobs rest on, through the app's own services: publishing, one active card, likes. */
public class MatchRulesTest extends AppTestBase {

    static ApiResp<?> call(Observable<? extends ApiResp<?>> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        request.subscribe(result::set, result::set);
        assertTrue(idleUntil(() -> result.get() != null));
        return (ApiResp<?>) result.get();
    }

    static SendInvitationReq invitation(String text, String voiceUrl) {
        SendInvitationReq req = new SendInvitationReq();
        req.text = text;
        req.voice = voiceUrl == null ? null : Collections.singletonList(voiceUrl);
        req.status = 1;
        req.goldPrice = 10;
        return req;
    }

    @Test
    public void invitationWithoutVoiceIsRefusedAndNewOneReplacesActiveOne() {
        Db.User me = newAccount("5555001", "pw", "Vic");
        signIn("5555001", "pw");
        assertNotEquals(0, call(ServiceLocator.getTrackingService().sendInvitation(invitation("silent", null))).resp.code);
        assertTrue(server.db.invitations.values().stream().noneMatch(i -> i.get("uid").getAsString().equals(me.id)));

        assertEquals(0, call(ServiceLocator.getTrackingService().sendInvitation(invitation("first", "v1.mp3"))).resp.code);
        assertEquals(0, call(ServiceLocator.getTrackingService().sendInvitation(invitation("second", "v2.mp3"))).resp.code);
        @SuppressWarnings("unchecked")
        List<InvitationInfo> active = (List<InvitationInfo>) call(ServiceLocator.getTrackingService().listInvitations(1, 20, 10, me.id)).data;
        assertEquals(1, active.size());
        assertEquals("second", active.get(0).getText());
    }

    @Test
    public void likingTwiceCountsOnceAndOwnCardCannotBeLiked() {
        Db.User me = newAccount("5555011", "pw", "Wes");
        long others = card(newAccount("5555012", "pw", "Xia"), "theirs");
        long mine = card(me, "mine");
        signIn("5555011", "pw");
        assertEquals(0, call(ServiceLocator.getTrackingService().praiseInvitation(others, 3)).resp.code);
        assertEquals(0, call(ServiceLocator.getTrackingService().praiseInvitation(others, 5)).resp.code);
        assertEquals(1, server.db.invitations.get(others).get("praiseNum").getAsInt());
        assertNotEquals(0, call(ServiceLocator.getTrackingService().praiseInvitation(mine, 3)).resp.code);
        assertEquals(0, server.db.invitations.get(mine).get("praiseNum").getAsInt());
    }
}
