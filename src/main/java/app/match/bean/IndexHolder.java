/*
 * Mutable holder for one int index, read and written through its public field.
 */
package app.match.bean;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
