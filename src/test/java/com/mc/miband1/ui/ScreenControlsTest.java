/*
 * Robolectric tests that press a control on a screen and check its effect. The effect is either an
 * activity started for a result, with a given request code and action, or a setting stored in
 * UserPreferences. The firmware test installs its own UserPreferences instance with
 * replaceInstance. The After method sets the instance to null after every test, so no test starts
 * from one left by another. The notification tests reach the apps page through the main activity's
 * bottom navigation and the pager adapter's current fragment.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import unnamed.AdapterOwner;
import unnamed.DispatchClickListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Controls that now do their work, pressed on the screens that hold them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenControlsTest {

    /**
     * JUnit runs this after each test, failing ones included, so an instance installed by one test
     * does not carry over to the next.
     */
    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** Firmware screen: the modded-app button asks for that app's file, which returns under 10037. */
    @Test
    public void firmwareModdedAppButtonPicksItsFile() {
        // A new preferences object is installed, so the screen builds from it and not from one a
        // previous test left behind.
        UserPreferences.replaceInstance(new UserPreferences());
        UpdateFirmwareActivity activity = Robolectric.buildActivity(UpdateFirmwareActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.buttonFirmwareMiFitModded).performClick();

        // Robolectric records startActivityForResult calls; the next one gives the intent and the
        // request code the button used.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(10037, started.requestCode);
        // The file request is wrapped in a chooser, so the outer intent's action is
        // ACTION_CHOOSER.
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
    }

    /** Notification apps page: its importance filter row stores the levels picked, as the settings screen's row does. */
    @Test
    public void appsPageImportanceFilterRowStoresTheLevels() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(0);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        activity.bottomNavigation.findViewById(R.id.main_page_notifications).performClick();
        ShadowLooper.idleMainLooper();
        // After the bottom-navigation click the current fragment is the notification apps page,
        // whose view holds the rows clicked below.
        Fragment apps = ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment();

        apps.getView().findViewById(R.id.relativeFilterNotificationImportance).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 is checked in the list, then the positive button commits the choice; the stored
        // set must then contain level 2.
        shadowOf(dialog.getListView()).performItemClick(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(UserPreferences.getInstance(app).getFilterNotificationImportance().contains(2));
    }

    /** Notification apps page: its turn-screen-on row stores the setting turned off, as the settings screen's row does. */
    @Test
    public void appsPageTurnScreenOnRowStoresTheSetting() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(0);
        prefs.setTurnScreenOnNotification(true);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        activity.bottomNavigation.findViewById(R.id.main_page_notifications).performClick();
        ShadowLooper.idleMainLooper();
        Fragment apps = ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment();

        // The setting was saved as true, so a single click on the row stores false at once, with
        // no dialog and no looper idle.
        apps.getView().findViewById(R.id.relativeTurnScreenOnNotification).performClick();

        assertFalse(UserPreferences.getInstance(app).isTurnScreenOnNotification());
    }

    /** Icons builder: continuing the resource notice offers to download or pick the resource file; a pick returns under 10156. */
    @Test
    public void iconsBuilderResourceNoticeLetsThePickerChooseTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        NotificationIconsBuilderActivity activity = Robolectric.buildActivity(NotificationIconsBuilderActivity.class).setup().get();

        // Behind the licence check of the start button: its notice continued.
        new AdapterOwner(8, new DispatchClickListener(11, activity, prefs), app.getString(R.string.firmware_type_resources), prefs)
                .onClick(null, DialogInterface.BUTTON_POSITIVE);
        // The continued notice shows a choice of two items, download or pick; item 1, the pick, is
        // clicked.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choice.getListView().getCount());
        shadowOf(choice.getListView()).performItemClick(1);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The pick must start a content request under request code 10156 with ACTION_GET_CONTENT.
        assertEquals(10156, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
    }
}
