/*
 * Maps String fields to TEXT columns; values pass unchanged into SQL and come back as strings read
 * from a cursor.
 */
package unnamed;

import android.database.Cursor;

/** String fields, stored in a column of type TEXT. */
public final class StringColumnType implements ColumnType {

    @Override
    public boolean handles(Class type) {
        return type == String.class;
    }

    @Override
    public String sqlType() {
        return "TEXT";
    }

    @Override
    public Object toSql(Object value) {
        return value == null ? null : (String) value;
    }

    @Override
    public Object fromCursor(Cursor cursor, int index) {
        // A NULL cell is checked first, so it reads back as null.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
