/*
 * Animates two filled sine waves across the view while running. start() records the start time and
 * triggers a redraw. From then on each onDraw schedules the next frame, so the animation keeps
 * itself going until stop() clears the flag. After stop() the last redraw uses phase 0, which
 * leaves the waves still in their starting shape. Both waves share one Path and one Paint, which
 * are reset and reused on every draw.
 */
package com.ixrivex.common.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Translucent waves rolling along the bottom of the view while started.
 */
public class MultiWaveHeader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private long startTime;

    public MultiWaveHeader(Context context) {
        this(context, null);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // Alpha 60 of 255 makes the white fill faint, and the two waves get darker where they
        // overlap.
        paint.setAlpha(60);
    }

    public void start() {
        // A second start() while running is ignored, so it does not restart the phase.
        if (!running) {
            running = true;
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }

    public void stop() {
        running = false;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The phase is seconds since start(). Wave 0 advances 1.5 rad/s and wave 1 advances 2.5
        // rad/s, so the two drift apart.
        float phase = running ? (System.currentTimeMillis() - startTime) / 1000f : 0f;
        for (int wave = 0; wave < 2; wave++) {
            path.reset();
            path.moveTo(0, height);
            // For a 100 px height, wave 0 swings ±15 around y=60 (45..75) and wave 1 swings ±25
            // (35..85).
            float amplitude = height * (0.15f + 0.1f * wave);
            for (int x = 0; x <= width; x += 8) {
                // Each wave spans exactly one sine cycle across the width, sampled every 8 px.
                double angle = 2 * Math.PI * x / width + phase * (1.5 + wave);
                path.lineTo(x, (float) (height * 0.6f + amplitude * Math.sin(angle)));
            }
            // This point and close() fill down to the bottom edge. This also covers a width that
            // is not a multiple of 8.
            path.lineTo(width, height);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
