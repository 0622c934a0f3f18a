// Stand-in for SmartRefreshLayout 1.1 footer.BallPulseFooter (not served by Maven Central): three dots that
// pulse while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * The inherited setPrimaryColors forwards to a wrapped internal that is null here, so it does
 * nothing, unlike the library's footer, which recolors its balls.
 */
public class BallPulseFooter extends InternalAbstract implements RefreshFooter {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean mAnimating;
    protected long mStartTime;

    public BallPulseFooter(@NonNull Context context) {
        this(context, null);
    }

    public BallPulseFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library, the attrs are never read for colors or spinner style, so the balls
     * always take the one fixed color set below.
     */
    public BallPulseFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(DensityUtil.dp2px(60));
        setWillNotDraw(false);
        mPaint.setColor(0xffeeeeee);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 12f;
        float spacing = DensityUtil.dp2px(4);
        float x = getWidth() / 2f - (spacing + radius * 2);
        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (mAnimating) {
                double phase = ((now - mStartTime - 120 * (i + 1)) % 750) / 750.0;
                scale = (float) (0.65 + 0.35 * Math.cos(phase * 2 * Math.PI));
            }
            canvas.drawCircle(x + (radius * 2 + spacing) * i, getHeight() / 2f, radius * scale, mPaint);
        }
        if (mAnimating) postInvalidateOnAnimation();
        super.dispatchDraw(canvas);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        mAnimating = true;
        mStartTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mAnimating = false;
        invalidate();
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
