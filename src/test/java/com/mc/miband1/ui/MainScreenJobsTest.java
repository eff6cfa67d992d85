/*
 * Robolectric tests that drive the main activity as a user would. The shared start helper saves
 * preferences with theme 0, builds the activity through its full setup and drains the main looper.
 * Each test then clicks a control and checks the dialog, snackbar message or started activity that
 * results. The test and the activity share the UserPreferences singleton, so any setting a test
 * needs is changed before start saves it.
 */
package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs started from the main screen: the drawer's chooser, the notifications page's app list. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Preferences are saved before the activity is built because the activity reads them during
     * setup; idling the main looper afterwards runs whatever setup posted, so callers get a
     * settled screen.
     */
    private static MainAppActivity start(UserPreferences prefs) {
        Application app = RuntimeEnvironment.getApplication();
        prefs.setAppTheme(0);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class,
                new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The drawer's "Add profile/device" chooser opens and a pick goes on. */
    @Test
    public void addProfileChooserOpensAndPickGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        MainAppActivity activity = start(UserPreferences.getInstance(app));

        activity.findViewById(R.id.navigationAddProfileDevice).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(chooser);
        ListView list = chooser.getListView();
        // The chooser must hold exactly two entries, and the first must be the add-profile text,
        // which is the entry clicked next.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.add_profile), list.getAdapter().getItem(0));
        // performItemClick needs a row view, so the adapter builds its own view for position 0,
        // which is passed with position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
        // This second idle moves the clock 100 ms forward, so a delayed post from the pick runs
        // before the snackbar is read.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Adding a profile is a paid feature: the unlicensed app answers with the pro-only notice.
        assertNotNull("no message after the pick", activity.statusHolder);
        // snackbar_text is the Material library's id for the Snackbar's message TextView.
        TextView text = activity.statusHolder.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.pro_only), text.getText().toString());
    }

    /** The notifications page lists the apps the user set up; a tap opens the app's settings. */
    @Test
    public void notificationsPageListsConfiguredApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        // The rule is stored before start so the notifications page finds it when it builds its
        // list.
        prefs.addAppToNotify(new NotificationRule("com.example.chat", "Chat"));
        MainAppActivity activity = start(prefs);
        activity.bottomNavigation.findViewById(R.id.main_page_notifications).performClick();
        ViewGroup list = null;
        // The list fills asynchronously, so the loop polls up to 200 times, about 2 seconds of 10
        // ms sleeps, until the container exists and has at least one row.
        for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            list = activity.findViewById(R.id.containerAppsList);
        }
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // The row shows the package name given to the rule, not its label "Chat".
        assertEquals("com.example.chat", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        row.performClick();
        // Robolectric records started activities instead of launching them, so a non-null intent
        // shows that the tap started one.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
