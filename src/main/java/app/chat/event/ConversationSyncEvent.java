/*
 * Conversation event that adds nothing to its base, so its class alone marks it apart from its
 * sibling subclasses.
 */
package app.chat.event;

import io.rong.imlib.model.Conversation;

public class ConversationSyncEvent extends ConversationEvent {
    public ConversationSyncEvent(Conversation.ConversationType conversationType, String targetId) {
        super(conversationType, targetId);
    }
}
