package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.mc.miband1.R;
import com.mc.miband1.model3.WorkoutInfo;
import java.io.Serializable;
import java.util.ArrayList;
import unnamed.Alarm;
import unnamed.BandSettings;
import unnamed.CallRejectMessage;
import unnamed.CommonHelper;
import unnamed.ConfigurablePreferences;
import unnamed.Constants;
import unnamed.FirmwareOtherVersion;
import unnamed.PersistedField;
import unnamed.SmartAlarm;
import unnamed.StepProfile;

/**
 * Holds the user and band settings and implements several settings interfaces. Some getters
 * replace a null or 0 with a default and store it, so reading a value can change the object's
 * state.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {
    private SmartAlarm smartAlarm5;

    // MiBand2 - home
    private int homeHeartMode;
    private boolean miBand2DisplaySteps;
    private boolean miBand2DisplayHeartRate;

    private int buttonCallHangupMode;

    private int autoReconnectInterval;
    private int idleAlertMorningStart;
    private int idleAlertMorningEnd;
    private int idleAlertAfternoonStart;
    private int idleAlertAfternoonEnd;

    private boolean disableTabWeight;
    private boolean disableBottomBar;
    private boolean disableHomeBloodPressure;
    private boolean disableHomeBloodPressureGlucose;
    private boolean ignoreMiScale;
    private boolean ignoreNotificationsScreenOn;
    private boolean ignoreNotificationsDigitalWellbeing;
    private boolean heartMonitorIgnoreRealtimeData;
    private boolean autoRefreshWidget;
    private boolean buttonDisplaySongTitleIncludeNotifTitle;
    private boolean backupWifiOnly;
    int buttonFindMyPhoneAction;
    int earlyBirdLevel;
    int sleepSyncMode;
    private boolean sleepSyncGFitAuto;
    private boolean sleepGraphDayHeartMin;
    private boolean workoutsSyncHCAuto;

    private boolean emojiTextMode;

    private int heartMonitorInterval;
    private int miBandMenuNightModeEnd;
    private boolean stopwatchMode;
    private boolean stressAllDay;

    @PersistedField
    private boolean xiaomiWearableAppForce;

    private boolean userConfirmedPowerSaving;

    // Quick note action
    private String quickNoteTitle;
    private boolean quickNotePicture;

    // Workout preferences
    // Step length
    private boolean workoutStepLengthCustom;
    private double workoutStepLength;

    private boolean workoutBandLockScreen;

    private boolean workoutAutoPause;
    private VibrationPattern workoutAutoPauseVibr;
    private boolean workoutAutoPauseTTS;
    private int workoutAutoPauseSpeed;

    private boolean workoutWithoutApp;

    private boolean workoutIgnoreNotifications;
    // Start delay
    private int workoutStartDelay;
    // Button vibration feedback
    private boolean workoutButtonVibrationFeedback;
    // Button action
    private boolean workoutButtonActionEnabled;
    private int workoutButtonAction;
    private ButtonTimer workoutButtonTimer;
    private boolean workoutGoogleFitSync;
    private boolean workoutStravaSync;
    // GPS
    private boolean workoutGPS;
    private boolean workoutHeartDisable;
    // Higher alert
    private boolean workoutHeartAlertHigh;
    private int workoutHeartAlertHighValue;
    private int workoutHeartHighAlertInterval;
    private boolean workoutHeartAlertHighDisplay;
    private boolean workoutHeartAlertHighTTS;
    private VibrationPattern workoutHeartAlertHighVibr;
    // Lower alert
    private boolean workoutHeartAlertLow;
    private int workoutHeartAlertLowValue;
    private int workoutHeartLowAlertInterval;
    private boolean workoutHeartAlertLowDisplay;
    private boolean workoutHeartAlertLowTTS;
    private VibrationPattern workoutHeartAlertLowVibr;
    // Heart Rate zones
    private boolean workoutHeartAlertZones;
    private VibrationPattern workoutHeartAlertZonesVibr;
    private boolean workoutHeartAlertZonesTTS;
    private boolean workoutHeartAlertZonesDisplay;
    // Heart range filter
    private boolean workoutHeartRangeFilter;
    private boolean workoutHeartFilterPerc;
    private int workoutHeartRangeFilterStart;
    private int workoutHeartRangeFilterEnd;

    // Assistance Running
    // Runner
    private boolean workoutAssistanceRunnerSet;
    private boolean workoutAssistanceRunnerDisplaySet;
    private int workoutAssistanceRunner;
    private VibrationPattern workoutAssistanceRunnerVibr;
    private boolean workoutAssistanceRunnerTTS;
    // Pace
    private boolean workoutAssistancePaceSet;
    private boolean workoutAssistancePaceTTSSet;
    private boolean workoutAssistancePaceSlowSet;
    private boolean workoutAssistancePaceSlowTTSSet;
    private int workoutAssistancePaceSlowValue;
    private int workoutAssistancePaceSlowRepeat;
    // Timer 1
    private boolean workoutAssistanceTimerSet;
    private int workoutAssistanceTimer;
    private VibrationPattern workoutAssistanceTimerVibr;
    private boolean workoutAssistanceTimerTTS;
    private boolean workoutAssistanceTimerShowValue;
    // Timer 2
    private boolean workoutAssistanceTimerSecondSet;
    private int workoutAssistanceTimerSecond;
    private VibrationPattern workoutAssistanceTimerSecondVibr;
    private boolean workoutAssistanceTimer2TTS;
    private boolean workoutAssistanceTimer2ShowValue;
    // Timed display
    private boolean workoutAssistanceTimerDisplaySet;
    private int workoutAssistanceTimerDisplay;
    private boolean workoutAssistanceHeartDisplaySet;
    // OpenWeather key
    private String weatherOpenWeatherKey;
    private int weatherUpdateInterval;
    // Workout type
    private int workoutType;
    private int workoutMode;

    /**
     * Both values are reset to 0 whenever the weather update interval changes.
     */
    private long weatherNextAutoRefresh;
    private long weatherNextAutoRefreshCurrent;

    @PersistedField
    private String firmwareGpsVersion;

    boolean notificationClearPhone;

    private boolean workoutHRDevice;

    private int ovulationStartBandNotify;

    private boolean pulsoidEnabled;

    // Returns true when any idle alert bound is unset or a range is empty
    public final boolean isIdleAlertValid() {
        return idleAlertMorningStart == 0
                || idleAlertMorningEnd == 0
                || idleAlertAfternoonStart == 0
                || idleAlertAfternoonEnd == 0
                || idleAlertMorningStart >= idleAlertMorningEnd
                || idleAlertAfternoonStart >= idleAlertAfternoonEnd;
    }

    /**
     * True as soon as any of the four checks passes. They are evaluated left to right and stop at
     * the first true one.
     */
    public final boolean hasAnyBandInfo() {
        if (isSetupComplete() || isBandSourceGroupB() || isBandModelFive() || isCompatibleBandSource()) {
            return true;
        } else {
            String tag = Constants.TAG;
            return false;
        }
    }

    public final boolean isPulsoidEnabled() {
        return pulsoidEnabled;
    }

    public final boolean isStopwatchMode() {
        return this.stopwatchMode;
    }

    public final boolean isWorkoutAssistancePaceSlowSet() {
        return this.workoutAssistancePaceSlowSet;
    }

    public final boolean isWorkoutsSyncHCAuto() {
        return this.workoutsSyncHCAuto;
    }

    public final void setAutoReconnectInterval(int autoReconnectInterval) {
        this.autoReconnectInterval = autoReconnectInterval;
    }

    public final void setButtonDisplaySongTitleIncludeNotifTitle(boolean buttonDisplaySongTitleIncludeNotifTitle) {
        this.buttonDisplaySongTitleIncludeNotifTitle = buttonDisplaySongTitleIncludeNotifTitle;
    }

    public final void setDisableHomeBloodPressure(boolean disableHomeBloodPressure) {
        this.disableHomeBloodPressure = disableHomeBloodPressure;
    }

    public final void setEarlyBirdLevel(int earlyBirdLevel) {
        this.earlyBirdLevel = earlyBirdLevel;
    }

    public final void setHeartMonitorIgnoreRealtimeData(boolean heartMonitorIgnoreRealtimeData) {
        this.heartMonitorIgnoreRealtimeData = heartMonitorIgnoreRealtimeData;
    }

    public final void setIgnoreNotificationsDigitalWellbeing(boolean ignoreNotificationsDigitalWellbeing) {
        this.ignoreNotificationsDigitalWellbeing = ignoreNotificationsDigitalWellbeing;
    }

    public final void setMiBand2DisplayHeartRate(boolean miBand2DisplayHeartRate) {
        this.miBand2DisplayHeartRate = miBand2DisplayHeartRate;
    }

    public final void setNotificationClearPhone(boolean notificationClearPhone) {
        this.notificationClearPhone = notificationClearPhone;
    }

    public final void setQuickNoteTitle(String quickNoteTitle) {
        this.quickNoteTitle = quickNoteTitle;
    }

    public final void setSleepSyncMode(int sleepSyncMode) {
        this.sleepSyncMode = sleepSyncMode;
        // Mode 2 forces sleepSyncGFitAuto off. Switching later to another mode does not turn it
        // back on.
        if (sleepSyncMode == 2) {
            this.sleepSyncGFitAuto = false;
        }
    }

    public final void setUserConfirmedPowerSaving(boolean userConfirmedPowerSaving) {
        this.userConfirmedPowerSaving = userConfirmedPowerSaving;
    }

    /**
     * Both next-refresh times are cleared to 0 so that no time computed under the old interval
     * stays in effect.
     */
    public final void setWeatherUpdateInterval(int weatherUpdateInterval) {
        this.weatherUpdateInterval = weatherUpdateInterval;
        this.weatherNextAutoRefresh = 0L;
        this.weatherNextAutoRefreshCurrent = 0L;
    }

    /**
     * A null workoutInfo leaves every field unchanged. Otherwise each workout field is overwritten
     * with the value from workoutInfo, and returned objects such as the button timer are stored as
     * given.
     */
    public final void applyWorkoutInfo(Context context, WorkoutInfo workoutInfo) {
        if (workoutInfo == null) {
            return;
        }
        this.workoutType = workoutInfo.getWorkoutType();
        this.workoutMode = workoutInfo.getWorkoutIntensity();
        this.workoutAssistanceRunnerSet = workoutInfo.isWorkoutAssistanceRunnerSet();
        this.workoutAssistanceRunnerDisplaySet = workoutInfo.isWorkoutAssistanceRunnerDisplaySet();
        this.workoutAssistancePaceSet = workoutInfo.isWorkoutAssistancePaceSet();
        this.workoutAssistancePaceTTSSet = workoutInfo.isWorkoutAssistancePaceTTSSet();
        this.workoutAssistancePaceSlowSet = workoutInfo.isWorkoutAssistancePaceSlowSet();
        this.workoutAssistancePaceSlowTTSSet = workoutInfo.isWorkoutAssistancePaceSlowTTSSet();
        this.workoutAssistancePaceSlowValue = workoutInfo.getWorkoutAssistancePaceSlowValue();
        this.workoutAssistancePaceSlowRepeat = workoutInfo.getWorkoutAssistancePaceSlowRepeat();
        this.workoutAssistanceRunner = workoutInfo.getWorkoutAssistanceRunner();
        this.workoutAssistanceRunnerTTS = workoutInfo.isWorkoutAssistanceRunnerTTS();
        this.workoutAssistanceTimerTTS = workoutInfo.isWorkoutAssistanceTimerTTS();
        this.workoutAssistanceTimer2TTS = workoutInfo.isWorkoutAssistanceTimer2TTS();
        this.workoutAssistanceTimerShowValue = workoutInfo.isWorkoutAssistanceTimerShowValue();
        this.workoutAssistanceTimer2ShowValue = workoutInfo.isWorkoutAssistanceTimer2ShowValue();
        this.workoutHeartAlertHighTTS = workoutInfo.isWorkoutHeartAlertHighTTS();
        this.workoutHeartAlertLowTTS = workoutInfo.isWorkoutHeartAlertLowTTS();
        this.workoutHeartAlertHighDisplay = workoutInfo.isWorkoutHeartAlertHighDisplay();
        this.workoutHeartAlertLowDisplay = workoutInfo.isWorkoutHeartAlertLowDisplay();
        this.workoutIgnoreNotifications = workoutInfo.isWorkoutIgnoreNotifications();
        this.workoutButtonVibrationFeedback = workoutInfo.isWorkoutButtonVibrationFeedback();
        this.workoutAssistanceTimerSet = workoutInfo.isWorkoutAssistanceTimerSet();
        this.workoutAssistanceTimerSecondSet = workoutInfo.isWorkoutAssistanceTimerSecondSet();
        this.workoutAssistanceTimer = workoutInfo.getWorkoutAssistanceTimer();
        this.workoutAssistanceTimerSecond = workoutInfo.getWorkoutAssistanceTimerSecond();
        this.workoutAssistanceTimerDisplaySet = workoutInfo.isWorkoutAssistanceTimerDisplaySet();
        this.workoutAssistanceHeartDisplaySet = workoutInfo.isWorkoutAssistanceHeartDisplaySet();
        this.workoutAssistanceTimerDisplay = workoutInfo.getWorkoutAssistanceTimerDisplay();
        this.workoutGPS = workoutInfo.isWorkoutGPS();
        this.workoutHeartDisable = workoutInfo.isWorkoutHeartDisable();
        this.workoutHeartAlertHigh = workoutInfo.isWorkoutHeartHighAlert();
        this.workoutHeartAlertLow = workoutInfo.isWorkoutHeartLowAlert();
        this.workoutHeartAlertHighValue = workoutInfo.getWorkoutHeartHighAlertValue();
        this.workoutHeartAlertLowValue = workoutInfo.getWorkoutHeartLowAlertValue();
        this.workoutHeartRangeFilter = workoutInfo.isWorkoutHeartRangeFilter();
        this.workoutHeartRangeFilterStart = workoutInfo.getWorkoutHeartRangeFilterStart();
        this.workoutHeartRangeFilterEnd = workoutInfo.getWorkoutHeartRangeFilterEnd();
        this.workoutHeartFilterPerc = workoutInfo.isWorkoutHeartFilterPerc();
        this.workoutGoogleFitSync = workoutInfo.isWorkoutGoogleFitSync();
        this.workoutStravaSync = workoutInfo.isWorkoutStravaSync();
        this.workoutButtonActionEnabled = workoutInfo.isWorkoutButtonActionEnabled();
        this.workoutButtonAction = workoutInfo.getWorkoutButtonAction();
        this.workoutButtonTimer = workoutInfo.getWorkoutButtonTimer();
        this.workoutHeartAlertZones = workoutInfo.isWorkoutHeartZonesAlert();
        this.workoutHeartAlertZonesDisplay = workoutInfo.isWorkoutHeartAlertZonesDisplay();
        this.workoutHeartAlertZonesTTS = workoutInfo.isWorkoutHeartAlertZonesTTS();
        this.workoutStepLengthCustom = workoutInfo.isWorkoutStepLengthCustom();
        this.workoutWithoutApp = workoutInfo.isWorkoutWithoutApp();
        this.workoutBandLockScreen = workoutInfo.isWorkoutBandLockScreen();
        this.workoutStepLength = workoutInfo.getWorkoutStepLength();
        this.workoutAutoPause = workoutInfo.isWorkoutAutoPause();
        this.workoutAutoPauseSpeed = workoutInfo.getWorkoutAutoPauseSpeed();
        // These vibration getters need the context, while workoutAutoPauseVibr below is read
        // without one.
        this.workoutAssistanceRunnerVibr = workoutInfo.getWorkoutAssistanceRunnerVibr(context);
        this.workoutAssistanceTimerVibr = workoutInfo.getWorkoutAssistanceTimerVibr(context);
        this.workoutAssistanceTimerSecondVibr = workoutInfo.getWorkoutAssistanceTimerSecondVibr(context);
        this.workoutHeartAlertHighVibr = workoutInfo.getWorkoutHeartAlertHighVibr(context);
        this.workoutHeartAlertLowVibr = workoutInfo.getWorkoutHeartAlertLowVibr(context);
        this.workoutHeartAlertZonesVibr = workoutInfo.getWorkoutHeartAlertZonesVibr(context);
        this.workoutAutoPauseTTS = workoutInfo.isWorkoutAutoPauseTTS();
        this.workoutHeartHighAlertInterval = workoutInfo.getWorkoutHeartHighAlertInterval();
        this.workoutHeartLowAlertInterval = workoutInfo.getWorkoutHeartLowAlertInterval();
        this.workoutAutoPauseVibr = workoutInfo.getWorkoutAutoPauseVibr();
        this.workoutStartDelay = workoutInfo.getWorkoutStartDelay();
        this.workoutHRDevice = workoutInfo.isWorkoutHRDevice();
    }

    /**
     * Flips the flag and returns the new value.
     */
    public final boolean toggleSleepGraphDayHeartMin() {
        boolean toggled = !this.sleepGraphDayHeartMin;
        this.sleepGraphDayHeartMin = toggled;
        return toggled;
    }

    /**
     * A stored 0 counts as unset. It is replaced by 1 and written back, so the first read saves
     * the default. Any other value is returned unchanged.
     */
    public final int getButtonCallHangupMode() {
        if (this.buttonCallHangupMode == 0) {
            this.buttonCallHangupMode = 1;
            return 1;
        }
        return this.buttonCallHangupMode;
    }

    /**
     * Null becomes "" and is written back, so this getter never returns null.
     */
    public final String getFirmwareGpsVersion() {
        if (firmwareGpsVersion == null) {
            this.firmwareGpsVersion = "";
            return "";
        }
        return this.firmwareGpsVersion;
    }

    public final int getHomeHeartMode() {
        return this.homeHeartMode;
    }

    public final int getMiBandMenuNightModeEnd() {
        return this.miBandMenuNightModeEnd;
    }

    /**
     * A stored 0 counts as unset and is replaced by 2, which is written back. Nonzero values are
     * returned as stored.
     */
    public final int getOvulationStartBandNotify() {
        if (this.ovulationStartBandNotify == 0) {
            this.ovulationStartBandNotify = 2;
            return 2;
        }
        return this.ovulationStartBandNotify;
    }

    /**
     * The alarm is created with 5 on first access and reused afterwards.
     */
    public final SmartAlarm getSmartAlarm5() {
        if (this.smartAlarm5 == null) {
            this.smartAlarm5 = new SmartAlarm(5);
        }
        return this.smartAlarm5;
    }

    /**
     * Null becomes "" and is written back, so callers never receive null.
     */
    public final String getWeatherOpenWeatherKey() {
        if (weatherOpenWeatherKey == null) {
            this.weatherOpenWeatherKey = "";
            return "";
        }
        return this.weatherOpenWeatherKey;
    }

    public final double getWorkoutStepLength() {
        return this.workoutStepLength;
    }

    public final boolean isBackupWifiOnly() {
        return this.backupWifiOnly;
    }

    public final boolean isDisableBottomBar() {
        return this.disableBottomBar;
    }

    public final boolean isDisableTabWeight() {
        return this.disableTabWeight;
    }

    public final boolean isIgnoreMiScale() {
        return this.ignoreMiScale;
    }

    /**
     * Gives the same result as hasAnyBandInfo.
     */
    public final boolean isBandInfoSet() {
        if (!hasAnyBandInfo()) {
            String tag = Constants.TAG;
            return false;
        }
        return true;
    }

    public final boolean isQuickNotePicture() {
        return this.quickNotePicture;
    }

    public final boolean isStressAllDay() {
        return this.stressAllDay;
    }

    public final boolean isWorkoutAssistancePaceSlowTTSSet() {
        return this.workoutAssistancePaceSlowTTSSet;
    }

    public final boolean isXiaomiWearableAppForce() {
        return this.xiaomiWearableAppForce;
    }

    public final void setAutoRefreshWidget(boolean autoRefreshWidget) {
        this.autoRefreshWidget = autoRefreshWidget;
    }

    public final void setButtonFindMyPhoneAction(int buttonFindMyPhoneAction) {
        this.buttonFindMyPhoneAction = buttonFindMyPhoneAction;
    }

    public final void setDisableHomeBloodPressureGlucose(boolean disableHomeBloodPressureGlucose) {
        this.disableHomeBloodPressureGlucose = disableHomeBloodPressureGlucose;
    }

    public final void setEmojiTextMode(boolean emojiTextMode) {
        this.emojiTextMode = emojiTextMode;
    }

    public final void setHeartMonitorInterval(int heartMonitorInterval) {
        this.heartMonitorInterval = heartMonitorInterval;
    }

    public final void setIgnoreNotificationsScreenOn(boolean ignoreNotificationsScreenOn) {
        this.ignoreNotificationsScreenOn = ignoreNotificationsScreenOn;
    }

    public final void setMiBand2DisplaySteps(boolean miBand2DisplaySteps) {
        this.miBand2DisplaySteps = miBand2DisplaySteps;
    }

    /**
     * Only sets the flag to true. This method never clears it.
     */
    public final void hideNotificationCustomColorHint() {
        this.notificationCustomColorHintHide = true;
    }

    /**
     * The list is stored as given, so later changes made by the caller show up here.
     */
    public final void setQuickReplies(ArrayList<CallRejectMessage> quickReplies) {
        this.quickReplies = quickReplies;
    }

    public final void setSleepWalkingDetection(boolean sleepWalkingDetection) {
        this.sleepWalkingDetection = sleepWalkingDetection;
    }

    /**
     * The raw bytes are always stored, but miBandUserID is only updated when miBandVersion is not
     * 6 and the array holds more than 4 bytes. An 8-byte array yields an ID read from offset 0. A
     * null, empty or exactly 4-byte array leaves the previous miBandUserID in place.
     */
    public final void setUserInfo(byte[] userInfo) {
        this.userInfo = userInfo;
        if (this.miBandVersion != 6) {
            if (userInfo == null || userInfo.length <= 4) {
                return;
            }
            this.miBandUserID = CommonHelper.readUnsignedInt32AtOffset(0, userInfo);
        }
    }

    public final void setWeekendDays(String weekendDays) {
        this.weekendDays = weekendDays;
    }

    public final void setWorkoutCaloriesFormula(int workoutCaloriesFormula) {
        this.workoutCaloriesFormula = workoutCaloriesFormula;
    }

    /**
     * Copies the band identity, firmware and notification text settings from mainPrefs. Workout,
     * weather and other settings on this instance are left as they are. Arrays and objects are
     * assigned, not cloned, so both instances share the same userInfo, watchfaces and similar
     * references. A null mainPrefs throws NullPointerException.
     */
    public final void copyFrom(UserPreferences mainPrefs) {
        this.miBandVersion = mainPrefs.miBandVersion;
        this.userInfo = mainPrefs.userInfo;
        this.miBandUserID = mainPrefs.miBandUserID;
        this.miFitAppForce = mainPrefs.miFitAppForce;
        this.miFitInstalledForce = mainPrefs.miFitInstalledForce;
        this.miBandAuthKey = mainPrefs.miBandAuthKey;
        this.miBandMAC = mainPrefs.miBandMAC;
        this.miBandName = mainPrefs.miBandName;
        this.userInfo = mainPrefs.userInfo;
        this.deviceInfo = mainPrefs.deviceInfo;
        this.bandInfo = mainPrefs.bandInfo;
        this.deviceProductID = mainPrefs.deviceProductID;
        this.deviceProductVersion = mainPrefs.deviceProductVersion;
        this.firmwareVersion = mainPrefs.firmwareVersion;
        this.firmwareOtherVersion = mainPrefs.firmwareOtherVersion;
        this.deviceAppearance = mainPrefs.deviceAppearance;
        this.deviceFeature = mainPrefs.deviceFeature;
        this.bandSource = mainPrefs.bandSource;
        this.deviceFeatureB = mainPrefs.deviceFeatureB;
        this.deviceChannelB = mainPrefs.deviceChannelB;
        this.bandDiscoverable = mainPrefs.bandDiscoverable;
        this.bandHeartSharing = mainPrefs.bandHeartSharing;
        this.transliterationNotificationText = mainPrefs.transliterationNotificationText;
        this.RTLNotificationText = mainPrefs.RTLNotificationText;
        this.RTLNotificationNotArabic = mainPrefs.RTLNotificationNotArabic;
        this.cleanUpDisableNotificationText = mainPrefs.cleanUpDisableNotificationText;
        this.customFontRussianMode = mainPrefs.customFontRussianMode;
        this.customFontEmojiMode = mainPrefs.customFontEmojiMode;
        this.firmwModdedLongText = mainPrefs.firmwModdedLongText;
        this.forceNotificationTextMode = mainPrefs.forceNotificationTextMode;
        this.watchfaces = mainPrefs.watchfaces;
        this.profileName = mainPrefs.profileName;
        this.profileIconUrl = mainPrefs.profileIconUrl;
    }

    /**
     * The list is created on first access and stored. The returned list is the stored one, so a
     * caller's changes alter these preferences.
     */
    public final ArrayList<String> getAlwaysAllowedContactNames() {
        ArrayList<String> arrayList = this.alwaysAllowedContactNames;
        if (arrayList == null) {
            this.alwaysAllowedContactNames = new ArrayList<>();
            return this.alwaysAllowedContactNames;
        }
        return arrayList;
    }

    public final String getButtonCallHangupSMSMessage() {
        return this.buttonCallHangupSMSMessage;
    }

    /**
     * An empty FirmwareOtherVersion is created and stored on first access, so this getter never
     * returns null.
     */
    public final FirmwareOtherVersion getFirmwareOtherVersion() {
        FirmwareOtherVersion firmwareOtherVersion = this.firmwareOtherVersion;
        if (firmwareOtherVersion == null) {
            this.firmwareOtherVersion = new FirmwareOtherVersion();
            return this.firmwareOtherVersion;
        }
        return firmwareOtherVersion;
    }

    public final int getHomeTheme() {
        return this.homeTheme;
    }

    public final int getMiBandMenuNightModeStart() {
        return this.miBandMenuNightModeStart;
    }

    /**
     * The title string is read from the context only when the settings object is first created.
     * values1 is refilled with "100,95,90" whenever it is empty, even on an existing object, so a
     * cleared list comes back on the next read.
     */
    public final AlertSettings getPhoneBatteryHigh(Context context) {
        if (this.phoneBatteryHigh == null) {
            this.phoneBatteryHigh = new AlertSettings(context.getString(R.string.tool_phone_battery_high_title));
        }
        if (TextUtils.isEmpty(this.phoneBatteryHigh.getValues1())) {
            this.phoneBatteryHigh.values1 = "100,95,90";
        }
        return this.phoneBatteryHigh;
    }

    /**
     * The alarm is created with 6 on first access and reused afterwards.
     */
    public final SmartAlarm getSmartAlarm6() {
        if (this.smartAlarm6 == null) {
            this.smartAlarm6 = new SmartAlarm(6);
        }
        return this.smartAlarm6;
    }
}
