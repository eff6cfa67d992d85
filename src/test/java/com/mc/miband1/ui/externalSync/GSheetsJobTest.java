/*
 * Checks the Google Sheets screen under Robolectric with fresh preferences installed. Flipping the
 * auto-sync switch must change the stored flag at once through the screen's listener. Tapping the
 * steps sync row must show a DateRangeDialog, which closes when its positive button is pressed.
 * The @After hook clears the shared preferences.
 */
package com.mc.miband1.ui.externalSync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DateRangeDialog;

/** The Google Sheets screen: the auto sync switch is stored, a sync row asks for the range of days to sync. */
@RunWith(RobolectricTestRunner.class)
public class GSheetsJobTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void autoSyncIsStoredAndASyncRowPicksItsDays() {
        UserPreferences preferences = new UserPreferences();
        UserPreferences.replaceInstance(preferences);
        GSheetsActivity screen = Robolectric.buildActivity(GSheetsActivity.class).setup().get();

        CompoundButton auto = screen.findViewById(R.id.switchSyncGSheetsAuto);
        boolean before = preferences.getSyncAutoGSheets();
        // Toggles against the current value, so the check holds whatever the default is.
        auto.setChecked(!before);
        assertTrue(preferences.getSyncAutoGSheets() != before);

        screen.findViewById(R.id.relativeStepsSync).performClick();
        // The dialog shows through work posted to the main looper, so the looper is drained before
        // the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DateRangeDialog);
        assertTrue(dialog.isShowing());
        ((DateRangeDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drained again so the dismiss from the positive button has run before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
