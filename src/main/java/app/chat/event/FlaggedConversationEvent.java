/*
 * Conversation event with one boolean flag.
 */
package app.chat.event;

import io.rong.imlib.model.Conversation;

public class FlaggedConversationEvent extends ConversationEvent {
    public boolean flagged;

    /**
     * Delegates to the three-argument constructor with flagged false, so leaving out the flag
     * gives an unflagged event.
     */
    public FlaggedConversationEvent(Conversation.ConversationType conversationType, String targetId) {
        this(conversationType, targetId, false);
    }

    public FlaggedConversationEvent(Conversation.ConversationType conversationType, String targetId, boolean flagged) {
        super(conversationType, targetId);
        this.flagged = flagged;
    }
}
