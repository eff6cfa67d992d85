/*
 * Writes one workout as a FIT activity file in the cache directory and returns it, or null on
 * failure. exportToFile first writes a file-id, device-info and start event. It then writes one of
 * two record streams. When GPS points are usable, there is one record per valid point with
 * distance, position, step-derived value and averaged heart rate, plus stop and resume events
 * around points flagged after-resume. Otherwise there is one record per stored heart sample with
 * zero coordinates and step-based distance. A final stop event and session, lap and activity
 * summaries close the file. Per-interval steps and heart rates come from content-provider queries
 * over timestamp windows, reduced by countSteps and averageIntensity.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Holds only the workout. Each exportToFile call rereads GPS, heart and activity data through the
 * given Context and creates its own temp file.
 */
public class WorkoutFitExporter {
    public final Workout workout;

    /**
     * Converts epoch milliseconds into the encoder's TimeStamp by way of a java.util.Date; the
     * record, event and summary timestamps below are built through it.
     */
    public static TimeStamp toDate(long milliseconds) {
        Date date = new Date();
        date.setTime(milliseconds);
        return new TimeStamp(date);
    }

    public WorkoutFitExporter(Workout workout) {
        // A null argument is replaced by a fresh Workout, so later getter calls have an object to
        // act on instead of throwing NullPointerException.
        if (workout == null) workout = new Workout();
        this.workout = workout;
    }

