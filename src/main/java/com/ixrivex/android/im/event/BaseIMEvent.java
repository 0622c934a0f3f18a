/*
 * Names one RongCloud conversation by type and target id. The subclasses BeFriendEvent,
 * BlockPersonEvent, DeleteFriendEvent, FlashChatRemoveEvent and MessagesClearEvent add no fields,
 * so receivers tell them apart by class alone.
 */
package com.ixrivex.android.im.event;

import io.rong.imlib.model.Conversation;

/**
 * An IM event about one conversation.
 */
public class BaseIMEvent {
    public final Conversation.ConversationType conversationType;
    public final String targetId;

    public BaseIMEvent(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
