package unnamed;

import com.mc.miband1.NotifyDb_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This class holds the NotifyDb schema. It creates the 22 tables with their indexes, drops them,
 * and checks an existing database against the expected layout, column by column.
 */
public final class NotifyDbSchemaDelegate extends l86 {
    /**
     * This field is used only in d(), to pass the opened connection on to onOpenInternal.
     */
    public final NotifyDb_Impl db;

    public NotifyDbSchemaDelegate(NotifyDb_Impl database) {
        // The first hash is the same string that a() writes into room_master_table. If the CREATE
        // statements or the expected layouts in g() change, both copies have to change together,
        // or the stored value and this one no longer agree.
        super(3, "87d2aec012f780a53648563500973ea3", "2d8949dee3944c548b65cc4b8f980e92");
        this.db = database;
    }

    @Override
    public final void a(dd6 connection) {
        // Every statement uses IF NOT EXISTS. Running a() against a database that already has some
        // of these tables skips those tables instead of failing. A column added or changed here
        // must also be added to the matching table in g().
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `day` (`day` TEXT NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `activeMinutes` INTEGER NOT NULL, `intensiveMinutes` INTEGER NOT NULL, `pai` INTEGER NOT NULL, `paiEarned` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `rawData` BLOB, `info` TEXT, PRIMARY KEY(`day`))");
        // sleep and sleepIntervals are keyed only by start. A second period beginning at the same
        // instant conflicts with the first.
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `sleep` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `day` TEXT, `light` INTEGER NOT NULL, `deep` INTEGER NOT NULL, `rem` INTEGER NOT NULL, `awake` INTEGER NOT NULL, `total` INTEGER NOT NULL, `turnOver` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, `spo2Avg` INTEGER NOT NULL, `userModified` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`start`))");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `sleepIntervals` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, PRIMARY KEY(`start`))");
        // dateTime alone is the primary key here, as it is in weight, spo2, stress, gps, statsLogs
        // and record. Two samples with the same timestamp cannot both be stored in one of these
        // tables.
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `heart` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `weight` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` REAL NOT NULL, `info` TEXT, PRIMARY KEY(`dateTime`))");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `spo2` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `stress` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `value` INTEGER NOT NULL, `type` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`dateTime`))");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `workout` (`startDateTime` INTEGER NOT NULL, `endDateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `heartAvg` INTEGER NOT NULL, `spo2Avg` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `title` TEXT, `calories` INTEGER NOT NULL, `distance` REAL NOT NULL, `pause` INTEGER NOT NULL, `info` TEXT, PRIMARY KEY(`startDateTime`))");
        // The index name and column are repeated in the workout check in g(). Renaming or moving
        // the index here alone makes that check fail.
        hz0.k(connection, "CREATE INDEX IF NOT EXISTS `index_workout_endDateTime` ON `workout` (`endDateTime`)");
        // speed carries DEFAULT 0, and g() expects the same default for this column.
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `gps` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL DEFAULT 0, `pause` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `statsLogs` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `appName` TEXT, `batteryLevel` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
        // AUTOINCREMENT ids, used here and in profile, blood_pressure, blood_glucose,
        // health_reminder and the workout template tables, are never reused after a row is
        // deleted.
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `statsApp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `notificationCounter` INTEGER NOT NULL, `notificationTotalCounter` INTEGER NOT NULL)");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `stats` (`statName` TEXT NOT NULL, `periodStart` INTEGER NOT NULL, `periodEnd` INTEGER NOT NULL, `totalNotifications` INTEGER NOT NULL, `uniqueNotifications` INTEGER NOT NULL, `totalVibrationsLength` INTEGER NOT NULL, `totalVibrations` INTEGER NOT NULL, `uniqueVibrationsLength` INTEGER NOT NULL, `uniqueVibrations` INTEGER NOT NULL, `totalWatchfaces` INTEGER NOT NULL, `uniqueWatchfaces` INTEGER NOT NULL, `batteryLevelStart` INTEGER NOT NULL, `batteryLevelEnd` INTEGER NOT NULL, PRIMARY KEY(`statName`))");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `record` (`dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `energy` INTEGER NOT NULL, PRIMARY KEY(`dateTime`))");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `workoutCurrent` (`id` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `hrMax` INTEGER NOT NULL, `hrMin` INTEGER NOT NULL, `hrAvg` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `pace` INTEGER NOT NULL, `speed` REAL NOT NULL, `info` TEXT, PRIMARY KEY(`id`))");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `watchName` TEXT, `watchMAC` TEXT, `order` INTEGER NOT NULL, `watchType` INTEGER NOT NULL, `info` TEXT, `data` BLOB)");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `appSetting` (`name` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`name`))");
        // The composite key allows one row per day and app name. A second insert with the same
        // pair conflicts with the first.
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `DailyAppStats` (`dayKey` INTEGER NOT NULL, `appName` TEXT NOT NULL, `totalCount` INTEGER NOT NULL, `filteredCount` INTEGER NOT NULL, PRIMARY KEY(`dayKey`, `appName`))");
        // blood_pressure and blood_glucose key rows by an AUTOINCREMENT id and index dateTime
        // separately. Unlike heart or spo2, they can hold several readings with the same
        // timestamp.
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `blood_pressure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `systolic` INTEGER NOT NULL, `diastolic` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `position` INTEGER NOT NULL, `measurementSite` INTEGER NOT NULL, `context` INTEGER NOT NULL, `medicationTiming` INTEGER NOT NULL, `irregularHeartbeat` INTEGER NOT NULL, `deviceName` TEXT, `notes` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        hz0.k(connection, "CREATE INDEX IF NOT EXISTS `index_blood_pressure_dateTime` ON `blood_pressure` (`dateTime`)");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `blood_glucose` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER NOT NULL, `tz` INTEGER NOT NULL, `valueMgDl` REAL NOT NULL, `displayUnit` INTEGER NOT NULL, `mealRelation` INTEGER NOT NULL, `mealType` INTEGER NOT NULL, `mealOffsetMinutes` INTEGER NOT NULL, `sampleSource` INTEGER NOT NULL, `carbohydratesGrams` REAL NOT NULL, `insulinUnits` REAL NOT NULL, `insulinType` TEXT, `medicationTiming` INTEGER NOT NULL, `recentExercise` INTEGER NOT NULL, `deviceName` TEXT, `notes` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        hz0.k(connection, "CREATE INDEX IF NOT EXISTS `index_blood_glucose_dateTime` ON `blood_glucose` (`dateTime`)");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `health_reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `measurementType` INTEGER NOT NULL, `label` TEXT, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `daysMask` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `defaultContext` INTEGER NOT NULL, `snoozeMinutes` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `workout_template` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceKey` TEXT, `name` TEXT, `sportType` INTEGER NOT NULL, `unitSystem` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `syncHash` TEXT, `syncError` TEXT, `syncedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        hz0.k(connection, "CREATE INDEX IF NOT EXISTS `index_workout_template_deviceKey` ON `workout_template` (`deviceKey`)");
        // Deleting a workout_template row removes its steps only while foreign keys are on, which
        // d() sets for the connection. The CASCADE and NO ACTION clauses are repeated in the
        // foreign-key entry g() expects for this table, so a change to either clause has to be
        // made in both places.
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS `workout_template_step` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `groupIndex` INTEGER NOT NULL, `loopTimes` INTEGER NOT NULL, `stepType` INTEGER NOT NULL, `durationType` INTEGER NOT NULL, `durationValue` INTEGER NOT NULL, `targetType` INTEGER NOT NULL, `targetUp` INTEGER NOT NULL, `targetDown` INTEGER NOT NULL, `note` TEXT, `actionType` INTEGER NOT NULL, `actionName` TEXT, `selfWeightType` INTEGER NOT NULL, `weightMode` INTEGER NOT NULL, `weightRaw` INTEGER NOT NULL, FOREIGN KEY(`templateId`) REFERENCES `workout_template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This indexes the child column of the foreign key. Cascading deletes from
        // workout_template can then find steps by templateId without scanning the whole table.
        hz0.k(connection, "CREATE INDEX IF NOT EXISTS `index_workout_template_step_templateId` ON `workout_template_step` (`templateId`)");
        hz0.k(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at one row. Running a()
        // again overwrites the stored hash instead of adding a second row.
        hz0.k(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87d2aec012f780a53648563500973ea3')");
    }

    @Override
    public final void b(dd6 connection) {
        // This drops every table a() creates except room_master_table, so the stored hash row
        // stays. Indexes need no separate statements, because SQLite removes a table's indexes
        // together with the table.
        hz0.k(connection, "DROP TABLE IF EXISTS `day`");
        hz0.k(connection, "DROP TABLE IF EXISTS `sleep`");
        hz0.k(connection, "DROP TABLE IF EXISTS `sleepIntervals`");
        hz0.k(connection, "DROP TABLE IF EXISTS `heart`");
        hz0.k(connection, "DROP TABLE IF EXISTS `weight`");
        hz0.k(connection, "DROP TABLE IF EXISTS `spo2`");
        hz0.k(connection, "DROP TABLE IF EXISTS `stress`");
        hz0.k(connection, "DROP TABLE IF EXISTS `workout`");
        hz0.k(connection, "DROP TABLE IF EXISTS `gps`");
        hz0.k(connection, "DROP TABLE IF EXISTS `statsLogs`");
        hz0.k(connection, "DROP TABLE IF EXISTS `statsApp`");
        hz0.k(connection, "DROP TABLE IF EXISTS `stats`");
        hz0.k(connection, "DROP TABLE IF EXISTS `record`");
        hz0.k(connection, "DROP TABLE IF EXISTS `workoutCurrent`");
        hz0.k(connection, "DROP TABLE IF EXISTS `profile`");
        hz0.k(connection, "DROP TABLE IF EXISTS `appSetting`");
        hz0.k(connection, "DROP TABLE IF EXISTS `DailyAppStats`");
        hz0.k(connection, "DROP TABLE IF EXISTS `blood_pressure`");
        hz0.k(connection, "DROP TABLE IF EXISTS `blood_glucose`");
        hz0.k(connection, "DROP TABLE IF EXISTS `health_reminder`");
        // workout_template is dropped before its child table. With foreign keys on, the implicit
        // delete of its rows cascades into workout_template_step rather than violating the
        // constraint.
        hz0.k(connection, "DROP TABLE IF EXISTS `workout_template`");
        hz0.k(connection, "DROP TABLE IF EXISTS `workout_template_step`");
    }

    @Override
    public final void c(dd6 connection) {
    }

    @Override
    public final void d(dd6 connection) {
        // Foreign keys are switched on before onOpenInternal, so anything it runs on this
        // connection already enforces them. SQLite leaves them off by default for each connection,
        // and without this the ON DELETE CASCADE on workout_template_step would not take effect.
        hz0.k(connection, "PRAGMA foreign_keys = ON");
        NotifyDb_Impl notifyDb_Impl = this.db;
        int i = NotifyDb_Impl.VERSION;
        notifyDb_Impl.onOpenInternal(connection);
    }

    @Override
    public final void e(dd6 connection) {
    }

    @Override
    public final void f(dd6 connection) {
        gz0.k(connection);
    }

    // Compares the expected layout of every table with the one read from the database
    @Override
    public final l86.a g(dd6 connection) {
        // Every map's capacity equals that table's column count. For example, 13 for day and 17
        // for workoutCurrent.
        HashMap hashMap = new HashMap(13);
        // In each column entry, the boolean follows NOT NULL in the CREATE statement. The number
        // after it gives the column's place in the primary key, or 0 when the column is not part
        // of the key. A column changed in a() but not repeated here makes this check fail.
        hashMap.put("day", new ef7.a("day", "TEXT", true, 1, null, 1));
        hashMap.put("steps", new ef7.a("steps", "INTEGER", true, 0, null, 1));
        hashMap.put("calories", new ef7.a("calories", "INTEGER", true, 0, null, 1));
        hashMap.put("activeMinutes", new ef7.a("activeMinutes", "INTEGER", true, 0, null, 1));
        hashMap.put("intensiveMinutes", new ef7.a("intensiveMinutes", "INTEGER", true, 0, null, 1));
        hashMap.put("pai", new ef7.a("pai", "INTEGER", true, 0, null, 1));
        hashMap.put("paiEarned", new ef7.a("paiEarned", "INTEGER", true, 0, null, 1));
        hashMap.put("distance", new ef7.a("distance", "INTEGER", true, 0, null, 1));
        hashMap.put("hr", new ef7.a("hr", "INTEGER", true, 0, null, 1));
        hashMap.put("spo2", new ef7.a("spo2", "INTEGER", true, 0, null, 1));
        hashMap.put("stress", new ef7.a("stress", "INTEGER", true, 0, null, 1));
        hashMap.put("rawData", new ef7.a("rawData", "BLOB", false, 0, null, 1));
        // The last column of each table goes in through putColumnAndCreateSet, and the set it
        // returns is passed as the third constructor argument. For example, day has 13 columns in
        // its CREATE statement: the 12 put above plus info.
        ef7 tableInfo = new ef7("day", hashMap, TimeUtils.putColumnAndCreateSet(hashMap, "info", new ef7.a("info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo2 = ef7.b(connection, "day");
        // The check stops at the first table whose layout differs. The returned message therefore
        // names a single table, and the tables after it are not compared.
        if (!tableInfo.equals(tableInfo2)) {
            return new l86.a(false, TimeUtils.concat("day(com.mc.miband1.modelX.Day).\n Expected:\n", tableInfo, "\n Found:\n", tableInfo2));
        }
        HashMap hashMap2 = new HashMap(14);
        hashMap2.put("start", new ef7.a("start", "INTEGER", true, 1, null, 1));
        hashMap2.put("end", new ef7.a("end", "INTEGER", true, 0, null, 1));
        hashMap2.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        // In the day table, day is the NOT NULL primary key. Here in sleep it may be null.
        hashMap2.put("day", new ef7.a("day", "TEXT", false, 0, null, 1));
        hashMap2.put("light", new ef7.a("light", "INTEGER", true, 0, null, 1));
        hashMap2.put("deep", new ef7.a("deep", "INTEGER", true, 0, null, 1));
        hashMap2.put("rem", new ef7.a("rem", "INTEGER", true, 0, null, 1));
        hashMap2.put("awake", new ef7.a("awake", "INTEGER", true, 0, null, 1));
        hashMap2.put("total", new ef7.a("total", "INTEGER", true, 0, null, 1));
        hashMap2.put("turnOver", new ef7.a("turnOver", "INTEGER", true, 0, null, 1));
        hashMap2.put("hrAvg", new ef7.a("hrAvg", "INTEGER", true, 0, null, 1));
        hashMap2.put("spo2Avg", new ef7.a("spo2Avg", "INTEGER", true, 0, null, 1));
        hashMap2.put("userModified", new ef7.a("userModified", "INTEGER", true, 0, null, 1));
        ef7 tableInfo3 = new ef7("sleep", hashMap2, TimeUtils.putColumnAndCreateSet(hashMap2, "info", new ef7.a("info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo4 = ef7.b(connection, "sleep");
        // Each failure message carries the expected and the found layout, so the differing columns
        // can be read directly from the message.
        if (!tableInfo3.equals(tableInfo4)) {
            return new l86.a(false, TimeUtils.concat("sleep(com.mc.miband1.modelX.Sleep).\n Expected:\n", tableInfo3, "\n Found:\n", tableInfo4));
        }
        HashMap hashMap3 = new HashMap(5);
        hashMap3.put("start", new ef7.a("start", "INTEGER", true, 1, null, 1));
        hashMap3.put("end", new ef7.a("end", "INTEGER", true, 0, null, 1));
        hashMap3.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap3.put("type", new ef7.a("type", "INTEGER", true, 0, null, 1));
        ef7 tableInfo5 = new ef7("sleepIntervals", hashMap3, TimeUtils.putColumnAndCreateSet(hashMap3, "hrAvg", new ef7.a("hrAvg", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo6 = ef7.b(connection, "sleepIntervals");
        if (!tableInfo5.equals(tableInfo6)) {
            return new l86.a(false, TimeUtils.concat("sleepIntervals(com.mc.miband1.modelX.SleepInterval).\n Expected:\n", tableInfo5, "\n Found:\n", tableInfo6));
        }
        HashMap hashMap4 = new HashMap(4);
        hashMap4.put("dateTime", new ef7.a("dateTime", "INTEGER", true, 1, null, 1));
        hashMap4.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap4.put("value", new ef7.a("value", "INTEGER", true, 0, null, 1));
        ef7 tableInfo7 = new ef7("heart", hashMap4, TimeUtils.putColumnAndCreateSet(hashMap4, "type", new ef7.a("type", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo8 = ef7.b(connection, "heart");
        if (!tableInfo7.equals(tableInfo8)) {
            return new l86.a(false, TimeUtils.concat("heart(com.mc.miband1.modelX.Heart).\n Expected:\n", tableInfo7, "\n Found:\n", tableInfo8));
        }
        HashMap hashMap5 = new HashMap(4);
        hashMap5.put("dateTime", new ef7.a("dateTime", "INTEGER", true, 1, null, 1));
        hashMap5.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap5.put("value", new ef7.a("value", "REAL", true, 0, null, 1));
        ef7 tableInfo9 = new ef7("weight", hashMap5, TimeUtils.putColumnAndCreateSet(hashMap5, "info", new ef7.a("info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo10 = ef7.b(connection, "weight");
        if (!tableInfo9.equals(tableInfo10)) {
            return new l86.a(false, TimeUtils.concat("weight(com.mc.miband1.modelX.Weight).\n Expected:\n", tableInfo9, "\n Found:\n", tableInfo10));
        }
        HashMap hashMap6 = new HashMap(4);
        hashMap6.put("dateTime", new ef7.a("dateTime", "INTEGER", true, 1, null, 1));
        hashMap6.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap6.put("value", new ef7.a("value", "INTEGER", true, 0, null, 1));
        ef7 tableInfo11 = new ef7("spo2", hashMap6, TimeUtils.putColumnAndCreateSet(hashMap6, "type", new ef7.a("type", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo12 = ef7.b(connection, "spo2");
        if (!tableInfo11.equals(tableInfo12)) {
            return new l86.a(false, TimeUtils.concat("spo2(com.mc.miband1.modelX.Spo2).\n Expected:\n", tableInfo11, "\n Found:\n", tableInfo12));
        }
        HashMap hashMap7 = new HashMap(5);
        hashMap7.put("dateTime", new ef7.a("dateTime", "INTEGER", true, 1, null, 1));
        hashMap7.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap7.put("value", new ef7.a("value", "INTEGER", true, 0, null, 1));
        hashMap7.put("type", new ef7.a("type", "INTEGER", true, 0, null, 1));
        ef7 tableInfo13 = new ef7("stress", hashMap7, TimeUtils.putColumnAndCreateSet(hashMap7, "info", new ef7.a("info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo14 = ef7.b(connection, "stress");
        if (!tableInfo13.equals(tableInfo14)) {
            return new l86.a(false, TimeUtils.concat("stress(com.mc.miband1.modelX.Stress).\n Expected:\n", tableInfo13, "\n Found:\n", tableInfo14));
        }
        HashMap hashMap8 = new HashMap(13);
        hashMap8.put("startDateTime", new ef7.a("startDateTime", "INTEGER", true, 1, null, 1));
        hashMap8.put("endDateTime", new ef7.a("endDateTime", "INTEGER", true, 0, null, 1));
        hashMap8.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap8.put("type", new ef7.a("type", "INTEGER", true, 0, null, 1));
        hashMap8.put("heartAvg", new ef7.a("heartAvg", "INTEGER", true, 0, null, 1));
        hashMap8.put("spo2Avg", new ef7.a("spo2Avg", "INTEGER", true, 0, null, 1));
        hashMap8.put("duration", new ef7.a("duration", "INTEGER", true, 0, null, 1));
        hashMap8.put("steps", new ef7.a("steps", "INTEGER", true, 0, null, 1));
        hashMap8.put("title", new ef7.a("title", "TEXT", false, 0, null, 1));
        hashMap8.put("calories", new ef7.a("calories", "INTEGER", true, 0, null, 1));
        hashMap8.put("distance", new ef7.a("distance", "REAL", true, 0, null, 1));
        hashMap8.put("pause", new ef7.a("pause", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys = TimeUtils.putColumnAndCreateSet(hashMap8, "info", new ef7.a("info", "TEXT", false, 0, null, 1), 0);
        HashSet hashSet = new HashSet(1);
        // false marks the index as not unique, matching the plain CREATE INDEX in a(). The name,
        // column list and ASC order must equal what a() creates.
        hashSet.add(new ef7.d("index_workout_endDateTime", false, Arrays.asList("endDateTime"), Arrays.asList("ASC")));
        ef7 tableInfo15 = new ef7("workout", hashMap8, foreignKeys, hashSet);
        ef7 tableInfo16 = ef7.b(connection, "workout");
        if (!tableInfo15.equals(tableInfo16)) {
            return new l86.a(false, TimeUtils.concat("workout(com.mc.miband1.modelX.Workout).\n Expected:\n", tableInfo15, "\n Found:\n", tableInfo16));
        }
        HashMap hashMap9 = new HashMap(7);
        hashMap9.put("dateTime", new ef7.a("dateTime", "INTEGER", true, 1, null, 1));
        hashMap9.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap9.put("latitude", new ef7.a("latitude", "REAL", true, 0, null, 1));
        hashMap9.put("longitude", new ef7.a("longitude", "REAL", true, 0, null, 1));
        hashMap9.put("altitude", new ef7.a("altitude", "REAL", true, 0, null, 1));
        // The expected default is the text "0", which corresponds to DEFAULT 0 in the gps CREATE
        // statement. speed is the only column with a default, so this entry and that clause have
        // to stay in step.
        hashMap9.put("speed", new ef7.a("speed", "REAL", true, 0, "0", 1));
        ef7 tableInfo17 = new ef7("gps", hashMap9, TimeUtils.putColumnAndCreateSet(hashMap9, "pause", new ef7.a("pause", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo18 = ef7.b(connection, "gps");
        if (!tableInfo17.equals(tableInfo18)) {
            return new l86.a(false, TimeUtils.concat("gps(com.mc.miband1.modelX.GPS).\n Expected:\n", tableInfo17, "\n Found:\n", tableInfo18));
        }
        HashMap hashMap10 = new HashMap(4);
        hashMap10.put("dateTime", new ef7.a("dateTime", "INTEGER", true, 1, null, 1));
        hashMap10.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap10.put("appName", new ef7.a("appName", "TEXT", false, 0, null, 1));
        ef7 tableInfo19 = new ef7("statsLogs", hashMap10, TimeUtils.putColumnAndCreateSet(hashMap10, "batteryLevel", new ef7.a("batteryLevel", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo20 = ef7.b(connection, "statsLogs");
        if (!tableInfo19.equals(tableInfo20)) {
            return new l86.a(false, TimeUtils.concat("statsLogs(com.mc.miband1.modelX.StatLogs).\n Expected:\n", tableInfo19, "\n Found:\n", tableInfo20));
        }
        HashMap hashMap11 = new HashMap(5);
        hashMap11.put("id", new ef7.a("id", "INTEGER", true, 1, null, 1));
        hashMap11.put("name", new ef7.a("name", "TEXT", false, 0, null, 1));
        hashMap11.put("type", new ef7.a("type", "INTEGER", true, 0, null, 1));
        hashMap11.put("notificationCounter", new ef7.a("notificationCounter", "INTEGER", true, 0, null, 1));
        ef7 tableInfo21 = new ef7("statsApp", hashMap11, TimeUtils.putColumnAndCreateSet(hashMap11, "notificationTotalCounter", new ef7.a("notificationTotalCounter", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo22 = ef7.b(connection, "statsApp");
        if (!tableInfo21.equals(tableInfo22)) {
            return new l86.a(false, TimeUtils.concat("statsApp(com.mc.miband1.modelX.AppStatistics).\n Expected:\n", tableInfo21, "\n Found:\n", tableInfo22));
        }
        HashMap hashMap12 = new HashMap(13);
        hashMap12.put("statName", new ef7.a("statName", "TEXT", true, 1, null, 1));
        hashMap12.put("periodStart", new ef7.a("periodStart", "INTEGER", true, 0, null, 1));
        hashMap12.put("periodEnd", new ef7.a("periodEnd", "INTEGER", true, 0, null, 1));
        hashMap12.put("totalNotifications", new ef7.a("totalNotifications", "INTEGER", true, 0, null, 1));
        hashMap12.put("uniqueNotifications", new ef7.a("uniqueNotifications", "INTEGER", true, 0, null, 1));
        hashMap12.put("totalVibrationsLength", new ef7.a("totalVibrationsLength", "INTEGER", true, 0, null, 1));
        hashMap12.put("totalVibrations", new ef7.a("totalVibrations", "INTEGER", true, 0, null, 1));
        hashMap12.put("uniqueVibrationsLength", new ef7.a("uniqueVibrationsLength", "INTEGER", true, 0, null, 1));
        hashMap12.put("uniqueVibrations", new ef7.a("uniqueVibrations", "INTEGER", true, 0, null, 1));
        hashMap12.put("totalWatchfaces", new ef7.a("totalWatchfaces", "INTEGER", true, 0, null, 1));
        hashMap12.put("uniqueWatchfaces", new ef7.a("uniqueWatchfaces", "INTEGER", true, 0, null, 1));
        hashMap12.put("batteryLevelStart", new ef7.a("batteryLevelStart", "INTEGER", true, 0, null, 1));
        ef7 tableInfo23 = new ef7("stats", hashMap12, TimeUtils.putColumnAndCreateSet(hashMap12, "batteryLevelEnd", new ef7.a("batteryLevelEnd", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo24 = ef7.b(connection, "stats");
        if (!tableInfo23.equals(tableInfo24)) {
            return new l86.a(false, TimeUtils.concat("stats(com.mc.miband1.modelX.Statistics).\n Expected:\n", tableInfo23, "\n Found:\n", tableInfo24));
        }
        HashMap hashMap13 = new HashMap(11);
        hashMap13.put("dateTime", new ef7.a("dateTime", "INTEGER", true, 1, null, 1));
        hashMap13.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap13.put("type", new ef7.a("type", "INTEGER", true, 0, null, 1));
        hashMap13.put("steps", new ef7.a("steps", "INTEGER", true, 0, null, 1));
        hashMap13.put("calories", new ef7.a("calories", "INTEGER", true, 0, null, 1));
        hashMap13.put("activityType", new ef7.a("activityType", "INTEGER", true, 0, null, 1));
        hashMap13.put("distance", new ef7.a("distance", "INTEGER", true, 0, null, 1));
        hashMap13.put("hr", new ef7.a("hr", "INTEGER", true, 0, null, 1));
        hashMap13.put("spo2", new ef7.a("spo2", "INTEGER", true, 0, null, 1));
        hashMap13.put("stress", new ef7.a("stress", "INTEGER", true, 0, null, 1));
        ef7 tableInfo25 = new ef7("record", hashMap13, TimeUtils.putColumnAndCreateSet(hashMap13, "energy", new ef7.a("energy", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo26 = ef7.b(connection, "record");
        if (!tableInfo25.equals(tableInfo26)) {
            return new l86.a(false, TimeUtils.concat("record(com.mc.miband1.modelX.Record).\n Expected:\n", tableInfo25, "\n Found:\n", tableInfo26));
        }
        HashMap hashMap14 = new HashMap(17);
        hashMap14.put("id", new ef7.a("id", "INTEGER", true, 1, null, 1));
        hashMap14.put("dateTime", new ef7.a("dateTime", "INTEGER", true, 0, null, 1));
        hashMap14.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap14.put("type", new ef7.a("type", "INTEGER", true, 0, null, 1));
        hashMap14.put("steps", new ef7.a("steps", "INTEGER", true, 0, null, 1));
        hashMap14.put("calories", new ef7.a("calories", "INTEGER", true, 0, null, 1));
        hashMap14.put("distance", new ef7.a("distance", "INTEGER", true, 0, null, 1));
        hashMap14.put("hr", new ef7.a("hr", "INTEGER", true, 0, null, 1));
        hashMap14.put("hrMax", new ef7.a("hrMax", "INTEGER", true, 0, null, 1));
        hashMap14.put("hrMin", new ef7.a("hrMin", "INTEGER", true, 0, null, 1));
        hashMap14.put("hrAvg", new ef7.a("hrAvg", "INTEGER", true, 0, null, 1));
        hashMap14.put("spo2", new ef7.a("spo2", "INTEGER", true, 0, null, 1));
        hashMap14.put("stress", new ef7.a("stress", "INTEGER", true, 0, null, 1));
        hashMap14.put("stride", new ef7.a("stride", "INTEGER", true, 0, null, 1));
        hashMap14.put("pace", new ef7.a("pace", "INTEGER", true, 0, null, 1));
        hashMap14.put("speed", new ef7.a("speed", "REAL", true, 0, null, 1));
        ef7 tableInfo27 = new ef7("workoutCurrent", hashMap14, TimeUtils.putColumnAndCreateSet(hashMap14, "info", new ef7.a("info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo28 = ef7.b(connection, "workoutCurrent");
        if (!tableInfo27.equals(tableInfo28)) {
            return new l86.a(false, TimeUtils.concat("workoutCurrent(com.mc.miband1.modelX.WorkoutCurrent).\n Expected:\n", tableInfo27, "\n Found:\n", tableInfo28));
        }
        HashMap hashMap15 = new HashMap(10);
        hashMap15.put("id", new ef7.a("id", "INTEGER", true, 1, null, 1));
        hashMap15.put("active", new ef7.a("active", "INTEGER", true, 0, null, 1));
        hashMap15.put("name", new ef7.a("name", "TEXT", false, 0, null, 1));
        hashMap15.put("icon", new ef7.a("icon", "TEXT", false, 0, null, 1));
        hashMap15.put("watchName", new ef7.a("watchName", "TEXT", false, 0, null, 1));
        hashMap15.put("watchMAC", new ef7.a("watchMAC", "TEXT", false, 0, null, 1));
        hashMap15.put("order", new ef7.a("order", "INTEGER", true, 0, null, 1));
        hashMap15.put("watchType", new ef7.a("watchType", "INTEGER", true, 0, null, 1));
        hashMap15.put("info", new ef7.a("info", "TEXT", false, 0, null, 1));
        ef7 tableInfo29 = new ef7("profile", hashMap15, TimeUtils.putColumnAndCreateSet(hashMap15, "data", new ef7.a("data", "BLOB", false, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo30 = ef7.b(connection, "profile");
        if (!tableInfo29.equals(tableInfo30)) {
            return new l86.a(false, TimeUtils.concat("profile(com.mc.miband1.modelX.Profile).\n Expected:\n", tableInfo29, "\n Found:\n", tableInfo30));
        }
        // appSetting has only two columns: name, which is the NOT NULL primary key, and value,
        // which may be null.
        HashMap hashMap16 = new HashMap(2);
        hashMap16.put("name", new ef7.a("name", "TEXT", true, 1, null, 1));
        ef7 tableInfo31 = new ef7("appSetting", hashMap16, TimeUtils.putColumnAndCreateSet(hashMap16, "value", new ef7.a("value", "TEXT", false, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo32 = ef7.b(connection, "appSetting");
        if (!tableInfo31.equals(tableInfo32)) {
            return new l86.a(false, TimeUtils.concat("appSetting(com.mc.miband1.modelX.AppSetting).\n Expected:\n", tableInfo31, "\n Found:\n", tableInfo32));
        }
        HashMap hashMap17 = new HashMap(4);
        // DailyAppStats has a two-column key: dayKey is at position 1 and appName at position 2,
        // in the order of PRIMARY KEY(`dayKey`, `appName`). Changing that order on one side only
        // breaks the match.
        hashMap17.put("dayKey", new ef7.a("dayKey", "INTEGER", true, 1, null, 1));
        hashMap17.put("appName", new ef7.a("appName", "TEXT", true, 2, null, 1));
        hashMap17.put("totalCount", new ef7.a("totalCount", "INTEGER", true, 0, null, 1));
        ef7 tableInfo33 = new ef7("DailyAppStats", hashMap17, TimeUtils.putColumnAndCreateSet(hashMap17, "filteredCount", new ef7.a("filteredCount", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo34 = ef7.b(connection, "DailyAppStats");
        if (!tableInfo33.equals(tableInfo34)) {
            return new l86.a(false, TimeUtils.concat("DailyAppStats(com.mc.miband1.modelX.DailyAppStats).\n Expected:\n", tableInfo33, "\n Found:\n", tableInfo34));
        }
        HashMap hashMap18 = new HashMap(15);
        hashMap18.put("id", new ef7.a("id", "INTEGER", true, 1, null, 1));
        hashMap18.put("dateTime", new ef7.a("dateTime", "INTEGER", true, 0, null, 1));
        hashMap18.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap18.put("systolic", new ef7.a("systolic", "INTEGER", true, 0, null, 1));
        hashMap18.put("diastolic", new ef7.a("diastolic", "INTEGER", true, 0, null, 1));
        hashMap18.put("heartRate", new ef7.a("heartRate", "INTEGER", true, 0, null, 1));
        hashMap18.put("position", new ef7.a("position", "INTEGER", true, 0, null, 1));
        hashMap18.put("measurementSite", new ef7.a("measurementSite", "INTEGER", true, 0, null, 1));
        hashMap18.put("context", new ef7.a("context", "INTEGER", true, 0, null, 1));
        hashMap18.put("medicationTiming", new ef7.a("medicationTiming", "INTEGER", true, 0, null, 1));
        hashMap18.put("irregularHeartbeat", new ef7.a("irregularHeartbeat", "INTEGER", true, 0, null, 1));
        hashMap18.put("deviceName", new ef7.a("deviceName", "TEXT", false, 0, null, 1));
        hashMap18.put("notes", new ef7.a("notes", "TEXT", false, 0, null, 1));
        hashMap18.put("createdAt", new ef7.a("createdAt", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys2 = TimeUtils.putColumnAndCreateSet(hashMap18, "updatedAt", new ef7.a("updatedAt", "INTEGER", true, 0, null, 1), 0);
        HashSet hashSet2 = new HashSet(1);
        // Like workout and workout_template, blood_pressure expects exactly this one non-unique
        // ascending index, under the name a() gives it.
        hashSet2.add(new ef7.d("index_blood_pressure_dateTime", false, Arrays.asList("dateTime"), Arrays.asList("ASC")));
        ef7 tableInfo35 = new ef7("blood_pressure", hashMap18, foreignKeys2, hashSet2);
        ef7 tableInfo36 = ef7.b(connection, "blood_pressure");
        if (!tableInfo35.equals(tableInfo36)) {
            return new l86.a(false, TimeUtils.concat("blood_pressure(com.mc.miband1.modelX.BloodPressure).\n Expected:\n", tableInfo35, "\n Found:\n", tableInfo36));
        }
        HashMap hashMap19 = new HashMap(18);
        hashMap19.put("id", new ef7.a("id", "INTEGER", true, 1, null, 1));
        hashMap19.put("dateTime", new ef7.a("dateTime", "INTEGER", true, 0, null, 1));
        hashMap19.put("tz", new ef7.a("tz", "INTEGER", true, 0, null, 1));
        hashMap19.put("valueMgDl", new ef7.a("valueMgDl", "REAL", true, 0, null, 1));
        hashMap19.put("displayUnit", new ef7.a("displayUnit", "INTEGER", true, 0, null, 1));
        hashMap19.put("mealRelation", new ef7.a("mealRelation", "INTEGER", true, 0, null, 1));
        hashMap19.put("mealType", new ef7.a("mealType", "INTEGER", true, 0, null, 1));
        hashMap19.put("mealOffsetMinutes", new ef7.a("mealOffsetMinutes", "INTEGER", true, 0, null, 1));
        hashMap19.put("sampleSource", new ef7.a("sampleSource", "INTEGER", true, 0, null, 1));
        hashMap19.put("carbohydratesGrams", new ef7.a("carbohydratesGrams", "REAL", true, 0, null, 1));
        hashMap19.put("insulinUnits", new ef7.a("insulinUnits", "REAL", true, 0, null, 1));
        hashMap19.put("insulinType", new ef7.a("insulinType", "TEXT", false, 0, null, 1));
        hashMap19.put("medicationTiming", new ef7.a("medicationTiming", "INTEGER", true, 0, null, 1));
        hashMap19.put("recentExercise", new ef7.a("recentExercise", "INTEGER", true, 0, null, 1));
        hashMap19.put("deviceName", new ef7.a("deviceName", "TEXT", false, 0, null, 1));
        hashMap19.put("notes", new ef7.a("notes", "TEXT", false, 0, null, 1));
        hashMap19.put("createdAt", new ef7.a("createdAt", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys3 = TimeUtils.putColumnAndCreateSet(hashMap19, "updatedAt", new ef7.a("updatedAt", "INTEGER", true, 0, null, 1), 0);
        HashSet hashSet3 = new HashSet(1);
        hashSet3.add(new ef7.d("index_blood_glucose_dateTime", false, Arrays.asList("dateTime"), Arrays.asList("ASC")));
        ef7 tableInfo37 = new ef7("blood_glucose", hashMap19, foreignKeys3, hashSet3);
        ef7 tableInfo38 = ef7.b(connection, "blood_glucose");
        if (!tableInfo37.equals(tableInfo38)) {
            return new l86.a(false, TimeUtils.concat("blood_glucose(com.mc.miband1.modelX.BloodGlucose).\n Expected:\n", tableInfo37, "\n Found:\n", tableInfo38));
        }
        HashMap hashMap20 = new HashMap(11);
        hashMap20.put("id", new ef7.a("id", "INTEGER", true, 1, null, 1));
        hashMap20.put("measurementType", new ef7.a("measurementType", "INTEGER", true, 0, null, 1));
        hashMap20.put("label", new ef7.a("label", "TEXT", false, 0, null, 1));
        hashMap20.put("hour", new ef7.a("hour", "INTEGER", true, 0, null, 1));
        hashMap20.put("minute", new ef7.a("minute", "INTEGER", true, 0, null, 1));
        hashMap20.put("daysMask", new ef7.a("daysMask", "INTEGER", true, 0, null, 1));
        hashMap20.put("enabled", new ef7.a("enabled", "INTEGER", true, 0, null, 1));
        hashMap20.put("defaultContext", new ef7.a("defaultContext", "INTEGER", true, 0, null, 1));
        hashMap20.put("snoozeMinutes", new ef7.a("snoozeMinutes", "INTEGER", true, 0, null, 1));
        hashMap20.put("createdAt", new ef7.a("createdAt", "INTEGER", true, 0, null, 1));
        ef7 tableInfo39 = new ef7("health_reminder", hashMap20, TimeUtils.putColumnAndCreateSet(hashMap20, "updatedAt", new ef7.a("updatedAt", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
        ef7 tableInfo40 = ef7.b(connection, "health_reminder");
        if (!tableInfo39.equals(tableInfo40)) {
            return new l86.a(false, TimeUtils.concat("health_reminder(com.mc.miband1.modelX.HealthReminder).\n Expected:\n", tableInfo39, "\n Found:\n", tableInfo40));
        }
        HashMap hashMap21 = new HashMap(12);
        hashMap21.put("id", new ef7.a("id", "INTEGER", true, 1, null, 1));
        hashMap21.put("deviceKey", new ef7.a("deviceKey", "TEXT", false, 0, null, 1));
        hashMap21.put("name", new ef7.a("name", "TEXT", false, 0, null, 1));
        hashMap21.put("sportType", new ef7.a("sportType", "INTEGER", true, 0, null, 1));
        hashMap21.put("unitSystem", new ef7.a("unitSystem", "INTEGER", true, 0, null, 1));
        hashMap21.put("remoteId", new ef7.a("remoteId", "INTEGER", true, 0, null, 1));
        hashMap21.put("syncState", new ef7.a("syncState", "INTEGER", true, 0, null, 1));
        hashMap21.put("syncHash", new ef7.a("syncHash", "TEXT", false, 0, null, 1));
        hashMap21.put("syncError", new ef7.a("syncError", "TEXT", false, 0, null, 1));
        hashMap21.put("syncedAt", new ef7.a("syncedAt", "INTEGER", true, 0, null, 1));
        hashMap21.put("createdAt", new ef7.a("createdAt", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys4 = TimeUtils.putColumnAndCreateSet(hashMap21, "updatedAt", new ef7.a("updatedAt", "INTEGER", true, 0, null, 1), 0);
        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new ef7.d("index_workout_template_deviceKey", false, Arrays.asList("deviceKey"), Arrays.asList("ASC")));
        ef7 tableInfo41 = new ef7("workout_template", hashMap21, foreignKeys4, hashSet4);
        ef7 tableInfo42 = ef7.b(connection, "workout_template");
        if (!tableInfo41.equals(tableInfo42)) {
            return new l86.a(false, TimeUtils.concat("workout_template(com.mc.miband1.modelX.WorkoutTemplate).\n Expected:\n", tableInfo41, "\n Found:\n", tableInfo42));
        }
        HashMap hashMap22 = new HashMap(17);
        hashMap22.put("id", new ef7.a("id", "INTEGER", true, 1, null, 1));
        hashMap22.put("templateId", new ef7.a("templateId", "INTEGER", true, 0, null, 1));
        hashMap22.put("position", new ef7.a("position", "INTEGER", true, 0, null, 1));
        hashMap22.put("groupIndex", new ef7.a("groupIndex", "INTEGER", true, 0, null, 1));
        hashMap22.put("loopTimes", new ef7.a("loopTimes", "INTEGER", true, 0, null, 1));
        hashMap22.put("stepType", new ef7.a("stepType", "INTEGER", true, 0, null, 1));
        hashMap22.put("durationType", new ef7.a("durationType", "INTEGER", true, 0, null, 1));
        hashMap22.put("durationValue", new ef7.a("durationValue", "INTEGER", true, 0, null, 1));
        hashMap22.put("targetType", new ef7.a("targetType", "INTEGER", true, 0, null, 1));
        hashMap22.put("targetUp", new ef7.a("targetUp", "INTEGER", true, 0, null, 1));
        hashMap22.put("targetDown", new ef7.a("targetDown", "INTEGER", true, 0, null, 1));
        hashMap22.put("note", new ef7.a("note", "TEXT", false, 0, null, 1));
        hashMap22.put("actionType", new ef7.a("actionType", "INTEGER", true, 0, null, 1));
        hashMap22.put("actionName", new ef7.a("actionName", "TEXT", false, 0, null, 1));
        hashMap22.put("selfWeightType", new ef7.a("selfWeightType", "INTEGER", true, 0, null, 1));
        hashMap22.put("weightMode", new ef7.a("weightMode", "INTEGER", true, 0, null, 1));
        // Only this call passes 1 as the last argument. workout_template_step is the one table
        // whose returned set then receives a foreign-key entry; every other table passes 0 and
        // adds nothing to its set.
        HashSet foreignKeys5 = TimeUtils.putColumnAndCreateSet(hashMap22, "weightRaw", new ef7.a("weightRaw", "INTEGER", true, 0, null, 1), 1);
        // This mirrors the FOREIGN KEY clause of workout_template_step in order: the referenced
        // table, the delete action, the update action, then the child and parent columns. Swapping
        // CASCADE and NO ACTION here would no longer match a table built by a().
        foreignKeys5.add(new ef7.c("workout_template", "CASCADE", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
        HashSet hashSet5 = new HashSet(1);
        hashSet5.add(new ef7.d("index_workout_template_step_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        ef7 tableInfo43 = new ef7("workout_template_step", hashMap22, foreignKeys5, hashSet5);
        ef7 tableInfo44 = ef7.b(connection, "workout_template_step");
        if (!tableInfo43.equals(tableInfo44)) {
            return new l86.a(false, TimeUtils.concat("workout_template_step(com.mc.miband1.modelX.WorkoutTemplateStep).\n Expected:\n", tableInfo43, "\n Found:\n", tableInfo44));
        }
        // This line is reached only when all 22 tables matched their expected layout.
        return new l86.a(true, null);
    }
}
