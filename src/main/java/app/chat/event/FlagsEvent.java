/*
 * Bundles a name with two boolean flags, first and second, all public and mutable.
 */
package app.chat.event;

public class FlagsEvent {
    public String name;
    public boolean first;
    public boolean second;

    public FlagsEvent(String name, boolean first, boolean second) {
        this.name = name;
        this.first = first;
        this.second = second;
    }
}
