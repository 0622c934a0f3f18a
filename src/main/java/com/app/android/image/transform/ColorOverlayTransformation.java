/*
 * Tints an image by copying it into a pooled bitmap of the same size and painting one fixed colour
 * over the copy. equals, hashCode and updateDiskCacheKey all depend only on that colour, so
 * instances with one colour share Glide's memory and disk cache entries.
 */
package com.app.android.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Draws a colour (usually translucent) over the whole picture.
 */
public class ColorOverlayTransformation extends BitmapTransformation {
    private static final String ID = "com.app.android.image.transform.ColorOverlayTransformation";
    private final int color;

    public ColorOverlayTransformation(int color) {
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // getConfig can return null, and ARGB_8888 is used then so the pool request always has a
        // config.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0f, 0f, null);
        // drawColor blends with SRC_OVER, so alpha decides the strength: 0x80000000 darkens each
        // pixel by about half.
        canvas.drawColor(color);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorOverlayTransformation && ((ColorOverlayTransformation) o).color == color;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + color;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The colour goes in as four big-endian bytes after the id, so the key changes with any
        // colour change.
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array());
    }
}
