/*
 * Holds one invitation as it appears in a feed, with the poster's profile, the praise record and
 * counts, a gold reward and a local timer for time spent viewing it. The timer depends on paired
 * calls: onVisit stamps the device's elapsed-time clock, and onLeave adds the time since that
 * stamp to stayTime and clears the stamp, so the current stay time is the stored total plus any
 * running span. Identity lookups fall back across fields: the uid comes from the invitation before
 * the profile, and the praise alias comes from the praise record before the praise user. Friend
 * and chat state are not stored but read from the session manager with that uid on each call.
 */
package com.ixrivex.android.model.bean;

import android.os.SystemClock;

import app.util2.ResourceUtils;
import app.session.TalkSessionManager;
import app.session.UserManager;

import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.model.http.talk.bean.UserInPlayInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.model.http.user.bean.UserStatusInfo;
import com.ixrivex.awoo.R;

import java.io.Serializable;

public class InvitationDetail implements Serializable {

    private PersonInfo buinfo;
    private Boolean needRequestPraise;

    /**
     * Total milliseconds of viewing already closed by onLeave or set by setStayTime.
     */
    private long stayTime;
    /**
     * Elapsed-clock stamp from the last onVisit; 0 means no visit is running.
     */
    private long lastStayTime;

    private boolean firstLoad = true;
    private boolean isHeartbeatUser;
    private boolean querying;

    private boolean like;

    private UserInPlayInfo userInPlay;
    private PersonInfo praiseUser;

    private InvitationInfo invitation;

    private RewardInfo goldRewardTalk;

    private InvitationPraiseInfo talkInvitationPraise;
    private PraiseCountInfo talkInvitationPraiseCount;
    private PraiseCountInfo talkInvitationReadCount;

    //声音内容
    private String voiceContent;
    //星座内容
    private String zodiacContent;

    private long getElapsedTime() {
        // A zero stamp means no span is open; the difference check returns 0 instead of a
        // non-positive span. The clock is read again for the result, so it can be slightly larger
        // than the value tested.
        if (lastStayTime > 0 && SystemClock.elapsedRealtime() - lastStayTime > 0) {
            return SystemClock.elapsedRealtime() - lastStayTime;
        } else {
            return 0;
        }
    }

    public String getBackgroundImage() {
        return buinfo == null ? null : buinfo.getIcon();
    }

    public PersonInfo getBuinfo() {
        return buinfo;
    }

    /**
     * Example: stayTime 3000, onVisit at clock 10000, now 12500, giving 3000 + 2500 = 5500 ms
     * without changing any field.
     */
    public long getCurrentStayTime() {
        return stayTime + getElapsedTime();
    }

    /**
     * Whole seconds, truncated: 5500 ms gives 5.
     */
    public int getCurrentStayTimeSecond() {
        return (int) ((stayTime + getElapsedTime()) / 1000);
    }

    public int getGoldNum() {
        return hasGoldReward() ? goldRewardTalk.getGoldNum() : 0;
    }

    public RewardInfo getGoldRewardTalk() {
        return goldRewardTalk;
    }

    public InvitationInfo getInvitation() {
        return invitation;
    }

    public long getInvitationId() {
        return invitation == null ? 0L : invitation.getId();
    }

    /**
     * The current-user check runs first, so the viewer sees their own label even when no praise
     * user is set; otherwise the shared placeholder name is used when anonymous or praiseUser is
     * null.
     */
    public String getPraiseFriendlyNick() {
        if (UserManager.isCurrentUser((getPraiseUid()))) {
            return ResourceUtils.getString2(R.string.me);
        }
        if (isAnonymous() || praiseUser == null) {
            return AppConstants.FallbackNames.somebodyName;
        }
        return praiseUser.getRemarkOrNick();
    }

    /**
     * Null when neither source is set; getPraiseFriendlyNick passes that result straight to the
     * current-user check.
     */
    public String getPraiseUid() {
        if (talkInvitationPraise != null) {
            return talkInvitationPraise.getPraiseAlias();
        } else if (praiseUser != null) {
            return praiseUser.getAlias();
        } else {
            return null;
        }
    }

    public PersonInfo getPraiseUser() {
        return praiseUser;
    }

    public long getStayTime() {
        return stayTime;
    }

    public InvitationPraiseInfo getTalkInvitationPraise() {
        return talkInvitationPraise;
    }

    public PraiseCountInfo getTalkInvitationPraiseCount() {
        return talkInvitationPraiseCount;
    }

    public PraiseCountInfo getTalkInvitationReadCount() {
        return talkInvitationReadCount;
    }

