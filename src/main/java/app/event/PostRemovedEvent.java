package app.event;

/**
 * Posted when a pending post was removed.
 */
public class PostRemovedEvent {
    public final long postId;

    public PostRemovedEvent(long postId) {
        this.postId = postId;
    }
}
