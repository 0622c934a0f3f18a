/*
 * Holds the picture list that a NineGridView reads in setAdapter and again on each tap, and makes
 * center-cropped ImageViews for its cells. By default it answers a tap by starting
 * ImagePreviewActivity with arguments that ImagePreviewStarter builds from the grid, position and
 * list.
 */
package com.ixrivex.common.widget.ninegridview.preview;

import android.content.Context;
import android.widget.ImageView;

import com.ixrivex.common.widget.ninegridview.ImageInfo;
import com.ixrivex.common.widget.ninegridview.NineGridView;

import java.util.List;

/**
 * The pictures of a NineGridView, its cell views, and what a tap on a cell does (subclasses start
 * a preview).
 */
public class NineGridAdapter {
    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * index is the cell's position in the grid, which is also its index in imageInfo because the
     * grid adds cells in list order.
     */
    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        startPreviewActivity(context, nineGridView, index, imageInfo);
    }

    protected void startPreviewActivity(Context context, NineGridView nineGridView, int position, List<ImageInfo> imageInfos) {
        // Uses the context passed in from the grid, not the one stored in this adapter.
        context.startActivity(new android.content.Intent(context, ImagePreviewActivity.class)
                .putExtras(ImagePreviewStarter.createPreviewArguments(nineGridView, position, imageInfos)));
    }
}
