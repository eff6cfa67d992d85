/*
 * Performs one Bluetooth GATT step through the owning BandConnection when onReady runs, with the
 * step chosen by the type number. Some types subscribe to the control or data characteristic of
 * the main service by writing the client configuration descriptor. The others write a short byte
 * payload to the control, settings or time characteristic. Payloads are built when onReady runs,
 * reading UserPreferences or the current Calendar at that moment rather than at construction.
 * Types 1 and 9 do the same thing, and every type outside 0 to 9 falls to the default branch.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import com.mc.miband1.model.UserPreferences;

import java.util.Calendar;
import java.util.UUID;

public final class BandCommand extends ReadyStateBase {

    /**
     * Selects the single branch that onReady runs; it is final, so one instance always performs
     * the same step.
     */
    public final int type;
    /**
     * Connection that every subscription and write goes through; its context also feeds the
     * UserPreferences lookups.
     */
    public final BandConnection owner;


    public BandCommand(final BandConnection owner, final int type) {
        super();
        this.type = type;
        this.owner = owner;
    }


    /**
     * Runs exactly one switch branch. Nothing here checks the outcome, so success or failure is
     * left to the owner's methods.
     */
    @Override public final void onReady() {
        switch (this.type) {
            // Asks for notifications, not indications, on the control characteristic; types 1 and
            // 9 ask for indications on the same characteristic.
            case 0: {
                this.owner.enableNotifications(DeviceUuids.SERVICE_MAIN, DeviceUuids.CHARACTERISTIC_CONTROL, DeviceUuids.DESCRIPTOR_CLIENT_CONFIG);
                break;
            }
            case 1: {
                this.owner.enableIndications(DeviceUuids.SERVICE_MAIN, DeviceUuids.CHARACTERISTIC_CONTROL, DeviceUuids.DESCRIPTOR_CLIENT_CONFIG);
                break;
            }
            case 2: {
                final AbstractDeviceSupport owner = this.owner;
                // Single-byte command 2; type 3 below differs only in that byte.
                final byte[] buffer = new byte[1];
                buffer[0] = 2;
                owner.writeCharacteristic(DeviceUuids.SERVICE_MAIN, DeviceUuids.CHARACTERISTIC_CONTROL, buffer);
                break;
            }
            case 3: {
                final AbstractDeviceSupport owner2 = this.owner;
                final byte[] buffer2 = new byte[1];
                buffer2[0] = 3;
                owner2.writeCharacteristic(DeviceUuids.SERVICE_MAIN, DeviceUuids.CHARACTERISTIC_CONTROL, buffer2);
                break;
            }
            case 4: {
                final Context context = this.owner.context;
                // The id is read at send time, so a changed preference applies to the next command
                // without building a new instance.
                final int userId = UserPreferences.getInstance(context).getMiscaleUserID(context);
                final AbstractDeviceSupport owner3 = this.owner;
                // Layout is 4, two 0xFF bytes, then the low 16 bits of the user id, high byte
                // first; any higher bits are dropped. Example: id 70000 (0x11170) gives a high
                // byte of 0x11 and a low byte of 0x70.
                final byte[] byteArray = new byte[]{4, -1, -1, (byte) ((userId & 0xFF00) >> 8), (byte) (userId & 0xFF)};
                owner3.writeCharacteristic(DeviceUuids.SERVICE_MAIN, DeviceUuids.CHARACTERISTIC_CONTROL, byteArray);
                break;
            }
            case 5: {
                // Requests indications on the data characteristic through the owner's helper; type
                // 6 builds a subscription to the same characteristic by hand.
                this.owner.enableIndications(DeviceUuids.SERVICE_MAIN, DeviceUuids.CHARACTERISTIC_DATA, DeviceUuids.DESCRIPTOR_CLIENT_CONFIG);
                break;
            }
            case 6: {
                final BandConnection owner4 = this.owner;
                final UUID serviceUuid = DeviceUuids.SERVICE_MAIN;
                final UUID characteristicUuid = DeviceUuids.CHARACTERISTIC_DATA;
                final UUID descriptorUuid = DeviceUuids.DESCRIPTOR_CLIENT_CONFIG;
                // Any exception on this path is caught and only printed, so the command then does
                // nothing. One case is getService returning null, which makes the chained
                // getCharacteristic call throw.
                try {
                    final BluetoothGattCharacteristic characteristic = owner4.gatt.getService(serviceUuid).getCharacteristic(characteristicUuid);
                    // A missing characteristic skips the step without raising any error.
                    if (characteristic != null) {
                        // Local notification routing is switched on first; the descriptor write is
                        // then queued so the device is asked to send indications.
                        owner4.gatt.setCharacteristicNotification(characteristic, true);
                        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
                        // The write is queued so it runs in order with the owner's other pending
                        // operations; processQueue then asks the owner to work through the queue.
                        owner4.operationQueue.add(new AbstractDeviceSupport.DescriptorWriteOperation(descriptor, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE));
                        owner4.processQueue();
                    }
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 7: {
                // Sends four bytes to the settings characteristic of the settings service: 6, 4,
                // then byte 2 left at 0 by array initialisation, then the unit flag.
                final byte[] array = new byte[4];
                final AbstractDeviceSupport owner5 = this.owner;
                array[0] = 6;
                array[1] = 4;
                // The flag is 1 when the stored weight unit equals 1; any other unit value sends
                // 0.
                array[3] = (byte) (((UserPreferences.getInstance(owner5.context)).getWeightUnit() == 1) ? 1 : 0);
                owner5.writeCharacteristic(DeviceUuids.SERVICE_SETTINGS, DeviceUuids.CHARACTERISTIC_SETTINGS, array);
                break;
            }
            case 8: {
                final Calendar instance = Calendar.getInstance();
                // Calendar field numbers: 1 is YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12
                // MINUTE, 13 SECOND and 7 DAY_OF_WEEK, all read in the default time zone.
                final int year = instance.get(1);
                final short shortYear = (short) year;
                final AbstractDeviceSupport owner6 = this.owner;
                final byte yearHigh = (byte) (shortYear >> 8);
                final int length = 10;
                final byte[] byteArray2 = new byte[length];
                // The year goes low byte first. Example: year 2000 is 0x07D0, so byte 0 is 0xD0
                // and byte 1 is 0x07.
                byteArray2[0] = (byte) (year & 0xFF);
                byteArray2[1] = yearHigh;
                // Calendar months count from 0, so January is sent as 1.
                byteArray2[2] = (byte) (instance.get(2) + 1);
                byteArray2[3] = (byte) instance.get(5);
                byteArray2[4] = (byte) instance.get(11);
                byteArray2[5] = (byte) instance.get(12);
                byteArray2[6] = (byte) instance.get(13);
                final int weekdayIndex = 7;
                // Uses Calendar numbering, where Sunday is 1 and Saturday is 7.
                byteArray2[weekdayIndex] = (byte) instance.get(7);
                // The last two bytes are always zero.
                byteArray2[8] = (byte) 0;
                byteArray2[length - 1] = (byte) 0;
                owner6.writeCharacteristic(DeviceUuids.SERVICE_MAIN, DeviceUuids.CHARACTERISTIC_TIME, byteArray2);
                break;
            }
            case 9: {
                // Same request as type 1.
                this.owner.enableIndications(DeviceUuids.SERVICE_MAIN, DeviceUuids.CHARACTERISTIC_CONTROL, DeviceUuids.DESCRIPTOR_CLIENT_CONFIG);
                break;
            }
            // Reached by any type outside 0 to 9, negatives included. The payload matches type 4
            // except that the leading byte is 1.
            default: {
                final Context context = this.owner.context;
                final int userId = UserPreferences.getInstance(context).getMiscaleUserID(context);
                final AbstractDeviceSupport owner7 = this.owner;
                final byte[] byteArray3 = new byte[]{1, -1, -1, (byte) ((userId & 0xFF00) >> 8), (byte) (userId & 0xFF)};
                owner7.writeCharacteristic(DeviceUuids.SERVICE_MAIN, DeviceUuids.CHARACTERISTIC_CONTROL, byteArray3);
                break;
            }
        }
    }
}
