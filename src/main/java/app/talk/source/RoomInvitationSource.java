/*
 * Marks a talk started from a room invitation. Like SearchSource it records nothing in TalkExtra
 * and sends no data, but its message type is "NotSend" and its id is the invitation id. createTalk
 * and the call price both work from the invitation's target profile.
 */
package app.talk.source;

import com.ixrivex.android.model.http.room.bean.RoomInvitation;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkExtra;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.match.widget.CallPriceHelper;
import app.session.UserManager;

import java.io.Serializable;

public final class RoomInvitationSource implements TalkSource, Serializable {

    private final RoomInvitation requestInfo;

    public RoomInvitationSource(RoomInvitation requestInfo) {
        this.requestInfo = requestInfo;
    }

    @Override
    public long getSourceId() {
        return requestInfo.getInvitationId();
    }

    @Override
    public boolean isAlreadySend(TalkExtra talkExtra) {
        return true;
    }

    @Override
    public boolean addSource(TalkExtra talkExtra) {
        return false;
    }

    @Override
    public boolean isAnonymous() {
        return false;
    }

    @Override
    public String getMsgType() {
        return "NotSend";
    }

    @Override
    public String getMsgData() {
        return null;
    }

    @Override
    public void createTalk(TalkDetail talkDetail, TalkInfo talkInfo) {
        PersonInfo personInfo = requestInfo.getTargetInfo();
        // A missing target profile leaves hermasknick null, and buinfo below becomes null too;
        // getVoiceCallGold passes the same profile to CallPriceHelper.
        talkInfo.setHermasknick(personInfo != null ? personInfo.getNick() : null);
        PersonInfo currentUserInfo = UserManager.getUserOrEmpty();
        talkInfo.setMasknick(currentUserInfo.getNick());
        talkDetail.setBuinfo(requestInfo.getTargetInfo());
    }

    @Override
    public int getVoiceCallGold() {
        return CallPriceHelper.getCallPrice(requestInfo.getTargetInfo());
    }

    @Override
    public int getSourceType() {
        return 0;
    }
}
