/*
 * A ListView that, when its layout height is match_parent or wrap_content, measures to the full
 * height of all its items so it can sit inside a scrolling parent. Fixed heights keep the parent's
 * measure spec.
 */
package com.ixrivex.common.widget.wrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapListView extends ListView {

    public WrapListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size clear of the two mode bits of a MeasureSpec; AT_MOST
        // then lets the list grow to its content height.
        heightMeasureSpec = getLayoutParams().height == LayoutParams.MATCH_PARENT || getLayoutParams().height == LayoutParams.WRAP_CONTENT
                ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)
                : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
