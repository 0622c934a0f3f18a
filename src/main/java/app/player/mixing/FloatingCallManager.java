package app.player.mixing;

import com.ixrivex.android.model.http.playlist.bean.MusicInfo;
import com.ixrivex.android.model.http.playlist.bean.PlayItem;
import com.ixrivex.android.module.call.manager.PlayListManager;

import app.player.listener.PlaylistListener;

/**
 * The floating music player of calls and voice rooms: whether its window is shown, and the
 * playlist it plays from (kept by PlayListManager).
 */
public final class FloatingCallManager {
    public static final FloatingCallManager INSTANCE = new FloatingCallManager();

    private boolean floatingShown;

    private FloatingCallManager() {
    }

    /**
     * Copies the playlist id of the same song in the player's list into musicInfo.
     */
    public static void syncPlayId(MusicInfo musicInfo) {
        for (PlayItem item : PlayListManager.getPlayList()) {
            MusicInfo info = item.getMusicInfo();
            if (info != null && info.getId() == musicInfo.getId()) {
                musicInfo.setPlayId(info.getPlayId());
                return;
            }
        }
    }

    /**
     * Adds a song to the player's list unless it is there already.
     */
    public static void addToFloating(PlayItem playItem) {
        for (PlayItem item : PlayListManager.getPlayList()) {
            if (item.isSame(playItem)) {
                return;
            }
        }
        PlayListManager.getPlayList().add(playItem);
    }

    public boolean isPlaying() {
        return PlayListManager.getCurrent() != null;
    }

    public void addListener(PlaylistListener listener) {
        PlayListManager.addListener(listener);
    }

    public void removeListener(PlaylistListener listener) {
        PlayListManager.removeListener(listener);
    }

    public void stop() {
        PlayListManager.stop();
    }

    /**
     * Stops the song and closes the window.
     */
    public void release() {
        stop();
        hideFloating();
    }

    public boolean isFloatingShown() {
        return floatingShown;
    }

    public void showFloating() {
        floatingShown = true;
    }

    public void hideFloating() {
        floatingShown = false;
    }

    /**
     * The engine could not play the song: playback stops.
     */
    public void handleMixingError(int errorCode) {
        stop();
    }
}
