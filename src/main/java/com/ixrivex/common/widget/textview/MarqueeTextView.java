/*
 * Draws one line of text that scrolls left at velocity pixels per second, under start, pause and
 * stop controls. setText pads the text with spaces and measures it. While running, onDraw moves
 * scrollOffset by elapsed uptime, wraps it by the text width, draws copies side by side to fill
 * the view, and calls invalidate to drive the next frame. A lastFrameTime of 0 means no earlier
 * frame, so the first running frame only records the time. Height is the font's ascent-to-descent
 * span; width is the spec size.
 */
package com.ixrivex.common.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixrivex.awoo.R;
import app.util2.DimensionUtils;

public class MarqueeTextView extends View {
    // Scrolling state
    private static final int STATE_STOPPED = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;

    private TextPaint paint;
    private String text;
    private float textWidth;

    /**
     * Starts as 0, STATE_STOPPED.
     */
    private int state;
    private float velocity;
    /**
     * Starts at 0 and only decreases, and the modulo keeps it above -textWidth.
     */
    private float scrollOffset;
    private long lastFrameTime;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
        // Defaults to 50; onDraw divides by 1000 to turn milliseconds into pixels.
        velocity = a.getFloat(R.styleable.MarqueeTextView_mtv_velocity, 50);
        int textColor = a.getColor(R.styleable.MarqueeTextView_mtv_textColor, 0xff000000);
        // Defaults to 14 dp converted to pixels.
        int textSize = a.getDimensionPixelSize(R.styleable.MarqueeTextView_mtv_textSize,
                DimensionUtils.dpToPx(context, 14.0F));
        String text = a.getString(R.styleable.MarqueeTextView_mtv_text);
        a.recycle();

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        // Empty XML text leaves text null, and onDraw draws nothing.
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }
    }

    /**
     * Pause scrolling.
     */
    public void pause() {
        if (state != STATE_PAUSED) {
            // The offset is kept; one redraw shows it frozen, and no further frames are requested.
            state = STATE_PAUSED;
            invalidate();
        }
    }

    /**
     * Stop scrolling.
     */
    public void stop() {
        if (state != STATE_STOPPED) {
            state = STATE_STOPPED;
            // Resetting the offset draws stopped text at x 0.
            scrollOffset = 0;
            lastFrameTime = 0;
            invalidate();
        }
    }

    /**
     * Start scrolling.
     */
    public void start() {
        if (state != STATE_RUNNING) {
            if (state == STATE_PAUSED) {
                // Restarting the clock on resume keeps the paused time from counting as scrolling;
                // from stopped it stays 0.
                lastFrameTime = SystemClock.uptimeMillis();
            }
            state = STATE_RUNNING;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text) || textWidth <= 0) {
            return;
        }
        if (state == STATE_STOPPED) {
            // A baseline at -ascent puts the top of the glyphs at y 0.
            canvas.drawText(text, 0, -paint.ascent(), paint);
        } else {
            long currFrameTime = SystemClock.uptimeMillis();
            long deltaMillis = currFrameTime - lastFrameTime;
            if (state == STATE_RUNNING && lastFrameTime > 0) {
                // 16 ms at 50 px/s moves the text 0.8 px left.
                scrollOffset -= deltaMillis * velocity / 1000f;
                // With textWidth 200, an offset of -201 wraps to -1.
                scrollOffset %= textWidth;
            }

            float offset = scrollOffset;
            float viewWidth = getWidth();
            // Draws at least once, then repeats every textWidth until a copy starts past the right
            // edge.
            do {
                canvas.drawText(text, offset, -paint.ascent(), paint);
                offset += textWidth;
            } while (offset < viewWidth);

            if (state == STATE_RUNNING) {
                // Self-invalidation keeps frames coming only while running.
                lastFrameTime = currFrameTime;
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding and the height spec are not used; the height is font metrics only.
        int

                textHeight = (int) (paint.descent() - paint.ascent());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), textHeight);
    }

    /**
     * Set the text to display.
     *
     * @param text The text to display.
     */
    public void setText(String text) {
        // add some more spaces
        this.text = text + "      ";
        // The width includes the six added spaces, which form the gap between repeats.
        this.textWidth = paint.measureText(this.text);
        // The scroll restarts from x 0, and the current state is left as it is.
        this.scrollOffset = 0;
        this.lastFrameTime = 0;
        requestLayout();
    }
}
