package com.mc.miband1.model;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.model3.WorkoutInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.VibrationHolder;
import unnamed.BandSettings;
import unnamed.StepProfile;
import unnamed.SmartAlarm;
import unnamed.FieldName;
import unnamed.SearchReplaceRule;
import unnamed.ConfigurablePreferences;
import unnamed.Alarm;
import unnamed.PersistedField;
import unnamed.ParcelHelper;
import unnamed.AiReplyOption;

/**
 * Holds the whole set of user and device settings. It is both Parcelable and Serializable. For
 * Java serialization, every non-transient field value, including the rule objects stored in the
 * maps, must itself be Serializable or writing fails with NotSerializableException.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {
    /**
     * These four maps start empty rather than null, so each writes a count of 0 until entries are
     * added. The write path still copes if one is set to null.
     */
    HashMap<String, NotificationRule> mAppsToNotify = new HashMap<>();
    HashMap<String, List<CustomAppNotification>> mAppsCustomToNotify = new HashMap<>();
    HashMap<String, CallNotification> mCallsToNotify = new HashMap<>();
    HashMap<String, Reminder> mRemindersToNotify = new HashMap<>();
    private int mBandColourDefault = -14917889;

    /**
     * Defaults to an empty string, which the parcel stores as an empty string, not null.
     */
    @PersistedField
    String miBandMAC = "";

    @PersistedField
    long miBandUserID = 0;

    /**
     * These three delays are longs, written in the order minDelay, normalDelay, v2AlertDelay right
     * after the user ID fields. Their defaults are 600, 1000 and 1000.
     */
    private long minDelay = 600L;
    private long normalDelay = 1000L;
    private long v2AlertDelay = 1000L;

    /**
     * Written with writeByteArray, which stores a null array as length -1 and otherwise the length
     * and the bytes. A null array and an empty one therefore stay distinct across the parcel.
     */
    @PersistedField
    byte[] userInfo;

    private boolean userAgreement;
    private HashMap<String, SearchReplaceRule> notificationTextReplace;
    private boolean disableHomeBloodPressure;
    private boolean disableHomeBloodGlucose;
    private String wakeUpCustomPattern;
    int stepsMaxDaily;
    private int heartGraphHideDiffPerc;
    private int heartGraphHideDiffMinutes;

    /**
     * Gson reads and writes this field under the JSON name "workoutProfiles" rather than
     * mWorkoutProfiles. The field can be renamed without touching stored JSON, but changing the
     * annotation value would stop existing JSON from mapping onto it.
     */
    @SerializedName("workoutProfiles")
    @FieldName(name = "workoutProfiles")
    private HashMap<Integer, WorkoutInfo> mWorkoutProfiles;

    /**
     * Written as an int near the end of the stream, between the idle-alert vibration and the
     * Google Fit flag.
     */
    private int workoutStartDelay;
    HashMap<String, ArrayList<AiReplyOption>> quickRepliesCustom;
    HashMap<String, ArrayList<AiReplyOption>> nativeCallRejectMessages;
    private byte zeppOsVibrationIntensity;
    private int pillReminderMinutes;
    private int zeppOSMapsVibration;
    private int zeppOSOsmVibration;
    private int zeppOSKomootVibration;
    private boolean foregroundService;
    NotificationRule appMessages;
    IncomingCallRule appCallIncoming;
    MissedCallRule appCallMissed;
    EventRule phoneBatteryLow;
    EventRule phoneBatteryHigh;
    EventRule watchBatteryLow;
    EventRule watchBatteryHigh;
    EventRule mibandConnected;
    EventRule notifyFriend;
    /**
     * Declaration order here is no guide to the stream: start and end calendars are declared in
     * separate groups but written as start/end pairs. The sleepingTime ones go early and the
     * additionalSilentTime ones near the end.
     */
    Calendar sleepingTimeStart;
    Calendar additionalSilentTimeStart;
    Calendar sleepingTimeStartWeekend;
    Calendar additionalSilentTimeStartWeekend;
    private boolean sleepHeart;
    Calendar sleepingTimeEnd;
    Calendar additionalSilentTimeEnd;
    Calendar sleepingTimeEndWeekend;
    Calendar additionalSilentTimeEndWeekend;
    private boolean sleepIncludeAwakeMinutes;
    Calendar wakeUpTime;
    private SmartAlarm smartAlarm1;
    private SmartAlarm smartAlarm2;
    private SmartAlarm smartAlarm3;
    private SmartAlarm smartAlarm4;
    private SmartAlarm smartAlarm5;
    private SmartAlarm smartAlarm6;
    private SmartAlarm smartAlarm7;
    private SmartAlarm smartAlarm8;
    private BandTimer timer;
    private boolean wakeUpEnabled;
    private int buttonAction;
    private int button2Action;
    private int button3Action;
    private boolean buttonHeartModeZeroOnly;
    private boolean buttonCheckMusicPlayerOpen;
    private boolean buttonMusicRunning;
    private boolean remindScreenOn;
    private boolean continueRemindAfterUnlock;
    int autoRefreshWidgetMinutes;
    private int autoSyncDataMiBandMinutes;
    private boolean userAgreeOreoNotifLimitation;
    private boolean alertLicenseCheck2;
    private int notificationNotifyPaddingStart;
    private boolean notificationBackgroundColorCustomROM;
    private boolean notificationSmallModeS;
    private boolean notificationHideHeart;
    private boolean disableAutoBackup;
    private boolean hideTheme11Shortcut;
    private int launcherTheme;
    private boolean disableHomeHelp;
    private boolean disableHomeButton;
    private boolean disableHomeNotifyFriend;
    private boolean menstruationSmartPredict;
    private boolean highlightWeekendsDayCharts;
    int distanceUnit;
    private int dataExportFileFormat;
    private boolean disableHomeCalories;
    private boolean disableHomeTools;
    private boolean disableHomePowerNap;
    private boolean disableHomeTimer;
    private boolean notificationHideButton;
    private boolean weatherDisable;
    private int weatherProvider;
    private int heartMonitorMode;
    private int heartMonitorInterval;
    long heartMonitorPeriodStart;
    long heartMonitorPeriodEnd;
    int gfitAutoSyncPeriod;
    private boolean waitBluetoothSearch;
    private boolean buttonAnswerCallMethodMedia;
    long stepsAutoRefresh;
    int stepsGraphInterval;
    boolean heartGraphCollapse;
    int heartGraphInterval;
    private int weightGraphInterval;
    private boolean heartGraphShowSleep;
    private int homeHeartMode;
    private boolean heartMonitorOptimizeDisable;
    private boolean workoutIgnoreNotifications;
    private int workoutAutoPauseSpeed;
    int workoutInfoMainMode;
    int workoutInfo1Mode;
    private int sleepGraphInterval;
    private int caloriesGraphInterval;
    private boolean miBand2DisplaySteps;
    private boolean miBand2DisplayDistance;
    private boolean miBand2DisplayHeartRate;
    private boolean miBand2DisplayBattery;
    int buttonSilentPhoneAction;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The parcel carries no field names or tags, only raw values in sequence. The version int
        // leads, and every write below must be read back in the same order with the same type.
        // Inserting, removing or retyping any single write shifts every later value and garbles
        // everything read after it.
        dest.writeInt(version);

        // Map layout is an int count, then for each entry the key string followed by the value
        // parcelable. A null map writes a count of 0, exactly like an empty map, so after a round
        // trip a null map cannot be told apart from an empty one.
        if (mAppsToNotify == null)
            dest.writeInt(0);
        else {
            // HashMap iteration order is unspecified, so entries may land in the parcel in a
            // different order on each write. Only the count-then-pairs pattern is fixed, and the
            // reading side must rebuild a map rather than rely on entry position.
            Set<Map.Entry<String, NotificationRule>> nSet = mAppsToNotify.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<String, NotificationRule> notification : nSet) {
                dest.writeString(notification.getKey());
                // Flags 0 means the value is written without the return-value hint.
                // writeParcelable stores the value's class name before its contents, so a null
                // value becomes a null marker. The reader needs a class loader that can resolve
                // each concrete class.
                dest.writeParcelable(notification.getValue(), 0);
            }
        }

        // Same count-then-entries layout as the map above, but each value is itself a list written
        // as its own size followed by its items, so this block nests two counts.
        if (mAppsCustomToNotify == null)
            dest.writeInt(0);
        else {
            Set<Map.Entry<String, List<CustomAppNotification>>> nSet = mAppsCustomToNotify.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<String, List<CustomAppNotification>> notification : nSet) {
                dest.writeString(notification.getKey());
                List<CustomAppNotification> notificationList = notification.getValue();
                // Unlike the map itself, each value list has no null check. A key mapped to a null
                // list throws NullPointerException here and aborts the whole write, so every key
                // must map to a list, possibly empty. Example: a key with an empty list writes the
                // key string, then 0, and nothing else for that entry.
                dest.writeInt(notificationList.size());
                for (CustomAppNotification childNotification : notificationList) {
                    // Elements go one per writeParcelable, so both the count written just above
                    // and the element order are preserved. A null element is written as a null
                    // marker.
                    dest.writeParcelable(childNotification, 0);
                }

            }
        }

        // Same count, key string, value parcelable layout as mAppsToNotify.
        if (mCallsToNotify == null)
            dest.writeInt(0);
        else {
            Set<Map.Entry<String, CallNotification>> nSet = mCallsToNotify.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<String, CallNotification> notification : nSet) {
                dest.writeString(notification.getKey());
                dest.writeParcelable(notification.getValue(), 0);
            }
        }

        // Same count, key string, value parcelable layout as mAppsToNotify.
        if (mRemindersToNotify == null)
            dest.writeInt(0);
        else {
            Set<Map.Entry<String, Reminder>> nSet = mRemindersToNotify.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<String, Reminder> notification : nSet) {
                dest.writeString(notification.getKey());
                dest.writeParcelable(notification.getValue(), 0);
            }
        }

        // Only these seven event rules are written at this point. watchBatteryLow and
        // watchBatteryHigh are written far later, after disableHomeBloodPressureGlucose, and must
        // be read at that position.
        dest.writeParcelable(appMessages, 0);
        dest.writeParcelable(appCallIncoming, 0);
        dest.writeParcelable(appCallMissed, 0);
        dest.writeParcelable(phoneBatteryLow, 0);
        dest.writeParcelable(phoneBatteryHigh, 0);
        dest.writeParcelable(mibandConnected, 0);
        dest.writeParcelable(notifyFriend, 0);

        // The colour default is the first scalar after the event rules and is written as a plain
        // int.
        dest.writeInt(mBandColourDefault);
        // writeString accepts null and reads back null, so an unset MAC or name round-trips as
        // null rather than as an empty string.
        dest.writeString(miBandMAC);
        dest.writeString(miBandName);
        dest.writeString(reminderLast1);
        dest.writeString(reminderLast2);
        dest.writeString(reminderLast3);
        dest.writeLong(miBandUserID);
        dest.writeLong(lastMissingDataSyncWarning);

        dest.writeLong(minDelay);
        dest.writeLong(normalDelay);
        dest.writeLong(v2AlertDelay);

        // A null array is written as length -1, not as an empty array.
        dest.writeByteArray(userInfo);
        // Each boolean takes one byte, 1 for true and 0 for false. The reading side must read a
        // byte in the same slot, not an int.
        dest.writeByte((byte) (gender ? 1 : 0));
        dest.writeByte((byte) (stepLengthManual ? 1 : 0));
        dest.writeInt(birthdayYear);
        // The (byte) cast keeps only the low 8 bits, so the value must stay within -128..127 to
        // survive. Month and day numbers such as 12 and 31 pass through unchanged, while 200 would
        // come back as -56.
        dest.writeByte((byte) birthdayMonth);
        dest.writeByte((byte) birthdayDay);
        dest.writeInt(height);
        dest.writeInt(heightUnit);
        dest.writeFloat(weight);
        dest.writeLong(weightLastDate);
        dest.writeLong(weightLastDateSyncedScale);
        dest.writeInt(weightUnit);
        dest.writeInt(weightProfileUnit);
        dest.writeInt(neck);
        dest.writeInt(neckUnit);
        dest.writeInt(waist);
        dest.writeInt(waistUnit);
        dest.writeInt(hip);
        dest.writeInt(hipUnit);
        dest.writeInt(caloriesUnit);
        dest.writeInt(weightBMIFormula);
        // stepLength is a double, unlike the int body measurements before it, so the reader must
        // use readDouble in this slot.
        dest.writeDouble(stepLength);
        dest.writeInt(stepsGoal);
        dest.writeInt(mode);

        dest.writeByte((byte) (remindScreenOn ? 1 : 0));
        dest.writeByte((byte) (continueRemindAfterUnlock ? 1 : 0));
        dest.writeByte((byte) (saveBattery ? 1 : 0));
        dest.writeByte((byte) (ignoreNotificationsScreenOn ? 1 : 0));
        dest.writeByte((byte) (ignoreNotificationsScreenUnlocked ? 1 : 0));
        dest.writeByte((byte) (sleepingTime ? 1 : 0));
        dest.writeByte((byte) (sleepingTimeDisableDisplay ? 1 : 0));
        dest.writeByte((byte) (sleepingTimeWeekend ? 1 : 0));
        dest.writeByte((byte) (sleepingTimeWeekendFriday ? 1 : 0));
        dest.writeByte((byte) (sleepingTimeDisableDisplayWeekend ? 1 : 0));
        // The four sleep-time calendars are written start, end, weekend start, weekend end. That
        // is not the order the fields are declared in, and the read must follow this order, not
        // the declarations.
        ParcelHelper.writeCalendar(dest, sleepingTimeStart);
        ParcelHelper.writeCalendar(dest, sleepingTimeEnd);
        ParcelHelper.writeCalendar(dest, sleepingTimeStartWeekend);
        ParcelHelper.writeCalendar(dest, sleepingTimeEndWeekend);

        dest.writeByte((byte) (zenModeEnabled ? 1 : 0));
        dest.writeInt(zenMode);

        dest.writeByte((byte) (customValues ? 1 : 0));
        dest.writeByte((byte) (modeFirstNotificationTime ? 1 : 0));
        dest.writeInt(widgetTheme);
        dest.writeInt(notificationHeartMode);
        dest.writeInt(homeHeartMode);
        dest.writeInt(notificationTextColor);
        dest.writeInt(notificationBackgroundColor);
        dest.writeInt(notificationBackgroundColorCustom);
        dest.writeInt(miFitInstalledForce);
        dest.writeInt(lastMiFitInstalledStatus);

        dest.writeByte((byte) (foregroundService ? 1 : 0));
        dest.writeByte((byte) (autoRefreshWidget ? 1 : 0));
        dest.writeByte((byte) (autoSyncDataMiBand ? 1 : 0));
        dest.writeInt(autoRefreshWidgetMinutes);
        dest.writeInt(autoSyncDataMiBandMinutes);
        dest.writeByte((byte) (disableUIEffects ? 1 : 0));
        dest.writeInt(distanceUnit);
        dest.writeInt(temperatureUnit);
        dest.writeInt(mapsType);
        dest.writeInt(autoReconnectInterval);
        dest.writeInt(powerMode);
        dest.writeInt(miband2TextMultipleDelay);
        dest.writeInt(gfitAutoSyncPeriod);
        dest.writeByte((byte) (userAgreement ? 1 : 0));
        dest.writeByte((byte) (userChooseFirstNotificationMode55 ? 1 : 0));
        dest.writeByte((byte) (userConfirmedMiFitHint1 ? 1 : 0));
        dest.writeByte((byte) (userConfirmedMIUIHelp ? 1 : 0));
        dest.writeByte((byte) (userConfirmedPowerSaving ? 1 : 0));
        dest.writeByte((byte) (ignoreSyncMiBandData ? 1 : 0));
        dest.writeByte((byte) (disableAutoBackup ? 1 : 0));
        dest.writeByte((byte) (enableBackupGDrive2 ? 1 : 0));
        dest.writeByte((byte) (turnOnBluetoothAutomatically ? 1 : 0));
        dest.writeByte((byte) (showAllCaloriesHome ? 1 : 0));
        dest.writeByte((byte) (notificationTextUpperCase ? 1 : 0));
        dest.writeByte((byte) (userAgreePaceLimitations ? 1 : 0));
        dest.writeByte((byte) (userAgreeOreoNotifLimitation ? 1 : 0));
        // writeList writes -1 for a null list, otherwise a size plus each element through
        // writeValue, which tags every element with its type. An element type writeValue does not
        // support throws RuntimeException and aborts the write.
        dest.writeList(messagesUser);

        dest.writeInt(callerNameField);
        dest.writeString(inAppPurchaseID);
        dest.writeString(inAppOrderID);
        dest.writeString(inAppPurchaseIDExternalSync);
        dest.writeString(inAppOrderIDExternalSync);
        dest.writeInt(miBandVersion);

        dest.writeByte((byte) (wakeUpEnabled ? 1 : 0));
        dest.writeByte((byte) (wakeUpSmartAlarmManual ? 1 : 0));
        ParcelHelper.writeCalendar(dest, wakeUpTime);
        dest.writeInt(wakeUpVibrationPattern);
        dest.writeString(wakeUpCustomPattern);
        dest.writeInt(wakeUpInitialSteps);
        dest.writeInt(wakeUpSnooze);
        dest.writeByte((byte) (wakeUpRepeat ? 1 : 0));
        dest.writeByte((byte) (wakeUpRepeatMonday ? 1 : 0));
        dest.writeByte((byte) (wakeUpRepeatTuesday ? 1 : 0));
        dest.writeByte((byte) (wakeUpRepeatWednesday ? 1 : 0));
        dest.writeByte((byte) (wakeUpRepeatThursday ? 1 : 0));
        dest.writeByte((byte) (wakeUpRepeatFriday ? 1 : 0));
        dest.writeByte((byte) (wakeUpRepeatSaturday ? 1 : 0));
        dest.writeByte((byte) (wakeUpRepeatSunday ? 1 : 0));
        dest.writeByte((byte) (wakeUpButtonDisablePrevent ? 1 : 0));
        dest.writeByte((byte) (wakeUpButtonSnooze ? 1 : 0));
        dest.writeByte((byte) (wakeUpRing ? 1 : 0));
        dest.writeString(wakeUpRingtone);

        dest.writeByte((byte) (wakeUpSmartAlarmRing ? 1 : 0));
        dest.writeString(wakeUpSmartAlarmRingtone);

        dest.writeByte((byte) (turnScreenOnNotification ? 1 : 0));

        dest.writeInt(phoneLostMinutes);
        dest.writeInt(phoneLostMinutesLastSaved);

        dest.writeLong(stepsAutoRefresh);
        dest.writeByte((byte) (stepsAgreeOnlineService ? 1 : 0));
        dest.writeByte((byte) (stepsSyncGFitAuto ? 1 : 0));
        dest.writeInt(stepsGraphInterval);

        dest.writeInt(heartMonitorInterval);
        dest.writeByte((byte) (heartMonitorEnabled ? 1 : 0));
        dest.writeByte((byte) (heartMonitorAgreeOnlineService ? 1 : 0));
        dest.writeLong(heartMonitorNextAlarm);
        dest.writeByte((byte) (heartSyncGFitAuto ? 1 : 0));
        dest.writeByte((byte) (weightSyncGFitAuto ? 1 : 0));
        dest.writeByte((byte) (heartAlertBeforeMeasure ? 1 : 0));
        dest.writeParcelable(heartAlertBeforeMeasureVibr, 0);
        dest.writeParcelable(heartAlertHighVibr, 0);
        dest.writeParcelable(workoutHeartAlertHighVibr, 0);
        dest.writeParcelable(heartAlertLowVibr, 0);
        dest.writeParcelable(workoutHeartAlertLowVibr, 0);
        dest.writeParcelable(workoutAssistanceTimerVibr, 0);
        dest.writeParcelable(workoutAssistanceTimerSecondVibr, 0);
        dest.writeParcelable(workoutAssistanceRunnerVibr, 0);
        dest.writeParcelable(buttonVibrateBefore, 0);
        dest.writeParcelable(buttonTimer, 0);
        dest.writeParcelable(button2Timer, 0);
        dest.writeParcelable(button3Timer, 0);
        dest.writeParcelable(liftTimer, 0);
        dest.writeParcelable(lift2Timer, 0);
        dest.writeParcelable(lift3Timer, 0);
        dest.writeByte((byte) (heartAlertHigh ? 1 : 0));
        dest.writeByte((byte) (workoutHeartDisable ? 1 : 0));
        dest.writeByte((byte) (workoutHeartAlertHigh ? 1 : 0));
        dest.writeInt(heartAlertHighValue);
        dest.writeInt(workoutHeartAlertHighValue);
        dest.writeByte((byte) (heartAlertLow ? 1 : 0));
        dest.writeByte((byte) (workoutHeartAlertLow ? 1 : 0));
        dest.writeByte((byte) (workoutHeartRangeFilter ? 1 : 0));
        dest.writeByte((byte) (workoutHeartFilterPerc ? 1 : 0));
        dest.writeByte((byte) (workoutGoogleFitSync ? 1 : 0));
        dest.writeByte((byte) (workoutStravaSync ? 1 : 0));
        dest.writeByte((byte) (workoutButtonActionEnabled ? 1 : 0));
        dest.writeByte((byte) (workoutAssistanceRunnerTTS ? 1 : 0));
        dest.writeByte((byte) (workoutAssistanceTimerTTS ? 1 : 0));
        dest.writeByte((byte) (workoutAssistanceTimer2TTS ? 1 : 0));
        dest.writeByte((byte) (workoutAssistanceTimerShowValue ? 1 : 0));
        dest.writeByte((byte) (workoutAssistanceTimer2ShowValue ? 1 : 0));
        dest.writeByte((byte) (workoutHeartAlertHighTTS ? 1 : 0));
        dest.writeByte((byte) (workoutHeartAlertLowTTS ? 1 : 0));
        dest.writeByte((byte) (workoutHeartAlertHighDisplay ? 1 : 0));
        dest.writeByte((byte) (workoutHeartAlertLowDisplay ? 1 : 0));
        dest.writeByte((byte) (workoutIgnoreNotifications ? 1 : 0));
        dest.writeByte((byte) (workoutButtonVibrationFeedback ? 1 : 0));

        dest.writeByte((byte) (workoutPause ? 1 : 0));
        dest.writeParcelable(workoutButtonTimer, 0);
        dest.writeInt(caloriesGraphInterval);
        dest.writeInt(heartAlertLowValue);
        dest.writeInt(workoutHeartAlertLowValue);
        dest.writeInt(workoutHeartRangeFilterStart);
        dest.writeInt(workoutHeartRangeFilterEnd);
        dest.writeInt(workoutSpeedUnit);
        dest.writeInt(workoutButtonAction);
        dest.writeInt(workoutPauseTotalSeconds);
        dest.writeInt(workoutTimeOffset);
        dest.writeLong(workoutPauseLast);
        dest.writeInt(workoutAssistanceRunnerLast);

        dest.writeByte((byte) (heartIgnoreNotifications ? 1 : 0));
        dest.writeLong(heartLastMeasureStart);
        dest.writeByte((byte) (heartMonitorPeriod ? 1 : 0));
        dest.writeLong(heartMonitorPeriodStart);
        dest.writeLong(heartMonitorPeriodEnd);

        dest.writeInt(heartMHR);
        dest.writeInt(heartZone1);
        dest.writeInt(heartZone2);
        dest.writeInt(heartZone3);
        dest.writeInt(heartZone4);
        dest.writeInt(heartZone5);
        dest.writeInt(heartZone6);
        dest.writeLong(lastWorkoutStart);
        dest.writeLong(lastWorkoutEnd);
        dest.writeInt(heartGraphInterval);
        dest.writeByte((byte) (heartGraphCollapse ? 1 : 0));
        dest.writeInt(weightGraphInterval);
        dest.writeInt(miscaleUserID);
        dest.writeInt(leanBodyMassFormula);
        dest.writeDouble(weightGoal);
        dest.writeDouble(weightRangeFilterStart);
        dest.writeDouble(weightRangeFilterEnd);
        dest.writeByte((byte) (weightGraphCollapse ? 1 : 0));
        dest.writeByte((byte) (ignoreMiScale ? 1 : 0));
        dest.writeByte((byte) (weightCollapseDataIgnore ? 1 : 0));
        dest.writeByte((byte) (weightRangeFilter ? 1 : 0));
        dest.writeString(weightMiScaleMAC);
        dest.writeString(weightScaleName);

        dest.writeByte((byte) (workoutSession ? 1 : 0));
        // Same count-then-pairs layout as the string-keyed maps, except the key is written as an
        // int rather than a string.
        if (mWorkoutProfiles == null)
            dest.writeInt(0);
        else {
            Set<Map.Entry<Integer, WorkoutInfo>> nSet = mWorkoutProfiles.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<Integer, WorkoutInfo> workout : nSet) {
                // The Integer key is auto-unboxed for writeInt, so a null key in this map throws
                // NullPointerException; keys must be non-null.
                dest.writeInt(workout.getKey());
                dest.writeParcelable(workout.getValue(), 0);
            }
        }

        dest.writeInt(workoutTypeFilterMain);
        dest.writeInt(workoutType);
        dest.writeInt(workoutMode);
        dest.writeInt(workoutAssistanceRunner);
        dest.writeInt(workoutAssistanceTimer);
        dest.writeInt(workoutAssistanceTimerSecond);
        dest.writeInt(workoutAssistanceTimerDisplay);
        dest.writeInt(workoutStepsStart);
        dest.writeInt(workoutStepsLastCount);

        dest.writeByte((byte) (workoutAssistanceRunnerSet ? 1 : 0));
        dest.writeByte((byte) (workoutAssistanceRunnerDisplaySet ? 1 : 0));
        dest.writeByte((byte) (workoutAssistancePaceSet ? 1 : 0));
        dest.writeByte((byte) (workoutAssistancePaceTTSSet ? 1 : 0));
        dest.writeByte((byte) (workoutAssistanceTimerSet ? 1 : 0));
        dest.writeByte((byte) (workoutAssistanceTimerSecondSet ? 1 : 0));
        dest.writeByte((byte) (workoutAssistanceTimerDisplaySet ? 1 : 0));
        dest.writeByte((byte) (workoutAssistanceHeartDisplaySet ? 1 : 0));
        dest.writeByte((byte) (workoutGPS ? 1 : 0));
        dest.writeByte((byte) (workoutSafe ? 1 : 0));

        dest.writeByte((byte) (buttonForceMode ? 1 : 0));
        dest.writeByte((byte) (buttonsDisabled ? 1 : 0));
        dest.writeByte((byte) (buttonActionEnabled ? 1 : 0));
        dest.writeByte((byte) (button2ActionEnabled ? 1 : 0));
        dest.writeByte((byte) (button3ActionEnabled ? 1 : 0));
        dest.writeByte((byte) (liftActionEnabled ? 1 : 0));
        dest.writeByte((byte) (lift2ActionEnabled ? 1 : 0));
        dest.writeByte((byte) (lift3ActionEnabled ? 1 : 0));
        dest.writeByte((byte) (buttonAnswerCall ? 1 : 0));
        dest.writeByte((byte) (buttonAnswerCallMethodMedia ? 1 : 0));
        dest.writeByte((byte) (buttonAnswerCallSpeaker ? 1 : 0));
        dest.writeByte((byte) (buttonRejectCall ? 1 : 0));
        dest.writeByte((byte) (buttonMuteCall ? 1 : 0));
        dest.writeByte((byte) (buttonDisplaySongTitle ? 1 : 0));
        dest.writeByte((byte) (buttonDisplaySongTitleIncludeNotifTitle ? 1 : 0));
        dest.writeByte((byte) (buttonCheckMusicPlayerOpen ? 1 : 0));
        dest.writeByte((byte) (buttonCheckMusicHeadphonesConnected ? 1 : 0));
        dest.writeByte((byte) (buttonHeartModeZeroOnly ? 1 : 0));
        dest.writeByte((byte) (buttonStandardAllowFirstTap ? 1 : 0));
        dest.writeByte((byte) (buttonContinueShowNotification ? 1 : 0));
        dest.writeByte((byte) (buttonDisableHints ? 1 : 0));
        dest.writeByte((byte) (stopwatchMode ? 1 : 0));
        dest.writeInt(stopwatchModeButtonModeState);
        dest.writeInt(buttonStandardTapSpeed);

        dest.writeString(firmwareVersion);
        dest.writeByte((byte) (firmwareV2Warning ? 1 : 0));
        dest.writeByte((byte) (alertLicenseCheck2 ? 1 : 0));
        dest.writeByte((byte) (miFitInstalled ? 1 : 0));
        dest.writeInt(deviceAppearance);
        dest.writeInt(deviceFeature);

        dest.writeByte((byte) (unmanageConnection ? 1 : 0));

        dest.writeByte((byte) (miFitAutoStart ? 1 : 0));
        dest.writeByte((byte) (justInstalledCheckBackup ? 1 : 0));
        dest.writeByte((byte) (resendLastNotifFailed ? 1 : 0));
        // The value comes from the getter, not directly from a field, so whatever it returns at
        // write time is what gets stored. writeStringList writes a null list as -1.
        dest.writeStringList(getMissedNotificationSelections());

        dest.writeByte((byte) (miBand2DisplaySteps ? 1 : 0));
        dest.writeByte((byte) (miBand2DisplayDistance ? 1 : 0));
        dest.writeByte((byte) (miBand2DisplayCalories ? 1 : 0));
        dest.writeByte((byte) (miBand2DisplayHeartRate ? 1 : 0));
        dest.writeByte((byte) (miBand2DisplayBattery ? 1 : 0));
        dest.writeByte((byte) (miBand2Wrist ? 1 : 0));
        dest.writeByte((byte) (miBand2WristSwitchInfo ? 1 : 0));
        dest.writeByte((byte) (miBand2DateTimeFormat ? 1 : 0));
        dest.writeByte((byte) (miBand2GoalNotifications ? 1 : 0));
        dest.writeByte((byte) (miBand2NotificationLost ? 1 : 0));

        dest.writeByte((byte) (amazfitMenuDisplayStatus ? 1 : 0));
        dest.writeByte((byte) (amazfitMenuDisplayActivity ? 1 : 0));
        dest.writeByte((byte) (amazfitMenuDisplayWeather ? 1 : 0));
        dest.writeByte((byte) (amazfitMenuDisplayAlarm ? 1 : 0));
        dest.writeByte((byte) (amazfitMenuDisplayTimer ? 1 : 0));
        dest.writeByte((byte) (amazfitMenuDisplayCompass ? 1 : 0));
        dest.writeByte((byte) (amazfitMenuDisplaySettings ? 1 : 0));
        dest.writeByte((byte) (amazfitMenuDisplayAlipay ? 1 : 0));
        dest.writeByte((byte) (amazfitMenuWeatherShortcut ? 1 : 0));
        dest.writeByte((byte) (amazfitMenuAlipayShortcut ? 1 : 0));
        dest.writeByte((byte) (amazfitMenuDoneSync589 ? 1 : 0));
        dest.writeByte((byte) (mibandMenuDisplayNotifications ? 1 : 0));
        dest.writeByte((byte) (mibandMenuDisplayMore ? 1 : 0));
        dest.writeInt(miBand2TimeFormat);
        dest.writeInt(miBand2DistanceFormat);
        dest.writeInt(amazfitLang);
        dest.writeInt(miband2WristStart);
        dest.writeInt(miband2WristEnd);
        dest.writeInt(miband2NotificationLostStart);
        dest.writeInt(miband2NotificationLostEnd);
        dest.writeString(findMyPhoneRingtoneS);

        dest.writeParcelable(smartAlarm1, 0);
        dest.writeParcelable(smartAlarm2, 0);
        dest.writeParcelable(smartAlarm3, 0);
        dest.writeParcelable(smartAlarm4, 0);
        dest.writeParcelable(smartAlarm5, 0);
        dest.writeParcelable(smartAlarm6, 0);
        dest.writeParcelable(smartAlarm7, 0);
        dest.writeParcelable(smartAlarm8, 0);
        dest.writeParcelable(timer, 0);
        dest.writeParcelable(wakeUpSmartAlarmVibr, 0);
        dest.writeLong(timestampGenerated);

        dest.writeByte((byte) (sleepSyncGFitAuto ? 1 : 0));
        dest.writeInt(sleepGraphInterval);
        dest.writeInt(sleepSyncMode);
        dest.writeInt(sleepHeartRangeFilterStart);
        dest.writeInt(sleepHeartRangeFilterEnd);
        dest.writeInt(sleepParseLevel);
        dest.writeInt(sleepParserVersion);
        dest.writeInt(sleepAsAndroidHeartMonitorInterval);
        dest.writeByte((byte) (sleepHeart ? 1 : 0));
        dest.writeByte((byte) (sleepGraphDayHeartDisable ? 1 : 0));
        dest.writeByte((byte) (sleepGraphDayHeartMin ? 1 : 0));
        dest.writeByte((byte) (sleepGraphDetailsHeartAvgMode ? 1 : 0));
        dest.writeByte((byte) (sleepHeartRangeFilter ? 1 : 0));
        dest.writeByte((byte) (sleepParseAllDay ? 1 : 0));
        dest.writeByte((byte) (sleepWalkingDetection ? 1 : 0));
        dest.writeByte((byte) (sleepAsAndroidDisable ? 1 : 0));
        dest.writeByte((byte) (sleepAsAndroidHeartMonitorDisable ? 1 : 0));
        dest.writeByte((byte) (sleepAsAndroidDisableAlarms ? 1 : 0));
        dest.writeByte((byte) (sleepAsAndroidSnoozeButton ? 1 : 0));

        dest.writeByte((byte) (powerNap ? 1 : 0));
        dest.writeLong(lastPowerNapStart);
        dest.writeInt(earlyBirdLevel);
        dest.writeInt(powerNapMinutes);

        dest.writeByte((byte) (disableTabHome ? 1 : 0));
        dest.writeByte((byte) (disableTabSteps ? 1 : 0));
        dest.writeByte((byte) (disableTabSleep ? 1 : 0));
        dest.writeByte((byte) (disableTabHeart ? 1 : 0));
        dest.writeByte((byte) (disableTabWeight ? 1 : 0));
        dest.writeByte((byte) (disableTabWorkouts ? 1 : 0));
        dest.writeByte((byte) (disableTabApp ? 1 : 0));
        dest.writeByte((byte) (disableTabCall ? 1 : 0));
        dest.writeByte((byte) (disableTabReminders ? 1 : 0));
        dest.writeByte((byte) (disableTabButton ? 1 : 0));
        dest.writeByte((byte) (disableTabButtonForce ? 1 : 0));
        dest.writeByte((byte) (disableTabTools ? 1 : 0));
        dest.writeByte((byte) (disableTabAlarms ? 1 : 0));

        dest.writeByte((byte) (disableHomeSteps ? 1 : 0));
        dest.writeByte((byte) (disableHomeSleep ? 1 : 0));
        dest.writeByte((byte) (disableHomeHeart ? 1 : 0));
        dest.writeByte((byte) (disableHomeWeight ? 1 : 0));
        dest.writeByte((byte) (disableHomeWorkout ? 1 : 0));
        dest.writeByte((byte) (disableHomeReminder ? 1 : 0));
        dest.writeByte((byte) (disableHomeTimer ? 1 : 0));
        dest.writeByte((byte) (enableHomeStopWatch ? 1 : 0));
        dest.writeByte((byte) (disableHomeHelp ? 1 : 0));
        dest.writeByte((byte) (disableHomeAllFeatures ? 1 : 0));
        dest.writeByte((byte) (disableHomePowerNap ? 1 : 0));
        dest.writeByte((byte) (disableHomeCalories ? 1 : 0));
        dest.writeByte((byte) (disableHomeTools ? 1 : 0));
        dest.writeByte((byte) (disableHomeButton ? 1 : 0));
        dest.writeByte((byte) (disableHomeSupport ? 1 : 0));
        dest.writeByte((byte) (disableHomeAlarms ? 1 : 0));
        dest.writeByte((byte) (disableHomeWatchfaces ? 1 : 0));
        dest.writeByte((byte) (disableBottomBar ? 1 : 0));
        dest.writeByte((byte) (notificationCustomColorHintHide ? 1 : 0));
        dest.writeByte((byte) (buttonHeartTutorialHide ? 1 : 0));

        dest.writeByte((byte) (notificationSmallMode ? 1 : 0));
        dest.writeByte((byte) (notificationHideMode ? 1 : 0));
        dest.writeByte((byte) (notificationHideHeart ? 1 : 0));
        dest.writeByte((byte) (notificationHideButton ? 1 : 0));
        dest.writeByte((byte) (notificationShowAlways ? 1 : 0));
        dest.writeByte((byte) (showHomeLastWeekAvg ? 1 : 0));
        dest.writeByte((byte) (notificationShowBTReconnectButton ? 1 : 0));
        dest.writeByte((byte) (simpleUIMode ? 1 : 0));
        dest.writeByte((byte) (highlightWeekendsDayCharts ? 1 : 0));
        dest.writeByte((byte) (disableNotifyFriend ? 1 : 0));
        dest.writeByte((byte) (idleAlert ? 1 : 0));
        dest.writeInt(idleAlertMorningStart);
        dest.writeInt(idleAlertMorningEnd);
        dest.writeInt(idleAlertAfternoonStart);
        dest.writeInt(idleAlertAfternoonEnd);
        dest.writeInt(idleAlertInterval);

        dest.writeByte((byte) (ignoreSyncMiFit ? 1 : 0));
        dest.writeByte((byte) (disableAskNotificationAccess ? 1 : 0));
        dest.writeByte((byte) (gfitStepsSyncOnlyNumber ? 1 : 0));
        dest.writeByte((byte) (gfitWorkoutIgnoreSteps ? 1 : 0));
        dest.writeByte((byte) (secureModeAlarms ? 1 : 0));
        dest.writeByte((byte) (bandDiscoverable ? 1 : 0));
        dest.writeByte((byte) (transliterationNotificationText ? 1 : 0));
        dest.writeByte((byte) (cleanUpDisableNotificationText ? 1 : 0));
        dest.writeByte((byte) (customFontRussianMode ? 1 : 0));
        dest.writeByte((byte) (forceNotificationTextMode ? 1 : 0));
        dest.writeByte((byte) (notificationNotifyStandard ? 1 : 0));
        dest.writeByte((byte) (scaleAutoConnect ? 1 : 0));
        dest.writeByte((byte) (hideSleepQuality ? 1 : 0));
        dest.writeByte((byte) (forceReconnectionMode ? 1 : 0));
        dest.writeByte((byte) (waitBluetoothSearch ? 1 : 0));
        dest.writeByte((byte) (skipMiFitConnection ? 1 : 0));
        dest.writeByte((byte) (disableSaveConfirmation ? 1 : 0));
        // wearLocation is narrowed to one byte, keeping only its low 8 bits. It must fit in
        // -128..127 to read back unchanged.
        dest.writeByte((byte) (wearLocation));

        dest.writeInt(lastAppUpdateAlert);
        dest.writeInt(buttonMode);
        dest.writeInt(buttonAction);
        dest.writeInt(button2Action);
        dest.writeInt(button3Action);
        dest.writeInt(liftAction);
        dest.writeInt(lift2Action);
        dest.writeInt(lift3Action);
        dest.writeInt(buttonAnswerCallMode);
        dest.writeInt(buttonRejectCallMode);
        dest.writeInt(buttonMuteCallMode);
        dest.writeInt(buttonCallHangupMode);
        dest.writeInt(buttonCallIgnoreMode);

        dest.writeByte((byte) (heartMonitorOptimizeDisable ? 1 : 0));
        dest.writeByte((byte) (heartGraphHideWorkouts ? 1 : 0));
        dest.writeByte((byte) (heartGraphShowSleep ? 1 : 0));
        dest.writeByte((byte) (heartGraphHideFailedReads ? 1 : 0));
        dest.writeByte((byte) (heartGraphShowAverageLine ? 1 : 0));
        dest.writeInt(heartMonitorIntervalLast);
        dest.writeByte((byte) (heartMonitorEnabledLast ? 1 : 0));
        dest.writeByte((byte) (heartMonitorOnlyDevice ? 1 : 0));
        dest.writeByte((byte) (heartMonitorRangeFilter ? 1 : 0));

        dest.writeInt(heartMonitorRangeFilterStart);
        dest.writeInt(heartMonitorRangeFilterEnd);

        dest.writeInt(heartMonitorMode);

        dest.writeByte((byte) (workoutHeartAlertZones ? 1 : 0));
        dest.writeParcelable(workoutHeartAlertZonesVibr, 0);
        dest.writeByte((byte) (workoutHeartAlertZonesTTS ? 1 : 0));
        dest.writeByte((byte) (workoutHeartAlertZonesDisplay ? 1 : 0));
        dest.writeByte((byte) (workoutStepLengthCustom ? 1 : 0));
        dest.writeByte((byte) (workoutWithoutApp ? 1 : 0));
        dest.writeByte((byte) (workoutAutoSyncStrava ? 1 : 0));
        dest.writeDouble(workoutStepLength);
        dest.writeString(weatherData);
        dest.writeString(weatherLocation);
        dest.writeLong(weatherLastSync);
        dest.writeLong(weatherNextAutoRefresh);
        dest.writeDouble(weatherLat);
        dest.writeDouble(weatherLong);
        dest.writeByte((byte) (weatherDisable ? 1 : 0));
        dest.writeInt(weatherProvider);
        dest.writeInt(weatherUpdateInterval);
        dest.writeByte((byte) (weatherLocationAuto ? 1 : 0));
        dest.writeByte((byte) (ignoreRequestConnectionPriority ? 1 : 0));
        dest.writeLong(weatherNextAutoRefreshCurrent);
        dest.writeByte((byte) (workoutAutoPause ? 1 : 0));
        dest.writeInt(workoutAutoPauseSpeed);
        dest.writeByte((byte) (miBandMenuUnlock ? 1 : 0));
        dest.writeByte((byte) (weatherTranslateDisable ? 1 : 0));

        dest.writeByte((byte) (amazfitMenuDisplayMusic ? 1 : 0));

        dest.writeString(weatherOpenWeatherKey);

        dest.writeDouble(weatherMetaLat);
        dest.writeDouble(weatherMetaLong);
        dest.writeString(weatherMetaWoeid);

        dest.writeParcelable(workoutAutoPauseVibr, 0);
        dest.writeByte((byte) (workoutAutoPauseTTS ? 1 : 0));
        dest.writeInt(workoutHeartHighAlertInterval);
        dest.writeInt(workoutHeartLowAlertInterval);
        dest.writeString(inAppTokenID);
        dest.writeString(inAppTokenIDExternalSync);
        dest.writeInt(miBandMenuNightMode);
        dest.writeInt(miBandMenuNightModeStart);
        dest.writeInt(miBandMenuNightModeEnd);
        dest.writeString(inAppSKUID);
        dest.writeString(inAppSKUIDExternalSync);
        dest.writeInt(inAppStatusID);
        dest.writeInt(inAppStatusIDExternalSync);
        dest.writeInt(inAppStatusServerID);
        dest.writeInt(inAppStatusServerIDExternalSync);
        dest.writeString(inAppOrderServerID);
        dest.writeString(inAppOrderServerIDExternalSync);
        dest.writeByte((byte) (adsConsentDenied ? 1 : 0));
        dest.writeByte((byte) (appStatsConsentDenied ? 1 : 0));
        dest.writeByte((byte) (customFontEmojiMode ? 1 : 0));
        dest.writeByte((byte) (miBand2DisplayExercise ? 1 : 0));
        dest.writeByte((byte) (firmwModdedLongText ? 1 : 0));
        dest.writeByte((byte) (workoutOriginalTimeMode ? 1 : 0));
        dest.writeInt(homeTheme);
        dest.writeByte((byte) (stepsGoalProgressive ? 1 : 0));
        dest.writeInt(stepsGoalProgressiveValue);

        dest.writeByte((byte) (RTLNotificationText ? 1 : 0));

        dest.writeInt(quickNoteIcon);
        dest.writeString(quickNoteTitle);
        dest.writeString(quickNoteText);
        dest.writeInt(miBandMenuDND);
        dest.writeInt(miBandMenuDNDStart);
        dest.writeInt(miBandMenuDNDEnd);

        dest.writeByte((byte) (miBandMenuSilentDisable ? 1 : 0));
        dest.writeInt(miBandMenuSilentOffMode);
        dest.writeInt(miBandMenuSilentOnMode);
        dest.writeByte((byte) (keepNotificationWatch ? 1 : 0));
        dest.writeString(firmwareGpsVersion);
        dest.writeInt(deviceProductID);
        dest.writeByte((byte) (workoutStravaGpsIgnore ? 1 : 0));
        dest.writeInt(weightFatFormula);
        dest.writeInt(weightWaterFormula);
        dest.writeInt(weightScaleType);
        dest.writeParcelable(bandInfo, 0);
        dest.writeByte((byte) (notificationHideWeather ? 1 : 0));
        dest.writeByte((byte) (notificationHideSteps ? 1 : 0));
        dest.writeByte((byte) (enableHomeMotivational2 ? 1 : 0));
        dest.writeInt(notificationNotifyPaddingStart);
        dest.writeInt(wakeUpSmartAlarmMinutes);
        dest.writeLong(wakeUpNextSmartAlarmNextCheckSaved);
        dest.writeLong(wakeUpLastAlarmRunned);
        dest.writeInt(caloriesBMRFormula);
        dest.writeInt(RTLNotificationCharactersLine);
        dest.writeByte((byte) (RTLNotificationNotArabic ? 1 : 0));
        dest.writeInt(heartZone1Color);
        dest.writeInt(heartZone2Color);
        dest.writeInt(heartZone3Color);
        dest.writeInt(heartZone4Color);
        dest.writeInt(heartZone5Color);
        dest.writeInt(heartZone6Color);

        dest.writeByte((byte) (bandHeartSharing ? 1 : 0));

        dest.writeByte((byte) (gmapsEnable ? 1 : 0));
        dest.writeByte((byte) (gmapsDisableOtherNotifications ? 1 : 0));
        dest.writeByte((byte) (gmapsKeepScreenOn ? 1 : 0));
        dest.writeString(gmapsTitleFields);
        dest.writeString(gmapsTextFields);
        dest.writeByte((byte) (gmapsNavIconTextMode ? 1 : 0));
        dest.writeByte((byte) (gmapsButtonExitEnabled ? 1 : 0));
        dest.writeInt(gmapsRemindDistance);


        if (gmapsCustomIcons == null)
            dest.writeInt(0);
        else {
            Set<Map.Entry<Integer, VibrationHolder>> nSet = gmapsCustomIcons.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<Integer, VibrationHolder> notification : nSet) {
                // The Integer key is unboxed for writeInt, so a null key throws
                // NullPointerException and stops the write.
                dest.writeInt(notification.getKey());
                dest.writeParcelable(notification.getValue(), 0);
            }
        }

        dest.writeByte((byte) (enableHomeStepsReset ? 1 : 0));

        dest.writeByte((byte) (disableTabMaps ? 1 : 0));

        dest.writeByte((byte) (caloriesBMRHide ? 1 : 0));

        dest.writeByte((byte) (caloriesStepsHide ? 1 : 0));

        dest.writeByte((byte) (buttonFindMyPhoneActionEnabled ? 1 : 0));
        dest.writeInt(buttonFindMyPhoneAction);
        dest.writeParcelable(buttonFindMyPhoneTimer, 0);

        dest.writeByte((byte) (buttonSilentPhoneActionEnabled ? 1 : 0));
        dest.writeInt(buttonSilentPhoneAction);
        dest.writeParcelable(buttonSilentPhoneTimer, 0);

        dest.writeByte((byte) (buttonDNDActionEnabled ? 1 : 0));
        dest.writeByte((byte) (buttonDNDModeOffDisabled ? 1 : 0));
        dest.writeInt(buttonDNDAction);
        dest.writeParcelable(buttonDNDTimer, 0);

        dest.writeByte((byte) (ignoreNotificationsAndroidAuto ? 1 : 0));

        dest.writeByte((byte) (sleepAsAndroidCustomAlarmVibrationEnabled ? 1 : 0));
        dest.writeParcelable(sleepAsAndroidCustomAlarmVibration, 0);

        dest.writeParcelable(buttonButtonSettingAdd, 0);
        dest.writeParcelable(button2ButtonSettingAdd, 0);
        dest.writeParcelable(button3ButtonSettingAdd, 0);
        dest.writeParcelable(liftButtonSettingAdd, 0);
        dest.writeParcelable(lift2ButtonSettingAdd, 0);
        dest.writeParcelable(lift3ButtonSettingAdd, 0);
        dest.writeParcelable(buttonFindMyPhoneSettingAdd, 0);
        dest.writeParcelable(buttonSilentPhoneSettingAdd, 0);
        dest.writeParcelable(buttonDNDSettingAdd, 0);

        dest.writeInt(workoutTypeCompareMain);

        dest.writeByte((byte) (weightImportGFitAuto ? 1 : 0));
        dest.writeByte((byte) (weightGraphBodyFat ? 1 : 0));

        dest.writeInt(lastAndroidVersion);

        dest.writeByte((byte) (alarmClockApp ? 1 : 0));

        dest.writeByte((byte) (disableScreenRotation ? 1 : 0));

        dest.writeByte((byte) (disableSnackbar ? 1 : 0));

        dest.writeByte((byte) (sleepNotification ? 1 : 0));

        dest.writeInt(notificationNotifyPaddingTop);

        dest.writeByte((byte) (workoutMapPointsHide ? 1 : 0));

        dest.writeInt(autoSyncDataBandMorningHourStart);
        dest.writeInt(autoSyncDataBandMorningStepsCount);

        dest.writeByte((byte) (workoutAutoSyncGoogleFit ? 1 : 0));

        dest.writeByte((byte) (amazfitMenuMusicShortcut ? 1 : 0));

        dest.writeByte((byte) (workoutAutoSyncRunalyze ? 1 : 0));

        dest.writeByte((byte) (workoutBandLockScreen ? 1 : 0));

        dest.writeString(username);
        dest.writeString(usernameBandMAC);
        dest.writeString(weekendDays);

        // Count, then each watchface as a parcelable. A null list writes 0 and reads back like an
        // empty list.
        if (watchfaces == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(watchfaces.size());
            for (Watchface info : watchfaces) {
                dest.writeParcelable(info, 0);
            }
        }

        dest.writeByte((byte) (disableAppVersionBadge ? 1 : 0));

        dest.writeByte((byte) (hideBottomNavigationLabels ? 1 : 0));

        dest.writeLong(heartLastSync);

        dest.writeByte((byte) (heartMonitorTrackActivities ? 1 : 0));

        dest.writeParcelable(notificationsDefaultVibration, 0);

        dest.writeByte((byte) (notificationClearBandSingleDisabled ? 1 : 0));

        dest.writeByte((byte) (buttonPerformanceModeAllow ? 1 : 0));

        dest.writeString(watchfaceDefault);

        dest.writeInt(mediaProjectionQuality);
        dest.writeInt(mediaProjectionFrequency);

        dest.writeByte((byte) (gmapsShowPicture ? 1 : 0));
        dest.writeInt(gmapsPictureMode);

        dest.writeByte((byte) (watchfaceStock ? 1 : 0));

        dest.writeByte((byte) (firmwareAlternativeMethod ? 1 : 0));

        dest.writeByte((byte) (firmwareAlternativeMethod2 ? 1 : 0));

        // writeIntArray stores a null array as -1, otherwise the length plus each int.
        dest.writeIntArray(bandMenuDisplayOrder);

        dest.writeByte((byte) (disableShop ? 1 : 0));

        dest.writeInt(notificationStepsMode);

        dest.writeInt(deviceProductVersion);

        dest.writeByte((byte) (disableTabWatchfaces ? 1 : 0));
        dest.writeString(miBandAuthKey);
        dest.writeByte((byte) (smartAlarmsDisableAll ? 1 : 0));

        dest.writeByte((byte) (workoutAutoSyncTCX ? 1 : 0));

        dest.writeByte((byte) (RTLNotificationRightAlign ? 1 : 0));
        dest.writeString(lpServer);
        dest.writeString(leServer);

        dest.writeParcelable(firmwareOtherVersion, 0);

        dest.writeByte((byte) (miBandPasswordLock ? 1 : 0));
        dest.writeString(miBandPasswordLockCode);

        dest.writeString(internalUsage1);

        dest.writeParcelable(buttonMusicPlay, 0);
        dest.writeParcelable(buttonMusicNext, 0);
        dest.writeParcelable(buttonMusicPrevious, 0);
        dest.writeParcelable(buttonMusicVolumeUp, 0);
        dest.writeParcelable(buttonMusicVolumeDown, 0);

        dest.writeByte((byte) (buttonMusicDisable ? 1 : 0));
        dest.writeByte((byte) (sleepIncludeAwakeMinutes ? 1 : 0));

        dest.writeParcelable(incomingCallDefaultVibration, 0);
        dest.writeParcelable(stepsGoalVibration, 0);
        dest.writeParcelable(alarmDefaultVibration, 0);
        dest.writeParcelable(idleAlertDefaultVibration, 0);

        dest.writeInt(workoutStartDelay);

        dest.writeByte((byte) (gfitForceDataDisabled ? 1 : 0));
        dest.writeByte((byte) (notificationClearPhone ? 1 : 0));

        dest.writeByte((byte) (buttonMusicQuickReply ? 1 : 0));

        dest.writeInt(bandWristSwitchInfoSpeed);

        // Same count, key string, value parcelable layout as mAppsToNotify. A null map writes 0.
        if (notificationTextReplace == null)
            dest.writeInt(0);
        else {
            Set<Map.Entry<String, SearchReplaceRule>> nSet = notificationTextReplace.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<String, SearchReplaceRule> notification : nSet) {
                dest.writeString(notification.getKey());
                dest.writeParcelable(notification.getValue(), 0);
            }
        }

        dest.writeInt(bandSettingsDNDMode);
        dest.writeLong(bandSettingsLastUpdate);
        dest.writeByte((byte) (notificationBackgroundColorCustomROM ? 1 : 0));
        dest.writeByte((byte) (notificationHideBattery ? 1 : 0));
        dest.writeByte((byte) (phoneBluetooth42 ? 1 : 0));

        dest.writeByte((byte) (buttonMusicPlayerForce ? 1 : 0));

        dest.writeList(quickReplies);

        dest.writeByte((byte) (disableWorkoutSecureToggle ? 1 : 0));

        dest.writeByte((byte) (buttonVoiceMessages2 ? 1 : 0));

        dest.writeInt(workoutAutoSyncTypeWalking);
        dest.writeInt(workoutAutoSyncTypeExercise);
        dest.writeByte((byte) (heartMonitorTurnOnOffConfirmation ? 1 : 0));

        dest.writeByte((byte) (modeNotificationCustomized ? 1 : 0));

        dest.writeByte((byte) (workoutAutoSyncRunKeeper ? 1 : 0));

        dest.writeByte((byte) (miFitAppForce ? 1 : 0));

        dest.writeByte((byte) (watchfaceDeveloperMode ? 1 : 0));
        dest.writeInt(heartGraphType);

        dest.writeParcelable(buttonMusicPlay2, 0);
        dest.writeParcelable(buttonMusicNext2, 0);
        dest.writeParcelable(buttonMusicPrevious2, 0);
        dest.writeParcelable(buttonMusicVolumeUp2, 0);
        dest.writeParcelable(buttonMusicVolumeDown2, 0);

        dest.writeByte((byte) (heartGraphHideDiff ? 1 : 0));
        dest.writeInt(heartGraphHideDiffPerc);
        dest.writeInt(heartGraphHideDiffMinutes);

        dest.writeByte((byte) (disableTabSmartAssistant ? 1 : 0));

        dest.writeByte((byte) (alexaBackground ? 1 : 0));
        dest.writeByte((byte) (alexaForwardSpeechDisable ? 1 : 0));

        dest.writeParcelable(alexaAppNotification, 0);

        // The size is taken once and elements are fetched by index, so the list must not change
        // while this loop runs. Removing an element mid-loop throws IndexOutOfBoundsException, and
        // one added mid-loop is not written.
        if (alexaAppNotificationsCustom == null) {
            dest.writeInt(0);
        } else {
            final int size = alexaAppNotificationsCustom.size();
            dest.writeInt(size);
            for (int i = 0; i < size; i++) {
                dest.writeParcelable(alexaAppNotificationsCustom.get(i), 0);
            }
        }

        dest.writeByte((byte) (sleepAsAndroidDismissButton ? 1 : 0));

        dest.writeByte((byte) (alexaPlaySpeech ? 1 : 0));

        dest.writeInt(dataExportFileFormat);

        dest.writeByte((byte) (buttonMusicQuickReplySendAlt ? 1 : 0));

        dest.writeList(alexaActions);

        dest.writeByte((byte) (workoutAutoSyncGPX ? 1 : 0));

        dest.writeByte((byte) (workoutExportFileDateTime ? 1 : 0));

        dest.writeByte((byte) (autoSyncDataBandMorning ? 1 : 0));
        dest.writeInt(autoSyncDataBandDayHourStart);

        dest.writeByte((byte) (disableHomeCovid ? 1 : 0));

        dest.writeByte((byte) (disableTabCalories ? 1 : 0));

        dest.writeIntArray(bandMenuShortcutOrder);

        // Each value list goes through writeList, which encodes a null list as -1, while the
        // surrounding map still writes only 0 when the map itself is null. A null value list
        // therefore comes back as null, but a null map comes back empty. Every element must be a
        // type Parcel.writeValue accepts, or a RuntimeException is thrown.
        if (quickRepliesCustom == null)
            dest.writeInt(0);
        else {
            Set<Map.Entry<String, ArrayList<AiReplyOption>>> nSet = quickRepliesCustom.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<String, ArrayList<AiReplyOption>> notification : nSet) {
                dest.writeString(notification.getKey());
                dest.writeList(notification.getValue());
            }
        }

        dest.writeByte((byte) (buttonMusicExit ? 1 : 0));

        dest.writeByte((byte) (buttonMusicRunning ? 1 : 0));

        dest.writeString(profileName);

        dest.writeByte((byte) (workoutAssistancePaceSlowSet ? 1 : 0));
        dest.writeByte((byte) (workoutAssistancePaceSlowTTSSet ? 1 : 0));

        dest.writeInt(workoutAssistancePaceSlowValue);
        dest.writeInt(workoutAssistancePaceSlowRepeat);

        // As with userInfo, a null array is written as -1, distinct from an empty array.
        dest.writeByteArray(deviceFeatureB);

        dest.writeByte((byte) (forceBluetoothRestart ? 1 : 0));

        dest.writeInt(stepsActiveGoal);
        dest.writeInt(stepsIntensiveGoal);

        dest.writeByte((byte) (notificationButtonProfiles ? 1 : 0));

        dest.writeString(profileIconUrl);

        dest.writeByte((byte) (xiaomiWearableAppForce ? 1 : 0));

        dest.writeByte((byte) (notificationNotifyRTL ? 1 : 0));

        dest.writeByte((byte) (reminderNativeFixMode ? 1 : 0));

        dest.writeByte((byte) (remindersDeleteExpired ? 1 : 0));

        dest.writeParcelable(remindersDefaultVibration, 0);

        dest.writeList(calendarsAndroidExclude);

        dest.writeByte((byte) (calendarsAndroid ? 1 : 0));

        dest.writeInt(menstruationPeriodDays);
        dest.writeInt(menstruationCycleDays);
        dest.writeByte((byte) (menstruationSmartPredict ? 1 : 0));
        dest.writeByte((byte) (menstruationBandNotify ? 1 : 0));
        dest.writeInt(menstruationStartBandNotify);
        dest.writeInt(ovulationStartBandNotify);
        dest.writeLong(menstruationLastDate);
        dest.writeByte((byte) (menstrualNotifications ? 1 : 0));

        dest.writeByte((byte) (pai ? 1 : 0));
        dest.writeByte((byte) (weightGoalGain ? 1 : 0));

        dest.writeParcelable(appGeneric, 0);

        dest.writeInt(calendarsAndroidOffset);
        dest.writeInt(appTheme);

        dest.writeInt(bandSource);
        dest.writeInt(calendarsAndroidAllDayTime);

        dest.writeByte((byte) (disableTabActivityScore ? 1 : 0));

        dest.writeByte((byte) (taskerEnable ? 1 : 0));
        dest.writeString(taskerSecret);

        dest.writeByte((byte) (disableTabStress ? 1 : 0));


        // This order array goes through writeByteArray, whereas bandMenuShortcutOrder and
        // bandMenuMoreOrder use writeIntArray. The reader must use the matching byte or int array
        // read for each one.
        dest.writeByteArray(bandMenuWorkoutOrder);
        dest.writeByte((byte) (stressAllDay ? 1 : 0));
        dest.writeByte((byte) (sleepBreathing ? 1 : 0));
        dest.writeByte((byte) (RTLNotificationAlignOnly ? 1 : 0));

        dest.writeByte((byte) (ignoreRingMode ? 1 : 0));
        dest.writeByte((byte) (ignoreVibrateMode ? 1 : 0));
        dest.writeByte((byte) (ignoreSilenceMode ? 1 : 0));

        dest.writeByte((byte) (workoutHRDevice ? 1 : 0));
        dest.writeString(heartDeviceMAC);
        dest.writeString(heartDeviceName);

        dest.writeString(miBandDateFormat);

        dest.writeByte((byte) (disableHomeStress ? 1 : 0));

        dest.writeString(buttonCallHangupSMSMessage);

        dest.writeByte((byte) (fastBluetoothConnect ? 1 : 0));

        dest.writeByte((byte) (workoutPhoneGps ? 1 : 0));

        dest.writeByte((byte) (heartMonitorIgnoreRealtimeData ? 1 : 0));

        dest.writeInt(workoutInfoMainMode);
        dest.writeInt(workoutInfo1Mode);

        dest.writeList(internalStatus);

        dest.writeByte((byte) (hideTheme11Shortcut ? 1 : 0));

        dest.writeByte((byte) (notifyLiteMode ? 1 : 0));

        dest.writeList(alexaTriggersList);

        dest.writeByte((byte) (enableNotifyLog ? 1 : 0));

        dest.writeByteArray(bandMenuSound);

        dest.writeByte((byte) (miBandChime ? 1 : 0));
        dest.writeInt(mibandChimeStart);
        dest.writeInt(mibandChimeEnd);

        dest.writeByte((byte) (disableTabSpo2 ? 1 : 0));
        dest.writeByte((byte) (disableHomeSpo2 ? 1 : 0));

        // Same count-then-indexed-elements pattern as alexaAppNotificationsCustom. A null list
        // writes 0 and reads back like an empty one.
        if (notifIconsCustom == null) {
            dest.writeInt(0);
        } else {
            final int size = notifIconsCustom.size();
            dest.writeInt(size);
            for (int i = 0; i < size; i++) {
                dest.writeParcelable(notifIconsCustom.get(i), 0);
            }
        }

        dest.writeByte((byte) (sleepAsAndroidSpo2 ? 1 : 0));

        dest.writeByte((byte) (quickNotePicture ? 1 : 0));

        dest.writeByte((byte) (turnOnBluetoothAutomaticallyApp ? 1 : 0));

        dest.writeInt(mapSdk);

        dest.writeInt(lAccountType);
        dest.writeString(lAccountUsername);
        dest.writeString(lAccountPassword);
        dest.writeString(lAccountToken);

        dest.writeByte((byte) (powerNapSilenceModeDisable ? 1 : 0));

        dest.writeByte((byte) (newFirmwareNotification ? 1 : 0));

        dest.writeIntArray(bandMenuMoreOrder);

        dest.writeByte((byte) (monitorSpo2 ? 1 : 0));

        dest.writeInt(notificationIconStyle);
        dest.writeInt(bandLockerTime);

        dest.writeByte((byte) (disableHomeStepsStreak ? 1 : 0));
        dest.writeByte((byte) (wakeUpStepsDisabled ? 1 : 0));

        dest.writeString(alexaLanguage);
        dest.writeString(alexaVoicePlugin);

        dest.writeParcelable(disconnectedDefaultVibration, 0);

        dest.writeInt(stepsMaxDaily);
        dest.writeByte((byte) (spo2SyncGFitAuto ? 1 : 0));
        dest.writeInt(launcherTheme);

        dest.writeByte((byte) (additionalSilentTime ? 1 : 0));
        dest.writeByte((byte) (additionalSilentTimeWeekend ? 1 : 0));

        // The additional silent-time calendars follow the same start, end, weekend start, weekend
        // end order as the sleep-time ones. They sit much later in the stream, right after their
        // two enable flags.
        ParcelHelper.writeCalendar(dest, additionalSilentTimeStart);
        ParcelHelper.writeCalendar(dest, additionalSilentTimeEnd);
        ParcelHelper.writeCalendar(dest, additionalSilentTimeStartWeekend);
        ParcelHelper.writeCalendar(dest, additionalSilentTimeEndWeekend);

        dest.writeByte((byte) (mediaProjectionVibrationFeedback ? 1 : 0));

        dest.writeByteArray(deviceChannelB);

        dest.writeByte((byte) (disableTabGames ? 1 : 0));
        dest.writeByte((byte) (disableTabBackPosture ? 1 : 0));

        dest.writeByte((byte) (emojiUnsupportedDisable ? 1 : 0));
        dest.writeByte((byte) (emojiTextMode ? 1 : 0));

        dest.writeByte((byte) (backupWifiOnly ? 1 : 0));

        // Same layout as quickRepliesCustom: a count, then each key string followed by its list
        // through writeList.
        if (nativeCallRejectMessages == null)
            dest.writeInt(0);
        else {
            Set<Map.Entry<String, ArrayList<AiReplyOption>>> nSet = nativeCallRejectMessages.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<String, ArrayList<AiReplyOption>> notification : nSet) {
                dest.writeString(notification.getKey());
                dest.writeList(notification.getValue());
            }
        }

        dest.writeList(customTriggersList);

        // writeTypedList stores no class name per element, so the reading side must supply the
        // matching Creator. A null list is written as -1 and each null element as a 0 marker.
        dest.writeTypedList(buttonMusicActions);

        dest.writeString(zeppOSNotifPwd);
        dest.writeByte((byte) (zeppOSNotifOnly ? 1 : 0));

        dest.writeString(zeppOSButtonPwd);

        dest.writeString(inAppTokenSupport2);
        dest.writeString(inAppTokenSupport5);
        dest.writeString(inAppTokenSupport10);

        dest.writeByte((byte) (disableTabHelp ? 1 : 0));

        dest.writeList(supporterProjectsSku);
        dest.writeString(supporterNickname);

        dest.writeByte((byte) (ignoreNotificationsDigitalWellbeing ? 1 : 0));

        dest.writeList(filterNotificationsImportance);

        dest.writeByte((byte) (homeAssistantSync ? 1 : 0));
        dest.writeString(homeAssistantUrl);
        dest.writeString(homeAssistantToken);
        dest.writeInt(versionInstalled);

        dest.writeList(bA);

        dest.writeByte((byte) (notificationSmallModeS ? 1 : 0));

        dest.writeString(homeAssistantEntityName);

        dest.writeLong(bATV);
        dest.writeString(bAT);
        dest.writeString(bAI);
        dest.writeString(bAS);

        dest.writeByte((byte) (stepsSyncHCAuto ? 1 : 0));
        dest.writeByte((byte) (sleepSyncHCAuto ? 1 : 0));
        dest.writeByte((byte) (heartSyncHCAuto ? 1 : 0));
        dest.writeByte((byte) (spo2SyncHCAuto ? 1 : 0));
        dest.writeByte((byte) (weightSyncHCAuto ? 1 : 0));
        dest.writeByte((byte) (workoutsSyncHCAuto ? 1 : 0));


        dest.writeByte((byte) (osmEnable ? 1 : 0));
        dest.writeByte((byte) (osmDisableOtherNotifications ? 1 : 0));
        dest.writeByte((byte) (osmKeepScreenOn ? 1 : 0));
        dest.writeByte((byte) (osmShowPicture ? 1 : 0));
        dest.writeInt(osmRemindDistance);
        dest.writeInt(osmPictureMode);

        dest.writeByte((byte) (komootEnable ? 1 : 0));
        dest.writeByte((byte) (komootDisableOtherNotifications ? 1 : 0));
        dest.writeByte((byte) (komootKeepScreenOn ? 1 : 0));
        dest.writeByte((byte) (komootShowPicture ? 1 : 0));
        dest.writeInt(komootRemindDistance);
        dest.writeInt(komootPictureMode);


        dest.writeInt(sleepParseAllDayStart);

        dest.writeByte((byte) (allowKillNotify ? 1 : 0));

        dest.writeByte((byte) (komootTTS ? 1 : 0));
        dest.writeByte((byte) (osmTTS ? 1 : 0));

        dest.writeInt(watchNativeCallsMode);

        dest.writeInt(bandMenuAOD);
        dest.writeInt(bandMenuAODStart);
        dest.writeInt(bandMenuAODEnd);

        dest.writeByte((byte) (mediaProjectionCenterCrop ? 1 : 0));

        dest.writeByte((byte) (workoutMapWhiteTheme ? 1 : 0));
        dest.writeByte((byte) (bluetoothAskTurnDisable ? 1 : 0));

        dest.writeInt(l131);
        dest.writeInt(zeppOSMapsVibration);
        dest.writeInt(zeppOSOsmVibration);
        dest.writeInt(zeppOSKomootVibration);

        dest.writeInt(reminderTimeOffset);

        dest.writeByte((byte) (pulsoidEnabled ? 1 : 0));

        dest.writeByte((byte) (disableTabNotifications ? 1 : 0));
        dest.writeByte((byte) (enableTabFitness ? 1 : 0));
        dest.writeByte((byte) (disableTabIntegrations ? 1 : 0));
        dest.writeByte((byte) (disableTabSettings ? 1 : 0));

        dest.writeByte((byte) (amazfitNewModel ? 1 : 0));

        dest.writeByte((byte) (disableHomeWeeklyCard ? 1 : 0));
        dest.writeByte((byte) (enableHomeFemaleCycle ? 1 : 0));
        dest.writeByte((byte) (enableHomeStepsDetails ? 1 : 0));
        dest.writeByte((byte) (disableHomeNotifyFriend ? 1 : 0));

        dest.writeInt(buttonMusicQuickReplyTimeout);

        dest.writeString(userUID);
        dest.writeInt(tokensAvailable);
        dest.writeByte((byte) (quickReplyAI ? 1 : 0));
        dest.writeString(aiCreditsID);
        dest.writeString(aiCreditsToken);

        dest.writeInt(autoStartApp);
        dest.writeInt(workoutCaloriesFormula);

        dest.writeByte((byte) (syncAutoGSheets ? 1 : 0));

        dest.writeInt(simpleHealthSyncProtocol);

        dest.writeByte((byte) (quickReplyAIStatic ? 1 : 0));

        dest.writeList(bandMorningSetup);
        dest.writeList(bandContactsSetup);

        dest.writeByte((byte) (sleepAsAndroidHeartMonitorContinuous ? 1 : 0));
        dest.writeInt(sleepParserCalcHour);

        dest.writeByte((byte) (skipBluetoothSearch ? 1 : 0));

        dest.writeByte((byte) (weightRangeFilterSyncAll ? 1 : 0));
        dest.writeByte((byte) (turnWatchScreenOnNotificationDisable ? 1 : 0));
        // writeStringList writes a null list as -1 and a null element as a null string.
        dest.writeStringList(alwaysAllowedContactNames);

        dest.writeByte((byte) (disableHomeBloodPressureGlucose ? 1 : 0));
        // The two watch-battery rules are declared with the other event rules but written here, so
        // the read must pick them up at this exact point.
        dest.writeParcelable(watchBatteryLow, 0);
        dest.writeParcelable(watchBatteryHigh, 0);

        dest.writeByte((byte) (sleepAsAndroidFindMyDeviceAlarmEnabled ? 1 : 0));
        dest.writeInt(activityFactor);
        dest.writeInt(sleepGoalMinutes);
        dest.writeByte((byte) (disableHomeBloodPressure ? 1 : 0));
        dest.writeByte((byte) (disableHomeBloodGlucose ? 1 : 0));
        // zeppOsVibrationIntensity is already a byte, so the cast changes nothing; it occupies one
        // byte in the stream.
        dest.writeByte((byte) (zeppOsVibrationIntensity));

        dest.writeByte((byte) (menstrualOnPill ? 1 : 0));
        dest.writeByte((byte) (pillReminderEnabled ? 1 : 0));
        dest.writeByte((byte) (pillReminderBand ? 1 : 0));
        dest.writeInt(pillReminderMinutes);
        dest.writeInt(pillReminderRepeatMinutes);
        dest.writeInt(pillPauseDays);
        // Stored as a full long, so the reader must use readLong here, not readInt.
        dest.writeLong(pillPackStartEpochDay);
        // This is the final write. Anything appended after it leaves every earlier position
        // untouched, while anything inserted above shifts everything that follows.
        dest.writeParcelable(pillReminderNotification, 0);
    }
}
