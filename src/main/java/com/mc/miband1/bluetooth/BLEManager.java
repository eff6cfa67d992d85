package com.mc.miband1.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.ui.assistant.tasker.ActivityRealtimeHeartRateEvent;
import com.mc.miband1.ui.assistant.tasker.BackgroundWorkRunner;
import com.mc.miband1.ui.assistant.tasker.TaskerActions;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BandCommandBase;
import unnamed.BasePacket;
import unnamed.ChannelTable;
import unnamed.CommonHelper;
import unnamed.ComponentHelper;
import unnamed.ConnectRequest;
import unnamed.DataSyncReceiver;
import unnamed.DelayedTask2;
import unnamed.DeviceCapabilities;
import unnamed.EventBatch;
import unnamed.HeartSyncRunner;
import unnamed.LinkState;
import unnamed.ResultCallback3;
import unnamed.ServiceState;
import unnamed.StatusFrame;
import unnamed.SyncState;
import unnamed.TaskRunner;

/**
 * The link to the band: the GATT connection, its connect/disconnect bookkeeping (phases and
 * generations, so stale timeouts can tell they are stale), the protocol handler for the band
 * model, and the state of the running workout that the service reads.
 */
public class BLEManager {
    private static final String TAG = "BLEManager";

    /** The manager of the running service, null before it starts. */
    public static volatile BLEManager instance;

    // ---- Owner ---------------------------------------------------------------------------------
    public final WeakReference<Context> serviceRef;
    public final Context context;
    public final Context appContext;
    public final Handler handler;
    public final Handler workHandler;
    public final ExecutorService executor;
    public final ExecutorService taskExecutor;
    /** The user's settings (the shared instance). */
    public final UserPreferences preferences;
    /** Runs the queued notification and command tasks for the band. */
    public final TaskRunner taskRunner;

    // ---- Connection ----------------------------------------------------------------------------
    public BluetoothDevice device;
    public BluetoothDevice bluetoothDevice;
    public BluetoothGatt gatt;
    public BluetoothGatt bluetoothGatt;
    public volatile boolean connected;
    public volatile boolean ready;
    public volatile boolean connecting;
    public volatile boolean reconnecting;
    public volatile boolean connectInProgress;
    public volatile boolean connectionBusy;
    public volatile boolean busy;
    public volatile boolean disconnectPending;
    public volatile boolean handshakeDone;
    public volatile boolean authPending;
    public volatile boolean protocolStarted;
    public volatile boolean skipConnectDelay;
    public volatile boolean autoReconnect;
    /** 0 idle, 1 connecting, 2 connected or disconnecting. */
    public final AtomicInteger connectPhase = new AtomicInteger();
    public final AtomicBoolean disconnectRequested = new AtomicBoolean();
    public final AtomicBoolean connectionCancelled = new AtomicBoolean();
    public final AtomicBoolean closed = new AtomicBoolean();
    public final AtomicBoolean stopping = new AtomicBoolean();
    public final AtomicBoolean protocolInitializing = new AtomicBoolean();
    public final AtomicInteger activeProtocolGeneration = new AtomicInteger();
    /** Generations: a delayed task acts only while its generation is still the current one. */
    public volatile int connectGeneration;
    public volatile int disconnectGeneration;
    public volatile int protocolInitGeneration;
    public volatile int watchdogGeneration;
    /** Time of the current connection; tasks started under an older one stop. */
    public volatile long connectionId;
    public int disconnectRetries;
    public int disconnectAttempts;
    public int errorCount;
    public int mtu = 23;
    public Runnable reconnectTask;
    public Runnable idleTask;
    public Runnable connectRetryTask;
    public Runnable disconnectCheckTask;
    public Runnable protocolInitTimeoutTask;
    public Runnable connectCheckTask;
    public Future<?> pendingFuture;
    public CountDownLatch pendingLatch;
    public final Map<UUID, ResultCallback3> characteristicCallbacks = new ConcurrentHashMap<>();
    public long lastConnectTime;
    public long lastAttemptTime;
    public long connectRetryTime;
    public long retryDeadline;
    public long airplaneModeTime;
    /** When the user last unlocked the phone (the service's USER_PRESENT); kept like airplaneModeTime. */
    public long userPresentTime;

    public void onUserPresent() {
        userPresentTime = System.currentTimeMillis();
    }
    public long busyUntil;

    // ---- Band model --------------------------------------------------------------------------
    /** Handler of the band's protocol; its class depends on the band model. */
    public BandCommandBase bandHandler;
    public BandCommandBase deviceHandler;
    public BandCommandBase protocol;
    public BandCommandBase protocolImpl;
    public BandCommandBase dataHandler;
    public BandCommandBase currentTask;
    public BandCommandBase connectionState;
    public BandCommandBase bandService;
    public ChannelTable channelTable = new ChannelTable();
    public ServiceState serviceState;
    public HeartSyncRunner heartSyncRunner;
    public SyncState syncState;
    public DataSyncReceiver dataSyncReceiver;
    public int lastStatusValue;

    // ---- Sync ----------------------------------------------------------------------------------
    public volatile boolean syncActive;
    public boolean syncRequested;
    public boolean postSyncPending;
    public boolean pendingFlag;
    public boolean pendingWorkoutRefresh;
    public boolean alternativeMethod2;
    public boolean timeChanged;
    public long syncPeriod;
    public long nextSyncTime;
    public long lastTimestamp;
    public long timeOffset;
    public long lastActivityTime;
    public long lastActiveTime;
    public long lastActionTime;
    public long lastEventTime;
    public long lastCheckTime;
    public long lastInitTime;
    public long lastAlarmTime;
    public long lastFindTime;
    public long wakeUpStartTime;
    public int notificationCounter;
    public int pendingSnoozeAlarm;
    public boolean callInProgress;
    /** The band's protocol has run its setup on this connection. */
    public volatile boolean initialized;
    /** An automatic sync that did not start is tried again later. */
    public volatile boolean shouldRetry;
    /** A sync runs even when the band's state says it is not needed. */
    public volatile boolean forceSync;
    /** A workout waits to be fetched from the band. */
    public volatile boolean workoutPending;
    /** An action asked for while the band was not ready runs once it is set up. */
    public volatile boolean pendingAction;
    /** When the last notification went to the band. */
    public volatile long lastNotifyTime;

