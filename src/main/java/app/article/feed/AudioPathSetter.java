/*
 * An untyped map step that writes the incoming value into the url of the record it was built with,
 * then emits that same record.
 */
package app.article.feed;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import io.reactivex.functions.Function;

public final class AudioPathSetter implements Function {
    private final AudioRecordInfo audioRecord;

    public AudioPathSetter(AudioRecordInfo audioRecordInfo) {
        this.audioRecord = audioRecordInfo;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        AudioRecordInfo audioRecordInfo = this.audioRecord;
        // A value that is not a String fails this cast with ClassCastException and ends the stream
        // with an error.
        audioRecordInfo.url = (String) obj;
        return audioRecordInfo;
    }
}
