package unnamed;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseLongArray;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import java.util.Calendar;

public class BandWorkoutControl extends BandCommandBase {

    public static final int DEFAULT_MODE = 0;

    public volatile byte state = 0;
    public final Object stateLock = new Object();

    public long lastSyncTime;

    public DelayedTask worker;
    public Handler handler;

    public Handler handler2;

    public TaskState activeTask;

    public volatile boolean awaitingAck;

    public volatile boolean cancelled;
    public volatile long deadline2;
    public int sequence;

    public final PeriodicTask periodicTask = new PeriodicTask();

    public Handler delayHandler;

    public final SparseLongArray timestamps = new SparseLongArray();
    public byte[] buffer;
    public int attemptCount;

    public static class BoundedResponseMap extends SparseArray {
        public final int maxSize;

        public BoundedResponseMap() {
            super(17);
            maxSize = 16;
        }

        // Drops the oldest key once more than maxSize entries are held
        public final void putLimited(int key, BandResponse value) {
            super.put(key, value);
            if (super.size() > maxSize && super.size() > 0) {
                super.remove(super.keyAt(0));
            }
        }

        @Override
        public final void put(int key, Object value) {
            putLimited(key, (BandResponse) value);
        }
    }

    public volatile boolean connected;

    public volatile boolean syncInProgress;

    public int priority;

    public SyncRecord currentRequest;

    public SyncTimeRange syncSession;

    public int errorCount;

    public final void resetSyncState(boolean preserveCooldown, boolean restoreIdleMode) {
        if (!isOnBleThread() || !isLatestTimestamp()) {
            return;
        }
        cancelTimer();
        boolean wasInProgress;
        synchronized (stateLock) {
            wasInProgress = isReadyToSync();
            deadline2 = 0;
            state = 0;
            syncInProgress = false;
            connected = false;
            releaseResources();
            currentRequest = null;
        }
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (!preserveCooldown && wasInProgress) {
            String tag = AppConstants.tag;
        }
        if (restoreIdleMode) {
            disableSensor();
            if (prefs.isButtonModeActive()) {
                bleManager.setFindDeviceActive(true);
            }
        }
    }

    public final boolean shouldSyncWeather() {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (prefs == null) {
            return false;
        }
        String tag = AppConstants.tag;
        if (!prefs.isWeatherSyncSupported() || !prefs.isWeatherEnabled()) {
            return false;
        }
        SharedPreferences sharedPrefs = bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE);
        long lastSyncMs = 0;
        try {
            lastSyncMs = sharedPrefs.getLong("lastWeatherDataSynced", 0);
        } catch (Exception e) {}
        long now = System.currentTimeMillis();
        return now - lastSyncMs >= 3600000L;
    }

    public void sendSyncRecord(long timestamp, byte type) {
        isOnBleThread();
        if (!isLatestTimestamp()) return;
        boolean isAtTransition;
        synchronized (stateLock) {
            state = type;
            sendCommandWithTimeout(type);
            isAtTransition = timestamp == 0;
        }
        String msg = CommonHelper.getDecodedStringResource(bleManager.context, "");
        if (!isAtTransition) msg = TextHelper.startBuilder(msg, " ").append(DateTimeUtils.formatTimestamp(bleManager.context, timestamp)).toString();
        CommonHelper.sendLogBroadcast(bleManager.context, msg);
        if (timestamp == 0) {
            Context context = bleManager.context;
            long cleanupTime = DataCleaner.getCleanupTime(state, context);
            timestamp = Math.max(CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis() - 691200000L), cleanupTime);
        }
        System.currentTimeMillis();
        syncInProgress = false;
        awaitingAck = true;
        cancelled = false;
        currentRequest = null;
        getSleepManager(bleManager.context).setSyncType(state);
        DeviceCapabilities capabilities = bleManager.device.capabilities;
        boolean supportsSleep = capabilities != null && capabilities.supports(25);
        getSleepManager(bleManager.context).setEnabled(supportsSleep);
        try {
            timestamps.put(state, timestamp);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            cal.get(Calendar.SECOND);
            byte tz = SyncTimeRange.getTimeOffset(bleManager.context, cal);
            byte[] payload = new byte[]{0x01, state, (byte)(year & 0xFF), (byte)(year >> 8 & 0xFF), (byte)month, (byte)day, (byte)hour, (byte)minute, 0, (byte)tz};
            BluetoothGattCharacteristic char04 = bleManager.findCharacteristic(BleUuids.uuidVendor04);
            writeTimedCommand(char04, payload, state);
        } catch (Exception e) {}
    }

    public class PeriodicTask implements Runnable {
        public boolean cancelled;
        public final Gate gate = new Gate();

        @Override
        public final void run() {
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            if (!bleManager.isRecentlyAttempted(false)) {
                if (prefs == null || !prefs.isButtonModeActive()) {
                    return;
                }
                BluetoothStates states = BluetoothStates.instance;
                if (!BluetoothStates.isBluetoothEnabled() || !bleManager.enabled) {
                    return;
                }
            }
            bleManager.executor.execute(new PeriodicWork(this));
            Handler handler2 = BandWorkoutControl.this.handler2;
            if (handler2 != null && !cancelled) {
                handler2.postDelayed(periodicTask, 1000);
            }
        }
    }

    public class DelayedTask extends Thread {
        public boolean cancelled;
        public final int delayMs;
        public final Runnable onDelay;
        public final Runnable onFinish;

        public DelayedTask(int delayMs, Runnable onDelay, Runnable onFinish) {
            this.delayMs = delayMs;
            this.onDelay = onDelay;
            this.onFinish = onFinish;
        }

        @Override
        public final void run() {
            try {
                sleep(delayMs);
            } catch (InterruptedException e) {}
            if (!cancelled && onDelay != null) {
                onDelay.run();
                attemptCount = 0;
            }
            if (onFinish != null) {
                onFinish.run();
            }
        }
    }
}
