/*
 * Carries the outcome of a topic follow or unfollow: whether the request worked, which topic, and
 * its new followed state.
 */
package app.event;

/**
 * Posted after following or unfollowing a topic.
 */
public class TopicFavoriteEvent {
    public final boolean success;
    public final long topicId;
    public final boolean favorite;

    public TopicFavoriteEvent(boolean success, long topicId, boolean favorite) {
        this.success = success;
        this.topicId = topicId;
        this.favorite = favorite;
    }
}
