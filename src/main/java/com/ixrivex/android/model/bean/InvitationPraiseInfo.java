package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * A like of a talk invitation: who liked it, what they said and when.
 */
public class InvitationPraiseInfo implements Serializable {
    private String praiseAlias;
    private String content;
    private String createTime;

    public String getPraiseAlias() {
        return praiseAlias;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
