package app.event;

/**
 * Posted when friends' new-post flag changed.
 */
public class FriendArticleEvent {
    public final boolean unread;

    public FriendArticleEvent(boolean unread) {
        this.unread = unread;
    }
}
