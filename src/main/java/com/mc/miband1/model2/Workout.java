package com.mc.miband1.model2;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import unnamed.CommonHelper;
import com.mc.miband1.helper.db.ContentProviderDB;
import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.PaceSegment;
import unnamed.QueryBuilder2;
import unnamed.QueryFactory;
import unnamed.SyncItem;
import unnamed.WorkoutTypeItem;

/**
 * One workout, keyed by its start time. Distance is in meters, active time and pause in seconds,
 * heart rate in bpm. A workout built by buildStats stands for several merged ones of one period.
 */
@DbPrimaryKey(name = "startDateTime")
public class Workout implements DbRecord, Parcelable, SyncItem, Comparable<Workout> {

    /** Query ids of the data provider for each record class. */
    public static final String QUERY_WORKOUTS = "4b68c00b-6f24-4ca3-8385-2818719d5b9f";
    public static final String QUERY_HEART = "2ace62c8-a7d2-40b8-87b3-0a52eea641ef";
    public static final String QUERY_STEPS = "aea3edaf-637c-4223-973d-aad41646249d";
    public static final String QUERY_GPS = "1bef2ebd-d888-46a8-b78a-cbf3dde3dbda";

    /** Types with steps and distance on foot (running, treadmill, race walking). */
    private static final int[] FOOT_TYPES = {1, 8, 131};
    /** Types that are recorded with GPS by default (outdoor running, walking and biking). */
    private static final int[] GPS_TYPES = {1, 131, 9, 47, 48};
    /** Types whose details list exercises (strength and core training, indoor fitness). */
    private static final int[] GYMNASTICS_TYPES = {52, 50, 24};

    private int type;
    private long startDateTime;
    private long endDateTime;
    private long startDateTimeOriginal;
    private int heartAvg;
    private int steps;
    private int distance;
    private int calories;
    private int activeTime;
    private int pause;
    private int distanceFromGPS;
    private String title;

    @DbIgnore
    private boolean currentWorkout;
    @DbIgnore
    private final ArrayList<Workout> combinedData = new ArrayList<>();
    @DbIgnore
    private int progress;
    @DbIgnore
    private double rhythmDiff;
    @DbIgnore
    private int heartMax;
    @DbIgnore
    private int heartMin;
    @DbIgnore
    private WorkoutData workoutData;

