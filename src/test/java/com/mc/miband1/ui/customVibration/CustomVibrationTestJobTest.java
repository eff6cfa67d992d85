/*
 * Checks the custom vibration editor's test action under Robolectric. A BaseService is created,
 * and its BLEManager is replaced by a subclass whose sendPackets records each packet list and
 * reports success. The button-before vibration is given a custom pattern, and the editor is opened
 * on that same object through a transient key. Firing the test menu item must produce exactly one
 * sendPackets call, which is polled for while the main looper is drained.
 */
package com.mc.miband1.ui.customVibration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.VibrationPattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConstants;

/** The custom vibration editor's test reaches the service, which hands the pattern to the band. */
@RunWith(RobolectricTestRunner.class)
public class CustomVibrationTestJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void testVibrationReachesTheBand() throws Exception {
        UserPreferences prefs = new UserPreferences();
        UserPreferences.replaceInstance(prefs);
        shadowOf(app).grantPermissions(AppConstants.broadcastPermission.get());
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        // A copy-on-write list, because sendPackets may be called off the test thread while this
        // thread reads the size.
        final List<Object> sent = new CopyOnWriteArrayList<>();
        service.bleManager = new BLEManager(service) {
            @Override
            public boolean sendPackets(java.util.List packets) {
                sent.add(packets);
                return true;
            }
        };
        // Run after the override is installed, so the protocol implementation is set up on the
        // manager that records packets.
        service.bleManager.updateProtocolImpl(false);
        VibrationPattern vibration = prefs.getButtonVibrateBefore();
        vibration.setVibratePatternCustom("200,100,300");

        // As the button page's vibration row opens it.
        Intent intent = CustomVibrationIntents.createIntent(app, prefs)
                .putExtra("customVibration", prefs.putTransientObject(vibration));
        CustomVibrationMiBand4Activity screen = Robolectric.buildActivity(CustomVibrationMiBand4Activity.class, intent).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_app_test));
        // Polls up to 250 rounds of 20 ms (about 5 seconds), idling the main looper so work posted
        // there can reach the service.
        for (int i = 0; i < 250 && sent.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One call, meaning one packet list handed over; the number of packets inside it is not
        // checked.
        assertEquals(1, sent.size());
    }
}
