package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import com.mc.miband1.model3.WorkoutInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import unnamed.Alarm;
import unnamed.AppConstants;
import unnamed.BandSettings;
import unnamed.ConfigurablePreferences;
import unnamed.Constants;
import unnamed.FieldName;
import unnamed.PersistedField;
import unnamed.StepProfile;

/**
 * Many getters write a default back into the field when it is null or zero, so reading a setting
 * can change the object and a later save stores that default.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, java.io.Serializable {
    @PersistedField
    long miBandUserID = 0;
    @PersistedField
    float weight;
    @PersistedField
    String miBandAuthKey;

    private AlertSettings pillReminderNotification;

    private boolean workoutHeartAlertHighTTS;
    private boolean workoutHeartAlertLowTTS;
    private boolean workoutHeartAlertLowDisplay;
    private int workoutHeartAlertLowValue;
    private VibrationPattern heartAlertBeforeMeasureVibr;
    private String zeppOSButtonPwd;
    private int zeppOSKomootVibration;

    private boolean spo2SyncGFitAuto;
    private boolean spo2SyncHCAuto;

    private boolean workoutAssistanceTimerSet;
    private boolean workoutAssistanceTimerDisplaySet;
    private boolean workoutAssistanceTimerSecondSet;
    private boolean workoutAssistanceTimerTTS;
    private boolean workoutAssistanceTimer2TTS;
    private boolean workoutAssistanceTimerShowValue;
    private boolean workoutAssistanceRunnerTTS;
    int distanceUnit;
    private int workoutSpeedUnit;

    NotificationRule appMessages;

    private boolean userConfirmedPowerSaving;
    private boolean userConfirmedMIUIHelp;
    private boolean unmanageConnection;

    private boolean miBandPasswordLock;
    private String miBandPasswordLockCode;

    private boolean miBandChime;

    List<ButtonAction> buttonMusicActions;

    HashMap<String, NotificationRule> mAppsToNotify = new HashMap<>();
    HashMap<String, List<CustomAppNotification>> mAppsCustomToNotify = new HashMap<>();

    int stepsMaxDaily;
    private int stepsIntensiveGoal;

    Calendar sleepingTimeStartWeekend;
    private boolean sleepingTimeWeekend;
    private boolean sleepingTimeWeekendFriday;

    IncomingCallSettings appCallIncoming;
    MissedCallSettings appCallMissed;

    private int idleAlertMorningStart;
    private int idleAlertMorningEnd;

    private boolean autoSyncDataMiBand;
    private boolean ignoreSyncMiBandData;
    private int autoSyncDataMiBandMinutes;
    private int autoReconnectInterval;
    long heartMonitorPeriodStart;
    long heartMonitorPeriodEnd;
    private boolean heartMonitorRangeFilter;

    private int appTheme;
    private int powerMode;
    private boolean reminderNativeFixMode;
    private boolean remindScreenOn;

    private String findMyPhoneRingtoneS;

    private boolean remindersDeleteExpired;

    private boolean ignoreSyncMiFit;

    private boolean miBandMenuUnlock;
    private boolean enableNotifyLog;
    private boolean miBandMenuSilentDisable;

    private List<String> internalStatus;

    private String miBandDateFormat;

    private boolean RTLNotificationRightAlign;
    private boolean RTLNotificationText;

    private boolean disableHomeHelp;
    private boolean disableHomeSleep;
    private boolean disableHomeReminder;
    private boolean disableHomeNotifyFriend;
    private boolean enableHomeStepsReset;
    private boolean enableHomeStepsDetails;
    private boolean enableHomeMotivational2;

    private boolean disableHomePowerNap;

    private boolean notificationHideWeather;
    private boolean wakeUpEnabled;
    private String wakeUpCustomPattern;
    /**
     * Stored data and the Gson form use the key "workoutProfiles", so both annotations must stay
     * if the field is renamed.
     */
    @SerializedName("workoutProfiles")
    @FieldName(name = "workoutProfiles")
    private HashMap<Integer, WorkoutInfo> mWorkoutProfiles;

    private long wakeUpNextSmartAlarmNextCheckSaved;
    private long wakeUpLastAlarmRunned;

    private boolean ignoreVibrateMode;

    private int zenMode;

    private boolean buttonMusicQuickReply;

    private ButtonAction buttonMusicNext;

    private boolean buttonMusicPlayerForce;

    private boolean buttonMusicIgnoreNotificationsDisable;
    private String gmapsTitleFields;
    private String gmapsTextFields;
    private int pillReminderRepeatMinutes;
    int stepsGraphInterval;

    private boolean weightGraphBodyFat;

    private boolean buttonActionEnabled;
    private boolean button3ActionEnabled;
    private double weightGoal;
    private boolean weightGoalGain;

    private String weightMiScaleMAC;

    private boolean buttonRejectCall;
    private int buttonRejectCallMode;
    private boolean buttonAnswerCall;
    private int buttonAnswerCallMode;
    private boolean buttonMuteCall;
    private int buttonMuteCallMode;

    private boolean resendLastNotifFailed;

    private boolean wakeUpButtonSnooze;

    private boolean stepsSyncGFitAuto;
    private boolean sleepSyncGFitAuto;
    private boolean heartSyncGFitAuto;
    private boolean weightSyncGFitAuto;

    private long weightLastDateSyncedScale;
    private boolean enableTabFitness;

    private boolean stepsSyncHCAuto;
    private boolean sleepSyncHCAuto;
    private boolean heartSyncHCAuto;
    private boolean weightSyncHCAuto;

    private boolean backupWifiOnly;
    private int notificationIconStyle;
    private boolean disableHomeHeart;
    private boolean disableHomeSpo2;

    private int notificationNotifyPaddingStart;

    public final boolean hasAnyWorkoutTts() {
        return workoutAssistanceRunnerTTS ||
                workoutAssistanceTimerTTS ||
                workoutAssistanceTimer2TTS ||
                workoutHeartAlertHighTTS ||
                workoutHeartAlertLowTTS;
    }

    /**
     * Cycles through 0..7, eight values, with 7 wrapping to 0; a stored value above 7 also resets
     * to 0 on the next call.
     */
    public final void cycleWorkoutSpeedUnit() {
        workoutSpeedUnit++;
        if(workoutSpeedUnit > 7)
            workoutSpeedUnit = 0;
    }

    public final void setWeightGraphBodyFat(boolean weightGraphBodyFat) {
        this.weightGraphBodyFat = weightGraphBodyFat;
    }

    public final int getDistanceUnitFactor() {
        if(distanceUnit == 1) {
            return 5;
        } else {
            return 0;
        }
    }

    /**
     * The map has no initializer and may be null after loading, so it is created on the first put;
     * an existing profile of the same type is replaced.
     */
    public final void putWorkoutProfile(int type, WorkoutInfo wu) {
        if(mWorkoutProfiles == null) {
            mWorkoutProfiles = new HashMap<>();
        }
        mWorkoutProfiles.put(type, wu);
    }

    /**
     * False only when all four checks fail. It differs from the secondary variant only in its last
     * check.
     */
    public final boolean hasAnyDataSyncEnabled() {
        if(!isSetupComplete() && !isBandSourceGroupB() && !isBandModelFive() && !isCompatibleBandSource()) {
            String buildInfo = Constants.BUILD_INFO;
            return false;
        }
        return true;
    }

    public final boolean hasAnyDataSyncEnabledSecondary() {
        if(!isSetupComplete() && !isBandSourceGroupB() && !isBandModelFive() && !isVersionThreeOrFour()) {
            String buildInfo = Constants.BUILD_INFO;
            return false;
        }
        return true;
    }

    /**
     * True only when at least one data type is selected and the auto-sync period is positive.
     */
    public final boolean hasAnyGoogleFitSyncEnabled() {
        return (stepsSyncGFitAuto || sleepSyncGFitAuto || heartSyncGFitAuto || weightSyncGFitAuto || spo2SyncGFitAuto) && getGfitAutoSyncPeriod() > 0;
    }

    public final boolean hasAnyHealthConnectSyncEnabled() {
        // Health Connect sync uses the same period as Google Fit.
        return (stepsSyncHCAuto || sleepSyncHCAuto || heartSyncHCAuto || weightSyncHCAuto || spo2SyncHCAuto) && getGfitAutoSyncPeriod() > 0;
    }

    public final void enableNotificationTextForAll(Context context) {
        String buildInfo = Constants.BUILD_INFO;
        // Per-app rules and the missed-call settings change only on these devices; a null value in
        // mAppsToNotify would throw here.
        if(isZdOrLdDevice()) {
            for (NotificationRule n : mAppsToNotify.values()) {
                n.displayTextEnabled_v2 = true;
                n.displayNotificationText_v2 = true;
            }
            for(List<CustomAppNotification> l : mAppsCustomToNotify.values()) {
                // Lists in the custom map may be null and are skipped.
                if(l != null) {
                    for (CustomAppNotification n : l) {
                        n.displayTextEnabled_v2 = true;
                        n.displayNotificationText_v2 = true;
                    }
                }
            }
            // getAppMessages creates the messages rule if it is missing, so it is never null here.
            getAppMessages(context).displayTextEnabled_v2 = true;
            getAppMessages(context).displayNotificationText_v2 = true;
            getAppGeneric(context).displayTextEnabled_v2 = true;
            getAppGeneric(context).displayNotificationText_v2 = true;
            appCallMissed.displayCallNumberEnabled_v2 = false;
            appCallMissed.displayCallTextEnabled_v2 = true;
        }
        // The incoming-call display is switched on every device; appCallIncoming must not be null.
        appCallIncoming.display3Number = false;
        appCallIncoming.displayTextName = true;
    }

    public final NotificationRule getAppMessages(Context context) {
        if(appMessages == null) {
            appMessages = new NotificationRule((String) AppConstants.smsAppPackage.get(), context.getString(R.string.app_sms_native));
        }
        return appMessages;
    }

    /**
     * Built once from the strings of the given context; a later language change does not update a
     * rule that already exists.
     */
    public final AlertSettings getPillReminderNotification(Context context) {
        if(pillReminderNotification == null) {
            pillReminderNotification = new AlertSettings(context.getString(R.string.pill_reminder_notification_title));
            String title = context.getString(R.string.pill_reminder_notification_title);
            String text = context.getString(R.string.pill_reminder_notification_text);
            pillReminderNotification.displayCustomTitleEnabled_v2 = true;
            // The same title is written to both the stored title and the displayed title.
            pillReminderNotification.notificationTitle = pillReminderNotification.displayTitle_v2 = title;
            pillReminderNotification.displayTextEnabled_v2 = true;
            pillReminderNotification.displayText_v2 = text;
        }
        return pillReminderNotification;
    }

    /**
     * Returns whatever initDefaultActions leaves in buttonMusicActions, which is null if that call
     * does not set it.
     */
    public final List getButtonMusicActionsOrInit() {
        if(buttonMusicActions == null)
            ButtonAction.initDefaultActions(this);
        return buttonMusicActions;
    }

    /**
     * The default depends on the band model at the first read and is then stored, so it is kept
     * even if the model changes later.
     */
    public final String getGmapsTextFields() {
        if(gmapsTextFields == null) {
            String buildInfo = Constants.BUILD_INFO;
            if(isBand2()) {
                gmapsTextFields = "4,3";
            } else {
                gmapsTextFields = "4,10,9,5,6";
            }
        }
        return gmapsTextFields;
    }

    /**
     * The field holds minutes after midnight, e.g. 450 gives 7:30 today. Seconds and milliseconds
     * keep the current clock's values, and because Calendar is lenient by default, 1440 or more
     * rolls into a later day.
     */
    public final Date getIdleAlertMorningEndDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, idleAlertMorningEnd / 60);
        c.set(Calendar.MINUTE, idleAlertMorningEnd % 60);
        return c.getTime();
    }

    public final int getPillReminderRepeatMinutes() {
        // A negative value reads as 0, but the field is not changed.
        return Math.max(0, pillReminderRepeatMinutes);
    }

    public final long getWeightLastDateSyncedScale() {
        // Zero means never synced, so the first read anchors the sync window in the past and
        // stores it; later reads return the stored value.
        if(weightLastDateSyncedScale == 0) { //five days
            // The product is computed in int: 1000*60*60*24*5 = 432,000,000, which is below the
            // int maximum; a window longer than 24 days would overflow before being subtracted.
            weightLastDateSyncedScale = System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 5);
        }
        return weightLastDateSyncedScale;
    }

    /**
     * Only a lowercase "0x" prefix is stripped; "0X" is kept as is. A null key throws on
     * startsWith.
     */
    public final void setMiBandAuthKey(String miBandAuthKey) {
        if(miBandAuthKey.startsWith("0x"))
            miBandAuthKey = miBandAuthKey.substring(2);
        this.miBandAuthKey = miBandAuthKey;
    }

    public final String getMiBandPasswordLockCode() {
        // Never returns null; a missing code becomes "" and is stored.
        if(miBandPasswordLockCode == null)
            miBandPasswordLockCode = "";
        return miBandPasswordLockCode;
    }

    public final String getWeightMiScaleMAC() {
        if(weightMiScaleMAC == null)
            weightMiScaleMAC = "";
        return weightMiScaleMAC;
    }

    public final String getZeppOSButtonPwd() {
        if(zeppOSButtonPwd == null)
            zeppOSButtonPwd = "";
        return zeppOSButtonPwd;
    }

    public final ButtonAction getButtonMusicNext() {
        if(buttonMusicNext == null)
            buttonMusicNext = new ButtonAction();
        // The action is forced to 202 on every read, overwriting any action stored in the object.
        buttonMusicNext.setAction(202);
        return buttonMusicNext;
    }

    /**
     * Upper-cases the first letter of each space-separated word, e.g. "mi band 4" gives "Mi Band
     * 4".
     */
    public final String getTitleCaseName() {
        try {
            StringBuilder title = new StringBuilder();
            for (final String token : getMiBandNameWithSuffix().split(" ")) {
                // An empty token from a double space or an empty name makes substring(0, 1) throw,
                // so the catch returns the name unchanged.
                title.append(token.substring(0, 1).toUpperCase() + token.substring(1));
                title.append(" ");
            }
            return title.toString().trim();
        } catch (Exception ex) {
            return getMiBandNameWithSuffix();
        }
    }

    public final boolean isWorkoutAssistanceTimerDisplaySet() {
        return workoutAssistanceTimerDisplaySet;
    }

    public final void setAutoSyncDataMiBand(boolean autoSyncDataMiBand) {
        this.autoSyncDataMiBand = autoSyncDataMiBand;
    }

    public final void setButtonMusicIgnoreNotificationsDisable(boolean buttonMusicIgnoreNotificationsDisable) {
        this.buttonMusicIgnoreNotificationsDisable = buttonMusicIgnoreNotificationsDisable;
    }

    public final void setDisableHomePowerNap(boolean disableHomePowerNap) {
        this.disableHomePowerNap = disableHomePowerNap;
    }

    public final void setEnableNotifyLog(boolean enableNotifyLog) {
        this.enableNotifyLog = enableNotifyLog;
    }

    public final void setHeartMonitorPeriodEnd(long heartMonitorPeriodEnd) {
        this.heartMonitorPeriodEnd = heartMonitorPeriodEnd;
    }

    public final void setIgnoreVibrateMode(boolean ignoreVibrateMode) {
        this.ignoreVibrateMode = ignoreVibrateMode;
    }

    public final void setNotificationHideWeather(boolean notificationHideWeather) {
        this.notificationHideWeather = notificationHideWeather;
    }

    public final void setRTLNotificationRightAlign(boolean rtlNotificationRightAlign) {
        RTLNotificationRightAlign = rtlNotificationRightAlign;
    }

    public final void setSleepingTimeStartWeekend(GregorianCalendar sleepingTimeStartWeekend) {
        this.sleepingTimeStartWeekend = sleepingTimeStartWeekend;
    }

    public final void setWakeUpButtonSnooze(boolean wakeUpButtonSnooze) {
        this.wakeUpButtonSnooze = wakeUpButtonSnooze;
    }

    public final void setWeightGoal(double weightGoal) {
        this.weightGoal = weightGoal;
    }

    public final void setWorkoutHeartAlertLowDisplay(boolean workoutHeartAlertLowDisplay) {
        this.workoutHeartAlertLowDisplay = workoutHeartAlertLowDisplay;
    }

    public final int getIdleAlertMorningEnd() {
        return idleAlertMorningEnd;
    }

    public final int getStepsGraphInterval() {
        return stepsGraphInterval;
    }

    public final int getZenMode() {
        return zenMode;
    }

    public final boolean isButton3ActionEnabled() {
        return button3ActionEnabled;
    }

    public final boolean isDisableHomeHeart() {
        return disableHomeHeart;
    }

    public final boolean isEnableHomeMotivational2() {
        return enableHomeMotivational2;
    }

    public final boolean isIgnoreSyncMiBandData() {
        return ignoreSyncMiBandData;
    }

    public final boolean isMiBandMenuSilentDisable() {
        return miBandMenuSilentDisable;
    }

    public final boolean isReminderNativeFixMode() {
        return reminderNativeFixMode;
    }

    public final boolean isUnmanageConnection() {
        return unmanageConnection;
    }

    public final boolean isWorkoutAssistanceTimerSecondSet() {
        return workoutAssistanceTimerSecondSet;
    }

    public final void setAutoSyncDataMiBandMinutes(int autoSyncDataMiBandMinutes) {
        this.autoSyncDataMiBandMinutes = autoSyncDataMiBandMinutes;
    }

    public final void setButtonMusicPlayerForce(boolean buttonMusicPlayerForce) {
        this.buttonMusicPlayerForce = buttonMusicPlayerForce;
    }

    public final void setDisableHomeReminder(boolean disableHomeReminder) {
        this.disableHomeReminder = disableHomeReminder;
    }

    public final void setEnableTabFitness(boolean enableTabFitness) {
        this.enableTabFitness = enableTabFitness;
    }

    public final void setHeartMonitorPeriodStart(long heartMonitorPeriodStart) {
        this.heartMonitorPeriodStart = heartMonitorPeriodStart;
    }

    public final void setMiBandChime(boolean miBandChime) {
        this.miBandChime = miBandChime;
    }

    public final void setNotificationIconStyle(int notificationIconStyle) {
        this.notificationIconStyle = notificationIconStyle;
    }

    public final void setRTLNotificationText(boolean rtlNotificationText) {
        RTLNotificationText = rtlNotificationText;
    }

    public final void setSleepingTimeWeekend(boolean sleepingTimeWeekend) {
        this.sleepingTimeWeekend = sleepingTimeWeekend;
    }

    public final void setWakeUpCustomPattern(String wakeUpCustomPattern) {
        this.wakeUpCustomPattern = wakeUpCustomPattern;
    }

    public final void setWeightGoalGain(boolean weightGoalGain) {
        this.weightGoalGain = weightGoalGain;
    }

    public final void setWorkoutHeartAlertLowTTS(boolean workoutHeartAlertLowTTS) {
        this.workoutHeartAlertLowTTS = workoutHeartAlertLowTTS;
    }

    public final int getAppTheme() {
        return appTheme;
    }

    /**
     * Unlike getButtonMusicActionsOrInit, this may return null.
     */
    public final List getButtonMusicActions() {
        return buttonMusicActions;
    }

    public final String getGmapsTitleFields() {
        if(gmapsTitleFields == null) {
            // The assignment inside the return stores "3", so the check runs only once.
            if(supportsGmapsTitle() && !isBand2()) {
                return gmapsTitleFields = String.valueOf(3);
            }
            String buildInfo = Constants.BUILD_INFO;
            // An empty string is stored so a band without title support is not rechecked on every
            // read.
            gmapsTitleFields = "";
        }
        return gmapsTitleFields;
    }

    public final int getStepsIntensiveGoal() {
        // Zero reads as 10 and is stored; negative values pass through.
        if(stepsIntensiveGoal == 0)
            stepsIntensiveGoal = 10;
        return stepsIntensiveGoal;
    }

    public final boolean isButtonActionEnabled() {
        return buttonActionEnabled;
    }

    public final boolean isDisableHomeHelp() {
        return disableHomeHelp;
    }

    public final boolean isEnableHomeStepsDetails() {
        return enableHomeStepsDetails;
    }

    public final boolean isIgnoreSyncMiFit() {
        return ignoreSyncMiFit;
    }

    public final boolean isMiBandMenuUnlock() {
        return miBandMenuUnlock;
    }

    public final boolean isRemindersDeleteExpired() {
        return remindersDeleteExpired;
    }

    public final boolean isUserConfirmedMIUIHelp() {
        return userConfirmedMIUIHelp;
    }

    public final boolean isWorkoutAssistanceTimerSet() {
        return workoutAssistanceTimerSet;
    }

    public final void setBackupWifiOnly(boolean backupWifiOnly) {
        this.backupWifiOnly = backupWifiOnly;
    }

    public final void setButtonMusicQuickReply(boolean buttonMusicQuickReply) {
        this.buttonMusicQuickReply = buttonMusicQuickReply;
    }

    public final void setDisableHomeSleep(boolean disableHomeSleep) {
        this.disableHomeSleep = disableHomeSleep;
    }

    public final void setFindMyPhoneRingtoneS(String findMyPhoneRingtoneS) {
        this.findMyPhoneRingtoneS = findMyPhoneRingtoneS;
    }

    public final void setHeartMonitorRangeFilter(boolean heartMonitorRangeFilter) {
        this.heartMonitorRangeFilter = heartMonitorRangeFilter;
    }

    public final void setInternalStatus(ArrayList internalStatus) {
        this.internalStatus = internalStatus;
    }

    public final void setMiBandDateFormat(String miBandDateFormat) {
        this.miBandDateFormat = miBandDateFormat;
    }

    public final void setNotificationNotifyPaddingStart(int notificationNotifyPaddingStart) {
        this.notificationNotifyPaddingStart = notificationNotifyPaddingStart;
    }

    public final void setRemindScreenOn(boolean remindScreenOn) {
        this.remindScreenOn = remindScreenOn;
    }

    public final void setSleepingTimeWeekendFriday(boolean sleepingTimeWeekendFriday) {
        this.sleepingTimeWeekendFriday = sleepingTimeWeekendFriday;
    }

    public final void setWakeUpEnabled(boolean wakeUpEnabled) {
        // switching the alarm on or off resets the smart alarm state
        if(this.wakeUpEnabled != wakeUpEnabled) {
            // Setting the same value again leaves the smart alarm state as it is.
            wakeUpNextSmartAlarmNextCheckSaved = 0;
            wakeUpLastAlarmRunned = 0;
        }
        this.wakeUpEnabled = wakeUpEnabled;
    }

    public final void setWorkoutHeartAlertLowValue(int workoutHeartAlertLowValue) {
        this.workoutHeartAlertLowValue = workoutHeartAlertLowValue;
    }

    public final int getAutoReconnectInterval() {
        // Zero means unset and reads as 300000, but unlike the other defaults this one is not
        // written back, so the field stays 0.
        return autoReconnectInterval == 0 ? 300000 : autoReconnectInterval;
    }

    public final VibrationPattern getHeartAlertBeforeMeasureVibr() {
        if(heartAlertBeforeMeasureVibr == null)
            heartAlertBeforeMeasureVibr = new VibrationPattern();
        return heartAlertBeforeMeasureVibr;
    }

    public final int getIdleAlertMorningStart() {
        return idleAlertMorningStart;
    }

    public final long getMiBandUserID() {
        return miBandUserID;
    }

    public final int getPowerMode() {
        // Zero reads as 3 and is stored.
        if(powerMode == 0)
            powerMode = 3;
        return powerMode;
    }

    public final int getStepsMaxDaily() {
        // Anything below 1000, including 0 and negatives, is replaced by 100000 and stored.
        if(stepsMaxDaily < 1000)
            stepsMaxDaily = 100000;
        return stepsMaxDaily;
    }

    public final float getWeight() {
        return weight;
    }

    public final int getZeppOSKomootVibration() {
        return zeppOSKomootVibration;
    }

    // with callActions, true when any call button (answer, reject, mute) is enabled in mode 0
    public final boolean hasButtonAction(boolean callActions) {
        if(callActions) {
            return buttonAnswerCall && buttonAnswerCallMode == 0 || buttonRejectCall && buttonRejectCallMode == 0
                    || buttonMuteCall && buttonMuteCallMode == 0;
        }
        // Without callActions, only the general button flag counts and the call buttons are
        // ignored.
        return buttonActionEnabled;
    }

    public final boolean isDisableHomeNotifyFriend() {
        return disableHomeNotifyFriend;
    }

    public final boolean isEnableHomeStepsReset() {
        return enableHomeStepsReset;
    }

    public final boolean isIgnoreVibrateMode() {
        return ignoreVibrateMode;
    }

    public final boolean isMiBandPasswordLock() {
        return miBandPasswordLock;
    }

    public final boolean isResendLastNotifFailed() {
        return resendLastNotifFailed;
    }

    public final boolean isUserConfirmedPowerSaving() {
        return userConfirmedPowerSaving;
    }

    public final boolean isWorkoutAssistanceTimerShowValue() {
        return workoutAssistanceTimerShowValue;
    }

    public final void setBandContactsSetup(ArrayList bandContactsSetup) {
        this.bandContactsSetup = bandContactsSetup;
    }

    public final void setButtonMusicQuickReplySendAlt(boolean buttonMusicQuickReplySendAlt) {
        this.buttonMusicQuickReplySendAlt = buttonMusicQuickReplySendAlt;
    }

    public final void setDisableHomeSpo2(boolean disableHomeSpo2) {
        this.disableHomeSpo2 = disableHomeSpo2;
    }

    public final void setFirmwareAlternativeMethod(boolean firmwareAlternativeMethod) {
        this.firmwareAlternativeMethod = firmwareAlternativeMethod;
    }
}
