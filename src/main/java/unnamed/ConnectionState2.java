package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.DateUtils;

import com.mc.miband1.R;

import java.util.Date;

/**
 * The band's connection and sync state as the screens last saw it: the service's status broadcast
 * ("connected", "status" and the detail, next attempt and Bluetooth extras), the last connection
 * problem it reported, and the times of the last connect, disconnect and error. Status codes below
 * 0 are connection errors.
 */
public final class ConnectionState2 {
    /** The connection types of getConnectionType; 5 is connected. */
    public static final int TYPE_BLUETOOTH_OFF = 1;
    public static final int TYPE_PERMISSION = 2;
    public static final int TYPE_DISCONNECTED = 3;
    public static final int TYPE_ERROR = 4;
    public static final int TYPE_CONNECTED = 5;

    // ---- Status broadcast ----
    public static volatile boolean isConnected;
    public static volatile int state;
    public static volatile String statusDetail;
    public static volatile int bluetoothState;
    public static volatile long nextAttemptTime;
    public static volatile Date lastChangeDate;
    public static volatile long lastConnectTime;
    public static volatile long lastDisconnectTime;
    public static volatile int lastErrorCode;
    public static volatile long lastErrorTime;

    // ---- Connection chip ----
    /** The type used when the band is neither connected nor in error. */
    public static int defaultState = TYPE_DISCONNECTED;
    /** Whether the chip counts the reported connected state. */
    public static volatile boolean flag = true;
    /** The problem card type the home page shows (0 none). */
    public static volatile int currentState;

    // ---- Connect attempts ----
    public static volatile long connectingSince;
    /** When the user last asked for a reconnect. */
    public static volatile long lastReconnectTime;
    public static volatile boolean reconnectScheduled;
    public static volatile boolean reconnectPaused;
    public static volatile int reconnectAttempts;
    public static volatile int retryCount;
    public static volatile boolean authPending;
    public static volatile long lastRefreshTime;

    // ---- Connection problem ----
    public static volatile int problemCode;
    public static volatile int problemType;
    public static volatile int bandProblem;
    public static volatile String problemTitle = "";
    public static volatile String problemMessage = "";
    public static volatile boolean problemShown;
    public static volatile boolean recheckRequested;
    public static volatile long lastHandledTime;
    public static volatile boolean suppressed;

    // ---- Sync ----
    public static volatile boolean active;
    public static volatile boolean syncing;
    public static volatile boolean syncInterrupted;
    public static volatile String error;

    private ConnectionState2() {
    }

    /** Reads the extras of a status broadcast that updateStatus does not take. */
    public static void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        statusDetail = intent.getStringExtra("60b9413e-6f08-4d94-86c3-a687c77a0079");
        nextAttemptTime = intent.getLongExtra("f4b430bb-bd3a-4dfc-9e24-e2b1661afd88", 0);
        bluetoothState = intent.getIntExtra("9d2c7e14-5b8a-4f63-a1e0-3c7b92d48f05", bluetoothState);
    }


    /** Reads a whole status broadcast. */
    public static void readState(Intent intent) {
        if (intent == null) {
            return;
        }
        readIntent(intent);
        updateStatus(null, intent.getIntExtra("status", 0), intent.getBooleanExtra("connected", false));
    }

    /** Records the reported status: the connect and disconnect times, and the last error code. */
    public static void updateStatus(Context context, int status, boolean connected) {
        long now = System.currentTimeMillis();
        state = status;
        if (connected != isConnected) {
            lastChangeDate = new Date(now);
            if (connected) {
                lastConnectTime = now;
            } else {
                lastDisconnectTime = now;
            }
        }
        isConnected = connected;
        if (connected) {
            lastErrorCode = 0;
        } else if (status < 0) {
            if (status != lastErrorCode) {
                lastErrorTime = now;
            }
            lastErrorCode = status;
        }
    }

    /** Reads a connection problem broadcast. */
    public static void readProblem(Intent intent) {
        if (intent == null) {
            return;
        }
        problemCode = intent.getIntExtra("code", 0);
        problemType = intent.getIntExtra("type", 0);
        bandProblem = intent.getIntExtra("bandProblem", 0);
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        problemTitle = title != null ? title : "";
        problemMessage = message != null ? message : "";
        problemShown = false;
    }

    public static void clearProblem() {
        problemCode = 0;
        problemType = 0;
        bandProblem = 0;
        problemTitle = "";
        problemMessage = "";
        problemShown = false;
        recheckRequested = false;
    }

    /** Forgets the last error and problem, so the next status broadcast decides afresh. */
    public static void reset() {
        clearProblem();
        lastErrorCode = 0;
        lastErrorTime = 0;
        retryCount = 0;
    }

    /** Marks the state as asked for again; the status broadcast that follows refills it. */
    public static void refresh() {
        lastRefreshTime = System.currentTimeMillis();
    }

    public static void refreshStatus() {
        refresh();
    }

    public static void refreshConnection() {
        refresh();
    }

    public static int getProblemCode(Context context) {
        return problemCode;
    }

    public static int getProblemType(Context context) {
        return problemType;
    }

    public static int getLastErrorCode(Context context) {
        return isConnected ? 0 : lastErrorCode;
    }

    public static boolean hasBluetoothAdapter(Context context) {
        BluetoothManager manager = context != null ? (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE) : null;
        return manager != null && manager.getAdapter() != null;
    }

    /** True when Android 12 or later has not granted the Bluetooth connect permission. */
    public static boolean isPermissionMissing(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        return context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the band is disconnected and has been for at least minAgeMillis, counted from the
     * last disconnect (or the last connect when no disconnect was seen).
     */
    public static boolean hasRecentDisconnect(Context context, long minAgeMillis) {
        if (isConnected) {
            return false;
        }
        long since = lastDisconnectTime > 0 ? lastDisconnectTime : lastConnectTime;
        return since > 0 && System.currentTimeMillis() - since >= minAgeMillis;
    }

    public static int getConnectionType(Context context, int fallback, boolean useConnected) {
        if (useConnected && isConnected) {
            return TYPE_CONNECTED;
        }
        if (hasBluetoothAdapter(context) && !BluetoothState.isEnabled()) {
            return TYPE_BLUETOOTH_OFF;
        }
        if (isPermissionMissing(context)) {
            return TYPE_PERMISSION;
        }
        if (getLastErrorCode(context) != 0) {
            return TYPE_ERROR;
        }
        return fallback;
    }

    public static String getConnectionText(Context context) {
        switch (getConnectionType(context, defaultState, flag)) {
            case TYPE_CONNECTED:
                return context.getString(R.string.notification_status_connected);
            case TYPE_ERROR:
                return context.getString(R.string.connection_failed);
            default:
                return context.getString(R.string.notification_status_disconnected);
        }
    }

    public static String getErrorMessage(Context context, int code) {
        String text = context.getString(R.string.sync_failed);
        return code != 0 ? text + " (" + code + ")" : text;
    }

    /** The sync status to show instead of the last sync time, or null. */
    public static String getStatusText(Context context) {
        return error;
    }

    public static String formatLastSync(Context context, long millis) {
        if (millis <= 0) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
