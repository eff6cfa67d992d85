/*
 * Runs workout sessions and summarises their recorded data. startWorkoutSession writes session
 * state to UserPreferences and broadcasts the start. stopWorkoutAndWait clears that state,
 * broadcasts a stop and waits briefly for a reply, restores the heart monitor settings, then
 * usually calls finishWorkout to build, save and announce the Workout. Heart-rate and step records
 * are read through ContentProviderDB queries over a time window and reduced by averageIntensity
 * and stepsDelta. The lazily created instance holds intensity totals and goal targets for
 * getProgressPercent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.model2.WorkoutData;
import com.mc.miband1.ui.workouts.WorkoutInfo;
import com.mc.miband1.receiver.GlobalMainReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WorkoutHelper {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static WorkoutHelper instance;

    public static int[] stepsBuffer;
    /**
     * Running total and count of positive intensity readings, rebuilt or zeroed by
     * updateIntensityAverage.
     */
    public int intensitySum;
    public int intensityCount;

    /**
     * Goals for getProgressPercent; steps and heart goals below 500 are ignored there, and zero
     * means no goal.
     */
    public int stepsTarget;
    public int heartTarget;
    public int durationTarget;

    public static WorkoutHelper getInstance() {

        if (instance == null) {
            instance = new WorkoutHelper();
        }
        return instance;
    }

    /**
     * Splits seconds into whole minutes and remainder, e.g. 125 gives 2 minutes and 5 seconds; the
     * minutes part is added only when at least one minute has passed.
     */
    public static String formatDuration(int durationSeconds, Context context) {
        int durationMinutes = durationSeconds/60;
        durationSeconds = durationSeconds - durationMinutes*60;
        String strMin = "";
        if (durationMinutes > 0) {
            strMin = StringUtils2.formatPart(durationMinutes, "", " ");
            strMin = TimeUtils.formatResource(context, R.string.minutes, strMin, " ");
        }

        String str = StringUtils2.formatPart(durationSeconds, strMin, " ");
        str = QueryFactory.formatString(context, R.string.seconds, str);
        return str;
    }

    /**
     * A null workout is ignored; otherwise the save runs on a new thread so the caller does not
     * block.
     */
    public static void saveWorkoutAsync(final Workout workout, final Context context) {

        if (workout == null) {
            return;
        }
        (new Thread(new SaveWorkoutRunnable(context, workout, 6))).start();
    }

    /**
     * Returns the position of the first list item with the given type, and 0 when none matches,
     * the same as a match on the first item.
     */
    public static int indexOfWorkoutType(int type, Context context)
    {
        List<WorkoutTypeItem> items = Workout.getWorkoutsList(context);
        for (int arrent = 0; arrent < items.size(); arrent++) {
            if (items.get(arrent).workoutType == type) {
                return arrent;
            }
        }
        return 0;
    }

    /**
     * Records the band's current step count as the session baseline. It resets the pause counters
     * and stamps the start time, and when isUserInfoNeeded it backs up the heart monitor settings
     * and replaces them. It saves, then sends two broadcasts.
     */
    public static void startWorkoutSession(Context context, WorkoutInfo workoutInfo) {

        workoutInfo.setWorkoutStepsStart(BatteryInfo.getInstance().getStepsCount(context, true, true));

        if (workoutInfo.isWorkoutWithoutApp()) {
            // Workouts without the app are forced to intensity 1, so the instant heart interval is
            // chosen below.
            workoutInfo.setWorkoutIntensity(1);
        }

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.setWorkoutSession(true);
        userPreferences.setWorkoutStepsStart(workoutInfo.getWorkoutStepsStart());
        userPreferences.setWorkoutStepsLastCount(0);
        userPreferences.setLastWorkoutStart(System.currentTimeMillis());
        userPreferences.setWorkoutPause(false);
        userPreferences.setWorkoutPauseTotalSeconds(0);
        userPreferences.setWorkoutPauseLast(0);
        // Read back from preferences so the heart start and workout start hold the same timestamp.
        workoutInfo.setLastHeartWorkoutStart(userPreferences.getLastWorkoutStart());

        userPreferences.applyWorkoutInfo(context, workoutInfo);
        if (userPreferences.isUserInfoNeeded()) {
            //backup state
            userPreferences.setHeartMonitorEnabledLast(userPreferences.isHeartMonitorEnabled());
            userPreferences.setHeartMonitorIntervalLast(userPreferences.getHeartMonitorInterval());
            userPreferences.setHeartMonitorEnabled(!workoutInfo.isWorkoutHeartDisable());

            //set heart monitor interval by workout intensity
            if (workoutInfo.getWorkoutIntensity() == 1) {
                //instant measurements
                userPreferences.setHeartMonitorInterval(1);
            } else if (workoutInfo.getWorkoutIntensity() == 2) {
                //normal mode
                userPreferences.setHeartMonitorInterval(60);
            } else if (workoutInfo.getWorkoutIntensity() == 3) {
                //relaxed mode
                userPreferences.setHeartMonitorInterval(5*60);
            }

        }
        // Saved before either broadcast is sent, so the session flag and start time are persisted
        // first.
        userPreferences.savePreferences(context);

        Intent intent = CommonHelper.createInternalIntent("0ff8f49d-a789-446b-8e43-4eba80128662");
        // Type 11 marks a start on this action; stopWorkoutAndWait sends type 10 on the same
        // action for a stop.
        intent.putExtra("type", 11);
        intent.putExtra("workout", (Parcelable) workoutInfo);
        CommonHelper.sendInternalBroadcast(context, intent);

        Intent startIntent = CommonHelper.createInternalIntent(AppConstants.stringW0);
        startIntent.putExtra("session", true);
        startIntent.putExtra("type", workoutInfo.getWorkoutType());
        CommonHelper.sendInternalBroadcast(context, startIntent);
    }

    /**
     * Explicit intent to GlobalMainReceiver: the start comes from the caller, the end and heart
     * monitor and GPS settings from preferences. stopWorkoutAndWait copies it for its completion
     * notice.
     */
    public static Intent createWorkoutBroadcast(Context context, UserPreferences userPreferences, long startDate) {
        Intent workoutIntent = CommonHelper.createIntentForClass(context, GlobalMainReceiver.class);
        workoutIntent.setAction("9014f02d-e52e-4ec1-aa15-7bdce2dafdd0");
        workoutIntent.putExtra("lastWorkoutStart", startDate);
        workoutIntent.putExtra("lastWorkoutEnd", userPreferences.getLastWorkoutEnd());
        workoutIntent.putExtra("heartMonitorEnabled", userPreferences.isHeartMonitorEnabled());
        workoutIntent.putExtra("heartMonitorInterval", userPreferences.getHeartMonitorInterval());
        workoutIntent.putExtra("workoutGPS", userPreferences.isWorkoutGPS());

        return workoutIntent;
    }

    /**
     * Empty list gives 0. Null entries add nothing but still count in the divisor, e.g. [80, null,
     * 90] gives 170 / 3 = 56.7, rounded to 57.
     */
    public static int averageIntensity(ArrayList<HeartMonitorData> items) {
        if (items.size() == 0) {
            return 0;
        }

        double sum = 0;
        for (HeartMonitorData item : items) {
            if (item != null) {
                sum += item.getIntensity();
            }
        }
        sum = sum / items.size();
        return (int)Math.round(sum);
    }

    /**
     * Last entry minus first; the callers' queries sort ascending by time, so this is the rise
     * over the window, e.g. 1200 then 1750 gives 550; fewer than two entries give 0.
     */
    public static int stepsDelta(ArrayList<StepsData> items) {
        if (items.size() >= 2) {
            return ((StepsData) ListUtils.getFromEnd(1, items)).getSteps() - items.get(0).getSteps();
        } else {
            return 0;
        }
    }

    /**
     * True only when more than one GPS record lies between start and end.
     */
    public static boolean hasMultipleGpsPoints(Context context, long start, long end)
    {
        QueryBuilder2 queryBuilder = QueryFactory.startQuery(start, "timestamp");
        queryBuilder.whereLongLess(end, "timestamp");
        ArrayList<GPSData> gpsData = ContentProviderDB.queryList(context, "1bef2ebd-d888-46a8-b78a-cbf3dde3dbda", queryBuilder, GPSData.class, false);
        if (gpsData.size() > 1) {
            return true;
        }
        return false;
    }

    /**
     * Saves a workout the user entered by hand: its heart rate average and steps are taken from
     * the data recorded between start and end, as for a finished session.
     */
    public final void addManualWorkout(Context context, int type, long start, long end) {
        // A non-positive start, or an end not after start, saves nothing and reports nothing.
        if (start <= 0 || end <= start) {
            return;
        }
        QueryBuilder2 heartQuery = QueryFactory.startQuery(start, "timestamp");
        heartQuery.whereLongLess(end, "timestamp");
        heartQuery.and();
        // Only heart readings with intensity greater than 1 enter the average.
        heartQuery.whereIntGreater(1, "intensity");
        ArrayList<HeartMonitorData> heartMonitorData = ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", heartQuery, HeartMonitorData.class, false);
        QueryBuilder2 stepsQuery = new QueryBuilder2();
        // The step window reaches 10 seconds past each end, so samples just outside the interval
        // can still supply the first and last counts.
        stepsQuery.whereLongGreater(start - 10000, "dateTime");
        stepsQuery.and();
        stepsQuery.whereLongLess(end + 10000, "dateTime");
        stepsQuery.orderAscending("dateTime");
        ArrayList<StepsData> stepsData = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", stepsQuery, StepsData.class, false);
        saveWorkoutAsync(new Workout(type, start, end, averageIntensity(heartMonitorData), stepsDelta(stepsData)), context);
    }

    /**
     * Builds a live snapshot of the running session from its start to now. It also copies the
     * distance of the latest earlier workout of the same type. A null preferences instance yields
     * an empty Workout.
     */
    public static Workout createCurrentWorkout(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null) {
            return new Workout();
        }

        int workoutType = userPreferences.getWorkoutType();
        long start = userPreferences.getLastWorkoutStart();
        long end = TimeUtils.currentTimeMillis();

        QueryBuilder2 queryBuilder = QueryFactory.startQuery(start, "timestamp");
        queryBuilder.whereLongLess(end, "timestamp");
        queryBuilder.and();
        queryBuilder.whereIntGreater(1, "intensity");
        ArrayList<HeartMonitorData> heartMonitorData = ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", queryBuilder, HeartMonitorData.class, false);
        QueryBuilder2 queryBuilder2 = new QueryBuilder2();
        queryBuilder2.whereLongGreater(start - 10000, "dateTime");
        queryBuilder2.and();
        queryBuilder2.whereLongLess(end + 10000, "dateTime");
        queryBuilder2.orderAscending("dateTime");
        ArrayList<StepsData> stepsData = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilder2, StepsData.class, false);

        int averageIntensity = averageIntensity(heartMonitorData);
        int steps = stepsDelta(stepsData);

        QueryBuilder2 queryBuilder3 = new QueryBuilder2();
        // Same type and started before the current session, latest end first, one row: the
        // previous workout of this kind.
        queryBuilder3.whereLongEquals(workoutType, "type");
        queryBuilder3.and();
        queryBuilder3.whereLongLess(userPreferences.getLastWorkoutStart(), "startDateTime");
        queryBuilder3.orderDescending("endDateTime");
        queryBuilder3.limit = 1;
        Workout lastWorkout = (Workout)ContentProviderDB.fromBundle(ContentProviderDB.call(context, "b1fd2fd6-ba9a-44d0-b291-5a81f6c3c1a6", ContentProviderDB.queryToBundle(queryBuilder3)), Workout.class);

        Workout workout = new Workout(workoutType, start, end, averageIntensity, steps);
        workout.setCurrentWorkout(true);
        if (lastWorkout != null) {
            //update last distance
            lastWorkout.calcDistance(context, true);
            workout.setLastDistance(lastWorkout.getDistance());
        }
        workout.setPause(userPreferences.getWorkoutPauseSeconds());

        return workout;
    }

    /**
     * Custom step length rounds steps / (length / 100), e.g. 1000 steps at 75 gives 1333. Without
     * it, height 0 returns 0. Otherwise the other formulas truncate: distanceType 4 at height 170
     * gives 1000 / (1600 / 1616.46) = 1010, and the default at height 170 gives 1000 / 0.7038 =
     * 1420.
     */
    public static int convertStepsToDistance(int steps, UserPreferences prefs, int distanceType) {
        int cm = 0;
        if (prefs.isWorkoutStepLengthCustom() && prefs.getWorkoutStepLength() > 0) {
            //custom step length set
            cm = (int) Math.round((double) steps / (prefs.getWorkoutStepLength() / 100d));
        } else {
            int height = prefs.getHeight2();
            if (height == 0) {
                return 0;
            }
            //normal algorithm
            if (distanceType == 4) {
                cm = (int) ((double) steps / (1d / (2520d - height * 13.5d * 0.393701d) * 1600d));
            } else if (prefs.isStrideFactorSet()) {
                cm = (int) (steps / prefs.getStrideFactor());
            } else {
                cm = (int) ((double) steps / (height * 0.414 / 100));
            }
        }
        return cm;
    }

    public static int getRecentSteps(Context context) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // The window starts at the later of the workout start and 30 minutes ago, so a workout
        // begun 45 minutes ago counts only the last 30.
        long timeStart = Math.max(userPreferences.getLastWorkoutStart(), System.currentTimeMillis() - 30*60*1000);
        Bundle b = new Bundle();
        b.putLong("timeStart", timeStart);
        BaseBundle result = ContentProviderDB.call(context, "6fe12256-21df-452e-9c2c-83f1b2b4a6c5", b);
        int data = 0;
        if (result != null) {
            data = result.getInt("data");
            if (data > 0) {
                return data;
            }
        }

        // Second source, tried only when the first returns nothing or a count of 0 or less; the
        // same bundle is reused.
        result = ContentProviderDB.call(context, "fede61ee-756f-4db9-ba99-614aef8731d2", b);
        if (result != null) {
            data = result.getInt("data");
            if (data > 0) {
                return data;
            }
        }
        return 0;
    }

    public static int getStepsLastMinute(Context context, long timeStamp) {
        QueryBuilder2 queryBuilder2 = new QueryBuilder2();
        // Window from 61 seconds before to 10 seconds after timeStamp; the result is last minus
        // first count, or 0 with fewer than two samples.
        queryBuilder2.whereLongGreater(timeStamp - 60*1000 - 1000, "dateTime");
        queryBuilder2.and();
        queryBuilder2.whereLongLess(timeStamp + 10*1000, "dateTime");
        queryBuilder2.orderAscending("dateTime");
        ArrayList<StepsData> stepsData = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilder2, StepsData.class, false);
        if (stepsData.size() >= 2) {
            return ((StepsData) ListUtils.getFromEnd(1, stepsData)).getSteps() - stepsData.get(0).getSteps();
        } else {
            return 0;
        }
    }

    /**
     * With reset, sum and count are rebuilt from this session's readings with intensity above 1.
     * The loop's positive check keeps zero readings out of both. Without reset, both are simply
     * zeroed.
     */
    public final void updateIntensityAverage(Context context, boolean reset) {
        if (reset) {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            long start = userPreferences.getLastWorkoutStart();
            long end = TimeUtils.currentTimeMillis();

            QueryBuilder2 queryBuilder = QueryFactory.startQuery(start, "timestamp");
            queryBuilder.whereLongLess(end, "timestamp");
            queryBuilder.and();
            queryBuilder.whereIntGreater(1, "intensity");
            ArrayList<HeartMonitorData> heartMonitorData = ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", queryBuilder, HeartMonitorData.class, false);

            intensitySum = 0;
            intensityCount = 0;
            for (HeartMonitorData heartMonitorDataItem : heartMonitorData) {
                if (heartMonitorDataItem.getIntensity() > 0) {
                    intensitySum = intensitySum + heartMonitorDataItem.getIntensity();
                    intensityCount = intensityCount + 1;
                }
            }
        } else {
            intensitySum = 0;
            intensityCount = 0;
        }

    }

    public final int getProgressPercent(BLEManager deviceManager, int heartRate, int steps) {
        // Returns 0 when neither a steps nor a duration goal is set, even if a heart goal exists.
        if (stepsTarget == 0 && durationTarget == 0) {
            return 0;
        }
        float progressPercent = 0;

        // Steps win over heart rate, and heart rate over duration; each result is capped at 100
        // and truncated, e.g. 1250 of 5000 steps gives 25.
        if (stepsTarget >= 500 && steps > 0) {
            progressPercent = Math.min(100, steps*100f/stepsTarget);
        } else if (heartTarget >= 500 && heartRate > 0) {
            progressPercent = Math.min(100, heartRate*100f/heartTarget);
        } else if (durationTarget > 0) {
            UserPreferences userPreferences = UserPreferences.getInstance(deviceManager.context);
            // Elapsed seconds since the session start, e.g. 900 against a 1800 goal gives 50;
            // pauses are not subtracted here.
            int duration = (int) ((System.currentTimeMillis() - userPreferences.getLastWorkoutStart())/1000);
            progressPercent = Math.min(100, duration*100f/durationTarget);
        } else {
            progressPercent = 0;
        }

        return (int)progressPercent;
    }

    public static void sendWorkoutStop(Context context, long lastWorkoutStart, boolean bandWorkoutStop) {
        Intent intent = CommonHelper.createInternalIntent("543b7d4d-0464-48f4-80b2-82bf8ea9d613");
        intent.putExtra("lastWorkoutStart", lastWorkoutStart);
        if (bandWorkoutStop) {
            //force another stop command from the watch
            intent.putExtra("forceWatchWorkoutStop", true);
        }
        CommonHelper.sendInternalBroadcast(context, intent);
    }

    /**
     * Builds the finished Workout from preferences and recorded data. When the session lasted at
     * least 6 seconds, it saves the workout and its WorkoutData through the provider. The async
     * save, action and session-ended broadcast at the end run in every case, with workout still
     * null when it was skipped.
     */
    public static Workout finishWorkout(Context context, int lastPauseSeconds, boolean trySpeed) {

        UserPreferences.getInstance(context);
        Workout workout = null;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null) {

            int workoutType = userPreferences.getWorkoutType();
            if (workoutType == 0) {
                // A type of 0 is saved as type 1.
                workoutType = 1;
            }
            long start = userPreferences.getLastWorkoutStart();
            long end = userPreferences.getLastWorkoutEnd();

            QueryBuilder2 queryBuilder = QueryFactory.startQuery(start, "timestamp");
            queryBuilder.whereLongLess(end, "timestamp");
            queryBuilder.and();
            queryBuilder.whereIntGreater(1, "intensity");
            ArrayList<HeartMonitorData> heartMonitorData = ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", queryBuilder, HeartMonitorData.class, false);
            QueryBuilder2 queryBuilder2 = new QueryBuilder2();
            queryBuilder2.whereLongGreater(start - 10000, "dateTime");
            queryBuilder2.and();
            queryBuilder2.whereLongLess(end + 10000, "dateTime");
            queryBuilder2.orderAscending("dateTime");
            ArrayList<StepsData> stepsData = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilder2, StepsData.class, false);

            int averageIntensity = averageIntensity(heartMonitorData);
            int steps = stepsDelta(stepsData);
            // Steps never fall below the last stored session count, e.g. a delta of 300 against
            // 420 stored gives 420.
            steps = Math.max(steps, userPreferences.getWorkoutStepsLastCount());

            // Sessions shorter than 6000 ms are not saved; the user only sees the ignored message.
            if (end - start >= 6000) {
                workout = new Workout(workoutType, start, end, averageIntensity, steps);
                workout.setPause(lastPauseSeconds);

                if (trySpeed) {
                    CommonHelper.sendTypedMessage(context, 0, context.getString(R.string.calculating_steps));
                    workout.calculateSteps(context);
                }

                CommonHelper.sendTypedMessage(context, 0, context.getString(R.string.calculating_distance));
                workout.calcDistance(context, true);

                CommonHelper.sendTypedMessage(context, 0, context.getString(R.string.workout_saving));
                ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(workout));

                WorkoutData workoutData = workout.getWorkoutData(context);
                WorkoutDataInfo workoutDataInfo = workoutData.getInfo();
                // The data is tagged with the band source and source type 1 and cached on the
                // workout before prepareSave and its own save call.
                workoutDataInfo.setBandSourceRaw(userPreferences.getBandSourceRaw());
                workoutDataInfo.setSourceType(1);
                workoutData.setInfo(workoutDataInfo);
                workout.setWorkoutDataCached(workoutData);

                workoutData.prepareSave();
                ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(workoutData));

                Intent intent = CommonHelper.createInternalIntent("10019");
                intent.putExtra("forceRefresh", true);
                CommonHelper.sendInternalBroadcast(context, intent);

            } else {
                CommonHelper.sendTypedMessage(context, 0, context.getString(R.string.ignored));
            }
        }

        saveWorkoutAsync(workout, context);

        CommonHelper.sendInternalAction(context, "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");


        Intent stopIntent = CommonHelper.createInternalIntent(AppConstants.stringW0);
        stopIntent.putExtra("session", false);
        CommonHelper.sendInternalBroadcast(context, stopIntent);

        return workout;
    }

    /**
     * Ends the session in order: clears session and pause flags and sends a type 10 stop
     * broadcast, then waits up to 5 seconds for the reply. It then stores the end time and
     * restores the heart settings saved at start. It broadcasts the result and, unless the workout
     * ran without the app, finishes and saves it. The calling thread blocks for up to 5 s, plus
     * 1.5 s before finishing.
     */
    public static void stopWorkoutAndWait(Context context, boolean bandWorkoutStop) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        long startDate = userPreferences.getLastWorkoutStart();
        // Read before the pause fields are cleared, because finishWorkout is given this value
        // later.
        int lastPauseSeconds = userPreferences.getWorkoutPauseSeconds();
        userPreferences.setWorkoutSession(false);
        // Turned off for the stop; restored after the wait when isUserInfoNeeded.
        userPreferences.setHeartMonitorEnabled(false);
        userPreferences.setWorkoutSafe(false);
        userPreferences.setWorkoutPause(false);
        userPreferences.setWorkoutPauseLast(0);
        userPreferences.setWorkoutPauseTotalSeconds(0);
        long endDate = new Date().getTime();

        // The latch goes to the receiver sent with the stop broadcast. The await result is not
        // checked, so a 5-second timeout carries on exactly like a reply.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        StopResultReceiver stopResultReceiver = new StopResultReceiver(countDownLatch);

        //send message to stop workout
        Intent intent0 = CommonHelper.createInternalIntent("0ff8f49d-a789-446b-8e43-4eba80128662");
        intent0.putExtra("type", 10);
        intent0.putExtra("lastWorkoutStart", startDate);
        intent0.putExtra("lastWorkoutEnd", endDate);
        if (bandWorkoutStop) {
            //force another stop command from the watch
            intent0.putExtra("forceWatchWorkoutStop", true);
        }
        intent0.putExtra("workoutStopResultReceiver", stopResultReceiver);
        CommonHelper.sendInternalBroadcast(context, intent0);

        try {
            //wait 5 sec
            countDownLatch.await(5,TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and continues with the stop anyway.
            Thread.currentThread().interrupt();
        }

        // The end time from before the broadcast is stored only after the wait.
        userPreferences.setLastWorkoutEnd(endDate);
        if (userPreferences.isUserInfoNeeded()) {
            //restore state
            userPreferences.setHeartMonitorEnabled(userPreferences.isHeartMonitorEnabledLast());
            userPreferences.setHeartMonitorInterval(userPreferences.getHeartMonitorIntervalLast());
        }
        userPreferences.savePreferences(context);

        //notify receiver
        Intent receiverIntent = createWorkoutBroadcast(context, userPreferences, startDate);
        CommonHelper.sendInternalBroadcast(context, receiverIntent);

        // This reads the restored setting, so a retrigger follows only if the heart monitor was on
        // before the workout.
        if (userPreferences.isUserInfoNeeded() && userPreferences.isHeartMonitorEnabled()) {
            //retrigger heartmonitor
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new WorkoutActionRunnable(context, 2), 5000);
        }

        if (!userPreferences.isWorkoutWithoutApp()) {
            try {
                // An interruption here is swallowed and the stop still finishes the workout.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                //ignore
            }
            finishWorkout(context, lastPauseSeconds, false);
        }
        // The copy keeps the receiver target and all extras and only adds completed, so listeners
        // can match it to the earlier broadcast.
        Intent completedIntent = new Intent(receiverIntent);
        completedIntent.putExtra("completed", true);
        CommonHelper.sendInternalBroadcast(context, completedIntent);
    }
}
