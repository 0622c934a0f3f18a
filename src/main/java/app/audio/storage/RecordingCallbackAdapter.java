/*
 * Gives RecorderListener callbacks empty bodies so subclasses override only what they need, except
 * that errors show a toast and are reported, and level updates become whole-number steps passed to
 * onElapsedSecond.
 */
package app.audio.storage;

import app.util2.ToastUtils;
import com.ixrivex.awoo.R;

import app.util2.ErrorReporter;

import mp3.recorder.Mp3Recorder;

/**
 * RecorderListener 的空实现。
 * 只覆写需要的方法。
 */
public abstract class RecordingCallbackAdapter implements Mp3Recorder.RecorderListener {

    protected int lastSecond = -1;

    @Override
    public void onError(Throwable error) {
        ToastUtils.show(R.string.recording_failed_please_try_again);
        ErrorReporter.reportError(error);
    }

    @Override
    public void onStart() {
        lastSecond = -1;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onStop(int resultCode) {
    }

    @Override
    public void onData(short[] buffer, int offset, int length) {
    }

    @Override
    public void onLevel(double level, double average) {
        // The cast applies before the division, so a level of 2750.6 becomes 2750, then 2.
        // onElapsedSecond fires only when this value changes, and the -1 set by onStart lets a
        // first value such as 0 fire.
        int second = (int) level / 1000;
        if (lastSecond != second) {
            lastSecond = second;
            onElapsedSecond(lastSecond);
        }
    }

    @Override
    public void onRelease() {
    }

    /**
     * 秒数变化时的回调。
     */
    protected void onElapsedSecond(int second) {
    }
}
