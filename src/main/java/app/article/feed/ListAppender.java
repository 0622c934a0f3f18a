/*
 * A map step that passes the kept list and the incoming list to ArticleLoader.applyVoiceStatuses,
 * then emits the kept list object.
 */
package app.article.feed;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListAppender implements Function {
    private final List list;

    public ListAppender(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        ArticleLoader.applyVoiceStatuses(this.list, (List) obj);
        return this.list;
    }
}
