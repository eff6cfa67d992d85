package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.mc.miband1.ui.main10.health.StepsActivity;

import unnamed.HomeFragment;

/**
 * Home page: a pull to sync starts the sync and its spinner stops again; the page shows its
 * notification warning when the notification listener does not answer; the steps chart card opens
 * the steps page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePullToSyncTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void pullToSyncSpinnerStops() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(0);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        HomeFragment home = (HomeFragment) ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment();
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swipeRefresh);

        // What the layout does when the user pulls the page down: it spins and calls its listener.
        swipe.setRefreshing(true);
        home.onRefresh();
        assertTrue(swipe.isRefreshing());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void notificationWarningShowsWhenTheListenerDoesNotAnswer() {
        HomeFragment home = openHome(0);
        View warning = home.getView().findViewById(R.id.containerNotificationWarning);
        assertEquals(View.GONE, warning.getVisibility());

        // The page asks the listener 6 s after it is shown; no listener service runs here.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);

        assertEquals(View.VISIBLE, warning.getVisibility());
    }

    @Test
    public void stepsChartCardOpensTheStepsPage() {
        HomeFragment home = openHome(1);
        RecyclerView cards = home.getView().findViewById(R.id.recyclerHome);
        View stepsCard = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).findViewById(R.id.stepsChart) != null) {
                stepsCard = cards.getChildAt(i);
            }
        }
        assertNotNull(stepsCard);
        shadowOf(home.getActivity()).clearNextStartedActivities();

        stepsCard.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(StepsActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The main screen opened on its home page, with the given home card style. */
    private static HomeFragment openHome(int homeTheme) {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setAppTheme(0);
        prefs.setHomeTheme(homeTheme);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class, new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return (HomeFragment) ((MainAppActivity.MainPagerAdapter) activity.viewPager.getAdapter()).getCurrentFragment();
    }
}
