package unnamed;

import android.database.Cursor;

/** The app's own column type: raw byte arrays, stored as a BLOB. */
public final class CustomColumnType implements ColumnType {

    @Override
    public boolean handles(Class type) {
        return type == byte[].class;
    }

    @Override
    public String sqlType() {
        return "BLOB";
    }

    @Override
    public Object toSql(Object value) {
        return value;
    }

    @Override
    public Object fromCursor(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getBlob(index);
    }
}
