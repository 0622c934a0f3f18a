package app.event;

/**
 * Posted after liking or unliking an article.
 */
public class LikeEvent {
    public final boolean success;
    public final long articleId;
    public final boolean liked;

    public LikeEvent(boolean success, long articleId, boolean liked) {
        this.success = success;
        this.articleId = articleId;
        this.liked = liked;
    }
}
