/*
 * Room bean whose fields each have a getter and, except backgroundUrl, a setter, so callers can
 * change the other fields on a copy they hold.
 */
package com.ixrivex.android.model.http.room.bean;

import java.io.Serializable;

/**
 * A voice room's own fields: alias (its owner's id), name, notice, cover and background pictures, uuid (the chat room id).
 */
public class RoomInfo implements Serializable {
    private String alias;
    private String name;
    private String notice;
    private String picUrl;
    private String uuid;
    private String backgroundUrl;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * No setter exists, so unlike the other fields this one cannot be changed on a held copy; a
     * new copy must be loaded.
     */
    public String getBackgroundUrl() {
        return backgroundUrl;
    }
}
