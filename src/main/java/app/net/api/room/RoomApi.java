package app.net.api.room;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.room.bean.RoomBackgroundDiy;
import com.ixrivex.android.model.http.room.bean.RoomBackgroundInfo;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.room.bean.RoomInvitation;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import g.a.b0;

import java.util.List;

import m.d.a.d_2;
import m.d.a.e_2;

import p.z.b_2;
import p.z.f_2;
import p.z.o_2;
import p.z.p_2;
import p.z.s;
import p.z.t;

/**
 * Query and path names come from the annotation strings, not the Java parameter names, so renaming
 * a parameter changes nothing on the wire. The same alias value goes out as bAlias, mgrAlias or
 * alias depending on the call. The recent, interest, newest, hot, search and member lists are
 * paged by pageIndex and pageSize and return a plain List with no wrapper. addRoomManager,
 * removeRoomManager, updateRoom, saveBackgrounds, clearInvitations and the background calls take
 * no roomId parameter. Adding and removing a manager share the path v2/room/mgr and differ only in
 * their method annotation. getRoomDetail and getRoomInvitations put the id into the URL path
 * instead of a query. Seat calls identify the seat by n within roomId. Boxed Long, Integer and
 * String parameters can be passed as null; the primitive int and long ones cannot.
 */
public interface RoomApi {

    /**
     * 查询最近的家房间
     */
    @f_2("v2/room/page/recently")
    @d_2
    b0<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomDetail>>> getRecentRooms(
            @t("pageIndex") int pageIndex,
            @t("pageSize") int pageSize
    );

    /**
     * 查询我关注的家链接
     */
    @f_2("v2/room/page/interest")
    @d_2
    b0<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomDetail>>> getInterestRooms(
            @t("pageIndex") int pageIndex,
            @t("pageSize") int pageSize
    );

    /**
     * 查询最新的家链接
     */
    @f_2("v2/room/page/newest")
    @d_2
    b0<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomDetail>>> getNewestRooms(
            @t("pageIndex") int pageIndex,
            @t("pageSize") int pageSize
    );

    /**
     * 查询最热的家链接
     */
    @f_2("v2/room/page/hot")
    @d_2
    b0<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomDetail>>> getHotRooms(
            @t("pageIndex") int pageIndex,
            @t("pageSize") int pageSize
    );


    /**
     * 关注家房间
     */
    @o_2("v2/room/interest")
    @d_2
    b0<ApiResp<Void>> followRoom(
            @t("roomId") @e_2 Long roomId
    );

    /**
     * 取关关注的家房间
     */
    @o_2("v2/room/interest/cancel")
    @d_2
    b0<ApiResp<Void>> unfollowRoom(
            @t("roomId") @e_2 Long roomId
    );

    /**
     * 搜索家链接通过内容
     */
    @f_2("v2/room/search")
    @d_2
    b0<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomDetail>>> searchRooms(
            @t("pageIndex") int pageIndex,
            @t("pageSize") int pageSize,
            @t("content") @e_2 String content
    );

    /**
     * 创建家链接
     */
    @o_2("v2/room/create")
    @d_2
    b0<ApiResp<RoomDetail>> createRoom(
            @t("name") @e_2 String name,
            @t("notice") @e_2 String notice,
            @t("picUrl") @e_2 String picUrl
    );

    /**
     * 获取个性背景
     */
    @o_2("v2/room/backgrounds/diy")
    @d_2
    b0<ApiResp<com.ixrivex.android.model.http.room.bean.RoomBackgroundDiy>> getDiyBackgrounds();

    /**
     * 保存背景
     */
    @o_2("v2/room/backgrounds")
    @d_2
    b0<ApiResp<Void>> saveBackgrounds();

    /**
     * 获取所有免费背景
     */
    @o_2("v2/room/backgrounds/free")
    @d_2
    b0<ApiResp<List<com.ixrivex.android.model.http.room.bean.RoomBackgroundInfo>>> getFreeBackgrounds();

    /**
     * 选择免费背景图
     */
    @p_2("v2/room/background/free")
    @d_2
    b0<ApiResp<Void>> setFreeBackground(@t("backgroundId") long backgroundId);

    /**
     * 选择自定义背景图
     */
    @p_2("v2/room/background/diy")
    @d_2
    b0<ApiResp<Void>> setDiyBackground(@t("roomDiyBackgroundDbId") long roomDiyBackgroundDbId);

    /**
     * 上传自定义背景图
     */
    @p_2("v2/room/background/diy/upload")
    @d_2
    b0<ApiResp<Void>> uploadDiyBackground(@t("picUrl") @e_2 String picUrl);

    /**
     * 获取聊天室内房间详情
     */
    @f_2("v2/room/{roomId}/detail")
    @d_2
    b0<ApiResp<RoomDetail>> getRoomDetail(@s("roomId") @e_2 Long roomId);

    /**
     * 通过别名获取房间信息
     */
    @f_2("v2/room/alias/base")
    @d_2
    b0<ApiResp<RoomDetail>> getRoomByAlias(
            @t("alias") @e_2 String alias
    );

