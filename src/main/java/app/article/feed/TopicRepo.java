/*
 * Enriches a list of topics with articles, stats and owners from remote services, writing the
 * results into the TopicInfo objects in place. Each fetch maps its response through a small
 * Function class that calls back into the static helpers here, which check the response and then
 * attach the data to matching topics. The load methods merge fetches and keep only the last
 * emission, so subscribers receive the same list once, after every request has finished.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.TopicStat;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.common.interfaces.PairFilter;
import app.common.interfaces.Transformer;
import app.network.ServiceLocator;
import app.util.ResponseChecker;
import app.util2.CollectionUtils;
import app.util2.GsonUtils2;
import app.util2.RxUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TopicRepo {
    public static io.reactivex.Observable<List<TopicInfo>> loadTopicDetails(final List<TopicInfo> topics) {
        final List<io.reactivex.Observable<List<TopicInfo>>> sources = new ArrayList<>();
        sources.add(fetchArticleInfos(topics));
        sources.add(fetchTopicStats(topics));
        // Both sources emit the same list object; takeLast(1) waits for both and emits once, with
        // articles and stats set. Any failed request fails the whole load.
        return io.reactivex.Observable.merge((Iterable) sources).compose(RxUtils.mainThreadTransformer()).takeLast(1);
    }

    static List applyTopicStats(final List topics, final ApiResp apiResp) throws Exception {
        // A failed response throws here, so the stats branch errors instead of emitting.
        ResponseChecker.checkResp(apiResp);
        attachStats((List) apiResp.data, topics);
        return topics;
    }

    public static io.reactivex.Observable<List<TopicInfo>> fetchTopicUsers(final List<TopicInfo> topicList) {
        final Set<String> uidSet = new HashSet<>();
        // The set removes duplicate uids, so topics that share an owner ask for that person once.
        CollectionUtils.mapNotNullInto(topicList, uidSet, (Transformer<TopicInfo, String>)TopicInfo::getUid);
        return ServiceLocator.getAnalyticsService().getPersonsByAliasCollection(uidSet).map(new TopicOwnerAssigner(topicList));
    }
    
    public static io.reactivex.Observable<List<TopicInfo>> fetchTopicStats(final List<TopicInfo> topics) {
        final Set<Long> iDSet = new HashSet<>();
        final Iterator<TopicInfo> iter = topics.iterator();
        while(iter.hasNext()){
            iDSet.add(iter.next().getId());
        }
        final HashMap<String, Object> params = new HashMap<>();
        // The ids are sent as a JSON body such as {"ids":[3,7]}; the order of the set is
        // unspecified, and an empty topic list sends an empty array.
        params.put("ids", iDSet);
        final String json = GsonUtils2.toJson(params);
        return ServiceLocator.getSessionService().getTopicStats(json).map(new TopicStatAssigner(topics));
    }
    
    public static io.reactivex.Observable<List<TopicInfo>> loadTopicUsers(final List<TopicInfo> topics) {
        final List<io.reactivex.Observable<List<TopicInfo>>> sources = new ArrayList<>();
        sources.add(fetchTopicUsers(topics));
        // With a single source, merge and takeLast only add main-thread delivery and keep the last
        // emission.
        return io.reactivex.Observable.merge((Iterable) sources).compose(RxUtils.mainThreadTransformer()).takeLast(1);
    }
    
    public static io.reactivex.Observable<List<TopicInfo>> fetchArticleInfos(final List<TopicInfo> topics) {
        final List<io.reactivex.Observable<TopicInfo>> sources = new ArrayList<>();
        for (final TopicInfo topic : topics) {
            sources.add(fetchArticleInfo(topic));
        }
        // There is one article request per topic, and zip emits once all of them have produced a
        // value. An empty list gives no sources, so the zip completes without emitting.
        return io.reactivex.Observable.zip(sources, new TopicListIdentity(topics));
    }
    
    static List assignOwners(final List topics, final ApiResp apiResp) throws Exception {
        // If checkResp throws, no owners are matched and the user fetch ends in an error.
        ResponseChecker.checkResp(apiResp);
        matchOwners((ApiResp<List<PersonInfo>>)apiResp, topics);
        return topics;
    }
    
    /**
     * Null or empty data leaves the topics unchanged. A topic is matched when its uid equals the
     * person's alias; a topic with a null uid is never matched.
     */
    private static void matchOwners(final ApiResp<List<PersonInfo>> apiResp, final List<TopicInfo> topics) {
        if (CollectionUtils.isEmpty((Collection)apiResp.data)) {
            return;
        }
        CollectionUtils.forEachPair(apiResp.data, topics, (personInfo, topicInfo) -> {
            final boolean equals = topicInfo.getUid() != null && topicInfo.getUid().equals(personInfo.getAlias());
            if (equals) {
                topicInfo.setOwner(personInfo);
            }
            return equals;
        });
    }
    
    public static void attachStats(final List<TopicStat> stats, final List<TopicInfo> topics) {
        if (CollectionUtils.isEmpty((Collection)stats)) {
            return;
        }
        CollectionUtils.forEachPair((Collection)stats, topics, new PairFilter<TopicStat, TopicInfo>() {
            @Override
            public boolean test(final TopicStat topicStat, final TopicInfo topicInfo) {
                // The ids are compared as primitives; a stat is attached to a topic whose id
                // equals its topicid.
                final boolean b = topicInfo.getId() == topicStat.getTopicid();
                if (b) {
                    topicInfo.setTopicStat(topicStat);
                }
                return b;
            }
        });
    }
    
    public static io.reactivex.Observable<TopicInfo> fetchArticleInfo(final TopicInfo topic) {
        // The topic's articles are requested with fixed arguments and then applied by
        // TopicDataApplier.
        return ServiceLocator.getUserService().listArticles(1, 10, 2, null, topic.getId()).map(new TopicDataApplier(topic));
    }

    static TopicInfo attachArticles(final TopicInfo topic, final ApiResp apiResp) throws Exception {
        ResponseChecker.checkResp(apiResp);
        // The data list is stored as given; checkResp above has already thrown for a failed
        // response.
        topic.setArticleInfoList((List) apiResp.data);
        return topic;
    }

    // The zipped results are not needed; the topics were updated in place.
    static List collectTopics(final List topics, final Object[] results) throws Exception {
        return topics;
    }
}
