/*
 * Supplies the call-screen gallery pager with rounded image views whose images are center-cropped;
 * storing and binding the items is left to PhotoPagerAdapter.
 */
package com.ixrivex.android.module.chat.view;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrivex.android.module.user.adapter.preview.PhotoPagerAdapter;
import app.util2.DimensionUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GalleryPagerAdapter extends PhotoPagerAdapter {
    GalleryPagerAdapter(List list) {
        super(list);
    }

    @Override
    @NotNull
    protected ImageView createImageView(@NotNull ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        RoundedImageView roundedImageView = new RoundedImageView(viewGroup.getContext());
        // Only the bottom-left and bottom-right corners are rounded, by 20dp converted to pixels;
        // the top corners stay square.
        roundedImageView.setCornerRadius(0.0f, 0.0f, DimensionUtils.dpToPx(20.0f), DimensionUtils.dpToPx(20.0f));
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return roundedImageView;
    }
}
