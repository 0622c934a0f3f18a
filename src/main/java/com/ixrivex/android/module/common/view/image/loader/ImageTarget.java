package com.ixrivex.android.module.common.view.image.loader;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;

/**
 * Target bound to a view; by default it loads at the original size, and waitForSize makes it
 * wait until the view is laid out. A failed load shows nothing new.
 */
public abstract class ImageTarget<V extends View, Z> extends CustomViewTarget<V, Z> {
    private boolean waitForSize;

    public ImageTarget(@NonNull V view) {
        super(view);
    }

    public void waitForSize() {
        waitForSize = true;
    }

    @Override
    public void getSize(@NonNull com.bumptech.glide.request.target.SizeReadyCallback cb) {
        if (waitForSize) {
            super.getSize(cb);
        } else {
            cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }
}
