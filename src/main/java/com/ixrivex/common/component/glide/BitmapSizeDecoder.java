/*
 * Transcodes a decoded BitmapFactory.Options resource into a Size2 built from its outWidth and
 * outHeight. The Size2 is wrapped in a SimpleResource, so a Glide request can deliver image
 * dimensions instead of pixels.
 */
package com.ixrivex.common.component.glide;

import android.graphics.BitmapFactory;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import org.jetbrains.annotations.NotNull;

public final class BitmapSizeDecoder implements ResourceTranscoder<BitmapFactory.Options, com.ixrivex.common.component.glide.Size2> {
  @NotNull
  @Override
  public Resource<com.ixrivex.common.component.glide.Size2> transcode(@NotNull Resource<BitmapFactory.Options> resource, @NotNull Options options) {
    BitmapFactory.Options decodedOptions = resource.get();
    BitmapFactory.Options bitmapOptions = decodedOptions;
    // BitmapFactory leaves outWidth and outHeight at -1 when it cannot read the image, so Size2
    // may receive -1 here.
    com.ixrivex.common.component.glide.Size2 size = new com.ixrivex.common.component.glide.Size2(bitmapOptions.outWidth, bitmapOptions.outHeight);
    return new SimpleResource<>(size);
  }

}
