package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.AppStatistics;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.DataDayMore;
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
import com.mc.miband1.model2.SyncTimes;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.model2.WorkoutData;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class DataSyncReceiver extends BroadcastReceiver {

    public static final String BUNDLE_KEY = new String(Base64.decode("ZGF0YQ==", Base64.DEFAULT));

    public final Context context;

    public static final HashMap cache = new HashMap<>();

    public abstract static class ActionTask {

        public final boolean autoRun;

        public ActionTask() {
            this(true);
        }

        public ActionTask(boolean autoRun) {
            this.autoRun = autoRun;

        }

        public abstract void onResult(Bundle cursorBundle);

        public void execute()

        {

            if (autoRun) {
                onResult(null);

            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null || AppUtils.shouldIgnore(intent)) {
            return;
        }
        // Wait briefly for the application state to become ready, starting it if it has not been started recently
        if (!AppState.getInstance().ready) {
            if (System.currentTimeMillis() - AppState.getInstance().lastStartTime > 30000L) {
                new Thread(new ContextRunnable(context, 18)).start();
            }
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
            }
            if (!AppState.getInstance().ready) {
                return;
            }
        }
        String action = intent.getStringExtra("f2a4e808-c6d3-479d-abf7-273db1899b5b");
        String replyAction = intent.getStringExtra("8e73ec14-53b0-48ad-8243-5a672a51d269");
        Bundle extras = intent.getBundleExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
        if (extras != null) {
            try {
                extras.setClassLoader(context.getClassLoader());
            } catch (Exception e) {
            }
        }
        Context appContext = this.context;
        if (action.equals("75894478-5154-49be-b286-93874c1261f4")) {
            try {
                broadcastResult(processRequest(extras), replyAction);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (action.equals("1524c55d-4966-41b9-80fc-ee59717eb5fe")) {
            broadcastResult(buildHeartBundle(extras), replyAction);
        } else if (action.equals("34a857d4-97b5-4002-b6d3-57b0f6f3b38b")) {
            broadcastResult(handleQueryRequest(extras), replyAction);
        } else if (action.equals("86e80a4e-061f-44d3-bef6-8d3a8501692b")) {
            Bundle result = new Bundle();
            QueryBuilder query = new QueryBuilder();
            query.orderBy("timestamp");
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
                File file = new File(appContext.getCacheDir(), "backup.db");
                if (file.exists()) {
                    file.delete();
                }
                DatabaseManager.getInstance().helper.copyTo(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            broadcastResult(new Bundle(), replyAction);
        } else if (action.equals("7ab30fc9-8c51-4ce1-9067-d2bd30192053")) {
            Bundle result = new Bundle();
            try {
                int mode = extras != null ? extras.getInt("mode", 2) : 2;
                result.putBoolean("error",
                        !(mode == 4 ? exportJsonBackup(extras, result) : exportBackup(extras, result)));
            } catch (Exception e) {
                result.putBoolean("error", true);
                result.putInt("0e54eb16-2665-4214-be49-24d6267efb25", R.string.settings_export_stage_prepare);
                result.putString("cf5737a5-6542-4a45-b15e-108d5f32f146", describeError(e));
                showError("Backup export request failed before completion", e);
            }
            try {
                broadcastResult(result, replyAction);
            } catch (Exception e) {
                showError("Unable to return backup export result to the requesting process", e);
            }
        } else if (action.equals("af35c929-d9ad-47c3-816f-3bd45cec82e3")) {
            broadcastResult(handleDataRequest(extras), replyAction);
        } else if (action.equals("37499179-1a9f-4f55-9af0-4fed9daf3251")) {
            Bundle result = new Bundle();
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
            if (target == 1) {
                DatabaseManager.getInstance().executeUpdate(CommonUtils.concat("UPDATE rush_com_mc_miband1_model2_HeartMonitorData SET syncedGFit = ", syncedValue,
                        " WHERE timestamp >= ").append(from).append(" AND timestamp <= ").append(to).toString());
            } else if (target == 2) {
                DatabaseManager.getInstance().executeUpdate(CommonUtils.concat("UPDATE rush_com_mc_miband1_model2_StepsData SET syncedGFit = ", syncedValue,
                        " WHERE dateTime >= ").append(from).append(" AND dateTime <= ").append(to).toString());
            }
            broadcastResult(result, replyAction);
        } else if (action.equals("c15e2f1a-c953-415d-9b61-d1f3aab38ab8")) {
            Bundle result = new Bundle();
            result.putLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                    Math.max(SyncTimes.getSyncTime(37, appContext), SyncTimes.getSyncTime(38, appContext)));
            broadcastResult(result, replyAction);
        } else if (action.equals("b66d5738-45f7-437d-a203-9dce6995e9ad")) {
            Bundle result = new Bundle();
            result.putLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                    Math.max(appContext.getSharedPreferences("mibandservice", 0)
                                    .getLong("c68fbc1a-b337-42b9-a621-9455b0ee19c1", 0L),
                            appContext.getSharedPreferences("mibandservice", 0)
                                    .getLong("3c5d11c8-823b-46bc-8f81-5dc03ca2e52a", 0L)));
            broadcastResult(result, replyAction);
        } else if (action.equals("985cfc9c-7bf5-4164-b0bb-33f229511f51")) {
            if (extras != null) {
                long time = extras.getLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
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
                CommonUtils.putLong(context.getSharedPreferences("mibandservice", 0), "lastActivityDataSecure", time);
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
                    appContext.getSharedPreferences("mibandservice", 0)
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
            QueryBuilder query = new QueryBuilder();
            query.from(AppUtils.startOfDay(System.currentTimeMillis()), "timestamp");
            int activeMinutes = 0;
            int intensiveMinutes = 0;
            long lastTimestamp = 0L;
            // Count today's active and intensive minutes, at most one record per minute
            for (Object item : query.find(ActivityData.class)) {
                ActivityData data = (ActivityData) item;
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
            if (previousActiveMinutes != activeMinutes) {
                saveRecord(today);
            }
            Bundle result = new Bundle();
            result.putInt("768536b9-73b0-43a9-b38c-ccd33712ab9f", activeMinutes);
            result.putInt("c32af08e-230d-4a41-9c82-169c502e8f3b", intensiveMinutes);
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
            result.putIntArray(BUNDLE_KEY, AppUtils.toIntArray(workoutTypes));
            broadcastResult(result, replyAction);
        } else if (action.equals("e271bfe1-0ad1-4cea-bdfc-180aeccbe432")) {
            long from = extras.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long to = extras.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            SQLiteDatabase database = DatabaseManager.getInstance().helper.getReadableDatabase();
            String[] args = new String[]{"" + from, "" + to};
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
            if (count > 0) {
                summary.setValues(min, max, sum, count);
            }
            Bundle result = new Bundle();
            result.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", summary);
            broadcastResult(result, replyAction);
        } else if (action.equals("308e1f3a-410f-432d-9361-e8cd036b05c7")) {
            try {
                broadcastResult(computeHeartRateSummary(extras), replyAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals("c571859b-e078-479b-996b-d199e4ce6841")) {
            Bundle result = new Bundle();
            long startDay = extras.getLong("startDay");
            int days = extras.getInt("days");
            ArrayList list = new ArrayList<>();
            Calendar dayStart = new GregorianCalendar();
            dayStart.setTimeInMillis(startDay);
            dayStart.set(Calendar.HOUR_OF_DAY, 0);
            dayStart.set(Calendar.MINUTE, 2);
            dayStart.set(Calendar.SECOND, 0);
            dayStart.set(Calendar.MILLISECOND, 1);
            Calendar dayEnd = new GregorianCalendar();
            dayEnd.setTimeInMillis(startDay);
            dayEnd.set(Calendar.HOUR_OF_DAY, 23);
            dayEnd.set(Calendar.MINUTE, 59);
            dayEnd.set(Calendar.SECOND, 59);
            dayEnd.set(Calendar.MILLISECOND, 999);
            GregorianCalendar now = new GregorianCalendar();
            for (int day = 0; day < days; day++) {
                boolean isToday = AppUtils.isSameDay(dayStart, now);
                DataDay dataDay = getDataDay(DataDay.buildDate(dayStart.getTimeInMillis()));
                if (dataDay.getSteps() != 0 && !isToday) {
                    list.add(new StepsData(dayEnd.getTimeInMillis(), dataDay.getSteps(), true));
                } else {
                    QueryBuilder query = new QueryBuilder();
                    query.from(dayStart.getTimeInMillis(), "dateTime");
                    query.and();
                    query.until(dayEnd.getTimeInMillis(), "dateTime");
                    query.orderBy("dateTime");
                    ArrayList stepsList = query.find(StepsData.class);
                    if (stepsList.size() >= 1) {
                        if (stepsList.get(0) != null && (((StepsData) stepsList.get(0)).getSteps() > 100000
                                || ((StepsData) ListUtils.fromEnd(1, stepsList)).getSteps() > 100000)) {
                            ListSorter.sort(stepsList);
                            fixStepsList(stepsList, true, false);
                        }
                        long currentDayEnd = AppUtils.endOfDay(((StepsData) stepsList.get(0)).getDateTime());
                        Calendar entryTime = Calendar.getInstance();
                        Calendar entryDay = Calendar.getInstance();
                        StepsData best = null;
                        // Keep the highest record of each day, ignoring records from the first minutes after midnight
                        for (Object item : stepsList) {
                            StepsData data = (StepsData) item;
                            entryDay.setTimeInMillis(data.getDateTime());
                            long entryDayEnd = AppUtils.endOfDayOf(entryDay);
                            if (currentDayEnd == entryDayEnd) {
                                if (best == null || best.getSteps() < data.getSteps()) {
                                    entryTime.setTimeInMillis(data.getDateTime());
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
                        if (best != null && (list.size() == 0 || AppUtils.endOfDay(best.getDateTime())
                                != AppUtils.endOfDay(((StepsData) ListItems.getFromEnd(1, list)).getDateTime()))) {
                            prepareStepsData(best);
                            list.add(best);
                        }
                    } else {
                        StepsData data = new StepsData(dayEnd.getTimeInMillis(), 0, true);
                        prepareStepsData(data);
                        list.add(data);
                    }
                }
                dayStart.add(Calendar.DAY_OF_YEAR, -1);
                dayEnd.add(Calendar.DAY_OF_YEAR, -1);
            }
            if (list.size() > 0 && AppUtils.endOfDay(((StepsData) list.get(0)).getDateTime())
                    == AppUtils.endOfDay(System.currentTimeMillis())) {
                StepsData data = (StepsData) list.get(0);
                data.setSteps(Math.max(data.getSteps(), StepsCounter.getInstance().getTodaySteps(appContext, true, true)));
                data.setDateTime(new Date().getTime());
            }
            result.putParcelableArrayList("dataL", list);
            broadcastResult(result, replyAction);
        } else if (action.equals("4b80449d-0ceb-401b-8569-70a0e89d5799")) {
            int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
            long weekStart = AppUtils.startOfDayOf(calendar);
            calendar.add(Calendar.DAY_OF_YEAR, 6);
            long weekEnd = AppUtils.endOfDayOf(calendar);
            UserPreferences prefs = UserPreferences.getInstance(appContext);
            QueryBuilder workoutQuery = new QueryBuilder();
            workoutQuery.from(weekStart, "startDateTime");
            workoutQuery.and();
            workoutQuery.until(weekEnd, "startDateTime");
            int workoutCount = workoutQuery.find(Workout.class).size();
            int heartThreshold = prefs.getActiveHeartRate();
            int firstRangeStart = prefs.getFirstRangeStart() / 60;
            int firstRangeEnd = prefs.getFirstRangeEnd() / 60;
            int secondRangeStart = prefs.getSecondRangeStart() / 60;
            int secondRangeEnd = prefs.getSecondRangeEnd() / 60;
            QueryBuilder activityQuery = new QueryBuilder();
            activityQuery.from(weekStart, "timestamp");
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
                if (data.getSteps() >= 120 || data.getHeartValue() >= heartThreshold) {
                    vigorousMinutes++;
                }
                calendar.setTimeInMillis(data.getTimestamp());
                // Count runs of at least 60 idle minutes inside the configured time ranges
                if (calendar.get(Calendar.HOUR_OF_DAY) >= firstRangeStart && calendar.get(Calendar.HOUR_OF_DAY) <= firstRangeEnd
                        || calendar.get(Calendar.HOUR_OF_DAY) >= secondRangeStart && calendar.get(Calendar.HOUR_OF_DAY) <= secondRangeEnd) {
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
                long dayStart = AppUtils.startOfDay(calendar.getTimeInMillis());
                long dayEnd = AppUtils.endOfDay(calendar.getTimeInMillis());
                QueryBuilder query = new QueryBuilder();
                query.from(dayStart, "timestamp");
                query.and();
                query.until(dayEnd, "timestamp");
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
                long dayStart = AppUtils.startOfDay(calendar.getTimeInMillis());
                long dayEnd = AppUtils.endOfDay(calendar.getTimeInMillis());
                QueryBuilder query = new QueryBuilder();
                query.from(dayStart, "timestamp");
                query.and();
                query.until(dayEnd, "timestamp");
                query.and();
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
                boolean isToday = AppUtils.isSameDayTime(sleepDay.getDayDate(), now.getTimeInMillis());
                if (dataDay.getMore().getSleepHeartMin() != 0 && !isToday) {
                    DataDayMore more = dataDay.getMore();
                    values[1] = more.getSleepHeartMin();
                    values[2] = more.getSleepHeartMax();
                } else {
                    List<HeartMonitorData> heartData = prefs.isSleepHeartAvgIntervals()
                            ? sleepDay.getSleepAvgIntervalsHeartData(appContext,
                            sleepDay.getSleepDataIntervals(appContext), new HeartDataFilter(prefs))
                            : sleepDay.getSleepHeartData(appContext, new HeartDataFilter(prefs));
                    SleepHeartStats.reset();
                    long[] stats = SleepHeartStats.compute(prefs, heartData);
                    values[0] = (int) stats[0];
                    values[1] = (int) stats[1];
                    values[2] = (int) stats[2];
                    // Store the computed values on the day, saving only when they changed
                    DataDay storedDay = getDataDay(date);
                    DataDayMore previous = storedDay.getMore();
                    int previousTotal = previous.getSleepHeartMin() + previous.getSleepHeartMax();
                    DataDayMore more = storedDay.getMore();
                    more.setSleepHeartMin(values[1]);
                    more.setSleepHeartMax(values[2]);
                    storedDay.setMore(more);
                    if (previousTotal != more.getSleepHeartMin() + more.getSleepHeartMax()) {
                        saveRecord(storedDay);
                    }
                }
                result.putIntArray("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", values);
            }
            broadcastResult(result, replyAction);
        } else if (action.equals("7000b200-39a2-4daf-b8a9-ddf645c36b44")) {
            Bundle result = new Bundle();
            ArrayList list = new ArrayList<>();
            for (int day = 0; day < 8; day++) {
                String date = DataDay.buildDate(System.currentTimeMillis() - 86400000 * day);
                QueryBuilder query = new QueryBuilder();
                query.whereEquals("date", date);
                query.limit = 1;
                DataDay dataDay = (DataDay) query.findFirst(DataDay.class);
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
            QueryBuilder missedQuery = new QueryBuilder();
            missedQuery.where("steps", "<", Integer.toString(stepsGoal));
            missedQuery.and();
            missedQuery.beforeDate(DataDay.buildDate(System.currentTimeMillis()));
            missedQuery.orderBy("date");
            missedQuery.limit = 1;
            DataDay lastMissed = (DataDay) missedQuery.findFirst(DataDay.class);
            if (lastMissed != null) {
                int daysSince = (int) ((System.currentTimeMillis() - lastMissed.getDateAsTimestamp()) / 86400000L);
                int streak = StepsCounter.getInstance().getTodaySteps(appContext, true, true) < prefs.getStepsGoal() ? daysSince - 1 : daysSince;
                if (streak < 0) {
                    streak = 0;
                }
                result.putInt("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", streak);
                if (streak > 0) {
                    result.putLong("3d9f1c7e-5b24-4a86-9e0d-c1a7b8f24e53",
                            AppUtils.addDays(1, lastMissed.getDateAsTimestamp()));
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            long searchEnd = lastMissed != null ? lastMissed.getDateAsTimestamp() : currentTimeMillis;
            // Latest earlier day that reached the goal, then the missed day preceding it
            QueryBuilder reachedQuery = new QueryBuilder();
            reachedQuery.beforeDate(DataDay.buildDate(searchEnd));
            reachedQuery.and();
            reachedQuery.where("steps", ">", Integer.toString(stepsGoal - 1));
            reachedQuery.orderBy("date");
            reachedQuery.limit = 1;
            DataDay lastReached = (DataDay) reachedQuery.findFirst(DataDay.class);
            if (lastReached == null) {
                result.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", 0L);
                result.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", 0L);
                result.putInt("6a3874b5-bfde-4e45-b248-844dc407264a", 0);
            } else {
                long streakEnd = lastReached.getDateAsTimestamp();
                QueryBuilder previousQuery = new QueryBuilder();
                previousQuery.where("steps", "<", Integer.toString(stepsGoal));
                previousQuery.and();
                previousQuery.beforeDate(DataDay.buildDate(streakEnd));
                previousQuery.orderBy("date");
                previousQuery.limit = 1;
                DataDay previousMissed = (DataDay) previousQuery.findFirst(DataDay.class);
                if (previousMissed != null) {
                    lastReached = previousMissed;
                }
                result.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", lastReached.getDateAsTimestamp());
                result.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", streakEnd);
                result.putInt("6a3874b5-bfde-4e45-b248-844dc407264a",
                        (int) ((streakEnd - lastReached.getDateAsTimestamp()) / 86400000L));
            }
            broadcastResult(result, replyAction);
        } else if (action.equals("cd080bf2-60d8-4fc6-9be2-884d2c5df34a")) {
            Bundle result = new Bundle();
            QueryBuilder query = new QueryBuilder();
            query.orderBy("timestamp");
            query.limit = 2;
            ArrayList list = query.find(Weight.class);
            result.putParcelableArrayList("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", new ArrayList<>(list));
            broadcastResult(result, replyAction);
        } else if (action.equals("76537d81-5c96-45fa-9e68-650c7c982a03")) {
            Bundle result = new Bundle();
            QueryBuilder query = new QueryBuilder();
            query.orderBy("timestamp");
            query.limit = 1;
            Weight weight = (Weight) query.findFirst(Weight.class);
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
            broadcastResult(buildInfoBundle(), replyAction);
        } else {
            broadcastResult(handleOtherAction(extras, action), replyAction);
        }
    }
}
