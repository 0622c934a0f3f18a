package com.ixrivex.android.model.http.playlist.bean;

import java.io.Serializable;

/**
 * A song of the music library; added and playId say whether and under which entry it is in my playlist.
 */
public class MusicInfo implements Serializable {
    private long id;
    private String name;
    private String singer;
    private String url;
    private boolean added;
    private long playId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public String getUrl() {
        return url;
    }

    public boolean getAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public long getPlayId() {
        return playId;
    }

    public void setPlayId(long playId) {
        this.playId = playId;
    }
}
