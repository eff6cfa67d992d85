/*
 * Serves the app's database over broadcasts: onReceive reads an action id, an argument bundle and
 * a reply action from a request intent, runs the matching handler and returns its Bundle with
 * broadcastResult, while sendQueryWithTimeout and queryAndWait build such requests and wait for
 * the one-off reply. Record writes funnel through processBundle, which merges each record into the
 * stored row with the same natural key, saves it and keeps the per-day DataDay figures in step.
 * DataDay objects are shared through getDataDay's static cache, so handlers change a day in memory
 * and persist it with reprocess. Other handlers page queries, build summaries, delete ranges,
 * compact tables, and export or import backups.
 */
package unnamed;

import com.mc.miband1.modelVirtual.PaiBean;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import androidx.core.content.ContextCompat;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.helper.db.AutoBackupInfo;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.AppStatistics;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.model2.WorkoutData;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StatLogs;
import com.mc.miband1.model2.Statistics;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.ui.assistant.tasker.ActivityValueSpo2Event;
import com.mc.miband1.ui.assistant.tasker.ActivityValueStressEvent;
import com.mc.miband1.ui.assistant.tasker.BackgroundWorkRunner;
import com.mc.miband1.ui.assistant.tasker.TaskerActions;
import android.content.SharedPreferences;
import com.mc.miband1.R;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.miband1.model.UserPreferences;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import android.system.Os;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import com.mc.miband1.model2.DayExtras;
import com.mc.miband1.model2.SyncTimes;
import java.util.GregorianCalendar;
import android.net.Uri;
import com.mc.miband1.GenericFileProvider;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.util.Log;
import java.io.ByteArrayOutputStream;

public class DataSyncReceiver extends BroadcastReceiver {

    /**
     * Key under which a single record, a record array or a single result travels in request and
     * reply bundles. processBundle and mergeActivities read their input from it, and many
     * processQuery branches and onReceive handlers put their answer under it. The value is decoded
     * from a Base64 literal once, at class load.
     */
    public static final String BUNDLE_KEY = new String(Base64.decode("ZGF0YQ==", Base64.DEFAULT));
    /**
     * Context given at construction. It supplies resource strings, the cache directory and shared
     * preferences, and it sends every reply broadcast. onReceive also gets a context argument, and
     * a few handlers there (the sync-time setters) use that one instead.
     */
    public final Context context;
    /**
     * Map from date string to DataDay, filled by getDataDay and shared by every instance and
     * thread. No method here removes entries, so a DataDay changed by one handler is what every
     * later getDataDay for that date returns, whether or not it was saved. Saving always goes
     * through reprocess.
     */
    public static final HashMap cache = new HashMap<>();
    /** The receiver answering on this thread (its own handler thread, see onReceive). */
    private static final ThreadLocal<DataSyncReceiver> answeringHere = new ThreadLocal<>();


    /**
     * Callback for sendQueryWithTimeout and requestQuery. onResult gets the reply bundle.
     * execute() stands for a missing answer and calls onResult(null) only when autoRun is true, so
     * a task built with autoRun false stays silent on that path. The no-argument constructor sets
     * autoRun true.
     */
    public static abstract class ActionTask {
        public final boolean autoRun;

        public ActionTask(boolean autoRun) {
            this.autoRun = autoRun;
        }

        public ActionTask() {
            this(true);
        }

        public void execute() {
            if (autoRun) onResult(null);
        }

        public abstract void onResult(Bundle r);

    }

    /**
     * Timestamp in ms of the newest stored ActivityData known to this receiver, 0 when unknown.
     * loadLastTimestamp sets it from the database, and mergeActivities raises it from each window
     * it reads. mergeActivities scans stored rows for duplicates only for received rows older than
     * this value, or for all of them while it is 0; newer rows are appended without a check.
     */
    public long lastRunMillis;

    public DataSyncReceiver(Context context) {
        this.context = context;
    }


    /**
     * Deletes each record on its own and swallows a failing delete, so one bad record does not
     * stop the rest. saveRecords and mergeActivities use it to undo a failed bulk insert, and
     * saveRecords also hands it the records it does not keep.
     */
    public static void deleteAll(List<? extends DbRecord> records) {
        for (DbRecord r: records) {
            try {
                DatabaseManager.getInstance().delete(r);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Saves one record from anywhere. With a running BLEManager, the record goes through that
     * instance's receiver and processBundle on the calling thread. Otherwise it is wrapped and
     * passed to the data provider under the same action id that onReceive routes to processBundle.
     * The record must implement Parcelable, or the cast on the provider path throws
     * ClassCastException.
     */
    public static void storeRecord(Context context, DbRecord record) {
        if (BLEManager.instance != null) {
            BLEManager.instance.dataSyncReceiver.reprocess(record);

        } else {
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.wrap((Parcelable) record));

        }
    }


    /**
     * Calls the data provider method with the given arguments and returns its answer.
     */
    public static Bundle callProvider(Context context, String method, Bundle args) {
        return ContentProviderDB.call(context, method, args);
    }

    /**
     * Calls the data provider with this receiver's own context. The argument order is (args,
     * method), the reverse of callProvider. deleteWorkout uses it with ids that processQuery also
     * handles as deletes.
     */
    public final Bundle queryData(Bundle args, String method) {
        return callProvider(this.context, method, args);
    }

    /**
     * Counts at or above ApplicationMC.stepsMaxDaily are not real, as in updateStepsInDay: such
     * records are removed from the list (remove) or set to 0, and saved again when persist is set.
     */
    public final void fixStepsList(ArrayList list, boolean remove, boolean persist) {
        // Walks from the end, so removing index i never shifts an element that is still to be
        // visited. Null entries, and counts below ApplicationMC.stepsMaxDaily, are left as they
        // are.
        for (int i = list.size() - 1; i >= 0; i--) {
            StepsData data = (StepsData) list.get(i);
            if (data == null || data.getSteps() < ApplicationMC.stepsMaxDaily) {
                continue;
            }
            if (remove) {
                list.remove(i);
            } else {
                // A kept record reads 0 from here on. Only with persist does updateStepsInDay push
                // the zero to the day's DataDay; the list itself is never saved here.
                data.setSteps(0);
                if (persist) {
                    updateStepsInDay(data);
                }
            }
        }
    }

    /**
     * A day's record as the chart list gets it: counts at or above ApplicationMC.stepsMaxDaily read
     * as 0.
     */
    public final void prepareStepsData(StepsData data) {
        if (data.getSteps() >= ApplicationMC.stepsMaxDaily) {
            data.setSteps(0);
        }
    }

    /**
     * Mirrors one StepsData total onto its day's DataDay. The cached DataDay always takes the
     * capped value in memory. The database gets a direct UPDATE of the DataDay row with that date,
     * and only when the incoming count differs from the cached one. No row is inserted here, so a
     * day without a stored DataDay row keeps the change only in the cache until the day goes
     * through reprocess. Example: cached 5000 and incoming 6200 → the cache holds 6200 and the
     * UPDATE sets steps = 6200.
     */
    public static void updateStepsInDay(StepsData stepsData) {
        DataDay dataDay = getDataDay(DataDay.buildDate(stepsData.getDateTime()));
        int oldSteps = dataDay.getSteps();
        // Counts at or above ApplicationMC.stepsMaxDaily are set to 0 on the cached day. The UPDATE
        // writes the incoming value.
        if (stepsData.getSteps() < ApplicationMC.stepsMaxDaily) {
            dataDay.setSteps(stepsData.getSteps());
        } else {
            dataDay.setSteps(0);
        }
        // The test uses the raw incoming count, not the capped one, so an over-limit count still
        // runs the UPDATE whenever the cache held any other value.
        if (oldSteps != stepsData.getSteps()) {
            DatabaseManager.getInstance().execute("UPDATE " + DatabaseManager.getInstance().tableInfos.get(dataDay.getClass()).tableName + " SET steps = " + stepsData.getSteps() +
                    " WHERE date = '" + dataDay.getDate() + "'");
        }


    }

    /**
     * Returns the single shared DataDay for a date string built by DataDay.buildDate. It looks in
     * the cache first, then for the first DataDay row whose date column equals the string, and
     * otherwise makes a new unsaved DataDay(date). Whichever it gets is cached, so callers change
     * that object in place and later calls for the date see the change. A day that has no row gets
     * one only when someone passes it to reprocess.
     */
    public static DataDay getDataDay(String date) {
        DataDay dataDay = (DataDay)cache.get(date);
        if (dataDay == null) {
            QueryBuilder2 query = new QueryBuilder2();
            query.whereEquals("date", date);
            dataDay = query.findFirst(DataDay.class);
            if (dataDay == null) {
                dataDay = new DataDay(date);
            }
            cache.put(date, dataDay);
        }
        return dataDay;
    }



    /**
     * Removes every ActivityData row with a timestamp strictly after `to`, binding the value as a
     * parameter. The writable database opened here is closed right after the statement, and
     * failures reach the caller.
     */
    public static void deleteActivitiesAfter(long to) {
        DatabaseManager manager = DatabaseManager.getInstance();
        String sql = "DELETE FROM " + DatabaseManager.getInstance().getTableName(ActivityData.class) + " WHERE timestamp > ?";
        String[] args = {String.valueOf(to)};
        SQLiteDatabase db = manager.helper.getWritableDatabase();
        db.execSQL(sql, args);
        db.close();
    }



    /**
     * Keeps only the last week of ActivityData. Any failure, including one when opening the
     * database, is printed and swallowed, so callers never learn whether rows were removed.
     */
    public static void deleteOldActivities() {
        try {
            // Delete data older than seven days
            DatabaseManager manager = DatabaseManager.getInstance();
            String sql = "DELETE FROM " + DatabaseManager.getInstance().getTableName(ActivityData.class) + " WHERE timestamp < ?";
            // 604800000 ms = 7 × 24 × 3600 × 1000, so the cutoff is exactly seven days before now,
            // and only rows strictly older than it go.
            String[] args = {String.valueOf(new Date().getTime() - 604800000L)};
            SQLiteDatabase db = manager.helper.getWritableDatabase();
            db.execSQL(sql, args);
            db.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes the day's step total and saves the day through reprocess. A day already at 0 returns
     * at once without being saved. processQuery's steps delete calls this for each day of its
     * range.
     */
    public final void resetDaySteps(long timestamp) {
        DataDay dataDay = getDataDay(DataDay.buildDate(timestamp));
        if (dataDay.getSteps() == 0) return;
        dataDay.setSteps(0);
        reprocess(dataDay);
    }

    /**
     * The day's activity counts after its steps were deleted: extras first, as resetDayExtras
     * skips days that already have no steps, then the steps.
     */
    public final void resetDayActivity(long timestamp) {
        resetDayExtras(timestamp, true);
        resetDaySteps(timestamp);
    }

    /**
     * Any record bundle works here, not only a workout. It is passed straight to processBundle,
     * which reads the record under BUNDLE_KEY and returns an empty bundle.
     */
    public final Bundle saveWorkout(Bundle serializedWorkout) {
        return processBundle(serializedWorkout);
    }

    /**
     * Saves a workout through the shared key-merge path (reprocess, then processBundle). An
     * existing row with the same start time is therefore updated instead of a second one being
     * inserted.
     */
    public final void save(Workout workout) {
        reprocess(workout);
    }

    /**
     * Clears the primary and secondary counters in the day's extras and saves the day. Without
     * force, a timestamp on today's date returns at once, so a running day keeps its counters.
     * processBundle calls it that way for each saved sleep, while the range deletes pass force
     * true. Example: force false with a time earlier today does nothing; force true zeroes the
     * counters and saves the day, provided its step total is not 0.
     */
    public final void resetDayExtras(long timestamp, boolean force) {
        boolean left = !force && CommonHelper.isSameDay(System.currentTimeMillis(), timestamp);
        if (left) return;

        DataDay dataDay = getDataDay(DataDay.buildDate(timestamp));
        if (dataDay.getSteps() == 0) return;

        dataDay.getMore().setPrimaryCounter(0);
        dataDay.getMore().setSecondaryCounter(0);
        dataDay.setMore(dataDay.getMore());
        reprocess(dataDay);
    }

    /**
     * Asynchronous request with a 300000 ms (five-minute) reply deadline. The task hears back
     * through the reply receiver or through the deadline callback that sendQueryWithTimeout sets
     * up.
     */
    public static void requestQuery(final Context context, String action, Bundle bundle, ActionTask task) {
        sendQueryWithTimeout(context, action, bundle, task, 300000);
    }

    /**
     * Client side of the broadcast protocol. Each call listens on its own reply action, 'DB_' plus
     * a random UUID, so concurrent requests never see each other's answers. The request goes only
     * to this app's package and carries the action id, the argument bundle and that reply action
     * under the keys onReceive reads. Cleanup of the reply receiver is scheduled on the main
     * looper.
     */
    public static void sendQueryWithTimeout(final Context context, String action, Bundle bundle, ActionTask task, int timeout) {
        // Without a context nothing is sent: the task and a null result are handed to an
        // ActionTaskRunner on a new thread.
        if (context == null) {
            new Thread(new ActionTaskRunner(task, null)).start();
            return;
        }

        Context safeContext = CommonHelper.getSafeContext(context);
        String callbackAction = "DB_" + UUID.randomUUID().toString();
        IntentFilter filter = QueryFactory.createFilter(callbackAction);
        // One-slot holder created before the receiver exists. The runnables scheduled below and
        // the receiver itself all reach the same instance once it is stored here.
        BroadcastReceiver[] receiverRef = new BroadcastReceiver[1];
        Handler timeoutHandler = new Handler(safeContext.getMainLooper());

        // A negative timeout schedules neither the cleanup nor the deadline callback.
        if (timeout >= 0) {
            // Unregister the receiver a little after the timeout in case no reply is received
            long autoDestroyDelay = Math.max(10000, timeout + 2000);
            // Example: requestQuery's 300000 gives a cleanup at 302000 ms. A timeout of 0 or of
            // 5000 gives the 10000 ms floor. Either way, cleanup comes at least 2 s after the
            // deadline.
            timeoutHandler.postDelayed(new TimeoutRunnable(safeContext, receiverRef), autoDestroyDelay);
        }

        // Only a positive timeout schedules the deadline callback. With 0, only a reply reaches
        // the task, while the cleanup above still runs after 10 s.
        if (timeout > 0) {
            timeoutHandler.postDelayed(new DelayedCallback(timeoutHandler, safeContext, receiverRef, task), timeout);
        }

        BroadcastReceiver receiver = new BundleBroadcastReceiver(task, timeoutHandler, receiverRef);
        receiverRef[0] = receiver;
        // Registered before the request is sent, so a fast reply cannot arrive first and be lost.
        // The receiver is exported, but only senders holding the app's broadcast permission can
        // reach it.
        ContextCompat.registerReceiver(safeContext, receiver, filter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        // queryAndWait builds the same three extras. onReceive drops intents that have no extras
        // and those that CommonHelper.isExternalIntent rejects.
        Intent intent = CommonHelper.createIntent("fd6db777-2167-4d07-b4b8-8ee5a209e803");
        intent.setPackage(safeContext.getPackageName());
        intent.putExtra("f2a4e808-c6d3-479d-abf7-273db1899b5b", action);
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", bundle);
        intent.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", callbackAction);
        CommonHelper.sendBroadcast(safeContext, intent);
    }




    /**
     * Blocking request with one retry. The second attempt, after a 400 ms pause, runs only if the
     * first one throws; a first attempt that simply times out returns null and is not retried.
     * Returns null without a context, or when both attempts throw.
     */
    public static Bundle queryWithRetry(Context context, String action, Bundle bundle) {
        if (context == null) return null;

        // A call on the main thread is reported through reportMainThread but still goes ahead,
        // blocking that thread for up to the 10 s wait of each attempt.
        if (Looper.getMainLooper().isCurrentThread()) {
            CommonHelper.reportMainThread(false);
        }

        try {
            return queryAndWait(context, action, bundle);
        } catch (Exception e) {
        }

        //Wait a bit and try again
        try {
            Thread.sleep(400);
        } catch (InterruptedException ex) {
        }

        // Second and last attempt; its exception is printed and null is returned.
        try {
            return queryAndWait(context, action, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Synchronous form of sendQueryWithTimeout. A ResponseReceiver on a fresh 'DBi_' reply action
     * gets the one-slot result array and a latch with a count of 1, the request is sent, and this
     * thread waits for at most 10 s. The method returns whatever result[0] holds then: the reply,
     * or null after a timeout, an interrupt or a failed registration.
     */
    public static Bundle queryAndWait(Context context, String action, Bundle bundle) {
        String callbackAction = "DBi_" + UUID.randomUUID().toString();
        Context safeContext = CommonHelper.getSafeContext(context);


        final Bundle[] result = new Bundle[1];
        final CountDownLatch lock = new CountDownLatch(1);
        final BroadcastReceiver[] receiverRef = new BroadcastReceiver[1];

        try {
            // The receiver is stored in receiverRef right after construction, so the cleanup
            // runnable scheduled below can reach it.
            BroadcastReceiver receiver = new ResponseReceiver(callbackAction, result, safeContext, receiverRef, lock);
            receiverRef[0] = receiver;
            IntentFilter filter = new IntentFilter();
            filter.addAction(callbackAction);
            ContextCompat.registerReceiver(safeContext, receiver, filter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
            // Registration failed, so nothing is sent and result[0] is still null.
            return result[0];
        }

        Intent intent = CommonHelper.createIntent("fd6db777-2167-4d07-b4b8-8ee5a209e803");
        intent.setPackage(safeContext.getPackageName());
        intent.putExtra("f2a4e808-c6d3-479d-abf7-273db1899b5b", action);
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", bundle);
        intent.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", callbackAction);
        DataSyncReceiver here = answeringHere.get();
        if (here != null) {
            // A request made while this thread answers another one: a broadcast would wait behind
            // this very call, so the receiver answers it in place.
            intent.putExtra(CommonHelper.INTERNAL_EXTRA, true);
            // onReceive runs here, on this same thread, and ends with broadcastResult to the reply
            // action registered above. The latch wait below still follows.
            here.onReceive(safeContext, intent);
        } else {
            CommonHelper.sendBroadcast(safeContext, intent);
        }

        // Clean up receiver after 20 seconds if nothing happens
        new Handler(safeContext.getMainLooper()).postDelayed(new TimeoutRunnable(safeContext, receiverRef), 20000);

        // The wait ends after 10 s, while the receiver's cleanup above is set for 20 s, so the
        // receiver stays registered for about 10 s after a timed-out wait.
        try {
            // every call to countDown() reduces the count by 1
            lock.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early. The interrupt flag is not restored, and result[0]
            // is returned, which is null unless the reply had already come.
            e.printStackTrace();
        }

        return result[0];
    }

    /**
     * Stores a batch and always returns an empty Bundle. The decision rests on the first record
     * (without checkBeforeAdd) or on all of them (with it). A managed record whose IdUpdateChecker
     * state is empty, or any managed record when bulkInsert is false, sends every record through
     * reprocess one by one. Otherwise, bulkInsert means a single saveAll, and a failed saveAll
     * passes the list to deleteAll. With no managed record and bulkInsert false, the list goes
     * straight to deleteAll.
     */
    public final Bundle saveRecords(List<? extends DbRecord> list, boolean bulkInsert, boolean checkBeforeAdd) {
        Bundle result = new Bundle();

        // An empty list returns at once; the single-record check below needs list.get(0).
        if (list.size() == 0) {
            return result;
        }

        boolean shouldReprocess;

        // checkBeforeAdd looks at every record, so a mixed list reprocesses all of its records if
        // any one of them qualifies.
        if (checkBeforeAdd) {
            shouldReprocess = false;
            for (DbRecord record : list) {
                if (DatabaseManager.getInstance().isManaged(record.getClass())) {
                    if (IdUpdateChecker.isIdUpdateEmpty(record)) {
                        shouldReprocess = true;
                    } else if (!bulkInsert) {
                        shouldReprocess = true;
                    }
                }
            }
        } else {
            DbRecord record = list.get(0);
            shouldReprocess = false;
            if (DatabaseManager.getInstance().isManaged(record.getClass())) {
                if (IdUpdateChecker.isIdUpdateEmpty(record)) {
                    shouldReprocess = true;
                } else if (!bulkInsert) {
                    shouldReprocess = true;
                }
            }
        }


        // Example: 800 imported StepsData with bulkInsert true and checkBeforeAdd false. If the
        // first record is of a managed type and its id-update state is not empty, the batch goes
        // in with one saveAll. Otherwise each of the 800 goes through processBundle's key lookup.
        if (shouldReprocess) {
            for (DbRecord r : list) {

                reprocess(r);

            }
        } else if (bulkInsert) {
            try {
                DatabaseManager.getInstance().saveAll(list, true);
            } catch (Exception e) {
                e.printStackTrace();
                deleteAll(list);
                return result;
            }
        } else {
            deleteAll(list);
        }

        return result;
    }

    /**
     * Writes every table as JSON report files into loogsDir for the JSON backup, under the names
     * exportJsonBackup later collects. Steps, heart, weight, sleep-interval, GPS and DataDay rows
     * are read in pages of 6000 (offsets 0, 6000, 12000, …) into numbered files, stopping at the
     * first empty page. Workouts, workout data, sleeps and sleep days go whole into one file each.
     * Counters for steps, heart, weight, workouts and sleep days are filled into info along the
     * way.
     */
    public static Exception writeBackupReports(File loogsDir, AutoBackupInfo info) {

        int limit = 6000;
        // Each record type has its own try block, so one failure stops only that type. Pages
        // already written stay on disk. The first failure is returned once every type was tried.
        Exception failure = null;
        try {
            int offset = 0;
            QueryBuilder2 builder = new QueryBuilder2();
            builder.offset = offset;
            builder.limit = limit;
            ArrayList<DbRecord> dbValues = builder.find(StepsData.class);
            info.addStepsCounter(dbValues.size());
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                File dataFile = new File(loogsDir, "logReportSteps" + fileCounter + ".bak");
                // Only the first and last records of the page are tested. A count above 100000 at
                // either end sends the whole page through StepsHelper.normalizeSteps before it is
                // written. Example: a page ending at 250000 is normalized; one whose two ends are
                // both 8000 is written unchanged.
                if (((StepsData) dbValues.get(0)).getSteps() > 100000
                        || ((StepsData) dbValues.get(dbValues.size() - 1)).getSteps() > 100000) {
                    StepsHelper.normalizeSteps((List) dbValues);
                }
                // String.getBytes() without a charset uses the platform default, which is UTF-8 on
                // Android. Each page overwrites any existing file of the same name.
                try (FileOutputStream out = new FileOutputStream(dataFile)) {
                    out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                    out.flush();
                }
                // Example: 13000 step rows give files 0, 1 and 2 holding 6000, 6000 and 1000 rows.
                // The query at offset 18000 comes back empty and ends the loop. The steps counter
                // is the sum of all page sizes, with the empty page adding 0.
                offset += limit;
                QueryBuilder2 builder2 = new QueryBuilder2();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(StepsData.class);
                info.addStepsCounter(dbValues.size());
                fileCounter++;
            }
        } catch (Exception e) {
            if (failure == null) failure = e;
        }

        try {
            int offset = 0;
            QueryBuilder2 builder = new QueryBuilder2();
            builder.offset = offset;
            builder.limit = limit;
            // Heart rows are paged the same way, without normalization, and the sum of their page
            // sizes goes to the heart counter.
            ArrayList<DbRecord> dbValues = builder.find(HeartMonitorData.class);
            info.addHeartCounter(dbValues.size());
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                File dataFile = new File(loogsDir, "logReportHeart" + fileCounter + ".bak");
                try (FileOutputStream out = new FileOutputStream(dataFile)) {
                    out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                    out.flush();
                }
                offset += limit;
                QueryBuilder2 builder2 = new QueryBuilder2();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(HeartMonitorData.class);
                info.addHeartCounter(dbValues.size());
                fileCounter++;
            }
        } catch (Exception e) {
            if (failure == null) failure = e;
        }

        try {
            int offset = 0;
            QueryBuilder2 builder = new QueryBuilder2();
            builder.offset = offset;
            builder.limit = limit;
            // Weight rows are paged the same way and feed the weight counter.
            ArrayList<DbRecord> dbValues = builder.find(Weight.class);
            info.addWeightCounter(dbValues.size());
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                File dataFile = new File(loogsDir, "logReportWeight" + fileCounter + ".bak");
                try (FileOutputStream out = new FileOutputStream(dataFile)) {
                    out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                    out.flush();
                }
                offset += limit;
                QueryBuilder2 builder2 = new QueryBuilder2();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(Weight.class);
                info.addWeightCounter(dbValues.size());
                fileCounter++;
            }
        } catch (Exception e) {
            if (failure == null) failure = e;
        }

        // Workouts go unpaged into one file, and the counter is set to their full count instead of
        // being summed.
        File dataFile = new File(loogsDir, "logReportWorkout.bak");
        try {
            QueryBuilder2 builder2 = new QueryBuilder2();
            ArrayList<DbRecord> dbValues2 = builder2.find(Workout.class);
            info.setWorkoutCounter(dbValues2.size());
            try (FileOutputStream out = new FileOutputStream(dataFile)) {
                out.write(DatabaseManager.getInstance().toJson(dbValues2).getBytes());
                out.flush();
            }
        } catch (Exception e) {
            if (failure == null) failure = e;
        }

        dataFile = new File(loogsDir, "logReportWorkoutData.bak");
        try {
            QueryBuilder2 builder2 = new QueryBuilder2();
            // Workout data, like sleep records, is written whole and has no counter.
            ArrayList<DbRecord> dbValues2 = builder2.find(WorkoutData.class);
            try (FileOutputStream out = new FileOutputStream(dataFile)) {
                out.write(DatabaseManager.getInstance().toJson(dbValues2).getBytes());
                out.flush();
            }
        } catch (Exception e) {
            if (failure == null) failure = e;
        }


        dataFile = new File(loogsDir, "logReportSleep.bak");
        try {
            QueryBuilder2 builder2 = new QueryBuilder2();
            ArrayList<DbRecord> dbValues2 = builder2.find(SleepData.class);
            try (FileOutputStream out = new FileOutputStream(dataFile)) {
                out.write(DatabaseManager.getInstance().toJson(dbValues2).getBytes());
                out.flush();
            }
        } catch (Exception e) {
            if (failure == null) failure = e;
        }

        dataFile = new File(loogsDir, "logReportSleepDay.bak");
        try {
            QueryBuilder2 builder2 = new QueryBuilder2();
            // The sleep counter counts SleepDayData rows, not SleepData rows.
            ArrayList<DbRecord> dbValues2 = builder2.find(SleepDayData.class);
            info.setSleepCounter(dbValues2.size());
            try (FileOutputStream out = new FileOutputStream(dataFile)) {
                out.write(DatabaseManager.getInstance().toJson(dbValues2).getBytes());
                out.flush();
            }
        } catch (Exception e) {
            if (failure == null) failure = e;
        }

        try {
            int offset = 0;
            QueryBuilder2 builder = new QueryBuilder2();
            builder.offset = offset;
            builder.limit = limit;
            // Sleep intervals, GPS points and DataDay rows are paged like steps but leave the
            // counters alone.
            ArrayList<DbRecord> dbValues = builder.find(SleepIntervalData.class);
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                dataFile = new File(loogsDir, "logReportSleepInterval" + fileCounter + ".bak");
                try (FileOutputStream out = new FileOutputStream(dataFile)) {
                    out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                    out.flush();
                }
                offset += limit;
                QueryBuilder2 builder2 = new QueryBuilder2();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(SleepIntervalData.class);
                fileCounter++;
            }
        } catch (Exception e) {
            if (failure == null) failure = e;
        }

        try {
            int offset = 0;
            QueryBuilder2 builder = new QueryBuilder2();
            builder.offset = offset;
            builder.limit = limit;
            ArrayList<DbRecord> dbValues = builder.find(GPSData.class);
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                dataFile = new File(loogsDir, "logReportGPSData" + fileCounter + ".bak");
                try (FileOutputStream out = new FileOutputStream(dataFile)) {
                    out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                    out.flush();
                }
                offset += limit;
                QueryBuilder2 builder2 = new QueryBuilder2();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(GPSData.class);
                fileCounter++;
            }
        } catch (Exception e) {
            if (failure == null) failure = e;
        }


        try {
            int offset = 0;
            QueryBuilder2 builder = new QueryBuilder2();
            builder.offset = offset;
            builder.limit = limit;
            ArrayList<DbRecord> dbValues = builder.find(DataDay.class);
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                dataFile = new File(loogsDir, "logReportDataDay" + fileCounter + ".bak");
                try (FileOutputStream out = new FileOutputStream(dataFile)) {
                    out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                    out.flush();
                }
                offset += limit;
                QueryBuilder2 builder2 = new QueryBuilder2();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(DataDay.class);
                fileCounter++;
            }
        } catch (Exception e) {
            if (failure == null) failure = e;
        }
        // Null when every type was written; otherwise the first failure in the order above,
        // returned after all types were tried.
        return failure;
    }


    /**
     * Empties AppStatistics once it has grown past 1000 rows; every row goes, not just the excess.
     * Past 100000 rows, a VACUUM follows to give the freed pages back to the file system. Example:
     * 1500 rows → the table is emptied and no VACUUM runs; 800 rows → the table is left as it is.
     * The reply flag is always true.
     */
    public static Bundle trimStatistics() {
        long recordCounter = DatabaseUtils.queryNumEntries(DatabaseManager.getInstance().helper.getReadableDatabase(), DatabaseManager.getInstance().getTableName(AppStatistics.class));
        if (recordCounter > 1000) {
            DatabaseManager manager = DatabaseManager.getInstance();
            String sql = "DELETE FROM " + DatabaseManager.getInstance().getTableName(AppStatistics.class);
            String[] args = new String[0];
            SQLiteDatabase db = manager.helper.getWritableDatabase();
            db.execSQL(sql, args);
            db.close();
            if (recordCounter > 100000) {
                DatabaseManager.getInstance().execute("VACUUM");
            }

        }
        Bundle result = new Bundle();
        result.putBoolean("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", true);
        return result;
    }

    /**
     * Builds one heart-rate average per day for the last `days` days, with today first in the loop
     * and oldest first in the reply. Each day's average is the rounded mean of the samples above 1
     * that are not hidden and fall outside any workout on that day. Every day except the oldest
     * also counts toward the overall average, or toward the incomplete count when it has fewer
     * samples than minRows. The reply holds the per-day list, the number of days averaging 0, the
     * incomplete count, and hrAvg with its counter.
     */
    public static Bundle computeHeartRateSummary(Bundle b) {
        SQLiteDatabase db = DatabaseManager.getInstance().helper.getReadableDatabase();
        // A missing 'days' reads as 0, which gives an empty list and all counters at 0.
        int days = b.getInt("days");
        Calendar currentTime = Calendar.getInstance();
        Calendar currentDay = Calendar.getInstance();
        ArrayList<HeartMonitorData> resultCovid = new ArrayList<>(days);
        // Minimum number of 15-minute samples expected for the rest of the day
        int minRows = (24 - currentDay.get(Calendar.HOUR_OF_DAY)) * 60 / 15;
        long target = System.currentTimeMillis();
        double avg = 0.0D;
        int intraDayIncompleteDataCounter = 0;
        int rows = 0;

        for (int i = 0; i < days; i++) {
            // Each window runs from getStartOfDay of its end to the same clock time as now. At
            // 14:30, day i = 1 covers yesterday from 00:00 to 14:30, not the whole day.
            long end = target - 24L * 60 * 60 * 1000 * i;
            long start = CommonHelper.getStartOfDay(end);
            String allWorkouts = "SELECT startDateTime, endDateTime FROM rush_com_mc_miband1_model2_Workout WHERE endDateTime > ? AND startDateTime < ?";
            Cursor c= db.rawQuery(allWorkouts, new String[]{"" + start, "" + end });
            StringBuilder heartCondition = new StringBuilder();

            // Exclude heart rate samples recorded during workouts
            if (c != null) {
                while (c.moveToNext()) {
                    long s = c.getLong(0);
                    long e = c.getLong(1);

                    // Each workout overlapping the window adds one NOT(timestamp between start and
                    // end) term, with both ends inclusive. The values are spliced into the SQL
                    // text because their number varies.
                    heartCondition.append( " AND NOT (timestamp >= " + s + " AND timestamp <= " + e + ")");
                }
                c.close();
            }


            // hidden is compared with the text 'false', and samples with an intensity of 0 or 1
            // are left out of both the sum and the count.
            String query = "SELECT COALESCE(SUM(intensity),0) sumall, COALESCE(COUNT(*),0) counter  FROM rush_com_mc_miband1_model2_HeartMonitorData" +
                    " WHERE timestamp > ? AND timestamp < ? AND intensity > 1 AND hidden = 'false' " + heartCondition.toString();

            int sumall = 0;
            int counter = 0;
            Cursor cursor = db.rawQuery(query, new String[] { start + "", end + "" } );
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        sumall = cursor.getInt(0);
                        counter = cursor.getInt(1);
                    }
                }
            } finally {
                if (cursor != null){
                    cursor.close();
                }
            }

            int intensity = 0;
            if (counter > 0) {
                // Rounded mean: a sum of 1430 over 20 samples gives 71.5, which rounds to 72. A
                // day without samples averages 0.
                intensity = Math.round(((float)sumall) * 1f / counter);
            } else {
                intensity = 0;
            }
            // add(i, …) on a list of size i appends, so index 0 holds today until the reverse
            // below.
            resultCovid.add(i, new HeartMonitorData(start, intensity));
            // The oldest day in the list never enters hrAvg or the incomplete count.
            if (i < days - 1) {
                // minRows uses the current hour for every day: (24 − hour) × 60 / 15, so at 14:30
                // it is 10 × 4 = 40. A day with 35 samples counts as incomplete; one with 90 adds
                // its average.
                if (counter < minRows) {
                    intraDayIncompleteDataCounter++;
                } else {
                    rows++;
                    avg += intensity;
                }
            }


        }


        int partialDataCounter = 0;

        // Counts every day whose average came out 0, the oldest day included.
        for (HeartMonitorData hmd : resultCovid) {
            if (hmd.getIntensity() == 0) {
                partialDataCounter++;
            }
        }

        Collections.reverse(resultCovid);

        Bundle result = new Bundle();


        result.putInt("partialDataCounter", partialDataCounter);
        result.putInt("partialDataIntraDay", intraDayIncompleteDataCounter);
        result.putInt("hrAvgCounter", rows);
        // hrAvg is the sum of the counted days' averages, not their mean; dividing it by
        // hrAvgCounter gives the mean. Example: averages of 70 and 74 give hrAvg 144 with a
        // counter of 2.
        result.putDouble( "hrAvg", avg);
        result.putParcelableArrayList("resultCovid", resultCovid);
        return result;
    }

