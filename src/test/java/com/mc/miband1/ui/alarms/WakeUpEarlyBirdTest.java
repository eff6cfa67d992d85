/*
 * Checks the wake-up screen's early bird controls under Robolectric. A fresh UserPreferences is
 * installed as the shared instance and BLUETOOTH_CONNECT is granted. The test then turns on the
 * manual smart alarm switch and follows the vibration button's started intent into the custom
 * vibration editor. Last, it taps the Bluetooth check button and waits for that check's alert. The
 * @After hook clears the shared instance so the next test starts without these preferences.
 */
package com.mc.miband1.ui.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The wake-up screen's early bird buttons, shown once the manual smart alarm is on. */
@RunWith(RobolectricTestRunner.class)
public class WakeUpEarlyBirdTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noUser() {
        // Clearing the shared instance after every test keeps one test's preferences from being
        // read by the next test in the same run.
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void earlyBirdVibrationOpensInTheEditorAndBluetoothCheckReports() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        UserPreferences prefs = new UserPreferences(app, false);
        // Installed before the activity is built, so the screen reads this object and the later
        // assertSame can compare against its vibration.
        UserPreferences.replaceInstance(prefs);
        WakeUpActivity activity = Robolectric.buildActivity(WakeUpActivity.class, new Intent(app, WakeUpActivity.class)).setup().get();
        activity.findViewById(R.id.switchSmartAlarmManual).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonWakeUpEarlyBirdManual).getVisibility());
        activity.findViewById(R.id.buttonWakeUpEarlyBirdManual).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        CustomVibrationMiBand4Activity editor = Robolectric.buildActivity(CustomVibrationMiBand4Activity.class, started).setup().get();
        // assertSame rather than assertEquals: the editor must hold the very pattern object from
        // the preferences, so edits made there land on the alarm's own vibration.
        assertSame(prefs.getWakeUpSmartAlarmVibr(), editor.vibration);

        activity.findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).performClick();
        // The dialog does not appear on the click itself, so this polls up to 100 rounds of 100 ms
        // (about 10 seconds), draining the main looper each round so posted work can show it.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The alert's title must be the success text, read through the AppCompat title view id.
        assertEquals(app.getString(R.string.alarm_turnon_bluetooth_ok),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
