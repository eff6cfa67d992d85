package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.json.JSONException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's object store: saves, finds and deletes model objects in their tables. Each model class
 * has a TableInfo; a row is found by the class's key column. Operations on several records run
 * in one claim (ResultData2, a transaction) from resultProvider: all of their work is kept, or
 * none. Built once by DatabaseInitializer; getInstance is null before that.
 *
 * A record's idUpdate is the key of the stored row it stands for: found records get it from the
 * "_" + key field, saved records have it set to their key. A record whose idUpdate is set replaces
 * that row, even when its key has changed; one without it is added, or replaces the row with the
 * same key.
 */
public final class DatabaseManager {
    public static volatile DatabaseManager instance;

    public final SaveStatementBuilder saveBuilder;
    public final DeleteStatementBuilder deleteBuilder;
    public final SelectStatementBuilder selectBuilder;
    public final DatabaseConnectionProvider helper;
    public final DatabaseHandlerFactory resultProvider;
    public final DatabaseSettings settings;
    public final JoinStatementBuilder joinBuilder;
    public final ObjectSerializer serializer;
    public final ObjectDeserializer deserializer;
    public final TableNameResolver tableNameResolver;
    public final ObjectLoader loader;
    public final ObjectWriter writer;
    public final ColumnTypeRegistry mapper;
    public final TableSchema schema = new TableSchema();
    public final ObjectIdGenerator idGenerator = new ObjectIdGenerator();
    public final HashMap<Class, TableInfo> tableInfos = new HashMap<>();

    public DatabaseManager(SaveStatementBuilder saveBuilder, DeleteStatementBuilder deleteBuilder,
                           SelectStatementBuilder selectBuilder, DatabaseConnectionProvider helper,
                           DatabaseHandlerFactory resultProvider, DatabaseSettings settings,
                           JoinStatementBuilder joinBuilder, ObjectSerializer serializer,
                           ObjectDeserializer deserializer, TableNameResolver tableNameResolver,
                           ObjectLoader loader, ObjectWriter writer, ColumnTypeRegistry mapper) {
        this.saveBuilder = saveBuilder;
        this.deleteBuilder = deleteBuilder;
        this.selectBuilder = selectBuilder;
        this.helper = helper;
        this.resultProvider = resultProvider;
        this.settings = settings;
        this.joinBuilder = joinBuilder;
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.tableNameResolver = tableNameResolver;
        this.loader = loader;
        this.writer = writer;
        this.mapper = mapper;
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public boolean isManaged(Class modelClass) {
        return tableInfos.containsKey(modelClass);
    }

    public String getTableName(Class modelClass) {
        return tableInfo(modelClass).tableName;
    }

    /** Runs one given statement that returns no rows, outside any claim (so VACUUM can run). */
    public void execute(String sql) {
        helper.execute(sql, null);
    }

    /** Creates the tables of the classes that do not have one yet, under the caller's claim. */
    public void createTables(List<Class> modelClasses, ResultData2 que) {
        for (Class modelClass : modelClasses) {
            TableInfo tableInfo = tableInfo(modelClass);
            helper.execute(mapper.createTableQuery(modelClass, schema, tableInfos, tableInfo.tableName), que);
        }
    }

    /** The records of the class that match the query, in its order. */
    public ArrayList find(Class modelClass, QueryBuilder2 query) {
        TableInfo tableInfo = tableInfo(modelClass);
        ArrayList<String> args = new ArrayList<>();
        String sql = selectBuilder.select("*", tableInfo.tableName, query, args);
        ArrayList result = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                Object record = loader.newInstance(modelClass);
                deserializer.fill(record, cursor, tableInfo, mapper, schema);
                markStored(record, tableInfo);
                result.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + modelClass.getName(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public void save(Object record) {
        saveAll(Collections.singletonList(record), false);
    }

    /**
     * Saves each record; with inTransaction all of them in one claim, which a failure undoes,
     * else each one on its own.
     */
    public void saveAll(List records, boolean inTransaction) {
        if (inTransaction) {
            save(records, resultProvider.getResult());
        } else {
            writeAll(records, true);
        }
    }

    /** Saves the records under que, then ends que, keeping the work unless a save failed. */
    public void save(List<Object> records, ResultData2 que) {
        try {
            writeAll(records, true);
            que.success();
        } finally {
            que.release();
        }
    }

    /** Adds the records as new rows under que, then ends que, keeping the work unless one failed. */
    public void insertAll(List records, ResultData2 que) {
        try {
            writeAll(records, false);
            que.success();
        } finally {
            que.release();
        }
    }

    /**
     * Saves the records that are not in conflict, under que, then ends que. A record is in conflict
     * when it does not stand for a stored row (no idUpdate) but a row with its key exists; those
     * records are returned, unsaved.
     */
    public List<Object> saveWithoutConflict(List<Object> records, ResultData2 que) {
        ArrayList<Object> conflicts = new ArrayList<>();
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            for (Object record : records) {
                TableInfo tableInfo = tableInfo(record.getClass());
                if (tableInfo.keyColumn != null && !(record instanceof DbRecord && !IdUpdateChecker.isIdUpdateEmpty((DbRecord) record))
                        && rowExists(db, tableInfo, keyValue(record, tableInfo))) {
                    conflicts.add(record);
                } else {
                    write(db, record, tableInfo, true);
                }
            }
            que.success();
        } finally {
            que.release();
        }
        return conflicts;
    }

    public void delete(Object record) {
        deleteAll(Collections.singletonList(record));
    }

    public void deleteAll(List records) {
        deleteAll(records, resultProvider.getResult());
    }

    /** Deletes the rows of the records, by key, under que, then ends que, keeping the work unless one failed. */
    public void deleteAll(List records, ResultData2 que) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            for (Object record : records) {
                TableInfo tableInfo = tableInfo(record.getClass());
                if (tableInfo.keyColumn == null) {
                    throw new IllegalArgumentException(record.getClass().getName() + " has no key column");
                }
                SQLiteStatement statement = db.compileStatement(deleteBuilder.delete(tableInfo.tableName, tableInfo.keyColumn));
                try {
                    bind(statement, 1, keyValue(record, tableInfo));
                    statement.executeUpdateDelete();
                } finally {
                    statement.close();
                }
            }
            que.success();
        } finally {
            que.release();
        }
    }

