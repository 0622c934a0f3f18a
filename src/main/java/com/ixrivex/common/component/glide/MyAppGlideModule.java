/*
 * Registers decoders with Glide so a File can be decoded to BitmapFactory.Options, and those
 * Options in turn to Size2.
 */
package com.ixrivex.common.component.glide;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        //绑定 File 到 BitmapFactory.Options 的解码器
        registry.prepend(File.class, BitmapFactory.Options.class, new BitmapBoundsDecoder());
        //绑定 BitmapFactory.Options 到 Size2
        registry.register(BitmapFactory.Options.class, Size2.class, new BitmapSizeDecoder());
    }

    // Disable manifest parsing.
    @Override
    public boolean isManifestParsingEnabled() {
        // Glide then skips modules declared in the manifest.
        return false;
    }
}
