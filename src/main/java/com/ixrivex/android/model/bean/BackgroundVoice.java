/*
 * Plain holder of a profile song's singer, title and audio url, each read and written through its
 * own getter and setter with no checks.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * The song a user set to play on the profile page.
 */
public class BackgroundVoice implements Serializable {
    private String singer;
    private String song;
    private String url;

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
