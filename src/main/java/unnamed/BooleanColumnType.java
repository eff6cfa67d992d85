package unnamed;

import android.database.Cursor;

/** Booleans are stored as the text true or false, the form the query builder compares with. */
public final class BooleanColumnType implements ColumnType {

    @Override
    public boolean handles(Class type) {
        return type == boolean.class || type == Boolean.class;
    }

    @Override
    public String sqlType() {
        return "varchar";
    }

    @Override
    public Object toSql(Object value) {
        return value == null ? null : value.toString();
    }

    @Override
    public Object fromCursor(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : Boolean.valueOf(cursor.getString(index));
    }
}
