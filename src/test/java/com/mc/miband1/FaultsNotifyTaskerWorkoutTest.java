package com.mc.miband1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import com.garmin.fit.Decode;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.RecordMesgListener;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.main10.notif.AppsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppDataStore;
import unnamed.DataSyncReceiver;
import unnamed.NotificationAppsFragment;
import unnamed.WorkoutFitExporter;

/** Faults found along the notification, Tasker, workout and firmware jobs, each shown through the app's own path. */
@RunWith(RobolectricTestRunner.class)
public class FaultsNotifyTaskerWorkoutTest {
    private static final long M = 60000L;
    private static final long T0 = 1_773_000_000_000L;

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /**
     * Workout export: a track point takes the mean of the heart readings around it, unless one of
     * them is the workout's lowest or highest (WorkoutFitExporter.averageIntensity). Here the
     * readings 100, 120, 126, 134 average 120; the second point sees 120 and 126, neither an extreme.
     */
    @Test
    public void gpsTrackPointTakesTheMeanHeartWhenNoReadingIsTheWorkoutsMinOrMax() throws Exception {
        UserPreferences preferences = new UserPreferences();
        preferences.setHeight(180);
        UserPreferences.replaceInstance(preferences);
        DataSyncReceiver store = AppDataStore.open(context);
        store.saveRecords(new ArrayList<>(Arrays.asList(new GPSData(T0 + M, 45.0, 9.0, 100),
                new GPSData(T0 + 2 * M, 45.001, 9.0, 100), new GPSData(T0 + 3 * M, 45.002, 9.0, 100))), true, false);
        store.saveRecords(new ArrayList<>(Arrays.asList(new HeartMonitorData(T0 + 30_000L, 100),
                new HeartMonitorData(T0 + M + 20_000L, 120), new HeartMonitorData(T0 + M + 40_000L, 126),
                new HeartMonitorData(T0 + 2 * M + 30_000L, 134))), true, false);
        Workout workout = new Workout(1, T0, T0 + 4 * M, 120, 300);
        AppDataStore.offMain(() -> {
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
        // start record, then one record per track point
        assertEquals(100, (short) records.get(1).getHeartRate());
        assertEquals(123, (short) records.get(2).getHeartRate());
        assertEquals(134, (short) records.get(3).getHeartRate());
    }

    /**
     * Quiet hours: after the weekend sleeping time is set, the apps page checks that 03:00 lies in
     * it and warns otherwise. 23:00 to 07:00 holds 03:00 on any day, so no warning may show (the
     * weekend-day rule is for the live checks, not for this check of the times).
     */
    @Test
    public void weekendSleepingTimeHoldingThreeOClockGivesNoWarningOnAnyDay() {
        UserPreferences preferences = new UserPreferences();
        preferences.setSleepingTimeWeekend(true);
        preferences.setSleepingTimeStartWeekend(new GregorianCalendar(2026, 0, 1, 23, 0));
        preferences.setSleepingTimeEndWeekend(new GregorianCalendar(2026, 0, 2, 7, 0));
        UserPreferences.replaceInstance(preferences);
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = ShadowDialog.getShownDialogs().size();

        ((NotificationAppsFragment) activity.pageFragment).showWeekendSleepingTimeWarning();

        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
