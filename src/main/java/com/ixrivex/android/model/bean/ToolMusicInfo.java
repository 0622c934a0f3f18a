/*
 * Public-field record of one music track: singer, song and url.
 */
package com.ixrivex.android.model.bean;

public class ToolMusicInfo {
    public String singer;
    public String song;
    public String url;
}
