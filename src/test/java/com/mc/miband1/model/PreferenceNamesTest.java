/*
 * Checks that turning on the notification hide mode removes the mode button from the service
 * notification. modeButtons installs a fresh UserPreferences as the shared instance, builds the
 * notification, and counts the actions whose title equals that preference's mode label. The @After
 * hook clears the shared instance so later tests start without it.
 */
package com.mc.miband1.model;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NotificationHelper;

/** Settings that the settings screen saves and other parts of the app read back. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceNamesTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    private static int modeButtons(Context context, boolean hideMode) {
        UserPreferences preferences = new UserPreferences();
        preferences.setNotificationHideMode(hideMode);
        // The instance must be replaced before the notification is built, or the builder would see
        // the previous settings.
        UserPreferences.replaceInstance(preferences);
        Notification notification = NotificationHelper.buildServiceNotification(context, null, null);
        int found = 0;
        // When a notification has no actions array, the count stays 0.
        for (int i = 0; notification.actions != null && i < notification.actions.length; i++) {
            // Action titles are CharSequence, so String.valueOf turns each into a String before
            // the equals test.
            if (preferences.getModeLabel(context).equals(String.valueOf(notification.actions[i].title))) {
                found++;
            }
        }
        return found;
    }

    @Test
    public void hideModeSwitchHidesTheModeButtonOfTheServiceNotification() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, modeButtons(context, false));
        assertEquals(0, modeButtons(context, true));
    }
}
