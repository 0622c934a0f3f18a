package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * A suggested opening line for a chat.
 */
public class OpeningRemarkInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
