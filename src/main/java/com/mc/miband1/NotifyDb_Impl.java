/*
 * Implements NotifyDb for Room. It creates the SQLite open helper through a schema delegate, lists
 * the tracked tables for invalidation, empties them on request, and hands out one lazily created
 * DAO object per kind. Each DAO field is volatile and is filled by double-checked locking on this
 * database object, so concurrent callers share one instance. No automatic migrations or migration
 * specs are declared, so schema upgrades rely on the migrations added in NotifyDb.getInstance.
 */
package com.mc.miband1;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppSettingDao;
import unnamed.BloodGlucoseDao;
import unnamed.BloodPressureDao;
import unnamed.Bootstrapper;
import unnamed.ComponentFactory2;
import unnamed.ComponentHolder;
import unnamed.ConfigHolder;
import unnamed.DailyAppStatsDao;
import unnamed.DaoHolder;
import unnamed.HealthReminderDao;
import unnamed.InitLauncher;
import androidx.room.InvalidationTracker;
import unnamed.ListenerHolder;
import unnamed.LogDao;
import unnamed.NotifyDbSchemaDelegate;
import unnamed.OpenHelperDelegate;
import unnamed.PoolHolder;
import unnamed.ProviderHolder;
import unnamed.ResourceWarmup;
import unnamed.ScheduleHost;
import unnamed.ScheduledSetup;
import unnamed.ServiceHolder;
import unnamed.StatsDao;
import unnamed.StoreHolder;
import unnamed.SyncHolder;
import unnamed.TimerHolder;
import unnamed.ViewHolder;
import unnamed.WorkoutTemplateStepDao;

public final class NotifyDb_Impl extends NotifyDb {
    public static final int VERSION = 0;
    /**
     * Lazily created DAO instances. They are volatile so that a value published inside a
     * synchronized block is seen by threads that read the field without the lock.
     */
    public volatile PoolHolder poolHolder;
    public volatile ComponentHolder componentHolder;
    /**
     * Declared as ScheduleHost: getWorkoutTemplateStepDao builds, stores and returns a
     * ScheduleHost.
     */
    public volatile ScheduleHost workoutTemplateStepDao;
    public volatile HealthReminderDao healthReminderDao;
    public volatile BloodGlucoseDao bloodGlucoseDao;
    public volatile BloodPressureDao bloodPressureDao;
    public volatile StoreHolder storeHolder;
    public volatile AppSettingDao appSettingDao;
    public volatile DailyAppStatsDao dailyAppStatsDao;
    public volatile StatsDao statsDao;
    public volatile LogDao logDao;

