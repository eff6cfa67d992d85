package com.mc.miband1.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import unnamed.Alarm;
import unnamed.BandSettings;
import unnamed.StepProfile;
import unnamed.IftttWebhook;
import unnamed.AppConstants;
import unnamed.FieldName;
import unnamed.ConfigurablePreferences;
import unnamed.PersistedField;
import unnamed.VibrationHolder;
import unnamed.MiFitConnectionHelper;
import unnamed.StringUtils2;

/**
 * Holds the app's user settings. Several getters substitute or store defaults on read, so reading
 * a value can change the object.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {

    HashMap<String, NotificationRule> mAppsToNotify = new HashMap<>();
    HashMap<String, List<CustomAppNotification>> mAppsCustomToNotify = new HashMap<>();

    @PersistedField
    long miBandUserID = 0;

    private int pillReminderMinutes;

    IncomingCallSettings appCallIncoming;
    MissedCallSettings appCallMissed;

    Calendar sleepingTimeStart;
    Calendar sleepingTimeEnd;
    Calendar sleepingTimeEndWeekend;
    private boolean remindScreenOn;

    private boolean notificationHideHeart;

    private boolean disableHomeHelp;
    private boolean disableHomeButton;
    private boolean disableHomeNotifyFriend;
    private boolean disableHomeCalories;

    private boolean waitBluetoothSearch;

    private int weightGraphInterval;

    private boolean heartMonitorOptimizeDisable;


    int workoutInfoMainMode;
    int workoutInfo1Mode;


    int buttonFindMyPhoneAction;

    HashMap<Integer, VibrationHolder> gmapsCustomIcons;

    @PersistedField
    String miBandName;

    @PersistedField
    float weight;
    @PersistedField
    int weightUnit;
    @PersistedField
    int weightProfileUnit;
    private int waistUnit;


    private int stepsGoal;


    private boolean ignoreNotificationsScreenUnlocked;


    private boolean ignoreSyncMiBandData;

    private boolean enableBackupGDrive2;
    private boolean turnOnBluetoothAutomatically;

    private boolean wakeUpButtonDisablePrevent;

    private boolean turnScreenOnNotification;
    private long heartMonitorNextAlarm;

    private int workoutHeartAlertHighValue;
    private boolean workoutHeartAlertLow;

    private boolean workoutAssistanceRunnerTTS;
    private boolean workoutAssistanceTimer2TTS;
    private boolean workoutAssistanceTimer2ShowValue;

    private boolean workoutHeartAlertHighTTS;

    private int workoutPauseTotalSeconds;

    private boolean heartMonitorPeriod;

    private double weightGoal;

    private boolean weightCollapseDataIgnore;
    private int workoutTypeFilterMain;

    private boolean button2ActionEnabled;
    private boolean buttonAnswerCall;
    private boolean buttonRejectCall;
    private boolean buttonMuteCall;
    private boolean miBand2Wrist;
    private boolean miBand2WristSwitchInfo;
    private int miBand2TimeFormat;
    private boolean disableHomeHeart;

    private boolean enableHomeStopWatch;
    private boolean notificationHideMode;

    private int idleAlertAfternoonStart;
    private int idleAlertInterval;
    private boolean ignoreSyncMiFit;
    private int buttonMode;

    private int buttonAnswerCallMode;
    private int buttonRejectCallMode;
    private int buttonMuteCallMode;
    private boolean ignoreRequestConnectionPriority;
    private int stepsGoalProgressiveValue;


    private boolean RTLNotificationText;



    private int miBandMenuSilentOnMode;



    private int weightFatFormula;
    private boolean notificationHideSteps;


    private boolean enableHomeMotivational2;


    private int RTLNotificationCharactersLine;
    private boolean RTLNotificationNotArabic;



    private int gmapsRemindDistance;




    private boolean enableHomeStepsReset;



    /**
     * The JSON key and the FieldName stay "buttonFindMyPhoneFTTTWebhook", so existing saved data
     * keeps loading even though the field has a different name. Renaming the field does not change
     * the stored key.
     */
    @SerializedName("buttonFindMyPhoneFTTTWebhook")
    @FieldName(name = "buttonFindMyPhoneFTTTWebhook")
    private IftttWebhook buttonFindMyPhoneSettingAdd;







    private int workoutTypeCompareMain;


    private int autoSyncDataBandMorningHourStart;
    private int autoSyncDataBandMorningStepsCount;



    private ArrayList<Watchface> watchfaces;

    private boolean buttonPerformanceModeAllow;



    private int gmapsPictureMode;


    private boolean RTLNotificationRightAlign;


    private boolean buttonMusicDisable;


    private VibrationPattern stepsGoalVibration;


    private VibrationPattern idleAlertDefaultVibration;


    private boolean autoSyncDataBandMorning;

    private boolean disableHomeCovid;

    private boolean buttonMusicExit;

    NotificationRule appGeneric;


    @PersistedField
    private int bandSource;
    private boolean RTLNotificationAlignOnly;



    private boolean ignoreRingMode;

    private boolean ignoreSilenceMode;
    private boolean miBandChime;


    private boolean turnOnBluetoothAutomaticallyApp;






    private boolean emojiUnsupportedDisable;




    private boolean emojiTextMode;



    private boolean bluetoothAskTurnDisable;

    private boolean enableHomeFemaleCycle;



    private boolean turnWatchScreenOnNotificationDisable;

    private boolean disableHomeBloodPressureGlucose;

    private int pillPauseDays;
    private long pillPackStartEpochDay;




    /**
     * Both 0 and -1 count as unknown, so the name-based fallbacks apply to either.
     */
    public final boolean isBandSourceUnknown() {
        return bandSource == 0 || bandSource == -1;
    }

    public final boolean isDisableHomeBloodPressureGlucose() {
        return disableHomeBloodPressureGlucose;
    }


    public final boolean isEmojiTextMode() {
        return emojiTextMode;
    }


    public final boolean isIgnoreNotificationsScreenUnlocked() {
        return ignoreNotificationsScreenUnlocked;
    }



    public final boolean isBandSourceCode211() {
        return bandSource == 211;
    }





    public final boolean isRTLNotificationNotArabic() {
        return RTLNotificationNotArabic;
    }


    public final boolean isTurnOnBluetoothAutomatically() {
        return turnOnBluetoothAutomatically;
    }



    public final boolean isWorkoutAssistanceRunnerTTS() {
        return workoutAssistanceRunnerTTS;
    }



    /**
     * @param autoSyncDataBandMorning the autoSyncDataBandMorning to set
     */
    public final void setAutoSyncDataBandMorning(boolean autoSyncDataBandMorning) {
        this.autoSyncDataBandMorning = autoSyncDataBandMorning;
    }



    /**
     * Whenever the button mode is limited and performance mode is not allowed, any requested value
     * is replaced with 2.
     */
    public final void setButtonMode(int value) {
        if (isButtonModeLimited() && !buttonPerformanceModeAllow)
            value = 2;
        this.buttonMode = value;
    }


    public final void setDisableHomeHeart(boolean disableHomeHeart) {
        this.disableHomeHeart = disableHomeHeart;
    }


    /**
     * @param enableHomeMotivational2 the enableHomeMotivational2 to set
     */
    public final void setEnableHomeMotivational2(boolean enableHomeMotivational2) {
        this.enableHomeMotivational2 = enableHomeMotivational2;
    }


    public final void setHeartMonitorNextAlarm(long heartMonitorNextAlarm) {
        this.heartMonitorNextAlarm = heartMonitorNextAlarm;
    }

    public final void setIgnoreSilenceMode(boolean ignoreSilenceMode) {
        this.ignoreSilenceMode = ignoreSilenceMode;
    }


    public final void setMiBand2TimeFormat(int miBand2TimeFormat) {
        this.miBand2TimeFormat = miBand2TimeFormat;
    }


    /**
     * @param notificationHideHeart the notificationHideHeart to set
     */
    public final void setNotificationHideHeart(boolean notificationHideHeart) {
        this.notificationHideHeart = notificationHideHeart;
    }

    public final void setRTLNotificationAlignOnly(boolean RTLNotificationAlignOnly) {
        this.RTLNotificationAlignOnly = RTLNotificationAlignOnly;
    }


    public final void setSleepingTimeEnd(GregorianCalendar sleepingTimeEnd) {
        this.sleepingTimeEnd = sleepingTimeEnd;
    }


    public final void setWaistUnit(int waistUnit) {
        this.waistUnit = waistUnit;
    }


    public final void setWeightCollapseDataIgnore(boolean weightCollapseDataIgnore) {
        this.weightCollapseDataIgnore = weightCollapseDataIgnore;
    }

    public final void setWorkoutHeartAlertHighTTS(boolean workoutHeartAlertHighTTS) {
        this.workoutHeartAlertHighTTS = workoutHeartAlertHighTTS;
    }


    /**
     * The goal is converted using weightUnit, not weightProfileUnit, so the goal and the profile
     * weight can be in different units. Returns true only when the goal is positive and the
     * converted goal is below the last weight. Example: a goal of 150 with unit 1 is about 68.04
     * kg, and a last weight of 70 gives true.
     */
    public final boolean isWeightGoalReached(Context context) {
        return weightGoal > 0 && (weightUnit == 1 ? weightGoal / 2.20462 : weightGoal) < getWeightLastKg(context);
    }

    /**
     * Rules are keyed by package name, so adding a rule for a package that already has one
     * replaces the earlier rule.
     */
    public final void addAppToNotify(NotificationRule rule) {
        mAppsToNotify.put(rule.getPackageName(), rule);
    }




    /**
     * The settings are created on first access, so this never returns null.
     */
    public final IncomingCallSettings getAppCallIncoming() {
        if (appCallIncoming == null)
            appCallIncoming = new IncomingCallSettings();
        return appCallIncoming;
    }


    public final int getButtonFindMyPhoneAction() {
        return buttonFindMyPhoneAction;
    }

    /**
     * The map is created on first access, so this never returns null.
     */
    public final HashMap getGmapsCustomIcons() {
        if (gmapsCustomIcons == null)
            gmapsCustomIcons = new HashMap<>();
        return gmapsCustomIcons;
    }

    /**
     * The field holds minutes since midnight, for example 810 gives 13:30. The date is today, and
     * the seconds and milliseconds come from the current time.
     */
    public final Date getIdleAlertAfternoonStartTime() {

        Calendar c = Calendar.getInstance();

        c.set(Calendar.HOUR_OF_DAY, idleAlertAfternoonStart / 60);
        c.set(Calendar.MINUTE, idleAlertAfternoonStart % 60);

        return c.getTime();
    }


    /**
     * Modes 0, 1 and any unknown value map to level 0, mode 2 maps to 1, and mode 3 maps to 2.
     */
    public final int getMiBandMenuSilentOnLevel() {
        switch (miBandMenuSilentOnMode) {
            case 0:
                return 0;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    public final long getPillPackStartEpochDay() {
        return pillPackStartEpochDay;
    }

    /**
     * 0 means unset and reads as 8000. Unlike the progressive value, the default is not written
     * back, so the field stays 0.
     */
    public final int getStepsGoal() {
        return stepsGoal == 0 ? 8000 : stepsGoal;
    }


    public final int getWeightGraphInterval() {
        return weightGraphInterval;
    }



    public final int getWorkoutTypeCompareMain() {
        return workoutTypeCompareMain;
    }

    public final boolean isBluetoothAskTurnDisable() {
        return bluetoothAskTurnDisable;
    }

    public final boolean isDisableHomeButton() {
        return disableHomeButton;
    }

    public final boolean isEmojiUnsupportedDisable() {
        return emojiUnsupportedDisable;
    }

    public final boolean isIgnoreRequestConnectionPriority() {
        return ignoreRequestConnectionPriority;
    }

    /**
     * The name check is only a fallback for when bandSource is 0 or -1. It needs " 7 " with a
     * space on each side. getMiBandName never returns null, so contains is safe to call here.
     */
    public final boolean isMiBand7Series() {
        if (isBandSourceUnknown() && getMiBandName().contains(" 7 ")) {
            return true;
        }
        switch (bandSource) {
            case 262:
            case 264:
            case 263:
            case 260:
            case 261:
            case 265:
                return true;
        }
        return false;
    }






    /**
     * A compatible band source forces right alignment, whatever the user setting is.
     */
    public final boolean isRTLNotificationAlignedRight() {
        return RTLNotificationRightAlign || this.isCompatibleBandSource();
    }

    public final boolean isTurnOnBluetoothAutomaticallyApp() {
        return turnOnBluetoothAutomaticallyApp;
    }


    public final boolean isWorkoutAssistanceTimer2ShowValue() {
        return workoutAssistanceTimer2ShowValue;
    }

    /**
     * The target index is taken before removal. After removal, inserting at old index + 1 places
     * the item one step later, clamped to the end. If the item is not in the list, indexOf gives
     * -1, so the item is inserted at the front.
     */
    public final void moveCustomAppNotificationDown(CustomAppNotification notification) {
        List<CustomAppNotification> list = mAppsCustomToNotify.get(notification.getPackageName());
        if (list != null) {
            int i = list.indexOf(notification);
            i++;
            if (i >= list.size()) {
                i = list.size() - 1;
            }
            list.remove(notification);
            list.add(i, notification);
        }
    }

    public final void setAutoSyncDataBandMorningHourStart(int autoSyncDataBandMorningHourStart) {
        this.autoSyncDataBandMorningHourStart = autoSyncDataBandMorningHourStart;
    }

    public final void setButtonMusicDisable(boolean buttonMusicDisable) {
        this.buttonMusicDisable = buttonMusicDisable;
    }

    public final void setDisableHomeHelp(boolean disableHomeHelp) {
        this.disableHomeHelp = disableHomeHelp;
    }

    public final void setEnableHomeStepsReset(boolean enableHomeStepsReset) {
        this.enableHomeStepsReset = enableHomeStepsReset;
    }

    public final void setHeartMonitorOptimizeDisable(boolean heartMonitorOptimizeDisable) {
        this.heartMonitorOptimizeDisable = heartMonitorOptimizeDisable;
    }

    public final void setIgnoreSyncMiBandData(boolean ignoreSyncMiBandData) {
        this.ignoreSyncMiBandData = ignoreSyncMiBandData;
    }

    public final void setMiBand2Wrist(boolean miBand2Wrist) {
        this.miBand2Wrist = miBand2Wrist;
    }


    public final void setNotificationHideMode(boolean notificationHideMode) {
        this.notificationHideMode = notificationHideMode;
    }


    public final void setRTLNotificationCharactersLine(int RTLNotificationCharactersLine) {
        this.RTLNotificationCharactersLine = RTLNotificationCharactersLine;
    }


    public final void setSleepingTimeEndWeekend(GregorianCalendar sleepingTimeEndWeekend) {
        this.sleepingTimeEndWeekend = sleepingTimeEndWeekend;
    }

    public final void setWaitBluetoothSearch(boolean waitBluetoothSearch) {
        this.waitBluetoothSearch = waitBluetoothSearch;
    }




    public final void setWeightFatFormula(int weightFatFormula) {
        this.weightFatFormula = weightFatFormula;
    }


    public final void setWorkoutHeartAlertHighValue(int workoutHeartAlertHighValue) {
        this.workoutHeartAlertHighValue = workoutHeartAlertHighValue;
    }

    public final void cycleWorkoutInfo1Mode() {
        // Modes 0..10, wrapping back to 0
        this.workoutInfo1Mode++;
        if (this.workoutInfo1Mode > 10) {
            this.workoutInfo1Mode = 0;
        }
    }

    /**
     * Removing first means that re-adding an equal watchface moves it to the end with a fresh
     * timestamp instead of duplicating it. This depends on Watchface equality.
     */
    public final void addWatchface(final Watchface watchface) {
        if (watchfaces == null) {
            watchfaces = new ArrayList<>();
        }
        watchfaces.remove(watchface);
        watchface.added = System.currentTimeMillis();
        watchfaces.add(watchface);
    }


    /**
     * Unlike getAppCallIncoming, this getter does not create a default, so it can return null.
     */
    public final MissedCallSettings getAppCallMissed() {
        return this.appCallMissed;
    }
    /**
     * A default webhook is created on first access, so callers never receive null.
     */
    public final IftttWebhook getButtonFindMyPhoneSetting() {
        if (buttonFindMyPhoneSettingAdd == null)
            buttonFindMyPhoneSettingAdd = new IftttWebhook();
        return this.buttonFindMyPhoneSettingAdd;
    }


    public final int getGmapsPictureMode() {
        return gmapsPictureMode;
    }










    /**
     * The pattern type is reset to 6 on every call, overriding whatever type was stored.
     */
    public final VibrationPattern getIdleAlertDefaultVibration() {
        if (idleAlertDefaultVibration == null)
            idleAlertDefaultVibration = new VibrationPattern();
        idleAlertDefaultVibration.vibrationPatternType = 6;
        return idleAlertDefaultVibration;
    }

    /**
     * null is returned as an empty string so that callers can use string methods without null
     * checks.
     */
    public final String getMiBandName() {
        return miBandName == null ? "" : miBandName;
    }





    /**
     * Clamped to 0 to 7 on every read. The stored field itself is left unchanged.
     */
    public final int getPillPauseDays() {
        return Math.max(0, Math.min(7, pillPauseDays));
    }




    /**
     * 0 is treated as unset, and the 1000 default is stored in the field on first read.
     */
    public final int getStepsGoalProgressiveValue() {
        if (stepsGoalProgressiveValue == 0)
            stepsGoalProgressiveValue = 1000;
        return stepsGoalProgressiveValue;
    }

    /**
     * The stored weight is converted back from the profile unit to kilograms on each call.
     */
    public final double getWeightKg() {
        return this.weightProfileUnit == 1 ? this.weight / 2.20462 : this.weight;
    }

    public final int getWorkoutTypeFilterMain() {
        return this.workoutTypeFilterMain;
    }




    public final boolean isButton2ActionEnabled() {
        return this.button2ActionEnabled;
    }

    public final boolean isDisableHomeCalories() {
        return this.disableHomeCalories;
    }


    public final boolean isEnableBackupGDrive2() {
        return this.enableBackupGDrive2;
    }


    public final boolean isIgnoreRingMode() {
        return ignoreRingMode;
    }



    public final boolean isBandSource260Or261() {
        return bandSource == 260 || bandSource == 261;
    }


    public final boolean isRTLNotificationText() {
        return this.RTLNotificationText;
    }

    public final boolean isTurnScreenOnNotification() {
        return this.turnScreenOnNotification;
    }


    public final boolean isWorkoutAssistanceTimer2TTS() {
        return this.workoutAssistanceTimer2TTS;
    }

    /**
     * A missing item gives -2, which is clamped to 0, so it is inserted at the front rather than
     * ignored. An item already at index 0 stays there.
     */
    public final void moveCustomAppNotificationUp(CustomAppNotification notification) {
        List<CustomAppNotification> list = mAppsCustomToNotify.get(notification.getPackageName());
        if (list != null) {
            int i = list.indexOf(notification);
            i--;
            if (0 > i) {
                i = 0;
            }
            list.remove(notification);
            list.add(i, notification);
        }
    }

    public final void setAutoSyncDataBandMorningStepsCount(int autoSyncDataBandMorningStepsCount) {
        this.autoSyncDataBandMorningStepsCount = autoSyncDataBandMorningStepsCount;
    }

    public final void setButtonMusicExit(boolean buttonMusicExit) {
        this.buttonMusicExit = buttonMusicExit;
    }


    public final void setDisableHomeNotifyFriend(boolean disableHomeNotifyFriend) {
        this.disableHomeNotifyFriend = disableHomeNotifyFriend;
    }

    public final void setEnableHomeStopWatch(boolean enableHomeStopWatch) {
        this.enableHomeStopWatch = enableHomeStopWatch;
    }


    /**
     * Changing the period clears the scheduled next alarm, so the next run is computed afresh.
     */
    public final void setHeartMonitorPeriod(boolean heartMonitorPeriod) {
        this.heartMonitorPeriod = heartMonitorPeriod;
        this.heartMonitorNextAlarm = 0;
    }

    public final void setIgnoreSyncMiFit(boolean ignoreSyncMiFit) {
        this.ignoreSyncMiFit = ignoreSyncMiFit;
    }

    public final void setMiBand2WristSwitchInfo(boolean miBand2WristSwitchInfo) {
        this.miBand2WristSwitchInfo = miBand2WristSwitchInfo;
    }


    public final void setNotificationHideSteps(boolean notificationHideSteps) {
        this.notificationHideSteps = notificationHideSteps;
    }

    public final void setRTLNotificationNotArabic(boolean RTLNotificationNotArabic) {
        this.RTLNotificationNotArabic = RTLNotificationNotArabic;
    }

    public final void setSleepingTimeStart(GregorianCalendar sleepingTimeStart) {
        this.sleepingTimeStart = sleepingTimeStart;
    }

    public final void setWakeUpButtonDisablePrevent(boolean wakeUpButtonDisablePrevent) {
        this.wakeUpButtonDisablePrevent = wakeUpButtonDisablePrevent;
    }

    /**
     * The argument is in kilograms, but the stored value is in the profile unit, rounded to one
     * decimal. Example: 70 kg with weightProfileUnit 1 gives 154.3234, stored as 154.3;
     * getWeightKg then returns about 69.99, so a round trip can drift slightly.
     */
    public final void setWeight(final double weight) {
        double newWeight = weight;
        if (weightProfileUnit == 1)
            newWeight *= 2.20462;
        this.weight = Math.round((newWeight) * 10d) / 10f;
    }

    public final void setWorkoutHeartAlertLow(boolean workoutHeartAlertLow) {
        this.workoutHeartAlertLow = workoutHeartAlertLow;
    }

    public final void cycleWorkoutInfoMainMode() {
        // Modes 0..9, wrapping back to 0
        this.workoutInfoMainMode++;
        if (this.workoutInfoMainMode > 9) {
            this.workoutInfoMainMode = 0;
        }
    }

    /**
     * The delta is added without any check, so a negative delta reduces the total.
     */
    public final void addWorkoutPauseTotalSeconds(int delta) {
        this.workoutPauseTotalSeconds += delta;
    }







    /**
     * The context is used only on the first call, to build the rule. The rule starts disabled and
     * also matches notifications that are not clearable.
     */
    public final NotificationRule getAppGeneric(final Context context) {
        if (appGeneric == null) {
            appGeneric = new NotificationRule(AppConstants.genericPackageName, context.getString(R.string.app_generic));
            appGeneric.disabled = true;
            appGeneric.onlyClearable = false;
        }
        return appGeneric;
    }


    /**
     * Order matters here. The setup-complete check wins and forces 0 before the limited check can
     * force 2. Either way the forced value is written back into buttonMode, so this getter changes
     * state, and it only does so when buttonPerformanceModeAllow is false.
     */
    public final int getEffectiveButtonMode() {
        if (isSetupComplete() && !buttonPerformanceModeAllow) {
            buttonMode = 0;
            return 0;
        }

        if (isButtonModeLimited() && !buttonPerformanceModeAllow) {
            buttonMode = 2;
            return 2;
        }
        return buttonMode;
    }

    /**
     * 0 is treated as unset, and the 500 default is stored in the field on first read.
     */
    public final int getGmapsRemindDistance() {
        if (gmapsRemindDistance == 0) {
            gmapsRemindDistance = 500;
        }
        return gmapsRemindDistance;
    }

    /**
     * 0 is treated as unset, and the 60 default is stored in the field on first read.
     */
    public final int getIdleAlertInterval() {
        if (idleAlertInterval == 0) {
            idleAlertInterval = 60;
        }
        return idleAlertInterval;
    }




    /**
     * Both branches append the same suffix. Band names for other models are returned unchanged.
     */
    public final String getMiBandNameWithSuffix( ) {
        String miBandName = this.getMiBandName();
        if (this.isMiBand3()) {
            miBandName = unnamed.StringUtils2.withSuffix(miBandName, " ").append(unnamed.AppConstants.getEmptyString()).toString();
        } else if (this.isBandProductVersion256()) {
            miBandName = unnamed.StringUtils2.withSuffix(miBandName, " ").append(unnamed.AppConstants.getEmptyString()).toString();
        }
        return miBandName;
    }


    /**
     * Any value outside 0 to 1439 minutes since midnight is replaced with 21 * 60 = 1260 (21:00).
     * The replacement is stored, not just returned.
     */
    public final int getPillReminderMinutes() {
        int minutes = pillReminderMinutes;
        if (minutes < 0
                || minutes >= 24 * 60) {
            pillReminderMinutes = 21 * 60;
        }
        return this.pillReminderMinutes;
    }

    /**
     * The pattern type is reset to 4 on every call, overriding whatever type was stored.
     */
    public final VibrationPattern getStepsGoalVibration() {
        if (stepsGoalVibration == null)
            stepsGoalVibration = new VibrationPattern();
        stepsGoalVibration.vibrationPatternType = 4;
        return stepsGoalVibration;
    }

    /**
     * A stored 0 means no last weight was recorded, so the profile weight is used instead. A real
     * weight of exactly 0 is therefore indistinguishable from unset.
     */
    public final double getWeightLastKg(final Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(
                "mibandservice", 0);
        double last = mPrefs.getFloat("weightLastKg", 0f);
        if(last == 0d)
            return getWeightKg();
        return last;
    }



    /**
     * The ID is filled in only once: when it is still 0, a context is given, and the band reports
     * connected. After that, the stored value is returned without further checks.
     */
    public final long getMiBandUserID(Context context) {
        if (miBandUserID == 0 && context != null && MiFitConnectionHelper.isBandConnected(context, false)) {
            miBandUserID = 1550050550;
        }
        return miBandUserID;
    }

    /**
     * For incoming calls, the result is true if any enabled action among answer, reject and mute
     * has mode 1. Otherwise only button2ActionEnabled is considered.
     */
    public final boolean isCallButtonActionEnabled(boolean incoming) {
        if (incoming)
            return buttonAnswerCall && buttonAnswerCallMode == 1 ||
                    buttonRejectCall && buttonRejectCallMode == 1 ||
                    buttonMuteCall && buttonMuteCallMode == 1;
        return button2ActionEnabled;
    }

    public final boolean isDisableHomeCovid() {
        return disableHomeCovid;
    }

    public final boolean isEnableHomeFemaleCycle() {
        return enableHomeFemaleCycle;
    }

    public final boolean isIgnoreSilenceMode() {
        return ignoreSilenceMode;
    }

    public final boolean isMiBandChime() {
        return this.miBandChime;
    }


    public final boolean isRemindScreenOn() {
        return remindScreenOn;
    }

    public final boolean isTurnWatchScreenOnNotificationDisable() {
        return turnWatchScreenOnNotificationDisable;
    }




}
