/*
 * Reads only an image file's header, so Glide can return the image's dimensions in a
 * BitmapFactory.Options without decoding any pixels.
 */
package com.ixrivex.common.component.glide;

import android.graphics.BitmapFactory;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.IOException;

/**
 * 功能：使用自定义的 ResourceDecoder 将 File 解码为只含尺寸信息的 BitmapFactory.Options
 */
public final class BitmapBoundsDecoder implements ResourceDecoder<File, BitmapFactory.Options> {

    @Override
    @Nullable
    public Resource<BitmapFactory.Options> decode(@NotNull File file, int width, int height, @NotNull Options options) {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no bitmap and only fills the size
        // fields; the requested width and height are ignored.
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), boundsOptions);
        return new SimpleResource<>(boundsOptions);
    }

    @Override
    public boolean handles(@NotNull File file, @NotNull Options options) throws IOException {
        // Accepting every file means this decoder is tried for any File-to-Options request.
        return true;
    }
}
