/*
 * Carries out one service action per instance, chosen by the integer mode given at construction,
 * against the owner receiver's service and its BLE manager. Most branches first check that the
 * manager exists, is connected, or has a protocol implementation of the right type, and then call
 * into it or into a module looked up by number. Several branches report back to the rest of the
 * app with internal broadcasts under fixed action and extra keys, and send that broadcast even
 * when the band could not be reached. Other branches hand work to a RunnableDispatcher on the main
 * looper instead of doing it on the calling thread.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.mc.miband1.NotifyLocationService;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.modelXHelper.SettingsHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class BandActionRunnable implements Runnable {

	/**
	 * Selects the branch run() takes. Values 0 to 28 each have their own case, and any other value
	 * reaches the default branch.
	 */
	public final int mode;
	/**
	 * Supplies the service whose bleManager, preferences and application context every branch
	 * uses.
	 */
	public final ServiceActionReceiver owner;

	public BandActionRunnable(ServiceActionReceiver serviceActionReceiver, int mode) {
		this.mode = mode;
		owner = serviceActionReceiver;
	}

	@Override
	public final void run() {
        switch (mode) {
        case 0:
                // Stops NotifyLocationService through the owning service's context.
                owner.service.stopService(new Intent(owner.service, NotifyLocationService.class));
                break;
        case 1:
                // Pending data is flushed only when the protocol implementation is a
                // BandDataHandler, but the alarm below is rescheduled in either case.
                if (owner.service.bleManager != null && (owner.service.bleManager.protocolImpl instanceof BandDataHandler)) {
                        ((BandDataHandler) owner.service.bleManager.protocolImpl).flushPending();
                }
                BaseService specialBase = owner.service;
                UserPreferences prefs = UserPreferences.getInstance(specialBase.getApplicationContext());
                // When preferences are unavailable, no alarm is scheduled.
                if (prefs != null) {
                        // Adds 70000 to the stored sleeping-time delay, so a stored 30000 gives
                        // 100000 as the delay passed to scheduleAlarmIfEnabled.
                        long delayMs = prefs.getSleepingTimeDelay() + 70000L;
                        BaseService.scheduleAlarmIfEnabled(specialBase.getApplicationContext(), delayMs);
                }
                break;
        case 2:
                // Runs RunnableDispatcher code 25 on the main thread rather than on the thread
                // running this action.
                new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(this, 25));
                break;
        case 3:
                // This branch and the next two differ only in the BandDataHandler send they make,
                // and all three do nothing for any other protocol type.
                if (owner.service.bleManager != null && (owner.service.bleManager.protocolImpl instanceof BandDataHandler)) {
                        ((BandDataHandler) owner.service.bleManager.protocolImpl).sendPowerSetting();
                }
                break;
        case 4:
                if (owner.service.bleManager != null && (owner.service.bleManager.protocolImpl instanceof BandDataHandler)) {
                        ((BandDataHandler) owner.service.bleManager.protocolImpl).sendAlarmSettings();
                }
                break;
        case 5:
                if (owner.service.bleManager != null && (owner.service.bleManager.protocolImpl instanceof BandDataHandler)) {
                        ((BandDataHandler) owner.service.bleManager.protocolImpl).sendUserProfile();
                }
                break;
        case 6:
                if (owner.service.bleManager != null) {
                        // Marks find-device as active whenever a manager exists; it does not check
                        // whether the band is connected.
                        owner.service.bleManager.setFindDeviceActive(true);
                }
                break;
        case 7:
                // Does nothing unless the manager exists and reports itself connected.
                if (owner.service.bleManager != null && owner.service.bleManager.connected) {
                        BLEManager bleManager = owner.service.bleManager;
                        if (bleManager.protocolImpl instanceof BandDataHandler) {
                                try {
                                        // The running task is dropped only when its account is
                                        // IncomingCallSettings. In that case the generation
                                        // counter is bumped, the current step and alarms are
                                        // cancelled, and both task references are cleared before
                                        // new commands are sent; any other current task is left in
                                        // place.
                                        if (bleManager.taskRunner.currentTask != null && bleManager.taskRunner.currentTask.account != null && (bleManager.taskRunner.currentTask.account instanceof IncomingCallSettings)) {
                                                bleManager.taskRunner.taskGeneration.incrementAndGet();
                                                if (bleManager.taskRunner.currentStep != null) {
                                                        bleManager.taskRunner.currentStep.cancel();
                                                }
                                                bleManager.taskRunner.cancelAlarms();
                                                bleManager.taskRunner.lastRunTask = null;
                                                bleManager.taskRunner.currentTask = null;
                                        }
                                        UserPreferences userPrefs = UserPreferences.getInstance(bleManager.appContext);
                                        // When auto sync is allowed, a SpecialStep built from the
                                        // same preferences is sent once here and again on the next
                                        // line; otherwise it is sent only once.
                                        if (FirmwareLimitUtils.isAutoSyncAllowed(userPrefs)) {
                                                bleManager.sendCommand(SpecialStep.create(userPrefs));
                                        }
                                        bleManager.sendCommand(SpecialStep.create(userPrefs));
                                        // The alternate sleep pattern goes out only when
                                        // pendingFlag was set, and the flag is cleared afterwards
                                        // either way.
                                        if (bleManager.pendingFlag && (bleManager.protocolImpl instanceof BandDataHandler)) {
                                                ((BandDataHandler) bleManager.protocolImpl).sendSleepPatternAlt();
                                        }
                                        bleManager.pendingFlag = false;
                                        // Queues DelayedTask2 code 6 on the context's main looper
                                        // 900 ms later. Any exception thrown in this block is
                                        // swallowed by the empty catch.
                                        new Handler(bleManager.context.getMainLooper()).postDelayed(new DelayedTask2(bleManager, 6), 900L);
                                } catch (Exception ignored) {
                                }
                        } else if (bleManager.taskRunner != null) {
                                // For protocols other than BandDataHandler, this schedules a task
                                // with no payload, then empties the queue and cancels the running
                                // step.
                                bleManager.taskRunner.scheduleTask(null, true, false, null, false);
                                bleManager.taskRunner.taskQueue.clear();
                                if (bleManager.taskRunner.currentStep != null) {
                                        bleManager.taskRunner.currentStep.cancel();
                                }
                        }
                }
                break;
        case 8:
                if (owner.service.bleManager != null && (owner.service.bleManager.protocolImpl instanceof BandDataHandler)) {
                        ((BandDataHandler) owner.service.bleManager.protocolImpl).sendResetWrites();
                }
                break;
        case 9:
                if (owner.service.bleManager != null) {
                        // Starts the connect thread with false as its argument.
                        owner.service.bleManager.startConnectThread(false);
                }
                break;
        case 10:
                if (owner.service.bleManager != null) {
                        owner.service.bleManager.disconnectAndReset();
                }
                break;
        case 11:
                {
                        // Turns automatic backup on and Drive backup on before deciding how to
                        // back up. The preferences are used without a null check here.
                        BaseService service = owner.service;
                        UserPreferences backupPrefs = UserPreferences.getInstance(service.getApplicationContext());
                        backupPrefs.setDisableAutoBackup(false);
                        backupPrefs.setEnableBackupGDrive2(true);
                        LogFile backupLog = StorageUtils.getFile(service.getApplicationContext(), "backupAuto.nak", true);
                        // If the local file backupAuto.nak exists and is available, it is uploaded
                        // to Drive. Otherwise startAutoBackup(true, true) runs instead.
                        if (backupLog != null && backupLog.isAvailable()) {
                                BackupManager manager = BackupManager.INSTANCE;
                                Context appContext = service.getApplicationContext();
                                // Posts ActionRunnable6 code 24 to the main thread before the
                                // upload starts.
                                new Handler(Looper.getMainLooper()).post(new ActionRunnable6(appContext, 24));
                                try {
                                        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(appContext);
                                        // With no signed-in Google account, nothing is uploaded
                                        // and the branch ends.
                                        if (account != null) {
                                                LogFile backupFile = StorageUtils.getFile(appContext, "backupAuto.nak", true);
                                                if (backupFile != null) {
                                                        DocumentFile docFile = backupFile.document;
                                                        if (backupFile.isAvailable()) {
                                                                // The upload target is the manager's stored target
                                                                // id, or else the Drive key for DEFAULT_KEY. If both
                                                                // are null, nothing is uploaded, but run() still
                                                                // returns below.
                                                                String remoteKey = manager.getTargetId(appContext);
                                                                if (remoteKey == null) {
                                                                        remoteKey = manager.driveService.getKey(BackupManager.DEFAULT_KEY);
                                                                }
                                                                if (remoteKey != null) {
                                                                        InputStream rawStream = appContext.getContentResolver().openInputStream(docFile.getUri());
                                                                        DriveService drive = manager.driveService;
                                                                        // The file length is cast to int for the sized
                                                                        // stream.
                                                                        UploadStream sizedStream = new UploadStream(rawStream, (int) docFile.length());
                                                                        // Runs the upload on the Drive service's executor,
                                                                        // and HourAxisFormatter code 24 receives the success
                                                                        // callback.
                                                                        Tasks.call(drive.executor, new DriveUploadTask(drive, remoteKey, sizedStream)).addOnSuccessListener(new HourAxisFormatter(appContext, 24));
                                                                }
                                                                // Returns from run() once an available file and an
                                                                // account were found, whether or not an upload was
                                                                // started.
                                                                return;
                                                        }
                                                }
                                                CommonHelper.decodeString("");
                                        }
                                } catch (Exception ex) {
                                        // Any failure during the Drive steps is reported by
                                        // posting ErrorToastTask code 8 to the main thread.
                                        new Handler(Looper.getMainLooper()).post(new ErrorToastTask(appContext, ex, 8));
                                }
                        } else {
                                service.startAutoBackup(true, true);
                        }
                }
                break;
        case 12:
                {
                        // Stays false unless the band is connected, has module 8 as a
                        // TimeZoneSync, and acknowledges the write. It is broadcast on every path.
                        boolean success = false;
                        if (owner.service.bleManager != null && owner.service.bleManager.connected && (owner.service.bleManager.protocolImpl instanceof BandService)) {
                                BandService bandService = (BandService) owner.service.bleManager.protocolImpl;
                                if (bandService.bleManager.channelTable.hasModule(8)) {
                                        // The world clocks as the clocks screen saved them (JSON, DispatchRunnable6 case 15); null when none are stored.
                                        String clocksJson = SettingsHelper.getString("5f2d9c0e-8b43-4a6e-9d71-3c1e7a64b8f2", null);
                                        // Deserializes the stored JSON into a list of
                                        // TimeZoneEntry through Gson's parameterized ArrayList
                                        // type.
                                        List<TimeZoneEntry> items = clocksJson == null ? null : (List<TimeZoneEntry>) new com.google.gson.Gson().fromJson(clocksJson,
                                                        com.google.gson.reflect.TypeToken.getParameterized(ArrayList.class, TimeZoneEntry.class).getType());
                                        if (items != null) {
                                                BandCommand2 module = bandService.getModule(8);
                                                if (module instanceof TimeZoneSync) {
                                                        ArrayList<TimeZoneEntry> validItems = new ArrayList<TimeZoneEntry>();
                                                        for (TimeZoneEntry item : items) {
                                                                // Entries failing isValidTimeZone are dropped before
                                                                // the count byte is written, so the count matches
                                                                // the entries that follow.
                                                                if (item.isValidTimeZone()) {
                                                                        validItems.add(item);
                                                                }
                                                        }
                                                        TimeZoneSync sync = (TimeZoneSync) module;
                                                        try {
                                                                int tzFlag = sync.getDeviceTimeZoneFlag();
                                                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                                                // The first byte is the number of valid entries.
                                                                // ByteArrayOutputStream.write(int) keeps only the
                                                                // low eight bits of the value.
                                                                out.write(validItems.size());
                                                                int enabledCount = 0;
                                                                // For example, entries that are enabled, disabled,
                                                                // enabled get slot bytes 0, 255, 1.
                                                                for (TimeZoneEntry item : validItems) {
                                                                        // enabled entries get consecutive slots, disabled ones 255
                                                                        int slotByte = item.isEnabled() ? enabledCount++ : 255;
                                                                        // Each entry is encoded with its slot byte and the
                                                                        // device's time-zone flag, which is read once before
                                                                        // the loop.
                                                                        out.write(TimeZoneSync.encodeTimeZone(item, slotByte, tzFlag));
                                                                }
                                                                // Sends the entries as command 3 to module 8 and
                                                                // waits for the band's response.
                                                                BandResponse response = BleCommands.sendCommand(sync.bleManager, 8, (byte) 3, out.toByteArray());
                                                                Object responseData = (response == null || response.error) ? null : response.getPayload();
                                                                // Success needs a payload of exactly the two bytes 4
                                                                // and 1. Any other payload, including a longer one,
                                                                // counts as failure.
                                                                success = responseData != null && ((byte[]) responseData).length == 2 && ((byte[]) responseData)[0] == 4 && ((byte[]) responseData)[1] == 1;
                                                        } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                                success = false;
                                                        }
                                                }
                                        }
                                }
                        }
                        // The result broadcast is sent on every path, carrying false when any
                        // precondition or the write failed.
                        Intent intentResult = CommonHelper.createInternalIntent("13a7c4f2-d404-4b80-9a73-2d2f0d413251");
                        intentResult.putExtra("07e5a7eb-1e4e-4fde-8bcf-925177b75ccc", success);
                        CommonHelper.sendInternalBroadcast(owner.service.getApplicationContext(), intentResult);
                }
                break;
        case 13:
                // Unlike most branches, this one reads bleManager without a null check or a
                // connection check.
                if (owner.service.bleManager.protocolImpl instanceof BandService) {
                        BandCommand2 module = ((BandService) owner.service.bleManager.protocolImpl).getModule(63);
                        if (module instanceof AppFilterFeature) {
                                AppFilterFeature alarmFeature = (AppFilterFeature) module;
                                byte[] payload = new byte[1];
                                payload[0] = (byte) 5;
                                // Sends the one-byte payload 5 to module 63 when it is an
                                // AppFilterFeature.
                                BleCommands.sendRawCommand(alarmFeature.bleManager, 63, null, payload, false);
                        }
                }
                break;
        case 14:
                if (owner.service.bleManager.protocolImpl instanceof BandService) {
                        BandCommand2 module = ((BandService) owner.service.bleManager.protocolImpl).getModule(20);
                        if (module instanceof ByteResponseFeature) {
                                BandCommand2 feature = (ByteResponseFeature) module;
                                // Clears the module's latch before sending the one-byte payload 1
                                // to module 20. ByteResponseFeature.onResponse later decodes the
                                // reply and broadcasts the value.
                                feature.latch = null;
                                byte[] payload = new byte[1];
                                payload[0] = (byte) 1;
                                BleCommands.sendRawCommand(feature.bleManager, 20, null, payload, false);
                        }
                }
                break;
        case 15:
                {
                        boolean handled = false;
                        // Requires module 60 both in the channel table and as a
                        // BarcodeResultHandler before sending command 1.
                        if (owner.service.bleManager.protocolImpl instanceof BandService && owner.service.bleManager.channelTable.hasModule(60)) {
                                BandCommand2 module = ((BandService) owner.service.bleManager.protocolImpl).getModule(60);
                                if (module instanceof BarcodeResultHandler) {
                                        BleCommands.sendPlainCommandAndAck(((BarcodeResultHandler) module).bleManager, 60, (byte) 1);
                                        handled = true;
                                }
                        }
                        // When the command could not be sent, an empty list is broadcast so
                        // listeners still get a reply.
                        if (!handled) {
                                Intent intentResult = CommonHelper.createInternalIntent("7968789f-4106-48f8-a221-c3f01185577f");
                                intentResult.putStringArrayListExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", new ArrayList<String>());
                                CommonHelper.sendInternalBroadcast(owner.service.getApplicationContext(), intentResult);
                        }
                }
                break;
        case 16:
                if (owner.service.bleManager.protocolImpl instanceof BandService) {
                        BandCommand2 module = ((BandService) owner.service.bleManager.protocolImpl).getModule(9);
                        if (module instanceof BandDataParser) {
                                BandCommand2 cmd = (BandDataParser) module;
                                // Sends command 1 and then command 7 to module 9, in that order.
                                BleCommands.sendPlainCommandAndAck(cmd.bleManager, 9, (byte) 1);
                                BleCommands.sendPlainCommandAndAck(cmd.bleManager, 9, (byte) 7);
                        }
                }
                break;
        case 17:
                if (owner.service.bleManager.protocolImpl instanceof BandService) {
                        BandCommand2 module = ((BandService) owner.service.bleManager.protocolImpl).getModule(11);
                        if (module instanceof WorldClockModule) {
                                BandCommand2 feature = (WorldClockModule) module;
                                // Clears the module's latch and then sends the one-byte payload 1
                                // to module 11.
                                feature.latch = null;
                                byte[] payload = new byte[1];
                                payload[0] = (byte) 1;
                                BleCommands.sendRawCommand(feature.bleManager, 11, null, payload, false);
                        }
                }
                break;
        case 18:
                {
                        // Stays null unless a well-formed reply is read; the broadcast's boolean
                        // extra is derived from it.
                        ArrayList<TimeZoneEntry> timeZones = null;
                        if (owner.service.bleManager != null && owner.service.bleManager.connected && (owner.service.bleManager.protocolImpl instanceof BandService)) {
                                BandService bandService = (BandService) owner.service.bleManager.protocolImpl;
                                if (bandService.bleManager.channelTable.hasModule(8)) {
                                        BandCommand2 settings = bandService.getModule(8);
                                        if (settings instanceof TimeZoneSync) {
                                                TimeZoneSync sync = (TimeZoneSync) settings;
                                                try {
                                                        int tzFlag = sync.getDeviceTimeZoneFlag();
                                                        // Sends command 5 with an empty payload to module 8
                                                        // to read the band's time zones.
                                                        BandResponse response = BleCommands.sendCommand(sync.bleManager, 8, (byte) 5, new byte[0]);
                                                        byte[] responseData = (response == null || response.error) ? null : response.getPayload();
                                                        // The reply must have at least three bytes and start
                                                        // with 6 and 1; otherwise timeZones stays null.
                                                        if (responseData != null && responseData.length >= 3 && responseData[0] == 6 && responseData[1] == 1) {
                                                                // The mask reads the count as unsigned, so the byte
                                                                // 0xFF gives 255 rather than -1.
                                                                int count = responseData[2] & 255;
                                                                // A one-element array serves as a mutable cursor,
                                                                // starting after the three header bytes, and
                                                                // decodeTimeZone advances it past each entry it
                                                                // reads.
                                                                int[] cursor = {3};
                                                                ArrayList<TimeZoneEntry> parsed = new ArrayList<TimeZoneEntry>();
                                                                for (int i = 0; i < count; i++) {
                                                                        TimeZoneEntry entry = TimeZoneSync.decodeTimeZone(responseData, cursor, tzFlag);
                                                                        // A null entry stops decoding early, keeping the
                                                                        // entries parsed so far. For example, a count of 3
                                                                        // with only two decodable entries yields a list of
                                                                        // two.
                                                                        if (entry == null) {
                                                                                break;
                                                                        }
                                                                        parsed.add(entry);
                                                                }
                                                                timeZones = parsed;
                                                        }
                                                } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                }
                                        }
                                }
                        }
                        Intent intentResult = CommonHelper.createInternalIntent("7060e46d-8482-44a3-ab0b-20699c7da6fb");
                        intentResult.putExtra("07e5a7eb-1e4e-4fde-8bcf-925177b75ccc", timeZones != null);
                        if (timeZones != null) {
                                // The parsed list is added as Gson JSON only on success.
                                intentResult.putExtra("cf9c123d-dadb-4d4c-bbaf-54f4a0718f51", new Gson().toJson(timeZones));
                        }
                        CommonHelper.sendInternalBroadcast(owner.service.getApplicationContext(), intentResult);
                }
                break;
        case 19:
                {
                        NotificationHelper helper = NotificationHelper.INSTANCE;
                        BaseService service = owner.service;
                        UserPreferences colorPrefs = UserPreferences.getInstance(service.getApplicationContext());
                        // Cleared first, so it stays null when the background colour setting is
                        // off or preferences are missing.
                        helper.spareBitmap = null;
                        // A positive setting enables the custom colour, which is painted into a
                        // 1x1 ARGB_8888 bitmap.
                        if (colorPrefs != null && colorPrefs.getNotificationBackgroundColor() > 0) {
                                int bgColor = colorPrefs.getNotificationBackgroundColorCustom();
                                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                Paint paint = new Paint();
                                paint.setColor(bgColor);
                                canvas.drawRect(0, 0, 1, 1, paint);
                                helper.spareBitmap = bitmap;
                        }
                        // Pushes the default state to the device whether or not a bitmap was
                        // built.
                        service.sendDefaultState();
                }
                break;
        case 20:
                {
                        DeviceRegistry checker = DeviceRegistry.getInstance();
                        BaseService service = owner.service;
                        int need = checker.getDeviceType(service.getApplicationContext(), false);
                        // When the device-type value differs from the expected code, this posts
                        // RunnableDispatcher code 26 and sends the pro-only message instead of
                        // changing mode.
                        if (need != DeviceRegistry.deviceTypeCode(60)) {
                                new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(this, 26));
                                service.sendStateToDevice(AppConstants.proOnlyMessage, false);
                        } else {
                                UserPreferences modePrefs = UserPreferences.getInstance(service.getApplicationContext());
                                // Advances to the next mode and broadcasts it, with the new mode
                                // read after the change, on the mode-change action to the service
                                // itself.
                                modePrefs.cycleMode();
                                Intent modeIntent = CommonHelper.createInternalIntent(AppConstants.modeChangeAction);
                                modeIntent.putExtra("type", "6cd0b0a0-a6bb-40eb-9a30-a413682be14c");
                                modeIntent.putExtra("mode", modePrefs.getMode());
                                service.dispatchIntentToSelf(modeIntent);
                                service.sendDefaultState();
                        }
                }
                break;
        case 21:
                {
                        FeatureFlags checker = FeatureFlags.getInstance();
                        BaseService service = owner.service;
                        int need = checker.check(service.getApplicationContext(), false);
                        // When the check fails, this posts RunnableDispatcher code 27 and sends
                        // the pro-only message instead of toggling buttons.
                        if (need != FeatureFlags.code(115)) {
                                new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(this, 27));
                                service.sendStateToDevice(AppConstants.proOnlyMessage, false);
                        } else {
                                UserPreferences buttonPrefs = UserPreferences.getInstance(service.getApplicationContext());
                                buttonPrefs.toggleButtonsDisabled();
                                Intent modeIntent = CommonHelper.createInternalIntent(AppConstants.modeChangeAction);
                                modeIntent.putExtra("type", "136ec910-99f1-476f-b30f-faf588e490f4");
                                modeIntent.putExtra("mode", buttonPrefs.isButtonsDisabled());
                                service.dispatchIntentToSelf(modeIntent);
                                String msg = service.getString(R.string.notification_button_mode_enabled);
                                // The message is chosen after the toggle, so it reflects the new
                                // button state.
                                if (buttonPrefs.isButtonsDisabled()) {
                                        msg = service.getString(R.string.notification_button_mode_disabled);
                                }
                                service.sendStateToDevice(msg, false);
                        }
                }
                break;
        case 22:
                String reconnectMsg = owner.service.getString(R.string.reconnecting);
                // Shows the reconnecting text on the device before calling reconnect(true). The
                // manager is used without a null check.
                owner.service.sendStateToDevice(reconnectMsg, false);
                owner.service.bleManager.reconnect(true);
                break;
        case 23:
                {
                        ProLicenseChecker checker = new ProLicenseChecker();
                        BaseService service = owner.service;
                        int need = checker.getState(service.getApplicationContext());
                        // When the licence state differs from the expected code, this posts
                        // RunnableDispatcher code 28 and sends the pro-only message; otherwise it
                        // switches to the next profile.
                        if (need != ProLicenseChecker.licenseCodeFor(60)) {
                                new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(this, 28));
                                service.sendStateToDevice(AppConstants.proOnlyMessage, false);
                        } else {
                                ProfileHelper.switchToNextProfile(service);
                                service.sendDefaultState();
                                // Sends an internal action after the profile switch and default
                                // state, so listeners see the change.
                                CommonHelper.sendInternalAction(service.getApplicationContext(), "26e42805-5660-4f15-921d-f5283773c66e");
                        }
                }
                break;
        case 24:
                {
                        boolean handled = false;
                        if (owner.service.bleManager != null && owner.service.bleManager.connected && (owner.service.bleManager.protocolImpl instanceof BandService)) {
                                BandService bandService = (BandService) owner.service.bleManager.protocolImpl;
                                BandCommand2 module = bandService.getModule(51);
                                if (module instanceof AppListModule) {
                                        AppListModule holder = (AppListModule) module;
                                        byte[] payload = new byte[1];
                                        payload[0] = (byte) 5;
                                        // Sends the one-byte payload 5 to module 51. Only the
                                        // failure path broadcasts here, with false.
                                        BleCommands.sendRawCommand(holder.bleManager, 51, null, payload, false);
                                        handled = true;
                                }
                        }
                        if (!handled) {
                                Intent intentResult = CommonHelper.createInternalIntent("5ec2eedb-9b80-4816-a55f-93c67fd01571");
                                intentResult.putExtra("6a15c385-de1e-405b-8359-1d7a2de5f49b", false);
                                CommonHelper.sendInternalBroadcast(owner.service.getApplicationContext(), intentResult);
                        }
                }
                break;
        case 25:
                {
                        // Remains 0 when the band is not connected, module 14 is absent, or the
                        // module lookup returns null.
                        int pushResult = 0;
                        if (owner.service.bleManager != null && owner.service.bleManager.connected && (owner.service.bleManager.protocolImpl instanceof BandService)) {
                                BandService bandService = (BandService) owner.service.bleManager.protocolImpl;
                                if (bandService.bleManager.channelTable.hasModule(14)) {
                                        // The module registered under 14 is cast directly to
                                        // WeatherSyncManager, and the cast throws for any other
                                        // type.
                                        WeatherSyncManager weatherManager = (WeatherSyncManager) bandService.bleManager.channelTable.getModule(14);
                                        if (weatherManager != null) {
                                                pushResult = weatherManager.pushWeatherSettings();
                                        }
                                }
                        }
                        Intent intentResult = CommonHelper.createInternalIntent("c2b8244d-7c2d-490f-991a-e2aa84a48416");
                        // Broadcasts whatever int pushWeatherSettings returned, or 0.
                        intentResult.putExtra("d2d7d16d-584d-45cd-b364-1957692d11b0", pushResult);
                        CommonHelper.sendInternalBroadcast(owner.service.getApplicationContext(), intentResult);
                }
                break;
        case 26:
                if (owner.service.bleManager != null && owner.service.bleManager.connected) {
                        // Resets protocol state only while the band is connected.
                        owner.service.bleManager.protocolImpl.resetState();
                }
                break;
        case 27:
                {
                        BaseService service = owner.service;
                        // Reports the cache size from DataCleaner in the "value" extra.
                        long cacheSize = DataCleaner.getCacheSize(service.getApplicationContext());
                        Intent cacheIntent = CommonHelper.createInternalIntent("ef0e1b95-9768-4d69-a776-bb3fbcf66387");
                        cacheIntent.putExtra("value", cacheSize);
                        CommonHelper.sendInternalBroadcast(service.getApplicationContext(), cacheIntent);
                }
                break;
        case 28:
                // Calls refresh with no null or connection checks.
                owner.service.bleManager.protocolImpl.refresh();
                break;
        default:
                // Any unhandled mode runs RunnableDispatcher code 29 through runOnMainThread.
                CommonHelper.runOnMainThread(owner.service.getApplicationContext(), new RunnableDispatcher(this, 29));
                break;
        
        }
	}
}
