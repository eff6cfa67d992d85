/*
 * Holds two eight-slot int arrays with a size and a position counter.
 */
package unnamed;

public final class SegmentBounds {
    public final int[] primary = new int[8];
    public final int[] secondary = new int[8];
    public int size;
    public int position;
}
