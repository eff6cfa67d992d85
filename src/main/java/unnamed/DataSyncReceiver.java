package unnamed;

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

public class DataSyncReceiver extends BroadcastReceiver {

    public static final String BUNDLE_KEY = new String(Base64.decode("ZGF0YQ==", Base64.DEFAULT));
    public final Context context;
    public static final HashMap cache = new HashMap<>();


    public static abstract class ActionTask {
        public final boolean autoRun;

        public ActionTask(boolean autoRun) {
            this.autoRun = autoRun;
        }

        public ActionTask() {
            this(true);
        }

        public void execute() {
            // With autoRun, execute delivers a null result right away.
            if (autoRun) onResult(null);
        }

        public abstract void onResult(Bundle r);

    }

    public long lastRunMillis;

    public DataSyncReceiver(Context context) {
        this.context = context;
    }


    public static void deleteAll(List<DbRecord> records) {
        for (DbRecord r: records) {
            try {
                DatabaseManager.getInstance().delete(r);
            } catch (Exception e) {
            }
        }
    }

    public static void storeRecord(Context context, DbRecord record) {
        if (BLEManager.instance != null) {
            BLEManager.instance.dataReceiver.reprocess(record);

        } else {
            // Without a live BLEManager, the record is passed through the content provider
            // instead.
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.wrap((Parcelable) record));

        }
    }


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
        // The comparison is against the cached count from before this call.
        if (oldSteps != stepsData.getSteps()) {
            DatabaseManager.getInstance().execute("UPDATE " + ((TableInfo) DatabaseManager.getInstance().tableInfoMap.get(dataDay.getClass())).tableName + " SET steps = " + stepsData.getSteps() +
                    " WHERE date = '" + dataDay.getDate() + "'");
        }


    }

    public static DataDay getDataDay(String date) {
        // A date that is already cached returns the same instance, so changes made by callers are
        // seen by later lookups. Entries are never removed here.
        DataDay dataDay = (DataDay)cache.get(date);
        if (dataDay == null) {
            QueryBuilder query = new QueryBuilder();
            query.whereEquals("date", date);
            dataDay = (DataDay)query.findFirst(DataDay.class);
            if (dataDay == null) {
                // A day with no stored row gets a new object that is cached but not saved here.
                // The return value is never null.
                dataDay = new DataDay(date);
            }
            cache.put(date, dataDay);
        }
        return dataDay;
    }



    public static void deleteActivitiesAfter(long to) {
        DatabaseManager manager = DatabaseManager.getInstance();
        String sql = "DELETE FROM " + DatabaseManager.getInstance().getTableName(ActivityData.class) + " WHERE timestamp > ?";
        String[] args = {String.valueOf(to)};
        SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
        // The comparison is strict, so activities exactly at "to" are kept.
        db.execSQL(sql, args);
        db.close();
    }



    public static void deleteOldActivities() {
        try {
            // Delete data older than seven days
            DatabaseManager manager = DatabaseManager.getInstance();
            String sql = "DELETE FROM " + DatabaseManager.getInstance().getTableName(ActivityData.class) + " WHERE timestamp < ?";
            // 604800000 ms = 7 × 24 × 60 × 60 × 1000.
            String[] args = {String.valueOf(new Date().getTime() - 604800000L)};
            SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
            db.execSQL(sql, args);
            db.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void resetDaySteps(long timestamp) {
        DataDay dataDay = getDataDay(DataDay.buildDate(timestamp));
        // A day already at zero is not reprocessed.
        if (dataDay.getSteps() == 0) return;
        dataDay.setSteps(0);
        reprocess(dataDay);
    }

    public final void resetDayExtras(long timestamp, boolean force) {
        // Today's extras are kept unless force is set.
        boolean left = !force && CommonHelper.isSameDay(System.currentTimeMillis(), timestamp);
        if (left) return;

        DataDay dataDay = getDataDay(DataDay.buildDate(timestamp));
        // Extras are not reset on days with zero steps, even if the counters are nonzero.
        if (dataDay.getSteps() == 0) return;

        dataDay.getMore().setPrimaryCounter(0);
        dataDay.getMore().setSecondaryCounter(0);
        dataDay.setMore(dataDay.getMore());
        reprocess(dataDay);
    }

    public static void requestQuery(final Context context, String action, Bundle bundle, ActionTask task) {
        // 300000 ms is five minutes.
        sendQueryWithTimeout(context, action, bundle, task, 300000);
    }

    public static void sendQueryWithTimeout(final Context context, String action, Bundle bundle, ActionTask task, int timeout) {
        if (context == null) {
            // With no context, the task gets its error callback on a new thread instead of a
            // query.
            new Thread(new ErrorCallbackRunnable(task)).start();
            return;
        }

        Context safeContext = CommonHelper.getSafeContext(context);
        // A fresh random action per request keeps replies to concurrent queries from reaching the
        // wrong receiver.
        String callbackAction = "DB_" + UUID.randomUUID().toString();
        IntentFilter filter = QueryFactory.createFilter(callbackAction);
        // The receiver is created after the timeout runnables, so they get this one-slot array and
        // read the receiver from it only when they run.
        BroadcastReceiver[] receiverRef = new BroadcastReceiver[1];
        Handler timeoutHandler = new Handler(safeContext.getMainLooper());

        if (timeout >= 0) {
            // Unregister the receiver a little after the timeout in case no reply is received
            long autoDestroyDelay = Math.max(10000, timeout + 2000);
            timeoutHandler.postDelayed(new TimeoutRunnable(safeContext, receiverRef), autoDestroyDelay);
        }

        if (timeout > 0) {
            timeoutHandler.postDelayed(new DelayedCallback(timeoutHandler, safeContext, receiverRef, task), timeout);
        }

        BroadcastReceiver receiver = new BundleBroadcastReceiver(task, timeoutHandler, receiverRef);
        // Registration happens before the broadcast is sent, so a fast reply cannot arrive while
        // no receiver is listening.
        receiverRef[0] = receiver;
        ContextCompat.registerReceiver(safeContext, receiver, filter, (String) AppConstants.permission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        Intent intent = CommonHelper.createIntent("fd6db777-2167-4d07-b4b8-8ee5a209e803");
        intent.setPackage(safeContext.getPackageName());
        intent.putExtra("f2a4e808-c6d3-479d-abf7-273db1899b5b", action);
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", bundle);
        intent.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", callbackAction);
        CommonHelper.sendBroadcast(safeContext, intent);
    }




    public static Bundle queryWithRetry(Context context, String action, Bundle bundle) {
        if (context == null) return null;

        // The main thread is reported but not refused, and the call still blocks it for up to
        // about 20 seconds across both attempts.
        if (Looper.getMainLooper().isCurrentThread()) {
            CommonHelper.reportMainThread(false);
        }

        try {
            // queryAndWait returns null on a timeout without throwing, so the second attempt runs
            // only when the first attempt throws.
            return queryAndWait(context, action, bundle);
        } catch (Exception e) {
        }

        //Wait a bit and try again
        try {
            Thread.sleep(400);
        } catch (InterruptedException ex) {
        }

        try {
            return queryAndWait(context, action, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Bundle queryAndWait(Context context, String action, Bundle bundle) {
        String callbackAction = "DBi_" + UUID.randomUUID().toString();
        Context safeContext = CommonHelper.getSafeContext(context);


        final Bundle[] result = new Bundle[1];
        final CountDownLatch lock = new CountDownLatch(1);
        final BroadcastReceiver[] receiverRef = new BroadcastReceiver[1];

        try {
            BroadcastReceiver receiver = new ResponseReceiver(callbackAction, result, safeContext, receiverRef, lock);
            receiverRef[0] = receiver;
            IntentFilter filter = new IntentFilter();
            filter.addAction(callbackAction);
            ContextCompat.registerReceiver(safeContext, receiver, filter, (String) AppConstants.permission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
            // If registration fails, no broadcast is sent and the result is null.
            return result[0];
        }

        Intent intent = CommonHelper.createIntent("fd6db777-2167-4d07-b4b8-8ee5a209e803");
        intent.setPackage(safeContext.getPackageName());
        intent.putExtra("f2a4e808-c6d3-479d-abf7-273db1899b5b", action);
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", bundle);
        intent.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", callbackAction);
        CommonHelper.sendBroadcast(safeContext, intent);

        // Clean up receiver after 20 seconds if nothing happens
        new Handler(safeContext.getMainLooper()).postDelayed(new ReceiverTimeout(safeContext, receiverRef, 1), 20000);

        try {
            // every call to countDown() reduces the count by 1
            lock.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result[0];
    }

    public final Bundle saveRecords(List<DbRecord> list, boolean bulkInsert, boolean checkBeforeAdd) {
        // The returned bundle is always empty, whichever path is taken.
        Bundle result = new Bundle();

        if (list.size() == 0) {
            return result;
        }

        boolean shouldReprocess;

        if (checkBeforeAdd) {
            shouldReprocess = false;
            for (DbRecord record : list) {
                if (DatabaseManager.getInstance().isManaged(record.getClass())) {
                    if (IdUpdateChecker.check(record)) {
                        shouldReprocess = true;
                    } else if (!bulkInsert) {
                        shouldReprocess = true;
                    }
                }
            }
        } else {
            // Without checkBeforeAdd, only the first record decides how the whole list is handled,
            // so the list is assumed to hold one record type.
            DbRecord record = list.get(0);
            shouldReprocess = false;
            if (DatabaseManager.getInstance().isManaged(record.getClass())) {
                if (IdUpdateChecker.check(record)) {
                    shouldReprocess = true;
                } else if (!bulkInsert) {
                    shouldReprocess = true;
                }
            }
        }


        // Reprocessing happens when any managed record passes IdUpdateChecker, or when a managed
        // record is seen outside bulk mode. Records of unmanaged classes never trigger it.
        if (shouldReprocess) {
            for (DbRecord r : list) {

                reprocess(r);

            }
        } else if (bulkInsert) {
            try {
                DatabaseManager.getInstance().saveAll(list, true);
            } catch (Exception e) {
                e.printStackTrace();
                // After a failed bulk save the records are deleted one by one, and a delete that
                // fails is ignored.
                deleteAll(list);
                return result;
            }
        } else {
            // In non-bulk mode, no reprocessing means the records are deleted rather than saved.
            deleteAll(list);
        }

        return result;
    }

    public static void writeBackupReports(File loogsDir, AutoBackupInfo info) {

        // Paged types are written 6000 rows per file, numbered from 0. Workout, workout data,
        // sleep and sleep day go into one file each.
        int limit = 6000;
        // Each record type has its own try block, so one failure stops only that type. Pages
        // already written stay on disk.
        try {
            int offset = 0;
            QueryBuilder builder = new QueryBuilder();
            builder.offset = offset;
            builder.limit = limit;
            ArrayList<DbRecord> dbValues = builder.find(StepsData.class);
            info.addStepsCounter(dbValues.size());
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                File dataFile = new File(loogsDir, "logReportSteps" + fileCounter + ".bak");
                // Only the first and last rows of the page are checked against 100000 before the
                // timestamps are fixed.
                if (((StepsData) dbValues.get(0)).getSteps() > 100000
                        || ((StepsData) dbValues.get(dbValues.size() - 1)).getSteps() > 100000) {
                    StepsHelper.fixTimeStamps(dbValues);
                }
                FileOutputStream out = new FileOutputStream(dataFile);
                out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                out.flush();
                out.close();
                offset += limit;
                QueryBuilder builder2 = new QueryBuilder();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(StepsData.class);
                // The final empty page also calls this, adding 0.
                info.addStepsCounter(dbValues.size());
                fileCounter++;
            }
        } catch (Exception e) {
        }

        try {
            int offset = 0;
            QueryBuilder builder = new QueryBuilder();
            builder.offset = offset;
            builder.limit = limit;
            ArrayList<DbRecord> dbValues = builder.find(HeartMonitorData.class);
            info.addHeartCounter(dbValues.size());
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                File dataFile = new File(loogsDir, "logReportHeart" + fileCounter + ".bak");
                FileOutputStream out = new FileOutputStream(dataFile);
                out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                out.flush();
                out.close();
                offset += limit;
                QueryBuilder builder2 = new QueryBuilder();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(HeartMonitorData.class);
                info.addHeartCounter(dbValues.size());
                fileCounter++;
            }
        } catch (Exception e) {
        }

        try {
            int offset = 0;
            QueryBuilder builder = new QueryBuilder();
            builder.offset = offset;
            builder.limit = limit;
            ArrayList<DbRecord> dbValues = builder.find(Weight.class);
            info.addWeightCounter(dbValues.size());
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                File dataFile = new File(loogsDir, "logReportWeight" + fileCounter + ".bak");
                FileOutputStream out = new FileOutputStream(dataFile);
                out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                out.flush();
                out.close();
                offset += limit;
                QueryBuilder builder2 = new QueryBuilder();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(Weight.class);
                info.addWeightCounter(dbValues.size());
                fileCounter++;
            }
        } catch (Exception e) {
        }

        File dataFile = new File(loogsDir, "logReportWorkout.bak");
        try {
            QueryBuilder builder2 = new QueryBuilder();
            ArrayList<DbRecord> dbValues2 = builder2.find(Workout.class);
            info.setWorkoutCounter(dbValues2.size());
            FileOutputStream out = new FileOutputStream(dataFile);
            out.write(DatabaseManager.getInstance().toJson(dbValues2).getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
        }

        dataFile = new File(loogsDir, "logReportWorkoutData.bak");
        try {
            QueryBuilder builder2 = new QueryBuilder();
            ArrayList<DbRecord> dbValues2 = builder2.find(WorkoutData.class);
            FileOutputStream out = new FileOutputStream(dataFile);
            out.write(DatabaseManager.getInstance().toJson(dbValues2).getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
        }


        dataFile = new File(loogsDir, "logReportSleep.bak");
        try {
            QueryBuilder builder2 = new QueryBuilder();
            ArrayList<DbRecord> dbValues2 = builder2.find(SleepData.class);
            FileOutputStream out = new FileOutputStream(dataFile);
            out.write(DatabaseManager.getInstance().toJson(dbValues2).getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
        }

        dataFile = new File(loogsDir, "logReportSleepDay.bak");
        try {
            QueryBuilder builder2 = new QueryBuilder();
            ArrayList<DbRecord> dbValues2 = builder2.find(SleepDayData.class);
            info.setSleepCounter(dbValues2.size());
            FileOutputStream out = new FileOutputStream(dataFile);
            out.write(DatabaseManager.getInstance().toJson(dbValues2).getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
        }

        try {
            int offset = 0;
            QueryBuilder builder = new QueryBuilder();
            builder.offset = offset;
            builder.limit = limit;
            ArrayList<DbRecord> dbValues = builder.find(SleepIntervalData.class);
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                dataFile = new File(loogsDir, "logReportSleepInterval" + fileCounter + ".bak");
                FileOutputStream out = new FileOutputStream(dataFile);
                out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                out.flush();
                out.close();
                offset += limit;
                QueryBuilder builder2 = new QueryBuilder();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(SleepIntervalData.class);
                fileCounter++;
            }
        } catch (Exception e) {
        }

        try {
            int offset = 0;
            QueryBuilder builder = new QueryBuilder();
            builder.offset = offset;
            builder.limit = limit;
            ArrayList<DbRecord> dbValues = builder.find(GPSData.class);
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                dataFile = new File(loogsDir, "logReportGPSData" + fileCounter + ".bak");
                FileOutputStream out = new FileOutputStream(dataFile);
                out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                out.flush();
                out.close();
                offset += limit;
                QueryBuilder builder2 = new QueryBuilder();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(GPSData.class);
                fileCounter++;
            }
        } catch (Exception e) {
        }


        try {
            int offset = 0;
            QueryBuilder builder = new QueryBuilder();
            builder.offset = offset;
            builder.limit = limit;
            ArrayList<DbRecord> dbValues = builder.find(DataDay.class);
            int fileCounter = 0;
            while (dbValues.size() > 0) {
                dataFile = new File(loogsDir, "logReportDataDay" + fileCounter + ".bak");
                FileOutputStream out = new FileOutputStream(dataFile);
                out.write(DatabaseManager.getInstance().toJson(dbValues).getBytes());
                out.flush();
                out.close();
                offset += limit;
                QueryBuilder builder2 = new QueryBuilder();
                builder2.offset = offset;
                builder2.limit = limit;
                dbValues = builder2.find(DataDay.class);
                fileCounter++;
            }
        } catch (Exception e) {
        }

    }


    public static Bundle trimStatistics() {
        long recordCounter = DatabaseUtils.queryNumEntries(DatabaseManager.getInstance().dbHelper.getReadableDatabase(), DatabaseManager.getInstance().getTableName(AppStatistics.class));
        // Above 1000 rows the whole table is cleared, not just the oldest rows. VACUUM runs only
        // after a clear of more than 100000 rows.
        if (recordCounter > 1000) {
            DatabaseManager manager = DatabaseManager.getInstance();
            String sql = "DELETE FROM " + DatabaseManager.getInstance().getTableName(AppStatistics.class);
            String[] args = new String[0];
            SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
            db.execSQL(sql, args);
            db.close();
            if (recordCounter > 100000) {
                DatabaseManager.getInstance().execute("VACUUM");
            }

        }
        Bundle result = new Bundle();
        // This flag is set whether or not anything was deleted.
        result.putBoolean("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", true);
        return result;
    }

    public static Bundle computeHeartRateSummary(Bundle b) {
        SQLiteDatabase db = DatabaseManager.getInstance().dbHelper.getReadableDatabase();
        // A missing "days" key reads as 0, which gives empty results and zero counters.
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
            // Each window runs from midnight to the current time of day on that day, going back i
            // days. Index 0 is today.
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

                    // Workout start and end times come from the database as longs and are appended
                    // inline to the next query's WHERE clause.
                    heartCondition.append( " AND NOT (timestamp >= " + s + " AND timestamp <= " + e + ")");
                }
                c.close();
            }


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
                intensity = Math.round(((float)sumall) * 1f / counter);
            } else {
                intensity = 0;
            }
            resultCovid.add(i, new HeartMonitorData(start, intensity));
            // The oldest day (i == days - 1) goes into the list but not into the averaged counts.
            if (i < days - 1) {
                if (counter < minRows) {
                    intraDayIncompleteDataCounter++;
                } else {
                    rows++;
                    // avg is a running sum and is never divided here. hrAvgCounter carries the
                    // number of days it sums.
                    avg += intensity;
                }
            }


        }


        int partialDataCounter = 0;

        for (HeartMonitorData hmd : resultCovid) {
            // This count includes the oldest day and any day whose samples were all excluded.
            if (hmd.getIntensity() == 0) {
                partialDataCounter++;
            }
        }

        // Reversing puts the oldest day first.
        Collections.reverse(resultCovid);

        Bundle result = new Bundle();


        result.putInt("partialDataCounter", partialDataCounter);
        result.putInt("partialDataIntraDay", intraDayIncompleteDataCounter);
        result.putInt("hrAvgCounter", rows);
        result.putDouble( "hrAvg", avg);
        result.putParcelableArrayList("resultCovid", resultCovid);
        return result;
    }

    public static String describeError(Exception e) {
        Throwable t = e;
        while (t.getCause() != null && t.getCause() != t) t = t.getCause();
        String name = t.getClass().getSimpleName();
        String msg = t.getMessage();
        if (!TextUtils.isEmpty(msg)) {
            // Line breaks are flattened so the text stays on one line. For example, a
            // 300-character message keeps 240 characters plus "…".
            msg = msg.replace('\n', ' ').replace('\r', ' ').trim();
            if (msg.length() > 240) msg = msg.substring(0, 240) + "…";
            return name + ": " + msg;
        }
        // An empty or null message gives just the class name.
        return name;
    }
}
