package app.media.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.model.bean.VoicePerformInfo;

import app.common.interfaces.Consumer;
import app.common.interfaces.Transformer;
import app.update.callback.UpdateCallback;
import app.util2.CollectionUtils;
import app.util2.Logger;
import app.util2.MainThreadHandler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton that plays a PlayQueue of clips through two MediaPlayers: the current one and a
 * pre-prepared next one for handoff. A clip with no audio is not played; it is timed by waiting
 * AppConstants.retryDelayMs. All callbacks and timers run on the main-thread handler.
 */
public class MusicPlayer implements
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener {

	private static final String TAG = MusicPlayer.class.getSimpleName();
	
	private boolean isPrepared = false; // whether the current player is ready to start
	private boolean isNextPrepared = false; // whether the next player is ready to start
	private boolean completionPending = false; // whether the current music has finished and all we're waiting around for now is a final callback from the music player
	private boolean isPaused = false;
	/**
	 * Interval in ms. There is one shared instance, so each getInstanceWithInterval call changes
	 * the interval for every user.
	 */
	private int progressInterval = 200;
	private boolean keepPlaying = false;
	

	/**
	 * a Runnable that ends the waiting state and completes the current clip.
	 */
	private Runnable completionRunnable = new Runnable() {
		@Override
		public void run() {
			completionPending = false;
			MusicPlayer.this.onCompletion(currentPlayer);
		}
	};

	/**
	 * a Runnable that reports playback progress to the listeners and reschedules itself while needed.
	 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (currentPlayer == null || queue == null) {
				return;
			}
			// A clip with no audio reports a fixed half-way phase. With a retryDelayMs of 3000 it
			// reports 1500 of 3000, with 1500 as the third value.
			if (queue.currentExtra.isEmpty()) {
				notifyListeners(callback -> {
					int maxTime = AppConstants.retryDelayMs;
					callback.onPhaseChange(maxTime / 2, maxTime, maxTime / 2);
				});
				handler.postDelayed(this, progressInterval);
				return;
			} else if (!isPrepared) {
				// still loading.... timer not started until the player is ready.
				handler.postDelayed(this, progressInterval);
				return;
			}
			// update the position/progress callback
			notifyListeners(callback -> callback.onPhaseChange(currentPlayer.getCurrentPosition(), currentPlayer.getDuration(), getRemainingSeconds()));
			// Reports the interval, not a position, so listeners that total these calls get
			// elapsed polling time.
			notifyListeners(callback -> callback.onProgress(progressInterval));

			// stop polling once the player has stopped, unless another clip may still follow
			if (!queue.currentExtra.isEmpty() && !currentPlayer.isPlaying()) {
				if (isPaused) {
					return;
				}
				if (!queue.hasNext()) {
					return;
				}
			}
			// restart the timer and carry on...
			handler.postDelayed(this, progressInterval);
		}
	};

    private List<WeakReference<UpdateCallback>> listeners = new ArrayList<>();
	private PlayQueue queue;

	private MediaPlayer currentPlayer;
	private boolean isReset;
	private MediaPlayer nextPlayer;
	private Handler handler;

    private MusicPlayer() {
		handler = MainThreadHandler.getHandler();
	}

	static private class SingletonHolder {
		static private MusicPlayer instance = new MusicPlayer();
	}

	public static MusicPlayer getDefaultInstance() {
		return getInstanceWithInterval(200);
	}

    public static MusicPlayer getPersistentInstance() {
		MusicPlayer player = getDefaultInstance();
		player.keepPlaying = true;
		return player;
    }

	public static MusicPlayer getFastInstance() {
		return getInstanceWithInterval(30);
	}

	public static MusicPlayer getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Also clears keepPlaying. getPersistentInstance sets it again afterwards, but any later
	 * getter call clears it.
	 */
	public static MusicPlayer getInstanceWithInterval(int interval) {
		SingletonHolder.instance.progressInterval = interval;
		SingletonHolder.instance.keepPlaying = false;
		return SingletonHolder.instance;
	}

	public int getRemainingSeconds() {
		// Integer division truncates, so 4500 ms left gives 4.
		return currentPlayer != null && currentPlayer.getDuration() > 0 ? (currentPlayer.getDuration() - currentPlayer.getCurrentPosition()) / 1000 : 0;
	}

	private void scheduleProgressUpdate() {
		// Removing first keeps a single polling chain. The first tick comes after half an
		// interval, which is 100 ms with the default of 200.
		handler.removeCallbacks(progressRunnable);
		handler.postDelayed(progressRunnable, progressInterval / 2);
	}

	public boolean isPausedState() {
		return isPaused;
	}

	/**
	 * whether we are currently in "playing" mode. Returns true if music is playing, or if we're waiting for song to finish.
	 * @return true if we're in motion
	 */
	public boolean isPlaying() {
		if (queue == null) {
			return false;
		} else if (!queue.currentExtra.isEmpty()) {
			return currentPlayer != null && isPrepared && currentPlayer.isPlaying();
		} else {
			return completionPending;
		}
	}

	public void pause() {
		isPaused = true;
		// Clearing completionPending means a later resume on a clip with no audio restarts the
		// full delay.
		if (completionPending) {
			// stop waiting
			completionPending = false;
			// stop the timer
			MainThreadHandler.getHandler().removeCallbacks(completionRunnable);
		} else if (isPrepared && currentPlayer.isPlaying()){
			// tell the player to pause.
			currentPlayer.pause();
		}
	}

	public long getCurrentPosition() {
		return currentPlayer.getCurrentPosition();
	}

	/**
	 * enters the waiting state and completes the current clip after a delay, unless paused.
	 */
	public void finishAfterDelay() {
		// Listeners are detached so a late callback from the old player cannot advance the queue.
		// completionRunnable calls onCompletion itself with currentPlayer, so it still passes the
		// identity check there.
		if (isPaused) {
			return;
		}
		// start wait mode
		completionPending = true;
		// the music player has no new clips to play at the moment... stop listening to it.
		if (currentPlayer != null) {
			currentPlayer.setOnPreparedListener(null);
			currentPlayer.setOnCompletionListener(null);
		}
		// restart the timer
        scheduleProgressUpdate();
		// Removing before posting makes repeated calls restart the delay instead of stacking
		// completions.
		MainThreadHandler.getHandler().removeCallbacks(completionRunnable);
		MainThreadHandler.getHandler().postDelayed(completionRunnable, AppConstants.retryDelayMs);
	}

	/**
	 * stops the music player, and permanently kills any messaging relative to it.
	 */
	public void stop() {
		// Listeners get onStart before they are cleared. The players are released and nulled, so
		// playQueue must run again before any method that uses currentPlayer.
		notifyListeners(UpdateCallback::onStart);
		listeners.clear();
		queue = null;
		if (currentPlayer != null) {
			currentPlayer.stop();
			currentPlayer.release();
			currentPlayer = null;
		}
		if (nextPlayer != null) {
			nextPlayer.stop();
			nextPlayer.release();
			nextPlayer = null;
		}
	}

	/**
	 * drops all listeners and the queue, and resets the players once until the next track is set.
	 */
	public void reset() {
		notifyListeners(UpdateCallback::onStart);
		listeners.clear();
		queue = null;
		// The players are reset only once until playQueue starts a clip with audio and clears
		// isReset.
		if (!isReset) {
			isReset = true;
			if (currentPlayer != null) {
				currentPlayer.reset();
			}
			if (nextPlayer != null) {
				nextPlayer.reset();
			}
		}
	}

	public void restart() {
		if (isPlaying() && currentPlayer != null) {
			try {
				currentPlayer.seekTo(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * start or restart the player with the current extra.
	 */
	public void resume() {
		isPaused = false;
		if (queue == null) {
			return;
		} else if (queue.currentExtra.isEmpty()) {
			finishAfterDelay();
		} else {
			if (currentPlayer != null && isPrepared) {
				currentPlayer.start();
                if (queue.startPosition > 0) {
                    currentPlayer.seekTo(queue.startPosition);
                    queue.startPosition = 0;
                }
			}
		}
        scheduleProgressUpdate();
	}

	/**
	 * event as part of MediaPlayer.. causes the next extra to be queued up (if any).
	 * @param player the player that finished
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		// Completions from any player other than the current one, or after the queue was dropped,
		// are ignored.
		if (player != currentPlayer || queue == null) {
			return;
		} else if (!queue.hasNext()) {
			notifyListeners(UpdateCallback::onFinish);
			queue = null;
			listeners.clear();
		} else {
			queue.advance();
			notifyListeners(callback -> callback.onResult(queue, queue.index));
			if (nextPlayer != null) {
				// If the next player is not prepared yet, it becomes currentPlayer with isPrepared
				// false. onPrepared then matches it as the current player and calls resume.
				if (isNextPrepared) {
					nextPlayer.start();
				}
				currentPlayer.release();
				currentPlayer = nextPlayer;
				isPrepared = isNextPrepared;
				isNextPrepared = false;
				nextPlayer = null;
			} else {
				// With no next player, for example because the next clip has no audio or failed to
				// prepare, this clip is timed by the delay.
				finishAfterDelay();
			}
			// After advancing, this prepares the clip after the new current one.
			prepareNextTrack();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.logTextWithTag(TAG, "Music Error what: " + what + " extra: " + extra);
		// Returning false makes MediaPlayer also call onCompletion for this error.
		return false;
	}

	/*
		  * Called from MediaPlayer on callback when preparing player is finished. Marks the player as prepared and resumes playback unless paused.
		  * @see android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.MediaPlayer)
		  */
	@Override
	public void onPrepared(MediaPlayer music) {
		if (music == currentPlayer) {
			isPrepared = true;
			if (isPaused) {
				return;
			}
            resume();
		} else if (music == nextPlayer) {
			isNextPrepared = true;
		}
	}

	public void resetCurrentPlayer() {
		currentPlayer.reset();
	}

    public boolean isKeepPlayingActive() {
		return keepPlaying && isPlaying();
    }

    /**
     * @return the milliseconds left in the current clip, or 0 if unknown
     */
    public int getRemainingMillis() {
        return currentPlayer != null && currentPlayer.getDuration() > 0 ?
        		(currentPlayer.getDuration() - currentPlayer.getCurrentPosition()) : 0;
    }

	public void play(ArticleInfo info, UpdateCallback callback) {
		play(info, callback, 0, 0);
	}

    public void removeListener(UpdateCallback callback) {
		final Iterator<WeakReference<UpdateCallback>> iterator = listeners.iterator();
		while (iterator.hasNext()) {
			WeakReference<UpdateCallback> ref = iterator.next();
			// Removes both the given callback and any references already cleared.
			if (ref.get() != null && ref.get() != callback) {
				continue;
			}
			iterator.remove();
		}
	}

	public void play(ArticleInfo info, UpdateCallback callback, int itemId, int position) {
		playQueue(new PlayQueue(info), callback, itemId, position);
	}

    public boolean isCurrent(Object position) {
    	// && binds tighter than ||. A clip with no audio counts while its wait is pending, and a
    	// clip with audio counts while it is actually playing.
    	return isCurrentItem(position) && (queue.currentExtra.isEmpty() && completionPending || !queue.currentExtra.isEmpty() && isPrepared && currentPlayer.isPlaying());
	}

	public static class PlayQueue {
		private List<VoiceExtra> extras;
		VoiceExtra currentExtra;
		int startPosition;
		int index;
		Object itemId;

		public PlayQueue(ArticleInfo info) {
			itemId = info.getId();
			extras = info.getVoiceExtras();
			if (CollectionUtils.isEmpty(extras)) {
				extras = info.getVoiceExtrasFromVoices();
			}
			setPosition(0);
		}

		public PlayQueue(List<VoicePerformInfo> voiceExtras) {
			// itemId is the comma-joined URLs, so isCurrentItem matches this list by that string.
			extras = CollectionUtils.map(voiceExtras, (Transformer<VoicePerformInfo, VoiceExtra>) performInfo -> new VoiceExtra(performInfo.getVoiceUrl(), (int) performInfo.getTimeLength()));
			itemId = CollectionUtils.join(",", voiceExtras, VoicePerformInfo::getVoiceUrl);
			setPosition(0);
		}

		public void setPosition(int index) {
			setPosition(index, 0);
		}

		/**
		 * The index must be within extras, or get throws. An empty list already throws in the
		 * constructors.
		 */
		public void setPosition(int index, int startPosition) {
			this.index = index;
			currentExtra = extras.get(index);
			this.startPosition = startPosition;
		}

		public void advance() {
			if (!hasNext()) {
				return;
			}
			currentExtra = getNextExtra();
			index++;
		}

		public VoiceExtra getNextExtra() {
			return extras.get(index + 1);
		}

		public boolean hasNext() {
			return index + 1 < extras.size();
		}
	}

	/**
	 * starts playing the given queue, replacing and cancelling any queue that is already set.
     *
     * @param queue the clips to play
     * @param callback the callback instance
     * @param itemId index of the clip to start with
     * @param position start position within that clip
     */
	public void playQueue(PlayQueue queue, UpdateCallback callback, int itemId, int position) {
		// The shared StreamPlayer is stopped first so only one source plays.
		StreamPlayer.getBasePlayer().reset();
		handler.removeCallbacks(completionRunnable);
		isPaused = false;
        if (this.queue != null) {
			// The new callback is removed first so it does not receive onCancel for the queue it
			// replaces.
			removeListener(callback);
			// the queue has already been set up, so let the client clean up
            notifyListeners(UpdateCallback::onCancel);
			listeners.clear();
            this.queue = null;
        }
		addListener(callback);
        this.queue = queue;
        queue.setPosition(itemId, position);
        notifyListeners(callback1 -> callback1.onResult(this.queue, this.queue.index));
		// we're about to start up a new audio process
		isPrepared = false;
		if (currentPlayer == null) {
			currentPlayer = new ProxyMediaPlayer();
		} else {
			// prepare the player to start on a new stream of audio
			currentPlayer.reset();
		}
		if (queue.currentExtra.isEmpty()) {
			// no audio for this clip: wait instead of playing
			handler.post(this::finishAfterDelay);
			prepareNextTrack();
			return;
		}
        // Cleared only for clips with audio.
        isReset = false;
		try {
			currentPlayer.setDataSource(queue.currentExtra.url);
			currentPlayer.prepareAsync();
			currentPlayer.setOnPreparedListener(this);
			currentPlayer.setOnCompletionListener(this);
			prepareNextTrack();
		} catch (Exception e) {
			e.printStackTrace();
			// the clip cannot be played: time it by the delay, as for a clip with no audio
			handler.post(this::finishAfterDelay);
			prepareNextTrack();
		}
	}

    public boolean isPlayingArticle(ArticleInfo contentInfo) {
        return isCurrentArticle(contentInfo) && (queue.currentExtra.isEmpty() && completionPending || !queue.currentExtra.isEmpty() && isPrepared && currentPlayer.isPlaying());
	}

    public void stopArticle(ArticleInfo news, UpdateCallback callback) {
        if (isCurrentArticle(news)) {
			stop();
			removeListener(callback);
        }
    }

    public int getDuration() {
    	if (currentPlayer != null && isPrepared) {
    		return currentPlayer.getDuration();
    	}
    	return 0;
    }

	public boolean isCurrentItem(Object itemId) {
		return currentPlayer != null && queue != null && queue.itemId != null && queue.itemId.equals(itemId);
	}

	public boolean isCurrentArticle(ArticleInfo contentInfo) {
        return currentPlayer != null && queue != null && queue.itemId.equals(contentInfo.getId());
    }

    private boolean prepare(MediaPlayer player, String path) {
        try {
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            return false;
        } catch (IllegalArgumentException iae) {
            return false;
        }
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        return true;
    }
    
    /**
     * Unchains and releases any existing next player, then prepares and chains the one at path. A
     * null path only unchains.
     */
    public void setNextTrack(String path) {
        try {
            currentPlayer.setNextMediaPlayer(null);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "Next media player is current one, continuing");
        } catch (IllegalStateException e) {
            Log.e(TAG, "Media player not initialized!");
            return;
        }
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
        if (path == null) {
            return;
        }
        nextPlayer = new ProxyMediaPlayer();
        // Shares the current player's audio session so the handoff stays on one session.
        nextPlayer.setAudioSessionId(getAudioSessionId());
        try {
            if (prepare(nextPlayer, path)) {
                currentPlayer.setNextMediaPlayer(nextPlayer);
            } else {
                if (nextPlayer != null) {
                    nextPlayer.release();
                    nextPlayer = null;
                }
            }
        } catch (IllegalStateException e) {
        	e.printStackTrace();
        }
    }

    /**
     * Requires a non-null queue. A next clip without audio gets no player, so onCompletion falls
     * back to the delay.
     */
    public void prepareNextTrack() {
    	if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
    	}
    	isNextPrepared = false;
    	if (queue.hasNext() && currentPlayer != null) {
	    	VoiceExtra next = queue.getNextExtra();
	    	if (!next.isEmpty()) {
	            nextPlayer = new ProxyMediaPlayer();
	            nextPlayer.setAudioSessionId(getAudioSessionId());
	            try {
					if (prepare(nextPlayer, next.url)) {
						// chain the next player only when the current extra has audio
						if (!queue.currentExtra.isEmpty()) {
							currentPlayer.setNextMediaPlayer(nextPlayer);
						}
					} else {
						if (nextPlayer != null) {
							nextPlayer.release();
							nextPlayer = null;
						}
					}
				} catch (IllegalStateException e) {
        			e.printStackTrace();
				} catch (IllegalArgumentException e) {
        			e.printStackTrace();
				}
	    	}
    	}
    }

    public long seekTo(long pos) {
        currentPlayer.seekTo((int)pos);
        return pos;
    }
    
    public void setVolume(float vol) {
    	try {
            currentPlayer.setVolume(vol, vol);
    	}
    	catch (IllegalStateException e) {
    		e.printStackTrace();
    	}
    }
    
    public int getAudioSessionId() {
        return currentPlayer.getAudioSessionId();
    }
    
    public void setAudioSessionId(int sessionId) {
        currentPlayer.setAudioSessionId(sessionId);
    }

    public void addListener(UpdateCallback callback) {
        if (callback == null) {
            return;
        }
        // Prunes cleared references and ignores a callback that is already registered, compared by
        // identity.
        final Iterator<WeakReference<UpdateCallback>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<UpdateCallback> wr = iterator.next();
            if (wr.get() == null) {
            	iterator.remove();
                continue;
            }
			if (wr.get() == callback) {
                return;
			}
        }
        listeners.add(new WeakReference<>(callback));
	}

	/**
	 * Listeners are held weakly. Cleared ones are dropped here rather than notified.
	 */
	private void notifyListeners(Consumer<UpdateCallback> c) {
		if (CollectionUtils.isEmpty(listeners)) {
			return;
		}
		final Iterator<WeakReference<UpdateCallback>> iterator = listeners.iterator();
		while (iterator.hasNext()) {
			WeakReference<UpdateCallback> wr = iterator.next();
			if (wr.get() == null) {
				iterator.remove();
				continue;
			}
			c.accept(wr.get());
		}
    }

}
