package app.event;

/**
 * Posted when the signed-in user's avatar changed.
 */
public class IconChangedEvent {
    public IconChangedEvent() {

    }
}
