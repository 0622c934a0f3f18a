package app.article.feed;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Merges the incoming list into the held list through MediaUploader.mergeUploadedUrls, then emits
 * the held list.
 */
public final class ListMergeFunction implements Function {
    private final List list;

    public ListMergeFunction(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List result = this.list;
        MediaUploader.mergeUploadedUrls(result, (List) o);
        return result;
    }
}
