/*
 * Opens the main screen with top tabs and checks that two hint rows of the tweaks page's buttons
 * section each start the buttons activity. `openPage` saves the theme and tab preferences before
 * the activity is built, because the tabs are set up from them. It then clicks through the tabs
 * until the pager's current fragment has the wanted type. `pressRow` clicks one row on that page
 * and reads the activity intent the click started.
 */
package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.main10.tools.ButtonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MainTweaksFragment;

/** The hint rows of the tweaks page's buttons section open the buttons screen, which holds their settings. */
@RunWith(RobolectricTestRunner.class)
public class TweaksHintRowsTest {

    /** The main screen with the top tabs (theme 2), on the tab whose page is of the given type. */
    private static Fragment openPage(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        // Preferences are saved before the activity is built, because the tabs shown come from
        // these settings.
        prefs.setAppTheme(2);
        prefs.setEnableTabFitness(true);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tabs are clicked in order and the looper is idled after each, so the pager's current
        // fragment belongs to the tab just clicked.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).view.performClick();
            ShadowLooper.idleMainLooper();
            Fragment page = ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment();
            if (type.isInstance(page)) {
                return page;
            }
        }
        // No tab held a page of that type; the test turns this null into a readable failure.
        return null;
    }

    /** Presses the page's row and returns the screen it opened. */
    private static String pressRow(Fragment page, int rowId) {
        View row = page.getView().findViewById(rowId);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so each press reads only the
        // activity its own click started, and a row that starts nothing fails on the null.
        Intent started = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertNotNull(started);
        return started.getComponent().getClassName();
    }

    @Test
    public void buttonHintsOpenTheButtonsScreen() {
        Fragment page = openPage(MainTweaksFragment.class);
        assertNotNull("no tweaks page", page);
        assertEquals(ButtonActivity.class.getName(), pressRow(page, R.id.relativeHintCustomActions));
        assertEquals(ButtonActivity.class.getName(), pressRow(page, R.id.relativeHintCallActions));
    }
}
