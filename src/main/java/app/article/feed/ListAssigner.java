package app.article.feed;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import app.util.AudioFiles;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListAssigner implements Function {
    private final List list;

    public ListAssigner(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        List current = this.list;
        // A value that is not a List throws ClassCastException here.
        List incoming = (List) obj;
        // Stores each converted path, and the duration read from it, on the record at the same index.
        for (int i = 0, size = incoming.size(); i < size; i++) {
            AudioRecordInfo audioRecord = (AudioRecordInfo) current.get(i);
            audioRecord.localPath = (String) incoming.get(i);
            audioRecord.duration = AudioFiles.getDurationMs(audioRecord.localPath);
        }
        // Passes the incoming list on, not the stored one.
        return incoming;
    }
}