    /** The records' stored fields as a JSON array of objects. */
    public String toJson(List records) {
        ArrayList<Map<String, Object>> rows = new ArrayList<>();
        try {
            for (Object record : records) {
                rows.add(writer.columnValues(record, tableInfo(record.getClass()), mapper, schema));
            }
            return serializer.toJson(rows);
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The records of a report that toJson wrote. A report names no model class, so each row is
     * read as a record of the table whose columns are exactly the row's names; a row that fits
     * no table is skipped. Base64 text in a byte-array column is decoded back.
     */
    public List<Object> parse(String json) {
        ArrayList<Object> records = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return records;
        }
        try {
            org.json.JSONArray array = new org.json.JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject row = array.getJSONObject(i);
                TableInfo tableInfo = tableForRow(row);
                if (tableInfo != null) {
                    records.add(readRow(row, tableInfo));
                }
            }
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return records;
    }

    /**
     * Stores the records of a report (see parse) in one claim: with replace each one replaces the
     * stored row it stands for, else each is added as a new row.
     */
    public void importData(List<Object> records, boolean replace) {
        if (records.isEmpty()) {
            return;
        }
        if (replace) {
            save(records, resultProvider.getResult());
        } else {
            insertAll(records, resultProvider.getResult());
        }
    }

    private TableInfo tableForRow(org.json.JSONObject row) {
        java.util.HashSet<String> names = new java.util.HashSet<>();
        java.util.Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            names.add(keys.next());
        }
        for (TableInfo tableInfo : tableInfos.values()) {
            java.util.HashSet<String> columns = new java.util.HashSet<>();
            for (Field field : tableInfo.fields) {
                ColumnTypeRegistry.Column column = mapper.mapColumn(field, schema);
                if (column != null && !column.name.equals(schema.idColumn)) {
                    columns.add(column.name);
                }
            }
            if (columns.equals(names)) {
                return tableInfo;
            }
        }
        return null;
    }

