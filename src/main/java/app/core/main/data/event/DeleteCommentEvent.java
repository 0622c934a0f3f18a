package app.core.main.data.event;

/**
 * Posted after deleting a comment (or post) of an article; success tells whether it worked.
 */
public class DeleteCommentEvent {
    public final boolean success;
    public final long articleId;

    public DeleteCommentEvent(boolean success, long articleId) {
        this.success = success;
        this.articleId = articleId;
    }
}
