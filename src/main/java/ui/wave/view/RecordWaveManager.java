/*
 * startRecording stores the recorder and paths, builds the paints and launches a RecordTask, whose
 * background loop reads until stopRecording clears the volatile recording flag. Each read is
 * shared under two separate locks: every sampleSkip-th sample goes into samples for drawing, and
 * the whole read, as bytes, goes into pcmChunks. publishProgress hands drawing to onProgressUpdate
 * on the UI thread, which throttles, trims samples to what fits the width and repaints the
 * SurfaceView, which must be a MusicView. Failures reach the caller's Handler.Callback with arg1
 * -2.
 */
package ui.wave.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioRecord;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.ixrivex.android.widget.musicwave.view.MusicView;

import app.audio.storage.PcmToWav;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Records from an AudioRecord on an AsyncTask. A downsampled copy feeds the waveform, and
 * little-endian byte chunks collect in pcmChunks, written to the pcm and wav files when the
 * recording stops.
 */
public class RecordWaveManager {

    /**
     * The record loop appends and onProgressUpdate trims from the front, both under this list's
     * lock, so the oldest points scroll off to the left.
     */
    private ArrayList<Short> samples = new ArrayList<Short>();
    private Paint cursorLinePaint;
    private Paint waveLinePaint;
    private Paint textPaint;

    private Paint barFillPaint;
    private Paint gridPaint;
    private Paint accentPaint;

    /**
     * This flag is volatile because stopRecording clears it on the caller's thread while
     * doInBackground polls it on the worker thread; drawWave also stops painting once it is false.
     */
    public volatile boolean recording = false;
    /**
     * Each entry is one read as little-endian bytes; the task constructor clears the list, and
     * doInBackground writes the entries in order after the loop.
     */
    private final ArrayList<byte[]> pcmChunks = new ArrayList<>();
    private String pcmPath;
    private String wavPath;
    private AudioRecord audioRecord;
    int bufferSize;
    private int verticalPadding; // line_off

    /**
     * startRecording sets this, and it is cleared only after both files are written; a failure
     * leaves it true.
     */
    private boolean running = false;
    private ArrayList<String> tags = new ArrayList<>();

    public void initPaints() {
        cursorLinePaint = new Paint();
        cursorLinePaint.setColor(Color.rgb(246, 131, 126));

        waveLinePaint = new Paint();
        waveLinePaint.setColor(Color.rgb(39, 199, 175));
        waveLinePaint.setStrokeWidth(1);  // 最基础的画线笔配置
        waveLinePaint.setAntiAlias(true);
        waveLinePaint.setFilterBitmap(true);
        waveLinePaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint();
        gridPaint.setColor(Color.rgb(221, 221, 221)); // gray

        textPaint = new Paint();
        textPaint.setColor(Color.rgb(255, 255, 255));
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(22);

        accentPaint = new Paint();
        accentPaint.setColor(Color.rgb(39, 199, 175));

        barFillPaint = new Paint();
        barFillPaint.setColor(Color.rgb(39, 199, 175));
        barFillPaint.setStrokeWidth(1);  // 最基础的画线笔配置
        barFillPaint.setAntiAlias(true);
        barFillPaint.setFilterBitmap(true);
        barFillPaint.setStyle(Paint.Style.FILL);
    }

    public void clearSamples() {
        samples.clear();
    }

    /**
     * folder is joined to prefix with no separator added, so folder "/x/rec/" with prefix "a"
     * gives "/x/rec/a.pcm". The task is built here, on the caller's thread, so its constructor
     * empties both lists before any read.
     */
    public void startRecording(AudioRecord audioRecord, int bufferSize, SurfaceView surfaceView, String prefix, String folder, Handler.Callback errorCallback) {
        this.audioRecord = audioRecord;
        recording = true;
        running = true;
        this.bufferSize = bufferSize;
        pcmPath = folder + prefix + ".pcm";
        wavPath = folder + prefix + ".wav";

        initPaints();

        new RecordTask(audioRecord, bufferSize, surfaceView, barFillPaint, errorCallback).execute();
    }

    /**
     * Clearing the flag ends the read loop after its current pass, and the task then writes the
     * files; if startRecording never ran, audioRecord is null and stop() throws
     * NullPointerException.
     */
    public void stopRecording(){
        recording = false;
        audioRecord.stop();
    }

    class RecordTask extends AsyncTask<Object, Object, Object> {

        private AudioRecord recorder;
        private int bufferSize;
        private SurfaceView surfaceView;
        private Paint barPaint;
        private boolean started = false;
        private Handler.Callback callback;

