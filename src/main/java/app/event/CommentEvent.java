package app.event;

import com.ixrivex.android.model.bean.CommentInfo;

/**
 * Posted after commenting on an article; the comment is there when one was added.
 */
public class CommentEvent {
    public final boolean success;
    public final long articleId;
    public final CommentInfo comment;

    public CommentEvent(boolean success, long articleId) {
        this.success = success;
        this.articleId = articleId;
        this.comment = null;
    }

    public CommentEvent(boolean success, long articleId, CommentInfo comment) {
        this.success = success;
        this.articleId = articleId;
        this.comment = comment;
    }
}
