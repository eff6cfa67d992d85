/*
 * Takes notification tasks off a blocking queue on one worker thread and sends each task's steps
 * to the connected band over Bluetooth GATT, subject to user-preference filters, alert modes and
 * connection loss. Other threads cancel the running task by incrementing taskGeneration, and the
 * run loop checks isCancelled, which compares that counter and the BLE connection id it captured,
 * before and after every step. Tasks that were not delivered are copied into the synchronized
 * pendingTasks list, and the newest entry is exposed as pendingTask. processMissedNotifications
 * then turns that list into one summary task or requeues pendingTask. Reminders are AlarmManager
 * broadcasts to RemindReceiver, and trimTaskSteps cuts down the last run task and requeues it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.MissedCallSettings;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.TextNotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.RemindReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs queued notification tasks step by step against the band and schedules their reminders.
 */
public class TaskRunner implements Runnable {

    public final BLEManager bleManager;
    /**
     * Filled by addTask and drained only by run; take() blocks the worker thread until a task
     * arrives, and stop clears it.
     */
    public final LinkedBlockingQueue<EventBatch> taskQueue;
    /**
     * Cancellation counter: run reads it right after taking a task, and any later increment
     * (scheduleTask, removeDeviceTasks, finishCurrentTask, stop) makes isCancelled return true for
     * that task.
     */
    public final AtomicLong taskGeneration = new AtomicLong();
    /**
     * Main-looper handler, used only to post the delayed ConnectCheckTask and to remove the
     * previous one.
     */
    public final Handler mainHandler;
    public final HandlerThread handlerThread;
    /**
     * Handler on handlerThread; run clears all its callbacks before raising the connection
     * priority and posts DispatchRunnable8 on it after a high-priority task.
     */
    public final Handler workerHandler;
    /**
     * Guarded by synchronizing on the list itself; holds copies of undelivered or failed tasks for
     * the missed-notification summary, and removals always pick the last remaining entry as the
     * new pendingTask.
     */
    public final ArrayList<EventBatch> pendingTasks = new ArrayList<>();

    public volatile boolean isStopped = false;
    /**
     * Start time of the current send; zero tells the text resend loop in run to stop, so addTask,
     * finishCurrentTask, stop and a failed write all set it to 0.
     */
    public volatile long lastSendTime;
    /**
     * Copy of the most recently finished real-account task, with lastUpdated set to the moment it
     * was recorded.
     */
    public volatile EventBatch lastParentTask = null;
    /**
     * Task processMissedNotifications acts on; set by addTaskUnique and updated by the remove
     * methods when they change the pending list.
     */
    public volatile EventBatch pendingTask = null;
    /**
     * Thread currently inside run, kept so stop can interrupt a blocking take() or sleep; null
     * once the loop ends.
     */
    public volatile Thread workerThread;
    /**
     * Previous task used for the 400 ms repeat check in run and as the source for trimTaskSteps.
     */
    public volatile EventBatch lastRunTask = null;
    /**
     * Step being executed; other threads call cancel() on it to cut a running step short.
     */
    public volatile AlertType currentStep;
    /**
     * Latch the text resend loop waits on; counting it down from addTask, finishCurrentTask or
     * stop ends the wait before its 1 or 4 second timeout.
     */
    public volatile CountDownLatch ackLatch;
    /**
     * Most recent ConnectCheckTask posted on mainHandler, removed before a new one is posted so
     * that at most one is waiting.
     */
    public volatile ConnectCheckTask pendingNotifier;
    /**
     * Task being processed by run; null between tasks, and cleared by scheduleTask and
     * removeDeviceTasks to detach it.
     */
    public volatile EventBatch currentTask = null;
    /**
     * Sync and stop modes change how tasks are prepared, which steps are sent and how reminders
     * are trimmed; updateModeFlags and activateStopMode never leave both true.
     */
    public volatile boolean isSyncMode = false;
    public volatile boolean isStopMode = false;
    public long pendingDelay;

    public TaskRunner(BLEManager manager) {
        this.bleManager = manager;
        this.taskQueue = new LinkedBlockingQueue<>();
        this.mainHandler = new Handler(manager.context.getMainLooper());

        // One HandlerThread per runner, quit in stop, so a stopped runner cannot post further
        // priority callbacks.
        handlerThread = new HandlerThread("RunnerTasksConnectionPriority"); // background thread for connection priority callbacks
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
        // Sets the initial sync mode from preferences before any task runs.
        updateModeFlags();

    }

