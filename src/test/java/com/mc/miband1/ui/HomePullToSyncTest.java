package com.mc.miband1.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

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

import unnamed.HomeFragment;

/** Home page: a pull to sync starts the sync and its spinner stops again. */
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
}
