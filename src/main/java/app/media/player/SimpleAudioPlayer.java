/*
 * Plays one looping audio source at a time through a ProxyMediaPlayer and tells weakly held
 * PlaybackListener instances about it. They get onLoad when play is called, onReady when prepared,
 * onFinish on completion, and onCancel when the source is replaced or released. play prepares
 * asynchronously, and onPrepared starts playback unless pause arrived first. A blank or failed
 * source schedules releaseRunnable, which drives onCompletion after AppConstants.retryDelayMs.
 * getInstance returns a shared instance and newInstance an independent one, and the URL itself
 * identifies the source.
 */
package app.media.player;

import android.media.MediaPlayer;
import android.os.Handler;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.app.AppConstants;

import app.common.interfaces.Consumer;
import app.util2.MainThreadHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SimpleAudioPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * The current URL, stored as an empty string when play gets null; isCurrentSource compares
     * against it.
     */
    private String source;

    private MediaPlayer player;
    private boolean prepared = false;

    /**
     * When true, onPrepared skips start. pause sets it before preparation, and play and start
     * clear it.
     */
    private boolean autoStart = false;

    /**
     * Unlike BasePlayer, there is no prepared check; returns 0 unless the duration is positive.
     */
    public int getRemainingMillis() {
        if (player != null) {
            if (player.getDuration() > 0) {
                return player.getDuration() - player.getCurrentPosition();
            }
        }
        return 0;
    }

    /**
     * Truncates to whole seconds without clamping, so 125500 ms minus 3000 ms gives 122.
     */
    public int getRemainingSeconds() {
        if (player != null) {
            if (player.getDuration() > 0) {
                return (player.getDuration() - player.getCurrentPosition()) / 1000;
            }
        }
        return 0;
    }

    /**
     * Before preparation it only sets autoStart, so onPrepared will not start; there is no
     * progress timer to cancel.
     */
    public void pause() {
        if (player != null) {
            if (prepared) {
                if (player.isPlaying()) {
                    player.pause();
                }
            } else {
                autoStart = true;
            }
        }
    }

    public long getPosition() {
        return player.getCurrentPosition();
    }

    private Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            onCompletion(player);
        }
    };

    // Used for an empty source: reports completion after a delay
    public void scheduleRelease() {
        // Detaching these keeps late MediaPlayer events from firing. Completion instead comes from
        // releaseRunnable, and removing it first leaves at most one pending.
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
        }
        MainThreadHandler.getHandler().removeCallbacks(releaseRunnable);
        MainThreadHandler.getHandler().postDelayed(releaseRunnable, AppConstants.retryDelayMs);

    }

    /**
     * Cleared entries are pruned whenever the list is walked.
     */
    private List<WeakReference<PlaybackListener>> listeners = new ArrayList<>();

    /**
     * Sends onCancel, not onFinish, then frees the MediaPlayer. stop is called only on a prepared
     * player, and the next play creates a new ProxyMediaPlayer.
     */
    public void release() {
        notifyListeners(PlaybackListener::onCancel);
        listeners.clear();
        source = null;
        if (player != null) {
            if (prepared) {
                player.stop();
            }
            player.release();
        }
        prepared = false;
        player = null;
    }


    /**
     * Clears autoStart, so a later onPrepared will start; it plays now only if already prepared.
     */
    public void start() {
        autoStart = false;
        if (source != null && player != null && prepared) {
            player.start();
        }
    }

    /**
     * Unlike release, keeps the source and listeners; start does nothing until a new play prepares
     * again.
     */
    public void reset() {
        if (player != null) {
            player.reset();
        }
        prepared = false;
    }

    private Handler handler = MainThreadHandler.getHandler();

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != player || source == null) {
            return;
        }
        notifyListeners(PlaybackListener::onFinish);
        // The source and listeners are cleared here. With looping on, MediaPlayer
        // does not report completion, so in practice this runs from releaseRunnable.
        listeners.clear();
        source = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        // Set before onReady, so listeners can query the player.
        prepared = true;
        notifyListeners((listener) -> listener.onReady());
        if (!autoStart) {
            start();
        }
    }

    private SimpleAudioPlayer() {

    }


    private static class SimpleAudioPlayerHolder {
        private static SimpleAudioPlayer instance = new SimpleAudioPlayer();
    }

    public static SimpleAudioPlayer getInstance() {
        return SimpleAudioPlayerHolder.instance;
    }

    /**
     * Each call builds a player with its own MediaPlayer, source and listeners, independent of the
     * shared instance.
     */
    public static SimpleAudioPlayer newInstance() {
        return new SimpleAudioPlayer();
    }

    public void play(final String url, final PlaybackListener callback) {
        // A delayed completion from an earlier blank or failed source would otherwise finish this
        // one.
        handler.removeCallbacks(releaseRunnable);
        autoStart = false;
        if (source != null) {
            // The callback is removed first, so replaying with it does not send it onCancel; every
            // other earlier listener gets onCancel and is dropped.
            removeListener(callback);
            notifyListeners(PlaybackListener::onCancel);
            listeners.clear();
            source = null;
        }

        addListener(callback);
        // Null becomes an empty string, which isSpace routes to scheduleRelease. source stays
        // non-null, so the delayed onCompletion still passes its guard.
        source = url == null ? "" : url;
        notifyListeners((listener) -> {
            // onLoad gets the original argument, which may be null.
            listener.onLoad(url);
        });
        prepared = false;
        if (player == null) {
            player = new ProxyMediaPlayer();
        } else {
            player.reset();
        }
        if (StringUtils.isSpace(source)) {
            scheduleRelease();
            return;
        }
        try {
            player.setDataSource(source);
            player.setLooping(true);
            player.prepareAsync();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        } catch (Exception e) {
            // If setDataSource or prepareAsync throws, the listeners are never set and onFinish
            // follows after the delay.
            e.printStackTrace();
            scheduleRelease();
        }
    }

    private void addListener(PlaybackListener listener) {
        if (listener == null) {
            return;
        }
        Iterator<WeakReference<PlaybackListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<PlaybackListener> weakReference = iterator.next();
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

    private void removeListener(PlaybackListener listener) {
        if (listener == null) {
            return;
        }
        Iterator<WeakReference<PlaybackListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<PlaybackListener> weakReference = iterator.next();
            if (weakReference.get() == null || weakReference.get() == listener) {
                iterator.remove();
            }
        }
    }

    /**
     * Compares against the URL itself; isCurrentSource makes player non-null before isPlaying
     * runs.
     */
    public boolean isPlayingUrl(String url) {
        return isCurrentSource(url) && prepared && player.isPlaying();
    }

    /**
     * Acts only when url matches. release sends onCancel to callback along with the others first.
     */
    public void stopSource(String url, PlaybackListener callback) {
        if (isCurrentSource(url)) {
            release();
            removeListener(callback);
        }
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }


    public boolean isCurrentSource(String key) {
        if (player == null) {
            return false;
        }
        if (source == null) {
            return false;
        }
        return source.equals(key);
    }


    public long getDuration() {
        return player.getDuration();
    }

    /**
     * Casts to int for MediaPlayer and returns the requested position, not the one reached. There
     * is no null check.
     */
    public long seekTo(long progress) {
        player.seekTo((int) progress);
        return progress;
    }

    /**
     * Applied only once prepared, so a volume set before onPrepared is dropped.
     */
    public void setVolume(float volume) {
        if (player != null && prepared) {
            try {
                player.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    public void setAudioSessionId(int audioSession) {
        player.setAudioSessionId(audioSession);
    }

    /**
     * Walks the live list, pruning cleared references while notifying the rest in order.
     */
    private void notifyListeners(Consumer<PlaybackListener> consumer) {

        Iterator<WeakReference<PlaybackListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<PlaybackListener> weakReference = iterator.next();
            if (weakReference.get() == null) {
                iterator.remove();
                continue;
            }
            consumer.accept(weakReference.get());
        }
    }

    /**
     * This class sends onLoad from play, onReady from onPrepared, onFinish from onCompletion, and
     * onCancel from play and release.
     */
    public interface PlaybackListener {
        void onReady();

        void onProgress(int progress, int duration);

        void onLoad(String url);

        void onCancel();

        void onFinish();
    }
}
