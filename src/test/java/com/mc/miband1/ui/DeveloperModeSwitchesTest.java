/*
 * Drives two settings screens in Robolectric. Each test saves a user through savedUser, builds the
 * screen, clicks a switch row, and then checks the stored preference and what the screen shows or
 * returns. The shared UserPreferences instance carries the settings between these steps. noUser
 * drops that instance after each test, so the next test does not start from this one's state.
 */
package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.button.ButtonModeSettingsActivity;
import com.mc.miband1.ui.main10.tools.WatchfacesWrapperActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/** Switch rows of the button settings and watch face screens, pressed where the user finds them. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperModeSwitchesTest {
    /**
     * The application that every test loads its settings from and saves them to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noUser() {
        // Drops the shared settings object, so this test's MAC and switches do not leak into later
        // tests.
        UserPreferences.replaceInstance(null);
    }

    /**
     * Saves theme 0 and the given MAC the way the service saves them. The button test passes a
     * MAC; the watch face test passes null.
     */
    private void savedUser(String mac) {
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(0);
        prefs.setMiBandMAC(mac);
        prefs.savePreferencesService(app);
    }

    /** Button settings: turning the performance switch on is stored and reported to the button page. */
    @Test
    public void buttonPerformanceSwitchIsReportedOnSave() {
        savedUser("D4:1A:2B:3C:4D:5E");
        ButtonModeSettingsActivity activity = Robolectric.buildActivity(ButtonModeSettingsActivity.class).setup().get();

        View row = activity.findViewById(R.id.relativeButtonPerformanceAllow);
        // performClick also works on a hidden view, so visibility is checked first to show that
        // the user can actually reach the row.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // Pressing home ends the screen and sets its result, which the next lines read through the
        // shadow.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("buttonPerformanceSet", false));
        assertTrue(UserPreferences.getInstance(app).isButtonPerformanceModeAllow());
    }

    /** Watch faces: the developer mode row, in the drawer and on the page, is stored and hides the list rows. */
    @Test
    public void watchfaceDeveloperModeIsStoredAndHidesListRows() {
        savedUser(null);
        // The watch face screen gets an explicit intent, and the looper is idled so that its
        // posted setup has run before the drawer row is clicked.
        WatchfacesActivity drawer = Robolectric.buildActivity(WatchfacesActivity.class, new Intent(app, WatchfacesActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        drawer.findViewById(R.id.navigationDeveloperMode).performClick();

        assertTrue(UserPreferences.getInstance(app).isWatchfaceDeveloperMode());
        // The reset-list row must be hidden as soon as the mode is stored.
        assertEquals(View.GONE, drawer.findViewById(R.id.navigationResetList).getVisibility());

        // Resets the mode so the page's own click is shown to store it, rather than the value
        // being left over from the drawer's click.
        UserPreferences.getInstance(app).setWatchfaceDeveloperMode(false);
        WatchfacesWrapperActivity page = Robolectric.buildActivity(WatchfacesWrapperActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        page.findViewById(R.id.relativeWatchfaceDeveloperMode).performClick();

        assertTrue(UserPreferences.getInstance(app).isWatchfaceDeveloperMode());
        // The page's reset row must also be hidden once the mode is on.
        assertEquals(View.GONE, page.findViewById(R.id.relativeWatchfaceResetMyList).getVisibility());
    }
}
