package com.ixrivex.android.module.common.pager.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades the pages beside the current one: the current page is at maxScale and fully
 * opaque, a page one position away at minScale and minAlpha.
 */
public class LegacyScalePageTransformer implements ViewPager.PageTransformer {
    private final float minScale;
    private final float maxScale;
    private final float minAlpha;

    public LegacyScalePageTransformer(float minScale, float maxScale, float minAlpha) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = maxScale - (maxScale - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        setViewAlpha(page, 1f - (1f - minAlpha) * distance);
    }

    protected void setViewAlpha(@NonNull View view, float alpha) {
        view.setAlpha(alpha);
    }
}
