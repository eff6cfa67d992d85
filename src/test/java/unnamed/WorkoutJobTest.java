/*
 * Exports stored workouts with WorkoutFitExporter and reads the files back with the Garmin FIT
 * SDK. The first test saves three heart readings and stores a workout through
 * ContentProviderDB.call, then checks the file's integrity and its record, lap and session
 * messages. The second saves three GPS points, lets the workout compute its own distance, and
 * checks the track's coordinates and distances. A user profile with a height is installed before
 * each test and cleared after it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garmin.fit.Decode;
import com.garmin.fit.LapMesg;
import com.garmin.fit.LapMesgListener;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.RecordMesgListener;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.SessionMesgListener;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A stored workout and its heart readings are exported as a FIT file that the FIT SDK decodes. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutJobTest {
    private static final long M = 60000L;
    /**
     * A fixed epoch time; each workout spans T0 to T0 + 4 minutes, and the readings or points fall
     * on whole minutes inside it.
     */
    private static final long T0 = 1_773_000_000_000L;

    /** A user with a body profile (the app's first start gives one). */
    @Before
    public void user() {
        UserPreferences preferences = new UserPreferences();
        preferences.setHeight(180);
        UserPreferences.replaceInstance(preferences);
    }

    @After
    public void noUser() {
        // Clears the shared preferences instance so later tests do not see this user.
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void storedWorkoutExportsAFitFileWithItsHeartRecordsLapAndSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataSyncReceiver store = AppDataStore.open(context);
        // Readings of 90, 140 and 110 at minutes 1, 2 and 3 of the workout.
        store.saveRecords(new ArrayList<>(Arrays.asList(new HeartMonitorData(T0 + M, 90),
                new HeartMonitorData(T0 + 2 * M, 140), new HeartMonitorData(T0 + 3 * M, 110))), true, false);
        // The span from T0 to T0 + 4 minutes gives the 240 s elapsed time checked on the session,
        // and the lap's 1200 strides are half the 2400 passed here.
        Workout workout = new Workout(1, T0, T0 + 4 * M, 113, 2400);
        workout.setDistance(2000);
        workout.setCalories(150);
        // The workout is stored through the provider call off the main thread, then read back, so
        // the export below works from the stored row rather than the local object.
        AppDataStore.offMain(() -> ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(workout)));
        Workout stored = (Workout) new QueryBuilder2().find(Workout.class).get(0);

        File file = AppDataStore.offMain(() -> new WorkoutFitExporter(stored).exportToFile(context));

        assertNotNull(file);
        Decode decode = new Decode();
        try (InputStream in = new FileInputStream(file)) {
            // checkFileIntegrity consumes this stream, so a new stream is opened below for
            // decoding.
            assertTrue(decode.checkFileIntegrity(in));
        }
        List<RecordMesg> records = new ArrayList<>();
        List<LapMesg> laps = new ArrayList<>();
        List<SessionMesg> sessions = new ArrayList<>();
        // The broadcaster decodes the file and passes each message to the listener for its type;
        // casting each method reference chooses the addListener overload that registers it.
        MesgBroadcaster broadcaster = new MesgBroadcaster(new Decode());
        broadcaster.addListener((RecordMesgListener) records::add);
        broadcaster.addListener((LapMesgListener) laps::add);
        broadcaster.addListener((SessionMesgListener) sessions::add);
        try (InputStream in = new FileInputStream(file)) {
            broadcaster.run(in);
        }
        // a start record, one per heart reading, an end record
        assertEquals(5, records.size());
        // Records are 0 start, 1..3 the readings 90, 140, 110, and 4 end, so index 2 holds 140 and
        // the end record carries the full 2000 m.
        assertEquals(140, (short) records.get(2).getHeartRate());
        assertEquals(2000f, records.get(4).getDistance(), 0.01f);
        assertEquals(1, laps.size());
        // The lap's minimum of 90 and maximum of 140 come from the three readings.
        assertEquals(90, (short) laps.get(0).getMinHeartRate());
        assertEquals(140, (short) laps.get(0).getMaxHeartRate());
        assertEquals(1200L, (long) laps.get(0).getTotalStrides());
        assertEquals(2000f, sessions.get(0).getTotalDistance(), 0.01f);
        // 240 s is the four minutes from start to end.
        assertEquals(240f, sessions.get(0).getTotalElapsedTime(), 0.01f);
    }

    @Test
    public void aGpsWorkoutWritesItsTrackInSemicirclesEndingAtTheWorkoutDistance() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataSyncReceiver store = AppDataStore.open(context);
        // Latitudes of 45.000, 45.001 and 45.002 on the 9.0 meridian, one minute apart; 0.001
        // degree of latitude is about 111 m, so the track is longer than 200 m.
        store.saveRecords(new ArrayList<>(Arrays.asList(new GPSData(T0 + M, 45.0, 9.0, 100),
                new GPSData(T0 + 2 * M, 45.001, 9.0, 100), new GPSData(T0 + 3 * M, 45.002, 9.0, 100))), true, false);
        Workout workout = new Workout(1, T0, T0 + 4 * M, 0, 300);
        workout.setCalories(20);
        AppDataStore.offMain(() -> {
            // calcDistance fills the workout's distance from the stored points; the export below
            // uses this same object.
            workout.calcDistance(context, true);
            return null;
        });

        File file = AppDataStore.offMain(() -> new WorkoutFitExporter(workout).exportToFile(context));

        List<RecordMesg> records = new ArrayList<>();
        MesgBroadcaster broadcaster = new MesgBroadcaster(new Decode());
        broadcaster.addListener((RecordMesgListener) records::add);
        try (InputStream in = new FileInputStream(file)) {
            broadcaster.run(in);
        }
        // a start record at the first point, one per point, an end record
        assertEquals(5, records.size());
        // FIT stores degrees as semicircles: degrees × 2^31 / 180, cut to an int; record 2 is the
        // second point.
        assertEquals((int) (45.001 * Math.pow(2, 31) / 180), (int) records.get(2).getPositionLat());
        assertEquals((int) (9.0 * Math.pow(2, 31) / 180), (int) records.get(2).getPositionLong());
        assertTrue(workout.getDistance() > 200);
        // Record 3 is the last point, and its distance matches the workout's own to within half a
        // metre.
        assertEquals(workout.getDistance(), records.get(3).getDistance(), 0.5f);
    }
}
