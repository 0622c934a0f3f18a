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

import app.base.core.util.CanvasUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0014\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0010\u0010!\u001a\u00020\"2\u0006\u0010#\u001a\u00020\u0007H\u0002J\u0012\u0010$\u001a\u00020\"2\b\u0010%\u001a\u0004\u0018\u00010&H\u0016J(\u0010'\u001a\u00020\"2\u0006\u0010(\u001a\u00020\u00072\u0006\u0010)\u001a\u00020\u00072\u0006\u0010*\u001a\u00020\u00072\u0006\u0010+\u001a\u00020\u0007H\u0014J\u000e\u0010,\u001a\u00020\"2\u0006\u0010-\u001a\u00020\u0007J\u0010\u0010.\u001a\u00020\"2\u0006\u0010\u0017\u001a\u00020\u0007H\u0007J\u0018\u0010/\u001a\u00020\"2\u0006\u0010-\u001a\u00020\u00072\b\u00100\u001a\u0004\u0018\u00010\fR\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0007X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0016X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0017\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0018\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0019\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u001a\u001a\u00020\u001bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u001c\u001a\u00020\u001dX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u001e\u001a\u00020\u001fX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010 \u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00061", d2 = {"Lcom/ixrivex/android/module/chat/view/InteractProgressView;",
        "Landroid/view/View;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;",
        "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "animator",
        "Landroid/animation/ObjectAnimator;", "animatorListener", "Landroid/animation/Animator$AnimatorListener;",
        "bgColor", "bgPaint", "Landroid/graphics/Paint;", "innerPadding", "", "levelCount", "maxProgress", "paint",
        "path", "Landroid/graphics/Path;", "progress", "progressPerLevel", "radius", "radiusArray", "", "rect",
        "Landroid/graphics/RectF;", "shader", "Landroid/graphics/LinearGradient;", "smallRadius", "animateTo", "",
        "newProgress", "draw", "canvas", "Landroid/graphics/Canvas;", "onSizeChanged", "w", "h", "oldw", "oldh",
        "setLevel", "level", "setProgress", "toLevel", "listener", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class InteractProgressView extends View {
    private android.animation.ObjectAnimator animator;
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
    private final float[] radiusArray;
    private int maxProgress;

    private final void animateTo(int newProgress) {
        if (animator != null) {
            animator.cancel();
        }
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
        int saveCount = CanvasUtils.saveLayer(canvas, rect, paint);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        rect.inset(innerPadding, innerPadding);
        float width = rect.width();
        rect.right = (float) progress / maxProgress * width + rect.left;
        float remaining = width - rect.width();
        // right corners grow from smallRadius towards radius as the bar nears its full width
        float rightRadius = Math.max(smallRadius, radius + smallRadius - remaining);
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
        innerPadding = DimensionUtils.dp2px(context, 2.0F);
        rect = new RectF();
        path = new Path();
        radiusArray = new float[8];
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
