/*
 * Conversation event that carries a list of messages for the conversation named by type and target
 * id; the list reference is stored as given, not copied.
 */
package app.chat.event;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class MessageListEvent extends ConversationEvent {
    public List<Message> messages;
    public MessageListEvent(Conversation.ConversationType conversationType, String targetId,
                            List<Message> messages) {
        super(conversationType, targetId);
        this.messages = messages;
    }
}
