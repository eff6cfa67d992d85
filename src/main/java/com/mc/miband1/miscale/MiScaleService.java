/*
 * Keeps a Bluetooth LE connection to the scale whose address is stored in user preferences,
 * listens for weight notifications and saves settled readings through a content provider. onCreate
 * connects through connect2 and connectGatt; the GATT callback then marks the link up, discovers
 * services and enables notifications on the weight characteristic. Each notification is parsed,
 * kept in the shared weights list and broadcast, and a stable, complete packet schedules a save
 * 500 ms later on the main-looper handler. That save may swap in a recent reading and skips values
 * 40 or more away from lastWeight. A disconnect clears the readings and closes the GATT, and only
 * reconnect, called by clients bound through MiScaleBinder, connects again.
 */
package com.mc.miband1.miscale;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.mc.miband1.GattUtils;
import unnamed.CommonHelper;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.WeightPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MiScaleService extends Service {

    private final static String TAG = MiScaleService.class.getSimpleName();

    /**
     * Main-looper handler used only to delay and debounce saving; onDestroy nulls it, so the
     * callback copies it into a local before use.
     */
    private Handler handler;
    private IBinder binder = new MiScaleBinder();
    /**
     * Set by onConnectionStateChange and cleared by connect2; it is true once the link is up, even
     * before notifications are enabled.
     */
    private boolean connected;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    /**
     * Last saved weight, loaded from the provider on a background thread in onCreate; 0 means none
     * is known and lets any reading through the 40 check.
     */
    private double lastWeight = 0;
    /**
     * Readings received since the last disconnect, added on the GATT callback thread and copied on
     * the main looper by the save step; cleared on disconnect and nulled in onDestroy, hence the
     * null checks.
     */
    List<Float> weights;

    public class MiScaleBinder extends Binder {
        public MiScaleService getService() {
            return MiScaleService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        weights = new CopyOnWriteArrayList<>();

        handler = new Handler(Looper.getMainLooper());
        connected = false;
        // The connection starts at creation; later attempts happen only through reconnect.
        connect2();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getContentResolver().call(Uri.parse("content://com.mc.miband.DBProvider"),
                        "/get/lastWeight", null, null);
                if (bundle != null)
                    lastWeight = bundle.getFloat("data");
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnectGatt();
        handler = null;
        weights = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Does nothing while a link is up; otherwise retries with the stored address.
     */
    public void reconnect() {
        if (!connected)
            connect2();
    }

    private void connect2() {

        // With Bluetooth off nothing changes, and connected keeps its previous value.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return;
        }

        connected = false;

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        String deviceMAC = userPreferences.getWeightMiScaleMAC();

        if (deviceMAC != null && !deviceMAC.isEmpty()) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Closes any previous GATT before looking up the device, so only one connection is
            // held at a time.
            disconnectGatt();
            // getRemoteDevice throws on a malformed address; device then becomes null and no
            // connection is tried.
            try {
                device = adapter.getRemoteDevice(deviceMAC);
            } catch (Exception e) {
                device = null;
            }
            if (device != null) {
                if (!connectGatt()) {
                    connected = false;
                    Log.w(TAG, "connect() - Could not connect to Mi Band");
                }
            }
        }
    }

    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.d(TAG, "onConnectionStateChange status=" + status + " newState=" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                // Notifications are enabled only after discovery finishes, in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
                CommonHelper.sendBroadcastAction(getApplicationContext(), "com.mc.miscale.disconnected");
                // Readings from an earlier session must not feed the average of the next one.
                if (weights != null)
                    weights.clear();
                disconnectGatt();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            List<BluetoothGattService> gattServices = gatt.getServices();
            for (BluetoothGattService gattService : gattServices) {
                if (gattService != null) {
                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                        if (gattCharacteristic.getUuid().equals(MiScaleUuids.WEIGHT_MEASUREMENT)) {
                            // Uses the service's gatt field, not the callback parameter.
                            // Notifications need both the local flag and the descriptor write, and
                            // the connected broadcast is sent only when exactly one descriptor
                            // exists and its write has been issued.
                            MiScaleService.this.gatt.setCharacteristicNotification(gattCharacteristic, true);
                            ArrayList<BluetoothGattDescriptor> descriptorList = (ArrayList<BluetoothGattDescriptor>) gattCharacteristic.getDescriptors();
                            if (descriptorList.size() == 1) {
                                descriptorList.get(0).setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                MiScaleService.this.gatt.writeDescriptor(descriptorList.get(0));
                                CommonHelper.sendBroadcastAction(getApplicationContext(), "com.mc.miscale.connected");
                            } else {
                                Log.d(TAG, "Multiple descriptors found in getValue characteristic, unhandled exception!");
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if (characteristic.getUuid().equals(MiScaleUuids.WEIGHT_MEASUREMENT)) {
                final WeightPacket packet = new WeightPacket(characteristic.getValue());

                if (weights != null) {
                    weights.add(packet.getWeight());
                }

                // Every reading, stable or not, is broadcast as a live value.
                Intent intent = new Intent("com.mc.miscale.gotWeigh");
                intent.putExtra("value", packet.getWeight());
                CommonHelper.broadcast(getApplicationContext(), intent);

                final Handler saveHandler = handler;
                if (packet.isStable() && packet.isComplete() && saveHandler != null) {
                    // Clearing pending runnables debounces the save: each new stable, complete
                    // packet restarts the 500 ms wait, so only the last one inside that window is
                    // saved.
                    saveHandler.removeCallbacksAndMessages(null);
                    saveHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Weight weight = new Weight(packet.getWeight());

                            // Fall back to a recent reading when the average differs too much from the final one
                            final List<Float> readings = weights != null ? new ArrayList<>(weights) : null;
                            float average = averageWeight(readings);
                            // The condition holds when the average is negative or at most 0.7 of
                            // the final value. Example: a final 70 with an average of 40 gives
                            // 0.57, so the newest reading above 28 replaces 70; an average of 65
                            // gives 0.93 and 70 is kept.
                            if (average != 0f && !(average > 0f && average / weight.getValue() > 0.7)) {
                                float stableWeight = findStableWeight(readings, average);
                                if (stableWeight > 0)
                                    weight.setValue(stableWeight);
                            }

                            // Only save readings close to the last saved weight
                            if (lastWeight == 0 || (lastWeight > 0 && Math.abs(lastWeight - weight.getValue()) < 40)) {
                                // Example: with 72 last saved, a new 75 is saved, while 120
                                // differs by 48 and only the ignored broadcast goes out. A
                                // negative lastWeight lets nothing be saved.
                                Intent intent = new Intent("com.mc.miscale.savedWeight");
                                intent.putExtra("value", weight.getValue());
                                CommonHelper.broadcast(getApplicationContext(), intent);

                                // The provider call runs synchronously on the main looper, so the
                                // row is stored before the refresh broadcast is sent.
                                getContentResolver().call(Uri.parse("content://com.mc.miband.DBProvider"),
                                        "/save/single", null,
                                        ContentProviderDB.toBundle(weight));

                                CommonHelper.sendBroadcastAction(getApplicationContext(), "com.mc.miband.getValue.refresh");
                            } else {
                                Intent intent = new Intent("com.mc.miband.weightIgnored");
                                intent.putExtra("value", weight.getValue());
                                CommonHelper.broadcast(getApplicationContext(), intent);
                            }

                        }
                    }, 500);
                }
            }
        }
    };

    /**
     * Closes any existing GATT, opens a new one with autoConnect false and the shared callback,
     * then calls connect. Returns false when there is no device, when no GATT is returned or when
     * connect fails.
     */
    public boolean connectGatt() {
        boolean result = false;
        if (device != null) {
            disconnectGatt();
            gatt = device.connectGatt(getApplicationContext(), false, gattCallback);
            if (gatt != null) {
                result = gatt.connect();
            }
        }
        return result;
    }

    /**
     * Disconnects, closes, then hands the object to GattUtils.cleanUp; any exception is swallowed,
     * so callers in callbacks and onDestroy carry on.
     */
    public void disconnectGatt() {
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
                GattUtils.cleanUp(gatt);
                gatt = null;
            } catch (Exception e) {
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Arithmetic mean, or 0 for null or empty input, which the save step treats as no average.
     * Example: 60, 70 and 80 give 70.
     */
    private float averageWeight(List<Float> values) {
        if (values == null)
            return 0f;
        if (values.size() == 0)
            return 0f;
        float total = 0f;
        for (float floatValue : values) {
            total += floatValue;
        }
        return total / values.size();
    }

    /**
     * Scans from the newest reading backwards and returns the first one above 0.7 of the average,
     * or 0 if none qualifies. Example: with an average of 50 and readings 10, 60, 20, the 20 gives
     * 0.4 and the 60 gives 1.2, so 60 is returned.
     */
    private float findStableWeight(List<Float> values, float average) {
        if (values == null)
            return 0;
        if (values.size() == 0)
            return 0;
        for (int i = values.size() - 1; i >= 0; i--) {
            float floatValue = values.get(i);
            if (floatValue / average > 0.7)
                return floatValue;
        }
        return 0;
    }
}
