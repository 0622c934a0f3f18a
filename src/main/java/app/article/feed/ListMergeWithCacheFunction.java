package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import app.common.interfaces.PairFilter;

import g.a.x0.o_2;

import java.util.List;

/**
 * Applies the incoming ApiResp to the held list through ArticleLoader.applyPraisesWithFilter with
 * the given PairFilter, then emits the held list, not the response.
 */
public final class ListMergeWithCacheFunction implements o_2 {

    private final List list;
    private final PairFilter cache;

    public ListMergeWithCacheFunction(List list, PairFilter cache) {
        this.list = list;
        this.cache = cache;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List result = this.list;
        ArticleLoader.applyPraisesWithFilter(result, cache, (ApiResp) o);
        return result;
    }
}
