/*
 * Supplies the base audio-mixing code with the RTC engine from the shared RoomManager singleton.
 * Validity follows its joined state, the raw getter may give null, and getRtcEngine uses
 * requireEngine.
 */
package app.room.chat.handlers;

import app.player.mixing.BaseAudioMixingImpl;

import io.agora.rtc.RtcEngine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 音频混合提供者
 */
public final class AgoraEngineProvider extends BaseAudioMixingImpl {

    @Override
    public boolean isValid() {
        return RoomManager.INSTANCE.isJoined();
    }

    @Nullable
    @Override
    public RtcEngine getRawRtcEngine() {
        return RoomManager.INSTANCE.getEngine();
    }

    @NotNull
    @Override
    public RtcEngine getRtcEngine() {
        return RoomManager.INSTANCE.requireEngine();
    }
}
