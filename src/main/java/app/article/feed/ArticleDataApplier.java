/*
 * RxJava mapping function that takes an ApiResp of person data, checks it, attaches owners to the
 * stored article list through ArticleLoader.applyOwners, then emits that same list.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

import java.util.List;

public final class ArticleDataApplier implements Function {
    private final List articles;

    public ArticleDataApplier(List articles) {
        this.articles = articles;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List articles = this.articles;
        ArticleLoader.applyOwners(articles, (ApiResp) o);
        return articles;
    }
}
