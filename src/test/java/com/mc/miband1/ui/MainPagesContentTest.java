/*
 * Drives the main screen under Robolectric onto single pages and checks that each page shows its
 * content and that one entry per page does its work: the tools entries, the fitness weekly chart
 * and its sleep card, the integrations cards and export, and the workouts list. Preferences are
 * saved before each activity is built, and pages are reached by taps. Data is stored through
 * AppDataStore.offMain and ContentProviderDB.call, and pages fill in asynchronously. Each test
 * therefore polls the main looper with short sleeps, for at most 100 rounds, before asserting.
 */
package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.TimeOfDay;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;
import com.mc.miband1.ui.main10.notif.GMapsActivity;
import com.mc.miband1.ui.tools.TriggersActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppDataStore;
import unnamed.CommonHelper;
import unnamed.HomeFragment2;
import unnamed.ScreenView;
import unnamed.ToolsFragment;
import unnamed.WorkoutsFragment;

/** The main screen's pages show what they hold, and one entry of each does its work. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesContentTest {
    /** Early afternoon: a workout stored an hour ago lies on today. */
    @Rule
    public final TimeOfDay afternoon = new TimeOfDay(13);

    /** Opens the main screen with the given theme, as MainPagesTest does, and taps the top tabs up to the given one. */
    private static MainAppActivity openTab(int theme, int tab) {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(theme);
        // The fitness tab is enabled so the tab indexes used below match the theme 2 layout that
        // MainPagesTest checks: 1 is HomeFragment2 and 3 is ToolsFragment.
        prefs.setEnableTabFitness(true);
        prefs.savePreferencesService(app);
        // The theme is saved before the activity is built, so setup starts with it.
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class,
                new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tabs are tapped one by one from 1 up to tab, idling after each. openTab(2, 3) passes
        // tabs 1 and 2 and ends on 3. With tab 0 the loop body never runs and the screen stays on
        // the page it opened with.
        for (int i = 1; i <= tab; i++) {
            tabs.getTabAt(i).view.performClick();
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Returns the adapter's current fragment as Object; each test casts it to the page class it
     * expects, so a different page fails with ClassCastException.
     */
    private static Object currentPage(MainAppActivity activity) {
        return ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment();
    }

    @Test
    public void toolsPageShowsItsEntriesAndOpensThem() {
        // Theme 2, tab 3 is the tools page.
        MainAppActivity activity = openTab(2, 3);
        ToolsFragment tools = (ToolsFragment) currentPage(activity);
        View page = tools.getView();
        assertNotNull(page);
        assertEquals(View.VISIBLE, page.findViewById(R.id.relativeStopWatch).getVisibility());
        // The stop watch is behind the licence lock: a tap tells so, as the main screen's locked actions do.
        page.findViewById(R.id.relativeStopWatch).performClick();
        assertEquals(activity.getString(R.string.pro_only), ShadowToast.getTextOfLatestToast());

        // An entry ignores a tap within a second of the previous one (the clock starts near zero here).
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The 1500 ms of idle looper time moves the clock past the one-second window opened by the
        // stop watch tap, so this tap counts.
        page.findViewById(R.id.relativeTriggers).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TriggersActivity.class.getName(), started.getComponent().getClassName());

        // The button entry's menu: maps closes it and opens the maps page.
        page.findViewById(R.id.relativeButtonActions).performClick();
        // tools.dialog is the field the fragment fills when it shows the button menu; null here
        // means the tap opened nothing.
        assertNotNull(tools.dialog);
        tools.dialog.findViewById(R.id.containerGMaps).performClick();
        ShadowLooper.idleMainLooper();
        // The maps entry must dismiss the menu before the next activity is checked.
        assertFalse(tools.dialog.isShowing());
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GMapsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void fitnessWeeklyPageChartsTheStoredWorkoutsAndItsSleepCardOpensTheTrends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDataStore.open(app);
        long now = System.currentTimeMillis();
        // The workout starts an hour ago and ends half an hour ago; with the rule holding the
        // clock in early afternoon, both ends fall on today.
        Workout workout = new Workout(1, now - 3600000L, now - 1800000L, 120, 3000);
        // The workout is stored off the main thread before the page is opened, so the page's first
        // load can find it.
        AppDataStore.offMain(() -> ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(workout)));
        MainAppActivity activity = openTab(2, 1);
        HomeFragment2 page = (HomeFragment2) currentPage(activity);
        BarChart workouts = null;
        // The view is looked up again each round. The loop stops once the chart has data or after
        // 100 rounds of 20 ms sleeps. If data never arrives, the next line fails with a
        // NullPointerException.
        for (int i = 0; i < 100 && (workouts == null || workouts.getData() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            workouts = page.getView().findViewById(R.id.barChartWorkouts);
        }
        // eight days, today last with the stored workout
        IBarDataSet days = workouts.getData().getDataSetByIndex(0);
        assertEquals(8, days.getEntryCount());
        // Index 7 is the eighth and last entry, the one for today.
        assertEquals(1f, ((BarEntry) days.getEntryForIndex(7)).getY(), 0f);

        ViewGroup sleepCard = page.getView().findViewById(R.id.containerSleepHints);
        assertEquals(View.VISIBLE, sleepCard.getVisibility());
        sleepCard.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SleepTrendsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void integrationsPageShowsItsCardsAndExportsTheData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDataStore.open(app);
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(0);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class,
                new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // Theme 0 shows the bottom navigation. Its integrations item opens the ScreenView page, as
        // bottomNavigationOpensEachPage checks at position 3.
        activity.bottomNavigation.findViewById(R.id.main_page_integrations).performClick();
        ShadowLooper.idleMainLooper();
        View page = ((ScreenView) currentPage(activity)).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.cardViewScreenMirror).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cardViewMaps).getVisibility());

        // export: the summary choice writes the sleep file
        page.findViewById(R.id.cardViewExportData).performClick();
        ShadowLooper.idleMainLooper();
        // The export card opens an AlertDialog with a list, which ShadowDialog.getLatestDialog
        // returns; exactly two choices are expected.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, choices.getAdapter().getCount());
        // performItemClick at position 0, with a freshly built row view, picks the first choice.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        // The file is expected in the app's external files folder. It is written asynchronously,
        // so the loop below polls for it up to 100 times, 20 ms apart.
        File sleep = new File(app.getExternalFilesDir(null), "Sleep.csv");
        for (int i = 0; i < 100 && !sleep.exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(sleep.exists());
    }

    /** The workouts page lists a workout stored since the page was filled on its refresh, and a saved one on its broadcast. */
    @Test
    public void workoutsPageRefreshListsNewWorkouts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDataStore.open(app);
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(0);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class,
                new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        activity.bottomNavigation.findViewById(R.id.main_page_workouts).performClick();
        ShadowLooper.idleMainLooper();
        WorkoutsFragment page = (WorkoutsFragment) currentPage(activity);
        View noData = page.getView().findViewById(R.id.textViewWorkoutsNoData);
        // The empty-list message appears once the page's first load finds no workouts; the loop
        // waits up to 100 rounds for it.
        for (int i = 0; i < 100 && noData.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, noData.getVisibility());

        long now = System.currentTimeMillis();
        Workout workout = new Workout(1, now - 3600000L, now - 1800000L, 120, 3000);
        AppDataStore.offMain(() -> ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(workout)));
        // Each waiting round idles 250 ms of looper time, so delayed posts also run. The loop ends
        // when the empty message hides.
        page.refresh();
        for (int i = 0; i < 100 && noData.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(View.GONE, noData.getVisibility());
        ViewGroup rows = page.getView().findViewById(R.id.linearAdapterWorkouts);
        // One row for the one stored workout.
        assertEquals(1, rows.getChildCount());

        // a workout saved as the phone's workout end saves it, with its broadcast
        Workout second = new Workout(1, now - 7200000L, now - 5400000L, 100, 2000);
        AppDataStore.offMain(() -> ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(second)));
        // No refresh() call this time: the internal broadcast from createInternalIntent, with
        // forceRefresh set, must make the page reload on its own. The loop waits for the second
        // row.
        Intent saved = CommonHelper.createInternalIntent("10019");
        saved.putExtra("forceRefresh", true);
        CommonHelper.sendInternalBroadcast(app, saved);
        for (int i = 0; i < 100 && rows.getChildCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, rows.getChildCount());
    }
}
