/*
 * Robolectric tests that open a health page with an action number in its intent and check what the
 * page does once its view exists. Depending on the action, the page sends a broadcast to the
 * service, opens an interval dialog, asks before changing the monitor switch, or fills the day
 * chart for a passed StepsData. Each test saves the UserPreferences singleton first, because the
 * page reads it during setup. Each then idles the main looper so that posted work runs before the
 * checks. Broadcasts are found by scanning the shadow application's recorded broadcast intents for
 * a fixed action string.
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
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.model.UserPreferences;
import com.github.mikephil.charting.charts.BarChart;
import com.mc.miband1.R;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.ui.main10.health.HeartActivity;
import com.mc.miband1.ui.main10.health.StepsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActivityRefHolder;
import unnamed.AppDataStore;
import unnamed.DataSyncReceiver;
import unnamed.SettingsOwner;

/** The pages run the action they are opened with once their view exists. */
@RunWith(RobolectricTestRunner.class)
public class PageLaunchActionsTest {

    /** The main screen's heart warning opens the heart page with action 2: a measure request goes to the service. */
    @Test
    public void heartPageActionSendsMeasureRequest() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.getInstance(app).savePreferencesService(app);
        Intent intent = new Intent(app, HeartActivity.class);
        // EXTRA_ACTION selects what the page does after its view exists; 2 asks for a measurement.
        intent.putExtra(ActivityRefHolder.EXTRA_ACTION, 2);
        Robolectric.buildActivity(HeartActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();

        int measures = 0;
        // The recorded broadcasts are copied into a new list, so the loop walks a fixed snapshot.
        for (Intent sent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if ("0ca3e437-f277-4dca-bf64-1115d4f3f4e6".equals(sent.getAction())) {
                // Every matching broadcast must carry testMode true, and exactly one may match, so
                // a page that sent the request twice fails the count below.
                assertTrue(sent.getBooleanExtra("testMode", false));
                measures++;
            }
        }
        assertEquals(1, measures);
    }

    /** The heart card opens the heart page with action 3: its interval picker opens; the pick reaches the service and shows. */
    @Test
    public void heartPageActionThreeOpensTheMonitorInterval() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.getInstance(app).savePreferencesService(app);
        Intent intent = new Intent(app, HeartActivity.class);
        intent.putExtra(ActivityRefHolder.EXTRA_ACTION, 3);
        HeartActivity page = Robolectric.buildActivity(HeartActivity.class, intent).setup().get();
        // Moving the clock 300 ms forward lets a delayed post from the page open the interval
        // dialog before it is fetched.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();

        Intent sent = null;
        // The last matching broadcast overwrites any earlier one, so sent holds the most recent
        // interval request.
        for (Intent broadcast : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if ("6afddb33-9ec7-48a5-b644-05f55746cb41".equals(broadcast.getAction())) {
                sent = broadcast;
            }
        }
        // Picking position 4 must send an interval of 300, that is 5 minutes in seconds, and the
        // page must then show "5 minutes".
        assertEquals(300, sent.getIntExtra("interval", 0));
        assertEquals("5 minutes", ((TextView) page.findViewById(R.id.textViewHeartMonitorValue)).getText().toString());
    }

    /** The heart page's switch shows the stored monitor state; a change is asked first and, confirmed, goes through. */
    @Test
    public void heartPageSwitchConfirmsTheMonitorChange() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setMiBandMAC("AA:BB:CC:DD:EE:FF");
        // The monitor starts on and confirmation is required, so a tap must ask before turning it
        // off.
        prefs.setHeartMonitorEnabled(true);
        prefs.setHeartMonitorTurnOnOffConfirmation(true);
        prefs.savePreferencesService(app);
        HeartActivity page = Robolectric.buildActivity(HeartActivity.class, new Intent(app, HeartActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        CompoundButton monitor = page.findViewById(R.id.switchHeartMonitor);
        assertTrue(monitor.isChecked());

        monitor.performClick();
        ShadowLooper.idleMainLooper();
        // The switch keeps its old checked state until the dialog's positive button is pressed.
        assertTrue("the switch waits for the confirmation", monitor.isChecked());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(monitor.isChecked());
        // The change must reach the stored preferences, not just the switch.
        assertFalse(UserPreferences.getInstance(app).isHeartMonitorEnabled());
    }

    /** The steps page opened with action 2 and a day shows that day's steps in its day chart. */
    @Test
    public void stepsPageActionShowsTheChosenDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSyncReceiver store = AppDataStore.open(app);
        UserPreferences.getInstance(app).savePreferencesService(app);
        Calendar day = Calendar.getInstance();
        // clear() zeroes every field, seconds and milliseconds included, so the time set next is
        // exact to the millisecond and can be compared with equals.
        day.clear();
        day.set(2026, Calendar.MARCH, 10, 9, 0);
        // A single record of 1200 steps is stored for that morning, so the chart has data to draw.
        StepsData morning = new StepsData(day.getTimeInMillis(), 1200);
        store.saveRecords(new ArrayList<>(Arrays.asList(morning)), true, false);

        Intent intent = new Intent(app, StepsActivity.class);
        intent.putExtra(ActivityRefHolder.EXTRA_ACTION, 2);
        // The same record is passed as the chosen day, under the extra key the page reads.
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", morning);
        StepsActivity page = Robolectric.buildActivity(StepsActivity.class, intent).setup().get();
        BarChart chart = null;
        // The chart fills asynchronously, so the loop polls up to 300 times with 10 ms sleeps
        // until the chart exists and has data.
        for (int i = 0; i < 300 && (chart == null || chart.getData() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            chart = page.findViewById(R.id.stepsB_chart);
        }
        // The page fragment's stepsData must hold exactly the time passed in, which shows the
        // extra reached it.
        assertEquals(day.getTimeInMillis(), ((SettingsOwner) page.pageFragment).stepsData.getDateTime());
        assertNotNull("the chosen day is not shown", chart.getData());
        assertTrue(chart.getData().getEntryCount() > 0);
    }
}
