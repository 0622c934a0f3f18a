/*
 * A map step that gives the kept response and the incoming value, cast to List, to
 * ArticleLoader.setData. It emits that same response object, not the list.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

import java.util.List;

public final class ResponseDataSetter implements Function {
    private final ApiResp resp;

    public ResponseDataSetter(ApiResp apiResp) {
        this.resp = apiResp;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        ApiResp apiResp = this.resp;
        ArticleLoader.setData(apiResp, (List) obj);
        return apiResp;
    }
}
