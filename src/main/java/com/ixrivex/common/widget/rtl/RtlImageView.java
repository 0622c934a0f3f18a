/*
 * An AppCompatImageView that flips itself horizontally in right-to-left layout by setting its X
 * scale to -1, and sets it back to 1 otherwise. It also keeps a lazily built map that caches
 * lookups by id.
 */
package com.ixrivex.common.widget.rtl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.JvmOverloads;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * RTL 布局时自动水平镜像的 ImageView
 */
public final class RtlImageView extends AppCompatImageView {
    private int layoutDirection;

    @JvmOverloads
    public RtlImageView(
            @NotNull Context context,
            @Nullable AttributeSet attr,
            int style) {
        super(context, attr, style);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // The field starts at 0, which is View.LAYOUT_DIRECTION_LTR, so a first LTR callback
        // changes nothing and the scale keeps its default of 1.
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection;
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                setScaleX(-1f);
            } else {
                setScaleX(1f);
            }
        }
    }

    private HashMap viewCache;

    @JvmOverloads
    public RtlImageView(
            @NotNull Context context,
            @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    @JvmOverloads
    public RtlImageView(@NotNull Context context) {
        this(context, null);
    }

    /**
     * Keys are boxed ids; cached views stay until clearViewCache, and a null result is stored but
     * looked up again on every call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        HashMap map = viewCache;
        if (map != null) {
            map.clear();
        }
    }
}
