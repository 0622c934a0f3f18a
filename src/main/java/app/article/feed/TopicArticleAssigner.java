package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.TopicInfo;

import io.reactivex.functions.Function;

public final class TopicArticleAssigner implements Function {
    private final TopicInfo topic;

    public TopicArticleAssigner(TopicInfo topic) {
        this.topic = topic;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return TopicRepo.attachArticles(this.topic, (ApiResp) obj);
    }
}
