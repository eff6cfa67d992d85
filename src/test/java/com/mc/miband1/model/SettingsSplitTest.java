package com.mc.miband1.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.ui.gfit.GoogleFitActivity;

import unnamed.BandWorkoutControl;
import unnamed.NotificationBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings that a screen saves under one name and the service or another screen reads back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSplitTest {

    private static final int HALF_HOUR = 30 * 60000;

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** The Google Fit screen shows the auto sync period that its own period dialog saved. */
    @Test
    public void googleFitScreenShowsTheAutoSyncPeriodItSaved() {
        UserPreferences preferences = new UserPreferences();
        preferences.setGfitAutoSyncPeriod(HALF_HOUR);
        UserPreferences.replaceInstance(preferences);
        GoogleFitActivity screen = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.textViewAutoSyncGFitValue)).getText().toString();
        assertEquals("30", shown.split(" ")[0]);
    }

    /** The next automatic sync the service plans, in milliseconds from now (-1 when none is planned). */
    private static long plannedSyncIn(UserPreferences preferences) {
        UserPreferences.replaceInstance(preferences);
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        service.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).edit().remove("nextAutoGFitSyncTime").commit();
        long now = System.currentTimeMillis();
        service.scheduleGFitSync();
        long next = service.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("nextAutoGFitSyncTime", 0L);
        return next == 0L ? -1 : Math.round((next - now) / 60000.0) * 60000;
    }

    /** A data type turned on for automatic Google Fit or Health Connect sync plans a sync one period ahead. */
    @Test
    public void serviceSchedulesTheAutoSyncTheSyncScreensTurnOn() {
        UserPreferences googleFit = new UserPreferences();
        googleFit.setStepsSyncGFitAuto(true);
        googleFit.setGfitAutoSyncPeriod(HALF_HOUR);
        assertEquals(HALF_HOUR, plannedSyncIn(googleFit));

        UserPreferences healthConnect = new UserPreferences();
        healthConnect.setStepsSyncHCAuto(true);
        healthConnect.setGfitAutoSyncPeriod(HALF_HOUR);
        assertEquals(HALF_HOUR, plannedSyncIn(healthConnect));
    }

    /** The band button's press windows follow the tap speed that the button settings screen saved. */
    @Test
    public void buttonPressWindowsFollowTheSavedTapSpeed() {
        UserPreferences preferences = new UserPreferences();
        preferences.setButtonStandardTapSpeed(1000);
        assertEquals(1400, BandWorkoutControl.getScaledLevel(preferences, 2));
        assertEquals(2100, BandWorkoutControl.getScaledLevel(preferences, 3));
    }

    /** The service notification's start margin is the one the settings screen's start padding bar saved. */
    @Test
    public void serviceNotificationTakesTheSavedStartPadding() {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences preferences = new UserPreferences();
        preferences.setNotificationTheme(1);
        preferences.setNotificationPaddingStart(3);
        UserPreferences.replaceInstance(preferences);
        RemoteViews views = (RemoteViews) NotificationBuilder.buildBaseViews(context, null, preferences, 0, 0, 0, 50, false, false)[0];
        View shown = views.apply(context, new FrameLayout(context));
        assertEquals("   ", ((TextView) shown.findViewById(R.id.initialMargin)).getText().toString());
    }
}
