/*
 * Holds the state and worker threads of a sync or fetch for the band data handler and the workout
 * control. Work runs on three single-thread executors: executor for posted runnables,
 * writeExecutor for the task that stores a fetch's data, and scheduler for the one delayed command
 * kept in pendingTask. alarmHelper records which command and filter the storing task is for, and
 * startTask and shouldSend consult it under its own monitor. Subclasses supply isPendingResponse,
 * which shouldSend asks only after the tracker matches.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The part that the band data handler and the workout control (and the band service below it)
 * share: the state of the sync or fetch under way, the executors its tasks run on, the tracking of
 * the task that stores a finished fetch's data, and the operations on them that both call.
 */
public abstract class BandSyncBase extends BandCommandBase {
    /** The command of the sync or fetch under way (0: none); guarded by stateLock. */
    public volatile byte state = 0;
    public final Object stateLock = new Object();
    public volatile boolean stopped;
    /** The background task that stores a finished fetch's data. */
    public final AlarmHelper3 alarmHelper = new AlarmHelper3();
    /**
     * A single thread, so the storing tasks of startTask run one at a time in submission order.
     */
    public final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    /**
     * A single thread for postRunnable, so posted actions run strictly one after another.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The connection the task running on this thread belongs to. */
    public final ThreadLocal threadState = new ThreadLocal<>();
    /**
     * activeTask, statusHandler and connectionState are the targets that getManagerForType picks
     * by message type.
     */
    public volatile DeviceProfile activeTask;
    public volatile StatusHandler statusHandler;
    public volatile ConnectionState connectionState;
    public SyncRecord currentRequest;
    public Workout workout;
    public SyncTimeRange syncSession;
    public volatile boolean awaitingAck;
    public volatile boolean syncInProgress;
    public volatile boolean cancelled;
    public volatile boolean connected;
    public boolean connectedFlag;
    public boolean isAwaitingAck;
    public boolean awaitingSyncData;
    public boolean completed;
    public boolean pendingFlag;
    public boolean workoutActive;
    public int retryCount;
    public int attemptCount;
    public int errorCount;
    public int packetIndex;
    public byte mode = 1;
    public volatile byte currentCommand = 0;
    public volatile byte lastCommand = 0;
    public final Object commandLock = new Object();
    public final Object commandLock2 = new Object();
    public final AtomicBoolean busy = new AtomicBoolean();
    public final AtomicLong lastTick = new AtomicLong();
    public volatile Thread bleThread;
    public byte[] buffer;
    public ByteArrayOutputStream dataBuffer;
    public OutputStream outputStream;
    public LogFile logFile;
    public volatile long deadline2;
    public long lastActivityTime;
    public volatile long lastReceiveTime;
    public volatile long lastReceivedTime;
    public long lastSyncTime;
    public long lastTimestamp;
    public volatile long lastWriteTime;
    public volatile CountDownLatch latch;
    public volatile ScheduledFuture pendingTask;
    public Handler mainHandler;
    public Handler handler2;
    /**
     * Runs the delayed commands of scheduleCommand; with one thread they never overlap.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public final ResponseQueue executor2 = new ResponseQueue(1);
    /** How long the answer to the last command is awaited, in ms. */
    public volatile long responseTimeout;

    public BandSyncBase(BLEManager bleManager) {
        super(bleManager);
    }

    /** True while a response of expectedState is awaited for expectedMgr on the connection ts. */
    public abstract boolean isPendingResponse(long ts, int expectedState, FilterCriteria expectedMgr);

    /**
     * Type 13 maps to activeTask, 18 and 19 to statusHandler, and every other type to
     * connectionState; the result is null while that field is unset.
     */
    public FilterCriteria getManagerForType(byte type) {
        if (type == 13) {
            return activeTask;
        }
        if (type == 18 || type == 19) {
            return statusHandler;
        }
        return connectionState;
    }

