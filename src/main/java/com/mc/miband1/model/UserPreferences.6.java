package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import com.mc.miband1.model3.WorkoutInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.AlarmItem;
import unnamed.AlexaAccount;
import unnamed.AlexaTrigger;
import unnamed.BandSettings;
import unnamed.ConfigurablePreferences;
import unnamed.Constants;
import unnamed.DeviceModel;
import unnamed.IftttWebhook;
import unnamed.PersistedField;
import unnamed.PropertyName;
import unnamed.SmartAlarm;
import unnamed.StepProfile;

/**
 * Holds user and band settings. Several getters create and store a default object when the field
 * is null, so reading a setting can modify this instance before it is serialized or parcelled.
 */
public class UserPreferences implements AlarmItem, BandSettings, ConfigurablePreferences, StepProfile, Parcelable, Serializable {
    /**
     * These two ids are the only ones isSpecialMiBandUser recognises and the only values
     * toggleMiBandUserId assigns.
     */
    private static final long MI_BAND_USER_ID_1 = 1550050550L;
    private static final long MI_BAND_USER_ID_2 = 1550060552L;

    @PersistedField
    long miBandUserID = 0;
    private boolean disableHomeBloodGlucose;
    /**
     * Stored under the key workoutProfiles. Changing the annotation would orphan previously saved
     * profiles.
     */
    @SerializedName("workoutProfiles")
    @PropertyName(name = "workoutProfiles")
    private HashMap<Integer, WorkoutInfo> mWorkoutProfiles;
    private int workoutStartDelay;
    IncomingCallSettings appCallIncoming;
    AlertSettings notifyFriend;
    private SmartAlarm smartAlarm1;
    private SmartAlarm smartAlarm2;
    private SmartAlarm smartAlarm3;
    private SmartAlarm smartAlarm4;
    private int buttonAction;
    private boolean userAgreeOreoNotifLimitation;
    private boolean notificationBackgroundColorCustomROM;
    private boolean disableAutoBackup;
    private boolean highlightWeekendsDayCharts;
    int distanceUnit;
    private int weatherProvider;
    private boolean miBand2DisplayDistance;
    private boolean miBand2DisplayBattery;
    int earlyBirdLevel;
    private int hipUnit = 0;
    private int mode;
    private int notificationBackgroundColorCustom;
    private boolean autoRefreshWidget;
    private boolean autoSyncDataMiBand;
    private boolean disableUIEffects;
    private int powerMode;
    private boolean userConfirmedMIUIHelp;
    private boolean userAgreePaceLimitations;
    private boolean stepsSyncGFitAuto;
    private boolean heartMonitorEnabled;
    private long heartMonitorNextAlarm;
    private ButtonTimer button3Timer;
    private boolean workoutStravaSync;
    private int workoutSpeedUnit;
    private int workoutPauseTotalSeconds;
    private boolean ignoreMiScale;
    private boolean workoutAssistancePaceSet;
    private boolean workoutAssistanceHeartDisplaySet;
    private boolean buttonsDisabled;
    private boolean buttonDisplaySongTitle;
    private boolean buttonDisableHints;
    private boolean unmanageConnection;
    private boolean miBand2DisplayCalories;
    private String findMyPhoneRingtoneS;
    private boolean sleepSyncGFitAuto;
    private int sleepParserVersion;
    private boolean sleepGraphDayHeartDisable;
    private boolean powerNap;
    private boolean disableTabSteps;
    private boolean disableTabTools;
    private boolean disableHomeAlarms;
    private boolean disableBottomBar;
    private boolean idleAlert;
    private int idleAlertMorningStart;
    private boolean disableAskNotificationAccess;
    private int buttonAnswerCallMode;
    private boolean heartMonitorEnabledLast;
    private boolean workoutWithoutApp;
    private boolean workoutAutoSyncStrava;
    private long weatherNextAutoRefresh;
    private double weatherLong;
    private long weatherNextAutoRefreshCurrent;
    private boolean weatherTranslateDisable;
    private String weatherOpenWeatherKey;
    private String weatherMetaWoeid;
    private int miBandMenuNightMode;
    private boolean appStatsConsentDenied;
    private boolean stepsGoalProgressive;
    private int quickNoteIcon;
    private String quickNoteText;
    private int miBandMenuDND;
    private int miBandMenuDNDStart;
    private int miBandMenuDNDEnd;
    private boolean workoutStravaGpsIgnore;
    private boolean buttonDNDModeOffDisabled;
    private boolean ignoreNotificationsAndroidAuto;
    /**
     * Stored under the key buttonIFTTTWebhook, which differs from the field name. Renaming the
     * field does not change the key, but changing the annotation would lose previously saved
     * values.
     */
    @SerializedName("buttonIFTTTWebhook")
    @PropertyName(name = "buttonIFTTTWebhook")
    private IftttWebhook buttonButtonSettingAdd;
    private boolean disableAppVersionBadge;
    private long heartLastSync;
    private VibrationPattern notificationsDefaultVibration;
    private boolean notificationClearBandSingleDisabled;
    @PersistedField
    private int deviceProductVersion;
    private boolean disableTabWatchfaces;
    private boolean workoutAutoSyncTCX;
    private boolean disableWorkoutSecureToggle;
    private int workoutAutoSyncTypeWalking;
    private int workoutAutoSyncTypeExercise;
    private boolean autoSyncDataBandMorning;
    private boolean notificationButtonProfiles;
    private int appTheme;
    @PersistedField
    private int bandSource;
    private boolean disableTabStress;
    private ArrayList<AlexaTrigger> alexaTriggersList;
    private boolean quickNotePicture;
    private boolean powerNapSilenceModeDisable;
    private String alexaLanguage;
    private List<Integer> filterNotificationsImportance;
    private boolean homeAssistantSync;
    private String homeAssistantUrl;
    private String homeAssistantToken;
    private String homeAssistantEntityName;
    private boolean stepsSyncHCAuto;
    private boolean sleepSyncHCAuto;
    private boolean weightSyncHCAuto;
    private int osmRemindDistance;
    private int osmPictureMode;
    private boolean pulsoidEnabled;
    private int autoStartApp;
    private int sleepParserCalcHour;

