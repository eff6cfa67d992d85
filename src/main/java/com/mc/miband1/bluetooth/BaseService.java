/*
 * Keeps the band connection running as an Android service and schedules the app's alarms around
 * it. onCreate starts a handler thread, registers a state receiver and several broadcast
 * receivers, and prepares the database. Each onStartCommand loads the preferences, decides the
 * foreground notification, creates the BLEManager under bleManagerLock, and starts background work
 * through the executors. Most other methods build PendingIntents for RemindReceiver and set or
 * cancel them with AlarmManager. Each alarm kind has a fixed request code (4, 5, 10, 11, 13, 16,
 * 17, 30, 31, 33, 41, 42, 55, 56) or a range (5000+ timers, 6000+ smart alarms, 7000+ reminders).
 * The static helpers start the service, send intents with a reply to GlobalMainReceiver, and
 * import backup log files. onDestroy marks the service destroyed, shuts every executor, and
 * unregisters the receivers that onCreate set up.
 */
package com.mc.miband1.bluetooth;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.NotifyDb;
import com.mc.miband1.NotifyLocationService;
import com.mc.miband1.helper.AutoBackupPeriodicWorker;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.TimestampStore;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.receiver.GlobalMainReceiver;
import com.mc.miband1.receiver.RemindReceiver;
import com.mc.miband1.tile.AODTileService;
import com.mc.miband1.tile.HeartTileService;
import com.mc.miband1.tile.ScreenMirrorTileService;
import com.mc.miband1.tile.ShowerModeTileService;
import com.mc.miband1.ui.reminder.ReminderNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ActivityHolder4;
import unnamed.ActivityTracker;
import unnamed.AlarmHelper;
import unnamed.AlertType;
import unnamed.AlexaAccount;
import com.mc.miband1.model.CustomTrigger;
import unnamed.AppConstants;
import unnamed.BackupSettingsTask;
import unnamed.BandActionReceiver;
import unnamed.BandDataHandler;
import unnamed.BandSyncTask;
import unnamed.AbstractDeviceSupport;
import unnamed.BluetoothState;
import unnamed.CacheManager;
import unnamed.CalendarAlarmHelper;
import unnamed.CalendarObserver;
import unnamed.CallManager;
import unnamed.CaloriesUpdateRunnable;
import unnamed.CommandBuilder;
import unnamed.CommonHelper;
import unnamed.DataSyncReceiver;
import unnamed.DatabaseInitializer;
import unnamed.DatabaseManager;
import unnamed.DeferredTask;
import unnamed.DelayedTask5;
import unnamed.DelegatingExecutor;
import unnamed.DispatchTask;
import unnamed.DispatchTask2;
import unnamed.EventBatch;
import unnamed.EventHub;
import unnamed.DialogUtils;
import unnamed.FirmwareLimitUtils;
import unnamed.HeartLogTask;
import unnamed.HeartSyncRunner;
import unnamed.HeartSyncTask;
import unnamed.TextTrimmer;
import unnamed.LicenseChecker;
import unnamed.LogReportTask;
import unnamed.MusicUploader;
import unnamed.NetworkUtils;
import unnamed.NotificationHelper;
import unnamed.NotificationPacket;
import unnamed.AppSetting;
import unnamed.QueryBuilder2;
import unnamed.ReceiverHolder;
import unnamed.ReminderManager;
import unnamed.QueryFactory;
import unnamed.ServerApplication;
import unnamed.ServerEngine;
import unnamed.ServerHolder;
import unnamed.ServiceActionReceiver;
import unnamed.ServiceFactory;
import unnamed.StatsReporter;
import unnamed.ServiceHolder;
import com.mc.miband1.helper.TextToSpeechHelper;
import unnamed.Subscriptions;
import unnamed.SyncState;
import unnamed.SyncThrottle;
import unnamed.TaskRunner;
import unnamed.TaskerAction;
import unnamed.TaskerExtraAction;
import unnamed.TimeUtils;
import unnamed.UiTaskRunnable;
import unnamed.UiUtils;
import unnamed.WatchUploadListener;
import unnamed.WeatherHelper;
import unnamed.WorkoutStateChecker;
import unnamed.DispatchReplyCallback;
import unnamed.WebServer;

public class BaseService extends Service {

    public static long lastServiceTime;
    public static final WorkoutStateChecker workoutStateChecker = new WorkoutStateChecker();
    public static ActivityHolder4 dataStore;
    public static ServiceHolder serviceHolder;
    public static MediaBrowserCompat mediaBrowser;
    public static android.support.v4.media.session.MediaControllerCompat mediaController;
    public static android.support.v4.media.session.MediaSessionCompat mediaSession;
    public static int mediaState;
    /** 2 while the screen is on, 1 while it is off (0 before either was seen). */
    public static int screenState;
    public static MediaPlayer mediaPlayer;
    public static StatsReporter statsReporter;
    public static int playerState;
    /**
     * Maps a reminder id to a small number handed out in first-use order by getReminderIntent: 1
     * for the first id seen, 2 for the next, and so on. Adding 7000 gives the reminder's request
     * code. Only getReminderIntent adds entries here, so an id keeps its number for as long as the
     * process lives, and the number is shared by every instance of the service because the map is
     * static.
     */
    public static final HashMap reminderRequestCodes = new HashMap<>();
    /**
     * A single background thread used by dispatchIntent whenever async is true. Asynchronous
     * dispatches therefore run one at a time, in the order they were submitted.
     */
    public static final ExecutorService dispatchExecutor = Executors.newSingleThreadExecutor();
    public static final SyncState syncState = new SyncState();
    /**
     * Created once by registerStateReceiver and run on stateReceiverThread. onStartCommand also
     * hands it to a BLEManager that has none yet. onDestroy unregisters it and then nulls it.
     */
    public DataSyncReceiver stateReceiver;
    public HandlerThread stateReceiverThread;
    /**
     * When reconnectIfNeeded last passed its ten-second throttle; it is used only there.
     */
    public long lastReconnectCheck;
    public ServerHolder serverHolder;
    public CacheManager cacheManager;
    /** The running wake-up task, or null when none runs. */
    public volatile Future pendingTask;
    /**
     * Set once by onStartCommand. If getInstance or registering the phone listeners throws, the
     * field may stay null, and a later start tries again. onDestroy unregisters the phone
     * listeners.
     */
    public CallManager connectionManager;
    public PowerManager.WakeLock wakeLock;
    /**
     * Set in onCreate. onStartCommand measures the skipInit and checkInit extras against a
     * ten-second window that starts here.
     */
    public long serviceCreatedTime;
    public volatile long lastNotifyTime;
    /** When a notification rule last logged why it ignored a notification; one for all rules and reasons. */
    public static long lastIgnoredLogTime;
    public long lastDisconnectTime;
    public long lastHeartTime;
    public long lastAlarmTime;
    public boolean[] batteryLowAlerted;
    public boolean[] batteryHighAlerted;
    public boolean[] stateFlags;
    public long lastDiscoveryFinished;
    public volatile boolean disableKeepAlive;
    /**
     * Started in onCreate with the name alexa-response. Its looper backs alexaHandler, and
     * onDestroy quits it.
     */
    public HandlerThread alexaThread;
    /**
     * postMessage takes a local copy of this handler and posts to it. onDestroy sets the field to
     * null before quitting the thread, so posts stop before the looper goes away.
     */
    public volatile Handler alexaHandler;
    public ActivityTracker monitorHelper;
    /**
     * Created under bleManagerLock by onStartCommand or initBleManager, and read without the lock
     * everywhere else. stopAllAlarms, queueBandCommand and sendNotification use it without a null
     * check, so they require the manager to exist already.
     */
    public volatile BLEManager bleManager;
    public long firstTimestamp;
    public long secondTimestamp;
    public volatile MusicUploader sessionStore;
    public volatile BLEManager backupBleManager;
    /**
     * A second device connected by onStartCommand through ServiceFactory, using the weight scale
     * type and MAC from the preferences. stopExternalDevice clears it.
     */
    public AbstractDeviceSupport externalDevice;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 120 seconds after the external device starts connecting. stopExternalDevice removes
     * it.
     */
    public final DelayedTask5 externalTimeoutTask = new DelayedTask5(this, 3);
    public final WatchUploadListener externalListener = new WatchUploadListener(this);
    public final ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
    /**
     * dismissReminder clears it, and stopAllAlarms dismisses the reminder it names before
     * cancelling anything else.
     */
    public String pendingReminderId = null;
    /**
     * Maps a reminder id to the dayStart value of the day the reminder was dismissed from the home
     * app. wasRemindedToday compares against it.
     */
    public final HashMap lastRemindedDays = new HashMap<>();
    public final StringBuilder logBuilder = new StringBuilder();
    public final BandSyncTask refreshTask = new BandSyncTask(this, 7);
    public final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    /**
     * Four core threads and up to six threads in total; idle extra threads end after 30 seconds,
     * and up to 128 tasks wait in the queue. When six threads are busy and 128 tasks are waiting,
     * DiscardOldestPolicy silently drops the oldest waiting task to queue the new one. The 129th
     * waiting task therefore pushes out the first.
     */
    public final ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(4, 6, 30L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(128), new ThreadPoolExecutor.DiscardOldestPolicy());
    public final DelegatingExecutor poolDelegate = new DelegatingExecutor(poolExecutor);
    /**
     * Single thread behind runOnCallbackThread, so those callbacks run in submission order.
     */
    public final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
    public final AtomicLong requestCounter = new AtomicLong();
    /**
     * Runs heartTimeoutTask and monitorCheckTask on the main looper. onDestroy removes both.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Set first thing in the shutdown part of onDestroy. The runOn helpers and the two timeout
     * schedulers return early once it is set.
     */
    public volatile boolean destroyed = false;
    public final AtomicBoolean destroyedFlag = new AtomicBoolean(false);
    /** Set while a restart of the service (after Bluetooth came back on) is pending. */
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Guards heartCheckScheduled and monitorCheckScheduled together with the destroyed check, so a
     * task is never scheduled after onDestroy has cleared the flags.
     */
    public final Object stateLock = new Object();
    /**
     * True from the moment scheduleHeartTimeout posts its task. It is reset if the post fails and
     * in onDestroy, and while it is true further calls do not post again.
     */
    public boolean heartCheckScheduled = false;
    public boolean monitorCheckScheduled = false;
    public final BandSyncTask heartTimeoutTask = new BandSyncTask(this, 8);
    public final BandSyncTask monitorCheckTask = new BandSyncTask(this, 9);
    /**
     * A cached pool behind runInBackground; it starts a new thread whenever no idle one is free,
     * so it has no thread limit.
     */
    public final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    public final ExecutorService fixedExecutor = Executors.newFixedThreadPool(2);
    /**
     * Serialises creation of bleManager in onStartCommand and initBleManager, so that two
     * concurrent calls cannot each build one.
     */
    public final Object bleManagerLock = new Object();
    /**
     * The receivers in this group are registered in onCreate and unregistered in onDestroy.
     * timerReceiver is registered under two filters.
     */
    public final ServiceActionReceiver mainActionReceiver;
    public final ServiceActionReceiver timerReceiver;
    public final ServiceActionReceiver thirdActionReceiver;
    public final ServiceActionReceiver alarmReceiver;
    public final ServiceActionReceiver firstActionReceiver;
    public final ServiceActionReceiver systemReceiver;
    /**
     * Reset to 0 in onDestroy.
     */
    public volatile long lastActivityTime;
    public final AtomicBoolean running;
    /**
     * Run by onStartCommand unless skipInit holds on that start.
     */
    public final BandSyncTask refreshRunnable;
    public final BandActionReceiver taskerReceiver;
    public final ServiceActionReceiver sleepAsAndroidReceiver;
    public final CalendarObserver calendarReceiver;

    /**
     * Builds the receivers that onCreate registers. The ServiceActionReceiver instances differ
     * only in the number passed to them alongside this service, so each number needs its own
     * registration and unregistration.
     */
    public BaseService() {
        this.mainActionReceiver = new ServiceActionReceiver(this, 6);
        this.timerReceiver = new ServiceActionReceiver(this, 0);
        this.thirdActionReceiver = new ServiceActionReceiver(this, 1);
        this.alarmReceiver = new ServiceActionReceiver(this, 2);
        this.firstActionReceiver = new ServiceActionReceiver(this, 3);
        this.systemReceiver = new ServiceActionReceiver(this, 4);
        this.lastActivityTime = 0L;
        this.running = new AtomicBoolean(false);
        this.refreshRunnable = new BandSyncTask(this, 6);
        this.taskerReceiver = new BandActionReceiver(this);
        this.sleepAsAndroidReceiver = new ServiceActionReceiver(this, 5);
        this.calendarReceiver = new CalendarObserver(this, 0);
    }

