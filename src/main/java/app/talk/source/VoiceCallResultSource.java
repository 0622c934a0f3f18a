/*
 * Marks a talk started from a voice call match result. The constructor copies the other party's
 * alias, nick, icon and gold rate from the message into a new PersonInfo, which createTalk then
 * sets as the partner. Like the profile-based sources, it records nothing in TalkExtra and sends
 * no data, with message type "NotSend".
 */
package app.talk.source;

import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.im.message.match.VoiceCallAMResultMessage;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkExtra;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.session.UserManager;

import java.io.Serializable;

public final class VoiceCallResultSource implements TalkSource, Serializable {

    private final VoiceCallAMResultMessage message;

    private PersonInfo personInfo;

    /**
     * The profile is a snapshot taken once here; later calls read it or the message directly,
     * never rebuilding it.
     */
    public VoiceCallResultSource(VoiceCallAMResultMessage message) {
        this.message = message;
        personInfo = new PersonInfo();
        personInfo.setAlias(message.getOtherAlias());
        personInfo.setNick(message.getOtherNick());
        personInfo.setIcon(message.getOtherIcon());
        personInfo.setVoiceCallGold(message.getGoldRate());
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
    public boolean addSource(TalkExtra talkExtra) {
        return false;
    }

    @Override
    public boolean isAnonymous() {
        return false;
    }

    @Override
    public boolean isAlreadySend(TalkExtra talkExtra) {
        return true;
    }

    @Override
    public long getSourceId() {
        return 0L;
    }

    @Override
    public int getVoiceCallGold() {
        // The price comes from the message's gold rate, as personInfo's call gold does.
        return message.getGoldRate();
    }

    @Override
    public void createTalk(TalkDetail talkDetail, TalkInfo talkInfo) {
        // The partner's mask nick is the message's other nick, the same value copied into
        // personInfo.
        talkInfo.setHermasknick(message.getOtherNick());
        PersonInfo currentUserInfo = UserManager.getUserOrEmpty();
        talkInfo.setMasknick(currentUserInfo.getNick());
        talkDetail.setBuinfo(personInfo);
    }

    @Override
    public int getSourceType() {
        return 7;
    }
}
