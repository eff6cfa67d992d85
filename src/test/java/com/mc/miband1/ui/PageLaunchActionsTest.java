package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.mc.miband1.model.UserPreferences;
import com.github.mikephil.charting.charts.BarChart;
import com.mc.miband1.R;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.ui.heartmonitor.HeartMonitorSettingsActivity;
import com.mc.miband1.ui.main10.health.HeartActivity;
import com.mc.miband1.ui.main10.health.StepsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        intent.putExtra(ActivityRefHolder.EXTRA_ACTION, 2);
        Robolectric.buildActivity(HeartActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();

        int measures = 0;
        for (Intent sent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if ("0ca3e437-f277-4dca-bf64-1115d4f3f4e6".equals(sent.getAction())) {
                assertTrue(sent.getBooleanExtra("testMode", false));
                measures++;
            }
        }
        assertEquals(1, measures);
    }

    /** The steps page opened with action 2 and a day shows that day's steps in its day chart. */
    @Test
    public void stepsPageActionShowsTheChosenDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSyncReceiver store = AppDataStore.open(app);
        UserPreferences.getInstance(app).savePreferencesService(app);
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.MARCH, 10, 9, 0);
        StepsData morning = new StepsData(day.getTimeInMillis(), 1200);
        store.saveRecords(new ArrayList<>(Arrays.asList(morning)), true, false);

        Intent intent = new Intent(app, StepsActivity.class);
        intent.putExtra(ActivityRefHolder.EXTRA_ACTION, 2);
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", morning);
        StepsActivity page = Robolectric.buildActivity(StepsActivity.class, intent).setup().get();
        BarChart chart = null;
        for (int i = 0; i < 300 && (chart == null || chart.getData() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            chart = page.findViewById(R.id.stepsB_chart);
        }
        assertEquals(day.getTimeInMillis(), ((SettingsOwner) page.pageFragment).stepsData.getDateTime());
        assertNotNull("the chosen day is not shown", chart.getData());
        assertTrue(chart.getData().getEntryCount() > 0);
    }

    /** The device page's heart monitor card opens the heart page with action 3: it opens the heart monitor settings, which show the stored mode. */
    @Test
    public void heartMonitorCardOpensTheHeartMonitorSettings() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(0);
        prefs.setHeartMonitorMode(1);
        prefs.savePreferencesService(app);
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        main.bottomNavigation.findViewById(R.id.main_page_device).performClick();
        ShadowLooper.idleMainLooper();
        Fragment device = ((MainAppActivity.MainPagerAdapter) main.viewPager.getAdapter()).getCurrentFragment();
        device.getView().findViewById(R.id.cardViewHeartMonitor).performClick();

        HeartActivity page = Robolectric.buildActivity(HeartActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(HeartMonitorSettingsActivity.class.getName(), settings.getComponent().getClassName());
        HeartMonitorSettingsActivity screen = Robolectric.buildActivity(HeartMonitorSettingsActivity.class, settings).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.radioModeBandOnly)).isChecked());
    }
}
