package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * Maps fields to columns through the column types, tried in list order, and writes the statement
 * that creates a model class's table.
 */
public final class ColumnTypeRegistry {
    public final ArrayList<ColumnType> columnTypes;

    /** A field's column: its name, declared SQL type and the column type that converts values. */
    public static final class Column {
        public final String name;
        public final String sqlType;
        public final ColumnType type;

        public Column(String name, String sqlType, ColumnType type) {
            this.name = name;
            this.sqlType = sqlType;
            this.type = type;
        }
    }

    public ColumnTypeRegistry(ArrayList columnTypes) {
        this.columnTypes = new ArrayList<>(columnTypes);
    }

    /** The first column type that handles the Java type, or null. */
    public ColumnType typeFor(Class type) {
        for (ColumnType columnType : columnTypes) {
            if (columnType.handles(type)) {
                return columnType;
            }
        }
        return null;
    }

    /** The field's column, or null when no column type stores the field's type. */
    public Column mapColumn(Field field, TableSchema schema) {
        ColumnType type = typeFor(field.getType());
        return type == null ? null : new Column(field.getName(), type.sqlType(), type);
    }

    /**
     * CREATE TABLE IF NOT EXISTS tableName with the id column first, then one column per stored
     * field of the class; the key column is UNIQUE.
     */
    public String createTableQuery(Class modelClass, TableSchema schema, Map tableInfos, String tableName) {
        TableInfo tableInfo = (TableInfo) tableInfos.get(modelClass);
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append(tableName).append(" (").append(schema.idColumn).append(" varchar PRIMARY KEY");
        for (Field field : tableInfo.fields) {
            Column column = mapColumn(field, schema);
            if (column == null || column.name.equals(schema.idColumn)) {
                continue;
            }
            sb.append(",\n").append(column.name).append(' ').append(column.sqlType);
            if (column.name.equals(tableInfo.keyColumn)) {
                sb.append(" UNIQUE");
            }
        }
        return sb.append(")").toString();
    }
}
