/*
 * Marks a talk opened from a search result, built from the found person's profile. Nothing is
 * recorded in TalkExtra and no message data is sent. Its type "Search" is the string that
 * ChatNavigator.getFlashChatCardText maps to its search text.
 */
package app.talk.source;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkExtra;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.match.widget.CallPriceHelper;
import app.session.UserManager;

import java.io.Serializable;

public final class SearchSource implements TalkSource, Serializable {

    private final PersonInfo personInfo;

    public SearchSource(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    @Override
    public String getMsgType() {
        return "Search";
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
    public int getSourceType() {
        return 6;
    }

    @Override
    public boolean isAlreadySend(TalkExtra talkExtra) {
        return true;
    }

    @Override
    public boolean isAnonymous() {
        return false;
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
    public void createTalk(TalkDetail talkDetail, TalkInfo talkInfo) {
        // The partner's plain nick is used as their mask nick, and the current user's nick as the
        // user's own.
        talkInfo.setHermasknick(personInfo.getNick());
        PersonInfo currentUserInfo = UserManager.getUserOrEmpty();
        talkInfo.setMasknick(currentUserInfo.getNick());
        talkDetail.setBuinfo(personInfo);
    }
}
