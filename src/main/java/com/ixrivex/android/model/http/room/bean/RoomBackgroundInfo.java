package com.ixrivex.android.model.http.room.bean;

import java.io.Serializable;

/**
 * One room background: free or the owner's own (diy); using marks the one shown now.
 */
public class RoomBackgroundInfo implements Serializable {
    private long id;
    private String picUrl;
    private boolean using;

    public long getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean getUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }
}
