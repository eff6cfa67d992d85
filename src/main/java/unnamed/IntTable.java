package unnamed;

/**
 * A table of int values read by index.
 */
public final class IntTable {
    public final int[] values;

    public IntTable(int[] values) {
        this.values = values;
    }
}
