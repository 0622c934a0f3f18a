package app.event;

/**
 * Posted when the user's diamonds changed.
 */
public class DiamondChangedEvent {
    public final double diamondNum;

    public DiamondChangedEvent(double diamondNum) {
        this.diamondNum = diamondNum;
    }
}
