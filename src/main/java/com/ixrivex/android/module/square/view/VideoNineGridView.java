/*
 * A nine-grid view cut down to one cell: whatever the number of images, it shows at most one,
 * loaded with rounded corners. setAdapter hides the view when there are no images. Otherwise it
 * fixes the grid at 1×1, makes the child image views match that count and keeps lastImageCount for
 * the next call. Child image views come from the adapter, and the parent's layout places them.
 */
package com.ixrivex.android.module.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixrivex.android.widget.imagepicker.GlideNineGridLoader;
import com.ixrivex.common.widget.ninegridview.NineGridView;
import com.ixrivex.common.widget.ninegridview.ImageInfo;
import com.ixrivex.common.widget.ninegridview.preview.NineGridAdapter;

import app.util.ImageLoader;

import java.util.List;

public class VideoNineGridView extends NineGridView {

    /**
     * Number of child image views added on the last successful setAdapter call, used to add or
     * remove views on the next one.
     */
    private int lastImageCount;

    public VideoNineGridView(Context context) {
        this(context, null);
    }

    public VideoNineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoNineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Replaces the parent's loader so every cell loads a rounded image from its url.
        imageLoader = new GlideNineGridLoader() {
            @Override
            public void displayImage(Context context, ImageView circleImageView, String url) {
                ImageLoader.loadRoundedImage(circleImageView, url);
            }
        };
    }

    @Override
    protected ImageView generateImageView(int position) {
        // The adapter decides which ImageView type each cell uses.
        return adapter.generateImageView(getContext());
    }

    @Override
    public void setAdapter(@NonNull NineGridAdapter adapter) {
        this.adapter = adapter;
        adapterChanged = true;

        List<ImageInfo> imgList = adapter.getImageInfo();
        // An empty or null list hides the view and returns before imageInfo and lastImageCount
        // change.
        if (null == imgList || imgList.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // 只显示一张
        rowCount = 1;
        columnCount = 1;

        int imageCount = rowCount * columnCount;

        // A null imageInfo means no earlier binding succeeded, so the child views are created
        // here; later calls only add or remove to match lastImageCount, and with the count fixed
        // at 1 they change nothing.
        if (imageInfo == null) {
            //从无到有
            for (int i = 0; i < imageCount; i++) {
                ImageView iv = getImageView(i);
                if (iv == null) {
                    // If the adapter gives no view, binding stops here and leaves imageInfo unset,
                    // so the next call takes this branch again.
                    return;
                }
                addView(iv, generateDefaultLayoutParams());
            }
        } else {
            //刷新
            if (lastImageCount > imageCount) {
                removeViews(imageCount, lastImageCount - imageCount);
            } else if (lastImageCount < imageCount) {
                for (int i = lastImageCount; i < imageCount; i++) {
                    ImageView iv = getImageView(i);
                    if (iv == null) {
                        return;
                    }
                    addView(iv, generateDefaultLayoutParams());
                }
            }
        }

        // Stored only after the child views match the new count.
        imageInfo = imgList;

        lastImageCount = imageCount;

        requestLayout();
    }

    @Override
    protected int getDisplayImageCount() {
        // Tells the parent to display only the first image.
        return 1;
    }

    @Override
    public int getMaxSize() {
        // Always 1, because setAdapter fixes the grid at 1×1.
        return rowCount * columnCount;
    }
}
