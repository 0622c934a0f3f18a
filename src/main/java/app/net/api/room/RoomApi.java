/*
 * Declares the Retrofit endpoints under v2/room. They cover paged room lists (recent, interest,
 * newest, hot and search results), following, creating and updating rooms, backgrounds, entering
 * and leaving, members, invitations, managers, muting, limits, seats and hearts. Every method
 * returns an Observable of ApiResp. The Void variants carry only the status block, so the caller
 * learns the outcome from resp.code alone.
 */
package app.net.api.room;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.room.bean.RoomBackgroundDiy;
import com.ixrivex.android.model.http.room.bean.RoomBackgroundInfo;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.room.bean.RoomInvitation;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paged calls take pageIndex and pageSize as plain ints, so both are always sent. Boxed Long,
 * Integer and String query parameters left null are omitted by Retrofit. In getRoomDetail and
 * getRoomInvitations the value goes into a URL path segment rather than the query. The four seat
 * calls share one shape, a room ID plus n, and differ only in their endpoint.
 */
public interface RoomApi {

    /**
     * 查询最近的家房间
     */
    @GET("v2/room/page/recently")
    @NotNull
    Observable<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomDetail>>> getRecentRooms(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * 查询我关注的家链接
     */
    @GET("v2/room/page/interest")
    @NotNull
    Observable<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomDetail>>> getInterestRooms(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * 查询最新的家链接
     */
    @GET("v2/room/page/newest")
    @NotNull
    Observable<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomDetail>>> getNewestRooms(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * 查询最热的家链接
     */
    @GET("v2/room/page/hot")
    @NotNull
    Observable<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomDetail>>> getHotRooms(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );


    /**
     * 关注家房间
     */
    @POST("v2/room/interest")
    @NotNull
    Observable<ApiResp<Void>> followRoom(
            @Query("roomId") @Nullable Long roomId
    );

    /**
     * 取关关注的家房间
     */
    @POST("v2/room/interest/cancel")
    @NotNull
    Observable<ApiResp<Void>> unfollowRoom(
            @Query("roomId") @Nullable Long roomId
    );

    /**
     * 搜索家链接通过内容
     */
    @GET("v2/room/search")
    @NotNull
    Observable<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomDetail>>> searchRooms(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("content") @Nullable String content
    );

    /**
     * 创建家链接
     */
    @POST("v2/room/create")
    @NotNull
    Observable<ApiResp<RoomDetail>> createRoom(
            @Query("name") @Nullable String name,
            @Query("notice") @Nullable String notice,
            @Query("picUrl") @Nullable String picUrl
    );

    /**
     * 获取个性背景
     */
    @POST("v2/room/backgrounds/diy")
    @NotNull
    Observable<ApiResp<com.ixrivex.android.model.http.room.bean.RoomBackgroundDiy>> getDiyBackgrounds();

    /**
     * 保存背景
     */
    @POST("v2/room/backgrounds")
    @NotNull
    Observable<ApiResp<Void>> saveBackgrounds();

    /**
     * 获取所有免费背景
     */
    @POST("v2/room/backgrounds/free")
    @NotNull
    Observable<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomBackgroundInfo>>> getFreeBackgrounds();

    /**
     * 选择免费背景图
     */
    @PUT("v2/room/background/free")
    @NotNull
    Observable<ApiResp<Void>> setFreeBackground(@Query("backgroundId") long backgroundId);

    /**
     * 选择自定义背景图
     */
    @PUT("v2/room/background/diy")
    @NotNull
    Observable<ApiResp<Void>> setDiyBackground(@Query("roomDiyBackgroundDbId") long roomDiyBackgroundDbId);

    /**
     * 上传自定义背景图
     */
    @PUT("v2/room/background/diy/upload")
    @NotNull
    Observable<ApiResp<Void>> uploadDiyBackground(@Query("picUrl") @Nullable String picUrl);

    /**
     * 获取聊天室内房间详情
     */
    @GET("v2/room/{roomId}/detail")
    @NotNull
    Observable<ApiResp<RoomDetail>> getRoomDetail(@Path("roomId") @Nullable Long roomId);

    /**
     * 通过别名获取房间信息
     */
    @GET("v2/room/alias/base")
    @NotNull
    Observable<ApiResp<RoomDetail>> getRoomByAlias(
            @Query("alias") @Nullable String alias
    );

    /**
     * 更新家链接
     */
    @PUT("v2/room/update")
    @NotNull
    Observable<ApiResp<RoomDetail>> updateRoom(
            @Query("name") @Nullable String name,
            @Query("notice") @Nullable String notice,
            @Query("picUrl") @Nullable String picUrl
    );

    /**
     * 修改房间公告
     */
    @POST("v2/room/notice")
    @NotNull
    Observable<ApiResp<Void>> updateNotice(
            @Query("notice") @Nullable String notice,
            @Query("roomId") @Nullable Long roomId
    );

    /**
     * 进入房间
     */
    @POST("v2/room/in")
    @NotNull
    Observable<ApiResp<RoomDetail>> enterRoom(
            @Query("roomId") @Nullable Long roomId,
            @Query("uuid") @Nullable String pwd
    );

    /**
     * 退出房间
     */
    @POST("v2/room/out")
    @NotNull
    Observable<ApiResp<Void>> leaveRoom(
            @Query("roomId") @Nullable Long roomId,
            @Query("uuid") @Nullable String uuid
    );

    /**
     * 查询房间内的成员列表
     */
    @GET("v2/room/page/user")
    @NotNull
    Observable<ApiResp<List<PersonInfo>>> getRoomUsers(
            @Query("roomId") @Nullable Long roomId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );


    /**
     * 发送房间邀请
     */
    @POST("v2/room/invitation")
    @NotNull
    Observable<ApiResp<Void>> sendInvitation(
            @Query("roomId") @Nullable Long roomId,
            @Query("bAlias") @Nullable String alias
    );

    /**
     * 我的邀请列表
     */
    @GET("v2/room/invitation/page")
    @NotNull
    Observable<ApiResp<List<RoomInvitation>>> getInvitations(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * 查询房间里所有的邀请
     */
    @GET("v2/room/page/invitation/{roomInvitationId}")
    @NotNull
    Observable<ApiResp<List<RoomInvitation>>> getRoomInvitations(
            @Path("roomInvitationId") @Nullable Long roomId
    );

    /**
     * 接受房间邀请
     */
    @POST("v2/room/invitation/accpet")
    @NotNull
    Observable<ApiResp<Void>> acceptInvitation(
            @Query("invitationId") @Nullable Long invitationId
    );

    /**
     * 拒接房间邀请
     */
    @POST("v2/room/invitation/refuse")
    @NotNull
    Observable<ApiResp<Void>> refuseInvitation(
            @Query("invitationId") @Nullable Long invitationId
    );

    /**
     * 房间里移除所有邀请
     */
    @DELETE("v2/room/invitation/all")
    @NotNull
    Observable<ApiResp<Void>> clearInvitations();


    /**
     * 设置房间管理员
     */
    @POST("v2/room/mgr")
    @NotNull
    Observable<ApiResp<Void>> addRoomManager(
            @Query("mgrAlias") @Nullable String alias
    );

    /**
     * 移除房间管理员
     */
    @DELETE("v2/room/mgr")
    @NotNull
    Observable<ApiResp<Void>> removeRoomManager(
            @Query("mgrAlias") @Nullable String alias
    );

    /**
     * 房间禁言成员
     */
    @POST("v2/room/forbidden")
    @NotNull
    Observable<ApiResp<Void>> forbidRoomMember(
            @Query("roomId") @Nullable Long roomId,
            @Query("alias") @Nullable String alias
    );

    /**
     * 房间禁言取消
     */
    @POST("v2/room/forbidden/cancel")
    @NotNull
    Observable<ApiResp<Void>> unforbidRoomMember(
            @Query("roomId") @Nullable Long roomId,
            @Query("alias") @Nullable String alias
    );

    /**
     * 设置房间限制
     */
    @POST("v2/room/limit")
    @NotNull
    Observable<ApiResp<Void>> setRoomLimit(
            @Query("roomId") @Nullable Long roomId,
            @Query("alias") @Nullable String alias
    );

    /**
     * 家主关闭座位
     */
    @POST("v2/room/seat/close")
    @NotNull
    Observable<ApiResp<Void>> closeSeat(
            @Query("roomId") @Nullable Long roomId,
            @Query("n") @Nullable Integer n
    );

    /**
     * 家主开启座位
     */
    @POST("v2/room/seat/open")
    @NotNull
    Observable<ApiResp<Void>> openSeat(
            @Query("roomId") @Nullable Long roomId,
            @Query("n") @Nullable Integer n
    );

    /**
     * 进入座位
     */
    @POST("v2/room/seat/in")
    @NotNull
    Observable<ApiResp<Void>> takeSeat(
            @Query("roomId") @Nullable Long roomId,
            @Query("n") @Nullable Integer n
    );

    /**
     * 离开座位
     */
    @POST("v2/room/seat/out")
    @NotNull
    Observable<ApiResp<Void>> leaveSeat(
            @Query("roomId") @Nullable Long roomId,
            @Query("n") @Nullable Integer n
    );

    /**
     * 热爱家链接
     */
    @POST("v2/room/heart")
    @NotNull
    Observable<ApiResp<Void>> heartRoom(
            @Query("roomId") @Nullable Long roomId
    );

}
