/*
 * Drives the cycle screen under Robolectric and checks that turning on period notifications from
 * its settings screen sets an alarm. Cycle length, smart prediction and a last period date are
 * saved first. The settings button's started intent is then used to build
 * MenstruationSettingsActivity, and a click on its notification row must flip the stored flag.
 * Alarms are set off the main thread, so the test alternates main-looper idling with short sleeps
 * and then drains the scheduler's executor before checking the shadow AlarmManager. tearDown drops
 * the UserPreferences singleton so later tests load fresh settings.
 */
package com.mc.miband1.ui.menstrual;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MenstrualNotificationScheduler;

/** The cycle screen's settings switch menstrual notifications on, and their alarms are set. */
@RunWith(RobolectricTestRunner.class)
public class MenstrualNotificationsJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void notificationsSwitchedOnFromTheCycleSettingsAreScheduled() throws Exception {
        UserPreferences prefs = UserPreferences.getInstance(app);
        unnamed.AppDataStore.open(app);
        prefs.setMenstruationCycleDays(28);
        prefs.setMenstruationSmartPredict(true);
        // Places the last period ten days back: 10 × 24 × 3600 × 1000 = 864,000,000 ms. The 10L
        // literal keeps the whole product in long arithmetic.
        prefs.setMenstruationLastDate(System.currentTimeMillis() - 10L * 24 * 3600 * 1000);
        prefs.savePreferencesService(app);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);

        MenstrualCycleActivity cycle = Robolectric.buildActivity(MenstrualCycleActivity.class).setup().get();
        cycle.findViewById(R.id.buttonMenstrualSettings).performClick();
        Intent settings = shadowOf(cycle).getNextStartedActivityForResult().intent;
        android.app.Activity screen = Robolectric.buildActivity(
                com.mc.miband1.ui.settings.MenstruationSettingsActivity.class, settings).setup().get();
        // The switch starts off, so the click below must turn it on rather than off.
        assertFalse(UserPreferences.getInstance(app).isMenstrualNotifications());
        screen.findViewById(R.id.relativePeriodNotification).performClick();

        assertTrue(UserPreferences.getInstance(app).isMenstrualNotifications());
        // Polls up to 250 rounds of about 20 ms, roughly 5 s, and stops as soon as any alarm
        // appears.
        for (int i = 0; i < 250 && shadowOf(alarms).getScheduledAlarms().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Blocks until the scheduler's executor has run an empty task, which gives work queued on
        // it earlier a chance to finish before the check.
        MenstrualNotificationScheduler.executor.submit(() -> { }).get();
        assertFalse("no cycle notification alarm", shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
