package app.net.event.counter;

/**
 * A count the sender changed (posts published, active invitations).
 */
public class Counter {
    public final int count;

    public Counter(int count) {
        this.count = count;
    }
}
