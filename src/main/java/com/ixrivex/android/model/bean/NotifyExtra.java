/*
 * Parsed form of a notification's extra JSON. The article and comment ids are boxed so an absent
 * value stays null, and each constructor sets only the type and the ids it takes, leaving the rest
 * null.
 */
package com.ixrivex.android.model.bean;

public class NotifyExtra {

    public Long articleId;
    public Long commentId;
    public Long parentCommentId;
    public String content;
    public int type;
    public String masknick;

    public NotifyExtra() {

    }

    public NotifyExtra(int type) {
        this.type = type;
    }

    public NotifyExtra(int type, long articleId) {
        this.type = type;
        this.articleId = articleId;
    }

    public NotifyExtra(int type, long articleId, long commentId) {
        this.type = type;
        this.articleId = articleId;
        this.commentId = commentId;
    }
}
