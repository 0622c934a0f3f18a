/*
 * A RecyclerView that, when its layout height is match_parent or wrap_content, measures against an
 * effectively unlimited height so it grows to its content inside a scrolling parent. The layout
 * manager then lays out views for all the space its items need, not just one screen's worth. Fixed
 * heights keep the parent's spec.
 */
package com.ixrivex.common.widget.wrap;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting right by 2 keeps the size clear of the two mode bits of a MeasureSpec; AT_MOST
        // with that size lets the layout manager size to its content.
        heightSpec = getLayoutParams().height == LayoutParams.MATCH_PARENT || getLayoutParams().height == LayoutParams.WRAP_CONTENT
                ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)
                : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
