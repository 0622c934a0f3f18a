/*
 * Narrows AudioRecordListener to two hooks a subclass can override: a finished take arrives
 * through onRecorded and is passed to onRecordComplete, and the start arrives through
 * onRecordStarted and is passed to onRecordStart. Every other callback is left empty.
 */
package app.publish.record.voice;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import app.publish.record.AudioRecordListener;

/**
 * AudioRecordListener for a host that only wants the finished take and the start of recording.
 */
public class VoiceRecordCallback implements AudioRecordListener {

    public void onRecordComplete(AudioRecordInfo recordInfo) {
    }

    public void onRecordStart() {
    }

    @Override
    public void onRecorded(AudioRecordInfo audioRecordInfo) {
        onRecordComplete(audioRecordInfo);
    }

    @Override
    public void onDeleted() {
    }

    @Override
    public void onNext(AudioRecordInfo audioRecordInfo) {
    }

    @Override
    public void onRecordFailed() {
    }

    @Override
    public void onRecordStarted() {
        onRecordStart();
    }

    @Override
    public void onReverseChanged(boolean reversed) {
    }
}
