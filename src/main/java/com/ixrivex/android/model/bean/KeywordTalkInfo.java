package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * A keyword of the config's fraud-warning list; it reads as the keyword itself.
 */
public class KeywordTalkInfo implements Serializable {
    private String keyword;

    @Override
    public String toString() {
        return keyword;
    }
}
