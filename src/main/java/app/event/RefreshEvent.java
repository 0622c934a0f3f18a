package app.event;

import com.ixrivex.android.model.bean.ArticleInfo;

/**
 * Posted when a pending post changed, so lists show it anew.
 */
public class RefreshEvent {
    public final ArticleInfo article;

    public RefreshEvent(ArticleInfo article) {
        this.article = article;
    }
}