    public final void scheduleCommand(byte result) {
        // Only the BLE thread reschedules; calls from any other thread do nothing.
        if (!isOnBleThread()) return;
        if (pendingTask != null) {
            // Only one delayed command is kept. The previous one is cancelled, but it is not
            // interrupted if it is already running.
            pendingTask.cancel(false);
        }

        // Delay is capped so the task runs no later than 600 s after lastActivityTime.
        long uptime = SystemClock.elapsedRealtime();
        long delay = uptime - lastActivityTime;
        // Example: a responseTimeout of 5000 with 598000 ms since lastActivityTime leaves 2000 ms,
        // so the delay is 2000. After more than 600 s the candidate is negative and the 1 ms floor
        // runs the task almost at once.
        long delayCandidate = 600_000L - delay;
        long rawDelay = Math.min(responseTimeout, delayCandidate);
        long finalDelay = Math.max(1L, rawDelay);

        // The reply byte is handed to ScheduledCommandTask together with this object.
        Runnable task = new ScheduledCommandTask(this, result, 1);
        pendingTask = scheduler.schedule(task, finalDelay, TimeUnit.MILLISECONDS);
    }

    public final boolean sendCommand(int forceEnable, int type) {
        BLEManager mgr = this.bleManager;
        try {
            BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor20);
            // A nonzero type writes once more before the final write; only the final write's
            // result is returned, and forceEnable is not read.
            if (type != 0) {
                byte[] enableData = new byte[]{};
                mgr.writeCharacteristic(ch, enableData);
            }
            byte[] disableData = new byte[]{};
            boolean ok = mgr.writeCharacteristic(ch, disableData);
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void postRunnable(Runnable action) {
        // Null actions, and posts made after the manager is closed, are dropped.
        if (action != null && !bleManager.closed.get()) {
            long currentTime = getCurrentTime();
            try {
                // The action is wrapped with the time of posting. If the executor refuses it, the
                // action is dropped without notice.
                executor.execute(new GuardedRunnable(this, currentTime, action, 0));
            } catch (RejectedExecutionException e) {
            }
        }
    }

    public final void startTask(int command, FilterCriteria filter, Runnable onSuccess, boolean reconnect) {
        // An early exit without locking while a storing task is tracked.
        if (this.alarmHelper.isBusy()) {
            return;
        }
        long currentTime = getCurrentTime();
        AlarmHelper3 tracker = this.alarmHelper;
        synchronized (tracker) {
            // Checked again under the lock, so a tracker claimed between the two checks is not
            // overwritten; restartRequested is cleared for the new task.
            if (!tracker.isBusy()) {
                tracker.timestamp = currentTime;
                tracker.command = command;
                tracker.filter = filter;
                tracker.restartRequested = false;
            }
        }
        try {
            // If the submit throws, the sync state is reset and the command is handled directly on
            // this thread, so the command still gets an outcome.
            writeExecutor.execute(new ReportTask(this, currentTime, command, filter, onSuccess, reconnect, 1));
        } catch (Exception e) {
            resetSyncState(true, false);
            handleCommand((byte) command);
        }
    }

    public boolean isReady(DataItem item) {
        // The item is ignored: ready means not stopped and some sync command is set.
        return !this.stopped && this.state != 0;
    }

    public final void onVersionReceived(byte[] data) {
        if (data != null) {
            // Replies shorter than 7 bytes are ignored, and the stored firmware version stays as
            // it was.
            if (data.length >= 7) {
                Charset charset = CommonHelper.DEFAULT_CHARSET;
                // strip trailing zero bytes
                int length;
                // Example: the bytes of "V1.2.3" followed by two zeros trim to six bytes, and
                // removing every "V" stores "1.2.3".
                for (length = data.length - 1; length >= 0 && data[length] == 0; length--) {}
                length++;
                byte[] trimmed = Arrays.copyOf(data, length);
                String version = new String(trimmed).replace("V", "");
                // The version is saved first, then broadcast with the "version" extra, then the
                // firmware listener is told, in that order.
                UserPreferences.getInstance(bleManager.context).setFirmwareVersion(version);

                Intent intent = CommonHelper.createInternalIntent("43024f21-c119-417b-a920-a914b27a19a4");
                intent.putExtra("version", version);
                bleManager.broadcast(intent);

                bleManager.firmwareListener.onVersionChanged();
            }
        }
    }

    public final boolean shouldSend(int type, FilterCriteria filter) {
        AlarmHelper3 helper = this.alarmHelper;
        long current = getCurrentTime();
        boolean matches;
        synchronized (helper) {
            // The tracker must be enabled and match the time, type and filter; this is read under
            // its monitor.
            matches = helper.enabled && helper.checkAlarm(current, type, filter);
        }
        // isPendingResponse is asked outside the lock, with a fresh time, and only when the
        // tracker matched.
        return matches && isPendingResponse(getCurrentTime(), type, filter);
    }
}
