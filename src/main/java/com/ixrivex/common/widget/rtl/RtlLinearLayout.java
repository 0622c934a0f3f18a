/*
 * A BLLinearLayout that spaces children in a horizontal row: the gap from rtl_ll_space_size or
 * setSpaceSize is halved and set as the left and right margin of every child before each measure.
 * Neighbours end up one gap apart, and the two ends get half a gap each. Both sides get the same
 * margin, so the spacing is the same in either layout direction. It also caches lookups by id.
 */
package com.ixrivex.common.widget.rtl;

import com.ixrivex.awoo.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.noober.background.view.BLLinearLayout;


import kotlin.jvm.JvmOverloads;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自动支持镜像的段前间距
 */
public class RtlLinearLayout extends BLLinearLayout {
    private int layoutDirection;

    @JvmOverloads
    public RtlLinearLayout(
            @NotNull Context context,
            @Nullable AttributeSet attr,
            int style) {
        super(context, attr, style);
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.RtlLinearLayout);
        // Integer halving drops odd pixels: 9px gives 4 per side, so neighbours end up 8px apart.
        halfSpaceSize = array.getDimensionPixelSize(R.styleable.RtlLinearLayout_rtl_ll_space_size, 0) / 2;
        array.recycle();
    }

    private int halfSpaceSize;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical layouts keep their margins; in horizontal ones, any left and right margins from
        // XML are overwritten on every measure.
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams layoutParams = child != null ? child.getLayoutParams() : null;
                // Children whose params are not the nested LayoutParams type are skipped.
                if (layoutParams instanceof LayoutParams) {
                    ((LayoutParams) layoutParams).leftMargin =
                            ((LayoutParams) layoutParams).rightMargin = halfSpaceSize;
                }
            }
        }
        // Margins are set before super measures, so this same pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection;
        }
    }

    private HashMap viewCache;

    @JvmOverloads
    public RtlLinearLayout(
            @NotNull Context context,
            @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    @JvmOverloads
    public RtlLinearLayout(@NotNull Context context) {
        this(context, null);
    }

    /**
     * Keys are boxed ids; cached views stay until clearViewCache, so a child removed or replaced
     * later is still returned until then, and a null result is looked up again on every call.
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

    /**
     * Compares halves, so going from 8 to 9 leaves 4 and skips the relayout; requestLayout leads
     * to a new measure, which rewrites the margins.
     */
    public final void setSpaceSize(int size) {
        int newHalfSpaceSize = size / 2;
        if (newHalfSpaceSize != this.halfSpaceSize) {
            halfSpaceSize = newHalfSpaceSize;
            requestLayout();
        }
    }
}
