/*
 * Replaces its text range with a tag. getSize reserves the text width plus padding and stroke on
 * both sides. draw then outlines a rounded rectangle over that width and draws the text inside it,
 * using the shared paint and restoring its colour, style and stroke width afterwards.
 */
package app.view.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text as a tag: the text in textColor inside a rounded outline in strokeColor, with
 * padding on both sides.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int strokeColor;
    private final int textColor;
    private final int radius;
    private final int padding;
    private final int strokeWidth;

    public RoundedBackgroundSpan(int strokeColor, int textColor, int radius, int padding, int strokeWidth) {
        this.strokeColor = strokeColor;
        this.textColor = textColor;
        this.radius = radius;
        this.padding = padding;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end)) + padding * 2 + strokeWidth * 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        float stroke = paint.getStrokeWidth();
        float width = paint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // A stroke is centred on its path, so the rectangle is inset by half a stroke. With text
        // 40 px wide, padding 8 and stroke 2, the rectangle's edges are at x+1 and x+59. The outer
        // stroke edges then fall at x and x+60, matching getSize's 60.
        RectF rect = new RectF(x + strokeWidth / 2f, y + fm.ascent, x + width + strokeWidth * 1.5f, y + fm.descent);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + strokeWidth + padding, y, paint);
        // The paint is shared with the rest of the line's text, so its state is put back.
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(stroke);
    }
}
