package app.core.main.data.event;

import com.ixrivex.android.model.bean.ArticleInfo;

/**
 * Posted when a listed article changed, or must be removed from the lists.
 */
public class ArticleUpdateEvent {
    public final ArticleInfo article;
    public final boolean remove;

    public ArticleUpdateEvent(ArticleInfo article, boolean remove) {
        this.article = article;
        this.remove = remove;
    }
}