    /**
     * Imports backup files from logInboxFolder by submitting tasks to one single-thread executor,
     * so they run strictly in submission order. The caller then blocks for up to four hours and
     * must not be on the main thread. The result is the flag the restore task writes. With
     * skipRestore that task is never queued and the method returns true. If the wait times out or
     * is interrupted, the method returns whatever the flag holds at that moment. heartLatestOnly
     * limits the heart import to the newest file; resetTables is only passed on to the restore
     * task.
     */
    public static boolean uploadLogReports(Context context, File logInboxFolder, boolean skipRestore, boolean
            heartLatestOnly, boolean resetTables) {
        int i = 0;

        boolean allSuccessful = true;
        ExecutorService ex = Executors.newSingleThreadExecutor();
        List<Future<?>> futures = new LinkedList<>();

        futures.add(ex.submit(new LogReportTask(logInboxFolder, 0)));
        futures.add(ex.submit(new LogReportTask(logInboxFolder, 1)));

        try {
            // Numbered files are found by counting up from 0 until the first missing index, so a
            // gap ends the scan. With logReportSteps0.bak, logReportSteps1.bak and
            // logReportSteps3.bak present, only 0 and 1 are queued.
            File f = new File(logInboxFolder, "logReportSteps" + i + ".bak");
            while (f.exists()) {
                futures.add(ex.submit(new LogReportTask(f, 2)));

                i++;
                f = new File(logInboxFolder, "logReportSteps" + i + ".bak");
            }

            futures.add(ex.submit(new CaloriesUpdateRunnable(context, 2)));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        if (heartLatestOnly) {
            // only the newest heart log is imported
            try {
                // The file without a number is the first candidate, and each numbered file found
                // in the unbroken run replaces it. With logReportHeart.bak, logReportHeart0.bak
                // and logReportHeart1.bak present, only logReportHeart1.bak is imported.
                File f2 = new File(logInboxFolder, "logReportHeart" + "" + ".bak");
                File fHeart = null;
                if (f2.exists()) {
                    fHeart = f2;
                }

                i = 0;
                f2 = new File(logInboxFolder, "logReportHeart" + i + ".bak");
                while (f2.exists()) {
                    fHeart = f2;
                    i++;
                    f2 = new File(logInboxFolder, "logReportHeart" + i + ".bak");
                }

                if (fHeart != null) {
                    futures.add(ex.submit(new HeartLogTask(fHeart, context, 0)));
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else {
            try {
                // The unnumbered heart file is parsed and imported right here on the calling
                // thread, not on the executor. It can therefore finish before steps tasks queued
                // earlier have run.
                File f2 = new File(logInboxFolder, "logReportHeart" + "" + ".bak");
                if (f2.exists()) {
                    DatabaseManager.getInstance().importData(DatabaseManager.getInstance().parse(
                            CommonHelper.readFile(f2.getAbsolutePath())), false);
                }

                i = 0;
                f2 = new File(logInboxFolder, "logReportHeart" + i + ".bak");
                while (f2.exists()) {
                    futures.add(ex.submit(new LogReportTask(f2, 3)));
                    i++;
                    f2 = new File(logInboxFolder, "logReportHeart" + i + ".bak");
                }

                futures.add(ex.submit(new CaloriesUpdateRunnable(context, 3)));
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        futures.add(ex.submit(new LogReportTask(logInboxFolder, 4)));
        futures.add(ex.submit(new LogReportTask(logInboxFolder, 5)));
        futures.add(ex.submit(new HeartLogTask(logInboxFolder, context, 1)));
        futures.add(ex.submit(new LogReportTask(logInboxFolder, 6)));
        futures.add(ex.submit(new LogReportTask(logInboxFolder, 7)));
        futures.add(ex.submit(new LogReportTask(logInboxFolder, 8)));

        try {
            // The unnumbered GPS file is imported synchronously on the calling thread, just like
            // the heart file in the other branch. The numbered GPS files go through the executor.
            File f = new File(logInboxFolder, "logReportGPSData.bak");
            if (f.exists()) {
                DatabaseManager.getInstance().importData(DatabaseManager.getInstance().parse(CommonHelper.readFile(
                        f.getAbsolutePath())), false);
            }

            i = 0;
            f = new File(logInboxFolder, "logReportGPSData" + i + ".bak");
            while (f.exists()) {
                futures.add(ex.submit(new LogReportTask(f, 9)));

                i++;
                f = new File(logInboxFolder, "logReportGPSData" + i + ".bak");
            }

            futures.add(ex.submit(new CaloriesUpdateRunnable(context, 5)));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        try {
            i = 0;
            File f = new File(logInboxFolder, "logReportDataDay" + i + ".bak");
            while (f.exists()) {
                futures.add(ex.submit(new LogReportTask(f, 10)));

                i++;
                f = new File(logInboxFolder, "logReportDataDay" + i + ".bak");
            }

            futures.add(ex.submit(new CaloriesUpdateRunnable(context, 6)));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // An AtomicBoolean because the restore task writes it on the executor thread, and it is
        // read here after that thread has ended.
        AtomicBoolean tempSuccess = new AtomicBoolean(allSuccessful);
        if (!skipRestore) {
            futures.add(ex.submit(new UiTaskRunnable(context, logInboxFolder, resetTables, tempSuccess)));
        }

        futures.add(ex.submit(new HeartLogTask(logInboxFolder, context, 2)));
        futures.add(ex.submit(new HeartLogTask(logInboxFolder, context, 3)));
        // shutdown lets every queued task run but accepts no more. awaitTermination then waits for
        // the queue to drain.
        ex.shutdown();

        try {
            ex.awaitTermination(4L, TimeUnit.HOURS);
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }

        allSuccessful = tempSuccess.get();

        return allSuccessful;
    }

    /**
     * Used only on a Mi Band 6 when either sleeping-time display option is on. It uses request
     * code 31 with type 31, which stopAllAlarms rebuilds in order to cancel the alarm.
     */
    public static void scheduleAlarmIfEnabled(final Context context, long next) {
        final UserPreferences settings = UserPreferences.getInstance(context);
        if (settings != null && settings.isMiBand6() && (settings.isSleepingTimeDisableDisplay() || settings.isSleepingTimeDisableDisplayWeekend())) {
            Intent intent = CommonHelper.newIntent(context, RemindReceiver.class);
            intent.putExtra("type", 31);

            final PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 31, intent, CommonHelper.getPendingIntentFlags());

            // A next value of 0 or below sets nothing and cancels nothing, so any alarm already
            // set stays in place.
            if (next > 0L) {
                CommonHelper.setAlarm(context, next, alarmIntent);
            }
        }
    }

    public static void dismissNotification(int id, final Context context) {
        AlarmHelper.cancelNotification(id, context);
    }

    /**
     * Always asynchronous and always on the application context, so the caller never waits.
     */
    public static void sendToService(final Context context, final Intent intent) {
        dispatchIntent(context.getApplicationContext(), intent, true);
    }

    /**
     * When async is true, the work is queued on dispatchExecutor through DispatchTask2. Otherwise
     * the intent is delivered on the calling thread, which can block for up to 4000 ms; any
     * Throwable is printed and swallowed.
     */
    public static void dispatchIntent(final Context ctx, final Intent intent, final boolean async) {
        if (async) {
            DispatchTask2 runnable = new DispatchTask2(ctx, intent, async);
            dispatchExecutor.submit(runnable);
        } else {
            try {
                deliverIntentWithReceiver(ctx.getApplicationContext(), intent, async);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Sends a request broadcast and listens for its reply. A random requestId builds both the
     * reply filter and an extra on the outgoing intent. The intent is addressed explicitly to
     * GlobalMainReceiver. When buildNull is set in the preferences, nothing is registered or sent.
     */
    public static void deliverIntentWithReceiver(Context appCtx, Intent intent, boolean async) {
        if (UserPreferences.getInstance(appCtx).buildNull) {
            return;
        }

        // A fresh UUID for each call keeps the reply filters of concurrent dispatches apart.
        String requestId = "" + UUID.randomUUID().toString();
        long timestamp = UserPreferences.getInstance(appCtx).generateTimestamp();
        CountDownLatch latch = new CountDownLatch(1);
        IntentFilter filter = QueryFactory.createActionFilter(requestId);

        DispatchReplyCallback receiver = new DispatchReplyCallback(appCtx, timestamp, async, latch);
        // A one-slot array so that the cleanup task posted below and the ReceiverHolder can both
        // reach the receiver object, which is only created afterwards.
        BroadcastReceiver[] wrapper = new BroadcastReceiver[1];

        // the reply receiver is removed after four seconds in any case
        Handler mainHandler = new Handler(appCtx.getMainLooper());
        mainHandler.postDelayed(
                new DispatchTask(mainHandler, appCtx, wrapper, receiver, 3),
                4000L);

        // The slot is filled after the cleanup is posted. The cleanup runs 4000 ms later on the
        // main looper, so by then it finds the holder in the slot.
        wrapper[0] = new ReceiverHolder(receiver, mainHandler, wrapper, 0);

        ContextCompat.registerReceiver(appCtx, wrapper[0], filter,
                AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        // The request id goes on the intent only after the reply receiver is registered, so a
        // quick reply cannot arrive before anything is listening.
        intent.putExtra("", requestId);
        intent.setClass(appCtx, GlobalMainReceiver.class);

        CommonHelper.sendBroadcast(appCtx, intent);

        // Only synchronous callers wait on the latch that was handed to the reply callback. After
        // 4000 ms they carry on whether or not it was released, and an interrupt is printed and
        // ignored.
        if (!async) {
            try {
                latch.await(4000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A null context or reminderId sends nothing. Otherwise the reminder is broadcast as an update
     * through the asynchronous dispatch path.
     */
    public static void sendReminderIntent(final Context context, final String reminderId, final
    Reminder reminder) {
        if (context == null || reminderId == null) {
            return;
        }

        Intent reminderIntent = CommonHelper.createInternalIntent(AppConstants.ACTION_UPDATE);
        reminderIntent.putExtra("type", "");
        reminderIntent.putExtra("reminderId", reminderId);
        reminderIntent.putExtra("reminder", (Parcelable) reminder);

        dispatchIntent(context.getApplicationContext(), reminderIntent, true);
    }

    /**
     * On Android 12 and later, when exact alarms are not permitted, the alarm falls back to
     * CommonHelper.setAlarm. A missing AlarmManager schedules nothing. Older versions always take
     * the exact path.
     */
    public static void scheduleExactAlarm(Context context, long triggerAt, PendingIntent
            operation) {
        if (context == null || operation == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                return;
            }
            if (!alarmManager.canScheduleExactAlarms()) {
                CommonHelper.setAlarm(context, triggerAt, operation);
                return;
            }
        }
        CommonHelper.setExactAlarm(context, triggerAt, operation, false);
    }

    /**
     * Both resource ids are resolved to strings before sending, so an invalid id throws here
     * rather than in a receiver.
     */
    public static void broadcastMessage(Context context, int titleResId, int messageResId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("");
        intent.putExtra("", context.getString(titleResId));
        intent.putExtra("", context.getString(messageResId));
        CommonHelper.sendBroadcast(context, intent);
    }

    // a missing last sync time falls back to ten days before now
    public static long computeSyncStart(long lastSync, long lastUpload, long maxRange, boolean
            useLastSync, boolean useLastUpload) {
        // Starts from Long.MAX_VALUE and keeps the earlier of the enabled start times, so if
        // neither flag is set the result is Long.MAX_VALUE. Example with maxRange as now: lastSync
        // 0 gives now minus 864,000,000 ms; lastUpload 1000 gives 1000; with both flags set the
        // result is 1000.
        long result = Long.MAX_VALUE;
        if (useLastSync) {
            result = Math.min(result, lastSync == 0L ? maxRange - 864000000L : lastSync);
        }
        if (useLastUpload) {
            return Math.min(result, lastUpload == 0L ? maxRange - 864000000L : lastUpload);
        }
        return result;
    }

    /**
     * Request code 10, type 10 and the action heartMonitorAlive. updateAlarmState, stopAllAlarms
     * and cancelHeartAlarms rebuild this same intent to cancel it, and PendingIntent matching
     * compares the request code, action and component, not the extras.
     */
    public static PendingIntent heartMonitorAliveIntent(Context context) {
        Intent dismissIntent = CommonHelper.newIntent(context, RemindReceiver.class);
        dismissIntent.putExtra("type", 10);
        dismissIntent.setAction("heartMonitorAlive");
        return PendingIntent.getBroadcast(context, 10, dismissIntent, CommonHelper.getPendingIntentFlags());
    }

    /** Starts the service with the extras of intent (none when intent is null). */
    public static boolean launch(final Context context, final Intent intent) {
        return startServiceWithExtras(context, intent == null ? null : intent.getExtras());
    }

    public static void startBaseService(final Context context) {
        startServiceWithExtras(context, null);
    }

    /**
     * Returns false without starting anything on Android 12 and later when BLUETOOTH_CONNECT is
     * not granted, when startForegroundService throws, or on any other Throwable.
     */
    public static boolean startServiceWithExtras(final Context context, final Bundle extras) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context,
                    "android.permission.BLUETOOTH_CONNECT") != 0) {
                return false;
            }
            Intent intent = new Intent(context, BaseService.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // In foreground mode the intent carries an int extra of 1 and is started with
            // startForegroundService. The service must then call startForeground soon, which
            // onStartCommand does through startForegroundSafe. Otherwise the extra is 0 and a
            // plain startService is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UserPreferences.getInstance(context)
                    .isForegroundService()) {
                intent.putExtra("", 1);
                try {
                    context.startForegroundService(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                intent.putExtra("", 0);
                context.startService(intent);
            }
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Gives each reminder id its own stable request code. The first id seen gets number 1 and
     * request code 7001, the next gets 7002, and a known id keeps its code.
     */
    public static PendingIntent getReminderIntent(Context context, String id, long alarmTime) {
        Context appContext = context.getApplicationContext();
        int id2 = 0;
        Integer integer = (Integer) reminderRequestCodes.get(id);
        if (integer != null) {
            id2 = integer;
        } else {
            // A new id takes the current map size plus one. With three ids stored, the fourth
            // becomes 4, which is request code 7004.
            id2 = reminderRequestCodes.size() + 1;
            reminderRequestCodes.put(id, id2);
        }
        Intent intent = CommonHelper.newIntent(appContext, RemindReceiver.class);
        intent.putExtra("type", id2 + 7000);
        intent.putExtra("reminder", id);
        if (alarmTime > 0L) {
            intent.putExtra("scheduledAt", alarmTime);
        }
        // The custom data URI and the action both contain the id, so two reminders never match as
        // the same PendingIntent. FLAG_UPDATE_CURRENT swaps in the new scheduledAt extra. A cancel
        // built with alarmTime 0 still matches, because extras are not compared.
        intent.setData(Uri.parse("custom://" + id));
        intent.setAction("reminder " + id);
        return PendingIntent.getBroadcast(appContext, id2 + 7000, intent, PendingIntent
                .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Request code and type are 6000 plus id, and the action holds the id. For example, id 100
     * gives 6100 with the action smartAlarmPost100.
     */
    public static PendingIntent getSmartAlarmIntent(int id, Context context) {
        Intent dismissIntent = CommonHelper.newIntent(context, RemindReceiver.class);
        dismissIntent.putExtra("type", 6000 + id);
        dismissIntent.putExtra("alarmNum", id);
        dismissIntent.setAction("smartAlarmPost" + id);
        return PendingIntent.getBroadcast(context, 6000 + id, dismissIntent, CommonHelper.getPendingIntentFlags());
    }

    /**
     * Request code and type are 5000 plus id, and the action is the same for all. Only the request
     * code tells timers apart: 0 gives 5000, the workout timer 99 gives 5099, button i gives 5100
     * plus i, and custom trigger id gives 5300 plus id.
     */
    public static PendingIntent getTimerIntent(int id, Context context) {
        Intent dismissIntent = CommonHelper.newIntent(context, RemindReceiver.class);
        dismissIntent.putExtra("type", 5000 + id);
        dismissIntent.putExtra("timerID", id);
        dismissIntent.setAction("REMIND_TIMER");
        return PendingIntent.getBroadcast(context, 5000 + id, dismissIntent, CommonHelper.getPendingIntentFlags());
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Order matters here. The alexa-response thread comes first so postMessage has a handler; the
     * state receiver is next; then the database is initialised if needed; then the creation time
     * is recorded and the action receivers are registered.
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        alexaThread = new HandlerThread("alexa-response");
        alexaThread.start();
        alexaHandler = new Handler(alexaThread.getLooper());

        registerStateReceiver();
        try {
            // Initialises only when the initializer has not started yet and
            // DatabaseManager.getInstance is null or throws. Every exception here is swallowed.
            if (!DatabaseInitializer.getInstance().initStarted) {
                boolean databaseOk = false;
                try {
                    databaseOk = DatabaseManager.getInstance() != null;
                } catch (Throwable ignored) {
                }
                if (!databaseOk) {
                    DatabaseInitializer.getInstance().initialize(getApplicationContext(), true);
                }
            }
        } catch (Exception ignored) {
        }

        // Recorded before the receivers are registered. onStartCommand compares its ten-second
        // windows against this time.
        serviceCreatedTime = System.currentTimeMillis();

        // Collects the actions for mainActionReceiver. That receiver is registered with the
        // broadcast permission from AppConstants, so only senders holding that permission reach
        // it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("");
        filter.addAction("");
        filter.addAction("");
        filter.addAction("");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        filter.addAction("");
        filter.addAction("");
        filter.addAction("");
        filter.addAction(new String(new byte[]{}));
        filter.addAction("");
        filter.addAction("");
        filter.addAction("");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, AppConstants.ACTION_COMMAND, "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        filter.addAction(AppConstants.ACTION_REFRESH);
        filter.addAction(AppConstants.ACTION_SYNC);
        filter.addAction("");
        DialogUtils.addActions(filter, AppConstants.ACTION_SETTINGS, "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        filter.addAction("");
        filter.addAction("");
        filter.addAction("");
        DialogUtils.addActions(filter, AppConstants.ACTION_RESTART, "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        DialogUtils.addActions(filter, "", "", "", "");
        filter.addAction("");
        filter.addAction("");
        filter.addAction("");
        // Every entry of ServiceActionReceiver.ACTIONS is added as well, so extending that array
        // widens this filter without any change here.
        for (String action : ServiceActionReceiver.ACTIONS) {
            filter.addAction(action);
        }

        ContextCompat.registerReceiver(this, mainActionReceiver, filter,
                AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        // Each of these receivers listens to its own single-action filter. onDestroy unregisters
        // each one once; timerReceiver, registered under two filters, is removed from both by that
        // single call.
        ContextCompat.registerReceiver(this, firstActionReceiver, new IntentFilter("d642459a-5576-4f76-8a4f-193cd113739e"), ContextCompat.RECEIVER_EXPORTED);
        ContextCompat.registerReceiver(this, timerReceiver, new IntentFilter(""), ContextCompat.RECEIVER_EXPORTED);
        // Wake-up off (WakeUpActivity and its notification's remove action), which the service also hands it itself.
        ContextCompat.registerReceiver(this, timerReceiver, new IntentFilter("53702d5c-90b2-4770-9156-1b1c19ca77d9"),
                AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        ContextCompat.registerReceiver(this, alarmReceiver, new IntentFilter(""), ContextCompat.RECEIVER_EXPORTED);
        ContextCompat.registerReceiver(this, thirdActionReceiver, new IntentFilter(""), ContextCompat.RECEIVER_EXPORTED);

        // Bluetooth adapter and device events, battery changes, airplane mode, time and time zone
        // changes, and screen on, off and unlock events all go to systemReceiver.
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        DialogUtils.addActions(systemFilter, "android.bluetooth.device.action.FOUND",
                "android.bluetooth.adapter.action.DISCOVERY_FINISHED",
                "android.bluetooth.device.action.BOND_STATE_CHANGED", "android.bluetooth.device.action.ACL_CONNECTED");
        DialogUtils.addActions(systemFilter, "android.intent.action.BATTERY_CHANGED", "",
                "android.intent.action.AIRPLANE_MODE", "android.intent.action.TIMEZONE_CHANGED");
        DialogUtils.addActions(systemFilter, "android.intent.action.TIME_SET", "android.intent.action.SCREEN_OFF",
                "android.intent.action.SCREEN_ON", "android.intent.action.USER_PRESENT");
        systemFilter.addAction("");
        ContextCompat.registerReceiver(this, systemReceiver, systemFilter, ContextCompat.RECEIVER_EXPORTED);

        // The action names come from the toString of TaskerAction, TaskerExtraAction and
        // CommonHelper.actionName. Changing the numbers used there changes what taskerReceiver
        // receives.
        IntentFilter taskerFilter = new IntentFilter();
        taskerFilter.addAction(new TaskerAction(10).toString());
        taskerFilter.addAction(new TaskerAction(11).toString());
        taskerFilter.addAction(new TaskerAction(12).toString());
        taskerFilter.addAction(new TaskerAction(13).toString());
        taskerFilter.addAction(new TaskerAction(14).toString());
        taskerFilter.addAction(new String(new byte[]{}));
        taskerFilter.addAction(new String(new byte[]{}));
        taskerFilter.addAction(new TaskerAction(15).toString());
        taskerFilter.addAction(new TaskerAction(16).toString());
        taskerFilter.addAction(new TaskerAction(17).toString());
        taskerFilter.addAction(new TaskerAction(18).toString());
        taskerFilter.addAction(new TaskerAction(19).toString());
        taskerFilter.addAction(new TaskerAction(20).toString());
        taskerFilter.addAction(new TaskerAction(21).toString());
        taskerFilter.addAction(new TaskerAction(22).toString());
        taskerFilter.addAction(new TaskerAction(23).toString());
        taskerFilter.addAction(new String(new byte[]{}));
        taskerFilter.addAction(new TaskerAction(24).toString());
        taskerFilter.addAction(new TaskerAction(25).toString());
        taskerFilter.addAction(new TaskerAction(26).toString());
        taskerFilter.addAction(new String(new byte[]{}));
        taskerFilter.addAction(new TaskerAction(28).toString());
        taskerFilter.addAction(new TaskerAction(29).toString());
        taskerFilter.addAction(new TaskerExtraAction(0).toString());
        taskerFilter.addAction(new TaskerExtraAction(1).toString());
        taskerFilter.addAction(new TaskerExtraAction(2).toString());
        taskerFilter.addAction(new TaskerExtraAction(4).toString());
        taskerFilter.addAction(new TaskerExtraAction(5).toString());
        taskerFilter.addAction(new TaskerExtraAction(6).toString());
        taskerFilter.addAction(new TaskerExtraAction(7).toString());

        taskerFilter.addAction(CommonHelper.actionName(""));
        taskerFilter.addAction(CommonHelper.actionName(""));
        taskerFilter.addAction(CommonHelper.actionName(""));
        taskerFilter.addAction(CommonHelper.actionName(""));
        taskerFilter.addAction(CommonHelper.actionName(""));
        taskerFilter.addAction(CommonHelper.actionName(""));
        taskerFilter.addAction(CommonHelper.actionName(""));

        taskerFilter.addAction(new TaskerExtraAction(9).toString());
        taskerFilter.addAction(new TaskerExtraAction(10).toString());
        taskerFilter.addAction(new TaskerExtraAction(13).toString());
        taskerFilter.addAction(new TaskerExtraAction(14).toString());
        taskerFilter.addAction(new TaskerExtraAction(15).toString());
        taskerFilter.addAction(new TaskerExtraAction(16).toString());
        taskerFilter.addAction(new TaskerExtraAction(19).toString());
        taskerFilter.addAction(new TaskerExtraAction(18).toString());
        taskerFilter.addAction(new TaskerExtraAction(17).toString());

        taskerFilter.addAction(new String(new byte[]{}));
        taskerFilter.addAction("android.app.action.INTERRUPTION_FILTER_CHANGED");

        taskerFilter.addAction("android.intent.action.AIRPLANE_MODE");
        taskerFilter.addAction("");

        ContextCompat.registerReceiver(this, taskerReceiver,
                taskerFilter, ContextCompat.RECEIVER_EXPORTED);

        // The com.urbandroid.sleep.watch actions of the sleep-tracking app go to
        // sleepAsAndroidReceiver: connection check, tracking start, stop and suspend, batch size,
        // alarms, notifications and hints.
        IntentFilter snoreFilter = new IntentFilter();

        snoreFilter.addAction("com.urbandroid.sleep.watch.CHECK_CONNECTED");
        DialogUtils.addActions(snoreFilter, "com.urbandroid.sleep.watch.START_TRACKING",
                "com.urbandroid.sleep.watch.STOP_TRACKING",
                "com.urbandroid.sleep.watch.SET_SUSPENDED", "com.urbandroid.sleep.watch.SET_BATCH_SIZE");
        DialogUtils.addActions(snoreFilter, "com.urbandroid.sleep.watch.START_ALARM",
                "com.urbandroid.sleep.watch.STOP_ALARM",
                "com.urbandroid.sleep.watch.UPDATE_ALARM", "com.urbandroid.sleep.watch.SHOW_NOTIFICATION");
        snoreFilter.addAction("com.urbandroid.sleep.watch.HINT");

        ContextCompat.registerReceiver(this,
                sleepAsAndroidReceiver, snoreFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Tears down in this order: the external device, the alexa-response thread, the destroyed flag
     * and timeout tasks, the executors, the BLE manager shutdown, the receivers, the calendar job,
     * the phone listeners, the BLE manager release, and finally the web server.
     */
    @Override
    public final void onDestroy() {
        stopExternalDevice();

        // The handler is nulled before the thread quits, so postMessage stops posting.
        // removeCallbacksAndMessages drops the queued messages, and quitSafely lets anything
        // already due finish.
        Handler h = alexaHandler;
        alexaHandler = null;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        HandlerThread ht = alexaThread;
        alexaThread = null;
        if (ht != null) {
            ht.quitSafely();
        }

        // lastActivityTime goes back to 0 before the destroyed flags are set.
        lastActivityTime = 0L;

        // Set before the executors shut down, so the runOn helpers and the schedulers refuse new
        // work. Calls that slip past this check hit the RejectedExecutionException catches.
        destroyed = true;
        destroyedFlag.set(true);
        // Removing the pending timeout tasks and clearing their flags under stateLock leaves no
        // scheduled check running after destruction.
        timeoutHandler.removeCallbacks(heartTimeoutTask);
        timeoutHandler.removeCallbacks(monitorCheckTask);
        synchronized (stateLock) {
            heartCheckScheduled = false;
            monitorCheckScheduled = false;
        }
        // shutdownNow interrupts running tasks and discards the queued ones in every executor.
        // backgroundExecutor is included, so runInBackground, which does not check destroyed,
        // silently drops later work.
        poolExecutor.shutdownNow();
        workerExecutor.shutdownNow();
        callbackExecutor.shutdownNow();
        backgroundExecutor.shutdownNow();
        fixedExecutor.shutdownNow();
        taskExecutor.shutdownNow();

        // shutdown is called here, while release is called only after the receivers are
        // unregistered further down.
        if (bleManager != null) {
            bleManager.shutdown();
        }

        HandlerThread receiverThread = stateReceiverThread;
        if (receiverThread != null) {
            receiverThread.quitSafely();
        }

        // These receivers were all registered in onCreate, so they are unregistered without a
        // guard. stateReceiver is checked for null because onDestroy can also be reached before it
        // exists.
        unregisterReceiver(mainActionReceiver);
        DataSyncReceiver receiver = stateReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        unregisterReceiver(taskerReceiver);

        unregisterReceiver(sleepAsAndroidReceiver);
        unregisterReceiver(firstActionReceiver);
        unregisterReceiver(timerReceiver);
        unregisterReceiver(alarmReceiver);
        unregisterReceiver(thirdActionReceiver);

        // On Android N and later, the calendar job is cancelled as unique work. On older versions
        // the calendarReceiver from registerCalendarObserver is unregistered. unregisterReceiver
        // throws IllegalArgumentException for a receiver never registered, and the catch swallows
        // that.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                WorkManager.getInstance(getApplicationContext()).cancelUniqueWork("");
            } else {
                unregisterReceiver(calendarReceiver);
            }
        } catch (Exception ignored) {

        }

        unregisterReceiver(systemReceiver);

        // The field is read once into a local so that a null check and its use see the same
        // object.
        CallManager manager = connectionManager;
        if (manager != null) {
            manager.unregisterPhoneListeners();
        }

        // release runs after the receivers are gone, and then the field is nulled so later readers
        // see no manager.
        if (bleManager != null) {
            bleManager.release();
        }

        stateReceiverThread = null;
        stateReceiver = null;
        bleManager = null;

        // The web server, if one was created, is stopped last, with the arguments 5 and 10.
        ServerHolder holder = serverHolder;
        if (holder != null) {
            WebServer server = holder.server;
            if (server != null) {
                server.stop(5L, 10L);
            }
        }

        super.onDestroy();
    }

    /**
     * Returns START_STICKY on every path except one: when the app is still marked as exiting, it
     * returns START_NOT_STICKY and does nothing more.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A start while the database is open and no setup runs: the setup's ready action is not
        // coming again, so it is sent here (as the older service tells its setup done on each start).
        if (DatabaseInitializer.getInstance().loaded && !DatabaseInitializer.getInstance().initStarted) {
            CommonHelper.sendInternalAction(getApplicationContext(), "82f0fdf2-4c5f-4bb0-bacb-a95dc3f94402");
        }
        // preferences handed over by the caller are used when none are loaded
        if (UserPreferences.hasNoDevice()) {
            if (intent != null && intent.hasExtra("")) {
                try {
                    UserPreferences.setInstance((UserPreferences) intent.getParcelableExtra(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // If the intent carried no preferences either, they are loaded from storage.
        if (UserPreferences.hasNoDevice()) {
            try {
                UserPreferences.loadFromStorage(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The foreground decision comes straight after the preferences, because a start through
        // startForegroundService needs startForeground soon. Null preferences also lead to the
        // generic notification. When foreground mode is off, the started action is broadcast and
        // the notification is removed.
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings == null || settings.isForegroundService()) {
            Notification notification = NotificationHelper.INSTANCE.buildNotification(getApplicationContext(), null, null);
            startForegroundSafe(notification != null ? notification : NotificationHelper.buildGenericNotification
                    (getApplicationContext()));
        } else {
            CommonHelper.sendBroadcastAction(getApplicationContext(), AppConstants.ACTION_SERVICE_STARTED);
            stopForeground(true);
        }

        // Without preferences the method returns before any BLE manager is created.
        if (settings == null) {
            return START_STICKY;
        }
        ApplicationMC.debugFlag = settings.getDebugFlag();

        boolean created = false;
        BLEManager serviceOrCreate = null;

        // created becomes true even when the BLEManager constructor throws. In that case
        // serviceOrCreate stays null and the method returns just below.
        synchronized (bleManagerLock) {
            if (bleManager == null) {
                try {
                    bleManager = new BLEManager(this);
                    serviceOrCreate = bleManager;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                created = true;
            } else {
                serviceOrCreate = bleManager;
            }
        }

        // No manager means the start ends here. The next start or initBleManager tries again.
        if (serviceOrCreate == null) {
            return START_STICKY;
        }

        // registerStateReceiver does nothing if the receiver already exists, so a repeated start
        // does not register it twice.
        registerStateReceiver();
        // Runs once for each manager, because the state receiver is attached here and stays
        // attached. That first pass starts BandSyncTask 1, initialises UiUtils and registers the
        // calendar observer.
        if (serviceOrCreate.dataSyncReceiver == null) {
            serviceOrCreate.dataSyncReceiver = stateReceiver;
            runInBackground(new BandSyncTask(this, 1));
            UiUtils.initialize(getApplicationContext());
            registerCalendarObserver();
        }
        // Created lazily, on the first start that gets this far.
        if (cacheManager == null) {
            cacheManager = new CacheManager(getApplicationContext());
        }

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(CommonHelper.createInternalIntent(""));

        // All three extras default to "not set" when the intent is null, which happens on a sticky
        // restart.
        int exitAppMode = intent != null ? intent.getIntExtra("exitAppMode", 0) : 0;
        boolean checkInit = intent != null && intent.getBooleanExtra("checkInit", false);
        boolean skipInit = intent != null && intent.getBooleanExtra("skipInit", false);
        // The ten-second window cuts both ways. If the service was created at T, a start at T+3 s
        // with skipInit still runs the full init; a start at T+15 s with checkInit skips it.
        if (skipInit && System.currentTimeMillis() - serviceCreatedTime < 10000L) {
            skipInit = false;
        }
        if (checkInit && System.currentTimeMillis() - serviceCreatedTime > 10000L) {
            skipInit = true;
        }
        boolean wasExiting = false;
        // exitAppMode 2 clears the exiting flag. If the app was exiting, the next heart measure is
        // set for two minutes ahead and the full init is forced.
        if (exitAppMode == 2) {
            wasExiting = ApplicationMC.exiting;
            if (wasExiting) {
                if (settings.isHeartMonitorEnabled()) {
                    settings.setHeartMonitorNextAlarm(System.currentTimeMillis() + 120000L);
                }
                skipInit = false;
            }
            ApplicationMC.exiting = false;
        }

        // A connect happens only when this start created the manager or the app came back from
        // exiting.
        boolean reconnect = created ? true : wasExiting;

        CommonHelper.sendBroadcastAction(getApplicationContext(), AppConstants.ACTION_SERVICE_STARTED);

        // exiting is cleared only in mode 2, so a start of any other mode during an exit stops
        // here.
        if (ApplicationMC.exiting) {
            return START_NOT_STICKY;
        }

        // The boolean extra asks for the external device, and it is used only when none is
        // connected, the type is not 0 and the MAC is valid. The timeout is posted before connect,
        // so a connect that throws is undone by stopExternalDevice, which also removes the
        // timeout.
        if (intent != null && intent.getBooleanExtra("", false) && externalDevice == null) {
            int deviceType = settings.getWeightScaleType();
            String mac = settings.getWeightMiScaleMAC();
            if (deviceType != 0 && BluetoothAdapter.checkBluetoothAddress(mac)) {
                AbstractDeviceSupport holder = ServiceFactory.create(deviceType, getApplicationContext(), externalListener);
                if (holder != null) {
                    externalDevice = holder;
                    mainHandler.postDelayed(externalTimeoutTask, 120000L);
                    try {
                        holder.connect(mac);
                    } catch (Exception ignored) {
                        stopExternalDevice();
                    }
                }
            }
        }

        // If getInstance or the registration throws, the field may stay null, and the next start
        // tries again.
        if (connectionManager == null) {
            try {
                connectionManager = CallManager.getInstance(this);
                connectionManager.registerPhoneListeners(this);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // re-enable the notification listener when it is not running in this process
        ComponentName name = new ComponentName(this, NotificationService50.class);
        boolean enabled = false;
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context
                .ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            // getRunningServices lists this app's own services on current Android. Matching the
            // pid confirms the listener runs in this process.
            List<ActivityManager.RunningServiceInfo> services = mActivityManager.getRunningServices(Integer
                    .MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo info : services) {
                    if (info.service.equals(name) && info.pid == android.os.Process.myPid()) {
                        enabled = true;
                    }
                }
                // Disabling and then re-enabling the listener component with DONT_KILL_APP makes
                // the system bind it again without killing this process.
                if (!enabled) {
                    name = new ComponentName(BaseService.this, NotificationService50.class);
                    PackageManager pm = getPackageManager();
                    pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                }
            }
        }

        // When NetworkUtils.isAvailable reports false, automatic reconnection is switched on
        // before connect is called.
        if (reconnect) {
            if (!NetworkUtils.isAvailable(getApplicationContext(), false)) {
                serviceOrCreate.setAutoReconnect(true);
            }
            serviceOrCreate.connect(true);
        }

        // A skipped init still reschedules the fitness sync alarm.
        if (!skipInit) {
            runInBackground(refreshRunnable);
        } else {
            scheduleGFitSync();
        }

        // The notification is built again now with the manager, so it reflects the connection
        // state. If no notification comes back, the service leaves the foreground.
        if (settings.isForegroundService()) {
            Notification notification = NotificationHelper.INSTANCE.buildNotification(getApplicationContext(), bleManager, null);
            if (notification != null) {
                startForegroundSafe(notification);
            } else {
                stopForeground(true);
            }
        } else {
            stopForeground(true);
        }

        ApplicationMC.applySettings(settings);

        // A workout with GPS that was running when the service restarted gets its location service
        // back.
        if (settings.isWorkoutSession() && settings.isWorkoutGPS()) {
            startLocationService(settings.getWorkoutButtonAction(), true);
        }

        if (bleManager != null && bleManager.connected) {
            bleManager.refreshState();
        }

        // monitorHelper is created once, only for the J5 band source.
        if (settings.isBandSourceJ5() && monitorHelper == null) {
            monitorHelper = new ActivityTracker(bleManager);
        }

        runInBackground(new BandSyncTask(this, 2));

        // Posts the four-minute heart timeout unless one is already pending.
        scheduleHeartTimeout();

        // Once setup is complete, the firmware limitation warning is shown. The server step runs
        // only for version codes of 7990000 and above while NetworkUtils reports a network.
        if (settings.isSetupComplete()) {
            Context appCtx = getApplicationContext();
            UserPreferences pref = UserPreferences.getInstance(appCtx);
            FirmwareLimitUtils.showLimitationWarning(appCtx);
            if (pref.getMiBandVersionCode() >= 7990000 && NetworkUtils.isAvailable(getApplicationContext(), false)) {
                boolean hasServer = false;
                // A new ServerHolder leaves hasServer false, so BandSyncTask 3 runs. An existing
                // engine skips that task only when its subscription handlers are not empty.
                if (serverHolder == null) {
                    serverHolder = new ServerHolder();
                } else {
                    ServerEngine engine = serverHolder.server;
                    if (engine != null) {
                        Subscriptions subscriptions = ((ServerApplication) engine.application).getMonitor().subscriptions;
                        hasServer = !((Collection) ((ServerApplication) (EventHub) subscriptions).handlers).isEmpty();
                    }
                }
                if (!hasServer) {
                    runInBackground(new BandSyncTask(this, 3));
                }
            }
        }

        // The tiles are updated only on the start that created the manager, and only on Android N
        // and later.
        if (created && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateTileStates();
        }

        return START_STICKY;
    }

    /**
     * Checks one data kind after another and returns true on the first kind that has rows waiting.
     * For each kind with automatic sync to either target, the start comes from computeSyncStart
     * using the stored last sync times. The query is limited to one row from that start up to now,
     * so only existence is tested.
     */
    public final boolean hasPendingGoogleSync(UserPreferences settings) {
        Integer limit = 1;
        Context ctx = getApplicationContext();
        long now = System.currentTimeMillis();

        if (settings.isHeartSyncGFitAuto() || settings.isHeartSyncHCAuto()) {
            SharedPreferences prefs = ctx.getSharedPreferences("mibandservice",
                    Context.MODE_PRIVATE);
            boolean useG = settings.isHeartSyncGFitAuto();
            long gStart = prefs.getLong("lastGoogleSyncHeart", 0L);
            boolean useHC = settings.isHeartSyncHCAuto();
            long hcStart = prefs.getLong("", 0L);
            // For example, steps synced to one target only, never synced before: the start is now
            // minus ten days, and any steps row since then makes the result true.
            long start = computeSyncStart(gStart, hcStart, now, useG, useHC);
            QueryBuilder2 qc = QueryFactory.greaterOrEqual(start, "timestamp");
            qc.whereBefore(now, "timestamp");
            qc.orderBy("timestamp");
            qc.limit = limit;
            List<HeartMonitorData> data = ContentProviderDB.queryList(ctx, "", qc, HeartMonitorData.class, false);
            // A kind whose query finds nothing falls through to the next kind. If every enabled
            // kind comes back empty, or none is enabled, the result is false.
            if (!data.isEmpty()) {
                return true;
            }
        }

        if (settings.isSpo2SyncGFitAuto() || settings.isSpo2SyncHCAuto()) {
            SharedPreferences prefs = ctx.getSharedPreferences("mibandservice",
                    Context.MODE_PRIVATE);
            boolean useG = settings.isSpo2SyncGFitAuto();
            long gStart = prefs.getLong("lastGoogleSyncSpo2", 0L);
            boolean useHC = settings.isSpo2SyncHCAuto();
            long hcStart = prefs.getLong("", 0L);
            long start = computeSyncStart(gStart, hcStart, now, useG, useHC);
            QueryBuilder2 qc = QueryFactory.greaterOrEqual(start, "timestamp");
            qc.whereBefore(now, "timestamp");
            qc.orderBy("timestamp");
            qc.limit = limit;
            List<Spo2Data> data = ContentProviderDB.queryList(ctx, "", qc, Spo2Data.class, false);
            if (!data.isEmpty()) {
                return true;
            }
        }

        if (settings.isStepsSyncGFitAuto() || settings.isStepsSyncHCAuto()) {
            SharedPreferences prefs = ctx.getSharedPreferences("mibandservice",
                    Context.MODE_PRIVATE);
            boolean useG = settings.isStepsSyncGFitAuto();
            long gStart = prefs.getLong("lastGoogleSyncSteps", 0L);
            boolean useHC = settings.isStepsSyncHCAuto();
            long hcStart = prefs.getLong("", 0L);
            long start = computeSyncStart(gStart, hcStart, now, useG, useHC);
            QueryBuilder2 qc = QueryFactory.greaterOrEqual(start, "dateTime");
            qc.whereBefore(now, "dateTime");
            qc.orderBy("dateTime");
            qc.limit = limit;
            List<StepsData> data = ContentProviderDB.queryList(ctx, "", qc, StepsData.class, false);
            if (!data.isEmpty()) {
                return true;
            }
        }

        if (settings.isSleepSyncGFitAuto() || settings.isSleepSyncHCAuto()) {
            SharedPreferences prefs = ctx.getSharedPreferences("mibandservice",
                    Context.MODE_PRIVATE);
            boolean useG = settings.isSleepSyncGFitAuto();
            long gStart = prefs.getLong("lastGoogleSyncSleep", 0L);
            boolean useHC = settings.isSleepSyncHCAuto();
            long hcStart = prefs.getLong("", 0L);
            long start = computeSyncStart(gStart, hcStart, now, useG, useHC);
            // Sleep filters on two columns, a start at or after the sync start and an end before
            // now, so a session that is still open is not counted.
            QueryBuilder2 qc = QueryFactory.greaterOrEqual(start, "startDateTime");
            qc.whereBefore(now, "endDateTime");
            qc.orderBy("endDateTime");
            qc.limit = limit;
            List<SleepData> data = ContentProviderDB.queryList(ctx, "", qc, SleepData.class, false);
            if (!data.isEmpty()) {
                return true;
            }
        }

        if (settings.isWeightSyncGFitAuto() || settings.isWeightSyncHCAuto()) {
            SharedPreferences prefs = ctx.getSharedPreferences("mibandservice",
                    Context.MODE_PRIVATE);
            boolean useG = settings.isWeightSyncGFitAuto();
            long gStart = prefs.getLong("lastGoogleSyncWeight", 0L);
            boolean useHC = settings.isWeightSyncHCAuto();
            long hcStart = prefs.getLong("", 0L);
            long start = computeSyncStart(gStart, hcStart, now, useG, useHC);
            QueryBuilder2 qc = QueryFactory.greaterOrEqual(start, "timestamp");
            qc.whereBefore(now, "timestamp");
            qc.orderBy("timestamp");
            qc.limit = limit;
            List<Weight> data = ContentProviderDB.queryList(ctx, "", qc, Weight.class, false);
            if (!data.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends the state only in foreground-service mode, on the background pool. It is skipped while
     * the app is exiting and a manager exists.
     */
    public final void sendStateToDevice(String action, boolean silent) {
        if (UserPreferences.getInstance(getApplicationContext()) != null &&
                UserPreferences.getInstance(getApplicationContext()).isForegroundService()) {
            if (bleManager == null || !ApplicationMC.exiting) {
                DispatchTask2 sendStateTask = new DispatchTask2(this, action, silent, 5);
                runInBackground(sendStateTask);
            }
        }
    }

    /**
     * Builds a batch holding a single vibration alert under a test rule with no repeat. The mode
     * is narrowed to int before it is used.
     */
    public final void testVibrate(long mode) {
        List<AlertType> list = new ArrayList<AlertType>();
        AlertType alertType = CommandBuilder.createVibration(UserPreferences.getInstance(getApplicationContext()), (int) mode, false);
        list.add(alertType);
        NotificationRule numberInfo = new NotificationRule();
        numberInfo.setPackageName("testvibrate");
        numberInfo.setAppName("testVibrate");
        numberInfo.setVibrateMode(1);
        numberInfo.setRepeat(0);
        numberInfo.setDisabled(false);

        EventBatch event = new EventBatch(numberInfo, list);
        // A NullPointerException here means no manager exists. A toast reports it on the main
        // thread instead of crashing the caller.
        try {
            bleManager.sendNotification(event);
        } catch (NullPointerException re) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Vibrate: Xiaomi MiBand not paired", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public final void sendDefaultState() {
        sendStateToDevice(null, false);
    }

    public final void sendState(String action) {
        sendStateToDevice(action, false);
    }

    /**
     * Cancels app notifications 0, 1 and 3 to 8, plus 100. Ids 2 and 16 are not among them.
     */
    public final void cancelAllNotifications() {
        dismissNotification(0, getApplicationContext());
        dismissNotification(1, getApplicationContext());
        dismissNotification(3, getApplicationContext());
        dismissNotification(4, getApplicationContext());
        dismissNotification(5, getApplicationContext());
        dismissNotification(6, getApplicationContext());
        dismissNotification(7, getApplicationContext());
        dismissNotification(8, getApplicationContext());
        dismissNotification(100, getApplicationContext());
    }

    /**
     * Synchronized on the service, so band vibration patterns are handed over one at a time
     * together with the current pendingTask future.
     */
    public final synchronized void queueBandCommand(int[] commands) {
        BLEManager manager = bleManager;
        Future future = pendingTask;
        manager.protocol.vibratePattern(commands, future);
    }

    /**
     * Applies the preferences instance that is current now (just replaced by the screens): the
     * debug flag, the foreground notification as onStartCommand sets it, and the auto refresh.
     */
    public final void reloadPreferences() {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings == null) {
            return;
        }
        ApplicationMC.debugFlag = settings.getDebugFlag();
        if (settings.isForegroundService()) {
            Notification notification = NotificationHelper.INSTANCE.buildNotification(getApplicationContext(), null, null);
            startForegroundSafe(notification != null ? notification : NotificationHelper.buildGenericNotification
                    (getApplicationContext()));
        } else {
            stopForeground(true);
        }
        scheduleAutoRefresh();
    }

    public final void scheduleAutoRefresh() {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings != null && !settings.isAutoRefreshDisabled()) {
            PendingIntent intent = getAutoRefreshIntent();
            // Minutes become milliseconds and are then capped. For example, 30 minutes gives
            // 1,800,000 ms, which is capped to 600,000 and lands ten minutes from now; 5 minutes
            // stays at 300,000.
            long autoRefreshMs = settings.getAutoRefreshMinutes() * 60000;

            // refresh at least every ten minutes
            final long t = Math.min(autoRefreshMs, 600000L) + TimeUtils.now();
            CommonHelper.setAlarm(getApplicationContext(), t, intent);

            scheduleGFitSync();
        }
    }

    /**
     * Flips the workout between paused and running. In both directions it then sends the device
     * state and dispatches an update with the pause flag, the pause start and the total paused
     * seconds. Without a running workout it does nothing.
     */
    public final void pauseOrResumeWorkout(boolean clickedManual) {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings == null || !settings.isWorkoutSession()) {
            return;
        }

        // On resume, the time since the pause began is added to the total, but only when the
        // stored pause start exceeds 946684800. Paused at T and resumed at T+90,000 ms adds 90
        // seconds.
        if (settings.isWorkoutPause()) {
            // The assistance timers cancelled when pausing are rescheduled on resume, but only if
            // they are set and positive.
            if (settings.getWorkoutPauseLast() > 946684800L) {
                int secondsOff = (int) ((System.currentTimeMillis() - settings.getWorkoutPauseLast
                        ()) / 1000L);
                settings.addWorkoutPauseTotalSeconds(secondsOff);
            }
            settings.setWorkoutPause(false);

            if (settings.isWorkoutAssistanceTimerSetOrNot() && settings
                    .getWorkoutAssistanceTimer() > 0) {
                scheduleWorkoutTimer(1, true);
            }
            if (settings.getWorkoutAssistanceTimerDisplaySet() && settings
                    .getWorkoutAssistanceTimerDisplay() > 0) {
                scheduleWorkoutDisplayTimer();
            }

            // The cast assumes the band protocol is a BandDataHandler whenever secondary data sync
            // is on and the band lock screen is off.
            if (settings.hasAnyDataSyncEnabledSecondary() && !settings.isWorkoutBandLockScreen()) {
                ((BandDataHandler) bleManager.protocol).sendWorkoutState();
            }
            // A manual press gives speech and the custom vibration when those are enabled, and
            // nothing else. Any other trigger shows a toast instead.
            if (clickedManual) {
                if (settings.isWorkoutAutoPauseTTS()) {
                    TextToSpeechHelper.getInstance().speak(getApplicationContext(), getString(com.mc.miband1.R.string
                            .workout_tts_resumed), false);
                }
                if (settings.getWorkoutAutoPauseVibr().isEnabled()) {
                    settings.getWorkoutAutoPauseVibr().setTitle(getString(com.mc.miband1.R.string
                            .workout_tts_resumed));
                    Intent vibrationIntent = CommonHelper.createInternalIntent("");
                    vibrationIntent.putExtra("workoutNotification", true);
                    vibrationIntent.putExtra("customVibration",
                            (Parcelable) settings.getWorkoutAutoPauseVibr());
                    CommonHelper.sendBroadcast(getApplicationContext(), vibrationIntent);
                }
            } else {
                CommonHelper.showToast(getApplicationContext(), -1, getString(com.mc.miband1.R.string
                        .workout_tts_resumed));
            }
        } else {
            // The pause start is recorded before the flag is set, so resume can compute the paused
            // span.
            settings.setWorkoutPauseLast(System.currentTimeMillis());
            settings.setWorkoutPause(true);

            // getWorkoutTimerIntent gives every timer number the same request code and action, so
            // cancelling 1 and then 2 removes the same single alarm.
            AlarmManager a = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            a.cancel(getWorkoutTimerIntent(1));
            a.cancel(getWorkoutTimerIntent(2));
            a = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            a.cancel(getWorkoutAssistanceIntent());
            if (settings.hasAnyDataSyncEnabledSecondary() && !settings.isWorkoutBandLockScreen()) {
                ((BandDataHandler) bleManager.protocol).sendWorkoutState();
            }

            if (clickedManual) {
                if (settings.isWorkoutAutoPauseTTS()) {
                    TextToSpeechHelper.getInstance().speak(getApplicationContext(), getString(com.mc.miband1.R.string
                            .workout_tts_paused), false);
                }
                if (settings.getWorkoutAutoPauseVibr().isEnabled()) {
                    settings.getWorkoutAutoPauseVibr().setTitle(getString(com.mc.miband1.R.string
                            .workout_tts_paused));
                    Intent vibrationIntent = CommonHelper.createInternalIntent("");
                    vibrationIntent.putExtra("workoutNotification", true);
                    vibrationIntent.putExtra("customVibration",
                            (Parcelable) settings.getWorkoutAutoPauseVibr());
                    CommonHelper.sendBroadcast(getApplicationContext(), vibrationIntent);
                }
            } else {
                CommonHelper.showToast(getApplicationContext(), -1, getString(com.mc.miband1.R.string
                        .workout_tts_paused));
            }
        }
        // Runs for both pause and resume, after the preferences have been changed.
        sendDefaultState();

        Intent intent = CommonHelper.createInternalIntent(AppConstants.ACTION_UPDATE);
        intent.putExtra("type", "");
        intent.putExtra("pause", settings.isWorkoutPause());
        intent.putExtra("workoutPauseLast", settings.getWorkoutPauseLast());
        intent.putExtra("totalSeconds", settings.getWorkoutPauseTotalSeconds());
        dispatchIntentToSelf(intent);
    }

    /**
     * Sets the alarm for the next automatic band sync. Nothing is done for the J5 source, when
     * band sync is off, or without a license.
     */
    public final void scheduleSleepAlarm(boolean recalculate) {
        Context ctx = getApplicationContext();
        UserPreferences settings = UserPreferences.getInstance(ctx);
        if (settings.isBandSourceJ5()) {
            return;
        }
        if (!settings.isSyncDataMiBand() || new LicenseChecker().check(ctx) != LicenseChecker.licensedCode()) {
            return;
        }

        PendingIntent intentWakeUp = getMiscReminderIntent();
        // The stored time is kept and set again unless recalculate is asked for or the stored time
        // has passed.
        long prevTime = TimestampStore.getLong(ctx, "");
        if (recalculate || System.currentTimeMillis() > prevTime) {
            long wakeTime = System.currentTimeMillis() + settings.getAutoSyncDataMiBandMinutes
                    () * 60000;
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(wakeTime);
            // A time earlier than the configured day start hour moves to that hour, minute 0. For
            // example, a 60-minute interval at 04:30 gives 05:30, which moves to 07:00 when the
            // day starts at 7.
            if (next.get(Calendar.HOUR_OF_DAY) < settings.getAutoSyncDataBandDayHourStart()) {
                next.set(Calendar.HOUR_OF_DAY, settings.getAutoSyncDataBandDayHourStart());
                next.set(Calendar.MINUTE, 0);
                wakeTime = QueryFactory.setFieldsAndGetTime(next, 13, 0, 14, 0);
                if (wakeTime < System.currentTimeMillis()) {
                    next.add(Calendar.DAY_OF_YEAR, 1);
                }
            }
            prevTime = next.getTimeInMillis();
        }

        // The chosen time is stored even when it is unchanged, and the alarm is set again each
        // time, which replaces the earlier alarm with the same PendingIntent.
        TimestampStore.putLong(ctx, "", prevTime);

        CommonHelper.setAlarm(ctx, prevTime, intentWakeUp);
    }

    /**
     * Sets up heart measurement for the current mode. A workout that shows low-heart alerts hands
     * the job to the HeartSyncRunner. If the sleep app's continuous monitoring is active and setup
     * is complete, nothing happens at all. Otherwise the heart alarm is cancelled, marked
     * continuous, or scheduled.
     */
    public final void updateAlarmState(boolean adjust) {
        if (bleManager == null) {
            return;
        }
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        // The runner is created lazily on the manager and marked pending before task 0 is posted
        // to its handler.
        if (settings.isWorkoutSession() && settings.isWorkoutHeartAlertLowDisplay()) {
            if (bleManager != null) {
                BLEManager manager = bleManager;
                HeartSyncRunner runner = manager.heartSyncRunner;
                if (runner == null) {
                    runner = new HeartSyncRunner(manager);
                    manager.heartSyncRunner = runner;
                }
                runner.pending = true;
                CommonHelper.post(runner.handler, new HeartSyncTask(runner, 0));
            }
            return;
        }

        // sleepAsAndroid is true while the sleep app tracks and its heart monitoring is not
        // disabled. That case passes the checks that follow.
        if (!bleManager.sleepAsAndroid.active || !settings.isSetupComplete() || !settings.isSleepAsAndroidHeartMonitorContinuous()) {
            boolean sleepAsAndroid = bleManager.sleepAsAndroid.active && !settings.isSleepAsAndroidHeartMonitorDisable();
            if (!sleepAsAndroid) {
                // Without the sleep app, the method stops when Bluetooth is off, when the workout
                // has heart disabled, or outside a workout in mode 1 with an interval other than
                // 1.
                if (!BluetoothState.isEnabled() || settings.isWorkoutSession() && settings
                        .isWorkoutHeartDisable() || !settings.isWorkoutSession() && settings
                        .getHeartMonitorMode() == 1 && settings.getHeartMonitorInterval() != 1) {
                    return;
                }
            }
            PendingIntent intentWakeUp = getHeartMonitorIntent();
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // A disabled heart monitor cancels the app alarm, the alive alarm and the manager's
            // check and measure alarms.
            if (alarmManager != null && !settings.isHeartMonitorEnabled() && !sleepAsAndroid) {
                alarmManager.cancel(intentWakeUp);
                alarmManager.cancel(heartMonitorAliveIntent(getApplicationContext()));
                alarmManager.cancel(bleManager.getHeartCheckIntent());
                alarmManager.cancel(bleManager.getHeartMeasureIntent(0, 0L));
                return;
            }
            // Interval 1 means continuous monitoring on the band: the heartbeat loop stops, the
            // monitor is flagged active, and no alarm is set unless the sleep app needs one.
            if (settings.getHeartMonitorInterval() == 1) {
                bleManager.protocol.stopHeartbeat();
                bleManager.setHeartMonitorActive(true);
                if (!sleepAsAndroid) {
                    return;
                }
            }
            // For the sleep app the next time is its interval in minutes from now; otherwise it is
            // the stored next heart alarm.
            long t;
            if (sleepAsAndroid) {
                t = System.currentTimeMillis() + settings.getSleepAsAndroidHeartMonitorInterval() *
                        60000;
            } else {
                t = settings.getHeartMonitorNextAlarm();
            }
            Intent intent = CommonHelper.createInternalIntent(AppConstants.ACTION_UPDATE);
            intent.putExtra("type", "");
            intent.putExtra("nextAlarm", settings.getHeartNextAlarm());
            intent.putExtra("lastMeasureStart", settings.getHeartLastMeasureStart());
            dispatchIntentToSelf(intent);

            if (t > 0L) {
                // Inexact when at least 890,000 ms away and not in power mode ten, exact
                // otherwise. For example, 20 minutes ahead gives an inexact alarm; 10 minutes
                // ahead gives an exact one.
                if (!settings.isPowerModeTen() && t - System.currentTimeMillis() >= 890000L) {
                    CommonHelper.setAlarm(getApplicationContext(), t, intentWakeUp);
                } else {
                    CommonHelper.setExactAlarm(getApplicationContext(), t, intentWakeUp, false);
                }
            }

            // With adjust set and the monitor on, a measurement also starts right away.
            if (adjust && settings.isHeartMonitorEnabled()) {
                bleManager.protocol.startHeartMeasure(false, false, 0, false);
            }
        }
    }

    /**
     * Pushes the heart settings to the band, then applies them and sends the state. Without a
     * manager or protocol it does nothing.
     */
    public final void syncDeviceSettings() {
        if (bleManager == null || bleManager.protocol == null) {
            return;
        }
        boolean enabled = false;
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings.isWorkoutSession()) {
            if (settings.isWorkoutHeartAlertLowDisplay()) {
                if (bleManager != null) {
                    BLEManager manager = bleManager;
                    HeartSyncRunner runner = manager.heartSyncRunner;
                    if (runner == null) {
                        runner = new HeartSyncRunner(manager);
                        manager.heartSyncRunner = runner;
                    }
                    runner.pending = true;
                    CommonHelper.post(runner.handler, new HeartSyncTask(runner, 0));
                }
                return;
            }
            // During a workout the band monitor stays on unless both heart-disable and
            // heart-monitor are set.
            enabled = !settings.isWorkoutHeartDisable() || !settings.isWorkoutHeartMonitor();
            bleManager.protocol.setHeartRateMonitor(enabled);
        } else {
            // Modes 1 and 2 follow the enabled flag and the activity tracking setting. Mode 1 also
            // drops the app's own heart alarms, and any other mode switches band monitoring off.
            if (settings.getHeartMonitorMode() == 2 || settings.getHeartMonitorMode() == 1) {
                if (settings.isHeartMonitorEnabled()) {
                    bleManager.protocol.setHeartRateMonitor(true);
                } else {
                    bleManager.protocol.setHeartRateMonitor(false);
                }
                if (settings.getHeartMonitorMode() == 1) {
                    cancelHeartAlarms();
                }
                bleManager.protocol.setHeartMonitorActivity(settings.isHeartMonitorTrackActivities());
            } else {
                bleManager.protocol.setHeartRateMonitor(false);
            }
            // The high and low alert thresholds are sent with their own on/off flags in every
            // non-workout mode.
            boolean alertHigh = settings.isHeartAlertHigh();
            bleManager.protocol.setUpperHeartRateAlert(settings.getHeartAlertHighValue(), alertHigh);
            boolean alertLow = settings.isHeartAlertLow();
            bleManager.protocol.setLowerHeartRateAlert(settings.getHeartAlertLowValue(), alertLow);
        }

        // applySettings runs after all the individual setters, so the band receives them together.
        bleManager.protocol.applySettings();
        sendDefaultState();
    }

    /**
     * Sets an exact alarm (request code 11) for the workout session end. A time of 0 or less sets
     * nothing, and no earlier alarm is cancelled.
     */
    public final void scheduleWorkoutProgress() {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings != null) {
            Intent intent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
            intent.putExtra("type", 11);
            intent.setAction("workoutProgress");
            PendingIntent intentProgress = PendingIntent.getBroadcast(getApplicationContext(), 11,
                    intent, CommonHelper.getPendingIntentFlags());

            long t = settings.getWorkoutSessionEndMillis();
            if (t > 0L) {
                CommonHelper.setExactAlarm(getApplicationContext(), t, intentProgress, false);
            }
        }
    }

    /**
     * Recomputes one reminder's alarm. Without a manager this is done here; with one, the work is
     * passed to BLEManager.scheduleReminder.
     */
    public final void scheduleReminder(String reminderId, boolean updateSettings) {
        if (reminderId == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        // The old alarm is cancelled first, even if the reminder is then missing. Passing
        // alarmTime 0 still matches, because extras are not compared.
        alarmManager.cancel(getReminderIntent(getApplicationContext(), reminderId, 0L));
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings == null) {
            return;
        }
        Reminder reminder = (Reminder) settings.getRemindersToNotify().get(reminderId);
        if (reminder == null) {
            return;
        }

        // Locking on the reminder object makes scheduling, snoozing and the full reschedule of the
        // same reminder take turns. Java monitors are reentrant, so a nested call from
        // snoozeReminder does not deadlock.
        synchronized (reminder) {
            boolean wasRemindedToday = wasRemindedToday(reminder);
            BLEManager manager = bleManager;
            // An expired or disabled reminder only has its stored time cleared. A computed time of
            // 0 or less is treated the same way.
            if (manager == null) {
                if (reminder.isExpired()) {
                    rescheduleReminder(reminderId, reminder);
                    return;
                }
                if (reminder.isDisabledState()) {
                    rescheduleReminder(reminderId, reminder);
                    return;
                }
                long nextAlarmTime = reminder.computeNextAlarmTime(wasRemindedToday);
                // The repeat offset is added only to a real time above 0. The alarm is then set
                // exactly and the update is broadcast.
                if (nextAlarmTime > 0L && reminder.getRepeatOffset() > 0) {
                    nextAlarmTime = reminder.addRepeatOffset(getApplicationContext(),
                            nextAlarmTime);
                }
                if (nextAlarmTime > 0L) {
                    reminder.setScheduledAlarmTime(nextAlarmTime);
                    PendingIntent reminderIntent = getReminderIntent(getApplicationContext(),
                            reminderId, nextAlarmTime);
                    scheduleExactAlarm(getApplicationContext(), nextAlarmTime, reminderIntent);
                    sendReminderIntent(getApplicationContext(), reminderId, reminder);
                } else {
                    rescheduleReminder(reminderId, reminder);
                }
            } else {
                manager.scheduleReminder(reminder, updateSettings, reminderId, wasRemindedToday);
            }
        }
    }

    /**
     * Synchronized on the service, it rebuilds every reminder alarm. A sync preference of "0"
     * leaves every alarm as it is.
     */
    public final synchronized void scheduleAllReminders() {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings == null) {
            return;
        }
        if (UserPreferences.getInstance(getApplicationContext()).getSyncPreference().equals("0")) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent reminderIntent;
        for (Map.Entry entry : (Set<Map.Entry>) settings.getRemindersToNotify().entrySet()) {
            String reminderId = (String) entry.getKey();
            Reminder reminder = (Reminder) entry.getValue();
            synchronized (reminder) {
                reminderIntent = getReminderIntent(getApplicationContext(), reminderId, 0L);
                alarmManager.cancel(reminderIntent);
                if (reminder.isExpired()) {
                    rescheduleReminder(reminderId, reminder);
                    continue;
                }
                if (reminder.isDisabledState()) {
                    rescheduleReminder(reminderId, reminder);
                    continue;
                }
                // A one-time reminder with no stored time is left cancelled, and no update is sent
                // for it.
                if (reminder.getRepeatMode() == Reminder.REPEAT_ONCE && reminder.getScheduledAlarmTime() == 0L) {
                    continue;
                }
                // Reminders whose repeat mode is not 1 are cleared when the license check returns
                // the locked code 100.
                if (reminder.getRepeatMode() != 1 && new LicenseChecker().checkStatusWithFlag(this,
                        false) == LicenseChecker.lockedCode(100)) {
                    rescheduleReminder(reminderId, reminder);
                    continue;
                }

                // storedAt keeps the original value, so an update is broadcast only when a new
                // time was chosen.
                long alarmTime = 0L;
                long storedAt = reminder.getScheduledAlarmTime();
                long scheduledAt = storedAt;
                // A stored time already in the past fires right away. For example, a stored time
                // of now minus 5 minutes gives an alarm at now, and the intent still carries the
                // original stored time.
                if (scheduledAt > 0L) {
                    alarmTime = Math.max(scheduledAt, System.currentTimeMillis());
                } else {
                    alarmTime = reminder.getNextRepeat();
                    if (alarmTime == 0L || alarmTime < System.currentTimeMillis()) {
                        alarmTime = reminder.computeNextAlarmTime(wasRemindedToday(reminder));
                        if (reminder.getRepeatOffset() > 0) {
                            alarmTime = reminder.addRepeatOffset(getApplicationContext(),
                                    alarmTime);
                        }
                    }
                    if (alarmTime > 0L) {
                        reminder.setScheduledAlarmTime(alarmTime);
                        scheduledAt = alarmTime;
                    }
                }

                if (alarmTime > 0L && scheduledAt > 0L) {
                    reminderIntent = getReminderIntent(getApplicationContext(), reminderId,
                            scheduledAt);
                    scheduleExactAlarm(getApplicationContext(), alarmTime, reminderIntent);
                    // Only a newly chosen time is broadcast. Reusing the stored time sends
                    // nothing.
                    if (scheduledAt != storedAt) {
                        sendReminderIntent(getApplicationContext(), reminderId, reminder);
                    }
                } else {
                    rescheduleReminder(reminderId, reminder);
                }
            }
        }
    }

    /**
     * Resets the wake-up alarms. The latency, snooze and smart-alarm-100 alarms are always
     * cancelled first; a next wake time of 0 leaves them all off.
     */
    public final void scheduleReminderWakeups() {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent intentLatencyWake = getLatencyIntent();
        PendingIntent intentSnooze = getSnoozeIntent(false);
        alarmManager.cancel(intentLatencyWake);
        alarmManager.cancel(intentSnooze);
        alarmManager.cancel(getSmartAlarmIntent(100, getApplicationContext()));
        long t = settings.getNextWakeUpTime();
        if (t == 0L) {
            return;
        }

        if (settings.isWakeUpSmartAlarmManual()) {
            dismissNotification(100, getApplicationContext());
        }

        // The latency alarm comes 80 seconds early on a Mi Band 6 and 40 seconds early otherwise.
        // For a wake time of 07:00:00 on a Mi Band 6 it is 06:58:40.
        long earlyPeriod = settings.isMiBand6() ? 80000L : 40000L;
        long tLat = t - earlyPeriod;
        // farAway is true when the wake time is more than 2,400,000 ms (40 minutes) off. It is
        // passed as the last argument of both setExactAlarm calls.
        boolean farAway = t - System.currentTimeMillis() > 2400000L;
        CommonHelper.setExactAlarm(getApplicationContext(), tLat, intentLatencyWake, farAway);
        CommonHelper.setExactAlarm(getApplicationContext(), t, intentSnooze, farAway);
    }

    /**
     * Registers the state receiver only once; later calls return right away. Its onReceive runs on
     * its own handler thread, and senders need the broadcast permission from AppConstants.
     */
    public final void registerStateReceiver() {
        if (stateReceiver != null) {
            return;
        }
        stateReceiver = new DataSyncReceiver(this);
        stateReceiverThread = new HandlerThread("");
        stateReceiverThread.start();
        Handler handler = new Handler(stateReceiverThread.getLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction("fd6db777-2167-4d07-b4b8-8ee5a209e803");
        ContextCompat.registerReceiver(this, stateReceiver, filter, AppConstants.broadcastPermission.get(), handler,
                ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * True only when dismissReminder stored today's dayStart for this reminder id. A dismissal
     * yesterday, or no entry at all, gives false.
     */
    public final boolean wasRemindedToday(Reminder r) {
        boolean wasRemindedToday = false;
        Long lastReminded = (Long) lastRemindedDays.get(r.getId());
        if (lastReminded != null && CommonHelper.dayStart(System.currentTimeMillis()) ==
                lastReminded.longValue()) {
            wasRemindedToday = true;
        }
        return wasRemindedToday;
    }

    /**
     * Stores the current time in milliseconds as text in the app setting record, creating the
     * record if needed, and then makes sure the periodic backup exists.
     */
    public final void touchNotifyRecord() {
        long t = System.currentTimeMillis();
        AppSetting obj = NotifyDb.getInstance().appSettingDao().find("");
        if (obj == null) {
            obj = new AppSetting("", t);
        } else {
            obj.value = String.valueOf(t);
        }
        NotifyDb.getInstance().appSettingDao().save(obj);

        scheduleAutoBackup();
    }

    /**
     * The throttle time is updated before any other check. A call that returns early therefore
     * still blocks the next ten seconds: calls at T and T+4 s run once, and a call at T+11 s runs
     * again.
     */
    public final void reconnectIfNeeded(String mac) {
        if (System.currentTimeMillis() - lastReconnectCheck < 10000L) {
            return;
        }
        lastReconnectCheck = System.currentTimeMillis();

        if (bleManager == null || bleManager.connected || bleManager.isConnecting()) {
            return;
        }
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        // With setup done and no pairing under way, the only action is to repost a failed
        // notification. That needs the resend option, a license, a last run task and a running
        // notification listener, and BandSyncTask 11 follows three seconds later.
        if (settings.isSetupComplete() && !bleManager.pairingState.active) {
            if (mac != null && bleManager != null && settings.getMiBandMacUpper().equals(mac)) {
                if (settings.getResendLastNotifFailed()) {

                    boolean licensed = new LicenseChecker().check(getApplicationContext()) == LicenseChecker.licensedCode();

                    if (licensed) {
                        EventBatch notifRecord = bleManager.taskRunner.lastRunTask;
                        if (notifRecord != null) {
                            String pkg = notifRecord.account.getPackageName();
                            NotificationService50 ns = NotificationService50.instance;
                            if (ns != null && pkg != null) {
                                ns.repostNotifications(pkg);

                                new Handler(Looper.getMainLooper()).postDelayed(new BandSyncTask(this, 11), 3000L);
                            }
                        }
                    }
                }
            }
        } else {
            // Otherwise (setup not done or pairing active), a matching MAC makes the calling
            // thread sleep one second and then check the state again.
            if (mac != null && settings.getMiBandMacUpper().equals(mac)) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
                if (bleManager == null || bleManager.connected || bleManager.isConnecting()) {
                    return;
                }
                long t = System.currentTimeMillis();
                // The manager disconnects only if both the last connect and the last forced
                // disconnect are more than 20 seconds old. lastDisconnectTime is updated here to
                // throttle the next attempt.
                if (t - bleManager.lastConnectTime > 20000L && t - lastDisconnectTime > 20000L) {
                    lastDisconnectTime = t;
                    bleManager.disconnect(true);
                }
            }
        }
    }

    /**
     * Reacts only to a device with a non-empty name whose address equals the stored band MAC. The
     * manager then takes the device, the name is saved and broadcast, and BandSyncTask 10 is
     * posted.
     */
    public final void onDeviceFound(BluetoothDevice device, boolean waitForSettled) {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (device == null || device.getName() == null || TextUtils.isEmpty(device.getName())
                || device
                .getAddress() == null) {
            return;
        }
        if (settings == null || !settings.getMiBandMacUpper().equals(device.getAddress
                ())) {
            return;
        }

        if (bleManager != null) {
            BLEManager band = bleManager;
            Context context = band.context;

            band.bluetoothDevice = device;

            if (device.getName() != null && !device.getName().isEmpty()) {
                UserPreferences.getInstance(context).setMiBandName(device.getName(), false);

                Intent intent = CommonHelper.createInternalIntent(AppConstants.ACTION_UPDATE);
                intent.putExtra("type", "");
                intent.putExtra("deviceName", device.getName());
                sendToService(context, intent);
            }

            BluetoothState.INSTANCE.reset();

            // The follow-up waits 6000 ms when waitForSettled is set and 200 ms otherwise.
            new Handler(Looper.getMainLooper()).postDelayed(new BandSyncTask(this, 10), waitForSettled ? 6000L : 200L);
        }
    }

    /** Restarts the band's phone-lost check (when one is set) with the current settings. */
    public final void resetBandState() {
        if (bleManager != null && bleManager.connected) {
            if (UserPreferences.getInstance(getApplicationContext()).getPhoneLostMinutes() > 0) {
                bleManager.protocol.resetPhoneLost();
                bleManager.protocol.checkPhoneLost();
            }
        }
    }

    /**
     * Registers the manager with SyncThrottle first, even when calendars are off or permission is
     * missing.
     */
    public final void registerCalendarObserver() {
        SyncThrottle.getInstance().register(bleManager);
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings == null || !settings.isCalendarsAndroid()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // On Android N and later the calendar is watched through CalendarAlarmHelper. Only if that
        // throws does the code fall through to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                CalendarAlarmHelper.schedule(BaseService.this);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PROVIDER_CHANGED");
        filter.addDataScheme("content");
        filter.addDataAuthority("com.android.calendar", null);
        try {
            ContextCompat.registerReceiver(BaseService.this, calendarReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the reminder on the band, even when it is null, and removes notification 16 before
     * the null check. The rest needs a reminder.
     */
    public final void dismissReminder(String reminderId, boolean useHomeApp) {
        Reminder reminder = null;
        if (UserPreferences.getInstance(getApplicationContext()) != null) {
            reminder = (Reminder) UserPreferences.getInstance(getApplicationContext()).getRemindersToNotify()
                    .get(reminderId);
        }
        if (bleManager != null) {
            bleManager.cancelReminder(reminder, false, false, null, false);
        }
        // A home-app dismissal of a reminder with remind above 0 records today, so
        // wasRemindedToday turns true for it.
        if (useHomeApp) {
            if (reminder != null && reminder.getRemind() > 0) {
                lastRemindedDays.put(reminder.getId(), CommonHelper.dayStart(System.currentTimeMillis()));
            }
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                .NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(16);
        }
        if (reminder == null) {
            return;
        }
        pendingReminderId = null;
        // Unless the license check returns locked code 124, a repeating reminder is scheduled
        // again, while repeat mode 1 is disabled, dispatched as an update and followed by the
        // 10015 action. When locked, BandSyncTask 5 is posted on the main thread.
        if (new LicenseChecker().check(BaseService.this) != LicenseChecker.lockedCode(124)) {
            if (reminder.getRepeatMode() != 1) {
                scheduleReminder(reminderId, false);
            } else {
                reminder.setDisabled(true);
                Intent reminderIntent = CommonHelper.createInternalIntent(AppConstants.ACTION_UPDATE);
                reminderIntent.putExtra("type", "");
                reminderIntent.putExtra("reminderId", UserPreferences.getInstance
                        (getApplicationContext()).getReminderId(reminder));
                reminderIntent.putExtra("reminder", (Parcelable) reminder);
                dispatchIntentToSelf(reminderIntent);
                CommonHelper.sendBroadcastAction(getApplicationContext(), "10015");
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new BandSyncTask(BaseService.this, 5));
        }
    }

    /**
     * The test id removes notification 16 first, even though no stored reminder exists for it.
     */
    public final void snoozeReminder(String reminderId, boolean useHomeApp) {
        if ("test".equals(reminderId)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                    .NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(16);
            }
        }
        Reminder reminder = null;
        if (UserPreferences.getInstance(getApplicationContext()) != null) {
            reminder = (Reminder) UserPreferences.getInstance(getApplicationContext()).getRemindersToNotify()
                    .get(reminderId);
        }
        // The band copy is cancelled only when useHomeApp is set.
        if (useHomeApp && bleManager != null) {
            bleManager.cancelReminder(reminder, false, false, null, false);
        }
        if (reminder == null) {
            return;
        }
        // Under the reminder lock, the notification and the old alarm are removed before the
        // snooze time is chosen.
        synchronized (reminder) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(16);
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(getReminderIntent
                    (getApplicationContext(), reminderId, 0L));
            // A remindAt time above 0 becomes the next alarm. Without one, a repeating reminder is
            // rescheduled and repeat mode 1 is disabled. The update is broadcast in both cases.
            if (new LicenseChecker().checkStatusWithFlag(this, false) != LicenseChecker.lockedCode(115)) {
                long alarmTime = reminder.getRemindAt();
                if (alarmTime > 0L) {
                    if (!reminder.isHideAppNotification()) {
                        ReminderNotifier.showSnoozed(getApplicationContext(), reminderId, reminder.getAppName(), reminder.getBandColour());
                    }
                    reminder.setScheduledAlarmTime(alarmTime);
                    PendingIntent reminderIntent = getReminderIntent(getApplicationContext(),
                            reminderId, alarmTime);
                    scheduleExactAlarm(getApplicationContext(), alarmTime, reminderIntent);
                } else {
                    if (reminder.getRepeatMode() != 1) {
                        scheduleReminder(reminderId, false);
                    } else {
                        reminder.setDisabled(true);
                    }
                }
                sendReminderIntent(getApplicationContext(), reminderId, reminder);
            } else {
                new Handler(Looper.getMainLooper()).post(new BandSyncTask(BaseService.this, 4));
            }
        }
    }

    /**
     * Cancels every alarm this class knows about. The pending reminder is dismissed first; the
     * last part uses bleManager without a null check, so the manager must exist.
     */
    public final void stopAllAlarms() {
        String reminderId = pendingReminderId;
        if (reminderId != null) {
            dismissReminder(reminderId, false);
        }

        cancelHeartAlarms();

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        WorkManager.getInstance(getApplicationContext().getApplicationContext()).cancelUniqueWork("");
        alarmManager.cancel(getAutoRefreshIntent());
        alarmManager.cancel(getAutoSyncGFitIntent());
        alarmManager.cancel(getMiscReminderIntent());
        alarmManager.cancel(heartMonitorAliveIntent(getApplicationContext()));
        alarmManager.cancel(getHeartMonitorIntent());

        Context applicationContext = getApplicationContext();
        // Rebuilt with request code 31 and type 31 so it matches the intent from
        // scheduleAlarmIfEnabled.
        Intent dismissIntent = CommonHelper.newIntent(applicationContext, RemindReceiver.class);
        dismissIntent.putExtra("type", 31);
        alarmManager.cancel(PendingIntent.getBroadcast(applicationContext, 31,
                dismissIntent, CommonHelper.getPendingIntentFlags()));

        alarmManager.cancel(getPowerNapIntent());
        alarmManager.cancel(getSnoozeIntent(false));
        alarmManager.cancel(getLatencyIntent());
        alarmManager.cancel(getPhoneLostIntent());
        // Smart alarm ids 0 to 8 and 100 map to request codes 6000 to 6008 and 6100.
        alarmManager.cancel(getSmartAlarmIntent(0, getApplicationContext()));
        alarmManager.cancel(getSmartAlarmIntent(1, getApplicationContext()));
        alarmManager.cancel(getSmartAlarmIntent(3, getApplicationContext()));
        alarmManager.cancel(getSmartAlarmIntent(4, getApplicationContext()));
        alarmManager.cancel(getSmartAlarmIntent(5, getApplicationContext()));
        alarmManager.cancel(getSmartAlarmIntent(6, getApplicationContext()));
        alarmManager.cancel(getSmartAlarmIntent(7, getApplicationContext()));
        alarmManager.cancel(getSmartAlarmIntent(8, getApplicationContext()));
        alarmManager.cancel(getSmartAlarmIntent(100, getApplicationContext()));
        alarmManager.cancel(getSmartAlarmIntent(2, getApplicationContext()));
        // Only timer 0 (request code 5000) is cancelled here. The button and trigger timers use
        // other codes.
        alarmManager.cancel(getTimerIntent(0, getApplicationContext()));
        alarmManager.cancel(getWorkoutAssistanceIntent());
        // All three calls target the one alarm with request code 13, since the timer number is
        // only an extra.
        alarmManager.cancel(getWorkoutTimerIntent(0));
        alarmManager.cancel(getWorkoutTimerIntent(1));
        alarmManager.cancel(getWorkoutTimerIntent(2));
        // Heart measure alarms 0, 1 and 2 and the heart check come from the manager.
        alarmManager.cancel(bleManager.getHeartMeasureIntent(0, 0L));
        alarmManager.cancel(bleManager.getHeartMeasureIntent(1, 0L));
        alarmManager.cancel(bleManager.getHeartMeasureIntent(2, 0L));
        alarmManager.cancel(bleManager.getHeartCheckIntent());

        alarmManager.cancel(bleManager.getRetryIntent());
        alarmManager.cancel(TaskRunner.getRemindIntent(bleManager.context));
        alarmManager.cancel(TaskRunner.getLatencyIntent(bleManager.context));
        WeatherHelper.cancelWeatherAlarms(getApplicationContext());
    }

    /**
     * Re-arms timer 0, the button timers, the custom trigger timers and the workout timer, each
     * only if enabled and in the future. Any exception silently ends the rest.
     */
    public final void scheduleAllAlarms() {
        try {
            Context context = getApplicationContext();
            Timer timer = UserPreferences.getInstance(context).getTimer();
            if (!timer.isDisabled() && timer.getNextTime() > System.currentTimeMillis()) {
                scheduleAlarmForId(0);
            }
            scheduleSmartAlarms(0);

            long curTime = System.currentTimeMillis();
            // A custom trigger's id plus 300 selects its timer, so trigger 2 uses id 302 and
            // request code 5302.
            for (CustomTrigger trigger : (ArrayList<CustomTrigger>) UserPreferences.getInstance(context).getCustomTriggersList()) {
                timer = trigger.getButtonSettingAdd().getTimer();
                if (!timer.isDisabled() && timer.getNextTime() > curTime) {
                    scheduleAlarmForId(trigger.id + 300);
                }
            }

            UserPreferences settings = UserPreferences.getInstance(context);
            // The workout timer uses id 99, request code 5099, and only during a workout session.
            if (settings.isWorkoutSession()) {
                timer = settings.getWorkoutTimer();
                if (!timer.isDisabled() && timer.getNextTime() > curTime) {
                    scheduleAlarmForId(99);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Cancels max(minCount, list size) button timer alarms, starting at code 5100. A caller can
     * pass the old button count to clear alarms left from removed buttons.
     */
    public final void scheduleSmartAlarms(int minCount) {
        Context context = getApplicationContext();
        AlarmManager a = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        List list = UserPreferences.getInstance(context).getButtonMusicActionsOrInit();
        if (a != null) {
            // For example, a list that shrank from 5 buttons to 3 with minCount 5 cancels codes
            // 5100 to 5104.
            int c = Math.max(minCount, list.size());
            for (int i = 0; i < c; i++) {
                a.cancel(getTimerIntent(i + 100, context));
            }
        }
        Timer timer;
        long curTime = System.currentTimeMillis();
        // Only buttons with action 42 get a timer alarm, and the list index decides the id (i plus
        // 100).
        for (int i = 0; i < list.size(); i++) {
            ButtonSetting button = (ButtonSetting) list.get(i);
            if (button.getAction() != 42) {
                continue;
            }
            timer = button.getTimer(context);
            if (!timer.isDisabled() && timer.getNextTime() > curTime) {
                scheduleAlarmForId(i + 100);
            }
        }
    }

    /**
     * A non-periodic call is skipped when backups are disabled or the last backup is less than
     * 172,800,000 ms old. For example, a backup 30 hours ago means no run now, but the periodic
     * job is still ensured. A periodic call always runs.
     */
    public final void startAutoBackup(boolean autoPeriodic, boolean autoMigration) {
        if (!autoPeriodic) {
            // automatic backups run at most every two days
            UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
            if (settings.isDisableAutoBackup() || System.currentTimeMillis() -
                    getApplicationContext().getSharedPreferences("mibandservice", Context
                            .MODE_PRIVATE)
                            .getLong("lastAutoBackup", 0L) < 172800000L) {
                if (!settings.isDisableAutoBackup()) {
                    scheduleAutoBackup();
                }
                return;
            }
        }
        // The backup itself runs on the background pool.
        Runnable runnable = new BackupSettingsTask(this, autoPeriodic, autoMigration);
        runInBackground(runnable);
    }

    /**
     * Only with the licensed code. Each call starts a new plain thread running DispatchTask2 with
     * the account instance and the background setting.
     */
    public final void startDataUpload() {
        if (new LicenseChecker().checkStatusWithFlag(getApplicationContext(), false) == LicenseChecker.licensedCode()) {
            UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
            AlexaAccount manager = AlexaAccount.instance;
            Context applicationContext = getApplicationContext();
            boolean background = settings.isAlexaBackground();
            // A new thread for each call, so repeated calls can overlap.
            new Thread(new DispatchTask2(manager, background, applicationContext, 0)).start();
        }
    }

    /**
     * Synchronized on the service. It checks the time since the last sync, the manager and pending
     * data, records the sync time, and then runs BandSyncTask 0.
     */
    public final synchronized void syncGoogleFit(boolean occasional) {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (!settings.isGoogleFitAutoSync() && !settings.isHealthConnectAutoSync() && !settings.isAutoSyncForced()) {
            return;
        }
        // Within the interval minus 40 seconds the call returns. With a one-hour interval, a sync
        // 50 minutes ago is too soon because the limit is 59 m 20 s. The morning sleep sync can
        // override this once per day.
        if (!occasional && System.currentTimeMillis() - getApplicationContext()
                                .getSharedPreferences("mibandservice", Context.MODE_PRIVATE)
                                .getLong("lastGFitAutoSync", 0L) <
                settings.getAutoSyncIntervalMillis() - 40000) {
            // one forced sleep sync per day after the configured morning hour
            if (settings.isSleepSyncGFitAuto() && settings.isSleepSyncMorning() && Calendar.getInstance().get(Calendar
                    .HOUR_OF_DAY) > settings.getSleepSyncMorningHour() && getApplicationContext().getSharedPreferences
                    ("mibandservice", Context.MODE_PRIVATE).getLong("googleSyncSleepMorningForce",
                    0L) != CommonHelper.today()) {
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences
                        ("mibandservice", Context.MODE_PRIVATE).edit();
                editor.putLong("googleSyncSleepMorningForce", CommonHelper.today());
                editor.apply();
            } else {
                return;
            }
        }

        // Without a manager the call returns before the sync time is recorded.
        if (bleManager == null) {
            return;
        }

        // Unless the sync is forced, it needs at least one data kind with rows waiting.
        if (!settings.isAutoSyncForced() && !hasPendingGoogleSync(settings)) {
            return;
        }

        Context context = getApplicationContext();
        final long t = System.currentTimeMillis();

        SharedPreferences prefs = context.getSharedPreferences("mibandservice", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The time is stored before the task runs, so the next call sees the sync as done even if
        // the task fails.
        editor.putLong("lastGFitAutoSync", t);
        editor.apply();

        runInBackground(new BandSyncTask(this, 0));
    }

    /**
     * The app heart alarm and the alive alarm are always cancelled. The manager's check and
     * measure alarms are cancelled only when a manager exists.
     */
    public final void cancelHeartAlarms() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getHeartMonitorIntent());
        alarmManager.cancel(heartMonitorAliveIntent(getApplicationContext()));
        if (bleManager != null) {
            alarmManager.cancel(bleManager.getHeartCheckIntent());
            alarmManager.cancel(bleManager.getHeartMeasureIntent(0, 0L));
        }
    }

    /**
     * Always asynchronous, through the application context.
     */
    public final void dispatchIntentToSelf(Intent intent) {
        sendToService(getApplicationContext(), intent);
    }

    /**
     * Clears the stored alarm time. The update is sent only when a time was set, so repeated calls
     * broadcast once.
     */
    public final void rescheduleReminder(String reminderId, Reminder reminder) {
        if (reminder.getScheduledAlarmTime() == 0L) {
            return;
        }
        reminder.setScheduledAlarmTime(0L);
        sendReminderIntent(getApplicationContext(), reminderId, reminder);
    }

    /** Set while a sync command of the service runs. */
    public volatile boolean busy;

    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** Makes sure the band manager exists and, when the band is not connected, reconnects it. */
    public final void checkService() {
        initBleManager();
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings != null) {
            reconnectIfNeeded(settings.getMiBandMacUpper());
        }
    }

    /**
     * Unlike onStartCommand, this does not attach the state receiver, and a constructor failure
     * leaves the field null without a trace.
     */
    public final void initBleManager() {
        synchronized (bleManagerLock) {
            if (bleManager == null) {
                try {
                    bleManager = new BLEManager(this);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A disabled timer sets nothing and cancels nothing. Otherwise an exact alarm goes off at the
     * timer's next time under code 5000 plus timerId.
     */
    public final void scheduleAlarmForId(int timerId) {
        Timer timer = Timer.getTimerForButton(getApplicationContext(), timerId);
        if (!timer.isDisabled()) {
            CommonHelper.setExactAlarm(getApplicationContext(), timer.getNextTime(), getTimerIntent(timerId, getApplicationContext()), false);
        }
    }

    /**
     * Posts message work to the alexa-response thread. Once onDestroy has nulled the handler,
     * nothing is posted.
     */
    public final void postMessage(String message) {
        Handler h = alexaHandler;
        if (h == null) {
            return;
        }
        DeferredTask runnable = new DeferredTask(this, message, h, 9);
        h.post(runnable);
    }

    /**
     * No destroyed check here. Work submitted after shutdown is rejected, and the catch drops it
     * silently.
     */
    public final void runInBackground(Runnable runnable) {
        try {
            backgroundExecutor.execute(runnable);
        } catch (RejectedExecutionException ignored) {

        }
    }

    /**
     * Check-and-set happens under the lock, while the post happens outside it. If postDelayed
     * returns false, as on a quitting looper, the flag is reset so a later call can try again. The
     * delay is 300,000 ms, or five minutes.
     */
    public final void scheduleMonitorCheck() {
        synchronized (stateLock) {
            if (destroyed) {
                return;
            }
            if (monitorCheckScheduled) {
                return;
            }
            monitorCheckScheduled = true;
        }
        if (!timeoutHandler.postDelayed(monitorCheckTask, 300000L)) {
            synchronized (stateLock) {
                monitorCheckScheduled = false;
            }
        }
    }

    /**
     * Skipped once the service is destroyed, and a rejection after shutdown is ignored.
     */
    public final void runOnCallbackThread(final Runnable runnable) {
        if (destroyed) {
            return;
        }
        try {
            callbackExecutor.execute(runnable);
        } catch (RejectedExecutionException ignored) {
        }
    }

    /**
     * Same pattern as scheduleMonitorCheck with a 240,000 ms (four-minute) delay, guarded by
     * heartCheckScheduled.
     */
    public final void scheduleHeartTimeout() {
        synchronized (stateLock) {
            if (destroyed) {
                return;
            }
            if (heartCheckScheduled) {
                return;
            }
            heartCheckScheduled = true;
        }
        if (!timeoutHandler.postDelayed(heartTimeoutTask, 240000L)) {
            synchronized (stateLock) {
                heartCheckScheduled = false;
            }
        }
    }

    /**
     * When the pool is saturated, the oldest queued task is discarded without notice.
     */
    public final void runOnPool(Runnable runnable) {
        if (destroyed) {
            return;
        }
        try {
            poolExecutor.execute(runnable);
        } catch (RejectedExecutionException ignored) {
        }
    }

    public final void runOnWorker(Runnable runnable) {
        if (destroyed) {
            return;
        }
        try {
            workerExecutor.execute(runnable);
        } catch (RejectedExecutionException ignored) {
        }
    }

    /**
     * Request code 41, type 41, the action autoRefreshWidget; scheduleAutoRefresh sets it.
     */
    public final PendingIntent getAutoRefreshIntent() {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 41);
        dismissIntent.setAction("autoRefreshWidget");
        return PendingIntent.getBroadcast(getApplicationContext(), 41, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }

    /**
     * Builds a one-off rule with custom title and text and colours of -1, then sends it to the
     * band. bleManager must exist.
     */
    public final void sendNotification(final String title, final String message, boolean assumeMl) {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        NotificationRule info = new NotificationRule("");
        info.setNotificationTitle(title);
        info.setNotificationText(message);
        info.setDisplayTitle_v2(title);
        info.setDisplayText_v2(message);
        info.setDisplayCustomTitleEnabled_v2(true);
        info.setDisplayCustomTextEnabled_v2(true);
        info.setBandColour(-1);
        info.setTextColor(-1);
        // assumeMl switches on rich text for the rule.
        if (assumeMl) {
            info.enableRichText();
        }

        if (bleManager.protocol instanceof BandDataHandler) {
            ((BandDataHandler) bleManager.protocol).prepareText();
        }
        // With text packets enabled, the whole notification goes as a list of packets. Otherwise a
        // single text packet is sent with the message trimmed by TextTrimmer.
        if (settings.isTextNotificationPackets()) {
            ArrayList packets = new ArrayList<>();
            packets.addAll(NotificationPacket.buildNotificationPackets(bleManager, title, message, info, true));
            bleManager.sendPackets(packets);
        } else {
            BLEManager manager = bleManager;
            Context context = getApplicationContext();
            manager.sendCommand(NotificationPacket.buildTextPacket(context, 1, title,
                    TextTrimmer.trimText(context, message, true)));
        }
    }

    /**
     * Request code 17, type 17; scheduleGFitSync sets it and stopAllAlarms cancels it.
     */
    public final PendingIntent getAutoSyncGFitIntent() {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 17);
        dismissIntent.setAction("autoSyncGFit");
        return PendingIntent.getBroadcast(getApplicationContext(), 17, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }

    public final void showToast(int resId) {
        CommonHelper.showToast(getApplicationContext(), 0, getString(resId));
    }

    /** A message for the main screen; an error is shown as an error alert (type 1). */
    public final void showMessage(String message, boolean error) {
        CommonHelper.sendTypedMessage(getApplicationContext(), error ? 1 : 0, message);
    }

    /**
     * Resolves the string and broadcasts it under the message extra.
     */
    public final void showMessage(int resId) {
        Intent intent = CommonHelper.createInternalIntent("");
        intent.putExtra("message", getString(resId));
        CommonHelper.sendBroadcast(getApplicationContext(), intent);
    }

    /**
     * Request code 33, type 33; scheduleSleepAlarm sets it and stopAllAlarms cancels it.
     */
    public final PendingIntent getMiscReminderIntent() {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 33);
        dismissIntent.setAction("");
        return PendingIntent.getBroadcast(getApplicationContext(), 33, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }

    // periodic backup every two days, an existing job is kept
    public final void scheduleAutoBackup() {
        Context applicationContext = getApplicationContext().getApplicationContext();
        Class workerClass = AutoBackupPeriodicWorker.class;
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(workerClass, 172800000L,
                TimeUnit.MILLISECONDS).build();
        // KEEP leaves an existing job untouched, so repeated calls from touchNotifyRecord or
        // startAutoBackup do not restart its two-day period.
        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork("", ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }

    /**
     * Sets the fitness sync alarm. Nothing is scheduled when automatic sync to both targets is off
     * or the interval is 0.
     */
    public final void scheduleGFitSync() {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (!settings.isGoogleFitAutoSync() && !settings.isHealthConnectAutoSync()) {
            return;
        }
        if (settings.getAutoSyncIntervalMillis() == 0) {
            return;
        }
        // A stored time still in the future is reused, so repeated calls do not push the sync
        // later.
        long t = getApplicationContext().getSharedPreferences("mibandservice", Context
                .MODE_PRIVATE).getLong("nextAutoGFitSyncTime", 0L);
        // A past time becomes now plus the interval. For example, a four-hour interval at 23:00
        // gives 03:00.
        if (t < TimeUtils.now()) {
            t = TimeUtils.now() + settings.getAutoSyncIntervalMillis();
            // a sync falling into sleeping time is moved to one hour after it ends
            if (settings.isAutoSyncAvoidSleep() && (settings.isSleepingTimeAt(t, false) || settings.isSleepingTimeWeekendAt
                    (t, true))) {
                Calendar calNew = Calendar.getInstance();
                calNew.setTimeInMillis(t);
                Calendar calTime = Calendar.getInstance();
                if (settings.isSleepingTimeWeekendAt(t, true)) {
                    calTime.setTimeInMillis(settings.getSleepingTimeEndWeekend().getTimeInMillis());
                } else {
                    calTime.setTimeInMillis(settings.getSleepingTimeEnd().getTimeInMillis());
                }
                // The hour is set to the hour sleeping time ends, plus one. For example, 03:00
                // with sleep ending at 07:00 becomes 08:00 that day, or a day later if that is
                // already past.
                calNew.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY));
                calNew.add(Calendar.HOUR_OF_DAY, 1);
                if (QueryFactory.setFieldsAndGetTime(calNew, 12, 0, 13, 0) <
                        TimeUtils.now()) {
                    calNew.add(Calendar.DAY_OF_YEAR, 1);
                }
                t = calNew.getTimeInMillis();
            }
            // The new time is stored, so later calls reuse it until it passes.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("mibandservice",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("nextAutoGFitSyncTime", t);
            editor.apply();
        }
        if (t > 0L) {
            CommonHelper.setAlarm(getApplicationContext(), t, getAutoSyncGFitIntent());
        }
    }

    public final PendingIntent getReminderIntent55() {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 55);
        dismissIntent.setAction("");
        return PendingIntent.getBroadcast(getApplicationContext(), 55, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }

    /**
     * Sets up the phone-lost alarm on the band and in the app, or turns it off when minutes is 0.
     * The current minutes value is broadcast in every case.
     */
    public final void updatePhoneLostAlarm(boolean autostart) {
        PendingIntent phoneLostIntent = getPhoneLostIntent();
        int minutes = UserPreferences.getInstance(getApplicationContext()).getPhoneLostMinutes();

        // Minutes 0 with autostart sends a band alarm for one minute ahead, with the second
        // argument 0, and then broadcasts an action. Errors from the band are swallowed.
        if (minutes == 0) {
            if (autostart && bleManager != null) {
                BLEManager manager = bleManager;
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MINUTE, 1);
                    manager.protocol.setAlarm((byte) 2, (byte) 0, calendar, (byte) calendar.get(Calendar.HOUR_OF_DAY),
                            (byte) calendar.get(Calendar.MINUTE), (byte) 0, (byte) 0, false, true);
                } catch (Exception e) {
                }
            }
            CommonHelper.sendBroadcastAction(getApplicationContext(), "");
        } else {
            // The band alarm is set one minute later than the app alarm and shifted by the
            // manager's time offset. For example, with 10 minutes the band gets now plus 11
            // minutes minus the offset, and the app alarm is exact at now plus 10 minutes.
            long offset = bleManager != null ? bleManager.timeOffset : 0L;
            long t = TimeUtils.now() + (minutes + 1) * 60000 - offset;

            if (bleManager != null) {
                BLEManager manager = bleManager;
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(t);
                    manager.protocol.setAlarm((byte) 2, (byte) 1, calendar, (byte) calendar.get(Calendar.HOUR_OF_DAY),
                            (byte) calendar.get(Calendar.MINUTE), (byte) 0, (byte) 0, false, true);
                } catch (Exception e) {
                }
            }

            // The app alarm uses the plain clock, not the offset.
            t = System.currentTimeMillis() + 60000 * minutes;

            CommonHelper.setExactAlarm(getApplicationContext(), t, phoneLostIntent, false);
        }

        Intent intent = CommonHelper.createInternalIntent("");
        intent.putExtra("minutes", minutes);
        CommonHelper.sendBroadcast(getApplicationContext(), intent);
    }

    /**
     * If timer 0 is still active and in the future, it is scheduled again. Otherwise its alarm
     * (code 5000) is cancelled, and every exception is ignored.
     */
    public final void cancelInitAlarm() {
        try {
            Context context = getApplicationContext();
            Timer timer = UserPreferences.getInstance(context).getTimer();
            if (!timer.isDisabled() && timer.getNextTime() > System.currentTimeMillis()) {
                scheduleAlarmForId(0);
                return;
            }
            AlarmManager a = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (a != null) {
                a.cancel(getTimerIntent(0, context));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Request code 30, type 30; scheduleWorkoutDisplayTimer sets it, and pausing or stopAllAlarms
     * cancel it.
     */
    public final PendingIntent getWorkoutAssistanceIntent() {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 30);
        dismissIntent.setAction("workoutAssistanceTimerDisplay");
        return PendingIntent.getBroadcast(getApplicationContext(), 30, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }

    /**
     * Every timerNumber yields the same PendingIntent identity: request code 13 and the same
     * action. Setting or cancelling any number therefore acts on that one alarm.
     */
    public final PendingIntent getWorkoutTimerIntent(int timerNumber) {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 13);
        dismissIntent.setAction("workoutAssistanceTimer");
        dismissIntent.putExtra("timerNumber", timerNumber);
        return PendingIntent.getBroadcast(getApplicationContext(), 13, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }

    /**
     * Starts the location service only with permission: background location on Android Q and
     * later, fine location before that. Without it, a warning toast is shown.
     */
    public final void startLocationService(int buttonAction, boolean workout) {
        Context context = getApplicationContext();
        boolean granted;
        // Permission is checked before anything is attached or started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            granted = ContextCompat.checkSelfPermission(context,
                    "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED;
        } else {
            granted = ContextCompat.checkSelfPermission(context,
                    "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        }

        if (granted) {
            ReminderManager.attach(bleManager);

            Intent intent = new Intent(BaseService.this, NotifyLocationService.class);
            intent.putExtra("", buttonAction);
            intent.putExtra("", workout);
            try {
                ContextCompat.startForegroundService(this, intent);
            } catch (Throwable t) {
                t.printStackTrace();
                Toast.makeText(this, "Please grant background location permission", Toast.LENGTH_LONG).show();
            }
            return;
        }
        CommonHelper.showToast(getApplicationContext(), 0, getString(com.mc
                .miband1.R.string.permission_location_warning));
    }

    /**
     * The timeout is removed first, and the field is cleared before disconnect, so a second call
     * finds nothing to disconnect.
     */
    public final void stopExternalDevice() {
        mainHandler.removeCallbacks(externalTimeoutTask);

        AbstractDeviceSupport holder = externalDevice;
        // Taking the field into a local and nulling it before the disconnect keeps the disconnect
        // from running twice for one device.
        externalDevice = null;
        if (holder != null) {
            holder.disconnect(true);
        }
    }

    /**
     * Enables or disables the four tile services from the preferences. The J5 source turns all of
     * them off.
     */
    public final void updateTileStates() {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        boolean heartTile = false;
        boolean aodTile;
        boolean showerTile;
        boolean mirrorTile;
        // Outside J5, the heart tile follows its setting, the shower tile needs a Mi Band 6,
        // mirroring needs an enabled mode, and AOD needs setup complete with AOD on.
        if (settings.isBandSourceJ5()) {
            aodTile = false;
            showerTile = false;
            mirrorTile = false;
        } else {
            heartTile = settings.isHeartMonitorTile();
            showerTile = settings.isMiBand6();
            mirrorTile = FirmwareLimitUtils.isAnyModeEnabled(settings);
            aodTile = settings.isSetupComplete() && !settings.isAodDisabled();
        }
        CommonHelper.setComponentEnabled(getApplicationContext(), new ComponentName(this, HeartTileService.class), heartTile);
        CommonHelper.setComponentEnabled(getApplicationContext(), new ComponentName(this, ScreenMirrorTileService.class), mirrorTile);
        CommonHelper.setComponentEnabled(getApplicationContext(), new ComponentName(this, ShowerModeTileService.class), showerTile);
        CommonHelper.setComponentEnabled(getApplicationContext(), new ComponentName(this, AODTileService.class), aodTile);
    }

    /**
     * Request code 42, type 42, the action heartMonitor; updateAlarmState sets it.
     */
    public final PendingIntent getHeartMonitorIntent() {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 42);
        dismissIntent.setAction("heartMonitor");
        return PendingIntent.getBroadcast(getApplicationContext(), 42, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }

    /**
     * Cancels and then sets one workout assistance timer. Timer 2 uses the second timer time; any
     * other number uses the first.
     */
    public final void scheduleWorkoutTimer(int timerNumber, boolean early) {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings == null || !settings.isWorkoutSession()) {
            return;
        }
        PendingIntent intent = getWorkoutTimerIntent(timerNumber);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(intent);

        long t = settings.getWorkoutAssistanceTimeMillis();
        // Because every timer number shares request code 13, setting timer 2 replaces any timer 1
        // alarm.
        if (timerNumber == 2) {
            t = settings.getWorkoutAssistanceTimerSecondMillis();
        }
        // early moves the alarm 200 ms sooner except in power mode ten. For example, a timer due
        // at T fires at T minus 200 ms.
        if (early) {
            if (!settings.isPowerModeTen())
                t -= 200L;
        }
        if (t > 0L) {
            CommonHelper.setExactAlarm(getApplicationContext(), t, intent, false);
        }
    }

    /**
     * Request code 16, type 16; stopAllAlarms cancels it.
     */
    public final PendingIntent getPowerNapIntent() {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 16);
        dismissIntent.setAction("powerNapFinish");
        return PendingIntent.getBroadcast(getApplicationContext(), 16, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }

    /**
     * Cancels and then sets the display timer alarm (code 30) at its end time. A time of 0 or less
     * leaves it cancelled.
     */
    public final void scheduleWorkoutDisplayTimer() {
        UserPreferences settings = UserPreferences.getInstance(getApplicationContext());
        if (settings == null || !settings.isWorkoutSession()) {
            return;
        }
        PendingIntent intent = getWorkoutAssistanceIntent();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(intent);
        long t = settings.getWorkoutAssistanceTimerEndMillis();
        if (t > 0L) {
            CommonHelper.setExactAlarm(getApplicationContext(), t, intent, false);
        }
    }

    /**
     * Request code 56 with the snoozeMode extra. A cancel built with false also matches one built
     * with true, since extras are not compared.
     */
    public final PendingIntent getSnoozeIntent(boolean self) {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 56);
        dismissIntent.putExtra("snoozeMode", self);
        dismissIntent.setAction("reminderWakeup");
        return PendingIntent.getBroadcast(getApplicationContext(), 56, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }

    /**
     * Request code 4, type 4, with the wakeUpLatency extra; scheduleReminderWakeups sets it before
     * the wake time.
     */
    public final PendingIntent getLatencyIntent() {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 4);
        dismissIntent.putExtra("wakeUpLatency", true);
        dismissIntent.setAction("reminderLatency");
        return PendingIntent.getBroadcast(getApplicationContext(), 4, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }

    /**
     * Notification id 15. On Android Q and later the service declares the connected-device type.
     * IllegalStateException, thrown for instance when a foreground start is not allowed, and
     * SecurityException are printed and ignored.
     */
    public final void startForegroundSafe(Notification notification) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(15, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            } else {
                startForeground(15, notification);
            }
        } catch (IllegalStateException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 5, type 5, the action phoneLost; updatePhoneLostAlarm sets it exactly.
     */
    public final PendingIntent getPhoneLostIntent() {
        Intent dismissIntent = CommonHelper.newIntent(getApplicationContext(), RemindReceiver.class);
        dismissIntent.putExtra("type", 5);
        dismissIntent.setAction("phoneLost");
        return PendingIntent.getBroadcast(getApplicationContext(), 5, dismissIntent, CommonHelper
                .getPendingIntentFlags());
    }
}