    public final void setNotificationBackgroundColorCustom(int notificationBackgroundColorCustom) {
        this.notificationBackgroundColorCustom = notificationBackgroundColorCustom;
    }

    public final void setPulsoidEnabled(boolean pulsoidEnabled) {
        this.pulsoidEnabled = pulsoidEnabled;
    }

    public final void setSleepParserCalcHour(int sleepParserCalcHour) {
        this.sleepParserCalcHour = sleepParserCalcHour;
    }

    public final void setUnmanageConnection(boolean unmanageConnection) {
        this.unmanageConnection = unmanageConnection;
    }

    public final void setWeatherNextAutoRefreshCurrent(long weatherNextAutoRefreshCurrent) {
        this.weatherNextAutoRefreshCurrent = weatherNextAutoRefreshCurrent;
    }

    public final void setWorkoutAutoSyncStrava(boolean workoutAutoSyncStrava) {
        this.workoutAutoSyncStrava = workoutAutoSyncStrava;
    }

    public final void toggleButtonsDisabled() {
        this.buttonsDisabled = !this.buttonsDisabled;
    }

    public final String getAlexaLanguage() {
        return this.alexaLanguage;
    }

    public final ButtonTimer getButton3Timer() {
        if (this.button3Timer == null) {
            this.button3Timer = new ButtonTimer();
        }
        return this.button3Timer;
    }

    /**
     * Levels 0 to 4 map to 5, 10, 20, 30 and 40 minutes. Any other level, including a negative
     * one, gets 20, the same as level 2.
     */
    public final int getEarlyBirdMinutes() {
        if (getEarlyBirdLevel() == 0) {
            return 5;
        }
        if (getEarlyBirdLevel() == 1) {
            return 10;
        }
        if (getEarlyBirdLevel() == 2) {
            return 20;
        }
        if (getEarlyBirdLevel() == 3) {
            return 30;
        }
        if (getEarlyBirdLevel() == 4) {
            return 40;
        }
        return 20;
    }

