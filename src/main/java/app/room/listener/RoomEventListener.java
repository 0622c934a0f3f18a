package app.room.listener;

import org.jetbrains.annotations.Nullable;

/**
 * 语音房间事件监听器
 */
public interface RoomEventListener {
    /**
     * 是否用户被屏蔽
     *
     * @param userId 用户ID
     * @return 被屏蔽返回 true，否则返回 false
     */
    boolean isUserBlocked(@Nullable String userId);

    /**
     * 说话状态变化
     *
     * @param isSpeaking true，则说明当前用户在说话
     */
    void onSpeakingChanged(boolean isSpeaking);

    /**
     * 关闭房间
     */
    void onExit();
}
