/*
 * Drives the sleep page's edit menu against a real store. Setup saves one night (yesterday 23:00
 * to today 07:00, one type-4 interval, heart readings at 01:00 and 03:00) and recomputes its sleep
 * day off the main thread. It then opens SleepActivity and waits until the page has loaded that
 * night. Each test picks a menu entry by list position through pick and answers any dialog that
 * follows. It then polls the store with waitFor until the change is there, because the work
 * finishes on other threads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.TimeOfDay;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.ui.main10.health.SleepActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The sleep page's action menu (its edit button), on a night stored in the data store. */
@RunWith(RobolectricTestRunner.class)
public class SleepPageActionsTest {
    /** Early afternoon: the night that ends at 07:00 today lies in the past. */
    @Rule
    public final TimeOfDay afternoon = new TimeOfDay(13);
    private Context context;
    /**
     * The store opened for each test; setup writes the night through it, and the tests read
     * results back with QueryBuilder2.
     */
    private DataSyncReceiver store;
    /**
     * The page the activity shows; its sleepData stays null until loading ends, and its rootView
     * holds the edit button.
     */
    private SleepFragment page;

    @Before
    public void openNight() throws Exception {
        UserPreferences.replaceInstance(new UserPreferences());
        context = RuntimeEnvironment.getApplication();
        store = AppDataStore.open(context);
        // The readings 50 and 60 fall inside the night, so their average is (50 + 60) / 2 = 55,
        // the value the heart-details test waits for.
        store.saveRecords(new ArrayList<>(Arrays.asList(new SleepData(at(9, 23), at(10, 7), 300, 180, 0),
                new SleepIntervalData(at(9, 23), at(10, 7), 4),
                new HeartMonitorData(at(10, 1), 50), new HeartMonitorData(at(10, 3), 60))), true, false);
        SleepDayData day = new SleepDayData(SleepDayData.getSleepDayDataTime(at(10, 7)));
        // offMain returns the lambda's result, so reCalc has finished before the activity is built
        // and the page finds a computed day.
        AppDataStore.offMain(() -> {
            day.reCalc(context);
            return null;
        });
        SleepActivity activity = Robolectric.buildActivity(SleepActivity.class, new Intent(context, SleepActivity.class)).setup().get();
        page = (SleepFragment) activity.pageFragment;
        // The page loads its night asynchronously; without this wait the menu would act on a page
        // that has no data.
        waitFor(() -> page.sleepData != null);
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** hour o'clock of yesterday (9) or today (10), so the page shows the night as the latest. */
    static long at(int day, int hour) {
        // day - 10 shifts from today, so at(9, 23) is yesterday 23:00 and at(10, 7) is today
        // 07:00; zeroing minutes, seconds and millis makes equal calls return equal values.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, day - 10);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Each round runs pending main-looper tasks and then sleeps 10 ms, for up to 1000 rounds;
        // the assert afterwards makes a timeout fail the test instead of passing silently.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the page's edit button and picks the menu entry at position. */
    private void pick(int position) {
        idle();
        // Idling before and after the click makes sure the dialog is shown before getLatestDialog
        // reads it, and that the entry's handler has run.
        page.rootView.findViewById(R.id.sleepEditButton).performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(list).performItemClick(position);
        idle();
    }

    @Test
    public void reloadHeartDetailsAveragesTheNightsHeartRate() throws Exception {
        // Position 6 reloads heart details; the test waits until the stored interval carries the
        // night's average of 55.
        pick(6);

        waitFor(() -> ((SleepIntervalData) new QueryBuilder2().find(SleepIntervalData.class).get(0)).getHeartRateAvg() == 55);
    }

    @Test
    public void removeDeletesTheWholeNight() throws Exception {
        // Position 4 asks for confirmation first; pressing the positive button should delete the
        // sleep, its intervals and its sleep day.
        pick(4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> new QueryBuilder2().find(SleepData.class).isEmpty()
                && new QueryBuilder2().find(SleepIntervalData.class).isEmpty()
                && new QueryBuilder2().find(SleepDayData.class).isEmpty());
    }

    @Test
    public void adjustStartEndMovesTheNightsBounds() throws Exception {
        // Position 2 shows its start/end picker right away, so the dialog is cast without waiting,
        // unlike position 3 below.
        pick(2);
        IntervalPickerDialog picker = (IntervalPickerDialog) ShadowDialog.getLatestDialog();
        // as the user picks 00:00 for the start in the dialog's start row
        picker.start.setTime(at(10, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The sleep day is recomputed after the move, so the test waits on its start and then
        // checks the stored sleep's start directly.
        waitFor(() -> ((SleepDayData) new QueryBuilder2().find(SleepDayData.class).get(0)).getStartDateTime() == at(10, 0));
        assertEquals(at(10, 0), ((SleepData) new QueryBuilder2().find(SleepData.class).get(0)).getStartDateTime());
    }

    @Test
    public void editValueMovesTheFirstSleepsEnd() throws Exception {
        pick(3);
        // Entry 3 shows its picker later, so the test polls until the latest dialog is the picker
        // instead of casting at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IntervalPickerDialog);
        IntervalPickerDialog picker = (IntervalPickerDialog) ShadowDialog.getLatestDialog();
        // as the user picks 06:00 for the end in the dialog's end row
        picker.end.setTime(at(10, 6));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Only the end moves: the first stored sleep's 07:00 end becomes 06:00.
        waitFor(() -> ((SleepData) new QueryBuilder2().find(SleepData.class).get(0)).getEndDateTime() == at(10, 6));
    }
}
