package app.net.api.playlist;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.base.BaseListResp;
import com.ixrivex.android.model.http.playlist.bean.PlaylistItem;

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
 * The move position is given by neighbours, not by an index. To put song C between A and B, pass
 * befMusicId A, aftMusicId B and musicId C. Only the page call wraps its results in BaseListResp.
 */
public interface PlaylistApi {
    /**
     * 删除歌单
     * @param playListId 歌单ID
     */
    @b_2("v1/playlist/{playListId}")
    @d_2
    b0<ApiResp<Void>> deletePlaylist(@s("playListId") long playListId);

    /**
     * 移动歌曲在歌单的位置
     * @param musicId 需要移动的歌曲ID
     * @param befMusicId 歌单中在这首歌前面最近的一首歌的ID
     * @param aftMusicId 歌单中在这首歌后面最近的一首歌的ID
     */
    @p_2("v1/playlist")
    @d_2
    b0<ApiResp<Void>> movePlaylistItem(
            @t("befMusicId") @e_2 Long befMusicId,
            @t("aftMusicId") @e_2 Long aftMusicId,
            @t("musicId") @e_2 Long musicId
    );

    /**
     * 按名称查询歌单
     * @param name 歌单名称
     */
    @f_2("v1/playlist")
    @d_2
    b0<ApiResp<List<PlaylistItem>>> searchPlaylist(@t("name") @e_2 String name);

    /**
     * 为歌单新增歌曲
     * @param musicId 需要添加的歌曲ID
     */
    @o_2("v1/playlist")
    @d_2
    b0<ApiResp<Void>> addPlaylistItem(@t("musicId") long musicId);

    /**
     * 分页获取用户歌单
     * @param pageIndex 翻页数
     * @param pageSize 每页大小
     */
    @f_2("v1/playlist/page")
    @d_2
    b0<ApiResp<BaseListResp<PlaylistItem>>> getPlaylistPage(@t("pageIndex") int pageIndex, @t("pageSize") int pageSize);

}
