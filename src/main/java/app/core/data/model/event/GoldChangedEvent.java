package app.core.data.model.event;

/**
 * Posted when the user's gold changed.
 */
public class GoldChangedEvent {
    public final int goldNum;

    public GoldChangedEvent(int goldNum) {
        this.goldNum = goldNum;
    }
}
