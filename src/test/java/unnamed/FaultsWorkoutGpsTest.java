package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import com.mc.miband1.NotifyLocationService;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Faults found along the workout jobs: GPS track recording, GPX import, the workout summary and its pace, speed and cadence. */
@RunWith(RobolectricTestRunner.class)
public class FaultsWorkoutGpsTest {
    private static final long M = 60000L;
    private static final long T0 = 1_773_000_000_000L;

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
        BLEManager.instance = null;
    }

    /** The band service's band manager, holding the data store receiver as the service sets it. */
    private DataSyncReceiver bandWithStore() {
        DataSyncReceiver store = AppDataStore.open(context);
        new BLEManager(context).dataSyncReceiver = store;
        return store;
    }

    /**
     * A GPX file imported while the band service runs (ActivityFileImporter, from the settings'
     * import) stores its track points and the workout through the band manager's data store
     * receiver.
     */
    @Test
    public void gpxImportWhileTheBandServiceRunsStoresTheWorkout() throws Exception {
        UserPreferences preferences = new UserPreferences();
        preferences.setHeight(180);
        UserPreferences.replaceInstance(preferences);
        bandWithStore();
        Document gpx = Jsoup.parse("<gpx><trk><trkseg>"
                + "<trkpt lat=\"45.0\" lon=\"9.0\"><time>2026-03-08T10:00:00Z</time></trkpt>"
                + "<trkpt lat=\"45.001\" lon=\"9.0\"><time>2026-03-08T10:01:00Z</time></trkpt>"
                + "</trkseg></trk></gpx>", "", Parser.xmlParser());

        AppDataStore.offMain(() -> {
            ActivityFileImporter.importGpx(context, gpx);
            return null;
        });

        List<Workout> stored = new QueryBuilder2().find(Workout.class);
        assertEquals(1, stored.size());
        assertEquals(111, stored.get(0).getDistance());
    }

    /**
     * A workout recorded with the phone's GPS: each location the location service gets
     * (NotifyLocationService -> LookupTask 15) is stored as a point of the workout's track, which
     * gives the workout its distance when it ends.
     */
    @Test
    public void phoneLocationsDuringAGpsWorkoutBecomeItsTrack() throws Exception {
        long start = System.currentTimeMillis() - 10 * M;
        UserPreferences preferences = new UserPreferences();
        preferences.setHeight(180);
        UserPreferences.replaceInstance(preferences);
        WorkoutInfo info = new WorkoutInfo();
        info.setWorkoutType(1);
        info.setWorkoutGPS(true);
        preferences.applyWorkoutInfo(context, info);
        preferences.setWorkoutSession(true);
        preferences.setLastWorkoutStart(start);
        bandWithStore();
        NotifyLocationService service = Robolectric.buildService(NotifyLocationService.class).create().get();
        service.locationTask = ReminderManager.get(BLEManager.instance);
        Location first = new Location("gps");
        first.setLatitude(45.0);
        first.setLongitude(9.0);
        Location second = new Location("gps");
        second.setLatitude(45.001);
        second.setLongitude(9.0);

        AppDataStore.offMain(() -> {
            service.onLocationChanged(first);
            Thread.sleep(20);
            service.onLocationChanged(second);
            service.executor.shutdown();
            return service.executor.awaitTermination(10, TimeUnit.SECONDS);
        });
        Workout workout = new Workout(1, start, System.currentTimeMillis() + M, 0, 0);
        AppDataStore.offMain(() -> {
            workout.calcDistance(context, true);
            return null;
        });

        assertEquals(111, workout.getDistance());
    }

    /**
     * The workouts page shows the running workout (WorkoutHelper.createCurrentWorkout) with the
     * average of the heart readings since its start: the session's heart query opens with its start
     * and adds its end and the intensity filter joined by AND.
     */
    @Test
    public void currentWorkoutAveragesTheHeartReadingsSinceItsStart() throws Exception {
        long now = System.currentTimeMillis();
        UserPreferences preferences = new UserPreferences();
        preferences.setHeight(180);
        preferences.setLastWorkoutStart(now - 10 * M);
        UserPreferences.replaceInstance(preferences);
        DataSyncReceiver store = AppDataStore.open(context);
        store.saveRecords(new ArrayList<>(Arrays.asList(new HeartMonitorData(now - 20 * M, 60),
                new HeartMonitorData(now - 8 * M, 100), new HeartMonitorData(now - 4 * M, 120))), true, false);

        Workout current = AppDataStore.offMain(() -> WorkoutHelper.createCurrentWorkout(context));

        assertEquals(110, current.getHeartAvg());
    }

    /**
     * The details page compares a workout with the previous one of its type
     * (WorkoutDetailsActivity.refreshRecords): 2 km after a 4 km run is 50%; the ride between
     * them is of another type.
     */
    @Test
    public void detailsProgressComparesWithThePreviousWorkoutOfTheSameType() throws Exception {
        UserPreferences.replaceInstance(new UserPreferences());
        AppDataStore.open(context);
        Workout run = new Workout(1, T0 - 1440 * M, T0 - 1400 * M, 0, 0);
        run.setDistance(4000);
        Workout ride = new Workout(9, T0 - 120 * M, T0 - 60 * M, 0, 0);
        ride.setDistance(20000);
        Workout workout = new Workout(1, T0, T0 + 20 * M, 0, 0);
        workout.setDistance(2000);
        AppDataStore.offMain(() -> {
            run.save(context);
            ride.save(context);
            return null;
        });

        Workout previous = AppDataStore.offMain(() -> workout.getPreviousSameTypeWorkout(context));
        workout.calcStatsDiffLast(previous, context);

        assertEquals(50, workout.getProgress());
    }

    /**
     * A workout's pace as the workout card shows it (BackgroundTask2: UiUtils.formatMetricText of
     * Workout.getRhythm): 5 km in 25 minutes is 5:00 per km, 8:02 per mile. The formatter turns
     * the pace into miles, so the rhythm stays per km.
     */
    @Test
    public void paceInMilesIsConvertedOnce() {
        UserPreferences preferences = new UserPreferences();
        preferences.setDistanceUnit(1);
        UserPreferences.replaceInstance(preferences);
        Workout workout = new Workout(1, T0, T0 + 25 * M, 0, 4000);
        workout.setDistance(5000);

        String pace = UiUtils.formatMetricText(0, workout.getRhythm(context, preferences, 0), preferences.getDistanceUnit(), context);

        assertEquals("8:02", pace);
    }

    /** Rhythm unit 2 is the cadence (shown in steps/min): 4000 steps in 25 minutes are 160. */
    @Test
    public void rhythmUnitTwoIsStepsPerMinute() {
        UserPreferences preferences = new UserPreferences();
        UserPreferences.replaceInstance(preferences);
        Workout workout = new Workout(1, T0, T0 + 25 * M, 0, 4000);
        workout.setDistance(5000);

        String cadence = UiUtils.formatMetricText(2, workout.getRhythm(context, preferences, 2), preferences.getDistanceUnit(), context);

        assertEquals("160", cadence);
    }
}
