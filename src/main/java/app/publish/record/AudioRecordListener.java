package app.publish.record;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

/**
 * What AudioRecordFragment tells its host (a listener set on it, its parent fragment, or its
 * activity) about the take.
 */
public interface AudioRecordListener {

    /**
     * A take was recorded and passed the length check.
     */
    void onRecorded(AudioRecordInfo audioRecordInfo);

    /**
     * The take was deleted.
     */
    void onDeleted();

    /**
     * The "next" button was pressed with this take.
     */
    void onNext(AudioRecordInfo audioRecordInfo);

    /**
     * The take was rejected (too short, too quiet) or the recorder failed.
     */
    default void onRecordFailed() {
    }

    default void onRecordStarted() {
    }

    void onReverseChanged(boolean reversed);
}
