package unnamed;

/** Where a tip item sits against its anchor view: the four offsets, in dp. */
public final class LayoutGravity {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public LayoutGravity(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
