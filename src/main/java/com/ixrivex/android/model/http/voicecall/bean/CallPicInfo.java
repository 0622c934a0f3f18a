package com.ixrivex.android.model.http.voicecall.bean;

import java.io.Serializable;

/**
 * A photo shared in a voice call; the row without a url is the add tile.
 */
public class CallPicInfo implements Serializable {
    private Long id;
    private String picUrl;

    public Long getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
