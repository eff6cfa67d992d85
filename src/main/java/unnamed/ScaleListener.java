package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Looks for a scale and connects to it, telling its callbacks of warnings and errors; a failed
 * connection is reported on the main thread by ScaleConnectionResult.
 */
public class ScaleListener {

    /** Told of what the user should know about the connection. */
    public interface Callbacks {
        void onWarning(String message);

        void onError(String message);
    }

    public final Context context;
    public final Callbacks callbacks;
    /** True once the scale has been connected. */
    public boolean wasConnected;
    public boolean scanning;

    public ScaleListener(Context context, Callbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /** The GATT callback of one connection attempt. */
    public static class ConnectionCallback extends BluetoothGattCallback {
        public final ScaleListener this$0;

        public ConnectionCallback(ScaleListener listener) {
            this.this$0 = listener;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                this$0.wasConnected = true;
                gatt.discoverServices();
            } else if (status != BluetoothGatt.GATT_SUCCESS) {
                new Handler(Looper.getMainLooper()).post(new ScaleConnectionResult(this, status));
            }
        }
    }
}
