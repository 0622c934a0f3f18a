/*
 * Map step that lets CommentLoader.applyCommentUsers update the held list from the incoming
 * ApiResp, then emits the held list in place of the response.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

import java.util.List;

public final class ResultApplyFunction implements Function {
    private final List list;

    public ResultApplyFunction(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List result = this.list;
        CommentLoader.applyCommentUsers(result, (ApiResp) o);
        return result;
    }
}
