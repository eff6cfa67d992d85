/*
 * Imports a GPX or TCX activity document, already parsed with jsoup, as a workout with GPS points
 * and heart-rate samples, then broadcasts an internal intent that reports either success or an
 * error message. Each import first checks every trackpoint (time present, parseable and never
 * earlier than the previous one, and for GPX also coordinate ranges) and throws ImportException
 * with a localized message before any trackpoint record is stored. A second pass stores each
 * GPSData and HeartMonitorData record, after which the Workout and its WorkoutData are derived,
 * stored and announced with an internal action. parseDateTime, validateCoordinates, getChildText
 * and getImportErrorMessage are shared by both imports.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.model2.WorkoutData;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ActivityFileImporter {

    public static void importGpx(Context context, Document document){
        Analytics.logEvent(context, new String(new byte[]{105, 109, 112, 111, 114, 116, 71, 80, 88}), null);
        Intent intent = CommonHelper.createInternalIntent("99234cec-9c3b-40cf-8a0d-cfcead985043");
        try {
            // An empty list throws here, so timestampLongList[0] and its last element below always
            // exist.
            Elements trackPointList = ForeignKeyChecker.select(document, "trkpt");
            if (trackPointList.isEmpty()){
                throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_no_trackpoints));
            }
            // Timestamps are parsed once in this validation pass and reused by the storing pass,
            // so parse errors abort the import before anything is stored.
            long[] timestampLongList = new long[trackPointList.size()];
            long prevTimestamp = 0;
            for (int i=0; i<trackPointList.size(); i++){
                Element trackPointElem = trackPointList.get(i);
                long currentTimestamp = parseDateTime(context, getChildText(trackPointElem, "time"));
                // The first point is skipped because prevTimestamp is 0, and equal times pass; a
                // point at T10:00:05 after one at T10:00:10 aborts with the order error.
                if (prevTimestamp > 0 && currentTimestamp < prevTimestamp){
                    throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_invalid_datetime_order));
                }
                timestampLongList[i] = currentTimestamp;
                // Because this rejects missing or out-of-range lat and lon, the coordinate parsing
                // in the second loop works on values already checked.
                validateCoordinates(context, trackPointElem);
                prevTimestamp = currentTimestamp;
            }
            long startDateTime = timestampLongList[0];
            long endDateTime = timestampLongList[timestampLongList.length-1];

            // GPX workouts always get type 1, starting at the first trackpoint time and ending at
            // the last one.
            Workout workout = new Workout(1, startDateTime, endDateTime, 0, 0);
            ArrayList<GPSData> gpsData = new ArrayList<>();

            GPSData trackpointPrev = null;
            // Sums calcDistance between consecutive stored points; the first point is passed null
            // as its predecessor.
            float distance = 0;
            for (int i=0; i<trackPointList.size(); i++){
                Element trackPointElem = trackPointList.get(i);
                long timestamp = timestampLongList[i];
                // Any failure in this block drops only this point's GPS record; the heart-rate
                // lookup below still runs.
                try {
                    double     trackpointLat     = Double.parseDouble(trackPointElem.attr("lat"));
                    double     trackpointLng     = Double.parseDouble(trackPointElem.attr("lon"));
                    // Elevation is optional
                    double     trackpointHeight  = 0;
                    try {
                        // A missing ele element makes get(0) throw, which leaves the height at 0.
                        trackpointHeight = Double.parseDouble(ForeignKeyChecker.select(trackPointElem, "ele").get(0).text());
                    } catch (Exception e){
                    }
                    GPSData trackpointCurrent = new GPSData(
                            timestamp, trackpointLat, trackpointLng, trackpointHeight
                    );
                    DataSyncReceiver.storeRecord(context, trackpointCurrent);
                    gpsData.add(trackpointCurrent);
                    distance += trackpointCurrent.calcDistance(trackpointPrev);
                    trackpointPrev = trackpointCurrent;
                } catch (Exception e){
                }
                try {
                    // A missing element or unparsable text is swallowed, and values of 0 or below
                    // store nothing.
                    String trackPointHeartrateString = ForeignKeyChecker.select(trackPointElem, "gpxtpx:hr").get(0).text();
                    try {
                        double  heartrateValue = Double.parseDouble(trackPointHeartrateString);
                        if (heartrateValue > 0) {
                            DataSyncReceiver.storeRecord(context,
                                    new HeartMonitorData(timestamp, (int) heartrateValue));
                        }
                    } catch (Exception e){}
                } catch (Exception e) {

                }
            }
            // Rounded for the step estimate, e.g. 1234.6 m becomes 1235, while setDistance below
            // truncates the same sum to 1234.
            int totalDistanceInt = Math.round(distance);
            UserPreferences userPreferences = UserPreferences.getInstance(context);

            workout.getType();
            // Steps start from a distance-based estimate using the user's preferences and are then
            // recomputed from GPS data.
            workout.setSteps(StepsHelper.distanceToSteps(userPreferences, totalDistanceInt), false);
            workout.calculateStepsUsingGPSData(BLEManager.instance);
            workout.calculateHeartAvg(context);
            // Element 0 of the result is copied to the ascent and element 1 to the descent.
            int[] ascendDescend = workout.calcClimbDescend(context, gpsData, true);
            WorkoutData workoutData = workout.getWorkoutData(context);
            workoutData.getInfo().setAscent(ascendDescend[0]);
            workoutData.getInfo().setDescent(ascendDescend[1]);
            workoutData.prepareSave();
            // calcCalories is called only after the distance has been set.
            workout.setDistance((int) distance);
            workout.calcCalories(context);
            DataSyncReceiver.storeRecord(context, workout);
            DataSyncReceiver.storeRecord(context, workoutData);

            CommonHelper.sendInternalAction(context, "10019");

            // Success extras: the done text, the value 2 and the workout start time.
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", context.getString(R.string.done));
            intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", 2);
            intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", workout.getStartDateTime());
        } catch (Exception e) {
            // Failure extras: the error text, an error flag and the lowercase format name.
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", getImportErrorMessage(e, context));
            intent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", true);
            intent.putExtra("105b28cf-c79e-44d6-9918-172ef6517902", "GPX".toLowerCase(Locale.US));
        }
        // Set on both paths, so exactly one broadcast goes out per import call.
        intent.putExtra("6a3874b5-bfde-4e45-b248-844dc407264a", true);
        CommonHelper.sendInternalBroadcast(context, intent);
    }

    /**
     * Accepts ISO-style times with a zone of Z, +hh:mm or +hhmm and optional fractional seconds,
     * returning epoch milliseconds; null or blank input throws the missing-datetime error,
     * anything else unparsable the invalid-datetime error.
     */
    public static long parseDateTime(Context context, String dateTimeString) throws ImportException {
        if (TextUtils.isEmpty(dateTimeString) || TextUtils.isEmpty(dateTimeString.trim())) {
            throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_missing_datetime));
        }
        String normalizedDateTime = dateTimeString.trim();
        // Turn "Z" and "+hh:mm" zone suffixes into the "+hhmm" form
        if (normalizedDateTime.endsWith("Z") || normalizedDateTime.endsWith("z")) {
            // For example T10:15:30.5Z becomes T10:15:30.5+0000, and T10:15:30+02:00 becomes
            // T10:15:30+0200.
            normalizedDateTime = normalizedDateTime.substring(0, normalizedDateTime.length() - 1) + "+0000";
        } else if (normalizedDateTime.matches(".*[+-][0-9]{2}:[0-9]{2}$")) {
            normalizedDateTime = normalizedDateTime.substring(0, normalizedDateTime.length() - 3)
                    + normalizedDateTime.substring(normalizedDateTime.length() - 2);
        }
        // Pad or cut fractional seconds to exactly three digits
        Matcher fractionMatcher = Pattern.compile("^(.*T[0-9]{2}:[0-9]{2}:[0-9]{2})\\.([0-9]+)([+-][0-9]{4})$")
                .matcher(normalizedDateTime);
        if (fractionMatcher.matches()) {
            // Appending two zeros and keeping three digits maps 5 to 500 and 123456 to 123, so
            // T10:15:30.5+0000 becomes T10:15:30.500+0000.
            String milliseconds = (fractionMatcher.group(2) + "00").substring(0, 3);
            normalizedDateTime = fractionMatcher.group(1) + "." + milliseconds + fractionMatcher.group(3);
        }
        // The millisecond pattern is tried first; times without a fraction fall through to the
        // second one.
        String[] dateTimeFormats = new String[]{
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                "yyyy-MM-dd'T'HH:mm:ssZ"
        };
        for (String dateTimeFormat : dateTimeFormats) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimeFormat, Locale.US);
            dateFormat.setLenient(false);
            ParsePosition parsePosition = new ParsePosition(0);
            Date parsedDate = dateFormat.parse(normalizedDateTime, parsePosition);
            // Requiring the parse position to reach the end rejects strings with trailing text
            // that a prefix parse would accept.
            if (parsedDate != null && parsePosition.getIndex() == normalizedDateTime.length()) {
                return parsedDate.getTime();
            }
        }
        throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_invalid_datetime));
    }

    /**
     * Throws the invalid-coordinates error when lat or lon is missing, unparsable, NaN, infinite
     * or outside -90..90 and -180..180; the internally thrown NumberFormatException folds range
     * failures into that same message.
     */
    public static void validateCoordinates(Context context, Element trackPointElem) throws ImportException {
        String latitude = trackPointElem.attr("lat");
        String longitude = trackPointElem.attr("lon");
        // jsoup's attr returns an empty string for a missing attribute, which this check catches.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_invalid_coordinates));
        }
        try {
            double latitudeValue = Double.parseDouble(latitude);
            double longitudeValue = Double.parseDouble(longitude);
            if (Double.isNaN(latitudeValue) || Double.isInfinite(latitudeValue)
                    || latitudeValue < -90 || latitudeValue > 90
                    || Double.isNaN(longitudeValue) || Double.isInfinite(longitudeValue)
                    || longitudeValue < -180 || longitudeValue > 180) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_invalid_coordinates));
        }
    }

    /**
     * Returns the text of the first element matched under the parent, or null when the parent is
     * null or nothing matches; parseDateTime turns that null into the missing-datetime error.
     */
    public static String getChildText(Element parentElem, String childName) {
        if (parentElem != null) {
            Elements result = ForeignKeyChecker.select(parentElem, childName);
            Element minElem = result.first();
            if (minElem != null) {
                return minElem.text();
            }
        }
        return null;
    }

    public static String getImportErrorMessage(Exception e, Context context) {
        // Only an ImportException with a non-empty message passes its text through; any other
        // failure, such as an index or storage error, gets the generic import error.
        if (e instanceof ImportException && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return context.getString(R.string.settings_import_tcx_gpx_import_error);
    }

    public static void importTcx(Context context, Document document){
        Analytics.logEvent(context, new String(new byte[]{105, 109, 112, 111, 114, 116, 84, 67, 88}), null);
        Intent intent = CommonHelper.createInternalIntent("99234cec-9c3b-40cf-8a0d-cfcead985043");
        String sport = null;
        try {
            // Taken from the first Activity element; when it is absent the exception is swallowed
            // and sport stays null, which keeps the default type.
            sport = ForeignKeyChecker.select(document, "Activity").get(0).attr("Sport");
        } catch (Exception e){

        }
        try {
            Elements trackPointList = ForeignKeyChecker.select(document, "Trackpoint");
            boolean hasTrackPoints = !trackPointList.isEmpty();

            String activityStartTime = null;
            if (!ForeignKeyChecker.select(document, "Lap").isEmpty()) {
                activityStartTime = ForeignKeyChecker.select(document, "Lap").get(0).attr("StartTime");
            }
            // A file without trackpoints is still accepted when the first Lap carries a StartTime.
            if (!hasTrackPoints && TextUtils.isEmpty(activityStartTime)) {
                throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_no_trackpoints));
            }
            // The first Lap's StartTime wins; the first trackpoint's Time is used only when that
            // attribute is empty or absent.
            long activityStart = !TextUtils.isEmpty(activityStartTime)
                    ? parseDateTime(context, activityStartTime)
                    : parseDateTime(context, getChildText(trackPointList.get(0), "Time"));
            // After this loop prevTimestamp holds the last trackpoint time, or 0 when there are
            // none, which feeds the end time below.
            long prevTimestamp = 0;
            for (Object trackPointObj : trackPointList) {
                Element trackPointElem = (Element) trackPointObj;
                long currentTimestamp = parseDateTime(context, getChildText(trackPointElem, "Time"));
                if (prevTimestamp > 0 && currentTimestamp < prevTimestamp) {
                    throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_invalid_datetime_order));
                }
                prevTimestamp = currentTimestamp;
            }

            int totalTimeSum = 0;
            for (Object totalTimeObj : ForeignKeyChecker.select(document, "TotalTimeSeconds")) {
                Element totalTimeElem = (Element) totalTimeObj;
                try {
                    // Each lap total is rounded before summing, so 59.6 and 60.4 give 60 + 60 =
                    // 120 seconds; unparsable text aborts with the invalid-data error.
                    totalTimeSum += Math.round(Float.parseFloat(totalTimeElem.text()));
                } catch (NumberFormatException e) {
                    throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_invalid_data));
                }
            }
            // Only lap totals count, not the per-trackpoint cumulative distances
            float distance = 0;
            for (Object distanceObj : ForeignKeyChecker.select(document, "DistanceMeters")) {
                Element distanceElem = (Element) distanceObj;
                // The tag comparison ignores case, so Lap and lap both count.
                boolean insideLap = distanceElem.parent() != null &&
                        distanceElem.parent().tagName().equalsIgnoreCase("lap");
                if (insideLap) {
                    try {
                        distance += Float.parseFloat(distanceElem.text());
                    } catch (NumberFormatException e) {
                        throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_invalid_data));
                    }
                }
            }
            float calories = 0;
            for (Object caloriesObj : ForeignKeyChecker.select(document, "Calories")) {
                Element caloriesElem = (Element) caloriesObj;
                try {
                    // Every Calories element is summed, and unparsable ones are silently skipped
                    // rather than failing the import.
                    calories += Float.parseFloat(caloriesElem.text());
                } catch (Exception e) {
                }
            }
            // A trackpoint-less file must have a positive lap time, otherwise its start and end
            // would coincide.
            if (!hasTrackPoints && totalTimeSum <= 0) {
                throw new ImportException(context.getString(R.string.settings_import_tcx_gpx_invalid_data));
            }
            long startDateTime     = activityStart;
            // With start S, 1800 s of lap time and a last trackpoint at S+1795 s, the end is
            // S+1800 s; with no trackpoints prevTimestamp is 0 and the lap time always wins.
            long endDateTime       = Math.max(totalTimeSum * 1000L + startDateTime, prevTimestamp);

            int workoutType = 4;

            // The match is case-sensitive; any other or missing sport keeps type 4.
            if (sport != null && sport.equals("Biking")){
                workoutType = 12;
            }
            Workout workout = new Workout(workoutType, startDateTime, endDateTime, 0, 0);

            // Distance and calories come from the lap totals and are truncated to whole numbers.
            workout.setDistance((int) distance);
            workout.setCalories((int) calories);

            ArrayList<GPSData> gpsData = new ArrayList<>();
            for (Object trackPointObj : trackPointList) {
                Element trackPointElem = (Element) trackPointObj;
                // Already checked by the validation loop, so this parse does not throw here.
                long timestamp = parseDateTime(context, getChildText(trackPointElem, "Time"));
                try {
                    double     trackpointLat     = Double.parseDouble(ForeignKeyChecker.select(trackPointElem, "LatitudeDegrees").get(0).text());
                    double     trackpointLng     = Double.parseDouble(ForeignKeyChecker.select(trackPointElem, "LongitudeDegrees").get(0).text());
                    // Unlike the GPX path, a bad coordinate here only drops this point's GPS
                    // record instead of failing the whole import.
                    if (Double.isNaN(trackpointLat) || Double.isInfinite(trackpointLat)
                            || trackpointLat < -90 || trackpointLat > 90
                            || Double.isNaN(trackpointLng) || Double.isInfinite(trackpointLng)
                            || trackpointLng < -180 || trackpointLng > 180) {
                        throw new NumberFormatException();
                    }
                    double     trackpointHeight;
                    try {
                        trackpointHeight  = Double.parseDouble(ForeignKeyChecker.select(trackPointElem, "AltitudeMeters").get(0).text());
                    } catch (Exception e){
                        trackpointHeight = 0;
                    }
                    GPSData trackpointCurrent = new GPSData(
                            timestamp, trackpointLat, trackpointLng, trackpointHeight
                    );
                    DataSyncReceiver.storeRecord(context, trackpointCurrent);
                    gpsData.add(trackpointCurrent);
                } catch (Exception e){
                }
                double hr = 0;
                try {
                    // Reads the first Value element under the trackpoint; a missing or unparsable
                    // one leaves hr at 0.
                    hr = Double.parseDouble(ForeignKeyChecker.select(trackPointElem, "Value").get(0).text());
                    if (hr > 0) {
                        DataSyncReceiver.storeRecord(context,
                                new HeartMonitorData(timestamp, (int) hr));
                    }
                } catch (Exception e){}

                // Fall back to the children of the HeartRateBpm element
                if (hr == 0){
                    try {
                        // Runs only when hr is still 0 and reads the first child of the
                        // HeartRateBpm elements; a negative Value leaves hr non-zero, so this
                        // fallback is skipped and nothing is stored.
                        hr = Double.parseDouble(ForeignKeyChecker.children(ForeignKeyChecker.select(trackPointElem, "HeartRateBpm")).get(0).text());
                        if (hr > 0) {
                            DataSyncReceiver.storeRecord(context,
                                    new HeartMonitorData(timestamp, (int) hr));
                        }
                    } catch (Exception e){}
                }
            }

            // Rounded only for the step estimate; the stored distance was already truncated above.
            int totalDistanceInt = Math.round(distance);
            UserPreferences userPreferences = UserPreferences.getInstance(context);

            workout.getType();
            workout.setSteps(StepsHelper.distanceToSteps(userPreferences, totalDistanceInt), false);
            workout.calculateStepsUsingGPSData(BLEManager.instance);
            workout.calculateHeartAvg(context);
            int[] ascendDescend = workout.calcClimbDescend(context, gpsData, true);
            WorkoutData workoutData = workout.getWorkoutData(context);
            workoutData.getInfo().setAscent(ascendDescend[0]);
            workoutData.getInfo().setDescent(ascendDescend[1]);
            workoutData.prepareSave();
            // No calcCalories call is made here, so the workout keeps the calorie sum read from
            // the file.
            DataSyncReceiver.storeRecord(context, workout);
            DataSyncReceiver.storeRecord(context, workoutData);

            CommonHelper.sendInternalAction(context, "10019");

            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", context.getString(R.string.done));
            intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", 2);
            intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", workout.getStartDateTime());
        } catch (Exception e){
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", getImportErrorMessage(e, context));
            intent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", true);
            // The failure path mirrors the GPX one, with the lowercase name tcx as the format.
            intent.putExtra("105b28cf-c79e-44d6-9918-172ef6517902", "TCX".toLowerCase(Locale.US));
        }
        intent.putExtra("6a3874b5-bfde-4e45-b248-844dc407264a", true);
        CommonHelper.sendInternalBroadcast(context, intent);
    }
}
