/*
 * Turns a model object into an ordered map of column name to SQL-ready value. For each field in
 * tableInfo, the registry gives its column and the column type converts the field's value through
 * toSql.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

/** Reads a model object's stored fields as column values ready to bind, in field order. */
public final class ObjectWriter {
    public final DatabaseSettings settings;

    public ObjectWriter(DatabaseSettings settings) {
        this.settings = settings;
    }

    public LinkedHashMap<String, Object> columnValues(Object record, TableInfo tableInfo, ColumnTypeRegistry mapper,
                                                      TableSchema schema) throws IllegalAccessException {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        for (Field field : tableInfo.fields) {
            ColumnTypeRegistry.Column column = mapper.mapColumn(field, schema);
            // Fields the registry maps to no column are skipped, and so is the schema's id column,
            // so the id is never among the returned values.
            if (column != null && !column.name.equals(schema.idColumn)) {
                values.put(column.name, column.type.toSql(field.get(record)));
            }
        }
        return values;
    }
}
