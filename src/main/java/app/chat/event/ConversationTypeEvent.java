/*
 * Conversation event that adds no fields; only its class sets it apart from the other subclasses
 * of ConversationEvent.
 */
package app.chat.event;

import io.rong.imlib.model.Conversation;

public class ConversationTypeEvent extends ConversationEvent {
    public ConversationTypeEvent(Conversation.ConversationType conversationType, String targetId) {
        super(conversationType, targetId);
    }
}
