/*
 * Mutable pair of two ints in public fields, first set by the constructor.
 */
package app.match.bean;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
