/*
 * Turns audio into a scrolling bar waveform on a SurfaceView passed to setSurfaceView, which must
 * be set before any append or draw. appendSamples condenses each run of samplesPerBar samples into
 * its peak, carrying pendingSkip so bar boundaries stay aligned across chunks, while appendPcm
 * takes single little-endian values from raw bytes. Both add to samples under its lock and then
 * repaint. drawWave redraws the whole surface, shows only the newest bars once they reach the
 * right edge, and shapes heights through a decelerating curve.
 */
package ui.wave.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;

import java.util.ArrayList;

public class WaveLineRenderer {

    private SurfaceView surfaceView;

    /**
     * The list holds one value per bar in arrival order and grows until clear(), with drawWave
     * showing only its tail.
     */
    private final ArrayList<Short> samples = new ArrayList<Short>();
    private Paint cursorPaint;

    private Paint midLinePaint;
    private Paint barPaint;

    /**
     * This is the stride in bytes for appendPcm and in samples for appendSamples, whose first call
     * recomputes it.
     */
    public int samplesPerBar = 500;
    public float amplitudeScale = 1f;
    private int viewWidth;
    private int rightMargin = 0;
    private int spacing = 0;
    private int backgroundColor;
    private int bottomPadding;
    private float barSpacing = 0.2f;
    private float zoom = 10f;
    /**
     * These are the samples still owed to the last bar of the previous chunk, skipped at the start
     * of the next chunk.
     */
    private int pendingSkip = 0;
    private int sampleRate = 16000;
    private Interpolator interpolator;

