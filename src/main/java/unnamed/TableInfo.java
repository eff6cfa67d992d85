package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The table of one model class: its name, the fields stored as columns, the names of the fields
 * marked DbIgnore, and the key column. The key column is the one DbPrimaryKey names, else the one
 * DbTable names. hasRushId tells whether the live table has the rush_id column.
 */
public final class TableInfo {
    public final Class modelClass;
    public final String tableName;
    public final ArrayList<Field> fields = new ArrayList<>();
    public final HashSet<String> excludedFields = new HashSet<>();
    public final String keyColumn;
    public boolean hasRushId = true;

    public TableInfo(Class modelClass, List<Field> classFields, DatabaseSettings settings) {
        this.modelClass = modelClass;
        this.tableName = new TableNameResolver(settings).tableName(modelClass);
        for (Field field : classFields) {
            if (field.isAnnotationPresent(DbIgnore.class)) {
                excludedFields.add(field.getName());
            } else {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        DbPrimaryKey primaryKey = (DbPrimaryKey) modelClass.getAnnotation(DbPrimaryKey.class);
        DbTable table = (DbTable) modelClass.getAnnotation(DbTable.class);
        keyColumn = primaryKey != null ? primaryKey.name() : table != null ? table.name() : null;
    }
}
