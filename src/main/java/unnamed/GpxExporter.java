/*
 * Turns a stored workout into a GPX or TCX document built in a StringBuilder, then saves it as a
 * new file in the app's cache directory. Both exports read the workout's GPS points and heart
 * readings and leave out points flagged isAfterResume. Each kept point gets a heart rate from
 * heartAt, which is written only when above zero. Every timestamp inside the file goes through
 * time in UTC, while the file name uses the local zone. The caller gets the file, or null when
 * saving threw.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a workout's track as a GPX or a TCX file in the cache directory, in the forms the app's
 * own importer (ActivityFileImporter) reads: GPX track points with elevation, time and the heart
 * rate extension; a TCX activity with one lap (time, distance, calories) and its track points.
 * The share names the file after the workout's start time.
 */
public final class GpxExporter {
    public final Workout workout;

    public GpxExporter(Workout workout) {
        // As in WorkoutFitExporter, a null workout becomes an empty one.
        this.workout = workout == null ? new Workout() : workout;
    }

    /** The GPX file, or null when it cannot be written. */
    public final File exportGpx(Context context) {
        List<GPSData> gps = workout.getGPSData(context);
        List<HeartMonitorData> heart = workout.getHeartData(context);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<gpx version=\"1.1\" creator=\"").append(context.getPackageName())
                .append("\" xmlns=\"http://www.topografix.com/GPX/1/1\"")
                .append(" xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v1\">\n")
                .append(" <metadata><time>").append(time(workout.getStartDateTime())).append("</time></metadata>\n")
                .append(" <trk>\n  <name>").append(escape(workout.getFullTitle(context, false))).append("</name>\n  <trkseg>\n");
        for (GPSData point : gps) {
            // A point flagged isAfterResume is dropped, so the single segment joins the last kept
            // point before it straight to the next kept one.
            if (point.isAfterResume()) {
                continue;
            }
            xml.append("   <trkpt lat=\"").append(point.getLatitude()).append("\" lon=\"").append(point.getLongitude()).append("\">")
                    .append("<ele>").append(point.getAltitude()).append("</ele>")
                    .append("<time>").append(time(point.getTimestamp())).append("</time>");
            int hr = heartAt(heart, point.getTimestamp());
            // Zero from heartAt means no usable reading, so the point gets no extension element
            // instead of a heart rate of zero.
            if (hr > 0) {
                xml.append("<extensions><gpxtpx:TrackPointExtension><gpxtpx:hr>").append(hr)
                        .append("</gpxtpx:hr></gpxtpx:TrackPointExtension></extensions>");
            }
            xml.append("</trkpt>\n");
        }
        xml.append("  </trkseg>\n </trk>\n</gpx>\n");
        return write(context, ".gpx", xml);
    }

    /** The TCX file, or null when it cannot be written. */
    public final File exportTcx(Context context) {
        List<GPSData> gps = workout.getGPSData(context);
        List<HeartMonitorData> heart = workout.getHeartData(context);
        String start = time(workout.getStartDateTime());
        // Clamped so an end before the start gives 0 instead of a negative time; start 1000 ms and
        // end 61500 ms give 60500 / 1000 = 60 s, with integer division dropping the remainder.
        long seconds = Math.max(0, workout.getEndDateTime() - workout.getStartDateTime()) / 1000;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<TrainingCenterDatabase xmlns=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2\">\n")
                .append(" <Activities>\n  <Activity Sport=\"").append(workout.getType() == 12 ? "Biking" : "Running").append("\">\n")
                .append("   <Id>").append(start).append("</Id>\n")
                .append("   <Lap StartTime=\"").append(start).append("\">\n")
                .append("    <TotalTimeSeconds>").append(seconds).append("</TotalTimeSeconds>\n")
                .append("    <DistanceMeters>").append(workout.getDistance()).append("</DistanceMeters>\n")
                .append("    <Calories>").append(workout.getCalories(context)).append("</Calories>\n")
                .append("    <Intensity>Active</Intensity>\n    <TriggerMethod>Manual</TriggerMethod>\n    <Track>\n");
        // distance is the running total written in each Trackpoint; previous moves only on kept
        // points, so after a skipped point the next leg is measured from the last kept one.
        GPSData previous = null;
        float distance = 0;
        for (GPSData point : gps) {
            if (point.isAfterResume()) {
                continue;
            }
            distance += point.calcDistance(previous);
            previous = point;
            xml.append("     <Trackpoint><Time>").append(time(point.getTimestamp())).append("</Time>")
                    .append("<Position><LatitudeDegrees>").append(point.getLatitude()).append("</LatitudeDegrees>")
                    .append("<LongitudeDegrees>").append(point.getLongitude()).append("</LongitudeDegrees></Position>")
                    .append("<AltitudeMeters>").append(point.getAltitude()).append("</AltitudeMeters>")
                    .append("<DistanceMeters>").append(distance).append("</DistanceMeters>");
            int hr = heartAt(heart, point.getTimestamp());
            if (hr > 0) {
                xml.append("<HeartRateBpm><Value>").append(hr).append("</Value></HeartRateBpm>");
            }
            xml.append("</Trackpoint>\n");
        }
        xml.append("    </Track>\n   </Lap>\n  </Activity>\n </Activities>\n</TrainingCenterDatabase>\n");
        return write(context, ".tcx", xml);
    }

    /** The last heart reading at or before the time (the first one for points before it), 0 without readings. */
    private static int heartAt(List<HeartMonitorData> heart, long timestamp) {
        // value stays 0 until a reading with a positive intensity is taken, so the break fires
        // only once something was found; readings are assumed to be in time order. Readings at 10
        // (80), 20 (90), 30 (100) and a point at 25 give 80, then 90, then stop at 30 and return
        // 90; a point at 5 takes 80 from the first reading and stops at the second.
        int value = 0;
        for (HeartMonitorData data : heart) {
            if (data.getTimestamp() > timestamp && value > 0) {
                break;
            }
            value = data.getIntensity();
        }
        return value;
    }

    private File write(Context context, String extension, CharSequence text) {
        // The dated prefix is formatted in the device's default zone and locale, unlike the UTC
        // times inside the file.
        String name = UserPreferences.getInstance(context).isExportFileNameWithDate()
                ? "workout_" + new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date(workout.getStartDateTime()))
                : "workout";
        try {
            // createTempFile puts a generated number between prefix and extension, so repeated
            // exports of one workout produce separate files.
            File file = File.createTempFile(name + "_", extension, context.getCacheDir());
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                out.append(text);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String time(long millis) {
        // A new formatter per call shares no SimpleDateFormat between threads; UTC makes the
        // literal Z suffix match the time written.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String escape(String text) {
        // & is replaced first so the ampersands produced for < and > are not escaped again; only
        // the title goes through here.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
