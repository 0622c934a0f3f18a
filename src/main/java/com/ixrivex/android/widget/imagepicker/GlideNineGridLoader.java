/*
 * Image loader for NineGridView, built on ImageLoader and Glide. Grid cells load center-cropped
 * with 16dp rounded corners and plain images load without them, while getBitmap always returns
 * null. loadImageSize loads an image at its original size into the view and passes its intrinsic
 * width and height to the consumer once it is ready.
 */
package com.ixrivex.android.widget.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.ixrivex.common.widget.ninegridview.NineGridView;

import app.common.interfaces.Consumer;
import app.util2.DimensionUtils;
import app.util.ImageLoader;

public class GlideNineGridLoader implements NineGridView.NineGridImageLoader {

    @Override
    public void displayImage(final Context context, ImageView imageView, String url) {
        ImageLoader.loadCornerCenterCrop(imageView, url, DimensionUtils.dpToPx(16f), true);
    }

    @Override
    public void displayPlainImage(Context context, ImageView imageView, String url) {
        ImageLoader.loadPlainString(imageView, url);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return null;
    }

    @Override
    public void loadImageSize(Context context, final ImageView imageView, String url, final Consumer<int[]> sizeConsumer) {
        Glide.with(imageView)
                .load(url)
                .apply(ImageLoader.getCornerOptions(DimensionUtils.dpToPx(16f), true).clone().override(Target.SIZE_ORIGINAL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual; the size
                        // consumer is never called.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Reports only when the finished target wraps this same ImageView.
                        if (target instanceof DrawableImageViewTarget
                                && imageView == ((DrawableImageViewTarget) target).getView()) {
                            sizeConsumer.accept(new int[]{resource.getIntrinsicWidth(), resource.getIntrinsicHeight()});
                        }
                        // False lets Glide still set the drawable into the view.
                        return false;
                    }
                })
                .into(imageView);
    }
}
