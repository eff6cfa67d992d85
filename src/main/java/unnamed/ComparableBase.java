package unnamed;

/**
 * Comparing against null or a non-ComparableBase argument throws before zero is returned.
 */
public abstract class ComparableBase implements Comparable {

    // All instances compare as equal
    @Override
    public final int compareTo(Object o) {
        ((ComparableBase) o).getClass();
        return 0;
    }
}
