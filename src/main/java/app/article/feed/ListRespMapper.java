/*
 * Rx mapping function that passes the response to ArticleLoader.applyStats along with the stored
 * list. It then emits that same list in place of the response.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListRespMapper implements Function {

    private final List list;

    public ListRespMapper(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object resp) throws Exception {
        List list = this.list;
        ArticleLoader.applyStats(list, (ApiResp) resp);
        return list;
    }

}
