package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SleepPageActionsTest.at;
import static unnamed.SleepPageActionsTest.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.TimeOfDay;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.WorkoutData;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.main10.health.SleepActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Faults found along the sleep page's insights and the running workout's exercises. */
@RunWith(RobolectricTestRunner.class)
public class FaultsDispatchSyncTest {
    private static final long M = 60000L;

    /** Early afternoon: the night that ends at 07:00 today lies in the past. */
    @Rule
    public final TimeOfDay afternoon = new TimeOfDay(13);

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    private static void storeNight(DataSyncReceiver store, Context context, long start, long end) throws Exception {
        store.saveRecords(new ArrayList<>(Arrays.asList(new SleepData(start, end, 0, 0, 0))), true, false);
        store.saveRecords(new ArrayList<>(Arrays.asList(new SleepIntervalData(start, end, 4))), true, false);
        SleepDayData day = new SleepDayData(SleepDayData.getSleepDayDataTime(end));
        AppDataStore.offMain(() -> {
            day.reCalc(context);
            return null;
        });
    }

    /**
     * Six nights of 8 hours, then a night of 6 hours: the sleep page compares it with the usual
     * sleep of the nights before (ActionRunnable2 3 loads them for its insight card).
     */
    @Test
    public void sleepPageComparesTheNightWithTheNightsBefore() throws Exception {
        UserPreferences.replaceInstance(new UserPreferences());
        DataSyncReceiver store = AppDataStore.open(context);
        for (int day = 4; day <= 9; day++) {
            storeNight(store, context, at(day - 1, 23), at(day, 7));
        }
        storeNight(store, context, at(10, 1), at(10, 7));

        SleepActivity activity = Robolectric.buildActivity(SleepActivity.class, new Intent(context, SleepActivity.class)).setup().get();
        SleepFragment page = (SleepFragment) activity.pageFragment;
        TextView insight = activity.findViewById(R.id.textViewSleepInsight1);
        String vsSleep = context.getString(R.string.sleep_insight_vs_sleep);

        waitFor(() -> page.sleepData != null && insight.getText().toString().contains(vsSleep));
    }

    /**
     * An exercise added to the running workout (WorkoutsFragment's result from the add-exercise
     * screen) ends when it is added: its heart average takes the readings up to then, and it is
     * stored with that end.
     */
    @Test
    public void addedExerciseEndsWhenAddedAndAveragesItsHeartReadings() throws Exception {
        long now = System.currentTimeMillis();
        UserPreferences prefs = UserPreferences.getInstance(context);
        prefs.setWorkoutSession(true);
        prefs.setLastWorkoutStart(now - 20 * M);
        prefs.savePreferencesService(context);
        DataSyncReceiver store = AppDataStore.open(context);
        store.saveRecords(new ArrayList<>(Arrays.asList(new HeartMonitorData(now - 8 * M, 80),
                new HeartMonitorData(now - 3 * M, 100))), true, false);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class,
                new Intent(context, MainAppActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.bottomNavigation.findViewById(R.id.main_page_workouts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WorkoutsFragment page = (WorkoutsFragment) ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment();
        waitFor(() -> page.workout != null);
        long workoutStart = page.workout.getStartDateTime();

        // as the add-exercise screen returns it: from 10 to 6 minutes ago, when its add button was pressed
        Intent result = new Intent();
        result.putExtra("exercise", "{\"a\":\"Squats\",\"f\":" + (now - 10 * M) + ",\"g\":" + (now - 6 * M) + "}");
        page.onActivityResult(10080, Activity.RESULT_OK, result);

        waitFor(() -> page.currentExercise != null && "Squats".equals(page.currentExercise.getLabel()));
        assertEquals(90, page.currentExercise.getIndex());
        QueryBuilder2 query = new QueryBuilder2();
        query.equalTo(workoutStart, "workoutId");
        WorkoutData stored = query.findFirst(WorkoutData.class);
        assertTrue(stored.getInfo().getLastPoint().getEndTime() >= now);
    }
}
