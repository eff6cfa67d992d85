/*
 * Describes one SQLite schema of 22 tables plus room_master_table, and implements the hooks Room
 * uses to create, open, migrate and check a database built from it. createAllTables() runs the
 * CREATE TABLE and CREATE INDEX statements and stores the identity hash. dropAllTables() removes
 * the same 22 tables. onValidateSchema() rebuilds the expected layout of each table and compares
 * it with what SQLite reports for the open file. onOpen() turns on foreign-key enforcement for the
 * connection before handing it to the NotifyDb_Impl kept in db. The CREATE statements, the
 * expected layouts and the hash strings describe a single schema, so a change to one has to be
 * carried into the others.
 */
package unnamed;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.mc.miband1.NotifyDb_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The class holds no state besides db. Each method works only on the connection passed to it, so
 * create, migrate and validate calls on one database can all go through the same instance.
 */
public final class NotifyDbSchemaDelegate extends OpenHelperDelegate {
    /**
     * This field is used only in onOpen(), to pass the opened connection on to onOpenInternal.
     */
    public final NotifyDb_Impl db;

    /**
     * The version number and both hash strings are passed unchanged to the superclass. This class
     * keeps only the database reference.
     */
    public NotifyDbSchemaDelegate(NotifyDb_Impl database) {
        // The first hash is the same string that createAllTables() writes into room_master_table. If the CREATE
        // statements or the expected layouts in onValidateSchema() change, both copies have to change together,
        // or the stored value and this one no longer agree.
        super(3, "87d2aec012f780a53648563500973ea3", "2d3bd297202c676ad7599a0f06fd27c5");
        // The reference is stored without a null check. onOpen() is the only method that uses it,
        // so a null database shows up only once a connection is opened, not when the delegate is
        // built.
        this.db = database;
    }

