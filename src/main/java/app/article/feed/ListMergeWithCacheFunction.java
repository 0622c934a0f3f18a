package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import app.common.interfaces.PairFilter;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Applies the incoming ApiResp to the held list through ArticleLoader.applyArticles with
 * the given PairFilter, then emits the held list, not the response.
 */
public final class ListMergeWithCacheFunction implements Function {

    private final List list;
    private final PairFilter cache;

    public ListMergeWithCacheFunction(List list, PairFilter cache) {
        this.list = list;
        this.cache = cache;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List result = this.list;
        ArticleLoader.applyArticles(result, cache, (ApiResp) o);
        return result;
    }
}