    public final int getHipUnit() {
        return this.hipUnit;
    }

    public final int getMiBandMenuDND() {
        return this.miBandMenuDND;
    }

    /**
     * Every call resets vibrationPatternType to 0, so a type stored earlier never survives a read
     * through this getter.
     */
    public final VibrationPattern getNotificationsDefaultVibration() {
        if (this.notificationsDefaultVibration == null) {
            this.notificationsDefaultVibration = new VibrationPattern();
        }
        this.notificationsDefaultVibration.vibrationPatternType = 0;
        return this.notificationsDefaultVibration;
    }

    public final SmartAlarm getSmartAlarm1() {
        if (this.smartAlarm1 == null) {
            this.smartAlarm1 = new SmartAlarm(0);
        }
        return this.smartAlarm1;
    }

    public final double getWeatherLong() {
        return this.weatherLong;
    }

    public final int getWorkoutPauseTotalSeconds() {
        return this.workoutPauseTotalSeconds;
    }

    public final boolean isAutoRefreshWidget() {
        return this.autoRefreshWidget;
    }

    /**
     * True only for the two ids above. The default id 0 gives false.
     */
    public final boolean isSpecialMiBandUser() {
        return miBandUserID == MI_BAND_USER_ID_1
                || miBandUserID == MI_BAND_USER_ID_2;
    }

    public final boolean isDisableTabSteps() {
        return this.disableTabSteps;
    }

    public final boolean isHighlightWeekendsDayCharts() {
        return this.highlightWeekendsDayCharts;
    }

    /**
     * Requires isMiBand33 first. The name must then contain " 3i" with the leading space, so the
     * space is part of the match.
     */
    public final boolean isBand3iDevice() {
        return isMiBand33() && getMiBandName().contains(" 3i");
    }

    public final boolean isPowerModeTen() {
        return this.powerMode == 10;
    }

    public final boolean isStepsGoalProgressive() {
        return this.stepsGoalProgressive;
    }

    public final boolean isWeightSyncHCAuto() {
        return this.weightSyncHCAuto;
    }

    public final boolean isWorkoutStravaGpsIgnore() {
        return this.workoutStravaGpsIgnore;
    }

    public final void setAppCallIncoming(IncomingCallSettings incomingCallSettings) {
        this.appCallIncoming = incomingCallSettings;
    }

    public final void setButtonDNDModeOffDisabled(boolean buttonDNDModeOffDisabled) {
        this.buttonDNDModeOffDisabled = buttonDNDModeOffDisabled;
    }

    public final void setDisableBottomBar(boolean disableBottomBar) {
        this.disableBottomBar = disableBottomBar;
    }

    public final void setDisableUIEffects(boolean disableUIEffects) {
        this.disableUIEffects = disableUIEffects;
    }

    public final void setHeartLastSync(long heartLastSync) {
        this.heartLastSync = heartLastSync;
    }

    public final void setIdleAlertMorningStart(int idleAlertMorningStart) {
        this.idleAlertMorningStart = idleAlertMorningStart;
    }

    public final void setMiBand2DisplayBattery(boolean miBand2DisplayBattery) {
        this.miBand2DisplayBattery = miBand2DisplayBattery;
    }

    public final void setNotificationBackgroundColorCustomROM(boolean notificationBackgroundColorCustomROM) {
        this.notificationBackgroundColorCustomROM = notificationBackgroundColorCustomROM;
    }

    public final void setQuickNoteIcon(int quickNoteIcon) {
        this.quickNoteIcon = quickNoteIcon;
    }

    public final void setSleepParserVersion(int sleepParserVersion) {
        this.sleepParserVersion = sleepParserVersion;
    }

