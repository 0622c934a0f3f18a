package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * A scene picture to put behind a post.
 */
public class SceneImageInfo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
