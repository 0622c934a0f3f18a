package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * An article as a user's list carries it: id and author.
 */
public class ArticlePure implements Serializable {
    private long id;
    private String uid;

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }
}
