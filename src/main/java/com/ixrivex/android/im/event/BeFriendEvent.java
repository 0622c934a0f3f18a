package com.ixrivex.android.im.event;

import io.rong.imlib.model.Conversation;

/**
 * The peer of the conversation became a friend (followed back).
 */
public class BeFriendEvent extends BaseIMEvent {
    public BeFriendEvent(Conversation.ConversationType conversationType, String targetId) {
        super(conversationType, targetId);
    }
}
