/*
 * Loads article lists from remote services and fills each ArticleInfo with owner, stats, topic,
 * praise and locally stored voice status. Square and topic feeds carry owner, stat, topic, follow
 * and like inline, so toArticleInfos copies them over and only loadArticleStatuses adds the stored
 * status. Plain lists go through loadArticleDetails, which runs the owner, stat, topic, praise and
 * status lookups in parallel against the same list. The attach helpers match by id or alias and
 * change the items in place, while the small static apply and data-setting helpers do one
 * check-and-attach or one payload swap as a mapping step.
 */
package app.article.feed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.ArticlePraise;
import com.ixrivex.android.model.bean.ArticleStat;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.response.ArticleSquareResp;
import com.ixrivex.android.model.db.bean.ArticleStatus;
import com.ixrivex.android.model.db.bean.ArticleStatusDao;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.common.interfaces.PairFilter;
import app.common.interfaces.Transformer;
import app.data.comment.CommentWeightComparator;
import app.data.db.DbManager;
import app.exception.MessageException;
import app.network.ServiceLocator;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.util.ResponseChecker;
import app.util2.CollectionUtils;
import app.util2.GsonUtils2;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 通过此加载获取文章相关数据
 * 在获取文章列表时可以使用 {@link ArticleLoader#fetchSquareArticles(int, int, int)}
 */
public class ArticleLoader {

    /**
     * @param cursor   客户端根据上次返回的数据最后那条数据id，比如 ：20
     */
    public static Observable<ApiResp<List<ArticleInfo>>> fetchSquareArticles(
            int p, int pagesize, int cursor) {
        // Response metadata is copied by ApiResp.copyResp and only data is replaced with the
        // converted list; the flatMap then runs loadArticleStatuses on that list and maps its
        // result together with the original response through ResponseDataSetter, so stored voice
        // status is added before the main-thread transformer.
        return ServiceLocator.getUserService()
                .listPlazaArticles(p, pagesize, cursor)
                .map(resp -> {
                    ApiResp<List<ArticleInfo>> respGot = ApiResp.copyResp(resp);
                    respGot.data = toArticleInfos(resp.data);
                    return respGot;
                })
                .flatMap((Function) ((Function<ApiResp, ObservableSource>) resp -> loadArticleStatuses((List) resp.data)
                        .map(new ResponseDataSetter(resp))))
                .compose(RxUtils.mainThreadTransformer());
    }

    /**
     * Applies stored statuses to the articles in place and returns the same list so it can end a
     * mapping chain; an empty statuses or articles list leaves everything unchanged.
     */
    static List applyVoiceStatuses(List articles, List statuses) throws Exception {
        attachVoiceStatuses(statuses, articles);
        return articles;
    }

    /**
     * Replaces the payload in place and returns the same ApiResp instance rather than a new one;
     * assignData and setData below do exactly the same.
     */
    static ApiResp replaceData(ApiResp resp, List data) throws Exception {
        resp.data = data;
        return resp;
    }

    /**
     * Never emits null: a null input yields a new empty list, and an empty input is emitted as is
     * without touching the database.
     */
    public static Observable<List<ArticleInfo>> loadArticleStatuses(List<ArticleInfo> articleInfos) {
        if (articleInfos == null) {
            return Observable.just(new ArrayList<>());
        }

        if (articleInfos.isEmpty()) {
            return Observable.just(articleInfos);
        }

        // Duplicate article ids are kept and simply repeat in the IN condition; the cast to
        // Object[] below passes them as the varargs of in() rather than as one argument.
        Long[] ids = new Long[articleInfos.size()];
        for (int i = 0; i < articleInfos.size(); i++) {
            ids[i] = articleInfos.get(i).getId();
        }

        // The ArticleStatus query runs on the io scheduler; if the query or ListAppender fails,
        // onErrorReturnItem emits the original list instead, so a local database error does not
        // fail the feed.
        return RxUtils.fromCallable(() -> DbManager.getInstance()
                .getDaoSession().getArticleStatusDao().queryBuilder()
                .where(ArticleStatusDao.Properties.Id.in((Object[]) ids))
                .list())
                .map(new ListAppender(articleInfos))
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(articleInfos);
    }

    /**
     * 获取创建者、文章统计、话题、点赞及语音状态信息
     *
     * @param articleInfos List<ArticleInfo>
     */
    public static Observable<List<ArticleInfo>> loadArticleDetails(List<ArticleInfo> articleInfos) {
        for (ArticleInfo articleInfo : articleInfos) {
            articleInfo.initArticleExtra();
        }


        // Sets drop repeats, e.g. two articles in the same topic send that topic id once; topic
        // ids of zero or below are left out.
        HashSet<Long> distinctArticleIds = new HashSet<>();
        HashSet<Long> distinctTopicIds = new HashSet<>();
        for (ArticleInfo articleInfo : articleInfos) {
            distinctArticleIds.add(articleInfo.getId());

            long topicId = articleInfo.getTopicid();
            if (topicId > 0) {
                distinctTopicIds.add(topicId);
            }

        }
        /*文章 id 参数*/
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        // Each id set is serialized under the key ids; the one map is cleared and reused, so each
        // JSON string is taken before the next put.
        map.put("ids", distinctArticleIds);
        String articleIds = GsonUtils2.toJson(map);

        /*话题 id 参数*/
        map.clear();
        map.put("ids", distinctTopicIds);
        String topicIds = GsonUtils2.toJson(map);


        List<Observable> tasks = new ArrayList<>();
        tasks.add(loadArticleOwners(articleInfos));
        tasks.add(fetchArticlesByKey(articleInfos, articleIds));
        // The topic lookup is only added when at least one article has a positive topic id, so a
        // list without topics makes no topic request.
        if (CollectionUtils.isNotEmpty(distinctTopicIds)) {
            tasks.add(fetchArticlesByIds(articleInfos, topicIds));
        }
        tasks.add(fetchPraiseStates(articleInfos, distinctArticleIds));
        tasks.add(loadArticleStatuses(articleInfos));

        // merge subscribes to all tasks at once and fails on the first error from any of them;
        // takeLast(1) holds items until every task completes and then emits only the last one, so
        // subscribers get a single list.
        return Observable.merge((List) tasks)
                .takeLast(1);
    }

    /**
     * Same in-place payload swap as replaceData.
     */
    static ApiResp assignData(ApiResp resp, List data) throws Exception {
        resp.data = data;
        return resp;
    }

    /**
     * 获取文章创建者信息
     */
    public static Observable<List<ArticleInfo>> loadArticleOwners(final List<ArticleInfo> items) {
        // Owner uids are collected into a set so each user is requested once; ArticleDataApplier
        // then checks the response and matches persons to articles by alias.
        HashSet<String> distinctChatIds = new HashSet<>();
        for (ArticleInfo item : items) {
            distinctChatIds.add(item.getUid());
        }
        return ServiceLocator.getAnalyticsService()
                .getPersonsByAliasCollection(distinctChatIds)
                .map(new ArticleDataApplier(items));
    }

    /**
     * Checks the response with ResponseChecker first, then attaches the returned topics in place
     * and returns the same items list.
     */
    static List applyTopics(List items, ApiResp resp) throws Exception {
        ResponseChecker.checkResp(resp);
        attachTopics((List) resp.data, items);
        return items;
    }

    /**
     * 批量转换文章列表
     *
     * @param squareArticles 语音广场文章列表
     */
    @NonNull
    public static List<ArticleInfo> toArticleInfos(@Nullable List<ArticleSquareResp> squareArticles) {
        // The result is always a new list, empty for null or empty input, so callers need no null
        // check.
        List<ArticleInfo> items = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(squareArticles)) {
            CommentWeightComparator comparator = new CommentWeightComparator();
            // Each square entry's embedded article object is reused and filled with the owner,
            // stat and topic sent beside it; isinterest and ispraise become true only when they
            // equal 1.
            CollectionUtils.mapInto(squareArticles, items, resp -> {
                ArticleInfo item = resp.getArticle();
                item.setOwner(resp.getUinfo());
                item.setArticleStat(resp.getStat());
                item.setTopicInfo(resp.getTopic());
                item.setFollow(resp.getIsinterest() == 1);
                item.setLike(resp.getIspraise() == 1);


                // hotcomments is always set, as an empty list when the entry has none; present
                // ones are converted and sorted with one CommentWeightComparator shared across all
                // entries.
                ArrayList<CommentInfo> hotComments = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(resp.getHotCommentList())) {
                    CommentLoader.convertComments(resp.getHotCommentList(), hotComments);
                    // 热评排序
                    Collections.sort(hotComments, comparator);
                }

                item.setHotcomments(hotComments);

                // Voice identification takes precedence: 2 is set when the entry is voice
                // identified, 3 only when the user is identified and a normal chat exists with the
                // article's uid; otherwise the article's own value stays.
                if (resp.isVoiceIdentify()) {
                    item.setVoiceIdentifyStat(2);
                } else if (resp.isUserIdentify() && TalkSessionManager.getInstance().hasNormalChat(item.getUid())) {
                    item.setVoiceIdentifyStat(3);
                }

                item.setUserIdentify(resp.isUserIdentify());
                item.setTopArticle(resp.isTopArticle());
                return item;
            });
        }
        return items;
    }

    /**
     * 把话题数据加载到相关联的文章中
     *
     * @param topics   List<TopicInfo>
     * @param articles 相关联的文章
     */
    static void attachTopics(final List<TopicInfo> topics, final List<ArticleInfo> articles) {
        // An empty topic list changes nothing; otherwise forEachPair gets a matcher that sets the
        // topic on an article whose topicid equals the topic id and returns whether it matched.
        if (CollectionUtils.isEmpty(topics)) {
            return;
        }
        CollectionUtils.forEachPair(topics, articles, (topic, article) -> {
            boolean found = article.getTopicid() == topic.getId();
            if (found) {
                article.setTopicInfo(topic);
            }
            return found;
        });
    }

    /**
     * 加载文章的语音模块状态
     *
     * @param statuses List<ArticleStatus>
     * @param articles List<ArticleInfo>
     */
    static void attachVoiceStatuses(final List<ArticleStatus> statuses, final List<ArticleInfo> articles) {
        if (CollectionUtils.isEmpty(statuses)) {
            return;
        }
        if (CollectionUtils.isEmpty(articles)) {
            return;
        }

        for (ArticleInfo articleInfo : articles) {
            // 已经是鉴定过的文章， 永远都是鉴定过
            if (articleInfo.getVoiceIdentifyStat() == 2) {
                continue;
            }

            // Linear search per article: the first status with the same id wins and later
            // duplicates are ignored; an article with no stored status keeps its current value.
            for (ArticleStatus articleStatus : statuses) {
                if (articleInfo.getId() == articleStatus.getId()) {
                    articleInfo.setVoiceIdentifyStat(articleStatus.getVoiceIdentifyStat());
                    break;
                }
            }
        }
    }

    /**
     * Same in-place payload swap as replaceData.
     */
    static ApiResp setData(ApiResp resp, List data) throws Exception {
        resp.data = data;
        return resp;
    }

    /**
     * Checks the owners response, attaches persons by alias in place and returns the same items;
     * ArticleDataApplier calls this for loadArticleOwners.
     */
    static List applyOwners(List items, ApiResp resp) throws Exception {
        ResponseChecker.checkResp(resp);
        attachOwners(resp, items);
        return items;
    }

    static List applyStats(List items, ApiResp resp) throws Exception {
        ResponseChecker.checkResp(resp);
        attachStats((List) resp.data, items);
        return items;
    }

    /**
     * 加载文章状态数据
     *
     * @param ArticleStats List<ArticleStat>
     * @param articles     List<ArticleInfo>
     */
    private static void attachStats(final List<ArticleStat> ArticleStats, final List<ArticleInfo> articles) {
        // A null or empty stats list leaves the items unchanged; a stat goes to the item whose id
        // equals its articleid and replaces any stat set earlier, such as one copied from a square
        // entry.
        if (CollectionUtils.isNotEmpty(ArticleStats)) {
            CollectionUtils.forEachPair(ArticleStats, articles, (commentStat, item) -> {
                boolean found = item.getId() == commentStat.getArticleid();
                if (found) {
                    item.setArticleStat(commentStat);
                }
                return found;
            });
        }
    }

    /*查询话题 简介*/
    public static Observable<List<ArticleInfo>> fetchArticlesByIds(List<ArticleInfo> items, String topicIds) {
        // Sends the topic id JSON built in loadArticleDetails to getTopicInfo and maps the
        // response onto items through ListFillerFromResponse.
        return ServiceLocator.getSessionService()
                .getTopicInfo(topicIds)
                .map(new ListFillerFromResponse(items));
    }

    /**
     * 获取专栏 话题列表
     *
     * @param tagid    话题id
     */
    public static Observable<ApiResp<List<ArticleInfo>>> fetchTopicArticles(int p, int pagesize, int cursor, long tagid) {
        // Same flow as fetchSquareArticles except the articles sit inside resp.data; when data is
        // null it is not replaced, and loadArticleStatuses turns a null list into an empty one.
        return ServiceLocator.getUserService()
                .listTopicArticles(p, pagesize, cursor, tagid)
                .map(resp -> {
                    ApiResp<List<ArticleInfo>> respGot = ApiResp.copyResp(resp);
                    if (resp.data != null) {
                        respGot.data = toArticleInfos(resp.data.getArticles());
                    }
                    return respGot;
                })
                .flatMap((Function) ((Function<ApiResp, ObservableSource>) resp -> loadArticleStatuses((List) resp.data)
                        .map(new ResponseListFiller(resp))))
                .compose(RxUtils.mainThreadTransformer());
    }

    /**
     * 获取文章列表，并加载文章的详细信息
     */
    public static Observable<ApiResp<List<ArticleInfo>>> fetchArticleList(int p, int pagesize, int cursor,
                                                                  String filter, Long filterId) {
        // Null or empty data skips loadArticleDetails and the response is emitted as received;
        // otherwise the details are loaded into its items and the result is mapped with the
        // response through ResponseListSetter.
        return ServiceLocator.getUserService()
                .listArticles(p, pagesize, cursor, filter, filterId)
                .flatMap((Function) ((Function<ApiResp, ObservableSource>) resp -> {
                    if (CollectionUtils.isNotEmpty((Collection) resp.data)) {
                        return loadArticleDetails((List) resp.data).map(new ResponseListSetter(resp));
                    }
                    return Observable.just(resp);
                }))
                .compose(RxUtils.mainThreadTransformer());
    }

    /*查询文章报文*/
    public static Observable<List<ArticleInfo>> fetchArticlesByKey(List<ArticleInfo> items, String articles) {
        // Sends the article id JSON from loadArticleDetails to listArticleStats and maps the
        // response onto items through ListRespMapper.
        return ServiceLocator.getUserService().listArticleStats(articles)
                .map(new ListRespMapper(items));
    }


    /**
     * 将创建者信息应用到列表数据中
     *
     * @param PersonInfos ApiResp<List<PersonInfo>>
     * @param items       List<ArticleInfo>
     */
    private static void attachOwners(ApiResp<List<PersonInfo>> PersonInfos, List<ArticleInfo> items) {
        // Only articles whose uid equals a person's alias get an owner, and unmatched ones keep
        // the owner they had; each lookup scans the whole person list, so cost grows with articles
        // times persons.
        if (CollectionUtils.isNotEmpty(PersonInfos.data)) {
            for (ArticleInfo item : items) {
                PersonInfo person = CollectionUtils.findWith(PersonInfos.data,
                        item.getUid(), (personInfo, uid) -> personInfo.getAlias().equals(uid));
                if (person != null) {
                    item.setOwner(person);
                }
            }
        }
    }

    /**
     * 获取当前用户是否点赞状态
     */
    public static Observable<List<ArticleInfo>> fetchPraiseStates(List<ArticleInfo> items, HashSet<Long> distinctIds) {
        HashMap<String, Object> map = new HashMap<>();
        // The current user's id comes from getUserOrEmpty, and the article ids go as the raw set
        // rather than a JSON string.
        map.put("uid", UserManager.getUserOrEmpty().getId());
        map.put("articleid", distinctIds);
        return ServiceLocator.getUserService()
                .listPraises(map)
                .map(new ListResponseFiller(items));
    }

    /**
     * Checks the response, then marks liked articles in place and returns the same items.
     */
    static List applyPraises(List items, ApiResp resp) throws Exception {
        ResponseChecker.checkResp(resp);
        @SuppressWarnings("unchecked")
        List<ArticlePraise> datas = (List<ArticlePraise>) resp.data;
        attachPraises(datas, items);
        return items;
    }

    /**
     * 将当前用户是否点赞文章的结果应用到列表数据中
     *
     * @param praises List<ArticlePraise>
     * @param items   List<ArticleInfo>
     */
    private static void attachPraises(List<ArticlePraise> praises, List<ArticleInfo> items) {
        // Only ever sets like to true for matched articles; it never clears a like, so an article
        // missing from the praises keeps its earlier flag.
        if (CollectionUtils.isEmpty(praises)) {
            return;
        }
        CollectionUtils.forEachPair(praises, items, (praise, articleInfo) -> {
            boolean found = (articleInfo.getId() == praise.getArticleid());
            if (found) {
                articleInfo.setLike(true);
            }
            return found;
        });
    }


    public static <T> Observable<List<T>> fetchArticlesForItems(List<T> items,
                                                        Transformer<T, Long> fetchIdMethod, PairFilter<ArticleInfo, T> filter) {
        // Ids are taken from each item through fetchIdMethod into a set, so repeats collapse; if
        // none are found the items are emitted unchanged and no request is made.
        HashSet<Long> balancerVoiceIds = new HashSet<>();
        CollectionUtils.mapNotNullInto(items, balancerVoiceIds, fetchIdMethod);
        if (balancerVoiceIds.isEmpty()) {
            return Observable.just(items);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", balancerVoiceIds);
        return ServiceLocator.getUserService().listArticlesV2(params)
                .map(new ListMergeWithCacheFunction(items, filter));
    }

    /**
     * Pairs the returned articles with the caller's items using the caller's filter, which decides
     * how a match is recorded; the items list itself is returned.
     */
    static List applyArticles(List items, PairFilter filter, ApiResp resp) throws Exception {
        ResponseChecker.checkResp(resp);
        CollectionUtils.forEachPair((Collection) resp.data, items, filter);
        return items;
    }

    /**
     * 请求文章详情
     *
     * @param id 文章 id
     */
    public static Observable<ArticleInfo> fetchArticle(long id) {
        // Sends one id in the same ids shape used by fetchArticlesForItems; a null response or an
        // empty list ends the stream with the post_not_existed message, and otherwise only the
        // first article is emitted.
        HashMap<String, Object> params = new HashMap<>();
        List<Long> ids = ListUtils.newArrayList(id);
        params.put("ids", ids);
        return ServiceLocator.getUserService().listArticlesV2(params)
                .map(resp -> {
                    ResponseChecker.requireNonNullWithMessage(resp, ResourceUtils.getString2(R.string.post_not_existed));
                    if (CollectionUtils.isEmpty((List) resp.data)) {
                        throw new MessageException(ResourceUtils.getString2(R.string.post_not_existed));
                    }
                    return (ArticleInfo) ((List) resp.data).get(0);
                })
                .compose(RxUtils.mainThreadTransformer());
    }
}
