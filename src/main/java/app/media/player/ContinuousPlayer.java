/*
 * Provides one shared BasePlayer, created on first use, that keeps its source, key and listeners
 * after a track completes because shouldClearOnComplete returns false.
 */
package app.media.player;

public class ContinuousPlayer extends BasePlayer {
    private ContinuousPlayer() {

    }


    private static class ContinuousPlayerHolder {
        private static ContinuousPlayer instance = new ContinuousPlayer();
    }

    public static ContinuousPlayer getBasePlayer() {
        return ContinuousPlayerHolder.instance;
    }

    @Override
    protected boolean shouldClearOnComplete() {
        return false;
    }
}
