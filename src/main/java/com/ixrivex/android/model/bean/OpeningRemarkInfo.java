/*
 * Wraps one line of text; the no-argument constructor leaves content null, the other sets it.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * A suggested opening line for a chat.
 */
public class OpeningRemarkInfo implements Serializable {
    private String content;

    public OpeningRemarkInfo() {
    }

    public OpeningRemarkInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
