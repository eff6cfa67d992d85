/*
 * Sets up and starts the app's SQLite object persistence layer, and provides static helpers that
 * probe the schema and clean up data. getInstance hands out one lazily created initializer. Its
 * initialize body runs at most once: it lists the model classes, fills every unset component of a
 * DatabaseConfig with a default, creates the DatabaseManager singleton with one TableInfo per
 * model class, and opens the database on a new thread. A synchronous caller waits on a
 * CountDownLatch that is also handed to InitCallback and InitTimeoutRunnable. updateRushIdFlags
 * and ensureDefaultStatistics read DatabaseManager.getInstance(), so they belong after
 * initialization.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.AppStatistics;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StatLogs;
import com.mc.miband1.model2.Statistics;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.model2.WorkoutData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DatabaseInitializer {
    /**
     * Shared instance, filled in by getInstance on its first use; the field is public and can also
     * be assigned directly.
     */
    public static DatabaseInitializer instance;
    /**
     * Wall-clock milliseconds at which initialize began, recorded before any background work is
     * scheduled.
     */
    public long startTime;
    /**
     * Reset to false each time initialization starts; this class never sets it to true.
     */
    public boolean needsRefresh;
    /**
     * Starts false in getInstance, and this class doesn't change it afterwards.
     */
    public boolean loaded;
    /**
     * Guards initialize so that its body runs at most once per instance. It is never cleared in
     * this class.
     */
    public boolean initStarted;

    /**
     * The first call creates the instance with all three flags false; every later call returns
     * that same object.
     */
    public static DatabaseInitializer getInstance() {
        if (instance == null) {
            instance = new DatabaseInitializer();
            instance.loaded = false;
            instance.initStarted = false;
            instance.needsRefresh = false;
        }
        return instance;
    }

    /**
     * For each entry in the manager's tableInfos map, records whether the live table has a rush_id
     * column. The manager's helper and map must already exist.
     */
    public static void updateRushIdFlags() {
        SQLiteDatabase db = DatabaseManager.getInstance().helper.getWritableDatabase();
        HashMap map = DatabaseManager.getInstance().tableInfos;
        for (Class clazz : (Set<Class>) map.keySet()) {
            TableInfo ti = (TableInfo) map.get(clazz);
            if (ti != null) {
                // A missing table also gives false, because hasColumn returns false whenever its
                // query throws.
                ti.hasRushId = hasColumn(db, ti.tableName, "rush_id");
            }
        }
    }

    /**
     * Makes sure one Statistics row exists for each of the names all, last, current and user, and
     * creates any missing row with a period that starts now. All four lookups finish before any
     * save.
     */
    public static void ensureDefaultStatistics() {
        QueryBuilder2 queryAll = new QueryBuilder2();
        queryAll.whereEquals("statName", "all");
        Statistics allStats = queryAll.findFirst(Statistics.class);

        QueryBuilder2 queryLast = new QueryBuilder2();
        queryLast.whereEquals("statName", "last");
        Statistics lastStats = queryLast.findFirst(Statistics.class);

        QueryBuilder2 queryCurrent = new QueryBuilder2();
        queryCurrent.whereEquals("statName", "current");
        Statistics currentStats = queryCurrent.findFirst(Statistics.class);

        QueryBuilder2 queryUser = new QueryBuilder2();
        queryUser.whereEquals("statName", "user");
        Statistics userStats = queryUser.findFirst(Statistics.class);

        // Each missing row gets its own new Date, so the period starts of rows created in one call
        // can differ by a few milliseconds.
        if (allStats == null) {
            Statistics stats = new Statistics();
            stats.setStatName("all");
            stats.setPeriodStart(new Date().getTime());
            DatabaseManager.getInstance().save(stats);
        }
        if (lastStats == null) {
            Statistics stats = new Statistics();
            stats.setStatName("last");
            stats.setPeriodStart(new Date().getTime());
            DatabaseManager.getInstance().save(stats);
        }
        if (currentStats == null) {
            Statistics stats = new Statistics();
            stats.setStatName("current");
            stats.setPeriodStart(new Date().getTime());
            DatabaseManager.getInstance().save(stats);
        }
        if (userStats == null) {
            Statistics stats = new Statistics();
            stats.setStatName("user");
            stats.setPeriodStart(new Date().getTime());
            DatabaseManager.getInstance().save(stats);
        }
    }

    /**
     * Runs a LIMIT 0 query so that SQLite returns the column names without reading any rows, then
     * looks the column up on the cursor. The table name goes straight into the SQL text, and any
     * exception, such as one for a missing table, gives false.
     */
    public static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            return cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            e.getMessage();
            return false;
        } finally {
            // Closing in finally covers both the normal return and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Asks sqlite_master how many tables have this name, with both values passed as bound
     * arguments. It returns false for a null name, for a null or closed database, for an empty
     * result, for a count of zero and for any exception.
     */
    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        try {
            if (tableName != null && db != null && db.isOpen()) {
                Cursor rawQuery = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
                // The cursor is closed here on the empty path, because the close below is reached
                // only when a row exists.
                if (!rawQuery.moveToFirst()) {
                    rawQuery.close();
                    return false;
                }
                int count = rawQuery.getInt(0);
                rawQuery.close();
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Keeps only samples at least 50 seconds apart; with skipInvalid set, samples with
     * invalid step or intensity readings are dropped as well.
     */
    public static ArrayList<ActivityData> filterActivities(ArrayList<ActivityData> list, boolean skipInvalid) {
        ArrayList<ActivityData> arrayList = new ArrayList<>();
        // Because this starts at 0, a first sample with a timestamp under 50000 is dropped too.
        long lastTimestamp = 0;
        for (ActivityData next : list) {
            if (next.getTimestamp() - lastTimestamp < 50000
                    || skipInvalid && (next.getSteps() == 255 || next.getIntensity() == 255 && next.getSteps() < 30)) {
                continue;
            }
            arrayList.add(next);
            // Only kept samples reset the reference time. For example, the timestamps 100000,
            // 130000 and 160000 keep 100000 and 160000; 130000 is only 30000 after the kept
            // sample.
            lastTimestamp = next.getTimestamp();
        }
        return arrayList;
    }

    /** Returns the number of rows in the table, or -1 if it can't be read. */
    public static int countRows(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        int count;
        try {
            // COALESCE makes sure an integer comes back. An error such as a missing table lands in
            // the catch and gives -1.
            cursor = db.rawQuery("SELECT COALESCE(COUNT(*),0) FROM " + tableName, null);
            if (!cursor.moveToFirst()) {
                return -1;
            }
            count = cursor.getInt(0);
        } catch (Exception e) {
            e.getMessage();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public static int getTimeZoneOffsetSeconds() {
        // ZONE_OFFSET is the raw zone offset without daylight saving. For example, a zone at UTC+2
        // gives 7200000 ms, which becomes 7200 seconds.
        return Calendar.getInstance().get(Calendar.ZONE_OFFSET) / 1000;
    }

    /**
     * Sets up the database layer for the model classes and opens the database on a background
     * thread. Unless runAsync is set, waits up to 60 seconds for the setup to finish.
     */
    public final void initialize(Context context, boolean runAsync) {
        // A second call does nothing, even if the first call is still running or never completed,
        // because initStarted stays set.
        if (!this.initStarted) {
            this.needsRefresh = false;
            this.startTime = System.currentTimeMillis();
            // Every class in this list is registered below and gets its own TableInfo.
            ArrayList modelClasses = new ArrayList<>();
            modelClasses.add(Statistics.class);
            modelClasses.add(AppStatistics.class);
            modelClasses.add(StatLogs.class);
            modelClasses.add(ActivityData.class);
            modelClasses.add(HeartMonitorData.class);
            modelClasses.add(StepsData.class);
            modelClasses.add(SleepData.class);
            modelClasses.add(Workout.class);
            modelClasses.add(SleepIntervalData.class);
            modelClasses.add(SleepDayData.class);
            modelClasses.add(GPSData.class);
            modelClasses.add(Weight.class);
            modelClasses.add(WorkoutData.class);
            modelClasses.add(DataDay.class);
            modelClasses.add(StressData.class);
            modelClasses.add(Spo2Data.class);
            DatabaseConfig config = new DatabaseConfig(context, modelClasses);
            // The custom column type goes in first. The built-in types are appended further down
            // only if no column type registry has been set.
            config.addColumnType(new CustomColumnType());
            AppDatabaseSettings appSettings = new AppDatabaseSettings(11);
            // The flag is set before anything is scheduled, so a re-entrant call returns at once.
            this.initStarted = true;
            CountDownLatch latch = new CountDownLatch(1);
            Looper mainLooper = Looper.getMainLooper();
            Handler handler = new Handler(mainLooper);
            // The timeout task is posted to the main thread 40 seconds ahead with the same latch,
            // whether or not runAsync is set.
            handler.postDelayed(new InitTimeoutRunnable(this, context, config, latch), 40000L);
            // The settings must be assigned here, because the next lines read getSettings and
            // every default component below is built from them.
            config.settings = appSettings;
            String databaseName = config.getSettings().getDatabaseName();
            DatabaseSettings openSettings = config.getSettings();
            // Creates the open helper and keeps it on the config; the handler factory is then
            // built from the inverse of the helper's created flag.
            boolean notCreated = !(config.openHelper = new DatabaseOpenHelper(context, databaseName, openSettings)).created;
            config.handlerFactory = new DatabaseHandlerFactory(notCreated);
            // The callback receives the handler, the latch and runAsync, together with the config
            // and settings.
            config.initCallback = new InitCallback(this, config, appSettings, context, runAsync, handler, latch);
            // Each block below fills a component only while it is still null. A shared dependency
            // such as the resolver or the sanitizer is created once and reused by the later
            // blocks.
            SchemaUpgrader upgrader = config.schemaUpgrader;
            if (upgrader == null) {
                TableNameResolver resolver = config.tableNameResolver;
                if (resolver == null) {
                    resolver = new TableNameResolver(config.getSettings());
                    config.tableNameResolver = resolver;
                }
                upgrader = new SchemaUpgrader(resolver, config.getSettings());
                config.schemaUpgrader = upgrader;
            }
            SaveStatementBuilder saveBuilder = config.saveStatementBuilder;
            if (saveBuilder == null) {
                ValueSanitizer sanitizer = config.sanitizer;
                if (sanitizer == null) {
                    sanitizer = new ValueSanitizer(config.getSettings());
                    config.sanitizer = sanitizer;
                }
                saveBuilder = new SaveStatementBuilder(sanitizer, config.getSettings());
                config.saveStatementBuilder = saveBuilder;
            }
            DeleteStatementBuilder deleteBuilder = config.deleteStatementBuilder;
            if (deleteBuilder == null) {
                // When the save-builder block created the sanitizer, this block reuses it, so both
                // builders share one instance.
                ValueSanitizer sanitizer = config.sanitizer;
                if (sanitizer == null) {
                    sanitizer = new ValueSanitizer(config.getSettings());
                    config.sanitizer = sanitizer;
                }
                deleteBuilder = new DeleteStatementBuilder(sanitizer, config.getSettings());
                config.deleteStatementBuilder = deleteBuilder;
            }
            SelectStatementBuilder selectBuilder = config.selectStatementBuilder;
            if (selectBuilder == null) {
                selectBuilder = new SelectStatementBuilder(config.getSettings());
                config.selectStatementBuilder = selectBuilder;
            }
            if (config.objectIdGenerator == null) {
                config.objectIdGenerator = new ObjectIdGenerator();
            }
            ModelClassRegistry registry = config.classRegistry;
            if (registry == null) {
                registry = new ModelClassRegistry(config.modelClasses);
                config.classRegistry = registry;
            }
            JoinStatementBuilder joinBuilder = config.joinStatementBuilder;
            if (joinBuilder == null) {
                joinBuilder = new JoinStatementBuilder(config.getSettings());
                config.joinStatementBuilder = joinBuilder;
            }
            DatabaseConnectionProvider connectionProvider = config.getConnectionProvider();
            DatabaseHandlerFactory handlerFactory = config.handlerFactory;
            // handlerFactory was already set from the open helper, so this fallback to true is
            // skipped unless that value was cleared in between.
            if (handlerFactory == null) {
                handlerFactory = new DatabaseHandlerFactory(true);
                config.handlerFactory = handlerFactory;
            }
            DatabaseSettings databaseSettings = config.getSettings();
            ObjectSerializer serializer = config.serializer;
            if (serializer == null) {
                serializer = new ObjectSerializer(config.getSettings());
                config.serializer = serializer;
            }
            ObjectDeserializer deserializer = config.deserializer;
            if (deserializer == null) {
                deserializer = new ObjectDeserializer();
                config.deserializer = deserializer;
            }
            TableNameResolver tableNameResolver = config.tableNameResolver;
            if (tableNameResolver == null) {
                tableNameResolver = new TableNameResolver(config.getSettings());
                config.tableNameResolver = tableNameResolver;
            }
            ObjectLoader loader = config.loader;
            if (loader == null) {
                loader = new ObjectLoader(config.settings);
                config.loader = loader;
            }
            ObjectWriter writer = config.writer;
            if (writer == null) {
                writer = new ObjectWriter(config.settings);
                config.writer = writer;
            }
            ColumnTypeRegistry columnTypeRegistry = config.columnTypeRegistry;
            // With no registry set, the built-in types follow the custom one in
            // config.columnTypes, and the registry is built from that full list.
            if (columnTypeRegistry == null) {
                config.addColumnType(new BooleanColumnType());
                config.addColumnType(new DoubleColumnType());
                config.addColumnType(new FloatColumnType());
                config.addColumnType(new LongColumnType());
                config.addColumnType(new ShortColumnType());
                config.addColumnType(new StringColumnType());
                config.addColumnType(new DateColumnType());
                config.addColumnType(new IntegerColumnType());
                config.addColumnType(new CharacterColumnType());
                ArrayList columnTypes = config.columnTypes;
                columnTypeRegistry = new ColumnTypeRegistry(columnTypes);
                config.columnTypeRegistry = columnTypeRegistry;
            }
            InitCallback callback = config.initCallback;
            // If a manager already exists, the current stack trace is collected into a string.
            // Setup then continues and replaces that instance.
            if (DatabaseManager.instance != null) {
                try {
                    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                    String trace = "";
                    for (StackTraceElement element : stackTrace) {
                        trace = trace + element + "\n";
                    }
                } catch (Exception e) {
                }
            }
            DatabaseManager manager = new DatabaseManager(saveBuilder, deleteBuilder, selectBuilder, connectionProvider,
                    handlerFactory, databaseSettings, joinBuilder, serializer, deserializer, tableNameResolver, loader,
                    writer, columnTypeRegistry);
            // The manager is published before the database opens, so it and its tableInfos can be
            // reached while the background open is still running.
            DatabaseManager.instance = manager;
            // Fills tableInfos for every registered class. Fields are sorted with
            // MultiComparator(15) only when the manager's settings ask for it.
            for (Class modelClass : registry.classes) {
                DatabaseSettings managerSettings = manager.settings;
                boolean sortFields = managerSettings.shouldSortFields();
                // getFields also receives the map of table infos built so far.
                ArrayList fields = FieldUtils.getFields(manager.tableInfos, modelClass, false);
                if (sortFields) {
                    Collections.sort(fields, new MultiComparator(15));
                }
                TableInfo tableInfo = new TableInfo(modelClass, fields, managerSettings);
                manager.tableInfos.put(modelClass, tableInfo);
            }
            // The database is new if it isn't among the app's existing databases yet
            String[] databases = connectionProvider.context.databaseList();
            boolean isNewDatabase = true;
            for (String database : databases) {
                if (database.equals(connectionProvider.settings.getDatabaseName())) {
                    isNewDatabase = false;
                    break;
                }
            }
            // The runnable gets the new-database flag, the upgrader, the handler factory and the
            // callback, and it runs on its own new thread.
            DatabaseInitRunnable initRunnable = new DatabaseInitRunnable(isNewDatabase,
                    databaseSettings, connectionProvider, upgrader, handlerFactory, callback);
            new Thread(initRunnable).start();
            // A synchronous caller blocks here for at most 60 seconds. On a timeout or an
            // interrupt the method just returns, so the caller can't tell from here whether setup
            // completed.
            if (!runAsync) {
                try {
                    latch.await(60L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
