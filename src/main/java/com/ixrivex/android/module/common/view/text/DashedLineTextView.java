/*
 * A text view that rules dashed horizontal lines across its full width, like lined paper, when
 * extra line spacing is set. The paint is built once with a 1dp stroke and a 4dp dash and 4dp gap.
 * onDraw lets the text draw first, then takes the first line position and the spacing from the
 * text layout and repeats lines down to the bottom of the view.
 */
package com.ixrivex.android.module.common.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;

public class DashedLineTextView extends AppCompatTextView {
    private Paint dashPaint;
    private Path dashPath;
    private float strokeWidth;


    public DashedLineTextView(Context context) {
        this(context, null);
    }

    public DashedLineTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DashedLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = DimensionUtils.dpToPx(1f);
        initPaint();
    }

    private void initPaint() {
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dashPaint.setColor(getResources().getColor(R.color.dash_line));
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setStyle(Paint.Style.STROKE);
        DashPathEffect pathEffect = new DashPathEffect(new float[]{
                SizeUtils.dp2px(4f),
                DimensionUtils.dpToPx(4f)}, 0);
        dashPaint.setPathEffect(pathEffect);

        dashPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a layout or any lines there is nothing to align the dashes with.
        if (getLayout() == null || getLayout().getLineCount() <= 0) {
            return;
        }

        if (getHeight() <= 0) {
            return;
        }

        // Lines appear only with positive extra spacing; zero spacing leaves plain text.
        if (getLineSpacingExtra() > 0) {
            float startY;
            float dashStep;
            if (getLayout().getLineCount() == 1) {
                // For one line, the dash sits half the spacing below the line, and that same
                // distance becomes the step: a bottom of 40 with spacing 10 gives dashes at 45,
                // 90, 135 and so on.
                startY = getLayout().getLineBottom(0) + getLineSpacingExtra() / 2f;
                dashStep = startY;
            } else if (getLayout().getLineCount() == 2) {
                startY = getLayout().getLineBottom(0) - getLineSpacingExtra() / 2f;
                // For two lines, the dash sits half the spacing above the first line's bottom, and
                // the step is that position plus 1dp: a bottom of 40 with spacing 10 gives a start
                // of 35.
                dashStep = startY + DimensionUtils.dpToPx(1f);
            } else {
                startY = getLayout().getLineBottom(0) - getLineSpacingExtra() / 2f;
                // For three or more lines, the step is the distance between the first two line
                // bottoms, so the dashes follow the text's own line pitch.
                dashStep = getLayout().getLineBottom(1) - getLayout().getLineBottom(0);
            }
            // At most 1000 dashes are drawn; the loop stops at the first one that would fall below
            // the view's bottom.
            for (int i = 0; i < 1000; i++) {
                // Half the stroke is added so that a dash only partly inside the view is not
                // drawn; the scroll offset shifts the comparison to the visible area.
                if (getHeight() >= startY + i * dashStep + strokeWidth / 2f - getScrollY()) {
                    // One Path is reused and reset for each dash, rather than allocated during
                    // drawing.
                    dashPath.reset();
                    dashPath.moveTo(0, startY + i * dashStep);
                    dashPath.lineTo((float) getWidth(), startY + i * dashStep);
                    canvas.drawPath(dashPath, dashPaint);
                } else {
                    break;
                }
            }
        }

    }
}