    private Object readRow(org.json.JSONObject row, TableInfo tableInfo)
            throws JSONException, ReflectiveOperationException {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Object> values = new ArrayList<>();
        for (Field field : tableInfo.fields) {
            ColumnTypeRegistry.Column column = mapper.mapColumn(field, schema);
            if (column == null || !row.has(column.name)) {
                continue;
            }
            Object value = row.get(column.name);
            if (value == org.json.JSONObject.NULL) {
                value = null;
            } else if (field.getType() == byte[].class && value instanceof String) {
                value = android.util.Base64.decode((String) value, android.util.Base64.NO_WRAP);
            }
            names.add(column.name);
            values.add(value);
        }
        android.database.MatrixCursor cursor = new android.database.MatrixCursor(names.toArray(new String[0]), 1);
        try {
            cursor.addRow(values.toArray());
            cursor.moveToFirst();
            Object record = loader.newInstance(tableInfo.modelClass);
            deserializer.fill(record, cursor, tableInfo, mapper, schema);
            return record;
        } finally {
            cursor.close();
        }
    }

    private TableInfo tableInfo(Class modelClass) {
        TableInfo tableInfo = tableInfos.get(modelClass);
        if (tableInfo == null) {
            throw new IllegalArgumentException(modelClass.getName() + " has no table");
        }
        return tableInfo;
    }

    private void writeAll(List records, boolean replace) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Object record : records) {
            write(db, record, tableInfo(record.getClass()), replace);
        }
    }

    /**
     * With replace, first updates the row the record stands for (its idUpdate, else its key);
     * when no row was updated, or without replace, inserts a new row with a new rush_id (none
     * when the table lacks the column or the record skips it).
     */
    private void write(SQLiteDatabase db, Object record, TableInfo tableInfo, boolean replace) {
        LinkedHashMap<String, Object> values;
        try {
            values = writer.columnValues(record, tableInfo, mapper, schema);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        ArrayList<String> columns = new ArrayList<>(values.keySet());
        ArrayList<Object> args = new ArrayList<>(values.values());
        DbRecord dbRecord = record instanceof DbRecord ? (DbRecord) record : null;
        if (replace && tableInfo.keyColumn != null) {
            Object key = dbRecord != null && !IdUpdateChecker.isIdUpdateEmpty(dbRecord)
                    ? dbRecord.getIdUpdate() : keyValue(record, tableInfo);
            args.add(key);
            if (run(db, saveBuilder.update(tableInfo.tableName, columns, tableInfo.keyColumn), args) > 0) {
                markStored(record, tableInfo);
                return;
            }
            args.remove(args.size() - 1);
        }
        if (tableInfo.hasRushId && (dbRecord == null || !dbRecord.skipRushId())) {
            columns.add(schema.idColumn);
            args.add(idGenerator.newId());
        }
        run(db, saveBuilder.insert(tableInfo.tableName, columns), args);
        markStored(record, tableInfo);
    }

    private int run(SQLiteDatabase db, String sql, List<Object> args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                bind(statement, i + 1, args.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }

    private boolean rowExists(SQLiteDatabase db, TableInfo tableInfo, Object key) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM " + tableInfo.tableName + " WHERE " + tableInfo.keyColumn + " = ? LIMIT 1",
                new String[]{String.valueOf(key)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** The record's key as a value to bind: its key field through the column type, else getId. */
    private Object keyValue(Object record, TableInfo tableInfo) {
        Field field = field(record.getClass(), tableInfo.keyColumn);
        if (field != null) {
            ColumnType type = mapper.typeFor(field.getType());
            try {
                if (type != null) {
                    return type.toSql(field.get(record));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return record instanceof DbRecord ? ((DbRecord) record).getId() : null;
    }

    /** Sets the record's "_" + key field, which its idUpdate reads, to its key. */
    private void markStored(Object record, TableInfo tableInfo) {
        if (tableInfo.keyColumn == null) {
            return;
        }
        Field key = field(record.getClass(), tableInfo.keyColumn);
        Field idUpdate = field(record.getClass(), "_" + tableInfo.keyColumn);
        if (key == null || idUpdate == null || key.getType() != idUpdate.getType()) {
            return;
        }
        try {
            idUpdate.set(record, key.get(record));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class type, String name) {
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