    /**
     * Returns the finished temp file, or null if the temp file cannot be created or any later step
     * throws, so callers must check for null.
     */
    public final File exportToFile(final Context context) {
        CommonHelper.prepare(context);
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        File outFile = null;
        FitEncoder encode = null;
        try {
            String fileName;
            // The date in the name is formatted from the workout start using the device's default
            // time zone, and only the base name is kept as a temp-file prefix.
            if (userPreferences.isExportFileNameWithDate()) {
                fileName = "workout_" + new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date(workout.getStartDateTime())) + ".fit";
            } else {
                fileName = "workout.fit";
            }
            try {
                String name = fileName;
                // createTempFile adds its own random part, so the ".fit" ending is cut and passed
                // back as the suffix. For example, "workout.fit" gives prefix "workout_" and a
                // file named like workout_<digits>.fit.
                if (name.endsWith(".fit")) {
                    name = name.substring(0, name.length() - 4);
                }
                outFile = File.createTempFile(name + "_", ".fit", context.getCacheDir());
            } catch (IOException e) {
                e.printStackTrace();
                // This failure returns null directly, before any encoder exists and without the
                // error toast shown by the outer catch.
                return null;
            }

            // Types 12, 56, 11 and 44 turn off the field 19 values in records and the session's
            // total cycles; all other types keep them.
            final boolean isCalories = workout.getType() != 12 &&
                    workout.getType() != 56 &&
                    workout.getType() != 11 &&
                    workout.getType() != 44;
            // A distance under 300 leaves step counts and distances out of the heart-sample
            // records, the closing record's distance out of that branch, and the total distance
            // out of the session. The lap still gets the distance.
            final boolean isDistance = workout.getDistance() >= 300;
            final long startMillis = workout.getStartDateTime();
            // Clamping the end to at least the start keeps the durations derived from it
            // non-negative and gives the GPS loops a valid time window.
            final long endMillis = Math.max(workout.getEndDateTime(), startMillis);
            // A null list, from a workout whose isDistanceFromGPS is not 1, sends the export down
            // the heart-sample branch.
            final List<GPSData> gps = (workout.isDistanceFromGPS(context) == 1) ? workout.getGPSData(context) : null;
            // At least one valid point not flagged after-resume is required. A list of only resume
            // markers or invalid coordinates is treated like no GPS at all.
            final boolean usableGps = gps != null && gps.stream().anyMatch(g -> isValidGps(g) && !g.isAfterResume());
            // Scale from degrees to 32-bit semicircles, 2^31 units per 180 degrees (about
            // 11930464.7 per degree), so latitude 45.0 becomes about 536870912.
            final double degPerSemicircle = Math.pow(2.0, 31.0) / 180.0;

            // One random value goes into field 3 of both the file-id and device-info messages, so
            // the two carry the same number.
            int randomInt = new Random().nextInt();

            encode = new FitEncoder(outFile, FitProtocolVersion.V2_0);
            FileIdMessage mesgFileId = new FileIdMessage();
            mesgFileId.initType();
            mesgFileId.setValue(3, (long) randomInt);
            // getTimeCreated later reads this creation time back for the device-info timestamp, so
            // this message must be filled first.
            mesgFileId.setValue(4, toDate(workout.getStartDateTime()).getValue());
            mesgFileId.setValue(1, 255);
            mesgFileId.setValue(2, 0);
            encode.write(mesgFileId);

            DeviceInfoMessage mesgDeviceInfo = new DeviceInfoMessage();
            mesgDeviceInfo.setValue(2, 255);
            mesgDeviceInfo.setValue(4, 0);
            mesgDeviceInfo.setValue(0, (short) 0);
            mesgDeviceInfo.setValue(27, context.getString(R.string.app_name_short));
            mesgDeviceInfo.setValue(3, (long) randomInt);
            mesgDeviceInfo.setValue(5, 1.0f);
            mesgDeviceInfo.setTimestamp(mesgFileId.getTimeCreated());
            encode.write(mesgDeviceInfo);

            EventMessage mesgEventStart;
            mesgEventStart = new EventMessage();
            // Same content that buildEventMessage(1, start time) would produce: event code 1 with
            // event type 1 at the workout start.
            mesgEventStart.setValue(253, toDate(workout.getStartDateTime()).getValue());
            mesgEventStart.setValue(0, EventMessage.toEvent(1));
            mesgEventStart.setValue(1, EventMessage.toEventType(1));
            encode.write(mesgEventStart);

            List<HeartMonitorData> heartData = workout.getHeartData(context);
            HeartMonitorHelper.getInstance();
            // Index 2 of the summary becomes averageIntensity's lower bound and the lap's minimum
            // heart rate, and index 0 becomes the upper bound and the lap's maximum.
            long[] heartStatsSummary = HeartMonitorHelper.computeHeartStats(userPreferences, heartData);
            // These two bounds are used only by averageIntensity.
            int minHeart = (int) heartStatsSummary[2];
            int maxHeart = (int) heartStatsSummary[0];

            // -1 means no break is open. The GPS branch sets and clears it, and the heart-sample
            // branch leaves it at -1.
            long breakStartMillis = -1L;
            long lastTimestamp;

            if (usableGps) {
                GpsDistanceTracker gpsTracker = new GpsDistanceTracker();

                // First pass over in-window points in list order. The value addPoint returns for
                // each valid non-resume point is stored by its timestamp and read back as that
                // point's record distance. Resume points go to the tracker with true and get no
                // entry, and a repeated timestamp keeps the later value.
                HashMap<Long, Double> mapTimestampToDistance = new HashMap<>();
                for (GPSData g : gps) {
                    if (g != null && g.getTimestamp() >= startMillis && g.getTimestamp() <= endMillis) {
                        if (g.isAfterResume()) {
                            gpsTracker.addPoint(g.getLatitude(), g.getLongitude(), true);
                        } else if (isValidGps(g) && g.getTimestamp() >= startMillis && g.getTimestamp() <= endMillis) {
                            mapTimestampToDistance.put(g.getTimestamp(), gpsTracker.addPoint(g.getLatitude(), g.getLongitude(), false));
                        }
                    }
                }

                final double distanceFromGpsMeters = gpsTracker.totalDistance;
                final double totalDistanceMeters = workout.getDistance();
                // Scales GPS distances by the workout distance over the tracker's total. For
                // example, 5000 over 4000 gives 1.25, so a point at 800 is written as 1000. A zero
                // GPS total, or a non-finite or non-positive workout distance, leaves the scale at
                // 1.0.
                final double distanceScale = (distanceFromGpsMeters > 0 && ListUtils.isFinite(totalDistanceMeters) && totalDistanceMeters > 0)
                        ? (totalDistanceMeters / distanceFromGpsMeters)
                        : 1.0;

                // The start record's position comes from the first valid point not flagged
                // after-resume anywhere in the list, even one outside the workout's time window.
                GPSData startGps = gps.stream()
                        .filter(WorkoutFitExporter::isValidGps)
                        .filter(g -> !g.isAfterResume())
                        .findFirst()
                        .orElse(null);

                RecordMessage mesgGpsStart;
                // The opening record sits at the clamped start with distance 0, before any
                // per-point record.
                mesgGpsStart = new RecordMessage();
                mesgGpsStart.setTimestamp(toDate(startMillis));
                mesgGpsStart.setValue(5, 0.0f); // distance start=0

                if (startGps != null) {
                    mesgGpsStart.setLatitude((int) (startGps.getLatitude() * degPerSemicircle)); // lat
                    mesgGpsStart.setLongitude((int) (startGps.getLongitude() * degPerSemicircle)); // lon
                    mesgGpsStart.setValue(2, (float) startGps.getAltitude()); // altitude
                }
                if (isCalories) {
                    mesgGpsStart.setValue(19, 0L);
                }
                encode.write(mesgGpsStart);

                // prevGps sets the lower bound of each query window. prevActivity lets countSteps
                // drop rows already counted. lastGps and lastDistance feed the end record, and
                // stepsSum is the running step total.
                GPSData prevGps = null;
                ArrayList<ActivityData> prevActivity = null;
                breakStartMillis = -1L;
                long totalBreakMillis = 0L;
                int stepsSum = 0;

                GPSData lastGps = null;
                float lastDistance = 0.0f;
                lastTimestamp = startMillis;

                for (GPSData g : gps) {
                    // Points outside the clamped window are skipped here as in the first pass, so
                    // every point that reaches a record has a distance entry.
                    if (g == null || g.getTimestamp() < startMillis || g.getTimestamp() > endMillis) {
                        continue;
                    }

                    // A resume point closes a break. A stop event (type 2) goes at the later of
                    // the previous point's time and lastTimestamp, then a resume event (type 1) at
                    // the later of this point's time and that break start. With the previous point
                    // at 60000, lastTimestamp 50000 and this point at 120000, the events land at
                    // 60000 and 120000, and 60000 ms is added to totalBreakMillis.
                    if (g.isAfterResume()) {
                        long startBreak = prevGps != null ? prevGps.getTimestamp() : startMillis;
                        prevGps = g;
                        breakStartMillis = Math.max(startBreak, lastTimestamp);

                        EventMessage mesgEventStop = buildEventMessage(2, breakStartMillis);
                        encode.write(mesgEventStop);

                        lastTimestamp = Math.max(g.getTimestamp(), breakStartMillis);
                        EventMessage mesgEventResume = buildEventMessage(1, lastTimestamp);
                        encode.write(mesgEventResume);

                        if (breakStartMillis >= 0L) {
                            totalBreakMillis += Math.max(0L, lastTimestamp - breakStartMillis);
                            breakStartMillis = -1L;
                        }

                        // Clearing prevActivity keeps countSteps from discarding rows of the
                        // pre-break window. Since prevGps is now the resume point, the next query
                        // window starts there.
                        prevActivity = null;
                        continue;
                    }

                    if (!isValidGps(g)) continue;

                    // The activity window runs from 10 s before the previous point (or the workout
                    // start) to 10 s after this point. Consecutive windows therefore overlap by
                    // about 20 s, which countSteps compensates for.
                    long fromTimestamp = prevGps == null ? workout.getStartDateTime() : prevGps.getTimestamp();
                    QueryBuilder2 filter = new QueryBuilder2();
                    filter.greaterThan(TimeUtils.normalizeTimestamp(fromTimestamp) - 10_000L, "timestamp");
                    filter.and();
                    filter.lessThan(TimeUtils.normalizeTimestamp(g.getTimestamp()) + 10_000L, "timestamp");
                    filter.orderBy("timestamp");
                    ArrayList<ActivityData> activity = ContentProviderDB.toList(ContentProviderDB.call(context, "fcc60680-d130-4b21-8df1-4a92bdf3749a", ContentProviderDB.toBundle(filter)), ActivityData.class);

                    // Rows already present in the previous window are left out, so stepsSum grows
                    // only by new rows.
                    int added = countSteps(activity, prevActivity);
                    stepsSum += added;

                    QueryBuilder2 filterHr = new QueryBuilder2();
                    filterHr.greaterThan(TimeUtils.normalizeTimestamp(fromTimestamp) - 10_000L, "timestamp");
                    filterHr.and();
                    filterHr.lessThan(g.getTimestamp() + 10_000L, "timestamp");
                    filterHr.orderBy("timestamp");

                    ArrayList<HeartMonitorData> hr = (ArrayList<HeartMonitorData>) ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", filterHr, HeartMonitorData.class, false);
                    // With no heart sample within the 10 s margins, the search widens to three
                    // minutes on each side. If that is empty too, averageIntensity returns 0.
                    if (hr.isEmpty()) {
                        filterHr = new QueryBuilder2();
                        filterHr.greaterThan(TimeUtils.normalizeTimestamp(fromTimestamp) - 180_000L, "timestamp"); // 3 minutes
                        filterHr.and();
                        filterHr.lessThan(TimeUtils.normalizeTimestamp(g.getTimestamp()) + 180_000L, "timestamp"); // 3 minutes
                        filterHr.orderBy("timestamp");
                        hr = (ArrayList<HeartMonitorData>) ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", filterHr, HeartMonitorData.class, false);
                    }

                    int heart = averageIntensity(hr, minHeart, maxHeart);

                    RecordMessage mesgGps;
                    mesgGps = new RecordMessage();
                    mesgGps.setTimestamp(toDate(g.getTimestamp()));
                    // Reads back the first-pass distance for this timestamp and applies the scale.
                    // The lookup has an entry because both loops apply the same window and
                    // validity checks. lastDistance is kept for the end record.
                    lastDistance = (float) (mapTimestampToDistance.get(g.getTimestamp()) * distanceScale);
                    mesgGps.setValue(5, lastDistance);
                    mesgGps.setLatitude((int) (g.getLatitude() * degPerSemicircle)); // lat
                    mesgGps.setLongitude((int) (g.getLongitude() * degPerSemicircle)); // lon
                    mesgGps.setValue(2, (float) g.getAltitude()); // altitude
                    if (isCalories) {
                        // Field 19 gets half the running step total by integer division, so 1001
                        // steps give 500; the session's total cycles use the same halving.
                        mesgGps.setValue(19, ((long) stepsSum) / 2L);
                    }
                    mesgGps.setValue(3, (short) heart); // heart
                    encode.write(mesgGps);

                    prevActivity = activity;
                    prevGps = g;
                    lastGps = g;
                }

                // pauseMs is the span not covered by worked seconds, and subtracting breaks
                // already written from resume points leaves activeMs, the pause still unplaced.
                // For a 3600000 ms workout with 3000 s worked and 400000 ms of breaks, pauseMs is
                // 600000 and activeMs is 200000.
                long durationMs = Math.max(0L, endMillis - startMillis);
                long workMs = (long) workout.getSeconds() * 1000L;
                long pauseMs = Math.max(0L, durationMs - workMs);
                long activeMs = Math.max(0L, pauseMs - totalBreakMillis);
                boolean addEndRecord = true;
                // The unplaced pause goes at the end as a stop event at the later of lastTimestamp
                // and end minus activeMs. It is written only when it falls after the last GPS
                // point, and then no end record follows. In the example, with the start at 0, the
                // stop lands at 3400000.
                if (activeMs > 0 && lastGps != null) {
                    long durationOfPauseMs = Math.max(lastTimestamp, endMillis - activeMs);
                    if (durationOfPauseMs > lastGps.getTimestamp()) {
                        addEndRecord = false;
                        EventMessage mesgEventStop = buildEventMessage(2, durationOfPauseMs);
                        encode.write(mesgEventStop);
                        lastTimestamp = durationOfPauseMs;
                        breakStartMillis = lastTimestamp;
                    }
                }

                // Otherwise an end record at the clamped end repeats the last point's distance and
                // position, but only when the end lies after that point.
                if (addEndRecord && lastGps != null && endMillis > lastGps.getTimestamp()) {
                    RecordMessage mesgGpsEnd;
                    mesgGpsEnd = new RecordMessage();
                    mesgGpsEnd.setTimestamp(toDate(endMillis));
                    mesgGpsEnd.setValue(5, lastDistance); // distance
                    mesgGpsEnd.setLatitude((int) (lastGps.getLatitude() * degPerSemicircle)); // lat
                    mesgGpsEnd.setLongitude((int) (lastGps.getLongitude() * degPerSemicircle)); // lon
                    mesgGpsEnd.setValue(2, (float) lastGps.getAltitude()); // altitude
                    if (isCalories) {
                        mesgGpsEnd.setValue(19, workout.getSteps(context) / 2L);
                    }
                    encode.write(mesgGpsEnd);
                }

            } else {
                // Steps are calculated here, before any getSteps read in this branch.
                workout.calculateSteps(context);

                RecordMessage mesgRecordStart;
                mesgRecordStart = new RecordMessage();
                mesgRecordStart.setTimestamp(toDate(workout.getStartDateTime()));
                mesgRecordStart.setLatitude(0); // lat start=0
                mesgRecordStart.setLongitude(0); // lon start=0
                if (isCalories) {
                    mesgRecordStart.setValue(19, 0L);
                }
                encode.write(mesgRecordStart);

                // Distance per estimated step: a distance of 4000 over 5000 estimated steps gives
                // 0.8. This is multiplied by the running estimated step count for each record.
                double stepLengthMeters = workout.getDistance() / StepsHelper.estimateSteps((int) workout.getSteps(context), userPreferences, 1);

                HeartMonitorData prevHeartSample = null;
                ArrayList<ActivityData> prevActivity = null;
                int totalStepsWindow = 0;
                int sampleStepsSum = 0;
                // Writes one record per heart sample in list order. Each sample's activity window
                // runs from 10 s before the previous sample (or the workout start) to 10 s after
                // this one, as in the GPS branch.
                for (HeartMonitorData heart : heartData) {
                    long fromTimestamp = prevHeartSample == null ? workout.getStartDateTime() : prevHeartSample.getTimestamp();
                    QueryBuilder2 filter = new QueryBuilder2();
                    filter.greaterThan(TimeUtils.normalizeTimestamp(fromTimestamp) - 10_000L, "timestamp");
                    filter.and();
                    filter.lessThan(TimeUtils.normalizeTimestamp(heart.getTimestamp()) + 10_000L, "timestamp");
                    filter.orderBy("timestamp");
                    ArrayList<ActivityData> sampleActivity = ContentProviderDB.toList(ContentProviderDB.call(context, "fcc60680-d130-4b21-8df1-4a92bdf3749a", ContentProviderDB.toBundle(filter)), ActivityData.class);
                    // totalStepsWindow accumulates estimated steps over all intervals.
                    // sampleStepsSum holds only this interval's raw steps and is replaced, not
                    // summed, on each sample.
                    int stepsToAdd = countSteps(sampleActivity, prevActivity);
                    if (stepsToAdd > 0) {
                        int estimatedSteps = StepsHelper.estimateSteps(stepsToAdd, userPreferences, 1);
                        totalStepsWindow += estimatedSteps;
                    }
                    prevHeartSample = heart;
                    prevActivity = sampleActivity;
                    sampleStepsSum = stepsToAdd;

                    RecordMessage mesgRecord;
                    mesgRecord = new RecordMessage();
                    mesgRecord.setTimestamp(toDate(heart.getTimestamp()));
                    mesgRecord.setValue(3, (short) heart.getIntensity()); // heart
                    mesgRecord.setLatitude(0); // lat=0
                    mesgRecord.setLongitude(0); // lon=0
                    // Field 18 gets the interval's raw steps as a short. Distance is written only
                    // for intervals with steps, so idle samples carry no distance.
                    if (isDistance) {
                        mesgRecord.setValue(18, (short) sampleStepsSum);
                        if (sampleStepsSum > 0) {
                            mesgRecord.setValue(5, (float) (totalStepsWindow * stepLengthMeters)); // distance
                        }
                    }
                    encode.write(mesgRecord);
                }

                RecordMessage mesgRecordEnd;
                mesgRecordEnd = new RecordMessage();
                // The closing record uses the workout's own end time rather than the clamped one.
                mesgRecordEnd.setTimestamp(toDate(workout.getEndDateTime()));
                mesgRecordEnd.setLatitude(0); // lat=0
                mesgRecordEnd.setLongitude(0); // lon=0
                if (isDistance) {
                    if (isCalories) {
                        mesgRecordEnd.setValue(19, workout.getSteps(context) / 2L);
                    }
                    mesgRecordEnd.setValue(5, (float) workout.getDistance()); // distance
                }
                encode.write(mesgRecordEnd);
                // This branch writes no pause events, so resetting lastTimestamp to the start
                // makes the final stop fall exactly at the clamped end.
                lastTimestamp = startMillis;
            }

            final long totalMs = Math.max(0L, endMillis - startMillis);
            // Taking the later of the clamped end and lastTimestamp keeps the final stop event
            // (type 5) from landing before any event already written.
            long finalTimestamp = Math.max(endMillis, lastTimestamp);
            EventMessage mesgEventStop = buildEventMessage(5, finalTimestamp);
            encode.write(mesgEventStop);
            if (breakStartMillis >= 0L) {
                Math.max(0L, finalTimestamp - breakStartMillis);
            }

            // Elapsed time covers the whole clamped span. Timer time is capped by worked seconds
            // and moving time by active seconds, with negative inputs read as 0. For 3600 s
            // elapsed, 3000 worked and 2800 active, timer time is 3000 and moving time 2800.
            final float totalElapsed = totalMs / 1000.0f;

            int secondsWorkout = workout.getSeconds();
            if (secondsWorkout < 0) secondsWorkout = 0;

            float totalTimerSec = Math.min(totalElapsed, secondsWorkout);

            int activeSeconds = workout.getActiveTime();
            if (activeSeconds < 0) activeSeconds = 0;

            float timeInZoneSec = Math.min(totalTimerSec, activeSeconds);

            SessionMessage mesgSession;
            mesgSession = new SessionMessage();
            mesgSession.initEvent();
            // Session and lap share the final-stop timestamp and the clamped start.
            mesgSession.setTimestamp(toDate(finalTimestamp));
            mesgSession.setStartTime(toDate(startMillis));
            mesgSession.setTotalElapsedTime(totalElapsed);
            mesgSession.setTotalTimerTime(totalTimerSec);
            if (isDistance) {
                mesgSession.setTotalDistance((float) workout.getDistance());
                if (isCalories) {
                    mesgSession.setTotalCycles(workout.getSteps(context) / 2L);
                }
            }
            encode.write(mesgSession);

            LapMessage mesgLap;
            mesgLap = new LapMessage();
            mesgLap.setSport(toFitSport(workout.getType()));
            mesgLap.initEvent();
            mesgLap.setTimestamp(toDate(finalTimestamp));
            mesgLap.setStartTime(toDate(startMillis));
            mesgLap.setTotalMovingTime(timeInZoneSec);
            mesgLap.setTotalElapsedTime(totalElapsed);
            mesgLap.setTotalTimerTime(totalTimerSec);
            // The average heart rate comes from the workout itself, while the minimum and maximum
            // come from the heart summary.
            mesgLap.setAvgHeartRate((short) workout.getHeartAvg());
            mesgLap.setMinHeartRate((short) heartStatsSummary[2]);
            mesgLap.setMaxHeartRate((short) heartStatsSummary[0]);
            mesgLap.setTotalCalories(workout.getCalories(context));
            mesgLap.setTotalDistance((float) workout.getDistance());
            mesgLap.setTotalSteps((long) workout.getSteps(context));
            mesgLap.initTrigger();
            mesgLap.initSubSport();
            encode.write(mesgLap);

            ActivityMessage mesgActivity;
            mesgActivity = new ActivityMessage();
            // The activity message is stamped with the workout's raw end time, not the final-stop
            // time.
            mesgActivity.setTimestamp(toDate(workout.getEndDateTime()));
            mesgActivity.initEvent();
            mesgActivity.initType();
            mesgActivity.initSessionCount();
            encode.write(mesgActivity);

            // Closed here on success; when an earlier step throws, the catch block closes it
            // instead.
            encode.close();

            return outFile;
        } catch (Exception e) {
            if (encode != null) {
                try {
                    encode.close();
                } catch (Exception ignored) {
                }
            }
            if (outFile != null) {
                outFile.delete();
            }
            new Handler(Looper.getMainLooper()).post(new ErrorToastTask(context, e, 2));
        }

