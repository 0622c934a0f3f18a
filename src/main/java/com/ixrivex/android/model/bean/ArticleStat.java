/*
 * Holds one article's comment and like counts; the add methods shift a count by a delta and floor
 * it at zero, so 2 plus -5 gives 0, and the Str getters turn the counts into text for display.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * An article's counts: comments and likes.
 */
public class ArticleStat implements Serializable {
    private long articleid;
    private int comment;
    private int praise;

    public long getArticleid() {
        return articleid;
    }

    public String getCommentStr() {
        return String.valueOf(comment);
    }

    public String getPraiseStr() {
        return String.valueOf(praise);
    }

    int getComment() {
        return comment;
    }

    void addComment(int delta) {
        comment = Math.max(0, comment + delta);
    }

    void addPraise(int delta) {
        praise = Math.max(0, praise + delta);
    }
}
