/*
 * Declares the Retrofit endpoints for playlist operations: delete a playlist by ID, move a song
 * between two neighbours, search by name, add a song, and fetch one page of the user's playlists.
 * Each call returns an RxJava Observable of ApiResp, which a ResultObserver can unwrap by checking
 * resp.code.
 */
package app.net.api.playlist;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.base.BaseListResp;
import com.ixrivex.android.model.http.playlist.bean.PlaylistItem;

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
 * Retrofit builds the implementation, and no request is sent until the returned Observable is
 * subscribed. Boxed query values left null are dropped from the URL, so movePlaylistItem with a
 * null befMusicId sends only aftMusicId and musicId.
 */
public interface PlaylistApi {
    /**
     * 删除歌单
     * @param playListId 歌单ID
     */
    @DELETE("v1/playlist/{playListId}")
    @NotNull
    Observable<ApiResp<Void>> deletePlaylist(@Path("playListId") long playListId);

    /**
     * 移动歌曲在歌单的位置
     * @param musicId 需要移动的歌曲ID
     * @param befMusicId 歌单中在这首歌前面最近的一首歌的ID
     * @param aftMusicId 歌单中在这首歌后面最近的一首歌的ID
     */
    @PUT("v1/playlist")
    @NotNull
    Observable<ApiResp<Void>> movePlaylistItem(
            @Query("befMusicId") @Nullable Long befMusicId,
            @Query("aftMusicId") @Nullable Long aftMusicId,
            @Query("musicId") @Nullable Long musicId
    );

    /**
     * 按名称查询歌单
     * @param name 歌单名称
     */
    @GET("v1/playlist")
    @NotNull
    Observable<ApiResp<List<PlaylistItem>>> searchPlaylist(@Query("name") @Nullable String name);

    /**
     * 为歌单新增歌曲
     * @param musicId 需要添加的歌曲ID
     */
    @POST("v1/playlist")
    @NotNull
    Observable<ApiResp<Void>> addPlaylistItem(@Query("musicId") long musicId);

    /**
     * 分页获取用户歌单
     * @param pageIndex 翻页数
     * @param pageSize 每页大小
     */
    @GET("v1/playlist/page")
    @NotNull
    Observable<ApiResp<BaseListResp<PlaylistItem>>> getPlaylistPage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

}
