/*
 * Subclasses supply the GATT callback; a start opens at most one connection and stops the service
 * when there is no preferences object, adapter, valid address or Bluetooth permission. The
 * synchronous helpers (writeValue, writeCharacteristic, enableNotification) each install a fresh
 * one-count latch before issuing their request, then block the calling thread for up to five
 * seconds in awaitLatch. Teardown goes through onDisconnected or onDestroy, and both release gatt
 * through closeGatt. The two averaging helpers work on lists such as recentWeights: first a plain
 * mean, then a mean of the readings near it.
 */
package com.mc.miband1.scale;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Base of the weight-scale services: connects to the scale whose address the preferences hold and
 * runs the GATT reads and writes one at a time; the subclass's callback counts {@link #latch} down
 * when each one completes.
 */
public abstract class BaseBleService extends Service {

    private static final String TAG = "BaseBleService";

    /**
     * Null until connect succeeds and again after closeGatt; the helpers copy it into a local
     * first, so a close in between cannot null it after the check.
     */
    protected BluetoothGatt gatt;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so tasks submitted here run in order; shutdownNow in onDestroy interrupts
     * a running one.
     */
    protected final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Replaced for each synchronous request; volatile so the callback thread sees the latch that
     * the waiting thread has just created.
     */
    protected volatile CountDownLatch latch;
    /** Live readings of the current weighing, cleared on disconnection. */
    protected final List<Float> recentWeights = Collections.synchronizedList(new ArrayList<Float>());
    protected double lastWeight;
    protected double lastSavedWeight;
    /** Whether the scale clock already shows today's date. */
    protected boolean timeSynced;

    /**
     * Called on each connect attempt; the returned callback receives the events of that new
     * connection.
     */
    protected abstract BluetoothGattCallback createGattCallback();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // Without preferences, lastWeight keeps its default of 0.
        if (userPreferences != null)
            lastWeight = userPreferences.getWeightLastKg(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start while a connection exists leaves it alone; only a failed connect stops
        // the service.
        if (gatt == null && !connect())
            stopSelf();
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    private boolean connect() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (userPreferences == null || adapter == null)
            return false;
        String address = userPreferences.getWeightMiScaleMAC();
        // Empty or malformed addresses are rejected here, before getRemoteDevice, which throws on
        // an invalid address.
        if (TextUtils.isEmpty(address) || !BluetoothAdapter.checkBluetoothAddress(address))
            return false;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            // autoConnect false asks for a direct connection attempt.
            gatt = device.connectGatt(this, false, createGattCallback());
            return gatt != null;
        } catch (SecurityException ex) {
            Log.e(TAG, "connect failed: " + ex.getMessage());
            return false;
        }
    }

    protected void onDisconnected() {
        closeGatt();
        stopSelf();
    }

    private void closeGatt() {
        if (gatt != null) {
            try {
                gatt.close();
            } catch (SecurityException ignored) {
            }
            // Cleared even when close threw, so later calls see no connection.
            gatt = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pending main-thread work is dropped and the waiting worker is interrupted before gatt is
        // closed.
        handler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        closeGatt();
        super.onDestroy();
    }

    protected BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
        BluetoothGatt current = gatt;
        if (current == null || uuid == null)
            return null;
        // Searches the services found by discovery; before discovery the list is empty and the
        // result is null.
        for (BluetoothGattService service : current.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null)
                return characteristic;
        }
        return null;
    }

    /** Writes and waits for the write callback. */
    protected void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt current = gatt;
        if (current == null || characteristic == null)
            return;
        // Installed before the request, so a callback that arrives at once counts down this latch
        // and not an older one.
        latch = new CountDownLatch(1);
        // A request the stack refuses returns false and is not waited for.
        if (current.writeCharacteristic(characteristic))
            awaitLatch();
    }

    /** Sets the value of a characteristic and writes it, waiting for the write callback. */
    protected void writeValue(UUID characteristicUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(characteristicUuid);
        if (characteristic == null)
            return;
        characteristic.setValue(value);
        writeCharacteristic(characteristic);
    }

    protected void writeCharacteristicAsync(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt current = gatt;
        // No latch and no wait; the returned result is ignored.
        if (current != null && characteristic != null)
            current.writeCharacteristic(characteristic);
    }

    /** Turns on notifications of a characteristic and waits for the descriptor write. */
    protected void enableNotification(UUID characteristicUuid, UUID descriptorUuid) {
        BluetoothGatt current = gatt;
        BluetoothGattCharacteristic characteristic = findCharacteristic(characteristicUuid);
        if (current == null || characteristic == null || descriptorUuid == null)
            return;
        // Local notification delivery is switched on even when the descriptor is missing and no
        // write follows.
        current.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
        if (descriptor == null)
            return;
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        latch = new CountDownLatch(1);
        if (current.writeDescriptor(descriptor))
            awaitLatch();
    }

    protected void awaitLatch() {
        CountDownLatch current = latch;
        if (current == null)
            return;
        try {
            // The timeout result is ignored: after five seconds the caller carries on as if the
            // callback had come.
            current.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            // Restores the interrupt flag so the executor's shutdownNow still ends the task.
            Thread.currentThread().interrupt();
        }
    }

    protected float averageWeight(List<Float> weights) {
        if (weights == null)
            return 0;
        float sum = 0;
        int count = 0;
        // Iterating a synchronized list requires holding its lock.
        synchronized (weights) {
            for (Float w : weights) {
                // Null and non-positive readings are skipped; for [70.0, 0, 71.0] the result is
                // 70.5.
                if (w != null && w > 0) {
                    sum += w;
                    count++;
                }
            }
        }
        // With no usable reading it returns 0 rather than NaN.
        return count == 0 ? 0 : sum / count;
    }

    /** Average of the readings within 10% of the given average, 0 when none is. */
    protected float filteredAverageWeight(List<Float> weights, float average) {
        if (weights == null || average <= 0)
            return 0;
        float sum = 0;
        int count = 0;
        synchronized (weights) {
            for (Float w : weights) {
                // The band is ±10% of the given average; with average 70 it spans 63 to 77, so for
                // [65, 70, 80] the result is 67.5.
                if (w != null && Math.abs(w - average) <= average * 0.1f) {
                    sum += w;
                    count++;
                }
            }
        }
        return count == 0 ? 0 : sum / count;
    }
}
