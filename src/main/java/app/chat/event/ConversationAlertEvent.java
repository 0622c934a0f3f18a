/*
 * Conversation event that adds no fields to ConversationEvent, so only its class tells it apart
 * from the other subclasses.
 */
package app.chat.event;

import io.rong.imlib.model.Conversation;

public class ConversationAlertEvent extends ConversationEvent {
    public ConversationAlertEvent(Conversation.ConversationType conversationType, String targetId) {
        super(conversationType, targetId);
    }
}
