package app.article.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.ArticlePraise;
import com.ixrivex.android.model.bean.ArticleStat;
import com.ixrivex.android.model.bean.SceneImageInfo;
import com.ixrivex.android.model.bean.request.PostArticleReq;
import com.ixrivex.android.model.bean.response.ArticleSquareResp;
import com.ixrivex.android.model.bean.response.ArticleTopicResp;
import com.ixrivex.android.model.bean.response.ArticleUserResp;
import com.ixrivex.android.model.bean.response.IdResp;

import io.reactivex.Observable;

import kotlin.jvm.JvmSuppressWildcards;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 文章相关接口
 */
@JvmSuppressWildcards
public interface ArticleApi {

    /**
     * 文章列表
     *
     * @param userId    用户id
     * @param pageIndex 页码
     * @param pageSize  页容量
     */
    @GET("v1/article/list")
    @NotNull
    Observable<ApiResp<List<ArticleInfo>>> listArticles(@Query("page") int pageIndex, @Query("pagesize") int pageSize, @Query("opt") int opt, @Query("uid") @Nullable String userId, @Query("tid") @Nullable Long topicId);

    /**
     * 文章列表（json 查询参数）
     *
     * @param topicId 查询参数
     */
    @GET("v1/article/list2")
    @NotNull
    Observable<ApiResp<List<ArticleInfo>>> listArticlesV2(@Query("json") @Nullable Map<String, Object> topicId);

    /**
     * 文章列表
     *
     * @param pageIndex 页码
     * @param pageSize  页容量
     */
    @GET("v1/article/list/plaza")
    @NotNull
    Observable<ApiResp<List<ArticleSquareResp>>> listPlazaArticles(@Query("page") int pageIndex, @Query("pagesize") int pageSize, @Query("opt") int opt);


    /**
     * 话题文章列表
     *
     * @param pageIndex 页码
     * @param pageSize  页容量
     * @param topicId   话题id
     */
    @GET("v1/article/list/topic")
    @NotNull
    Observable<ApiResp<ArticleTopicResp>> listTopicArticles(@Query("page") int pageIndex, @Query("pagesize") int pageSize, @Query("opt") int opt, @Query("tid") long topicId);


    /**
     * 用户文章列表
     *
     * @param pageIndex 页码
     * @param pageSize  页容量
     * @param userId    用户id
     */
    @GET("v1/article/list/user")
    @NotNull
    Observable<ApiResp<ArticleUserResp>> listUserArticles(@Query("page") int pageIndex, @Query("pagesize") int pageSize, @Query("opt") int opt, @Query("uid") @Nullable String userId);


    /**
     * 获取文章状态
     *
     * @param articleIds json 参数
     */
    @GET("v1/article/list2/stat")
    @NotNull
    Observable<ApiResp<List<ArticleStat>>> listArticleStats(@Query("json") @Nullable String articleIds);

    /**
     * 获取文章点赞列表
     *
     * @param articleIds json 参数
     */
    @GET("v1/article/praise")
    @NotNull
    Observable<ApiResp<List<ArticlePraise>>> listPraises(@Query("json") @Nullable Map<String, Object> articleIds);

    /**
     * 发表文章
     *
     * @param postArticle 文章内容
     */
    @POST("v1/article/info")
    @NotNull
    Observable<ApiResp<IdResp>> postArticle(@Body @Nullable PostArticleReq postArticle);

    /**
     * 点赞 接口
     *
     * @param id id
     */
    @POST("v1/article/{id}/praise")
    @NotNull
    Observable<ApiResp<Void>> praiseArticle(@Path("id") long id, @Body @Nullable Map<String, Object> request);

    /**
     * 取消点赞 接口
     *
     * @param id id
     */
    @POST("v1/article/{id}/cancelpraise")
    @NotNull
    Observable<ApiResp<Void>> cancelPraise(@Path("id") long id, @Body @Nullable Map<String, Object> request);

    /**
     * 转发文章 接口
     *
     * @param id id
     */
    @POST("v1/article/{id}/forward")
    @NotNull
    Observable<ApiResp<String>> forwardArticle(@Path("id") long id);

    /**
     * 获取背景图列表
     * 分页获取
     */
    @GET("v1/scenes/list")
    @NotNull
    Observable<ApiResp<List<SceneImageInfo>>> listScenes(@Query("page") int pageIndex, @Query("pagesize") int pageSize, @Query("opt") int opt);


    /**
     * 检查好友标记
     *
     * @param alias 用户别名
     */
    @GET("v1/article/friends/mark")
    @NotNull
    Observable<ApiResp<Boolean>> checkFriendMark(@Query("alias") @Nullable String alias);

    /**
     * 设置文章好友可读状态
     *
     * @param id id
     */
    @PUT("v1/article/{articleId}/friendRead")
    @NotNull
    Observable<ApiResp<Void>> setFriendRead(@Path("articleId") long id, @Query("friendRead") int read);


    /**
     * 获取音乐信息
     *
     * @param hash 请求参数
     */
    @POST("v1/music/info")
    @NotNull
    Observable<ApiResp<com.google.gson.JsonObject>> fetchMusicInfo(@Body @Nullable Map<String, Object> hash);

    /**
     * 音乐播放统计
     */
    @POST("v1/music/stat")
    @NotNull
    Observable<ApiResp<Void>> reportMusicStat(@Body @Nullable Map<String, Object> json);

    /**
     * 举报文章
     *
     * @param articleId 文章id
     */
    @POST("v1/article/{id}/complaint")
    @NotNull
    Observable<ApiResp<Void>> reportArticle(@Path("id") long articleId);

    /**
     * Added for ShareHelper.requestShareUrl (no interface declared it): the public link that
     * shares the article.
     */
    @GET("v1/article/{id}/share")
    Observable<ApiResp<String>> getShareUrl(@Path("id") long id);

    /**
     * 删除文章
     */
    @DELETE("v1/article/{id}")
    @NotNull
    Observable<ApiResp<Void>> deleteArticle(@Path("id") long articleId);

    /**
     * 设置文章是否允许聊天
     */
    @POST("v1/article/{id}/istalk")
    @NotNull
    Observable<ApiResp<Void>> updateTalkState(@Path("id") long articleId, @Body @Nullable Map<String, Object> state);
}
