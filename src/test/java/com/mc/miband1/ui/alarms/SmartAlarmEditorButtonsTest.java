/*
 * Covers the buttons and notices of the smart alarm editor when it is opened for alarm 2 with a
 * chosen preferences object. `openEditor` installs that object as the preferences singleton before
 * the activity is built, so the test can read back what the editor changed. `noUser` clears the
 * singleton after each test. `shown` reads a text from the most recent dialog.
 */
package com.mc.miband1.ui.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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

/** The smart alarm editor's early bird, Bluetooth check, firmware and snooze notice buttons. */
@RunWith(RobolectricTestRunner.class)
public class SmartAlarmEditorButtonsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    private SmartAlarmActivity openEditor(UserPreferences prefs) {
        // The editor reads this instance, so the test holds the same object and can check the
        // alarm it edits or saves.
        UserPreferences.replaceInstance(prefs);
        // The extra selects alarm 2, which is why the tests read getSmartAlarm2.
        return Robolectric.buildActivity(SmartAlarmActivity.class, new Intent(app, SmartAlarmActivity.class).putExtra("alarm", 2)).setup().get();
    }

    private static String shown(int id) {
        // Reads only the most recent dialog, so a test must open the dialog it checks just before
        // calling this.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void earlyBirdVibrationBluetoothCheckAndNotices() throws Exception {
        // Bluetooth connect is granted first, so the Bluetooth check runs its check instead of
        // stopping at the permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        UserPreferences prefs = new UserPreferences(app, false);
        SmartAlarmActivity editor = openEditor(prefs);
        // Turning manual mode on is what makes the early bird button visible.
        editor.findViewById(R.id.switchSmartAlarmManual).performClick();

        assertEquals(View.VISIBLE, editor.findViewById(R.id.buttonEarlyBirdManual).getVisibility());
        editor.findViewById(R.id.buttonEarlyBirdManual).performClick();
        Intent started = shadowOf(editor).getNextStartedActivity();
        CustomVibrationMiBand4Activity vibrationEditor = Robolectric.buildActivity(CustomVibrationMiBand4Activity.class, started).setup().get();
        // assertSame checks identity: the vibration editor works on the alarm's own stored
        // vibration object, not a copy.
        assertSame(prefs.getSmartAlarm2().getEarlyBirdVibr(), vibrationEditor.vibration);

        editor.findViewById(R.id.earlyBirdFirmwareAlert).performClick();
        assertEquals(app.getString(R.string.smart_alarm_early_bird_removed_hint_2), shown(android.R.id.message));

        // Clears the dialogs seen so far, so the wait below ends only on the dialog the Bluetooth
        // check opens.
        ShadowDialog.reset();
        editor.findViewById(R.id.buttonWakeUpEarlyBirdBTCheck).performClick();
        // The check reports back asynchronously; the loop waits up to 100 rounds of 100 ms, about
        // 10 s, for its dialog.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(app.getString(R.string.alarm_turnon_bluetooth_ok), shown(androidx.appcompat.R.id.alertTitle));

        // A band of the newer kind with no firmware known yet gets the snooze notice.
        UserPreferences band6 = new UserPreferences(app, false);
        band6.setMiBandMAC("AA:BB:CC:DD:EE:FF");
        // A second editor opened with preferences that hold a band address but no firmware shows
        // the firmware notice when its snooze alert is tapped.
        openEditor(band6).findViewById(R.id.smartAlarmSnoozeAlert).performClick();
        assertEquals(app.getString(R.string.firmware_v2_text_version_notice), shown(android.R.id.message));
    }

    /** A band whose info is set has no snooze row, and its alarm is saved with snooze on. */
    @Test
    public void savedAlarmKeepsSnoozeOnWhenTheBandHidesTheSnoozeRow() {
        UserPreferences band6 = new UserPreferences(app, false);
        band6.setMiBandMAC("AA:BB:CC:DD:EE:FF");
        // With this band source the editor hides the snooze row, as the next assertion checks.
        band6.setBandSource(211);
        // Snooze starts off, so a true value after saving can only come from the editor.
        band6.getSmartAlarm2().setSnooze(false);
        SmartAlarmActivity editor = openEditor(band6);
        assertEquals(View.GONE, editor.findViewById(R.id.relativeSnooze).getVisibility());

        // Leaving with back both finishes the editor and saves the alarm into the installed
        // preferences.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertTrue(band6.getSmartAlarm2().isSnooze());
    }
}
