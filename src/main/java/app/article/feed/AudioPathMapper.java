/*
 * An RxJava map step that reduces the path list from an audio conversion to its first element. The
 * record passed to the constructor is changed as a side effect, so the caller's object already
 * holds the new path and duration before the next step runs.
 */
package app.article.feed;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import app.util.AudioFiles;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/* Stores the first converted path and its duration on the record. */
final class AudioPathMapper<T, R> implements Function<List<String>, String> {
    final AudioRecordInfo recordInfo;

    AudioPathMapper(AudioRecordInfo audioRecordInfo) {
        this.recordInfo = audioRecordInfo;
    }

    public final String apply(@NotNull List<String> strings) {
        Intrinsics.checkParameterIsNotNull(strings, "strings");
        // An empty list throws IndexOutOfBoundsException here, which ends the stream with an error
        // before the record is changed.
        this.recordInfo.localPath = strings.get(0);
        AudioRecordInfo audioRecordInfo = this.recordInfo;
        // The duration is read from the path assigned just above, so these two lines must stay in
        // this order.
        audioRecordInfo.duration = AudioFiles.getDurationMs(audioRecordInfo.localPath);
        return strings.get(0);
    }
}
