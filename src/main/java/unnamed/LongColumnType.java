/*
 * Maps long and Long fields to SQLite INTEGER columns, writing the boxed value or null.
 */
package unnamed;

import android.database.Cursor;

/** Long fields, stored in a column of type INTEGER. */
public final class LongColumnType implements ColumnType {

    @Override
    public boolean handles(Class type) {
        return type == long.class || type == Long.class;
    }

    @Override
    public String sqlType() {
        return "INTEGER";
    }

    @Override
    public Object toSql(Object value) {
        return value == null ? null : (Long) value;
    }

    @Override
    public Object fromCursor(Cursor cursor, int index) {
        // Checking isNull first keeps a NULL column apart from a stored 0.
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }
}
