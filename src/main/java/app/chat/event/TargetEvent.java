/*
 * Names a target by conversation type and name; it does not extend ConversationEvent and holds
 * targetName where the others hold targetId.
 */
package app.chat.event;

import io.rong.imlib.model.Conversation;

public class TargetEvent {
    public Conversation.ConversationType targetType;
    public String targetName;

    public TargetEvent(Conversation.ConversationType targetType, String targetName) {
        this.targetType = targetType;
        this.targetName = targetName;
    }
}
