package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * A picture of a post with its size in pixels.
 */
public class ImageExtra implements Serializable {
    public String url;
    public int width;
    public int height;

    public ImageExtra(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
