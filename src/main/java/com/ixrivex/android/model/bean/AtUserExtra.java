package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * A mention in a text: the user's id and the "@nick" text at start..end (inclusive).
 */
public class AtUserExtra implements Serializable {
    public String uid;
    public int start;
    public int end;
    public String atText;

    public AtUserExtra(String uid, int start, int end, String atText) {
        this.uid = uid;
        this.start = start;
        this.end = end;
        this.atText = atText;
    }
}
