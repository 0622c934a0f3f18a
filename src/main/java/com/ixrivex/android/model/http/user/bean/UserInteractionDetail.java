package com.ixrivex.android.model.http.user.bean;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.InvitationInfo;

import java.io.Serializable;
import java.util.Date;

import app.util2.DateUtils;

/**
 * One of my interactions (v1/user/interaction/page): on an article or on a talk invitation (with
 * its owner's voice card user), what happened and when.
 */
public class UserInteractionDetail implements Serializable {
    /** The providers' types: a post with pictures or text, a voice post, a voice card. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_INVITATION = 3;

    private long interactionId;
    private String interactionDesc;
    private String text;
    private Date timestamp;
    private ArticleInfo article;
    private InvitationInfo talkInvitation;
    private PersonInfo userCV;

    public long getInteractionId() {
        return interactionId;
    }

    public String getInteractionDesc() {
        return interactionDesc;
    }

    public String getText() {
        return text;
    }

    public String getFriendlyTime() {
        return DateUtils.formatDateMillisOrNow(timestamp);
    }

    public ArticleInfo getArticle() {
        return article;
    }

    public InvitationInfo getTalkInvitation() {
        return talkInvitation;
    }

    public PersonInfo getUserCV() {
        return userCV;
    }

    public int getItemType() {
        if (talkInvitation != null) return TYPE_INVITATION;
        return article != null && article.getArticleMediaType() == ArticleInfo.MEDIA_VOICE ? TYPE_AUDIO : TYPE_IMAGE;
    }
}
