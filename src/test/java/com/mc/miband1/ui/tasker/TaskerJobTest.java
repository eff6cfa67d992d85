/*
 * Opens the plug-in edit screen the way the automation host does, with or without a stored bundle
 * under the Locale bundle extra, then calls saveSettings. The test reads the screen's finishing
 * state, result code, result bundle and summary text. The first test checks that a stored setting
 * fills the views and that an edited field is saved back. The second checks the defaults written
 * when nothing was stored and the fields are left empty.
 */
package com.mc.miband1.ui.tasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;

import com.mc.miband1.R;
import com.mc.miband1.b.TaskerBundleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SleepUtils;

/** The automation host opens the plug-in's edit screen with the stored setting and gets the edited one back. */
@RunWith(RobolectricTestRunner.class)
public class TaskerJobTest {
    private static final String EDIT = "com.twofortyfouram.locale.intent.action.EDIT_SETTING";
    private static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    /**
     * A null bundle opens the screen as if no setting had been stored.
     */
    private static TaskerActivity open(Bundle stored) {
        Intent intent = new Intent(EDIT).setClass(RuntimeEnvironment.getApplication(), TaskerActivity.class);
        if (stored != null) {
            intent.putExtra(BUNDLE, stored);
        }
        return Robolectric.buildActivity(TaskerActivity.class, intent).setup().get();
    }

    @Test
    public void storedSettingIsShownAndSavedBackAsAPluginBundleWithItsSummary() {
        // Built with flash 1, a green color, flash count 3, vibration 0, vibration count 4 and
        // length 2, as the later asserts read them back.
        Bundle stored = TaskerBundleHelper.buildBundle(RuntimeEnvironment.getApplication(), 1, 0xFF00FF00, 3, 0, 4, 2);
        TaskerActivity activity = open(stored);
        // Flash 1 shows the disable-LED switch off, vibration 0 shows the disable-vibration switch
        // on, and the flash count 3 fills its field.
        assertFalse(((Switch) activity.findViewById(R.id.switchDisableTaskerLED)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.switchDisableTaskerVibration)).isChecked());
        assertEquals("3", ((EditText) activity.findViewById(R.id.editTextNumberFlash)).getText().toString());
        ((EditText) activity.findViewById(R.id.editTextNumberVibrations)).setText("5");

        activity.saveSettings();

        ShadowActivity shadow = shadowOf(activity);
        // Saving must finish the screen with RESULT_OK, which is how the host receives the edited
        // setting.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bundle saved = shadow.getResultIntent().getBundleExtra(BUNDLE);
        assertTrue(SleepUtils.hasMiBandExtras(saved));
        assertEquals(1, saved.getInt(TaskerBundleHelper.EXTRA_FLASH));
        assertEquals(0xFF00FF00, saved.getInt(TaskerBundleHelper.EXTRA_FLASH_COLOR));
        assertEquals(0, saved.getInt(TaskerBundleHelper.EXTRA_VIBRATION));
        // The count edited to 5 replaces the stored one, while the other values stay as they were
        // built.
        assertEquals(5, saved.getInt(TaskerBundleHelper.EXTRA_VIBRATION_COUNT));
        assertEquals(2, saved.getInt(TaskerBundleHelper.EXTRA_VIBRATION_LENGTH));
        // The summary text must contain the new count as ": 5" followed by a line break.
        assertTrue(shadow.getResultIntent().getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB").contains(": 5\n"));
    }

    @Test
    public void withoutAStoredSettingEmptyNumbersAreSavedAsOne() {
        TaskerActivity activity = open(null);
        activity.saveSettings();

        Bundle saved = shadowOf(activity).getResultIntent().getBundleExtra(BUNDLE);
        // Each empty number field is saved as 1, and the color falls back to 0xFF1C5EFF.
        assertEquals(1, saved.getInt(TaskerBundleHelper.EXTRA_FLASH_COUNT));
        assertEquals(1, saved.getInt(TaskerBundleHelper.EXTRA_VIBRATION_COUNT));
        assertEquals(1, saved.getInt(TaskerBundleHelper.EXTRA_VIBRATION_LENGTH));
        assertEquals(0xFF1C5EFF, saved.getInt(TaskerBundleHelper.EXTRA_FLASH_COLOR));
    }
}
