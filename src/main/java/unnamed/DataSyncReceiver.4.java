package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Workout;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Receiver holding the data operations; each takes and returns Bundles, with results stored under
 * fixed string keys.
 */
public class DataSyncReceiver extends BroadcastReceiver {
    public static final String BUNDLE_KEY = new String(Base64.decode("ZGF0YQ==", 0));
    public static final HashMap SHARED_MAP = new HashMap<>();
    public long lastRunMillis;
    public final Context context;

    /**
     * run() only reaches onResult, with a null Bundle, when autoRun is set; the no-argument
     * constructor sets it.
     */
    public abstract static class ResultCallback {
        public final boolean autoRun;

        public ResultCallback(boolean autoRun) {
            this.autoRun = autoRun;
        }

        public void run() {
            if (autoRun) {
                onResult(null);
            }
        }

        public ResultCallback() {
            this(true);
        }

        public abstract void onResult(Bundle bundle);
    }

    /**
     * Merges received ActivityData into the stored rows. The returned Bundle is always empty; a
     * null source or an empty array does nothing.
     */
    public final Bundle mergeActivities(Bundle source) {
        Parcelable[] arr;
        Bundle result = new Bundle();
        if (source != null) {
            arr = source.getParcelableArray(BUNDLE_KEY);
        } else {
            arr = null;
        }

        if (arr != null && arr.length > 0) {
            ActivityData first = (ActivityData) arr[0];
            ActivityData last = (ActivityData) arr[arr.length - 1];
            // The received array may be in either time order, so the range comes from the smaller
            // and larger of its two ends.
            long firstTimestamp = Math.min(first.getTimestamp(), last.getTimestamp());
            long lastTimestamp = Math.max(first.getTimestamp(), last.getTimestamp());

            QueryBuilder query3 = new QueryBuilder();
            // The stored rows are fetched with 50 s of margin on each side, so samples near the
            // edges can still match.
            query3.greaterThan(firstTimestamp - 50000, "timestamp");
            query3.and();
            query3.lessThan(lastTimestamp + 50000, "timestamp");
            query3.orderAsc("timestamp"); // keep order to optimize this.
            ArrayList list = query3.find(ActivityData.class);

            if (list.size() > 0) {
                // lastRunMillis only moves forward, up to the newest stored timestamp; later
                // received samples skip the match scan below.
                lastRunMillis = Math.max(lastRunMillis, ((ActivityData) TimeUtils.getFromEnd(1, list)).getTimestamp());
            }

            long lastTimestampComputed = TimeUtils.maxTimestamp();

            int index = 0;
            ArrayList<ActivityData> dstArray = new ArrayList<ActivityData>();
            for (int i = 0; i < arr.length; i++) {
                ActivityData dataReceived = (ActivityData) arr[i];
                boolean validGap = true;
                // Only samples not newer than the stored data (or all of them, while lastRunMillis
                // is 0) are matched against stored rows.
                if (lastRunMillis == 0 || dataReceived.getTimestamp() < lastRunMillis) {
                    // The stored list is ordered, so each scan resumes where the previous one stopped.
                    for (; index < list.size(); index++) {
                        ActivityData dataStored = (ActivityData) list.get(index);
                        // Any stored row later than received minus 59 s counts as a match,
                        // including rows after the received one: received 120000 and stored 100000
                        // give 20000, so the stored row takes the received values.
                        if (dataReceived.getTimestamp() - dataStored.getTimestamp() < 59000) {
                            validGap = false;
                            // Merge.
                            dataStored.set(dataReceived);
                            DatabaseManager.getInstance().update(dataStored);
                            // Step back one row so the next received sample starts its scan at
                            // this stored row again.
                            index = Math.max(0, index - 1);
                            break;
                        } else if (dataStored.getTimestamp() - dataReceived.getTimestamp() > 61000) {
                            index = Math.max(0, index - 1);
                            break;
                        }
                    }
                }
                // Samples beyond TimeUtils.maxTimestamp() are never saved, even without a stored
                // match.
                if (dataReceived.getTimestamp() > lastTimestampComputed) {
                    validGap = false;
                }
                if (validGap)
                    dstArray.add(dataReceived);
            }

            try {
                DatabaseManager.getInstance().saveAll(dstArray, true);
            } catch (Exception e) {
                e.printStackTrace();
                DataSyncReceiver.deleteAll(dstArray);
            }
        }

        return result;
    }