    // ---- Steps and workout ---------------------------------------------------------------------
    public int steps;
    public int stepsTarget;
    public int currentSteps;
    public int workoutStartSteps;
    public int workoutLastSteps;
    public int workoutStatus;
    public int workoutPendingCommand;
    public int lastStepsCheck;
    public int stepsCheckInterval;
    public int lastRunnerCheck;
    public int runnerCheckInterval;
    public int lastPaceCheck;
    public long lastSlowPaceCheck;
    public long workoutStartTime;
    public long workoutLastUpdate;
    public long workoutLastCheck;
    public long workoutHeartTime;
    public long workoutPauseStart;
    public long workoutPauseDuration;
    public long workoutAutoPauseTime;
    public long lastAutoPauseTime;
    public boolean workoutAutoPaused;
    public boolean resumePending;
    public float workoutSpeed;
    public float speedMps;
    public float lastSpeed;
    public int gpsDistance;
    public int workoutDistanceUnit;
    public GPSData lastGpsData;
    public HeartMonitorData heartMonitorData;
    public HeartMonitorData heartData;
    public HeartMonitorData lastHeartData;
    /** The last heart sample of the running workout; null when none came yet. */
    public HeartMonitorData workoutLastSample;

    /** Client characteristic configuration descriptor (notifications on/off). */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String tag = TAG;
    private final AtomicBoolean syncLock = new AtomicBoolean();
    public volatile boolean findDeviceActive;
    /** The phone's GPS points of the running workout (LookupTask): each one is stored as it comes, as the workout's track. */
    public final java.util.ArrayList<GPSData> gpsRecorder = new java.util.ArrayList<GPSData>() {
        @Override
        public boolean add(GPSData gpsData) {
            DataSyncReceiver.storeRecord(context, gpsData);
            return super.add(gpsData);
        }
    };
    public String statusDetail;

    /** Switches read by the service before resuming or syncing the time. */
    public static final class Flags {
        public volatile boolean skipResume;
        public volatile boolean skipTimeSync;
    }

    /** Whether the band's settings may be written now. */
    public static final class Settings {
        public volatile boolean enabled;
    }

    /** Limits of the connected band model. */
    public static final class BandInfo {
        public volatile boolean unchunkedWrites;
        /** The band asks before a sync starts. */
        public volatile boolean supportsSyncPrompt;
    }

    /** A running activity or mode, on or off. */
    public static final class Mode {
        public volatile boolean active;
    }

    /** Readiness of a part of the link. */
    public static final class Readiness {
        public volatile boolean ready;
    }

    /** What the band reported about itself since the connection began. */
    public static final class DeviceState {
        public volatile boolean resumed;
        public volatile StatusFrame statusFrame;
    }

    /** The band's notification session: ready once set up; the rules sent, by the key they went out under. */
    public static final class Session {
        public volatile boolean ready;
        public final Map<String, com.mc.miband1.model.NotificationRule> notificationRules = new ConcurrentHashMap<>();
    }

    public final Flags flags = new Flags();
    public final Session session = new Session();
    public final Settings settings = new Settings();
    public final BandInfo bandInfo = new BandInfo();
    public final Mode pairingState = new Mode();
    public final Mode sleepAsAndroid = new Mode();
    public final Readiness profileService = new Readiness();
    public final DeviceState deviceState = new DeviceState();
    /** The handler is paused (set while deviceHandler is paused). */
    public volatile boolean paused;

    public BLEManager(Context service) {
        this.serviceRef = new WeakReference<>(service);
        this.context = service;
        this.appContext = service.getApplicationContext() != null ? service.getApplicationContext() : service;
        this.handler = new Handler(Looper.getMainLooper());
        this.workHandler = handler;
        this.executor = Executors.newSingleThreadExecutor();
        this.taskExecutor = executor;
        this.preferences = UserPreferences.getInstance(appContext);
        this.taskRunner = new TaskRunner(this);
        // The sleep-tracking app's state lives as long as the manager; its alarms run on the main handler.
        this.serviceState = new ServiceState();
        this.serviceState.bleManager = this;
        this.serviceState.handler = handler;
        this.linkState.context = appContext;
        this.linkState.delegate = gattCallback;
        instance = this;
        // The band's handler is there from the start (the service's tasks call it before any band
        // connects); a connect command picks it again.
        updateProtocolImpl(false);
    }

    /** A band is configured once its address is known. */
    public static boolean isConfigured(UserPreferences prefs) {
        return prefs != null && !TextUtils.isEmpty(prefs.getMiBandMAC());
    }

    // ---- Connection state --------------------------------------------------------------------

    public boolean isConnected() {
        return connected && gatt != null;
    }

    /** Connected, and still the connection that started at connectionTime. */
    public boolean isConnected(long connectionTime) {
        return isConnected() && connectionId == connectionTime;
    }

