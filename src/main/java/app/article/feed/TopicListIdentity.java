/*
 * Zip combiner for fetchArticleInfos: it ignores the per-topic results and emits the same held
 * topic list once every request has produced a value.
 */
package app.article.feed;

import io.reactivex.functions.Function;

import java.util.List;

public final class TopicListIdentity implements Function
{
    private final List topics;

    public TopicListIdentity(List topics) {
        this.topics = topics;
    }

    public final Object apply(Object o) throws Exception {
        List topics = this.topics;
        TopicRepo.collectTopics(topics, (Object[]) o);
        return topics;
    }
}
