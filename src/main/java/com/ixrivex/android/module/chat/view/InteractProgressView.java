/*
 * Draws a horizontal progress bar: a rounded background fills the view, and a gradient-filled
 * rounded bar, inset by a small padding, grows from the left in proportion to progress out of 300.
 * The 300 is split into three levels of 100 each. setLevel jumps straight to a level, while
 * setProgress2 animates to it, with the ObjectAnimator calling setProgress on each frame.
 * setProgress stores the value and invalidates, so draw runs again. onSizeChanged builds the
 * gradient for the current width, and each draw pass rewrites only the right-hand corner radii of
 * the bar.
 */
package com.ixrivex.android.module.chat.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.ixrivex.awoo.R;

import app.util2.CanvasLayerUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InteractProgressView extends View {
    /**
     * Animator from the last setProgress2 call; animateTo cancels it before starting a new one, so
     * two animators do not write progress at the same time.
     */
    private android.animation.ObjectAnimator animator;
    /**
     * Listener from the most recent setProgress2 call, which may be null; animateTo adds it to
     * each new animator.
     */
    private android.animation.Animator.AnimatorListener animatorListener;
    private float radius;
    private float smallRadius;
    private float innerPadding;
    private int progress;
    private final int levelCount;
    private final int progressPerLevel;
    private android.graphics.LinearGradient shader;
    private android.graphics.Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private android.graphics.Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final android.graphics.RectF rect;
    private int bgColor;
    private final android.graphics.Path path;
    /**
     * Corner radii as x,y pairs for top-left, top-right, bottom-right and bottom-left, the order
     * Path.addRoundRect reads.
     */
    private final float[] radiusArray;
    private int maxProgress;

    private final void animateTo(int newProgress) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current field, which the previous animator has been
        // updating frame by frame, so a cancelled animation carries on from where the bar last
        // stood. The "progress" property name resolves to setProgress by reflection, which is why
        // that method carries @Keep.
        animator = ObjectAnimator.ofInt(this, "progress", progress, newProgress);
        animator.setDuration(1000L);
        animator.setInterpolator(new DecelerateInterpolator());
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
        progress = newProgress;
    }

    public final void setLevel(int level) {
        setProgress(level * progressPerLevel);
    }

    public final void setProgress2(int toLevel, @Nullable Animator.AnimatorListener listener) {
        animatorListener = listener;
        animateTo(toLevel * progressPerLevel);
    }

    @Keep
    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void draw(@Nullable Canvas canvas) {
        super.draw(canvas);
        if (canvas == null) {
            return;
        }
        rect.set(0.0F, 0.0F, getWidth(), getHeight());
        int saveCount = CanvasLayerUtils.saveLayerCompat(canvas, rect, paint);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        rect.inset(innerPadding, innerPadding);
        float width = rect.width();
        // Progress maps linearly onto the inner width: with an inner width of 200px and progress
        // 150, the bar ends 100px right of the inner left edge; progress 0 gives a zero-width bar.
        rect.right = (float) progress / maxProgress * width + rect.left;
        float remaining = width - rect.width();
        // right corners grow from smallRadius towards radius as the bar nears its full width
        float rightRadius = Math.max(smallRadius, radius + smallRadius - remaining);
        // With radius 12 and smallRadius 4: 100px remaining gives max(4, -84) = 4, 4px remaining
        // gives 12, and a full bar with 0 remaining gives 16; only indices 2 to 5, the right-hand
        // corners, change here.
        radiusArray[2] = rightRadius;
        radiusArray[3] = rightRadius;
        radiusArray[4] = rightRadius;
        radiusArray[5] = rightRadius;
        path.reset();
        path.addRoundRect(rect, radiusArray, Path.Direction.CW);
        canvas.drawPath(path, paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient depends only on width, so a change in height alone keeps the existing
        // shader; until the first size change the paint has no shader at all.
        if (w != oldw) {
            shader = new LinearGradient(innerPadding, 0.0F, w - 2 * innerPadding, 0.0F,
                    ResourceUtils.getColor(R.color.color_green), ResourceUtils.getColor(R.color.color_green_light),
                    Shader.TileMode.MIRROR);
            paint.setShader(shader);
        }
    }

    @JvmOverloads
    public InteractProgressView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgColor = ContextCompat.getColor(context, R.color.line_light_color);
        radius = getResources().getDimensionPixelSize(R.dimen.def_input_radius);
        smallRadius = radius / 3;
        innerPadding = DimensionUtils.dpToPx(context, 2.0F);
        rect = new RectF();
        path = new Path();
        radiusArray = new float[8];
        // 300 split into 3 levels gives 100 progress per level, so setLevel(2) sets progress 200.
        maxProgress = 300;
        levelCount = 3;
        progressPerLevel = maxProgress / levelCount;
        bgPaint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        // left corners always use the full radius
        radiusArray[0] = radius;
        radiusArray[1] = radius;
        radiusArray[6] = radius;
        radiusArray[7] = radius;
    }

    @JvmOverloads
    public InteractProgressView(@NotNull Context context) {
        this(context, null, 0);
    }

    @JvmOverloads
    public InteractProgressView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
