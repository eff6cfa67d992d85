/*
 * Bundles one long and three untyped fields that different callbacks read back with different
 * casts: a parsed GPX route that encode turns into a binary blob, a weight entry saved through the
 * content provider, a BLE task that interrupt cancels or onResult resumes, and an upload whose
 * progress addProgress reports. parse builds the route from GPX bytes through parsePoints and
 * parseCoordinate, and encode writes header, waypoint and track sections using encodeName and
 * distance. Each method assumes the fields hold the types it casts to, so an instance must be
 * built with the constructor that matches the callback it serves.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.WeightInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.parser.XmlTreeBuilder;
import org.jsoup.select.Elements;

/**
 * Holds the arguments of several callbacks. As a GPX route it holds the creation time, the
 * track name, the track points and the waypoints.
 */
public final class GpxRouteTask implements WeightCallback, Cancellable {
    /**
     * Depending on the constructor, this is the route's creation time in seconds, the timestamp a
     * weight was stored under, a task id, or the progress total that addProgress divides by.
     */
    public final long value;
    /**
     * Holds the route name, the Weight, the cancellation flag or the progress counter array,
     * whichever the reading method casts it to.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public GpxRouteTask(Object third, Serializable first, long value, Object second) {
        this.first = first;
        this.value = value;
        this.second = second;
        this.third = third;
    }

    /**
     * Route form: value is the creation time in seconds, first the name, second the track points
     * and third the waypoints, matching the casts in encode.
     */
    public GpxRouteTask(long value, String name, ArrayList trackPoints, ArrayList wayPoints) {
        this.value = value;
        this.first = name;
        this.second = trackPoints;
        this.third = wayPoints;
    }

    /**
     * Weight form read by saveWeight: value keeps the timestamp the weight had before editing, so
     * a changed timestamp can be detected later.
     */
    public GpxRouteTask(Weight weight, long value, Context context, Runnable onSaved) {
        this.first = weight;
        this.value = value;
        this.second = context;
        this.third = onSaved;
    }

    /**
     * Task form read by onResult: request is later compared by identity with the manager's active
     * task.
     */
    public GpxRouteTask(RunnableDispatcher dispatcher, Object request, long value, AtomicBoolean cancelled) {
        this.second = request;
        this.value = value;
        this.first = cancelled;
        this.third = dispatcher;
    }

    /**
     * Returns the distance in meters computed by Location.distanceTo from latitude and longitude
     * only; elevation is ignored.
     */
    public static double distance(GpxPoint from, GpxPoint to) {
        Location startLocation = new Location("gpx-start");
        startLocation.setLatitude(from.latitude);
        startLocation.setLongitude(from.longitude);
        Location endLocation = new Location("gpx-end");
        endLocation.setLatitude(to.latitude);
        endLocation.setLongitude(to.longitude);
        return endLocation.distanceTo(startLocation);
    }

    /**
     * Parses GPX data. The track name is taken from "trk > name", "metadata > name" or
     * "gpx > name", else the creation time in seconds is used.
     *
     * @return null if the data is empty, not a GPX file or has no track points
     */
    public static GpxRouteTask parse(byte[] data) {
        if (data.length == 0) {
            ErrorReporter.report("Empty GPX file");
            return null;
        }
        String str = new String(data, StandardCharsets.UTF_8);
        // The XML tree builder keeps the GPX tags as they are instead of wrapping them in an HTML
        // document structure.
        Parser parser = new Parser(new XmlTreeBuilder());
        Document document = parser.parseInput(new StringReader(str), "");
        // A gpx element anywhere in the document is enough to accept it.
        if (document.select("gpx").isEmpty()) {
            ErrorReporter.report("Not a GPX file");
            return null;
        }
        // parsePoints can throw IllegalArgumentException for a bad coordinate; parse does not
        // catch it, so that case leaves as an exception rather than as null.
        ArrayList trackPoints = parsePoints(document.select("trkpt"));
        if (trackPoints.isEmpty()) {
            ErrorReporter.report("GPX file has no track points");
            return null;
        }
        ArrayList wayPoints = parsePoints(document.select("wpt"));
        // Dividing by 1000 gives whole seconds, e.g. 5,999 ms becomes 5; the result is both the
        // route's value and the fallback name.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // Lookup order is track name, then metadata name, then a name directly under gpx; at each
        // step the first match in document order wins.
        Element nameElement = document.select("trk > name").first();
        if (nameElement == null) {
            nameElement = document.select("metadata > name").first();
        }
        if (nameElement == null) {
            nameElement = document.select("gpx > name").first();
        }
        String name = nameElement != null ? nameElement.text().trim() : null;
        if (name == null) {
            name = String.valueOf(currentTimeMillis);
        }
        return new GpxRouteTask(currentTimeMillis, name, trackPoints, wayPoints);
    }

