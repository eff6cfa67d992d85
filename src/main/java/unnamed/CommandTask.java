/*
 * Runs one service-side action, chosen by the integer code given at construction, against the
 * receiver's BaseService and its BLE manager. Query codes build an internal Intent keyed by fixed
 * identifiers and send it through CommonHelper. Control codes change BLE manager or service
 * fields, call the device handler, or post further runnables to it. Several codes first check that
 * the handler has a particular subclass. Code 18 sleeps between commands, so run can block its
 * thread for several seconds.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class CommandTask implements Runnable {

    /**
     * Selects the case in run: 0 to 28 have their own cases, and any other value, negative ones
     * included, falls to default and resets lastCheckTime.
     */
    public final int action;
    public final ServiceActionReceiver receiver;

    public CommandTask(ServiceActionReceiver serviceActionReceiver, int i) {
        this.action = i;
        this.receiver = serviceActionReceiver;
    }

    @Override
    public final void run() {
        // Stays 0 unless case 4 finds busyUntil in the future, so listeners get 0 when the manager
        // is not busy.
        long reportedBusyUntil = 0;
        switch (this.action) {
            case 0:
                UserPreferences instance = UserPreferences.getInstance(this.receiver.service.getApplicationContext());
                if (instance.isBandSourceGroupB() && QueryFactory.compareFirmwareVersion(instance, "1.0.4.1") > 0) {
                    byte[] bandMenuWorkoutOrder = instance.getBandMenuWorkoutOrder();
                    // A stored order is used only when it is present and at least 80 bytes long;
                    // otherwise the fixed table below is sent in its place.
                    if (bandMenuWorkoutOrder == null || bandMenuWorkoutOrder.length < 80) {
                        bandMenuWorkoutOrder = new byte[]{30, 0, 1, 0, 1, 8, 0, 1, 6, 0, 1, 9, 0, 1, 10, 0, 1, 23, 0, 1, 12, 0, 1, 14, 0, 1, 21, 0, 1, 16, 0, 1, 60, 0, 1, 76, 0, 0, 24, 0, 0, 59, 0, 0, 50, 0, 0, 53, 0, 0, 58, 0, 0, 61, 0, 0, 85, 0, 0, 88, 0, 0, 89, 0, 0, 92, 0, 0, 78, 0, 0, 80, 0, 0, 97, 0, 0, 104, 0, 0, 74, 0, 0, 77, 0, 0, 45, 0, 0, 49, 0, 0};
                    }
                    // This branch only broadcasts the order to in-app listeners and returns, so
                    // the config characteristic write below does not happen for these devices.
                    Intent createInternalIntent = CommonHelper.createInternalIntent("ba2ff948-5f76-483d-9999-957a95275738");
                    createInternalIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", bandMenuWorkoutOrder);
                    CommonHelper.sendInternalBroadcast(this.receiver.service.getApplicationContext(), createInternalIntent);
                    return;
                }
                // The characteristic is prepared by UUID before the frame is written to that same
                // UUID.
                this.receiver.service.bleManager.prepareCharacteristic(BleUuids.CONFIG_CHARACTERISTIC);
                this.receiver.service.bleManager.writeByUuid(BleUuids.CONFIG_CHARACTERISTIC, BleUuids.CONFIG_FRAME);
                return;
            case 1:
                Intent createInternalIntent2 = CommonHelper.createInternalIntent("46e1f357-59e7-47d8-aefe-9d01a981430a");
                // The broadcast carries only a boolean: whether the channel table reports module
                // 19.
                createInternalIntent2.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", this.receiver.service.bleManager.channelTable.hasModule(19));
                CommonHelper.sendInternalBroadcast(this.receiver.service.getApplicationContext(), createInternalIntent2);
                return;
            case 2:
                NotificationService50 notificationService50 = NotificationService50.instance;
                // Reports false when no NotificationService50 instance exists, instead of failing
                // on the static reference.
                boolean serviceEnabled = notificationService50 != null ? notificationService50.enabled : false;
                Intent createInternalIntent3 = CommonHelper.createInternalIntent("0355d9ce-ef8b-44af-b2ac-81dc3cec10dd");
                createInternalIntent3.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", serviceEnabled);
                CommonHelper.sendInternalBroadcast(this.receiver.service.getApplicationContext(), createInternalIntent3);
                return;
            case 3:
                this.receiver.service.bleManager.deviceHandler.requestUpdate();
                return;
            case 4:
                Intent createInternalIntent4 = CommonHelper.createInternalIntent("f35750d9-99fa-4dc5-8298-15784aebb6b4");
                // The MAC address is added only when connected; a disconnected report carries just
                // the false flag plus the fields below.
                if (!this.receiver.service.bleManager.connected) {
                    createInternalIntent4.putExtra("connected", false);
                } else {
                    createInternalIntent4.putExtra("connected", true);
                    createInternalIntent4.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", UserPreferences.getInstance(this.receiver.service.getApplicationContext()).getMiBandMacUpper());
                }
                // When the handler is a HealthSyncTask, its running flag is reported as 1 or 0 in
                // place of the manager's connection state.
                createInternalIntent4.putExtra("status", this.receiver.service.bleManager.deviceHandler instanceof HealthSyncTask ? ((HealthSyncTask) this.receiver.service.bleManager.deviceHandler).running ? 1 : 0 : this.receiver.service.bleManager.getConnectionState());
                createInternalIntent4.putExtra("60b9413e-6f08-4d94-86c3-a687c77a0079", this.receiver.service.bleManager.statusDetail);
                long busyUntil = this.receiver.service.bleManager.busyUntil;
                // A deadline already in the past is reported as 0; for example, a busyUntil 5000
                // ms before now sends 0, one 5000 ms ahead sends the deadline itself.
                if (busyUntil > System.currentTimeMillis()) {
                    reportedBusyUntil = busyUntil;
                }
                createInternalIntent4.putExtra("f4b430bb-bd3a-4dfc-9e24-e2b1661afd88", reportedBusyUntil);
                createInternalIntent4.putExtra("9d2c7e14-5b8a-4f63-a1e0-3c7b92d48f05", BluetoothState.getState());
                // AuthKeyChecker.check receives the finished intent before it is broadcast.
                AuthKeyChecker.check(this.receiver.service.getApplicationContext(), createInternalIntent4);
                CommonHelper.sendInternalBroadcast(this.receiver.service.getApplicationContext(), createInternalIntent4);
                return;
            case 5:
                // Unlike most cases, this one checks for a missing BLE manager; a 300 ms vibration
                // is requested only when one exists.
                if (this.receiver.service.bleManager != null) {
                    this.receiver.service.bleManager.vibrate(0, 300);
                    return;
                }
                return;
            case 6:
                BaseService baseService = this.receiver.service;
                // The battery settings were opened: the low and high battery alerts are armed
                // again together.
                baseService.batteryLowAlerted = null;
                baseService.batteryHighAlerted = null;
                return;
            case 7:
                MusicUploader uploader = this.receiver.service.sessionStore;
                if (uploader != null) {
                    // The generation counter is bumped before submission, so it is advanced even
                    // when execute throws and the exception is silently dropped.
                    uploader.generation += 1L;
                    try {
                        uploader.executor.execute(new DispatchRunnable3(uploader, 14));
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 8:
                // instanceof is false for a null handler, so a missing handler also ends the case
                // without connecting.
                if (this.receiver.service.bleManager == null || !(this.receiver.service.bleManager.deviceHandler instanceof BandDataHandler)) {
                    return;
                }
                ((BandDataHandler) this.receiver.service.bleManager.deviceHandler).tryConnect(0, true, true);
                return;
            case 9:
                BLEManager bLEManager = this.receiver.service.bleManager;
                AudioManager audioManager = (AudioManager) bLEManager.context.getSystemService("audio");
                if (audioManager != null) {
                    Context context = bLEManager.context;
                    UserPreferences instance2 = UserPreferences.getInstance(context);
                    // True means the current ringer mode differs from the level configured as
                    // silent-on; that result selects the audio task's behaviour.
                    boolean notSilent = audioManager.getRingerMode() != instance2.getMiBandMenuSilentOnLevel();
                    bLEManager.delayedAudioTask(notSilent, null);
                    return;
                }
                return;
            case 10:
                if (this.receiver.service.bleManager == null || !(this.receiver.service.bleManager.deviceHandler instanceof BandDataHandler)) {
                    return;
                }
                BandDataHandler bandDataHandler = (BandDataHandler) this.receiver.service.bleManager.deviceHandler;
                // The RetryTask is posted to the handler's own queue rather than run on this
                // thread.
                bandDataHandler.postRunnable(new RetryTask(bandDataHandler, 26));
                return;
            case 11:
                // When the manager is missing, disconnected or not driving a BandService, a fixed
                // internal action is sent instead of posting the task.
                if (this.receiver.service.bleManager == null || !this.receiver.service.bleManager.connected || !(this.receiver.service.bleManager.deviceHandler instanceof BandService)) {
                    CommonHelper.sendInternalAction(this.receiver.service.getApplicationContext(), "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
                    return;
                }
                BandService bandService = (BandService) this.receiver.service.bleManager.deviceHandler;
                bandService.postRunnable(new DispatchRunnable9(20, this, bandService));
                return;
            case 12:
                // Needs the same conditions as case 11 plus module 58; on failure it reports a
                // capture result of 0 and sends the same internal action.
                if (this.receiver.service.bleManager == null || !this.receiver.service.bleManager.connected || !(this.receiver.service.bleManager.deviceHandler instanceof BandService) || !this.receiver.service.bleManager.channelTable.hasModule(58)) {
                    ZeppOsLogCapture.sendCaptureResult(0, this.receiver.service.getApplicationContext());
                    CommonHelper.sendInternalAction(this.receiver.service.getApplicationContext(), "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
                    return;
                }
                ((BandService) this.receiver.service.bleManager.deviceHandler).postRunnable(new TaskRunnable5(this, 0));
                return;
            case 13:
                if (this.receiver.service.bleManager == null || !(this.receiver.service.bleManager.deviceHandler instanceof BandDataHandler)) {
                    return;
                }
                ((BandDataHandler) this.receiver.service.bleManager.deviceHandler).setupLink(true, true);
                return;
            case 14:
                // The paused flag is set before the handler is told to pause, and case 15 clears
                // it before resuming, so the flag already matches when the handler reacts.
                this.receiver.service.bleManager.paused = true;
                this.receiver.service.bleManager.deviceHandler.onPause();
                return;
            case 15:
                this.receiver.service.bleManager.paused = false;
                this.receiver.service.bleManager.deviceHandler.resume();
                return;
            case 16:
                // The calendar observer is registered first, then the BLE manager is registered
                // with the SyncThrottle singleton.
                this.receiver.service.registerCalendarObserver();
                SyncThrottle.getInstance().register(this.receiver.service.bleManager);
                return;
            case 17:
                if (!(this.receiver.service.bleManager.deviceHandler instanceof BandDataHandler)) {
                    return;
                }
                ((BandDataHandler) this.receiver.service.bleManager.deviceHandler).createBond();
                return;
            case 18:
                if (!(this.receiver.service.bleManager.deviceHandler instanceof BandDataHandler)) {
                    return;
                }
                BandDataHandler bandDataHandler2 = (BandDataHandler) this.receiver.service.bleManager.deviceHandler;
                BLEManager bLEManager2 = this.receiver.service.bleManager;
                bandDataHandler2.getClass();
                UserPreferences instance3 = UserPreferences.getInstance(bLEManager2.context);
                // Start command id: 193 for model-five or group-B devices, else 0; the loop stops
                // after 255, so it sends 63 commands (about 6.3 s) or 256 commands (about 25.6 s).
                int commandId = (instance3.isBandModelFive() || instance3.isBandSourceGroupB()) ? 193 : 0;
                while (commandId < 256) {
                    bandDataHandler2.sendCommand(commandId, 0);
                    try {
                        // Spacing of 100 ms between commands; an interrupt restores the thread's
                        // interrupt flag and abandons the remaining ids.
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        return;
                    }
                    commandId++;
                }
                return;
            case 19:
                MusicUploader uploader2 = this.receiver.service.sessionStore;
                if (uploader2 != null) {
                    uploader2.generation += 1L;
                    try {
                        uploader2.executor.execute(new DispatchRunnable3(uploader2, 14));
                        return;
                    } catch (Exception unused2) {
                        return;
                    }
                }
                return;
            case 20:
                BaseService baseService2 = this.receiver.service;
                baseService2.reconnectIfNeeded(UserPreferences.getInstance(baseService2.getApplicationContext()).getMiBandMacUpper());
                return;
            case 21:
                Intent createInternalIntent5 = CommonHelper.createInternalIntent("daf35101-d28b-4c49-929b-323b933fca60");
                createInternalIntent5.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", this.receiver.service.lastHeartTime);
                BaseService baseService3 = this.receiver.service;
                CommonHelper.sendInternalBroadcast(baseService3.getApplicationContext(), createInternalIntent5);
                return;
            case 22:
                Intent createInternalIntent6 = CommonHelper.createInternalIntent("631da890-4899-4d8b-9ab7-366cd50c9312");
                BaseService baseService4 = this.receiver.service;
                createInternalIntent6.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(baseService4.getApplicationContext()).getSyncOptions());
                BaseService baseService5 = this.receiver.service;
                CommonHelper.sendInternalBroadcast(baseService5.getApplicationContext(), createInternalIntent6);
                return;
            case 23:
                this.receiver.service.runInBackground(new TaskRunnable5(this, 2));
                return;
            case 24:
                ArrayList list = null;
                // The query runs only on a connected BandService whose channel table has module
                // 160; in any other state list stays null and a failure broadcast is sent.
                if (this.receiver.service.bleManager != null && this.receiver.service.bleManager.connected && (this.receiver.service.bleManager.deviceHandler instanceof BandService) && ((BandService) this.receiver.service.bleManager.deviceHandler).bleManager.channelTable.hasModule(160)) {
                    BandCommand2 baseCommand = ((BandService) this.receiver.service.bleManager.deviceHandler).getModule(160);
                    // The declared type already matches, so this test acts as a null check on the
                    // returned module.
                    if (baseCommand instanceof BandCommand2) {
                        // Sends command byte 2 with a fixed 15-byte payload; an error result or a
                        // null result leaves the response null.
                        BandResponse result = BleCommands.sendCommand(baseCommand.bleManager, 160, (byte) 2, new byte[]{1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                        byte[] response = result != null && !result.error ? result.getPayload() : null;
                        // Accepted only with at least 16 bytes, first byte 2 and third byte 1;
                        // anything else leaves list null.
                        if (response != null && response.length >= 16 && response[0] == 2 && response[2] == 1) {
                            // The text after the 16-byte header ends at the first zero byte
                            int textEnd = 16;
                            while (textEnd < response.length && response[textEnd] != 0) {
                                textEnd++;
                            }
                            String text = new String(response, 16, textEnd - 16, StandardCharsets.UTF_8);
                            list = new ArrayList();
                            // Each entry is "hexId-label", split at the first dash: "1A-Run" gives
                            // id 26 and label "Run". Entries without a dash or with a non-hex id
                            // are skipped; parsing as long then casting lets "FFFFFFFF" become -1.
                            for (String entry : text.split(";")) {
                                String[] split = entry.split("-", 2);
                                if (split.length == 2) {
                                    try {
                                        list.add(new IdLabelPair((int) Long.parseLong(split[0].trim(), 16), split[1].trim()));
                                    } catch (NumberFormatException unused3) {
                                    }
                                }
                            }
                        }
                    }
                }
                Intent createInternalIntent7 = CommonHelper.createInternalIntent("a1ef3336-8160-428a-bda2-66563ead3e1c");
                // Success means a valid response was parsed, even if no entry survived, so a true
                // flag can come with an empty JSON list.
                createInternalIntent7.putExtra("7417cc6a-bedb-4d4d-a594-97379f39915f", list != null);
                if (list != null) {
                    // The pairs are sent as a Gson JSON string, and only on success.
                    createInternalIntent7.putExtra("25bdf188-1685-415c-94f9-f82f53eb4c44", new Gson().toJson(list));
                }
                CommonHelper.sendInternalBroadcast(this.receiver.service.getApplicationContext(), createInternalIntent7);
                return;
            case 25:
                this.receiver.service.bleManager.updateStepGoal(UserPreferences.getInstance(this.receiver.service.getApplicationContext()));
                return;
            case 26:
                this.receiver.service.bleManager.lastActionTime = System.currentTimeMillis();
                return;
            case 27:
                BaseService baseService6 = this.receiver.service;
                UserPreferences instance4 = UserPreferences.getInstance(baseService6.getApplicationContext());
                // A timer is scheduled only when the option is on and its value is positive;
                // otherwise any alarm already set for the same timer intent is cancelled.
                if (instance4.getWorkoutAssistanceTimerSet() && instance4.getWorkoutAssistanceTimer() > 0) {
                    baseService6.scheduleWorkoutTimer(1, true);
                    return;
                }
                PendingIntent workoutTimerIntent = baseService6.getWorkoutTimerIntent(1);
                ((AlarmManager) baseService6.getSystemService("alarm")).cancel(workoutTimerIntent);
                return;
            case 28:
                // Resetting lastEventTime to 0 makes the last event look as old as possible.
                this.receiver.service.bleManager.lastEventTime = 0L;
                return;
            default:
                this.receiver.service.bleManager.lastCheckTime = 0L;
                return;
        }
    }
}
