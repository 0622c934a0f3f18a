/*
 * Retrofit interface for group endpoints: membership, ownership, heat, contribution ranking,
 * notices, reports and likes. Every call returns an Observable of ApiResp. Callers must subscribe,
 * because nothing is sent until then.
 */
package app.group.api;

import android.util.LongSparseArray;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.bean.response.GroupUserScoreResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GroupApi {

    //查看群信息
    @GET("v2/group/now")
    Observable<ApiResp<GroupDetail>> getCurrentGroup();

    @POST("v2/group/leave")
    Observable<ApiResp<Void>> leaveGroup(@Query("groupId") long groupId);

    //更新群热度
    @POST("v2/group/heart")
    Observable<ApiResp<GroupDetail>> sendHeart(@Query("groupId") long groupId, @Query("num") int num);

    //查看贡献榜信息
    @GET("v2/group/userScore/page")
    Observable<ApiResp<GroupUserScoreResp>> getUserScorePage(@Query("groupId") long groupId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //修改群公告
    @POST("v2/group/owner/notice")
    Observable<ApiResp<Void>> updateNotice(@Query("groupId") long groupId, @Query("notice") String notice);

    /**
     * The group id fills the path, and the other values go as query parameters; the int parameter
     * is sent under the name objType.
     */
    @POST("v1/group/{groupId}/complaint")
    Observable<ApiResp<Void>> reportGroup(@Path("groupId") long groupId, @Query("bAlias") String bAlias, @Query("objExtra") String objExtra, @Query("objType") int groupProfile, @Query("reason") String reason);

    /**
     * Two overloads post to the same info path and differ only in the body type, a LongSparseArray
     * or a Map from long to int. The converter serializes whichever one is passed.
     */
    @POST("v2/group/info")
    Observable<ApiResp<List<GroupDetail>>> getGroupInfos(@retrofit2.http.Body LongSparseArray<Integer> map);

    @GET("v2/group/isLike")
    Observable<ApiResp<Boolean>> checkLiked(@Query("bAlias") String bAlias);

    /**
     * The same notLike path serves both removeLike and addLike. Only the HTTP method differs:
     * DELETE here, POST in addLike.
     */
    @DELETE("v2/group/notLike")
    Observable<ApiResp<Void>> removeLike(@Query("bAlias") String alias, @Query("groupId") long groupId);

    @POST("v2/group/info")
    Observable<ApiResp<List<GroupDetail>>> getGroupInfos(@retrofit2.http.Body Map<Long, Integer> map);

    /**
     * The boolean flag goes as a query value alongside the owner alias and the group id.
     */
    @POST("v2/group/owner/vote")
    Observable<ApiResp<Void>> voteOwner(@Query("flag") boolean flag, @Query("ownerAlias") String ownerAlias, @Query("groupId") long groupId);

    //创建空群
    @POST("v2/group/empty")
    Observable<ApiResp<GroupDetail>> createEmptyGroup();

    //申请群主
    @POST("v2/group/owner/apply")
    Observable<ApiResp<Void>> applyOwner(@Query("groupId") long groupId);

    //退位
    @POST("v2/group/owner/remove")
    Observable<ApiResp<Void>> removeOwner(@Query("alias") String ownerAlias, @Query("groupId") long groupId);

    //加群
    @POST("v2/group/join")
    Observable<ApiResp<GroupDetail>> joinGroup(@Query("groupId") long groupId);

    @POST("v2/group/notLike")
    Observable<ApiResp<Void>> addLike(@Query("bAlias") String bAlias, @Query("groupId") long groupId);
}
