/*
 * Runs one of many unrelated background actions through a single Runnable. The constructor stores
 * an owner object and a case index, and run() switches on that index, casts the owner to the type
 * that case expects, and acts on the service, preferences, alarms, Bluetooth manager or UI it
 * reaches through the owner. Each case returns on its own, and any index without a case falls
 * through to the code after the switch, which rebuilds the phone listeners. Two of the actions
 * share a try/finally pattern that clears a scheduling flag under the service's stateLock.
 */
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
    /**
     * Selects the branch in run(). Each case casts target without a check, so this index must
     * match target's runtime type.
     */
    public final int caseIndex;
    public final Object target;

    public RunnableDispatcher(Object target, int caseIndex)
    {
        this.caseIndex = caseIndex; this.target = target;
    }

    /**
     * Runs the auto-backup only while the service is not destroyed. The finally block clears
     * monitorCheckScheduled under stateLock, so the flag is reset even when startAutoBackup
     * throws.
     */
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

            // Cases 1 and 2 do the same thing: each runs the wrapped TaskRunnable2 directly on the
            // current thread.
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
                SharedPreferences prefs = ctx.getSharedPreferences("mibandservice", Context.MODE_PRIVATE);
                // The sync resumes from the last stored parse time, and a missing key makes it
                // start from 0.
                long lastProcessed = prefs.getLong("lastSleepHeartActivityParsed", 0);
                // This stays 0 if syncHeartData throws, so the cleanup below still runs but the
                // refresh broadcasts are skipped.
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

                // The refresh broadcasts are sent only for a positive sample time, so a return of
                // 0 sends nothing.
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

                // When setup is complete, MusicServiceStarter is posted to a Handler on the main
                // looper, so it runs on the UI thread later rather than here. Otherwise only the
                // notifications are updated.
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

            case 12:
            {
                BackgroundAudioService audio = (BackgroundAudioService) target;
                Context app = audio.getApplicationContext();
                boolean isConnected = MiFitConnectionHelper.isBandConnected(app, false);
                UserPreferences prefs = UserPreferences.getInstance(app);
                String address = null;

                if (prefs != null)
                {
                    address = Constants.VALUE;
                }

                // A connected band keeps the audio service alive and rebuilds its media session
                // and metadata, while a disconnected one stops the service. Any exception from the
                // session setup is printed and swallowed, which leaves the service running.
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

            case 17:
            {
                BaseService service = ((ServiceActionReceiver) target).service;
                UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());
                // Snooze handling re-enables wake-up and cancels the snooze, latency and
                // smart-alarm intents. It also cancels any pending task and zeroes lastAlarmTime
                // before it sets two new exact alarms.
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

                // The snooze setting counts minutes, so a value of 5 gives now + 300000 ms.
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

                // The latency alarm fires a fixed lead before the snooze alarm: 80 s on a Mi Band
                // 6 and 40 s otherwise. In the 5-minute example on a Mi Band 6, it fires at now +
                // 220000 ms.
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

            // The owner is unwrapped twice through its second field to reach the BaseService.
            case 19:
                ((BaseService) ((DispatchTask2) ((DispatchTask2) target).second).second).sendDefaultState();
                return;

            // Follows the same pattern as resetPendingFlag but syncs Google Fit and clears
            // heartCheckScheduled. The flag is cleared even when the sync throws.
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

            case 23:
                resetPendingFlag();
                return;

            case 24:
            {
                // Does nothing without a BLEManager; otherwise it tells the current connection
                // state to disconnect.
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

                // Requires both a manager and a device. Every path through this case, including a
                // failed bond attempt, ends with the same internal broadcast.
                if (manager != null && manager.device != null)
                {
                    // The characteristic write is tried only when the connection state is a
                    // BandDataHandler whose manager reports connected. Its failures are ignored,
                    // so bonding is still attempted.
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
                        // createBond is looked up and invoked by reflection on the device's
                        // runtime class, and a lookup or invocation failure lands in the catch.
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

            // Cases 26 to 28 are identical: each shows the same message as a long toast, since
            // duration 1 is Toast.LENGTH_LONG. Creating a toast needs a thread with a Looper.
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

        // Every index without a case above reaches this point, for example 5 or 29, so target must
        // then be a BandActionRunnable.
        ServiceActionReceiver owner = ((BandActionRunnable) target).owner;
        CallManager callManager = owner.service.connectionManager;
        // The old manager's listeners are unregistered before the field is overwritten, so the
        // replaced instance does not keep them.
        if (callManager != null)
        {
            callManager.unregisterPhoneListeners();
        }

        owner.service.connectionManager = CallManager.getInstance(owner.service);
        owner.service.connectionManager.registerPhoneListeners(owner.service);
    }
}
