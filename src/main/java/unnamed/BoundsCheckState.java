package unnamed;

/**
 * Compares a child's start and end with the parent's start and end. flags holds four 3-bit
 * groups (child start vs parent start, child start vs parent end, child end vs parent start, child
 * end vs parent end, from the low bits up); in each group bit 1 accepts greater, 2 equal and 4
 * less. A group with no bits set is not checked.
 */
public final class BoundsCheckState {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        return x == y ? 2 : 4;
    }

    public final boolean matches() {
        int flags = this.flags;
        if ((flags & 7) != 0 && (flags & compare(this.childStart, this.parentStart)) == 0) {
            return false;
        }
        if ((flags & (7 << 4)) != 0 && (flags & (compare(this.childStart, this.parentEnd) << 4)) == 0) {
            return false;
        }
        if ((flags & (7 << 8)) != 0 && (flags & (compare(this.childEnd, this.parentStart) << 8)) == 0) {
            return false;
        }
        if ((flags & (7 << 12)) != 0 && (flags & (compare(this.childEnd, this.parentEnd) << 12)) == 0) {
            return false;
        }
        return true;
    }
}
