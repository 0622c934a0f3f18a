// Stand-in for ShapeRippleLibrary's ShapeRipple (not served by Maven Central): circles that grow from the centre
// and fade, while started.
package com.rodolfonavalon.shaperipplelibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ShapeRipple extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRippleColor = 0xFFFFFFFF;
    private int mRippleDuration = 1500;
    private int mRippleCount = 3;
    private boolean mStopped = true;
    private float mProgress;
    private ValueAnimator mAnimator;
    private final Runnable mStop = this::stopRipple;

    public ShapeRipple(Context context) {
        this(context, null);
    }

    public ShapeRipple(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs are not read in this stub, unlike ShapeRippleLibrary, which takes the ripple colour,
     * duration, count and other settings from its XML attributes.
     */
    public ShapeRipple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only filled circles are drawn here; ShapeRippleLibrary draws whichever ripple shape is set,
     * a circle by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mStopped) return;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < mRippleCount; i++) {
            float fraction = (mProgress + i / (float) mRippleCount) % 1f;
            mPaint.setColor(mRippleColor);
            mPaint.setAlpha((int) (android.graphics.Color.alpha(mRippleColor) * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, mPaint);
        }
    }

    public void startRipple() {
        removeCallbacks(mStop);
        if (!mStopped) return;
        mStopped = false;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mRippleDuration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /** Starts, and stops again after the given time. */
    public void startRipple(long millis) {
        startRipple();
        postDelayed(mStop, millis);
    }

    public void stopRipple() {
        removeCallbacks(mStop);
        mStopped = true;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        invalidate();
    }

    /** Keeps running for the given time, then stops. */
    public void stopRipple(long millis) {
        removeCallbacks(mStop);
        postDelayed(mStop, millis);
    }

    public void restartRipple() {
        stopRipple();
        startRipple();
    }

    /** Restarts, and stops again after the given time. */
    public void restartRipple(long millis) {
        restartRipple();
        postDelayed(mStop, millis);
    }

    public boolean isStarted() {
        return !mStopped;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRipple();
    }

    public int getRippleColor() {
        return mRippleColor;
    }

    public void setRippleColor(int rippleColor) {
        mRippleColor = rippleColor;
    }

    public int getRippleDuration() {
        return mRippleDuration;
    }

    public void setRippleDuration(int millis) {
        mRippleDuration = millis;
    }

    public int getRippleCount() {
        return mRippleCount;
    }

    public void setRippleCount(int count) {
        mRippleCount = Math.max(1, count);
    }
}
