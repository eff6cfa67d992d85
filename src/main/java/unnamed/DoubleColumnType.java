/*
 * Maps double and Double fields to REAL columns, converting values when rows are written and read.
 */
package unnamed;

import android.database.Cursor;

/** Double fields, stored in a column of type REAL. */
public final class DoubleColumnType implements ColumnType {

    @Override
    public boolean handles(Class type) {
        return type == double.class || type == Double.class;
    }

    @Override
    public String sqlType() {
        return "REAL";
    }

    @Override
    public Object toSql(Object value) {
        return value == null ? null : (Double) value;
    }

    @Override
    public Object fromCursor(Cursor cursor, int index) {
        // Checking isNull first keeps a NULL column as null instead of relying on what getDouble
        // returns for it.
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }
}
