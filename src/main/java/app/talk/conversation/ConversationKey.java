/*
 * Identifies a conversation by its type and target id. It works either as a value object for hash
 * collections or as one string built from a Message.
 */
package app.talk.conversation;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationKey {

    public Conversation.ConversationType conversationType;

    public String targetId;

    /**
     * For target "42" with type value 1 this gives "42*#ChatInfo#*1"; a null target id becomes the
     * text "null".
     */
    public static String conversationKey(Message message) {
        return message.getTargetId() + "*#ChatInfo#*" + message.getConversationType().getValue();
    }

    public ConversationKey(Conversation.ConversationType type, String targetId) {
        conversationType = type;
        this.targetId = targetId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes, so a subclass instance never equals a ConversationKey.
        if (obj == null || ConversationKey.class != obj.getClass()) return false;

        ConversationKey that = (ConversationKey) obj;

        if (conversationType != that.conversationType) return false;
        return targetId != null ? targetId.equals(that.targetId) : that.targetId == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with null counting 0. The fields are public and
        // mutable, so changing one after a key is put in a hash map makes the entry unfindable.
        int result = conversationType != null ? conversationType.hashCode() : 0;
        result = 31 * result + (targetId != null ? targetId.hashCode() : 0);
        return result;
    }
}
