/*
 * Maps short and Short fields to an INTEGER column: values are written widened to Long and read
 * back with getShort, and SQL NULL and Java null map to each other both ways.
 */
package unnamed;

import android.database.Cursor;

/** Short fields, stored in a column of type INTEGER. */
public final class ShortColumnType implements ColumnType {

    @Override
    public boolean handles(Class type) {
        return type == short.class || type == Short.class;
    }

    @Override
    public String sqlType() {
        return "INTEGER";
    }

    @Override
    public Object toSql(Object value) {
        return value == null ? null : Long.valueOf((Short) value);
    }

    @Override
    public Object fromCursor(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getShort(index);
    }
}
