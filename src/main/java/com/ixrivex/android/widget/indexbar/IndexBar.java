/*
 * Draws 27 labels in equal-height rows down the view and maps a touch's vertical position to the
 * row beneath it. lastIndex remembers the last row reported during the current gesture, so the
 * listener hears each row once as the finger slides.
 */
package com.ixrivex.android.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z (and #) letter bar; touching a letter tells the listener the letter and its index.
 */
public class IndexBar extends View {

    /** Told the letter touched and its index in the bar. */
    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter, int position);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectedListener listener;
    private int lastIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal row. With a height of 540 px, rows are 20 px tall, and the
        // baselines of A and # fall at 15 and 535.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Ending the gesture forgets the last row, so tapping the same letter again notifies
        // again.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastIndex = -1;
            return true;
        }
        // Uses the same row maths as drawing: y 100 in a 540 px view gives 100 / 540 × 27 = 5, the
        // letter F. Drags past either edge are clamped to A or #.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != lastIndex) {
            lastIndex = index;
            if (listener != null) {
                listener.onLetterSelected(LETTERS[index], index);
            }
        }
        return true;
    }
}
