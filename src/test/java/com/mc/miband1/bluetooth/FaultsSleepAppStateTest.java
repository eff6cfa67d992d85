/*
 * Sends the sleep-tracking start intent as an ordinary app broadcast to a created band service and
 * waits for the band manager's serviceState.tracking flag to turn true. The test gives the service
 * a BLEManager by hand and grants the app's broadcast permission. It then polls for up to 20 s,
 * idling the main looper every 50 ms, before asserting.
 */
package com.mc.miband1.bluetooth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;

/** The sleep-tracking app's intents reach the state the band manager keeps for them. */
@RunWith(RobolectricTestRunner.class)
public class FaultsSleepAppStateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    /** The sleep app's start of tracking marks the band manager's sleep state as tracking. */
    @Test
    public void startTrackingFromTheSleepAppMarksTheStateTracking() throws Exception {
        UserPreferences.replaceInstance(new UserPreferences());
        shadowOf(app).grantPermissions(AppConstants.broadcastPermission.get());
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        // Assigned by hand, because the test reads serviceState from this manager.
        service.bleManager = new BLEManager(service);

        app.sendBroadcast(new Intent("com.urbandroid.sleep.watch.START_TRACKING"));
        long end = System.currentTimeMillis() + 20000;
        // Stops as soon as the flag is set; otherwise, after 20 s the assert below fails.
        while (!service.bleManager.serviceState.tracking && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(service.bleManager.serviceState.tracking);
    }
}
