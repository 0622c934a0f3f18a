package com.ixrivex.android.model.http.voicecall.bean;

import app.session.UserManager;

import java.io.Serializable;

/**
 * A photo shared in a voice call by the user alias; the row without a url is the add tile.
 */
public class CallPicInfo implements Serializable {
    private Long id;
    private String picUrl;
    private String alias;

    public Long getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** Shared by the current user. */
    public boolean isMy() {
        return UserManager.isCurrentUser(alias);
    }
}
