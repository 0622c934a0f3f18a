/*
 * Provides one shared BasePlayer, created on first use through a holder class, that sends progress
 * ticks every 1000 ms and sets the volume to half after each play.
 */
package app.media.player;

import app.update.callback.UpdateCallback;

public class BackgroundPlayer extends BasePlayer {
    private static class BackgroundPlayerHolder {
        private static BackgroundPlayer instance = new BackgroundPlayer();
    }

    public static BackgroundPlayer getBasePlayer() {
        return BackgroundPlayerHolder.instance;
    }

    private BackgroundPlayer() {
        progressInterval = 1000;
    }

    @Override
    public void play(String url, String key, UpdateCallback callback) {
        super.play(url, key, callback);
        setVolume(0.5f);
    }
}
