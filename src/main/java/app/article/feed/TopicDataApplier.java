/*
 * RxJava mapping function that passes an ApiResp and the stored topic to TopicRepo.attachArticles,
 * then emits that same TopicInfo instance.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.TopicInfo;

import io.reactivex.functions.Function;

public final class TopicDataApplier implements Function {
    private final TopicInfo topic;

    public TopicDataApplier(TopicInfo topic) {
        this.topic = topic;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        TopicInfo topicInfo = this.topic;
        TopicRepo.attachArticles(topicInfo, (ApiResp) o);
        return topicInfo;
    }
}
