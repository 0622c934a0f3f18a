/*
 * Map function for fetchTopicStats: it checks the stats response, attaches each stat to its
 * matching topic, and emits the held topic list itself.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

import java.util.List;

public final class TopicStatAssigner implements Function
{
    private final List topics;

    public TopicStatAssigner(List topics) {
        this.topics = topics;
    }

    public final Object apply(Object o) throws Exception {
        List topics = this.topics;
        TopicRepo.applyTopicStats(topics, (ApiResp) o);
        return topics;
    }
}
