package app.article.feed;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stores the incoming upload urls on the held records, then emits the held list.
 */
public final class ListMergeFunction implements Function {
    private final List list;

    public ListMergeFunction(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List result = this.list;
        List urls = (List) o;
        // The uploaded url at each index belongs to the record at the same index.
        for (int i = 0, size = urls.size(); i < size; i++) {
            ((AudioRecordInfo) result.get(i)).url = (String) urls.get(i);
        }
        return result;
    }
}
