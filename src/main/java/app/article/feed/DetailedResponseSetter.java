package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

import java.util.List;

public final class DetailedResponseSetter implements Function {
    private final ApiResp resp;

    public DetailedResponseSetter(ApiResp apiResp) {
        this.resp = apiResp;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // Puts the detailed list into the stored response and returns that response.
        return ArticleLoader.assignData(this.resp, (List) obj);
    }
}
