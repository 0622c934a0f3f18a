/*
 * Plain mutable holder for a rectangle's left, top, right and bottom edges plus an index, all
 * public ints.
 */
package app.model.position;

public class PositionData
{
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int index;

    public PositionData(int left, int top, int right, int bottom, int index)
    {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.index = index;
    }
}