    public WaveLineRenderer() {
        // A factor of 1.5 gives the curve 1 - (1 - t)^3, which interpolate uses.
        interpolator = new DecelerateInterpolator(1.5f);
        initPaints();
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void initPaints() {
        cursorPaint = new Paint();
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStrokeWidth(DimensionUtils.dpToPx(1));

        midLinePaint = new Paint();
        midLinePaint.setColor(Color.WHITE);
        midLinePaint.setStrokeWidth(1);
        midLinePaint.setAntiAlias(true);
        midLinePaint.setFilterBitmap(true);
        midLinePaint.setStyle(Paint.Style.FILL);

        barPaint = new Paint();
        barPaint.setColor(Color.WHITE);
        barPaint.setStrokeWidth(1);
        barPaint.setAntiAlias(true);
        barPaint.setFilterBitmap(true);
        barPaint.setStyle(Paint.Style.FILL);

        backgroundColor = ContextCompat.getColor(Utils.getApp(), R.color.audio_bg_color);
        bottomPadding = DimensionUtils.dpToPx(3);
    }

    /**
     * Takes thousandths, so 5000 becomes 5.0, and zero or negative input leaves zoom as it is;
     * zoom only counts before appendSamples fixes samplesPerBar.
     */
    public void setZoom(int mZoom) {
        if (mZoom > 0) {
            zoom = mZoom / 1000f;
        }
    }

    // 清空线条
    public void clear() {
        samples.clear();
        pendingSkip = 0;
    }

    public void appendPcm(byte[] buffer, int startIndex, int stopIndex) {
        synchronized (samples) {
            // navi + 1 < stopIndex keeps both bytes of each value in range; each step jumps
            // samplesPerBar bytes and takes one value, with no peak search.
            for (int navi = startIndex; navi + 1 < stopIndex; navi += samplesPerBar) {
                short v = (short) ((buffer[navi + 1] << 8) | (buffer[navi] & 0xff)); // 小端序
                samples.add(v);
            }
        }
        drawWave(samples);
    }

    // 每 samplesPerBar 个采样取最大值作为一根竖线
    public void appendSamples(short[] buffer, int startIndex, int stopIndex) {
        // samplesPerBar is fixed from the first call where the surface has a width. At 2 px per
        // bar the view spans zoom × sampleRate samples, so zoom 10 and width 1080 give
        // round(320000 / 1080) = 296.
        if (viewWidth == 0) {
            viewWidth = surfaceView.getWidth();
            // 涉及到各种计量单位的换算
            samplesPerBar = Math.max(1, Math.round(zoom * sampleRate * 2 / viewWidth));
        }
        barSpacing = 2;
        // Maps the full 16-bit range onto the usable height, so height 200 with bottomPadding 9
        // gives ≈343.1.
        amplitudeScale = 65535f / (surfaceView.getHeight() - bottomPadding); // 放大系数

        synchronized (samples) {
            int skip = pendingSkip;
            // A chunk no longer than the owed skip adds no bar and only shrinks the debt, so 100
            // samples against 184 leave 84.
            if (skip >= stopIndex - startIndex) {
                pendingSkip -= stopIndex - startIndex; // 放入游标遗留信息
            } else {
                if (pendingSkip > 0) {
                    startIndex += pendingSkip;
                }
                // With samplesPerBar 296 and 1000 fresh samples, bars start at 0, 296, 592 and
                // 888; the last covers only 112, so the next 184 samples are skipped.
                int nAll = stopIndex - startIndex;
                int mod = nAll % samplesPerBar;
                if (mod == 0) {
                    pendingSkip = 0;
                } else {
                    pendingSkip = samplesPerBar - mod;
                }

                for (int pos = startIndex; pos < stopIndex; pos += samplesPerBar) {  // 多长一个样本
                    // Starting at -1 keeps only the positive peak, so {-500, 20, 7} gives 20 and
                    // an all-negative run gives -1.
                    short v = -1;
                    int nEnd = Math.min(pos + samplesPerBar, stopIndex);
                    for (int navi = pos; navi < nEnd; navi++) {  // 拿到该范围最大值
                        if (buffer[navi] > v) {
                            v = buffer[navi];
                        }
                    }
                    samples.add(v);
                }
            }
        }
        drawWave(samples);
    }

    public void drawWave(ArrayList<Short> buffer) {
        int centerY = surfaceView.getHeight() / 2;
        Canvas canvas = surfaceView.getHolder().lockCanvas(
                new Rect(0, 0, surfaceView.getWidth(), surfaceView.getHeight()));  // 开始绘制阶段

        if (null == canvas) {  // 绘制对象为空
            return;
        }
        // 每次都是整面板重绘的
        canvas.drawColor(backgroundColor);
        int startIndex = 0;

        // 游标跟着声音跑
        int startPos = (int) (buffer.size() * barSpacing);
        // With rightMargin 0, once the bars reach the right edge the cursor pins there and only
        // the last width / barSpacing bars are drawn, 540 at width 1080.
        if (surfaceView.getWidth() - startPos <= rightMargin){
            startPos = surfaceView.getWidth() - rightMargin;
            startIndex = buffer.size() - Math.round(surfaceView.getWidth() / barSpacing);  // 限制右侧过多空白
        }
        canvas.drawLine(startPos, bottomPadding / 2, startPos, surfaceView.getHeight() - bottomPadding / 2, cursorPaint);  //绘制游标头尾均划线

        canvas.drawLine(0, surfaceView.getHeight() * 0.5f, surfaceView.getWidth(), surfaceView.getHeight() * 0.5f, midLinePaint);

        for (int i = startIndex; i < buffer.size(); i += 1) {
            // With height 200, scale ≈343.1 and a peak of 16384, interpolate gives ≈28671, so y ≈
            // 183.6 and y2 = height - y ≈ 16.4.
            float y = interpolate((short) buffer.get(i)) / amplitudeScale + centerY;

            float x = (i - startIndex) * barSpacing;
            if (surfaceView.getWidth() - (i - startIndex - 1) * barSpacing <= rightMargin) {
                x = surfaceView.getWidth() - rightMargin;
            }
            float y2 = surfaceView.getHeight() - y;
            // Both ends are clamped into [bottomPadding / 2, height - bottomPadding / 2 - 1],
            // which is [4, 195] for bottomPadding 9 and height 200.
            if (y < bottomPadding / 2) {
                y = bottomPadding / 2;  // 限制竖直线的波形
            }
            if (y > surfaceView.getHeight() - bottomPadding / 2 - 1) {
                y = surfaceView.getHeight() - bottomPadding / 2 - 1;  // 限制竖直线的波形
            }
            if (y2 < bottomPadding / 2) {
                y2 = bottomPadding / 2;  // 限制竖直线的波形
            }
            if (y2 > surfaceView.getHeight() - bottomPadding / 2 - 1) {
                y2 = surfaceView.getHeight() - bottomPadding / 2 - 1;  // 限制竖直线的波形
            }
            canvas.drawLine(x, y, x, y2, barPaint);  // 垂直就一条线
        }
        surfaceView.getHolder().unlockCanvasAndPost(canvas);
    }

    private float interpolate(short x) {
        // Divides by Short.MAX_VALUE, curves the ratio and multiplies back, which lifts quiet
        // bars: a ratio of 0.5 becomes 0.875.
        return interpolator.getInterpolation((x * 1f) / Short.MAX_VALUE) * Short.MAX_VALUE;
    }

}
