/*
 * Holds a public int array.
 */
package app.chat.event;

public class IntArrayEvent {
    public int[] values;

    /**
     * A caller's array passed in directly is stored by reference, not copied; a call with no
     * arguments stores an empty array.
     */
    public IntArrayEvent(int... values) {
        this.values = values;
    }
}
