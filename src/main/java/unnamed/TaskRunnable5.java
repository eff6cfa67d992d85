/*
 * Runnable that performs one of several service and screen actions chosen by taskId, among them
 * toggling a band log capture, sending the phone's Bluetooth name, installing a firmware file,
 * stopping the service, repeating a wake-up vibration and showing dialogs. Each action runs on
 * whatever thread calls run(). Case 6 holds that thread in a loop for its whole duration and
 * schedules case 5 runnables that point back at itself.
 */
package unnamed;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.FeatureCheck;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.appsettings.ContentFilterWizardActivity;
import com.mc.miband1.ui.button.ButtonQrCodeActivity;
import com.mc.miband1.ui.button.ButtonSendMessageActivity;
import com.mc.miband1.ui.main10.health.CaloriesActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Dispatches on taskId. The payload type depends on the id and is cast unchecked, so a mismatched
 * pair throws ClassCastException. Ids that nothing creates and whose code needed classes absent
 * from the tree are left out; any other id does nothing.
 */
public final class TaskRunnable5 implements Runnable {
    public final int taskId;

    public final Object payload;

    /**
     * The middle argument is accepted but never stored, so only taskId and payload affect run().
     */
    public TaskRunnable5(int taskId, Object ignored, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        switch (i) {
            case 0:
                // Module 58 may be absent or of another type; only a ZeppOsLogCapture is toggled,
                // and anything else is reported with result 0 and an internal action.
                BandCommand2 command = ((CommandTask) payload).receiver.service.bleManager.channelTable.getModule(58);
                if (command instanceof ZeppOsLogCapture) {
                    ZeppOsLogCapture capture = (ZeppOsLogCapture) command;
                    boolean alreadyActive;
                    // The flags are read and changed under capture.lock so a concurrent toggle
                    // sees them together; a pending stop request ends the task without reporting
                    // anything.
                    synchronized (capture.lock) {
                        if (capture.stopRequested) {
                            return;
                        }
                        // A capture already started or active gets its start flag set and is
                        // stopped, reported with 3; otherwise it is marked started, its start flag
                        // cleared and sessionIndex reset to -1, then it is reported with 1 and
                        // started.
                        alreadyActive = capture.captureStarted || capture.captureActive;
                        if (alreadyActive) {
                            capture.startRequested = true;
                        } else {
                            capture.captureStarted = true;
                            capture.startRequested = false;
                            capture.sessionIndex = -1;
                        }
                    }
                    // Reporting and the start or stop call happen after the lock is released, so
                    // the lock is held only for the flag updates.
                    ZeppOsLogCapture.sendCaptureResult(alreadyActive ? 3 : 1, capture.bleManager.context);
                    if (alreadyActive) {
                        capture.stopCapture();
                    } else {
                        capture.startCapture();
                    }
                } else {
                    ZeppOsLogCapture.sendCaptureResult(0, ((CommandTask) payload).receiver.service.getApplicationContext());
                    CommonHelper.sendInternalAction(((CommandTask) payload).receiver.service.getApplicationContext(), "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
                    return;
                }
                return;
            case 1:
                WorldClockModule deviceTask = (WorldClockModule) payload;
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // Without a Bluetooth adapter, or with a null name, nothing is sent.
                String btName = adapter == null ? null : adapter.getName();
                if (btName != null) {
                    byte[] bytes = btName.getBytes(StandardCharsets.UTF_8);
                    // The command holds one byte 5, the UTF-8 name and a closing 0, hence 2 extra
                    // bytes: the name "Ab" gives the 4 bytes 5, 'A', 'b', 0. Little-endian order
                    // has no effect since only single bytes are put.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(2 + bytes.length).order(ByteOrder.LITTLE_ENDIAN).put((byte) 5).put(bytes).put((byte) 0);
                    BleCommands.sendRawCommand(deviceTask.bleManager, 11, null, byteBuffer.array(), false);
                    return;
                }
                return;
            case 2:
                java.io.File firmwareFile;
                try {
                    firmwareFile = DialogUtils.openFirmwareFile(DialogUtils.getFirmwarePath(((CommandTask) payload).receiver.service.getApplicationContext()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    CommonHelper.sendTypedMessage(((CommandTask) payload).receiver.service.getApplicationContext(), -1, ((CommandTask) payload).receiver.service.getString(R.string.failed));
                    return;
                }
                byte[] firmware;
                try {
                    firmware = DialogUtils.readFirmware(((CommandTask) payload).receiver.service.getApplicationContext(), firmwareFile);
                } catch (Exception e) {
                    CommonHelper.sendTypedMessage(((CommandTask) payload).receiver.service.getApplicationContext(), -1, ((CommandTask) payload).receiver.service.getString(R.string.firmware_wrong_file) + "\n" + e.getMessage());
                    return;
                }
                // Installation goes on only for a non-null image on the device type matching code
                // 56; otherwise the wrong-file message with "(Unknown error)" is shown.
                if (firmware != null && DeviceRegistry.getInstance().getDeviceType(((CommandTask) payload).receiver.service.getApplicationContext(), false) == DeviceRegistry.deviceTypeCode(56)) {
                    UserPreferences userPreferences = UserPreferences.getInstance(((CommandTask) payload).receiver.service.getApplicationContext());
                    ((CommandTask) payload).receiver.service.bleManager.setFirmwareBusy(true);
                    FileType fileType = FileType.RES_COMPRESSED;
                    boolean firmwareAlternativeMethod = userPreferences.getFirmwareAlternativeMethod();
                    boolean firmwareAlternativeMethod2 = userPreferences.getFirmwareAlternativeMethod2();
                    BandDataHandler dataHandler = (BandDataHandler) ((CommandTask) payload).receiver.service.bleManager.deviceHandler;
                    // The assignment stores the new CvState on the handler as activeTask2 before
                    // isSupported is asked, so the handler keeps it whichever branch follows; a
                    // deviceHandler of another class makes the cast above throw.
                    boolean valid = (dataHandler.activeTask2 = CvState.create(dataHandler.bleManager, firmware, firmwareAlternativeMethod, firmwareAlternativeMethod2, true, fileType)).isSupported();
                    BLEManager bleManager = dataHandler.bleManager;
                    // Each outcome sends its own broadcast tag: one for an unsupported image, and
                    // for a supported one a first tag plus another when not connected or when
                    // start(false) returns false.
                    if (valid) {
                        bleManager.sendBroadcastTag("97fdc00c-c7f1-42c0-91e8-17ac6d402ac1");
                        if (!dataHandler.bleManager.connected) {
                            dataHandler.bleManager.sendBroadcastTag("35aaa635-3166-4d9d-a48c-d37f954b432f");
                        } else if (!dataHandler.activeTask2.start(false)) {
                            dataHandler.bleManager.sendBroadcastTag("4e6f2413-e4bb-4340-8cb3-644164e5edae");
                        }
                    } else {
                        bleManager.sendBroadcastTag("2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
                    }
                } else {
                    CommonHelper.sendTypedMessage(((CommandTask) payload).receiver.service.getApplicationContext(), -1, ((CommandTask) payload).receiver.service.getString(R.string.firmware_wrong_file) + " (Unknown error)");
                }
                return;
            case 3:
                ServiceActionReceiver receiver = ((ServiceTask) payload).owner;
                UserPreferences userPreferences2 = UserPreferences.getInstance(receiver.service.getApplicationContext());
                // The service stops itself when preferences are missing or it is not a foreground
                // service; a foreground service only leaves the foreground and removes its
                // notification, so it keeps running.
                if (userPreferences2 == null || !userPreferences2.isForegroundService()) {
                    receiver.service.stopSelf();
                } else {
                    receiver.service.stopForeground(true);
                }
                NotificationManager notificationManager = (NotificationManager) receiver.service.getSystemService("notification");
                if (notificationManager != null) {
                    notificationManager.cancel(15);
                }
                return;
            case 4:
                ((Intent) payload).getStringExtra("commands");
                try {
                    SingletonHolder.INSTANCE.getClass();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            // Here payload is the case 6 runnable that scheduled this one, and its own payload
            // leads to the manager whose sync lock is taken.
            case 5:
                ((ServiceCommandTask) ((TaskRunnable5) payload).payload).service.service.bleManager.acquireSyncLock(null);
                return;
            case 6:
                // Level 1 is PARTIAL_WAKE_LOCK; with reference counting off a single release frees
                // it, and the 20000 ms timeout frees it on its own if the loop runs longer.
                PowerManager.WakeLock wl = ((PowerManager) ((ServiceCommandTask) payload).service.service.getApplicationContext().getSystemService("power")).newWakeLock(1, "Notify:WakeUp");
                wl.setReferenceCounted(false);
                wl.acquire(20000L);
                int[] commands = com.mc.miband1.BaseService.parseVibrationPattern(UserPreferences.getInstance(((ServiceCommandTask) payload).service.service.getApplicationContext()).getWakeUpCustomPattern(), UserPreferences.getInstance(((ServiceCommandTask) payload).service.service.getApplicationContext()).hasCustomValues());
                ((ServiceCommandTask) payload).service.service.lastAlarmTime = TimeUtils.now();
                // && binds tighter than ||: the command repeats while under 6000 have passed since
                // lastAlarmTime, whatever the task state, and after that until the pending task is
                // cancelled, the thread is interrupted or 240000 have passed. A cancel at 3000
                // therefore takes effect only once 6000 is reached.
                while (TimeUtils.now() - ((ServiceCommandTask) payload).service.service.lastAlarmTime < 6000L
                        || !((ServiceCommandTask) payload).service.service.pendingTask.isCancelled()
                        && !Thread.currentThread().isInterrupted()
                        && TimeUtils.now() - ((ServiceCommandTask) payload).service.service.lastAlarmTime < 240000L) {
                    ((ServiceCommandTask) payload).service.service.queueBandCommand(commands);
                    // Only for the handler type tested here is a case 5 runnable scheduled in the
                    // background, with the loop paced by a one-second sleep.
                    if (((ServiceCommandTask) payload).service.service.bleManager.deviceHandler instanceof MiBandV1Protocol) {
                        ((ServiceCommandTask) payload).service.service.runInBackground(new TaskRunnable5(this, 5));
                        try {
                            // Catching InterruptedException clears the interrupt flag, so it is
                            // set again for the loop's isInterrupted() check.
                            Thread.sleep(1000L);
                        } catch (InterruptedException e4) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                ((ServiceCommandTask) payload).service.service.pendingTask = null;
                if (((ServiceCommandTask) payload).service.service.bleManager != null) {
                    ((ServiceCommandTask) payload).service.service.bleManager.wakeUpStartTime = 0L;
                }
                // isHeld is checked because the timeout may already have released the lock.
                if (wl.isHeld()) {
                    wl.release();
                }
                return;
            case 10:
                Toast.makeText(((ServiceCommandTask) payload).service.service.getApplicationContext(), AppConstants.proOnlyMessage, 1).show();
                return;
            case 16:
                ButtonQrCodeActivity qrActivity = (ButtonQrCodeActivity) payload;
                // The checks below are independent, so several warnings and dialogs can appear one
                // after another, and authentication is requested in every case.
                if (FeatureCheck.needsWatchfaceChoice(qrActivity.getApplicationContext())) {
                    qrActivity.showWatchfaceDialog();
                }
                FirmwareLimitUtils.showWatchfaceWarning(qrActivity);
                if (!BluetoothState.isFastTransferEnabled(qrActivity.getApplicationContext(), false)) {
                    AppSettingsV2Activity.showBluetoothSlowTransferWarning(qrActivity);
                }
                CryptoUtils.withAuthentication(qrActivity, new SimpleTask(14));
                if (FirmwareLimitUtils.isDeviceSupported(qrActivity.getApplicationContext())) {
                    new MaterialAlertDialogBuilder(qrActivity).setTitle(qrActivity.getString(R.string.notice_alert_title)).setMessage(qrActivity.getString(R.string.band_small_screen_qrcode_warning)).setPositiveButton(qrActivity.getString(android.R.string.ok), new DialogClickListener(25)).show();
                }
                return;
            case 19:
                // The contact picker result goes to an ActivityResultHandler that holds this
                // runnable.
                ButtonPressScreen.launch(((ButtonSendMessageActivity) payload).contactPickerLauncher, new ActivityResultHandler(this, 8), (ButtonSendMessageActivity) payload);
                return;
            case 21:
                try {
                    // Waits three seconds, then releases the call wake lock only if it is still
                    // held and drops the reference; any exception, an interrupted sleep included,
                    // ends the task and leaves the lock as it is.
                    Thread.sleep(3000L);
                    if (((CallManager) payload).wakeLock != null && ((CallManager) payload).wakeLock.isHeld()) {
                        ((CallManager) payload).wakeLock.release();
                        ((CallManager) payload).wakeLock = null;
                    }
                    return;
                } catch (Exception e5) {
                    return;
                }
            // Cases 22 and 24 report the same error code 11 to their holder's listener.
            case 22:
                ((Calories8Holder) payload).listener.onErrorCode(11);
                return;
            case 23:
                ((CaloriesActivity) payload).refreshUi();
                return;
            case 24:
                ((CaloriesHolder) payload).listener.onErrorCode(11);
                return;
            // Reuses the contact-name button's click handler by simulating a tap.
            case 27:
                ((ContentFilterWizardActivity) payload).findViewById(R.id.buttonPickContactName).performClick();
                return;
            case 28:
                DatabaseInitializer.getInstance().initialize(((ContentProviderDB) payload).getContext(), true);
                return;
        }
    }

    /**
     * Argument order is payload then id, the reverse of the other constructor; case 6 uses it to
     * schedule case 5 with itself as payload.
     */
    public TaskRunnable5(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

}
