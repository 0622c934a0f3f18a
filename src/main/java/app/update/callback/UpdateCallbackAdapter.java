/*
 * Gives every UpdateCallback method an empty body so subclasses override only what they need;
 * onStart, onCancel and onFinish each also call onDone, one shared hook for those three events.
 */
package app.update.callback;

import app.media.player.MusicPlayer;

public abstract class UpdateCallbackAdapter implements UpdateCallback {

    @Override
    public void onStart() {
        // A subclass overriding onStart without calling super loses this onDone call.
        onDone();
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onPhaseChange(int position, int duration, int remainingSeconds) {

    }

    @Override
    public void onResult(MusicPlayer.PlayQueue queue, int index) {

    }

    @Override
    public void onSuccess(String url) {

    }

    /**
     * 开始、取消或结束时回调，子类按需重写
     */
    public void onDone() {

    }

    @Override
    public void onWaiting(int duration) {

    }

    @Override
    public void onCancel() {
        onDone();
    }

    @Override
    public void onFinish() {
        onDone();
    }
}
