package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * One GATT connect to a device (BluetoothDevice.connectGatt), tried again up to retryCount times
 * retryDelayMs apart while the overall timeout has not passed; or, made by disconnect(), the
 * end of the observer's current link. onSuccess runs once the link is up, onFailure once every
 * attempt failed or the timeout passed; exactly one of them runs.
 */
public final class ConnectRequest {
    private static final String TAG = "ConnectRequest";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public final BluetoothDevice device;
    public final boolean disconnect;
    public LinkState observer;
    public int retryCount;
    public int retryDelayMs;
    public long timeoutMs;
    public Runnable onSuccess;
    public Runnable onFailure;

    private int attempts;
    private boolean finished;
    private final Runnable timeoutTask = this::fail;
    private final Runnable attemptTask = this::attempt;

    public ConnectRequest(BluetoothDevice device) {
        this(device, false);
    }

    private ConnectRequest(BluetoothDevice device, boolean disconnect) {
        this.device = device;
        this.disconnect = disconnect;
    }

    /** The request that ends the link the observer holds. */
    public static ConnectRequest disconnect(LinkState observer) {
        ConnectRequest request = new ConnectRequest(null, true);
        request.observer = observer;
        return request;
    }

    public void setObserver(LinkState observer) {
        this.observer = observer;
    }

    public void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /** Starts the connect (or the disconnect); the outcome of a connect arrives through the callbacks. */
    public void execute() {
        if (observer == null) {
            throw new IllegalStateException("no link observer");
        }
        if (disconnect) {
            BluetoothGatt g = observer.gatt;
            if (g != null) {
                g.disconnect();
            }
            return;
        }
        synchronized (this) {
            attempts = 0;
            finished = false;
        }
        observer.request = this;
        if (timeoutMs > 0) {
            HANDLER.postDelayed(timeoutTask, timeoutMs);
        }
        connectOnce();
    }

    private void connectOnce() {
        synchronized (this) {
            if (finished) {
                return;
            }
            attempts++;
        }
        BluetoothGatt g = device.connectGatt(observer.context, false, observer, BluetoothDevice.TRANSPORT_LE);
        observer.gatt = g;
        if (g == null) {
            attemptFailed();
        }
    }

    private void attempt() {
        try {
            connectOnce();
        } catch (RuntimeException e) {
            Log.w(TAG, "connect", e);
            fail();
        }
    }

    /** The observer's report of the link state while this connect runs. */
    void onStateChange(int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            finish(onSuccess);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            attemptFailed();
        }
    }

    private void attemptFailed() {
        boolean retry;
        synchronized (this) {
            if (finished) {
                return;
            }
            retry = attempts <= retryCount;
        }
        closeGatt();
        if (retry) {
            HANDLER.postDelayed(attemptTask, retryDelayMs);
        } else {
            fail();
        }
    }

    private void fail() {
        synchronized (this) {
            if (finished) {
                return;
            }
        }
        closeGatt();
        finish(onFailure);
    }

    private void closeGatt() {
        BluetoothGatt g = observer.gatt;
        if (g != null) {
            observer.gatt = null;
            try {
                g.close();
            } catch (RuntimeException e) {
                Log.w(TAG, "close", e);
            }
        }
    }

    private void finish(Runnable callback) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        HANDLER.removeCallbacks(timeoutTask);
        HANDLER.removeCallbacks(attemptTask);
        if (observer.request == this) {
            observer.request = null;
        }
        if (callback != null) {
            callback.run();
        }
    }
}
