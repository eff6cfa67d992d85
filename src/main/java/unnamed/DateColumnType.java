/*
 * Maps java.util.Date fields to an INTEGER column of epoch milliseconds and back; a null date is
 * stored as NULL, and a NULL cell reads back as null.
 */
package unnamed;

import android.database.Cursor;

/** Dates are stored as milliseconds since the epoch. */
public final class DateColumnType implements ColumnType {

    @Override
    public boolean handles(Class type) {
        return type == java.util.Date.class;
    }

    @Override
    public String sqlType() {
        return "INTEGER";
    }

    @Override
    public Object toSql(Object value) {
        return value == null ? null : Long.valueOf(((java.util.Date) value).getTime());
    }

    @Override
    public Object fromCursor(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : new java.util.Date(cursor.getLong(index));
    }
}
