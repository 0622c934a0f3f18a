package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;

import g.a.x0.o_2;

import java.util.List;

public final class ListRespMapper implements o_2 {

    private final List list;

    public ListRespMapper(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object resp) throws Exception {
        List list = this.list;
        ArticleLoader.applyPraises(list, (ApiResp) resp);
        return list;
    }

}
