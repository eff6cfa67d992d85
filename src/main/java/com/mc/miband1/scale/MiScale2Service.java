/*
 * Runs the scale side of a Bluetooth LE link: it reacts to connection changes, sets the scale's
 * clock, turns on notifications and turns weight readings into saved entries. Connecting starts
 * service discovery; discovery starts a worker thread that reads and rewrites the scale's date,
 * then posts the notification setup to the handler. Live readings and stored history records
 * arrive through onCharacteristicChanged and run on the executor; stored records go to
 * handleScaleData on their own threads. The callbacks share the latch, timeSynced, recentWeights,
 * lastWeight and lastSavedWeight with the base class, and read, write and descriptor callbacks
 * count the latch down so blocking writes can wait on them.
 */
package com.mc.miband1.scale;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.mc.miband1.R;
import unnamed.CommonHelper;
import com.mc.miband1.helper.ContextUtils;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * The base class supplies the GATT connection, handler, executor, latch and weight fields. This
 * class supplies only the GATT callback and the history record handling.
 */
public class MiScale2Service extends BaseBleService {

    private static final String TAG = "MiScale2Service";

    /**
     * Each callback runs on the Bluetooth binder thread, so any slow or blocking work is moved
     * onto a new thread, the executor or the handler.
     */
    @Override
    protected BluetoothGattCallback createGattCallback() {

        return new BluetoothGattCallback() {

            // A connect only starts service discovery, and the rest of the setup waits for
            // onServicesDiscovered. On a disconnect, a status of 133 sends the needTurnOn action
            // and any other status sends the disconnected action. The buffered live readings are
            // then cleared so that they can't be averaged into the next session.
            @Override
            public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (status == 133) {
                        CommonHelper.sendBroadcastAction(getApplicationContext(), "com.mc.miscale.needTurnOn");
                    } else {
                        CommonHelper.sendBroadcastAction(getApplicationContext(), "com.mc.miscale.disconnected");
                    }
                    if (recentWeights != null)
                        recentWeights.clear();
                    onDisconnected();
                }
            }

