/*
 * Checks that an alert with a fixed reminder count of two plays exactly three times: once when
 * sent and once for each reminder. The test builds a band connection whose link looks connected
 * over a shadow GATT. It counts plays through an overridden getRepeat, then fires the reminder
 * five times. After each send or reminder it waits on the connection's alert executor, so every
 * count is read only after the queued work has run.
 */
package com.mc.miband1;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.mc.miband1.command.MiBandCommand;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Faults found along the band's alerts and their fixed reminders, each shown through the app's own path. */
@RunWith(RobolectricTestRunner.class)
public class FaultsBandReminderTest {
    /**
     * The Robolectric application, used as the context for the band connection.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** An alert with two fixed reminders plays twice more, however often the reminder alarm fires. */
    @Test
    public void fixedRemindersRunOut() throws Exception {
        // Each test installs fresh preferences, and noUser clears them again so no state carries
        // into the next test.
        UserPreferences.replaceInstance(new UserPreferences());
        MiBandConnection band = new MiBandConnection(app, Robolectric.buildService(BaseService.class).get());
        // A shadow GATT on a fixed device address gives the connection a link to send through
        // without real Bluetooth.
        band.link.gatt = ShadowBluetoothGatt.newInstance(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        band.link.connected = true;
        // Counts plays. It is atomic because getRepeat runs on the alert executor's thread, while
        // the assertion reads it on the test thread.
        final AtomicInteger plays = new AtomicInteger();
        com.mc.miband1.command.MiBandConnection alert =
                new com.mc.miband1.command.MiBandConnection(null, new ArrayList<MiBandCommand>()) {
                    @Override
                    public int getRepeat() {
                        // Each call of getRepeat is counted as one play of the alert.
                        plays.incrementAndGet();
                        return 1;
                    }
                };
        // Two fixed reminders: with the first send, the expected total is 1 + 2 = 3 plays.
        alert.setRemindFixed(2);

        band.send(alert);
        played(band);
        // Five reminder firings, more than the two allowed, so any firing past the limit would
        // push the count above 3.
        for (int i = 0; i < 5; i++) {
            band.remind();
            played(band);
        }

        assertEquals(3, plays.get());
    }

    /** Waits until the alerts queued so far are played. */
    private static void played(MiBandConnection band) throws Exception {
        // The executor is private, so it is read by reflection. The empty task's get returns once
        // that task has run, or fails the test after 30 seconds.
        Field field = MiBandConnection.class.getDeclaredField("alertExecutor");
        field.setAccessible(true);
        ((ExecutorService) field.get(band)).submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(30, TimeUnit.SECONDS);
    }
}
