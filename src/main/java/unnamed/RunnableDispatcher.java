package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.BackgroundAudioService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.alarms.WakeUpActivity;
import com.mc.miband1.ui.settings.BandContactSetupActivity;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RunnableDispatcher implements Runnable
{
    public final int caseIndex;
    public final Object target;

    public RunnableDispatcher(Object target, int caseIndex)
    {
        this.caseIndex = caseIndex; this.target = target;
    }

    private final void resetPendingFlag()
    {
        try
        {
            if (!((BandSyncTask) target).service.destroyed)
                ((BandSyncTask) target).service.startAutoBackup(false, false);
        }
        finally
        {
            synchronized (((BandSyncTask) target).service.stateLock)
            {
                ((BandSyncTask) target).service.monitorCheckScheduled = false;
            }
        }
    }

    @Override
    public final void run()
    {
        switch (caseIndex)
        {
            case 0:
                CommonHelper.sendInternalAction((((ServiceHolder) target).wrapper).service.getApplicationContext(), "");
                return;

            case 1:
                ((TaskRunnable2) target).run();
                return;

            case 2:
                ((TaskRunnable2) target).run();
                return;

            case 3:
            {
                HeartMonitorHelper.getInstance();
                Context ctx = ((HealthSyncTask) target).bleManager.context;
                SharedPreferences prefs = ctx.getSharedPreferences("mibandservice", 0);
                long lastProcessed = prefs.getLong("lastSleepHeartActivityParsed", 0);
                long latestSample = 0;

                try
                {
                    latestSample = HeartMonitorHelper.syncHeartData(ctx, lastProcessed, 0L);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                DataCleaner.clearOldHeartData(((HealthSyncTask) target).bleManager.context, latestSample);

                if (latestSample > 0L)
                {
                    CommonHelper.sendInternalAction(((HealthSyncTask) target).bleManager.context, "com.mc.miband.uiSleepRefresh");
                    CommonHelper.sendInternalAction(((HealthSyncTask) target).bleManager.context, "");
                }

                ((HealthSyncTask) target).bleManager.handler.getClass();
                DataSyncReceiver.deleteOldActivities();
                return;
            }

            case 4:
            {
                BandCommandBase wrapper = (BandDataHandler) ((TaskRunnable3) target).target;
                UserPreferences prefs = UserPreferences.getInstance(wrapper.bleManager.context);

                if (prefs.isSetupComplete())
                {
                    AppSettings settings = AppSettings.instance;
                    Context ctx = wrapper.bleManager.context;
                    settings.getClass();
                    Handler handler = new Handler(ctx.getMainLooper());
                    handler.post(new MusicServiceStarter(ctx));
                }
                else
                {
                    AppSettings settings = AppSettings.instance;
                    Context ctx = wrapper.bleManager.context;
                    settings.getClass();
                    AppSettings.updateNotifications(ctx);
                }
                return;
            }

            case 5:
            {
                WorkoutSink task = (WorkoutSink) target;
                BandWorkoutControl control = (BandWorkoutControl) task.dataHandler;
                UserPreferences prefs = UserPreferences.getInstance(control.bleManager.context);

                try
                {
                    int intensity = 0;
                    HeartMonitorData heartData = control.bleManager.heartData;

                    if (heartData != null)
                    {
                        intensity = heartData.getIntensity();
                    }

                    int rawSteps = Math.max(0, control.packetIndex - prefs.getWorkoutStepsStart());
                    int steps = Math.max(0, control.packetIndex - prefs.getWorkoutStepsStart());
                    int finalSteps;

                    if (prefs.isWorkoutGPS())
                    {
                        finalSteps = control.bleManager.steps;
                    }
                    else
                    {
                        finalSteps = WorkoutHelper.convertStepsToDistance(steps, prefs, prefs.getWorkoutType());
                    }

                    int stepsInt = Math.round(finalSteps);

                    if (prefs.getUnitSystem() == 1)
                    {
                        stepsInt = Math.round(0.621371F * stepsInt);
                    }

                    int[] distances = new int[]{finalSteps, stepsInt};

                    int distanceMeters = distances[0];
                    int displayDistance = distances[1];

                    WorkoutHelper helper = WorkoutHelper.getInstance();
                    Context context = control.bleManager.context;
                    long currentTime = System.currentTimeMillis();
                    helper.getClass();
                    int stepsPerHour = WorkoutHelper.getStepsLastMinute(context, currentTime);

                    int totalMeters = WorkoutSink.computeDistance(prefs);

                    int stepLength = 0;

                    if (distanceMeters > 0)
                    {
                        stepLength = Math.round(1000.0F * totalMeters / distanceMeters);
                    }

                    if (stepLength < 0 || stepLength > 1800)
                    {
                        stepLength = 0;
                    }

                    WorkoutHelper helperDaily = WorkoutHelper.getInstance();
                    Context context2 = control.bleManager.context;
                    helperDaily.getClass();
                    int analyticsDay = WorkoutHelper.getRecentSteps(context2);

                    if (analyticsDay < 0 || analyticsDay > 1800)
                    {
                        analyticsDay = 0;
                    }

                    BLEManager manager = control.bleManager;
                    int speedKmh = Math.round(3.6F * manager.speedMps * 1000.0F);

                    if (prefs.getUnitSystem() == 1)
                    {
                        speedKmh = Math.round(0.621371F * speedKmh);
                    }

                    BLEManager timeManager = control.bleManager;
                    long wallTime = timeManager.activeTime;
                    long totalTime = timeManager.totalTime;
                    int intensityLevel = (int) (wallTime / (totalTime <= 0L ? 1L : totalTime));

                    int calories = Workout.getCaloriesHeartFormula(timeManager.context, intensityLevel, totalMeters);

                    SelectionCallback callback = ReminderManager.forManager(control.bleManager).callback;

                    if (callback != null && callback.isActive() && (!FirmwareLimitUtils.isLimited(control.bleManager) || control.bleManager.channelTable.ready))
                    {
                        ColumnKey key = new ColumnKey();
                        int workoutType = prefs.getWorkoutType();
                        byte sportType;

                        if (workoutType != 4 && workoutType != 81)
                        {
                            if (workoutType == 49)
                            {
                                sportType = 9;
                            }
                            else if (workoutType == 55)
                            {
                                sportType = 2;
                            }
                            else if (workoutType == 56)
                            {
                                sportType = 8;
                            }
                            else if (workoutType != 12 && workoutType != 96 && workoutType != 11)
                            {
                                if (workoutType == 44)
                                {
                                    sportType = 6;
                                }
                                else if (workoutType == 15)
                                {
                                    sportType = 5;
                                }
                                else if (workoutType == 102)
                                {
                                    sportType = 11;
                                }
                                else if (workoutType == 66)
                                {
                                    sportType = 12;
                                }
                                else if (workoutType == 17)
                                {
                                    sportType = 15;
                                }
                                else if (workoutType == 33)
                                {
                                    sportType = 16;
                                }
                                else if (workoutType == 27)
                                {
                                    sportType = 17;
                                }
                                else if (workoutType == 45)
                                {
                                    sportType = 18;
                                }
                                else if (workoutType == 38)
                                {
                                    sportType = 19;
                                }
                                else
                                {
                                    sportType = 3;
                                }
                            }
                            else
                            {
                                sportType = 4;
                            }
                        }
                        else
                        {
                            sportType = 1;
                        }

                        key.sportType = sportType;

                        if (prefs.isWorkoutPause())
                        {
                            callback.onSelect(BandCommand.HEART, key);
                        }
                        else
                        {
                            SportSession session = ReminderManager.forManager(control.bleManager).rowRef;

                            if (intensity == -1)
                            {
                                intensity = 255;
                            }

                            key.intensity = intensity;

                            if (session != null)
                            {
                                SportMode mode = session.activityType;

                                if (mode == SportMode.INDOOR)
                                {
                                    if (speedKmh > 0)
                                    {
                                        key.speed = speedKmh;
                                    }

                                    key.distance = displayDistance;
                                    key.recentSteps = analyticsDay;
                                }
                                else if (mode == SportMode.OUTDOOR || mode == SportMode.RIDING)
                                {
                                    if (speedKmh > 0)
                                    {
                                        key.speed = speedKmh;
                                    }

                                    key.recentSteps = analyticsDay;
                                    key.distance = displayDistance;
                                    key.stepLength = stepLength;
                                }
                                else if (mode == SportMode.WALK)
                                {
                                    if (speedKmh > 0)
                                    {
                                        key.speed = speedKmh;
                                    }

                                    key.distance = displayDistance;
                                    key.recentSteps = analyticsDay;
                                }
                            }

                            BandCommand showCommand = BandCommand.SHOW;
                            callback.onSelect(showCommand, key);

                            if (calories - task.lastCalories >= 2)
                            {
                                key = new ColumnKey();

                                if (intensity == -1)
                                {
                                    intensity = 255;
                                }

                                key.intensity = intensity;
                                key.calories = calories;
                                callback.onSelect(showCommand, key);
                                task.lastCalories = calories;
                            }

                            if (rawSteps - task.lastSteps > 10)
                            {
                                Thread.sleep(50L);
                                key = new ColumnKey();

                                if (intensity == -1)
                                {
                                    intensity = 255;
                                }

                                key.intensity = intensity;
                                key.steps = rawSteps;
                                key.stepsLastMinute = stepsPerHour;

                                if (rawSteps > 0)
                                {
                                    key.progressPercent = Math.round(100.0F * displayDistance / rawSteps);
                                }

                                callback.onSelect(showCommand, key);
                                task.lastSteps = rawSteps;
                            }
                        }
                    }
                    else
                    {
                        BluetoothGattCharacteristic heart = task.characteristic;

                        if (heart == null)
                        {
                            heart = control.bleManager.findCharacteristic(BleUuids.uuidVendor0f);
                            task.characteristic = heart;
                        }

                        if (heart != null)
                        {
                            if (prefs.isWorkoutPause())
                            {
                                control.bleManager.writeCharacteristic(task.characteristic, new byte[]{});
                            }
                            else if (prefs.getWorkoutType() == 55)
                            {
                                control.bleManager.writeCharacteristic(task.characteristic, new byte[]{});
                            }
                            else if (prefs.getWorkoutType() != 4 && prefs.getWorkoutType() != 12 && prefs.getWorkoutType() != 11 && prefs.getWorkoutType() != 93)
                            {
                                control.bleManager.writeCharacteristic(task.characteristic, new byte[]{});
                            }
                            else
                            {
                                control.bleManager.writeCharacteristic(task.characteristic, new byte[]{});
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (control.delayHandler != null && UserPreferences.getInstance(control.bleManager.context).isWorkoutSession())
                {
                    control.delayHandler.postDelayed(control.timeoutTask, 1000L);
                }
                else
                {
                    control.delayHandler = null;
                }

                return;
            }

            case 6:
            {
                if (((DataHandlerTask) target).handler.manager.connected)
                {
                    UserPreferences prefs = UserPreferences.getInstance(((DataHandlerTask) target).handler.manager.context);

                    if (prefs.isHeartMonitorEnabled() && prefs.getHeartMonitorInterval() == 1)
                    {
                        ((DataHandlerTask) target).handler.startWorker();
                    }
                }

                return;
            }

            case 7:
                ((DataHandlerTask) target).handler.pushWeatherData(true, true);
                return;

            case 8:
                ((DataHandlerTask) target).handler.setTimeOffset(0L);
                return;

            case 9:
            {
                long st = ((GattOperationTask) target).manager.pendingStartTime;
                AtomicBoolean completed = new AtomicBoolean(false);

                try
                {
                    BLEManager manager = ((GattOperationTask) target).manager;
                    BluetoothGatt gatt = manager.gatt;
                    GattOperation operation = new GattOperation();
                    operation.setHandler(manager.workHandler);
                    GpxRouteTask routeTask = new GpxRouteTask(this, gatt, st, completed);
                    operation.listener = routeTask;
                    ConnectCallback connectCallback = new ConnectCallback(this, st, completed, 2);
                    operation.callback = connectCallback;
                    operation.execute();
                    ((GattOperationTask) target).manager.resetPendingState(st, completed);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    ((GattOperationTask) target).manager.resetPendingState(st, completed);
                }

                return;
            }

            case 10:
            {
                BLEManager manager = ((SpecialStepTask) target).manager;
                manager.sendCommand(SpecialStep.create(UserPreferences.getInstance(manager.context)));
                return;
            }

            case 11:
            {
                PollingTask polling = (PollingTask) target;
                if (polling.running)
                {
                    polling.handler.postDelayed(this, 10L);
                }
                else
                {
                    polling.setActive(false);
                }
                return;
            }

            case 12:
            {
                BackgroundAudioService audio = (BackgroundAudioService) target;
                Context app = audio.getApplicationContext();
                boolean isConnected = NetworkUtils.isBandConnected(app, false);
                UserPreferences prefs = UserPreferences.getInstance(app);
                String address = null;

                if (prefs != null)
                {
                    address = Constants.VALUE;
                }

                if (isConnected)
                {
                    try
                    {
                        int flags = BackgroundAudioService.DEFAULT_FLAGS;
                        audio.initMediaSession();
                        audio.updateMetadata();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    audio.stopSelf();
                }

                return;
            }

            case 13:
                ((BandContactSetupActivity) ((ContactSetupTask) target).holder.activity).finish();
                return;

            case 14:
            {
                Intent intent = CommonHelper.createInternalIntent("");
                intent.putExtra("checkConnected", 1);
                CommonHelper.sendInternalBroadcast(((ConfigStore) target).manager.context, intent);
                return;
            }

            case 15:
            {
                Context context = ((DoneToastTask) target).context;
                Toast.makeText(context, context.getString(R.string.done), 1).show();
                return;
            }

            case 16:
            {
                PaceProgressBar progressBar = (PaceProgressBar) target;
                int defaultState = PaceProgressBar.DEFAULT_STATE;
                progressBar.updateValues();
                progressBar.redraw();
                return;
            }

            case 17:
            {
                BaseService service = ((ServiceActionReceiver) target).service;
                UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());
                prefs.setWakeUpEnabled(true);
                AlarmManager am = (AlarmManager) service.getApplicationContext().getSystemService("alarm");
                ActivityHolder4 ds = BaseService.dataStore;
                am.cancel(service.getSnoozeIntent(true));
                am.cancel(service.getLatencyIntent());
                am.cancel(BaseService.getSmartAlarmIntent(100, service.getApplicationContext()));
                CommonHelper.sendInternalAction(service.getApplicationContext(), "");

                if (service.pendingTask != null)
                {
                    service.pendingTask.cancel(true);
                }

                if (service.bleManager != null)
                {
                    service.bleManager.lastAlarmTime = 0L;
                }

                long alarmTime = System.currentTimeMillis() + 60000 * prefs.getWakeUpSnooze();
                long latencyTime;

                if (prefs.isMiBand6())
                {
                    latencyTime = 80000L;
                }
                else
                {
                    latencyTime = 40000L;
                }

                latencyTime = alarmTime - latencyTime;
                Context ctx1 = service.getApplicationContext();
                PendingIntent pi1 = service.getLatencyIntent();
                CommonHelper.setExactAlarm(ctx1, latencyTime, pi1, false);
                Context ctx2 = service.getApplicationContext();
                PendingIntent pi2 = service.getSnoozeIntent(true);
                CommonHelper.setExactAlarm(ctx2, alarmTime, pi2, false);
                WakeUpActivity.showNotification(service.getApplicationContext(), new Date(alarmTime));
                return;
            }

            case 18:
                BaseService phoneLostService = ((ServiceActionReceiver) target).service;
                ActivityHolder4 ds = BaseService.dataStore;
                phoneLostService.updatePhoneLostAlarm(true);
                return;

            case 19:
                ((BaseService) ((DispatchTask2) ((DispatchTask2) target).second).second).sendDefaultState();
                return;

            case 20:
                try
                {
                    if (!((BandSyncTask) target).service.destroyed)
                    {
                        ((BandSyncTask) target).service.syncGoogleFit(false);
                    }
                }
                finally
                {
                    synchronized (((BandSyncTask) target).service.stateLock)
                    {
                        ((BandSyncTask) target).service.heartCheckScheduled = false;
                    }
                }
                return;

            case 21:
            {
                Toast.makeText(((BackupErrorTask) target).holder.service.getApplicationContext(), "Please login to Google Drive or disable auto backup", 1).show();
                return;
            }

            case 22:
            {
                SyncThrottle throttle = SyncThrottle.getInstance();
                BLEManager manager = ((BaseService) ((CalendarSyncTask) target).service).bleManager;
                throttle.getClass();
                if (UserPreferences.getInstance(manager.context).isCalendarsAndroid())
                {
                    throttle.apply(manager);
                }

                return;
            }

            case 23:
                resetPendingFlag();
                return;

            case 24:
            {
                BLEManager manager = ((IntentActionTask) target).serviceHolder.service.bleManager;

                if (manager != null)
                {
                    manager.connectionState.disconnect();
                }

                return;
            }

            case 25:
            {
                BLEManager manager = ((BandActionRunnable) target).owner.service.bleManager;

                if (manager != null && manager.device != null)
                {
                    if (manager.connectionState instanceof BandDataHandler)
                    {
                        BandCommandBase handler = (BandDataHandler) manager.connectionState;

                        if (handler.bleManager.connected) {
                            try {
                                BluetoothGattCharacteristic characteristic =
                                        handler.bleManager.findCharacteristic(BleUuids.uuid2a44);
                                handler.bleManager.writeCharacteristic(characteristic,
                                        new byte[]{-127});
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    try
                    {
                        manager.device.getClass().getMethod("createBond").invoke(manager.device);
                    }
                    catch (Exception e)
                    {
                        CommonHelper.sendInternalAction(((BandActionRunnable) target).owner.service.getApplicationContext(), "");
                        return;
                    }

                    CommonHelper.sendInternalAction(((BandActionRunnable) target).owner.service.getApplicationContext(), "");
                }
                else
                {
                    CommonHelper.sendInternalAction(((BandActionRunnable) target).owner.service.getApplicationContext(), "");
                }

                return;
            }

            case 26:
                Toast.makeText(((BandActionRunnable) target).owner.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                return;

            case 27:
                Toast.makeText(((BandActionRunnable) target).owner.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                return;

            case 28:
                Toast.makeText(((BandActionRunnable) target).owner.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                return;
        }

        ServiceActionReceiver owner = ((BandActionRunnable) target).owner;
        CallManager callManager = owner.service.connectionManager;
        if (callManager != null)
        {
            callManager.unregisterPhoneListeners();
        }

        owner.service.connectionManager = CallManager.getInstance(owner.service);
        owner.service.connectionManager.registerPhoneListeners(owner.service);
    }
}
