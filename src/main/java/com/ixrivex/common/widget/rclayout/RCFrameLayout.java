/*
 * A FrameLayout that hands its corner shape to a RoundCornerDelegate. The delegate reads its
 * attributes at construction, rebuilds its path on every size change and draws after the children,
 * so whatever it paints lies over them.
 */
package com.ixrivex.common.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixrivex.common.widget.rclayout.shape.RoundCornerDelegate;

/**
 * FrameLayout with rounded corners (and an optional stroke) from the RCAttrs attributes.
 */
public class RCFrameLayout extends FrameLayout {
    private final RoundCornerDelegate delegate = new RoundCornerDelegate();

    public RCFrameLayout(Context context) {
        this(context, null);
    }

    public RCFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate.loadAttributes(this, context, attrs);
    }

    /** Rounds all four corners by radius pixels. */
    public void setRadius(int radius) {
        // All entries of the delegate's radii array get the same value, and the path is rebuilt at
        // once so the change shows without waiting for a size change.
        java.util.Arrays.fill(delegate.radii, radius);
        delegate.updatePath(this);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        delegate.onSizeChanged(this, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first and the delegate's drawing follows on top.
        super.dispatchDraw(canvas);
        delegate.draw(canvas);
    }
}
