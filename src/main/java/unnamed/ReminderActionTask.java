/*
 * Runs one scheduled action chosen by an integer type code, reading extras from the intent that
 * triggered it. When asked to wait, it first polls until the background service is ready, and
 * gives up on timeout, interruption or app exit. Most codes become an internal broadcast built on
 * a fixed action string, sometimes with extras copied from the source intent. Codes 5000–9999 fall
 * into five thousand-wide ranges, each with its own action. The wake lock is released once the
 * action is dispatched or the wait is abandoned.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.joaomgcd.taskerpluginlibrary.extensions.PublicKt;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.receiver.RemindReceiver;
import com.mc.miband1.ui.assistant.tasker.ActivityWakeUpAlarmStartedEvent;
import com.mc.miband1.ui.assistant.tasker.TaskerActions;

import java.nio.charset.Charset;

public final class ReminderActionTask implements Runnable {
    /**
     * When true, run polls service readiness before dispatching and may drop the action entirely.
     */
    public final boolean waitForService;
    public final Context context;
    /**
     * Action selector, matched against single codes and thousand-wide ranges; a code matching none
     * of them only releases the wake lock.
     */
    public final int type;
    /**
     * Source of extras for the codes that copy them; those branches read it without a null check.
     */
    public final Intent sourceIntent;

    public ReminderActionTask(RemindReceiver remindReceiver, boolean waitForService, Context context, int type, Intent intent) {
        this.waitForService = waitForService;
        this.context = context;
        this.type = type;
        this.sourceIntent = intent;
    }

    @Override
    public final void run() {
        Charset charset;
        int i;
        Context context = this.context;
        if (this.waitForService) {
            i = RemindReceiver.TYPE_NONE;
            // Wait up to 8 seconds for the service to become ready
            long currentTimeMillis = System.currentTimeMillis() + 8000;
            // Each pass either sleeps 200 ms and retries or settles on ready; for example, a
            // service that becomes ready after 1 s costs about five sleeps.
            while (true) {
                boolean ready;
                if (!RemindReceiver.isServiceReady(context)) {
                    // The deadline is tested before sleeping, so the last sleep can run up to 200
                    // ms past it; an exiting app stops the wait at once.
                    if (!ApplicationMC.exiting && System.currentTimeMillis() < currentTimeMillis) {
                        try {
                            Thread.sleep(200);
                            continue;
                        } catch (InterruptedException e) {
                            // Restoring the interrupt flag and falling through to ready = false
                            // abandons both the wait and the action.
                            Thread.currentThread().interrupt();
                        }
                    }
                    ready = false;
                } else {
                    // A ready service still counts as not ready while the app is exiting.
                    ready = !ApplicationMC.exiting;
                }
                if (!ready) {
                    i = RemindReceiver.TYPE_NONE;
                    charset = CommonHelper.utf8Charset;
                    // The early return skips the release at the end of run, so the wake lock must
                    // be released here.
                    WakeLockHelper.releaseWakeLock(context);
                    return;
                }
                break;
            }
        }
        i = this.type;
        Intent intent;
        // Type 1 sends a bare action; type 2 broadcasts with checkConnected = 1 and fromAlarm =
        // true.
        if (i == 1) {
            CommonHelper.sendInternalAction(context, "0e5c18cd-4802-44e1-a493-a52fe814f6e6");
        } else if (i == 2) {
            intent = CommonHelper.createInternalIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
            intent.putExtra("checkConnected", 1);
            intent.putExtra("fromAlarm", true);
            CommonHelper.sendInternalBroadcast(context, intent);
        } else {
            intent = this.sourceIntent;
            UserPreferences instance;
            // Type 56 broadcasts with snoozeMode copied (false if absent), forwards the source
            // intent under an action name built from bytes, and requests a query for the
            // wake-up-alarm-started event only when the integration is enabled.
            if (i == 56) {
                intent = CommonHelper.createInternalIntent("4148cf14-f03e-4f27-916c-9cd4d404ef50");
                intent.putExtra("snoozeMode", this.sourceIntent.getBooleanExtra("snoozeMode", false));
                CommonHelper.sendInternalBroadcast(context, intent);
                // new String(byte[]) converts these bytes with the platform default charset.
                byte[] bArr = new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 115, 116, 97, 114, 116, 87, 97, 107, 101, 85, 112};
                FireReceiver.forwardAction(context, this.sourceIntent, new String(bArr));
                if (TaskerActions.isIntegrationEnabled(context)) {
                    PublicKt.requestQuery(ActivityWakeUpAlarmStartedEvent.class, context, null);
                }
            } else if (i == 4) {
                // Type 4 defaults checkConnected to 0 and raises it to 1 only when wakeUpLatency
                // is set and the preferences are null or pass the model check.
                instance = UserPreferences.getInstance(context);
                intent = CommonHelper.createInternalIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                intent.putExtra("checkConnected", 0);
                if (this.sourceIntent.getBooleanExtra("wakeUpLatency", false)) {
                    // A null preferences instance counts as passing, so wakeUpLatency = true with
                    // no preferences yields checkConnected = 1.
                    if (instance == null || instance.isMiBand6()) {
                        intent.putExtra("checkConnected", 1);
                    }
                }
                CommonHelper.sendInternalBroadcast(context, intent);
            } else if (i == 5) {
                CommonHelper.sendInternalAction(context, "efc10361-35af-4bcf-b0ae-93530b14d1a4");
            } else if (i >= 7000 && i < 8000) {
                intent = CommonHelper.createInternalIntent("377ac2ff-1a6d-4d00-a78e-f3742684f03b");
                intent.putExtra("name", this.sourceIntent.getStringExtra("reminder"));
                intent.putExtra("scheduledAt", this.sourceIntent.getLongExtra("scheduledAt", 0));
                CommonHelper.sendInternalBroadcast(context, intent);
            } else if (i == 41) {
                // Type 41 does nothing unless a refresh is pending and initialization has not
                // already started, so a run already in progress is not triggered again.
                if (!DatabaseInitializer.getInstance().initStarted && DatabaseInitializer.getInstance().needsRefresh) {
                    CommonHelper.sendInternalAction(context, AppConstants.databaseAction);
                }
            } else if (i == 42) {
                // Type 42 clears the stored next heart-monitor alarm to 0 before broadcasting.
                UserPreferences.getInstance(context).setHeartMonitorNextAlarm(0);
                CommonHelper.sendInternalAction(context, "0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
            } else if (i == 10) {
                CommonHelper.sendInternalAction(context, "b36bdad2-6eaa-49a2-956e-9f6eef1f013a");
            } else if (i == 11) {
                CommonHelper.sendInternalAction(context, "a3d650c2-4af1-4805-bc60-b71e6db0f765");
            } else if (i == 12) {
                // Type 12 shares type 42's action but adds optimizeMode and leaves the stored
                // alarm untouched.
                intent = CommonHelper.createInternalIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
                intent.putExtra("optimizeMode", true);
                CommonHelper.sendInternalBroadcast(context, intent);
            } else if (i == 13) {
                intent = CommonHelper.createInternalIntent("3a77e6fd-55b8-4fcf-91be-c68ec57617e2");
                // timerNumber defaults to 1, not 0, when the source intent lacks it.
                intent.putExtra("timerNumber", this.sourceIntent.getIntExtra("timerNumber", 1));
                CommonHelper.sendInternalBroadcast(context, intent);
            } else if (i == 30) {
                CommonHelper.sendInternalBroadcast(context, CommonHelper.createInternalIntent("c76c9f65-1e7a-473b-84c7-cad3d338c765"));
            } else if (i == 16) {
                CommonHelper.sendInternalAction(context, "e1404245-18e9-462d-8434-5bb13f6ef4ac");
            } else if (i == 17) {
                CommonHelper.sendInternalAction(context, "1d4a4264-4550-4bf9-b7fa-7019f967054d");
            } else if (i == 19) {
                intent = CommonHelper.createInternalIntent("8e7b1312-54da-4994-96ef-cb3aa44efd41");
                // Both checkAt and level default to 0.
                intent.putExtra("checkAt", this.sourceIntent.getLongExtra("checkAt", 0));
                intent.putExtra("level", this.sourceIntent.getIntExtra("level", 0));
                CommonHelper.sendInternalBroadcast(context, intent);
            } else if (i >= 6000 && i < 7000) {
                intent = CommonHelper.createInternalIntent("4b98eb04-9c5c-4f22-bdb2-4a63165d48f6");
                // The extra is read as alarmNum but sent on as num.
                intent.putExtra("num", this.sourceIntent.getIntExtra("alarmNum", 0));
                CommonHelper.sendInternalBroadcast(context, intent);
            } else if (i >= 5000 && i < 6000) {
                intent = CommonHelper.createInternalIntent("d96bf359-490b-4034-8d93-4d27a0913ce3");
                // 5000–5999 forwards timerID, defaulting to 0.
                intent.putExtra("timerID", this.sourceIntent.getIntExtra("timerID", 0));
                CommonHelper.sendInternalBroadcast(context, intent);
            } else if (i == 31) {
                CommonHelper.sendInternalAction(context, "074a9d51-bac5-45f3-81c7-ebde74300502");
            } else if (i == 33) {
                CommonHelper.sendInternalBroadcast(context, CommonHelper.createInternalIntent("e8548d59-d580-4cb0-be53-6204fe2d1d65"));
            } else if (i == 38) {
                // Type 38 sends no broadcast: it cleans stored data, then asks for a weather
                // update.
                DataCleaner.clean(context);
                WeatherHelper.INSTANCE.requestWeatherUpdate(context);
            } else {
                SharedPreferences sharedPreferences;
                SharedPreferences.Editor edit;
                if (i == 39) {
                    intent = CommonHelper.createIntentForClass(context, RemindReceiver.class);
                    intent.putExtra("type", 39);
                    intent.setAction("weatherUpdateCurrent");
                    PendingIntent.getBroadcast(context, 39, intent, CommonHelper.getPendingIntentFlags());
                    if (!UserPreferences.getInstance(context).isIgnoreRequestConnectionPriority()) {
                        String str = Constants.label;
                    }
                    CommonHelper.sendInternalAction(context, "ca06705b-bdbb-4d83-af77-204241b72a4e");
                } else if (i == 43) {
                    // Type 43 bumps a persisted attempt counter and requests weather only while it
                    // is at most 2: starting from 0, runs one and two request, run three stores 3
                    // and skips; nothing in this method resets it.
                    sharedPreferences = context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE);
                    int attempts = sharedPreferences.getInt("lastWeatherSyncAttempt", 0);
                    edit = sharedPreferences.edit();
                    edit.putInt("lastWeatherSyncAttempt", attempts + 1);
                    edit.apply();
                    // apply() updates the in-memory preferences before returning, so this re-read
                    // already sees the incremented value.
                    if (context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getInt("lastWeatherSyncAttempt", 0) <= 2) {
                        WeatherHelper.INSTANCE.requestWeatherUpdate(context);
                    }
                } else if (i >= 9000 && i < 10000) {
                    // 9000–9999 forwards reminderID and autoSet, the latter false when absent.
                    intent = CommonHelper.createInternalIntent("97a6410c-8769-4915-89dc-728bf7cd50ef");
                    intent.putExtra("reminderID", this.sourceIntent.getStringExtra("reminderID"));
                    intent.putExtra("autoSet", this.sourceIntent.getBooleanExtra("autoSet", false));
                    CommonHelper.sendInternalBroadcast(context, intent);
                } else if (i >= 8000 && i < 9000) {
                    // 8000–8999 forwards only reminderID.
                    intent = CommonHelper.createInternalIntent("7d4b8f65-0f13-40c9-a358-4b5022ee24c4");
                    intent.putExtra("reminderID", this.sourceIntent.getStringExtra("reminderID"));
                    CommonHelper.sendInternalBroadcast(context, intent);
                } else if (i == 45) {
                    // Type 45 shuts down the shared stats reporter and nulls the static field, so
                    // a repeat finds nothing to stop.
                    StatsReporter statsReporter = BaseService.statsReporter;
                    if (statsReporter != null) {
                        statsReporter.shutdown();
                        BaseService.statsReporter = null;
                    }
                } else if (i == 46) {
                    CommonHelper.sendInternalAction(context, "cae25663-30a1-4a91-91d4-08bccc36d6a0");
                } else if (i == 55) {
                    intent = CommonHelper.createInternalIntent("6eee4bc7-fa69-46e9-a2d4-2a85178be895");
                    intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
                    CommonHelper.sendInternalBroadcast(context, intent);
                } else if (i == 57) {
                    CommonHelper.sendInternalAction(context, "21159446-1bc4-4334-9708-a5c89eb34f2c");
                } else if (i == 58) {
                    // Type 58 rejects a call through the call manager, passing false, instead of
                    // broadcasting.
                    CallManager.getInstance(context).rejectCall(context, false);
                } else if (i == 59) {
                    CommonHelper.sendInternalAction(context, "48719a3b-c475-45d0-b9f0-608369ff9891");
                }
            }
        }
        // Every dispatched branch, unmatched codes included, reaches this release.
        WakeLockHelper.releaseWakeLock(context);
    }
}
