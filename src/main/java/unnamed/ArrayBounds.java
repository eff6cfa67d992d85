package unnamed;

/**
 * Bounds checks for array ranges.
 */
public final class ArrayBounds {

    private ArrayBounds() {
    }

    /** Throws when an exclusive range end lies past the array size. */
    public static void checkRangeEnd(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
