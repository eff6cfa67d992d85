/*
 * Checks the battery widget's static loading and forceUpdate flags and the RemoteViews it builds
 * from them. render applies buildRemoteViews into a throwaway FrameLayout so real views can be
 * inspected. Both flags are static and shared across tests, so the after hook resets them to
 * false.
 */
package com.mc.miband1.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.mc.miband1.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The battery widget: the app's refresh broadcast and the views it renders from the app's state. */
@RunWith(RobolectricTestRunner.class)
public class BatteryWidgetTest {
    /**
     * The refresh action, sent as a plain Intent action straight to onReceive.
     */
    private static final String REFRESH = "9cdfc745-3dab-4b3a-bfc5-ca65240e4baa";

    @After
    public void tearDown() {
        BatteryWidget.loading = false;
        BatteryWidget.forceUpdate = false;
    }

    private static View render(Context context) {
        return BatteryWidget.buildRemoteViews(context).apply(context, new FrameLayout(context));
    }

    @Test
    public void refreshBroadcastRedrawsWithTheSpinnerAndWithoutForcingABandUpdate() {
        Context context = RuntimeEnvironment.getApplication();
        // forceUpdate is set first so the test can show the broadcast clears it while setting
        // loading.
        BatteryWidget.forceUpdate = true;
        new BatteryWidget().onReceive(context, new Intent(REFRESH));

        assertTrue(BatteryWidget.loading);
        assertFalse(BatteryWidget.forceUpdate);
        assertEquals(View.VISIBLE, render(context).findViewById(R.id.progressBarLoading).getVisibility());
    }

    @Test
    public void idleWidgetHidesTheSpinnerAndThePaidGaugeStaysLocked() {
        Context context = RuntimeEnvironment.getApplication();
        View view = render(context);
        // With loading false the spinner is GONE.
        assertEquals(View.GONE, view.findViewById(R.id.progressBarLoading).getVisibility());
        // pro-locked: no "battery: N%" description is set
        assertNull(view.findViewById(R.id.imageViewRoot).getContentDescription());
    }
}
