package com.ixrivex.android.module.common.view.image.loader;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Target bound to a view; by default it loads at the original size, and waitForSize makes it
 * wait until the view is laid out. Clearing the request hands the placeholder to
 * onResourceCleared.
 */
public abstract class ImageTarget<V extends View, Z> extends ViewTarget<V, Z> {
    private boolean waitForSize;

    public ImageTarget(@NonNull V view) {
        super(view);
    }

    public void waitForSize() {
        waitForSize = true;
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        if (waitForSize) {
            super.getSize(cb);
        } else {
            cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        onResourceCleared(placeholder);
    }

    protected void onResourceCleared(@Nullable Drawable placeholder) {
    }
}
