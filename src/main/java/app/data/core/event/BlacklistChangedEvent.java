package app.data.core.event;

/**
 * The user was taken off the blacklist.
 */
public class BlacklistChangedEvent {
    public final String userId;

    public BlacklistChangedEvent(String userId) {
        this.userId = userId;
    }
}
