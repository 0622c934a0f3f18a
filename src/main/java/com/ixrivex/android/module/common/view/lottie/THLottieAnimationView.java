package com.ixrivex.android.module.common.view.lottie;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * LottieAnimationView that can be told to ignore its saved state, so a recreated screen starts
 * the animation afresh instead of restoring the old frame.
 */
public class THLottieAnimationView extends LottieAnimationView {
    private boolean ignoreRestore;

    public THLottieAnimationView(Context context) {
        super(context);
    }

    public THLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public THLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIgnoreRestore(boolean ignoreRestore) {
        this.ignoreRestore = ignoreRestore;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (ignoreRestore) {
            super.onRestoreInstanceState(onSaveInstanceState());
            return;
        }
        super.onRestoreInstanceState(state);
    }
}
