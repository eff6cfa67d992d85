package unnamed;

import android.database.Cursor;

/** How one kind of field value is stored in a table column. */
public interface ColumnType {

    /** True when fields of this Java type are stored by this column type. */
    boolean handles(Class type);

    /** The column's declared SQL type. */
    String sqlType();

    /** The value to bind for a field value (String, Long, Double, byte[] or null). */
    Object toSql(Object value);

    /** The field value held in column index of the cursor's row; null for SQL NULL. */
    Object fromCursor(Cursor cursor, int index);
}