    /**
     * The invitation's uid takes precedence over the profile id; null when both are missing, and
     * that null reaches hasTalk, isFriend and isMyInvitation.
     */
    public String getUid() {
        if (invitation != null) {
            return invitation.getUid();
        } else if (buinfo != null) {
            return buinfo.getId();
        } else {
            return null;
        }
    }

    public UserInPlayInfo getUserInPlay() {
        return userInPlay;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public String getZodiacContent() {
        return zodiacContent;
    }

    public boolean hasGoldReward() {
        // Only status 1 counts as an active reward; getGoldNum returns 0 for any other status or a
        // missing reward.
        return goldRewardTalk != null && goldRewardTalk.getStatus() == 1;
    }

    public boolean hasTalk() {
        return TalkSessionManager.getInstance().getPrivateTalk(getUid()) != null;
    }

    public boolean isAnonymous() {
        return false;
    }

    public boolean isBusy() {
        return buinfo != null && buinfo.isBusy();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public boolean isFriend() {
        return TalkSessionManager.getInstance().hasNormalChat(getUid());
    }

    public boolean isHeartbeatUser() {
        return isHeartbeatUser;
    }

    public boolean isLike() {
        // A stored praise record marks the item liked even when the flag is false; setLike(false)
        // clears that record so both sources agree.
        return like || talkInvitationPraise != null;
    }

    public boolean isMyInvitation() {
        return UserManager.isCurrentUser(getUid());
    }

    /**
     * Boxed, so it returns null until setNeedRequestPraise is first called.
     */
    public Boolean isNeedRequestPraise() {
        return needRequestPraise;
    }

    public boolean isQuerying() {
        return querying;
    }

    public boolean isUserOnLine() {
        return buinfo != null && buinfo.isUserOnLine();
    }

    /**
     * Adds the open span to stayTime and clears the stamp, so a second onLeave without a new
     * onVisit adds nothing. Example: stayTime 3000, visit at 10000, leave at 12500 gives stayTime
     * 5500.
     */
    public void onLeave() {
        final long elapsedTime;
        if ((elapsedTime = getElapsedTime()) > 0L) {
            stayTime += elapsedTime;
        }
        lastStayTime = 0L;
    }

    /**
     * Calling this twice without onLeave in between restarts the span and drops the time since the
     * first call.
     */
    public void onVisit() {
        lastStayTime = SystemClock.elapsedRealtime();
    }

    public void setBuinfo(PersonInfo buinfo) {
        this.buinfo = buinfo;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void setGoldRewardTalk(RewardInfo goldRewardTalk) {
        this.goldRewardTalk = goldRewardTalk;
    }

    public void setHeartbeatUser(boolean heartbeatUser) {
        isHeartbeatUser = heartbeatUser;
    }

    public void setInvitation(InvitationInfo invitation) {
        this.invitation = invitation;
    }

    public void setLike(boolean like) {
        this.like = like;
        // Unliking also drops the praise record, because isLike would otherwise still return true.
        if (!like) {
            talkInvitationPraise = null;
        }
    }

    public void setNeedRequestPraise(boolean needRequestPraise) {
        this.needRequestPraise = needRequestPraise;
    }

    public void setPraiseUser(PersonInfo praiseUser) {
        this.praiseUser = praiseUser;
    }

    public void setQuerying(boolean querying) {
        this.querying = querying;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    public void setTalkInvitationPraise(InvitationPraiseInfo talkInvitationPraise) {
        this.talkInvitationPraise = talkInvitationPraise;
    }

    public void setTalkInvitationPraiseCount(PraiseCountInfo talkInvitationPraiseCount) {
        this.talkInvitationPraiseCount = talkInvitationPraiseCount;
    }

    public void setTalkInvitationReadCount(PraiseCountInfo talkInvitationReadCount) {
        this.talkInvitationReadCount = talkInvitationReadCount;
    }

    public void setUserInPlay(UserInPlayInfo userInPlay) {
        this.userInPlay = userInPlay;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public void setZodiacContent(String zodiacContent) {
        this.zodiacContent = zodiacContent;
    }

    public void updateUserStatus(UserStatusInfo userStatus) {
        // Copies voice-call, invitation-accepting and online state into the held profile; does
        // nothing when no profile is set.
        if (buinfo != null) {
            buinfo.setVoiceCall(userStatus.getVoiceCall());
            buinfo.setOkTalkInvitation(userStatus.getOkTalkInvitation());
            buinfo.setUserOnLine(userStatus.getOnLine());
        }
    }
}