    /** The link is open but the band's handler is not ready yet: runs its set-up on the link. */
    public void initDevice() {
        if (deviceHandler == null) {
            return;
        }
        try {
            deviceHandler.initialize(false);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the band protocol's set-up for the protocol start of that generation; a start of an
     * older generation does nothing.
     */
    public void startProtocol(long generation, boolean reconnect) throws InterruptedException {
        if (generation != protocolInitGeneration || protocol == null) {
            return;
        }
        protocol.initialize(reconnect);
    }

    public boolean isSessionValid(long connectionTime) {
        return isConnected(connectionTime);
    }

    public boolean isConnecting() {
        return connectPhase.get() == 1;
    }

    /** 1 connected, 2 connecting, 0 otherwise. */
    public int getConnectionState() {
        if (isConnected()) {
            return 1;
        }
        return isConnecting() ? 2 : 0;
    }

    private unnamed.CallHandler callHandler;

    /** The call link of this band (made on first use). */
    public synchronized unnamed.CallHandler getCallHandler() {
        if (callHandler == null) {
            callHandler = new unnamed.CallHandler(this);
        }
        return callHandler;
    }

    /** Marks the link up (a new connection id) or down. */
    public void setConnectionActive(boolean active) {
        connected = active;
        connectionStateTime = System.currentTimeMillis();
        if (active) {
            connectionId = System.currentTimeMillis();
            lastConnectTime = connectionId;
            connectPhase.set(2);
        } else {
            connectPhase.set(0);
        }
    }

    public void setConnected(boolean connected) {
        setConnectionActive(connected);
    }

    public long getConnectionId() {
        return connectionId;
    }

    public long getCurrentTimestamp() {
        return connectionId;
    }

    public boolean isAvailable() {
        return isConnected();
    }

    public boolean isBusy() {
        return busy;
    }

    /** Commands may be sent: connected and no firmware transfer running. */
    public boolean isOperationAllowed() {
        return isConnected() && !busy;
    }

    public void setFindDeviceActive(boolean active) {
        findDeviceActive = active;
        if (active) {
            lastFindTime = System.currentTimeMillis();
        }
    }

    public void cancelDisconnectCheckTask() {
        if (disconnectCheckTask != null) {
            handler.removeCallbacks(disconnectCheckTask);
            disconnectCheckTask = null;
        }
    }

    public void clearAllCaches() {
        characteristicCallbacks.clear();
        gpsRecorder.clear();
    }

    /** Stops the manager: closes the link and its worker; the service drops it afterwards. */
    public void shutdown() {
        stopping.set(true);
        closeGatt();
        handler.removeCallbacksAndMessages(null);
        executor.shutdown();
        if (instance == this) {
            instance = null;
        }
    }

    public void shutdownNow() {
        stopping.set(true);
        closeGatt();
        executor.shutdownNow();
        if (instance == this) {
            instance = null;
        }
    }

    public void release() {
        shutdown();
    }

    public void resetConnectionCounter() {
        disconnectRetries = 0;
        disconnectAttempts = 0;
        errorCount = 0;
    }

    public void setAuthState(boolean authenticated) {
        authPending = !authenticated;
        handshakeDone = authenticated;
    }

    public void setFirmwareBusy(boolean firmwareBusy) {
        busy = firmwareBusy;
    }

    /** Asks for a high-priority (fast) connection while transferring, balanced otherwise. */
    public void setHighPriority(boolean high) {
        BluetoothGatt g = gatt;
        if (g != null) {
            try {
                g.requestConnectionPriority(high ? BluetoothGatt.CONNECTION_PRIORITY_HIGH : BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
            } catch (SecurityException e) {
                Log.w(TAG, "setHighPriority", e);
            }
        }
    }

    // ---- Connect and disconnect ---------------------------------------------------------------

    /**
     * GATT events: the link state, service discovery (the link is ready after it) and values
     * from the band, handed to the callback registered for their characteristic.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt = g;
                bluetoothGatt = g;
                setConnectionActive(true);
                resetConnectionCounter();
                try {
                    g.discoverServices();
                } catch (SecurityException e) {
                    Log.w(TAG, "discoverServices", e);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handleDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            ready = status == BluetoothGatt.GATT_SUCCESS;
            connectInProgress = false;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            deliver(characteristic);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                deliver(characteristic);
            }
        }
    };

    @SuppressWarnings("deprecation")
    private void deliver(BluetoothGattCharacteristic characteristic) {
        lastActivityTime = System.currentTimeMillis();
        ResultCallback3 callback = characteristicCallbacks.get(characteristic.getUuid());
        if (callback != null) {
            callback.onResult(characteristic.getValue());
        }
    }

    /** Connects to the configured band (autoConnect lets Android wait until it is in range). */
    public boolean connect(boolean autoConnect) {
        UserPreferences prefs = UserPreferences.getInstance(appContext);
        if (!isConfigured(prefs) || stopping.get()) {
            return false;
        }
        BluetoothManager bm = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bm == null ? null : bm.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        try {
            device = adapter.getRemoteDevice(prefs.getMiBandMAC().toUpperCase(java.util.Locale.ROOT));
            bluetoothDevice = device;
            connectGeneration++;
            connectPhase.set(1);
            connectInProgress = true;
            disconnectRequested.set(false);
            lastAttemptTime = System.currentTimeMillis();
            BluetoothGatt g = device.connectGatt(appContext, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
            gatt = g;
            bluetoothGatt = g;
            return g != null;
        } catch (IllegalArgumentException | SecurityException e) {
            Log.w(TAG, "connect", e);
            handleConnectFailure(connectionId, e.getMessage());
            return false;
        }
    }

    public boolean connect() {
        return connect(false);
    }

    public void startConnect() {
        startConnectThread(false);
    }

    /** Connects on the worker thread. */
    public void startConnectThread(final boolean autoConnect) {
        if (connectInProgress || isConnected()) {
            return;
        }
        executor.execute(() -> connect(autoConnect));
    }

    /** Closes the link; with reconnect, connects again (letting Android wait for the band). */
    public void reconnect(boolean waitForBand) {
        closeGatt();
        startConnectThread(waitForBand);
    }

    /** Reconnects only while generation is still the current connect attempt. */
    public void reconnect(long generation) {
        if (generation == connectGeneration) {
            reconnecting = true;
            reconnect(true);
        }
    }

    public void retryConnect(long generation) {
        reconnect(generation);
    }

    public void disconnect(boolean byUser) {
        disconnectRequested.set(byUser);
        disconnectGeneration++;
        closeGatt();
    }

    /** Whether a lost link (not one the user ended) is connected again. */
    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    /** The link went down: forget the GATT client and mark the state; reconnects when set to. */
    public void handleDisconnected() {
        BluetoothGatt g = gatt;
        gatt = null;
        bluetoothGatt = null;
        ready = false;
        connectInProgress = false;
        setConnectionActive(false);
        if (g != null) {
            try {
                g.close();
            } catch (SecurityException e) {
                Log.w(TAG, "close", e);
            }
        }
        if (autoReconnect && !disconnectRequested.get() && !stopping.get()) {
            startConnectThread(true);
        }
    }

    public void handleConnectFailure(long connectionTime, String reason) {
        errorCount++;
        Log.w(TAG, "connect failed: " + reason);
        if (connectionTime == connectionId) {
            closeGatt();
        }
        connectInProgress = false;
    }

    /** Sends the packet to its characteristic. */
    public boolean sendCommand(BasePacket packet) {
        return packet != null && writeCharacteristic(getCharacteristic(packet.uuid), packet.bytes);
    }

    /** Sends the packets in order; stops at the first one that cannot be written. */
    public boolean sendPackets(java.util.List packets) {
        for (Object packet : packets) {
            if (!sendCommand((BasePacket) packet)) {
                return false;
            }
        }
        return true;
    }

    /** Queues the notification on the task runner, past the per-app checks (tests, direct sends). */
    public void sendNotification(EventBatch event) {
        taskRunner.addTask(event, true);
    }

    // ---- Sync ----------------------------------------------------------------------------------

    public boolean isAutoSyncActive() {
        return syncActive;
    }

    public boolean isSyncActive() {
        return syncActive;
    }

    /** Ends the running sync. */
    public void completeSync() {
        syncActive = false;
        syncRequested = false;
        syncLock.set(false);
        lastActivityTime = System.currentTimeMillis();
    }

    /** Takes the sync lock; false when a sync already holds it. completeSync gives it back. */
    public boolean acquireSyncLock(Object owner) {
        return syncLock.compareAndSet(false, true);
    }

    public void updateSteps(int steps, boolean current) {
        this.steps = steps;
        if (current) {
            currentSteps = steps;
        }
    }

    public void updateStepGoal(UserPreferences prefs) {
        stepsTarget = prefs.getStepsGoal();
    }

    public int getTargetSteps() {
        return stepsTarget;
    }

    /**
     * The step target sent for goal: the goal itself; with the progressive goal on and the goal
     * reached, the next multiple of the progressive value past the goal that today's steps have not reached.
     */
    public int computeStepsTarget(int goal) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs == null || !prefs.isStepsGoalProgressive() || currentSteps < goal) {
            return goal;
        }
        int step = prefs.getStepsGoalProgressiveValue();
        return goal + ((currentSteps - goal) / step + 1) * step;
    }

    /** Told when the band reports its firmware version. */
    public final unnamed.FirmwareListener firmwareListener = new unnamed.FirmwareListener(this);

    /** The band's raw sensor stream. */
    public final unnamed.RawDataRecorder recorder = new unnamed.RawDataRecorder();

    /**
     * Sets the phone's ringer to the band menu's silent level (silent) or its off level, on the
     * work handler; then runs then.
     */
    public void delayedAudioTask(boolean silent, Runnable then) {
        android.media.AudioManager audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            workHandler.post(new unnamed.UiTaskRunnable(this, audioManager, silent, then, 1));
        }
    }

    // ---- GATT ----------------------------------------------------------------------------------

    /** The characteristic with uuid in any service of the connected band, or null. */
    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        BluetoothGatt g = gatt;
        if (g == null || uuid == null) {
            return null;
        }
        for (BluetoothGattService service : g.getServices()) {
            BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    public BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
        return getCharacteristic(uuid);
    }

    /** Writes value to the characteristic; false when not connected or the write was refused. */
    @SuppressWarnings("deprecation")
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGatt g = gatt;
        if (g == null || characteristic == null || value == null) {
            return false;
        }
        try {
            characteristic.setValue(value);
            lastActivityTime = System.currentTimeMillis();
            return g.writeCharacteristic(characteristic);
        } catch (SecurityException e) {
            Log.w(TAG, "writeCharacteristic", e);
            return false;
        }
    }

