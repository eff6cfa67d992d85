package com.mc.miband1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Faults found along the incoming and missed call, reminder and timer jobs, each shown through the app's own path. */
@RunWith(RobolectricTestRunner.class)
public class FaultsCallReminderTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /**
     * Incoming call screen: "ignore silence mode" and "notify in silence mode" are two switches; the
     * second is kept as the rule's global-mode flag (as the first call screen keeps it), so saving
     * the screen leaves the first switch's value in place.
     */
    @Test
    public void callScreenSavesSilenceModeAndSilenceModeNotifyApart() {
        UserPreferences preferences = new UserPreferences();
        UserPreferences.replaceInstance(preferences);
        AppIncomingCallSettingsV2Activity screen =
                Robolectric.buildActivity(AppIncomingCallSettingsV2Activity.class).setup().get();
        ((CompoundButton) screen.findViewById(R.id.switchIgnoreSilenceMode)).setChecked(true);
        ((CompoundButton) screen.findViewById(R.id.switchIgnoreSilenceModeNotify)).setChecked(false);

        screen.saveSettings();

        IncomingCallSettings saved = preferences.getAppCallIncoming();
        assertTrue(saved.isIgnoreSilenceMode());
        assertFalse(saved.isIgnoreGlobalMode());
    }
}