    /**
     * Formats an error for the backup result. It walks to the deepest cause, stopping at a cause
     * that is the exception itself, and returns 'SimpleName: message'. Line breaks become spaces,
     * and messages over 240 chars are cut to 240 plus an ellipsis; an empty or null message gives
     * just the name. Example: a RuntimeException caused by IOException("disk full") →
     * 'IOException: disk full'.
     */
    public static String describeError(Exception e) {
        Throwable t = e;
        while (t.getCause() != null && t.getCause() != t) t = t.getCause();
        String name = t.getClass().getSimpleName();
        String msg = t.getMessage();
        if (!TextUtils.isEmpty(msg)) {
            msg = msg.replace('\n', ' ').replace('\r', ' ').trim();
            if (msg.length() > 240) msg = msg.substring(0, 240) + "…";
            return name + ": " + msg;
        }
        return name;
    }


    /**
     * Central write path. For managed types, the record read from BUNDLE_KEY is matched against
     * the stored row with the same natural key. When one exists, that row takes the new values
     * through set() and replaces the record, so the final save updates the row instead of
     * inserting another. Some types update derived state on the way: heart clears its day's stats,
     * sleep may save intervals and clears day extras, steps mirror onto DataDay, and stress and
     * SpO2 set the day value and publish it. The returned bundle is always empty.
     */
    public final Bundle processBundle(Bundle input){
        Bundle output = new Bundle();
        // A record whose type matches no branch skips them all and is saved as read, unless it is
        // null.
        DbRecord record = (DbRecord) input.getParcelable(BUNDLE_KEY);
        QueryBuilder2 qb = new QueryBuilder2();
        if(record instanceof ActivityData && DatabaseManager.getInstance().isManaged(ActivityData.class)){
            ActivityData d = (ActivityData) record;
            qb.equalTo(d.getTimestamp(), "timestamp");
            ActivityData value = qb.findFirst(ActivityData.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if(record instanceof AppStatistics && DatabaseManager.getInstance().isManaged(AppStatistics.class)){
            AppStatistics d = (AppStatistics) record;
            // AppStatistics rows match their 'name' column against the record's getId().
            qb.whereStringEquals("name", d.getId());
            AppStatistics value = qb.findFirst(AppStatistics.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if(record instanceof HeartMonitorData){
            // A record with skipRushId() set skips the lookup and is saved as given.
            if(!record.skipRushId() && DatabaseManager.getInstance().isManaged(HeartMonitorData.class)){
                HeartMonitorData d = (HeartMonitorData) record;
                qb.equalTo(d.getTimestamp(), "timestamp");
                HeartMonitorData value = qb.findFirst(HeartMonitorData.class);
                if(value != null){
                    value.set(d);
                    record = value;
                }
            }
            // Clears the stored heart figures of the sample's day unless that day is today (all =
            // false), so the next summary recomputes them from the samples.
            resetHeartStats(((HeartMonitorData) record).getDateTime(),false);

        } else if(record instanceof SleepData){
            if(DatabaseManager.getInstance().isManaged(SleepData.class)) {
                SleepData d = (SleepData) record;
                qb.equalTo(d.getStartDateTime(), "startDateTime");
                SleepData value = qb.findFirst(SleepData.class);
                if (value != null) {
                    value.set(d);
                    record = value;
                }
            }
            // Intervals
            boolean saveIntervals = input.getBoolean("saveIntervals",false);
            // Intervals are stored only when saveIntervals is set, each by a direct save without
            // the key lookup the other records get.
            if(saveIntervals){
                for(SleepIntervalData sid:((SleepData) record).getIntervals()){
                    DatabaseManager.getInstance().save(sid);
                }
            }
            // Clears the primary and secondary counters of the sleep's day, unless that day is
            // today.
            resetDayExtras(((SleepData) record).getSleepDayDataTime(),false);

        } else if((record instanceof SleepDayData) && DatabaseManager.getInstance().isManaged(SleepDayData.class)){
            SleepDayData d = (SleepDayData) record;
            qb.equalTo(d.getDayDate(), "dayDate");
            SleepDayData value = qb.findFirst(SleepDayData.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if((record instanceof SleepIntervalData) && DatabaseManager.getInstance().isManaged(SleepIntervalData.class)){
            SleepIntervalData d = (SleepIntervalData) record;
            qb.equalTo(d.getStartDateTime(), "startDateTime");
            SleepIntervalData value = qb.findFirst(SleepIntervalData.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if(record instanceof Weight && DatabaseManager.getInstance().isManaged(Weight.class)){
            Weight d = (Weight) record;
            qb.equalTo(d.getTimestamp(), "timestamp");
            Weight value = qb.findFirst(Weight.class);
            if(value != null){
                value.set(d);
                record = value;
            }

            if(record instanceof Weight){
                // The merged record's value goes to AnalyticsSender as a float.
                AnalyticsSender.getInstance().updateWeight(context, (float) ((Weight) record).getValue());
            }

        } else if(record instanceof Statistics && DatabaseManager.getInstance().isManaged(Statistics.class)){
            Statistics d = (Statistics) record;
            qb.whereStringEquals("statName", d.getStatName());
            Statistics value = qb.findFirst(Statistics.class);
            if(value != null){
                // Statistics.set takes the context as well as the new values.
                value.set(context, d);
                record = value;
            }

        } else if(record instanceof StatLogs && DatabaseManager.getInstance().isManaged(StatLogs.class)){
            StatLogs d = (StatLogs) record;
            qb.equalTo(d.getAdded(), "added");
            StatLogs value = qb.findFirst(StatLogs.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if(record instanceof  StepsData){
            if(DatabaseManager.getInstance().isManaged(StepsData.class)) {
                StepsData d = (StepsData) record;
                qb.equalTo(d.getDateTime(), "dateTime");
                StepsData value = qb.findFirst(StepsData.class);
                if (value != null) {
                    value.set(d);
                    record = value;
                }
            }
            // Every steps record, whether or not its type is managed, also updates its DataDay
            // through updateStepsInDay with the merged values.
            updateStepsInDay((StepsData) record);

        } else if(record instanceof Workout && DatabaseManager.getInstance().isManaged(Workout.class)){
            Workout d = (Workout) record;
            // Workouts match the stored startDateTime against the original start time when one is
            // set (non-zero), and against the current start otherwise. A record carrying an
            // original start therefore finds the row stored under that start.
            qb.equalTo(d.getStartDateTimeOriginal() !=0?d.getStartDateTimeOriginal():d.getStartDateTime(), "startDateTime");
            Workout value = qb.findFirst(Workout.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if((record instanceof WorkoutData) && DatabaseManager.getInstance().isManaged(WorkoutData.class)){
            WorkoutData d = (WorkoutData) record;
            // Workout data matches by workoutId, and only the first row with that id is merged.
            qb.equalTo(d.getWorkoutId(), "workoutId");
            WorkoutData value = qb.findFirst(WorkoutData.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if((record instanceof GPSData) && DatabaseManager.getInstance().isManaged(GPSData.class)){
            GPSData d = (GPSData) record;
            qb.equalTo(d.getTimestamp(), "timestamp");
            GPSData value = qb.findFirst(GPSData.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if((record instanceof DataDay) && DatabaseManager.getInstance().isManaged(DataDay.class)){
            DataDay d = (DataDay) record;
            qb.whereStringEquals("date", d.getDate());
            DataDay value = qb.findFirst(DataDay.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if(record instanceof StressData){
            // This flag skips the DataDay update and the publishing below; the stress row itself
            // is still saved at the end.
            boolean skipSave = input.getBoolean("3eaf2169-f2a0-4a35-ac31-b54b8d619af8",false);
            if(DatabaseManager.getInstance().isManaged(StressData.class)) {
                StressData d = (StressData) record;
                qb.equalTo(d.getTimestamp(), "timestamp");
                StressData value = qb.findFirst(StressData.class);
                if (value != null) {
                    value.set(d);
                    record = value;
                }
            }

            if(!skipSave) {
                StressData d = (StressData) record;
                DataDay dataDay = getDataDay(DataDay.buildDate(d.getDateTime()));
                // A value of 0 or less leaves the day's stress as it was and publishes nothing,
                // yet the day is still passed to reprocess.
                if (d.getValue() > 0) {
                    dataDay.setStress(d.getValue());

                    // Publish the new value and fire the tasker event when allowed
                    BackgroundWorkRunner.values.put("b4b976ee-e856-4914-a172-6b27c49b6b74", d.getValue());
                    if (TaskerActions.Companion.isIntegrationEnabled(context)) {
                        ComponentHelper.notifyEvent(context, ActivityValueStressEvent.class);
                    }
                }
                // reprocess re-enters processBundle with the DataDay. That merges it into the
                // stored day row by date and saves it before this call saves the stress record.
                reprocess(dataDay);
            }
        } else if(record instanceof  Spo2Data){
            boolean skipSave = input.getBoolean("3eaf2169-f2a0-4a35-ac31-b54b8d619af8",false);
            if(DatabaseManager.getInstance().isManaged(Spo2Data.class)) {
                Spo2Data d = (Spo2Data) record;
                qb.equalTo(d.getTimestamp(), "timestamp");
                qb.and();
                // SpO2 rows match on timestamp and type together, so readings of different types
                // taken at the same instant stay separate rows.
                qb.where("type", "=", Integer.toString(d.getType()));
                Spo2Data value = qb.findFirst(Spo2Data.class);
                if (value != null) {
                    value.set(d);
                    record = value;
                }
            }

            if(!skipSave) {
                Spo2Data d = (Spo2Data) record;
                DataDay dataDay = getDataDay(DataDay.buildDate(d.getDateTime()));
                if (d.getValue() > 0) {
                    dataDay.setSpo2(d.getValue());

                    // Publish the new value and fire the tasker event when allowed
                    BackgroundWorkRunner.values.put("b684814e-8492-48ab-818a-ba2189ad7c3e", d.getValue());
                    if (TaskerActions.Companion.isIntegrationEnabled(context)) {
                        ComponentHelper.notifyEvent(context, ActivityValueSpo2Event.class);
                    }
                }
                reprocess(dataDay);
            }
        }

        // The one save shared by every branch, made with the merged record when a match was found.
        if(record != null){
            DatabaseManager.getInstance().save(record);
        }
        return output;
    }

    /**
     * Runs an in-memory record through the same path as a bundle request:
     * ContentProviderDB.toBundle wraps it, and processBundle handles it on this thread. The record
     * must implement Parcelable. Every DataDay change in this class reaches the database this way.
     */
    public final void reprocess(DbRecord input){
        processBundle(ContentProviderDB.toBundle((Parcelable) input));
    }



    /**
     * Handles the action ids onReceive passes on. A QueryBuilder2 is built from the JSON where and
     * order clauses in the bundle, plus a positive offset and limit. The id then picks the record
     * type and the operation: a page of rows under 'dataL', the first row under BUNDLE_KEY, or a
     * delete answered with 'result' true. An id not listed returns an empty bundle.
     */
    public final Bundle processQuery(Bundle bundle, String queryClass) {
        // Paged reads fetch up to 810 rows and set 'partial' when more than 800 came back: 801 to
        // 810 rows give true, and 800 or fewer give false. The caller passes the start of its next
        // page as 'offsetResult'.
        int maxResults = 810;
        Bundle ret;

        ret = new Bundle();
        ArrayList<String> whereClauses= bundle.getStringArrayList("where");
        ArrayList<String> orderClauses= bundle.getStringArrayList("order");
        int limit= bundle.getInt("limit");
        int offset= bundle.getInt("offset");
        QueryBuilder2 qb= new QueryBuilder2();
        // build the where and order clauses
        try {
            // Each where entry is a JSON object: type 'whereStatement' with field, modifier and
            // value, or type 'where' with a raw element; other types are skipped. One catch covers
            // both loops, so a missing list or a malformed entry ends parsing at that point.
            // Conditions read so far stay, and the order clauses are dropped if the where loop
            // failed.
            for(String whereString: whereClauses) {
                JSONObject clauseJSON= new JSONObject(whereString);
                if(clauseJSON.getString("type")
                        .equals("whereStatement")) {
                    qb.conditions.add(new WhereStatement(clauseJSON.getString("field"),
                            clauseJSON.getString("modifier"),
                            clauseJSON.getString("value")));
                } else if(clauseJSON.getString("type")
                        .equals("where")) {
                    qb.conditions.add(new WhereClause(clauseJSON.getString("element")));
                }
            }
            for(String orderString: orderClauses) {
                JSONObject clauseJSON= new JSONObject(orderString);
                qb.orders.add(new OrderClause(clauseJSON.getString("field"),
                        clauseJSON.getString("order")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An offset or limit of 0, or a missing one, leaves the builder's defaults; the paged
        // branches below replace them.
        if(offset>0) {
            qb.offset = offset;
        }
        if(limit>0) {
            qb.limit = limit;
        }

        if(queryClass.equals("4b68c00b-6f24-4ca3-8385-2818719d5b9f")) {
            ArrayList<Workout> results= qb.find(Workout.class);
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("2ace62c8-a7d2-40b8-87b3-0a52eea641ef")) {
            ArrayList<HeartMonitorData> results;
            // A heart query with a positive limit runs as the caller built it and carries no
            // 'partial' flag; otherwise it gets the 810-row paging.
            if (bundle.getInt("limit", -1) > 0) {
                results= qb.find(HeartMonitorData.class);
            } else {
                // A positive offsetResult overrides the offset set from 'offset'.
                int n= bundle.getInt("offsetResult");
                if (n > 0) {
                    qb.offset = n;
                }
                qb.limit = maxResults;
                results= qb.find(HeartMonitorData.class);
                if (results.size() > 800) {
                    ret.putBoolean("partial", true);
                } else {
                    ret.putBoolean("partial", false);
                }
            }

            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("001c6c78-66c4-4bc0-bc99-b15f029f4381")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<StressData> results = (ArrayList<StressData>) qb.find(StressData.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("769f2a05-9ccb-4983-bd11-30ea9a219fab")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<Spo2Data> results = (ArrayList<Spo2Data>) qb.find(Spo2Data.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("7e2a15dd-aaf8-4947-893e-454992c4483d")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<DataDay> results = (ArrayList<DataDay>) qb.find(DataDay.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            // partial refers to the DataDay row count; each day is turned into a PaiBean by
            // PaiBean.fromDataDays before the reply.
            ArrayList<PaiBean> resultDayMore= PaiBean.fromDataDays(results);
            ret.putParcelableArrayList("dataL",resultDayMore);
        } else if(queryClass.equals("614524bf-5ea9-4ac9-8a8f-7f650aac334e")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<Weight> results = (ArrayList<Weight>) qb.find(Weight.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("2896f67e-6c35-4dd2-a33e-5469d30ee972")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<StatLogs> results = (ArrayList<StatLogs>) qb.find(StatLogs.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("1e0b7ee0-85b6-4c0f-b0c7-0bc8f48664fa")) {
            ArrayList<SleepDayData> results = (ArrayList<SleepDayData>) qb.find(SleepDayData.class);
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("7ab1b201-eee6-4ec5-b629-b62f2a6174e9")) {
            ArrayList<SleepData> results = (ArrayList<SleepData>) qb.find(SleepData.class);
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e")) {
            ArrayList<SleepIntervalData> results = (ArrayList<SleepIntervalData>) qb.find(SleepIntervalData.class);
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("e5627bef-e288-401a-bdcf-a5e12f43226d")) {
            // Single-row reads put null under BUNDLE_KEY when nothing matches.
            SleepDayData results = qb.findFirst(SleepDayData.class);
            ret.putParcelable(BUNDLE_KEY,results);
        } else if(queryClass.equals("2d487623-8970-4a28-8ffe-3f06bc603865")) {
            Weight results = qb.findFirst(Weight.class);
            ret.putParcelable(BUNDLE_KEY,results);
        } else if(queryClass.equals("6d52cae6-b6d0-42ae-adbf-e141ff473b8d")) {
            PaiBean resultDayMore = null;
            DataDay resultDay = qb.findFirst(DataDay.class);
            // A day without a stored PAI bean gets an empty PaiBean as the answer; no matching day
            // at all gets null.
            if(resultDay!=null) {
                resultDayMore = resultDay.getMore().getPaiBean();
                if (resultDayMore == null) {
                    resultDayMore = new PaiBean();
                }
            }
            ret.putParcelable(BUNDLE_KEY,resultDayMore);
        } else if(queryClass.equals("176b0cec-a6c6-47c9-98ab-d241de4610c9")) {
            Statistics results = qb.findFirst(Statistics.class);
            ret.putParcelable(BUNDLE_KEY,results);
        } else if(queryClass.equals("aea3edaf-637c-4223-973d-aad41646249d")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<StepsData> results = (ArrayList<StepsData>) qb.find(StepsData.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }

            // step counts above 100000 at either end of the list are normalized and the list is saved again
            if(results.size()>1) {
                if (results.get(0)!=null) {
                    // Normalization needs more than one row and a non-null first row. The
                    // normalized list is written back with saveRecords (bulk, first record
                    // decides), so this read changes stored rows.
                    if (results.get(0).getSteps()>100000
                            || ((StepsData) TimeUtils.getFromEnd(1,results)).getSteps()>100000) {
                        StepsHelper.normalizeSteps(results);
                        saveRecords(results,true,false);
                    }
                }
            }

            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("4cd8ec9d-ea5e-42b1-a197-39736cc58b5c")) {
            StepsData results = qb.findFirst(StepsData.class);
            // an implausible step count is returned as 0
            if(results!=null) {
                if (results.getSteps()>100000) {
                    results.setSteps(0);
                }
            }
            ret.putParcelable(BUNDLE_KEY,results);
        } else if(queryClass.equals("1bef2ebd-d888-46a8-b78a-cbf3dde3dbda")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<GPSData> results = (ArrayList<GPSData>) qb.find(GPSData.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("b1fd2fd6-ba9a-44d0-b291-5a81f6c3c1a6")) {
            Workout results = qb.findFirst(Workout.class);
            ret.putParcelable(BUNDLE_KEY,results);
        } else if(queryClass.equals("2547959e-1ba5-4bb7-b668-de4012c4986e")) {
            // Deletes the matched stress rows. Then, when both bounds are given with from > 0 and
            // from < to, it walks from 'from' in one-day steps while the time is ≤ 'to', clearing
            // each visited day's stress through reprocess. Example: from Mon 10:00 to Wed 09:00
            // visits Mon 10:00 and Tue 10:00; Wed 10:00 is past 'to', so Wednesday is not visited.
            DatabaseManager.getInstance().deleteAll(qb.find(StressData.class));
            ret.putBoolean("result",true);
            long timeFrom= bundle.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long timeTo= bundle.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            if(timeFrom>0 && timeFrom<timeTo) {
                Calendar c= Calendar.getInstance();
                c.setTimeInMillis(timeFrom);
                while (c.getTimeInMillis() <= timeTo) {
                    DataDay day = getDataDay(DataDay.buildDate(c.getTimeInMillis()));
                    if (day.getStress() != 0)  {
                        day.setStress(0);
                        reprocess(day);
                    }
                    c.add(Calendar.DAY_OF_YEAR,1);
                }
            }
        } else if(queryClass.equals("0d409b07-95a7-4ac2-82f9-ea37591549c9")) {
            // Same as the stress delete, for SpO2 rows and the day's SpO2 value.
            DatabaseManager.getInstance().deleteAll(qb.find(Spo2Data.class));
            ret.putBoolean("result",true);
            long timeFrom= bundle.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long timeTo= bundle.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            if(timeFrom>0 && timeFrom<timeTo) {
                Calendar c= Calendar.getInstance();
                c.setTimeInMillis(timeFrom);
                while (c.getTimeInMillis() <= timeTo) {
                    DataDay day = getDataDay(DataDay.buildDate(c.getTimeInMillis()));
                    if (day.getSpo2() != 0)  {
                        day.setSpo2(0);
                        reprocess(day);
                    }
                    c.add(Calendar.DAY_OF_YEAR,1);
                }
            }
        } else if(queryClass.equals("8ae3de0e-ba2e-4172-92e7-b70593d40428")) {
            DatabaseManager.getInstance().deleteAll(qb.find(AppStatistics.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("eda1409b-f397-4155-8ee0-1d6ae9c1e388")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<ActivityData> results = (ArrayList<ActivityData>) qb.find(ActivityData.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("cc71314d-20d4-462c-a755-cd52d1f586a9")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<AppStatistics> results = (ArrayList<AppStatistics>) qb.find(AppStatistics.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("a90f8c45-5971-43b1-9a24-3c738fe95d29")) {
            // Sleep-day deletes walk the range the same way and force-clear the extras counters of
            // each day.
            DatabaseManager.getInstance().deleteAll(qb.find(SleepDayData.class));
            ret.putBoolean("result",true);
            long timeFrom= bundle.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long timeTo= bundle.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            if(timeFrom>0 && timeFrom<timeTo) {
                Calendar c= Calendar.getInstance();
                c.setTimeInMillis(timeFrom);
                while(c.getTimeInMillis()<=timeTo){
                    resetDayExtras(c.getTimeInMillis(),true);
                    c.add(Calendar.DAY_OF_YEAR,1);
                }
            }
        } else if(queryClass.equals("427e32dd-0036-45eb-bc65-98223db81567")) {
            ArrayList<SleepData> results = (ArrayList<SleepData>) qb.find(SleepData.class);
            for(SleepData sd: results) {
                // Intervals are calculated on each sleep before the rows go, so the reply under
                // BUNDLE_KEY carries the deleted sleeps with their intervals filled in.
                sd.calcIntervals(context);
            }
            DatabaseManager.getInstance().deleteAll(results);
            ret.putBoolean("result",true);
            ret.putParcelableArrayList(BUNDLE_KEY,results);
        } else if(queryClass.equals("c835baaa-8c4a-4530-806e-9a21c19ef9ff")) {
            DatabaseManager.getInstance().deleteAll(qb.find(SleepIntervalData.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("725fe82e-a683-4a43-8de8-60e4c4f10085")) {
            DatabaseManager.getInstance().deleteAll(qb.find(StatLogs.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("c8a93c7c-c6d5-4a50-8636-58174481d9bf")) {
            // Same StatLogs delete as the previous id.
            DatabaseManager.getInstance().deleteAll(qb.find(StatLogs.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("fcc60680-d130-4b21-8df1-4a92bdf3749a")) {
            ActivityData ad = qb.findFirst(ActivityData.class);
            ret.putParcelable(BUNDLE_KEY,ad);
        } else if(queryClass.equals("4e9d3db4-0009-4894-99a2-9fb82e2d548a")) {
            // Steps deletes walk the range like the stress delete and zero each visited day's
            // total with resetDaySteps.
            DatabaseManager.getInstance().deleteAll(qb.find(StepsData.class));
            ret.putBoolean("result",true);
            long timeFrom= bundle.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long timeTo= bundle.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            if(timeFrom>0 && timeFrom<timeTo) {
                Calendar c= Calendar.getInstance();
                c.setTimeInMillis(timeFrom);
                while(c.getTimeInMillis()<=timeTo) {
                    resetDaySteps(c.getTimeInMillis());
                    c.add(Calendar.DAY_OF_YEAR,1);
                }
            }
        } else if(queryClass.equals("75686fcf-9359-4ecf-b4f6-8844ab81b218")) {
            DatabaseManager.getInstance().deleteAll(qb.find(Weight.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("59101ce5-ba24-4571-b2f0-2ff82ab20760")) {
            DatabaseManager.getInstance().deleteAll(qb.find(GPSData.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("ab5af651-bdbd-4672-8630-f736edd59f28")) {
            HeartMonitorData hd= qb.findFirst(HeartMonitorData.class);
            ret.putParcelable(BUNDLE_KEY,hd);
        } else if(queryClass.equals("094b01cf-9d21-4d93-8a11-e4637417fc5a")) {
            GPSData gd= qb.findFirst(GPSData.class);
            ret.putParcelable(BUNDLE_KEY,gd);
        } else if(queryClass.equals("a6f5c876-7666-43d9-946b-59591bdeafde")) {
            AppStatistics as= qb.findFirst(AppStatistics.class);
            ret.putParcelable(BUNDLE_KEY,as);
        } else if(queryClass.equals("ff81d024-d384-4d68-b567-2d7d6a57148f")) {
            // Two reads with the same conditions: the newest row by dateTime, then, after the
            // order is cleared, the row with the most steps. The larger count wins, a single found
            // row is returned as it is, and neither found gives null. Example: newest 4200 and max
            // 9800 → the 9800 row.
            qb.orderDesc("dateTime");
            StepsData latestSteps= qb.findFirst(StepsData.class);
            qb.orders.clear();
            qb.orderDesc("steps");
            StepsData maxSteps= qb.findFirst(StepsData.class);
            StepsData steps;
            if(latestSteps!=null && maxSteps!=null && maxSteps.getSteps()>latestSteps.getSteps()){
                steps= maxSteps;
            } else if(latestSteps==null) {
                steps= maxSteps;
            } else {
                steps= latestSteps;
            }
            ret.putParcelable(BUNDLE_KEY, steps);
        }
        return ret;
    }

    /**
     * Sends a handler's bundle to the requester under its reply action, restricted to this
     * package. The 'dataL' list, if any, also travels as its own extra next to the whole bundle. A
     * null reply action means nobody is listening, so nothing is sent.
     */
    public final void broadcastResult(Bundle bundle, String receivedAction) {
        if(receivedAction==null) {
            return;
        }

        Intent in = CommonHelper.createInternalIntent(receivedAction);
        in.setPackage(context.getPackageName());
        in.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",bundle);
        in.putParcelableArrayListExtra("5767ddcd-c646-42fa-8dcb-f95b9071ef23",bundle.getParcelableArrayList("dataL"));
        CommonHelper.sendInternalBroadcast(context, in);
    }

    /**
     * Broadcasts an export progress update: a fixed title plus the text of the given stage
     * resource. Any failure, such as an unknown resource id, is swallowed, so progress reporting
     * does not stop an export.
     */
    public final void sendProgress(int progressText) {
        Context context= this.context;
        if(context!=null) {
            try {
                Intent intent = CommonHelper.createInternalIntent("b66965d0-1f8a-4447-93b4-2678b1b49a6d");
                intent.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", context.getString(R.string.settings_export_progress_title));
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", context.getString(progressText));
                CommonHelper.sendInternalBroadcast(context, intent);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Stores an SpO2 result on its day; the day value is set and saved even when it is unchanged.
     * For a reading from today, the value and its time also go to the BatteryInfo preferences, and
     * the change action is sent only when the value differs from what the day held before.
     */
    public final void saveSpo2Data(Bundle result) {
        Bundle bundle= new Bundle();
        Spo2Data spo2Data= (Spo2Data) result.getParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        if (spo2Data != null) {
            long time= spo2Data.getTimestamp();
            DataDay day = getDataDay(DataDay.buildDate(time));
            boolean valueChanged= day.getSpo2() != spo2Data.getValue();
            day.setSpo2(spo2Data.getValue());
            reprocess(day);
            if(CommonHelper.isSameDay(time, System.currentTimeMillis())) {
                SharedPreferences sp = context.getSharedPreferences(BatteryInfo.PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor ed= sp.edit();
                ed.putInt("3ea68463-57bb-4920-b649-4fea75d73cda", spo2Data.getValue());
                ed.putLong("9f09a10b-7ef0-43c7-9480-e972fcc035fb", time);
                ed.apply();
                if(valueChanged) {
                    CommonHelper.sendInternalAction(context, "cb9e12d7-d7c1-44ee-b98a-73d9a210db3c");
                }
            }
        }
    }
    public static final HashMap SHARED_MAP = new HashMap<>();

    /**
     * Same contract as ActionTask: onResult takes the reply, and run() calls onResult(null) only
     * when autoRun is true, which the no-argument constructor sets.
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
     * Stores a batch of received ActivityData passed as an array under BUNDLE_KEY. Stored rows
     * within ±50 s of the batch's time span are read in ascending order. Each received row older
     * than lastRunMillis is matched against them, and a match within 59 s is merged into the
     * stored row and saved. Unmatched rows, except those after TimeUtils.maxTimestamp(), are
     * inserted together with saveAll, and a failed saveAll is undone with deleteAll. Returns an
     * empty bundle.
     */
    public final Bundle mergeActivities(Bundle source) {
        Parcelable[] arr;
        Bundle result = new Bundle();
        if (source != null) {
            arr = source.getParcelableArray(BUNDLE_KEY);
        } else {
            arr = null;
        }

        // A null bundle, a missing array or an empty array stores nothing.
        if (arr != null && arr.length > 0) {
            ActivityData first = (ActivityData) arr[0];
            ActivityData last = (ActivityData) arr[arr.length - 1];
            // Only the first and last received rows set the window, with min and max making either
            // order work. A row in between that lies outside the window finds no stored match.
            long firstTimestamp = Math.min(first.getTimestamp(), last.getTimestamp());
            long lastTimestamp = Math.max(first.getTimestamp(), last.getTimestamp());

            QueryBuilder2 query3 = new QueryBuilder2();
            // 50000 ms margin on both sides; both bounds of the window are exclusive.
            query3.greaterThan(firstTimestamp - 50000, "timestamp");
            query3.and();
            query3.lessThan(lastTimestamp + 50000, "timestamp");
            query3.orderAsc("timestamp"); // keep order to optimize this.
            ArrayList list = query3.find(ActivityData.class);

            if (list.size() > 0) {
                // Raised before the loop, so it stays 0 only when no stored row lies in the
                // window, in which case the scan finds nothing anyway.
                lastRunMillis = Math.max(lastRunMillis, ((ActivityData) TimeUtils.getFromEnd(1, list)).getTimestamp());
            }

            long lastTimestampComputed = TimeUtils.maxTimestamp();

            int index = 0;
            ArrayList<ActivityData> dstArray = new ArrayList<ActivityData>();
            for (int i = 0; i < arr.length; i++) {
                ActivityData dataReceived = (ActivityData) arr[i];
                boolean validGap = true;
                if (lastRunMillis == 0 || dataReceived.getTimestamp() < lastRunMillis) {
                    // The stored list is ordered, so each scan resumes where the previous one stopped.
                    for (; index < list.size(); index++) {
                        ActivityData dataStored = (ActivityData) list.get(index);
                        // A stored row within 59 s of the received one, on either side, counts as
                        // a match: received 120000 and stored 100000 give 20000, so the stored row
                        // takes the received values.
                        if (Math.abs(dataReceived.getTimestamp() - dataStored.getTimestamp()) < 59000) {
                            validGap = false;
                            // Merge.
                            dataStored.set(dataReceived);
                            DatabaseManager.getInstance().save(dataStored);
                            // After a merge the scan steps back one entry, so the next received
                            // row starts at the stored row just matched or the one before it.
                            index = Math.max(0, index - 1);
                            break;
                        } else if (dataStored.getTimestamp() - dataReceived.getTimestamp() > 61000) {
                            // A stored row more than 61 s ahead means every later stored row is
                            // further ahead, so no match can follow and the scan stops. Example:
                            // received 100000 and stored 165000 → 65000 > 61000, no match, and the
                            // received row is inserted. Stored rows behind by 59 s or more, or
                            // ahead by 59 to 61 s, are passed over.
                            index = Math.max(0, index - 1);
                            break;
                        }
                    }
                }
                // Rows later than TimeUtils.maxTimestamp() are never inserted, whether or not they
                // matched.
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
     * Adds the absolute path of every regular file directly inside source, without recursion, to
     * dst (the archive list) and to managed (the set exportBackup passes to createBackupZip as
     * extra files). A source that is not a directory is skipped silently. Listing and per-file
     * failures go to the external log and are skipped, so a problem in an optional folder does not
     * fail the backup.
     */
    public final void collectBackupFiles(ArrayList dst, HashSet managed, File source) {
        try {
            if (!source.isDirectory()) {
                return;
            }

            File[] listFiles = source.listFiles();
            // listFiles() returns null on an I/O error, even for an existing directory.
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
     * Serializes the preferences with the excluding Gson. When extra names a snapshot file, the
     * file's JSON array is added as the 'profiles' member of the serialized preferences. The file
     * must lie directly in the cache directory once links and '..' are resolved, and it is deleted
     * after the read whether or not parsing succeeded. Returns null for an empty name or an I/O
     * failure; exportBackup then fails at its prepare stage when it writes the null string.
     */
    public final String exportPreferences(UserPreferences prefs, Bundle extra) {
        Gson gson = UserPreferences.createExcludingGson();

        if (extra == null || !extra.containsKey("5c329f31-edb9-47d2-a4f8-dd6bea0b3287")) {
            return gson.toJson(prefs);
        }

        String filename = extra.getString("5c329f31-edb9-47d2-a4f8-dd6bea0b3287");
        // A key that is present but empty is an error, unlike a missing key.
        if (TextUtils.isEmpty(filename)) {
            ErrorReporter.report("Backup preferences snapshot filename is missing");
            return null;
        }

        File cacheDir = context.getCacheDir();
        File source = new File(cacheDir, filename);
        try {
            File canonicalCacheDir = cacheDir.getCanonicalFile();
            File canonicalSource = source.getCanonicalFile();
            // Only a file directly inside the cache directory is read.
            if (!canonicalCacheDir.equals(canonicalSource.getParentFile())) {
                // Example: '../x.json' resolves above the cache directory and is rejected;
                // 'sub/x.json' has 'sub' as its parent and is rejected too.
                throw new IOException("Backup profiles snapshot is outside the app cache directory");
            }

            try (InputStreamReader reader = new InputStreamReader(
                    new FileInputStream(canonicalSource),
                    StandardCharsets.UTF_8)) {
                // A file that does not hold a JSON array throws a Gson runtime exception here.
                // That exception is not an IOException, so it leaves this method.
                JsonArray profilesArray = JsonParser.parseReader(reader).getAsJsonArray();
                JsonObject prefsObject = gson.toJsonTree(prefs).getAsJsonObject();
                prefsObject.add("profiles", profilesArray);
                return gson.toJson(prefsObject);
            } finally {
                // Once opened, the snapshot is removed in every case, so a later export cannot
                // read it again.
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
     * Rebuilds each mapped table that has a rush_id column. Rows are copied with INSERT OR IGNORE
     * into a '_migrate1' table, the original is dropped and recreated, and the rows are copied
     * back, so rows that collide under the fresh table's constraints are dropped. The first failed
     * check skips every later table, though progress is still sent for them. VACUUM runs only if
     * every table passed; the rush_id flags are then updated and the statistics trimmed. The reply
     * flag tells whether every table passed.
     */
    public final Bundle compactDatabases() {
        boolean compacted = true;
        Iterator entitiesIterator = DatabaseManager.getInstance().tableInfos.keySet().iterator();
        while (entitiesIterator.hasNext()) {
            Class cls = (Class) entitiesIterator.next();
            // A progress intent names each class as it is reached, even after compacting has
            // stopped.
            Intent intent = CommonHelper.createIntent("b66965d0-1f8a-4447-93b4-2678b1b49a6d");
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", context.getString(R.string.db_compacting) + " " + cls.getSimpleName() + "...");
            CommonHelper.sendIntent(context, intent);

            if (compacted) {
                DatabaseInitializer.getInstance();
                HashMap tableInfoMap = DatabaseManager.getInstance().tableInfos;
                TableInfo tableInfo = (TableInfo) tableInfoMap.get(cls);
                if (tableInfo == null) {
                    compacted = false;
                } else {
                    String mainTable = tableInfo.tableName;
                    String idColumn = "rush_id";
                    SQLiteDatabase database = DatabaseManager.getInstance().helper.getWritableDatabase();
                    if (database == null) {
                        compacted = false;
                    } else {
                        TableSchema tableSchema = DatabaseManager.getInstance().schema;
                        String migrationTable = ChartStyler.concat(mainTable, "_migrate1");
                        // Tables without the id column are left as they are.
                        if (DatabaseInitializer.hasColumn(database, mainTable, idColumn)) {
                            // Row counts taken before and after each copy are the only checks on
                            // the copy.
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
                                    // Only mapped, non-excluded fields become columns, so both
                                    // copies move exactly the columns the table definition
                                    // declares.
                                    if (!((TableInfo) tableInfoMap.get(cls)).excludedFields.contains(field.getName())) {
                                        field.setAccessible(true);
                                        ColumnTypeRegistry.Column mapping = DatabaseManager.getInstance().mapper.mapColumn(field, tableSchema);
                                        if (mapping != null) {
                                            columns.append(mapping.name + ",");
                                        }
                                    }
                                }

                                // Removes the final comma: 'a,b,c,' becomes 'a,b,c'.
                                columns.setLength(columns.length() - ",".length());
                                StringBuilder query = new StringBuilder();
                                query.append("INSERT OR IGNORE INTO ");
                                query.append(migrationTable + "(");
                                query.append(columns.toString() + ") \n");
                                query.append("SELECT " + columns.toString() + " FROM " + mainTable + "\n");
                                DatabaseManager.getInstance().execute(query.toString());

                                int afterCount = DatabaseInitializer.countRows(database, migrationTable);
                                // A copy with more rows than the original fails the table. Fewer
                                // rows are accepted, since INSERT OR IGNORE drops colliding rows.
                                // Example: 1200 rows of which 50 collide on a unique constraint
                                // give 1150, and the original is dropped and rebuilt with those
                                // 1150.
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
                                        // The copy back must keep every row that reached the
                                        // migration table, and only then is that table dropped. On
                                        // any failure, the '_migrate1' table is left in place.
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

        // VACUUM and its progress message come only after every table passed.
        if (compacted) {
            Intent intent = CommonHelper.createIntent("b66965d0-1f8a-4447-93b4-2678b1b49a6d");
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", context.getString(R.string.db_compacting) + "...");
            CommonHelper.sendIntent(context, intent);
            DatabaseManager.getInstance().execute("VACUUM");
        }

        DatabaseInitializer.getInstance();
        // Runs whether or not compacting succeeded, as does trimStatistics below.
        DatabaseInitializer.updateRushIdFlags();

        trimStatistics();

        Bundle response = new Bundle();
        response.putBoolean("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", compacted);
        return response;
    }


    /**
     * Deletes a workout and what was recorded during it, each window widened by 100 ms on both
     * sides with exclusive bounds. It removes hidden step rows through the data provider using the
     * steps-delete id processQuery also knows, heart samples flagged as workout samples, and GPS
     * points through the provider, then the workout data and the workout itself. Example: a
     * 10:00:00.000–10:30:00.000 workout covers 09:59:59.900 to 10:30:00.100. The reply flag is
     * false only when no workout was passed.
     */
    public final Bundle deleteWorkout(Bundle arguments) {
        boolean result = false;

        Workout workout = arguments.getParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        if (workout != null) {
            QueryBuilder2 query = new QueryBuilder2();
            query.greaterThan(workout.getStartDateTime() - 100, "dateTime");
            query.and();
            query.lessThan(workout.getEndDateTime() + 100, "dateTime");
            query.and();
            query.equalTo("hidden", true);

            Bundle queryArgs = ContentProviderDB.queryToBundle(query);
            queryArgs.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", workout.getStartDateTime() - 100);
            queryArgs.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", workout.getEndDateTime() + 100);
            // When this id reaches processQuery, the range keys make the steps delete also zero
            // the totals of the days it walks.
            queryData(queryArgs, "4e9d3db4-0009-4894-99a2-9fb82e2d548a");

            Bundle heartMonitorData = new Bundle();
            heartMonitorData.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", workout.getStartDateTime() - 100);
            heartMonitorData.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", workout.getEndDateTime() + 100);
            // Mask 1 limits the heart delete to samples stored with isWorkout 'true'. No gap
            // bounds are set, and since keepValues is not set, the stats of the covered days are
            // cleared.
            heartMonitorData.putInt("55b40e2a-870a-4681-ac24-3fb1447b14be", 1);
            deleteHeartMonitorData(heartMonitorData);

            QueryBuilder2 query2 = new QueryBuilder2();
            query2.greaterThan(workout.getStartDateTime() - 100, "timestamp");
            query2.and();
            query2.lessThan(workout.getEndDateTime() + 100, "timestamp");

            Bundle queryArgs2 = ContentProviderDB.queryToBundle(query2);
            queryData(queryArgs2, "59101ce5-ba24-4571-b2f0-2ff82ab20760");

            Context context = this.context;
            // The workout data goes first and then the workout itself, both through the same
            // provider method.
            ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(workout.getWorkoutData(context)));
            ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(workout));

            result = true;
        }
        Bundle retBundle = new Bundle();
        retBundle.putBoolean("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", result);
        return retBundle;
    }

    /**
     * Deletes heart samples by optional filters, where -1 or absent means unused: start and end
     * bounds (exclusive), a workout mask (0 non-workout, 1 workout, anything else both) and
     * intensity bounds. With both intensity bounds, values outside the band are deleted: gapMin 40
     * and gapMax 200 remove intensities ≤ 40 or ≥ 200, and one bound alone removes only its side.
     * A bundle with no filter deletes every heart sample. Unless keepValues is set, the stats of
     * each day in a start–end range are then cleared.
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
        // '1=1' lets every optional filter be appended with a leading AND.
        queryStr.append("1=1 ");

        if (timestampStart != -1) {
            queryStr.append("AND timestamp > ? ");
            argListQuery.add(String.valueOf(timestampStart));
        }
        if (timestampEnd != -1) {
            queryStr.append("AND timestamp < ? ");
            argListQuery.add(String.valueOf(timestampEnd));
        }
        // isWorkout is compared as the text 'false' or 'true'.
        if (isWorkoutMask == 0 || isWorkoutMask == 1) {
            queryStr.append("AND isWorkout = ? ");
            argListQuery.add(isWorkoutMask == 0 ? "false" : "true");
        }
        if (gapMin != -1 && gapMax != -1) {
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
            SQLiteDatabase database = dbManager.helper.getWritableDatabase();
            database.execSQL(sql, sqlArgs);
            database.close();
        }

        // Day walk as in processQuery's range deletes: one-day steps from the start while the time
        // is ≤ the end, calling resetHeartStats with all = true so today is cleared too.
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
     * Stores a stress result on its day, like saveSpo2Data; the day value is set and saved even
     * when it is unchanged. A reading from today also goes to the BatteryInfo preferences with its
     * time, and the change action is sent only when the value differs from the day's previous one.
     */
    public final void saveStress(Bundle arguments) {
        Bundle retBundle = new Bundle();
        StressData stressData = arguments.getParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        if (stressData != null) {
            long timestamp = stressData.getTimestamp();
            DataDay dataDay = getDataDay(DataDay.buildDate(timestamp));

            boolean change = dataDay.getStress() != stressData.getValue();

            dataDay.setStress(stressData.getValue());
            reprocess(dataDay);

            // Only today's reading updates the stored latest value; older readings change just
            // their own day.
            if (CommonHelper.isSameDay(timestamp, System.currentTimeMillis())) {
                Context context = this.context;
                SharedPreferences sharedPreferences = context.getSharedPreferences(BatteryInfo.PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("c2931d0a-2df1-4785-aa9d-e5fe4125f2f8", stressData.getValue());
                editor.putLong("0cf70b20-f0db-43ba-8b02-b9a118acd9dc", timestamp);
                editor.apply();

                if (change)
                    CommonHelper.sendAction(context, "ac25eabe-86d6-41d8-838d-252f41657e2c");
            }

        }
    }
    /**
     * String resources naming each export stage. The current stage is shown with sendProgress and,
     * on failure, returned under KEY_BACKUP_ERROR_STAGE and turned into text for the log.
     */
    private static final int BACKUP_STAGE_PREPARE = R.string.settings_export_stage_prepare;
    private static final int BACKUP_STAGE_FILES = R.string.settings_export_stage_files;
    private static final int BACKUP_STAGE_DATABASE = R.string.settings_export_stage_database;
    private static final int BACKUP_STAGE_ARCHIVE = R.string.settings_export_stage_archive;
    private static final int BACKUP_STAGE_FINALIZING = R.string.settings_export_stage_finalizing;
    /**
     * Reply keys for the failing stage and for describeError's text; onReceive's catch writes the
     * same keys by their literal values.
     */
    private static final String KEY_BACKUP_ERROR_STAGE = "0e54eb16-2665-4214-be49-24d6267efb25";
    private static final String KEY_BACKUP_ERROR_MESSAGE = "cf5737a5-6542-4a45-b15e-108d5f32f146";

    /**
     * Exports a database backup archive. It writes the preferences JSON to cache/backup.bak,
     * counts the rows of five tables, copies the database to cache/backup.db, gathers the
     * notification asset and icon files, and zips them all. Manual modes publish cache/backup.nak
     * through a temporary file; mode 3 writes backupAuto.nak in backup storage after the growth
     * check below. Temp copies are deleted at the end. Returns true on success, including a mode-3
     * run that skipped the archive. On failure it logs, fills the stage and message keys of
     * result, and removes its temp files.
     */
    public final boolean exportBackup(Bundle params, Bundle result){
        Context context = this.context;
        // Without params the mode is 2, a manual export, and the skip flag defaults to false.
        int mode = params != null ? params.getInt("mode", 2) : 2;
        boolean skipCheck = params != null && params.getBoolean("485590f4-5ec0-43e2-bb66-ed3ccb00a971", false);
        int progressMessage = BACKUP_STAGE_PREPARE;
        File preferencesBackup = null;
        File databaseBackup = null;
        File partialZipFile = null;

        try{
            sendProgress(progressMessage);

            String preferences;
            AutoBackupInfo autoBackupInfo;

            //preferences
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            // A null result from exportPreferences makes the write below throw, which fails the
            // export at the prepare stage.
            preferences = exportPreferences(userPreferences, params);
            autoBackupInfo = new AutoBackupInfo();
            File backupFile = context.getCacheDir();
            preferencesBackup = new File(backupFile, "backup.bak");
            progressMessage = BACKUP_STAGE_PREPARE;
            try(FileOutputStream out = new FileOutputStream(preferencesBackup)){
                out.write(preferences.getBytes());
                out.flush();
            }

            //database
            progressMessage = BACKUP_STAGE_DATABASE;
            sendProgress(progressMessage);
            // try-with-resources closes this database handle once the counts are done; each count
            // is cast to int.
            try(SQLiteDatabase db = DatabaseManager.getInstance().helper.getWritableDatabase()){
                autoBackupInfo.setStepsCounter((int) (DatabaseUtils.queryNumEntries(db, "rush_com_mc_miband1_model2_StepsData")));
                autoBackupInfo.setHeartCounter((int) (DatabaseUtils.queryNumEntries(db, "rush_com_mc_miband1_model2_HeartMonitorData")));
                autoBackupInfo.setWeightCounter((int) (DatabaseUtils.queryNumEntries(db, "rush_com_mc_miband1_model2_Weight")));
                autoBackupInfo.setWorkoutCounter((int) (DatabaseUtils.queryNumEntries(db, "rush_com_mc_miband1_model2_Workout")));
                autoBackupInfo.setSleepCounter((int) (DatabaseUtils.queryNumEntries(db, "rush_com_mc_miband1_model2_SleepDayData")));
            }

            ArrayList<String> files = new ArrayList<>();
            HashSet<String> extraBackupFiles = new HashSet<>();
            files.add(preferencesBackup.getAbsolutePath());
            databaseBackup = new File(backupFile, "backup.db");

            // The helper must leave a regular file at the path, otherwise the export fails at the
            // database stage.
            DatabaseManager.getInstance().helper.backupTo(databaseBackup);
            if(!databaseBackup.isFile()){
                throw new IOException("Database backup was not created");
            }
            files.add(databaseBackup.getAbsolutePath());

            // The notification folders are optional: a failure to reach one is logged and the
            // export goes on.
            progressMessage = BACKUP_STAGE_FILES;
            try{
                collectBackupFiles(files, extraBackupFiles, StorageUtils.getNotificationAssetsFolder(context));
            } catch (Exception e) {
                showErrorOrMessage("Unable to access optional notification assets", e);
            }
            sendProgress(progressMessage);
            try{
                collectBackupFiles(files, extraBackupFiles, StorageUtils.getNotificationIconsFolder(context));
            } catch (Exception e) {
                showErrorOrMessage("Unable to access optional notification icons", e);
            }

            progressMessage = BACKUP_STAGE_ARCHIVE;
            boolean useInfo = true;
            File zipFile = null;
            LogFile zipBackupFile = null;

            // mode 3 is the automatic backup, written only when the data has grown
            if(mode != 3){
                // Manual modes build the archive under a temporary name and rename it over
                // backup.nak only after it passes the checks below, so an archive that fails them
                // is never published.
                zipFile = new File(backupFile, "backup.nak");
                partialZipFile = new File(backupFile, "backup.nak.tmp");

                progressMessage = BACKUP_STAGE_ARCHIVE;
                // A stale temporary file from an earlier run must be removed; if it cannot be, the
                // export fails at the archive stage.
                if(partialZipFile.exists()){
                    if(!partialZipFile.delete()){
                        throw new IOException("Unable to remove previous temporary backup");
                    }
                }
                zipBackupFile = new LogFile(partialZipFile);
            }else{
                zipBackupFile = StorageUtils.getBackupFile(context, "backupAuto.nak");
                LogFile preAutoBackupInfoUri = StorageUtils.openBackupFile(context, "backupInfo.dat", false);

                AutoBackupInfo prevAutoBackupInfo = null;
                try{
                    Gson gson = new Gson();
                    try(InputStream inputStream = context.getContentResolver().openInputStream(preAutoBackupInfoUri.getUri());
                        JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(inputStream)))){
                        // Any read or parse failure, including a missing file, leaves the previous
                        // info null, and a null previous info means the archive is written.
                        prevAutoBackupInfo = (AutoBackupInfo) gson.fromJson(jsonReader, TypeToken.get((Type) AutoBackupInfo.class));
                    }
                }catch (Exception ex){
                    prevAutoBackupInfo = null;
                }

                // Stamped before the decision, so the info written below carries this run's time.
                autoBackupInfo.setLastExecuted(new Date().getTime());

                // The growth check runs only when it is not skipped, a previous info was read and
                // the auto archive exists. Example: previous counts are steps 1000, sleep 20,
                // heart 5000, weight 10, workouts 8. Now steps 1012, sleep 20, heart 5100, weight
                // 8, workouts 8 → the archive is written, because weight and workouts may drop by
                // 2. With steps at 1005 it is skipped, since steps must grow by at least 10.
                if(!skipCheck && prevAutoBackupInfo != null && zipBackupFile != null && zipBackupFile.exists()){
                    // With the ignore flag on, steps and sleep are not compared, and the decision
                    // rests on heart, weight and workouts.
                    if(!userPreferences.getIgnoreSyncMiBandData()){
                        useInfo = autoBackupInfo.getStepsCounter() >= prevAutoBackupInfo.getStepsCounter()+10;
                        useInfo = autoBackupInfo.getSleepCounter() >= prevAutoBackupInfo.getSleepCounter() ? useInfo : false;
                    }
                    useInfo = autoBackupInfo.getHeartCounter() >= prevAutoBackupInfo.getHeartCounter() ? useInfo : false;
                    useInfo = autoBackupInfo.getWeightCounter() >= prevAutoBackupInfo.getWeightCounter()-2 ? useInfo : false;
                    useInfo = autoBackupInfo.getWorkoutCounter() >= prevAutoBackupInfo.getWorkoutCounter()-2 ? useInfo : false;
                }

                // The new counts are saved only when an archive is about to be built; a failed
                // write is ignored.
                if(useInfo){
                    Gson gson = new Gson();
                    String info = gson.toJson(autoBackupInfo);
                    try{
                        LogFile autoBackupInfoUri = StorageUtils.getBackupFile(context, "backupInfo.dat");
                        try(OutputStream out = context.getContentResolver().openOutputStream(autoBackupInfoUri.getUri())){
                            out.write(info.getBytes());
                            out.flush();
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }

            if(useInfo){
                progressMessage = BACKUP_STAGE_ARCHIVE;
                sendProgress(progressMessage);
                // files holds the preferences, database and notification paths; extraBackupFiles
                // marks the notification ones for createBackupZip.
                if(!CommonHelper.createBackupZip(context, files.toArray(new String[files.size()]),
                        zipBackupFile.document, extraBackupFiles)){
                    throw new IOException("Backup ZIP was not created");
                }
                if(partialZipFile != null){
                    // An empty or missing temp file after a reported success still fails the
                    // export before anything is published.
                    if(!partialZipFile.isFile() || partialZipFile.length() == 0){
                        throw new IOException("Backup ZIP is empty or was not created");
                    }
                    progressMessage = BACKUP_STAGE_FINALIZING;
                    sendProgress(progressMessage);
                    // Os.rename replaces backup.nak in one step within the cache directory. It
                    // throws ErrnoException on failure, which is reported under the finalizing
                    // stage.
                    Os.rename(partialZipFile.getAbsolutePath(), zipFile.getAbsolutePath());
                    if(!zipFile.isFile() || zipFile.length() == 0){
                        try{
                            if(zipFile.exists()){
                                zipFile.delete();
                            }
                        }catch (Exception ex){
                            //ignore
                        }
                        throw new IOException("Backup ZIP could not be published");
                    }
                    // Null marks the temp file as published, so the catch below no longer tries to
                    // delete it.
                    partialZipFile = null;
                }
            }

            // Temp copies are removed on success too; a failing delete is ignored and does not
            // change the result.
            progressMessage = BACKUP_STAGE_FINALIZING;
            sendProgress(progressMessage);
            try{
                if(preferencesBackup.exists()){
                    preferencesBackup.delete();
                }
            }catch (Exception ex){
                //ignore
            }
            try{
                if(databaseBackup.exists()){
                    databaseBackup.delete();
                }
            }catch (Exception ex){
                //ignore
            }

            //ok, all good
            return true;
        }catch (Exception e){
            // The stage name falls back to the resource id's digits when there is no context or
            // the lookup fails.
            String stageName = String.valueOf(progressMessage);
            try{
                if(context != null){
                    stageName = context.getString(progressMessage);
                }
            }catch (Exception ignored){
            }
            showError("Backup export failed during '"+stageName+"'", e);

            result.putInt(KEY_BACKUP_ERROR_STAGE, progressMessage);
            result.putString(KEY_BACKUP_ERROR_MESSAGE, describeError(e));

            // Only the temporary files written by this run are removed here.
            try{
                if(partialZipFile != null && partialZipFile.exists()){
                    partialZipFile.delete();
                }
            }catch (Exception ex){
                //ignore
            }
            try{
                if(preferencesBackup != null && preferencesBackup.exists()){
                    preferencesBackup.delete();
                }
            }catch (Exception ex){
                //ignore
            }
            try{
                if(databaseBackup != null && databaseBackup.exists()){
                    databaseBackup.delete();
                }
            }catch (Exception ex){
                //ignore
            }
        }

        return false;
    }

    /**
     * Exports a JSON backup (mode 4 in onReceive). writeBackupReports writes every table as report
     * files in the cache directory, and these are collected by their known names, zipped with the
     * preferences and deleted afterwards. Manual modes write cache/backup.nak directly, without a
     * temp file. Mode 3 applies the same growth check as exportBackup, fed with the report
     * writer's counts. Returns true on success; a failure fills the stage and message keys of
     * result.
     */
    public final boolean exportJsonBackup(Bundle params, Bundle result){
        Context context = this.context;
        int mode = params != null ? params.getInt("mode", 2) : 2;
        int progressMessage = BACKUP_STAGE_PREPARE;

        try{
            sendProgress(progressMessage);

            String preferences;
            File logReportSteps;
            File logReportHeart;
            File logReportWeight;
            File logReportWorkout;
            File logReportSleep;
            File logReportSleepDay;
            File logReportGPSData;
            AutoBackupInfo autoBackupInfo;
            File backupFile;

            UserPreferences userPreferences = UserPreferences.getInstance(context);
            preferences = exportPreferences(userPreferences, params);
            autoBackupInfo = new AutoBackupInfo();
            backupFile = context.getCacheDir();
            File preferencesBackup = new File(backupFile, "backup.bak");
            try(FileOutputStream out = new FileOutputStream(preferencesBackup)){
                out.write(preferences.getBytes());
                out.flush();
            }

            // The counts for the growth check below come from this call. A failure in any table
            // aborts the export at the prepare stage, after every table was tried.
            Exception reportFailure = writeBackupReports(backupFile, autoBackupInfo);
            if (reportFailure != null) {
                throw reportFailure;
            }

            progressMessage = BACKUP_STAGE_FILES;
            sendProgress(progressMessage);
            ArrayList<String> files = new ArrayList<>();
            files.add(preferencesBackup.getAbsolutePath());

            int fileIndex = 0;
            // Numbered reports are found by probing 0, 1, 2, … until a name is missing, matching
            // the numbering writeBackupReports uses.
            logReportSteps = new File(backupFile, "logReportSteps"+fileIndex+".bak");

            while (logReportSteps.exists()){
                files.add(logReportSteps.getAbsolutePath());

                fileIndex++;
                logReportSteps = new File(backupFile, "logReportSteps"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportHeart = new File(backupFile, "logReportHeart"+fileIndex+".bak");

            while (logReportHeart.exists()){
                files.add(logReportHeart.getAbsolutePath());

                fileIndex++;
                logReportHeart = new File(backupFile, "logReportHeart"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportWeight = new File(backupFile, "logReportWeight"+fileIndex+".bak");

            while (logReportWeight.exists()){
                files.add(logReportWeight.getAbsolutePath());

                fileIndex++;
                logReportWeight = new File(backupFile, "logReportWeight"+fileIndex+".bak");
            }

            // Single-file reports are added without an exists check. writeBackupReports creates
            // each of them unless it failed, and a failure already stopped the export above.
            logReportWorkout = new File(backupFile, "logReportWorkout.bak");
            files.add(logReportWorkout.getAbsolutePath());

            File logReportWorkoutData = new File(backupFile, "logReportWorkoutData.bak");
            files.add(logReportWorkoutData.getAbsolutePath());

            logReportSleep = new File(backupFile, "logReportSleep.bak");
            files.add(logReportSleep.getAbsolutePath());

            logReportSleepDay = new File(backupFile, "logReportSleepDay.bak");
            files.add(logReportSleepDay.getAbsolutePath());

            fileIndex = 0;
            File sleepIntervalReport = new File(backupFile, "logReportSleepInterval"+fileIndex+".bak");

            while (sleepIntervalReport.exists()){
                files.add(sleepIntervalReport.getAbsolutePath());

                fileIndex++;
                sleepIntervalReport = new File(backupFile, "logReportSleepInterval"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportGPSData = new File(backupFile, "logReportGPSData"+fileIndex+".bak");

            while (logReportGPSData.exists()){
                files.add(logReportGPSData.getAbsolutePath());

                fileIndex++;
                logReportGPSData = new File(backupFile, "logReportGPSData"+fileIndex+".bak");
            }

            LogFile zipBackupFile = null;
            boolean useInfo = true;

            // mode 3 is the automatic backup, written only when the data has grown
            if(mode != 3){
                File zipFile = new File(backupFile, "backup.nak");
                zipBackupFile = new LogFile(zipFile);
            }else{
                zipBackupFile = StorageUtils.getBackupFile(context, "backupAuto.nak");
                LogFile preAutoBackupInfoUri = StorageUtils.openBackupFile(context, "backupInfo.dat", false);

                AutoBackupInfo prevAutoBackupInfo = null;
                try{
                    Gson gson = new Gson();
                    InputStream inputStream = context.getContentResolver().openInputStream(preAutoBackupInfoUri.getUri());
                    JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(inputStream)));
                    prevAutoBackupInfo = (AutoBackupInfo) gson.fromJson(jsonReader, TypeToken.get((Type) AutoBackupInfo.class));
                    jsonReader.close();
                    if (inputStream != null)
                        inputStream.close();
                }catch (Exception ex){
                    prevAutoBackupInfo = null;
                }

                autoBackupInfo.setLastExecuted(new Date().getTime());

                // Unlike exportBackup, the check needs only a previous info: there is no skip flag
                // and no test that the auto archive exists.
                if(prevAutoBackupInfo != null){
                    if(userPreferences != null && !userPreferences.getIgnoreSyncMiBandData()){
                        useInfo = autoBackupInfo.getStepsCounter() >= prevAutoBackupInfo.getStepsCounter()+10;
                        useInfo = autoBackupInfo.getSleepCounter() >= prevAutoBackupInfo.getSleepCounter() ? useInfo : false;
                    }
                    useInfo = autoBackupInfo.getHeartCounter() >= prevAutoBackupInfo.getHeartCounter() ? useInfo : false;
                    useInfo = autoBackupInfo.getWeightCounter() >= prevAutoBackupInfo.getWeightCounter()-2 ? useInfo : false;
                    useInfo = autoBackupInfo.getWorkoutCounter() >= prevAutoBackupInfo.getWorkoutCounter()-2 ? useInfo : false;
                }

                if(useInfo){
                    Gson gson = new Gson();
                    String info = gson.toJson(autoBackupInfo);
                    try{
                        LogFile autoBackupInfoUri = StorageUtils.getBackupFile(context, "backupInfo.dat");
                        OutputStream out1 = context.getContentResolver().openOutputStream(autoBackupInfoUri.getUri());
                        out1.write(info.getBytes());
                        out1.flush();
                        out1.close();
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }

            if(useInfo){
                progressMessage = BACKUP_STAGE_ARCHIVE;
                sendProgress(progressMessage);
                Charset charset = CommonHelper.CHARSET;
                if(!CommonHelper.createBackupZip(context, files.toArray(new String[files.size()]),
                        zipBackupFile.document, Collections.EMPTY_SET)){
                    throw new IOException("Backup ZIP was not created");
                }
            }

            progressMessage = BACKUP_STAGE_FINALIZING;
            sendProgress(progressMessage);
            // Cleanup probes the same names as the collection did; a failing delete is not
            // checked.
            preferencesBackup.delete();

            fileIndex = 0;
            logReportSteps = new File(backupFile, "logReportSteps"+fileIndex+".bak");

            while (logReportSteps.exists()){
                logReportSteps.delete();

                fileIndex++;
                logReportSteps = new File(backupFile, "logReportSteps"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportHeart = new File(backupFile, "logReportHeart"+fileIndex+".bak");

            while (logReportHeart.exists()){
                logReportHeart.delete();

                fileIndex++;
                logReportHeart = new File(backupFile, "logReportHeart"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportWeight = new File(backupFile, "logReportWeight"+fileIndex+".bak");

            while (logReportWeight.exists()){
                logReportWeight.delete();

                fileIndex++;
                logReportWeight = new File(backupFile, "logReportWeight"+fileIndex+".bak");
            }

            logReportWorkout.delete();
            logReportWorkoutData.delete();
            logReportSleep.delete();
            logReportSleepDay.delete();

            fileIndex = 0;
            sleepIntervalReport = new File(backupFile, "logReportSleepInterval"+fileIndex+".bak");

            while (sleepIntervalReport.exists()){
                sleepIntervalReport.delete();

                fileIndex++;
                sleepIntervalReport = new File(backupFile, "logReportSleepInterval"+fileIndex+".bak");
            }

            fileIndex = 0;
            logReportGPSData = new File(backupFile, "logReportGPSData"+fileIndex+".bak");

            while (logReportGPSData.exists()){
                logReportGPSData.delete();

                fileIndex++;
                logReportGPSData = new File(backupFile, "logReportGPSData"+fileIndex+".bak");
            }

            //ok, all good
            return true;
        }catch (Exception e){
            String stageName = String.valueOf(progressMessage);
            try{
                if(context != null){
                    stageName = context.getString(progressMessage);
                }
            }catch (Exception ignored){
            }
            showError("JSON backup export failed during '"+stageName+"'", e);

            result.putInt(KEY_BACKUP_ERROR_STAGE, progressMessage);
            result.putString(KEY_BACKUP_ERROR_MESSAGE, describeError(e));
        }

        return false;
    }

    /**
     * Handles one request broadcast. Intents that are null, have no extras or are rejected by
     * CommonHelper.isExternalIntent are dropped. If the database initializer is not loaded yet, it
     * waits one second, starting the initializer on a new thread when its start time is over 30 s
     * old, and drops the request if it is still not ready. The action id then picks a handler,
     * whose bundle goes back to the reply action through broadcastResult; ids not listed go to the
     * data provider or to processQuery.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null || CommonHelper.isExternalIntent(intent)) {
            return;
        }
        // Wait briefly for the application state to become ready, starting it if it has not been started recently
        if (!DatabaseInitializer.getInstance().loaded) {
            if (System.currentTimeMillis() - DatabaseInitializer.getInstance().startTime > 30000L) {
                new Thread(new ContextRunnable(context, 18)).start();
            }
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
            }
            // Still not loaded after one second: the request is dropped with no reply, so a
            // waiting queryAndWait gets null after its 10 s.
            if (!DatabaseInitializer.getInstance().loaded) {
                return;
            }
        }
        String action = intent.getStringExtra("f2a4e808-c6d3-479d-abf7-273db1899b5b");
        String replyAction = intent.getStringExtra("8e73ec14-53b0-48ad-8243-5a672a51d269");
        Bundle extras = intent.getBundleExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
        if (extras != null) {
            try {
                // The app's class loader lets the bundle unparcel this app's own record classes.
                extras.setClassLoader(context.getClassLoader());
            } catch (Exception e) {
            }
        }
        // Marks the current thread as answering for this receiver, so a queryAndWait made by a
        // handler below is passed straight into onReceive instead of being broadcast.
        answeringHere.set(this);
        Context appContext = this.context;
        if (action.equals("75894478-5154-49be-b286-93874c1261f4")) {
            try {
                // Any error in the summary is printed and no reply is sent, so the requester only
                // gets its timeout path.
                broadcastResult(computeHeartRateSummary(extras), replyAction);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (action.equals("1524c55d-4966-41b9-80fc-ee59717eb5fe")) {
            broadcastResult(buildHeartBundle(extras), replyAction);
        } else if (action.equals("34a857d4-97b5-4002-b6d3-57b0f6f3b38b")) {
            broadcastResult(processBundle(extras), replyAction);
        } else if (action.equals("86e80a4e-061f-44d3-bef6-8d3a8501692b")) {
            Bundle result = new Bundle();
            QueryBuilder2 query = new QueryBuilder2();
            query.orderDesc("timestamp");
            query.limit = 2880;
            List activities = query.find(ActivityData.class);
            Calendar calendar = Calendar.getInstance();
            // Look for any record taken before 6 AM
            boolean hasNightData = false;
            for (Object item : activities) {
                calendar.setTimeInMillis(((ActivityData) item).getTimestamp());
                if (calendar.get(Calendar.HOUR_OF_DAY) < 6) {
                    hasNightData = true;
                    break;
                }
            }
            // Look for any record carrying a sleep probability value
            boolean hasSleepProbability = false;
            if (hasNightData) {
                for (Object item : activities) {
                    ActivityData data = (ActivityData) item;
                    if (!((data.getSleepProbPosture() == 0 || data.getSleepProbPosture() == -1)
                            && (data.getSleepProbDeep() == 0 || data.getSleepProbDeep() == -1)
                            && (data.getSleepProbRem() == 0 || data.getSleepProbRem() == -1))) {
                        hasSleepProbability = true;
                        break;
                    }
                }
            }
            // Reply codes: -3 when none of the newest 2880 rows is before 6 AM; 1 when night rows
            // exist and some row, night or day, has a sleep probability outside {0, -1}; and -1
            // when night rows exist but every probability is 0 or -1.
            if (!hasNightData) {
                result.putInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", -3);
            } else if (hasSleepProbability) {
                result.putInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 1);
            } else {
                result.putInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", -1);
            }
            broadcastResult(result, replyAction);
        } else if (action.equals("767b420c-38d0-4809-8a8d-05bb95543fa8")) {
            try {
                // Copies the database to cache/backup.db, replacing any older copy. A failure is
                // only printed, and the empty reply is sent either way.
                File file = new File(appContext.getCacheDir(), "backup.db");
                if (file.exists()) {
                    file.delete();
                }
                DatabaseManager.getInstance().helper.backupTo(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            broadcastResult(new Bundle(), replyAction);
        } else if (action.equals("7ab30fc9-8c51-4ce1-9067-d2bd30192053")) {
            Bundle result = new Bundle();
            try {
                // Mode 4 picks the JSON export and any other value (default 2) the database
                // export; 'error' is the negation of the export's success.
                int mode = extras != null ? extras.getInt("mode", 2) : 2;
                result.putBoolean("error",
                        !(mode == 4 ? exportJsonBackup(extras, result) : exportBackup(extras, result)));
            } catch (Exception e) {
                // Only exceptions that escape the export methods land here, since both catch their
                // own; they are reported as the prepare stage.
                result.putBoolean("error", true);
                result.putInt("0e54eb16-2665-4214-be49-24d6267efb25", R.string.settings_export_stage_prepare);
                result.putString("cf5737a5-6542-4a45-b15e-108d5f32f146", describeError(e));
                showError("Backup export request failed before completion", e);
            }
            try {
                // A failing reply is logged to the external file, and the requester then times
                // out.
                broadcastResult(result, replyAction);
            } catch (Exception e) {
                showError("Unable to return backup export result to the requesting process", e);
            }
        } else if (action.equals("af35c929-d9ad-47c3-816f-3bd45cec82e3")) {
            broadcastResult(importBackup(extras), replyAction);
        } else if (action.equals("37499179-1a9f-4f55-9af0-4fed9daf3251")) {
            Bundle result = new Bundle();
            // Clears StatLogs only; the next id clears all three statistics tables.
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(StatLogs.class));
            broadcastResult(result, replyAction);
        } else if (action.equals("aed3db7f-8f8b-40fb-bf03-4231052ea80b")) {
            Bundle result = new Bundle();
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(AppStatistics.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(StatLogs.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(Statistics.class));
            broadcastResult(result, replyAction);
        } else if (action.equals("dcdb0e68-f499-4881-b8cc-6558bf41b710")) {
            Bundle result = new Bundle();
            // Wipes the activity, steps, workout, workout data, heart, sleep, statistics, stat
            // log, sleep day, sleep interval, GPS, weight and day tables. AppStatistics and the
            // stress and SpO2 tables are not touched.
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(ActivityData.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(StepsData.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(Workout.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(WorkoutData.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(HeartMonitorData.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(SleepData.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(Statistics.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(StatLogs.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(SleepDayData.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(SleepIntervalData.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(GPSData.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(Weight.class));
            DatabaseManager.getInstance().execute("DELETE FROM " + DatabaseManager.getInstance().getTableName(DataDay.class));
            broadcastResult(result, replyAction);
        } else if (action.equals("5836bdbd-a3c0-4cd2-b27f-394a0a013901")) {
            broadcastResult(fillAndSaveDays(extras), replyAction);
        } else if (action.equals("1c2b3ff4-7b51-4539-8272-0c429267d8c0")) {
            broadcastResult(mergeActivities(extras), replyAction);
        } else if (action.equals("c7cfea86-ce2d-498d-8203-216154510b84")) {
            Bundle result = new Bundle();
            int target = extras.getInt("8aee2812-7784-4094-bf1b-254623c80fe6", 0);
            long from = extras.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long to = extras.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            long syncedValue = extras.getLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            // Marks heart rows (target 1) or steps rows (target 2) in the inclusive range with the
            // given syncedGFit value. Any other target changes nothing but still gets a reply.
            if (target == 1) {
                DatabaseManager.getInstance().execute(new StringBuilder("UPDATE rush_com_mc_miband1_model2_HeartMonitorData SET syncedGFit = ").append(syncedValue).append(" WHERE timestamp >= ").append(from).append(" AND timestamp <= ").append(to).toString());
            } else if (target == 2) {
                DatabaseManager.getInstance().execute(new StringBuilder("UPDATE rush_com_mc_miband1_model2_StepsData SET syncedGFit = ").append(syncedValue).append(" WHERE dateTime >= ").append(from).append(" AND dateTime <= ").append(to).toString());
            }
            broadcastResult(result, replyAction);
        } else if (action.equals("c15e2f1a-c953-415d-9b61-d1f3aab38ab8")) {
            Bundle result = new Bundle();
            // Replies with the larger of the two sync times stored under ids 37 and 38; the setter
            // below writes both.
            result.putLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                    Math.max(SyncTimes.getSyncTime(37, appContext), SyncTimes.getSyncTime(38, appContext)));
            broadcastResult(result, replyAction);
        } else if (action.equals("b66d5738-45f7-437d-a203-9dce6995e9ad")) {
            Bundle result = new Bundle();
            // Replies with the larger of two longs kept in the 'mibandservice' preferences, or 0
            // when neither is set.
            result.putLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                    Math.max(appContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE)
                                    .getLong("c68fbc1a-b337-42b9-a621-9455b0ee19c1", 0L),
                            appContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE)
                                    .getLong("3c5d11c8-823b-46bc-8f81-5dc03ca2e52a", 0L)));
            broadcastResult(result, replyAction);
        } else if (action.equals("2cba72d1-de54-4b6c-b89c-5e8b9296ed05")) {
            // The settings screen's automatic backup row: when the last automatic backup ran.
            Bundle result = new Bundle();
            result.putLong(BUNDLE_KEY, DataCleaner.getLong(appContext, DataCleaner.KEY_AUTO_BACKUP));
            broadcastResult(result, replyAction);
        } else if (action.equals("89ab1787-2361-498a-90ed-73fdb2daac28")) {
            // The settings screen's Google Drive row: when the last backup went up to Drive.
            Bundle result = new Bundle();
            result.putLong(BUNDLE_KEY, DataCleaner.getLong(appContext, "lastGDriveBackup"));
            broadcastResult(result, replyAction);
        } else if (action.equals("ce7077cc-b802-49cb-b2e3-44206d5c8bfb")) {
            // A text value ("value") kept under "key" with the store's other values (sign-in tokens).
            if (extras != null && extras.getString("key") != null) {
                PreferenceStore.putString(appContext, extras.getString("key"), extras.getString("value", ""));
            }
            broadcastResult(new Bundle(), replyAction);
        } else if (action.equals("6ce31288-5c78-4922-b66f-780935bc879b")) {
            // A number kept under "key" (expiry times, last sleep edit and notification, ...).
            if (extras != null && extras.getString("key") != null) {
                DataCleaner.setLong(appContext, extras.getString("key"), extras.getLong("value"));
            }
            broadcastResult(new Bundle(), replyAction);
        } else if (action.equals("72b3029c-32bc-4707-9ab0-6a05e4780143")) {
            // The number kept under "key", 0 when none is.
            Bundle result = new Bundle();
            if (extras != null && extras.getString("key") != null) {
                result.putLong(BUNDLE_KEY, DataCleaner.getLong(appContext, extras.getString("key")));
            }
            broadcastResult(result, replyAction);
        } else if (action.equals("985cfc9c-7bf5-4164-b0bb-33f229511f51")) {
            if (extras != null) {
                long time = extras.getLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                // These setters use onReceive's context argument instead of the constructor's;
                // both ids get the same time.
                SyncTimes.setSyncTime(context, 38, time, true);
                SyncTimes.setSyncTime(context, 37, time, true);
            }
            broadcastResult(new Bundle(), replyAction);
        } else if (action.equals("bc186f13-2f7d-4ac6-8fa0-76e71bc393a7")) {
            if (extras != null) {
                long time = extras.getLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                SyncTimes.setPrimarySyncTime(context, time, true);
                SyncTimes.setSecondarySyncTime(context, time, true);
            }
            broadcastResult(new Bundle(), replyAction);
        } else if (action.equals("ec4a69a1-de46-4745-9bfe-341e89408f69")) {
            if (extras != null) {
                long time = extras.getLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                SyncTimes.setActivitySyncTime(context, time, true);
                // The activity sync time is also written to 'lastActivityDataSecure' in the
                // 'mibandservice' preferences.
                context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).edit().putLong("lastActivityDataSecure", time).apply();
            }
            broadcastResult(new Bundle(), replyAction);
        } else if (action.equals("91e6e9d5-bf81-433f-a1fd-335d4d39270e")) {
            Bundle result = new Bundle();
            result.putLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", SyncTimes.getStoredSyncTime(appContext));
            broadcastResult(result, replyAction);
        } else if (action.equals("475a9fa4-820b-4fa3-a459-df4d77e2165b")) {
            if (extras != null) {
                SyncTimes.setStoredSyncTime(context,
                        extras.getLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"), true);
            }
            broadcastResult(new Bundle(), replyAction);
        } else if (action.equals("73b6c6ae-af6f-4e6c-9fab-b25cedffe607")) {
            Bundle result = new Bundle();
            result.putLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                    appContext.getSharedPreferences("mibandservice", Context.MODE_PRIVATE)
                            .getLong("83ba1a30-ea6e-4df5-a9ec-6f7ca4f67716", 0L));
            broadcastResult(result, replyAction);
        } else if (action.equals("b9f8ea31-3034-450d-b708-5c58f0eafe9a")) {
            if (extras != null) {
                SyncTimes.setPreferenceSyncTime(context,
                        extras.getLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"), true);
            }
            broadcastResult(new Bundle(), replyAction);
        } else if (action.equals("cd9c4a90-1a0b-4f08-b972-715d3be77f57")) {
            Bundle result = new Bundle();
            result.putLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", SyncTimes.getLatestSyncTime(appContext));
            broadcastResult(result, replyAction);
        } else if (action.equals("c69f9035-9d68-400b-a8c9-3fad2659a212")) {
            QueryBuilder2 query = new QueryBuilder2();
            // Reads all of today's ActivityData, from the start of today on, with no ordering set
            // on the query.
            query.greaterOrEqual(CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis()), "timestamp");
            int activeMinutes = 0;
            int intensiveMinutes = 0;
            long lastTimestamp = 0L;
            // Count today's active and intensive minutes, at most one record per minute
            for (Object item : query.find(ActivityData.class)) {
                ActivityData data = (ActivityData) item;
                // A row counts only when it is at least 60 s after the last counted one: rows at 0
                // s, 30 s and 65 s count the first and the third. 30 or more steps make an active
                // minute, and 90 or more also an intensive one.
                if (data.getTimestamp() - lastTimestamp >= 60000L) {
                    lastTimestamp = data.getTimestamp();
                    if (data.getSteps() >= 30) {
                        activeMinutes++;
                    }
                    if (data.getSteps() >= 90) {
                        intensiveMinutes++;
                    }
                }
            }
            DataDay today = getDataDay(DataDay.buildDate(System.currentTimeMillis()));
            int previousActiveMinutes = today.getActiveMinutes();
            today.setActiveMinutes(activeMinutes);
            today.setIntensiveMinutes(intensiveMinutes);
            // The day is saved only when the active count changed. A change in intensive minutes
            // alone stays in the cached day until the day is saved for another reason.
            if (previousActiveMinutes != activeMinutes) {
                reprocess(today);
            }
            Bundle result = new Bundle();
            result.putInt("768536b9-73b0-43a9-b38c-ccd33712ab9f", activeMinutes);
            result.putInt("c32af08e-230d-4a41-9c82-169c502e8f3b", intensiveMinutes);
            // PAI and the extra value come from the same cached day; a day without extra data gets
            // 0 in the reply.
            result.putInt("96b1ced7-9a63-46a7-82d2-b8ed531bb848",
                    getDataDay(DataDay.buildDate(System.currentTimeMillis())).getPai());
            DayExtraData extraData = getDataDay(DataDay.buildDate(System.currentTimeMillis())).getMore().getExtraData();
            if (extraData != null) {
                result.putInt("d3b1578c-3937-4530-af05-2cd005c3fcf4", extraData.getValue());
            } else {
                result.putInt("d3b1578c-3937-4530-af05-2cd005c3fcf4", 0);
            }
            broadcastResult(result, replyAction);
        } else if (action.equals("42e24faa-3633-4919-a403-16069b38edc8")) {
            Bundle result = new Bundle();
            ArrayList<Integer> workoutTypes = new ArrayList<>();
            try {
                // Up to 20 distinct workout types, ordered by the start time of their rows, newest
                // first; a query failure gives an empty array in the reply.
                Cursor cursor = DatabaseManager.getInstance().helper.getReadableDatabase()
                        .rawQuery("SELECT DISTINCT type FROM " + DatabaseManager.getInstance().getTableName(Workout.class)
                                + " ORDER BY startDateTime DESC LIMIT 20", null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            workoutTypes.add(Integer.valueOf(cursor.getInt(0)));
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.putIntArray(BUNDLE_KEY, CommonHelper.toIntArray(workoutTypes));
            broadcastResult(result, replyAction);
        } else if (action.equals("e271bfe1-0ad1-4cea-bdfc-180aeccbe432")) {
            long from = extras.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long to = extras.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            SQLiteDatabase database = DatabaseManager.getInstance().helper.getReadableDatabase();
            String[] args = new String[]{"" + from, "" + to};
            // The window bounds are exclusive and only intensities above 1 count; unlike the day
            // summaries, hidden samples are included.
            Cursor cursor = database.rawQuery("SELECT COALESCE(SUM(intensity),0) sumall, COALESCE(COUNT(*),0) counter, MIN(intensity) minValue, MAX(intensity) maxValue  FROM rush_com_mc_miband1_model2_HeartMonitorData WHERE timestamp > ? AND timestamp < ? AND intensity > 1",
                    args);
            int sum = 0;
            int count = 0;
            int min = 0;
            int max = 0;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        sum = cursor.getInt(0);
                        count = cursor.getInt(1);
                        min = cursor.getInt(2);
                        max = cursor.getInt(3);
                    }
                } finally {
                    cursor.close();
                }
            }
            HeartRateSummary summary = new HeartRateSummary(from);
            // Without samples, the summary keeps only its start time.
            if (count > 0) {
                summary.setValues(min, max, sum, count);
            }
            Bundle result = new Bundle();
            result.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", summary);
            broadcastResult(result, replyAction);
        } else if (action.equals("308e1f3a-410f-432d-9361-e8cd036b05c7")) {
            try {
                // Same handler as the earlier heart bundle id, but its errors are printed instead
                // of thrown, and then no reply is sent.
                broadcastResult(buildHeartBundle(extras), replyAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals("c571859b-e078-479b-996b-d199e4ce6841")) {
            Bundle result = new Bundle();
            long startDay = extras.getLong("startDay");
            int days = extras.getInt("days");
            ArrayList list = new ArrayList<>();
            Calendar dayStart = new GregorianCalendar();
            // Daily step totals for `days` days going back from startDay, newest first. A past day
            // with a stored DataDay total uses it, stamped at 23:59:59.999. Today, or a day
            // without a total, takes the largest StepsData of that day instead, and a day with no
            // rows gives 0.
            dayStart.setTimeInMillis(startDay);
            dayStart.set(Calendar.HOUR_OF_DAY, 0);
            dayStart.set(Calendar.MINUTE, 2);
            dayStart.set(Calendar.SECOND, 0);
            dayStart.set(Calendar.MILLISECOND, 1);
            // The day's rows are read from 00:02:00.001 to 23:59:59.999, so rows from the first
            // two minutes are never seen.
            Calendar dayEnd = new GregorianCalendar();
            dayEnd.setTimeInMillis(startDay);
            dayEnd.set(Calendar.HOUR_OF_DAY, 23);
            dayEnd.set(Calendar.MINUTE, 59);
            dayEnd.set(Calendar.SECOND, 59);
            dayEnd.set(Calendar.MILLISECOND, 999);
            GregorianCalendar now = new GregorianCalendar();
            for (int day = 0; day < days; day++) {
                boolean isToday = CommonHelper.isSameDay(dayStart, now);
                DataDay dataDay = getDataDay(DataDay.buildDate(dayStart.getTimeInMillis()));
                if (dataDay.getSteps() != 0 && !isToday) {
                    list.add(new StepsData(dayEnd.getTimeInMillis(), dataDay.getSteps(), true));
                } else {
                    QueryBuilder2 query = new QueryBuilder2();
                    query.greaterOrEqual(dayStart.getTimeInMillis(), "dateTime");
                    query.and();
                    query.until(dayEnd.getTimeInMillis(), "dateTime");
                    query.orderBy("dateTime");
                    ArrayList stepsList = query.find(StepsData.class);
                    if (stepsList.size() >= 1) {
                        // Only the first and last rows are tested. A count above 100000 at either
                        // end sorts the list and drops every row at or above the daily maximum.
                        if (stepsList.get(0) != null && (((StepsData) stepsList.get(0)).getSteps() > 100000
                                || ((StepsData) ListUtils.fromEnd(1, stepsList)).getSteps() > 100000)) {
                            Collections.sort(stepsList);
                            fixStepsList(stepsList, true, false);
                        }
                        long currentDayEnd = CommonHelper.getDayEnd(((StepsData) stepsList.get(0)).getDateTime());
                        Calendar entryTime = Calendar.getInstance();
                        Calendar entryDay = Calendar.getInstance();
                        StepsData best = null;
                        // Keep the highest record of each day, ignoring records from the first minutes after midnight
                        for (Object item : stepsList) {
                            StepsData data = (StepsData) item;
                            entryDay.setTimeInMillis(data.getDateTime());
                            long entryDayEnd = CommonHelper.getEndOfDay(entryDay);
                            if (currentDayEnd == entryDayEnd) {
                                if (best == null || best.getSteps() < data.getSteps()) {
                                    entryTime.setTimeInMillis(data.getDateTime());
                                    // Rows between 00:00 and 00:14 cannot become the best.
                                    // Example: rows at 00:10 with 12000, 09:00 with 3000 and 18:00
                                    // with 7500 → 00:10 is skipped, and best goes to 3000, then
                                    // 7500.
                                    if (entryTime.get(Calendar.HOUR_OF_DAY) != 0 || entryTime.get(Calendar.MINUTE) > 14) {
                                        best = data;
                                    }
                                }
                            } else {
                                if (best != null) {
                                    prepareStepsData(best);
                                    list.add(best);
                                }
                                best = data;
                            }
                            currentDayEnd = entryDayEnd;
                        }
                        // The last best is added unless the list already ends with an entry for
                        // the same day.
                        if (best != null && (list.size() == 0 || CommonHelper.getDayEnd(best.getDateTime())
                                != CommonHelper.getDayEnd(((StepsData) ListUtils.getFromEnd(1, list)).getDateTime()))) {
                            prepareStepsData(best);
                            list.add(best);
                        }
                    } else {
                        StepsData data = new StepsData(dayEnd.getTimeInMillis(), 0, true);
                        prepareStepsData(data);
                        list.add(data);
                    }
                }
                // Both calendars step back one day, so the list runs from newest to oldest.
                dayStart.add(Calendar.DAY_OF_YEAR, -1);
                dayEnd.add(Calendar.DAY_OF_YEAR, -1);
            }
            // When the newest entry is today, its count becomes the larger of the stored count and
            // BatteryInfo's current count, and its time becomes now.
            if (list.size() > 0 && CommonHelper.getDayEnd(((StepsData) list.get(0)).getDateTime())
                    == CommonHelper.getDayEnd(System.currentTimeMillis())) {
                StepsData data = (StepsData) list.get(0);
                data.setSteps(Math.max(data.getSteps(), BatteryInfo.getInstance().getStepsCount(appContext, true, true)));
                data.setDateTime(new Date().getTime());
            }
            result.putParcelableArrayList("dataL", list);
            broadcastResult(result, replyAction);
        } else if (action.equals("4b80449d-0ceb-401b-8569-70a0e89d5799")) {
            int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
            Calendar calendar = Calendar.getInstance();
            // The week starts on the locale's first day: weekStart comes from
            // getDayStartExclusive, and weekEnd is the end of the sixth day after it. Workouts
            // starting within the week are counted.
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
            long weekStart = CommonHelper.getDayStartExclusive(calendar);
            calendar.add(Calendar.DAY_OF_YEAR, 6);
            long weekEnd = CommonHelper.getEndOfDay(calendar);
            UserPreferences prefs = UserPreferences.getInstance(appContext);
            QueryBuilder2 workoutQuery = new QueryBuilder2();
            workoutQuery.greaterOrEqual(weekStart, "startDateTime");
            workoutQuery.and();
            workoutQuery.until(weekEnd, "startDateTime");
            int workoutCount = workoutQuery.find(Workout.class).size();
            int heartThreshold = prefs.getActiveHeartRate();
            // Range settings are divided by 60 to compare with the hour of day, so a value of 540
            // gives hour 9. Both ends are inclusive hours, so 9 to 17 covers 09:00–17:59.
            int firstRangeStart = prefs.getFirstRangeStart() / 60;
            int firstRangeEnd = prefs.getFirstRangeEnd() / 60;
            int secondRangeStart = prefs.getSecondRangeStart() / 60;
            int secondRangeEnd = prefs.getSecondRangeEnd() / 60;
            QueryBuilder2 activityQuery = new QueryBuilder2();
            activityQuery.greaterOrEqual(weekStart, "timestamp");
            activityQuery.and();
            activityQuery.until(weekEnd, "timestamp");
            int intensiveMinutes = 0;
            int vigorousMinutes = 0;
            int activeMinutes = 0;
            int idlePeriods = 0;
            int idleMinutes = 0;
            for (Object item : activityQuery.find(ActivityData.class)) {
                ActivityData data = (ActivityData) item;
                if (data.getSteps() >= 30) {
                    activeMinutes++;
                }
                if (data.getSteps() >= 90) {
                    intensiveMinutes++;
                }
                // Vigorous means 120 or more steps, or a heart value at or above the active heart
                // rate setting.
                if (data.getSteps() >= 120 || data.getHeartValue() >= heartThreshold) {
                    vigorousMinutes++;
                }
                calendar.setTimeInMillis(data.getTimestamp());
                // Count runs of at least 60 idle minutes inside the configured time ranges
                if (calendar.get(Calendar.HOUR_OF_DAY) >= firstRangeStart && calendar.get(Calendar.HOUR_OF_DAY) <= firstRangeEnd
                        || calendar.get(Calendar.HOUR_OF_DAY) >= secondRangeStart && calendar.get(Calendar.HOUR_OF_DAY) <= secondRangeEnd) {
                    // Rows count one each, with no check on minutes. Example: 75 idle rows inside
                    // a range followed by an active row give one idle period. An idle run still
                    // open at the last row is not counted.
                    if (data.getSteps() <= 2) {
                        idleMinutes++;
                        continue;
                    }
                    if (idleMinutes >= 60) {
                        idlePeriods++;
                    }
                } else if (idleMinutes >= 60) {
                    idlePeriods++;
                }
                idleMinutes = 0;
            }
            Bundle result = new Bundle();
            result.putInt("485590f4-5ec0-43e2-bb66-ed3ccb00a971", intensiveMinutes);
            result.putInt("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", vigorousMinutes);
            result.putInt("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", workoutCount);
            result.putInt("105b28cf-c79e-44d6-9918-172ef6517902", activeMinutes);
            result.putInt("8693d05b-c988-4176-ada5-2ff2f8f8ddff", idlePeriods);
            broadcastResult(result, replyAction);
        } else if (action.equals("6c58ba08-c326-4ec0-b9dd-00386d08f2d3")) {
            Bundle result = new Bundle();
            long startDay = extras.getLong("startDay");
            int days = extras.getInt("days");
            ArrayList list = new ArrayList<>();
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(startDay);
            new GregorianCalendar();
            for (int day = 0; day < days; day++) {
                // Extra data per day going back from startDay; a day without it gets an empty
                // DayExtraData stamped with the day's time.
                DayExtraData extraData = getDataDay(DataDay.buildDate(calendar.getTimeInMillis())).getMore().getExtraData();
                if (extraData == null) {
                    extraData = new DayExtraData();
                    extraData.timestamp = calendar.getTimeInMillis();
                }
                list.add(extraData);
                calendar.add(Calendar.DAY_OF_YEAR, -1);
            }
            result.putParcelableArrayList("dataL", list);
            broadcastResult(result, replyAction);
        } else if (action.equals("0693d441-e302-4281-93d0-1fc9cb977703")) {
            Bundle result = new Bundle();
            long startDay = extras.getLong("startDay");
            int days = extras.getInt("days");
            ArrayList list = new ArrayList<>();
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(startDay);
            for (int day = 0; day < days; day++) {
                long dayStart = CommonHelper.getDayStartCalendarMillis(calendar.getTimeInMillis());
                long dayEnd = CommonHelper.getDayEnd(calendar.getTimeInMillis());
                QueryBuilder2 query = new QueryBuilder2();
                query.greaterOrEqual(dayStart, "timestamp");
                query.and();
                query.until(dayEnd, "timestamp");
                // Stress per day going back from startDay, built by StressData.buildDayData from
                // that day's rows.
                list.add(StressData.buildDayData(appContext, dayStart, query.find(StressData.class)));
                calendar.add(Calendar.DAY_OF_YEAR, -1);
            }
            result.putParcelableArrayList("dataL", list);
            broadcastResult(result, replyAction);
        } else if (action.equals("6604a2b1-f6b2-4f68-a307-19b5e4322096")) {
            Bundle result = new Bundle();
            long startDay = extras.getLong("startDay");
            int days = extras.getInt("days");
            ArrayList list = new ArrayList<>();
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(startDay);
            for (int day = 0; day < days; day++) {
                long dayStart = CommonHelper.getDayStartCalendarMillis(calendar.getTimeInMillis());
                long dayEnd = CommonHelper.getDayEnd(calendar.getTimeInMillis());
                QueryBuilder2 query = new QueryBuilder2();
                query.greaterOrEqual(dayStart, "timestamp");
                query.and();
                query.until(dayEnd, "timestamp");
                query.and();
                // SpO2 rows count only with a value above 1.
                query.where("value", ">", Integer.toString(1));
                list.add(Spo2Data.buildDayData(appContext, dayStart, query.find(Spo2Data.class)));
                calendar.add(Calendar.DAY_OF_YEAR, -1);
            }
            result.putParcelableArrayList("dataL", list);
            broadcastResult(result, replyAction);
        } else if (action.equals("d40cdba5-7519-45c5-a4c1-c4eb6f89a3ee")) {
            Bundle result = new Bundle();
            SleepDayData sleepDay = (SleepDayData) extras.getParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
            if (sleepDay != null) {
                UserPreferences prefs = UserPreferences.getInstance(appContext);
                int[] values = new int[3];
                Calendar now = new GregorianCalendar();
                String date = DataDay.buildDate(sleepDay.getDayDate());
                DataDay dataDay = getDataDay(date);
                boolean isToday = CommonHelper.isSameDay(sleepDay.getDayDate(), now.getTimeInMillis());
                // A past day that has stored sleep heart values uses them, and values[0] then
                // stays 0. Otherwise the three figures are computed from the sleep's heart
                // samples, using interval averages when the setting asks for them.
                if (dataDay.getMore().getSleepHeartMin() != 0 && !isToday) {
                    DayExtras more = dataDay.getMore();
                    values[1] = more.getSleepHeartMin();
                    values[2] = more.getSleepHeartMax();
                } else {
                    List<HeartMonitorData> heartData = prefs.isSleepHeartAvgIntervals()
                            ? sleepDay.getSleepAvgIntervalsHeartData(appContext,
                            sleepDay.getSleepDataIntervals(appContext), new HeartDataFilter(prefs))
                            : sleepDay.getSleepHeartData(appContext, new HeartDataFilter(prefs));
                    long[] stats = HeartMonitorHelper.computeHeartStats(prefs, heartData);
                    values[0] = (int) stats[0];
                    values[1] = (int) stats[1];
                    values[2] = (int) stats[2];
                    // Store the computed values on the day, saving only when they changed
                    DataDay storedDay = getDataDay(date);
                    DayExtras previous = storedDay.getMore();
                    int previousTotal = previous.getSleepHeartMin() + previous.getSleepHeartMax();
                    DayExtras more = storedDay.getMore();
                    more.setSleepHeartMin(values[1]);
                    more.setSleepHeartMax(values[2]);
                    storedDay.setMore(more);
                    // The day is saved only when min + max changed. Example: stored 0/0 and
                    // computed 52/96 give sums of 0 and 148, so the day is saved.
                    if (previousTotal != more.getSleepHeartMin() + more.getSleepHeartMax()) {
                        reprocess(storedDay);
                    }
                }
                result.putIntArray("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", values);
            }
            broadcastResult(result, replyAction);
        } else if (action.equals("7000b200-39a2-4daf-b8a9-ddf645c36b44")) {
            Bundle result = new Bundle();
            ArrayList list = new ArrayList<>();
            for (int day = 0; day < 8; day++) {
                // The last eight days are read straight from the table, not from the cache, each
                // found by its date; a missing day goes into the reply as an empty day with 0
                // steps.
                String date = DataDay.buildDate(System.currentTimeMillis() - 86400000 * day);
                QueryBuilder2 query = new QueryBuilder2();
                query.whereEquals("date", date);
                query.limit = 1;
                DataDay dataDay = query.findFirst(DataDay.class);
                if (dataDay != null) {
                    list.add(dataDay);
                } else {
                    DataDay emptyDay = new DataDay(date);
                    emptyDay.setSteps(0);
                    list.add(emptyDay);
                }
            }
            result.putParcelableArrayList("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", list);
            broadcastResult(result, replyAction);
        } else if (action.equals("22201424-d03d-4a83-8e2e-7e0f5137c40c")) {
            Bundle result = new Bundle();
            UserPreferences prefs = UserPreferences.getInstance(appContext);
            int stepsGoal = prefs.getStepsGoal();
            result.putInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
            result.putLong("3d9f1c7e-5b24-4a86-9e0d-c1a7b8f24e53", 0L);
            // Latest day before today that missed the goal
            QueryBuilder2 missedQuery = new QueryBuilder2();
            // Step streak: lastMissed is the latest day before today with steps under the goal.
            missedQuery.where("steps", "<", Integer.toString(stepsGoal));
            missedQuery.and();
            missedQuery.whereDateBefore(DataDay.buildDate(System.currentTimeMillis()));
            missedQuery.orderDesc("date");
            missedQuery.limit = 1;
            DataDay lastMissed = missedQuery.findFirst(DataDay.class);
            if (lastMissed != null) {
                int daysSince = (int) ((System.currentTimeMillis() - lastMissed.getDateAsTimestamp()) / 86400000L);
                // Example: goal 8000 and lastMissed 3 days and 15 hours ago → daysSince 3. If
                // today's count is still under 8000 the streak is 2, otherwise 3, and its start is
                // lastMissed plus one day.
                int streak = BatteryInfo.getInstance().getStepsCount(appContext, true, true) < prefs.getStepsGoal() ? daysSince - 1 : daysSince;
                if (streak < 0) {
                    streak = 0;
                }
                result.putInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", streak);
                if (streak > 0) {
                    result.putLong("3d9f1c7e-5b24-4a86-9e0d-c1a7b8f24e53",
                            CommonHelper.addDays(1, lastMissed.getDateAsTimestamp()));
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            long searchEnd = lastMissed != null ? lastMissed.getDateAsTimestamp() : currentTimeMillis;
            // Latest earlier day that reached the goal, then the missed day preceding it
            QueryBuilder2 reachedQuery = new QueryBuilder2();
            // Previous streak: the latest goal-reaching day before the last missed one (or before
            // today when no day was missed), then the missed day that precedes it.
            reachedQuery.whereDateBefore(DataDay.buildDate(searchEnd));
            reachedQuery.and();
            reachedQuery.where("steps", ">", Integer.toString(stepsGoal - 1));
            reachedQuery.orderDesc("date");
            reachedQuery.limit = 1;
            DataDay lastReached = reachedQuery.findFirst(DataDay.class);
            if (lastReached == null) {
                result.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", 0L);
                result.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", 0L);
                result.putInt("6a3874b5-bfde-4e45-b248-844dc407264a", 0);
            } else {
                long streakEnd = lastReached.getDateAsTimestamp();
                QueryBuilder2 previousQuery = new QueryBuilder2();
                previousQuery.where("steps", "<", Integer.toString(stepsGoal));
                previousQuery.and();
                previousQuery.whereDateBefore(DataDay.buildDate(streakEnd));
                previousQuery.orderDesc("date");
                previousQuery.limit = 1;
                DataDay previousMissed = previousQuery.findFirst(DataDay.class);
                if (previousMissed != null) {
                    lastReached = previousMissed;
                }
                result.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", lastReached.getDateAsTimestamp());
                result.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", streakEnd);
                // The length counts from the preceding missed day to the end day. Example: missed
                // Monday and goal reached Tuesday to Thursday → (Thursday − Monday) / day = 3.
                // Without a preceding miss, the start is the end day itself and the length is 0.
                result.putInt("6a3874b5-bfde-4e45-b248-844dc407264a",
                        (int) ((streakEnd - lastReached.getDateAsTimestamp()) / 86400000L));
            }
            broadcastResult(result, replyAction);
        } else if (action.equals("cd080bf2-60d8-4fc6-9be2-884d2c5df34a")) {
            Bundle result = new Bundle();
            QueryBuilder2 query = new QueryBuilder2();
            query.orderDesc("timestamp");
            query.limit = 2;
            // The two newest weights, newest first.
            ArrayList list = query.find(Weight.class);
            result.putParcelableArrayList("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", new ArrayList<>(list));
            broadcastResult(result, replyAction);
        } else if (action.equals("76537d81-5c96-45fa-9e68-650c7c982a03")) {
            Bundle result = new Bundle();
            QueryBuilder2 query = new QueryBuilder2();
            query.orderDesc("timestamp");
            query.limit = 1;
            Weight weight = query.findFirst(Weight.class);
            // With no weight, the reply holds 0 and a null record.
            if (weight != null) {
                result.putFloat(BUNDLE_KEY, (float) weight.getValue());
                result.putParcelable("485590f4-5ec0-43e2-bb66-ed3ccb00a971", weight);
            } else {
                result.putFloat(BUNDLE_KEY, 0.0F);
                result.putParcelable("485590f4-5ec0-43e2-bb66-ed3ccb00a971", null);
            }
            broadcastResult(result, replyAction);
        } else if (action.equals("025af2c7-bd7e-4ca4-841c-1c5b26d84ec2")) {
            broadcastResult(compactDatabases(), replyAction);
        } else if (action.equals("eb144f0a-f1cc-46c8-aabd-0117066202ca")) {
            broadcastResult(deleteWorkout(extras), replyAction);
        } else if (action.equals("22b94a29-bfdd-404d-87d7-cfa7be25858d")) {
            broadcastResult(trimStatistics(), replyAction);
        } else if (ContentProviderDB.taskKind(action) >= 0) {
            // The ids a DataProviderTask kind answers go to the data provider.
            broadcastResult(ContentProviderDB.getInstance(appContext).call(action, null, extras), replyAction);
        } else {
            // An id processQuery does not list returns an empty bundle, which is still sent as the
            // reply.
            broadcastResult(processQuery(extras, action), replyAction);
        }
    }

    /**
     * Builds daily heart summaries for `days` days going back from startDay, newest first. A
     * stored day is used unless its heart average is 0 or it is today. In that case the summary is
     * recomputed from that day's samples above 1 that are not hidden, applying the user's range
     * filter, and the new min, average and max are written to the cached day and saved when they
     * changed.
     */
    public final Bundle buildHeartBundle(Bundle b) {
        Bundle bundle = new Bundle();

        long startDay = b.getLong("startDay");
        int days = b.getInt("days");

        ArrayList<DailySummary> dataL = new ArrayList<>();
        Calendar dayCal = new GregorianCalendar();
        dayCal.setTimeInMillis(startDay);

        Calendar nowCal = new GregorianCalendar();

        for (int w = 0; w < days; w++) {
            boolean today = CommonHelper.isSameDayCalendar(dayCal, nowCal);

            DataDay dataDay = getDataDay(DataDay.buildDate(dayCal.getTimeInMillis()));

            DailySummary dailySummary;

            // Recompute from raw samples when there is no stored summary or the day is still running
            if (dataDay.getHeartAvg() == 0 || today) {
                long dayStart = CommonHelper.getStartOfDayMillis(dayCal);
                long dayEnd = CommonHelper.getEndOfDay(dayCal);
                QueryBuilder2 qb = new QueryBuilder2();
                qb.greaterOrEqual(dayStart,
                        "timestamp");
                qb.and();
                qb.lessOrEqual(dayEnd,
                        "timestamp");
                qb.and();
                qb.where("intensity", ">", Integer.toString(1));
                qb.and();
                // hidden is compared as text against 'true'.
                qb.where("hidden", "<>", "'" + Boolean.toString(true) + "'");
                List<HeartMonitorData> finalData =
                        qb.find(HeartMonitorData.class);

                HeartMonitorHelper.getInstance();
                dailySummary = new DailySummary(dayStart);
                UserPreferences pref = UserPreferences.getInstance(context);

                int minS = Integer.MAX_VALUE;
                int maxS = Integer.MIN_VALUE;
                int avgS = 0;
                int countS = 0;

                for (HeartMonitorData hmd : finalData) {
                    // In the range filter, a bound of 0 or below is unused. Example: start 40 and
                    // end 180 → 35 is dropped and 120 kept; with end 0, everything from 40 up is
                    // kept.
                    if (hmd.getIntensity() != 0 && (
                            !pref.isHeartMonitorRangeFilter() ||
                                    ((pref.getHeartMonitorRangeFilterStart() <= 0 || hmd.getIntensity() >= pref.getHeartMonitorRangeFilterStart()) &&
                                            (pref.getHeartMonitorRangeFilterEnd() <= 0 || hmd.getIntensity() <= pref.getHeartMonitorRangeFilterEnd()))))
                    {
                        minS = Math.min(minS, hmd.getIntensity());
                        maxS = Math.max(maxS, hmd.getIntensity());
                        avgS += hmd.getIntensity();
                        countS++;
                    }
                }

                // With no sample left, setStats receives a min of Integer.MAX_VALUE, a max of
                // Integer.MIN_VALUE and a count of 0.
                dailySummary.setStats(minS, maxS, avgS, countS);

                DataDay dataDayCheck = getDataDay(DataDay.buildDate(dailySummary.timestamp));

                // The change test compares sums of avg + min + max before and after. Stored 0/0/0
                // and new 72/55/130 give 0 and 257, so the day is saved.
                int base = dataDayCheck.getHeartAvg() + dataDayCheck.getHeartMin();
                int base2 = base + dataDayCheck.getHeartMax();

                dataDayCheck.setHeartAvg(dailySummary.getAverage());
                dataDayCheck.setHeartMax(dailySummary.getMaxValue());
                dataDayCheck.setHeartMin(dailySummary.getMinValue());

                int base3 = dataDayCheck.getHeartAvg() + dataDayCheck.getHeartMin();
                int base4 = base3 + dataDayCheck.getHeartMax();
                // Persist the day only if its heart values changed
                if (base2 != base4) {
                    reprocess(dataDayCheck);
                }
            } else {
                HeartMonitorHelper.getInstance();
                dailySummary = new DailySummary(dataDay.getDateAsTimestamp());
                // The stored day values count as one reading: its average is the day average.
                dailySummary.setStats(dataDay.getHeartMin(), dataDay.getHeartMax(), dataDay.getHeartAvg(), 1);
            }
            dataL.add(dailySummary);

            dayCal.add(Calendar.DAY_OF_YEAR, -1);
        }


        bundle.putParcelableArrayList("dataL", dataL);

        return bundle;
    }

    /**
     * Imports an exported archive. It needs a uri or a cache file name and a non-empty password;
     * the date window (default 0 to now) and the per-type switches (default on) come from the
     * bundle. The archive is extracted into the cache directory, and each entry there is matched
     * by its path text. Known folders are read as CSV from their first file, health-center files
     * go to MiFitConnectionHelper, and report and track files are handled after the scan. Each
     * handled entry is deleted and a refresh action is sent.
     */
    public final Bundle importBackup(Bundle data) {
        Bundle result = new Bundle();
        Uri uri = data.getParcelable("data");
        String importFileName = data.getString("importFileName");
        if (uri == null && TextUtils.isEmpty(importFileName)) {
            result.putBoolean("error", true);
            return result;
        }
        String password = data.getString("password", "");
        // An empty password rejects the import even when the archive is not encrypted.
        if (TextUtils.isEmpty(password)) {
            result.putBoolean("error", true);
            return result;
        }
        long startDateTime = data.getLong("startDateTime", 0);
        long endDateTime = data.getLong("endDateTime", System.currentTimeMillis());
        boolean importSteps = data.getBoolean("importSteps", true);
        boolean importSleep = data.getBoolean("importSleep", true);
        boolean importWorkout = data.getBoolean("importWorkout", true);
        boolean importHeart = data.getBoolean("importHeart", true);
        boolean importWeight = data.getBoolean("importWeight", true);

        // Google Drive documents are copied to a local cache file first
        File driveFile = null;
        if (TextUtils.isEmpty(importFileName) && uri != null && uri.toString().contains("content://com.google.android.apps.docs.storage/document/")) {
            InputStream is;
            try {
                is = context.getContentResolver().openInputStream(uri);
            } catch (Exception e) {
                result.putBoolean("error", true);
                return result;
            }
            try {
                try {
                    driveFile = new File(context.getCacheDir(), "backupDrive.nak");
                    OutputStream os = new FileOutputStream(driveFile);
                    try {
                        try {
                            byte[] bytes = new byte[4096];
                            int count;
                            while ((count = is.read(bytes)) != -1) {
                                os.write(bytes, 0, count);
                            }
                            os.flush();
                        } finally {
                            os.close();
                        }
                        // The local copy's provider uri replaces the original, so the copy step
                        // below reads the cached file. A write failure keeps the original uri and
                        // carries on.
                        uri = GenericFileProvider.getUriForFile(context, driveFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                result.putBoolean("error", true);
                return result;
            }
        }

        File cacheDir = context.getCacheDir();
        // With a file name, the archive must already be in the cache directory (checked by parent
        // equality, without resolving links) and must be a non-empty file. Otherwise, the uri's
        // content is copied into the cache directory by FileUtils.copyUriToDir.
        File source = TextUtils.isEmpty(importFileName) ? FileUtils.copyUriToDir(context, uri, cacheDir) : new File(cacheDir, importFileName);
        if (!TextUtils.isEmpty(importFileName)) {
            if (!cacheDir.equals(source.getParentFile())) {
                result.putBoolean("error", true);
                return result;
            }
            if (!source.isFile() || source.length() <= 0) {
                result.putBoolean("error", true);
                return result;
            }
        }
        if (source != null && source.isFile() && source.length() > 0) {
            File folder = cacheDir;
            String absolutePath = folder.getPath();
            try {
                // Extraction writes into the cache directory itself, so the listing below sees
                // every entry there, not only those from this archive. The password is applied
                // only when the archive is encrypted.
                net.lingala.zip4j.ZipFile encryptedZip = new net.lingala.zip4j.ZipFile(source);
                if (encryptedZip.isEncrypted()) {
                    encryptedZip.setPassword(password.toCharArray());
                }

                encryptedZip.extractAll(absolutePath);
            } catch (Exception e) {
                e.printStackTrace();
                result.putBoolean("error", true);
                // A failed extraction deletes the source archive and reports an error.
                source.delete();
                return result;
            }
            if (driveFile != null) {
                try {
                    driveFile.delete();
                } catch (Exception ignored) {
                }
            }

            File[] files = folder.listFiles();
            ArrayList<File> mifitnessReportZips = new ArrayList<>();
            ArrayList<File> mifitnessTrackZips = new ArrayList<>();
            for (File f : files) {
                if (f.isDirectory()) {
                    // '/activity_minute' is tested before '/activity', and '/heartrate_auto'
                    // before '/heartrate', because the shorter names are contained in the longer
                    // ones.
                    if (f.getAbsolutePath().toLowerCase().contains("/activity_minute")) {
                        if (importSteps) {
                            MiFitConnectionHelper networkUtils = MiFitConnectionHelper.getInstance();
                            // Only the first file of each folder is read, and its header line is
                            // skipped.
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                            BufferedReader reader = null;
                            String line = "";
                            long lastTimestamp = 0;
                            int currentValue = 0;

                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);
                                    if (vals.length >= 3) {
                                        long timestamp = 0;
                                        try {
                                            Date date = sdf.parse(vals[0]);
                                            timestamp = date.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                        try {
                                            Date date = sdfTime.parse(vals[1]);
                                            timestamp += date.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }

                                        // Minute counts are summed into a running day total that
                                        // restarts when the date changes: 10, 25 and 5 on one day
                                        // give rows of 10, 35 and 40.
                                        if (!CommonHelper.isSameDay(timestamp, lastTimestamp)) {
                                            currentValue = 0;
                                        }
                                        int minuteSteps;
                                        try {
                                            minuteSteps = Integer.parseInt(vals[2]);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                        currentValue += minuteSteps;

                                        StepsData stepsData = new StepsData(timestamp, currentValue, false);

                                        if (startDateTime <= timestamp && endDateTime >= timestamp) {
                                            // Rows inside the window collect in
                                            // MiFitConnectionHelper's items list and are saved
                                            // every 800 rows through BLEManager.instance's
                                            // receiver, with the rest saved after the file.
                                            ArrayList arr = networkUtils.items;
                                            arr.add(stepsData);
                                            if (arr.size() >= 800) {
                                                if (arr.size() > 0) {
                                                    BLEManager.instance.dataSyncReceiver.saveRecords(arr, true, false);
                                                }
                                                arr.clear();
                                            }
                                        }
                                        lastTimestamp = timestamp;
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                            ArrayList arr = networkUtils.items;
                            if (arr.size() > 0) {
                                BLEManager.instance.dataSyncReceiver.saveRecords(arr, true, false);
                            }
                            arr.clear();
                        }

                        f.delete();
                        CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (f.getAbsolutePath().toLowerCase().contains("/activity")) {
                        if (importSteps) {
                            MiFitConnectionHelper.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            BufferedReader reader = null;
                            String line = "";
                            long timestamp = 0;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);
                                    // Rows with fewer than five columns are skipped.
                                    if (vals.length < 5) {
                                        continue;
                                    }
                                    Date date = null;
                                    try {
                                        date = sdf.parse(vals[0]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    timestamp = date.getTime();

                                    int steps = 0;
                                    int distance = 0;
                                    int calories = 0;

                                    // Five-column rows take steps, distance and calories from
                                    // columns 1, 2 and 4; longer rows take them from columns 2, 3
                                    // and 5.
                                    if (vals.length == 5) {
                                        steps = Integer.parseInt(vals[1]);
                                        distance = Integer.parseInt(vals[2]);
                                        calories = Integer.parseInt(vals[4]);
                                    } else {
                                        steps = Integer.parseInt(vals[2]);
                                        distance = Integer.parseInt(vals[3]);
                                        calories = Integer.parseInt(vals[5]);
                                    }

                                    // Each day's total is stamped 999 ms before
                                    // CommonHelper.getDayEnd(timestamp).
                                    StepsData stepsData = new StepsData(CommonHelper.getDayEnd(timestamp) - 999, steps, true);

                                    if (startDateTime <= timestamp && endDateTime >= timestamp) {
                                        BLEManager.instance.dataSyncReceiver.reprocess(stepsData);

                                        DataDay dataDay = BLEManager.instance.dataSyncReceiver.getDataDay(DataDay.buildDate(timestamp));

                                        // Day totals only grow: each field keeps the larger of the
                                        // stored and the imported value.
                                        dataDay.setSteps(Math.max(dataDay.getSteps(), steps));
                                        dataDay.setCalories(Math.max(dataDay.getCalories(), calories));
                                        dataDay.setDistance(Math.max(dataDay.getDistance(), distance));

                                        BLEManager.instance.dataSyncReceiver.reprocess(dataDay);
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                        }

                        f.delete();
                    } else if (f.getAbsolutePath().toLowerCase().contains("/sport")) {
                        if (importWorkout) {
                            MiFitConnectionHelper.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
                            BufferedReader reader = null;
                            String line = "";
                            long timestamp = 0;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                UserPreferences userPreferences = UserPreferences.getInstance(context);
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);
                                    if (vals.length < 8) {
                                        continue;
                                    }

                                    // Source type codes not listed below all become type 4.
                                    int main_type = Integer.parseInt(vals[0]);
                                    switch (main_type) {
                                        case 6: {
                                            main_type = 3;
                                            break;
                                        }
                                        case 7: {
                                            main_type = 102;
                                            break;
                                        }
                                        case 8: {
                                            main_type = 55;
                                            break;
                                        }
                                        case 9: {
                                            main_type = 12;
                                            break;
                                        }
                                        case 10: {
                                            main_type = 56;
                                            break;
                                        }
                                        case 12: {
                                            main_type = 49;
                                            break;
                                        }
                                        case 14:
                                        case 15: {
                                            main_type = 44;
                                            break;
                                        }
                                        default: {
                                            main_type = 4;
                                            break;
                                        }
                                    }

                                    // A start containing both '-' and ':' is parsed as a date;
                                    // otherwise it is read as epoch seconds.
                                    if (vals[1].contains("-") && vals[1].contains(":")) {
                                        try {
                                            Date date = sdf.parse(vals[1]);
                                            timestamp = date.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                    } else {
                                        timestamp = Long.parseLong(vals[1]) * 1000;
                                    }

                                    // Column 2 is a duration in seconds. Column 3 is multiplied by
                                    // 1000 and rounded, so 5.25 becomes 5250, and that distance
                                    // also gives the step count through
                                    // StepsHelper.distanceToSteps.
                                    long tStop = timestamp + 1000 * Integer.parseInt(vals[2]);

                                    double distance = Double.parseDouble(vals[3]) * 1000.0;
                                    int steps = StepsHelper.distanceToSteps(userPreferences, (int) Math.round(distance));
                                    int calories = (int) Float.parseFloat(vals[7]);
                                    Workout workout = new Workout(main_type, timestamp, tStop, 0, steps);
                                    workout.setCalories(calories);
                                    workout.setDistanceForce((int) Math.round(distance));

                                    if (startDateTime <= timestamp && endDateTime >= timestamp) {
                                        BLEManager.instance.dataSyncReceiver.reprocess(workout);
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                        }

                        f.delete();
                        CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (f.getAbsolutePath().toLowerCase().contains("/sleep")) {
                        if (importSleep) {
                            MiFitConnectionHelper.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
                            BufferedReader reader = null;
                            String line = "";
                            long timestamp = 0;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);
                                    if (vals.length < 6) {
                                        continue;
                                    }

                                    //00-date
                                    try {
                                        if (vals[0].contains("-") && vals[0].contains(":")) {
                                            Date date = sdfd.parse(vals[0]);
                                            timestamp = date.getTime();
                                        } else {
                                            Date date = sdf.parse(vals[0]);
                                            timestamp = date.getTime();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    // The sleep is filed under the start of its day, which is also
                                    // the time the window check uses.
                                    timestamp = CommonHelper.getDayStartCalendarMillis(timestamp);
                                    int deep = 0;
                                    int light = 0;
                                    int rem = 0;
                                    long fellAsleep = 0;
                                    long wokeUp = 0;

                                    // A value above 1600000000 in column 1 marks the layout whose
                                    // fields sit one column later, with deep in column 2 through
                                    // wake-up in column 6.
                                    if (Integer.parseInt(vals[1]) > 1600000000) {
                                        //02-deep, 03-light, 04-rem, 05-fellAsleep, 06-wokeUp
                                        deep = Integer.parseInt(vals[2]);
                                        light = Integer.parseInt(vals[3]);
                                        rem = Integer.parseInt(vals[4]);

                                        // Times without '-' are epoch seconds; others are parsed
                                        // as dates, and a bad one skips the row.
                                        if (!vals[5].contains("-")) {
                                            fellAsleep = Long.parseLong(vals[5]) * 1000;
                                        } else {
                                            try {
                                                Date date = sdfd.parse(vals[5]);
                                                fellAsleep = date.getTime();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                        }

                                        if (!vals[6].contains("-")) {
                                            wokeUp = Long.parseLong(vals[6]) * 1000;
                                        } else {
                                            try {
                                                Date date = sdfd.parse(vals[6]);
                                                wokeUp = date.getTime();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                        }
                                    } else {
                                        //01-deep, 02-light, 03-rem, 04-fellAsleep, 05-wokeUp
                                        deep = Integer.parseInt(vals[1]);
                                        light = Integer.parseInt(vals[2]);
                                        rem = Integer.parseInt(vals[3]);

                                        if (!vals[4].contains("-")) {
                                            fellAsleep = Long.parseLong(vals[4]) * 1000;
                                        } else {
                                            try {
                                                Date date = sdfd.parse(vals[4]);
                                                fellAsleep = date.getTime();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                        }

                                        if (!vals[5].contains("-")) {
                                            wokeUp = Long.parseLong(vals[5]) * 1000;
                                        } else {
                                            try {
                                                Date date = sdfd.parse(vals[5]);
                                                wokeUp = date.getTime();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                        }
                                    }

                                    // Each row becomes both a SleepDayData and a SleepData with
                                    // the same times and phase values, and both are stored through
                                    // processBundle.
                                    SleepDayData sleepDayData = new SleepDayData(timestamp, fellAsleep, wokeUp, light, deep, rem);
                                    SleepData sleepData = new SleepData(fellAsleep, wokeUp, light, deep, rem);

                                    if (startDateTime <= timestamp && endDateTime >= timestamp) {
                                        BLEManager.instance.dataSyncReceiver.reprocess(sleepDayData);
                                        BLEManager.instance.dataSyncReceiver.reprocess(sleepData);
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                        }

                        f.delete();
                        CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (f.getAbsolutePath().toLowerCase().contains("/heartrate_auto")) {
                        if (importHeart) {
                            MiFitConnectionHelper networkUtils = MiFitConnectionHelper.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                            BufferedReader reader = null;
                            String line = "";
                            long timestamp = 0;
                            int hr = 0;

                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);
                                    // Only three-column rows count. Samples of 0 are skipped, and
                                    // the rest are batched by 800 like the minute steps.
                                    if (vals.length == 3) {
                                        timestamp = 0;

                                        try {
                                            Date date = sdf.parse(vals[0]);
                                            timestamp = date.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }

                                        try {
                                            Date date = sdfTime.parse(vals[1]);
                                            timestamp += date.getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }

                                        hr = Integer.parseInt(vals[2]);

                                        HeartMonitorData heartMonitorData = new HeartMonitorData(timestamp, hr);

                                        if (hr > 0 && startDateTime <= timestamp && endDateTime >= timestamp) {
                                            ArrayList arr = networkUtils.items;
                                            arr.add(heartMonitorData);
                                            if (arr.size() >= 800) {
                                                if (arr.size() > 0) {
                                                    BLEManager.instance.dataSyncReceiver.saveRecords(arr, true, false);
                                                }
                                                arr.clear();
                                            }
                                        }
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                            ArrayList arr = networkUtils.items;
                            if (arr.size() > 0) {
                                BLEManager.instance.dataSyncReceiver.saveRecords(arr, true, false);
                            }
                            arr.clear();
                        }

                        f.delete();
                        CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (f.getAbsolutePath().toLowerCase().contains("/heartrate")) {
                        if (importHeart) {
                            MiFitConnectionHelper.getInstance();
                            File fi = f.listFiles()[0];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
                            BufferedReader reader = null;
                            String line = "";
                            long timestamp = 0;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(fi));
                                reader.readLine();
                                while ((line = reader.readLine()) != null) {
                                    String[] vals = line.split(",", -1);

                                    timestamp = 0;
                                    int hr = 0;

                                    // Two columns with a plain first field hold epoch seconds and
                                    // the value. Otherwise column 0 is a date, a date-time or
                                    // epoch seconds, and the value sits in column 2. One bad row
                                    // ends the whole file, because parse errors are not caught per
                                    // row.
                                    if (vals.length == 2 && !vals[0].contains("-")) {
                                        //00-timestamp, 01-hr
                                        timestamp = Long.parseLong(vals[0]) * 1000;
                                        hr = Integer.parseInt(vals[1]);
                                    } else {
                                        //00-date or timestamp, 02-hr
                                        if (vals[0].contains("-") && vals[0].contains(":")) {
                                            timestamp = sdfd.parse(vals[0]).getTime();
                                        } else {
                                            if (vals[0].contains("-")) {
                                                timestamp = sdf.parse(vals[0]).getTime();
                                            } else {
                                                timestamp = Long.parseLong(vals[0]) * 1000;
                                            }
                                        }
                                        hr = Integer.parseInt(vals[2]);
                                    }

                                    HeartMonitorData heartMonitorData = new HeartMonitorData(timestamp, hr);

                                    if (startDateTime <= timestamp && endDateTime >= timestamp) {
                                        BLEManager.instance.dataSyncReceiver.reprocess(heartMonitorData);
                                    }
                                }
                                reader.close();
                            } catch (Exception e) {
                            }
                        }
                        f.delete();
                    } else if (f.getAbsolutePath().toLowerCase().contains("/body")) {
                        if (importWeight) {
                            MiFitConnectionHelper.getInstance();
                            File fi = f.listFiles()[0];

                            // Weight files are read by MiFitConnectionHelper.importWeightFile
                            // within the window.
                            MiFitConnectionHelper.importWeightFile(context, fi, startDateTime, endDateTime);
                        }

                        f.delete();
                        CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    }
                } else if (f.getAbsolutePath().toLowerCase().contains("mifitness_hlth_center_fitness_data")) {
                    MiFitConnectionHelper.getInstance();
                    MiFitConnectionHelper.importHealthRecords(context, f, startDateTime, endDateTime,
                            importSteps, importSleep, importHeart, importWeight);

                    f.delete();
                    CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                } else if (f.getAbsolutePath().toLowerCase().contains("mifitness_hlth_center_sport_record") && importWorkout) {
                    MiFitConnectionHelper.getInstance();
                    MiFitConnectionHelper.importWorkouts(context, f, startDateTime, endDateTime);

                    f.delete();
                    CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                } else if (f.getAbsolutePath().toLowerCase().contains("mifitness_hlth_center_aggregated_fitness_data")) {
                    // Report and track files are kept for after the scan, so the folder imports
                    // run first.
                    mifitnessReportZips.add(f);
                } else if (f.getAbsolutePath().toLowerCase().contains("mifitness_hlth_center_sport_track_data")) {
                    if (importWorkout)
                        mifitnessTrackZips.add(f);
                }
            }

            for (File f : mifitnessReportZips) {
                MiFitConnectionHelper.getInstance();
                MiFitConnectionHelper.importDailyReport(f, startDateTime, endDateTime, importSteps, importHeart);

                f.delete();
                CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
            }

            for (File f : mifitnessTrackZips) {
                MiFitConnectionHelper networkUtils = MiFitConnectionHelper.getInstance();

                CsvFormat csvFormat = new CsvFormat();
                // Up to four track links are fetched in parallel. Each time four are pending,
                // mergeFutureResults collects them before more are submitted, and the pool is shut
                // down when the file is done.
                ExecutorService executor = Executors.newFixedThreadPool(4);
                ArrayList futures = new ArrayList<>();
                try {
                    CsvParser csvParser = new CsvParser(new BufferedReader(new FileReader(f)));
                    csvParser.config = csvFormat.getConfig();
                    try (CsvRowReader rawRows = csvParser.createReader()) {
                        rawRows.readRow();
                        String[] vals;
                        while ((vals = rawRows.readRow()) != null) {
                            if (vals.length >= 6) {
                                try {
                                    // Column 3 is epoch seconds. Rows outside the window are
                                    // skipped, and a non-numeric value skips the row without a
                                    // message.
                                    long timestamp = Long.parseLong(vals[3]) * 1000;
                                    if (timestamp < startDateTime || timestamp > endDateTime) {
                                        continue;
                                    }
                                    if (!TextUtils.isEmpty(vals[5])) {
                                        String link = vals[5];
                                        futures.add(executor.submit(new GpxTrackPointLoader(networkUtils, link, startDateTime, endDateTime)));
                                    }
                                } catch (Exception e) {
                                    // Timestamp is not long
                                }
                                // merge the pending results in batches of four
                                if (futures.size() >= 4) {
                                    MiFitConnectionHelper.mergeFutureResults(futures);
                                    futures.clear();
                                }
                            }
                        }
                        if (!futures.isEmpty()) {
                            MiFitConnectionHelper.mergeFutureResults(futures);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is passed on by restoring the flag; other errors are swallowed
                    // and the file is still deleted.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                } finally {
                    executor.shutdownNow();
                }

                f.delete();
                CommonHelper.sendInternalAction(context, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
            }

            // The source archive is deleted after all entries are handled.
            source.delete();
        } else {
            result.putBoolean("error", true);
            return result;
        }
        return result;
    }

    /**
     * Appends the message and the stack trace to the external log file. Without a context nothing
     * happens, and a failure to log is swallowed.
     */
    public final void showError(String message, Exception err) {
        if (context != null) {
            try {
                CommonHelper.logToExternalFile(context, message + ":\n" + Log.getStackTraceString(err));
            } catch (Exception ignored) { }
        }
    }

    /**
     * As showError, but with a null err only the message is logged.
     */
    public final void showErrorOrMessage(String message, Exception err) {
        if (context != null) {
            try {
                String error = message;
                if (err != null) {
                    error = message + ":\n" + Log.getStackTraceString(err);
                }
                CommonHelper.logToExternalFile(context, error);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Rebuilds each day's minute blob from ActivityData, from the given start day through today.
     * Each day's rows are padded with empty minutes from midnight to the first row, between rows,
     * and from the last row to the end of the day. The raw bytes of all rows, in order, become the
     * DataDay raw data, which is saved through reprocess. Returns an empty bundle.
     */
    public final Bundle fillAndSaveDays(final Bundle params) {
        Bundle extra = new Bundle();

        long startMillis = params.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c", 0);
        // A missing or zero start does nothing.
        if (startMillis == 0)
            return extra;

        startMillis = CommonHelper.getDayStartCalendarMillis(startMillis);
        long endMillis = CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis());

        // Counts whole days between the two day starts, plus one for today: a start three days ago
        // gives 4.
        int days = (int) (endMillis / 86400000L - startMillis / 86400000L);
        days += 1;

        for (int n = 0; n < days; n++) {
            long tickDay = startMillis + n * 86400000L;

            long time = CommonHelper.getDayStartCalendarMillis(tickDay);

            QueryBuilder2 queryBuilder = new QueryBuilder2();
            // The bounds are the day start and day end, inclusive, written as exclusive bounds one
            // ms wider.
            queryBuilder.greaterThan(time - 1, "timestamp");
            queryBuilder.and();
            queryBuilder.lessThan(CommonHelper.getDayEnd(tickDay) + 1, "timestamp");
            queryBuilder.orderAsc("timestamp");
            List<ActivityData> data = queryBuilder.find(ActivityData.class);

            // The first day with no rows ends the loop, so later days are not rebuilt.
            if (data.size() == 0)
                break;

            List<ActivityData> activityDataSeries = new ArrayList<>(data);
            if (activityDataSeries.size() == 0) {
                continue;
            }

            // Pad the series with empty minutes from the start of the day
            long ts = activityDataSeries.get(0).getTimestampRound();
            long startOfDay = CommonHelper.getDayStartCalendarMillis(ts);
            List<ActivityData> missingData = new ArrayList<>();
            // Example: a first row rounded to 00:03 gets empty rows for 00:02, 00:01 and 00:00
            // placed in front of it.
            while (ts - startOfDay >= 60000L) {
                ts -= 60000L;
                missingData.add(ActivityData.buildEmpty(ts));
            }
            activityDataSeries.addAll(0, missingData);
            missingData.clear();

            List<ActivityData> existingData = new ArrayList<>(activityDataSeries);

            // Fill gaps between consecutive samples with empty minutes
            long last = existingData.get(0).getTimestampRound() / 60000L;
            for (int i = 1; i < existingData.size(); i++) {
                ActivityData current = existingData.get(i);
                int minutesElapsed = (int) ((current.getTimestampRound() / 60000L) - last);
                for (int j = 1; j < minutesElapsed; j++) {
                    // Example: rows at 10:00 and 10:04 → 4 minutes elapsed, so empty rows for
                    // 10:01, 10:02 and 10:03 are each inserted just before the 10:04 row.
                    activityDataSeries.add(activityDataSeries.indexOf(current), ActivityData.buildEmpty((j + last) * 60000L));
                }
                last = current.getTimestampRound() / 60000L;
            }

            // Pad the series with empty minutes up to the end of the day
            ts = ((ActivityData) ListUtils.getFromEnd(1, activityDataSeries)).getTimestampRound();
            long endOfDay = CommonHelper.getDayEnd(ts);
            // Padding happens only when more than one minute is left: a last row at 23:58 with the
            // day ending at 23:59:59.999 adds one row, for 23:59.
            if ((endOfDay - ts) > 60000L) {
                while (endOfDay - ts >= 60000L) {
                    ts += 60000L;
                    missingData.add(ActivityData.buildEmpty(ts));

                }
                activityDataSeries.addAll(missingData);
                missingData.clear();
            }

            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                for (ActivityData t : activityDataSeries) {
                    // Each row's raw bytes are appended in list order, so the blob follows the
                    // padded minute sequence.
                    outputStream.write(t.getRawData());
                }
                byte[] data2 = outputStream.toByteArray();
                DataDay dataDay = DataSyncReceiver.getDataDay(DataDay.buildDate(time));
                dataDay.setRawData(data2);
                reprocess(dataDay);
            } catch (Exception e){
                // A failure while building or saving the blob skips only that day.
                e.printStackTrace();
            }

        }

        return extra;
    }

    /**
     * Sets lastRunMillis to the newest ActivityData stamped less than 90 s ahead of now, so rows
     * further in the future do not count; it is 0 when there is none.
     */
    public final void loadLastTimestamp() {
        QueryBuilder2 queryBuilder = new QueryBuilder2();
        queryBuilder.lessThan((new Date()).getTime() + 90000L, "timestamp");

        queryBuilder.orderDesc("timestamp");
        queryBuilder.limit = 1;
        ActivityData activityData = queryBuilder.findFirst(ActivityData.class);
        if (activityData != null) {
            lastRunMillis = activityData.getTimestamp();
        } else {
            lastRunMillis = 0;
        }
    }

    /**
     * Clears a day's heart min, average and max and its sleep heart min and max, then saves the
     * day. With all false, today's date is left alone, so a running day keeps its figures; with
     * all true, any day is reset.
     */
    public final void resetHeartStats(long timestamp, boolean all) {
        if (all || !CommonHelper.isSameDay(System.currentTimeMillis(), timestamp)) {
            String day = DataDay.buildDate(timestamp);
            DataDay dataDay = getDataDay(day);
            // The day is rewritten only when its heart average or its sleep heart figures (stored
            // by the sleep heart request, d40cdba5) are set; both are worked out again when asked.
            if (dataDay.getHeartAvg() != 0 || dataDay.getMore().getSleepHeartMin() != 0) {
                dataDay.setHeartAvg(0);
                dataDay.setHeartMax(0);
                dataDay.setHeartMin(0);
                dataDay.getMore().setSleepHeartMin(0);
                dataDay.getMore().setSleepHeartMax(0);
                dataDay.setMore(dataDay.getMore());
                reprocess(dataDay);
            }
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original object is thrown
        // unchanged. A caller where T is inferred as an unchecked type need not declare it.
        throw (T) thrown;
    }
}
