package com.ixrivex.android.im.event;

import io.rong.imlib.model.Conversation;

/**
 * The peer of the conversation was removed from friends.
 */
public class DeleteFriendEvent extends BaseIMEvent {
    public DeleteFriendEvent(Conversation.ConversationType conversationType, String targetId) {
        super(conversationType, targetId);
    }
}
