package com.ixrivex.android.im.event;

/**
 * Unread count of the current flash chat changed.
 */
public class FastChatUnreadChangeEvent {
    public final int count;

    public FastChatUnreadChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
