package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.Weight;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Support for an external device (a scale) the service connects to on its own: connects by MAC,
 * runs the subclass's init and notification tasks once the services are known, hands every value
 * the device sends to the subclass, and runs the GATT writes one at a time (the next write starts
 * only when the previous one has been confirmed).
 */
public abstract class AbstractDeviceSupport {
    public final Context context;
    /** Told of the weights saved and of the start and stop of the connection; may be null. */
    public final SupportConfig listener;
    public BluetoothGatt gatt;
    public final ConcurrentLinkedQueue<GattOperation> operationQueue = new ConcurrentLinkedQueue<>();
    /** Steps run, in order, once the device's services are known. */
    public final ArrayList<Runnable> initTasks = new ArrayList<>();
    /** Steps that turn on the device's notifications, run after the init steps. */
    public final ArrayList<Runnable> notificationTasks = new ArrayList<>();
    /** True once the init and notification steps have been started. */
    public boolean enabled;
    /** The weight saved last, null before the first one. */
    public Weight lastWeight;
    private GattOperation pending;

    protected AbstractDeviceSupport(Context context) {
        this(context, null);
    }

    protected AbstractDeviceSupport(Context context, SupportConfig listener) {
        this.context = context;
        this.listener = listener;
    }

    public abstract String getDeviceName();

    /** Adds the device's init steps to initTasks. */
    public abstract void addInitTasks();

    /** Adds the device's notification steps to notificationTasks. */
    public abstract void addNotificationTasks();

    /** Frees what the subclass holds; called on disconnect. */
    public abstract void release();

    public abstract void onDataRead(DataItem data);

    public abstract void onDataReceived(DataItem data);

    /** Connects to the device with the given MAC; the steps start once its services are known. */
    public void connect(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new IllegalStateException("Bluetooth not available");
        }
        if (listener != null) {
            listener.onStart();
        }
        gatt = adapter.getRemoteDevice(mac).connectGatt(context, false, new ScaleListener(this));
    }

    /** Drops the connection; close also frees the GATT client. */
    public void disconnect(boolean close) {
        enabled = false;
        synchronized (this) {
            operationQueue.clear();
            pending = null;
        }
        BluetoothGatt current = gatt;
        gatt = null;
        if (current != null) {
            current.disconnect();
            if (close) {
                current.close();
            }
        }
        release();
        if (listener != null) {
            listener.onStop();
        }
    }

    /** Builds the device's steps and runs them, in order, on a worker thread. */
    public void enable() {
        initTasks.clear();
        notificationTasks.clear();
        addInitTasks();
        addNotificationTasks();
        final ArrayList<Runnable> steps = new ArrayList<>(initTasks);
        steps.addAll(notificationTasks);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Runnable step : steps) {
                    if (gatt == null) {
                        return;
                    }
                    step.run();
                }
            }
        }).start();
    }

    /**
     * Saves a weight from the device (live: measured now rather than read from the device's
     * history), tells the listener, then runs onSaved when given.
     */
    public void saveWeight(Weight weight, boolean live, Runnable onSaved) {
        context.getContentResolver().call(Uri.parse("content://com.mc.miband1.DBProvider"), "/save/single", null, ContentProviderDB.toBundle(weight));
        lastWeight = weight;
        CommonHelper.sendBroadcastAction(context, "com.mc.miband.weightRefresh");
        if (listener != null) {
            if (live) {
                listener.onWeightResult(weight);
            } else {
                listener.onWeight(weight);
            }
        }
        if (onSaved != null) {
            onSaved.run();
        }
    }

    /** Starts the next queued write when none is waiting for its confirmation. */
    public final synchronized void processQueue() {
        BluetoothGatt current = gatt;
        while (pending == null && current != null) {
            GattOperation next = operationQueue.poll();
            if (next == null) {
                return;
            }
            if (next.execute(current)) {
                pending = next;
            }
        }
    }

    /** Called from the GATT callback when the write in flight has finished. */
    public final void onOperationComplete() {
        synchronized (this) {
            pending = null;
        }
        processQueue();
    }

    public final void enableNotifications(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        enableDescriptor(serviceUuid, characteristicUuid, descriptorUuid, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public final void enableIndications(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        enableDescriptor(serviceUuid, characteristicUuid, descriptorUuid, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    public final void writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic == null || value == null) {
            return;
        }
        operationQueue.add(new CharacteristicWriteOperation(characteristic, value));
        processQueue();
    }

    private void enableDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic == null || descriptorUuid == null) {
            return;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
        if (descriptor == null) {
            return;
        }
        operationQueue.add(new DescriptorWriteOperation(descriptor, value));
        processQueue();
    }

    /** Null when not connected, a uuid is not known in this build, or the device lacks it. */
    private BluetoothGattCharacteristic findCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGatt current = gatt;
        if (current == null || serviceUuid == null || characteristicUuid == null) {
            return null;
        }
        BluetoothGattService service = current.getService(serviceUuid);
        return service != null ? service.getCharacteristic(characteristicUuid) : null;
    }

    /** The GATT callback of one connection: starts the device's steps and hands values over. */
    public static class ScaleListener extends BluetoothGattCallback {
        public final AbstractDeviceSupport device;

        public ScaleListener(AbstractDeviceSupport device) {
            this.device = device;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && device.gatt == gatt) {
                device.disconnect(true);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                new Handler(Looper.getMainLooper()).post(new EnableRunnable(this));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            device.onDataRead(new DataItem(characteristic, characteristic.getValue()));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            device.onDataReceived(new DataItem(characteristic, characteristic.getValue()));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            device.onOperationComplete();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            device.onOperationComplete();
        }
    }

    /** One queued GATT write; execute answers whether the write was started. */
    public abstract static class GattOperation {
        public abstract boolean execute(BluetoothGatt gatt);
    }

    public static final class DescriptorWriteOperation extends GattOperation {
        public final BluetoothGattDescriptor descriptor;
        public final byte[] value;

        public DescriptorWriteOperation(BluetoothGattDescriptor descriptor, byte[] value) {
            this.descriptor = descriptor;
            this.value = value;
        }

        @Override
        public boolean execute(BluetoothGatt gatt) {
            if (descriptor == null) {
                return false;
            }
            descriptor.setValue(value);
            return gatt.writeDescriptor(descriptor);
        }
    }

    public static final class CharacteristicWriteOperation extends GattOperation {
        public final BluetoothGattCharacteristic characteristic;
        public final byte[] value;

        public CharacteristicWriteOperation(BluetoothGattCharacteristic characteristic, byte[] value) {
            this.characteristic = characteristic;
            this.value = value;
        }

        @Override
        public boolean execute(BluetoothGatt gatt) {
            characteristic.setValue(value);
            return gatt.writeCharacteristic(characteristic);
        }
    }
}
