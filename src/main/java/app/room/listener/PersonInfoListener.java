package app.room.listener;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 用户信息变化监听器
 */
public interface PersonInfoListener {

    /**
     * 有人加入房间
     */
    void onUserJoined(@NotNull PersonInfo info);

    /**
     * 有人退出房间
     */
    void onUserLeft(@NotNull PersonInfo info);

    /**
     * 用户发生变化
     */
    void onUserMuted(@NotNull PersonInfo info);

    /**
     * 用户被选中
     */
    void onUserSelected(@NotNull PersonInfo info);

    /**
     * 有人加入房间
     */
    void onUserJoinedWithState(@NotNull PersonInfo info, boolean isOff);

    /**
     * 有人退出房间
     */
    void onUserLeftWithState(@NotNull PersonInfo info, boolean isOff);
}
