/*
 * Carries a single public int count, which the constructor sets.
 */
package app.chat.event;

public class CountEvent {

    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
