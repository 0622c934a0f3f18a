/*
 * Defines the callbacks for one update run: start, progress, phase timing, play-queue result,
 * success URL, waiting, cancel and finish.
 */
package app.update.callback;

import app.media.player.MusicPlayer;

public interface UpdateCallback {

    void onStart();

    void onProgress(int progress);

    void onPhaseChange(int position, int duration, int remainingSeconds);

    void onResult(MusicPlayer.PlayQueue queue, int index);

    void onSuccess(String url);

    void onWaiting(int duration);

    void onCancel();

    void onFinish();

}
