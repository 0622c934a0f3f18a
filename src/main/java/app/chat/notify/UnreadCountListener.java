package app.chat.notify;

/**
 * Receives the unread message total of the conversations it was registered for.
 */
public interface UnreadCountListener {
    void onUnreadCountChanged(int count);
}