    /**
     * The statements run one after another on the given connection, and this method opens no
     * transaction of its own. If a statement throws, the tables created before it stay unless the
     * caller's transaction is rolled back.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase connection) {
        // Every statement uses IF NOT EXISTS. Running createAllTables() against a database that already has some
        // of these tables skips those tables instead of failing. A column added or changed here
        // must also be added to the matching table in onValidateSchema().
        connection.execSQL("CREATE TABLE IF NOT EXISTS `day` (`day` TEXT NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `activeMinutes` INTEGER NOT NULL, `intensiveMinutes` INTEGER NOT NULL, `pai` INTEGER NOT NULL, `paiEarned` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `rawData` BLOB, `info` TEXT, PRIMARY KEY(`day`))");
        // sleep is keyed by start alone, so two sleep rows with the same start value cannot both
        // be stored. Its day column is nullable TEXT, unlike the day column of the day table,
        // which is the NOT NULL primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sleep` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `day` TEXT, `light` INTEGER NOT NULL, `deep` INTEGER NOT NULL, `rem` INTEGER NOT NULL, `awake` INTEGER NOT NULL, `total` INTEGER NOT NULL, `turnOver` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, `spo2Avg` INTEGER NOT NULL, `userModified` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`start`))");
        // sleepIntervals uses the same start key as sleep but has no foreign key to it. Nothing in
        // the schema ties an interval to a sleep row or removes intervals when a sleep row is
        // deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sleepIntervals` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, PRIMARY KEY(`start`))");
        // heart, spo2 and stress share the dateTime, tz, value and type columns, keyed by
        // dateTime. A second sample with the same dateTime conflicts with the stored one instead
        // of adding a row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `heart` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
        // value is REAL here, while heart, spo2 and stress store value as INTEGER. The matching
        // Column entry in onValidateSchema() carries the same affinity, so changing one type means
        // changing that entry as well.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `weight` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` REAL NOT NULL, `info` TEXT, PRIMARY KEY(`dateTime`))");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spo2` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stress` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`dateTime`))");
        // workout is keyed by startDateTime only. endDateTime may repeat across workouts, which is
        // why its index below is created without UNIQUE. distance is REAL here, while day, record
        // and workoutCurrent store distance as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `workout` (`startDateTime` INTEGER NOT NULL, `endDateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `heartAvg` INTEGER NOT NULL, `spo2Avg` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `title` TEXT, `calories` INTEGER NOT NULL, `distance` REAL NOT NULL, `pause` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`startDateTime`))");
        // The index name and column are repeated in the workout check in onValidateSchema(). Renaming or moving
        // the index here alone makes that check fail.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_workout_endDateTime` ON `workout` (`endDateTime`)");
        // speed carries DEFAULT 0, and onValidateSchema() expects the same default for this column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `gps` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL DEFAULT 0, `pause` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
        // appName may be NULL but batteryLevel may not. A row holding only dateTime, tz and
        // batteryLevel meets every constraint of this table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `statsLogs` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `appName` TEXT, `batteryLevel` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
        // With AUTOINCREMENT, SQLite records the largest id ever handed out in its sqlite_sequence
        // table and never gives that id out again, even after the row is deleted. profile,
        // blood_pressure, blood_glucose, health_reminder, workout_template and
        // workout_template_step use the same kind of id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `statsApp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `notificationCounter` INTEGER NOT NULL, `notificationTotalCounter` INTEGER NOT NULL)");
        // stats keeps one row per statName, its TEXT primary key. Writing a second row with a name
        // that is already stored conflicts with the existing row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stats` (`statName` TEXT NOT NULL, `periodStart` INTEGER NOT NULL, `periodEnd` INTEGER NOT NULL, `totalNotifications` INTEGER NOT NULL, `uniqueNotifications` INTEGER NOT NULL, `totalVibrationsLength` INTEGER NOT NULL, `totalVibrations` INTEGER NOT NULL, `uniqueVibrationsLength` INTEGER NOT NULL, `uniqueVibrations` INTEGER NOT NULL, `totalWatchfaces` INTEGER NOT NULL, `uniqueWatchfaces` INTEGER NOT NULL, `batteryLevelStart` INTEGER NOT NULL, `batteryLevelEnd` INTEGER NOT NULL, PRIMARY KEY(`statName`))");
        // record has no id column. Its rows are keyed by dateTime alone, like heart and spo2, so
        // one dateTime value maps to at most one record row whatever its type.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `record` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `energy` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
        // id here is INTEGER NOT NULL PRIMARY KEY without AUTOINCREMENT. Once the row with the
        // largest id is deleted, SQLite may assign that id again. The AUTOINCREMENT tables never
        // reuse an id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `workoutCurrent` (`id` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `hrMax` INTEGER NOT NULL, `hrMin` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `pace` INTEGER NOT NULL, `speed` REAL NOT NULL, `info` TEXT, PRIMARY KEY(`id`))");
        // order is wrapped in backticks because ORDER is an SQL keyword. Without the quoting this
        // statement would not parse, and queries written elsewhere against this column need the
        // same quoting.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `watchName` TEXT, `watchMAC` TEXT, `order` INTEGER NOT NULL, `watchType` INTEGER NOT NULL, `info` TEXT, `data` BLOB)");
        // appSetting maps a NOT NULL name to a nullable value. Storing a value under a name that
        // already exists conflicts with the existing row, so each name holds one value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `appSetting` (`name` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`name`))");
        // The key spans two columns. With dayKey 5, the rows (5, "a") and (5, "b") can both exist,
        // but a second (5, "a") conflicts. onValidateSchema() records this with key positions 1
        // and 2 for dayKey and appName.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DailyAppStats` (`dayKey` INTEGER NOT NULL, `appName` TEXT NOT NULL, `totalCount` INTEGER NOT NULL, `filteredCount` INTEGER NOT NULL, PRIMARY KEY(`dayKey`, `appName`))");
        // blood_pressure has an AUTOINCREMENT id as its key, so several readings may share the
        // same dateTime. deviceName and notes are its only nullable columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `blood_pressure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `systolic` INTEGER NOT NULL, `diastolic` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `position` INTEGER NOT NULL, `measurementSite` INTEGER NOT NULL, `context` INTEGER NOT NULL, `medicationTiming` INTEGER NOT NULL, `irregularHeartbeat` INTEGER NOT NULL, `deviceName` TEXT, `notes` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // The index name must equal the one listed for blood_pressure in onValidateSchema(),
        // because the check compares indexes by name as well as by column.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_blood_pressure_dateTime` ON `blood_pressure` (`dateTime`)");
        // The only columns here that may hold NULL are insulinType, deviceName and notes.
        // valueMgDl, carbohydratesGrams and insulinUnits are REAL NOT NULL, and every other column
        // is INTEGER NOT NULL apart from those three TEXT columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `blood_glucose` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `valueMgDl` REAL NOT NULL, `displayUnit` INTEGER NOT NULL, `mealRelation` INTEGER NOT NULL, `mealType` INTEGER NOT NULL, `mealOffsetMinutes` INTEGER NOT NULL, `sampleSource` INTEGER NOT NULL, `carbohydratesGrams` REAL NOT NULL, `insulinUnits` REAL NOT NULL, `insulinType` TEXT, `medicationTiming` INTEGER NOT NULL, `recentExercise` INTEGER NOT NULL, `deviceName` TEXT, `notes` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // This mirrors the blood_pressure index: dateTime is the only indexed column, and the name
        // is repeated in the blood_glucose check.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_blood_glucose_dateTime` ON `blood_glucose` (`dateTime`)");
        // health_reminder gets no CREATE INDEX statement, so onValidateSchema() expects an empty
        // index set for it. An index added here has to be listed there too.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `health_reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `measurementType` INTEGER NOT NULL, `label` TEXT, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `daysMask` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `defaultContext` INTEGER NOT NULL, `snoozeMinutes` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // deviceKey is nullable TEXT, yet it is indexed by the next statement. Rows whose
        // deviceKey is NULL are still stored in that index.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `workout_template` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceKey` TEXT, `name` TEXT, `sportType` INTEGER NOT NULL, `unitSystem` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `syncHash` TEXT, `syncError` TEXT, `syncedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_workout_template_deviceKey` ON `workout_template` (`deviceKey`)");
        // Deleting a workout_template row removes its steps only while foreign keys are on, which
        // onOpen() sets for the connection. The CASCADE and NO ACTION clauses are repeated in the
        // foreign-key entry onValidateSchema() expects for this table, so a change to either clause has to be
        // made in both places.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `workout_template_step` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `groupIndex` INTEGER NOT NULL, `loopTimes` INTEGER NOT NULL, `stepType` INTEGER NOT NULL, `durationType` INTEGER NOT NULL, `durationValue` INTEGER NOT NULL, `targetType` INTEGER NOT NULL, `targetUp` INTEGER NOT NULL, `targetDown` INTEGER NOT NULL, `note` TEXT, `actionType` INTEGER NOT NULL, `actionName` TEXT, `selfWeightType` INTEGER NOT NULL, `weightMode` INTEGER NOT NULL, `weightRaw` INTEGER NOT NULL, FOREIGN KEY(`templateId`) REFERENCES `workout_template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SQLite does not index a foreign-key column by itself. This index on templateId lets a
        // cascading delete from workout_template find the child rows without scanning the whole
        // step table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_workout_template_step_templateId` ON `workout_template_step` (`templateId`)");
        // This table stores the identity hash. onValidateSchema() never checks it, and
        // dropAllTables() leaves it in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at one row. Running createAllTables()
        // again overwrites the stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87d2aec012f780a53648563500973ea3')");
    }

    /**
     * SQLite removes a table's indexes together with the table, so this method drops tables only.
     * A table added to createAllTables() needs its own DROP here as well.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase connection) {
        // This drops every table createAllTables() creates except room_master_table, so the stored hash row
        // stays. Indexes need no separate statements, because SQLite removes a table's indexes
        // together with the table.
        connection.execSQL("DROP TABLE IF EXISTS `day`");
        connection.execSQL("DROP TABLE IF EXISTS `sleep`");
        connection.execSQL("DROP TABLE IF EXISTS `sleepIntervals`");
        connection.execSQL("DROP TABLE IF EXISTS `heart`");
        connection.execSQL("DROP TABLE IF EXISTS `weight`");
        connection.execSQL("DROP TABLE IF EXISTS `spo2`");
        connection.execSQL("DROP TABLE IF EXISTS `stress`");
        connection.execSQL("DROP TABLE IF EXISTS `workout`");
        connection.execSQL("DROP TABLE IF EXISTS `gps`");
        connection.execSQL("DROP TABLE IF EXISTS `statsLogs`");
        connection.execSQL("DROP TABLE IF EXISTS `statsApp`");
        connection.execSQL("DROP TABLE IF EXISTS `stats`");
        connection.execSQL("DROP TABLE IF EXISTS `record`");
        connection.execSQL("DROP TABLE IF EXISTS `workoutCurrent`");
        connection.execSQL("DROP TABLE IF EXISTS `profile`");
        connection.execSQL("DROP TABLE IF EXISTS `appSetting`");
        connection.execSQL("DROP TABLE IF EXISTS `DailyAppStats`");
        connection.execSQL("DROP TABLE IF EXISTS `blood_pressure`");
        connection.execSQL("DROP TABLE IF EXISTS `blood_glucose`");
        connection.execSQL("DROP TABLE IF EXISTS `health_reminder`");
        // The step table's foreign key uses ON DELETE CASCADE. So when foreign keys are on,
        // dropping workout_template first deletes the dependent step rows instead of raising a
        // constraint error. The step table itself is dropped on the next line.
        connection.execSQL("DROP TABLE IF EXISTS `workout_template`");
        connection.execSQL("DROP TABLE IF EXISTS `workout_template_step`");
    }

    /**
     * No seed rows are inserted after the tables exist. A new database starts with empty tables
     * apart from the hash row in room_master_table.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase connection) {
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase connection) {
        // SQLite leaves foreign-key enforcement off on each new connection, so this has to run on
        // every open. For example, deleting the workout_template row with id 7 removes the steps
        // whose templateId is 7 only while this setting is on.
        connection.execSQL("PRAGMA foreign_keys = ON");
        NotifyDb_Impl notifyDb_Impl = this.db;
        int i = NotifyDb_Impl.VERSION;
        notifyDb_Impl.onOpenInternal(connection);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase connection) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase connection) {
        // Room's helper removes the triggers it uses to keep FTS tables in sync, before any
        // migration runs, so that migration statements do not fire them.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    // Compares the expected layout of every table with the one read from the database
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase connection) {
        // The constructor argument is only an initial capacity. The map still grows past 13
        // entries, and the comparison uses every entry placed in it.
        HashMap hashMap = new HashMap(13);
        // In each column entry, the boolean follows NOT NULL in the CREATE statement. The number
        // after it gives the column's place in the primary key, or 0 when the column is not part
        // of the key. A column changed in createAllTables() but not repeated here makes this check fail.
        hashMap.put("day", new TableInfo.Column("day", "TEXT", true, 1, null, 1));
        hashMap.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
        hashMap.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
        hashMap.put("activeMinutes", new TableInfo.Column("activeMinutes", "INTEGER", true, 0, null, 1));
        hashMap.put("intensiveMinutes", new TableInfo.Column("intensiveMinutes", "INTEGER", true, 0, null, 1));
        hashMap.put("pai", new TableInfo.Column("pai", "INTEGER", true, 0, null, 1));
        hashMap.put("paiEarned", new TableInfo.Column("paiEarned", "INTEGER", true, 0, null, 1));
        hashMap.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        hashMap.put("hr", new TableInfo.Column("hr", "INTEGER", true, 0, null, 1));
        hashMap.put("spo2", new TableInfo.Column("spo2", "INTEGER", true, 0, null, 1));
        hashMap.put("stress", new TableInfo.Column("stress", "INTEGER", true, 0, null, 1));
        // rawData is a nullable BLOB and info is nullable TEXT. All other day columns are NOT
        // NULL, as in the CREATE statement.
        hashMap.put("rawData", new TableInfo.Column("rawData", "BLOB", false, 0, null, 1));
        // The helper receives the map together with the table's last column, and its returned set
        // becomes the foreign-key set of the expected TableInfo. The empty HashSet says the day
        // table should have no indexes, so an index that exists in the file but not here makes the
        // two tables differ.
        TableInfo tableInfo = new TableInfo("day", hashMap, TimeUtils.putColumnAndCreateSet(hashMap, "info", new TableInfo.Column("info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        // This reads the columns, foreign keys and indexes SQLite currently reports for the table,
        // so the comparison is against the real file, not against createAllTables().
        TableInfo tableInfo2 = TableInfo.read(connection, "day");
        if (!tableInfo.equals(tableInfo2)) {
            // Checking stops at the first table that differs, and later tables are not examined.
            // The message names the table and its entity class, then prints the expected TableInfo
            // after "Expected:" and the TableInfo read from the file after "Found:", so comparing
            // the two blocks shows which field differs.
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("day(com.mc.miband1.modelX.Day).\n Expected:\n", tableInfo, "\n Found:\n", tableInfo2));
        }
        HashMap hashMap2 = new HashMap(14);
        hashMap2.put("start", new TableInfo.Column("start", "INTEGER", true, 1, null, 1));
        hashMap2.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
        hashMap2.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        // day is false for NOT NULL here, matching the nullable day column of sleep. This differs
        // from the day table, where the same column name is the NOT NULL primary key.
        hashMap2.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, 1));
        hashMap2.put("light", new TableInfo.Column("light", "INTEGER", true, 0, null, 1));
        hashMap2.put("deep", new TableInfo.Column("deep", "INTEGER", true, 0, null, 1));
        hashMap2.put("rem", new TableInfo.Column("rem", "INTEGER", true, 0, null, 1));
        hashMap2.put("awake", new TableInfo.Column("awake", "INTEGER", true, 0, null, 1));
        hashMap2.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, 1));
        hashMap2.put("turnOver", new TableInfo.Column("turnOver", "INTEGER", true, 0, null, 1));
        hashMap2.put("hrAvg", new TableInfo.Column("hrAvg", "INTEGER", true, 0, null, 1));
        hashMap2.put("spo2Avg", new TableInfo.Column("spo2Avg", "INTEGER", true, 0, null, 1));
        hashMap2.put("userModified", new TableInfo.Column("userModified", "INTEGER", true, 0, null, 1));
        // sleep has the same layout as day in the check: no indexes and an empty foreign-key set.
        // Its key is start, given position 1 in the entry above.
        TableInfo tableInfo3 = new TableInfo("sleep", hashMap2, TimeUtils.putColumnAndCreateSet(hashMap2, "info", new TableInfo.Column("info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo4 = TableInfo.read(connection, "sleep");
        if (!tableInfo3.equals(tableInfo4)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("sleep(com.mc.miband1.modelX.Sleep).\n Expected:\n", tableInfo3, "\n Found:\n", tableInfo4));
        }
        HashMap hashMap3 = new HashMap(5);
        hashMap3.put("start", new TableInfo.Column("start", "INTEGER", true, 1, null, 1));
        hashMap3.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
        hashMap3.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap3.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        // hrAvg is the last sleepIntervals column and is NOT NULL, unlike info in sleep. The
        // helper is handed it the same way each table's final column is.
        TableInfo tableInfo5 = new TableInfo("sleepIntervals", hashMap3, TimeUtils.putColumnAndCreateSet(hashMap3, "hrAvg", new TableInfo.Column("hrAvg", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo6 = TableInfo.read(connection, "sleepIntervals");
        if (!tableInfo5.equals(tableInfo6)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("sleepIntervals(com.mc.miband1.modelX.SleepInterval).\n Expected:\n", tableInfo5, "\n Found:\n", tableInfo6));
        }
        HashMap hashMap4 = new HashMap(4);
        hashMap4.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
        hashMap4.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap4.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        // type is the last heart column, so it goes through the helper rather than a separate put
        // call. The expected index set is empty because heart has no CREATE INDEX statement.
        TableInfo tableInfo7 = new TableInfo("heart", hashMap4, TimeUtils.putColumnAndCreateSet(hashMap4, "type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo8 = TableInfo.read(connection, "heart");
        if (!tableInfo7.equals(tableInfo8)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("heart(com.mc.miband1.modelX.Heart).\n Expected:\n", tableInfo7, "\n Found:\n", tableInfo8));
        }
        HashMap hashMap5 = new HashMap(4);
        hashMap5.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
        hashMap5.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        // REAL must match the weight CREATE statement. An INTEGER here would differ from what
        // SQLite reports and fail the weight check.
        hashMap5.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
        TableInfo tableInfo9 = new TableInfo("weight", hashMap5, TimeUtils.putColumnAndCreateSet(hashMap5, "info", new TableInfo.Column("info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo10 = TableInfo.read(connection, "weight");
        if (!tableInfo9.equals(tableInfo10)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("weight(com.mc.miband1.modelX.Weight).\n Expected:\n", tableInfo9, "\n Found:\n", tableInfo10));
        }
        HashMap hashMap6 = new HashMap(4);
        hashMap6.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
        hashMap6.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap6.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo11 = new TableInfo("spo2", hashMap6, TimeUtils.putColumnAndCreateSet(hashMap6, "type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo12 = TableInfo.read(connection, "spo2");
        if (!tableInfo11.equals(tableInfo12)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("spo2(com.mc.miband1.modelX.Spo2).\n Expected:\n", tableInfo11, "\n Found:\n", tableInfo12));
        }
        HashMap hashMap7 = new HashMap(5);
        hashMap7.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
        hashMap7.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap7.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        hashMap7.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        // stress has one more column than heart and spo2: the nullable TEXT info column, passed to
        // the helper as its last column.
        TableInfo tableInfo13 = new TableInfo("stress", hashMap7, TimeUtils.putColumnAndCreateSet(hashMap7, "info", new TableInfo.Column("info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo14 = TableInfo.read(connection, "stress");
        if (!tableInfo13.equals(tableInfo14)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("stress(com.mc.miband1.modelX.Stress).\n Expected:\n", tableInfo13, "\n Found:\n", tableInfo14));
        }
        HashMap hashMap8 = new HashMap(13);
        hashMap8.put("startDateTime", new TableInfo.Column("startDateTime", "INTEGER", true, 1, null, 1));
        hashMap8.put("endDateTime", new TableInfo.Column("endDateTime", "INTEGER", true, 0, null, 1));
        hashMap8.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap8.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        hashMap8.put("heartAvg", new TableInfo.Column("heartAvg", "INTEGER", true, 0, null, 1));
        hashMap8.put("spo2Avg", new TableInfo.Column("spo2Avg", "INTEGER", true, 0, null, 1));
        hashMap8.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        hashMap8.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
        hashMap8.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        hashMap8.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
        hashMap8.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        hashMap8.put("pause", new TableInfo.Column("pause", "INTEGER", true, 0, null, 1));
        // For workout, the set returned by the helper stays as it is and becomes the expected
        // foreign-key set, because workout declares no FOREIGN KEY clause.
        HashSet foreignKeys = TimeUtils.putColumnAndCreateSet(hashMap8, "info", new TableInfo.Column("info", "TEXT", false, 0, null, 1), 0);
        HashSet hashSet = new HashSet(1);
        // false marks the index as not unique, matching the plain CREATE INDEX in createAllTables(). The name,
        // column list and ASC order must equal what createAllTables() creates.
        hashSet.add(new TableInfo.Index("index_workout_endDateTime", false, Arrays.asList("endDateTime"), Arrays.asList("ASC")));
        // workout is the first table checked with a non-empty index set: its expected layout
        // includes the single endDateTime index built above.
        TableInfo tableInfo15 = new TableInfo("workout", hashMap8, foreignKeys, hashSet);
        TableInfo tableInfo16 = TableInfo.read(connection, "workout");
        if (!tableInfo15.equals(tableInfo16)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("workout(com.mc.miband1.modelX.Workout).\n Expected:\n", tableInfo15, "\n Found:\n", tableInfo16));
        }
        HashMap hashMap9 = new HashMap(7);
        hashMap9.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
        hashMap9.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap9.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        hashMap9.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        hashMap9.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        // The default is the string "0" because SQLite reports a column's default as SQL text.
        // Leaving this null would not match a gps table created with DEFAULT 0.
        hashMap9.put("speed", new TableInfo.Column("speed", "REAL", true, 0, "0", 1));
        // pause is the last gps column. speed is the only column in the whole check with a
        // non-null default, matching the one DEFAULT clause in createAllTables().
        TableInfo tableInfo17 = new TableInfo("gps", hashMap9, TimeUtils.putColumnAndCreateSet(hashMap9, "pause", new TableInfo.Column("pause", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo18 = TableInfo.read(connection, "gps");
        if (!tableInfo17.equals(tableInfo18)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("gps(com.mc.miband1.modelX.GPS).\n Expected:\n", tableInfo17, "\n Found:\n", tableInfo18));
        }
        HashMap hashMap10 = new HashMap(4);
        hashMap10.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
        hashMap10.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap10.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        // The expected statsLogs layout lists appName as nullable and batteryLevel as NOT NULL, as
        // in its CREATE statement.
        TableInfo tableInfo19 = new TableInfo("statsLogs", hashMap10, TimeUtils.putColumnAndCreateSet(hashMap10, "batteryLevel", new TableInfo.Column("batteryLevel", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo20 = TableInfo.read(connection, "statsLogs");
        if (!tableInfo19.equals(tableInfo20)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("statsLogs(com.mc.miband1.modelX.StatLogs).\n Expected:\n", tableInfo19, "\n Found:\n", tableInfo20));
        }
        HashMap hashMap11 = new HashMap(5);
        // The Column entry has no slot for AUTOINCREMENT. For id it states only the type, NOT
        // NULL, key position 1 and no default.
        hashMap11.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap11.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap11.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        hashMap11.put("notificationCounter", new TableInfo.Column("notificationCounter", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo21 = new TableInfo("statsApp", hashMap11, TimeUtils.putColumnAndCreateSet(hashMap11, "notificationTotalCounter", new TableInfo.Column("notificationTotalCounter", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo22 = TableInfo.read(connection, "statsApp");
        if (!tableInfo21.equals(tableInfo22)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("statsApp(com.mc.miband1.modelX.AppStatistics).\n Expected:\n", tableInfo21, "\n Found:\n", tableInfo22));
        }
        HashMap hashMap12 = new HashMap(13);
        // statName is the only TEXT primary key among the single-key tables apart from day and
        // appSetting, and it is marked NOT NULL as in the CREATE statement.
        hashMap12.put("statName", new TableInfo.Column("statName", "TEXT", true, 1, null, 1));
        hashMap12.put("periodStart", new TableInfo.Column("periodStart", "INTEGER", true, 0, null, 1));
        hashMap12.put("periodEnd", new TableInfo.Column("periodEnd", "INTEGER", true, 0, null, 1));
        hashMap12.put("totalNotifications", new TableInfo.Column("totalNotifications", "INTEGER", true, 0, null, 1));
        hashMap12.put("uniqueNotifications", new TableInfo.Column("uniqueNotifications", "INTEGER", true, 0, null, 1));
        hashMap12.put("totalVibrationsLength", new TableInfo.Column("totalVibrationsLength", "INTEGER", true, 0, null, 1));
        hashMap12.put("totalVibrations", new TableInfo.Column("totalVibrations", "INTEGER", true, 0, null, 1));
        hashMap12.put("uniqueVibrationsLength", new TableInfo.Column("uniqueVibrationsLength", "INTEGER", true, 0, null, 1));
        hashMap12.put("uniqueVibrations", new TableInfo.Column("uniqueVibrations", "INTEGER", true, 0, null, 1));
        hashMap12.put("totalWatchfaces", new TableInfo.Column("totalWatchfaces", "INTEGER", true, 0, null, 1));
        hashMap12.put("uniqueWatchfaces", new TableInfo.Column("uniqueWatchfaces", "INTEGER", true, 0, null, 1));
        hashMap12.put("batteryLevelStart", new TableInfo.Column("batteryLevelStart", "INTEGER", true, 0, null, 1));
        // batteryLevelEnd closes the stats table through the helper. Its map holds 13 columns, and
        // the capacity passed to HashMap is 13 as well.
        TableInfo tableInfo23 = new TableInfo("stats", hashMap12, TimeUtils.putColumnAndCreateSet(hashMap12, "batteryLevelEnd", new TableInfo.Column("batteryLevelEnd", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo24 = TableInfo.read(connection, "stats");
        if (!tableInfo23.equals(tableInfo24)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("stats(com.mc.miband1.modelX.Statistics).\n Expected:\n", tableInfo23, "\n Found:\n", tableInfo24));
        }
        HashMap hashMap13 = new HashMap(11);
        hashMap13.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 1, null, 1));
        hashMap13.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap13.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        hashMap13.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
        hashMap13.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
        hashMap13.put("activityType", new TableInfo.Column("activityType", "INTEGER", true, 0, null, 1));
        hashMap13.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        hashMap13.put("hr", new TableInfo.Column("hr", "INTEGER", true, 0, null, 1));
        hashMap13.put("spo2", new TableInfo.Column("spo2", "INTEGER", true, 0, null, 1));
        hashMap13.put("stress", new TableInfo.Column("stress", "INTEGER", true, 0, null, 1));
        // energy is the last record column. The record entries list every column as INTEGER NOT
        // NULL, with dateTime as key position 1.
        TableInfo tableInfo25 = new TableInfo("record", hashMap13, TimeUtils.putColumnAndCreateSet(hashMap13, "energy", new TableInfo.Column("energy", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo26 = TableInfo.read(connection, "record");
        if (!tableInfo25.equals(tableInfo26)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("record(com.mc.miband1.modelX.Record).\n Expected:\n", tableInfo25, "\n Found:\n", tableInfo26));
        }
        HashMap hashMap14 = new HashMap(17);
        // id is key position 1 and NOT NULL. This matches workoutCurrent's CREATE statement, which
        // declares the key separately without AUTOINCREMENT.
        hashMap14.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap14.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
        hashMap14.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap14.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        hashMap14.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
        hashMap14.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
        hashMap14.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        hashMap14.put("hr", new TableInfo.Column("hr", "INTEGER", true, 0, null, 1));
        hashMap14.put("hrMax", new TableInfo.Column("hrMax", "INTEGER", true, 0, null, 1));
        hashMap14.put("hrMin", new TableInfo.Column("hrMin", "INTEGER", true, 0, null, 1));
        hashMap14.put("hrAvg", new TableInfo.Column("hrAvg", "INTEGER", true, 0, null, 1));
        hashMap14.put("spo2", new TableInfo.Column("spo2", "INTEGER", true, 0, null, 1));
        hashMap14.put("stress", new TableInfo.Column("stress", "INTEGER", true, 0, null, 1));
        hashMap14.put("stride", new TableInfo.Column("stride", "INTEGER", true, 0, null, 1));
        hashMap14.put("pace", new TableInfo.Column("pace", "INTEGER", true, 0, null, 1));
        // speed is the only REAL column of workoutCurrent. Every other column except info is
        // INTEGER NOT NULL.
        hashMap14.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        TableInfo tableInfo27 = new TableInfo("workoutCurrent", hashMap14, TimeUtils.putColumnAndCreateSet(hashMap14, "info", new TableInfo.Column("info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo28 = TableInfo.read(connection, "workoutCurrent");
        if (!tableInfo27.equals(tableInfo28)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("workoutCurrent(com.mc.miband1.modelX.WorkoutCurrent).\n Expected:\n", tableInfo27, "\n Found:\n", tableInfo28));
        }
        HashMap hashMap15 = new HashMap(10);
        hashMap15.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap15.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        hashMap15.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap15.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        hashMap15.put("watchName", new TableInfo.Column("watchName", "TEXT", false, 0, null, 1));
        hashMap15.put("watchMAC", new TableInfo.Column("watchMAC", "TEXT", false, 0, null, 1));
        // The map key and column name are the bare word order. Backtick quoting belongs only in
        // the SQL text, not in what SQLite reports for the column.
        hashMap15.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        hashMap15.put("watchType", new TableInfo.Column("watchType", "INTEGER", true, 0, null, 1));
        hashMap15.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
        // data is a nullable BLOB and the last profile column, as in the CREATE statement.
        TableInfo tableInfo29 = new TableInfo("profile", hashMap15, TimeUtils.putColumnAndCreateSet(hashMap15, "data", new TableInfo.Column("data", "BLOB", false, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo30 = TableInfo.read(connection, "profile");
        if (!tableInfo29.equals(tableInfo30)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("profile(com.mc.miband1.modelX.Profile).\n Expected:\n", tableInfo29, "\n Found:\n", tableInfo30));
        }
        HashMap hashMap16 = new HashMap(2);
        // appSetting has two columns: name as key position 1 and value, added by the helper as
        // nullable TEXT.
        hashMap16.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        TableInfo tableInfo31 = new TableInfo("appSetting", hashMap16, TimeUtils.putColumnAndCreateSet(hashMap16, "value", new TableInfo.Column("value", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo32 = TableInfo.read(connection, "appSetting");
        if (!tableInfo31.equals(tableInfo32)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("appSetting(com.mc.miband1.modelX.AppSetting).\n Expected:\n", tableInfo31, "\n Found:\n", tableInfo32));
        }
        HashMap hashMap17 = new HashMap(4);
        hashMap17.put("dayKey", new TableInfo.Column("dayKey", "INTEGER", true, 1, null, 1));
        // Position 2 puts appName second in the composite key. Swapping the two positions would
        // describe PRIMARY KEY(appName, dayKey) and would no longer match the table.
        hashMap17.put("appName", new TableInfo.Column("appName", "TEXT", true, 2, null, 1));
        hashMap17.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo33 = new TableInfo("DailyAppStats", hashMap17, TimeUtils.putColumnAndCreateSet(hashMap17, "filteredCount", new TableInfo.Column("filteredCount", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo34 = TableInfo.read(connection, "DailyAppStats");
        if (!tableInfo33.equals(tableInfo34)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("DailyAppStats(com.mc.miband1.modelX.DailyAppStats).\n Expected:\n", tableInfo33, "\n Found:\n", tableInfo34));
        }
        HashMap hashMap18 = new HashMap(15);
        hashMap18.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap18.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
        hashMap18.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap18.put("systolic", new TableInfo.Column("systolic", "INTEGER", true, 0, null, 1));
        hashMap18.put("diastolic", new TableInfo.Column("diastolic", "INTEGER", true, 0, null, 1));
        hashMap18.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, 1));
        hashMap18.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        hashMap18.put("measurementSite", new TableInfo.Column("measurementSite", "INTEGER", true, 0, null, 1));
        hashMap18.put("context", new TableInfo.Column("context", "INTEGER", true, 0, null, 1));
        hashMap18.put("medicationTiming", new TableInfo.Column("medicationTiming", "INTEGER", true, 0, null, 1));
        hashMap18.put("irregularHeartbeat", new TableInfo.Column("irregularHeartbeat", "INTEGER", true, 0, null, 1));
        hashMap18.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, 1));
        hashMap18.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        hashMap18.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // updatedAt is the last blood_pressure column. The returned set is left as it is and
        // serves as the expected foreign-key set.
        HashSet foreignKeys2 = TimeUtils.putColumnAndCreateSet(hashMap18, "updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1), 0);
        HashSet hashSet2 = new HashSet(1);
        // Like workout and workout_template, blood_pressure expects exactly this one non-unique
        // ascending index, under the name createAllTables() gives it.
        hashSet2.add(new TableInfo.Index("index_blood_pressure_dateTime", false, Arrays.asList("dateTime"), Arrays.asList("ASC")));
        TableInfo tableInfo35 = new TableInfo("blood_pressure", hashMap18, foreignKeys2, hashSet2);
        TableInfo tableInfo36 = TableInfo.read(connection, "blood_pressure");
        if (!tableInfo35.equals(tableInfo36)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("blood_pressure(com.mc.miband1.modelX.BloodPressure).\n Expected:\n", tableInfo35, "\n Found:\n", tableInfo36));
        }
        // blood_glucose has 18 columns, the largest count checked here, and the initial capacity
        // is 18 to match.
        HashMap hashMap19 = new HashMap(18);
        hashMap19.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap19.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
        hashMap19.put("tz", new TableInfo.Column("tz", "INTEGER", true, 0, null, 1));
        hashMap19.put("valueMgDl", new TableInfo.Column("valueMgDl", "REAL", true, 0, null, 1));
        hashMap19.put("displayUnit", new TableInfo.Column("displayUnit", "INTEGER", true, 0, null, 1));
        hashMap19.put("mealRelation", new TableInfo.Column("mealRelation", "INTEGER", true, 0, null, 1));
        hashMap19.put("mealType", new TableInfo.Column("mealType", "INTEGER", true, 0, null, 1));
        hashMap19.put("mealOffsetMinutes", new TableInfo.Column("mealOffsetMinutes", "INTEGER", true, 0, null, 1));
        hashMap19.put("sampleSource", new TableInfo.Column("sampleSource", "INTEGER", true, 0, null, 1));
        hashMap19.put("carbohydratesGrams", new TableInfo.Column("carbohydratesGrams", "REAL", true, 0, null, 1));
        hashMap19.put("insulinUnits", new TableInfo.Column("insulinUnits", "REAL", true, 0, null, 1));
        hashMap19.put("insulinType", new TableInfo.Column("insulinType", "TEXT", false, 0, null, 1));
        hashMap19.put("medicationTiming", new TableInfo.Column("medicationTiming", "INTEGER", true, 0, null, 1));
        hashMap19.put("recentExercise", new TableInfo.Column("recentExercise", "INTEGER", true, 0, null, 1));
        hashMap19.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, 1));
        hashMap19.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        hashMap19.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys3 = TimeUtils.putColumnAndCreateSet(hashMap19, "updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1), 0);
        HashSet hashSet3 = new HashSet(1);
        // This index must keep the name index_blood_glucose_dateTime and the single ascending
        // dateTime column created in createAllTables().
        hashSet3.add(new TableInfo.Index("index_blood_glucose_dateTime", false, Arrays.asList("dateTime"), Arrays.asList("ASC")));
        TableInfo tableInfo37 = new TableInfo("blood_glucose", hashMap19, foreignKeys3, hashSet3);
        TableInfo tableInfo38 = TableInfo.read(connection, "blood_glucose");
        if (!tableInfo37.equals(tableInfo38)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("blood_glucose(com.mc.miband1.modelX.BloodGlucose).\n Expected:\n", tableInfo37, "\n Found:\n", tableInfo38));
        }
        HashMap hashMap20 = new HashMap(11);
        hashMap20.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap20.put("measurementType", new TableInfo.Column("measurementType", "INTEGER", true, 0, null, 1));
        hashMap20.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        hashMap20.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        hashMap20.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        hashMap20.put("daysMask", new TableInfo.Column("daysMask", "INTEGER", true, 0, null, 1));
        hashMap20.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        hashMap20.put("defaultContext", new TableInfo.Column("defaultContext", "INTEGER", true, 0, null, 1));
        hashMap20.put("snoozeMinutes", new TableInfo.Column("snoozeMinutes", "INTEGER", true, 0, null, 1));
        hashMap20.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // health_reminder is checked with an empty index set and no foreign keys, matching its
        // CREATE statement, which has neither.
        TableInfo tableInfo39 = new TableInfo("health_reminder", hashMap20, TimeUtils.putColumnAndCreateSet(hashMap20, "updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        TableInfo tableInfo40 = TableInfo.read(connection, "health_reminder");
        if (!tableInfo39.equals(tableInfo40)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("health_reminder(com.mc.miband1.modelX.HealthReminder).\n Expected:\n", tableInfo39, "\n Found:\n", tableInfo40));
        }
        HashMap hashMap21 = new HashMap(12);
        hashMap21.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap21.put("deviceKey", new TableInfo.Column("deviceKey", "TEXT", false, 0, null, 1));
        hashMap21.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap21.put("sportType", new TableInfo.Column("sportType", "INTEGER", true, 0, null, 1));
        hashMap21.put("unitSystem", new TableInfo.Column("unitSystem", "INTEGER", true, 0, null, 1));
        hashMap21.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", true, 0, null, 1));
        hashMap21.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, null, 1));
        hashMap21.put("syncHash", new TableInfo.Column("syncHash", "TEXT", false, 0, null, 1));
        hashMap21.put("syncError", new TableInfo.Column("syncError", "TEXT", false, 0, null, 1));
        hashMap21.put("syncedAt", new TableInfo.Column("syncedAt", "INTEGER", true, 0, null, 1));
        hashMap21.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys4 = TimeUtils.putColumnAndCreateSet(hashMap21, "updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1), 0);
        HashSet hashSet4 = new HashSet(1);
        // deviceKey is listed as nullable in the entry above, and the index over it is expected to
        // be non-unique, so several templates may share one deviceKey.
        hashSet4.add(new TableInfo.Index("index_workout_template_deviceKey", false, Arrays.asList("deviceKey"), Arrays.asList("ASC")));
        TableInfo tableInfo41 = new TableInfo("workout_template", hashMap21, foreignKeys4, hashSet4);
        TableInfo tableInfo42 = TableInfo.read(connection, "workout_template");
        if (!tableInfo41.equals(tableInfo42)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("workout_template(com.mc.miband1.modelX.WorkoutTemplate).\n Expected:\n", tableInfo41, "\n Found:\n", tableInfo42));
        }
        HashMap hashMap22 = new HashMap(17);
        hashMap22.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // templateId is NOT NULL, so every step row must name a template. Under the foreign key
        // below, that id must also exist in workout_template while enforcement is on.
        hashMap22.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 0, null, 1));
        hashMap22.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        hashMap22.put("groupIndex", new TableInfo.Column("groupIndex", "INTEGER", true, 0, null, 1));
        hashMap22.put("loopTimes", new TableInfo.Column("loopTimes", "INTEGER", true, 0, null, 1));
        hashMap22.put("stepType", new TableInfo.Column("stepType", "INTEGER", true, 0, null, 1));
        hashMap22.put("durationType", new TableInfo.Column("durationType", "INTEGER", true, 0, null, 1));
        hashMap22.put("durationValue", new TableInfo.Column("durationValue", "INTEGER", true, 0, null, 1));
        hashMap22.put("targetType", new TableInfo.Column("targetType", "INTEGER", true, 0, null, 1));
        hashMap22.put("targetUp", new TableInfo.Column("targetUp", "INTEGER", true, 0, null, 1));
        hashMap22.put("targetDown", new TableInfo.Column("targetDown", "INTEGER", true, 0, null, 1));
        hashMap22.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        hashMap22.put("actionType", new TableInfo.Column("actionType", "INTEGER", true, 0, null, 1));
        hashMap22.put("actionName", new TableInfo.Column("actionName", "TEXT", false, 0, null, 1));
        hashMap22.put("selfWeightType", new TableInfo.Column("selfWeightType", "INTEGER", true, 0, null, 1));
        hashMap22.put("weightMode", new TableInfo.Column("weightMode", "INTEGER", true, 0, null, 1));
        // weightRaw is the last step column. The set returned here then receives the one foreign
        // key of this table on the next statement.
        HashSet foreignKeys5 = TimeUtils.putColumnAndCreateSet(hashMap22, "weightRaw", new TableInfo.Column("weightRaw", "INTEGER", true, 0, null, 1), 1);
        // This mirrors the FOREIGN KEY clause of workout_template_step in order: the referenced
        // table, the delete action, the update action, then the child and parent columns. Swapping
        // CASCADE and NO ACTION here would no longer match a table built by createAllTables().
        foreignKeys5.add(new TableInfo.ForeignKey("workout_template", "CASCADE", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
        HashSet hashSet5 = new HashSet(1);
        // The templateId index is expected as non-unique and ascending, because many steps point
        // at the same template.
        hashSet5.add(new TableInfo.Index("index_workout_template_step_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        // workout_template_step is the only table checked with both a foreign key and an index, so
        // a mismatch in either makes this comparison fail.
        TableInfo tableInfo43 = new TableInfo("workout_template_step", hashMap22, foreignKeys5, hashSet5);
        TableInfo tableInfo44 = TableInfo.read(connection, "workout_template_step");
        if (!tableInfo43.equals(tableInfo44)) {
            return new RoomOpenHelper.ValidationResult(false, TimeUtils.concat("workout_template_step(com.mc.miband1.modelX.WorkoutTemplateStep).\n Expected:\n", tableInfo43, "\n Found:\n", tableInfo44));
        }
        // This point is reached only after all 22 tables matched. The null message goes with the
        // successful result.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
