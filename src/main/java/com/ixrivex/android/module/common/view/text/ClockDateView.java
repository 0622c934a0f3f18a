/*
 * Draws a round calendar badge: a bordered accent-coloured disc crossed by a thin white slanted
 * line, with the day above-left of the centre and the month below-right. onMeasure makes the view
 * square from its smaller side. onSizeChanged then derives the radius and the line's end points
 * from the width, and onDraw paints from those values, so drawing relies on a size having been set
 * first. setTime and setDayAndMonth replace the two strings and request a redraw.
 */
package com.ixrivex.android.module.common.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;
import app.util2.StringUtils2;

import java.util.Calendar;

public class ClockDateView extends View {

    /**
     * diameter, radius and handLength are all recomputed from the width by computeHand.
     */
    private int diameter;

    private int borderWidth = DimensionUtils.dpToPx(3f);
    private Paint borderPaint;
    private int borderColor;

    private int radius;
    private Paint fillPaint;
    private int accentColor;

    private RectF handRect;
    private int handLength;
    private int handStrokeWidth = DimensionUtils.dpToPx(0.5f);
    private Paint handPaint;
    private int textOffset = DimensionUtils.dpToPx(0f);

    /**
     * The slant of the line, measured from vertical: π/6, i.e. 30 degrees.
     */
    private double handAngle = Math.PI / 6;
    private Paint textPaint;
    private int dayTextSize = DimensionUtils.dpToPx(13f);
    private int monthTextSize = DimensionUtils.dpToPx(12f);

    /**
     * Shown until setTime or setDayAndMonth replaces them.
     */
    private String day = "20";
    private String month = "05";
    private Rect textBounds = new Rect();

    public ClockDateView(Context context) {
        this(context, null);
    }

    public ClockDateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        borderColor = ContextCompat.getColor(context, R.color.part_view_border_color);
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(accentColor);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        borderPaint.setColor(borderColor);

        handPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        handPaint.setStyle(Paint.Style.STROKE);
        handPaint.setStrokeWidth(handStrokeWidth);
        handPaint.setColor(Color.WHITE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * The line is centred on the view and is one radius long. Example: size 120 gives radius 60;
     * subLeft = sin(π/6)·60/2 = 15 and subTop ≈ 0.866·60/2 ≈ 25.98, so handRect ≈ (45, 34.02, 75,
     * 85.98), and its diagonal is √(30² + 51.96²) ≈ 60.
     */
    private void computeHand(int size) {
        this.diameter = size;
        this.radius = diameter / 2;
        this.handLength = radius;
        float subLeft = (float) Math.sin(handAngle) * handLength / 2;
        float subTop = (float) Math.cos(handAngle) * handLength / 2;
        handRect = new RectF(radius - subLeft, radius - subTop, radius + subLeft, radius + subTop);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border stroke is centred half a border width in, so its outer edge meets the view
        // edge; the fill is inset by a full border width so it sits inside the stroke.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2, borderPaint);
        canvas.drawCircle(radius, radius, radius - borderWidth, fillPaint);
        // Going from bottom-left to top-right makes the line lean to the right.
        canvas.drawLine(handRect.left, handRect.bottom, handRect.right, handRect.top, handPaint);
        // Moves the text off the line by half its stroke plus textOffset; both halvings in this
        // class are integer divisions.
        int textOffsetAll = textOffset + handStrokeWidth / 2;
        // day
        if (!TextUtils.isEmpty(day)) {
            textPaint.setTextSize(dayTextSize);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // Right alignment with the baseline above-left of the centre places the day's
            // lower-right corner just off the centre.
            canvas.drawText(day, radius - textOffsetAll, radius - textOffsetAll, textPaint);
        }
        // month
        if (!TextUtils.isEmpty(month)) {
            textPaint.setTextSize(monthTextSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.getTextBounds(month, 0, month.length(), textBounds);
            // Pushing the baseline down by the measured text height puts the top of the month just
            // below the centre.
            canvas.drawText(month, radius + textOffsetAll, radius + textBounds.height() + textOffsetAll, textPaint);
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Passing the smaller side's spec for both dimensions makes the view square: with 300×200
        // the height spec is used twice.
        int sizeSpec = widthSize >= heightSize ? heightMeasureSpec : widthMeasureSpec;
        super.onMeasure(sizeSpec, sizeSpec);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width is used, relying on onMeasure to have made the view square.
        computeHand(w);
    }

    public void setTime(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        // Calendar.MONTH counts from zero, hence the +1; the default time zone decides the date. A
        // timestamp on the 3rd of May gives "03" and "05".
        setDayAndMonth(formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)), formatTwoDigits(calendar.get(Calendar.MONTH) + 1));
    }

    private String formatTwoDigits(int integer) {
        // The pattern "%02d" pads single digits with a leading zero, so 7 becomes "07".
        return StringUtils2.format("%02d", integer);
    }

    /**
     * Either value may be null or empty; onDraw then skips that text.
     */
    public void setDayAndMonth(String day, String month) {
        this.day = day;
        this.month = month;
        invalidate();
    }
}
