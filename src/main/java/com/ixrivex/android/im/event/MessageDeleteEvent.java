package com.ixrivex.android.im.event;

/**
 * Messages with these ids were deleted.
 */
public class MessageDeleteEvent {
    public final int[] messageIds;

    public MessageDeleteEvent(int[] messageIds) {
        this.messageIds = messageIds;
    }

    public int[] getMessageIds() {
        return messageIds;
    }
}
