/*
 * Mutable pair of two longs, first and second, with getters and setters and no rule linking the
 * two values.
 */
package app.chat.room;

public final class PairState {
    public final long getSecond() {
        return second;
    }

    public final long getFirst() {
        return first;
    }

    public final void setSecond(long second) {
        this.second = second;
    }

    public final void setFirst(long first) {
        this.first = first;
    }

    /**
     * Arguments go in the order first, then second.
     */
    public PairState(long first, long second) {
        this.first = first;
        this.second = second;
    }

    private long first;
    private long second;
}
