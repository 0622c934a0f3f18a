package com.ixrivex.android.widget.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.a;
import com.bumptech.glide.load.p.q_2;
import com.bumptech.glide.v.l.p_2;
import com.ixrivex.common.widget.ninegridview.NineGridView;

import app.common.interfaces.Consumer;
import app.util2.DimensionUtils;
import app.util.ImageLoader;

/**
 * Loads nine-grid images with 16dp rounded corners.
 */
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
        // No bitmap is ever provided here, so callers always get null.
        return null;
    }

    @Override
    public void loadImageSize(Context context, final ImageView imageView, String url, final Consumer<int[]> sizeConsumer) {
        c_2.a(imageView)
                .a(url)
                .a(((com.bumptech.glide.v.h_2) ImageLoader.getCornerOptions(DimensionUtils.dpToPx(16f), true).clone()).d(Integer.MIN_VALUE))
                .b(new com.bumptech.glide.v.g_2<Drawable>() {
                    @Override
                    public boolean a(@Nullable q_2 e, Object model, p_2<Drawable> target, boolean isFirstResource) {
                        // Returning false keeps normal failure handling. On failure the size
                        // consumer is never called.
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, p_2<Drawable> target, a dataSource, boolean isFirstResource) {
                        // The size is reported only when the target still belongs to this view, so
                        // a load bound to another view is ignored. Intrinsic sizes can be -1 for
                        // drawables without one.
                        if (target instanceof com.bumptech.glide.v.l.g_2
                                && imageView == ((com.bumptech.glide.v.l.g_2) target).getView()) {
                            sizeConsumer.accept(new int[]{resource.getIntrinsicWidth(), resource.getIntrinsicHeight()});
                        }
                        // false lets the drawable still be set on the view.
                        return false;
                    }
                })
                .a(imageView);
    }
}