        /**
         * surfaceView must be a MusicView, or the cast below throws ClassCastException.
         */
        public RecordTask(AudioRecord recorder, int bufferSize, SurfaceView surfaceView, Paint barPaint, Handler.Callback callback) {
            this.recorder = recorder;
            this.bufferSize = bufferSize;
            this.surfaceView = surfaceView;
            verticalPadding = ((MusicView)surfaceView).getLine_off();
            this.barPaint = barPaint;
            this.callback = callback;
            samples.clear();
            pcmChunks.clear();
        }

        // short -> 低位在前的二进制内容 --> bytes[]
        public byte[] toBytes(short s) {
            // For 0x1234 this gives {0x34, 0x12}; for -2 the arithmetic shift gives {0xFE, 0xFF}.
            byte[] buf = new byte[2];
            for (int i = 0; i < buf.length; i++) {
                buf[i] = (byte) (s & 0x00ff);
                s >>= 8;
            }
            return buf;
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                short[] buffer = new short[bufferSize];

                recorder.startRecording();
                while (recording) {
                    // A negative count, such as -3 (ERROR_INVALID_OPERATION), leaves the sample
                    // loop empty and skips the PCM chunk.
                    readCount = recorder.read(buffer, 0, buffer.length);
                    // With sampleSkip 100, only indexes 0, 100, 200 and so on of each read are
                    // kept, so a 1024-sample read adds 11 points.
                    synchronized ((samples)) {
                        for (int i = 0; i < readCount; i += sampleSkip) { //降采样处理
                            samples.add(buffer[i]);
                        }
                    }
                    // Queues an onProgressUpdate on the UI thread after every read, even one that
                    // returned nothing.
                    publishProgress();
                    if (readCount >= 0) {
                        synchronized (pcmChunks) {
                            // Each sample takes two bytes, low byte first, so 512 samples become
                            // 1024 bytes.
                            byte[] byteDatas = new byte[2 * readCount];
                            for (int i = 0; i < readCount; i += 1) {
                                byte[] bytes = toBytes(buffer[i]);  // 里面有short的转换算法
                                byteDatas[i * 2] = bytes[0];
                                byteDatas[i * 2 + 1] = bytes[1];
                            }
                            pcmChunks.add(byteDatas);
                        }
                    }
                }
                // The take's chunks go to the pcm file, which is then wrapped into the 16 kHz mono
                // wav file (the pcm file is deleted once the wav is written).
                synchronized (pcmChunks) {
                    // try-with-resources closes the stream before PcmToWav reads the file.
                    try (FileOutputStream out = new FileOutputStream(pcmPath)) {
                        for (byte[] chunk : pcmChunks) {
                            out.write(chunk);
                        }
                    }
                }
                PcmToWav.pcmFilesToWav(Collections.singletonList(pcmPath), wavPath);
                running = false;
            } catch (Throwable e) {
                Message msg = new Message();
                msg.arg1 = -2;
                msg.obj = e.getMessage();
                callback.handleMessage(msg);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... value) {
            // A repaint is skipped when the last one came less than refreshIntervalMs ago;
            // lastDrawTime starts at 0, so the first update always draws.
            if (new Date().getTime() - lastDrawTime < refreshIntervalMs) {
                super.onProgressUpdate(value);
                return;
            }

            ArrayList<Short> tmpArray = new ArrayList<Short>();
            synchronized (samples) {
                if (samples.size() == 0) {  // 没有数据时不绘制
                    return;
                }
                // Keeps only the points that fit between leftMargin and the right edge: width 1080
                // and barSpacing ≈0.322 leave (1080 - 30) / 0.322 ≈ 3262 points.
                while (samples.size() > (surfaceView.getWidth() - leftMargin) / barSpacing) {
                    samples.remove(0); // 快速周期移除早的音频数据点
                }
                // The copy lets drawWave run without holding the lock that the record loop needs.
                tmpArray = (ArrayList<Short>) samples.clone();
            }

            drawWave(tmpArray, surfaceView.getHeight() / 2);
            lastDrawTime = new Date().getTime(); // 记录本次绘制时间

            super.onProgressUpdate(value);
        }

