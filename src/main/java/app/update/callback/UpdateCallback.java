package app.update.callback;

import app.media.player.MusicPlayer;

/**
 * Callback set for an update run; UpdateCallbackAdapter gives empty defaults for each method.
 */
public interface UpdateCallback {

    void onStart();

    void onProgress(int progress);

    void onPhaseChange(int downloadLoops, int x, int totalTimes);

    void onResult(MusicPlayer.PlayQueue file, int md5256);

    void onSuccess(String md5256);

    void onWaiting(int y);

    void onCancel();

    void onFinish();

}
