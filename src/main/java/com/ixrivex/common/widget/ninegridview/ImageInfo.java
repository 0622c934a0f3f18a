package com.ixrivex.common.widget.ninegridview;

import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;

/**
 * One picture of a nine-grid: its urls and size, and where its cell sits on screen (for the
 * preview's opening animation).
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;
    public int imageWidth;
    public int imageHeight;
    public int imageViewWidth;
    public int imageViewHeight;
    public int imageViewX;
    public int imageViewY;
    public Object tag;

    public Object getTag() {
        return tag;
    }

    public boolean hasThumbnail() {
        return !TextUtils.isEmpty(thumbnailUrl);
    }

    public String getThumbnail() {
        return thumbnailUrl;
    }

    /** Takes the on-screen bounds of the view the picture is shown in. */
    public void setSourceView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        imageViewX = location[0];
        imageViewY = location[1];
        imageViewWidth = view.getWidth();
        imageViewHeight = view.getHeight();
    }

    /** A long picture: taller than the view and more than three times as tall as wide. */
    public static boolean isLargeImage(int imageWidth, int imageHeight, int viewHeight) {
        return imageHeight > viewHeight && imageHeight > imageWidth * 3;
    }
}
