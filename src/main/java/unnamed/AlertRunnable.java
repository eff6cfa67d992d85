/*
 * Runs one of two deferred jobs, chosen by the kind its constructor sets: showing a new-version
 * dialog for a banner, or turning a notification rule into an alert on the connected band. The
 * alert job first tries a picture or custom-file transfer. Otherwise it builds a timed list of
 * band steps in an event batch, choosing the layout by device model, package name, firmware
 * version, package state and rule modes, and finally passes the batch to the manager. The generic
 * fields hold different types per kind, so every read casts them. Several branches call setters on
 * the rule, so its state after run can differ from before.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fields are final and fixed by the two constructors; the switch treats every non-zero kind as the
 * alert job, so only 0 selects the dialog.
 */
public final class AlertRunnable implements Runnable {
    /**
     * 0 selects the version dialog and 1 the band alert; only the two constructors set it.
     */
    public final int kind;
    /**
     * A BannerHolder for kind 0 or a DeviceSyncer for kind 1; within run only the dialog path
     * reads it directly.
     */
    public final Object owner;
    /**
     * Kind 0: allows the first update action; kind 1: forwarded to the batch and to the picture
     * and native-call continuations.
     */
    public final boolean primaryUpdateEnabled;
    /**
     * Kind 0: a string whose non-emptiness can add the manual-download button; kind 1: the
     * NotificationRule being alerted.
     */
    public final Serializable content;
    /**
     * Kind 0: allows the second update action; kind 1: when true, the picture-transfer attempt is
     * skipped.
     */
    public final boolean secondaryUpdateEnabled;
    /**
     * Kind 0: the dialog message text; kind 1: the BLEManager through which everything is sent.
     */
    public final Object payload;

