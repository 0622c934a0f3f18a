/*
 * Mutable pair of an int index and a selected flag, held in public fields without checks.
 */
package app.match.bean;

public class IndexSelection {
    public int index;
    public boolean selected;

    public IndexSelection(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
