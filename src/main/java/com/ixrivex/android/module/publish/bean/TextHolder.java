/*
 * Mutable holder for a single String, so several pieces of code can share and update one text
 * value by reference.
 */
package com.ixrivex.android.module.publish.bean;

public class TextHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
