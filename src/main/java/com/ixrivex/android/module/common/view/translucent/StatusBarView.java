/*
 * A bare view that reserves room for the status bar: width is measured as the parent asks, while
 * height is forced to exactly the value from ResourceUtils.getStatusBarHeight. Below API 19 it
 * hides itself and measures to zero height.
 */
package com.ixrivex.android.module.common.view.translucent;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util2.ResourceUtils;

public class StatusBarView extends View {
    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        if (Build.VERSION.SDK_INT >= 19){
            height = ResourceUtils.getStatusBarHeight(getContext());
        }else {
            // Hiding the view here means most parents skip it in later layout passes, not just
            // give it zero height.
            this.setVisibility(GONE);
            height = 0;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY));
    }
}