    /**
     * 更新家链接
     */
    @p_2("v2/room/update")
    @d_2
    b0<ApiResp<RoomDetail>> updateRoom(
            @t("name") @e_2 String name,
            @t("notice") @e_2 String notice,
            @t("picUrl") @e_2 String picUrl
    );

    /**
     * 修改房间公告
     */
    @o_2("v2/room/notice")
    @d_2
    b0<ApiResp<Void>> updateNotice(
            @t("notice") @e_2 String notice,
            @t("roomId") @e_2 Long roomId
    );

    /**
     * 进入房间
     */
    @o_2("v2/room/in")
    @d_2
    b0<ApiResp<RoomDetail>> enterRoom(
            @t("roomId") @e_2 Long roomId,
            @t("uuid") @e_2 String pwd
    );

    /**
     * 退出房间
     */
    @o_2("v2/room/out")
    @d_2
    b0<ApiResp<Void>> leaveRoom(
            @t("roomId") @e_2 Long roomId,
            @t("uuid") @e_2 String uuid
    );

    /**
     * 查询房间内的成员列表
     */
    @f_2("v2/room/page/user")
    @d_2
    b0<ApiResp<List<PersonInfo>>> getRoomUsers(
            @t("roomId") @e_2 Long roomId,
            @t("pageIndex") int pageIndex,
            @t("pageSize") int pageSize
    );


    /**
     * 发送房间邀请
     */
    @o_2("v2/room/invitation")
    @d_2
    b0<ApiResp<Void>> sendInvitation(
            @t("roomId") @e_2 Long roomId,
            @t("bAlias") @e_2 String alias
    );

    /**
     * 我的邀请列表
     */
    @f_2("v2/room/invitation/page")
    @d_2
    b0<ApiResp<List<RoomInvitation>>> getInvitations(
            @t("pageIndex") int pageIndex,
            @t("pageSize") int pageSize
    );

    /**
     * 查询房间里所有的邀请
     */
    @f_2("v2/room/page/invitation/{roomInvitationId}")
    @d_2
    b0<ApiResp<List<RoomInvitation>>> getRoomInvitations(
            @s("roomInvitationId") @e_2 Long roomId
    );

    /**
     * 接受房间邀请
     */
    @o_2("v2/room/invitation/accpet")
    @d_2
    b0<ApiResp<Void>> acceptInvitation(
            @t("invitationId") @e_2 Long invitationId
    );

    /**
     * 拒接房间邀请
     */
    @o_2("v2/room/invitation/refuse")
    @d_2
    b0<ApiResp<Void>> refuseInvitation(
            @t("invitationId") @e_2 Long invitationId
    );

    /**
     * 房间里移除所有邀请
     */
    @b_2("v2/room/invitation/all")
    @d_2
    b0<ApiResp<Void>> clearInvitations();


    /**
     * 设置房间管理员
     */
    @o_2("v2/room/mgr")
    @d_2
    b0<ApiResp<Void>> addRoomManager(
            @t("mgrAlias") @e_2 String alias
    );

    /**
     * 移除房间管理员
     */
    @b_2("v2/room/mgr")
    @d_2
    b0<ApiResp<Void>> removeRoomManager(
            @t("mgrAlias") @e_2 String alias
    );

    /**
     * 房间禁言成员
     */
    @o_2("v2/room/forbidden")
    @d_2
    b0<ApiResp<Void>> forbidRoomMember(
            @t("roomId") @e_2 Long roomId,
            @t("alias") @e_2 String alias
    );

    /**
     * 房间禁言取消
     */
    @o_2("v2/room/forbidden/cancel")
    @d_2
    b0<ApiResp<Void>> unforbidRoomMember(
            @t("roomId") @e_2 Long roomId,
            @t("alias") @e_2 String alias
    );

    /**
     * 设置房间限制
     */
    @o_2("v2/room/limit")
    @d_2
    b0<ApiResp<Void>> setRoomLimit(
            @t("roomId") @e_2 Long roomId,
            @t("alias") @e_2 String alias
    );

    /**
     * 家主关闭座位
     */
    @o_2("v2/room/seat/close")
    @d_2
    b0<ApiResp<Void>> closeSeat(
            @t("roomId") @e_2 Long roomId,
            @t("n") @e_2 Integer n
    );

    /**
     * 家主开启座位
     */
    @o_2("v2/room/seat/open")
    @d_2
    b0<ApiResp<Void>> openSeat(
            @t("roomId") @e_2 Long roomId,
            @t("n") @e_2 Integer n
    );

    /**
     * 进入座位
     */
    @o_2("v2/room/seat/in")
    @d_2
    b0<ApiResp<Void>> takeSeat(
            @t("roomId") @e_2 Long roomId,
            @t("n") @e_2 Integer n
    );

    /**
     * 离开座位
     */
    @o_2("v2/room/seat/out")
    @d_2
    b0<ApiResp<Void>> leaveSeat(
            @t("roomId") @e_2 Long roomId,
            @t("n") @e_2 Integer n
    );

    /**
     * 热爱家链接
     */
    @o_2("v2/room/heart")
    @d_2
    b0<ApiResp<Void>> heartRoom(
            @t("roomId") @e_2 Long roomId
    );

}