    /**
     * Builds the alert job; the second flag turns off the picture path, while the first is
     * forwarded to the batch and the picture callbacks.
     */
    public AlertRunnable(DeviceSyncer deviceSyncer, BLEManager bLEManager, NotificationRule notificationRule, boolean z, boolean z2) {
        this.kind = 1;
        this.payload = bLEManager;
        this.content = notificationRule;
        this.primaryUpdateEnabled = z;
        this.secondaryUpdateEnabled = z2;
        this.owner = deviceSyncer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shared counter for whichever of the two call loops below runs; both start from this 0,
        // and at most one of them runs per call.
        int i = 0;
        switch (this.kind) {
            case 0:
                NewAppVersionBanner newAppVersionBanner = ((BannerHolder) this.owner).banner;
                // Cancel and read-more buttons are always present; the positive button is decided
                // next and may be left out.
                MaterialAlertDialogBuilder materialAlertDialogBuilderSetNeutralButton = new MaterialAlertDialogBuilder(newAppVersionBanner.activity).setMessage((String) this.payload).setTitle(newAppVersionBanner.activity.getString(R.string.dialog_new_version_title)).setIconAttribute(android.R.attr.alertDialogIcon).setNegativeButton(android.R.string.cancel, new DialogClickListener(26)).setNeutralButton(newAppVersionBanner.activity.getString(R.string.read_more), new DialogClickListener4(this, 0));
                // Example: first flag false, second true and the store available gives the update
                // button with action 2; both flags false with the store available adds no positive
                // button, because manual download needs the store to be unavailable.
                if (this.primaryUpdateEnabled && NetworkUtils.isPlayStoreAvailable(newAppVersionBanner.activity.getApplicationContext())) {
                    materialAlertDialogBuilderSetNeutralButton.setPositiveButton(R.string.update, new DialogClickListener4(this, 1));
                } else if (this.secondaryUpdateEnabled && NetworkUtils.isPlayStoreAvailable(newAppVersionBanner.activity.getApplicationContext())) {
                    materialAlertDialogBuilderSetNeutralButton.setPositiveButton(R.string.update, new DialogClickListener4(this, 2));
                } else {
                    String str = (String) this.content;
                    // The manual-download button also needs a non-empty string; an empty or null
                    // one leaves the dialog without a positive button.
                    if (!TextUtils.isEmpty(str) && !NetworkUtils.isPlayStoreAvailable(newAppVersionBanner.activity.getApplicationContext())) {
                        materialAlertDialogBuilderSetNeutralButton.setPositiveButton(R.string.new_version_manual_download, new PresenterHolder(this, str, false, 9));
                    }
                }
                // show builds and displays the dialog on the banner's activity, so this kind must
                // run where Android allows UI work.
                materialAlertDialogBuilderSetNeutralButton.show();
                break;
            default:
                // The alert job does nothing unless Bluetooth is on and the manager has no sync in
                // progress.
                if (BluetoothState.INSTANCE.isEnabled()) {
                    if (!((BLEManager) this.payload).isSyncActive()) {
                        Context context = ((BLEManager) this.payload).context;
                        UserPreferences userPreferencesInstance = UserPreferences.getInstance(context);
                        String defaultText = Constants.DEFAULT_TEXT;
                        // Package state of the rule's app, compared below against several
                        // FeatureFlags codes to switch individual behaviours.
                        int iResolveId = FeatureFlags.getInstance().getPackageState(context, ((NotificationRule) this.content).getPackageName());
                        // Picture path: on success it returns early and the UiTaskRunnable
                        // callback takes over; every failure falls through to the ordinary alert
                        // below.
                        if (!this.secondaryUpdateEnabled && FirmwareLimitUtils.isSupportedModel(userPreferencesInstance) && iResolveId == FeatureFlags.code(48)) {
                            if (((NotificationRule) this.content).isNotifPicture() && ((NotificationRule) this.content).hasNotificationPicture()) {
                                boolean pictureSent = ((BandDataHandler) ((BLEManager) this.payload).dataHandler).sendPicture(((NotificationRule) this.content).getNotificationPictureUri(), new UiTaskRunnable(this, (BLEManager) this.payload, (NotificationRule) this.content, this.primaryUpdateEnabled, 10));
                                ((NotificationRule) this.content).clearNotificationPictureUri();
                                if (pictureSent) {
                                    return;
                                }
                            } else if (((NotificationRule) this.content).getPictureCustomFileUri() != null) {
                                // A custom file is sent only when the preferences yield an icon
                                // size and decryptFile returns bytes; otherwise control drops to
                                // the normal alert.
                                IconSize iconSizeLoadIconSize = CryptoUtils.getIconSize(userPreferencesInstance);
                                if (iconSizeLoadIconSize != null) {
                                    byte[] bytes = iconSizeLoadIconSize.decryptFile(((BLEManager) this.payload).context, ((NotificationRule) this.content).getPictureCustomFileUri());
                                    if (bytes != null) {
                                        BandDataHandler bandDataHandler2 = (BandDataHandler) ((BLEManager) this.payload).dataHandler;
                                        (bandDataHandler2.activeTask2 = CvState.create((BLEManager) this.payload, bytes, false, false, false, FileType.UNKNOWN)).setCallback(new UiTaskRunnable(this, (BLEManager) this.payload, (NotificationRule) this.content, this.primaryUpdateEnabled, 10));
                                        try {
                                            bandDataHandler2.activeTask2.start(true);
                                            return;
                                        } catch (Exception e) {
                                            CommonHelper.runOnMainThread(context, new ActionRunnable6(context, 14));
                                            e.printStackTrace();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // minDelay follows vibration and flash blocks; v2AlertDelay spaces the
                        // repeated alerts in the call loops.
                        long minDelay = userPreferencesInstance.getMinDelay();
                        long v2AlertDelay = userPreferencesInstance.getV2AlertDelay();
                        // This package state forces the remind interval to zero; the same code
                        // also changes flash spacing further down.
                        if (iResolveId == FeatureFlags.codeFor(20)) {
                            ((NotificationRule) this.content).setRemindInterval(0, true);
                        }
                        // arrayList collects the steps in the non-first-model branches and is
                        // handed to the batch here, while the first-model call path adds to
                        // eventBatch.events.
                        ArrayList<AlertType> arrayList = new ArrayList<>();
                        EventBatch eventBatch = new EventBatch((NotificationRule) this.content, arrayList, this.primaryUpdateEnabled);
                        // These counters are read back below as gates: retryCount for vibration
                        // mode 2 and errorCount for flash mode 2.
                        eventBatch.retryCount = ((NotificationRule) this.content).getVibrateRepeat();
                        eventBatch.errorCount = ((NotificationRule) this.content).getRepeat();
                        eventBatch.skipCount = ((NotificationRule) this.content).getRemindFixed_v2();
                        String firmwareVersionOrZero = userPreferencesInstance.getFirmwareVersionOrZero();
                        boolean zHasCustomValues = userPreferencesInstance.hasCustomValues();
                        // First model branch: call rules take the native-call path or the event
                        // path, while the rest get their text built by DeviceSyncer.
                        if (userPreferencesInstance.isMiBand6()) {
                            NotificationRule notificationRule = (NotificationRule) this.content;
                            // Entered for test packages, or for call settings whose call alert is
                            // off, whose native calls are on, or whose package state differs from
                            // alertCode(81); a call rule with alert on, native calls off and that
                            // state goes to the else branch instead.
                            if ((notificationRule instanceof IncomingCallSettings) && (!((IncomingCallSettings) notificationRule).isCallAlertEnabled() || FirmwareLimitUtils.isNativeCallsEnabled(userPreferencesInstance) || iResolveId != FeatureFlags.alertCode(81))
                                    || ((NotificationRule) this.content).getPackageName().startsWith("incomingCallTest")) {
                                // Native calls: every path inside returns without sending the
                                // batch.
                                if (FirmwareLimitUtils.isNativeCallsEnabled(userPreferencesInstance)) {
                                    // The caller name falls back to the generic incoming-call
                                    // string when the rule isn't call settings or its name is
                                    // empty.
                                    String string = context.getString(R.string.app_incoming_call);
                                    NotificationRule notificationRule2 = (NotificationRule) this.content;
                                    if (notificationRule2 instanceof IncomingCallSettings) {
                                        string = ((IncomingCallSettings) notificationRule2).getCallerName();
                                    }
                                    if (TextUtils.isEmpty(string)) {
                                        string = context.getString(R.string.app_incoming_call);
                                    }
                                    // The text packet is sent right away, before any headset or
                                    // profile handling.
                                    if (userPreferencesInstance.isSetupComplete()) {
                                        ((BLEManager) this.payload).sendCommand(TextTrimmer.buildPacket(context, string, (NotificationRule) this.content, true));
                                    }
                                    BLEManager bLEManager2 = (BLEManager) this.payload;
                                    HeadsetCallback headsetCallback = new HeadsetCallback(bLEManager2, string, userPreferencesInstance, context, (NotificationRule) this.content);
                                    ActionRunnable2 actionRunnable2 = new ActionRunnable2(this, (NotificationRule) this.content, userPreferencesInstance, bLEManager2, eventBatch);
                                    // CallbackRetention receives the continuation and the headset
                                    // callback; it is invoked below only when notification is off
                                    // or the channel is blocked.
                                    CallbackRetention callbackRetention = new CallbackRetention(context, actionRunnable2, userPreferencesInstance, headsetCallback);
                                    notificationRule = (NotificationRule) this.content;
                                    if (notificationRule instanceof IncomingCallSettings) {
                                        // Immediate answer and native-calls mode 2 both run the
                                        // continuation at once instead of going through the
                                        // profile request.
                                        if (((IncomingCallSettings) notificationRule).isImmediateAnswer()) {
                                            actionRunnable2.run();
                                            return;
                                        }
                                    }
                                    if (userPreferencesInstance.getWatchNativeCallsMode() == 2) {
                                        actionRunnable2.run();
                                        return;
                                    } else if (!((BLEManager) this.payload).channelTable.notifyEnabled || ((BLEManager) this.payload).channelTable.blocked) {
                                        callbackRetention.onProfileRequested(Boolean.TRUE);
                                        return;
                                    } else {
                                        return;
                                    }
                                }
                                // Event path for calls: steps go into eventBatch.events and are
                                // sent by the loop at the end.
                                DeviceSyncer deviceSyncer2 = DeviceSyncer.INSTANCE;
                                BLEManager bLEManager3 = (BLEManager) this.payload;
                                NotificationRule notificationRule3 = (NotificationRule) this.content;
                                Context context2 = bLEManager3.context;
                                List events = eventBatch.events;
                                if (notificationRule3 instanceof IncomingCallSettings) {
                                    UserPreferences userPreferencesInstance2 = UserPreferences.getInstance(context2);
                                    IncomingCallSettings incomingCallSettings = (IncomingCallSettings) notificationRule3;
                                    // The vibration pattern is sent at once, outside the batch,
                                    // and callInProgress is set on the manager; this needs band
                                    // info set, vibration enabled and a check result other than
                                    // code(61).
                                    if (FeatureFlags.getInstance().check(context2) != FeatureFlags.code(61) && notificationRule3.getBandVibration().isEnabled() && userPreferencesInstance2.isBandInfoSet()) {
                                        bLEManager3.callInProgress = true;
                                        ((BandDataHandler) bLEManager3.dataHandler).sendCommandWithIds((byte) eventBatch.account.getBandVibration().vibrationPatternType, false, eventBatch.account.getBandVibration().getPattern());
                                    }
                                    // The initial delay is in seconds; for example, 3 becomes a
                                    // 3000 ms DelayPacket.
                                    if (incomingCallSettings.getInitialDelay() > 0) {
                                        events.add(new DelayPacket(incomingCallSettings.getInitialDelay() * 1000));
                                    }
                                    // Number-display mode, used only while band info is not set: a
                                    // preferences command, then 1500 ms, then repeated three-digit
                                    // number steps.
                                    if (!userPreferencesInstance2.isBandInfoSet() && incomingCallSettings.isDisplay3Number() && (incomingCallSettings.isDisplayTextName() || incomingCallSettings.isDisplayUnknownNumbers())
                                            && FeatureFlags.getInstance().check(context2) != FeatureFlags.code(19)) {
                                        events.add(CommandBuilder.fromPreferences(userPreferencesInstance2));
                                        events.add(new DelayPacket(1500L));
                                        int ringCount;
                                        if (incomingCallSettings.isVibrateEnabled()) {
                                            // Repeats follow the vibration time in 2.5 s slots: 12
                                            // s gives 4.8, truncated to 4, while 2 s gives 0,
                                            // raised to 1. Without vibration, 20 repeats are used.
                                            int ringDuration = (int) (incomingCallSettings.getStopVibrationSeconds() / 2.5d);
                                            ringCount = ringDuration == 0 ? 1 : ringDuration;
                                        } else {
                                            ringCount = 20;
                                        }
                                        // Test packages always use 2 repeats; each repeat adds the
                                        // number steps and 2500 ms.
                                        int repeatCount = notificationRule3.getPackageName().startsWith("incomingCallTest") ? 2 : ringCount;
                                        for (; i < repeatCount; i++) {
                                            events.addAll(CallNumberSteps.buildSteps(bLEManager3, context2.getString(R.string.number), CallManager.lastThreeDigits(incomingCallSettings.getPhoneNumber())));
                                            events.add(new DelayPacket(2500L));
                                        }
                                    } else if (incomingCallSettings.isDisplayCallText() && (incomingCallSettings.isDisplayTextName() || incomingCallSettings.isDisplayUnknownNumbers())) {
                                        String callerName = incomingCallSettings.getCallerName();
                                        // With setup complete, the caller name is sent as
                                        // notifications; otherwise one of three device-specific
                                        // packets is built.
                                        if (userPreferencesInstance2.isSetupComplete()) {
                                            if (!bLEManager3.channelTable.blocked) {
                                                String packageName2 = notificationRule3.getPackageName();
                                                String appLabel = CommonHelper.getAppLabel(context2, packageName2, packageName2);
                                                // The app label is added unless the text already
                                                // contains it, ignoring case. For example, a caller
                                                // text Home with the label Phone becomes the joined
                                                // form, while Home - Phone stays as it is.
                                                if (callerName != null) {
                                                    if (!callerName.toLowerCase().contains(appLabel.toLowerCase())) {
                                                        callerName = StringHelper.join(callerName, " - ", appLabel);
                                                    }
                                                    if (notificationRule3.isDisplayCustomTextEnabled_v2()) {
                                                        notificationRule3.setDisplayText_v2(callerName);
                                                    } else {
                                                        notificationRule3.setNotificationText(callerName);
                                                    }
                                                } else if (notificationRule3.isDisplayCustomTextEnabled_v2()) {
                                                    if (!notificationRule3.getDisplayText_v2().toLowerCase().contains(appLabel.toLowerCase())) {
                                                        notificationRule3.setDisplayText_v2(notificationRule3.getDisplayText_v2() + " - " + appLabel);
                                                    }
                                                } else if (!notificationRule3.getNotificationText().toLowerCase().contains(appLabel.toLowerCase())) {
                                                    notificationRule3.setNotificationText(notificationRule3.getNotificationText() + " - " + appLabel);
                                                }
                                                ArrayList arrayList2 = new ArrayList();
                                                // Twenty rounds with ids 1203 to 1222: each sends a
                                                // notification, waits 2000 ms, sends an id step for
                                                // that id and waits 400 ms, which adds up to 48 s of
                                                // delays. The rule keeps id 1222 afterwards.
                                                while (i < 20) {
                                                    notificationRule3.setNotificationId(i + 1203);
                                                    arrayList2.add(new NotificationBuilder3(notificationRule3, null, callerName));
                                                    arrayList2.add(new DelayPacket(2000L));
                                                    arrayList2.add(new NotificationIdStep(notificationRule3.getNotificationId()));
                                                    arrayList2.add(new DelayPacket(400L));
                                                    i++;
                                                }
                                                events.addAll(arrayList2);
                                            } else {
                                                // A blocked channel gets a single text packet
                                                // instead of the twenty rounds.
                                                events.add(TextTrimmer.buildPacket(context2, callerName, notificationRule3, true));
                                            }
                                        } else if (userPreferencesInstance2.isZdOrLdDevice() && userPreferencesInstance2.isSmartPushEnabled() && FirmwareLimitUtils.isLimited(bLEManager3) && bLEManager3.channelTable.hasModule(19)) {
                                            String strBuildText2 = TextTrimmer.buildText(context2, callerName, null, true, notificationRule3.getActiveIconCustom(), notificationRule3);
                                            String strBuildText3 = TextTrimmer.buildText(context2, incomingCallSettings.getPhoneNumber(), null, true, notificationRule3.getActiveIconCustom(), notificationRule3);
                                            // Layout: a leading byte and five zeros, the UTF-8
                                            // name, three zeros, the UTF-8 number and a closing
                                            // zero. If a write throws, whatever was already
                                            // written is still sent.
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            try {
                                                byteArrayOutputStream.write(3);
                                                byteArrayOutputStream.write(0);
                                                byteArrayOutputStream.write(0);
                                                byteArrayOutputStream.write(0);
                                                byteArrayOutputStream.write(0);
                                                byteArrayOutputStream.write(0);
                                                byteArrayOutputStream.write(strBuildText2.getBytes("UTF-8"));
                                                byteArrayOutputStream.write(0);
                                                byteArrayOutputStream.write(0);
                                                byteArrayOutputStream.write(0);
                                                byteArrayOutputStream.write(strBuildText3.getBytes("UTF-8"));
                                                byteArrayOutputStream.write(0);
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }
                                            events.add(new BasePacket(BleUuids.uuidVendor20, CommonHelper.concatBytes(new byte[0], byteArrayOutputStream.toByteArray())));
                                        } else if (userPreferencesInstance2.isZdOrLdDevice()) {
                                            // Other devices of this family get a two-byte header
                                            // in front of the name text.
                                            String strBuildText = TextTrimmer.buildText(context2, callerName, null, true, notificationRule3.getActiveIconCustom(), notificationRule3);
                                            byte[] bArr = {3, 1};
                                            // Pad short texts with spaces up to five characters
                                            if (strBuildText.length() < 5) {
                                                StringBuilder sb2 = new StringBuilder(strBuildText);
                                                // Example: abc starts the loop at 2 and appends two
                                                // spaces, reaching five characters; a four-character
                                                // text gets one space.
                                                for (int length = sb2.length() - 1; length < 4; length++) {
                                                    sb2.append(" ");
                                                }
                                                strBuildText = sb2.toString();
                                            }
                                            // The cut counts characters, so the UTF-8 bytes after
                                            // it can exceed 40.
                                            if (strBuildText.length() > 40) {
                                                strBuildText = strBuildText.substring(0, 40);
                                            }
                                            // If encoding fails, bArr keeps its initial two bytes;
                                            // the header bytes are written afterwards in both
                                            // cases.
                                            try {
                                                byte[] bytes3 = strBuildText.getBytes("UTF-8");
                                                byte[] bArr2 = new byte[bytes3.length + 2];
                                                System.arraycopy(bytes3, 0, bArr2, 2, bytes3.length);
                                                bArr = bArr2;
                                            } catch (Exception unused) {
                                            }
                                            bArr[0] = 3;
                                            bArr[1] = 1;
                                            events.add(new TextTrimmer(bArr));
                                        } else {
                                            // All remaining devices get a trimmed text packet.
                                            events.add(TextTrimmer.buildTextPacket(context2, 0, TextTrimmer.trimText(context2, callerName, true)));
                                        }
                                        // Vibrating calls wait the stop time plus 200 ms (for
                                        // example, 10 s gives 10200 ms) and then add the special
                                        // step; others wait 1500 ms.
                                        if (incomingCallSettings.isVibrateEnabled()) {
                                            events.add(new DelayPacket((incomingCallSettings.getStopVibrationSeconds() * 1000) + 200));
                                            events.add(new SpecialStep());
                                        } else {
                                            events.add(new DelayPacket(1500L));
                                        }
                                    } else {
                                        // Fallback: a preferences command, and when vibration has
                                        // a positive stop time, two begin steps 1000 ms apart
                                        // after that time.
                                        events.add(CommandBuilder.fromPreferences(userPreferencesInstance2));
                                        if (incomingCallSettings.isVibrateEnabled() && incomingCallSettings.getStopVibrationSeconds() > 0) {
                                            events.add(new DelayPacket(incomingCallSettings.getStopVibrationSeconds() * 1000));
                                            events.add(SpecialStep.begin(userPreferencesInstance2));
                                            events.add(new DelayPacket(1000L));
                                            events.add(SpecialStep.begin(userPreferencesInstance2));
                                        }
                                    }
                                }
                            } else {
                                NotificationRule notificationRule4 = (NotificationRule) this.content;
                                // First-model call alerts are sent as an ordinary text
                                // notification, after the call settings are copied onto the rule.
                                if ((notificationRule4 instanceof IncomingCallSettings) && ((IncomingCallSettings) notificationRule4).isCallAlertEnabled()) {
                                    NotificationRule notificationRule5 = (NotificationRule) this.content;
                                    IncomingCallSettings incomingCallSettings2 = (IncomingCallSettings) notificationRule5;
                                    notificationRule5.setIconAltPrimary(incomingCallSettings2.getIconAltPrimary());
                                    ((NotificationRule) this.content).setIconRepeat(20);
                                    ((NotificationRule) this.content).setAddCustomVibration_v2(false);
                                    if (incomingCallSettings2.isVibrateEnabled()) {
                                        ((NotificationRule) this.content).setIconRepeat((int) (incomingCallSettings2.getStopVibrationSeconds() / 2.5d));
                                        if (((NotificationRule) this.content).getIconRepeat() == 0) {
                                            ((NotificationRule) this.content).setIconRepeat(1);
                                        }
                                    }
                                    if (userPreferencesInstance.isBandInfoSet()) {
                                        ((NotificationRule) this.content).setDisplayNotificationText_v2(true);
                                        ((NotificationRule) this.content).setNotificationText(incomingCallSettings2.getCallerName());
                                    }
                                    // Only for this package state is the call vibration cloned
                                    // onto the rule, with its title cleared.
                                    if (iResolveId == FeatureFlags.alertCode(81)) {
                                        ((NotificationRule) this.content).setBandVibration(incomingCallSettings2.getBandVibration().clone());
                                        ((NotificationRule) this.content).getBandVibration().setTitle(null);
                                    }
                                }
                                // The text built for this rule is stored back on it as the last
                                // clean transient text.
                                String strBuildText6 = DeviceSyncer.INSTANCE.buildText((BLEManager) this.payload, (NotificationRule) this.content, eventBatch);
                                ((NotificationRule) this.content).setNotificationTextLastCleanTransient(strBuildText6);
                            }
                        } else if (!userPreferencesInstance.isMiBand32() && !userPreferencesInstance.isMiBand5Compatible()) {
                            byte[] bArrRgbToBytes = CommonHelper.rgbToBytes(((NotificationRule) this.content).getBandColour());
                            if (((NotificationRule) this.content).getPackageName().equals("com.mc.miband.incomingCall")) {
                                // Calls use 25 rounds. The mode test passes for mode 2 while the
                                // round is below vibrateRepeat, for mode 1 only in round 0, for
                                // mode 3 in every round, and never for mode 0.
                                for (int i3 = 0; i3 < 25; i3++) {
                                    int versionOrder = CommonHelper.compareVersions(firmwareVersionOrZero, "5.15.1.1");
                                    NotificationRule notificationRule6 = (NotificationRule) this.content;
                                    if (versionOrder >= 0) {
                                        if (notificationRule6.getVibrateMode() != 0 && (((NotificationRule) this.content).getVibrateMode() == 2
                                                && i3 < ((NotificationRule) this.content).getVibrateRepeat()
                                                || ((NotificationRule) this.content).getVibrateMode() == 1 && i3 <= 0
                                                || ((NotificationRule) this.content).getVibrateMode() == 3)) {
                                            arrayList.add(CommandBuilder.stop(userPreferencesInstance));
                                            arrayList.add(new DelayPacket(1600L));
                                            arrayList.add(SilentAlert.create(firmwareVersionOrZero, new byte[]{14, bArrRgbToBytes[0], bArrRgbToBytes[1], bArrRgbToBytes[2], 1}));
                                            arrayList.add(new DelayPacket(v2AlertDelay));
                                        }
                                    } else {
                                        if (notificationRule6.getVibrateMode() != 0 && (((NotificationRule) this.content).getVibrateMode() == 2
                                                && i3 < ((NotificationRule) this.content).getVibrateRepeat()
                                                || ((NotificationRule) this.content).getVibrateMode() == 1 && i3 <= 0
                                                || ((NotificationRule) this.content).getVibrateMode() == 3)) {
                                            arrayList.add(CommandBuilder.stop(userPreferencesInstance));
                                            arrayList.add(new DelayPacket(1000L));
                                        }
                                        arrayList.add(SilentAlert.create(firmwareVersionOrZero, new byte[]{14, bArrRgbToBytes[0], bArrRgbToBytes[1], bArrRgbToBytes[2], 1}));
                                        arrayList.add(new DelayPacket(1600L));
                                    }
                                }
                            } else {
                                if (((NotificationRule) this.content).getInitialDelay() > 0) {
                                    // The initial delay becomes a SkipStep in milliseconds rather
                                    // than a DelayPacket.
                                    arrayList.add(new SkipStep(((NotificationRule) this.content).getInitialDelay() * 1000));
                                }
                                // Vibration is skipped for mode 0, and for mode 2 when
                                // vibrateRepeat is zero.
                                if (((NotificationRule) this.content).getVibrateMode() != 0 && (((NotificationRule) this.content).getVibrateMode() != 2 || eventBatch.retryCount != 0)) {
                                    // Flash-first puts one colour alert and minDelay before the
                                    // vibration.
                                    if (((NotificationRule) this.content).isFlashFirst()) {
                                        arrayList.add(SilentAlert.create(firmwareVersionOrZero, new byte[]{14, bArrRgbToBytes[0], bArrRgbToBytes[1], bArrRgbToBytes[2], 1}));
                                        arrayList.add(new DelayPacket(minDelay));
                                    }
                                    // A custom pattern is used unless the package state matches
                                    // codeFor(25); its values are consumed in on/off pairs.
                                    if (((NotificationRule) this.content).getVibratePatternMode() == 1 && iResolveId != FeatureFlags.codeFor(25)) {
                                        try {
                                            int[] iArrParsePattern = DeviceSyncer.parsePattern(((NotificationRule) this.content).getVibratePatternCustomNormalized(), zHasCustomValues);
                                            // Example: if parsing yields 200,100,300,50, the steps
                                            // are stop, 200 ms, end, 100 ms, then stop, 300 ms,
                                            // end, 50 ms. An odd count or a parse failure throws
                                            // into the toast, and steps added before it stay in
                                            // the list.
                                            for (int i4 = 0; i4 < iArrParsePattern.length; i4 += 2) {
                                                arrayList.add(CommandBuilder.stop(userPreferencesInstance));
                                                arrayList.add(new DelayPacket(iArrParsePattern[i4]));
                                                arrayList.add(SpecialStep.end(userPreferencesInstance));
                                                arrayList.add(new DelayPacket(iArrParsePattern[i4 + 1]));
                                            }
                                        } catch (Exception unused2) {
                                            Toast.makeText(context, "Invalid custom vibration pattern", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        for (int i5 = 0; i5 < ((NotificationRule) this.content).getVibrateNumber(); i5++) {
                                            // With this package state, each vibration is only a
                                            // stop command, with 2000 ms between them.
                                            if (iResolveId == FeatureFlags.codeFor(63)) {
                                                arrayList.add(CommandBuilder.stop(userPreferencesInstance));
                                                if (i5 < ((NotificationRule) this.content).getVibrateNumber() - 1) {
                                                    arrayList.add(new DelayPacket(2000L));
                                                }
                                            } else {
                                                if (i5 == 0) {
                                                    arrayList.add(CommonHelper.compareVersions(firmwareVersionOrZero, "").intValue() >= 0 ? CommonHelper.compareVersions(firmwareVersionOrZero, "5.15.8.1").intValue() >= 0 ? new NotifyAlert(BleUuids.uuid2a06, new byte[]{4}) : CommonHelper.compareVersions(firmwareVersionOrZero, "5.15.1.1").intValue() >= 0 ? new NotifyAlert() : new NotifyAlert(BleUuids.uuid2a06, new byte[]{4}) : new NotifyAlert());
                                                } else {
                                                    arrayList.add(CommandBuilder.stop(userPreferencesInstance));
                                                }
                                                // Example: 3 vibrations of length L and gap D give
                                                // alert, L, end, D, stop, L, end, D, stop, L, end,
                                                // with no gap after the last, followed by minDelay.
                                                arrayList.add(new DelayPacket(((NotificationRule) this.content).getVibrateLength()));
                                                arrayList.add(SpecialStep.end(userPreferencesInstance));
                                                if (i5 < ((NotificationRule) this.content).getVibrateNumber() - 1) {
                                                    arrayList.add(new DelayPacket(((NotificationRule) this.content).getVibrateDelay()));
                                                }
                                            }
                                        }
                                        arrayList.add(new DelayPacket(minDelay));
                                    }
                                }
                                // Flash is skipped for mode 0, and for mode 2 when the rule's
                                // repeat is zero.
                                if (((NotificationRule) this.content).getFlashMode() != 0 && (((NotificationRule) this.content).getFlashMode() != 2 || eventBatch.errorCount != 0)) {
                                    for (int i6 = 0; i6 < ((NotificationRule) this.content).getFlashNumber(); i6++) {
                                        arrayList.add(SilentAlert.create(firmwareVersionOrZero, new byte[]{14, bArrRgbToBytes[0], bArrRgbToBytes[1], bArrRgbToBytes[2], 1}));
                                        int flashCode = FeatureFlags.codeFor(20);
                                        NotificationRule notificationRule7 = (NotificationRule) this.content;
                                        if (iResolveId == flashCode) {
                                            if (i6 < notificationRule7.getFlashNumber() - 1) {
                                                arrayList.add(new DelayPacket(2400L));
                                            }
                                        } else {
                                            arrayList.add(new DelayPacket(notificationRule7.getFlashLength()));
                                            arrayList.add(CommonHelper.compareVersions(firmwareVersionOrZero, "5.15.1.1").intValue() >= 0 ? new ExtraStep(BleUuids.uuidVendor0f, new byte[]{19}) : new ExtraStep(BleUuids.uuidVendor0f, new byte[0]));
                                            if (i6 < ((NotificationRule) this.content).getFlashNumber() - 1) {
                                                arrayList.add(new DelayPacket(((NotificationRule) this.content).getFlashDelay()));
                                            }
                                        }
                                    }
                                    arrayList.add(new DelayPacket(minDelay));
                                }
                            }
                        } else if (!((NotificationRule) this.content).getPackageName().equals("com.mc.miband.incomingCall")
                                && !((NotificationRule) this.content).getPackageName().startsWith("incomingCallTest")) {
                            if (((NotificationRule) this.content).getInitialDelay() > 0) {
                                arrayList.add(new SkipStep(((NotificationRule) this.content).getInitialDelay() * 1000));
                            }
                            // Mode 2 adds no repeated alerts. Mode 1 adds a FlashAlert plus 12000
                            // ms, and other modes add a ByteArrayDescriptor plus 2000 ms, each
                            // repeat_v2 times.
                            if (((NotificationRule) this.content).getMode_v2() != 2) {
                                for (int i9 = 0; i9 < ((NotificationRule) this.content).getRepeat_v2(); i9++) {
                                    if (((NotificationRule) this.content).getMode_v2() == 1) {
                                        arrayList.add(new FlashAlert());
                                        arrayList.add(new DelayPacket(12000L));
                                    } else {
                                        arrayList.add(new ByteArrayDescriptor());
                                        arrayList.add(new DelayPacket(2000L));
                                    }
                                }
                            }
                            // Custom vibration needs the add flag and a package state other than
                            // codeFor(1); its start commands carry the rule's LED flag.
                            if (((NotificationRule) this.content).isAddCustomVibration_v2() && iResolveId != FeatureFlags.codeFor(1)) {
                                if (((NotificationRule) this.content).getVibratePatternMode() == 1) {
                                    try {
                                        int[] iArrParsePattern2 = DeviceSyncer.parsePattern(((NotificationRule) this.content).getVibratePatternCustomNormalized(), zHasCustomValues);
                                        // Pairs are handled as in the older-model pattern, except
                                        // that each pair opens with a start command; a bad pattern
                                        // again ends in the toast.
                                        for (int i10 = 0; i10 < iArrParsePattern2.length; i10 += 2) {
                                            arrayList.add(CommandBuilder.start(userPreferencesInstance, 100, ((NotificationRule) this.content).isVibrateWithLED()));
                                            arrayList.add(new DelayPacket(iArrParsePattern2[i10]));
                                            arrayList.add(SpecialStep.end(userPreferencesInstance));
                                            arrayList.add(new DelayPacket(iArrParsePattern2[i10 + 1]));
                                        }
                                    } catch (Exception unused3) {
                                        Toast.makeText(context, "Invalid custom vibration pattern", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    for (int i11 = 0; i11 < ((NotificationRule) this.content).getVibrateNumber(); i11++) {
                                        arrayList.add(CommandBuilder.start(userPreferencesInstance, 100, ((NotificationRule) this.content).isVibrateWithLED()));
                                        arrayList.add(new DelayPacket(((NotificationRule) this.content).getVibrateLength()));
                                        arrayList.add(SpecialStep.end(userPreferencesInstance));
                                        if (i11 < ((NotificationRule) this.content).getVibrateNumber() - 1) {
                                            arrayList.add(new DelayPacket(((NotificationRule) this.content).getVibrateDelay()));
                                        }
                                    }
                                }
                            }
                        } else {
                            // Other models, call packages: 25 rounds, or 1 for test packages.
                            if (((NotificationRule) this.content).getInitialDelay() > 0) {
                                arrayList.add(new SkipStep(((NotificationRule) this.content).getInitialDelay() * 1000));
                            }
                            int i12 = ((NotificationRule) this.content).getPackageName().startsWith("incomingCallTest") ? 1 : 25;
                            for (int i13 = 0; i13 < i12; i13++) {
                                // Remind mode 2 fires while the round is below remindFixed_v2,
                                // mode 0 only in round 0, and mode 1 in every round; for example,
                                // mode 2 with 3 gives alerts in rounds 0 to 2.
                                if (((NotificationRule) this.content).getRemindMode_v2() == 2
                                        && i13 < ((NotificationRule) this.content).getRemindFixed_v2()
                                        || ((NotificationRule) this.content).getRemindMode_v2() == 0 && i13 <= 0
                                        || ((NotificationRule) this.content).getRemindMode_v2() == 1) {
                                    // The alert kind follows mode_v2: 1 gives FlashAlert, 2 gives
                                    // ByteKeyConfig, and anything else gives ByteArrayDescriptor,
                                    // each followed by v2AlertDelay.
                                    if (((NotificationRule) this.content).getMode_v2() == 1) {
                                        arrayList.add(new FlashAlert());
                                    } else if (((NotificationRule) this.content).getMode_v2() == 2) {
                                        arrayList.add(new ByteKeyConfig());
                                    } else {
                                        arrayList.add(new ByteArrayDescriptor());
                                    }
                                    arrayList.add(new DelayPacket(v2AlertDelay));
                                }
                            }
                        }
                        BLEManager bLEManager4 = (BLEManager) this.payload;
                        // The batch is handed to the manager only when it carries a raw packet
                        Iterator iterator = eventBatch.events.iterator();
                        // Empty batches also return here; the scan stops at the first BasePacket
                        // found.
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }
                        } while (!(iterator.next() instanceof BasePacket));
                        // Any exception from sendNotification is dropped and run simply returns.
                        try {
                            bLEManager4.sendNotification(eventBatch);
                            return;
                        } catch (Exception e3) {
                            return;
                        }
                    }
                    DeviceSyncer deviceSyncer = DeviceSyncer.INSTANCE;
                }
                break;
        }
    }

    /**
     * Builds the dialog job from the message, the two update flags and the string that can enable
     * manual download.
     */
    public AlertRunnable(BannerHolder bannerHolder, String str, boolean z, boolean z2, String str2) {
        this.kind = 0;
        this.payload = str;
        this.primaryUpdateEnabled = z;
        this.secondaryUpdateEnabled = z2;
        this.content = str2;
        this.owner = bannerHolder;
    }
}