        void drawWave(ArrayList<Short> buffer, int centerY) {
            // Spreads 16000 / sampleSkip * 20.0 = 3200 points across the width between both
            // margins, so width 1080 gives 1030 / 3200.0 ≈ 0.322 px.
            barSpacing = (float)((surfaceView.getWidth() - leftMargin - rightMargin) / (16000 / sampleSkip * 20.0));
            if (!recording){
                return;
            }
            // This is integer division, so height 400 with verticalPadding 80 gives 32767 / 320 =
            // 102; the height must exceed verticalPadding, or the division throws
            // ArithmeticException.
            amplitudeScale = 32767 / (surfaceView.getHeight() - verticalPadding); // 放大系数: Short.MaxValue / Canvas

            for (int i = 0; i < buffer.size(); i += 1) {
                byte[] bytes = toBytes(buffer.get(i));  // 里面有short的转换算法
                // bytes[1] << 8 carries the sign, and & 0xff keeps the low byte from
                // sign-extending, so -2 rebuilds as 0xFF00 | 0xFE = -2.
                buffer.set(i, (short) ((short) (bytes[1] << 8) | (bytes[0] & 0xff)));
            }

            Canvas canvas = surfaceView.getHolder().lockCanvas(
                    new Rect(0, 0, surfaceView.getWidth(), surfaceView.getHeight()));  // 开始绘制阶段
            if (null == canvas) {  // 绘制对象为空
                return;
            }
            canvas.drawARGB(255, 239, 239, 239); // background

            // The cursor sits just past the newest point and is pinned to stay at least leftMargin
            // from the right edge.
            int startPos = (int) (buffer.size() * barSpacing);
            if (surfaceView.getWidth() - startPos <= leftMargin){
                startPos = surfaceView.getWidth() - leftMargin;
            }

            // The grid lines mark the top and bottom of the band the bars are clamped to, each
            // verticalPadding / 2 from its edge.
            canvas.drawLine(0, verticalPadding / 2, surfaceView.getWidth(), verticalPadding / 2, gridPaint);
            canvas.drawLine(0, surfaceView.getHeight() - verticalPadding / 2 - 1, surfaceView.getWidth(), surfaceView.getHeight() - verticalPadding / 2 - 1, gridPaint);
            canvas.drawCircle(startPos, verticalPadding / 2, verticalPadding / 10, cursorLinePaint);
            canvas.drawCircle(startPos, surfaceView.getHeight() - verticalPadding / 2 - 1, verticalPadding / 10, cursorLinePaint);
            canvas.drawLine(startPos, verticalPadding / 2, startPos, surfaceView.getHeight() - verticalPadding / 2, cursorLinePaint);
            float midY = (surfaceView.getHeight() - verticalPadding) * 0.5f;
            canvas.drawLine(0, midY + verticalPadding / 2, surfaceView.getWidth(), midY + verticalPadding / 2, waveLinePaint);

            for (int i = 0; i < buffer.size(); i++) {  // 数据步进
                // amplitudeScale is an int, so this divides as integers: with scale 102 and
                // centerY 200, a sample of 10200 gives y 300 and y2 100, a bar symmetric about the
                // centre.
                float y = (buffer.get(i)) / amplitudeScale + centerY;
                float x = i * barSpacing;
                if (surfaceView.getWidth() - (i-1) * barSpacing <= leftMargin) {
                    x = surfaceView.getWidth() - leftMargin;
                }

                float y2 = surfaceView.getHeight() - y;
                // Both ends of the bar are clamped into the band between the grid lines.
                if (y < verticalPadding / 2) {
                    y = verticalPadding / 2;  // 限制竖直线的波形
                }
                if (y > surfaceView.getHeight() - verticalPadding / 2 - 1) {
                    y = surfaceView.getHeight() - verticalPadding / 2 - 1;  // 限制竖直线的波形
                }
                if (y2 < verticalPadding / 2) {
                    y2 = verticalPadding / 2;  // 限制竖直线的波形
                }
                if (y2 > surfaceView.getHeight() - verticalPadding / 2 - 1) {
                    y2 = surfaceView.getHeight() - verticalPadding / 2 - 1;  // 限制竖直线的波形
                }

                canvas.drawLine(x, y, x, y2, barPaint);  // 一条线
            }

            // Each canvas that lockCanvas returned is posted here, because both early returns
            // happen before a canvas is held.
            surfaceView.getHolder().unlockCanvasAndPost(canvas);
        }
    }

    /**
     * This is only the starting spacing, since drawWave replaces it on its first call.
     */
    private float barSpacing = 0.2f;
    private int leftMargin = 30;
    private int rightMargin = 20;

    /**
     * Besides thinning the samples, this sets how many points drawWave fits across the width.
     */
    public int sampleSkip = 100;
    public int amplitudeScale = 1;
    public int scrollX = 0;
    private int refreshIntervalMs = 5;  // 绘图刷新间隔
    long lastDrawTime;

    private int readCount;

}
