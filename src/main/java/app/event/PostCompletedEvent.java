package app.event;

import com.ixrivex.android.model.bean.ArticleInfo;

/**
 * Posted when sending a post finished, with whether it worked.
 */
public class PostCompletedEvent {
    public final boolean success;
    public final ArticleInfo article;

    public PostCompletedEvent(boolean success, ArticleInfo article) {
        this.success = success;
        this.article = article;
    }
}