            // The connected action is sent right away, before any setup is done, and it is sent
            // again later for each descriptor written.
            @Override
            public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
                super.onServicesDiscovered(gatt, status);
                CommonHelper.sendBroadcastAction(getApplicationContext(), "com.mc.miscale.connected");
                // Setup runs on a new thread because it waits on the latch, and that wait would
                // stall the binder thread that must deliver the read callback to release it.
                new Thread(new Runnable() {
                    public void run() {
                        BluetoothGattCharacteristic characteristic = findCharacteristic(BleUuids.CHAR_CURRENT_TIME);
                        if (characteristic != null) {
                            // A fresh latch with count 1 is counted down by onCharacteristicRead.
                            // Reading before writing lets timeSynced reflect the scale's own date
                            // before it is overwritten below.
                            latch = new CountDownLatch(1);
                            MiScale2Service.this.gatt.readCharacteristic(characteristic);
                            awaitLatch();
                            // Write the current date and time, year as little-endian
                            Calendar cal = Calendar.getInstance();
                            int year = cal.get(Calendar.YEAR);
                            // The year is put in the first two slots with its low byte first,
                            // because the byte cast keeps only the low 8 bits. For example, 2024
                            // (0x07E8) gives 0xE8 and then 0x07. The month is moved from
                            // Calendar's 0-based value to 1–12.
                            int inputs[] = {year, year >> 8, cal.get(Calendar.MONTH) + 1,
                                    cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
                                    cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), 3, 0, 0};
                            byte b[] = new byte[inputs.length];
                            for (int i = 0; i < b.length; i ++)
                                b[i] = (byte) inputs[i];
                            characteristic.setValue(b);
                            writeCharacteristic(characteristic);
                        }
                        // timeSynced was set by the read above. If the time characteristic was not
                        // found, the flag keeps whatever value it held before. The first-time
                        // history request is sent only when init is not skipped and the time
                        // characteristic exists. Otherwise the need-init toast is shown.
                        if (!timeSynced)
                        {
                            if (!ContextUtils.shouldSkipInit(getApplicationContext()) && characteristic != null) {
                                enableNotification(BleUuids.CHAR_WEIGHT_HISTORY, BleUuids.DESCRIPTOR_CLIENT_CONFIG);
                                characteristic = findCharacteristic(BleUuids.CHAR_WEIGHT_HISTORY);
                                if (characteristic != null) {
                                    characteristic.setValue(new byte[]{});
                                    writeCharacteristic(characteristic);
                                }
                            } else {
                                CommonHelper.showToast(getApplicationContext(), Toast.LENGTH_SHORT, getString(R.string.mi_scale_need_init));
                            }
                        }
                        // Notifications are enabled for history and live weight on every connect,
                        // whether or not the first-time branch ran.
                        enableNotification(BleUuids.CHAR_WEIGHT_HISTORY, BleUuids.DESCRIPTOR_CLIENT_CONFIG);
                        enableNotification(BleUuids.CHAR_WEIGHT_MEASUREMENT, BleUuids.DESCRIPTOR_CLIENT_CONFIG);
                        // Posted to the handler so this pass runs only after the blocking steps
                        // above have finished on this thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (BluetoothGattService gattService : gatt.getServices()) {
                                    if (gattService != null) {
                                        for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                                            // A characteristic qualifies if its UUID is one of the
                                            // nine listed and either its properties equal exactly
                                            // INDICATE or NOTIFY, or it is one of the three
                                            // measurement UUIDs. The properties are compared with
                                            // ==, so a characteristic that has more than one
                                            // property bit set passes only through the UUID list.
                                            if ((characteristic.getUuid().equals(BleUuids.CHAR_SCALE_CONFIG) ||
                                                    characteristic.getUuid().equals(BleUuids.CHAR_SCALE_FEATURE) ||
                                                    characteristic.getUuid().equals(BleUuids.CHAR_CURRENT_TIME) ||
                                                    characteristic.getUuid().equals(BleUuids.CHAR_SCALE_CONTROL) ||
                                                    characteristic.getUuid().equals(BleUuids.CHAR_WEIGHT_MEASUREMENT) ||
                                                    characteristic.getUuid().equals(BleUuids.CHAR_WEIGHT_HISTORY) ||
                                                    characteristic.getUuid().equals(BleUuids.CHAR_SCALE_STATUS) ||
                                                    characteristic.getUuid().equals(BleUuids.CHAR_BODY_MEASUREMENT) ||
                                                    characteristic.getUuid().equals(BleUuids.CHAR_BODY_COMPOSITION)) &&
                                                    (characteristic.getProperties() == BluetoothGattCharacteristic.PROPERTY_INDICATE ||
                                                            characteristic.getProperties() == BluetoothGattCharacteristic.PROPERTY_NOTIFY ||
                                                            characteristic.getUuid().equals(BleUuids.CHAR_BODY_MEASUREMENT) ||
                                                            characteristic.getUuid().equals(BleUuids.CHAR_BODY_COMPOSITION) ||
                                                            characteristic.getUuid().equals(BleUuids.CHAR_WEIGHT_MEASUREMENT))
                                                    ) {
                                                if (MiScale2Service.this.gatt != null) {
                                                    MiScale2Service.this.gatt.setCharacteristicNotification(characteristic, true);
                                                    ArrayList<BluetoothGattDescriptor> descriptors = (ArrayList<BluetoothGattDescriptor>) characteristic.getDescriptors();
                                                    // Only the first descriptor is written, with the
                                                    // notify value. A characteristic that has no
                                                    // descriptors is enabled locally but is never
                                                    // written.
                                                    if (descriptors.size() >= 1) {
                                                        descriptors.get(0).setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                                        MiScale2Service.this.gatt.writeDescriptor(descriptors.get(0));
                                                        CommonHelper.sendBroadcastAction(getApplicationContext(), "com.mc.miscale.connected");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Ends setup with one more empty write to the history
                                // characteristic, after all the descriptor writes have been
                                // queued.
                                BluetoothGattCharacteristic characteristic = findCharacteristic(BleUuids.CHAR_WEIGHT_HISTORY);
                                if (characteristic != null) {
                                    characteristic.setValue(new byte[]{});
                                    writeCharacteristic(characteristic);
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);

                final UUID uuid = characteristic.getUuid();
                // The bytes are copied here because the task reads them later on the executor. A
                // later notification on the same characteristic object could otherwise change what
                // the task sees.
                final byte[] data = characteristic.getValue().clone();

                executor.submit(new Runnable() {
                    public void run() {

                        if (uuid.equals(BleUuids.CHAR_WEIGHT_MEASUREMENT)) { // weight

                            // Each live frame is added to recentWeights and sent out as gotWeight,
                            // whether or not it is stable.
                            final WeightMeasurement measurement = new WeightMeasurement(data);

                            if (recentWeights != null)
                                recentWeights.add((float)measurement.getWeight());

                            Intent intent = CommonHelper.createIntent("com.mc.miscale.gotWeight");
                            intent.putExtra("value", measurement.getWeight());
                            CommonHelper.sendIntent(getApplicationContext(), intent);

                            // Both the stabilized and done branches first cancel everything
                            // pending on the handler, so a new final frame restarts the countdown.
                            // Only the last one within 4000 ms (stabilized) or 1000 ms (done) gets
                            // saved.
                            if (measurement.isStabilized()) {
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Weight weight = new Weight(measurement.getWeight());
                                        float avg = averageWeight(recentWeights);
                                        // The buffered average replaces the frame's weight only
                                        // when it is negative, or when it is positive and at most
                                        // 0.7 of the frame's weight. For example, frame 70 and avg
                                        // 40 gives 0.57, so filteredAverageWeight is used if it
                                        // returns more than 0. Frame 70 and avg 68 gives 0.97, so
                                        // 70 is kept.
                                        if (avg != 0 && !(avg > 0 && avg / weight.getValue() > 0.7)) {
                                            avg = filteredAverageWeight(recentWeights, avg);
                                            if (avg > 0)
                                                weight.setValue(avg);
                                        }

                                        // Save in database
                                        boolean rangeValid = false;

                                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                                        // If the user has a valid range filter, it decides.
                                        // Otherwise the first reading, when lastWeight is 0, is
                                        // always accepted, and later ones must be within 40 of
                                        // lastWeight. For example, last 70 accepts 105 (a gap of
                                        // 35) but rejects 115 (a gap of 45), and a negative
                                        // lastWeight rejects everything.
                                        if (userPreferences != null && userPreferences.hasWeightRangeFilterValid())
                                            rangeValid = userPreferences.isWeightRangeFilterValid(weight.getValue());
                                        else {
                                            if (lastWeight == 0)
                                                rangeValid = true;
                                            else if (lastWeight > 0 && Math.abs(lastWeight - weight.getValue()) < 40)
                                                rangeValid = true;
                                        }

                                        if (rangeValid) {
                                            // Skips a repeat save. If lastSavedWeight is 70.0,
                                            // then 70.05 is silently dropped, while 70.2 is
                                            // broadcast, stored and applied.
                                            if (Math.abs(lastSavedWeight - weight.getValue()) > 0.1) {
                                                Intent intent = CommonHelper.createIntent("com.mc.miscale.savedWeight");
                                                intent.putExtra("value", weight.getValue());
                                                CommonHelper.sendIntent(getApplicationContext(), intent);

                                                getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weight));

                                                // The profile weight is updated only on V2 firmware,
                                                // and it is stored as whole kilograms after
                                                // rounding, so 70.6 becomes 71.
                                                if (userPreferences != null && userPreferences.isV2Firmware())
                                                    userPreferences.setWeightFromKg((int) Math.round(weight.getValue()));

                                                // Both fields move together, so the next range check
                                                // and the next duplicate check compare against this
                                                // stored value.
                                                lastWeight = weight.getValue();
                                                lastSavedWeight = weight.getValue();

                                                CommonHelper.sendBroadcastAction(getApplicationContext(), "com.mc.miband.weightRefresh");
                                            }
                                        } else {
                                            Intent intent = CommonHelper.createIntent("com.mc.miband.weightIgnored");
                                            intent.putExtra("value", weight.getValue());
                                            CommonHelper.sendIntent(getApplicationContext(), intent);
                                        }
                                    }
                                }, 4000);
                            } else if (measurement.isMeasurementDone()){
                                handler.removeCallbacksAndMessages(null);
                                // Same save pipeline as the stabilized branch, but with a 1000 ms
                                // wait.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Weight weight = new Weight(measurement.getWeight());
                                        float avg = averageWeight(recentWeights);
                                        if (avg != 0 && !(avg > 0 && avg / weight.getValue() > 0.7)) {
                                            avg = filteredAverageWeight(recentWeights, avg);
                                            if (avg > 0)
                                                weight.setValue(avg);
                                        }

                                        // Save in database
                                        boolean rangeValid = false;

                                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                                        if (userPreferences != null && userPreferences.hasWeightRangeFilterValid())
                                            rangeValid = userPreferences.isWeightRangeFilterValid(weight.getValue());
                                        else {
                                            if (lastWeight == 0)
                                                rangeValid = true;
                                            else if (lastWeight > 0 && Math.abs(lastWeight - weight.getValue()) < 40)
                                                rangeValid = true;
                                        }

                                        if (rangeValid) {
                                            if (Math.abs(lastSavedWeight - weight.getValue()) > 0.1) {
                                                Intent intent = CommonHelper.createIntent("com.mc.miscale.savedWeight");
                                                intent.putExtra("value", weight.getValue());
                                                CommonHelper.sendIntent(getApplicationContext(), intent);

                                                getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weight));

                                                if (userPreferences != null && userPreferences.isV2Firmware())
                                                    userPreferences.setWeightFromKg((int) Math.round(weight.getValue()));

                                                lastWeight = weight.getValue();
                                                lastSavedWeight = weight.getValue();

                                                CommonHelper.sendBroadcastAction(getApplicationContext(), "com.mc.miband.weightRefresh");
                                            }
                                        } else {
                                            Intent intent = CommonHelper.createIntent("com.mc.miband.weightIgnored");
                                            intent.putExtra("value", weight.getValue());
                                            CommonHelper.sendIntent(getApplicationContext(), intent);
                                        }
                                    }
                                }, 1000);
                            }

                        } else if (uuid.equals(BleUuids.CHAR_WEIGHT_HISTORY)) {
                            if (data != null && data.length > 0) {
                                // A 13-byte frame is taken as one stored record and decoded on its
                                // own thread. Other lengths are dispatched by their first byte,
                                // where 1 and 3 trigger history writes and any other value is
                                // ignored.
                                if (data.length == 13) {
                                    final byte[] bs = Arrays.copyOfRange(data, 0, 13);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleScaleData(bs);
                                        }
                                    }).start();
                                } else if(data[0] == 1){
                                    BluetoothGattCharacteristic characteristic = findCharacteristic(BleUuids.CHAR_WEIGHT_HISTORY);
                                    if (characteristic != null) {
                                        characteristic.setValue(new byte[]{});
                                        writeCharacteristicAsync(characteristic);
                                        CommonHelper.showStatus(getApplicationContext(), getString(R.string.sync_started));
                                    }
                                } else if(data[0] == 3){
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            BluetoothGattCharacteristic characteristic = findCharacteristic(BleUuids.CHAR_WEIGHT_HISTORY);
                                            if (characteristic != null) {
                                                characteristic.setValue(new byte[]{});
                                                writeCharacteristic(characteristic);
                                                characteristic.setValue(new byte[]{});
                                                writeCharacteristic(characteristic);
                                                CommonHelper.showStatus(getApplicationContext(), getString(R.string.sync_fnished));
                                            }
                                        }
                                    }).start();
                                }
                            }
                        }
                    }
                });
            }

            // The scale's date is counted as synced only when its year, month and day equal
            // today's on the phone. The time of day is not compared.
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                if (characteristic.getUuid().equals(BleUuids.CHAR_CURRENT_TIME)) {
                    // The scale counts as synced when its date is today
                    byte[] bytes = characteristic.getValue();
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    // The scale's year is read with its low byte first, the same layout that is
                    // written during setup. The month and day are taken as single signed bytes,
                    // which is fine for values up to 31.
                    int year2 = ((bytes[1] & 255) << 8) | (bytes[0] & 255);
                    int month2 = bytes[2];
                    int day2 = bytes[3];
                    if (year != year2 || month != month2 || day != day2) {
                        timeSynced = false;
                    } else
                        timeSynced = true;
                }

                // The latch is counted down for every read, not just the time read. A null latch
                // or one already at zero is left alone.
                if (latch != null && latch.getCount() > 0)
                    latch.countDown();
            }

            // Counts the latch down so that a blocking write waiting on it can go on.
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                if (latch != null && latch.getCount() > 0)
                    latch.countDown();
            }

            // Counts the latch down so that a wait for a descriptor write can go on.
            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                if (latch != null && latch.getCount() > 0)
                    latch.countDown();
            }
        };
    }

    /**
     * Takes one stored 13-byte record. Records that are not stabilized, are marked as weight
     * removed, or carry a bad timestamp are dropped without any signal. A record that passes the
     * same range rule as live readings is stored with its own timestamp. Any exception, including
     * one from decoding, is only logged, so a bad record doesn't stop the sync.
     */
    protected void handleScaleData(byte[] data) {
        try {
            WeightMeasurement measurement = new WeightMeasurement(data);
            long timestampMillis =  measurement.getTimestamp();
            if (!measurement.isStabilized() || measurement.isWeightRemoved() || !isValidTimestamp(timestampMillis)) {
                return;
            }

            double kg = measurement.getWeight();

            boolean rangeValid = false;

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            if (userPreferences != null && userPreferences.hasWeightRangeFilterValid())
                rangeValid = userPreferences.isWeightRangeFilterValid(kg);
            else {
                if (lastWeight == 0)
                    rangeValid = true;
                else if (lastWeight > 0 && Math.abs(lastWeight - kg) < 40)
                    rangeValid = true;
            }

            if (rangeValid) {
                // Save in database
                Weight weight = new Weight(measurement.getTimestamp(), measurement.getWeight());

                // Without preferences, there is no last-synced timestamp to compare against, so
                // each accepted record is saved.
                if (userPreferences == null)
                    getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weight));

                // Update shared preferences
                if (userPreferences != null) {
                    // Only records newer than the last synced timestamp are saved. The mark then
                    // moves forward and is persisted at once, so records already saved are skipped
                    // on later syncs. Records come on separate threads, so their order of arrival
                    // isn't fixed.
                    if (weight.getTimestamp() > userPreferences.getWeightLastDateSyncedScale()) {
                        getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weight));

                        userPreferences.setWeightLastDateSyncedScale(weight.getTimestamp());
                        userPreferences.savePreferences(getApplicationContext());

                        CommonHelper.sendBroadcastAction(getApplicationContext(), "com.mc.miband.weightRefresh");
                    } else {
                        Log.d(TAG, "ignored - already synced " + CommonHelper.formatDateTime(weight.getTimestamp()));
                    }

                    // Runs for every accepted record on V2 firmware, including records that were
                    // skipped as already synced.
                    if (userPreferences.isV2Firmware()) {
                        userPreferences.syncWeight(getApplicationContext(), weight);
                    }
                }
            } else {
                Intent intent = CommonHelper.createIntent("com.mc.miband.weightIgnored");
                intent.putExtra("value", kg);
                CommonHelper.sendIntent(getApplicationContext(), intent);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error decoding data (" + ex.getMessage() + ")");
        }
    }

    /**
     * Accepts only positive times whose year in the default time zone is after 2000. For example,
     * 0 fails, and so does any time in the year 2000 or earlier.
     */
    private boolean isValidTimestamp(long timestampMillis) {
        Calendar timestamp = Calendar.getInstance();
        timestamp.setTimeInMillis(timestampMillis);
        return timestampMillis > 0 && timestamp.get(Calendar.YEAR) > 2000;
    }
}
