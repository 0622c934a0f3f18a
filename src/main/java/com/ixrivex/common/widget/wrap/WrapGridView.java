/*
 * A GridView that, when its layout height is match_parent or wrap_content, measures to the full
 * height of all its rows so it can sit inside a scrolling parent. Fixed heights keep the parent's
 * measure spec.
 */
package com.ixrivex.common.widget.wrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapGridView extends GridView {

    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives a very
        // large size that still fits; AT_MOST then lets the grid grow to its content height.
        heightMeasureSpec = getLayoutParams().height == LayoutParams.MATCH_PARENT || getLayoutParams().height == LayoutParams.WRAP_CONTENT
                ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)
                : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
