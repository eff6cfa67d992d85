package com.mc.miband1.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;
import unnamed.AiReplyOption;
import unnamed.Alarm;
import unnamed.BandSettings;
import unnamed.ConfigurablePreferences;
import unnamed.Constants;
import unnamed.DeviceModel;
import unnamed.ExportedField;
import unnamed.FirmwareOtherVersion;
import unnamed.IftttWebhook;
import unnamed.ListUtils;
import unnamed.PersistedField;
import unnamed.QueryFactory;
import unnamed.ReplyState;
import unnamed.StepProfile;

/**
 * Holds the paired band's identity, purchase state and app options. Several getters replace a zero
 * or null field with a default and store it, so reading a value can change the object.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {

    @PersistedField
    String deviceInfo;

    HashMap<String, CallNotification> mCallsToNotify = new HashMap<>();
    HashMap<String, Reminder> mRemindersToNotify = new HashMap<>();

    /**
     * An empty MAC is treated by updateMiBandVersion as no band and gives version 0.
     */
    @PersistedField
    String miBandMAC = "";

    @PersistedField
    long miBandUserID = 0L;

    private long minDelay = 600L;

    @PersistedField
    byte[] userInfo;

    HashMap<String, ArrayList<AiReplyOption>> quickRepliesCustom;
    IncomingCallSettings appCallIncoming;
    MissedCallSettings appCallMissed;

    private int autoSyncDataMiBandMinutes;

    private int heartMonitorMode;

    boolean buttonFindMyPhoneActionEnabled;

    int buttonSilentPhoneAction;

    @PersistedField
    String miBandName;

    @PersistedField
    int weightUnit;

    private double stepLength;
    private boolean autoSyncDataMiBand;
    private boolean ignoreSyncMiBandData;

    @ExportedField
    @PersistedField
    String inAppPurchaseID;

    @ExportedField
    @PersistedField
    String inAppOrderID;

    @ExportedField
    @PersistedField
    String inAppPurchaseIDExternalSync;

    @ExportedField
    @PersistedField
    String inAppOrderIDExternalSync;

    @PersistedField
    private int miBandVersion;

    private boolean wakeUpSmartAlarmManual;

    private boolean wakeUpRepeat;

    private String wakeUpRingtone;

    private boolean stepsSyncGFitAuto;

    private boolean heartSyncGFitAuto;

    private boolean weightSyncGFitAuto;

    private VibrationPattern workoutAssistanceRunnerVibr;

    private boolean workoutGoogleFitSync;

    private boolean workoutButtonActionEnabled;

    private int workoutPauseTotalSeconds;

    private long workoutPauseLast;

    private long heartLastMeasureStart;

    private int heartZone3;

    private long lastWorkoutStart;
    private long lastWorkoutEnd;

    private int miscaleUserID;

    private String weightScaleName;

    private int workoutAssistanceTimer;

    private boolean liftActionEnabled;

    private boolean lift3ActionEnabled;

    private boolean buttonDisplaySongTitleIncludeNotifTitle;

    private int buttonStandardTapSpeed;

    @PersistedField
    private String firmwareVersion;

    @PersistedField
    private int deviceAppearance;

    @PersistedField
    private int deviceFeature;

    private boolean sleepSyncGFitAuto;

    private int sleepParserVersion;

    private boolean disableTabHome;

    private boolean disableTabSteps;

    private boolean disableTabSleep;

    private boolean disableTabHeart;

    private boolean disableTabWeight;

    private boolean disableTabWorkouts;

    private boolean disableTabButton;

    private boolean disableHomeWeight;

    private boolean notificationCustomColorHintHide;

    private boolean simpleUIMode;

    private boolean gfitStepsSyncOnlyNumber;

    private boolean scaleAutoConnect;

    private int buttonRejectCallMode;

    private boolean miBandMenuUnlock;

    @ExportedField
    @PersistedField
    String inAppTokenID;

    @ExportedField
    @PersistedField
    String inAppTokenIDExternalSync;

    @ExportedField
    @PersistedField
    String inAppSKUID;

    @ExportedField
    @PersistedField
    String inAppSKUIDExternalSync;

    @ExportedField
    @PersistedField
    int inAppStatusID;

    @ExportedField
    @PersistedField
    int inAppStatusIDExternalSync;

    @ExportedField
    @PersistedField
    int inAppStatusServerID;

    @ExportedField
    @PersistedField
    int inAppStatusServerIDExternalSync;

    @ExportedField
    @PersistedField
    String inAppOrderServerID;

    @ExportedField
    @PersistedField
    String inAppOrderServerIDExternalSync;

    private boolean stepsGoalProgressive;

    @PersistedField
    private String firmwareGpsVersion;

    @PersistedField
    private int deviceProductID;

    private int weightFatFormula;

    private int weightScaleType;

    @PersistedField
    private BandInfo bandInfo;

    private int heartZone3Color;

    private boolean gmapsDisableOtherNotifications;

    private boolean weightImportGFitAuto;

    private boolean disableScreenRotation;

    private int autoSyncDataBandMorningStepsCount;

    private boolean workoutBandLockScreen;

    private long heartLastSync;

    private boolean disableShop;

    @PersistedField
    private int deviceProductVersion;

    @ExportedField
    @PersistedField
    String lpServer;

    @ExportedField
    @PersistedField
    String leServer;

    @PersistedField
    private FirmwareOtherVersion firmwareOtherVersion;

    boolean notificationClearPhone;

    private boolean buttonVoiceMessages2;

    private boolean sleepAsAndroidDismissButton;

    private boolean autoSyncDataBandMorning;

    private boolean disableTabCalories;

    private int[] bandMenuShortcutOrder;

    @PersistedField
    private int bandSource;

    private boolean notifyLiteMode;

    private int[] bandMenuMoreOrder;

    /**
     * SerializedName pins the JSON key to "bATV", so renaming the field does not change stored or
     * exported data.
     */
    @SerializedName("bATV")
    @ExportedField
    @PersistedField
    long bATV;

    private boolean spo2SyncHCAuto;

    private boolean komootTTS;

    private boolean disableHomeWeeklyCard;

    String userUID;

    private int simpleHealthSyncProtocol;

    private boolean sleepAsAndroidFindMyDeviceAlarmEnabled;

    public final boolean isWorkoutBandLockScreen() {
        return this.workoutBandLockScreen;
    }

    public final void initAppCallIncoming(Context context) {
        this.appCallIncoming = new IncomingCallSettings(context);
    }

    public final void setBandMenuMoreOrder(int[] bandMenuMoreOrder) {
        this.bandMenuMoreOrder = bandMenuMoreOrder;
    }

    /**
     * Accepts 100 to 3100, both ends included. For example, 50 or 4000 stores 800, while 3100 is
     * kept.
     */
    public final void setButtonStandardTapSpeed(int i) {
        // Out-of-range values fall back to the default speed
        if (i < 100 || i > 3100) {
            i = 800;
        }
        this.buttonStandardTapSpeed = i;
    }

    public final void setDisableScreenRotation(boolean z) {
        this.disableScreenRotation = z;
    }

    public final void setGfitStepsSyncOnlyNumber(boolean z) {
        this.gfitStepsSyncOnlyNumber = z;
    }

    public final void setHeartZone3(int i) {
        this.heartZone3 = i;
    }

    public final void setKomootTTS(boolean z) {
        this.komootTTS = z;
    }

    public final void setMiBandMenuUnlock(boolean z) {
        this.miBandMenuUnlock = z;
    }

    /**
     * The tab flags and ignoreSyncMiBandData follow z. The sync, heart monitor, Google Fit, scale
     * and progressive goal settings are switched off whatever z is, so turning lite mode off does
     * not bring them back. disableTabButton is never touched here.
     */
    public final void applyNotifyLiteMode(boolean z) {
        this.notifyLiteMode = z;
        this.disableTabHome = z;
        this.disableTabSteps = z;
        this.disableTabSleep = z;
        this.disableTabHeart = z;
        this.disableTabCalories = z;
        this.disableTabWeight = z;
        this.disableTabWorkouts = z;
        this.ignoreSyncMiBandData = z;
        this.autoSyncDataBandMorning = false;
        this.autoSyncDataMiBand = false;
        // heartMonitorMode is reset after this call, so it stays 0 whatever the call does to it.
        setHeartMonitorEnabled(false);
        this.heartMonitorMode = 0;
        this.stepsGoalProgressive = false;
        // This value is set the same way whether lite mode is turned on or off.
        this.sleepParserVersion = 99;
        this.scaleAutoConnect = false;
        this.workoutGoogleFitSync = false;
        this.heartSyncGFitAuto = false;
        this.sleepSyncGFitAuto = false;
        this.stepsSyncGFitAuto = false;
        this.weightImportGFitAuto = false;
        this.weightSyncGFitAuto = false;
    }

    public final void setSimpleHealthSyncProtocol(int i) {
        this.simpleHealthSyncProtocol = i;
    }

    public final void setSpo2SyncHCAuto(boolean z) {
        this.spo2SyncHCAuto = z;
    }

    public final void setWakeUpRingtone(String s) {
        this.wakeUpRingtone = s;
    }

    public final void clearWeightScaleName() {
        this.weightScaleName = null;
    }

    public final void setWorkoutPauseLast(long j) {
        this.workoutPauseLast = j;
    }

    @Override
    public final int getWeightFatFormula() {
        // Zero means unset. It is changed to 1 and stored, so reading this value changes the
        // object.
        if (weightFatFormula == 0) {
            weightFatFormula = 1;
        }
        return weightFatFormula;
    }

    // Derives the band version from the MAC prefix and the firmware version
    public final void updateMiBandVersion() {
        // A MAC equal to just one of the two prefixes, with nothing after it, counts as no real
        // address, the same as null or empty, and gives version 0.
        if (miBandMAC == null || miBandMAC.isEmpty() || miBandMAC.equals("88:0F:10") || miBandMAC.equals("C8:0F:10")) {
            miBandVersion = 0;
        } else {
            String tag = Constants.TAG;
            // Only MACs starting with one of these two prefixes are told apart by firmware. Every
            // other non-empty MAC is version 6.
            if (miBandMAC.startsWith("88:0F:10") || miBandMAC.startsWith("C8:0F:10")) {
                // With no firmware version known, the prefix alone decides: "88:0F:10…" gives 2
                // and "C8:0F:10…" gives 5.
                if (getFirmwareVersionOrZero().equals("0")) {
                    if (miBandMAC.startsWith("88:0F:10")) {
                        miBandVersion = 2;
                    } else if (miBandMAC.startsWith("C8:0F:10")) {
                        miBandVersion = 5;
                    }
                } else if (QueryFactory.compareFirmwareVersion(this, "4.15.1.1") < 0) {
                    miBandVersion = 2;
                } else if (QueryFactory.compareFirmwareVersion(this, "5.15.8.1") >= 0) {
                    miBandVersion = 3;
                } else if (QueryFactory.compareFirmwareVersion(this, "5.15.1.1") >= 0) {
                    miBandVersion = 4;
                } else if (QueryFactory.compareFirmwareVersion(this, "4.15.1.1") >= 0 && QueryFactory.compareFirmwareVersion(this, "5.15.1.1") < 0) {
                    miBandVersion = 5;
                }
            } else {
                miBandVersion = 6;
            }
        }

        // This runs after miBandVersion is assigned. bandSource changes only when detection
        // returns a positive code; zero or a negative code keeps the previous source.
        int modelCode = DeviceModel.detectModel(false, this).code;
        if (modelCode > 0) {
            this.bandSource = modelCode;
        }

        // The button tab flag changes only once a version is known. Version 6 enables it, versions
        // 2 to 5 disable it, and version 0 leaves it as it was.
        if (miBandVersion > 0) {
            this.disableTabButton = miBandVersion != 6;
        }
    }

    public final int getAutoSyncDataBandMorningStepsCount() {
        int i = this.autoSyncDataBandMorningStepsCount;
        // Zero means unset and becomes 100, which is also written back to the field.
        if (i == 0) {
            i = 100;
            this.autoSyncDataBandMorningStepsCount = 100;
        }
        return i;
    }

    public final int getButtonRejectCallMode() {
        return this.buttonRejectCallMode;
    }

    public final long getHeartLastMeasureStart() {
        return this.heartLastMeasureStart;
    }

    public final long getLastWorkoutEnd() {
        return this.lastWorkoutEnd;
    }

    public final long getMinDelay() {
        return this.minDelay;
    }

    /**
     * Keys match without regard to case. If several keys differ only in case, the first one the
     * HashMap iterates wins. Returns null when nothing matches.
     */
    public final ArrayList getQuickRepliesForKey(String str) {
        // Going through the getter makes sure the map exists before the field is read directly
        // below.
        for (String itemKey : (Set<String>) getQuickRepliesCustom().keySet()) {
            if (str.equalsIgnoreCase(itemKey)) {
                return quickRepliesCustom.get(itemKey);
            }
        }
        return null;
    }

    public final byte[] getUserInfo() {
        return this.userInfo;
    }

    public final VibrationPattern getWorkoutAssistanceRunnerVibr() {
        VibrationPattern vibrationPattern = this.workoutAssistanceRunnerVibr;
        // Created on first read and kept in the field, so changes made through the returned
        // pattern stay on this object.
        if (vibrationPattern == null) {
            vibrationPattern = new VibrationPattern();
            this.workoutAssistanceRunnerVibr = vibrationPattern;
        }
        return vibrationPattern;
    }

    public final HashMap getCallsToNotify() {
        return this.mCallsToNotify;
    }

    public final boolean isButtonDisplaySongTitleIncludeNotifTitle() {
        return this.buttonDisplaySongTitleIncludeNotifTitle;
    }

    public final boolean isDisableHomeWeeklyCard() {
        return this.disableHomeWeeklyCard;
    }

    public final boolean isGfitStepsSyncOnlyNumber() {
        return this.gfitStepsSyncOnlyNumber;
    }

    public final boolean isLift3ActionEnabled() {
        return this.lift3ActionEnabled;
    }

    public final boolean isNotificationClearPhone() {
        return this.notificationClearPhone;
    }

    public final boolean isSleepAsAndroidDismissButton() {
        return this.sleepAsAndroidDismissButton;
    }

    public final boolean isWakeUpRepeat() {
        return this.wakeUpRepeat;
    }

    public final boolean isWorkoutButtonActionEnabled() {
        return this.workoutButtonActionEnabled;
    }

    public final void initAppCallMissed(Context context) {
        this.appCallMissed = new MissedCallSettings(context);
    }

    public final void setBandMenuShortcutOrder(int[] bandMenuShortcutOrder) {
        this.bandMenuShortcutOrder = bandMenuShortcutOrder;
    }

    public final void setButtonVoiceMessages2(boolean z) {
        this.buttonVoiceMessages2 = z;
    }

    public final void setDisableShop(boolean z) {
        this.disableShop = z;
    }

    public final void setGmapsDisableOtherNotifications(boolean z) {
        this.gmapsDisableOtherNotifications = z;
    }

    public final void setHeartZone3Color(int i) {
        this.heartZone3Color = i;
    }

    public final void setBATV(long j) {
        this.bATV = j;
    }

    public final void setMiBandName(String str, boolean z) {
        // Null is always ignored. An empty name is stored only when z is true. Names are stored in
        // lowercase using the default locale.
        if (str != null && (z || !str.isEmpty())) {
            this.miBandName = str.toLowerCase();
        }
    }

    /**
     * Only device identity, firmware, purchase and server fields are copied; every other setting
     * keeps its current value. userInfo is an array, and assigning it shares the same array with
     * the source. bandInfo and firmwareOtherVersion are shared by reference too.
     */
    public final void copyFrom2(UserPreferences otherUserPreferences) {
        this.miBandMAC = otherUserPreferences.miBandMAC;
        this.miBandName = otherUserPreferences.miBandName;
        this.bandSource = otherUserPreferences.bandSource;
        this.miBandUserID = otherUserPreferences.miBandUserID;
        this.userInfo = otherUserPreferences.userInfo;
        this.inAppPurchaseID = otherUserPreferences.inAppPurchaseID;
        this.inAppOrderID = otherUserPreferences.inAppOrderID;
        this.inAppTokenID = otherUserPreferences.inAppTokenID;
        this.inAppSKUID = otherUserPreferences.inAppSKUID;
        this.inAppStatusID = otherUserPreferences.inAppStatusID;
        this.inAppStatusServerID = otherUserPreferences.inAppStatusServerID;
        this.inAppOrderServerID = otherUserPreferences.inAppOrderServerID;
        this.lpServer = otherUserPreferences.lpServer;
        this.inAppPurchaseIDExternalSync = otherUserPreferences.inAppPurchaseIDExternalSync;
        this.inAppOrderIDExternalSync = otherUserPreferences.inAppOrderIDExternalSync;
        this.inAppTokenIDExternalSync = otherUserPreferences.inAppTokenIDExternalSync;
        this.inAppSKUIDExternalSync = otherUserPreferences.inAppSKUIDExternalSync;
        this.inAppStatusIDExternalSync = otherUserPreferences.inAppStatusIDExternalSync;
        this.inAppStatusServerIDExternalSync = otherUserPreferences.inAppStatusServerIDExternalSync;
        this.inAppOrderServerIDExternalSync = otherUserPreferences.inAppOrderServerIDExternalSync;
        this.leServer = otherUserPreferences.leServer;
        this.deviceInfo = otherUserPreferences.deviceInfo;
        this.miBandVersion = otherUserPreferences.miBandVersion;
        this.bandInfo = otherUserPreferences.bandInfo;
        this.deviceProductID = otherUserPreferences.deviceProductID;
        this.deviceProductVersion = otherUserPreferences.deviceProductVersion;
        this.firmwareVersion = otherUserPreferences.firmwareVersion;
        this.firmwareOtherVersion = otherUserPreferences.firmwareOtherVersion;
        this.firmwareGpsVersion = otherUserPreferences.firmwareGpsVersion;
        this.deviceAppearance = otherUserPreferences.deviceAppearance;
        this.deviceFeature = otherUserPreferences.deviceFeature;
    }

    public final void setSimpleUIMode(boolean z) {
        this.simpleUIMode = z;
    }

    public final void setStepLength(double d) {
        this.stepLength = d;
    }

    public final void setWakeUpSmartAlarmManual(boolean z) {
        this.wakeUpSmartAlarmManual = z;
    }

    public final void setWeightScaleType(int i) {
        this.weightScaleType = i;
    }

    public final void setWorkoutPauseTotalSeconds(int i) {
        this.workoutPauseTotalSeconds = i;
    }

    @Override
    public final int getWeightUnit() {
        return this.weightUnit;
    }

    public final int getAutoSyncDataMiBandMinutes() {
        int i = this.autoSyncDataMiBandMinutes;
        // Zero means unset and becomes 30 minutes, which is also written back to the field.
        if (i == 0) {
            i = 30;
            this.autoSyncDataMiBandMinutes = 30;
        }
        return i;
    }

    public final int getButtonSilentPhoneAction() {
        return this.buttonSilentPhoneAction;
    }

    public final long getHeartLastSync() {
        return this.heartLastSync;
    }

    public final long getLastWorkoutStart() {
        return this.lastWorkoutStart;
    }

    // Assigns a random scale user ID on first use and persists it
    public final int getMiscaleUserID(Context context) {
        if (this.miscaleUserID == 0) {
            // nextInt(65435) returns 0 to 65434. Adding 100 gives 100 to 65534, which is never 0,
            // so a new ID is drawn only once.
            this.miscaleUserID = new Random().nextInt(65435) + 100;
            // Saving at once keeps the drawn ID, so a later load does not draw a different one.
            savePreferences(context);
        }
        return this.miscaleUserID;
    }

    public final HashMap getQuickRepliesCustom() {
        // Created on first use, so callers never get null and entries they add stay in this
        // object.
        HashMap<String, ArrayList<AiReplyOption>> quickRepliesCustom = this.quickRepliesCustom;
        if (quickRepliesCustom == null) {
            quickRepliesCustom = new HashMap<>();
            this.quickRepliesCustom = quickRepliesCustom;
        }
        return quickRepliesCustom;
    }

    public final String getUserUID() {
        return this.userUID;
    }

    public final int getWorkoutAssistanceTimer() {
        return this.workoutAssistanceTimer;
    }

    public final HashMap getRemindersToNotify() {
        HashMap<String, Reminder> hashMap = this.mRemindersToNotify;
        // Recreated when null, so callers always get a map they can change, and changes stay on
        // this object.
        if (hashMap == null) {
            hashMap = new HashMap<>();
            this.mRemindersToNotify = hashMap;
        }
        return hashMap;
    }

    public final boolean isButtonFindMyPhoneActionEnabled() {
        return this.buttonFindMyPhoneActionEnabled;
    }

    public final boolean isDisableHomeWeight() {
        return this.disableHomeWeight;
    }

    public final boolean isGmapsDisableOtherNotifications() {
        return this.gmapsDisableOtherNotifications;
    }

    public final boolean isLiftActionEnabled() {
        return this.liftActionEnabled;
    }

    public final boolean isNotificationCustomColorHintHide() {
        return this.notificationCustomColorHintHide;
    }

    public final boolean isSleepAsAndroidFindMyDeviceAlarmEnabled() {
        return this.sleepAsAndroidFindMyDeviceAlarmEnabled;
    }

    public final boolean isWakeUpRepeatFriday() {
        return this.wakeUpRepeatFriday;
    }

    public final boolean isWorkoutButtonVibrationFeedback() {
        return this.workoutButtonVibrationFeedback;
    }

    public final void setBandMenuWorkoutOrder(byte[] bArr) {
        this.bandMenuWorkoutOrder = bArr;
    }

    public final void setButtonsDisabled(boolean z) {
        this.buttonsDisabled = z;
    }

    public final void setDisableSnackbar(boolean z) {
        this.disableSnackbar = z;
    }

    public final void setGmapsEnable(boolean z) {
        this.gmapsEnable = z;
    }

    public final void setHeartZone4(int i) {
        this.heartZone4 = i;
    }

    public final void setLastMiFitInstalledStatus(int i) {
        this.lastMiFitInstalledStatus = i;
    }

    public final void setMiBandPasswordLock(boolean z) {
        this.miBandPasswordLock = z;
    }

    public final void setOsmDisableOtherNotifications(boolean z) {
        this.osmDisableOtherNotifications = z;
    }

    public final void setSkipBluetoothSearch(boolean z) {
        this.skipBluetoothSearch = z;
    }

    public final void setStepLengthManual(boolean z) {
        this.stepLengthManual = z;
    }

    public final void setWakeUpSmartAlarmMinutes(int i) {
        this.wakeUpSmartAlarmMinutes = i;
    }

    public final void setWeightSyncGFitAuto(boolean z) {
        this.weightSyncGFitAuto = z;
    }

    public final void setWorkoutPhoneGps(boolean z) {
        this.workoutPhoneGps = z;
    }

    @Override
    public final void setWakeUpLastAlarmRunned(long j) {
        this.wakeUpLastAlarmRunned = j;
    }

    public final IftttWebhook getButtonSilentPhoneSettingAdd() {
        IftttWebhook settingAdd = this.buttonSilentPhoneSettingAdd;
        // Created on first read and kept, so changes made to the returned webhook are held on this
        // object.
        if (settingAdd == null) {
            settingAdd = new IftttWebhook();
            this.buttonSilentPhoneSettingAdd = settingAdd;
        }
        return settingAdd;
    }

    public final int getHeartMonitorInterval() {
        return this.heartMonitorInterval;
    }

    public final int getLauncherTheme() {
        return this.launcherTheme;
    }

    public final ArrayList getMissedNotificationSelections() {
        // Created on first read and kept, so items added to the returned list stay on this object.
        ArrayList<String> missedNotificationSelections = this.missedNotificationSelections;
        if (missedNotificationSelections == null) {
            missedNotificationSelections = new ArrayList<>();
            this.missedNotificationSelections = missedNotificationSelections;
        }
        return missedNotificationSelections;
    }

    // Prefers AI replies when enabled and available, else falls back to the configured quick replies
    public final String getQuickReplyText(int index, ReplyState replyState) {
        ArrayList quickReplies = getQuickReplies(replyState.key, true);
        if (quickReplyAI) {
            // When quickReplyAIStatic is set, the configured replies are passed to getReplies;
            // otherwise null is passed.
            ArrayList arrayList = (ArrayList) replyState.getReplies(quickReplyAIStatic ? quickReplies : null);
            if (arrayList.size() > 0) {
                // An index beyond the AI list falls back to getFromEnd on that same list, not to
                // the configured replies.
                if (index < arrayList.size()) {
                    return (String) arrayList.get(index);
                }
                return (String) ListUtils.getFromEnd(1, arrayList);
            }
        }
        // An index beyond the configured replies returns an empty string rather than throwing.
        if (index < quickReplies.size()) {
            return ((AiReplyOption) quickReplies.get(index)).getText();
        }
        return "";
    }

    public final String getUsername() {
        // A null username is replaced with "" and stored, so later reads do not see null.
        if (this.username == null) {
            this.username = "";
        }
        // A username is returned only if it was saved for the band that is paired now. After a
        // band change this returns "" even though the stored name is kept.
        if (!this.miBandMAC.equals(this.usernameBandMAC)) {
            return "";
        }
        return this.username;
    }

    public final int getWorkoutAssistanceTimerDisplay() {
        return this.workoutAssistanceTimerDisplay;
    }

    public final boolean isBandReady() {
        if (!isBandReadyInternal()) {
            String tag = Constants.TAG;
            return false;
        }
        return true;
    }

    public final boolean isButtonForceMode() {
        return this.buttonForceMode;
    }

    public final boolean isDisableHomeWorkout() {
        return this.disableHomeWorkout;
    }

    public final boolean isGmapsEnable() {
        return this.gmapsEnable;
    }

    public final boolean isMediaProjectionCenterCrop() {
        return this.mediaProjectionCenterCrop;
    }

    public final boolean isNotificationHideBattery() {
        return this.notificationHideBattery;
    }

    public final boolean isWakeUpRepeatMonday() {
        return this.wakeUpRepeatMonday;
    }

    public final boolean isWorkoutExportFileDateTime() {
        return this.workoutExportFileDateTime;
    }

    /**
     * Synchronized on this instance, so two intents cannot be applied to the same preferences at
     * once. Passes null as the third argument.
     */
    public final synchronized boolean runWithIntent(Context context, Intent intent) {
        return saveSettings(context, intent, null);
    }

    public final void setBandSettingsDNDMode(int i) {
        // The timestamp is refreshed every time this is called, even when the mode is unchanged.
        this.bandSettingsLastUpdate = System.currentTimeMillis();
        this.bandSettingsDNDMode = i;
    }

    public final void setCalendarsAndroid(boolean z) {
        this.calendarsAndroid = z;
    }

}
