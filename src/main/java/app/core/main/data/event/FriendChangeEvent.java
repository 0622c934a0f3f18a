package app.core.main.data.event;

/**
 * Posted after adding or removing a friend: whether the call worked, the user, and whether they are now a friend.
 */
public class FriendChangeEvent {
    public final boolean success;
    public final String uid;
    public final boolean friend;

    public FriendChangeEvent(boolean success, String uid, boolean friend) {
        this.success = success;
        this.uid = uid;
        this.friend = friend;
    }
}
