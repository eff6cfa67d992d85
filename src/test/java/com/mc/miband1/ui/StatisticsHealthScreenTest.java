/*
 * Opens the health statistics screen the way the main screen does, from the drawer, the workouts
 * page or a menu action, after saving records straight into the data store. Each test then waits
 * for a page's background load before checking chart maxima or list rows. `openMain` sets up the
 * shared application, store and main activity before each test, and `noUser` drops the preferences
 * singleton afterwards so the next test starts clean. `loadedPage` is the common wait: it polls
 * the main looper until a fragment of the wanted class shows the expected content. `maxY` and
 * `text` then read the chart or the row it returns.
 */
package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.TimeOfDay;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.stress.StressSpo2SettingsActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppDataStore;
import unnamed.ChartListenerL;
import unnamed.ChartListenerO;
import unnamed.ChartListenerQ;
import unnamed.DataSyncReceiver;
import unnamed.Spo2StatsFragment;
import unnamed.StepsHelper;

/** The statistics screen, opened as the main screen opens it, shows the stored data of its section on its pages. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsHealthScreenTest {
    /** Early afternoon: the readings stored at hours of today (up to 08:00) lie in the past. */
    @Rule
    public final TimeOfDay afternoon = new TimeOfDay(13);
    /**
     * Shared by all tests: set in openMain before each one, so every test sees a fresh
     * application, store and main screen.
     */
    private Application app;
    private DataSyncReceiver store;
    private MainAppActivity main;

    @Before
    public void openMain() {
        app = RuntimeEnvironment.getApplication();
        // Records saved through this store are what the statistics pages load, so each test saves
        // before it opens the screen.
        store = AppDataStore.open(app);
        UserPreferences.getInstance(app).savePreferencesService(app);
        // The main activity is the launching point: every test reads the statistics screen's
        // intent from its next started activity instead of building one itself.
        main = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void noUser() {
        // UserPreferences keeps a process-wide instance, so clearing it stops one test's settings
        // from leaking into the next.
        UserPreferences.replaceInstance(null);
    }

    /**
     * Today at the given hour with minutes, seconds and milliseconds zeroed, in the default time
     * zone; for example today(3) is 03:00:00.000 of the current day.
     */
    private static long today(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The view of the screen's page of that class, once its background load has put rows (or a chart) there. */
    private static View loadedPage(StatisticsHealthActivity screen, Class<? extends Fragment> type, int rows) throws Exception {
        // Waits up to 1000 rounds of idling the main looper plus 20 ms of sleep, about 20 s,
        // because the pages fill from a background thread and post their results back to the main
        // thread.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                // With rows above 0 the view tagged "list" must hold exactly that many children,
                // so asking for 2 keeps waiting while only the first reading is shown; with rows 0
                // any data on the view tagged "chart" is enough.
                if (type.isInstance(page) && page.getView() != null && (rows > 0
                        ? ((ViewGroup) page.getView().findViewWithTag("list")).getChildCount() == rows
                        : ((Chart<?>) page.getView().findViewWithTag("chart")).getData() != null)) {
                    return page.getView();
                }
            }
            Thread.sleep(20);
        }
        // Reached only when no page of that type was found ready in any round.
        throw new AssertionError(type.getSimpleName() + " not loaded");
    }

    private static float maxY(View page) {
        // Starting at 0 makes an empty chart report 0, but Math.max returns NaN when either
        // argument is NaN, so one NaN bar makes the result NaN and a comparison with 0 fails.
        float max = 0f;
        for (IDataSet<?> set : ((ChartData<?>) ((Chart<?>) page.findViewWithTag("chart")).getData()).getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        return max;
    }

    @Test
    public void theDrawerStatisticsChartTheStoredStepsOfTheDayAndTheWeek() throws Exception {
        // A single activity record at 08:00 today, which lies in the past under the test's time of
        // day; the chart is expected to peak at the 1800 stored here.
        store.saveRecords(new ArrayList<>(Arrays.asList(new ActivityData(today(8), (short) 40, (short) 1800,
                (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0))), true, false);
        // The steps summary is derived from activity records starting just before 08:00; it runs
        // off the main thread through the store's helper.
        AppDataStore.offMain(() -> StepsHelper.saveStepsFromActivity(app, today(8) - 1, 0));
        // The drawer entry only starts the statistics activity; the test builds that activity
        // itself from the captured intent.
        main.findViewById(R.id.navigationStatistics).performClick();
        StatisticsHealthActivity screen = Robolectric.buildActivity(StatisticsHealthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // The first page and the page behind tab 1 must both peak at the stored 1800, so both
        // views are read from the same saved data.
        assertEquals(1800f, maxY(loadedPage(screen, Spo2StatsFragment.class, 0)), 0f);
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        assertEquals(1800f, maxY(loadedPage(screen, ChartListenerO.class, 0)), 0f);
    }

    /** A week without workouts: the workouts page's statistics draw its week's bars at 0, not at NaN heights. */
    @Test
    public void theWorkoutsWeekChartOfAWeekWithoutWorkoutsStandsAtZero() throws Exception {
        // Enters through the workouts page's statistics container, with no workouts saved in this
        // test.
        main.bottomNavigation.findViewById(R.id.main_page_workouts).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.containerWorkoutsStatistics).performClick();
        StatisticsHealthActivity screen = Robolectric.buildActivity(StatisticsHealthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        // Every bar of the empty week must stand at exactly 0; a NaN bar would make maxY return
        // NaN and fail this check.
        assertEquals(0f, maxY(loadedPage(screen, ChartListenerO.class, 0)), 0f);
    }

    @Test
    public void theSpo2StatisticsListTheDaysReadingsAgainAfterTheirSettings() throws Exception {
        // One reading at 03:00 today, so the first load shows exactly one row.
        store.saveRecords(new ArrayList<>(Arrays.asList(new Spo2Data(today(3), 95, 0))), true, false);
        main.onMenuAction(26);
        StatisticsHealthActivity screen = Robolectric.buildActivity(StatisticsHealthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        loadedPage(screen, Spo2StatsFragment.class, 1);

        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // The settings item must be visible before it is fired, or the action could pass on a
        // hidden item.
        assertTrue(menu.findItem(R.id.action_settings).isVisible());
        menu.performIdentifierAction(R.id.action_settings, 0);
        // The settings screen is started for a result, which is what makes the statistics reload
        // when it answers.
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(StressSpo2SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Saved before the result is delivered, so only a reload caused by that result can show
        // this second reading.
        store.saveRecords(new ArrayList<>(Arrays.asList(new Spo2Data(today(4), 90, 0))), true, false);
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // Waiting for exactly 2 rows proves that the list was loaded again after the settings
        // returned, not just kept from before.
        loadedPage(screen, Spo2StatsFragment.class, 2);
    }

    @Test
    public void theShareMenuSharesTheShownPageAsAPicture() throws Exception {
        // the file provider keeps the folders of an earlier test's app (a new one each test)
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The share needs a loaded page to draw, so the test waits for its single row first.
        store.saveRecords(new ArrayList<>(Arrays.asList(new Spo2Data(today(3), 95, 0))), true, false);
        main.onMenuAction(26);
        StatisticsHealthActivity screen = Robolectric.buildActivity(StatisticsHealthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        loadedPage(screen, Spo2StatsFragment.class, 1);

        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.action_share, 0));
        // The share action opens a list dialog whose first choice is the picture; clicking it by
        // position runs the same path as a tap on it.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(screen.getString(R.string.picture), choices.getAdapter().getItem(0));
        choices.performItemClick(null, 0, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent as its extra, so the type and stream are read
        // from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's last segment is taken as a file name in the screen's cache folder; a
        // non-empty file there shows that the page was drawn and written out.
        assertTrue(new File(screen.getCacheDir(), uri.getLastPathSegment()).length() > 0);
    }

    @Test
    public void theRecreatedScreenListsTheDaysReadingsAgain() throws Exception {
        store.saveRecords(new ArrayList<>(Arrays.asList(new Spo2Data(today(3), 95, 0))), true, false);
        main.onMenuAction(26);
        ActivityController<StatisticsHealthActivity> controller = Robolectric.buildActivity(StatisticsHealthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        loadedPage(controller.get(), Spo2StatsFragment.class, 1);

        // recreate() destroys and rebuilds the activity and its fragments, so the reloaded page
        // must fetch its row again.
        loadedPage(controller.recreate().get(), Spo2StatsFragment.class, 1);
    }

    /**
     * Two SpO2 readings of today: the week page lists them in today's row, the month page in this week's row, the
     * year page in this month's, each with their range and average (whatever day of the week, month or year the
     * test runs).
     */
    @Test
    public void theSpo2WeekMonthAndYearRowsHoldTodaysReadingsWithTheirFigures() throws Exception {
        // Readings 95 and 91 give a range of 91 - 95 and an average of (91 + 95) / 2 = 93 on every
        // page.
        store.saveRecords(new ArrayList<>(Arrays.asList(new Spo2Data(today(3), 95, 0), new Spo2Data(today(4), 91, 0))), true, false);
        main.onMenuAction(26);
        StatisticsHealthActivity screen = Robolectric.buildActivity(StatisticsHealthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Calendar start = Calendar.getInstance();
        // Steps back to the first day of the locale's week: on a day whose DAY_OF_WEEK is 4, with
        // the week starting on 1, it goes back (4 - 1 + 7) % 7 = 3 days; on day 1 with the week
        // starting on 2 it goes back (1 - 2 + 7) % 7 = 6.
        start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        DateFormat month = new SimpleDateFormat("MMM");
        // The start's month name is added only when the week spans two months, so a week running
        // from the 29th to the 5th reads "29 <start month> - 5 <end month>" and a week inside one
        // month reads "3 - 9 <month>".
        String startMonth = month.format(start.getTime()).equals(month.format(end.getTime())) ? "" : " " + month.format(start.getTime());

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        // Tab 1 is the week page; its only row is today's, headed by the full weekday name and the
        // long-format date in the default locale.
        View day = ((ViewGroup) loadedPage(screen, ChartListenerO.class, 1).findViewWithTag("list")).getChildAt(0);
        assertEquals(new SimpleDateFormat("EEEE").format(new Date()) + " " + DateFormat.getDateInstance(DateFormat.LONG).format(new Date()),
                text(day, R.id.textViewDate));
        // startsWith leaves room for whatever the row shows after the range.
        assertTrue(text(day, R.id.textViewValue).startsWith("91 - 95%"));
        assertEquals("93", text(day, R.id.textViewInfo1));

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(2).view.performClick();
        View week = ((ViewGroup) loadedPage(screen, ChartListenerL.class, 1).findViewWithTag("list")).getChildAt(0);
        // Tab 2 is the month page; its row for this week is headed by the week's start and end
        // days as computed above.
        assertEquals(start.get(Calendar.DAY_OF_MONTH) + startMonth + " - " + end.get(Calendar.DAY_OF_MONTH) + " " + month.format(end.getTime()),
                text(week, R.id.textViewDate));
        assertTrue(text(week, R.id.textViewValue).startsWith("91 - 95%"));
        assertEquals("93", text(week, R.id.textViewInfo1));

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(3).view.performClick();
        // Tab 3 is the year page; its row for this month is headed by the full month name and the
        // year.
        View thisMonth = ((ViewGroup) loadedPage(screen, ChartListenerQ.class, 1).findViewWithTag("list")).getChildAt(0);
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(new Date()), text(thisMonth, R.id.textViewDate));
        assertTrue(text(thisMonth, R.id.textViewValue).startsWith("91 - 95%"));
        assertEquals("93", text(thisMonth, R.id.textViewInfo1));
    }

    /**
     * Reads the shown text of the row's TextView with that id; it fails if the id is missing or is
     * not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
