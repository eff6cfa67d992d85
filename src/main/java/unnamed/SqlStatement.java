package unnamed;

/**
 * A prepared SQL statement: values are bound by 1-based index, step moves to the next row (or
 * runs a statement that returns none), and columns are read by 0-based index.
 */
public interface SqlStatement extends AutoCloseable {
    void bindLong(int index, long value);

    void bindText(int index, String value);

    void bindNull(int index);

    /** True while there is a row to read. */
    boolean step();

    long getLong(int column);

    double getDouble(int column);

    String getText(int column);

    boolean isNull(int column);

    @Override
    void close();
}
