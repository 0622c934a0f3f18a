package com.ixrivex.android.model.event.room;

/**
 * A room background was put in use: flag tells whether it is one of the owner's own (diy), url is the picture.
 */
public class ThemeUsingChangeEvent {
    private final boolean flag;
    private final String url;

    public ThemeUsingChangeEvent(boolean flag, String url) {
        this.flag = flag;
        this.url = url;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getUrl() {
        return url;
    }
}
