package app.core.main.data.event;

/**
 * Posted when a user was taken off the blacklist.
 */
public class UserRemovedEvent {
    public final String userId;

    public UserRemovedEvent(String userId) {
        this.userId = userId;
    }
}
