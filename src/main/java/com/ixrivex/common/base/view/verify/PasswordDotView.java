/*
 * Shows a text cell that, when its dot is switched on, paints a filled black circle centred on the
 * view over whatever text it draws. showDot and hideDot set the flag and radius and ask for a
 * redraw. onDraw creates the paint lazily, on the first draw that needs the dot.
 */
package com.ixrivex.common.base.view.verify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 密码类型的文本显示
 * <p>
 */
public class PasswordDotView extends AppCompatTextView {
    /**
     * 指示显示还是隐藏密码圆点
     */
    private boolean showDot;
    //半径
    private float circleRadius;

    private Paint dotPaint;

    private void initPaint() {
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置界面颜色
        dotPaint.setColor(Color.BLACK);
        //最终是绘制实心点
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public PasswordDotView(Context context) {
        this(context, null);
    }

    public PasswordDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideDot() {
        showDot = false;
        invalidate();
    }

    /**
     * A radius of exactly 0 picks a quarter of the current width using integer division, so a
     * width of 42 gives 10; before layout the width is 0, so the dot then has radius 0.
     */
    public void showDot(float dotRadius) {
        showDot = true;
        if (dotRadius == 0f) {
            //默认半径为界面的四分之一
            circleRadius = (getWidth() / 4);
        } else {
            circleRadius = dotRadius;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the dot lands on top of it.
        super.onDraw(canvas);
        if (showDot) {
            if (dotPaint == null) {
                initPaint();
            }
            //以图形中心为圆点来绘制圆
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, dotPaint);
        }
    }
}
