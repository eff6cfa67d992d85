/*
 * Maps float and Float fields to a REAL column: values are stored as Double and read back as
 * Float, with SQL NULL kept as null.
 */
package unnamed;

import android.database.Cursor;

/** Float fields, stored in a column of type REAL. */
public final class FloatColumnType implements ColumnType {

    @Override
    public boolean handles(Class type) {
        return type == float.class || type == Float.class;
    }

    @Override
    public String sqlType() {
        return "REAL";
    }

    @Override
    public Object toSql(Object value) {
        // Widening to double keeps the float's exact value, so 0.1f is stored as
        // 0.10000000149011612.
        return value == null ? null : Double.valueOf((Float) value);
    }

    @Override
    public Object fromCursor(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getFloat(index);
    }
}
