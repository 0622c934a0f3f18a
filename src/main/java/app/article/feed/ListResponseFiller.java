/*
 * A map step that passes the kept list and the incoming value, cast to ApiResp, to
 * ArticleLoader.applyPraises. It emits the kept list, not the response.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListResponseFiller implements Function {
    private final List list;

    public ListResponseFiller(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        ArticleLoader.applyPraises(this.list, (ApiResp) obj);
        return this.list;
    }
}
