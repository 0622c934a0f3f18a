package app.core.main.im.event;

import io.rong.imlib.model.Conversation.ConversationType;

/**
 * Posted when the messages of one conversation were cleared.
 */
public class ClearMessagesEvent {
    public final ConversationType conversationType;
    public final String targetId;

    public ClearMessagesEvent(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }
}
