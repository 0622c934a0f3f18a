/*
 * Serializable pair of an article id and a uid, set by the constructor and left publicly writable.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class OriginArticleExtra implements Serializable {
    public long articleId;
    public String uid;

    public OriginArticleExtra(long articleId, String uid) {
        this.articleId = articleId;
        this.uid = uid;
    }
}
