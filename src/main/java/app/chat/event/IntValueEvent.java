/*
 * Wraps one public int value, which the constructor assigns.
 */
package app.chat.event;

public class IntValueEvent {
    public int value;

    public IntValueEvent(int value) {
        this.value = value;
    }
}