    /**
     * Adds the absolute path of each regular file directly inside source to both dst and managed.
     * A missing path or a plain file adds nothing without a message; one failing entry is reported
     * and the scan goes on.
     */
    public final void collectBackupFiles(ArrayList dst, HashSet managed, File source) {
        try {
            if (!source.isDirectory()) {
                return;
            }

            File[] listFiles = source.listFiles();
            // listFiles returns null on an I/O error, which is reported, unlike a non-directory.
            if (listFiles == null) {
                showErrorOrMessage("Unable to list optional backup files in " + source, null);
                return;
            }

            for (File listFile : listFiles) {
                if (listFile == null) {
                    continue;
                }

                try {
                    if (!listFile.isFile()) {
                        continue;
                    }

                    String str = listFile.getAbsolutePath();
                    dst.add(str);
                    managed.add(str);
                } catch (Exception e) {
                    showErrorOrMessage("Unable to inspect optional backup file " + listFile, e);
                }
            }
        } catch (Exception e) {
            showErrorOrMessage("Unable to inspect optional backup directory " + source, e);
        }
    }

    /**
     * Serializes prefs to JSON. With a snapshot filename in extra, the JSON array in that cache
     * file is stored under "profiles", replacing any existing member of that name. Returns null
     * when the name is empty or the file cannot be read.
     */
    public final String exportPreferences(UserPreferences prefs, Bundle extra) {
        Gson gson = UserPreferences.createExcludingGson();

        if (extra == null || !extra.containsKey("5c329f31-edb9-47d2-a4f8-dd6bea0b3287")) {
            return gson.toJson(prefs);
        }

        String filename = extra.getString("5c329f31-edb9-47d2-a4f8-dd6bea0b3287");
        if (TextUtils.isEmpty(filename)) {
            ErrorReporter.report("Backup preferences snapshot filename is missing");
            return null;
        }

        File cacheDir = context.getCacheDir();
        File source = new File(cacheDir, filename);
        try {
            // Canonical paths resolve ".." and symbolic links, so a name like "../x" or "a/b"
            // fails the parent check.
            File canonicalCacheDir = cacheDir.getCanonicalFile();
            File canonicalSource = source.getCanonicalFile();
            // Only a file directly inside the cache directory is read.
            if (!canonicalCacheDir.equals(canonicalSource.getParentFile())) {
                throw new IOException("Backup profiles snapshot is outside the app cache directory");
            }

            try (InputStreamReader reader = new InputStreamReader(
                    new FileInputStream(canonicalSource),
                    StandardCharsets.UTF_8)) {
                JsonArray profilesArray = JsonParser.parseReader(reader).getAsJsonArray();
                JsonObject prefsObject = gson.toJsonTree(prefs).getAsJsonObject();
                prefsObject.add("profiles", profilesArray);
                return gson.toJson(prefsObject);
            } finally {
                // The snapshot is deleted after the read, whether or not reading and parsing
                // worked.
                if (canonicalSource.exists()) {
                    canonicalSource.delete();
                }
            }
        } catch (IOException e) {
            AppLogger.error("Unable to read backup profiles snapshot", e);
            return null;
        }
    }

