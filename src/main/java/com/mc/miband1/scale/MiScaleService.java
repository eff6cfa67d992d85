/*
 * Drives a Bluetooth LE body scale through the GATT callback built here. It reacts to connection
 * changes, runs a setup sequence after service discovery, and turns weight notifications into
 * broadcasts and stored Weight records. Setup runs on its own thread. It reads the scale clock,
 * whose read callback sets timeSynced and then releases the latch created just before the read. It
 * then writes the phone's time and enables the measurement and history notifications. Live
 * measurements are debounced and averaged before saving, history notifications carry 10-byte
 * records handled by decodeWeightPacket, and the last synced history timestamp stops a record from
 * being saved twice.
 */
package com.mc.miband1.scale;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.helper.ContextUtils;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;
import unnamed.CommonHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Shares latch, executor, handler, recentWeights and lastWeight with BaseBleService; the callback
 * below and decodeWeightPacket read and write those fields.
 */
public class MiScaleService extends BaseBleService {

    private static final String TAG = "MiScaleService";

    @Override
    protected BluetoothGattCallback createGattCallback() {

        // Notification payloads are handed to the executor, so the GATT callbacks themselves
        // return quickly.
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                // Discovery is started on every connect; the rest of the session begins in
                // onServicesDiscovered.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A disconnect with status 133 sends the needTurnOn action; any other status
                    // sends the plain disconnected action. In both cases the live readings kept
                    // for averaging are dropped, so the next connection starts its average from
                    // nothing.
                    if (status == 133) {
                        CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miscale.needTurnOn");
                    } else {
                        CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miscale.disconnected");
                    }
                    if (recentWeights != null) {
                        recentWeights.clear();
                    }
                    onDisconnected();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);

                // The connected action goes out at once, before any of the setup below has run and
                // whatever the discovery status is.
                CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miscale.connected");

