/*
 * Throttles progress: values under 200 pile up and fire onThresholdReached(200) once the pile
 * passes 200, while larger values fire straight through with their own value.
 */
package app.update.callback;

/**
 * 避免进度更新过于频繁，设置一个进度阀值，累计进度超过这个阀值才回调 onThresholdReached
 */
public abstract class ThresholdUpdateCallback extends UpdateCallbackAdapter {
    //进度阀值
    private static final int PROGRESS_THRESHOLD = 200;
    private int accumulatedProgress;

    @Override
    public void onSuccess(String url) {
        // Resets the carry, then fires 200 through onProgress's direct branch.
        accumulatedProgress = 0;
        onProgress(PROGRESS_THRESHOLD);
    }

    @Override
    public void onProgress(int progress) {
        if (progress >= PROGRESS_THRESHOLD) {
            onThresholdReached(progress);
            return;
        }
        // 90, 90, then 30 gives 210: this fires once with 200 and keeps 10; a total of exactly 200
        // fires nothing.
        accumulatedProgress = accumulatedProgress + progress;
        if (accumulatedProgress > PROGRESS_THRESHOLD) {
            accumulatedProgress = accumulatedProgress - PROGRESS_THRESHOLD;
            onThresholdReached(PROGRESS_THRESHOLD);
        }
    }

    public abstract void onThresholdReached(int threshold);

}
