/*
 * Checks that the dashboard and workout-start widgets draw a bitmap tile when created and open
 * MainActivity on a tap. setUp installs default-built preferences and keeps the shadow widget
 * manager. placeAndTap creates a widget from a provider and layout, checks the tile's bitmap and
 * content description, clicks it and returns the intent that started. Each test then checks only
 * the action extra that intent carries.
 */
package com.mc.miband1.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.AppConstants;

/** The dashboard and workout-start widgets draw when placed and open the app on a tap. */
@RunWith(RobolectricTestRunner.class)
public class DashboardWorkoutWidgetsTest {
    private Context context;
    /**
     * Kept so a test can change state before placing a widget, as the workout test does.
     */
    private UserPreferences preferences;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        preferences = new UserPreferences(context, true);
        UserPreferences.replaceInstance(preferences);
        widgets = shadowOf(AppWidgetManager.getInstance(context));
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** Places the widget as the launcher does and taps its drawn tile; answers the screen it opened. */
    private Intent placeAndTap(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout, String shown) {
        int id = widgets.createWidget(provider, layout);
        ImageView tile = widgets.getViewFor(id).findViewById(R.id.imageViewRoot);
        // The tile must hold a drawn bitmap rather than whatever the layout shipped with.
        assertTrue(tile.getDrawable() instanceof BitmapDrawable);
        // String.valueOf turns a missing description into "null", so the comparison fails instead
        // of throwing.
        assertEquals(shown, String.valueOf(tile.getContentDescription()));
        tile.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void theDashboardDrawsLockedAndATapOpensTheApp() {
        Intent opened = placeAndTap(DashboardWidget.class, R.layout.widget_dashboard, context.getString(R.string.pro_only));
        // No action extra means a plain open of the app.
        assertEquals(null, opened.getStringExtra(AppConstants.actionExtra));
    }

    @Test
    public void theWorkoutWidgetShowsStopDuringAWorkoutAndATapSendsTheWorkoutAction() {
        // Set before placement, because the tile is read right after the widget is created.
        preferences.setWorkoutSession(true);
        Intent opened = placeAndTap(WorkoutStartWidget.class, R.layout.widget_workout_start,
                context.getString(R.string.workout) + ": " + context.getString(R.string.stop));
        assertEquals("96bc6546-d7f1-42fd-932e-984f30752368", opened.getStringExtra(AppConstants.actionExtra));
    }
}
