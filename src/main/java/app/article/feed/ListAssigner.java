package app.article.feed;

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
        UploadHelper.access$6900(current, incoming);
        // Passes the incoming list on, not the stored one.
        return incoming;
    }
}
