/*
 * Checks that every page of the main screen, for app themes 0 to 3, and every inner page of the
 * fitness and tools tabs can be reached by the user's own taps. start saves the theme and fitness
 * tab choice before building MainAppActivity. The tests then tap through clickBottomItem or
 * clickTab, both of which idle the main looper so the pager's switch completes before it is
 * inspected. shownPage checks the top pager's position and current fragment. assertShown checks
 * only a fragment's class and lifecycle, so it also serves the inner pagers.
 */
package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ButtonPressScreen;
import unnamed.CaloriesFragment;
import unnamed.ChartFragment;
import unnamed.DataListUtils;
import unnamed.DeviceOverviewFragment;
import unnamed.HeartWorkoutsFragment;
import unnamed.HomeFragment;
import unnamed.HomeFragment2;
import unnamed.MainTabsFragment;
import unnamed.MainTabsFragment2;
import unnamed.MainTweaksFragment;
import unnamed.NotificationAppsFragment;
import unnamed.ScreenView;
import unnamed.SettingsOwner;
import unnamed.SleepFragment;
import unnamed.SleepGoalFragment;
import unnamed.ToolsFragment;
import unnamed.TweaksFragment;
import unnamed.WatchfacesFragment;
import unnamed.WeightFragment;
import unnamed.WorkoutsFragment;

