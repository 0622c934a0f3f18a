/*
 * Glide bitmap transformation that resizes each decoded bitmap by the factor a subclass returns
 * from getScale(). The same factor is fed into the disk cache key, so results at different scales
 * are cached apart. Subclasses supply only getScale(), which both transform and updateDiskCacheKey
 * read.
 */
package com.ixrivex.android.module.common.view.image.loader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Scales the loaded picture by getScale(); a scale of 0 or less leaves it as it is.
 */
public abstract class ScaleProvider extends BitmapTransformation {
    private static final String ID = "com.ixrivex.android.module.common.view.image.loader.ScaleProvider";

    public abstract float getScale();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        float scale = getScale();
        // A scale of exactly 1 is also passed through, because scaling would only make an
        // equal-size copy.
        if (scale <= 0f || scale == 1f) {
            return toTransform;
        }
        // Each side is rounded and kept at least 1 pixel: a 3x5 bitmap at scale 0.1 gives
        // round(0.3)=0, raised to 1, and round(0.5)=1.
        int width = Math.max(1, Math.round(toTransform.getWidth() * scale));
        int height = Math.max(1, Math.round(toTransform.getHeight() * scale));
        return Bitmap.createScaledBitmap(toTransform, width, height, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The scale is written as 4 big-endian float bytes after the class id, so each distinct
        // scale yields its own key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(getScale()).array());
    }
}
