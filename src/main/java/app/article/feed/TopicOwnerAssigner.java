/*
 * Map function for fetchTopicUsers: it checks the persons response, sets the matching owners on
 * the held topics, and emits that same list.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

import java.util.List;

public final class TopicOwnerAssigner implements Function
{
    private final List topics;

    public TopicOwnerAssigner(List topics) {
        this.topics = topics;
    }

    public final Object apply(Object o) throws Exception {
        List topics = this.topics;
        return TopicRepo.assignOwners(topics, (ApiResp) o);
    }
}
