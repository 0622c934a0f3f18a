package app.article.feed;

import g.a.x0.o_2;

import java.util.List;

/**
 * Ignores the combined results and returns the captured list, whose topics were filled in place.
 */
public final class TopicListIdentity implements o_2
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