    public boolean write(BluetoothGattCharacteristic characteristic, byte[] value) {
        return writeCharacteristic(characteristic, value);
    }

    /** Writes value; when readBack, then asks for the response characteristic's value. */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value,
                                       BluetoothGattCharacteristic response, boolean readBack) {
        boolean written = writeCharacteristic(characteristic, value);
        if (written && readBack && response != null) {
            return readCharacteristic(response);
        }
        return written;
    }

    /** Writes value and returns the response characteristic's current value; null when the write failed. */
    public byte[] readWithWriteResponse(BluetoothGattCharacteristic characteristic, byte[] value,
                                        BluetoothGattCharacteristic response, boolean readBack) {
        if (!writeCharacteristic(characteristic, value, response, readBack) || response == null) {
            return null;
        }
        byte[] current = response.getValue();
        return current == null ? new byte[0] : current;
    }

    public boolean writeAndWait(BluetoothGattCharacteristic characteristic, byte[] value,
                                BluetoothGattCharacteristic response, boolean readBack) {
        return writeCharacteristic(characteristic, value, response, readBack);
    }

    /** Writes with the given write type (e.g. WRITE_TYPE_NO_RESPONSE). */
    public boolean writeWithMode(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        if (characteristic == null) {
            return false;
        }
        characteristic.setWriteType(writeType);
        return writeCharacteristic(characteristic, value);
    }

    /** The characteristic's last known value (null when none). */
    public byte[] readValue(BluetoothGattCharacteristic characteristic) {
        return characteristic == null ? null : characteristic.getValue();
    }

    /** Turns notifications of the characteristic on or off, locally and on the band (CCC descriptor). */
    @SuppressWarnings("deprecation")
    public boolean enableNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        BluetoothGatt g = gatt;
        if (g == null || characteristic == null) {
            return false;
        }
        try {
            if (!g.setCharacteristicNotification(characteristic, enable)) {
                return false;
            }
            BluetoothGattDescriptor ccc = characteristic.getDescriptor(CLIENT_CONFIG);
            if (ccc == null) {
                return true;
            }
            ccc.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            return g.writeDescriptor(ccc);
        } catch (SecurityException e) {
            Log.w(TAG, "enableNotification", e);
            return false;
        }
    }

    public boolean enableNotifications(BluetoothGattCharacteristic characteristic) {
        return enableNotification(characteristic, true);
    }

    public boolean registerNotification(UUID uuid) {
        return enableNotification(getCharacteristic(uuid), true);
    }

    public void requestConnectionPriority(int priority, boolean log) {
        BluetoothGatt g = gatt;
        if (g == null) {
            return;
        }
        try {
            boolean accepted = g.requestConnectionPriority(priority);
            if (log) {
                Log.d(TAG, "connection priority " + priority + (accepted ? "" : " refused"));
            }
        } catch (SecurityException e) {
            Log.w(TAG, "requestConnectionPriority", e);
        }
    }

    /** Disconnects and closes the GATT client; the link is down afterwards. */
    public void closeGatt() {
        BluetoothGatt g = gatt;
        gatt = null;
        bluetoothGatt = null;
        if (g != null) {
            try {
                g.disconnect();
                g.close();
            } catch (SecurityException e) {
                Log.w(TAG, "closeGatt", e);
            }
        }
        connectInProgress = false;
        setConnectionActive(false);
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt g = gatt;
        if (g == null || characteristic == null) {
            return false;
        }
        try {
            return g.readCharacteristic(characteristic);
        } catch (SecurityException e) {
            Log.w(TAG, "readCharacteristic", e);
            return false;
        }
    }

    // ---- Band handler and sync requests -------------------------------------------------------

    /** When the last sync was started; a new one waits a while after it. */
    public volatile long lastSyncTime;
    /** A sync was cut short (the link went down or it was stopped). */
    public volatile boolean syncInterrupted;
    /** Time of the last reconnect asked for by the user or a task. */
    public volatile long lastReconnectTime;
    /** When the connection state last changed. */
    public volatile long connectionStateTime;
    /** An image transfer to the band is running, and when its last image went out. */
    public volatile boolean imageTransferActive;

    /** Marks the image transfer for notification pictures as started on this link. */
    public void initImageTransfer() {
        imageTransferActive = true;
    }
    public volatile long lastImageSentTime;
    /** When the step goal was last sent, and how long to wait before sending it again. */
    public long lastGoalSteps;
    public long goalStepsInterval;
    /** When a sync was last asked for, and when the running one started. */
    public volatile long lastSyncRequest;
    public volatile long syncStartTime;
    /** When the user last woke up (the wake-up action ran). */
    public volatile long wakeUpTime;
    /** The band's protocol finished its setup on this connection. */
    public volatile boolean protocolReady;

    /** The band's protocol handler (the first of the names it is kept under that is set). */
    private BandCommandBase handler() {
        if (deviceHandler != null) {
            return deviceHandler;
        }
        if (protocol != null) {
            return protocol;
        }
        return bandHandler != null ? bandHandler : protocolImpl;
    }

    /**
     * Picks the handler of the band's protocol for the configured model and keeps it under all the
     * names the code reads it by: the first-generation bands (versions 2 to 5) take MiBandV1Protocol,
     * the ZeppOS devices BandService, every other band BandDataHandler. officialApp: the band is
     * paired through the vendor account (the official app shares it).
     */
    public void updateProtocolImpl(boolean officialApp) {
        UserPreferences prefs = UserPreferences.getInstance(appContext);
        BandCommandBase impl;
        if (prefs != null && prefs.isLegacyDevice()) {
            impl = new unnamed.MiBandV1Protocol(this);
        } else if (prefs != null && prefs.isZeppOsDevice()) {
            impl = new unnamed.BandService(this);
        } else {
            impl = new unnamed.BandDataHandler(this);
        }
        channelTable.xiaomiAccount = officialApp;
        bandHandler = impl;
        deviceHandler = impl;
        protocol = impl;
        protocolImpl = impl;
        dataHandler = impl;
        currentTask = impl;
        bandService = impl;
        connectionState = impl;
    }

    /**
     * A Heart Rate Measurement value (Bluetooth SIG characteristic 0x2A37): flags bit 0 tells a
     * 16-bit (little-endian) or 8-bit rate after the flags byte. A rate above 0 becomes the latest
     * heart sample, and the workout's when a workout runs; it is the realtime heart rate Tasker
     * event's value.
     */
    public void handleHeartData(byte[] value, long time) {
        if (value == null || value.length < 2) {
            return;
        }
        int rate;
        if ((value[0] & 1) != 0) {
            if (value.length < 3) {
                return;
            }
            rate = (value[1] & 0xFF) | ((value[2] & 0xFF) << 8);
        } else {
            rate = value[1] & 0xFF;
        }
        if (rate <= 0) {
            return;
        }
        HeartMonitorData sample = new HeartMonitorData(time, rate);
        lastHeartData = sample;
        measurementState.lastSample = sample;
        heartData = sample;
        if (preferences != null && preferences.isWorkoutSession()) {
            workoutLastSample = sample;
        }
        // Publish the new value and fire the tasker event when allowed
        BackgroundWorkRunner.values.put(BackgroundWorkRunner.REALTIME_HR, rate);
        if (TaskerActions.Companion.isIntegrationEnabled(context)) {
            ComponentHelper.notifyEvent(context, ActivityRealtimeHeartRateEvent.class);
        }
    }

    // ---- Connect requests ------------------------------------------------------------------

    /** The link of connects made through a ConnectRequest; its events reach gattCallback too. */
    public final LinkState linkState = new LinkState();
    /** The connect request of the current attempt, or null. */
    public ConnectRequest connectRequest;

    /** Delay before a failed connect attempt is tried again. */
    private static final long RECONNECT_DELAY = 30000L;

    /** The request that ends the current link. */
    public ConnectRequest disconnectRequest() {
        return ConnectRequest.disconnect(linkState);
    }

    /** Connects again RECONNECT_DELAY from now; a reconnect already waiting is replaced. */
    public void scheduleReconnectAlarm() {
        cancelReconnectAlarm();
        if (stopping.get() || disconnectRequested.get()) {
            return;
        }
        reconnectTask = new DelayedTask2(this, 2);
        handler.postDelayed(reconnectTask, RECONNECT_DELAY);
    }

    /** A connect attempt ended without a link: back to idle (phase 0). */
    public void endConnectAttempt() {
        connectInProgress = false;
        connectPhase.compareAndSet(1, 0);
    }

    /** Drops the sync retry that waits to run (a new connect starts). */
    public void cancelSyncTask() {
        handler.removeCallbacks(pendingAlarm);
    }

    /** Drops the protocol initialization timeout that waits to run. */
    public void cancelScheduledTask() {
        Runnable task = protocolInitTimeoutTask;
        if (task != null) {
            handler.removeCallbacks(task);
            protocolInitTimeoutTask = null;
        }
    }

    /**
     * Asks the service to check the link to the band (its checkConnected action): at once, or
     * after a second when not immediate. Skipped while the connect is cancelled or a sync runs.
     */
    public void checkDeviceStatus(boolean immediate) {
        Runnable check = () -> {
            if (connectionCancelled.get() || isAutoSyncActive()) {
                return;
            }
            Intent intent = CommonHelper.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
            intent.putExtra("checkConnected", 1);
            CommonHelper.sendIntent(context, intent);
        };
        if (immediate) {
            check.run();
        } else {
            handler.postDelayed(check, 1000L);
        }
    }

    /** The band's authentication of connect attempt generation did not finish in time. */
    public void handleAuthTimeout(long generation) {
        if (generation == connectGeneration && authPending && !handshakeDone) {
            handleConnectFailure(connectionId, "authentication timed out");
        }
    }

    // ---- Waiting task: a request sent to the band whose answer is awaited ----------------------

    /** The request that waits for the band's answer, and its id. */
    public volatile Object activeTask;
    public volatile long activeTaskId;
    /** 0 no task, 1 waiting for the answer, 2 answered. */
    public final AtomicInteger taskState = new AtomicInteger();
    /** The band's answer to the active task. */
    public volatile int taskResult;

    /** The answer of task id arrived: unless the task was cancelled, it is marked answered. */
    public void resumeTask(long id, AtomicBoolean cancelled) {
        if (id != activeTaskId || (cancelled != null && cancelled.get())) {
            return;
        }
        taskState.compareAndSet(1, 2);
    }

    /** Task id is given up: it is no longer active and an answer to it is ignored. */
    public void cancelTask(long id) {
        if (id == activeTaskId) {
            activeTask = null;
            taskState.set(0);
        }
    }

    /** Drops the reconnect that waits to run (reconnectTask). */
    public void cancelReconnectAlarm() {
        Runnable task = reconnectTask;
        if (task != null) {
            handler.removeCallbacks(task);
            reconnectTask = null;
        }
    }

    /** The phone has a voice assistant that a band button can start. */
    public boolean isAssistantAvailable() {
        Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND);
        return intent.resolveActivity(appContext.getPackageManager()) != null;
    }

    /** Starts the phone's voice assistant. */
    public void triggerAssistant() {
        Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appContext.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "voice assistant not started", e);
        }
    }

    /** Asks the open main screen to refresh its bottom bar (the last sync and the band state). */
    public void updateBottomBar() {
        CommonHelper.sendInternalAction(appContext, "8956ca32-8f67-4d8c-b035-deeaed5a911a");
    }

    /** Rebuilds the service notification with the band's current values (steps, battery). */
    public void refreshNotification() {
        com.mc.miband1.helper.NotificationUpdater.getInstance().update(appContext);
    }

    /** Lets the band's handler refresh its state. */
    public void refreshState() {
        BandCommandBase h = handler();
        if (h != null) {
            h.refreshState();
        }
    }

    /** Sends the band's keep-alive; false when not connected or no handler. */
    public boolean sendKeepAlive() {
        BandCommandBase h = handler();
        return isConnected() && h != null && h.sendKeepAlive();
    }

    /** A sync is asked for; with force it runs even when the band's state says it is not needed. */
    public void prepareSync(boolean force) {
        forceSync = force;
        syncRequested = true;
        syncInterrupted = false;
    }

    /**
     * Starts a sync on the band's handler: 1 started, 2 failed (not connected, no handler, or
     * the handler did not start it).
     */
    public int startSync(boolean force, boolean manual, boolean silent) {
        BandCommandBase h = handler();
        if (!isConnected() || h == null) {
            return 2;
        }
        lastSyncTime = System.currentTimeMillis();
        syncActive = true;
        if (!h.startSync(force || forceSync, manual)) {
            completeSync();
            return 2;
        }
        forceSync = false;
        return 1;
    }

    /**
     * An action was sent to the band a short while ago (a notification or an alarm; with
     * includeFind, the find-device search too), so a button press answers it.
     */
    public boolean isRecentlyAttempted(boolean includeFind) {
        long now = System.currentTimeMillis();
        if (now - lastNotifyTime < 35_000L || now - lastAlarmTime < 35_000L) {
            return true;
        }
        return includeFind && (findDeviceActive || now - lastFindTime < 35_000L);
    }

    /** The band's setup on the connection that started at connectionTime is done: it takes commands now. */
    public void finishAuthentication(long connectionTime) {
        if (!isConnected(connectionTime)) {
            return;
        }
        setAuthState(true);
        initialized = true;
        protocolInitializing.set(false);
    }

    /** The operation of the connection that started at connectionTime succeeded. */
    public void completeOperation(long connectionTime) {
        if (connectionTime == connectionId) {
            lastActivityTime = System.currentTimeMillis();
            resetConnectionCounter();
        }
    }

    public int getWorkoutDistance() {
        return gpsDistance;
    }

    /** Ends the link for good (the app exits or the user asked) and forgets the failures counted. */
    public void disconnectAndReset() {
        disconnect(true);
        resetConnectionCounter();
    }

    public void setHeartMonitorActive(boolean active) {
        BandCommandBase h = handler();
        if (h != null) {
            h.setHeartRateMonitor(active);
        }
    }

    /** The heart measurement asked for through the service's heart measure action (ServiceCommandTask 26). */
    public android.app.PendingIntent getHeartCheckIntent() {
        Intent intent = CommonHelper.createIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
        return android.app.PendingIntent.getBroadcast(context, 43, intent, CommonHelper.getPendingIntentFlags());
    }

    /** The check of a heart measurement at level (0 to 2): one alarm a level. */
    public android.app.PendingIntent getHeartMeasureIntent(int level, long checkAt) {
        // the running service's check of a heart reading (ReceiverTask2 5)
        Intent intent = CommonHelper.createIntent("8e7b1312-54da-4994-96ef-cb3aa44efd41");
        intent.putExtra("checkAt", checkAt);
        intent.putExtra("level", level);
        return android.app.PendingIntent.getBroadcast(context, 1900 + level, intent, CommonHelper.getPendingIntentFlags());
    }

    /** A repeated heart measurement (made whatever the heart monitor mode). */
    public android.app.PendingIntent getRetryIntent() {
        Intent intent = CommonHelper.createIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
        intent.putExtra("ignoreMode", true);
        return android.app.PendingIntent.getBroadcast(context, 44, intent, CommonHelper.getPendingIntentFlags());
    }

    public void setVibrationMode(int mode, boolean enabled) {
        BandCommandBase h = handler();
        if (h != null) {
            h.setVibration(mode, enabled);
        }
    }

    // ---- Characteristics -----------------------------------------------------------------------

    /** Writes value to the characteristic with uuid; false when the band has none. */
    public boolean writeByUuid(UUID uuid, byte[] value) {
        return writeCharacteristic(getCharacteristic(uuid), value);
    }

    /** Turns on the characteristic's notifications, so its answer to the next write arrives. */
    public boolean prepareCharacteristic(BluetoothGattCharacteristic characteristic) {
        return enableNotification(characteristic, true);
    }

    public boolean prepareCharacteristic(UUID uuid) {
        return prepareCharacteristic(getCharacteristic(uuid));
    }

    /** Turns the characteristic's notifications off and forgets its callback. */
    public boolean resetCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return false;
        }
        characteristicCallbacks.remove(characteristic.getUuid());
        return enableNotification(characteristic, false);
    }

    /** Asks the band for the characteristic's current value. */
    public boolean refreshCharacteristic(BluetoothGattCharacteristic characteristic) {
        return readCharacteristic(characteristic);
    }

    /** Turns on notifications of the characteristic notifyUuid, once the band has the control one. */
    public boolean requestNotification(UUID controlUuid, UUID notifyUuid) {
        if (getCharacteristic(controlUuid) == null) {
            return false;
        }
        boolean enabled = registerNotification(notifyUuid);
        if (enabled) {
            notificationCounter++;
        }
        return enabled;
    }

    /**
     * Writes the request's bytes and waits up to timeout ms for the band's answer on the
     * response characteristic. The answer has error set when the write failed or none came.
     */
    public unnamed.BandResponse sendEncryptedCommand(BluetoothGattCharacteristic characteristic, unnamed.BleRequest request,
                                                     BluetoothGattCharacteristic response, long timeout) {
        if (characteristic == null || response == null || request == null) {
            return unnamed.BandResponse.failure();
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final byte[][] answer = new byte[1][];
        UUID responseUuid = response.getUuid();
        ResultCallback3 previous = characteristicCallbacks.put(responseUuid, new ResultCallback3() {
            @Override
            public void onResult(Object result) {
                answer[0] = (byte[]) result;
                latch.countDown();
            }
        });
        try {
            if (!writeCharacteristic(characteristic, request.data)) {
                return unnamed.BandResponse.failure();
            }
            if (!latch.await(timeout > 0 ? timeout : 4000L, java.util.concurrent.TimeUnit.MILLISECONDS) || answer[0] == null) {
                return unnamed.BandResponse.failure();
            }
            unnamed.BandResponse result = new unnamed.BandResponse();
            result.encrypted = request.encrypted;
            result.payload = answer[0];
            return result;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return unnamed.BandResponse.failure();
        } finally {
            if (previous != null) {
                characteristicCallbacks.put(responseUuid, previous);
            } else {
                characteristicCallbacks.remove(responseUuid);
            }
        }
    }

    // ---- Broadcasts ----------------------------------------------------------------------------

    public void broadcast(Intent intent) {
        CommonHelper.sendInternalBroadcast(context, intent);
    }

    public void broadcastAction(String action) {
        CommonHelper.sendInternalAction(context, action);
    }

    public void sendBroadcastTag(String action) {
        CommonHelper.sendInternalAction(context, action);
    }

    public void notifyAction(String action) {
        CommonHelper.sendInternalAction(context, action);
    }

    public void sendIntentToHelper(Intent intent) {
        CommonHelper.sendInternalBroadcast(context, intent);
    }

    public void notifyChange(String action) {
        CommonHelper.sendInternalAction(context, action);
    }

    /**
     * Writes one stored alarm to the band: its next time, its repeat days and whether it is on. An
     * alarm that is off is removed from the band when removeIfOff is set. False when no band
     * protocol is up or the band refused it.
     */
    public boolean sendAlarmToBand(com.mc.miband1.model.SmartAlarm alarm, boolean removeIfOff) {
        BandCommandBase handler = this.protocol;
        if (handler == null || alarm == null) {
            return false;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(alarm.nextOccurrenceMillis(alarm.getTimeHour(), alarm.getTimeMinute()));
        boolean enabled = alarm.isEnabled();
        // Mode 1 writes a smart alarm; mode 0 with removeIfOff removes the alarm from the band.
        return handler.setAlarm(alarm.getAlarmNumber(), (byte) (enabled && alarm.isSmartAlarm() ? 1 : 0), calendar,
                (byte) alarm.getTimeHour(), (byte) alarm.getTimeMinute(), (byte) 0, (byte) alarm.getRepeatDays(),
                enabled, removeIfOff && !enabled);
    }

    /**
     * Schedules a reminder while a band protocol is up: a native reminder is kept on the band
     * (deleted there when disabled); any other frees its band slot and rings from a phone alarm,
     * as the service schedules it without a band. Expired, disabled or unscheduled reminders go
     * back to the service's rescheduling.
     */
    public void scheduleReminder(com.mc.miband1.model.Reminder reminder, boolean updateSettings, String reminderId,
                                 boolean wasRemindedToday) {
        BandCommandBase handler = this.protocol;
        if (handler != null && reminder.isNativeReminder()) {
            if (reminder.isDisabled()) {
                handler.deleteReminder(reminder);
            } else {
                handler.sendReminder(reminder);
            }
            return;
        }
        if (handler != null && reminder.getNativeReminderID() > 0) {
            handler.deleteReminder(reminder);
        }
        long nextAlarmTime = reminder.isExpired() || reminder.isDisabledState() ? 0L
                : reminder.computeNextAlarmTime(wasRemindedToday);
        if (nextAlarmTime > 0L && reminder.getRepeatOffset() > 0) {
            nextAlarmTime = reminder.addRepeatOffset(appContext, nextAlarmTime);
        }
        if (nextAlarmTime > 0L) {
            reminder.setScheduledAlarmTime(nextAlarmTime);
            BaseService.scheduleExactAlarm(appContext, nextAlarmTime,
                    BaseService.getReminderIntent(appContext, reminderId, nextAlarmTime));
            BaseService.sendReminderIntent(appContext, reminderId, reminder);
        } else if (context instanceof BaseService) {
            ((BaseService) context).rescheduleReminder(reminderId, reminder);
        }
    }

    /**
     * Removes a dismissed reminder from the band when it is stored there (with force, whatever its
     * band slot); with showError a failed removal is logged.
     */
    public boolean cancelReminder(com.mc.miband1.model.Reminder reminder, boolean showError, boolean force,
                                  String reminderId, boolean wasRemindedToday) {
        BandCommandBase handler = this.protocol;
        if (reminder == null || handler == null || (!force && reminder.getNativeReminderID() <= 0)) {
            return false;
        }
        boolean result = handler.deleteReminder(reminder);
        if (!result && showError) {
            CommonHelper.logError("cancelReminder failed " + reminder.getNativeReminderID());
        }
        return result;
    }

    /** Writes every stored alarm to the band (see sendAlarmToBand). */
    public void syncAlarms(boolean removeIfOff) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        com.mc.miband1.model.SmartAlarm[] alarms = {prefs.getSmartAlarm1(), prefs.getSmartAlarm2(), prefs.getSmartAlarm3(),
                prefs.getSmartAlarm4(), prefs.getSmartAlarm5(), prefs.getSmartAlarm6(),
                prefs.getSmartAlarm7(), prefs.getSmartAlarm8()};
        for (com.mc.miband1.model.SmartAlarm alarm : alarms) {
            sendAlarmToBand(alarm, removeIfOff);
        }
    }

    // ---- Band handler helpers ------------------------------------------------------------------

    /** The band's running heart measurement (see handleHeartData). */
    public final unnamed.MeasurementState measurementState = new unnamed.MeasurementState();

    /** Tells the screens that stored band data changed. */
    public final unnamed.DatabaseState database = new unnamed.DatabaseState(this);

    /** Set when the running data sync is cancelled; the activity fetch stops taking packets. */
    public final AtomicBoolean syncCancelled = new AtomicBoolean();

    private unnamed.BleDeviceHolder deviceHolder;

    /** Sends a notification the service built (see TaskFactory) to the band. */
    public void runTaskList(com.mc.miband1.model.NotificationRule rule) {
        if (rule != null) {
            unnamed.DeviceSyncer.INSTANCE.sendNotification(this, rule, true, false);
        }
    }

    /** The activity-fetch state of this link. */
    public synchronized unnamed.BleDeviceHolder getDeviceHolder() {
        if (deviceHolder == null) {
            deviceHolder = new unnamed.BleDeviceHolder(this);
        }
        return deviceHolder;
    }

    private final unnamed.HealthDataChannel dataChannel = new unnamed.HealthDataChannel();

    /** The band's health data channel. */
    public unnamed.HealthDataChannel getDataChannel() {
        return dataChannel;
    }

    /** Stored band data changed: the screens read it again. */
    public void notifyDataChanged() {
        database.notifyChanged();
    }

    /** Runs a sync again that the band did not start; AlarmHelper schedules it. */
    public final Runnable pendingAlarm = () -> startSync(false, false, true);

    /** Connects again after AlarmSync dropped a stuck link. */
    public final Runnable reconnectState = () -> reconnect(true);

    /** Stops the data transfer that runs: the sync is marked interrupted and its pending work dropped. */
    public void stopTransfer() {
        syncActive = false;
        syncInterrupted = true;
        Future<?> future = pendingFuture;
        if (future != null) {
            future.cancel(true);
            pendingFuture = null;
        }
    }

    /**
     * Writes value to the characteristic as an encrypted command and waits for the band's answer
     * on the same characteristic.
     */
    public unnamed.BandResponse sendEncryptedWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value == null) {
            return unnamed.BandResponse.failure();
        }
        return sendEncryptedCommand(characteristic, new unnamed.BleRequest(0, 0, value, true), characteristic, 0);
    }

    /** Hands the characteristic's current value to the callback waiting for it, if one waits. */
    public void notifyCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
        if (characteristic != null) {
            deliver(characteristic);
        }
    }

    /** A device event the band reported (its event code) goes to the app's listeners. */
    public void handleDeviceAction(int action) {
        lastEventTime = System.currentTimeMillis();
        Intent intent = CommonHelper.createInternalIntent(unnamed.AppConstants.ACTION_UPDATE);
        intent.putExtra("action", action);
        CommonHelper.sendInternalBroadcast(context, intent);
    }

    /** Starts a sync when the band's handler says one is due (force also syncs what is up to date). */
    public void requestSyncIfDue(boolean force) {
        BandCommandBase h = handler();
        if (h != null && h.isSyncDue()) {
            startSync(force, false, true);
        }
    }

    /** After delayMs, kind 0 sends the notifications the band missed (the notification cache) again. */
    public void scheduleRefresh(int kind, int delayMs) {
        if (kind == 0) {
            handler.postDelayed(() -> executor.execute(taskRunner::processMissedNotifications), delayMs);
        }
    }

    /** After initialDelay ms the band vibrates once for duration ms. */
    public void vibrate(int initialDelay, int duration) {
        handler.postDelayed(() -> executor.execute(() -> {
            BandCommandBase h = handler();
            if (isConnected() && h != null) {
                h.vibrate(duration, 0, 1);
            }
        }), Math.max(0, initialDelay));
    }

    /** With the heart monitor every minute, the next heart measurement is scheduled a minute from now. */
    public void scheduleAlarmCheck() {
        CommonHelper.scheduleExactAlarm(context, System.currentTimeMillis() + 60000L, getHeartCheckIntent(), true);
    }

    /** A notification stopped part way on the band and can be shown again (see resetReminderState). */
    public boolean isSyncStuck() {
        return taskRunner.lastParentTask != null;
    }

    /** Queues the notification that stopped part way, so the band shows it again. */
    public void resetReminderState() {
        EventBatch task = taskRunner.lastParentTask;
        if (task != null) {
            taskRunner.lastParentTask = null;
            taskRunner.addTaskUnique(task);
        }
    }
}