/**
 * The main screen opens each of its pages the way the user does: a bottom navigation item (theme 0)
 * or a top tab (themes 1 to 3) is clicked, and the page's fragment is then shown in the pager. The
 * fitness tab of theme 1 holds the steps, sleep, heart, calories and weight pages behind its own tabs,
 * its tools tab the button, watchfaces and tools pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    /**
     * Stores the theme choice in the preferences file (written at once, so the start reads it even on
     * the first run, when nothing is stored yet), then opens the main screen as the launcher does.
     */
    private static MainAppActivity start(int theme, boolean fitnessTab) {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(theme);
        // Every tab test passes true, which puts the fitness pages behind tab 1; the bottom
        // navigation test passes false.
        prefs.setEnableTabFitness(fitnessTab);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class,
                new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // Reading the theme back through getInstance catches a start that changed the stored
        // choice.
        assertEquals("theme after start", theme, UserPreferences.getInstance(app).getAppTheme());
        return activity;
    }

    /** The pager's current page: its fragment is the adapter's current one, added and with its view. */
    private static Fragment shownPage(MainAppActivity activity, int position, Class<?> type) {
        // Position is checked first, so a tap that did not move the pager fails here rather than
        // on the fragment class.
        assertEquals(position, activity.viewPager.getCurrentItem());
        Fragment fragment = ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment();
        assertShown(fragment, type);
        return fragment;
    }

    /** The page is added and resumed (some pages build no view of their own in this build). */
    private static void assertShown(Fragment fragment, Class<?> type) {
        assertNotNull("no page shown, expected " + type.getSimpleName(), fragment);
        // Exact class equality, not instanceof: a subclass of the expected page fails.
        assertEquals(type, fragment.getClass());
        assertTrue(type.getSimpleName() + " not added", fragment.isAdded());
        // isAdded and isResumed are separate checks so the failure message names the missing
        // state.
        assertTrue(type.getSimpleName() + " not resumed", fragment.isResumed());
    }

    /** The user taps a bottom navigation item. */
    private static void clickBottomItem(MainAppActivity activity, int itemId) {
        // findViewById returns null when the navigation holds no item with that id, and the next
        // line reports it.
        View item = activity.bottomNavigation.findViewById(itemId);
        assertNotNull("no bottom navigation item", item);
        item.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The user taps a top tab. */
    private static void clickTab(TabLayout tabs, int position) {
        // clickTab(tabs, 5) in the theme 3 test needs at least six tabs; with fewer, the message
        // shows the real count.
        assertTrue("tab " + position + " of " + tabs.getTabCount(), position < tabs.getTabCount());
        tabs.getTabAt(position).view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bottomNavigationOpensEachPage() {
        // Theme 0, fitness tab off: positions 1 to 4 are visited, then home at 0.
        MainAppActivity activity = start(0, false);
        assertEquals(View.VISIBLE, activity.bottomNavigation.getVisibility());
        clickBottomItem(activity, R.id.main_page_workouts);
        shownPage(activity, 1, WorkoutsFragment.class);
        clickBottomItem(activity, R.id.main_page_notifications);
        shownPage(activity, 2, NotificationAppsFragment.class);
        clickBottomItem(activity, R.id.main_page_integrations);
        shownPage(activity, 3, ScreenView.class);
        clickBottomItem(activity, R.id.main_page_device);
        shownPage(activity, 4, DeviceOverviewFragment.class);
        clickBottomItem(activity, R.id.main_page_home);
        // Home is tapped last, so the switch back to position 0 is checked too, not only the start
        // state.
        shownPage(activity, 0, HomeFragment.class);
    }

    @Test
    public void theme1TabsOpenEachPage() {
        // In theme 1, tab 1 holds MainTabsFragment2 and tab 4 holds MainTabsFragment, each with
        // its own inner pager.
        MainAppActivity activity = start(1, true);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        clickTab(tabs, 1);
        shownPage(activity, 1, MainTabsFragment2.class);
        clickTab(tabs, 2);
        shownPage(activity, 2, ChartFragment.class);
        clickTab(tabs, 3);
        shownPage(activity, 3, ToolsFragment.class);
        clickTab(tabs, 4);
        shownPage(activity, 4, MainTabsFragment.class);
        clickTab(tabs, 0);
        shownPage(activity, 0, HomeFragment.class);
    }

    @Test
    public void fitnessTabsOpenStepsSleepHeartCaloriesWeight() {
        MainAppActivity activity = start(1, true);
        clickTab(activity.findViewById(R.id.tabs), 1);
        MainTabsFragment2 fitness = (MainTabsFragment2) shownPage(activity, 1, MainTabsFragment2.class);
        // Expected classes in inner tab order, 0 to 4.
        Class<?>[] pages = {SettingsOwner.class, SleepFragment.class, DataListUtils.class, CaloriesFragment.class,
                WeightFragment.class};
        // Tabs are walked from the last down to 0, so when the inner pager opens on tab 0 every
        // tap changes the selection, including the final one.
        for (int i = pages.length - 1; i >= 0; i--) {
            clickTab(fitness.tabLayout, i);
            assertEquals(i, fitness.viewPager.getCurrentItem());
            assertShown(fitness.getCurrentFragment(), pages[i]);
        }
    }

    @Test
    public void toolsTabsOpenButtonWatchfacesTools() {
        MainAppActivity activity = start(1, true);
        clickTab(activity.findViewById(R.id.tabs), 4);
        MainTabsFragment tools = (MainTabsFragment) shownPage(activity, 4, MainTabsFragment.class);
        // The tools tab's inner tabs vary, so the expected class comes from the adapter's tabTypes
        // list rather than a fixed array.
        MainTabsFragment.MainPagerAdapter adapter = (MainTabsFragment.MainPagerAdapter) tools.viewPager.getAdapter();
        TabLayout tabs = tools.getView().findViewById(R.id.tabs);
        assertTrue(tabs.getTabCount() > 0);
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            clickTab(tabs, i);
            assertEquals(i, tools.viewPager.getCurrentItem());
            // The boxed type is unboxed. 51 expects ButtonPressScreen, 53 expects
            // WatchfacesFragment, and any other value expects SleepGoalFragment. The shown page is
            // taken from the adapter's currentRef.
            int type = (int) adapter.tabTypes.get(i);
            assertShown((Fragment) adapter.currentRef.get(), type == 51 ? ButtonPressScreen.class
                    : type == 53 ? WatchfacesFragment.class : SleepGoalFragment.class);
        }
    }

    @Test
    public void theme2TabsOpenEachPage() {
        // Theme 2 differs from theme 1 at tab 1 (HomeFragment2) and tab 4 (MainTweaksFragment).
        MainAppActivity activity = start(2, true);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        clickTab(tabs, 1);
        shownPage(activity, 1, HomeFragment2.class);
        clickTab(tabs, 2);
        shownPage(activity, 2, ChartFragment.class);
        clickTab(tabs, 3);
        shownPage(activity, 3, ToolsFragment.class);
        clickTab(tabs, 4);
        shownPage(activity, 4, MainTweaksFragment.class);
        clickTab(tabs, 0);
        shownPage(activity, 0, HomeFragment.class);
    }

    @Test
    public void theme3TabsOpenEachPage() {
        // Theme 3 has six top tabs, tabs 0 to 5, the only theme here that reaches position 5.
        MainAppActivity activity = start(3, true);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        clickTab(tabs, 1);
        shownPage(activity, 1, HomeFragment2.class);
        clickTab(tabs, 2);
        shownPage(activity, 2, HeartWorkoutsFragment.class);
        clickTab(tabs, 3);
        shownPage(activity, 3, NotificationAppsFragment.class);
        clickTab(tabs, 4);
        shownPage(activity, 4, TweaksFragment.class);
        clickTab(tabs, 5);
        shownPage(activity, 5, ToolsFragment.class);
        clickTab(tabs, 0);
        shownPage(activity, 0, HomeFragment.class);
    }
}
