/*
 * Maps a char or Character field to a TEXT column: the value is written as its one-char string and
 * read back as the first char.
 */
package unnamed;

import android.database.Cursor;

/** Character fields, stored in a column of type TEXT. */
public final class CharacterColumnType implements ColumnType {

    @Override
    public boolean handles(Class type) {
        return type == char.class || type == Character.class;
    }

    @Override
    public String sqlType() {
        return "TEXT";
    }

    @Override
    public Object toSql(Object value) {
        return value == null ? null : value.toString();
    }

    @Override
    public Object fromCursor(Cursor cursor, int index) {
        // SQL NULL and an empty string both read back as null. A stored "xy" would yield 'x'.
        return cursor.isNull(index) ? null : cursor.getString(index).isEmpty() ? null : cursor.getString(index).charAt(0);
    }
}
