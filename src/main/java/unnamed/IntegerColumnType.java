/*
 * Maps int and Integer fields to an INTEGER column: non-null values are written as Long, read back
 * with getInt, and a null value or null cell stays null.
 */
package unnamed;

import android.database.Cursor;

/** Integer fields, stored in a column of type INTEGER. */
public final class IntegerColumnType implements ColumnType {

    @Override
    public boolean handles(Class type) {
        return type == int.class || type == Integer.class;
    }

    @Override
    public String sqlType() {
        return "INTEGER";
    }

    @Override
    public Object toSql(Object value) {
        return value == null ? null : Long.valueOf((Integer) value);
    }

    @Override
    public Object fromCursor(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
