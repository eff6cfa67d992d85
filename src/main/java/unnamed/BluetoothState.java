package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The phone's Bluetooth: whether the adapter is on, switching it on and off, the device discovery
 * that finds bands (results arrive as ACTION_FOUND broadcasts) and what the link allows (large
 * packets need a negotiated MTU of at least HIGH_MTU). It also runs one Bluetooth task at a time
 * off the main thread (submit, cancel).
 */
public final class BluetoothState {
    public static final BluetoothState INSTANCE = new BluetoothState();
    public static final BluetoothState instance = INSTANCE;
    public static final BluetoothState sharedInstance = INSTANCE;

    /**
     * The smallest MTU that carries the large (200 and 241 byte) packets.
     */
    public static final int HIGH_MTU = 247;

    private static Context appContext;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<?> running;

    private BluetoothState() {
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isBluetoothEnabled() {
        return isEnabled();
    }

    /**
     * The adapter state (BluetoothAdapter.STATE_*), or STATE_OFF without an adapter.
     */
    public static int getState() {
        BluetoothAdapter adapter = adapter();
        return adapter != null ? adapter.getState() : BluetoothAdapter.STATE_OFF;
    }

    /**
     * True while the band is connected.
     */
    public static boolean isConnected() {
        BLEManager manager = BLEManager.instance;
        return manager != null && manager.connected;
    }

    public static boolean enable(Context context) {
        init(context);
        BluetoothAdapter adapter = adapter();
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }


    public static boolean start(Context context) {
        return enable(context);
    }

    public static boolean disableBluetooth(Context context) {
        init(context);
        BluetoothAdapter adapter = adapter();
        return adapter != null && (!adapter.isEnabled() || adapter.disable());
    }

    /**
     * Whether the phone's Bluetooth supports the fast (2M PHY) transfers; before Android 8 this
     * cannot be asked and defaultValue is returned.
     */
    public static boolean isFastTransferEnabled(Context context, boolean defaultValue) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return adapter.isLe2MPhySupported();
        }
        return defaultValue;
    }

    public static boolean isBluetoothEnabled(Context context, boolean defaultValue) {
        return isFastTransferEnabled(context, defaultValue);
    }

    public static boolean check(Context context, boolean defaultValue) {
        return isFastTransferEnabled(context, defaultValue);
    }

    public static boolean supportsLargePackets(BLEManager manager) {
        return manager != null && manager.mtu >= HIGH_MTU;
    }


    public static boolean hasFeature(BLEManager manager) {
        return supportsLargePackets(manager);
    }

    /**
     * 200 bytes over a large MTU, 20 otherwise.
     */
    public static int getPacketSize(BLEManager manager) {
        return supportsLargePackets(manager) ? 200 : 20;
    }

    /**
     * Starts a discovery of nearby devices.
     */
    public void startScan() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null && adapter.isEnabled() && !adapter.isDiscovering()) {
            adapter.startDiscovery();
        }
    }

    public void start() {
        startScan();
    }

    public void initialize() {
        startScan();
    }

    /**
     * True while a discovery is running.
     */
    public boolean isReady() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isDiscovering();
    }

    public void stopScan() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    /**
     * Starts the discovery over, so devices already reported are found again.
     */
    public void refresh() {
        stopScan();
        BluetoothAdapter adapter = adapter();
        if (adapter != null && adapter.isEnabled()) {
            adapter.startDiscovery();
        }
    }

    /**
     * Ends a running discovery, which would slow down the band's connection.
     */
    public void reset() {
        stopScan();
    }

    public synchronized void submit(Runnable task) {
        if (task != null) {
            running = executor.submit(task);
        }
    }

    public synchronized void cancel() {
        if (running != null) {
            running.cancel(true);
            running = null;
        }
    }
}
