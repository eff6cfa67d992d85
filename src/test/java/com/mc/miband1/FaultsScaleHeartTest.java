/*
 * Drives two scale services and a heart-data filter directly through their own code. The scale
 * tests take each service's private GATT callback by reflection. They feed it characteristic
 * changes or a services-discovered event, then wait on the service's executor, its new threads or
 * the main looper. The Mi Scale test counts the "savedWeight" broadcasts after several stable
 * readings within one weigh-in and expects just one. The Yunmai test records any uncaught
 * exception from threads started on service discovery. The last test passes an empty day of heart
 * readings through the outlier filter.
 */
package com.mc.miband1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Looper;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.scale.BaseBleService;
import com.mc.miband1.scale.BleUuids;
import com.mc.miband1.scale.MiScale2Service;
import com.mc.miband1.scale.YunmaiMiniService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppDataStore;
import unnamed.HeartMonitorHelper;

/** Faults found in the scale services and the heart chart filter. */
@RunWith(RobolectricTestRunner.class)
public class FaultsScaleHeartTest {
    /**
     * The Robolectric application, used to build preferences and as the source of sent broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private UserPreferences userPreferences;

    @Before
    public void setUp() {
        // Fresh preferences are installed before each test and cleared after it, so every test
        // starts from the same user settings.
        userPreferences = new UserPreferences(app, true);
        UserPreferences.replaceInstance(userPreferences);
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** The callback a scale service hands to connectGatt. */
    private static BluetoothGattCallback gattCallback(BaseBleService service) throws Exception {
        // createGattCallback is not public, so reflection fetches and calls it to get the callback
        // the service would hand to connectGatt.
        Method create = service.getClass().getDeclaredMethod("createGattCallback");
        create.setAccessible(true);
        return (BluetoothGattCallback) create.invoke(service);
    }

    /** The Mi Scale 2 sends a stabilised reading: its kilograms times 200, little-endian, in bytes 11 and 12. */
    private static void stableReading(BaseBleService scale, BluetoothGattCallback callback, int kgTimes200) throws Exception {
        BluetoothGattCharacteristic reading = new BluetoothGattCharacteristic(BleUuids.CHAR_WEIGHT_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The weight sits little-endian in the last two bytes. For example, 14500 is 0x38A4,
        // giving bytes 0xA4 and 0x38, and 14500 / 200 = 72.5 kg.
        reading.setValue(new byte[]{0, 0x20, (byte) 0xE9, 0x07, 3, 1, 8, 0, 0, 0, 0,
                (byte) kgTimes200, (byte) (kgTimes200 >> 8)});
        // The gatt argument is null: only the characteristic is passed in, as the notification a
        // scale would send.
        callback.onCharacteristicChanged(null, reading);
        // The reading is handled on the service's private executor. Waiting for an empty task
        // queued after it makes sure that handling has finished before the main looper is
        // advanced.
        Field executor = BaseBleService.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(scale)).submit(() -> { }).get();
    }

    @Test
    public void oneWeighInWithSeveralStableReadingsIsSavedOnce() throws Exception {
        AppDataStore.open(app);
        MiScale2Service scale = Robolectric.buildService(MiScale2Service.class).create().get();
        BluetoothGattCallback callback = gattCallback(scale);

        // The reading settles at 72.5 kg, then at 74 kg, and is sent again before the user steps off.
        stableReading(scale, callback, 14500);
        // The looper advances 1 s, then 3.5 s, then 5 s after the last reading. Any save the
        // service delays on the main looper has run before the broadcasts are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        stableReading(scale, callback, 14800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        stableReading(scale, callback, 14800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        int saved = 0;
        // The broadcast list is copied before it is walked, and only the saved-weight action is
        // counted. Three stable readings must still give one save.
        for (Intent sent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if ("com.mc.miscale.savedWeight".equals(sent.getAction())) {
                saved++;
            }
        }
        assertEquals(1, saved);
    }

    @Test
    public void connectingToTheYunmaiScaleDoesNotKillItsSetupThread() throws Exception {
        YunmaiMiniService scale = Robolectric.buildService(YunmaiMiniService.class).create().get();
        BluetoothGattCallback callback = gattCallback(scale);
        // A snapshot of the live threads, so the loop below waits only for threads started by the
        // discovery callback.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        AtomicReference<Throwable> died = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A default handler catches exceptions from threads that have none of their own. Recording
        // the error here lets the test fail on a thread's death instead of losing it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> died.set(error));
        try {
            // Status 0 is BluetoothGatt.GATT_SUCCESS. The gatt argument is null, as with the Mi
            // Scale readings.
            callback.onServicesDiscovered(null, 0);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Only new threads with Java's default "Thread-" name are joined, each for at most
                // 10 seconds, so any thread-started work can end or fail before the check.
                if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                    thread.join(10000);
                }
            }
        } finally {
            // The earlier handler is restored in finally, so other tests keep the handler they
            // expect even if a join throws.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertNull(died.get());
    }

    @Test
    public void aDayWithoutHeartReadingsPassesTheOutlierFilter() {
        // An empty list must come through the filter without an exception and stay empty.
        ArrayList<HeartMonitorData> day = new ArrayList<>();
        HeartMonitorHelper.filterOutliers(userPreferences, day);
        assertTrue(day.isEmpty());
    }
}
