/*
 * Linear layout that treats an at-most height limit as an exact height, so it fills all the height
 * its parent offers instead of wrapping its content.
 */
package com.ixrivex.common.base.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.noober.background.view.BLLinearLayout;

public class FullLinearLayout extends BLLinearLayout {
    public FullLinearLayout(Context context) {
        super(context);
    }

    public FullLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For AT_MOST 800px it measures as EXACTLY 800px; EXACTLY and UNSPECIFIED specs pass
        // through unchanged.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