    /**
     * Evaluates if a notification task is allowed to run based on current system states.
     * Checks ringer mode, do not disturb, notification importance, sleeping time,
     * a running heart measurement, a workout session and a recently opened music player.
     * @param context Context to evaluate block preferences and mode
     * @param task the task to check
     * @return true if notification not blocked for any reasons or false if task is blocked
     */
    public static boolean isTaskAllowed(Context context, EventBatch task) {

        // The final else allows the task outright when checkPackage returns FeatureFlags.code(122)
        // for its package, when the preferences, the task or its account are null, or when the
        // account ignores the global mode; otherwise the first matching block reason returns
        // false.
        UserPreferences preferences = UserPreferences.getInstance(context);
        String packageName = null;
        if (task != null && task.account != null) {
            packageName = task.account.getPackageName();
        }
        if (FeatureFlags.getInstance().checkPackage(context, packageName) != FeatureFlags.code(122) && preferences != null && task != null && task.account != null && !task.account.isIgnoreGlobalMode()) {
            // Android ringer modes are 2 for normal, 1 for vibrate and 0 for silent. Each block
            // reason logs at most once per 20 seconds, sharing BaseService.lastServiceTime as the
            // throttle, but it blocks the task whether or not it logged.
            if (preferences.isIgnoreRingMode() && CommonHelper.getRingerMode(context) == 2) {
                if (System.currentTimeMillis() - BaseService.lastServiceTime > 20000) {
                    CommonHelper.log(context, 0, "Ignored task - Ring mode");
                    BaseService.lastServiceTime = System.currentTimeMillis();
                }
            } else if (preferences.isIgnoreVibrateMode() && CommonHelper.getRingerMode(context) == 1) {
                if (System.currentTimeMillis() - BaseService.lastServiceTime > 20000) {
                    CommonHelper.log(context, 0, "Ignored task - Vibrate mode");
                    BaseService.lastServiceTime = System.currentTimeMillis();
                }
            } else if (preferences.isIgnoreSilentMode() && CommonHelper.getRingerMode(context) == 0) {
                if (System.currentTimeMillis() - BaseService.lastServiceTime > 20000) {

                    CommonHelper.log(context, 0, "Ignored task - Silence mode");
                    BaseService.lastServiceTime = System.currentTimeMillis();
                }
            } else if (!task.account.isZenModeEnabled() && preferences.isZenModeEnabled() && preferences.getZenMode() != 0 && preferences.getZenMode() != 1 && CommonHelper.isInterruptionFilterAtLeast(preferences.getZenMode(), context)) {
                if (System.currentTimeMillis() - BaseService.lastServiceTime > 20000) {
                    CommonHelper.log(context, 0, "Ignored task - Do not disturb mode");
                    BaseService.lastServiceTime = System.currentTimeMillis();
                }
            } else if (NotificationService50.instance != null && task.account.getFilterNotificationImportance().isEmpty() && !preferences.getAllowedImportances().isEmpty() && task.account.getChannelId() != null && !preferences.getAllowedImportances().contains(NotificationService50.instance.getImportance(task.account.getStatusBarNotification()))) {
                if (System.currentTimeMillis() - BaseService.lastServiceTime > 20000) {
                    CommonHelper.log(context, 0, "Ignored task - Notification importance");
                    BaseService.lastServiceTime = System.currentTimeMillis();
                }
            } else {
                // The weekend sleeping window is checked before the weekday one; an account marked
                // to ignore sleeping time skips both.
                long now = TimeUtils.now();
                if (!task.account.isIgnoreSleepingTime() && preferences.isSleepWeekendEnabled() && preferences.isSleepingTimeWeekend(now, true)) {
                    if (System.currentTimeMillis() - BaseService.lastServiceTime > 20000) {
                        CommonHelper.log(context, 0, "Ignored task - Sleeping time weekend");
                        BaseService.lastServiceTime = System.currentTimeMillis();
                    }
                } else if (!task.account.isIgnoreSleepingTime() && preferences.isSleepEnabled() && preferences.isSleepingTime(now, false)) {
                    if (System.currentTimeMillis() - BaseService.lastServiceTime > 20000) {
                        CommonHelper.log(context, 0, "Ignored task - Sleeping time");
                        BaseService.lastServiceTime = System.currentTimeMillis();
                    }
                } else if (preferences.isHeartMonitorEnabled() && preferences.isIgnoreDuringHeartMeasure() && (preferences.getHeartMeasureState() == 1 || preferences.getHeartMeasureStartTime() > 0 && TimeUtils.now() - preferences.getHeartMeasureStartTime() < 25000L)) {
                    if (System.currentTimeMillis() - BaseService.lastServiceTime > 20000) {
                        CommonHelper.log(context, 0, "Ignored task - Running heart measure");
                        BaseService.lastServiceTime = System.currentTimeMillis();
                    }
                } else if (preferences.isWorkoutRunning() && preferences.isIgnoreDuringWorkout() && !task.account.isForceAllNotifications() && !task.account.isWorkoutNotification()) {
                    if (System.currentTimeMillis() - BaseService.lastServiceTime > 20000) {
                        CommonHelper.log(context, 0, "Ignored task - Workout session");
                        BaseService.lastServiceTime = System.currentTimeMillis();
                    }
                } else if (!preferences.isAllowDuringMusic()) {
                    QuickActionCycler cycler = QuickActionCycler.getInstance();
                    if (System.currentTimeMillis() - cycler.lastTickTime < 5000) { // music player opened within the last 5 seconds
                        // Unlike the other reasons, this one logs on every call without the
                        // 20-second throttle, though it still stamps lastServiceTime.
                        CommonHelper.log(context, 0, "Ignored task - Music player opened");
                        BaseService.lastServiceTime = System.currentTimeMillis();
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
            // Every block reason above falls through to here.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Request code 1 and action "latency" keep this PendingIntent distinct from the remind one
     * (request code 0, action "remind"), so both alarms can be set and cancelled separately;
     * extras do not take part in PendingIntent matching.
     */
    public static PendingIntent getLatencyIntent(Context context) {
        Intent intent = CommonHelper.createIntent(context, RemindReceiver.class);
        intent.putExtra("type", 1);
        intent.setAction("latency");
        return PendingIntent.getBroadcast(context, 1, intent, CommonHelper.getPendingIntentFlags());
    }

    /**
     * Recreated with the same action and request code each time, so scheduleReminder and
     * cancelAlarms address the same alarm.
     */
    public static PendingIntent getRemindIntent(Context context) {
        Intent intent = CommonHelper.createIntent(context, RemindReceiver.class);
        intent.putExtra("type", 59);
        intent.setAction("remind");
        return PendingIntent.getBroadcast(context, 0, intent, CommonHelper.getPendingIntentFlags());
    }

    /**
     * Checks if an EventBatch belongs to an incoming call.
     * @param task EventBatch to check
     * @return True if the task is an incoming call task, false otherwise.
     */
    public static boolean isIncomingCall(EventBatch task) {
        // A task counts as an incoming call either by its settings type or by the reserved
        // incoming-call package string.
        return task != null && task.account != null && (task.account instanceof IncomingCallSettings || "com.mc.miband.incomingCall".equals(task.account.getPackageName()));
    }

    // true when the task is for the given package and both times are within the threshold of its creation
    public static boolean isDuplicateTask(EventBatch task, String packageName, long creationTime, long threshold, long currentTime) {
        // packageName must not be null. Example with threshold 2000: a task created at 1000 is a
        // duplicate for creationTime 2500 and currentTime 2800, since 1500 and 1800 are both at
        // most 2000, but not for currentTime 3100.
        return task != null &&
               packageName.equals(task.getAccountName()) &&
               (creationTime - task.creationTime <= threshold && currentTime - task.creationTime <= threshold);
    }

    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        // Only a held lock is released; run makes its locks non-reference-counted, so one release
        // ends them.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Queues a single task; unless bypassChecks is set, the task must pass isTaskAllowed first.
     * @param task The EventBatch to queue
     * @param bypassChecks Whether to bypass preliminary eligibility checks
     */
    public final void addTask(EventBatch task, boolean bypassChecks) {
        // A stopped runner drops new tasks silently.
        if (this.isStopped) {
            return;
        }
        if (bypassChecks) {
            // With checks bypassed, the send time is zeroed when nothing ran before, for call and
            // missed-call tasks, for a different app, when the last run task changed more than
            // 1000 ms ago, or when it is paused.
            if (this.lastRunTask == null ||
                task.getAccountName().equals("com.mc.miband.incomingCall") ||
                task.getAccountName().equals("com.mc.miband.missedCall") ||
                !this.lastRunTask.getAccountName().equals(task.getAccountName()) ||
                TimeUtils.now() - this.lastRunTask.lastUpdated > 1000 ||
                this.lastRunTask.paused) {
                this.lastSendTime = 0;
            }
        } else if (!isTaskAllowed(this.bleManager.context, task)) {
            return;
        }

        try {
            // A trailing DelayPacket would only make the worker wait after the final step, so it
            // is removed from the caller's own list before queuing.
            if (task.events.size() > 0) {
                if (task.events.get(task.events.size() - 1) instanceof DelayPacket) {
                    task.events.remove(task.events.size() - 1); // drop a trailing delay step
                }
            }

            // Zeroing the send time makes a running text resend loop exit at its next check, so a
            // new task ends a long text display.
            this.lastSendTime = 0;

            if (this.ackLatch != null) {
                try {
                    // Counting the latch down wakes the resend loop now instead of after its 1 or
                    // 4 second timeout.
                    if (this.ackLatch.getCount() > 0) {
                        this.ackLatch.countDown(); // release the step that is waiting
                    }
                } catch (Exception e) {
                    // ignored
                }
            }

            // Checked again because stop may have run since the first check, and stop clears the
            // queue.
            if (!this.isStopped) {
                this.taskQueue.add(task);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Keeps the reminder copy of the task in the pending list unless an equal one is already there;
     * the stored or the already present copy becomes the pending task.
     * @param task EventBatch whose reminder copy is kept
     */
    public final void addTaskUnique(EventBatch task) {
        // A copy is stored, not the task itself; when copy() returns null nothing is recorded and
        // pendingTask is left unchanged.
        EventBatch stateTask = task.copy();
        if (stateTask == null) {
            return;
        }
        synchronized (this.pendingTasks) {
            for (EventBatch existing : this.pendingTasks) {
                boolean duplicate = false;
                // Duplicates must share creationTime. Then, when neither rule has a notification
                // key, equal package names decide; when both have one, the keys must be equal; one
                // key with one missing is never a duplicate. Two null rules match by reference.
                if (existing != null && existing.creationTime == stateTask.creationTime) {
                    NotificationRule existingRule = existing.account;
                    NotificationRule stateRule = stateTask.account;
                    if (existingRule != null && stateRule != null) {
                        String pendingToken = existingRule.getNotificationKey();
                        String stateToken = stateRule.getNotificationKey();
                        boolean pendingHasToken = pendingToken != null && !pendingToken.isEmpty();
                        boolean stateHasToken = stateToken != null && !stateToken.isEmpty();

                        if (!pendingHasToken && !stateHasToken) {
                            duplicate = existingRule.getPackageName().equals(stateRule.getPackageName());
                        } else {
                            duplicate = pendingHasToken && stateHasToken && pendingToken.equals(stateToken);
                        }
                    } else {
                        duplicate = existingRule == stateRule;
                    }
                }
                // early return for duplicates
                if (duplicate) {
                    // The entry already in the list becomes the pending task, so the list never
                    // holds two copies of the same notification.
                    this.pendingTask = existing;
                    return;
                }
            }
            this.pendingTasks.add(stateTask);
            this.pendingTask = stateTask;
        }
    }

    /**
     * Stops non-call text notification tasks and removes them from the pending list.
     * @param currentOnly only look at the task that is running now, not at the last run task
     */
    public final void removeDeviceTasks(boolean currentOnly) {
        // Only text notification rules that are not incoming calls are affected; with currentOnly
        // false the last run task is checked as well when the running one does not match.
        boolean hasTextNotificationRule = currentTask != null && currentTask.account != null && currentTask.account instanceof TextNotificationRule &&
                                          !currentTask.account.getPackageName().equals("com.mc.miband.incomingCall");
        if (!currentOnly && !hasTextNotificationRule) {
            hasTextNotificationRule = lastRunTask != null && lastRunTask.account != null && lastRunTask.account instanceof TextNotificationRule &&
                                      !lastRunTask.account.getPackageName().equals("com.mc.miband.incomingCall");
        }
        if (hasTextNotificationRule) {
            // Incrementing the generation makes isCancelled true for the running task, so run
            // leaves its step loop.
            this.taskGeneration.incrementAndGet();

            if (this.currentStep != null) {
                this.currentStep.cancel();
            }
            cancelAlarms();
            this.lastRunTask = null;
            this.currentTask = null;

            boolean hasChanges = false;
            EventBatch pendingTask = null;
            synchronized (this.pendingTasks) {
                // The loop walks backwards so removing an entry does not shift the indexes still
                // to be visited.
                for (int i = this.pendingTasks.size() - 1; i >= 0; i--) {
                    NotificationRule rule = this.pendingTasks.get(i).account;
                    if (rule instanceof TextNotificationRule && !"com.mc.miband.incomingCall".equals(rule.getPackageName())) {
                        this.pendingTasks.remove(i);
                        hasChanges = true;
                    }
                }
                // The newest remaining entry becomes pendingTask, but only when something was
                // removed; the value is null when the list is now empty.
                if (!this.pendingTasks.isEmpty()) {
                    pendingTask = this.pendingTasks.get(this.pendingTasks.size() - 1);
                }
            }

            if (hasChanges) {
                this.pendingTask = pendingTask;
            }

            // In stop mode the BLE manager is refreshed after the text tasks are dropped.
            if (this.isStopMode) {
                this.bleManager.refreshState();
            }
        }
    }

    public final void clearPendingTasks() {
        synchronized (this.pendingTasks) {
            this.pendingTasks.clear();
        }
    }

    // replaces the alert of an alert, delay, special step sequence with the one from the preferences
    public final void applyPreferredStep(EventBatch task) {
        // With a custom vibration placed first, the alert, delay and special sequence is looked
        // for two places later, at index 2 or 3, which needs at least 6 steps; otherwise at index
        // 0 or 1 with at least 4. Only the first match is replaced. Example: [NotifyAlert,
        // DelayPacket, SpecialStep, X] gets its first step replaced by the preferred alert.
        if (task.account.isAddCustomVibrationBefore_v2()) {
            if (task.events.size() >= 6) {
                if (task.events.get(2) instanceof NotifyAlert &&
                    task.events.get(3) instanceof DelayPacket &&
                    task.events.get(4) instanceof SpecialStep) {
                    task.events.set(2, CommandBuilder.fromPreferences(UserPreferences.getInstance(this.bleManager.context)));
                } else if (task.events.get(3) instanceof NotifyAlert &&
                           task.events.get(4) instanceof DelayPacket &&
                           task.events.get(5) instanceof SpecialStep) {
                    task.events.set(3, CommandBuilder.fromPreferences(UserPreferences.getInstance(this.bleManager.context)));
                }
            }
            return;
        }

        if (task.events.size() >= 4) {
            if (task.events.get(0) instanceof NotifyAlert &&
                task.events.get(1) instanceof DelayPacket &&
                task.events.get(2) instanceof SpecialStep) {
                task.events.set(0, CommandBuilder.fromPreferences(UserPreferences.getInstance(this.bleManager.context)));
            } else if (task.events.get(1) instanceof NotifyAlert &&
                       task.events.get(2) instanceof DelayPacket &&
                       task.events.get(3) instanceof SpecialStep) {
                task.events.set(1, CommandBuilder.fromPreferences(UserPreferences.getInstance(this.bleManager.context)));
            }
        }
    }

    public final ArrayList<EventBatch> getMatchingTasks(UserPreferences preferences) {
        // Keys in the preferences list look like "call:" plus package for missed-call settings and
        // "app:" plus package otherwise; every missed-call task also matches when the reserved
        // missed-call key is listed. Example: a task for package x.y matches when the list holds
        // "app:x.y".
        ArrayList<EventBatch> matching = new ArrayList<>();
        List items = preferences.getMissedNotificationKeys();
        synchronized (this.pendingTasks) {
            for (EventBatch t : this.pendingTasks) {
                if (t.account == null) {
                    continue;
                }

                String id = t.account instanceof MissedCallSettings ? "call:" + t.account.getPackageName() : "app:" + t.account.getPackageName();

                if ((t.account instanceof MissedCallSettings &&
                    items.contains("call:com.mc.miband.missedCall")) ||
                    items.contains(id)) {
                    matching.add(t);
                }
            }
        }
        return matching;
    }



    public final void prepareTask(EventBatch task) {

        // Normal mode (neither sync nor stop): reconnect when there is no GATT, otherwise check
        // readiness, initialise the device if not ready, then wait 200 ms before any step is sent.
        if (!this.isSyncMode && !this.isStopMode) {
            boolean serviceDiscovered;
            if (this.bleManager.bluetoothGatt == null) {
                this.bleManager.reconnect(false);
                serviceDiscovered = false;
            } else {
                // For device keys other than 0 and the one fixed constant, readiness comes from
                // deviceHandler.isReady(); for those two values the service counts as discovered.
                serviceDiscovered = UserPreferences.getInstance(this.bleManager.context).getDeviceKey(this.bleManager.context) != 1550050550L
                        && UserPreferences.getInstance(this.bleManager.context).getDeviceKey(this.bleManager.context) != 0L
                        ? this.bleManager.deviceHandler.isReady() : true;
            }
            if (!serviceDiscovered) {
                this.bleManager.initDevice();
            }
            new DelayPacket(200).execute(this.bleManager.context);
        }

        // Marks the task so run does not prepare it again.
        task.loading = true;
        if (!this.isSyncMode && !this.isStopMode) {
            // In normal mode incoming-call tasks return without changes; other tasks get the
            // preferred alert step, and the connection is made active first unless keep-alive mode
            // is on without alternative mode.
            if (!(task.account instanceof IncomingCallSettings)) {
                UserPreferences preferences = UserPreferences.getInstance(this.bleManager.context);
                if (preferences != null && !preferences.isAlternativeMode() && preferences.isKeepAliveMode()) {
                    applyPreferredStep(task);
                    return;
                }
                this.bleManager.setConnectionActive(true);
                applyPreferredStep(task);
                return;
            }
            return;
        }

        // In sync or stop mode a task that keeps the band screen on first deactivates the
        // connection and waits 200 ms.
        if (task.account.isKeepBandScreenOn()) {
            this.bleManager.setConnectionActive(false);
            new DelayPacket(200).execute(this.bleManager.context);
        }

        if (!(task.account instanceof IncomingCallSettings)) {
            UserPreferences preferences = UserPreferences.getInstance(this.bleManager.context);
            if (preferences != null && !preferences.isAlternativeMode()) {
                if (preferences.isKeepAliveMode()) {
                    long currentTime = TimeUtils.now();
                    // Keep-alive reactivation is throttled: last active 6000 ms ago activates the
                    // connection and waits 2000 ms, 3000 ms ago does nothing.
                    if (currentTime - this.bleManager.lastActiveTime > 5000) {
                        this.bleManager.setConnectionActive(true);
                        new DelayPacket(2000).execute(this.bleManager.context);
                    }
                }
            }
        }
    }

    /**
     * Determines whether the currently processing task should be aborted.
     * Checks if the runner is stopped, if the task generation was invalidated, or if the band disconnected.
     * @param initialGeneration The generation ID logged when the task started
     * @param initialConnectionTime The connection id captured at task start time
     * @return true if the task must be halted immediately.
     */
    public final boolean isCancelled(long initialGeneration, long initialConnectionTime) {
        return this.isStopped || this.taskGeneration.get() != initialGeneration || !this.bleManager.isConnected(initialConnectionTime);
    }

    public final void finishCurrentTask() {
        // Records a real-account task as the last run task and keeps a copy pending for later
        // reminders or a summary, then invalidates the generation, cancels the step, zeroes the
        // send time and releases the latch so every wait in run ends.
        EventBatch task = this.currentTask;
        if (task != null && task.isRealAccount()) {
            this.lastRunTask = task;
            if (task.isRealAccount()) {
                EventBatch stateTask = task.copy();
                if (stateTask != null) {
                    stateTask.lastUpdated = System.currentTimeMillis();
                    this.lastParentTask = stateTask;
                }
                addTaskUnique(task);
            }
        }

        this.taskGeneration.incrementAndGet();
        AlertType step = this.currentStep;
        if (step != null) {
            step.cancel();
        }
        this.lastSendTime = 0;
        CountDownLatch latch = this.ackLatch;
        if (latch != null && latch.getCount() > 0) {
            latch.countDown();
        }
        this.currentTask = null;
    }

    public final void removeTasks(ArrayList taskList) {
        // Entries are removed by reference identity, not equals, so a summary callback drops only
        // the snapshot it was built from; entries added since stay. pendingTask is always reset
        // here, to null when the list becomes empty.
        EventBatch pendingTask = null;
        synchronized (this.pendingTasks) {
            for (int i = this.pendingTasks.size() - 1; i >= 0; i--) {
                EventBatch t2 = this.pendingTasks.get(i);
                for (EventBatch t1 : ((ArrayList<EventBatch>) taskList)) {
                    if (t1 == t2) {
                        this.pendingTasks.remove(i);
                        break;
                    }
                }
            }

            if (!this.pendingTasks.isEmpty()) {
                pendingTask = this.pendingTasks.get(this.pendingTasks.size() - 1);
            }
        }
        this.pendingTask = pendingTask;
    }

    public final void removeIncomingCalls() {
        // Removes every incoming-call entry; pendingTask changes only when something was removed.
        boolean hasChanges = false;
        EventBatch pendingTask = null;
        synchronized (this.pendingTasks) {
            for (int i = this.pendingTasks.size() - 1; i >= 0; i--) {
                if (isIncomingCall(this.pendingTasks.get(i))) {
                    this.pendingTasks.remove(i);
                    hasChanges = true;
                }
            }

            if (!this.pendingTasks.isEmpty()) {
                pendingTask = this.pendingTasks.get(this.pendingTasks.size() - 1);
            }
        }

        if (hasChanges) {
            this.pendingTask = pendingTask;
        }
    }

    public final void removeTasksByPackage(String packageName) {
        boolean hasChanges = false;
        EventBatch pendingTask = null;
        synchronized (this.pendingTasks) {
            for (int i = this.pendingTasks.size() - 1; i >= 0; i--) {
                NotificationRule rule = this.pendingTasks.get(i).account;
                // The argument is matched against each rule's notification key, not its package
                // name.
                if (rule != null && packageName.equals(rule.getNotificationKey())) {
                    this.pendingTasks.remove(i);
                    hasChanges = true;
                }
            }

            if (!this.pendingTasks.isEmpty()) {
                pendingTask = this.pendingTasks.get(this.pendingTasks.size() - 1);
            }
        }

        if (hasChanges) {
            this.pendingTask = pendingTask;
        }
    }

    @Override
    public final void run() {
        // Recorded so stop can interrupt the blocking take() or a sleep in this thread.
        this.workerThread = Thread.currentThread();
        while (!this.isStopped) {
            PowerManager.WakeLock wakeLock = null;
            try {
                // An interrupt from stop throws out of take() into the outer catch, and the loop
                // condition then sees isStopped.
                EventBatch task = this.taskQueue.take();
                if (this.isStopped) {
                    break;
                }
                // The generation is captured before any checks, so an increment at any later point
                // cancels this task.
                long currentGeneration = this.taskGeneration.get();
                if (task == null) {
                    continue;
                }
                if (task.account == null) {
                    continue;
                }
                // Tasks taken while Bluetooth is off are dropped, not requeued.
                if (!BluetoothState.isEnabled()) {
                    continue;
                }

                UserPreferences preferences = UserPreferences.getInstance(this.bleManager.context);
                String packageNameToken = null;
                if (task.account != null) {
                    packageNameToken = task.account.getPackageName();
                }
                // The package check result is compared with several FeatureFlags codes below; for
                // any result other than code(121) the account's entire-text display is switched
                // off.
                int filterResult = FeatureFlags.getInstance().checkPackage(this.bleManager.context, packageNameToken);
                if (filterResult != FeatureFlags.code(121)) {
                    task.account.setDisplayEntireText_v2(false);
                }
                // Entire-text tasks hold the wake lock up to 30 minutes, matching the resend
                // loop's limit; others hold it for 10 seconds.
                if (!preferences.isWakeLockDisabled()) {
                    PowerManager powerManager = (PowerManager) this.bleManager.context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Notify:RunnerTasks");
                    wakeLock.setReferenceCounted(false);
                    if (task.account.isDisplayEntireText_v2()) {
                        wakeLock.acquire(30 * 60 * 1000L);
                    } else {
                        wakeLock.acquire(10 * 1000L);
                    }
                }
                this.currentTask = task;

                // Alert mode 3 drops every task except force-all accounts.
                if (!task.account.isForceAllNotifications() && preferences.getAlertMode() == 3) {
                    releaseWakeLock(wakeLock);
                    continue;
                }
                // the same app again within 400 ms is dropped
                if (this.lastRunTask != null && this.lastRunTask != task
                        && !task.getAccountName().equals("com.mc.miband.incomingCall")
                        && !task.getAccountName().equals("com.mc.miband.missedCall")
                        && !task.allowSync
                        && this.lastRunTask.getAccountName().equals(task.getAccountName())
                        && new Date().getTime() - this.lastRunTask.lastUpdated < 400
                        && !this.lastRunTask.paused) {
                    releaseWakeLock(wakeLock);
                    continue;
                }
                // Sending a new task supersedes any reminder alarm already set.
                cancelAlarms();
                // Screen state is sampled before sending and decides later whether a reminder is
                // needed.
                boolean screenOn = CommonHelper.isScreenOn(this.bleManager.context);
                boolean phoneUnlocked = CommonHelper.isScreenUnlocked(this.bleManager.context);
                // While disconnected the task is not sent but recorded as last run and, for real
                // accounts, kept pending so it can be reminded or summarised later.
                if (!this.bleManager.connected) {
                    this.bleManager.handleDisconnected();
                    this.lastRunTask = task;
                    if (task.isRealAccount()) {
                        EventBatch reminderTask = task.copy();
                        if (reminderTask != null) {
                            reminderTask.lastUpdated = System.currentTimeMillis();
                            this.lastParentTask = reminderTask;
                        }
                        addTaskUnique(task);
                    }
                    this.currentTask = null;
                    releaseWakeLock(wakeLock);
                    continue;
                }

                // The connection id captured here lets isCancelled detect a disconnect or
                // reconnect during sending.
                long connectionGeneration = this.bleManager.connectionId;
                if (!task.loading) {
                    prepareTask(task);
                }
                // A lost connection records the task through finishCurrentTask; a generation
                // change alone just drops it.
                if (isCancelled(currentGeneration, connectionGeneration)) {
                    if (!this.bleManager.isConnected(connectionGeneration)) {
                        finishCurrentTask();
                    }
                    this.currentStep = null;
                    this.currentTask = null;
                    releaseWakeLock(wakeLock);
                    continue;
                }
                // Text preparation runs once per task, and only when the task has a TextTrimmer
                // step.
                if (this.bleManager.deviceHandler instanceof BandDataHandler && preferences.isTextPrepareEnabled()) {
                    for (Object step : task.events) {
                        if (step instanceof TextTrimmer) {
                            ((BandDataHandler) this.bleManager.deviceHandler).prepareText();
                            break;
                        }
                    }
                }
                // A task that needs a reminder is sent at high connection priority; callbacks
                // posted earlier are cleared so an earlier lowering of the priority cannot run
                // during this send.
                boolean highPriority = task.needsReminder(preferences);
                if (highPriority) {
                    this.workerHandler.removeCallbacksAndMessages(null);
                    this.bleManager.requestConnectionPriority(1, true);
                }
                // When the package check result equals FeatureFlags.code(73), the account's
                // vibration pattern is played before the steps are sent.
                if (filterResult == FeatureFlags.code(73) && task.account.getBandVibration().isEnabled() && preferences.isVibrationPatternEnabled()) {
                    ((BandDataHandler) this.bleManager.deviceHandler).playPattern(task.account.getBandVibration().getVibratePatternMode(), false, task.account.getBandVibration().getPattern());
                }
                // Starts the send clock that the text resend loop measures its 30-minute limit
                // from.
                this.lastSendTime = System.currentTimeMillis();

                List steps = task.events;
                int sendCount = 0;
                boolean sendStepDelay = false;
                boolean sendFailed = false;
                // Cancellation is checked before every step as well as after it.
                for (int stepIndex = 0; stepIndex < steps.size() && !isCancelled(currentGeneration, connectionGeneration); stepIndex++) {
                    this.currentStep = (AlertType) steps.get(stepIndex);

                    // A run of delays waits only once: for [A, D1, D2, B] only D1 is executed, and
                    // the flag resets only after a BasePacket is handled. Steps that are neither
                    // delays nor packets do nothing.
                    if (this.currentStep instanceof DelayPacket) {
                        // consecutive delays only wait once
                        if (!sendStepDelay && this.currentStep != null) {
                            this.currentStep.execute(this.bleManager.context);
                        }
                        sendStepDelay = true;
                    } else if (this.currentStep instanceof BasePacket) {
                        try {
                            // prepare returns a revision kept on the task, and each later
                            // TimedStep receives it before executing, so a TimedStep sees the
                            // revision of the last TimedPacket before it.
                            if (this.currentStep instanceof TimedPacket) {
                                task.revision = ((TimedPacket) this.currentStep).prepare(this.bleManager.context);
                            } else if (this.currentStep instanceof TimedStep) {
                                TimedStep timedStep = (TimedStep) this.currentStep;
                                timedStep.revision = task.revision;
                                timedStep.execute(this.bleManager.context);
                            } else if (this.currentStep instanceof BleCommandPacket) {
                                // A command that sendCommand rejects marks the task as failed but
                                // does not stop the remaining steps.
                                if (!this.bleManager.sendCommand((BleCommandPacket) this.currentStep)) {
                                    sendFailed = true;
                                }
                            } else {
                                // In sync or stop mode, alert mode 1 skips the step entirely (no
                                // write, no report, no count), and alert mode 2 swaps
                                // ByteArrayDescriptor and FlashAlert steps for a ByteKeyConfig;
                                // force-all accounts are exempt.
                                if (this.isSyncMode || this.isStopMode) {
                                    if (!task.account.isForceAllNotifications() && preferences.getAlertMode() == 1) {
                                        continue;
                                    }
                                    if (!task.account.isForceAllNotifications() && (preferences.getAlertMode() == 2 && this.currentStep instanceof ByteArrayDescriptor)) {
                                        this.currentStep = new ByteKeyConfig();
                                    } else if (!task.account.isForceAllNotifications() && (preferences.getAlertMode() == 2 && this.currentStep instanceof FlashAlert)) {
                                        this.currentStep = new ByteKeyConfig();
                                    }
                                }
                                // steps left out by the alert mode are not sent but still reported
                                boolean skipped = !task.account.isForceAllNotifications()
                                        && (preferences.getAlertMode() == 1 && this.currentStep instanceof CommandBuilder
                                        || preferences.getAlertMode() == 2 && this.currentStep instanceof SilentAlert);
                                // Alert mode 1 leaves out CommandBuilder steps and mode 2 leaves
                                // out SilentAlert steps unless the account forces all
                                // notifications.
                                if (!skipped) {
                                    // Entire-text display applies to NotificationPacket steps, or
                                    // to TextTrimmer steps when text splitting is on, and only for
                                    // accounts with entire-text display.
                                    if (((preferences.isTextSplitEnabled() && this.currentStep instanceof TextTrimmer) || this.currentStep instanceof NotificationPacket)
                                            && task.account.isDisplayEntireText_v2()) {
                                        if (preferences.isTextModeEnabled()) {
                                            ((BandDataHandler) this.bleManager.deviceHandler).startTextMode();
                                        }
                                        ArrayList<AlertType> packetList = new ArrayList<>();
                                        // Collects the unbroken run of same-kind packets starting
                                        // at the current step; the first step of another kind ends
                                        // it.
                                        for (int i = stepIndex; i < steps.size(); i++) {
                                            AlertType alertType = (AlertType) steps.get(i);
                                            if (!preferences.isTextSplitEnabled()) {
                                                if (!(alertType instanceof NotificationPacket)) {
                                                    break;
                                                }
                                                packetList.add(alertType);
                                            } else {
                                                if (!(alertType instanceof TextTrimmer)) {
                                                    break;
                                                }
                                                packetList.add(alertType);
                                            }
                                        }
                                        // resend the text until the send time is reset, the task is cancelled or 30 minutes pass
                                        while (!isCancelled(currentGeneration, connectionGeneration)) {
                                            if (this.lastSendTime <= 0 || System.currentTimeMillis() - this.lastSendTime >= 30 * 60 * 1000L) {
                                                break;
                                            }
                                            CountDownLatch latch = new CountDownLatch(1);
                                            this.ackLatch = latch;
                                            // The current step's characteristic is used for every
                                            // collected packet.
                                            BluetoothGattCharacteristic characteristic = this.bleManager.getCharacteristic(((BasePacket) this.currentStep).uuid);
                                            for (int i = 0; i < packetList.size() && !isCancelled(currentGeneration, connectionGeneration); i++) {
                                                if (!this.bleManager.writeCharacteristic(characteristic, ((BasePacket) packetList.get(i)).getBytes())) {
                                                    // A failed write zeroes the send time, so the outer
                                                    // loop ends after this round's wait.
                                                    this.lastSendTime = 0;
                                                    sendFailed = true;
                                                    break;
                                                }
                                            }

                                            try {
                                                if (!preferences.isTextSplitEnabled()) {
                                                    latch.await(4, TimeUnit.SECONDS);
                                                } else {
                                                    latch.await(1, TimeUnit.SECONDS);
                                                }
                                            } catch (Exception e) {
                                                // ignored
                                            }
                                        }
                                        // Text mode is ended only while the same connection is
                                        // still up.
                                        if (preferences.isTextModeEnabled() && this.bleManager.isConnected(connectionGeneration)) {
                                            ((BandDataHandler) this.bleManager.deviceHandler).endVibration(false, false);
                                        }
                                    } else {
                                        BluetoothGattCharacteristic characteristic2 = this.bleManager.getCharacteristic(((BasePacket) this.currentStep).uuid);
                                        // A missing characteristic counts as a failed send, like a
                                        // rejected write.
                                        if (characteristic2 == null || !this.bleManager.writeCharacteristic(characteristic2, ((BasePacket) this.currentStep).getBytes())) {
                                            sendFailed = true;
                                        }
                                    }
                                }
                            }
                            // Each handled step, including those left out by the alert mode, is
                            // reported in the background with its position among reported steps,
                            // which can differ from its list index.
                            ActivityNotifier notifier = ActivityNotifier.getInstance();
                            Context context = this.bleManager.context;
                            AlertType taskStep = this.currentStep;
                            if (task.account != null) {
                                ((ExecutorService) notifier.executor).submit(new BackgroundTask2(context, taskStep, sendCount, task));
                            }
                            sendCount++;
                            // Resetting the flag lets the next delay run after a packet.
                            sendStepDelay = false;
                        } catch (Exception e) {
                            // Any exception in a step marks the task failed and the loop continues
                            // with the next step.
                            sendFailed = true;
                        }
                    }
                    if (isCancelled(currentGeneration, connectionGeneration)) {
                        // When cancelled during split text, a StopStep is sent if the same
                        // connection is still up.
                        if (this.currentStep instanceof TextTrimmer && this.bleManager.isConnected(connectionGeneration)) {
                            this.bleManager.sendCommand(new StopStep());
                        }
                        break;
                    }
                }

                if (this.bleManager.isConnected(connectionGeneration)) {
                    // When the package check result equals FeatureFlags.code(88), the worker waits
                    // for the pattern's total length, at least 2000 ms: [500, 300, 500] sleeps
                    // 2000 ms, [1500, 1500] sleeps 3000 ms; then pattern mode 1 stops the pattern
                    // and other modes end the vibration.
                    if (filterResult == FeatureFlags.code(88) && task.account.getBandVibration().isEnabled() && preferences.isVibrationPatternEnabled()) {
                        int[] durations = task.account.getBandVibration().getPattern();
                        int total = 0;
                        for (int duration : durations) {
                            total += duration;
                        }
                        Thread.sleep(Math.max(2000, total));
                        if (task.account.getBandVibration().getVibratePatternMode() == 1) {
                            ((BandDataHandler) this.bleManager.deviceHandler).stopPattern();
                        } else {
                            ((BandDataHandler) this.bleManager.deviceHandler).endVibration(true, true);
                        }
                    }
                    if (!this.isSyncMode && !this.isStopMode) {
                        // In normal mode, after the configured post-alert delay, a five-byte
                        // command (byte 14, the three display color bytes, then 0) is written to
                        // the uuid2a06 characteristic; a failure here is ignored.
                        byte[] categoryData = CommonHelper.rgbToBytes(preferences.getDisplayColor());
                        long postAlertDelay = preferences.getPostAlertDelay();
                        new DelayPacket(postAlertDelay).execute(this.bleManager.context);
                        if (this.bleManager.isConnected(connectionGeneration)) {
                            try {
                                SilentAlert categoryCmd = new SilentAlert(new byte[]{14, categoryData[0], categoryData[1], categoryData[2], 0});
                                BluetoothGattCharacteristic characteristic = this.bleManager.getCharacteristic(BleUuids.uuid2a06);
                                this.bleManager.writeCharacteristic(characteristic, categoryCmd.getBytes());
                            } catch (Exception e) {
                                // ignored
                            }
                        }
                    }
                }

                // A connection lost during sending records the task as undelivered.
                if (!this.bleManager.isConnected(connectionGeneration)) {
                    finishCurrentTask();
                }
                // The priority is lowered 4 s later only when no task is waiting; removing earlier
                // callbacks keeps one pending.
                if (highPriority && this.taskQueue.size() == 0) {
                    this.workerHandler.removeCallbacksAndMessages(null);
                    this.workerHandler.postDelayed(new DispatchRunnable8(this, connectionGeneration, 12), 4000);
                }
                // The cache is cleared before use so a summary callback fires at most once, and
                // only after a send with no failure and no cancellation removes the summarised
                // pending entries.
                boolean completed = !sendFailed && !isCancelled(currentGeneration, connectionGeneration);
                MultiModeCallback callback = task.cache;
                task.cache = null;
                if (callback != null && completed) {
                    ((TaskRunner) callback.holder).removeTasks((ArrayList) callback.target);
                }
                // Without missed-notification keys no summary is ever built, so a connected run
                // discards the pending list.
                if (this.bleManager.isConnected(connectionGeneration) &&
                    preferences.getMissedNotificationKeys().isEmpty()) {
                    this.pendingTask = null;
                    clearPendingTasks();
                }
                // Inactive tasks, such as the summary task, skip the reminder bookkeeping below.
                if (!isCancelled(currentGeneration, connectionGeneration) && task.active) {
                    this.lastRunTask = task;
                    if (task.isRealAccount()) {
                        EventBatch parentCopy = task.copy();
                        if (parentCopy != null) {
                            parentCopy.lastUpdated = System.currentTimeMillis();
                            this.lastParentTask = parentCopy;
                        }
                        // Only failed sends stay pending; delivered tasks are not summarised as
                        // missed.
                        if (sendFailed) {
                            addTaskUnique(task);
                        }
                    }
                    this.lastRunTask.lastUpdated = System.currentTimeMillis();
                    // The changed flag tells trimTaskSteps to requeue the task unchanged.
                    task.changed = sendFailed;
                    boolean skipReminder = false;
                    if (!sendFailed) {
                        // After a successful send the reminder is skipped when the screen was on
                        // or unlocked and no remind-always option is set, when the interval is not
                        // positive, when sync or stop mode runs with remind mode 0, or when a
                        // Reminder has expired; the fixed package literal is exempt from the
                        // screen and interval rules.
                        skipReminder = !preferences.isRemindAlways() && !task.account.isRemindAlways() && (screenOn || phoneUnlocked)
                                && !task.account.getPackageName().equals("com.mc.miband1")
                                || !task.account.getPackageName().equals("com.mc.miband1") && task.account.getRemindInterval() <= 0
                                || this.isSyncMode && task.account.getRemindMode_v2() == 0
                                || this.isStopMode && task.account.getRemindMode_v2() == 0
                                || task.account == null
                                || task.account instanceof Reminder && ((Reminder) task.account).isExpired();
                    }
                    if (!skipReminder) {
                        // For the fixed package literal with interval 0 in sync or stop mode, the
                        // task is trimmed and requeued at once instead of through an alarm.
                        if (!sendFailed && task.account.getPackageName().equals("com.mc.miband1") &&
                            task.account.getRemindInterval() == 0 && (this.isSyncMode || this.isStopMode)) {
                            trimTaskSteps();
                        } else {
                            // The fixed package literal with no interval gets a 5-second interval.
                            if (task.account.getPackageName().equals("com.mc.miband1") && task.account.getRemindInterval() <= 0) {
                                task.account.setRemindInterval(5, true);
                            }

                            // failed sends are reminded after at least 60 seconds
                            int reminderDelay = task.account.getRemindInterval();
                            // Example: an interval of 10 that failed is reminded after 60 s, an
                            // interval of 120 stays 120.
                            if (sendFailed && task.account.getRemindInterval() < 60) {
                                reminderDelay = 60;
                            }
                            boolean isHighDelay = false;
                            // Incoming calls repeating more than 6 times, and packages whose
                            // lowercased name starts with "test", get no reminder alarm.
                            if ((task.account instanceof IncomingCallSettings) && task.account.getVibrateRepeat() > 6) {
                                isHighDelay = true;
                            }
                            if (!task.account.getPackageName().toLowerCase().startsWith("test") &&
                                !isHighDelay) {
                                scheduleReminder(reminderDelay);
                            }
                        }
                    }
                }
                // Cleared only on this path; the early continue paths clear it themselves or never
                // set it.
                this.currentTask = null;
                this.currentStep = null;
            } catch (Exception e) {
                // ignored
            }
            // Reached after normal completion or an exception; each early continue releases the
            // lock itself, since continue skips this line.
            releaseWakeLock(wakeLock);
            this.currentStep = null;
        }
        // Reached only after stop, so a new run call would exit at once.
        this.workerThread = null;
    }

    public final void cancelAlarms() { // cancel all pending reminders
        Context context = this.bleManager.context;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Both PendingIntents are rebuilt with the same action and request code used when
            // setting them, which AlarmManager.cancel needs to find the alarms.
            PendingIntent remindIntent = getRemindIntent(context);
            PendingIntent latencyIntent = getLatencyIntent(context);

            if (remindIntent != null) {
                alarmManager.cancel(remindIntent);
            }

            if (latencyIntent != null) {
                alarmManager.cancel(latencyIntent);
            }
        }
    }

    public final void trimTaskSteps() {
        // Reduces the last run task to its reminder form and requeues it through addTask with
        // checks, but only when the queue is empty; a changed (failed) or paused task is requeued
        // as it is.
        EventBatch task = lastRunTask;
        if (task != null) {
            if (task.changed || task.paused) {
                if (!this.taskQueue.isEmpty()) {
                    return;
                }
                addTask(task, false);
                return;
            }

            if (!this.isSyncMode && !this.isStopMode) {
                NotificationRule rule = task.account;
                List dialogSteps = task.events;
                if (dialogSteps.size() > 0) {
                    // Normal mode: a leading SkipStep is dropped and a leading alert, delay and
                    // special sequence gets the preferred alert.
                    if (task.events.get(0) instanceof SkipStep) {
                        task.events.remove(0);
                    }

                    if (task.events.size() >= 3 &&
                        task.events.get(0) instanceof NotifyAlert &&
                        task.events.get(1) instanceof DelayPacket &&
                        task.events.get(2) instanceof SpecialStep)
                    {
                        task.events.set(0, CommandBuilder.fromPreferences(UserPreferences.getInstance(null)));
                    }
                }
                // Vibrate mode 2 counts retries down: from 3 the follow-up events are removed on
                // the third call; modes 0 and 1 remove them at once.
                if (rule.getVibrateMode() == 2) {
                    task.retryCount--;
                    if (task.retryCount < 0) {
                        task.retryCount = 0;
                    }
                    if (task.retryCount == 0) {
                        try {
                            task.removeFollowupEvents();
                        } catch (Exception e2) {
                        }
                    }
                } else if (rule.getVibrateMode() == 0 || rule.getVibrateMode() == 1) {
                    try {
                        task.removeFollowupEvents();
                    } catch (Exception e2) {
                    }
                }

                // Flash mode 2 counts errorCount down to 0 before removing; modes 0 and 1 remove
                // at once. Each SilentAlert goes together with a directly following DelayPacket
                // and an ExtraStep two places on: [SilentAlert, DelayPacket, ExtraStep,
                // NotificationPacket] leaves only the NotificationPacket.
                if (rule.getFlashMode() == 2) {
                    task.errorCount--;
                    if (task.errorCount < 0) {
                        task.errorCount = 0;
                    }
                    if (task.errorCount == 0) {
                        List dialogSteps3 = new ArrayList();
                        for (int i = 0; i < task.events.size(); i++) {
                            AlertType dialogStep = (AlertType) task.events.get(i);
                            if (dialogStep instanceof SilentAlert) {
                                dialogSteps3.add(dialogStep);
                                if (task.events.size() > i + 1 && (task.events.get(i + 1) instanceof DelayPacket)) {
                                    dialogSteps3.add((AlertType) task.events.get(i + 1));
                                }
                                if (task.events.size() > i + 2 && (task.events.get(i + 2) instanceof ExtraStep)) {
                                    dialogSteps3.add((AlertType) task.events.get(i + 2));
                                }
                            }
                        }
                        task.events.removeAll(dialogSteps3);
                    }
                } else if (rule.getFlashMode() == 0 || rule.getFlashMode() == 1) {
                    List filteredList = new ArrayList();
                    for (int i = 0; i < task.events.size(); i++) {
                        AlertType t = (AlertType) task.events.get(i);
                        if (t instanceof SilentAlert) {
                            filteredList.add(t);
                            if (task.events.size() > i + 1 && (task.events.get(i + 1) instanceof DelayPacket)) {
                                filteredList.add((AlertType) task.events.get(i + 1));
                            }
                            if (task.events.size() > i + 2 && (task.events.get(i + 2) instanceof ExtraStep)) {
                                filteredList.add((AlertType) task.events.get(i + 2));
                            }
                        }
                    }
                    task.events.removeAll(filteredList);
                }
                // A task with no counting mode is paused, so later calls requeue it without
                // trimming again.
                if (rule.getVibrateMode() != 2 && rule.getFlashMode() != 2) {
                    task.paused = true;
                }
            } else {
                NotificationRule rule2 = task.account;
                if (!task.events.isEmpty() && (task.events.get(0) instanceof SkipStep)) {
                    task.events.remove(0);
                }
                // Sync or stop mode with remind-only-vibrate removes every text step, and appends
                // a preference-built vibration when the task had no CommandBuilder of its own.
                if (rule2.isRemindOnlyVibrate_v2()) {
                    List dialogList3 = new ArrayList();
                    boolean isSilentAllowed = true;
                    Iterator it2 = task.events.iterator();
                    while (it2.hasNext()) {
                        AlertType eventMap = (AlertType) it2.next();

                        if ((eventMap instanceof NotificationPacket) ||
                            (eventMap instanceof TextTrimmer) ||
                            (eventMap instanceof NotificationBuilder3)) {
                            dialogList3.add(eventMap);
                        }
                        if (eventMap instanceof CommandBuilder) {
                            isSilentAllowed = false;
                        }
                    }
                    task.events.removeAll(dialogList3);
                    if (isSilentAllowed) {
                        task.events.add(CommandBuilder.create(UserPreferences.getInstance(null), 300, 100, 1));
                    }
                }

                // Remind mode 2 counts skipCount down and empties the task at 0; mode 0 empties it
                // at once; any mode other than 2 pauses the task.
                if (rule2.getRemindMode_v2() == 2) {
                    task.skipCount--;
                    if (task.skipCount < 0) {
                        task.skipCount = 0;
                    }
                    if (task.skipCount == 0) {
                        task.events = new ArrayList();
                    }
                } else if (rule2.getRemindMode_v2() == 0) {
                    task.events = new ArrayList();
                }

                if (rule2.getRemindMode_v2() != 2) {
                    task.paused = true;
                }
            }

            // An empty task, or one with no BasePacket, would send nothing, so it is not requeued.
            if (task.events.size() == 0) {
                return;
            }

            boolean hasPackets = false;
            Iterator it3 = task.events.iterator();
            while (it3.hasNext()) {
                if (((AlertType) it3.next()) instanceof BasePacket) {
                    hasPackets = true;
                    break;
                }
            }

            if (!hasPackets) {
                return;
            }

            // A reminder is queued only when nothing else waits in the queue.
            if (!this.taskQueue.isEmpty()) {
                return;
            }
            addTask(task, false);
        }
    }

    public final void processMissedNotifications() {
        // Does nothing unless a task is pending.
        if (pendingTask == null) {
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(bleManager.context);

        // With missed-notification keys configured, the matching pending tasks become one summary
        // task; with none matching the pending list is discarded.
        if (!preferences.getMissedNotificationKeys().isEmpty()) {
            ArrayList<EventBatch> matchingTasks = getMatchingTasks(preferences);

            // Any reminder alarm is cancelled before the summary is built or the list dropped.
            cancelAlarms();

            if (matchingTasks.isEmpty()) {
                clearPendingTasks();
                pendingTask = null;
                return;
            }

            ArrayList<EventBatch> tasksCopy;
            // The snapshot is taken under the lock and later handed to removeTasks, so only these
            // entries are removed after the summary is delivered.
            synchronized (pendingTasks) {
                tasksCopy = new ArrayList<>(pendingTasks);
            }

            Collections.sort(matchingTasks, new MultiComparator(16));

            StringBuilder summary = new StringBuilder();
            for (EventBatch t : matchingTasks) {
                NotificationRule r = t.account;
                if (r == null) {
                    continue;
                }
                // One line per task, "title: text", with the app name when the title is empty:
                // titles "A" with text "hi" and "" for app B with no text give "A\nB" joined as
                // "A: hi" then "B".
                if (summary.length() > 0) {
                    summary.append('\n');
                }
                String title = r.getDisplayedTitle();
                String text = r.getText();
                if (title.length() == 0) {
                    title = r.getAppName();
                }
                summary.append(title);
                if (text.length() > 0) {
                    summary.append(": ").append(text);
                }
            }

            // When no line could be built the snapshot entries are simply dropped.
            if (summary.length() == 0) {
                removeTasks(tasksCopy);
                return;
            }

            NotificationRule rule = new NotificationRule(bleManager.context.getPackageName(), bleManager.context.getString(R.string.missed_notifications_title));
            rule.setType(3);
            rule.setIconCustom(String.valueOf(R.drawable.app_missed));

            EventBatch newTask = new EventBatch(rule, NotificationPacket.buildNotificationPackets(bleManager, rule.getAppName(), summary.toString(), rule, false));
            // Inactive so run skips its reminder bookkeeping; the callback removes the snapshot
            // only after a successful send.
            newTask.active = false;
            newTask.cache = new MultiModeCallback(25, this, tasksCopy);
            addTask(newTask, false);
            return;
        }

        // Without keys the pending task is requeued with checks, and a reminder is set from its
        // interval when positive and the mode allows it.
        addTask(pendingTask, false);

        if ((!isSyncMode || pendingTask.account.getRemindMode_v2() != 0) && (!isStopMode || pendingTask.account.getRemindMode_v2() != 0) && pendingTask.account.getRemindInterval() > 0) {
            scheduleReminder(pendingTask.account.getRemindInterval());
        } else {
            // no reminder needed
            cancelAlarms();
        }

        // The pending state is cleared after requeuing, so the same task is not requeued twice.
        pendingTask = null;
        clearPendingTasks();
    }

    /**
     * Stops the running task when it matches the given rule and drops matching pending tasks;
     * a ConnectCheckTask is posted 2 seconds later.
     */
    public final void scheduleTask(NotificationRule rule, boolean force, boolean keepRecent, String packageNameFilter, boolean callsOnly) {
        EventBatch task = this.currentTask;
        // Decides whether the running task is stopped. With a non-text rule and a last run task,
        // it stops only when the packages match and, given a filter, the last run task's key is
        // empty or equals it; with no rule an incoming call is kept.
        boolean flag1 = true;
        try {
            if (rule != null && this.lastRunTask != null) {
                NotificationRule currentAccount = lastRunTask.account;
                if (currentAccount != null && !(rule instanceof TextNotificationRule)) {
                    flag1 = this.lastRunTask.getAccountName().equals(rule.getPackageName());
                    if (flag1 && packageNameFilter != null && !packageNameFilter.isEmpty()) {
                        String key = this.lastRunTask.account.getNotificationKey();
                        if (key != null && !key.isEmpty() && !key.equals(packageNameFilter)) {
                            flag1 = false;
                        }
                    }
                }
            }
            if (flag1 && rule == null && task != null && task.account != null) {
                if (task.account.getPackageName().equals("com.mc.miband.incomingCall")) {
                    flag1 = false;
                }
            }
        } catch (Exception e2) {
        }

        // keepRecent protects a task created less than 2000 ms ago: created 1500 ms ago it keeps
        // running.
        if (keepRecent && task != null && System.currentTimeMillis() - task.creationTime < 2000) {
            flag1 = false;
        }

        // force overrides every earlier result, except that callsOnly with no call running or last
        // run stops nothing.
        if (force) {
            if (callsOnly && !isIncomingCall(task) && !isIncomingCall(this.lastRunTask)) {
                flag1 = false;
            } else {
                flag1 = true;
            }
        }

        // Filtered and call-only removals from the pending list happen even when the running task
        // is kept.
        boolean targetedClear = packageNameFilter != null && !packageNameFilter.isEmpty();
        if (targetedClear) {
            this.removeTasksByPackage(packageNameFilter);
        }
        if (callsOnly) {
            this.removeIncomingCalls();
        }

        if (flag1) {
            long gen = this.taskGeneration.incrementAndGet();
            // With callsOnly, the running and last run tasks are cleared only if they are incoming
            // calls.
            boolean clearCurrentTask = !callsOnly || isIncomingCall(task);
            boolean clearLastTask = !callsOnly || isIncomingCall(this.lastRunTask);

            if (this.currentStep != null && clearCurrentTask) {
                this.currentStep.cancel();
            }
            if (clearCurrentTask || clearLastTask) {
                cancelAlarms();
            }
            if (clearLastTask) {
                this.lastRunTask = null;
            }
            if (clearCurrentTask) {
                this.currentTask = null;
            }
            // The whole pending list is cleared only for an untargeted clear that is not limited
            // to calls.
            if (!targetedClear && !callsOnly) {
                this.pendingTask = null;
                this.clearPendingTasks();
            }
            if (clearCurrentTask) {
                this.lastSendTime = 0;
            }

            // The previous ConnectCheckTask is removed, so only the newest one runs, on the main
            // thread 2 seconds later with the new generation.
            if (this.pendingNotifier != null) {
                mainHandler.removeCallbacks(this.pendingNotifier);
            }
            this.pendingNotifier = new ConnectCheckTask(this, gen, callsOnly, targetedClear, packageNameFilter);
            mainHandler.postDelayed(this.pendingNotifier, 2000);
        }
    }

    public final void scheduleReminder(int seconds) {
        Context context = this.bleManager.context;
        // A zero interval schedules nothing.
        if (seconds == 0) {
            return;
        }
        long nextExecution = System.currentTimeMillis() + seconds * 1000;
        UserPreferences preferences = UserPreferences.getInstance(context);
        // Without alternative or keep-alive mode a latency alarm fires 4 seconds early, only if
        // that time is still ahead: 30 s sets it at +26 s, 3 s sets none.
        if (preferences != null && !preferences.isAlternativeMode() && !preferences.isKeepAliveMode()) {
            // wake up 4 seconds before the reminder
            long wakeUpTime = nextExecution - 4000L;
            if ((wakeUpTime - System.currentTimeMillis()) > 0) {
                CommonHelper.setAlarm(context, wakeUpTime, getLatencyIntent(context));
            }
        }
        // Reminders longer than 90 seconds use setAlarm; shorter ones use setExactAlarm, e.g. 120
        // s versus 30 s.
        if (seconds > 90) {
            CommonHelper.setAlarm(context, nextExecution, getRemindIntent(context));
            return;
        }
        CommonHelper.setExactAlarm(context, nextExecution, getRemindIntent(context), true);
    }

    public final void stop() {
        // isStopped is set first so run and addTask see it before anything else is torn down;
        // nothing in the class resets it.
        this.isStopped = true;
        this.taskGeneration.incrementAndGet();
        AlertType step = this.currentStep;
        if (step != null) {
            step.cancel();
        }
        if (this.pendingNotifier != null) {
            mainHandler.removeCallbacks(this.pendingNotifier);
        }
        this.lastSendTime = 0;
        if (this.currentStep != null) {
            this.currentStep.cancel();
        }

        // Releasing the latch and interrupting the worker wake run from a text wait or a blocked
        // take().
        if (this.ackLatch != null && this.ackLatch.getCount() > 0) {
            this.ackLatch.countDown();
        }

        // Queued tasks are discarded, not kept pending.
        this.taskQueue.clear();
        if (this.workerThread != null) {
            this.workerThread.interrupt();
        }

        cancelAlarms();

        this.workerHandler.removeCallbacksAndMessages(null);
        // Quitting the HandlerThread drops its pending callbacks, so the runner cannot be reused
        // after stop.
        this.handlerThread.quit();
    }

    public final void updateModeFlags() {
        // Sync mode is on when the stored value is not "0" and either sync option is enabled;
        // turning it on clears stop mode, turning it off leaves stop mode as it was.
        this.isSyncMode = !UserPreferences.getInstance(this.bleManager.context).getSyncModeValue().equals("0") &&
                          (UserPreferences.getInstance(this.bleManager.context).isSyncEnabled() ||
                           UserPreferences.getInstance(this.bleManager.context).isSyncAlternative());
        if (this.isSyncMode) {
            this.isStopMode = false;
        }
    }

    public final void activateStopMode() {
        // Stop mode always clears sync mode.
        this.isStopMode = true;
        if (this.isStopMode) {
            this.isSyncMode = false;
        }
    }
}
