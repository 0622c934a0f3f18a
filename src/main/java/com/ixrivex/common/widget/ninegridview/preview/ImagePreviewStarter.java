/*
 * Starts ImagePreviewActivity from a NineGridView, first writing each grid cell's size and screen
 * position onto its ImageInfo so the preview receives them with the list and the tapped index.
 */
package com.ixrivex.common.widget.ninegridview.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrivex.common.widget.ninegridview.ImageInfo;
import com.ixrivex.common.widget.ninegridview.NineGridView;

import java.io.Serializable;
import java.util.List;

/**
 * 图片预览启动器
 */
public class ImagePreviewStarter extends NineGridAdapter {

    public ImagePreviewStarter(Context context, List<ImageInfo> imageInfos) {
        super(context, imageInfos);
    }

    @Override
    protected void startPreviewActivity(Context context, NineGridView nineGridView, int position, List<ImageInfo> imageInfos) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtras(createPreviewArguments(nineGridView, position, imageInfos));
        // Passing 0, 0 to overridePendingTransition turns off the window transition; the cast
        // requires the context to be an Activity.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Changes the given ImageInfo objects in place before packing them; the grid must already be
     * laid out for the sizes and positions to be non-zero.
     */
    public static Bundle createPreviewArguments(NineGridView nineGridView, int position, List<ImageInfo> imageInfos) {
        View itemView = null;
        // 超出最大显示数量的图片使用最后一个子控件的位置
        for (int i = 0; i < imageInfos.size(); i++) {
            // Example: with a maximum size of 9 and 12 images, images 9 to 11 all take child 8's
            // bounds.
            if (i < nineGridView.getMaxSize()) {
                itemView = nineGridView.getChildAt(i);
            } else {
                itemView = nineGridView.getChildAt(nineGridView.getMaxSize() - 1);
            }
            ImageInfo imageInfo = imageInfos.get(i);
            imageInfo.imageViewWidth = itemView.getWidth();
            imageInfo.imageViewHeight = itemView.getHeight();

            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            imageInfo.imageViewX = location[0];
            imageInfo.imageViewY = location[1];

        }
        Bundle bundle = new Bundle();
        // The cast needs a Serializable list such as ArrayList, or a ClassCastException is thrown;
        // the preview reads back these two keys.
        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfos);
        bundle.putInt("CURRENT_ITEM", position);
        return bundle;
    }
}
