package app.call;

import app.player.mixing.BaseAudioMixingImpl;

import io.agora.rtc.RtcEngine;

/**
 * Audio mixing (background music) into the current call, on the call's RTC engine.
 */
public final class CallEngineProvider extends BaseAudioMixingImpl {

    @Override
    public boolean isValid() {
        return CallManager.getInstance().getRtcEngine() != null;
    }

    @Override
    public RtcEngine getRawRtcEngine() {
        return CallManager.getInstance().getRtcEngine();
    }

    @Override
    public RtcEngine getRtcEngine() {
        return CallManager.getInstance().ensureRtcEngine();
    }

    public void onAudioMixingStateChanged(int state, int errorCode) {
        audioMixingStateChanged(state, errorCode);
    }

    /** The call ended: forget the last track. */
    public void reset() {
        logout();
    }

    /** The engine is going away: back to the default volume as well. */
    public void release() {
        logout();
        end();
    }
}
