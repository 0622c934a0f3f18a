/*
 * An immutable value whose four fields are set once in the constructor and read directly by
 * subscribers, naming the comment by articleId and commentId.
 */
package app.core.main.data.event;

/**
 * Posted after praising or unpraising a comment.
 */
public class CommentPraiseEvent {
    public final boolean success;
    public final long articleId;
    public final long commentId;
    public final boolean liked;

    public CommentPraiseEvent(boolean success, long articleId, long commentId, boolean liked) {
        this.success = success;
        this.articleId = articleId;
        this.commentId = commentId;
        this.liked = liked;
    }
}