    /**
     * Room's open helper for this database: the schema delegate below checks and migrates the file
     * against its identity hashes.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        OpenHelperDelegate delegate = createOpenDelegate();
        RoomOpenHelper callback = new RoomOpenHelper(config, delegate, delegate.identityHash, delegate.legacyIdentityHash);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    /**
     * Empties every table that the invalidation tracker follows, in one transaction.
     */
    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All deletes run in one transaction. If any delete throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back every delete.
            beginTransaction();
            // The same tables, in the same order, as createInvalidationTracker names.
            for (String table : new String[]{"day", "sleep", "sleepIntervals",
                    "heart", "weight", "spo2", "stress", "workout", "gps", "statsLogs", "statsApp",
                    "stats", "record", "workoutCurrent", "profile", "appSetting", "DailyAppStats",
                    "blood_pressure", "blood_glucose", "health_reminder", "workout_template", "workout_template_step"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection. Otherwise it rebuilds the file and
            // reclaims the freed space.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    public final OpenHelperDelegate createOpenDelegate() {
        // A new delegate is built on each call and given this database, so the delegate can call
        // back into onOpenInternal.
        NotifyDbSchemaDelegate delegate = new NotifyDbSchemaDelegate(this);
        return delegate;
    }

    /**
     * Called by the open delegate once the database is open: starts the invalidation tracker on it.
     */
    public final void onOpenInternal(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Room reads this map to learn which type converters each listed class needs. Every entry
        // is an empty list, so none of them requires one.
        Map map = new HashMap();
        map.put(InitLauncher.class, Collections.emptyList());
        map.put(SyncHolder.class, Collections.emptyList());
        map.put(TimerHolder.class, Collections.emptyList());
        map.put(Bootstrapper.class, Collections.emptyList());
        map.put(ConfigHolder.class, Collections.emptyList());
        map.put(StoreHolder.class, Collections.emptyList());
        map.put(ViewHolder.class, Collections.emptyList());
        map.put(ComponentHolder.class, Collections.emptyList());
        map.put(ResourceWarmup.class, Collections.emptyList());
        map.put(ComponentFactory2.class, Collections.emptyList());
        map.put(DaoHolder.class, Collections.emptyList());
        map.put(ListenerHolder.class, Collections.emptyList());
        map.put(ScheduledSetup.class, Collections.emptyList());
        map.put(ServiceHolder.class, Collections.emptyList());
        map.put(ProviderHolder.class, Collections.emptyList());
        map.put(DailyAppStatsDao.class, Collections.emptyList());
        map.put(BloodPressureDao.class, Collections.emptyList());
        map.put(BloodGlucoseDao.class, Collections.emptyList());
        map.put(HealthReminderDao.class, Collections.emptyList());
        map.put(PoolHolder.class, Collections.emptyList());
        map.put(WorkoutTemplateStepDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no shadow tables and no views. The remaining arguments name
        // the tables whose changes are reported to observers, and clearAllTables deletes from the
        // same list.
        HashMap<String, String> map = new HashMap<>(0);
        HashMap<String, Set<String>> map2 = new HashMap<>(0);
        InvalidationTracker tracker = new InvalidationTracker(this, map, map2, "day", "sleep", "sleepIntervals",
                "heart", "weight", "spo2", "stress", "workout", "gps", "statsLogs", "statsApp",
                "stats", "record", "workoutCurrent", "profile", "appSetting", "DailyAppStats",
                "blood_pressure", "blood_glucose", "health_reminder", "workout_template", "workout_template_step");
        return tracker;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Empty, because no automatic migration needs a spec object.
        Set result = new HashSet();
        return result;
    }

    @Override
    public final List getAutoMigrations(Map autoMigrations) {
        // No automatic migrations exist, so Room receives an empty list whatever map is passed in.
        return new ArrayList();
    }

    @Override
    public final DailyAppStatsDao getDailyAppStatsDao() {
        // Double-checked locking: the unlocked read returns an existing instance cheaply.
        // Otherwise the null test is repeated under the lock, so two threads racing here still
        // create only one DAO. Copying into result means the method returns the value it checked
        // rather than reading the field again.
        DailyAppStatsDao result;
        if (this.dailyAppStatsDao != null) {
            result = this.dailyAppStatsDao;
        } else {
            synchronized (this) {
                if (this.dailyAppStatsDao == null) {
                    this.dailyAppStatsDao = new DailyAppStatsDao(this);
                }
                result = this.dailyAppStatsDao;
            }
        }
        return result;
    }

    @Override
    public final BloodPressureDao getBloodPressureDao() {
        // Follows the same double-checked pattern as getDailyAppStatsDao, here for blood pressure
        // records.
        BloodPressureDao result;
        if (this.bloodPressureDao != null) {
            result = this.bloodPressureDao;
        } else {
            synchronized (this) {
                if (this.bloodPressureDao == null) {
                    this.bloodPressureDao = new BloodPressureDao(this);
                }
                result = this.bloodPressureDao;
            }
        }
        return result;
    }

    @Override
    public final BloodGlucoseDao getBloodGlucoseDao() {
        // Same pattern. The lock is the database object itself and is shared by every getter here,
        // so the first creations of different DAOs run one after another.
        BloodGlucoseDao result;
        if (this.bloodGlucoseDao != null) {
            result = this.bloodGlucoseDao;
        } else {
            synchronized (this) {
                if (this.bloodGlucoseDao == null) {
                    this.bloodGlucoseDao = new BloodGlucoseDao(this);
                }
                result = this.bloodGlucoseDao;
            }
        }
        return result;
    }

    @Override
    public final HealthReminderDao getHealthReminderDao() {
        // Same lazy pattern; the DAO receives this database in its constructor, which the DAO then
        // uses to run its queries.
        HealthReminderDao result;
        if (this.healthReminderDao != null) {
            result = this.healthReminderDao;
        } else {
            synchronized (this) {
                if (this.healthReminderDao == null) {
                    this.healthReminderDao = new HealthReminderDao(this);
                }
                result = this.healthReminderDao;
            }
        }
        return result;
    }

    @Override
    public final AppSettingDao appSettingDao() {
        // Same lazy pattern, for the app settings DAO.
        AppSettingDao result;
        if (this.appSettingDao != null) {
            result = this.appSettingDao;
        } else {
            synchronized (this) {
                if (this.appSettingDao == null) {
                    this.appSettingDao = new AppSettingDao(this);
                }
                result = this.appSettingDao;
            }
        }
        return result;
    }

    @Override
    public final StatsDao statsDao() {
        // Same lazy pattern, for the stats DAO.
        StatsDao result;
        if (this.statsDao != null) {
            result = this.statsDao;
        } else {
            synchronized (this) {
                if (this.statsDao == null) {
                    this.statsDao = new StatsDao(this);
                }
                result = this.statsDao;
            }
        }
        return result;
    }

    @Override
    public final LogDao logDao() {
        // Same lazy pattern, for the log DAO.
        LogDao result;
        if (this.logDao != null) {
            result = this.logDao;
        } else {
            synchronized (this) {
                if (this.logDao == null) {
                    this.logDao = new LogDao(this);
                }
                result = this.logDao;
            }
        }
        return result;
    }

    @Override
    public final StoreHolder getStoreHolder() {
        // Same lazy pattern; StoreHolder is built from this database like the DAOs above.
        StoreHolder result;
        if (this.storeHolder != null) {
            result = this.storeHolder;
        } else {
            synchronized (this) {
                if (this.storeHolder == null) {
                    this.storeHolder = new StoreHolder(this);
                }
                result = this.storeHolder;
            }
        }
        return result;
    }

    @Override
    public final PoolHolder getPoolHolder() {
        // Same lazy pattern; PoolHolder is also constructed with this database.
        PoolHolder result;
        if (this.poolHolder != null) {
            result = this.poolHolder;
        } else {
            synchronized (this) {
                if (this.poolHolder == null) {
                    this.poolHolder = new PoolHolder(this);
                }
                result = this.poolHolder;
            }
        }
        return result;
    }

    @Override
    public final WorkoutTemplateStepDao getWorkoutTemplateStepDao() {
        // Same lazy pattern, except that the instance stored and returned is a ScheduleHost.
        ScheduleHost result;
        if (this.workoutTemplateStepDao != null) {
            result = this.workoutTemplateStepDao;
        } else {
            synchronized (this) {
                if (this.workoutTemplateStepDao == null) {
                    this.workoutTemplateStepDao = new ScheduleHost(this);
                }
                result = this.workoutTemplateStepDao;
            }
        }
        return result;
    }

    @Override
    public final ComponentHolder getComponentHolder() {
        // Same lazy pattern for ComponentHolder, the last DAO accessor here.
        ComponentHolder result;
        if (this.componentHolder != null) {
            result = this.componentHolder;
        } else {
            synchronized (this) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ComponentHolder(this);
                }
                result = this.componentHolder;
            }
        }
        return result;
    }
}
