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
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_INVITATION = 2;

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
        return talkInvitation != null ? TYPE_INVITATION : TYPE_ARTICLE;
    }
}