    /**
     * A missing coordinate is reported and read as 0.
     *
     * @throws IllegalArgumentException when the coordinate is not a number or out of range
     */
    public static double parseCoordinate(String str, double min, double max) {
        // Blank input is not an error here: it yields 0.
        if (str == null || str.trim().isEmpty()) {
            ErrorReporter.report("GPX point has invalid coordinates");
            return 0.0d;
        }
        try {
            double parseDouble = Double.parseDouble(str.trim());
            // parseDouble accepts "NaN" and "Infinity", and NaN fails every comparison, so the
            // explicit checks stop those from slipping past the range test; e.g. lon="200" with
            // max 180 is thrown here.
            if (Double.isNaN(parseDouble) || Double.isInfinite(parseDouble) || parseDouble < min || parseDouble > max) {
                throw new NumberFormatException();
            }
            return parseDouble;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("GPX point has invalid coordinates", e);
        }
    }

    public static ArrayList parsePoints(Elements elements) {
        double elevation;
        ArrayList arrayList = new ArrayList();
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            Element wayPoint = (Element) it.next();
            // Latitude is limited to ±90 and longitude to ±180; a point outside either range
            // aborts parsing.
            double latitude = parseCoordinate(wayPoint.attr("lat"), -90.0d, 90.0d);
            double longitude = parseCoordinate(wayPoint.attr("lon"), -180.0d, 180.0d);
            // select searches all descendants, so the first ele element anywhere inside the point
            // is used, and likewise for name below.
            Element elevationElement = wayPoint.select("ele").first();
            String trim = elevationElement == null ? null : elevationElement.text().trim();
            // Missing, blank, non-numeric or non-finite elevations all become 0 instead of
            // failing, unlike coordinates.
            if (trim == null || trim.isEmpty()) {
                elevation = 0.0d;
            } else {
                try {
                    elevation = Double.parseDouble(trim);
                    if (Double.isNaN(elevation) || Double.isInfinite(elevation)) {
                        elevation = 0.0d;
                    }
                } catch (NumberFormatException e) {
                    elevation = 0.0d;
                }
            }
            Element nameElement = wayPoint.select("name").first();
            // The name may be null; encodeName accepts that.
            String name = nameElement == null ? null : nameElement.text().trim();
            arrayList.add(new GpxPoint(latitude, longitude, elevation, name));
        }
        return arrayList;
    }

    /**
     * Encodes the name as UTF-8 in a zero padded 48 byte field, cut to at most 47 bytes without
     * splitting a character.
     */
    public static byte[] encodeName(String str) {
        // Null is treated as an empty string, giving 48 zero bytes.
        byte[] bytes = (str == null ? "" : str).getBytes(StandardCharsets.UTF_8);
        int min = Math.min(bytes.length, 47);
        // Masking with 192 keeps the top two bits, and 128 marks a UTF-8 continuation byte, so the
        // cut moves left onto a character start. Example: 24 copies of a two-byte letter give 48
        // bytes; the cut starts at 47, a continuation byte, moves to 46, the start of the 24th
        // letter, and 46 bytes (23 letters) are kept.
        while (min > 0 && min < bytes.length && (bytes[min] & 192) == 128) {
            min--;
        }
        // If the byte just before the cut is a multi-byte lead byte, it would be left without its
        // continuation bytes, so it is dropped too.
        if (min > 0 && min < bytes.length && (bytes[min - 1] & 192) == 192) {
            min--;
        }
        // At most 47 bytes are copied, so the last of the 48 bytes always stays zero.
        byte[] nameBytes = new byte[48];
        System.arraycopy(bytes, 0, nameBytes, 0, Math.max(0, min));
        return nameBytes;
    }

    /**
     * Returns the route as a little-endian binary blob, or null if writing fails. Each part starts
     * with a 4-byte tag and a 4-byte byte length: 0 and 84 for the header, tag 2 for waypoints,
     * tag 1 for track points. Needs at least one track point, which parse guarantees.
     */
    public byte[] encode() {
        ArrayList wayPoints = (ArrayList) this.third;
        ArrayList trackPoints = (ArrayList) this.second;
        // Latitude and longitude seeds lie at or beyond every value parseCoordinate allows, so one
        // track point replaces them; the elevation seeds of ±10000 are replaced only by elevations
        // inside that range.
        double minLongitude = 180.0d;
        double minLatitude = 180.0d;
        double maxLatitude = -180.0d;
        double maxLongitude = -180.0d;
        double minElevation = 10000.0d;
        double maxElevation = -10000.0d;
        for (GpxPoint gpxPoint : (ArrayList<GpxPoint>) trackPoints) {
            double latitude = gpxPoint.latitude;
            minLatitude = Math.min(minLatitude, latitude);
            maxLatitude = Math.max(maxLatitude, latitude);
            double longitude = gpxPoint.longitude;
            minLongitude = Math.min(minLongitude, longitude);
            maxLongitude = Math.max(maxLongitude, longitude);
            double elevation = gpxPoint.elevation;
            minElevation = Math.min(minElevation, elevation);
            maxElevation = Math.max(maxElevation, elevation);
        }
        // Coordinates are written as degrees multiplied by 3,000,000
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE(0L));
            // 84 is the byte count of the rest of the header: the 1 field, value, six bounds, the
            // 48-byte name and the trailing 0, i.e. 4+4+24+48+4.
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE(84L));
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE(1L));
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE(this.value));
            // Example: latitude 51.5 becomes 154,500,000, and even 180 gives 540,000,000, well
            // within int range; the cast truncates toward zero.
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) (minLatitude * 3.0E6d)));
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) (maxLatitude * 3.0E6d)));
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) (minLongitude * 3.0E6d)));
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) (maxLongitude * 3.0E6d)));
            // Elevation bounds are truncated to whole units.
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) minElevation));
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) maxElevation));
            byteArrayOutputStream.write(encodeName((String) this.first));
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE(0L));
            // The waypoint section is left out entirely when there are no waypoints; the track
            // section is always written.
            if (!wayPoints.isEmpty()) {
                byteArrayOutputStream.write(CommonHelper.longToBytes4LE(2L));
                // 68 bytes per waypoint: the 26 field, latitude, longitude and elevation at 4
                // bytes each, the 48-byte name and a trailing 0.
                byteArrayOutputStream.write(CommonHelper.longToBytes4LE(wayPoints.size() * 68));
                Iterator it = wayPoints.iterator();
                while (it.hasNext()) {
                    GpxPoint wayPoint = (GpxPoint) it.next();
                    byteArrayOutputStream.write(CommonHelper.longToBytes4LE(26L));
                    byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) (wayPoint.latitude * 3.0E6d)));
                    byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) (wayPoint.longitude * 3.0E6d)));
                    byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) wayPoint.elevation));
                    byteArrayOutputStream.write(encodeName(wayPoint.name));
                    byteArrayOutputStream.write(CommonHelper.longToBytes4LE(0L));
                }
            }
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE(1L));
            // 14 bytes per point: cumulative distance, latitude and longitude at 4 bytes each,
            // plus a 2-byte elevation.
            byteArrayOutputStream.write(CommonHelper.longToBytes4LE(trackPoints.size() * 14));
            // Starting previousPoint at the first point makes its step 0, so each record holds the
            // distance from the route start.
            GpxPoint previousPoint = (GpxPoint) trackPoints.get(0);
            Iterator it2 = trackPoints.iterator();
            double totalDistance = 0.0d;
            while (it2.hasNext()) {
                GpxPoint trackPoint = (GpxPoint) it2.next();
                totalDistance += distance(previousPoint, trackPoint);
                // The running total stays a double and is truncated only when written, so
                // fractions are not lost between points; e.g. two steps of 0.6 m write 0 and then
                // 1.
                byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) totalDistance));
                byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) (trackPoint.latitude * 3.0E6d)));
                byteArrayOutputStream.write(CommonHelper.longToBytes4LE((int) (trackPoint.longitude * 3.0E6d)));
                // Track-point elevation is written in 2 bytes, unlike the 4-byte elevations in the
                // header and waypoints.
                byteArrayOutputStream.write(CommonHelper.shortToBytesLE((int) trackPoint.elevation));
                previousPoint = trackPoint;
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            AppLogger.error("Unable to encode GPX route", e);
            return null;
        }
    }

    public void onIdle() {
    }

    /**
     * Sets the cancellation flag first, asks the BLE manager to cancel task value, and only then
     * counts the latch down, so a thread waiting on it wakes after the cancel request.
     */
    @Override // unnamed.Cancellable
    public void interrupt() {
        ((AtomicBoolean) this.first).set(true);
        BLEManager bleManager = (BLEManager) this.third;
        long taskId = this.value;
        BLEManager bleManager2 = BLEManager.instance;
        bleManager.cancelTask(taskId);
        ((CountDownLatch) this.second).countDown();
    }

    public void onReset() {
    }

    @Override // unnamed.WeightCallback
    public void saveWeight(long timestamp, double weightValue, double fat, double water, double muscle, double bone) {
        boolean changed;
        Context context = (Context) this.second;
        Weight weight = (Weight) this.first;
        weight.setTimestamp(timestamp);
        weight.setValue(weightValue);
        WeightInfo weightInfo = weight.getWeightInfo();
        if (fat > 0.0d || water > 0.0d) {
            changed = true;
            if (fat > 0.0d) {
                weightInfo.setFat((float) fat);
            }
            if (water > 0.0d) {
                weightInfo.setWater((float) water);
            }
        } else {
            changed = false;
        }
        if (muscle > 0.0d) {
            weightInfo.setMuscle((float) muscle);
            changed = true;
        }
        if (bone > 0.0d) {
            weightInfo.setBone((float) bone);
            changed = true;
        }
        if (changed) {
            weight.saveWeightInfo(weightInfo);
        }
        // The timestamp changed: the entry stored under the old one is removed
        if (this.value != weight.getTimestamp()) {
            Weight oldWeight = new Weight();
            oldWeight.setTimestamp(this.value);
            SyncHelper.prepare();
            ContentProviderDB.callAsync(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.serialize(oldWeight), new ProviderResultHandler(context));
        }
        // The weight is then stored synchronously and an internal action is sent; the optional
        // onSaved callback runs last and is skipped when null.
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.serialize(weight));
        CommonHelper.sendInternalAction(context, "48dcaaae-48bb-462f-89ae-830741a42389");
        Runnable onSaved = (Runnable) this.third;
        if (onSaved != null) {
            onSaved.run();
        }
    }

    public void onResult(int result) {
        // The result is applied only if the manager still runs this exact request object under the
        // same task id, its task state is 1 and its settings are enabled; otherwise it is dropped.
        // When applied, the result is stored and the task resumed with the shared cancellation
        // flag.
        BLEManager bleManager = ((BaseService) ((RunnableDispatcher) this.third).target).bleManager;
        if (bleManager.activeTask == this.second && this.value == bleManager.activeTaskId && ((BaseService) ((RunnableDispatcher) this.third).target).bleManager.taskState.get() == 1) {
            BLEManager bleManager2 = ((BaseService) ((RunnableDispatcher) this.third).target).bleManager;
            if (bleManager2.settings.enabled) {
                bleManager2.taskResult = result;
                bleManager2.resumeTask(this.value, (AtomicBoolean) this.first);
            }
        }
    }

    /**
     * Adds count to the running total in first[0] and turns it into a percent of value, clamped to
     * 1..99. Example: value 200 and 50 done give 25. A broadcast goes out only when the percent
     * differs from the last one kept in second[0].
     */
    public void addProgress(int count) {
        long done = ((long[]) this.first)[0] + count;
        ((long[]) this.first)[0] = done;
        int percent = (int) Math.min(99L, Math.max(1L, done * 100L / this.value));
        if (percent != ((int[]) this.second)[0]) {
            ((int[]) this.second)[0] = percent;
            MusicUploader musicUploader = (MusicUploader) this.third;
            Gson gson = MusicUploader.GSON;
            musicUploader.broadcastProgress(percent);
        }
    }
}
