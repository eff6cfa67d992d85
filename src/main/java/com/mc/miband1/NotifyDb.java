/*
 * Declares the app's Room database and holds its single shared instance, which getInstance builds
 * on first call with two schema migrations and main-thread queries allowed. Also provides two time
 * helpers: the local zone offset in seconds, and a date formatter that takes an offset. The
 * abstract DAO accessors are implemented by NotifyDb_Impl.
 */
package com.mc.miband1;

import androidx.room.RoomDatabase;

import android.content.Intent;

import androidx.room.Room;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


import unnamed.AppSettingDao;
import unnamed.BloodGlucoseDao;
import unnamed.BloodPressureDao;
import unnamed.ComponentHolder;
import unnamed.DailyAppStatsDao;
import unnamed.HealthReminderDao;
import unnamed.LogDao;
import unnamed.PoolHolder;
import unnamed.SchemaMigration;
import unnamed.StatsDao;
import unnamed.StoreHolder;
import unnamed.WorkoutTemplateStepDao;

public abstract class NotifyDb extends RoomDatabase {
    /**
     * Both migrations are registered with the builder in getInstance, and Room applies them when
     * the stored database version is older than the current schema.
     */
    public static final SchemaMigration migration12 = new SchemaMigration(1, 2, 0);
    public static final SchemaMigration migration23 = new SchemaMigration(2, 3, 1);
    public static NotifyDb instance = null;

    /**
     * Calendar field 15 is Calendar.ZONE_OFFSET, the raw offset of the default zone in
     * milliseconds, which leaves out daylight saving. Dividing by 1000 gives seconds, for example
     * 19800 for a +05:30 zone.
     */
    public static int getTimezoneOffsetSeconds() {
        return Calendar.getInstance().get(15) / 1000;
    }

    /**
     * Builds the database file named datar once, from the application context, and returns the
     * same object on every later call. Main-thread queries are allowed, and multi-instance
     * invalidation lets other processes that open the same file see table changes.
     */
    public static synchronized NotifyDb getInstance() {
        NotifyDb result;
        synchronized (NotifyDb.class) {
            if (instance == null) {
                RoomDatabase.Builder builder = Room.databaseBuilder(ApplicationMC.getContext(), NotifyDb.class, "datar");
                builder.allowMainThreadQueries();
                builder.enableMultiInstanceInvalidation();
                builder.addMigrations(migration12, migration23);
                instance = (NotifyDb) builder.build();
            }
            result = instance;
        }
        return result;
    }

    // An offset of -1 keeps the default time zone
    public static String formatDate(int offsetSeconds, long timestamp) {
        String sign;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // 0 means UTC. -1 skips setTimeZone, so the default zone applies. Any other value becomes
        // a GMT offset ID.
        if (offsetSeconds == 0) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else if (offsetSeconds != -1) {
            // Example: -19800 gives hours = -5, because integer division truncates toward zero,
            // minutes = 19800 % 3600 / 60 = 30 and sign "-", so the zone ID is GMT-05:30.
            int hours = offsetSeconds / 3600;
            int minutes = (Math.abs(offsetSeconds) % 3600) / 60;
            if (offsetSeconds >= 0) {
                sign = "+";
            } else {
                sign = "-";
            }
            String timezone = String.format("GMT%s%02d:%02d", sign, Math.abs(hours), minutes);
            format.setTimeZone(TimeZone.getTimeZone(timezone));
        }
        // timestamp is in milliseconds, as Date.setTime expects.
        Date date = new Date();
        date.setTime(timestamp);
        return format.format(date);
    }

    public abstract PoolHolder getPoolHolder();

    public abstract ComponentHolder getComponentHolder();

    public abstract WorkoutTemplateStepDao getWorkoutTemplateStepDao();

    public abstract DailyAppStatsDao getDailyAppStatsDao();

    public abstract HealthReminderDao getHealthReminderDao();

    public abstract BloodGlucoseDao getBloodGlucoseDao();

    public abstract BloodPressureDao getBloodPressureDao();

    public abstract StoreHolder getStoreHolder();

    public abstract AppSettingDao appSettingDao();

    public abstract StatsDao statsDao();

    public abstract LogDao logDao();
}
