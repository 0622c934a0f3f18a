package com.ixrivex.android.model.http.intimacy.bean;

import java.io.Serializable;

/**
 * The intimacy level between me and a user.
 */
public class IntimacyDetail implements Serializable {
    private int level;

    public int getLevel() {
        return level;
    }
}
