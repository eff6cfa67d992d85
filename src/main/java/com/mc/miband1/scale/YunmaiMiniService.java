/*
 * Drives a Bluetooth LE body scale through the GATT callback built here. After service discovery,
 * a setup thread writes two commands with an XOR checksum in their last byte, enables
 * notifications on the notify characteristic and sends an empty command. Notification payloads are
 * copied and handled on the executor. Frames of type 0x01 are live weights that are only
 * broadcast. Frames of type 0x02 are finished measurements that handleMeasurement filters, checks
 * against the last synced timestamp and saves through the DB content provider. Weights are
 * multiplied into pounds when the weight unit preference is 1.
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

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;
import unnamed.CommonHelper;

import java.util.Date;
import java.util.UUID;

public class YunmaiMiniService extends BaseBleService {

    private static final String TAG = "YunmaiMiniService";

    @Override
    protected BluetoothGattCallback createGattCallback() {

        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                // The device name is stored in the preferences on each connect, and skipped when
                // the device or its name is null.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (gatt.getDevice() != null && gatt.getDevice().getName() != null) {
                        UserPreferences.getInstance(getApplicationContext()).setWeightScaleName(gatt.getDevice().getName());
                    }
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Same disconnect handling as the other scale service: status 133 sends
                    // needTurnOn, any other status sends disconnected, and collected live readings
                    // are cleared.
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
            public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);

                CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miscale.connected");

                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on its own thread. The steps below go out strictly in order: both
                        // commands, then the notification enable, then the empty command.
                        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        int userID = userPreferences.getMiscaleUserID(getApplicationContext());
                        int gender = userPreferences.isGender() ? 2 : 1;
                        int unit = userPreferences.getWeightUnit() == 0 ? 1 : 2;
                        long timestamp = new Date().getTime() / 1000L;
                        byte[] data;

                        // The last byte of each command is an XOR checksum of the others
                        data = new byte[18];
                        // The checksum slot itself is left out of the XOR, so the result can be
                        // stored into the same array it was computed from.
                        data[17] = computeXorChecksum(data);
                        writeValue(YunmaiUuids.COMMAND, data);

                        data = new byte[13];
                        data[12] = computeXorChecksum(data);
                        writeValue(YunmaiUuids.COMMAND, data);

                        // Notifications are turned on only after both commands have been written.
                        enableNotification(YunmaiUuids.NOTIFY, YunmaiUuids.NOTIFICATION_DESCRIPTOR);
                        writeValue(YunmaiUuids.COMMAND, new byte[]{});
                    }
                })).start();
            }

            @Override
            public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {

                super.onCharacteristicChanged(gatt, characteristic);

                // The copy keeps this notification's bytes intact for the executor task, which
                // runs after the callback has returned.
                final byte[] data = characteristic.getValue().clone();
                final UUID characteristicUUID = characteristic.getUuid();

                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (characteristicUUID.equals(YunmaiUuids.NOTIFY)) {
                            // data[3] is the frame type. Each length check covers the highest
                            // index that branch reads: bytes 8 and 9 for a live weight, bytes 13
                            // and 14 for a measurement.
                            if (data != null && data.length > 3) {
                                if (data[3] == (byte) 0x01 && data.length >= 10) {
                                    // Big-endian in bytes 8 and 9, divided by 100. Bytes 0x1C and
                                    // 0x52 give 7250, which is 72.50; with weight unit 1 it
                                    // becomes about 159.83.
                                    float weight = ((data[8] & 0xff) << 8 | (data[9] & 0xff)) / 100.0f;

                                    UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                                    if (userPreferences != null && userPreferences.getWeightUnit() == 1) {
                                        weight = weight * 2.20462f;
                                    }

                                    Intent emitterIntent = CommonHelper.createIntent("com.mc.miscale.gotWeight");
                                    emitterIntent.putExtra("value", weight);

                                    // A live weight faces the range filter only when one is set,
                                    // and never the lastWeight check. A failing value is dropped
                                    // silently, with no weightIgnored broadcast.
                                    if (userPreferences != null && userPreferences.hasWeightRangeFilterValid()) {
                                        boolean valueOk = userPreferences.isWeightRangeFilterValid(weight);
                                        if (valueOk) {
                                            CommonHelper.sendBroadcast(getApplicationContext(), emitterIntent);
                                        }
                                    } else {
                                        CommonHelper.sendBroadcast(getApplicationContext(), emitterIntent);
                                    }
                                } else if (data[3] == (byte) 0x02 && data.length >= 15) {
                                    // Measurement frames are the only ones that get stored. Live
                                    // frames never reach recentWeights or the database here.
                                    handleMeasurement(data);
                                }
                            }
                        }
                    }
                });
            }

            // Releases a thread waiting on the current latch after a command write; the count
            // check makes surplus callbacks no-ops.
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                if (latch != null && latch.getCount() > 0) {
                    latch.countDown();
                }
            }

            // The notification enable also releases the latch, through the descriptor write
            // callback.
            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                if (latch != null && latch.getCount() > 0) {
                    latch.countDown();
                }
            }
        };
    }


    /**
     * Handles a finished measurement frame. The time is big-endian Unix seconds in bytes 5 to 8,
     * and the weight is big-endian in bytes 13 and 14, divided by 100. The weight is converted for
     * unit 1, then checked and stored like a history record.
     */
    private void handleMeasurement(byte[] data) {
        long timestamp = (data[5] & 0xff) << 24 | (data[6] & 0xff) << 16 | (data[7] & 0xff) << 8 | (data[8] & 0xff);
        Date measurementDate = new Date();
        // Seconds times 1000 gives the milliseconds that Date expects.
        measurementDate.setTime(timestamp * 1000);

        double weight = ((data[13] & 0xff) << 8 | (data[14] & 0xff)) / 100.0f;
        if (data.length >= 19) {
            byte hrFlag = data[17];
            byte heartRate = data[18];
        }

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        final int measurementUnit = userPreferences.getWeightUnit();
        // Conversion happens before the range and lastWeight checks, so both compare the value in
        // the user's unit.
        if (measurementUnit == 1) {
            weight = weight * 2.20462;
        }

        boolean valueOk = true;

        if (userPreferences.hasWeightRangeFilterValid()) {
            valueOk = userPreferences.isWeightRangeFilterValid(weight);
        } else {
            // Without a range filter, the value must be within 40 of lastWeight unless lastWeight
            // is 0. With lastWeight 70, 109.9 is accepted and 110 is rejected.
            if (lastWeight == 0 || (lastWeight > 0 && Math.abs(lastWeight - weight) < 40)) {

            } else {
                valueOk = false;
            }
        }

        if (valueOk) {

            Weight weightItem = new Weight(measurementDate.getTime(), weight);
            if (userPreferences != null) {
                // Only measurements newer than the last synced one are stored and announced as
                // savedWeight. The last synced time then moves to this measurement, so a replayed
                // frame is only logged.
                if (measurementDate.getTime() > userPreferences.getWeightLastDateSyncedScale()) {
                    getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weightItem));
                    userPreferences.setWeightLastDateSyncedScale(measurementDate.getTime());
                    userPreferences.savePreferences(getApplicationContext());
                    Intent emitterIntent = CommonHelper.createIntent("com.mc.miscale.savedWeight");
                    emitterIntent.putExtra("value", weight);
                    CommonHelper.sendBroadcast(getApplicationContext(), emitterIntent);

                    CommonHelper.broadcastAction(getApplicationContext(), "com.mc.miband.weightRefresh");
                } else {
                    Log.d(TAG, "ignored - already synced " + CommonHelper.formatTime(weightItem.getTimestamp()));
                }
                // The V2 firmware sync runs whether or not the measurement was new.
                if (userPreferences.isV2Firmware()) {
                    userPreferences.syncWeight(getApplicationContext(), weightItem);
                }
            }
        } else {
            // A rejected measurement is announced as weightIgnored with the converted value.
            Intent emitterIntent = CommonHelper.createIntent("com.mc.miband.weightIgnored");
            emitterIntent.putExtra("value", weight);
            CommonHelper.sendBroadcast(getApplicationContext(), emitterIntent);
        }

    }

    /**
     * XORs every byte but the last. For {0x01, 0x02, 0x04, x} it gives 0x07, whatever x is. An
     * empty or one-byte array gives 0.
     */
    private byte computeXorChecksum(byte[] data) {
        byte checksum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            checksum ^= data[i];
        }
        return checksum;
    }

}