        return null;
    }

    /**
     * Returns 0 for no samples and the single sample's intensity for one. When the first sample's
     * getDateTime and that of ListUtils.elementFromEnd(1, ...) differ by under five minutes, the
     * first sample in list order equal to min or max is returned as is. Otherwise the mean is
     * rounded: 70, 80 and 91 give 241 / 3 = 80.33, returned as 80.
     */
    public static int averageIntensity(ArrayList<HeartMonitorData> heartData, int min, int max) {
        HeartMonitorHelper.getInstance();
        if (heartData.isEmpty()) return 0;
        if (heartData.size() == 1) return heartData.get(0).getIntensity();
        final long deltaTimestamp = 5 * 60_000L;
        final boolean allSameTimestamp = Math.abs(((HeartMonitorData) ListUtils.elementFromEnd(1, heartData)).getDateTime() - heartData.get(0).getDateTime()) < deltaTimestamp;
        int counter = 0;
        int sum = 0;
        for (HeartMonitorData heart : heartData) {
            if (allSameTimestamp && (heart.getIntensity() == min || heart.getIntensity() == max)) {
                return heart.getIntensity();
            }
            sum += heart.getIntensity();
            counter++;
        }
        if (counter == 0) return sum;
        return Math.round(sum * 1.0f / counter);
    }

    /**
     * Copies the new window, removes rows that equals() matches in the previous window, and sums
     * the steps of the rest, leaving both given lists unchanged. A null or empty previous window
     * means every row counts.
     */
    public static int countSteps(ArrayList<ActivityData> sampleActivity, ArrayList<ActivityData> prevActivity) {
        int stepsSum = 0;
        ArrayList<ActivityData> currentActivity = new ArrayList<>(sampleActivity);
        if (prevActivity != null && !prevActivity.isEmpty()) {
            currentActivity.removeAll(prevActivity);
        }
        StepsHelper.getInstance();
        for (ActivityData a : currentActivity) {
            stepsSum += a.getSteps();
        }
        return stepsSum;
    }

    /**
     * The time parameter serves any event, not only break starts. The event field is always code
     * 1, and only the event type varies; exportToFile passes 1, 2 and 5.
     */
    public static EventMessage buildEventMessage(int event, long breakStartMillis) {
        EventMessage mesgEventStop;
        mesgEventStop = new EventMessage();
        mesgEventStop.setValue(253, toDate(breakStartMillis).getValue());
        mesgEventStop.setValue(0, EventMessage.toEvent(1));
        mesgEventStop.setValue(1, EventMessage.toEventType(event));
        return mesgEventStop;
    }

    /**
     * Accepts finite coordinates within ±90 latitude and ±180 longitude, except the exact point
     * (0, 0). So (0, 12.5) passes, while (0, 0) and (91, 10) do not.
     */
    public static boolean isValidGps(GPSData g) {
        return g != null && !Double.isInfinite(g.getLatitude()) && !Double.isNaN(g.getLatitude()) && !Double.isInfinite(g.getLongitude()) && !Double.isNaN(g.getLongitude()) && g.getLatitude() >= -90 && g.getLatitude() <= 90 && g.getLongitude() >= -180 && g.getLongitude() <= 180 && (g.getLatitude() != 0 || g.getLongitude() != 0);
    }

    // Maps the app's workout type to the sport code written to the FIT file
    public static int toFitSport(int internalSportCode) {
        // Several internal codes share one result, and any code not listed maps to 1.
        switch (internalSportCode) {
            case 3:
            case 80:
            case 93:
            case 109:
                return 12;
            case 4:
                return 2;
            case 5:
            case 9:
            case 13:
            case 51:
            case 52:
            case 55:
            case 56:
            case 72:
            case 74:
            case 75:
            case 86:
            case 88:
            case 98:
            case 99:
            case 101:
            case 103:
            case 106:
            case 117:
            case 118:
            case 137:
                return 11;
            case 7:
                return 50;
            case 8:
                return 7;
            case 11:
            case 12:
                return 3;
            case 14:
            case 15:
            case 18:
            case 29:
            case 50:
            case 53:
            case 54:
            case 83:
            case 85:
            case 121:
            case 124:
            case 135:
                return 5;
            case 17:
            case 59:
                return 18;
            case 19:
                return 67;
            case 24:
                return 26;
            case 25:
                return 60;
            case 26:
                return 28;
            case 27:
                return 68;
            case 30:
                return 48;
            case 33:
                return 9;
            case 34:
                return 58;
            case 36:
                return 44;
            case 37:
                return 65;
            case 38:
                return 56;
            case 39:
                return 59;
            case 40:
                return 31;
            case 41:
                return 10;
            case 42:
                return 8;
            case 43:
                return 39;
            case 45:
                return 16;
            case 47:
                return 47;
            case 64:
            case 65:
                return 62;
            case 66:
            case 82:
                return 14;
            case 67:
                return 20;
            case 71:
                return 52;
            case 81:
                return 13;
            case 96:
                return 22;
            case 100:
                return 23;
            case 105:
                return 17;
            case 107:
                return 55;
            case 110:
                return 25;
            case 111:
                return 15;
            case 112:
                return 45;
            case 114:
                return 38;
            case 115:
                return 53;
            case 127:
                return 30;
            case 129:
                return 29;
            case 133:
                return 36;
            case 138:
                return 34;
            default:
                return 1;
        }
    }

}
