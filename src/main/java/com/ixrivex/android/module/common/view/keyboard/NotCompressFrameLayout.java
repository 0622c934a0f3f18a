package com.ixrivex.android.module.common.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that keeps its height when the soft keyboard shrinks the window, so its content
 * is pushed up instead of squeezed.
 */
public class NotCompressFrameLayout extends FrameLayout {

    /** Tells how far below its top the content's bottom edge lies. */
    public interface BottomOffsetProvider {
        int getBottomOffset();
    }

    private int fullHeight;

    public NotCompressFrameLayout(Context context) {
        super(context);
    }

    public NotCompressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        fullHeight = Math.max(fullHeight, height);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fullHeight, MeasureSpec.EXACTLY));
    }
}
