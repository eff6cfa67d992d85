package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

/**
 * Brings an existing database up to the model classes: creates the tables that are missing and
 * adds the columns of fields that a table lacks. Nothing is dropped or changed.
 */
public final class SchemaUpgrader {
    public final TableNameResolver resolver;
    public final DatabaseSettings settings;

    public SchemaUpgrader(TableNameResolver resolver, DatabaseSettings settings) {
        this.resolver = resolver;
        this.settings = settings;
    }

    public void upgrade(DatabaseManager manager, SQLiteDatabase db, ResultData2 que) {
        for (Map.Entry<Class, TableInfo> entry : manager.tableInfos.entrySet()) {
            String tableName = resolver.tableName(entry.getKey());
            if (!DatabaseInitializer.tableExists(db, tableName)) {
                manager.createTables(Collections.singletonList(entry.getKey()), que);
                continue;
            }
            for (Field field : entry.getValue().fields) {
                ColumnTypeRegistry.Column column = manager.mapper.mapColumn(field, manager.schema);
                if (column != null && !DatabaseInitializer.hasColumn(db, tableName, column.name)) {
                    manager.helper.execute("ALTER TABLE " + tableName + " ADD COLUMN " + column.name + " " + column.sqlType, que);
                }
            }
        }
    }
}
