/*
 * Runs one of several deferred Bluetooth connection tasks that a BLEManager posts to its handler,
 * chosen by the kind passed in. All state the tasks read and change is held in the manager's
 * fields. Most branches first compare the generation captured at construction with the manager's
 * current counter, and some also check that the manager's task field still points at this
 * instance, so a task left over from an earlier attempt returns without effect. The default branch
 * starts protocol initialization and posts a kind-3 instance of this class as its timeout, so the
 * same type both starts an attempt and limits how long it may take.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

/**
 * kind selects the branch in run; generation is compared against connectGeneration,
 * disconnectGeneration, protocolInitGeneration or watchdogGeneration, depending on the branch.
 */
public final class BleTaskRunnable2 implements Runnable {
    public final int kind;
    public final long generation;
    public final BLEManager manager;

    public BleTaskRunnable2(int kind, long generation, BLEManager manager) {
        this.kind = kind;
        this.generation = generation;
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 connects only if no newer attempt has bumped connectGeneration since
                // posting and the phase is still 1.
                if (this.generation == this.manager.connectGeneration && this.manager.connectPhase.get() == 1) {
                    // A pending disconnect request wins: the phase drops back to 0 and no
                    // connection is tried.
                    if (this.manager.disconnectRequested.get()) {
                        this.manager.connectPhase.set(0);
                        return;
                    }
                    BluetoothDevice bluetoothDevice = this.manager.device;
                    // With no device to connect to, the phase is reset and a reconnect alarm is
                    // scheduled instead.
                    if (bluetoothDevice == null) {
                        this.manager.connectPhase.set(0);
                        this.manager.scheduleReconnectAlarm();
                        return;
                    }
                    BluetoothState scanner = BluetoothState.INSTANCE;
                    scanner.init(this.manager.context);
                    if (scanner.isReady()) {
                        scanner.stopScan();
                    }
                    UserPreferences instance = UserPreferences.getInstance(this.manager.context);
                    // The flag is set and any sync task cancelled before the request is built and
                    // run.
                    this.manager.connectInProgress = true;
                    this.manager.cancelSyncTask();
                    BLEManager target = this.manager;
                    ConnectRequest request = new ConnectRequest(bluetoothDevice);
                    request.setObserver(this.manager.linkState);
                    // Up to 3 retries 200 ms apart and a 30000 ms (30 s) timeout; both callbacks
                    // get this task and the same generation, so they can tell a stale result from
                    // a current one.
                    request.retryCount = 3;
                    request.retryDelayMs = 200;
                    request.setTimeout(30000L);
                    request.onSuccess = new ConnectCallback(this, this.generation, instance, 0);
                    request.onFailure = new ConnectFailureCallback(this, this.generation, 0);
                    target.connectRequest = request;
                    try {
                        this.manager.connectRequest.execute();
                        return;
                    } catch (Exception e) {
                        // If execute throws after a newer attempt has started, the failure is
                        // dropped; otherwise the attempt is ended and a reconnect alarm is
                        // scheduled.
                        if (this.generation != this.manager.connectGeneration) {
                            return;
                        }
                        this.manager.endConnectAttempt();
                        this.manager.scheduleReconnectAlarm();
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                BLEManager idleManager = this.manager;
                // Kind 1 starts a scan only while it is still the registered idle task and the
                // manager is not disconnecting, busy or auto-syncing, is in phase 0 and has the
                // same generation; it unregisters itself before scanning.
                if (idleManager.idleTask == this && !idleManager.disconnectRequested.get() && !this.manager.busy && !this.manager.isAutoSyncActive() && this.manager.connectPhase.get() == 0 && this.generation == this.manager.connectGeneration) {
                    BLEManager scanManager = this.manager;
                    scanManager.idleTask = null;
                    BluetoothState.INSTANCE.startScan();
                    return;
                }
                return;
            case 2:
                BLEManager retryManager = this.manager;
                // The retry slot is cleared whenever this instance owns it, even when the
                // generation check below then fails.
                if (retryManager.connectRetryTask == this) {
                    retryManager.connectRetryTask = null;
                    if (this.generation == retryManager.connectGeneration && this.manager.connectPhase.get() == 1) {
                        this.manager.retryConnect(this.generation);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                BLEManager timeoutManager = this.manager;
                if (timeoutManager.protocolInitTimeoutTask == this) {
                    timeoutManager.protocolInitTimeoutTask = null;
                    // Both generations must match: a task posted for generation 5 does nothing
                    // once connectGeneration is 6, even if initialization is still flagged.
                    if (this.generation == timeoutManager.protocolInitGeneration && this.generation == this.manager.connectGeneration && this.manager.protocolInitializing.get()) {
                        this.manager.handleConnectFailure(this.generation, "protocol initialization timed out");
                        return;
                    }
                    return;
                }
                return;
            case 4:
                BLEManager checkManager = this.manager;
                if (checkManager.disconnectCheckTask == this) {
                    checkManager.disconnectCheckTask = null;
                    // Kind 4 acts only for the disconnect generation it was posted with and only
                    // while the phase is 2.
                    if (this.generation == checkManager.disconnectGeneration && this.manager.connectPhase.get() == 2) {
                        BluetoothState scanner = BluetoothState.INSTANCE;
                        if (BluetoothState.isBluetoothEnabled() && !this.manager.disconnectRequested.get()) {
                            // With neither auto sync active nor the link connected, the pending
                            // disconnect is dropped and a fresh connect starts from phase 1.
                            if (this.manager.isAutoSyncActive() || this.manager.linkState.connected) {
                                BLEManager retriesManager = this.manager;
                                // One in-place retry is allowed: the first run moves
                                // disconnectRetries from 0 to 1, closes GATT, runs a disconnect
                                // (ignoring errors) and reconnects; a later run falls to the
                                // branch below.
                                if (retriesManager.disconnectRetries < 1) {
                                    retriesManager.disconnectRetries++;
                                    this.manager.disconnectAttempts++;
                                    this.manager.closeGatt();
                                    try {
                                        this.manager.disconnectRequest().execute();
                                    } catch (Exception e) {
                                    }
                                    this.manager.reconnect(this.generation);
                                    return;
                                } else if (this.generation == retriesManager.disconnectGeneration && retriesManager.connectPhase.get() == 2) {
                                    this.manager.cancelDisconnectCheckTask();
                                    // Bumping connectGeneration makes every task and callback that
                                    // holds the old generation fail its check.
                                    this.manager.connectGeneration++;
                                    this.manager.disconnectPending = false;
                                    this.manager.disconnectGeneration = 0;
                                    this.manager.disconnectRetries = 0;
                                    this.manager.handshakeDone = false;
                                    this.manager.connectInProgress = false;
                                    this.manager.connectPhase.set(2);
                                    try {
                                        this.manager.disconnectRequest().execute();
                                    } catch (Exception e) {
                                    }
                                    this.manager.disconnectPending = false;
                                    this.manager.disconnectGeneration = 0;
                                    this.manager.disconnectRetries = 0;
                                    this.manager.handshakeDone = false;
                                    this.manager.connectInProgress = false;
                                    this.manager.resetConnectionCounter();
                                    // The device status check is only requested while Bluetooth is
                                    // on and no disconnect was asked for.
                                    if (BluetoothState.isBluetoothEnabled() && !this.manager.disconnectRequested.get()) {
                                        this.manager.checkDeviceStatus(true);
                                    }
                                    // Any earlier reconnect task is removed first, so only the new
                                    // one, due 500 ms later, stays queued.
                                    if (this.manager.reconnectTask != null) {
                                        this.manager.handler.removeCallbacks(this.manager.reconnectTask);
                                    }
                                    BLEManager reconnectManager = this.manager;
                                    reconnectManager.reconnectTask = new DelayedTask2(reconnectManager, 2);
                                    this.manager.handler.postDelayed(this.manager.reconnectTask, 500L);
                                    return;
                                } else {
                                    return;
                                }
                            } else {
                                this.manager.disconnectPending = false;
                                this.manager.disconnectGeneration = 0;
                                this.manager.disconnectRetries = 0;
                                this.manager.connectPhase.set(1);
                                this.manager.startConnect();
                                return;
                            }
                        }
                        // Reached when Bluetooth is off or a disconnect was requested: the
                        // disconnect bookkeeping is cleared without reconnecting.
                        this.manager.disconnectPending = false;
                        this.manager.disconnectGeneration = 0;
                        this.manager.resetConnectionCounter();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Kind 5 resets the scanner and sends the internal action only for the current
                // watchdog generation, and only while the manager is idle and not disconnecting.
                if (this.generation == this.manager.watchdogGeneration && !this.manager.disconnectRequested.get() && !this.manager.busy && !this.manager.isAutoSyncActive()) {
                    BluetoothState.INSTANCE.reset();
                    CommonHelper.sendInternalAction(this.manager.context, "c15e653d-5973-4577-ad14-5a730b850bd3");
                    return;
                }
                return;
            case 6:
                // Kind 6 leaves every check to handleAuthTimeout.
                this.manager.handleAuthTimeout(this.generation);
                return;
            case 7:
                if (this.generation == this.manager.watchdogGeneration && !this.manager.disconnectRequested.get()) {
                    BluetoothState scanner = BluetoothState.INSTANCE;
                    if (BluetoothState.isBluetoothEnabled()) {
                        UserPreferences instance2 = UserPreferences.getInstance(this.manager.context);
                        // Sync is flagged and posted to the main thread only when preferences
                        // exist, auto sync and sync-after-connect are both on and syncState is
                        // set.
                        if (instance2 != null && instance2.isAutoSyncEnabled() && instance2.isSyncAfterConnectEnabled() && this.manager.syncState != null) {
                            this.manager.syncState.pending = true;
                            CommonHelper.runOnMainThread(this.manager.syncState.context, new SyncCallback2(this.manager.syncState, 0));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // The compareAndSet claims initialization: if protocolInitializing is already
                // true, this task returns and a second start is avoided.
                if (this.generation == this.manager.connectGeneration && this.manager.connectPhase.get() == 1 && this.manager.linkState.connected && this.generation == this.manager.connectGeneration && this.manager.connectPhase.get() == 1 && this.manager.linkState.connected && this.manager.protocolInitializing.compareAndSet(false, true)) {
                    // The long generation is narrowed to int for both fields; kind 3 later
                    // compares its long generation with this int value.
                    this.manager.protocolInitGeneration = (int) this.generation;
                    this.manager.activeProtocolGeneration.set((int) this.generation);
                    this.manager.protocolStarted = true;
                    this.manager.cancelScheduledTask();
                    // The timeout is stored before posting so kind 3 can confirm it is still the
                    // registered task; it fires after 120000 ms (2 minutes).
                    this.manager.protocolInitTimeoutTask = new BleTaskRunnable2(3, this.generation, this.manager);
                    this.manager.handler.postDelayed(this.manager.protocolInitTimeoutTask, 120000L);
                    this.manager.lastActivityTime = 0;
                    if (this.manager.dataHandler instanceof BandDataHandler) {
                        ((BandDataHandler) this.manager.dataHandler).deadline2 = 0L;
                    }
                    this.manager.clearAllCaches();
                    // Vendor notifications are registered only for a BandDataHandler that is not a
                    // HealthSyncTask; after a 50 ms pause each registration swallows its own
                    // error, so a failure on the first does not stop the second.
                    if (this.manager.channelTable.vendorNotifications && (this.manager.dataHandler instanceof BandDataHandler) && !(this.manager.dataHandler instanceof HealthSyncTask)) {
                        try {
                            Thread.sleep(50L);
                        } catch (Exception e) {
                        }
                        BLEManager handlerManager = ((BandDataHandler) this.manager.dataHandler).bleManager;
                        try {
                            handlerManager.registerNotification(BleUuids.uuidVendor04);
                        } catch (Exception e) {
                        }
                        try {
                            handlerManager.registerNotification(BleUuids.uuidVendor05);
                        } catch (Exception e) {
                        }
                    }
                    // The next step runs on the main looper 1000 ms later and carries the same
                    // generation.
                    new Handler(this.manager.context.getMainLooper()).postDelayed(new DispatchRunnable8(this, this.generation, 2), 1000L);
                    return;
                }
                return;
        }
    }
}
