package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Lets ArticleLoader.assignData fill the held response from the incoming list, then emits that
 * same response instead of the list.
 */
public final class ResponseListSetter implements Function {
    private final ApiResp resp;

    public ResponseListSetter(ApiResp resp) {
        this.resp = resp;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        ApiResp r = this.resp;
        ArticleLoader.assignData(r, (List) o);
        return r;
    }
}
