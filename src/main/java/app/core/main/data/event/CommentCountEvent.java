package app.core.main.data.event;

/**
 * Posted when an article's comment count is known anew.
 */
public class CommentCountEvent {
    public final long articleId;
    public final int count;

    public CommentCountEvent(long articleId, int count) {
        this.articleId = articleId;
        this.count = count;
    }
}
