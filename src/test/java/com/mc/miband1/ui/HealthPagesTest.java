/*
 * Stores health records (sleep, steps, workouts, weights, SpO2, stress, GPS and heart rate)
 * through the data store's bulk save or the content provider call. It then opens the main screen's
 * fitness tabs, the workouts page or a detail screen in Robolectric and checks what is shown, what
 * a dialog does and what ends up stored. openStore clears the file provider cache and opens the
 * store before each test, and noUser drops the shared settings after it. Pages load in the
 * background, so settle idles the main looper repeatedly between clicks and checks. today builds
 * every timestamp, and the afternoon rule makes sure the morning hours used have already passed.
 */
package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.MultiInstanceInvalidationService;

import com.github.mikephil.charting.charts.LineChart;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.model2.SleepDayData;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.mc.miband1.ui.helper.AdapterLinearLayout;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import unnamed.AdapterOwner;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BaseChartFragment;
import unnamed.CommonHelper;
import unnamed.DataSyncReceiver;
import unnamed.MainTabsFragment2;
import unnamed.MultiActionClickListener;
import unnamed.QueryBuilder2;
import unnamed.Spo2StatsSection;
import unnamed.StepsHelper;
import unnamed.StressStatsPage;
import unnamed.WeightListHolder;

/** Data stored through the app's data store shows on the health pages opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HealthPagesTest {
    /** Early afternoon: the hours of today the tests store data at (up to 09:00) have passed. */
    @org.junit.Rule
    public final com.mc.miband1.TimeOfDay afternoon = new com.mc.miband1.TimeOfDay(13);

    private Application app;
    /**
     * The data store that tests save records into in bulk; it is opened against each test's
     * application in openStore.
     */
    private DataSyncReceiver store;

    @Before
    public void openStore() throws Exception {
        // The file provider keeps the folders of the first sandbox it served; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so reflection is needed to reach it. Clearing it
        // makes the provider work out the current test's folders instead of an earlier sandbox's.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        // Opened against this test's application. Every test writes either through this store or
        // through the provider call.
        store = AppDataStore.open(app);
        // the settings the first start saves
        UserPreferences.getInstance(app).savePreferencesService(app);
    }

    @After
    public void noUser() {
        // Drops the shared settings, so the theme, goals and MAC set here do not carry into the
        // next test.
        UserPreferences.replaceInstance(null);
    }

    /**
     * Milliseconds of today at hour:minute in the default time zone, with seconds and milliseconds
     * zeroed. today(0, 0) is midnight, so today(0, 0) - 86400000 is 24 hours before it.
     */
    private static long today(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The main screen (theme 1, fitness tab), its fitness tab and there the page at index. */
    private Fragment openFitnessPage(int index) throws Exception {
        // Theme 1 and the fitness tab are saved before the activity is built, so the main screen
        // finds them when it is created.
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(1);
        prefs.setEnableTabFitness(true);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class,
                new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        ShadowLooper.idleMainLooper();
        // After that click the pager's current fragment is the fitness tab, and its own tab layout
        // holds the fitness pages.
        MainTabsFragment2 fitness = (MainTabsFragment2) ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment();
        // tab by tab, as the user swipes
        for (int i = 1; i <= index; i++) {
            // Each tab up to index is clicked in turn, with a settle after each. For example,
            // index 3 clicks tabs 1, 2 and 3 before returning page 3, and index 0 clicks none.
            fitness.tabLayout.getTabAt(i).view.performClick();
            settle();
        }
        // The fitness tab's selected page; callers read its view.
        return fitness.getCurrentFragment();
    }

    /** Lets the pages' background loads finish and their results reach the screen. */
    private static void settle() throws Exception {
        // 60 rounds of an idle plus a 20 ms sleep give background threads about 1.2 s to post
        // their results, and each idle runs what they posted. A slower load would leave the checks
        // reading stale views.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Fails when no view with that id exists under root; otherwise returns the view's text as a
     * string.
     */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    /** Last night as the band's sleep sync stores it: the record, and its day with the band's own score (82). */
    private void storeBandNight() throws Exception {
        // The night starts an hour before today's midnight (23:00 yesterday) and ends at 07:00,
        // which is eight hours. The sleep page checks rely on that total starting with 8.
        long start = today(0, 0) - 60 * 60000L;
        SleepData night = new SleepData(start, today(7, 0), 300, 120, 20, 40);
        SleepDayData.SleepInfo band = new SleepDayData.SleepInfo();
        band.validFrom = start;
        band.validTo = today(7, 0);
        // 82 is the band score that the sleep page test expects to see in its score field.
        band.nativeScore = 82;
        band.nativeDuration = 480;
        // The raw record goes through the bulk save; the day summary is saved separately below
        // through the provider call.
        store.saveRecords(new ArrayList<>(Arrays.asList(night)), true, false);
        // Runs off the main thread, and offMain hands back the call's result. The day's info takes
        // the band fields, prepareSave runs before the day is bundled, and the provider call with
        // the fixed key stores it.
        AppDataStore.offMain(() -> {
            SleepDayData day = night.getSleepDayData(app);
            day.getInfo().copyFrom(band);
            day.prepareSave();
            return ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(day));
        });
    }

    @Test
    public void sleepPageShowsLastNightWithItsScore() throws Exception {
        // the night before, six hours, stored first: the page opens on the newest night
        SleepData before = new SleepData(today(0, 0) - 90000000L, today(5, 0) - 86400000L, 200, 100, 20, 40);
        // The older night starts 90,000,000 ms (25 h) before today's midnight, so 23:00 two days
        // ago, and ends at 05:00 yesterday: six hours.
        store.saveRecords(new ArrayList<>(Arrays.asList(before)), true, false);
        // Its day summary is stored without band fields, so only the newer night carries a score.
        AppDataStore.offMain(() -> ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(before.getSleepDayData(app))));
        storeBandNight();

        // Page 1 of the fitness tabs is the sleep page.
        Fragment page = openFitnessPage(1);

        View root = page.getView();
        // The total must start with 8 for the newest night, not 6 for the older one. The message
        // carries the actual text when the check fails.
        assertTrue(text(root, R.id.textViewSleepTotal), text(root, R.id.textViewSleepTotal).startsWith("8"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.containerSleepScore).getVisibility());
        assertEquals("82", text(root, R.id.textViewSleepScoreValue));
    }

    @Test
    public void sleepTrendsOpenFromTheSleepPageAndShowTheNight() throws Exception {
        storeBandNight();
        Fragment page = openFitnessPage(1);

        // The trends row starts an activity. Robolectric only records the intent, so the test
        // builds the activity from that intent itself.
        page.getView().findViewById(R.id.relativeSleepTrends).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SleepTrendsActivity.class.getName(), intent.getComponent().getClassName());
        SleepTrendsActivity trends = Robolectric.buildActivity(SleepTrendsActivity.class, intent).setup().get();
        settle();

        String title = ((TextView) trends.findViewById(R.id.containerTrendsSelection)
                .findViewById(R.id.textViewTrendsSelectionTitle)).getText().toString();
        // The selection title must include the eight hours of the stored night.
        assertTrue(title, title.contains("8"));
    }

    /** Opening the trends analyses this month's night that ended this morning, before the clock's now. */
    @Test
    public void sleepTrendsAnalyseTheNightThatEndedThisMorning() throws Exception {
        storeBandNight();

        // Opened directly with a plain intent, not from the sleep page.
        Robolectric.buildActivity(SleepTrendsActivity.class, new Intent(app, SleepTrendsActivity.class)).setup();

        // Polls for up to 20 settle rounds (about 24 s of sleep) until the night ending at 07:00
        // has an analysis extra stored. The loop stops as soon as that extra is non-null.
        for (int i = 0; i < 20 && AppDataStore.offMain(() -> SleepDayData.getSleepDayData(app, today(7, 0)).getInfo().getExtra()) == null; i++) {
            settle();
        }
        // Checked again after the loop, because the loop ends without failing when its rounds run
        // out.
        assertNotNull(AppDataStore.offMain(() -> SleepDayData.getSleepDayData(app, today(7, 0)).getInfo().getExtra()));
    }

    /** The sleep parser hint's enable button stores parser version 80 and shows its label on the page. */
    @Test
    public void sleepParserHintEnableStoresVersion80() throws Exception {
        Fragment page = openFitnessPage(1);

        // The button is clicked with no nights stored, straight after the page opens.
        page.getView().findViewById(R.id.buttonSleepParserHintEnable).performClick();

        assertEquals(80, UserPreferences.getInstance(app).getSleepParserVersion());
        // The label is read from the page's view, so the change has to reach the screen and not
        // only the settings.
        assertTrue(text(page.getView(), R.id.textViewSleepParserVersionValue).contains("Classic"));
    }

    @Test
    public void workoutsPageListsTheStoredWorkouts() throws Exception {
        // Workout 1 ends on the day before today and covers 1000 m; workout 2 is a day earlier and
        // covers 2000 m. Both last 30 minutes (1,800,000 ms).
        for (int i = 1; i <= 2; i++) {
            // running and biking
            Workout workout = new Workout(i == 1 ? 1 : 9, today(0, 0) - i * 86400000L, today(0, 0) - i * 86400000L + 1800000L, 120, 3000);
            workout.setDistance(i * 1000);
            // Saved off the main thread through the provider call. The lambda captures this
            // round's own workout.
            AppDataStore.offMain(() -> ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(workout)));
        }
        UserPreferences prefs = UserPreferences.getInstance(app);
        // Theme 0 is saved before the build; under it the workouts page is reached through the
        // bottom navigation.
        prefs.setAppTheme(0);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class,
                new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        activity.bottomNavigation.findViewById(R.id.main_page_workouts).performClick();
        settle();
        // One more idle with the clock moved 100 ms runs any posts delayed by up to that long,
        // which a plain idle leaves queued.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        View root = ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment().getView();
        // the type filter: all, running, biking, laid out by its carousel
        RecyclerView types = root.findViewById(R.id.recyclerViewWorkoutTypes);
        // Three filter entries: all, plus one for each of the two stored types.
        assertEquals(3, types.getAdapter().getItemCount());
        assertTrue(types.getChildCount() > 0);
        ViewGroup rows = root.findViewById(R.id.linearAdapterWorkouts);
        assertEquals(2, rows.getChildCount());
        assertEquals(View.GONE, root.findViewById(R.id.textViewWorkoutsNoData).getVisibility());
        // newest first: 1 km and 2 km in the default unit (miles)
        assertTrue(text(rows.getChildAt(0), R.id.textViewValue1), text(rows.getChildAt(0), R.id.textViewValue1).startsWith("0.62"));
        // 2000 m is 1.243 miles. The older workout comes second because the list is newest first.
        assertTrue(text(rows.getChildAt(1), R.id.textViewValue1), text(rows.getChildAt(1), R.id.textViewValue1).startsWith("1.24"));
    }

    @Test
    public void workoutsChartShowsTheSecondsOfATimeOverAnHour() throws Exception {
        for (int i = 1; i <= 2; i++) {
            // 1 h 2 min 5 s each
            Workout workout = new Workout(9, today(0, 0) - i * 86400000L, today(0, 0) - i * 86400000L + 3725000L, 120, 3000);
            // Each workout of 3,725,000 ms (1 h 2 min 5 s) is stored off the main thread.
            AppDataStore.offMain(() -> ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(workout)));
        }
        UserPreferences.getInstance(app).setAppTheme(0);
        UserPreferences.getInstance(app).savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class,
                new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        activity.bottomNavigation.findViewById(R.id.main_page_workouts).performClick();
        settle();
        LineChart chart = activity.findViewById(R.id.lineChartWorkouts);
        // The chart fills in the background. The loop waits up to 1000 rounds of 20 ms (about 20
        // s) for at least three data sets, since the label is read from the third.
        for (int i = 0; i < 1000 && (chart.getData() == null || chart.getData().getDataSetCount() < 3); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // the time line's value text
        assertEquals("1Hour local2Minute local5Second local",
                ((unnamed.ChartWorkoutEntry) chart.getData().getDataSetByIndex(2).getEntryForIndex(0)).getLabel());
    }

    /** The export picked in the workout's sync menu; the file as the share hands it on. */
    private String export(Workout workout, int format) throws Exception {
        // the file provider keeps the folders of an earlier test's app (a new one each test)
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The workout reaches the details screen as a transient object key, and openSync opens the
        // sync menu on start. That makes the format list the latest dialog after settling.
        Intent intent = new Intent(app, WorkoutDetailsActivity.class);
        intent.putExtra("workout", UserPreferences.getInstance(app).putTransientObject(workout));
        intent.putExtra("openSync", true);
        Robolectric.buildActivity(WorkoutDetailsActivity.class, intent).setup();
        settle();
        AlertDialog formats = (AlertDialog) ShadowDialog.getLatestDialog();
        // format is the list position. The test passes 1 for GPX and 2 for TCX, as shown by the
        // parsers that read the results.
        formats.getListView().performItemClick(null, format, format);
        settle();
        // The share goes through a chooser. Its EXTRA_INTENT holds the actual share intent, which
        // carries the file URI both as the stream extra and as clip data.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Both places must carry the same URI.
        assertTrue(share.getClipData().getItemAt(0).getUri().equals(uri));
        // the shared file of the app's file provider, in the cache folder
        return new String(Files.readAllBytes(new File(app.getCacheDir(), uri.getLastPathSegment()).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aGpsWorkoutExportsItsTrackToGpxAndTcx() throws Exception {
        // t0 is 24 hours before today's midnight. The three GPS points at +1, +2 and +3 minutes
        // each step 0.001 degrees north, and heart readings exist only at +1 and +2 minutes.
        long t0 = today(0, 0) - 86400000L;
        store.saveRecords(new ArrayList<>(Arrays.asList(new GPSData(t0 + 60000, 45.0, 9.0, 100),
                new GPSData(t0 + 120000, 45.001, 9.0, 101), new GPSData(t0 + 180000, 45.002, 9.0, 102),
                new HeartMonitorData(t0 + 60000, 90), new HeartMonitorData(t0 + 120000, 140))), true, false);
        // A four-minute workout (240,000 ms), so the TCX total time is 240. calcDistance fills in
        // the distance that the TCX lap is compared with before the workout is saved.
        Workout workout = new Workout(1, t0, t0 + 240000, 0, 300);
        AppDataStore.offMain(() -> {
            workout.calcDistance(app, true);
            return ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(workout));
        });

        Document gpx = Jsoup.parse(export(workout, 1), "", Parser.xmlParser());
        Elements points = gpx.select("trkpt");
        assertEquals(3, points.size());
        assertEquals("45.001", points.get(1).attr("lat"));
        // The second point (+2 min) carries 140, the heart reading stored for the same minute.
        assertEquals("140", points.get(1).select("gpxtpx|hr").text());

        Document tcx = Jsoup.parse(export(workout, 2), "", Parser.xmlParser());
        assertEquals(3, tcx.select("Trackpoint").size());
        assertEquals("45.002", tcx.select("Trackpoint").get(2).select("LatitudeDegrees").text());
        // Compared with the workout's own distance, not a fixed number, so the check holds however
        // the distance is calculated.
        assertEquals(String.valueOf(workout.getDistance()), tcx.select("Lap > DistanceMeters").text());
        assertEquals("240", tcx.select("TotalTimeSeconds").text());
    }

    @Test
    public void stepsPageShowsTodaysTotalAndItsGoalCanBeSet() throws Exception {
        // the band's minute samples of this morning: 300, 900 and 600 steps
        ArrayList<ActivityData> samples = new ArrayList<>();
        // Samples at 08:00, 08:20 and 08:40; their sum, 1800, is the day total that the first list
        // row must end with.
        int[] steps = {300, 900, 600};
        for (int i = 0; i < steps.length; i++) {
            samples.add(new ActivityData(today(8, 20 * i), (short) 40, (short) steps[i], (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0));
        }
        store.saveRecords(samples, true, false);
        // Steps rows are built from activity after a point 1 ms before 08:00, so the sample at
        // exactly 08:00 lies after it.
        AppDataStore.offMain(() -> StepsHelper.saveStepsFromActivity(app, today(8, 0) - 1, 0));

        // Page 0 of the fitness tabs is the steps page.
        View root = openFitnessPage(0).getView();

        ViewGroup days = root.findViewById(R.id.containerStepsList);
        assertTrue(days.getChildCount() > 0);
        assertTrue(((TextView) days.getChildAt(0)).getText().toString(), ((TextView) days.getChildAt(0)).getText().toString().endsWith(" 1800"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.stepsB_chart).getVisibility());
        ViewGroup segments = root.findViewById(R.id.containerStepsInfo);
        assertTrue(segments.getChildCount() > 0);
        // Before the change, the label shows whatever goal the fresh settings hold.
        assertEquals(String.valueOf(UserPreferences.getInstance(app).getStepsGoal()), text(root, R.id.textViewStepsGoalValue));

        root.findViewById(R.id.relativeStepsGoal).performClick();
        AlertDialog goal = (AlertDialog) ShadowDialog.getLatestDialog();
        // findEditText walks the dialog's view tree to reach its input field.
        findEditText(goal.getWindow().getDecorView()).setText("12000");
        goal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // The goal is checked both in the settings and on the page's label after settling.
        assertEquals(12000, UserPreferences.getInstance(app).getStepsGoal());
        assertEquals("12000", text(root, R.id.textViewStepsGoalValue));
    }

    /** A morning walk with a pause after it is listed from its first stored minute, not from 1970. */
    @Test
    public void stepsPageListsAWalkFromItsFirstStoredMinute() throws Exception {
        store.saveRecords(new ArrayList<>(Arrays.asList(
                new ActivityData(today(8, 0), (short) 40, (short) 300, (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0),
                new ActivityData(today(8, 20), (short) 40, (short) 700, (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0),
                new ActivityData(today(9, 0), (short) 40, (short) 500, (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0))), true, false);
        AppDataStore.offMain(() -> StepsHelper.saveStepsFromActivity(app, today(8, 0) - 1, 0));
        // The earliest stored steps row time, read straight from the store, is the expected start
        // of the first segment. Formatting it the same way as the row means a start of epoch 0
        // would show up as a 1970 time and fail.
        long first = new QueryBuilder2().find(StepsData.class).stream().mapToLong(row -> ((StepsData) row).getDateTime()).min().getAsLong();

        View root = openFitnessPage(0).getView();

        View walk = ((ViewGroup) root.findViewById(R.id.containerStepsInfo)).getChildAt(0);
        assertEquals(CommonHelper.getTimeFormat(3, app).format(new Date(first)), text(walk, R.id.textViewTimeStart));
    }

    @Test
    public void caloriesPageShowsTodaysCaloriesFromStepsAndWorkoutsAndItsGoalCanBeSet() throws Exception {
        // Two samples of 2000 steps each, at 07:00 and 07:20.
        store.saveRecords(new ArrayList<>(Arrays.asList(
                new ActivityData(today(7, 0), (short) 40, (short) 2000, (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0),
                new ActivityData(today(7, 20), (short) 40, (short) 2000, (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0))), true, false);
        AppDataStore.offMain(() -> StepsHelper.saveStepsFromActivity(app, today(7, 0) - 1, 0));
        // A 30-minute workout at 06:00 with 150 calories, which the workouts total must start
        // with.
        Workout workout = new Workout(1, today(6, 0), today(6, 30), 120, 3000);
        workout.setCalories(150);
        AppDataStore.offMain(() -> ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(workout)));

        // Page 3 of the fitness tabs is the calories page.
        View root = openFitnessPage(3).getView();

        assertTrue(text(root, R.id.textViewCaloriesWorkoutsTotal), text(root, R.id.textViewCaloriesWorkoutsTotal).startsWith("150"));
        // Non-digits are stripped so that units and separators do not break the parse. With 4000
        // stored steps, the steps part must be positive.
        int fromSteps = Integer.parseInt(text(root, R.id.textViewCaloriesStepsTotal).replaceAll("[^0-9]", ""));
        assertTrue(fromSteps > 0);
        int total = Integer.parseInt(text(root, R.id.textViewCaloriesTotalTotal).replaceAll("[^0-9]", ""));
        // The total must cover at least the steps part plus the 150 workout calories; the >=
        // leaves room for any other part the page adds.
        assertTrue(total >= fromSteps + 150);

        root.findViewById(R.id.relativeCaloriesGoal).performClick();
        AlertDialog goal = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(goal.getWindow().getDecorView()).setText("2500");
        goal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(2500, UserPreferences.getInstance(app).getCaloriesGoal());
        assertEquals("2500", text(root, R.id.textViewCaloriesGoalValue));
    }

    @Test
    public void weightPageShowsTheStoredWeightsAndALongPressDeletesOrEditsOne() throws Exception {
        shadowOf(app).grantPermissions(AppConstants.broadcastPermission.get());
        for (double value : new double[]{80.0, 78.0}) {
            // 80.0 is stored at 07:00 yesterday and 78.0 at 07:00 today, so 78 is the newest
            // entry.
            Weight weight = new Weight(today(7, 0) - (value == 80.0 ? 86400000L : 0), value);
            AppDataStore.offMain(() -> ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(weight)));
        }

        View root = openFitnessPage(4).getView();

        AdapterLinearLayout log = root.findViewById(R.id.listLinearWeight);
        assertEquals(2, log.getAdapter().getCount());
        // newest first
        assertTrue(text(log.getChildAt(0), android.R.id.text1), text(log.getChildAt(0), android.R.id.text1).startsWith("78"));
        assertEquals(View.GONE, root.findViewById(R.id.textViewWeightMonitorNoData).getVisibility());
        assertTrue(text(root, R.id.textViewWeight), text(root, R.id.textViewWeight).contains("80.0"));
        // Both weights are points of the chart's first data set.
        assertEquals(2, ((LineChart) root.findViewById(R.id.weight_chart)).getData().getDataSetByIndex(0).getEntryCount());

        log.getChildAt(0).performLongClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the long-press menu. The checks below show it deleted the clicked row, 78.
        actions.getListView().performItemClick(null, 2, 2);
        settle();

        List<?> stored = new QueryBuilder2().find(Weight.class);
        assertEquals(1, stored.size());
        assertEquals(80.0, ((Weight) stored.get(0)).getValue(), 0.01);
        assertEquals(1, log.getAdapter().getCount());
        // The list updates without reopening the page, and the remaining row is 80.
        assertTrue(text(log.getChildAt(0), android.R.id.text1), text(log.getChildAt(0), android.R.id.text1).startsWith("80"));

        // edit: 81
        log.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the same menu opened the edit dialog, which is now the latest dialog.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(edit.getWindow().getDecorView()).setText("81");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // Read back from the store, so the edited value must have been saved and not just shown.
        assertEquals(81.0, ((Weight) new QueryBuilder2().find(Weight.class).get(0)).getValue(), 0.01);
        assertTrue(text(log.getChildAt(0), android.R.id.text1), text(log.getChildAt(0), android.R.id.text1).startsWith("81"));
    }

    @Test
    public void aStepsEntryEditedFromTheStepsLogKeepsItsNewValue() throws Exception {
        // A single 1800-step sample, which the helper turns into one steps row.
        store.saveRecords(new ArrayList<>(Arrays.asList(new ActivityData(today(8, 0), (short) 40, (short) 1800,
                (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0))), true, false);
        AppDataStore.offMain(() -> StepsHelper.saveStepsFromActivity(app, today(8, 0) - 1, 0));
        View root = openFitnessPage(0).getView();

        ((ViewGroup) root.findViewById(R.id.containerStepsList)).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(edit.getWindow().getDecorView()).setText("2500");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        List<?> stored = new QueryBuilder2().find(StepsData.class);
        assertEquals(1, stored.size());
        // The edit replaces the row's steps instead of adding a second row, so exactly one row
        // remains and it holds 2500.
        assertEquals(2500, ((StepsData) stored.get(0)).getSteps());
    }

    @Test
    public void aWorkoutRenamedFromTheWorkoutsPageIsSavedWithItsTitle() throws Exception {
        // Runs from 24 hours before today's midnight for 1,800,000 ms (86,400,000 - 84,600,000),
        // which is 30 minutes.
        Workout stored = new Workout(1, today(0, 0) - 86400000L, today(0, 0) - 84600000L, 120, 3000);
        AppDataStore.offMain(() -> ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(stored)));
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(0);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        activity.bottomNavigation.findViewById(R.id.main_page_workouts).performClick();
        settle();
        View root = ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment().getView();

        ((ViewGroup) root.findViewById(R.id.linearAdapterWorkouts)).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the workout's long-press menu opens the title dialog.
        AlertDialog title = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(title.getWindow().getDecorView()).setText("Hill repeats");
        title.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // Read from the store, not the screen, so the rename must have been saved.
        assertEquals("Hill repeats", ((Workout) new QueryBuilder2().find(Workout.class).get(0)).getTitle());
    }

    @Test
    public void theWeightsOfAPickedRangeAreDeleted() throws Exception {
        for (double value : new double[]{80.0, 78.0}) {
            Weight weight = new Weight(today(7, 0) - (value == 80.0 ? 86400000L : 0), value);
            AppDataStore.offMain(() -> ContentProviderDB.call(app, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(weight)));
        }
        AdapterLinearLayout log = openFitnessPage(4).getView().findViewById(R.id.listLinearWeight);
        // Item 3 of the long-press menu is the range delete, which the toast check below shows is
        // refused without a licence.
        log.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        // The range delete is a paid feature: the locked app says so.
        assertEquals(app.getString(R.string.pro_only), ShadowToast.getTextOfLatestToast());

        // Behind the licence check: the picker's OK over today's range, as the weight menu sets it.
        MultiActionClickListener menu = new MultiActionClickListener(20, new WeightListHolder((android.widget.ArrayAdapter<?>) log.getAdapter()),
                log.getAdapter().getItem(0));
        // Built as the weight menu builds the range picker, over today's 00:00 to 23:59. Pressing
        // its positive button with a null dialog runs the range delete on the list holder. Only
        // today's 78 falls in that range, so yesterday's 80 stays.
        new AdapterOwner(17, menu, new java.util.Date(today(0, 0)), new java.util.Date(today(23, 59))).onClick(null, DialogInterface.BUTTON_POSITIVE);
        settle();

        List<?> stored = new QueryBuilder2().find(Weight.class);
        assertEquals(1, stored.size());
        assertEquals(80.0, ((Weight) stored.get(0)).getValue(), 0.01);
    }

    /** The SpO2 and stress readings of a day, listed by their statistics sections; Yes of a row's delete question deletes it. */
    @Test
    public void aSpo2OrStressReadingIsDeletedFromItsRow() throws Exception {
        // One SpO2 reading at 03:00 and one stress reading at 09:00 today.
        store.saveRecords(new ArrayList<>(Arrays.asList(new Spo2Data(today(3, 0), 95, 0), new StressData(today(9, 0), 40))), true, false);
        // The statistics screen only supplies a context and a content view for the rows. The
        // sections are built with a null argument and given their day data directly.
        StatisticsHealthActivity screen = Robolectric.buildActivity(StatisticsHealthActivity.class).setup().get();
        Spo2StatsSection spo2 = new Spo2StatsSection(null);
        spo2.dayData = new QueryBuilder2().find(Spo2Data.class);
        StressStatsPage stress = new StressStatsPage(null);
        stress.dayEntries = new ArrayList<>(new QueryBuilder2().find(StressData.class));

        // A fresh row container added to the screen's content, so the rows that addHeader adds can
        // be clicked.
        LinearLayout rows = new LinearLayout(screen);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(rows);
        for (BaseChartFragment section : new BaseChartFragment[]{spo2, stress}) {
            section.addHeader(screen, rows);
            ShadowLooper.idleMainLooper();
            // Child 0 is clicked in each round, and the positive button of the question it opens
            // is pressed.
            rows.getChildAt(0).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
        }

        assertEquals(0, new QueryBuilder2().find(Spo2Data.class).size());
        assertEquals(0, new QueryBuilder2().find(StressData.class).size());
    }

    /**
     * With the monitor stored off and the band service running, an interval pick on the heart page turns the
     * switch on; the licence step (no licence, no ad) stops the change, and the switch shows the stored setting again.
     */
    @Test
    public void theHeartSwitchShowsTheStoredSettingWhenTheLicenceStepStopsAnIntervalPick() throws Exception {
        UserPreferences prefs = UserPreferences.getInstance(app);
        // A band MAC is stored with the monitor off; the interval pick must not leave it on.
        prefs.setMiBandMAC("AA:BB:CC:DD:EE:FF");
        prefs.setHeartMonitorEnabled(false);
        prefs.savePreferencesService(app);
        Intent room = new Intent(app, MultiInstanceInvalidationService.class);
        // A bind to Room's invalidation service is answered with the binder of an instance set up
        // here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(room, room.getComponent(),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
        MainActivityTest.grantAsInstalled();
        // The band service is created and given a start command before the heart page opens.
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        View root = openFitnessPage(2).getView();
        CompoundButton monitor = root.findViewById(R.id.switchHeartMonitor);

        // Item 4 of the interval list. The switch turns on at once, before the licence step runs
        // in the background.
        root.findViewById(R.id.relativeHeartMonitorOpt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        assertTrue(monitor.isChecked());
        // Settling lets the licence step finish and the page reset the switch.
        settle();

        // The stored setting stays off, and the switch has gone back to it.
        assertFalse(UserPreferences.getInstance(app).isHeartMonitorEnabled());
        assertFalse(monitor.isChecked());
        // the licence check stays: the service is never asked to turn the monitor on
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("6afddb33-9ec7-48a5-b644-05f55746cb41".equals(sent.getAction())) {
                // Every broadcast with that action must carry 10 in its enabled extra. If none is
                // sent, the loop checks nothing.
                assertEquals(10, sent.getIntExtra("enabled", 0));
            }
        }
    }

    /**
     * A depth-first search that returns the first EditText in child order, or null when the tree
     * has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
