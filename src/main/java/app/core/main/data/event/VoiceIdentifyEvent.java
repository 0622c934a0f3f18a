package app.core.main.data.event;

/**
 * Posted when a talk session's voice identification changed.
 */
public class VoiceIdentifyEvent {
    public final long sessionId;
    public final boolean voiceIdentify;

    public VoiceIdentifyEvent(long sessionId, boolean voiceIdentify) {
        this.sessionId = sessionId;
        this.voiceIdentify = voiceIdentify;
    }
}
