/*
 * Drives one MediaPlayer for one source at a time and reports its lifecycle to weakly held
 * UpdateCallback listeners. play swaps the source and listeners, sending onCancel to the old
 * listeners and onSuccess to the new ones, then prepares asynchronously. onPrepared sends
 * onWaiting and starts playback unless a pause came first, and start posts a repeating
 * progressRunnable that sends onPhaseChange and onProgress. Completion, either from MediaPlayer or
 * from completionRunnable for a blank or failed source, sends onFinish and may clear the source,
 * key and listeners. release and reset send onStart and drop the listeners, source and key;
 * release also frees the MediaPlayer.
 */
package app.media.player;

import android.media.MediaPlayer;
import android.os.Handler;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.app.AppConstants;

import app.common.interfaces.Consumer;
import app.update.callback.UpdateCallback;
import app.util2.CollectionUtils;
import app.util2.MainThreadHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * onPrepared and onCompletion drop events whose MediaPlayer is not the current player field.
 */
public class BasePlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    protected String source;
    /**
     * Identity of the current item: isCurrentSource and isPlayingUrl compare against this, not
     * against source. play(url, callback) uses the URL as its own key.
     */
    protected String sourceKey;

    public boolean isPlayingUrl(String url) {
        return isCurrentSource(url) && prepared && player.isPlaying();
    }

    /**
     * Set when pause or setPendingPause comes before preparation, so onPrepared then skips start.
     * play and start clear it.
     */
    protected boolean pendingPause;

    private static class BasePlayerHolder {
        private static BasePlayer instance = new BasePlayer();
    }

    protected MediaPlayer player;
    /**
     * True only between onPrepared and the next play, reset, stopPlayer or release. The position
     * and duration getters return 0 while it is false.
     */
    protected boolean prepared = false;

    public static BasePlayer getBasePlayer() {
        return BasePlayerHolder.instance;
    }

    /**
     * Milliseconds between progress ticks, also handed to onProgress as the step size.
     */
    protected int progressInterval = 200;
    protected boolean looping;
    protected boolean autoAdvance = false;

    public void play(String url) {
        play(url, null);
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public int getCurrentPosition() {
        if (player != null && prepared) {
            return player.getCurrentPosition();
        }
        return 0;
    }


    public int getDuration() {
        if (player != null && prepared) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Fraction of the track played: for example, 30000 ms of 120000 ms gives 0.25. An unprepared
     * player reports duration 0, and that case returns 0 instead of dividing by zero.
     */
    public float getProgress() {
        int duration = getDuration();
        if (duration == 0) {
            return 0;
        }
        return getCurrentPosition() * 1.0f / duration;
    }

    /**
     * Posted by scheduleRelease; it passes the current player so the identity check in
     * onCompletion accepts it.
     */
    protected Runnable completionRunnable = new Runnable() {
        @Override
        public void run() {
            onCompletion(player);
        }
    };

    public int getRemainingMillis() {
        if (player != null && prepared) {
            if (player.getDuration() > 0) {
                return player.getDuration() - player.getCurrentPosition();
            }
        }
        return 0;
    }

    /**
     * Integer division truncates, so 125500 ms minus 3000 ms gives 122 seconds. A position past
     * the duration is clamped to 0.
     */
    public int getRemainingSeconds() {
        if (player != null && prepared) {
            if (player.getDuration() > 0) {
                int remaining = (player.getDuration() - player.getCurrentPosition()) / 1000;
                return remaining < 0 ? 0 : remaining;
            }
        }
        return 0;
    }

    public boolean isAutoAdvancing() {
        return autoAdvance && isPlaying();
    }

    /**
     * Requires sourceKey, so after clear this is false even if the MediaPlayer is still playing.
     */
    public boolean isPlaying() {
        return prepared && sourceKey != null && player != null && player.isPlaying();
    }

    /**
     * One progress tick. While prepared, it reports position and duration, then reposts itself
     * only if the player is still playing, so pausing or finishing ends the ticks. Before
     * preparation it keeps reposting. It stops once player or source is null.
     */
    protected Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player == null || source == null) {
                return;
            }
            if (prepared) {
                notifyListeners(callback -> {
                    callback.onPhaseChange(player.getCurrentPosition(), player.getDuration(), getRemainingSeconds());
                });
                notifyListeners(callback -> callback.onProgress(progressInterval));
                if (!StringUtils.isSpace(source) && prepared && player.isPlaying()) {
                    handler.postDelayed(this, progressInterval);
                }
            } else {
                handler.postDelayed(this, progressInterval);
            }
        }
    };

    /**
     * Before preparation only pendingPause is recorded; the progress timer is cancelled in both
     * cases.
     */
    public void pause() {
        if (player != null) {
            if (prepared) {
                if (player.isPlaying()) {
                    player.pause();
                }
            } else {
                pendingPause = true;
            }
        }
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * play clears pendingPause, so this takes effect only when called after play and before
     * onPrepared.
     */
    public void setPendingPause() {
        pendingPause = true;
    }

    public long getPosition() {
        return player.getCurrentPosition();
    }

    /**
     * Entries whose referent is gone are pruned in addListener, removeListener and
     * notifyListeners.
     */
    protected List<WeakReference<UpdateCallback>> listeners = new ArrayList<>();

    // Used for an empty source: reports completion after a delay
    public void scheduleRelease() {
        // Detaching these listeners keeps a late prepare or completion event from firing.
        // Completion instead arrives from completionRunnable after AppConstants.retryDelayMs, and
        // removing it first leaves at most one pending.
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
        }
        MainThreadHandler.getHandler().removeCallbacks(completionRunnable);
        MainThreadHandler.getHandler().postDelayed(completionRunnable, AppConstants.retryDelayMs);
    }

    protected Handler handler = MainThreadHandler.getHandler();

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // source is null after release, reset or clear, so a late completion is ignored.
        if (mp != player || source == null) {
            return;
        }
        int generation = playGeneration;
        notifyListeners(UpdateCallback::onFinish);
        // A play started from onFinish posts its ticks only after its own asynchronous prepare, so
        // this cancel does not stop them.
        cancelProgressTimer();
        // Subclasses can return false to keep the source, key and listeners after a track ends.
        // A play started from a finish callback keeps its source and listeners.
        if (shouldClearOnComplete() && generation == playGeneration) {
            clear();
        }
    }

    protected boolean shouldClearOnComplete() {
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        // Set before notifying, so listeners that query position or duration inside onWaiting get
        // real values.
        prepared = true;
        notifyListeners((listener) -> {
            listener.onWaiting(player.getDuration());
        });
        if (!pendingPause) {
            start();
        }
    }

    /**
     * Sends onStart to every listener before they are dropped, then frees the MediaPlayer; the
     * next play creates a new ProxyMediaPlayer. Pending ticks stop on their own once player is
     * null.
     */
    public void release() {
        notifyListeners(UpdateCallback::onStart);
        listeners.clear();
        source = null;
        sourceKey = null;
        if (player != null) {
            player.stop();
            player.release();
        }
        prepared = false;
        player = null;
    }

    /**
     * Makes reset call player.reset at most once per play; play clears it only for a non-blank
     * source.
     */
    private boolean resetDone;

    /**
     * Incremented by every play, so onCompletion can tell whether a callback started a new one.
     */
    private int playGeneration;

    /**
     * Like release, but keeps the MediaPlayer object for reuse by the next play.
     */
    public void reset() {
        notifyListeners(UpdateCallback::onStart);
        listeners.clear();
        source = null;
        sourceKey = null;
        if (player != null) {
            if (!resetDone) {
                resetDone = true;
                player.reset();
            }
        }
        prepared = false;
    }

    /**
     * Seeks to the start only while playing; a failing seek is logged and ignored.
     */
    public void restart() {
        if (isPlaying()) {
            try {
                player.seekTo(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        start(null);
    }

    /**
     * Because prepared becomes false, start does nothing until a new play prepares again; source,
     * key and listeners stay.
     */
    public void stopPlayer() {
        if (player != null) {
            player.stop();
        }
        prepared = false;
    }

    public void cancelProgressTimer() {
        handler.removeCallbacks(progressRunnable);
    }

    BasePlayer() {

    }

    public void play(String url, UpdateCallback callback) {
        play(url, url, callback);
    }

    /**
     * Acts only when key matches sourceKey. release notifies callback along with the others before
     * it is removed.
     */
    public void stopSource(String key, UpdateCallback callback) {
        if (isCurrentSource(key)) {
            release();
            removeListener(callback);
        }
    }

    public void removeListener(UpdateCallback callback) {
        if (callback == null) {
            return;
        }
        Iterator<WeakReference<UpdateCallback>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<UpdateCallback> weakReference = iterator.next();
            if (weakReference.get() == null || weakReference.get() == callback) {
                iterator.remove();
            }
        }
    }

    public void play(final String url, final String key, final UpdateCallback callback) {
        MusicPlayer.getDefaultInstance().reset();
        // A delayed completion left by an earlier blank or failed source would otherwise finish
        // this new one.
        handler.removeCallbacks(completionRunnable);
        pendingPause = false;
        playGeneration++;
        if (source != null) {
            // The new callback is removed first so that replaying with the same callback does not
            // send it onCancel. Every other earlier listener gets onCancel and is dropped.
            removeListener(callback);
            notifyListeners(UpdateCallback::onCancel);
            listeners.clear();
            source = null;
            sourceKey = null;
        }

        addListener(callback);
        source = url;
        sourceKey = key;
        notifyListeners((listener) -> {
            listener.onSuccess(source);
        });
        prepared = false;
        if (player == null) {
            player = new ProxyMediaPlayer();
        } else {
            player.reset();
        }
        // Null or whitespace-only sources set no data source, and listeners get onFinish after the
        // delay.
        if (StringUtils.isSpace(source)) {
            scheduleRelease();
            return;
        }
        resetDone = false;
        try {
            // If any call here throws, the remaining listeners are not set and prepared stays
            // false. Listeners then get onSuccess but never onWaiting, and onFinish after
            // AppConstants.retryDelayMs.
            player.setLooping(looping);
            player.setDataSource(source);
            player.prepareAsync();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            scheduleRelease();
        }
    }

    public long getTotalDuration() {
        return player.getDuration();
    }

    /**
     * The callback is added even when nothing can start yet. Clearing pendingPause lets onPrepared
     * start playback later.
     */
    public void start(final UpdateCallback callback) {
        if (callback != null) {
            addListener(callback);
        }
        pendingPause = false;
        if (source != null && player != null && prepared) {
            player.start();
            scheduleProgress();
        }
    }

    private void scheduleProgress() {
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, progressInterval);
    }

    public void setAudioSessionId(int audioSession) {
        player.setAudioSessionId(audioSession);
    }

    public void seekToPercent(int percent) {
        if (player != null && prepared) {
            // Percent of the duration in ms: 50 percent of 200000 gives 100000. The product is
            // formed in int before the division, so it stays exact only while it fits in an int.
            player.seekTo(percent * player.getDuration() / 100);
        }
    }

    /**
     * Ignores a callback already registered by identity, pruning cleared references along the way.
     */
    public void addListener(UpdateCallback listener) {
        if (listener == null) {
            return;
        }
        Iterator<WeakReference<UpdateCallback>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<UpdateCallback> weakReference = iterator.next();
            if (weakReference.get() == null) {
                iterator.remove();
                continue;
            }
            if (weakReference.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Compares key with sourceKey. Returns false when there is no player or after the source was
     * cleared.
     */
    public boolean isCurrentSource(String key) {
        if (player == null) {
            return false;
        }
        if (source == null || sourceKey == null) {
            return false;
        }
        return sourceKey.equals(key);
    }

    public void seekTo(int progress) {
        if (player != null && prepared) {
            player.seekTo(progress);
        }
    }

    /**
     * Applies the same level to both channels, even before preparation; exceptions are logged and
     * ignored.
     */
    public void setVolume(float volume) {
        if (player != null) {
            try {
                player.setVolume(volume, volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the MediaPlayer and the prepared flag, but isPlaying and isCurrentSource turn false
     * because source and key are null.
     */
    public void clear() {
        source = null;
        sourceKey = null;
        listeners.clear();
    }

    private void notifyListeners(Consumer<UpdateCallback> consumer) {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }
        // Iterates a copy, so callbacks may add or remove listeners or call play, which clears the
        // list, without breaking the loop. Cleared references are removed from the real list.
        for (WeakReference<UpdateCallback> weakReference : new ArrayList<>(listeners)) {
            UpdateCallback callback = weakReference.get();
            if (callback == null) {
                listeners.remove(weakReference);
                continue;
            }
            consumer.accept(callback);
        }
    }
}
