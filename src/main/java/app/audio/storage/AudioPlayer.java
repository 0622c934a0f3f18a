/*
 * Plays one audio file at a time through a single MediaPlayer that is reset and reused between
 * calls. playWithProgress prepares and starts the file synchronously, then posts progressRunnable
 * on the shared handler, which reports the position and the whole seconds left at each interval
 * while playback lasts. The caller's completion listener runs from the player's own completion
 * callback, or, when the path is null or fails to load, from completionRunnable after
 * completionDelayMs. currentPath records the loaded file and is cleared on completion or failure,
 * which also ends the progress loop.
 */
package app.audio.storage;

import android.media.MediaPlayer;
import android.os.Handler;

import com.ixrivex.android.app.AppConstants;

import app.util2.MainThreadHandler;

/**
 * 统一音频播放器。
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    public interface ProgressListener {
        void onProgress(int currentPosition, int remainingSeconds);
    }

    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener completionListener;
    private ProgressListener progressListener;
    private Handler handler = MainThreadHandler.getHandler();
    private String currentPath;

    private long progressIntervalMs = 1000L;

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            scheduleProgressUpdate();
        }
    }

    /**
     * 无法播放时，延迟回调播放完成的时间。
     */
    private long completionDelayMs = AppConstants.retryDelayMs;

    /**
     * Removing any pending run first keeps at most one delayed completion queued from here. With
     * no listener, nothing is posted.
     */
    public void scheduleCompletion() {
        if (completionListener != null) {
            handler.removeCallbacks(completionRunnable);
            handler.postDelayed(completionRunnable, completionDelayMs);
        }
    }

    private Runnable completionRunnable = new Runnable() {
        @Override
        public void run() {
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the loop once the file has finished or failed, which clears currentPath, or
            // once the player has been released.
            if (mediaPlayer == null || currentPath == null) {
                return;
            }
            if (progressListener != null) {
                int current = mediaPlayer.getCurrentPosition();
                int remaining = getRemainingSeconds();
                progressListener.onProgress(current, remaining);
                // Reposts only while playing, so pause ends the loop and start() begins it again.
                // A missing listener also ends it.
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, progressIntervalMs);
                }
            }
        }
    };

    private void scheduleProgressUpdate() {
        if (progressListener != null) {
            // Cancelling first keeps two loops from ticking at once, and a delay of 0 gives the
            // first report straight away.
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 0);
        }
    }

    public void setCompletionDelayMs(long delayMs) {
        this.completionDelayMs = delayMs;
    }

    public void setProgressIntervalMs(long intervalMs) {
        this.progressIntervalMs = intervalMs;
    }

    /**
     * Truncates to whole seconds: a duration of 5000 ms at position 3500 ms leaves 1500 ms,
     * reported as 1. A duration of zero or less gives 0.
     */
    public int getRemainingSeconds() {
        if (mediaPlayer == null || mediaPlayer.getDuration() <= 0) {
            return 0;
        }
        int remaining = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
        return remaining / 1000;
    }

    public int getCurrentSeconds() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition() / 1000;
        }
        return 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPlayingPath(String path) {
        return isPathLoaded(path) && mediaPlayer.isPlaying();
    }

    public int getRemainingMillis() {
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            return mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
        }
        return 0;
    }


    public void play(String path, MediaPlayer.OnCompletionListener listener) {
        playWithProgress(path, listener, null);
    }

    public void playWithProgress(String path, MediaPlayer.OnCompletionListener listener, ProgressListener progressListener) {
        // Cancels a delayed completion left by an earlier failed or null play, so it can't fire
        // with the new listener.
        handler.removeCallbacks(completionRunnable);
        this.completionListener = listener;
        this.progressListener = progressListener;
        this.currentPath = path;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns the reused player to its idle state, so a new data source can be set.
            mediaPlayer.reset();
        }
        if (path == null) {
            scheduleCompletion();
            return;
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            scheduleProgressUpdate();
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the path makes isPathLoaded false and stops the progress ticks. The
            // listener still learns of the end through the delayed completion.
            currentPath = null;
            scheduleCompletion();
        }
    }

    public boolean isPathLoaded(String path) {
        return mediaPlayer != null && path != null && path.equals(currentPath);
    }

    /**
     * 暂停播放，保留状态以便恢复。
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        // Listeners are cleared first, so a queued completion or progress tick finds none and does
        // nothing. currentPath is kept, so isPathLoaded still reports this file.
        completionListener = null;
        progressListener = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        completionListener = null;
        progressListener = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Forwards the same player that finished, then clears the path so isPathLoaded turns
        // false.
        if (completionListener != null) {
            completionListener.onCompletion(mediaPlayer);
        }
        currentPath = null;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
