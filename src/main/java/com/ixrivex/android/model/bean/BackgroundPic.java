package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * One picture of a user's profile background or album.
 */
public class BackgroundPic implements Serializable {
    public String picUrl;
}
