/*
 * Draws three dots that pulse one after another while the refresh layout loads more content. The
 * constructor reads the spinner style and colors from XML attributes and builds three endlessly
 * repeating scale animators, keeping their update listeners in a map. onStartAnimator attaches
 * those listeners and starts the animators; each update writes into scaleFloats and requests a
 * redraw, and dispatchDraw reads scaleFloats. onFinish detaches the listeners, ends the animators
 * and resets the scales. mAnimating blocks a second start and decides whether the shared paint
 * uses the normal or the animating color; colors set explicitly are flagged so that
 * setPrimaryColors leaves them alone.
 */
package app.ui.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BallPulseFooter extends InternalAbstract implements RefreshFooter {

    //<editor-fold desc="Field">
    public static final int DEFAULT_SIZE = 50;
    /**
     * Single paint shared by all three dots; its color switches between mNormalColor and
     * mAnimatingColor with the animation state.
     */
    protected Paint mPaint;
    protected float mSpacing;
    protected boolean mAnimating = false;
    /**
     * Zero or less means dispatchDraw derives the radius from the view size.
     */
    protected float mRadius;
    /**
     * Per-dot scale, written by the animator listeners and read by dispatchDraw.
     */
    protected float[] scaleFloats = new float[]{1, 1, 1};
    protected ArrayList<ValueAnimator> mAnimators;
    protected int mNormalColor = 0xffeeeeee;
    protected int mAnimatingColor = 0xffe75946;
    /**
     * True once a normal color was chosen through setNormalColor; while true, setPrimaryColors
     * does not replace it.
     */
    protected boolean mNormalColorSet;
    protected boolean mAnimatingColorSet;
    /**
     * Listeners are held here as well because onFinish strips them from the animators, and
     * onStartAnimator re-adds them from this map.
     */
    protected Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> mUpdateListeners = new HashMap<>();
    //</editor-fold>

    //<editor-fold desc="Refresh callbacks">
    public BallPulseFooter(@NonNull Context context) {
        this(context, null);
    }

    public BallPulseFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseFooter(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(DensityUtil.dp2px(60.0F));

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BallPulseFooter);
        mPaint = new Paint();
        mPaint.setColor(0xffffffff);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        // attribute indices: 1 spinner style, 2 normal color, 0 animating color
        mSpinnerStyle = SpinnerStyle.Translate;
        // The attribute must be a valid index into SpinnerStyle.values(), or this throws.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];
        // A color the layout leaves out takes the app's default, which, not being set
        // explicitly, setPrimaryColors may still replace.
        if (ta.hasValue(2)) {
            setNormalColor(ta.getColor(2, 0));
        } else {
            setNormalColor(ResourceUtils.getColor(R.color.accent_pressed_color));
            mNormalColorSet = false;
        }
        if (ta.hasValue(0)) {
            setAnimatingColor(ta.getColor(0, 0));
        } else {
            setAnimatingColor(ResourceUtils.getAccentColor());
            mAnimatingColorSet = false;
        }
        // Recycled only after every attribute above has been read.
        ta.recycle();

        mSpacing = DensityUtil.dp2px(4.0F);

        mAnimators = new ArrayList<>();
        // Start delays stagger the dots by 120 ms, so their pulses run in sequence.
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each dot shrinks to 30% and grows back over 750 ms, repeating until ended or
            // cancelled.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setTarget(i);
            scaleAnim.setStartDelay(delays[i]);
            mUpdateListeners.put(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (Float) animation.getAnimatedValue();
                    // postInvalidate queues a redraw; dispatchDraw then picks up the new value
                    // from scaleFloats.
                    BallPulseFooter.this.postInvalidate();
                }
            });
            mAnimators.add(scaleAnim);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Acts only while running; the scales return to full size so the dots are drawn still.
        if (mAnimators != null && mAnimating) {
            mAnimating = false;
            scaleFloats = new float[]{1, 1, 1};
            for (ValueAnimator animator : mAnimators) {
                if (animator != null) {
                    // Listeners come off before end(), and onStartAnimator takes them back from
                    // mUpdateListeners on the next start.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
        mPaint.setColor(mNormalColor);
        return 0;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Without this guard a second call would add each listener again, so every frame would be
        // handled twice.
        if (mAnimating) {
            return;
        }
        for (int i = 0; i < mAnimators.size(); i++) {
            ValueAnimator animator = mAnimators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = mUpdateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
        mAnimating = true;
        mPaint.setColor(mAnimatingColor);
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // The animating color is taken from colors[0] only when at least two colors arrive. The
        // flag is then reset, so later theme colors can still replace it.
        if (!mAnimatingColorSet) {
            if (colors.length > 1) {
                setAnimatingColor(colors[0]);
                mAnimatingColorSet = false;
            }
        }
        if (!mNormalColorSet) {
            if (colors.length > 1) {
                setNormalColor(colors[1]);
            } else if (colors.length > 0) {
                // With a single color, the normal color is white at alpha 0x99 (153 of 255)
                // composited over that color.
                setNormalColor(ColorUtils.compositeColors(0x99ffffff, colors[0]));
            }
            mNormalColorSet = false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Derived radius example: a 300x100 view with mSpacing 12 px gives (100 - 24) / 6 ≈ 12.7
        // px, fitting three dots and two gaps within the shorter side.
        float radius = (mRadius > 0 ? mRadius : (Math.min(width, height) - mSpacing * 2) / 6);
        // x is the first dot's center. The second dot sits at x + 2r + mSpacing, which equals
        // width / 2 (integer division), so the middle dot is centered.
        float x = width / 2 - (mSpacing + radius * 2);
        float y = height / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = radius * 2 * i + x + mSpacing * i;
            canvas.translate(translateX, y);
            // Scaling comes after the translate, so each dot shrinks about its own center.
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, mPaint);
            canvas.restore();
        }

        // Child views are drawn over the dots.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels every animator and clears its listeners. mUpdateListeners still holds the update
        // listeners for a later onStartAnimator.
        if (mAnimators != null) {
            for (int i = 0; i < mAnimators.size(); i++) {
                mAnimators.get(i).cancel();
                mAnimators.get(i).removeAllListeners();
                mAnimators.get(i).removeAllUpdateListeners();
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="API">
    public void setRadius(float radius) {
        this.mRadius = radius;
    }

    /**
     * Both setters return this for chaining and touch the paint only when their color matches the
     * current animation state.
     */
    public BallPulseFooter setAnimatingColor(@ColorInt int animatingColor) {
        this.mAnimatingColor = animatingColor;
        this.mAnimatingColorSet = true;
        if (mAnimating) {
            mPaint.setColor(mAnimatingColor);
        }
        return this;
    }

    public BallPulseFooter setNormalColor(@ColorInt int color) {
        this.mNormalColor = color;
        this.mNormalColorSet = true;
        if (!mAnimating) {
            mPaint.setColor(mNormalColor);
        }
        return this;
    }

    public BallPulseFooter setStyle(SpinnerStyle style) {
        this.mSpinnerStyle = style;
        return this;
    }
    //</editor-fold>

}
