/*
 * Reports the view's laid-out width and height to a listener once, from onLayout. The pending flag
 * starts true and is cleared by the first layout; setLayoutCallbackEnabled(true) re-arms it for
 * the next layout.
 */
package com.ixrivex.android.module.common.view.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 记录一次宽高，两次需要手动控制
 */
public class SizeNotifyImageView extends AppCompatImageView {

    private boolean pendingCallback = true;
    private SizeListener sizeListener;

    public SizeNotifyImageView(Context context) {
        super(context);
    }

    public SizeNotifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeNotifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SizeNotifyImageView setLayoutCallbackEnabled(boolean enabled) {
        this.pendingCallback = enabled;
        return this;
    }

    /**
     * The flag is cleared even when no listener is set yet, so a listener added after the first
     * layout is not called until the callback is re-enabled.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingCallback) {
            pendingCallback = false;
            if (sizeListener != null) {
                sizeListener.onSizeReady(getWidth(), getHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public SizeNotifyImageView setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
        return this;
    }

    public interface SizeListener {
        void onSizeReady(int width, int height);
    }
}
