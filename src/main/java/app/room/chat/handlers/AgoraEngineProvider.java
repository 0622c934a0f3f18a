package app.room.chat.handlers;

import app.player.mixing.BaseAudioMixing;

import io.agora.rtc.RtcEngine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 音频混合提供者
 */
public final class AgoraEngineProvider extends BaseAudioMixing {

    @Override
    public boolean isValid() {
        return RoomManager.instance.isJoined();
    }

    /**
     * This may return null when no engine exists. Use getRtcEngine where a non-null engine is
     * required.
     */
    @Nullable
    @Override
    public RtcEngine getRawRtcEngine() {
        return RoomManager.instance.getEngine();
    }

    @NotNull
    @Override
    public RtcEngine getRtcEngine() {
        return RoomManager.instance.requireEngine();
    }
}
