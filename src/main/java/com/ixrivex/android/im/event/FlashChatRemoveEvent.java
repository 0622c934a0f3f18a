package com.ixrivex.android.im.event;

import io.rong.imlib.model.Conversation;

/**
 * The flash chat with the peer expired or was removed.
 */
public class FlashChatRemoveEvent extends BaseIMEvent {
    public FlashChatRemoveEvent(Conversation.ConversationType conversationType, String targetId) {
        super(conversationType, targetId);
    }
}
