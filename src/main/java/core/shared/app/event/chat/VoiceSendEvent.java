package core.shared.app.event.chat;

/**
 * Posted when a voice message is about to be sent.
 */
public class VoiceSendEvent {
    public VoiceSendEvent() {

    }
}