    public static final Parcelable.Creator<Workout> CREATOR = new Parcelable.Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel in) {
            return new Workout(in);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };

    public Workout() {
        title = "";
    }

    public Workout(int type, long startDateTime, long endDateTime, int heartAvg, int steps) {
        this();
        this.type = type;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.heartAvg = heartAvg;
        this.steps = steps;
    }

    /** Must mirror writeToParcel's order. */
    public Workout(Parcel in) {
        type = in.readInt();
        startDateTime = in.readLong();
        endDateTime = in.readLong();
        startDateTimeOriginal = in.readLong();
        heartAvg = in.readInt();
        steps = in.readInt();
        distance = in.readInt();
        calories = in.readInt();
        activeTime = in.readInt();
        pause = in.readInt();
        distanceFromGPS = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeLong(startDateTime);
        out.writeLong(endDateTime);
        out.writeLong(startDateTimeOriginal);
        out.writeInt(heartAvg);
        out.writeInt(steps);
        out.writeInt(distance);
        out.writeInt(calories);
        out.writeInt(activeTime);
        out.writeInt(pause);
        out.writeInt(distanceFromGPS);
        out.writeString(title);
    }

    @Override
    public void writeParcelContainer(Parcel parcel) {
        writeToParcel(parcel, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // ---- DbRecord ----------------------------------------------------------------------------

    @Override
    public String getId() {
        return String.valueOf(startDateTime);
    }

    @Override
    public String getIdUpdate() {
        return getId();
    }

    @Override
    public void clearIdUpdate() {
    }

    @Override
    public boolean skipRushId() {
        return false;
    }

    @Override
    public int compareTo(Workout other) {
        return Long.compare(startDateTime, other.startDateTime);
    }

    /** Copies the stored fields of other (an upsert keeps this row). */
    public void set(Workout other) {
        type = other.type;
        endDateTime = other.endDateTime;
        startDateTimeOriginal = other.startDateTimeOriginal;
        heartAvg = other.heartAvg;
        steps = other.steps;
        distance = other.distance;
        calories = other.calories;
        activeTime = other.activeTime;
        pause = other.pause;
        distanceFromGPS = other.distanceFromGPS;
        title = other.title;
    }

    // ---- Plain fields ------------------------------------------------------------------------

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public long getStartDateTimeOriginal() {
        return startDateTimeOriginal;
    }

    /** Moves the start; with keepOriginal the first start is remembered in startDateTimeOriginal. */
    public void setStartDateTime(Context context, long start, boolean keepOriginal) {
        if (keepOriginal && startDateTimeOriginal == 0) {
            startDateTimeOriginal = startDateTime;
        }
        startDateTime = start;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(long end) {
        endDateTime = end;
    }

    public int getHeartAvg() {
        return heartAvg;
    }

    public void setHeartAvg(int heartAvg) {
        this.heartAvg = heartAvg;
    }

    /** Steps as stored, without any estimate. */
    public int getStepsOnly() {
        return steps;
    }

    /** Steps, estimated from distance and the user's step length when none were recorded. */
    public long getSteps(Context context) {
        if (steps > 0 || distance <= 0) {
            return steps;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        return userPreferences != null ? unnamed.StepsHelper.distanceToSteps(userPreferences, distance) : 0;
    }

    /** Sets steps; with recalcDistance the distance follows from the average step length. */
    public void setSteps(int steps, boolean recalcDistance) {
        double stepLength = calcStepLengthAvg();
        this.steps = steps;
        if (recalcDistance && stepLength > 0) {
            distance = (int) Math.round(steps * stepLength);
        }
    }

    public int getDistance() {
        return distance;
    }

    /** A GPS-measured distance is kept; otherwise distance is set. */
    public void setDistance(int distance) {
        if (distanceFromGPS == 1 && this.distance > 0) {
            return;
        }
        this.distance = distance;
    }

    public void setDistanceForce(int distance) {
        this.distance = distance;
    }

    public int isDistanceFromGPS(Context context) {
        return distanceFromGPS;
    }

    public int getCalories(Context context) {
        if (calories <= 0) {
            calcCalories(context);
        }
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    /** Active seconds: the stored value, or the span minus pauses. */
    public int getActiveTime() {
        if (activeTime > 0) {
            return activeTime;
        }
        return Math.max(0, (int) ((endDateTime - startDateTime) / 1000) - pause);
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * Whole minutes of the workout in progress: from its start to now (to the pause start while
     * paused), less the paused seconds the session has added up.
     */
    public int calcCurrentWorkoutDuration(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        long end = System.currentTimeMillis();
        if (prefs.isWorkoutPause() && prefs.getWorkoutPauseLast() > startDateTime) {
            end = prefs.getWorkoutPauseLast();
        }
        int seconds = (int) ((end - startDateTime) / 1000) - prefs.getWorkoutPauseTotalSeconds();
        return Math.max(0, seconds) / 60;
    }

    public int getSeconds() {
        return getActiveTime();
    }

    public void setPause(int pauseSeconds) {
        pause = pauseSeconds;
    }

    public int getPause() {
        return pause;
    }

    /** Works the active time out again as the span minus the pause; keepStored leaves a stored value. */
    public void resetActiveTime(boolean keepStored) {
        if (keepStored && activeTime > 0) {
            return;
        }
        activeTime = Math.max(0, (int) ((endDateTime - startDateTime) / 1000) - pause);
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCurrentWorkout() {
        return currentWorkout;
    }

    public void setCurrentWorkout(boolean currentWorkout) {
        this.currentWorkout = currentWorkout;
    }

    /** Share (0-100) of this workout's distance in the distance of the workouts it was compared with. */
    public int getProgress() {
        return progress;
    }

    public boolean isEmpty() {
        return getActiveTime() <= 0 && distance <= 0 && steps <= 0;
    }

    // ---- Derived values ----------------------------------------------------------------------

    /** Minutes per kilometer, 0 without distance. */
    public double getPace() {
        if (distance <= 0) {
            return 0;
        }
        return (getActiveTime() / 60.0) / (distance / 1000.0);
    }

    /**
     * Pace (mode 0, minutes per km), cadence (mode 2, steps per minute) or speed (km/h), in
     * metric units: UiUtils.formatMetricValue turns them into the user's unit.
     */
    public double getRhythm(Context context, UserPreferences prefs, int mode) {
        double km = distance / 1000.0;
        double hours = getActiveTime() / 3600.0;
        if (mode == 0) {
            return km > 0 ? (hours * 60.0) / km : 0;
        }
        if (mode == 2) {
            return hours > 0 ? steps / (hours * 60.0) : 0;
        }
        return hours > 0 ? km / hours : 0;
    }

    /** Average step length in meters, 0 when there is no distance or no steps. */
    public double calcStepLengthAvg() {
        return steps > 0 && distance > 0 ? distance / (double) steps : 0;
    }

    public void calcCustomStepLengthDistance(Context context, double stepLengthMeters) {
        if (steps > 0 && stepLengthMeters > 0) {
            distance = (int) Math.round(steps * stepLengthMeters);
            distanceFromGPS = 0;
        }
    }

    /**
     * Calories from average heart rate, weight, age and gender over the active time (the
     * Keytel formula); from a MET estimate by distance when there is no heart rate.
     */
    public void calcCalories(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        calories = getCaloriesHeartFormula(context, heartAvg, distance, getActiveTime(), prefs);
    }

    public void calcSaveCalories(Context context) {
        calcCalories(context);
        save(context);
    }

    public static int getCaloriesHeartFormula(Context context, int heartAvg, int meters) {
        return getCaloriesHeartFormula(context, heartAvg, meters, 0, UserPreferences.getInstance(context));
    }

    private static int getCaloriesHeartFormula(Context context, int heartAvg, int meters, int seconds, UserPreferences prefs) {
        double weight = prefs == null ? 70 : Math.max(30, prefs.getWeight());
        int age = prefs == null ? 30 : Math.max(10, prefs.getAge(System.currentTimeMillis()));
        boolean male = prefs == null || !prefs.isGender();
        double minutes = seconds / 60.0;
        if (heartAvg > 0 && minutes > 0) {
            double perMinute = male
                    ? (-55.0969 + 0.6309 * heartAvg + 0.1988 * weight + 0.2017 * age) / 4.184
                    : (-20.4022 + 0.4472 * heartAvg - 0.1263 * weight + 0.074 * age) / 4.184;
            return (int) Math.max(0, Math.round(perMinute * minutes));
        }
        // About 1 kcal per kg per km on foot.
        return (int) Math.round(weight * meters / 1000.0);
    }

    // ---- Stored samples ----------------------------------------------------------------------

    private QueryBuilder2 rangeQuery(String field) {
        QueryBuilder2 qb = QueryFactory.greaterOrEqual(startDateTime, field);
        qb.addCondition(field, "<=", Long.toString(endDateTime));
        qb.orderAscending(field);
        return qb;
    }

    @SuppressWarnings("unchecked")
    public List<HeartMonitorData> getHeartData(Context context) {
        return ContentProviderDB.queryList(context, QUERY_HEART, rangeQuery("timestamp"), HeartMonitorData.class, false);
    }

    @SuppressWarnings("unchecked")
    public List<GPSData> getGPSData(Context context) {
        return ContentProviderDB.queryList(context, QUERY_GPS, rangeQuery("timestamp"), GPSData.class, false);
    }

    @SuppressWarnings("unchecked")
    public List<StepsData> getStepsList(Context context) {
        return ContentProviderDB.queryList(context, QUERY_STEPS, rangeQuery("dateTime"), StepsData.class, false);
    }

    /** Average of the heart samples with a value, as heartAvg. */
    public void calculateHeartAvg(Context context) {
        int sum = 0;
        int count = 0;
        for (HeartMonitorData data : getHeartData(context)) {
            if (data.getIntensity() > 0) {
                sum += data.getIntensity();
                count++;
            }
        }
        if (count > 0) {
            heartAvg = sum / count;
        }
    }

    /** Max and min of the heart samples. */
    public void calculateHeart(Context context) {
        heartMax = 0;
        heartMin = 0;
        for (HeartMonitorData data : getHeartData(context)) {
            int v = data.getIntensity();
            if (v <= 0) {
                continue;
            }
            heartMax = Math.max(heartMax, v);
            heartMin = heartMin == 0 ? v : Math.min(heartMin, v);
        }
    }

    /** Steps as the difference between the step counts at the end and start of the workout. */
    public void calculateSteps(Context context) {
        List<StepsData> list = getStepsList(context);
        if (list.size() > 1) {
            steps = Math.max(0, list.get(list.size() - 1).getSteps() - list.get(0).getSteps());
        }
    }

    /** A workout on foot that recorded no steps gets them from its (GPS) distance and the user's step length. */
    public void calculateStepsUsingGPSData(com.mc.miband1.bluetooth.BLEManager bleManager) {
        if (bleManager == null || steps > 0 || distance <= 0 || !needPaceLegend(type)) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
        if (userPreferences != null) {
            steps = unnamed.StepsHelper.distanceToSteps(userPreferences, distance);
        }
    }

    /** Distance from the GPS track, or from steps and step length without one. */
    public void calcDistance(Context context, boolean useGPS) {
        if (useGPS) {
            List<GPSData> gps = getGPSData(context);
            if (gps.size() > 1) {
                int total = 0;
                for (int i = 1; i < gps.size(); i++) {
                    if (!gps.get(i).isAfterResume()) {
                        total += gps.get(i).calcDistance(gps.get(i - 1));
                    }
                }
                distance = total;
                distanceFromGPS = 1;
                return;
            }
        }
        distanceFromGPS = 0;
    }

    public void calcDistance(Activity activity) {
        calcDistance(activity.getApplicationContext(), true);
    }

    /**
     * The GPS track cut into 1000 m segments (the last one may be shorter), each with its time,
     * heart rate figures and steps; withHeartData also keeps each segment's heart samples.
     */
    public List<PaceSegment> calcPace(Context context, boolean withHeartData) {
        ArrayList<PaceSegment> segments = new ArrayList<>();
        List<GPSData> gps = getGPSData(context);
        if (gps.size() < 2) {
            return segments;
        }
        List<HeartMonitorData> heart = getHeartData(context);
        List<StepsData> stepsList = getStepsList(context);
        long segmentStart = gps.get(0).getTimestamp();
        int total = 0;
        int segmentStartDistance = 0;
        for (int i = 1; i < gps.size(); i++) {
            GPSData point = gps.get(i);
            if (!point.isAfterResume()) {
                total += point.calcDistance(gps.get(i - 1));
            }
            boolean last = i == gps.size() - 1;
            if (total - segmentStartDistance >= 1000 || (last && total > segmentStartDistance)) {
                long segmentEnd = point.getTimestamp();
                segments.add(buildPaceSegment(segments.size() + 1, total - segmentStartDistance, segmentStart, segmentEnd, heart, stepsList, withHeartData));
                segmentStart = segmentEnd;
                segmentStartDistance = total;
            }
        }
        return segments;
    }

    private static PaceSegment buildPaceSegment(int index, int meters, long start, long end, List<HeartMonitorData> heart,
                                                List<StepsData> stepsList, boolean withHeartData) {
        ArrayList<HeartMonitorData> samples = new ArrayList<>();
        int sum = 0;
        int max = 0;
        int min = 0;
        for (HeartMonitorData data : heart) {
            int value = data.getIntensity();
            if (data.getTimestamp() < start || data.getTimestamp() > end || value <= 0) {
                continue;
            }
            samples.add(data);
            sum += value;
            max = Math.max(max, value);
            min = min == 0 ? value : Math.min(min, value);
        }
        int firstSteps = -1;
        int lastSteps = -1;
        for (StepsData data : stepsList) {
            if (data.getDateTime() >= start && data.getDateTime() <= end) {
                if (firstSteps < 0) {
                    firstSteps = data.getSteps();
                }
                lastSteps = data.getSteps();
            }
        }
        int avg = samples.isEmpty() ? 0 : sum / samples.size();
        int steps = firstSteps < 0 ? 0 : Math.max(0, lastSteps - firstSteps);
        return new PaceSegment(index, meters, (int) ((end - start) / 1000), avg, max, min, steps,
                withHeartData ? samples : null);
    }

    /** Total climb and descent in meters along the track; with filter, changes under 1 m are skipped. */
    public int[] calcClimbDescend(Context context, ArrayList<GPSData> gpsData, boolean filter) {
        int climb = 0;
        int descend = 0;
        GPSData last = null;
        for (GPSData point : gpsData) {
            if (point.isAltitudeInvalid()) {
                continue;
            }
            if (last != null) {
                double diff = point.getAltitude() - last.getAltitude();
                if (filter && Math.abs(diff) < 1.0) {
                    continue;
                }
                if (diff > 0) {
                    climb += (int) Math.round(diff);
                } else {
                    descend += (int) Math.round(-diff);
                }
            }
            last = point;
        }
        return new int[]{climb, descend};
    }

    public WorkoutData getWorkoutData(Context context) {
        return getWorkoutData(context, true);
    }

    /**
     * The stored details of this workout (keyed by its start), loaded once; a new empty record
     * when none is stored and create is set.
     */
    public WorkoutData getWorkoutData(Context context, boolean create) {
        if (workoutData == null) {
            QueryBuilder2 qb = new QueryBuilder2();
            qb.equalTo(startDateTime, "workoutId");
            workoutData = qb.findFirst(WorkoutData.class);
            if (workoutData == null && create) {
                workoutData = new WorkoutData(startDateTime);
            }
        }
        return workoutData;
    }

    /** Keeps details already loaded elsewhere, so getWorkoutData does not load them again. */
    public void setWorkoutDataCached(WorkoutData workoutData) {
        this.workoutData = workoutData;
    }

    /** Stores the details held in memory (nothing when they were never loaded). */
    public void saveWorkoutData(Context context) {
        if (workoutData != null) {
            workoutData.prepareSave();
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(workoutData));
        }
    }

    /** Saves this workout through the data provider. */
    public void save(Context context) {
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(this));
    }

    /** The newest earlier workout of the same type, or null. */
    public Workout getPreviousSameTypeWorkout(Context context) {
        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereIntEquals(type, "type");
        qb.and();
        qb.whereLongLess(startDateTime, "startDateTime");
        qb.orderDescending("startDateTime");
        qb.limit = 1;
        List list = ContentProviderDB.queryList(context, QUERY_WORKOUTS, qb, Workout.class, false);
        return list.isEmpty() ? null : (Workout) list.get(0);
    }

    // ---- Comparison with earlier workouts ----------------------------------------------------

    /** Progress: this distance as a share of the previous workout's. */
    public void calcStatsDiffLast(Workout previous, Context context) {
        progress = previous.distance > 0 ? Math.min(100, distance * 100 / previous.distance) : 0;
        rhythmDiff = getPace() - previous.getPace();
    }

    /** Progress: this distance as a share of the last workout's distance. */
    public void setLastDistance(int lastDistance) {
        progress = lastDistance > 0 ? Math.min(100, distance * 100 / lastDistance) : 0;
    }

    /** Progress against the averages of count earlier workouts. */
    public void calcStatsDiffLast(int seconds, int heartSum, int calories, int distanceSum, int count) {
        if (count <= 0) {
            progress = 0;
            return;
        }
        int avgDistance = distanceSum / count;
        progress = avgDistance > 0 ? Math.min(100, distance * 100 / avgDistance) : 0;
    }

    public boolean sameWeek(Workout other) {
        return CommonHelper.getWeekStart(startDateTime) == CommonHelper.getWeekStart(other.startDateTime);
    }

    public boolean sameMonth(Workout other) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(startDateTime);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(other.startDateTime);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    // ---- Merged workouts ---------------------------------------------------------------------

    /** Totals of the merged workouts: steps, distance, calories and active time add up, heart rate averages. */
    public void buildStats(Context context, ArrayList<Workout> workouts, boolean withCalories) {
        combinedData.clear();
        combinedData.addAll(workouts);
        steps = 0;
        distance = 0;
        calories = 0;
        activeTime = 0;
        int heartSum = 0;
        int heartCount = 0;
        for (Workout w : workouts) {
            steps += w.steps;
            distance += w.distance;
            activeTime += w.getActiveTime();
            if (withCalories) {
                calories += w.getCalories(context);
            }
            if (w.heartAvg > 0) {
                heartSum += w.heartAvg;
                heartCount++;
            }
        }
        heartAvg = heartCount > 0 ? heartSum / heartCount : 0;
        if (!workouts.isEmpty()) {
            type = workouts.get(0).type;
        }
    }

    public void buildStats(Context context, boolean withCalories) {
        if (withCalories && calories <= 0) {
            calcCalories(context);
        }
    }

    public boolean isCombinedData() {
        return !combinedData.isEmpty();
    }

    public int getCombinedDataCount() {
        return combinedData.size();
    }

    public String getCombinedDataListTitles(Context context) {
        ArrayList<String> titles = new ArrayList<>();
        for (Workout w : combinedData) {
            titles.add(w.getFullTitle(context, false));
        }
        return TextUtils.join("\n", titles);
    }

    /** The type names of the merged workouts, each once. */
    public String getCombinedDataListTypeNamesSmart(Context context) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (Workout w : combinedData) {
            names.add(getWorkoutTypeName(context, w.type));
        }
        return TextUtils.join(", ", names);
    }

    /** Pace legends are needed for types measured by pace (on foot). */
    public boolean needPaceLegend() {
        return needPaceLegend(type);
    }

    public static boolean needPaceLegend(int type) {
        return contains(FOOT_TYPES, type);
    }

    // ---- Titles and types --------------------------------------------------------------------

    public String getDateLongWithName(Context context) {
        return DateUtils.formatDateTime(context, startDateTime,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    /** Title (or type name), with the date when withDate. */
    public String getFullTitle(Context context, boolean withDate) {
        String name = TextUtils.isEmpty(title) ? getWorkoutTypeName(context, type) : title;
        return withDate ? name + " - " + getDateLongWithName(context) : name;
    }

    public int getWorkoutTypeDrawableId(Context context) {
        return getWorkoutTypeDrawableId(context, type);
    }

    public static int getWorkoutTypeDrawableId(Context context, int type) {
        return contains(FOOT_TYPES, type) ? R.drawable.running : R.drawable.workout;
    }

    public static String getWorkoutTypeName(Context context, int type) {
        switch (type) {
            case 1: return context.getString(R.string.fit_running);
            case 8: return context.getString(R.string.fit_treadmill);
            case 131: return context.getString(R.string.workout_tpl_sport_race_walking);
            case 9: return context.getString(R.string.fit_biking);
            case 47: return context.getString(R.string.fit_mountainbiking);
            case 48: return context.getString(R.string.fit_bmx);
            case 10: return context.getString(R.string.fit_biking_stationary);
            case 23: return context.getString(R.string.fit_rowing_machine);
            case 21: return context.getString(R.string.fit_jumpingrope);
            case 52: return context.getString(R.string.fit_strengthtraining);
            case 50: return context.getString(R.string.fit_coretraining);
            case 24: return context.getString(R.string.fit_fitness_indoor);
            case 108: return context.getString(R.string.fit_stairsclimbing);
            default: return context.getString(R.string.workout);
        }
    }

    /** The selectable workout types, in menu order. */
    public static ArrayList<WorkoutTypeItem> getWorkoutsList(Context context) {
        ArrayList<WorkoutTypeItem> list = new ArrayList<>();
        for (int t : new int[]{1, 8, 131, 9, 47, 48, 10, 23, 21, 52, 50, 24, 108}) {
            list.add(new WorkoutTypeItem(t));
        }
        return list;
    }

    public static boolean gpsSuggested(int type) {
        return contains(GPS_TYPES, type);
    }

    public static boolean needGymnasticsExercises(int type) {
        return contains(GYMNASTICS_TYPES, type);
    }

    public static boolean needGymnasticsExercises(Workout workout) {
        return workout != null && needGymnasticsExercises(workout.type);
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Workout(type=%d, start=%d, end=%d, distance=%d, steps=%d)",
                type, startDateTime, endDateTime, distance, steps);
    }
}