    /**
     * Rebuilds every table that has the id column by copying rows out and back. After the first
     * failure the remaining tables are only announced, not rebuilt, and VACUUM is skipped. The
     * Bundle reports whether all steps succeeded.
     */
    public final Bundle compactDatabases() {
        boolean compacted = true;
        Iterator entitiesIterator = DatabaseManager.getInstance().tables.keySet().iterator();
        while (entitiesIterator.hasNext()) {
            Class cls = (Class) entitiesIterator.next();
            Intent intent = CommonHelper.createIntent("b66965d0-1f8a-4447-93b4-2678b1b49a6d");
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", context.getString(R.string.db_compacting) + " " + cls.getSimpleName() + "...");
            CommonHelper.sendIntent(context, intent);

            if (compacted) {
                DatabaseInitializer.getInstance();
                HashMap tableInfoMap = DatabaseManager.getInstance().tables;
                TableInfo tableInfo = (TableInfo) tableInfoMap.get(cls);
                if (tableInfo == null) {
                    compacted = false;
                } else {
                    String mainTable = tableInfo.tableName;
                    String idColumn = "rush_id";
                    SQLiteDatabase database = DatabaseManager.getInstance().openHelper.getWritableDatabase();
                    if (database == null) {
                        compacted = false;
                    } else {
                        TableSchema tableSchema = DatabaseManager.getInstance().schema;
                        String migrationTable = ChartStyler.concat(mainTable, "_migrate1");
                        // Tables without the id column are left as they are.
                        if (DatabaseInitializer.hasColumn(database, mainTable, idColumn)) {
                            int beforeCount = DatabaseInitializer.countRows(database, mainTable);

                            // Copy the rows into a fresh table, then rebuild the original one from it.
                            String tableCreateQuery = DatabaseManager.getInstance().mapper.createTableQuery(cls, tableSchema, tableInfoMap, migrationTable);
                            DatabaseManager.getInstance().execute(tableCreateQuery);
                            if (!DatabaseInitializer.tableExists(database, migrationTable)) {
                                compacted = false;
                            } else {
                                Field field;
                                StringBuilder columns = new StringBuilder();
                                ArrayList fields = (ArrayList) FieldUtils.getFields(tableInfoMap, cls, false);
                                Iterator localIterator = fields.iterator();
                                while (localIterator.hasNext()) {
                                    field = (Field) localIterator.next();
                                    if (!((TableInfo) tableInfoMap.get(cls)).excludedFields.contains(field.getName())) {
                                        field.setAccessible(true);
                                        ColumnMapper.Column mapping = DatabaseManager.getInstance().mapper.mapColumn(field, tableSchema);
                                        if (mapping != null) {
                                            columns.append(mapping.name + ",");
                                        }
                                    }
                                }

                                // Drops the trailing comma, so "a,b," becomes "a,b".
                                columns.setLength(columns.length() - ",".length());
                                StringBuilder query = new StringBuilder();
                                // INSERT OR IGNORE drops rows that break a constraint of the new
                                // table, so the copy can hold fewer rows than the original.
                                query.append("INSERT OR IGNORE INTO ");
                                query.append(migrationTable + "(");
                                query.append(columns.toString() + ") \n");
                                query.append("SELECT " + columns.toString() + " FROM " + mainTable + "\n");
                                DatabaseManager.getInstance().execute(query.toString());

                                int afterCount = DatabaseInitializer.countRows(database, migrationTable);
                                // A copy with more rows than the original stops the rebuild before
                                // the original table is dropped.
                                if (beforeCount < afterCount) {
                                    compacted = false;
                                } else {
                                    DatabaseManager.getInstance().execute("DROP TABLE " + mainTable);
                                    String recreateQuery = DatabaseManager.getInstance().mapper.createTableQuery(cls, tableSchema, tableInfoMap, mainTable);
                                    DatabaseManager.getInstance().execute(recreateQuery);
                                    if (!DatabaseInitializer.tableExists(database, mainTable)) {
                                        compacted = false;
                                    } else {
                                        StringBuilder restoreQuery = new StringBuilder();
                                        restoreQuery.append("INSERT OR IGNORE INTO ");
                                        restoreQuery.append(mainTable + "(");
                                        restoreQuery.append(columns.toString() + ") \n");
                                        restoreQuery.append("SELECT " + columns.toString() + " FROM " + migrationTable + "\n");
                                        DatabaseManager.getInstance().execute(restoreQuery.toString());

                                        int finalCount = DatabaseInitializer.countRows(database, mainTable);
                                        // Rows lost while copying back leave the migration table
                                        // in place, still holding the copy.
                                        if (finalCount < afterCount) {
                                            compacted = false;
                                        } else {
                                            DatabaseManager.getInstance().execute("DROP TABLE " + migrationTable);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (compacted) {
            Intent intent = CommonHelper.createIntent("b66965d0-1f8a-4447-93b4-2678b1b49a6d");
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", context.getString(R.string.db_compacting) + "...");
            CommonHelper.sendIntent(context, intent);
            DatabaseManager.getInstance().execute("VACUUM");
        }

        // Refresh and statistics trimming run even when compaction failed.
        DatabaseInitializer.getInstance();
        DatabaseInitializer.refresh();

        trimStatistics();

        Bundle response = new Bundle();
        response.putBoolean("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", compacted);
        return response;
    }


    /**
     * Deletes a workout with the samples in its time range, the heart data flagged as workout, and
     * its workout data. Returns false only when no workout is in the Bundle.
     */
    public final Bundle deleteWorkout(Bundle arguments) {
        boolean result = false;

        Workout workout = arguments.getParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        if (workout != null) {
            QueryBuilder2 query = new QueryBuilder2();
            // The range is widened by 100 ms on each side because the bounds are strict: start
            // 1000 gives "dateTime > 900".
            query.greaterThan(workout.getStartDateTime() - 100, "dateTime");
            query.and();
            query.lessThan(workout.getEndDateTime() + 100, "dateTime");
            query.and();
            query.equalTo("hidden", true);

            Bundle queryArgs = ContentProviderDB.queryToBundle(query);
            queryArgs.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", workout.getStartDateTime() - 100);
            queryArgs.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", workout.getEndDateTime() + 100);
            queryData(queryArgs, "4e9d3db4-0009-4894-99a2-9fb82e2d548a");

            Bundle heartMonitorData = new Bundle();
            heartMonitorData.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", workout.getStartDateTime() - 100);
            heartMonitorData.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", workout.getEndDateTime() + 100);
            // 1 limits the heart data delete to rows with isWorkout = true.
            heartMonitorData.putInt("55b40e2a-870a-4681-ac24-3fb1447b14be", 1);
            deleteHeartMonitorData(heartMonitorData);

            QueryBuilder2 query2 = new QueryBuilder2();
            query2.greaterThan(workout.getStartDateTime() - 100, "timestamp");
            query2.and();
            query2.lessThan(workout.getEndDateTime() + 100, "timestamp");

            Bundle queryArgs2 = ContentProviderDB.queryToBundle(query2);
            queryData(queryArgs2, "59101ce5-ba24-4571-b2f0-2ff82ab20760");

            Context context = this.context;
            ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(workout.getWorkoutData(context)));
            ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(workout));

            result = true;
        }
        Bundle retBundle = new Bundle();
        retBundle.putBoolean("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", result);
        return retBundle;
    }

    /**
     * Deletes heart monitor rows matching the given filters; -1 (the default) means a filter is
     * not used. The result is always true.
     */
    public final Bundle deleteHeartMonitorData(Bundle arguments) {
        long timestampStart = arguments.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c", -1);
        long timestampEnd = arguments.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", -1);
        int isWorkoutMask = arguments.getInt("55b40e2a-870a-4681-ac24-3fb1447b14be", -1);
        int gapMin = arguments.getInt("71c0df99-42d7-4d11-862f-b10f4e566441", -1);
        int gapMax = arguments.getInt("41b6fa24-d20f-409f-aec0-95efa22ce23c", -1);
        boolean keepValues = arguments.getBoolean("3f603f9a-504b-4d59-81d7-3fecbe0b10bd", false);

        ArrayList<String> argListQuery = new ArrayList<String>();
        StringBuilder queryStr = new StringBuilder();
        // "1=1" lets every filter begin with AND. With no filter set, every row of the table is
        // deleted.
        queryStr.append("1=1 ");

        if (timestampStart != -1) {
            queryStr.append("AND timestamp > ? ");
            argListQuery.add(String.valueOf(timestampStart));
        }
        if (timestampEnd != -1) {
            queryStr.append("AND timestamp < ? ");
            argListQuery.add(String.valueOf(timestampEnd));
        }
        // Any mask other than 0 or 1 leaves isWorkout unfiltered.
        if (isWorkoutMask == 0 || isWorkoutMask == 1) {
            queryStr.append("AND isWorkout = ? ");
            argListQuery.add(isWorkoutMask == 0 ? "false" : "true");
        }
        if (gapMin != -1 && gapMax != -1) {
            // With both bounds set, rows outside the band are deleted: min 40 and max 180 remove
            // intensity 30 and 200 but keep 100.
            queryStr.append("AND (intensity <= ? OR intensity >= ?) ");
            argListQuery.add(String.valueOf(gapMin));
            argListQuery.add(String.valueOf(gapMax));
        } else {
            if (gapMin != -1) {
                queryStr.append("AND intensity <= ? ");
                argListQuery.add(String.valueOf(gapMin));
            }
            if (gapMax != -1) {
                queryStr.append("AND intensity >= ?");
                argListQuery.add(String.valueOf(gapMax));
            }
        }

        if (queryStr.length() != 0) {
            DatabaseManager dbManager = DatabaseManager.getInstance();
            String sql = "DELETE FROM " + DatabaseManager.getInstance().getTableName(HeartMonitorData.class) + " WHERE " + queryStr.toString();
            String[] sqlArgs = CommonHelper.toStringArray(argListQuery);
            SQLiteDatabase database = dbManager.openHelper.getWritableDatabase();
            database.execSQL(sql, sqlArgs);
            database.close();
        }

        // Daily heart stats are reset for each day of the range, unless keepValues is set or the
        // range is unbounded or empty. Steps keep the start's time of day: start Monday 10:00 and
        // end Wednesday 09:00 reset Monday and Tuesday only.
        if (timestampStart > 0 && timestampStart < timestampEnd && !keepValues) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestampStart);
            while (calendar.getTimeInMillis() <= timestampEnd) {
                resetHeartStats(calendar.getTimeInMillis(), true);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }

        Bundle retBundle = new Bundle();
        retBundle.putBoolean("result", true);
        return retBundle;
    }


    /**
     * Stores a stress value in its day's DataDay. A Bundle without StressData does nothing.
     */
    public final void saveStress(Bundle arguments) {
        Bundle retBundle = new Bundle();
        StressData stressData = arguments.getParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        if (stressData != null) {
            long timestamp = stressData.getTimestamp();
            DataDay dataDay = getDataDay(DataDay.buildDate(timestamp));

            // Compared before setStress overwrites the old value, so the change broadcast fires
            // only for a new value.
            boolean change = dataDay.getStress() != stressData.getValue();

            dataDay.setStress(stressData.getValue());
            reprocess(dataDay);

            // Only today's value is mirrored into preferences, with its timestamp.
            if (CommonHelper.isSameDay(timestamp, System.currentTimeMillis())) {
                Context context = this.context;
                SharedPreferences sharedPreferences = context.getSharedPreferences(BatteryInfo.PREFERENCES_NAME, 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("c2931d0a-2df1-4785-aa9d-e5fe4125f2f8", stressData.getValue());
                editor.putLong("0cf70b20-f0db-43ba-8b02-b9a118acd9dc", timestamp);
                editor.apply();

                if (change)
                    CommonHelper.sendAction(context, "ac25eabe-86d6-41d8-838d-252f41657e2c");
            }

        }
    }

}
