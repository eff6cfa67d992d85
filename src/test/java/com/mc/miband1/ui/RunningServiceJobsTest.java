package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepData;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.tools.PhoneLostActivity;
import com.mc.miband1.ui.tools.StopWatchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.AlarmHelper2;
import unnamed.AppDataStore;
import unnamed.CommonHelper;
import unnamed.MainTabsFragment2;
import unnamed.QueryBuilder2;
import unnamed.SleepGoalFragment;
import unnamed.WorkoutHelper;

/**
 * What the app's screens send reaches the band service that runs (bluetooth.BaseService) and does its
 * work. The timer and power nap screens reach their senders only with a licence, which this build
 * never has: those tests start from the sender the screen calls.
 */
@RunWith(RobolectricTestRunner.class)
public class RunningServiceJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BaseService service;

    @Before
    public void startTheService() {
        MainActivityTest.grantAsInstalled();
        // the settings as the welcome screen saves them on the first start
        UserPreferences.getInstance(app).savePreferencesService(app);
        service = Robolectric.buildService(BaseService.class).create().startCommand(0, 1).get();
    }

    /** The broadcasts are delivered and the tasks they queued on the service's pool have run. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            if (service.poolExecutor.getCompletedTaskCount() >= service.poolExecutor.getTaskCount()) {
                ShadowLooper.idleMainLooper();
                return;
            }
        }
    }

    @Test
    public void quickTimerStartsAndStops() throws Exception {
        // as the main screen does when the timer screen comes back
        SleepGoalFragment.setShortcutEnabled(app, true);
        settle();
        Timer timer = UserPreferences.getInstance(app).getTimerQuick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(timer.getNextTime(), alarm.triggerAtTime);
        assertEquals(5000 + Timer.TIMER_QUICK, shadowOf(alarm.operation).getRequestCode());

        SleepGoalFragment.setShortcutEnabled(app, false);
        settle();
        assertTrue(timer.isDisabled());
        assertEquals(0L, timer.getNextTime());
    }

    @Test
    public void powerNapReachesTheBandPath() throws Exception {
        // as the home page's power nap card does
        AlarmHelper2.startPowerNap(app);
        settle();
        // no band answers here: the service reports the nap could not be set on it
        assertEquals(app.getString(R.string.powernap_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(UserPreferences.getInstance(app).isPowerNapActive());
    }

    @Test
    public void stopwatchScreenPutsTheBandInStopwatchMode() throws Exception {
        ActivityController<StopWatchActivity> screen = Robolectric.buildActivity(StopWatchActivity.class).setup();
        settle();
        assertTrue(UserPreferences.getInstance(app).isStopwatchMode());
        screen.pause().stop().destroy();
        settle();
        assertFalse(UserPreferences.getInstance(app).isStopwatchMode());
    }

    @Test
    public void sleepAddedOnTheSleepPageIsSaved() throws Exception {
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(1);
        prefs.setEnableTabFitness(true);
        prefs.savePreferencesService(app);
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class))
                .setup().get();
        ShadowLooper.idleMainLooper();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        ShadowLooper.idleMainLooper();
        MainTabsFragment2 fitness = (MainTabsFragment2) ((MainAppActivity.MainPagerAdapter) main.viewPager.getAdapter())
                .getCurrentFragment();
        fitness.tabLayout.getTabAt(1).view.performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fabMain).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        QueryBuilder2 manual = new QueryBuilder2();
        manual.whereLongGreater(0L, "startDateTime");
        ArrayList<?> saved = AppDataStore.offMain(() -> ContentProviderDB.queryList(app,
                "7ab1b201-eee6-4ec5-b629-b62f2a6174e9", manual, SleepData.class, false));
        assertEquals(1, saved.size());
        // the picker's range: the eight hours before the shown sleep day's time, all light sleep
        assertEquals(8 * 60, ((SleepData) saved.get(0)).getTotalLight());
    }

    @Test
    public void runningWorkoutShowsOnTheWorkoutsPageAndItsStopButtonEndsIt() throws Exception {
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(0);
        // the user's setting for a plain tap on the stop button
        prefs.setDisableWorkoutSecureToggle(true);
        prefs.savePreferencesService(app);
        // as the workout start screen starts one: the user's last workout type
        WorkoutHelper.startWorkoutSession(app, prefs.getWorkoutInfo(prefs.getWorkoutType(), true));
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class))
                .setup().get();
        ShadowLooper.idleMainLooper();
        main.bottomNavigation.findViewById(R.id.main_page_workouts).performClick();
        settle();

        View card = ((MainAppActivity.MainPagerAdapter) main.viewPager.getAdapter()).getCurrentFragment().getView()
                .findViewById(R.id.workoutCurrentContainer);
        assertEquals(View.VISIBLE, card.getVisibility());
        // distance so far and elapsed time (the default main field)
        assertTrue(((TextView) card.findViewById(R.id.textViewWCDistance)).getText().toString().startsWith("0.00"));
        assertEquals("00:00", ((TextView) card.findViewById(R.id.textViewWCInfoMainValue)).getText().toString());

        // a few seconds on the page (the stop button ignores taps within a second of the app's start)
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        main.findViewById(R.id.fabStopWorkout).performClick();
        for (int i = 0; i < 100 && UserPreferences.getInstance(app).isWorkoutSession(); i++) {
            settle();
        }
        assertFalse(UserPreferences.getInstance(app).isWorkoutSession());
    }

    @Test
    public void phoneLostScreenOffersTheMinutesAndShowsTheSavedChoice() {
        UserPreferences.getInstance(app).setPhoneLostMinutes(5);
        UserPreferences.getInstance(app).setPhoneLostMinutesLastSaved(2);
        PhoneLostActivity screen = Robolectric.buildActivity(PhoneLostActivity.class,
                new Intent(app, PhoneLostActivity.class)).setup().get();
        Spinner minutes = screen.findViewById(R.id.spinnerPhoneLostMinutes);
        assertEquals(4, minutes.getCount());
        assertEquals(2, minutes.getSelectedItemPosition());
        assertEquals("5 minutes", minutes.getSelectedItem().toString());

        // Leaving offers to start the alert; at the licence lock "yes" tells so and leaves.
        screen.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.pro_only), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /** The welcome screen's band search, past its first try, has the service drop the band link: before any band has connected too. */
    @Test
    public void welcomeSearchRetryResetsTheLinkBeforeAnyBand() throws Exception {
        // as the search's timer (SearchTimerTask) sends it
        Intent retry = CommonHelper.createInternalIntent("88ccb088-2f8f-4f5c-9d48-48badc4b492d");
        retry.putExtra("tries", 1);
        CommonHelper.sendInternalBroadcast(app, retry);
        // the service's callback thread posts the reset to the main thread
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertFalse(service.bleManager.connected);
    }
}
