package app.core.main.data.event;

/**
 * Posted to make the square list refresh itself.
 */
public class AutoRefreshEvent {
    public AutoRefreshEvent() {

    }
}
