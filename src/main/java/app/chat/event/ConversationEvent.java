/*
 * Abstract base that holds the conversation type and target id naming one conversation; each
 * subclass in this package passes both up through this constructor.
 */
package app.chat.event;

import io.rong.imlib.model.Conversation;

public abstract class ConversationEvent {
    public ConversationEvent(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }
    public Conversation.ConversationType conversationType;
    public String targetId;
}
