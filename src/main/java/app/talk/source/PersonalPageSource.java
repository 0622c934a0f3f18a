/*
 * Marks a talk opened from a person's page. It records nothing in TalkExtra, since isAlreadySend
 * is always true and addSource always false; its message data is null and its id 0. createTalk
 * fills the partner's nick, the current user's nick and the partner's profile, and the call price
 * comes from that profile.
 */
package app.talk.source;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkExtra;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.match.widget.CallPriceHelper;
import app.session.UserManager;

import java.io.Serializable;

public final class PersonalPageSource implements TalkSource, Serializable {

    private final PersonInfo personInfo;

    public PersonalPageSource(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    @Override
    public int getSourceType() {
        // Type codes differ between the sources here: 1 article, 2 invitation, 6 search, 7 voice
        // call result, 8 personal page and 0 room invitation.
        return 8;
    }

    @Override
    public long getSourceId() {
        return 0L;
    }

    @Override
    public int getVoiceCallGold() {
        return CallPriceHelper.getCallPrice(personInfo);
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
    public boolean addSource(TalkExtra talkExtra) {
        return false;
    }

    @Override
    public String getMsgType() {
        return "PersonalPage";
    }

    @Override
    public String getMsgData() {
        return null;
    }

    @Override
    public void createTalk(TalkDetail talkDetail, TalkInfo talkInfo) {
        talkInfo.setHermasknick(personInfo.getNick());
        PersonInfo currentUserInfo = UserManager.getUserOrEmpty();
        talkInfo.setMasknick(currentUserInfo.getNick());
        talkDetail.setBuinfo(personInfo);
    }
}
