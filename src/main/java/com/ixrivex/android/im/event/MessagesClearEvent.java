package com.ixrivex.android.im.event;

import io.rong.imlib.model.Conversation;

/**
 * All messages of the conversation were cleared.
 */
public class MessagesClearEvent extends BaseIMEvent {
    public MessagesClearEvent(Conversation.ConversationType conversationType, String targetId) {
        super(conversationType, targetId);
    }
}