    public final void clearUserAgreeOreoNotifLimitation() {
        this.userAgreeOreoNotifLimitation = false;
    }

    public final void setWeatherOpenWeatherKey(String weatherOpenWeatherKey) {
        this.weatherOpenWeatherKey = weatherOpenWeatherKey;
    }

    public final void setWorkoutAutoSyncTCX(boolean workoutAutoSyncTCX) {
        this.workoutAutoSyncTCX = workoutAutoSyncTCX;
    }

    /**
     * Switches between the two known ids. Any other current value, including the default 0,
     * becomes the second id. prepareUserInfo(null, true) is called only after the id has changed.
     */
    public final void toggleMiBandUserId() {
        if (miBandUserID == MI_BAND_USER_ID_2) {
            miBandUserID = MI_BAND_USER_ID_1;
        } else {
            miBandUserID = MI_BAND_USER_ID_2;
        }
        prepareUserInfo(null, true);
    }

    /**
     * Any exception while scanning the list is printed and ignored. If no trigger has the id, a
     * fresh AlexaTrigger(triggerId) is returned, and it is not added to the list.
     */
    public final AlexaTrigger getAlexaTrigger(int triggerId) {
        try {
            for (AlexaTrigger trigger : (ArrayList<AlexaTrigger>) getAlexaTriggersList()) {
                if (trigger.id == triggerId) {
                    return trigger;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AlexaTrigger(triggerId);
    }

    public final int getButtonAction() {
        return this.buttonAction;
    }

    public final int getEarlyBirdLevel() {
        return this.earlyBirdLevel;
    }

    /**
     * A null or empty entity name both give "miband".
     */
    public final String getHomeAssistantEntityNameOrDefault() {
        if (TextUtils.isEmpty(this.homeAssistantEntityName)) {
            return "miband";
        }
        return this.homeAssistantEntityName;
    }

    public final int getMiBandMenuDNDEnd() {
        return this.miBandMenuDNDEnd;
    }

    /**
     * The default is built only on the first call, using the context for its label. Later calls
     * ignore the context, but the first call needs a non-null one.
     */
    public final AlertSettings getNotifyFriend(Context context) {
        if (this.notifyFriend == null) {
            AlertSettings notifyFriend = new AlertSettings(context.getString(R.string.notify_friend_short));
            this.notifyFriend = notifyFriend;
            notifyFriend.displayTextEnabled_v2 = true;
            this.notifyFriend.displayTextIconType_v2 = 1;
            this.notifyFriend.vibrateMode = 0;
            this.notifyFriend.hideNotificationTitle_v2 = true;
        }
        return this.notifyFriend;
    }

    public final SmartAlarm getSmartAlarm2() {
        if (this.smartAlarm2 == null) {
            this.smartAlarm2 = new SmartAlarm(1);
        }
        return this.smartAlarm2;
    }

    public final String getWeatherMetaWoeid() {
        return this.weatherMetaWoeid;
    }

    /**
     * Creates the profile map on first use. If createIfMissing is false and the id is absent, this
     * returns null, so callers must check for it.
     */
    public final WorkoutInfo getWorkoutInfo(int id, boolean createIfMissing) {
        HashMap<Integer, WorkoutInfo> hashMap = this.mWorkoutProfiles;
        if (hashMap == null) {
            hashMap = new HashMap<>();
            this.mWorkoutProfiles = hashMap;
        }
        WorkoutInfo workoutInfo = hashMap.get(id);
        if (createIfMissing && workoutInfo == null) {
            return createWorkoutInfo(id);
        }
        return workoutInfo;
    }

    /**
     * Only positive values count as enabled. Zero and negative values give false.
     */
    public final boolean isAutoStartApp() {
        return this.autoStartApp > 0;
    }

    public final boolean isDisableAppVersionBadge() {
        return this.disableAppVersionBadge;
    }

    public final boolean isDisableTabStress() {
        return this.disableTabStress;
    }

    public final boolean isHomeAssistantSync() {
        return this.homeAssistantSync;
    }

    /**
     * A band with an unknown source counts as compatible only when its name contains " 4" with the
     * leading space. Otherwise only the source value decides.
     */
    public final boolean isCompatibleBandSource() {
        String constant = Constants.NAME;
        if (isBandSourceUnknown() && getMiBandName().contains(" 4")) {
            return true;
        }
        DeviceModel model = DeviceModel.TODO;
        // band sources 24 and 25 always count as compatible
        return this.bandSource == 24 || this.bandSource == 25;
    }

    public final boolean isPowerNap() {
        return this.powerNap;
    }

    public final boolean isStepsSyncGFitAuto() {
        return this.stepsSyncGFitAuto;
    }

    public final boolean isWorkoutAssistanceHeartDisplaySet() {
        return this.workoutAssistanceHeartDisplaySet;
    }

    public final boolean isWorkoutStravaSync() {
        return this.workoutStravaSync;
    }

    public final void setAppStatsConsentDenied(boolean appStatsConsentDenied) {
        this.appStatsConsentDenied = appStatsConsentDenied;
    }

    public final void setButtonDisableHints(boolean buttonDisableHints) {
        this.buttonDisableHints = buttonDisableHints;
    }

    public final void setDisableHomeAlarms(boolean disableHomeAlarms) {
        this.disableHomeAlarms = disableHomeAlarms;
    }

    public final void setDisableWorkoutSecureToggle(boolean disableWorkoutSecureToggle) {
        this.disableWorkoutSecureToggle = disableWorkoutSecureToggle;
    }

    /**
     * Either value clears the next scheduled alarm time. Turning monitoring on or off always
     * starts from a zero schedule.
     */
    public final void setHeartMonitorEnabled(boolean heartMonitorEnabled) {
        this.heartMonitorNextAlarm = 0;
        this.heartMonitorEnabled = heartMonitorEnabled;
    }

    public final void setIgnoreMiScale(boolean ignoreMiScale) {
        this.ignoreMiScale = ignoreMiScale;
    }

    public final void setMiBand2DisplayCalories(boolean miBand2DisplayCalories) {
        this.miBand2DisplayCalories = miBand2DisplayCalories;
    }

    public final void setNotificationButtonProfiles(boolean notificationButtonProfiles) {
        this.notificationButtonProfiles = notificationButtonProfiles;
    }

    public final void setQuickNotePicture(boolean quickNotePicture) {
        this.quickNotePicture = quickNotePicture;
    }

    public final void setSleepSyncGFitAuto(boolean sleepSyncGFitAuto) {
        this.sleepSyncGFitAuto = sleepSyncGFitAuto;
    }

    public final void acceptPaceLimitations() {
        this.userAgreePaceLimitations = true;
    }

    public final void setWeatherProvider(int weatherProvider) {
        this.weatherProvider = weatherProvider;
    }

    public final void setWorkoutAutoSyncTypeExercise(int workoutAutoSyncTypeExercise) {
        this.workoutAutoSyncTypeExercise = workoutAutoSyncTypeExercise;
    }

    /**
     * On a Mi Band 6 only modes 0 and 3 are used and they alternate; any other stored mode falls
     * back to 0. Other devices cycle 0 → 2 → 1 → 3 → 0. An unrecognised mode is returned unchanged
     * and is not written back.
     */
    public final int cycleMode() {
        if (isMiBand6()) {
            int nm = mode;
            if (nm == 0) {
                mode = 3;
                return 3;
            } else if (nm == 3) {
                mode = 0;
                return 0;
            } else {
                mode = 0;
                return 0;
            }
        }

        int km = mode;
        if (km == 0) {
            mode = 2;
            return 2;
        } else if (km == 2) {
            mode = 1;
            return 1;
        } else if (km == 1) {
            mode = 3;
            return 3;
        } else if (km == 3) {
            mode = 0;
            return 0;
        }
        return km;
    }

    /**
     * Creates the list on first use, then appends whichever of the default triggers 1 to 7 are
     * missing. The contains checks depend on AlexaTrigger equality. When the list already holds
     * exactly seven entries, it is returned as is and their ids are not checked.
     */
    public final ArrayList getAlexaTriggersList() {
        ArrayList<AlexaTrigger> arrayList = this.alexaTriggersList;
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            this.alexaTriggersList = arrayList;
        }
        AlexaAccount account = AlexaAccount.INSTANCE;
        // make sure all seven default triggers are present
        if (arrayList.size() != 7) {
            if (!arrayList.contains(new AlexaTrigger(1))) {
                arrayList.add(new AlexaTrigger(1));
            }
            if (!arrayList.contains(new AlexaTrigger(2))) {
                arrayList.add(new AlexaTrigger(2));
            }
            if (!arrayList.contains(new AlexaTrigger(3))) {
                arrayList.add(new AlexaTrigger(3));
            }
            if (!arrayList.contains(new AlexaTrigger(4))) {
                arrayList.add(new AlexaTrigger(4));
            }
            if (!arrayList.contains(new AlexaTrigger(5))) {
                arrayList.add(new AlexaTrigger(5));
            }
            if (!arrayList.contains(new AlexaTrigger(6))) {
                arrayList.add(new AlexaTrigger(6));
            }
            if (!arrayList.contains(new AlexaTrigger(7))) {
                arrayList.add(new AlexaTrigger(7));
            }
        }
        return this.alexaTriggersList;
    }

    public final int getButtonAnswerCallMode() {
        return this.buttonAnswerCallMode;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers are kept in these
     * preferences.
     */
    public final List getFilterNotificationsImportance() {
        List<Integer> list = this.filterNotificationsImportance;
        if (list == null) {
            list = new ArrayList<>();
            this.filterNotificationsImportance = list;
        }
        return list;
    }

    public final String getHomeAssistantToken() {
        return this.homeAssistantToken;
    }

    public final int getMiBandMenuDNDStart() {
        return this.miBandMenuDNDStart;
    }

    public final int getOsmPictureMode() {
        return this.osmPictureMode;
    }

    /**
     * Created on first use. The four smart alarm getters pass 0, 1, 3 and 4 to the constructor.
     */
    public final SmartAlarm getSmartAlarm3() {
        if (this.smartAlarm3 == null) {
            this.smartAlarm3 = new SmartAlarm(3);
        }
        return this.smartAlarm3;
    }

    public final long getWeatherNextAutoRefresh() {
        return this.weatherNextAutoRefresh;
    }

    /**
     * With simplify set, units 3, 4 and 6 collapse to 1. For example, a stored unit of 4 is
     * returned as 1 and a stored unit of 2 stays 2. Without simplify, the stored unit is returned
     * untouched.
     */
    public final int getWorkoutSpeedUnit(boolean simplify) {
        if (!simplify) {
            return this.workoutSpeedUnit;
        }
        int i = this.workoutSpeedUnit;
        if (i == 3 || i == 4 || i == 6) {
            return 1;
        }
        return this.workoutSpeedUnit;
    }

    public final boolean isAutoSyncDataBandMorning() {
        return this.autoSyncDataBandMorning;
    }

    public final boolean isDisableAskNotificationAccess() {
        return this.disableAskNotificationAccess;
    }

    public final boolean isDisableTabTools() {
        return this.disableTabTools;
    }

    public final boolean isIdleAlert() {
        return this.idleAlert;
    }

    /**
     * Product version 256 is honoured only for a compatible band source. The same version on any
     * other source gives false.
     */
    public final boolean isBandProductVersion256() {
        return isCompatibleBandSource() && this.deviceProductVersion == 256;
    }

    public final boolean isPowerNapSilenceModeDisable() {
        return this.powerNapSilenceModeDisable;
    }

    public final boolean isStepsSyncHCAuto() {
        return this.stepsSyncHCAuto;
    }

    public final boolean isWorkoutAssistancePaceSet() {
        return this.workoutAssistancePaceSet;
    }

    public final boolean isWorkoutWithoutApp() {
        return this.workoutWithoutApp;
    }

    public final void setAppTheme(int appTheme) {
        this.appTheme = appTheme;
    }

    public final void setButtonDisplaySongTitle(boolean buttonDisplaySongTitle) {
        this.buttonDisplaySongTitle = buttonDisplaySongTitle;
    }

    public final void setDisableHomeBloodGlucose(boolean disableHomeBloodGlucose) {
        this.disableHomeBloodGlucose = disableHomeBloodGlucose;
    }

    public final void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public final void setHeartMonitorEnabledLast(boolean heartMonitorEnabledLast) {
        this.heartMonitorEnabledLast = heartMonitorEnabledLast;
    }

    public final void setIgnoreNotificationsAndroidAuto(boolean ignoreNotificationsAndroidAuto) {
        this.ignoreNotificationsAndroidAuto = ignoreNotificationsAndroidAuto;
    }

    public final void setMiBand2DisplayDistance(boolean miBand2DisplayDistance) {
        this.miBand2DisplayDistance = miBand2DisplayDistance;
    }

    public final void setNotificationClearBandSingleDisabled(boolean notificationClearBandSingleDisabled) {
        this.notificationClearBandSingleDisabled = notificationClearBandSingleDisabled;
    }

    public final void setQuickNoteText(String quickNoteText) {
        this.quickNoteText = quickNoteText;
    }

    public final void setSleepSyncHCAuto(boolean sleepSyncHCAuto) {
        this.sleepSyncHCAuto = sleepSyncHCAuto;
    }

    public final void setUserConfirmedMIUIHelp(boolean userConfirmedMIUIHelp) {
        this.userConfirmedMIUIHelp = userConfirmedMIUIHelp;
    }

    public final void setWeatherTranslateDisable(boolean weatherTranslateDisable) {
        this.weatherTranslateDisable = weatherTranslateDisable;
    }

    public final void setWorkoutAutoSyncTypeWalking(int workoutAutoSyncTypeWalking) {
        this.workoutAutoSyncTypeWalking = workoutAutoSyncTypeWalking;
    }

    /**
     * Returns the new value after the flip.
     */
    public final boolean toggleSleepGraphDayHeartDisable() {
        boolean z = !this.sleepGraphDayHeartDisable;
        this.sleepGraphDayHeartDisable = z;
        return z;
    }

    public final IftttWebhook getIftttWebhook() {
        if (buttonButtonSettingAdd == null) {
            buttonButtonSettingAdd = new IftttWebhook();
        }
        return buttonButtonSettingAdd;
    }

    public final String getFindMyPhoneRingtone() {
        return this.findMyPhoneRingtoneS;
    }

    public final String getHomeAssistantUrl() {
        return this.homeAssistantUrl;
    }

    public final int getMiBandMenuNightMode() {
        return this.miBandMenuNightMode;
    }

    /**
     * A stored 0 is treated as unset, so it is replaced by 500 and saved. This means 0 can never
     * be kept as a distance.
     */
    public final int getOsmRemindDistance() {
        if (this.osmRemindDistance == 0) {
            this.osmRemindDistance = 500;
        }
        return this.osmRemindDistance;
    }

    public final SmartAlarm getSmartAlarm4() {
        if (this.smartAlarm4 == null) {
            this.smartAlarm4 = new SmartAlarm(4);
        }
        return this.smartAlarm4;
    }

    public final long getWeatherNextAutoRefreshCurrent() {
        return this.weatherNextAutoRefreshCurrent;
    }

    public final int getWorkoutStartDelay() {
        return this.workoutStartDelay;
    }

    public final boolean isAutoSyncDataMiBand() {
        return this.autoSyncDataMiBand;
    }

    public final boolean isDisableAutoBackup() {
        return this.disableAutoBackup;
    }

    public final boolean isDisableTabWatchfaces() {
        return this.disableTabWatchfaces;
    }
}
