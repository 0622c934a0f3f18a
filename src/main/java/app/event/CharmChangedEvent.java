package app.event;

/**
 * Posted when the user's charm number changed.
 */
public class CharmChangedEvent {
    public final int charmNum;

    public CharmChangedEvent(int charmNum) {
        this.charmNum = charmNum;
    }
}
