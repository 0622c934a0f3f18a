/*
 * Retrofit declarations for two parallel material catalogs, singing and pai. Each catalog has four
 * paged keyword searches (hot, new, all, mine) and one publish call. Searches return an ApiResp
 * around a BaseListResp page of MaterialDetail, and publish returns an empty ApiResp. Every
 * parameter is sent as a URL query, including the publish content.
 */
package app.net.material;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.base.BaseListResp;
import com.ixrivex.android.model.http.material.bean.MaterialDetail;

import io.reactivex.Observable;

import java.util.Collection;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A null keyword or author makes Retrofit omit that parameter. In the publish calls each sentence
 * becomes its own sentences[] query parameter, in the collection's iteration order; for example,
 * two lines a and b give sentences[]=a&sentences[]=b, so long lyrics lengthen the URL.
 */
public interface MaterialApi {
    /**
     * 唱聊热门素材列表分页
     */
    @GET("v1/material/singing/hot/page")
    Observable<ApiResp<BaseListResp<MaterialDetail>>> searchSingingHot(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 唱聊最新素材列表分页
     */
    @GET("v1/material/singing/new/page")
    Observable<ApiResp<BaseListResp<MaterialDetail>>> searchSingingNew(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 唱聊所有素材列表分页
     */
    @GET("v1/material/singing/all/page")
    Observable<ApiResp<BaseListResp<MaterialDetail>>> searchSingingAll(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 唱聊我的素材列表分页
     */
    @GET("v1/material/singing/mine/page")
    Observable<ApiResp<BaseListResp<MaterialDetail>>> searchSingingMine(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 发布唱聊歌词
     * */
    @POST("v1/material/singing")
    Observable<ApiResp<Void>> publishSinging(@Query("author")String author, @Query("title")String title, @Query("sentences[]")Collection<String> sentences);

    /**
     * pai 热门素材列表分页
     */
    @GET("v1/material/pai/hot/page")
    Observable<ApiResp<BaseListResp<MaterialDetail>>> searchPaiHot(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * pai 最新素材列表分页
     */
    @GET("v1/material/pai/new/page")
    Observable<ApiResp<BaseListResp<MaterialDetail>>> searchPaiNew(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * pai 所有素材列表分页
     */
    @GET("v1/material/pai/all/page")
    Observable<ApiResp<BaseListResp<MaterialDetail>>> searchPaiAll(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * pai 我的素材列表分页
     */
    @GET("v1/material/pai/mine/page")
    Observable<ApiResp<BaseListResp<MaterialDetail>>> searchPaiMine(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 发布 pai 素材
     * */
    @POST("v1/material/pai")
    Observable<ApiResp<Void>> publishPai(@Query("author")String author, @Query("title")String title, @Query("sentences[]")Collection<String> sentences);
}
