// Stand-in for Agora RTC 3.x io.agora.rtc.IRtcEngineEventHandlerEx: the extended handler (transport-quality callbacks).
package io.agora.rtc;

public abstract class IRtcEngineEventHandlerEx extends IRtcEngineEventHandler {
    public void onAudioTransportQuality(int uid, int bitrate, short delay, short lost) { }
}
