/*
 * Counts level readings at or above 48.0 between onStart and onFinish. On finish it passes
 * onResult true only when fewer than two readings reached that threshold.
 */
package app.audio.storage;

import app.util2.Logger;

/**
 * 对录音回调进行处理的简单实现
 */
public abstract class VolumeSampleCounter extends RecordingCallbackAdapter {
    private static final double THRESHOLD = 48.0;
    private int validCount;
    private double firstValue;
    private double time;

    private boolean isValid() {
        Logger.logTextWithTag("volume", " validCount-" + validCount + " time-" + Math.min(500.0, time / 5.0));
        // E.g. readings 50, 30, 49 give validCount 2 and false.
        return validCount < 2;
    }

    @Override
    public void onLevel(double second, double analysis) {
        // Tested before super.onLevel runs, so firstValue is taken while the inherited lastSecond
        // is still -1.
        if (lastSecond == -1) {
            firstValue = second;
        }
        super.onLevel(second, analysis);
        if (analysis >= THRESHOLD) {
            validCount++;
        }
        time = second;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        onResult(isValid());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only validCount is reset; firstValue and time keep earlier values.
        validCount = 0;
    }

    public abstract void onResult(boolean isValid);

}
