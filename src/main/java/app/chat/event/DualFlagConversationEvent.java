/*
 * Conversation event that carries muted and pinned flags for the conversation named by its type
 * and target id.
 */
package app.chat.event;

import io.rong.imlib.model.Conversation;

public class DualFlagConversationEvent extends ConversationEvent {
    public boolean muted;
    public boolean pinned;

    /**
     * Delegates with both flags false, so a caller that only names a conversation gets an unmuted,
     * unpinned event.
     */
    public DualFlagConversationEvent(Conversation.ConversationType conversationType, String targetId) {
        this(conversationType, targetId, false, false);
    }

    public DualFlagConversationEvent(Conversation.ConversationType conversationType, String targetId, boolean muted, boolean pinned) {
        super(conversationType, targetId);
        this.muted = muted;
        this.pinned = pinned;
    }
}
