/*
 * Runs one of several deferred actions chosen by kind, casting target and extra to whatever that
 * branch expects and reading time and level as two integer arguments. The branches start a
 * foreground service, forward a resize callback, react to a band device event, update workout
 * steps, dispatch a channel response, or broadcast workout progress with optional spoken distance.
 * The caller must pair kind with matching target and extra types, because a mismatch surfaces as a
 * ClassCastException inside run.
 */
package unnamed;

import org.osmdroid.util.GeoPoint;

import android.app.Notification;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import androidx.work.impl.foreground.SystemForegroundService;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

import java.io.Serializable;
import java.util.Locale;

/**
 * Deferred task whose behaviour is selected by {@code kind}.
 */
public final class TaskRunnable4 implements Runnable {
    /**
     * The meaning of the four data fields depends on kind; run casts target and extra per branch
     * without checking.
     */
    public final Object extra;
    public final int kind;
    public final Object target;
    public final int time;
    public final int level;

    /**
     * The three constructors differ only in argument order and in the declared type of extra; all
     * store the same five fields.
     */
    public TaskRunnable4(int time, int level, int kind, Object target, Object extra) {
        this.kind = kind;
        this.extra = extra;
        this.time = time;
        this.level = level;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Any kind not listed below, including negatives and values above 5, lands here and
            // starts target as a foreground service.
            default: {
                int level = this.level;
                SystemForegroundService systemForegroundService = (SystemForegroundService) this.target;
                Notification notification = (Notification) this.extra;
                int time = this.time;
                // Level is passed on only through the API 29 and API 31 helpers; below Q the
                // two-argument startForeground ignores it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ForegroundApi31.start(systemForegroundService, time, notification, level);
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ForegroundApi29.start(systemForegroundService, time, notification, level);
                    return;
                }
                systemForegroundService.startForeground(time, notification);
                return;
            }
            case 5: {
                NavigationHolder navigationHolder = (NavigationHolder) this.target;
                navigationHolder.listener.onActivityResized(this.time, this.level, (Bundle) this.extra);
                return;
            }
            // Acts only when a band name is saved and the event's device address equals the stored
            // upper-case MAC, so events from other devices are ignored.
            case 4: {
                UserPreferences userPreferences;
                try {
                    userPreferences = UserPreferences.getInstance(((ServiceActionReceiver) this.target).service.getApplicationContext());
                    if (userPreferences != null && !userPreferences.getMiBandName().isEmpty() && ((BluetoothDevice) this.extra).getAddress().equals(userPreferences.getMiBandMacUpper())) {
                        // The pair time 10 with level 11 triggers an auth report of -4, and time
                        // 12 starts a reconnect unless one is already in progress.
                        if (this.time == 10 && this.level == 11) {
                            AuthKeyChecker.report(-4, ((ServiceActionReceiver) this.target).service.getApplicationContext());
                        }
                        if (this.time == 12 && ((ServiceActionReceiver) this.target).service.bleManager != null && !((ServiceActionReceiver) this.target).service.bleManager.connecting) {
                            ((ServiceActionReceiver) this.target).service.bleManager.startConnectThread(false);
                        }
                    }
                    return;
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return;
                }
            }
            case 3: {
                BandCommandBase commandBase = ((BLEManager) this.target).deviceHandler;
                int time = this.time;
                // Time is an offset added to the workout's starting step count, e.g. start 5000
                // plus 120 gives 5120.
                commandBase.updateStepsIfNeeded(((UserPreferences) this.extra).getWorkoutStepsStart() + time, this.level, true);
                return;
            }
            case 2: {
                int level = this.level;
                BandService protocol = (BandService) this.target;
                BLEManager manager = protocol.bleManager;
                try {
                    // Time selects the channel module and level is both the header's third byte
                    // and the response argument.
                    BandCommand2 handler = manager.channelTable.getModule(this.time);
                    if (handler != null) {
                        if (handler.needsHeader()) {
                            manager.writeByUuid(BleUuids.frameU, new byte[]{4, 0, (byte) level, 1, 0});
                        }
                        byte[] data = (byte[]) this.extra;
                        // A null or empty payload still allows the header write but skips
                        // onResponse.
                        if (data != null && data.length > 0) {
                            handler.onResponse(protocol, level, data);
                        }
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                boolean busy = manager.channelTable.busy;
                return;
            }
            case 1: {
                int time = this.time;
                Intent intent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                intent.putExtra("customVibration", (Serializable) ((UserPreferences) this.extra).getWorkoutAssistanceRunnerVibr());
                intent.putExtra("workoutNotification", true);
                // Unlike case 0, target here is a BandDataHandler and the spoken-distance check
                // reads the freshly loaded preferences rather than extra.
                BLEManager manager = ((BandDataHandler) this.target).bleManager;
                CommonHelper.sendInternalBroadcast(manager.context, intent);
                UserPreferences instance = UserPreferences.getInstance(manager.context);
                if (manager.syncPeriod > 0) {
                    // Rounds time down to the last multiple of syncPeriod counted from the workout
                    // start, e.g. time 1230, start 1000, period 100 gives 1200; if time is below
                    // the start, Java's negative remainder gives a value above time, e.g. 950
                    // gives 1000.
                    manager.nextSyncTime = time - (time - instance.getWorkoutStepsStart()) % manager.syncPeriod;
                }
                if (instance.isWorkoutAssistanceRunnerTTS()) {
                    NotificationHelper3 notificationHelper = NotificationHelper3.INSTANCE;
                    Context context = manager.context;
                    StepsHelper stepsHelper = StepsHelper.getInstance();
                    Context helperContext = manager.context;
                    // Steps since the workout start, formatted together with workout type and
                    // level into the spoken distance.
                    int steps = time - instance.getWorkoutStepsStart();
                    int workoutType = instance.getWorkoutType();
                    int level = this.level;
                    notificationHelper.show(context, stepsHelper.formatDistance(helperContext, steps, workoutType, level), false);
                }
                return;
            }
            // Kind 0 breaks out of the switch and runs the code after it, the only branch that
            // does not return inside the switch.
            case 0: 
        }
        UserPreferences userPreferences = (UserPreferences) this.extra;
        int time = this.time;
        Intent intent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        intent.putExtra("customVibration", (Serializable) userPreferences.getWorkoutAssistanceRunnerVibr());
        intent.putExtra("workoutNotification", true);
        // Target is a BandCommandBase here; the alert broadcast and sync rounding match case 1.
        BLEManager manager = ((BandCommandBase) this.target).bleManager;
        CommonHelper.sendInternalBroadcast(manager.context, intent);
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        if (manager.syncPeriod > 0) {
            manager.nextSyncTime = time - (time - instance.getWorkoutStepsStart()) % manager.syncPeriod;
        }
        // The spoken-distance setting comes from extra, while the step start and workout type come
        // from the preferences instance looked up from the manager's context.
        if (userPreferences.isWorkoutAssistanceRunnerTTS()) {
            NotificationHelper3 notificationHelper = NotificationHelper3.INSTANCE;
            Context context = manager.context;
            StepsHelper stepsHelper = StepsHelper.getInstance();
            Context helperContext = manager.context;
            int steps = time - instance.getWorkoutStepsStart();
            int workoutType = instance.getWorkoutType();
            int level = this.level;
            notificationHelper.show(context, stepsHelper.formatDistance(helperContext, steps, workoutType, level), false);
        }
    }

    public TaskRunnable4(Object target, int time, int level, Cloneable extra, int kind) {
        this.kind = kind;
        this.time = time;
        this.level = level;
        this.extra = extra;
        this.target = target;
    }

    public TaskRunnable4(Object target, int time, Parcelable extra, int level, int kind) {
        this.kind = kind;
        this.time = time;
        this.extra = extra;
        this.level = level;
        this.target = target;
    }
}
