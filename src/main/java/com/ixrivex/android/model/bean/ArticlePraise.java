package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * My like of an article.
 */
public class ArticlePraise implements Serializable {
    private long articleid;

    public long getArticleid() {
        return articleid;
    }
}
