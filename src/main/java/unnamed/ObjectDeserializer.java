package unnamed;

import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * Copies the cursor's current row into a model object, field by field. Columns the row lacks and
 * SQL NULLs in primitive fields leave the field as it is.
 */
public final class ObjectDeserializer {

    public void fill(Object target, Cursor cursor, TableInfo tableInfo, ColumnTypeRegistry mapper, TableSchema schema)
            throws IllegalAccessException {
        for (Field field : tableInfo.fields) {
            ColumnTypeRegistry.Column column = mapper.mapColumn(field, schema);
            if (column == null) {
                continue;
            }
            int index = cursor.getColumnIndex(column.name);
            if (index < 0) {
                continue;
            }
            Object value = column.type.fromCursor(cursor, index);
            if (value != null || !field.getType().isPrimitive()) {
                field.set(target, value);
            }
        }
    }
}
