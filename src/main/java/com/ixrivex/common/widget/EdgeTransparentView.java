/*
 * Fades chosen edges of the children to transparent. Each child is drawn into an offscreen layer.
 * A rectangle with a vertical gradient, painted in DST_OUT, then erases alpha along the top edge,
 * and rotated copies of that rectangle cover the bottom, left and right. Edge choice and fade
 * lengths come from XML attributes read once in the constructor, and the view size comes from
 * onSizeChanged. Shaders are cached by fade length, so edges of equal length share one.
 */
package com.ixrivex.common.widget;

import com.ixrivex.awoo.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.util2.DimensionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 边缘透明布局
 * <p>
 * 该布局可以让边缘(上下左右)呈现透明渐变
 */
public class EdgeTransparentView extends FrameLayout {

    /**
     * Set in onSizeChanged; until the first layout both are 0, which makes the erase rectangles
     * empty.
     */
    private int width, height;

    /**
     * 上
     */
    private int topFlag = 1;

    /**
     * 下
     */
    private int bottomFlag = topFlag << 1;

    /**
     * 左
     */
    private int leftFlag = topFlag << 2;

    /**
     * 右
     */
    private int rightFlag = topFlag << 3;

    /**
     * 边缘
     */
    private int edgePosition;

    /**
     * 边缘尺寸,索引与 edge 标志位置一致
     */
    private float[] edgeSizes = new float[4];

    /**
     * 尺寸缓存
     */
    private Map<Float, Shader> shaderCache = new HashMap<>(4);

    /**
     * Under DST_OUT the result alpha is the child's alpha times one minus the paint's alpha. Where
     * the gradient is opaque the child vanishes, and where it is clear the child stays.
     */
    private Paint clearPaint;

    /**
     * 渐变线性颜色
     */
    private int[] gradientColors = new int[]{0xffffffff, 0x0};

    /**
     * Together with gradientColors, the fade goes from fully erasing at the outer edge (0) to
     * erasing nothing at the inner end (1).
     */
    private float[] gradientPositions = new float[]{0, 1};

    public EdgeTransparentView(Context context) {
        this(context, null);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EdgeTransparentView);
        // 0 fades all four edges; otherwise it is a bitmask of top 1, bottom 2, left 4, right 8,
        // so 5 fades top and left.
        edgePosition = typedArray.getInt(R.styleable.EdgeTransparentView_edge_position, 0);
        // 20dp in pixels is the fallback for all four edges; the per-edge attributes below
        // override single entries.
        float edgeSize = typedArray.getDimension(R.styleable.EdgeTransparentView_edge_size, DimensionUtils.dpToPx(20.0F));
        for (int i = 0; i < edgeSizes.length; i++) {
            edgeSizes[i] = edgeSize;
        }
        // Indexes 0 to 3 are top, bottom, left and right, the order drawChild reads them in.
        if (typedArray.hasValue(R.styleable.EdgeTransparentView_edge_size_top)) {
            edgeSizes[0] = typedArray.getDimension(R.styleable.EdgeTransparentView_edge_size_top, 0);
        }
        if (typedArray.hasValue(R.styleable.EdgeTransparentView_edge_size_bottom)) {
            edgeSizes[1] = typedArray.getDimension(R.styleable.EdgeTransparentView_edge_size_bottom, 0);
        }
        if (typedArray.hasValue(R.styleable.EdgeTransparentView_edge_size_left)) {
            edgeSizes[2] = typedArray.getDimension(R.styleable.EdgeTransparentView_edge_size_left, 0);
        }
        if (typedArray.hasValue(R.styleable.EdgeTransparentView_edge_size_right)) {
            edgeSizes[3] = typedArray.getDimension(R.styleable.EdgeTransparentView_edge_size_right, 0);
        }
        typedArray.recycle();

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        //使用 DST_OUT 效果需要保存画布状态
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The layer is opened before the child draws so that DST_OUT erases only this child's
        // pixels and not what lies under the view. This runs once per child, and each pass erases
        // strips spanning the whole view, not the child's bounds.
        boolean r = super.drawChild(canvas, child, drawingTime);
        //上
        if (edgePosition == 0 || (edgePosition & topFlag) != 0) {
            applyGradient(edgeSizes[0]);
            canvas.drawRect(0, 0, width, edgeSizes[0], clearPaint);
        }
        //下
        if (edgePosition == 0 || (edgePosition & bottomFlag) != 0) {
            applyGradient(edgeSizes[1]);
            int edgeSaveCount = canvas.save();
            // A 180° turn about the centre maps the top strip onto the bottom edge, flipping the
            // gradient so its opaque end stays on the outer edge.
            canvas.rotate(180, width / 2f, height / 2f);
            canvas.drawRect(0, 0, width, edgeSizes[1], clearPaint);
            canvas.restoreToCount(edgeSaveCount);
        }
        // After a 90° or 270° turn, width and height swap roles, and offset shifts and stretches
        // the strip to span the full height. Example: width 100 and height 300 give offset 100.
        // The rectangle then runs from x -100 to 200, which is 300 long, and is moved down 100 so
        // the rotation lands it on a side edge.
        float offset = (height - width) / 2f;
        //左
        if (edgePosition == 0 || (edgePosition & leftFlag) != 0) {
            applyGradient(edgeSizes[2]);
            int edgeSaveCount = canvas.save();
            canvas.rotate(270, width / 2f, height / 2f);
            canvas.translate(0, offset);
            canvas.drawRect(0 - offset, 0, width + offset, edgeSizes[2], clearPaint);
            canvas.restoreToCount(edgeSaveCount);
        }

        //右
        if (edgePosition == 0 || (edgePosition & rightFlag) != 0) {
            applyGradient(edgeSizes[3]);
            int edgeSaveCount = canvas.save();
            canvas.rotate(90, width / 2f, height / 2f);
            canvas.translate(0, offset);
            canvas.drawRect(0 - offset, 0, width + offset, edgeSizes[3], clearPaint);
            canvas.restoreToCount(edgeSaveCount);
        }
        canvas.restoreToCount(saveCount);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * The gradient spans local y from 0 to size, so each edge's rotation puts the opaque end
     * outermost. Keys come only from edgeSizes, which never change after construction, so the
     * cache holds at most four entries.
     */
    private void applyGradient(float size) {
        Shader shader = shaderCache.get(size);
        if (shader == null) {
            shader = new LinearGradient(0, 0, 0, size, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            shaderCache.put(size, shader);
        }
        clearPaint.setShader(shader);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
    }
}
