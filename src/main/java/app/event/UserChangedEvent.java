package app.event;

/**
 * Posted when the signed-in user's profile changed.
 */
public class UserChangedEvent {
    public UserChangedEvent() {

    }
}
