package com.ixrivex.android.im.event;

import io.rong.imlib.model.Conversation;

/**
 * The peer of the conversation was blocked.
 */
public class BlockPersonEvent extends BaseIMEvent {
    public BlockPersonEvent(Conversation.ConversationType conversationType, String targetId) {
        super(conversationType, targetId);
    }
}