                (new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // If the clock characteristic is missing, the time read and write are both
                        // skipped, timeSynced keeps whatever value it already had, and the init
                        // branch below falls through to the toast.
                        BluetoothGattCharacteristic btChar = findCharacteristic(BleUuids.CHAR_CURRENT_TIME);
                        if (btChar != null) {
                            // onCharacteristicRead sets timeSynced before it counts this latch
                            // down, and awaitLatch is called before timeSynced is tested below, so
                            // the test sees the date check from this read.
                            latch = new CountDownLatch(1);
                            gatt.readCharacteristic(btChar);
                            awaitLatch();

                            // Set the scale clock to the current local time
                            Calendar c = Calendar.getInstance();
                            int year = c.get(Calendar.YEAR);
                            // Year as low byte then high byte (a year value v goes as v & 0xff,
                            // then v >> 8), then month, day, hour, minute and second. Calendar
                            // months start at 0, hence the +1. Byte 7 is set to 3.
                            byte[] data = new byte[10];
                            data[0] = (byte) year;
                            data[1] = (byte) (year >> 8);
                            data[2] = (byte) (c.get(Calendar.MONTH) + 1);
                            data[3] = (byte) c.get(Calendar.DATE);
                            data[4] = (byte) c.get(Calendar.HOUR_OF_DAY);
                            data[5] = (byte) c.get(Calendar.MINUTE);
                            data[6] = (byte) c.get(Calendar.SECOND);
                            data[7] = 3;

                            btChar.setValue(data);
                            // The clock is rewritten on every connection, even when the read found
                            // a matching date.
                            writeCharacteristic(btChar);
                        }

                        // When timeSynced is false and init is not skipped, an extra history
                        // notification enable and an empty history write go out before the common
                        // steps below. In that case both are sent twice per connection. If init is
                        // skipped or the clock characteristic was missing, the user only gets the
                        // needs-init toast.
                        if (!timeSynced) {
                            if (!ContextUtils.shouldSkipInit(getApplicationContext()) && btChar != null) {
                                enableNotification(BleUuids.CHAR_WEIGHT_HISTORY, BleUuids.DESCRIPTOR_CLIENT_CONFIG);
                                btChar = findCharacteristic(BleUuids.CHAR_WEIGHT_HISTORY);
                                if (btChar != null) {
                                    btChar.setValue(new byte[]{});
                                    writeCharacteristic(btChar);
                                }
                            } else {
                                CommonHelper.showToast(getApplicationContext(), Toast.LENGTH_SHORT, getString(R.string.mi_scale_need_init));
                            }
                        }

                        // These steps run on every connection, after any init step: enable history
                        // notifications, enable live measurement notifications, then send an empty
                        // write to the history characteristic.
                        enableNotification(BleUuids.CHAR_WEIGHT_HISTORY, BleUuids.DESCRIPTOR_CLIENT_CONFIG);
                        enableNotification(BleUuids.CHAR_WEIGHT_MEASUREMENT, BleUuids.DESCRIPTOR_CLIENT_CONFIG);

                        btChar = findCharacteristic(BleUuids.CHAR_WEIGHT_HISTORY);
                        if (btChar != null) {
                            btChar.setValue(new byte[]{});
                            writeCharacteristic(btChar);
                        }

                    }
                })).start();

            }

            @Override
            public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {

                super.onCharacteristicChanged(gatt, characteristic);

                final UUID characteristicUUID = characteristic.getUuid();
                // clone() gives the executor task its own copy of the bytes, so the task decodes
                // this notification's payload even if the characteristic's value changes before
                // the task runs.
                final byte[] data = characteristic.getValue().clone();

                executor.submit(new Runnable() {
                    @Override
                    public void run() {

                        // Live measurement path. Every reading, stable or not, is added to
                        // recentWeights and broadcast as gotWeight; only a stable and valid one
                        // can lead to a save.
                        if (characteristicUUID.equals(BleUuids.CHAR_WEIGHT_MEASUREMENT)) {

                            final ScaleWeightReading reading = new ScaleWeightReading(data);

                            if (recentWeights != null) {
                                recentWeights.add(reading.getWeight());
                            }

                            Intent emitterIntent = CommonHelper.createIntent("com.mc.miscale.gotWeight");
                            emitterIntent.putExtra("value", reading.getWeight());
                            CommonHelper.sendBroadcast(getApplicationContext(), emitterIntent);

                            // The save is debounced. Clearing all pending handler callbacks before
                            // posting means a run of stable readings ends in a single save, for
                            // the last one, 500 ms after it arrived.
                            if (reading.isStable() && reading.isValid()) {

                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(new Runnable() {
                                    public void run() {

                                        // The Weight is built from the reading's value alone.
                                        // Unlike history records, it gets no timestamp from the
                                        // scale.
                                        Weight weightItem = new Weight(reading.getWeight());

                                        // The filtered average replaces the reading when the
                                        // general average is negative, or when it is at most 0.7
                                        // of the reading. For example, an average of 50 with a
                                        // reading of 80 gives a ratio of 0.625, so the filtered
                                        // average is used. An average of 78 gives 0.975, so the
                                        // reading is kept. An average of exactly 0 always keeps
                                        // the reading.
                                        float generalAvg = averageWeight(recentWeights);
                                        // Use the filtered average unless the general average is close to the reading
                                        if (generalAvg != 0 && !(generalAvg > 0 && ((generalAvg / weightItem.getValue()) > 0.7))) {
                                            float avgWeight = filteredAverageWeight(recentWeights, generalAvg);
                                            // A filtered average of 0 or less leaves the raw
                                            // reading in place.
                                            if (avgWeight > 0) {
                                                weightItem.setValue(avgWeight);
                                            }
                                        }

                                        // A range filter in the preferences decides on its own
                                        // when one is set. Without one, the value must be within
                                        // 40 of lastWeight unless lastWeight is 0. With lastWeight
                                        // 70, 105 passes (a difference of 35) and 115 is rejected;
                                        // a negative lastWeight rejects every value.
                                        boolean valueOk = true;
                                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                                        if (userPreferences != null && userPreferences.hasWeightRangeFilterValid()) {
                                            valueOk = userPreferences.isWeightRangeFilterValid(weightItem.getValue());
                                        } else {
                                            if (lastWeight == 0 || (lastWeight > 0 && Math.abs(lastWeight - weightItem.getValue()) < 40)) {

                                            } else {
                                                valueOk = false;
                                            }
                                        }

                                        if (valueOk) {
                                            Intent emitterIntent = CommonHelper.createIntent("com.mc.miscale.savedWeight");
                                            emitterIntent.putExtra("value", weightItem.getValue());
                                            CommonHelper.sendBroadcast(getApplicationContext(), emitterIntent);
                                            // Stored through the DB content provider's
                                            // /save/single call, with the Weight packed into a
                                            // Bundle. The savedWeight broadcast above is sent
                                            // before this call.
                                            getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weightItem));
                                            if (userPreferences != null) {
                                                // On V2 firmware the preferences also receive the
                                                // value rounded to an int through setWeightFromKg,
                                                // so 72.6 becomes 73.
                                                if (userPreferences.isV2Firmware()) {
                                                    userPreferences.setWeightFromKg((int) Math.round(weightItem.getValue()));
                                                }
                                            }
                                            // weightRefresh is sent only after the provider call,
                                            // so listeners that reload data see the new record.
                                            CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.weightRefresh");
                                        } else {
                                            // Rejected values, averaged or raw, are announced as
                                            // weightIgnored with the value that failed.
                                            Intent emitterIntent = CommonHelper.createIntent("com.mc.miband.weightIgnored");
                                            emitterIntent.putExtra("value", weightItem.getValue());
                                            CommonHelper.sendBroadcast(getApplicationContext(), emitterIntent);
                                        }
                                    }
                                }, 500);
                            }

                        } else if (characteristicUUID.equals(BleUuids.CHAR_WEIGHT_HISTORY)) {
                            // History payloads: 20 bytes hold two 10-byte records and 10 bytes
                            // hold one. Any other non-empty length is read as a control packet
                            // keyed by its first byte.
                            if (data != null && data.length > 0) {
                                if (data.length == 20) {
                                    // The two halves are decoded in order by a further executor
                                    // task, so the first record is checked against the last synced
                                    // timestamp before the second.
                                    final byte[] firstPacket = Arrays.copyOfRange(data, 0, 10);
                                    final byte[] secondPacket = Arrays.copyOfRange(data, 10, 20);
                                    executor.submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            decodeWeightPacket(firstPacket);
                                            decodeWeightPacket(secondPacket);
                                        }
                                    });
                                } else if (data.length == 10) {
                                    final byte[] firstPacket = Arrays.copyOfRange(data, 0, 10);
                                    executor.submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            decodeWeightPacket(firstPacket);
                                        }
                                    });
                                } else if (data[0] == (byte) (0x01)) {
                                    // Reached only for lengths other than 10 and 20, so a record
                                    // whose first byte is 0x01 is still decoded. A 0x01 control
                                    // packet is answered with an empty history write through
                                    // writeCharacteristicAsync, and a sync-started notification is
                                    // shown.
                                    BluetoothGattCharacteristic btChar = findCharacteristic(BleUuids.CHAR_WEIGHT_HISTORY);
                                    if (btChar != null) {
                                        btChar.setValue(new byte[]{});
                                        writeCharacteristicAsync(btChar);
                                        CommonHelper.showNotification(getApplicationContext(), getString(R.string.sync_started));
                                    }
                                } else if (data[0] == (byte) (0x03)) {
                                    (new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A 0x03 packet is handled on a new thread, unlike
                                            // 0x01. Two empty history writes go out back to back,
                                            // and only then is the sync-finished notification
                                            // shown.
                                            BluetoothGattCharacteristic btChar = findCharacteristic(BleUuids.CHAR_WEIGHT_HISTORY);
                                            if (btChar != null) {
                                                btChar.setValue(new byte[]{});
                                                writeCharacteristic(btChar);
                                                btChar.setValue(new byte[]{});
                                                writeCharacteristic(btChar);
                                                CommonHelper.showNotification(getApplicationContext(), getString(R.string.sync_fnished));
                                            }
                                        }
                                    })).start();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);

                final byte[] data = characteristic.getValue();
                // Only a clock read of at least four bytes is checked. The year is little-endian
                // in bytes 0 and 1, so bytes 0x34 and 0x12 give 0x1234. Only year, month and day
                // are compared, so a clock that is hours off still counts as synced.
                if (characteristic.getUuid().equals(BleUuids.CHAR_CURRENT_TIME) && data != null && data.length >= 4) {
                    // The scale clock counts as synced when its date matches today
                    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    int day = Calendar.getInstance().get(Calendar.DATE);
                    int scaleYear = (data[1] & 0xff) << 8 | (data[0] & 0xff);
                    byte scaleMonth = data[2];
                    byte scaleDay = data[3];
                    if (year == scaleYear && month == scaleMonth && day == scaleDay) {
                        timeSynced = true;
                    } else {
                        timeSynced = false;
                    }
                }

                // Counted down after timeSynced is set, so the setup thread waiting on this latch
                // reads the updated flag. The count check turns surplus callbacks into no-ops.
                if (latch != null && latch.getCount() > 0) {
                    latch.countDown();
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                // Releases a thread waiting on the current latch for a write; when nothing is
                // pending, the count check makes this a no-op.
                if (latch != null && latch.getCount() > 0) {
                    latch.countDown();
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                // Descriptor writes, such as notification enables, release the same latch that
                // characteristic writes use.
                if (latch != null && latch.getCount() > 0) {
                    latch.countDown();
                }
            }
        };
    }

    /**
     * Decodes one 10-byte history record: a control byte, the weight little-endian in bytes 1 and
     * 2, the year little-endian in bytes 3 and 4, then month, day, hour, minute and second. Only
     * stable records whose weight-removed bit is clear are handled. Any exception, such as a short
     * array or an unparsable date, is caught and logged, so one bad record does not stop the other
     * record in the same notification.
     */
    protected void decodeWeightPacket(byte[] packet) {

        try {
            byte controlByte = packet[0];
            // Bit 0 set marks a record that is not in kg. Together with bit 4, it chooses the
            // divisor below.
            boolean measurementInKg = !isBitSet(controlByte, 0);
            boolean stab = isBitSet(controlByte, 5);
            boolean weightRemoved = isBitSet(controlByte, 7);
            boolean half = isBitSet(controlByte, 4);
            // Unstable records and records with the weight-removed bit set are dropped without a
            // log or a broadcast.
            if (stab && !weightRemoved) {
                double weight = 0;
                int year = ((packet[4] & 0xff) << 8) | (packet[3] & 0xff);
                byte month = packet[5];
                byte day = packet[6];
                byte hour = packet[7];
                byte min = packet[8];
                byte sec = packet[9];
                // The raw value is divided by 200 only for kg without the half bit; every other
                // combination divides by 100. For example, bytes 0x98 and 0x3A give 15000, which
                // is 75.0 in the first case and 150.0 otherwise.
                if (measurementInKg && !half) {
                    weight = ((packet[2] & 0xff) << 8 | ((packet[1] & 0xff))) / 200.0f;
                } else if (measurementInKg && half) {
                    weight = ((packet[2] & 0xff) << 8 | ((packet[1] & 0xff))) / 100.0f;
                } else if (!measurementInKg && half) {
                    weight = ((packet[2] & 0xff) << 8 | ((packet[1] & 0xff))) / 100.0f;
                } else if (!measurementInKg && !half) {
                    weight = ((packet[2] & 0xff) << 8 | ((packet[1] & 0xff))) / 100.0f;
                }

                // Seconds are left out, so the record time is truncated to the minute. It is
                // parsed in the default time zone, and a parse failure lands in the catch below.
                String source = year + "/" + month + "/" + day + "/" + hour + "/" + min;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm");
                Date date = sdf.parse(source);
                // Dates more than 20 years from now in either direction are only logged as
                // invalid, for example a record whose year field is 0.
                if (isWithinYearRange(date, 20)) {

                    boolean valueOk = true;
                    UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                    // The same acceptance rule as live readings: the range filter if one is set,
                    // otherwise within 40 of lastWeight unless lastWeight is 0.
                    if (userPreferences != null && userPreferences.hasWeightRangeFilterValid()) {
                        valueOk = userPreferences.isWeightRangeFilterValid(weight);
                    } else {
                        if (lastWeight == 0 || (lastWeight > 0 && Math.abs(lastWeight - weight) < 40)) {

                        } else {
                            valueOk = false;
                        }
                    }

                    if (valueOk) {
                        // Unlike the live path, the record keeps the scale's own date as its
                        // timestamp.
                        Weight weightItem = new Weight(date.getTime(), weight);
                        if (userPreferences != null) {
                            // A record is stored only if it is later than the last synced history
                            // timestamp. That timestamp then advances to this record and is
                            // persisted, so replayed older records are only logged.
                            if (date.getTime() > userPreferences.getWeightLastDateSyncedScale()) {
                                getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weightItem));
                                userPreferences.setWeightLastDateSyncedScale(date.getTime());
                                userPreferences.savePreferences(getApplicationContext());
                                CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.weightRefresh");
                            } else {
                                Log.d(TAG, "ignored - already synced " + CommonHelper.formatTime(weightItem.getTimestamp()));
                            }
                            // The V2 firmware sync runs for both new and already-synced records.
                            if (userPreferences.isV2Firmware()) {
                                userPreferences.syncWeight(getApplicationContext(), weightItem);
                            }
                        }
                    } else {
                        Intent emitterIntent = CommonHelper.createIntent("com.mc.miband.weightIgnored");
                        emitterIntent.putExtra("value", weight);
                        CommonHelper.sendBroadcast(getApplicationContext(), emitterIntent);
                    }
                } else {
                    // Only the year is logged, because it is the most common cause of an
                    // out-of-range date.
                    Log.e(TAG, "Invalid Mi scale weight data " + year);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Error decoding data (" + e.getMessage() + ")");
        }
    }


    /**
     * Uses strict bounds, so a date exactly at now plus or minus yearSpan fails. Both bounds come
     * from the current time in the default zone.
     */
    private boolean isWithinYearRange(Date date, int yearSpan) {
        Calendar calUpper = Calendar.getInstance();
        calUpper.add(Calendar.YEAR, yearSpan);
        Calendar calLower = Calendar.getInstance();
        calLower.add(Calendar.YEAR, -yearSpan);
        return date.before(calUpper.getTime()) && date.after(calLower.getTime());
    }

    /**
     * Bit 0 is the least significant. For 0x21, bits 0 and 5 are set, which marks a stable record
     * that is not in kg.
     */
    protected boolean isBitSet(byte b, int bit) {
        return (b & (1 << bit)) != 0;
    }

}
