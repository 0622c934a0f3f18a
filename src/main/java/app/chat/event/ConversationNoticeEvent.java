/*
 * Conversation event with no fields of its own; only its class separates it from the other
 * ConversationEvent subclasses.
 */
package app.chat.event;

import io.rong.imlib.model.Conversation;

public class ConversationNoticeEvent extends ConversationEvent {
    public ConversationNoticeEvent(Conversation.ConversationType conversationType, String targetId) {
        super(conversationType, targetId);
    }
}
