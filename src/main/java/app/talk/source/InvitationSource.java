/*
 * Wraps an invitation as the origin of a talk, recording sent invitation ids in
 * TalkExtra.invitationSource the same way ArticleSource records article ids. Whether the
 * invitation is the user's own decides three things: the message type, which mask nick field
 * createTalk fills, and whose profile becomes the partner.
 */
package app.talk.source;

import androidx.annotation.NonNull;

import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkExtra;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;

import app.match.widget.CallPriceHelper;
import app.util2.CollectionUtils;
import app.util2.GsonUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class InvitationSource implements TalkSource, Serializable {

    private InvitationDetail detail;

    private InvitationSource(InvitationDetail detail) {
        this.detail = detail;
    }

    public static InvitationSource fromInvitation(InvitationDetail detail) {
        return new InvitationSource(detail);
    }

    /**
     * A null detail returns false and leaves extra alone. Otherwise the invitation id is appended
     * once, so a second call with the same id returns false.
     */
    public static boolean addInvitationSource(TalkExtra extra, InvitationDetail detail) {
        if (detail == null) {
            return false;
        }
        if (extra.invitationSource == null) {
            extra.invitationSource = new ArrayList<>();
        }
        long invitationId = detail.getInvitationId();
        boolean result;
        if (!extra.invitationSource.contains(invitationId)) {
            extra.invitationSource.add(invitationId);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public long getSourceId() {
        return detail.getInvitationId();
    }

    @Override
    public boolean addSource(TalkExtra extra) {
        return addInvitationSource(extra, detail);
    }

    @Override
    public boolean isAnonymous() {
        return detail.isAnonymous();
    }

    @Override
    public int getSourceType() {
        return 2;
    }

    @Override
    public String getMsgType() {
        // "InvitationPraise" when isMyInvitation is true, "Invitation" otherwise.
        return detail.isMyInvitation() ? "InvitationPraise" : "Invitation";
    }

    @Override
    public String getMsgData() {
        return GsonUtils2.toJson(detail);
    }

    @Override
    public boolean isAlreadySend(TalkExtra extra) {
        return CollectionUtils.isNotEmpty(extra.invitationSource) && extra.invitationSource.contains(detail.getInvitationId());
    }

    @Override
    public void createTalk(@NonNull TalkDetail talkDetail, @NonNull TalkInfo talkInfo) {
        // For the user's own invitation, the invitation's raw mask nick goes to masknick and the
        // praise user becomes buinfo. Otherwise it goes to hermasknick, and the detail's buinfo is
        // used.
        if (detail.isMyInvitation()) {
            talkInfo.setMasknick(detail.getInvitation().getRawMasknick());
            talkDetail.setBuinfo(detail.getPraiseUser());
        } else {
            talkInfo.setHermasknick(detail.getInvitation().getRawMasknick());
            talkDetail.setBuinfo(detail.getBuinfo());
        }
    }

    @Override
    public int getVoiceCallGold() {
        // The price comes from the chat partner: the praising user on my own invitation, else the buinfo.
        return CallPriceHelper.getCallPrice(detail.isMyInvitation() ? detail.getPraiseUser() : detail.getBuinfo());
    }
}
