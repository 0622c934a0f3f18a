package app.group.api;

import android.util.LongSparseArray;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.bean.response.GroupUserScoreResp;

import g.a.b0;

import java.util.List;
import java.util.Map;

import p.z.b_2;
import p.z.f_2;
import p.z.o_2;
import p.z.s;
import p.z.t;

/**
 * Group endpoints. Most arguments go out as query parameters; groupId is usually a long.
 */
public interface GroupApi {

    //查看群信息
    @f_2("v2/group/now")
    b0<ApiResp<GroupDetail>> getCurrentGroup();

    @o_2("v2/group/leave")
    b0<ApiResp<Void>> leaveGroup(@t("groupId") long groupId);

    //更新群热度
    @o_2("v2/group/heart")
    b0<ApiResp<GroupDetail>> sendHeart(@t("groupId") long groupId, @t("num") int num);

    //查看贡献榜信息
    @f_2("v2/group/userScore/page")
    b0<ApiResp<GroupUserScoreResp>> getUserScorePage(@t("groupId") long groupId, @t("pageIndex") int pageIndex, @t("pageSize") int pageSize);

    //修改群公告
    @o_2("v2/group/owner/notice")
    b0<ApiResp<Void>> updateNotice(@t("groupId") long groupId, @t("notice") String notice);

    /**
     * groupId fills the {groupId} path segment, and the other arguments go out as query
     * parameters, with the int sent as objType.
     */
    @o_2("v1/group/{groupId}/complaint")
    b0<ApiResp<Void>> reportGroup(@s("groupId") long groupId, @t("bAlias") String bAlias, @t("objExtra") String objExtra, @t("objType") int groupProfile, @t("reason") String reason);

    /**
     * Both getGroupInfos overloads hit v2/group/info with the map as request body; only the map
     * type differs.
     */
    @o_2("v2/group/info")
    b0<ApiResp<List<GroupDetail>>> getGroupInfos(@p.z.a LongSparseArray<Integer> map);

    @f_2("v2/group/isLike")
    b0<ApiResp<Boolean>> checkLiked(@t("bAlias") String bAlias);

    @b_2("v2/group/notLike")
    b0<ApiResp<Void>> removeLike(@t("bAlias") String alias, @t("groupId") long groupId);

    @o_2("v2/group/info")
    b0<ApiResp<List<GroupDetail>>> getGroupInfos(@p.z.a Map<Long, Integer> map);

    @o_2("v2/group/owner/vote")
    b0<ApiResp<Void>> voteOwner(@t("flag") boolean flag, @t("ownerAlias") String ownerAlias, @t("groupId") long groupId);

    //创建空群
    @o_2("v2/group/empty")
    b0<ApiResp<GroupDetail>> createEmptyGroup();

    //申请群主
    @o_2("v2/group/owner/apply")
    b0<ApiResp<Void>> applyOwner(@t("groupId") long groupId);

    //退位
    @o_2("v2/group/owner/remove")
    b0<ApiResp<Void>> removeOwner(@t("alias") String ownerAlias, @t("groupId") long groupId);

    //加群
    @o_2("v2/group/join")
    b0<ApiResp<GroupDetail>> joinGroup(@t("groupId") long groupId);

    @o_2("v2/group/notLike")
    b0<ApiResp<Void>> addLike(@t("bAlias") String bAlias, @t("groupId") long groupId);
}
