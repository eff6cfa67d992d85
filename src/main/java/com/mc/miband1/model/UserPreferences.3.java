package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.model3.WorkoutInfo;
import com.mc.miband1.modelVirtual.ContactInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BandSettings;
import unnamed.StepProfile;
import unnamed.IftttWebhook;
import unnamed.ParcelCreator;
import unnamed.VibrationHolder;
import unnamed.SmartAlarm;
import unnamed.NamedField;
import unnamed.SearchReplaceRule;
import unnamed.ConfigurablePreferences;
import unnamed.Alarm;
import unnamed.PersistedField;
import unnamed.FirmwareOtherVersion;
import unnamed.BandMessage;
import unnamed.ParcelCalendars;
import unnamed.AlexaTrigger;
import unnamed.AiReplyOption;

/**
 * Settings parameters.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {

    /**
     * Android finds this static field by its name CREATOR when it unparcels the class, so renaming
     * it or making it non-public breaks unparcelling.
     */
    public static final Parcelable.Creator<UserPreferences> CREATOR = new ParcelCreator(29);

    /**
     * Each of these maps is replaced with a new one sized from the parcel count, so their initial
     * maps are only kept when this constructor is not used.
     */
    HashMap<String, NotificationRule> mAppsToNotify = new HashMap<>();
    HashMap<String, List<CustomAppNotification>> mAppsCustomToNotify = new HashMap<>();

    HashMap<String, CallNotification> mCallsToNotify = new HashMap<>();

    HashMap<String, Reminder> mRemindersToNotify = new HashMap<>();

    private int mBandColourDefault = 0xff1c5eff;

    @PersistedField
    String miBandMAC = "";

    @PersistedField
    long miBandUserID = 0L;

    private long minDelay = 600L;
    private long normalDelay = 1000L;

    private long v2AlertDelay = 1000L;

    /**
     * Starts as an empty array rather than null. createByteArray in the parcel constructor may set
     * it to null.
     */
    @PersistedField
    byte[] userInfo = new byte[0];

    private boolean userAgreement = false;

    private HashMap<String, SearchReplaceRule> notificationTextReplace = new HashMap<>();

    /**
     * These two flags are read only at the optional tail of the parcel, so true stays in place for
     * parcels that end before them.
     */
    private boolean disableHomeBloodPressure = true;

    private boolean disableHomeBloodGlucose = true;

    private String wakeUpCustomPattern = "300,600,300,600,300";

    int stepsMaxDaily = 100000;

    private int heartGraphHideDiffPerc = 20;

    private int heartGraphHideDiffMinutes = 5;

    /**
     * Gson uses the JSON key "workoutProfiles" rather than the field name, so renaming the field
     * keeps existing JSON readable, while changing the annotation does not.
     */
    @SerializedName("workoutProfiles")
    @NamedField(name = "workoutProfiles")
    private HashMap<Integer, WorkoutInfo> mWorkoutProfiles = new HashMap<>();

    private int workoutStartDelay = 5;

    HashMap<String, ArrayList<AiReplyOption>> quickRepliesCustom = new HashMap<>();

    HashMap<String, ArrayList<AiReplyOption>> nativeCallRejectMessages = new HashMap<>();

    /**
     * Read only from the optional tail, so a parcel without it leaves 0.
     */
    private byte zeppOsVibrationIntensity = 0;

    /**
     * Read only inside the optional pill block, so 1260 stays when that block is missing.
     */
    private int pillReminderMinutes = 1260;

    private int zeppOSMapsVibration = -1;
    private int zeppOSOsmVibration = -1;
    private int zeppOSKomootVibration = -1;

    /**
     * Transient fields are skipped by Java serialization, and none of these three is read from the
     * parcel. A Serializable class does not run its field initializers on deserialization, so an
     * instance restored that way has null here and in the executor.
     */
    transient HashMap<String, Object> transientObjs = new HashMap<>();

    public transient boolean buildNull = false;

    /**
     * One worker thread runs submitted tasks one at a time, in the order they were submitted.
     */
    private final transient ExecutorService executor = Executors.newSingleThreadExecutor();

    private boolean foregroundService;

    NotificationRule appMessages;

    IncomingCallSettings appCallIncoming;

    MissedCallSettings appCallMissed;

    AlertSettings phoneBatteryLow;
    AlertSettings phoneBatteryHigh;
    AlertSettings watchBatteryLow;
    AlertSettings watchBatteryHigh;
    AlertSettings mibandConnected;
    AlertSettings notifyFriend;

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

    private ButtonTimer timer;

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

    int version;

    /**
     * Rebuilds the preferences from a Parcel. A Parcel stores values without names, so each read
     * here must come in the same position and with the same type as the value was written. Reading
     * one int where a byte was written shifts every later field, and this usually fails with no
     * error, only wrong values. New fields may only be added at the very end, each behind its own
     * dataAvail() check, so that parcels which stop earlier can still be read.
     */
    public UserPreferences(Parcel parcel) {
        // The version is read first and is only stored here. The fixed order of reads below does
        // not depend on it; only the dataAvail() checks at the end allow for shorter parcels.
        version = parcel.readInt();
        // Each map is sent as a count followed by that many key and value pairs. The count also
        // sets the initial HashMap capacity, so a negative count throws IllegalArgumentException
        // before the loop starts, and a count of 0 gives an empty map rather than null.
        int appsCount = parcel.readInt();
        mAppsToNotify = new HashMap<>(appsCount);
        if (appsCount > 0){
            for (int i=0;i<appsCount;i++){
                String key = parcel.readString();
                // readParcelable returns null where a null was written, so a map value may be null
                // even though its key is present.
                NotificationRule notificationRule = (NotificationRule) parcel.readParcelable(NotificationRule.class.getClassLoader());
                // HashMap.put keeps the last value for a repeated key, so a duplicate key in the
                // parcel still uses up its bytes but only the later entry is kept.
                mAppsToNotify.put(key, notificationRule);
            }
        }

        // appsCount is reused for each of the next maps. Each map reads its own fresh count, so
        // nothing carries over from the previous map.
        appsCount = parcel.readInt();
        // The nested lists are built here with exactly the inner count as their capacity. A
        // negative inner count throws from the ArrayList constructor.
        mAppsCustomToNotify = new HashMap<>(appsCount);
        if (appsCount > 0){
            for (int i=0;i<appsCount;i++){
                String key = parcel.readString();
                // Each key carries its own inner count. For example, two keys holding 3 and 0
                // entries are read as: 2, key, 3, three parcelables, key, 0. An inner count of 0
                // stores an empty list under that key.
                int count = parcel.readInt();
                List<CustomAppNotification> list = new ArrayList<>(count);
                for (int u=0;u<count;u++) {
                    CustomAppNotification notificationRule = (CustomAppNotification) parcel.readParcelable(CustomAppNotification.class.getClassLoader());
                    list.add(notificationRule);
                }
                mAppsCustomToNotify.put(key, list);
            }
        }

        appsCount = parcel.readInt();
        mCallsToNotify = new HashMap<>(appsCount);
        if (appsCount > 0){
            for (int i=0;i<appsCount;i++){
                String key = parcel.readString();
                CallNotification callNotification = (CallNotification) parcel.readParcelable(CallNotification.class.getClassLoader());
                mCallsToNotify.put(key, callNotification);
            }
        }

        appsCount = parcel.readInt();
        mRemindersToNotify = new HashMap<>(appsCount);
        if (appsCount > 0){
            for (int i=0;i<appsCount;i++){
                String key = parcel.readString();
                Reminder reminder = (Reminder) parcel.readParcelable(Reminder.class.getClassLoader());
                mRemindersToNotify.put(key, reminder);
            }
        }

        appMessages = (NotificationRule) parcel.readParcelable(NotificationRule.class.getClassLoader());

        appCallIncoming = (IncomingCallSettings) parcel.readParcelable(IncomingCallSettings.class.getClassLoader());
        appCallMissed = (MissedCallSettings) parcel.readParcelable(MissedCallSettings.class.getClassLoader());

        // The phone battery alerts and the connection and friend alerts are read here in this
        // fixed order. The two watch battery alerts are read only at the optional tail.
        phoneBatteryLow = (AlertSettings) parcel.readParcelable(AlertSettings.class.getClassLoader());
        phoneBatteryHigh = (AlertSettings) parcel.readParcelable(AlertSettings.class.getClassLoader());
        mibandConnected = (AlertSettings) parcel.readParcelable(AlertSettings.class.getClassLoader());
        notifyFriend = (AlertSettings) parcel.readParcelable(AlertSettings.class.getClassLoader());

        mBandColourDefault = parcel.readInt();

        miBandMAC = parcel.readString();
        miBandName = parcel.readString();
        reminderLast1 = parcel.readString();
        reminderLast2 = parcel.readString();
        reminderLast3 = parcel.readString();
        miBandUserID = parcel.readLong();

        lastMissingDataSyncWarning = parcel.readLong();

        // Both delays and the alert delay below always come from the parcel here. Their
        // initializers apply only to instances that do not go through this constructor.
        minDelay = parcel.readLong();
        normalDelay = parcel.readLong();

        v2AlertDelay = parcel.readLong();

        // createByteArray returns null when a null array was written. That replaces the
        // empty-array default, so code using userInfo cannot assume it is non-null.
        userInfo = parcel.createByteArray();
        // Booleans are sent as single bytes. Any non-zero byte reads as true, and only 0 reads as
        // false.
        gender = parcel.readByte() != 0;
        stepLengthManual = parcel.readByte() != 0;
        birthdayYear = parcel.readInt();
        // Month and day are sent as single bytes and widened here, so a value written above 127
        // comes back negative.
        birthdayMonth = parcel.readByte();
        birthdayDay = parcel.readByte();
        height = parcel.readInt();
        heightUnit = parcel.readInt();
        weight = parcel.readFloat();
        weightLastDate = parcel.readLong();
        weightLastDateSyncedScale = parcel.readLong();
        weightUnit = parcel.readInt();
        weightProfileUnit = parcel.readInt();
        neck = parcel.readInt();
        neckUnit = parcel.readInt();
        waist = parcel.readInt();
        waistUnit = parcel.readInt();
        hip = parcel.readInt();
        hipUnit = parcel.readInt();
        caloriesUnit = parcel.readInt();
        weightBMIFormula = parcel.readInt();
        stepLength = parcel.readDouble();
        stepsGoal = parcel.readInt();
        mode = parcel.readInt();
        remindScreenOn = parcel.readByte() != 0;
        continueRemindAfterUnlock = parcel.readByte() != 0;
        saveBattery = parcel.readByte() != 0;
        ignoreNotificationsScreenOn = parcel.readByte() != 0;
        ignoreNotificationsScreenUnlocked = parcel.readByte() != 0;
        sleepingTime = parcel.readByte() != 0;
        sleepingTimeDisableDisplay = parcel.readByte() != 0;
        sleepingTimeWeekend = parcel.readByte() != 0;
        sleepingTimeWeekendFriday = parcel.readByte() != 0;
        sleepingTimeDisableDisplayWeekend = parcel.readByte() != 0;
        // The four calendars are read as weekday start, weekday end, weekend start, weekend end.
        // The writer has to use the same order, because swapping two of them still parses without
        // error.
        sleepingTimeStart = ParcelCalendars.readCalendar(parcel);
        sleepingTimeEnd = ParcelCalendars.readCalendar(parcel);
        sleepingTimeStartWeekend = ParcelCalendars.readCalendar(parcel);
        sleepingTimeEndWeekend = ParcelCalendars.readCalendar(parcel);
        zenModeEnabled = parcel.readByte() != 0;
        zenMode = parcel.readInt();
        customValues = parcel.readByte() != 0;

        modeFirstNotificationTime = parcel.readByte() != 0;
        widgetTheme = parcel.readInt();
        notificationHeartMode = parcel.readInt();
        homeHeartMode = parcel.readInt();
        notificationTextColor = parcel.readInt();
        notificationBackgroundColor = parcel.readInt();
        notificationBackgroundColorCustom = parcel.readInt();
        miFitInstalledForce = parcel.readInt();
        lastMiFitInstalledStatus = parcel.readInt();
        foregroundService = parcel.readByte() != 0;
        autoRefreshWidget = parcel.readByte() != 0;
        autoSyncDataMiBand = parcel.readByte() != 0;
        autoRefreshWidgetMinutes = parcel.readInt();
        autoSyncDataMiBandMinutes = parcel.readInt();
        disableUIEffects = parcel.readByte() != 0;
        distanceUnit = parcel.readInt();
        temperatureUnit = parcel.readInt();
        mapsType = parcel.readInt();
        autoReconnectInterval = parcel.readInt();
        powerMode = parcel.readInt();
        miband2TextMultipleDelay = parcel.readInt();
        gfitAutoSyncPeriod = parcel.readInt();
        userAgreement = parcel.readByte() != 0;
        userChooseFirstNotificationMode55 = parcel.readByte() != 0;
        userConfirmedMiFitHint1 = parcel.readByte() != 0;
        userConfirmedMIUIHelp = parcel.readByte() != 0;
        userConfirmedPowerSaving = parcel.readByte() != 0;
        ignoreSyncMiBandData = parcel.readByte() != 0;
        disableAutoBackup = parcel.readByte() != 0;
        enableBackupGDrive2 = parcel.readByte() != 0;
        turnOnBluetoothAutomatically = parcel.readByte() != 0;
        showAllCaloriesHome = parcel.readByte() != 0;
        notificationTextUpperCase = parcel.readByte() != 0;
        userAgreePaceLimitations = parcel.readByte() != 0;
        userAgreeOreoNotifLimitation = parcel.readByte() != 0;
        // readList fills the list passed in, adding each element after the type tag written by
        // writeList. It has to start as a new empty list, or the elements from the parcel would be
        // added after any old entries.
        messagesUser = new ArrayList<>();
        parcel.readList(messagesUser, BandMessage.class.getClassLoader());
        callerNameField = parcel.readInt();
        inAppPurchaseID = parcel.readString();
        inAppOrderID = parcel.readString();
        inAppPurchaseIDExternalSync = parcel.readString();
        inAppOrderIDExternalSync = parcel.readString();
        miBandVersion = parcel.readInt();
        wakeUpEnabled = parcel.readByte() != 0;
        wakeUpSmartAlarmManual = parcel.readByte() != 0;
        wakeUpTime = ParcelCalendars.readCalendar(parcel);
        wakeUpVibrationPattern = parcel.readInt();
        wakeUpCustomPattern = parcel.readString();
        wakeUpInitialSteps = parcel.readInt();
        wakeUpSnooze = parcel.readInt();
        wakeUpRepeat = parcel.readByte() != 0;
        wakeUpRepeatMonday = parcel.readByte() != 0;
        wakeUpRepeatTuesday = parcel.readByte() != 0;
        wakeUpRepeatWednesday = parcel.readByte() != 0;
        wakeUpRepeatThursday = parcel.readByte() != 0;
        wakeUpRepeatFriday = parcel.readByte() != 0;
        wakeUpRepeatSaturday = parcel.readByte() != 0;
        wakeUpRepeatSunday = parcel.readByte() != 0;
        wakeUpButtonDisablePrevent = parcel.readByte() != 0;
        wakeUpButtonSnooze = parcel.readByte() != 0;
        wakeUpRing = parcel.readByte() != 0;
        wakeUpRingtone = parcel.readString();
        wakeUpSmartAlarmRing = parcel.readByte() != 0;
        wakeUpSmartAlarmRingtone = parcel.readString();

        turnScreenOnNotification = parcel.readByte() != 0;
        phoneLostMinutes = parcel.readInt();
        phoneLostMinutesLastSaved = parcel.readInt();

        stepsAutoRefresh = parcel.readLong();
        stepsAgreeOnlineService = parcel.readByte() != 0;
        stepsSyncGFitAuto = parcel.readByte() != 0;
        stepsGraphInterval = parcel.readInt();
        heartMonitorInterval = parcel.readInt();
        heartMonitorEnabled = parcel.readByte() != 0;
        heartMonitorAgreeOnlineService = parcel.readByte() != 0;
        heartMonitorNextAlarm = parcel.readLong();
        heartSyncGFitAuto = parcel.readByte() != 0;
        weightSyncGFitAuto = parcel.readByte() != 0;
        heartAlertBeforeMeasure = parcel.readByte() != 0;
        heartAlertBeforeMeasureVibr = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        heartAlertHighVibr = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        workoutHeartAlertHighVibr = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        heartAlertLowVibr = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        workoutHeartAlertLowVibr = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        workoutAssistanceTimerVibr = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        workoutAssistanceTimerSecondVibr = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        workoutAssistanceRunnerVibr = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        buttonVibrateBefore = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        buttonTimer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());
        button2Timer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());
        button3Timer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());
        liftTimer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());
        lift2Timer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());
        lift3Timer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());
        heartAlertHigh = parcel.readByte() != 0;
        workoutHeartDisable = parcel.readByte() != 0;
        workoutHeartAlertHigh = parcel.readByte() != 0;
        heartAlertHighValue = parcel.readInt();
        workoutHeartAlertHighValue = parcel.readInt();
        heartAlertLow = parcel.readByte() != 0;
        workoutHeartAlertLow = parcel.readByte() != 0;
        workoutHeartRangeFilter = parcel.readByte() != 0;
        workoutHeartFilterPerc = parcel.readByte() != 0;
        workoutGoogleFitSync = parcel.readByte() != 0;
        workoutStravaSync = parcel.readByte() != 0;
        workoutButtonActionEnabled = parcel.readByte() != 0;
        workoutAssistanceRunnerTTS = parcel.readByte() != 0;
        workoutAssistanceTimerTTS = parcel.readByte() != 0;
        workoutAssistanceTimer2TTS = parcel.readByte() != 0;
        workoutAssistanceTimerShowValue = parcel.readByte() != 0;
        workoutAssistanceTimer2ShowValue = parcel.readByte() != 0;
        workoutHeartAlertHighTTS = parcel.readByte() != 0;
        workoutHeartAlertLowTTS = parcel.readByte() != 0;
        workoutHeartAlertHighDisplay = parcel.readByte() != 0;
        workoutHeartAlertLowDisplay = parcel.readByte() != 0;
        workoutIgnoreNotifications = parcel.readByte() != 0;
        workoutButtonVibrationFeedback = parcel.readByte() != 0;
        workoutPause = parcel.readByte() != 0;
        workoutButtonTimer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());
        caloriesGraphInterval = parcel.readInt();
        heartAlertLowValue = parcel.readInt();
        workoutHeartAlertLowValue = parcel.readInt();
        workoutHeartRangeFilterStart = parcel.readInt();
        workoutHeartRangeFilterEnd = parcel.readInt();
        workoutSpeedUnit = parcel.readInt();
        workoutButtonAction = parcel.readInt();
        workoutPauseTotalSeconds = parcel.readInt();
        workoutTimeOffset = parcel.readInt();
        workoutPauseLast = parcel.readLong();
        workoutAssistanceRunnerLast = parcel.readInt();
        heartIgnoreNotifications = parcel.readByte() != 0;
        heartLastMeasureStart = parcel.readLong();
        heartMonitorPeriod = parcel.readByte() != 0;
        heartMonitorPeriodStart = parcel.readLong();
        heartMonitorPeriodEnd = parcel.readLong();
        heartMHR = parcel.readInt();
        heartZone1 = parcel.readInt();
        heartZone2 = parcel.readInt();
        heartZone3 = parcel.readInt();
        heartZone4 = parcel.readInt();
        heartZone5 = parcel.readInt();
        heartZone6 = parcel.readInt();
        lastWorkoutStart = parcel.readLong();
        lastWorkoutEnd = parcel.readLong();
        heartGraphInterval = parcel.readInt();
        heartGraphCollapse = parcel.readByte() != 0;
        weightGraphInterval = parcel.readInt();
        miscaleUserID = parcel.readInt();
        leanBodyMassFormula = parcel.readInt();
        weightGoal = parcel.readDouble();
        weightRangeFilterStart = parcel.readDouble();
        weightRangeFilterEnd = parcel.readDouble();
        weightGraphCollapse = parcel.readByte() != 0;
        ignoreMiScale = parcel.readByte() != 0;
        weightCollapseDataIgnore = parcel.readByte() != 0;
        weightRangeFilter = parcel.readByte() != 0;
        weightMiScaleMAC = parcel.readString();
        weightScaleName = parcel.readString();
        workoutSession = parcel.readByte() != 0;
        // Workout profiles use int keys, which are boxed to Integer for the map. The count rules
        // of the maps above apply here too.
        int mWorkoutProfilesSize = parcel.readInt();
        mWorkoutProfiles = new HashMap<>(mWorkoutProfilesSize);
        if (mWorkoutProfilesSize > 0){
            for (int i=0;i<mWorkoutProfilesSize;i++){
                int key = parcel.readInt();
                WorkoutInfo workoutInfo = (WorkoutInfo) parcel.readParcelable(WorkoutInfo.class.getClassLoader());
                mWorkoutProfiles.put(key, workoutInfo);
            }
        }
        workoutTypeFilterMain = parcel.readInt();
        workoutType = parcel.readInt();
        workoutMode = parcel.readInt();
        workoutAssistanceRunner = parcel.readInt();
        workoutAssistanceTimer = parcel.readInt();
        workoutAssistanceTimerSecond = parcel.readInt();
        workoutAssistanceTimerDisplay = parcel.readInt();
        workoutStepsStart = parcel.readInt();
        workoutStepsLastCount = parcel.readInt();
        workoutAssistanceRunnerSet = parcel.readByte() != 0;
        workoutAssistanceRunnerDisplaySet = parcel.readByte() != 0;
        workoutAssistancePaceSet = parcel.readByte() != 0;
        workoutAssistancePaceTTSSet = parcel.readByte() != 0;
        workoutAssistanceTimerSet = parcel.readByte() != 0;
        workoutAssistanceTimerSecondSet = parcel.readByte() != 0;
        workoutAssistanceTimerDisplaySet = parcel.readByte() != 0;
        workoutAssistanceHeartDisplaySet = parcel.readByte() != 0;
        workoutGPS = parcel.readByte() != 0;
        workoutSafe = parcel.readByte() != 0;
        buttonForceMode = parcel.readByte() != 0;
        buttonsDisabled = parcel.readByte() != 0;
        buttonActionEnabled = parcel.readByte() != 0;
        button2ActionEnabled = parcel.readByte() != 0;
        button3ActionEnabled = parcel.readByte() != 0;
        liftActionEnabled = parcel.readByte() != 0;
        lift2ActionEnabled = parcel.readByte() != 0;
        lift3ActionEnabled = parcel.readByte() != 0;
        buttonAnswerCall = parcel.readByte() != 0;
        buttonAnswerCallMethodMedia = parcel.readByte() != 0;
        buttonAnswerCallSpeaker = parcel.readByte() != 0;
        buttonRejectCall = parcel.readByte() != 0;
        buttonMuteCall = parcel.readByte() != 0;
        buttonDisplaySongTitle = parcel.readByte() != 0;
        buttonDisplaySongTitleIncludeNotifTitle = parcel.readByte() != 0;
        buttonCheckMusicPlayerOpen = parcel.readByte() != 0;
        buttonCheckMusicHeadphonesConnected = parcel.readByte() != 0;
        buttonHeartModeZeroOnly = parcel.readByte() != 0;
        buttonStandardAllowFirstTap = parcel.readByte() != 0;
        buttonContinueShowNotification = parcel.readByte() != 0;
        buttonDisableHints = parcel.readByte() != 0;
        stopwatchMode = parcel.readByte() != 0;
        stopwatchModeButtonModeState = parcel.readInt();
        buttonStandardTapSpeed = parcel.readInt();
        firmwareVersion = parcel.readString();
        firmwareV2Warning = parcel.readByte() != 0;
        alertLicenseCheck2 = parcel.readByte() != 0;
        miFitInstalled = parcel.readByte() != 0;
        deviceAppearance = parcel.readInt();
        deviceFeature = parcel.readInt();
        unmanageConnection = parcel.readByte() != 0;
        miFitAutoStart = parcel.readByte() != 0;
        justInstalledCheckBackup = parcel.readByte() != 0;
        resendLastNotifFailed = parcel.readByte() != 0;
        // createStringArrayList pairs with writeStringList and returns null when a null list was
        // written.
        missedNotificationSelections = parcel.createStringArrayList();
        miBand2DisplaySteps = parcel.readByte() != 0;
        miBand2DisplayDistance = parcel.readByte() != 0;
        miBand2DisplayCalories = parcel.readByte() != 0;
        miBand2DisplayHeartRate = parcel.readByte() != 0;
        miBand2DisplayBattery = parcel.readByte() != 0;
        miBand2Wrist = parcel.readByte() != 0;
        miBand2WristSwitchInfo = parcel.readByte() != 0;
        miBand2DateTimeFormat = parcel.readByte() != 0;
        miBand2GoalNotifications = parcel.readByte() != 0;
        miBand2NotificationLost = parcel.readByte() != 0;
        amazfitMenuDisplayStatus = parcel.readByte() != 0;
        amazfitMenuDisplayActivity = parcel.readByte() != 0;
        amazfitMenuDisplayWeather = parcel.readByte() != 0;
        amazfitMenuDisplayAlarm = parcel.readByte() != 0;
        amazfitMenuDisplayTimer = parcel.readByte() != 0;
        amazfitMenuDisplayCompass = parcel.readByte() != 0;
        amazfitMenuDisplaySettings = parcel.readByte() != 0;
        amazfitMenuDisplayAlipay = parcel.readByte() != 0;
        amazfitMenuWeatherShortcut = parcel.readByte() != 0;
        amazfitMenuAlipayShortcut = parcel.readByte() != 0;
        amazfitMenuDoneSync589 = parcel.readByte() != 0;
        mibandMenuDisplayNotifications = parcel.readByte() != 0;
        mibandMenuDisplayMore = parcel.readByte() != 0;
        miBand2TimeFormat = parcel.readInt();
        miBand2DistanceFormat = parcel.readInt();
        amazfitLang = parcel.readInt();
        miband2WristStart = parcel.readInt();
        miband2WristEnd = parcel.readInt();
        miband2NotificationLostStart = parcel.readInt();
        miband2NotificationLostEnd = parcel.readInt();
        findMyPhoneRingtoneS = parcel.readString();
        smartAlarm1 = (SmartAlarm) parcel.readParcelable(SmartAlarm.class.getClassLoader());
        smartAlarm2 = (SmartAlarm) parcel.readParcelable(SmartAlarm.class.getClassLoader());
        smartAlarm3 = (SmartAlarm) parcel.readParcelable(SmartAlarm.class.getClassLoader());
        smartAlarm4 = (SmartAlarm) parcel.readParcelable(SmartAlarm.class.getClassLoader());
        smartAlarm5 = (SmartAlarm) parcel.readParcelable(SmartAlarm.class.getClassLoader());
        smartAlarm6 = (SmartAlarm) parcel.readParcelable(SmartAlarm.class.getClassLoader());
        smartAlarm7 = (SmartAlarm) parcel.readParcelable(SmartAlarm.class.getClassLoader());
        smartAlarm8 = (SmartAlarm) parcel.readParcelable(SmartAlarm.class.getClassLoader());
        timer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());
        wakeUpSmartAlarmVibr = (VibrationPattern) parcel.readParcelable(SmartAlarm.class.getClassLoader());

        timestampGenerated = parcel.readLong();
        sleepSyncGFitAuto = parcel.readByte() != 0;
        sleepGraphInterval = parcel.readInt();
        sleepSyncMode = parcel.readInt();
        sleepHeartRangeFilterStart = parcel.readInt();
        sleepHeartRangeFilterEnd = parcel.readInt();
        sleepParseLevel = parcel.readInt();
        sleepParserVersion = parcel.readInt();
        sleepAsAndroidHeartMonitorInterval = parcel.readInt();
        sleepHeart = parcel.readByte() != 0;
        sleepGraphDayHeartDisable = parcel.readByte() != 0;
        sleepGraphDayHeartMin = parcel.readByte() != 0;
        sleepGraphDetailsHeartAvgMode = parcel.readByte() != 0;
        sleepHeartRangeFilter = parcel.readByte() != 0;

        sleepParseAllDay = parcel.readByte() != 0;
        sleepWalkingDetection = parcel.readByte() != 0;
        sleepAsAndroidDisable = parcel.readByte() != 0;
        sleepAsAndroidHeartMonitorDisable = parcel.readByte() != 0;
        sleepAsAndroidDisableAlarms = parcel.readByte() != 0;
        sleepAsAndroidSnoozeButton = parcel.readByte() != 0;

        powerNap = parcel.readByte() != 0;
        lastPowerNapStart = parcel.readLong();
        earlyBirdLevel = parcel.readInt();
        powerNapMinutes = parcel.readInt();
        disableTabHome = parcel.readByte() != 0;
        disableTabSteps = parcel.readByte() != 0;
        disableTabSleep = parcel.readByte() != 0;
        disableTabHeart = parcel.readByte() != 0;
        disableTabWeight = parcel.readByte() != 0;
        disableTabWorkouts = parcel.readByte() != 0;
        disableTabApp = parcel.readByte() != 0;
        disableTabCall = parcel.readByte() != 0;
        disableTabReminders = parcel.readByte() != 0;
        disableTabButton = parcel.readByte() != 0;
        disableTabButtonForce = parcel.readByte() != 0;
        disableTabTools = parcel.readByte() != 0;
        disableTabAlarms = parcel.readByte() != 0;
        disableHomeSteps = parcel.readByte() != 0;
        disableHomeSleep = parcel.readByte() != 0;
        disableHomeHeart = parcel.readByte() != 0;

        disableHomeWeight = parcel.readByte() != 0;
        disableHomeWorkout = parcel.readByte() != 0;
        disableHomeReminder = parcel.readByte() != 0;
        disableHomeTimer = parcel.readByte() != 0;
        enableHomeStopWatch = parcel.readByte() != 0;
        disableHomeHelp = parcel.readByte() != 0;
        disableHomeAllFeatures = parcel.readByte() != 0;

        disableHomePowerNap = parcel.readByte() != 0;
        disableHomeCalories = parcel.readByte() != 0;
        disableHomeTools = parcel.readByte() != 0;
        disableHomeButton = parcel.readByte() != 0;
        disableHomeSupport = parcel.readByte() != 0;

        disableHomeAlarms = parcel.readByte() != 0;
        disableHomeWatchfaces = parcel.readByte() != 0;
        disableBottomBar = parcel.readByte() != 0;

        notificationCustomColorHintHide = parcel.readByte() != 0;
        buttonHeartTutorialHide = parcel.readByte() != 0;
        notificationSmallMode = parcel.readByte() != 0;
        notificationHideMode = parcel.readByte() != 0;
        notificationHideHeart = parcel.readByte() != 0;
        notificationHideButton = parcel.readByte() != 0;
        notificationShowAlways = parcel.readByte() != 0;
        showHomeLastWeekAvg = parcel.readByte() != 0;
        notificationShowBTReconnectButton = parcel.readByte() != 0;

        simpleUIMode = parcel.readByte() != 0;
        highlightWeekendsDayCharts = parcel.readByte() != 0;
        disableNotifyFriend = parcel.readByte() != 0;

        idleAlert = parcel.readByte() != 0;
        idleAlertMorningStart = parcel.readInt();
        idleAlertMorningEnd = parcel.readInt();
        idleAlertAfternoonStart = parcel.readInt();
        idleAlertAfternoonEnd = parcel.readInt();
        idleAlertInterval = parcel.readInt();

        ignoreSyncMiFit = parcel.readByte() != 0;
        disableAskNotificationAccess = parcel.readByte() != 0;
        gfitStepsSyncOnlyNumber = parcel.readByte() != 0;
        gfitWorkoutIgnoreSteps = parcel.readByte() != 0;
        secureModeAlarms = parcel.readByte() != 0;
        bandDiscoverable = parcel.readByte() != 0;
        transliterationNotificationText = parcel.readByte() != 0;
        cleanUpDisableNotificationText = parcel.readByte() != 0;
        customFontRussianMode = parcel.readByte() != 0;
        forceNotificationTextMode = parcel.readByte() != 0;
        notificationNotifyStandard = parcel.readByte() != 0;
        scaleAutoConnect = parcel.readByte() != 0;
        hideSleepQuality = parcel.readByte() != 0;
        forceReconnectionMode = parcel.readByte() != 0;
        waitBluetoothSearch = parcel.readByte() != 0;
        skipMiFitConnection = parcel.readByte() != 0;
        disableSaveConfirmation = parcel.readByte() != 0;

        // Stored as a raw byte with no conversion to boolean, unlike the flags around it.
        wearLocation = parcel.readByte();

        lastAppUpdateAlert = parcel.readInt();

        buttonMode = parcel.readInt();
        buttonAction = parcel.readInt();
        button2Action = parcel.readInt();
        button3Action = parcel.readInt();
        liftAction = parcel.readInt();
        lift2Action = parcel.readInt();
        lift3Action = parcel.readInt();
        buttonAnswerCallMode = parcel.readInt();
        buttonRejectCallMode = parcel.readInt();
        buttonMuteCallMode = parcel.readInt();
        buttonCallHangupMode = parcel.readInt();
        buttonCallIgnoreMode = parcel.readInt();

        heartMonitorOptimizeDisable = parcel.readByte() != 0;
        heartGraphHideWorkouts = parcel.readByte() != 0;
        heartGraphShowSleep = parcel.readByte() != 0;
        heartGraphHideFailedReads = parcel.readByte() != 0;
        heartGraphShowAverageLine = parcel.readByte() != 0;
        heartMonitorIntervalLast = parcel.readInt();
        heartMonitorEnabledLast = parcel.readByte() != 0;
        heartMonitorOnlyDevice = parcel.readByte() != 0;
        heartMonitorRangeFilter = parcel.readByte() != 0;
        heartMonitorRangeFilterStart = parcel.readInt();
        heartMonitorRangeFilterEnd = parcel.readInt();

        heartMonitorMode = parcel.readInt();

        workoutHeartAlertZones = parcel.readByte() != 0;
        workoutHeartAlertZonesVibr = (VibrationPattern) parcel.readParcelable(ButtonTimer.class.getClassLoader());
        workoutHeartAlertZonesTTS = parcel.readByte() != 0;
        workoutHeartAlertZonesDisplay = parcel.readByte() != 0;
        workoutStepLengthCustom = parcel.readByte() != 0;
        workoutWithoutApp = parcel.readByte() != 0;
        workoutAutoSyncStrava = parcel.readByte() != 0;

        workoutStepLength = parcel.readDouble();
        weatherData = parcel.readString();
        weatherLocation = parcel.readString();
        weatherLastSync = parcel.readLong();
        weatherNextAutoRefresh = parcel.readLong();

        weatherLat = parcel.readDouble();
        weatherLong = parcel.readDouble();

        weatherDisable = parcel.readByte() != 0;
        weatherProvider = parcel.readInt();
        weatherUpdateInterval = parcel.readInt();
        weatherLocationAuto = parcel.readByte() != 0;
        ignoreRequestConnectionPriority = parcel.readByte() != 0;

        weatherNextAutoRefreshCurrent = parcel.readLong();

        workoutAutoPause = parcel.readByte() != 0;
        workoutAutoPauseSpeed = parcel.readInt();

        miBandMenuUnlock = parcel.readByte() != 0;

        weatherTranslateDisable = parcel.readByte() != 0;
        amazfitMenuDisplayMusic = parcel.readByte() != 0;
        weatherOpenWeatherKey = parcel.readString();
        weatherMetaLat = parcel.readDouble();
        weatherMetaLong = parcel.readDouble();
        weatherMetaWoeid = parcel.readString();
        workoutAutoPauseVibr = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        workoutAutoPauseTTS = parcel.readByte() != 0;

        workoutHeartHighAlertInterval = parcel.readInt();
        workoutHeartLowAlertInterval = parcel.readInt();

        inAppTokenID = parcel.readString();
        inAppTokenIDExternalSync = parcel.readString();

        miBandMenuNightMode = parcel.readInt();
        miBandMenuNightModeStart = parcel.readInt();
        miBandMenuNightModeEnd = parcel.readInt();

        inAppSKUID = parcel.readString();
        inAppSKUIDExternalSync = parcel.readString();

        inAppStatusID = parcel.readInt();
        inAppStatusIDExternalSync = parcel.readInt();
        inAppStatusServerID = parcel.readInt();
        inAppStatusServerIDExternalSync = parcel.readInt();

        inAppOrderServerID = parcel.readString();
        inAppOrderServerIDExternalSync = parcel.readString();

        adsConsentDenied = parcel.readByte() != 0;
        appStatsConsentDenied = parcel.readByte() != 0;
        customFontEmojiMode = parcel.readByte() != 0;

        miBand2DisplayExercise = parcel.readByte() != 0;
        firmwModdedLongText = parcel.readByte() != 0;
        workoutOriginalTimeMode = parcel.readByte() != 0;
        homeTheme = parcel.readInt();

        stepsGoalProgressive = parcel.readByte() != 0;
        stepsGoalProgressiveValue = parcel.readInt();

        RTLNotificationText = parcel.readByte() != 0;

        quickNoteIcon = parcel.readInt();
        quickNoteTitle = parcel.readString();
        quickNoteText = parcel.readString();

        miBandMenuDND = parcel.readInt();
        miBandMenuDNDStart = parcel.readInt();
        miBandMenuDNDEnd = parcel.readInt();
        miBandMenuSilentDisable = parcel.readByte() != 0;
        miBandMenuSilentOffMode = parcel.readInt();
        miBandMenuSilentOnMode = parcel.readInt();

        keepNotificationWatch = parcel.readByte() != 0;
        firmwareGpsVersion = parcel.readString();
        deviceProductID = parcel.readInt();

        workoutStravaGpsIgnore = parcel.readByte() != 0;

        weightFatFormula = parcel.readInt();
        weightWaterFormula = parcel.readInt();

        weightScaleType = parcel.readInt();

        bandInfo = (BandInfo) parcel.readParcelable(BandInfo.class.getClassLoader());

        notificationHideWeather = parcel.readByte() != 0;
        notificationHideSteps = parcel.readByte() != 0;

        enableHomeMotivational2 = parcel.readByte() != 0;
        notificationNotifyPaddingStart = parcel.readInt();
        wakeUpSmartAlarmMinutes = parcel.readInt();
        wakeUpNextSmartAlarmNextCheckSaved = parcel.readLong();
        wakeUpLastAlarmRunned = parcel.readLong();

        caloriesBMRFormula = parcel.readInt();

        RTLNotificationCharactersLine = parcel.readInt();
        RTLNotificationNotArabic = parcel.readByte() != 0;

        heartZone1Color = parcel.readInt();
        heartZone2Color = parcel.readInt();
        heartZone3Color = parcel.readInt();
        heartZone4Color = parcel.readInt();
        heartZone5Color = parcel.readInt();
        heartZone6Color = parcel.readInt();

        bandHeartSharing = parcel.readByte() != 0;
        gmapsEnable = parcel.readByte() != 0;
        gmapsDisableOtherNotifications = parcel.readByte() != 0;
        gmapsKeepScreenOn = parcel.readByte() != 0;
        gmapsTitleFields = parcel.readString();
        gmapsTextFields = parcel.readString();
        gmapsNavIconTextMode = parcel.readByte() != 0;
        gmapsButtonExitEnabled = parcel.readByte() != 0;
        gmapsRemindDistance = parcel.readInt();

        // Same count-then-pairs layout, keyed by boxed ints. A null value read for a key is stored
        // as it is.
        int gmapsCustomIconsCount = parcel.readInt();
        gmapsCustomIcons = new HashMap<>(gmapsCustomIconsCount);
        if (gmapsCustomIconsCount > 0){
            for (int i=0;i<gmapsCustomIconsCount;i++){
                Integer key = parcel.readInt();
                VibrationHolder value = (VibrationHolder) parcel.readParcelable(VibrationHolder.class.getClassLoader());
                gmapsCustomIcons.put(key, value);
            }
        }

        enableHomeStepsReset = parcel.readByte() != 0;
        disableTabMaps = parcel.readByte() != 0;
        caloriesBMRHide = parcel.readByte() != 0;
        caloriesStepsHide = parcel.readByte() != 0;

        buttonFindMyPhoneActionEnabled = parcel.readByte() != 0;
        buttonFindMyPhoneAction = parcel.readInt();
        buttonFindMyPhoneTimer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());

        buttonSilentPhoneActionEnabled = parcel.readByte() != 0;
        buttonSilentPhoneAction = parcel.readInt();
        buttonSilentPhoneTimer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());

        buttonDNDActionEnabled = parcel.readByte() != 0;
        buttonDNDModeOffDisabled = parcel.readByte() != 0;
        buttonDNDAction = parcel.readInt();
        buttonDNDTimer = (ButtonTimer) parcel.readParcelable(ButtonTimer.class.getClassLoader());

        ignoreNotificationsAndroidAuto = parcel.readByte() != 0;

        sleepAsAndroidCustomAlarmVibrationEnabled = parcel.readByte() != 0;
        sleepAsAndroidCustomAlarmVibration = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());

        buttonButtonSettingAdd = (IftttWebhook) parcel.readParcelable(IftttWebhook.class.getClassLoader());
        button2ButtonSettingAdd = (IftttWebhook) parcel.readParcelable(IftttWebhook.class.getClassLoader());
        button3ButtonSettingAdd = (IftttWebhook) parcel.readParcelable(IftttWebhook.class.getClassLoader());
        liftButtonSettingAdd = (IftttWebhook) parcel.readParcelable(IftttWebhook.class.getClassLoader());
        lift2ButtonSettingAdd = (IftttWebhook) parcel.readParcelable(IftttWebhook.class.getClassLoader());
        lift3ButtonSettingAdd = (IftttWebhook) parcel.readParcelable(IftttWebhook.class.getClassLoader());
        buttonFindMyPhoneSettingAdd = (IftttWebhook) parcel.readParcelable(IftttWebhook.class.getClassLoader());
        buttonSilentPhoneSettingAdd = (IftttWebhook) parcel.readParcelable(IftttWebhook.class.getClassLoader());
        buttonDNDSettingAdd = (IftttWebhook) parcel.readParcelable(IftttWebhook.class.getClassLoader());

        workoutTypeCompareMain = parcel.readInt();

        weightImportGFitAuto = parcel.readByte() != 0;
        weightGraphBodyFat = parcel.readByte() != 0;

        lastAndroidVersion = parcel.readInt();

        alarmClockApp = parcel.readByte() != 0;
        disableScreenRotation = parcel.readByte() != 0;
        disableSnackbar = parcel.readByte() != 0;

        sleepNotification = parcel.readByte() != 0;
        notificationNotifyPaddingTop = parcel.readInt();

        workoutMapPointsHide = parcel.readByte() != 0;

        autoSyncDataBandMorningHourStart = parcel.readInt();
        autoSyncDataBandMorningStepsCount = parcel.readInt();

        workoutAutoSyncGoogleFit = parcel.readByte() != 0;
        amazfitMenuMusicShortcut = parcel.readByte() != 0;
        workoutAutoSyncRunalyze = parcel.readByte() != 0;
        workoutBandLockScreen = parcel.readByte() != 0;

        username = parcel.readString();
        usernameBandMAC = parcel.readString();

        weekendDays = parcel.readString();

        // The watchface list holds only values; there are no keys. Its capacity comes from the
        // count, so the count must not be negative.
        int watchesCount = parcel.readInt();
        watchfaces = new ArrayList<>(watchesCount);
        if (watchesCount > 0) {
            for (int i = 0; i < watchesCount; i++) {
                Watchface watchface = (Watchface) parcel.readParcelable(Watchface.class.getClassLoader());
                watchfaces.add(watchface);
            }
        }

        disableAppVersionBadge = parcel.readByte() != 0;

        hideBottomNavigationLabels = parcel.readByte() != 0;

        heartLastSync = parcel.readLong();
        heartMonitorTrackActivities = parcel.readByte() != 0;

        notificationsDefaultVibration = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());

        notificationClearBandSingleDisabled = parcel.readByte() != 0;

        buttonPerformanceModeAllow = parcel.readByte() != 0;

        watchfaceDefault = parcel.readString();

        mediaProjectionQuality = parcel.readInt();
        mediaProjectionFrequency = parcel.readInt();
        gmapsShowPicture = parcel.readByte() != 0;
        gmapsPictureMode = parcel.readInt();

        watchfaceStock = parcel.readByte() != 0;
        firmwareAlternativeMethod = parcel.readByte() != 0;
        firmwareAlternativeMethod2 = parcel.readByte() != 0;

        // createIntArray returns null when a null array was written. The three menu order arrays
        // (display, shortcut, more) are each read at their own fixed position.
        bandMenuDisplayOrder = parcel.createIntArray();

        disableShop = parcel.readByte() != 0;

        notificationStepsMode = parcel.readInt();

        deviceProductVersion = parcel.readInt();

        disableTabWatchfaces = parcel.readByte() != 0;

        miBandAuthKey = parcel.readString();

        smartAlarmsDisableAll = parcel.readByte() != 0;

        workoutAutoSyncTCX = parcel.readByte() != 0;
        RTLNotificationRightAlign = parcel.readByte() != 0;

        lpServer = parcel.readString();
        leServer = parcel.readString();

        firmwareOtherVersion = (FirmwareOtherVersion) parcel.readParcelable(FirmwareOtherVersion.class.getClassLoader());

        miBandPasswordLock = parcel.readByte() != 0;
        miBandPasswordLockCode = parcel.readString();

        internalUsage1 = parcel.readString();

        buttonMusicPlay = (ButtonAction) parcel.readParcelable(ButtonAction.class.getClassLoader());
        buttonMusicNext = (ButtonAction) parcel.readParcelable(ButtonAction.class.getClassLoader());
        buttonMusicPrevious = (ButtonAction) parcel.readParcelable(ButtonAction.class.getClassLoader());
        buttonMusicVolumeUp = (ButtonAction) parcel.readParcelable(ButtonAction.class.getClassLoader());
        buttonMusicVolumeDown = (ButtonAction) parcel.readParcelable(ButtonAction.class.getClassLoader());

        buttonMusicDisable = parcel.readByte() != 0;

        sleepIncludeAwakeMinutes = parcel.readByte() != 0;

        incomingCallDefaultVibration = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        stepsGoalVibration = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        alarmDefaultVibration = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        idleAlertDefaultVibration = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());

        workoutStartDelay = parcel.readInt();
        gfitForceDataDisabled = parcel.readByte() != 0;

        notificationClearPhone = parcel.readByte() != 0;

        buttonMusicQuickReply = parcel.readByte() != 0;

        bandWristSwitchInfoSpeed = parcel.readInt();

        // Text replace rules are keyed by string. A repeated key keeps only its last rule.
        int notificationTextReplaceCount = parcel.readInt();
        notificationTextReplace = new HashMap<>(notificationTextReplaceCount);
        if (notificationTextReplaceCount > 0){
            for (int i=0;i<notificationTextReplaceCount;i++){
                String k = parcel.readString();
                SearchReplaceRule v = (SearchReplaceRule) parcel.readParcelable(SearchReplaceRule.class.getClassLoader());
                notificationTextReplace.put(k, v);
            }
        }

        bandSettingsDNDMode = parcel.readInt();
        bandSettingsLastUpdate = parcel.readLong();

        notificationBackgroundColorCustomROM = parcel.readByte() != 0;

        notificationHideBattery = parcel.readByte() != 0;

        phoneBluetooth42 = parcel.readByte() != 0;

        buttonMusicPlayerForce = parcel.readByte() != 0;

        quickReplies = new ArrayList<>();
        parcel.readList(quickReplies, AiReplyOption.class.getClassLoader());

        disableWorkoutSecureToggle = parcel.readByte() != 0;

        buttonVoiceMessages2 = parcel.readByte() != 0;

        workoutAutoSyncTypeWalking = parcel.readInt();
        workoutAutoSyncTypeExercise = parcel.readInt();

        heartMonitorTurnOnOffConfirmation = parcel.readByte() != 0;

        modeNotificationCustomized = parcel.readByte() != 0;

        workoutAutoSyncRunKeeper = parcel.readByte() != 0;

        miFitAppForce = parcel.readByte() != 0;
        watchfaceDeveloperMode = parcel.readByte() != 0;
        heartGraphType = parcel.readInt();

        buttonMusicPlay2 = (ButtonAction) parcel.readParcelable(ButtonAction.class.getClassLoader());
        buttonMusicNext2 = (ButtonAction) parcel.readParcelable(ButtonAction.class.getClassLoader());
        buttonMusicPrevious2 = (ButtonAction) parcel.readParcelable(ButtonAction.class.getClassLoader());
        buttonMusicVolumeUp2 = (ButtonAction) parcel.readParcelable(ButtonAction.class.getClassLoader());
        buttonMusicVolumeDown2 = (ButtonAction) parcel.readParcelable(ButtonAction.class.getClassLoader());

        heartGraphHideDiff = parcel.readByte() != 0;
        // Both thresholds are always taken from the parcel in this constructor, replacing the 20
        // and 5 defaults.
        heartGraphHideDiffPerc = parcel.readInt();
        heartGraphHideDiffMinutes = parcel.readInt();

        disableTabSmartAssistant = parcel.readByte() != 0;
        alexaBackground = parcel.readByte() != 0;
        alexaForwardSpeechDisable = parcel.readByte() != 0;

        alexaAppNotification = (NotificationRule) parcel.readParcelable(NotificationRule.class.getClassLoader());
        // The single Alexa rule is read before the count of the custom rule list. The writer must
        // put that single rule first, or the count would be read from the wrong bytes.
        int alexaAppNotificationsCount = parcel.readInt();
        alexaAppNotificationsCustom = new ArrayList<>(alexaAppNotificationsCount);
        if (alexaAppNotificationsCount > 0) {
            for (int i = 0; i < alexaAppNotificationsCount; i++) {
                NotificationRule notificationRule = (NotificationRule) parcel.readParcelable(NotificationRule.class.getClassLoader());
                alexaAppNotificationsCustom.add(notificationRule);
            }
        }

        sleepAsAndroidDismissButton = parcel.readByte() != 0;
        alexaPlaySpeech = parcel.readByte() != 0;

        dataExportFileFormat = parcel.readInt();
        buttonMusicQuickReplySendAlt = parcel.readByte() != 0;

        alexaActions = new ArrayList<>();
        parcel.readList(alexaActions, AiReplyOption.class.getClassLoader());
        workoutAutoSyncGPX = parcel.readByte() != 0;
        workoutExportFileDateTime = parcel.readByte() != 0;
        autoSyncDataBandMorning = parcel.readByte() != 0;

        autoSyncDataBandDayHourStart = parcel.readInt();

        disableHomeCovid = parcel.readByte() != 0;
        disableTabCalories = parcel.readByte() != 0;

        bandMenuShortcutOrder = parcel.createIntArray();

        // A new list is made for each key so that no two keys share one list; readList only adds
        // to the list it is given.
        int quickRepliesCustomCount = parcel.readInt();
        quickRepliesCustom = new HashMap<>(quickRepliesCustomCount);
        if (quickRepliesCustomCount > 0){
            for (int i=0;i<quickRepliesCustomCount;i++){
                String k = parcel.readString();
                ArrayList<AiReplyOption> v = new ArrayList<>();
                parcel.readList(v, AiReplyOption.class.getClassLoader());
                quickRepliesCustom.put(k, v);
            }
        }

        buttonMusicExit = parcel.readByte() != 0;
        buttonMusicRunning = parcel.readByte() != 0;

        profileName = parcel.readString();

        workoutAssistancePaceSlowSet = parcel.readByte() != 0;
        workoutAssistancePaceSlowTTSSet = parcel.readByte() != 0;
        workoutAssistancePaceSlowValue = parcel.readInt();
        workoutAssistancePaceSlowRepeat = parcel.readInt();

        deviceFeatureB = parcel.createByteArray();

        forceBluetoothRestart = parcel.readByte() != 0;

        stepsActiveGoal = parcel.readInt();
        stepsIntensiveGoal = parcel.readInt();

        notificationButtonProfiles = parcel.readByte() != 0;
        profileIconUrl = parcel.readString();

        xiaomiWearableAppForce = parcel.readByte() != 0;
        notificationNotifyRTL = parcel.readByte() != 0;

        reminderNativeFixMode = parcel.readByte() != 0;
        remindersDeleteExpired = parcel.readByte() != 0;

        remindersDefaultVibration = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        
        // The exclude list is read before the flag that turns Android calendars on, and the writer
        // must keep that order.
        calendarsAndroidExclude = new ArrayList<>();
        parcel.readList(calendarsAndroidExclude, String.class.getClassLoader());
        
        calendarsAndroid = parcel.readByte() != 0;

        menstruationPeriodDays = parcel.readInt();
        menstruationCycleDays = parcel.readInt();
        menstruationSmartPredict = parcel.readByte() != 0;
        menstruationBandNotify = parcel.readByte() != 0;
        menstruationStartBandNotify = parcel.readInt();
        ovulationStartBandNotify = parcel.readInt();
        menstruationLastDate = parcel.readLong();
        menstrualNotifications = parcel.readByte() != 0;

        pai = parcel.readByte() != 0;
        weightGoalGain = parcel.readByte() != 0;
        appGeneric = (NotificationRule) parcel.readParcelable(NotificationRule.class.getClassLoader());
        calendarsAndroidOffset = parcel.readInt();
        appTheme = parcel.readInt();
        bandSource = parcel.readInt();
        calendarsAndroidAllDayTime = parcel.readInt();

        disableTabActivityScore = parcel.readByte() != 0;
        taskerEnable = parcel.readByte() != 0;
        taskerSecret = parcel.readString();
        disableTabStress = parcel.readByte() != 0;

        bandMenuWorkoutOrder = parcel.createByteArray();

        stressAllDay = parcel.readByte() != 0;
        sleepBreathing = parcel.readByte() != 0;

        RTLNotificationAlignOnly = parcel.readByte() != 0;

        ignoreRingMode = parcel.readByte() != 0;
        ignoreVibrateMode = parcel.readByte() != 0;
        ignoreSilenceMode = parcel.readByte() != 0;

        workoutHRDevice = parcel.readByte() != 0;

        heartDeviceMAC = parcel.readString();
        heartDeviceName = parcel.readString();

        miBandDateFormat = parcel.readString();

        disableHomeStress = parcel.readByte() != 0;

        buttonCallHangupSMSMessage = parcel.readString();

        fastBluetoothConnect = parcel.readByte() != 0;

        workoutPhoneGps = parcel.readByte() != 0;

        heartMonitorIgnoreRealtimeData = parcel.readByte() != 0;

        workoutInfoMainMode = parcel.readInt();
        workoutInfo1Mode = parcel.readInt();

        internalStatus = new ArrayList<>();
        parcel.readList(internalStatus, String.class.getClassLoader());

        hideTheme11Shortcut = parcel.readByte() != 0;

        notifyLiteMode = parcel.readByte() != 0;

        alexaTriggersList = new ArrayList<>();
        parcel.readList(alexaTriggersList, AlexaTrigger.class.getClassLoader());

        enableNotifyLog = parcel.readByte() != 0;
        bandMenuSound = parcel.createByteArray();
        miBandChime = parcel.readByte() != 0;
        mibandChimeStart = parcel.readInt();
        mibandChimeEnd = parcel.readInt();

        disableTabSpo2 = parcel.readByte() != 0;
        disableHomeSpo2 = parcel.readByte() != 0;

        int notifIconsCustomCount = parcel.readInt();
        notifIconsCustom = new ArrayList<>(notifIconsCustomCount);
        if (notifIconsCustomCount > 0){
            for (int i=0;i<notifIconsCustomCount;i++){
                NotifIcon v = (NotifIcon) parcel.readParcelable(NotifIcon.class.getClassLoader());
                notifIconsCustom.add(v);
            }
        }

        sleepAsAndroidSpo2 = parcel.readByte() != 0;

        quickNotePicture = parcel.readByte() != 0;

        turnOnBluetoothAutomaticallyApp = parcel.readByte() != 0;

        mapSdk = parcel.readInt();

        lAccountType = parcel.readInt();
        lAccountUsername = parcel.readString();
        lAccountPassword = parcel.readString();
        lAccountToken = parcel.readString();

        powerNapSilenceModeDisable = parcel.readByte() != 0;

        newFirmwareNotification = parcel.readByte() != 0;

        bandMenuMoreOrder = parcel.createIntArray();

        monitorSpo2 = parcel.readByte() != 0;

        notificationIconStyle = parcel.readInt();
        bandLockerTime = parcel.readInt();

        disableHomeStepsStreak = parcel.readByte() != 0;

        wakeUpStepsDisabled = parcel.readByte() != 0;

        alexaLanguage = parcel.readString();
        alexaVoicePlugin = parcel.readString();

        disconnectedDefaultVibration = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());

        // Read unconditionally here, so in this constructor the 100000 default is always replaced
        // by the parcel's value.
        stepsMaxDaily = parcel.readInt();

        spo2SyncGFitAuto = parcel.readByte() != 0;

        launcherTheme = parcel.readInt();

        additionalSilentTime = parcel.readByte() != 0;
        additionalSilentTimeWeekend = parcel.readByte() != 0;

        additionalSilentTimeStart = ParcelCalendars.readCalendar(parcel);
        additionalSilentTimeEnd = ParcelCalendars.readCalendar(parcel);
        additionalSilentTimeStartWeekend = ParcelCalendars.readCalendar(parcel);
        additionalSilentTimeEndWeekend = ParcelCalendars.readCalendar(parcel);

        mediaProjectionVibrationFeedback = parcel.readByte() != 0;

        deviceChannelB = parcel.createByteArray();

        disableTabGames = parcel.readByte() != 0;
        disableTabBackPosture = parcel.readByte() != 0;

        emojiUnsupportedDisable = parcel.readByte() != 0;
        emojiTextMode = parcel.readByte() != 0;

        backupWifiOnly = parcel.readByte() != 0;

        // Same layout as the quick reply map: a count, then for each entry a string key and a list
        // written with writeList.
        int nativeCallRejectMessagesCount = parcel.readInt();
        nativeCallRejectMessages = new HashMap<>(nativeCallRejectMessagesCount);
        if (nativeCallRejectMessagesCount > 0){
            for (int i=0;i<nativeCallRejectMessagesCount;i++){
                String k = parcel.readString();
                ArrayList<AiReplyOption> v = new ArrayList<>();
                parcel.readList(v, AiReplyOption.class.getClassLoader());
                nativeCallRejectMessages.put(k, v);
            }
        }

        customTriggersList = new ArrayList<>();
        parcel.readList(customTriggersList, AlexaTrigger.class.getClassLoader());

        // createTypedArrayList reads elements through ButtonAction.CREATOR with no class name per
        // element. It only matches a list written with writeTypedList, not with writeList, and
        // gives null when a null list was written.
        buttonMusicActions = parcel.createTypedArrayList(ButtonAction.CREATOR);

        zeppOSNotifPwd = parcel.readString();
        zeppOSNotifOnly = parcel.readByte() != 0;
        zeppOSButtonPwd = parcel.readString();

        inAppTokenSupport2 = parcel.readString();
        inAppTokenSupport5 = parcel.readString();
        inAppTokenSupport10 = parcel.readString();

        disableTabHelp = parcel.readByte() != 0;

        supporterProjectsSku = new ArrayList<>();
        parcel.readList(supporterProjectsSku, String.class.getClassLoader());
        supporterNickname = parcel.readString();

        ignoreNotificationsDigitalWellbeing = parcel.readByte() != 0;

        filterNotificationsImportance = new ArrayList<>();
        parcel.readList(filterNotificationsImportance, Integer.class.getClassLoader());

        homeAssistantSync = parcel.readByte() != 0;
        homeAssistantUrl = parcel.readString();
        homeAssistantToken = parcel.readString();

        versionInstalled = parcel.readInt();
        bA = new ArrayList<>();
        parcel.readList(bA, String.class.getClassLoader());

        notificationSmallModeS = parcel.readByte() != 0;
        homeAssistantEntityName = parcel.readString();

        bATV = parcel.readLong();
        bAT = parcel.readString();
        bAI = parcel.readString();
        bAS = parcel.readString();

        stepsSyncHCAuto = parcel.readByte() != 0;
        sleepSyncHCAuto = parcel.readByte() != 0;
        heartSyncHCAuto = parcel.readByte() != 0;
        spo2SyncHCAuto = parcel.readByte() != 0;
        weightSyncHCAuto = parcel.readByte() != 0;
        workoutsSyncHCAuto = parcel.readByte() != 0;

        osmEnable = parcel.readByte() != 0;
        osmDisableOtherNotifications = parcel.readByte() != 0;
        osmKeepScreenOn = parcel.readByte() != 0;
        osmShowPicture = parcel.readByte() != 0;
        osmRemindDistance = parcel.readInt();
        osmPictureMode = parcel.readInt();

        komootEnable = parcel.readByte() != 0;
        komootDisableOtherNotifications = parcel.readByte() != 0;
        komootKeepScreenOn = parcel.readByte() != 0;
        komootShowPicture = parcel.readByte() != 0;
        komootRemindDistance = parcel.readInt();
        komootPictureMode = parcel.readInt();

        sleepParseAllDayStart = parcel.readInt();

        allowKillNotify = parcel.readByte() != 0;
        komootTTS = parcel.readByte() != 0;
        osmTTS = parcel.readByte() != 0;

        watchNativeCallsMode = parcel.readInt();

        bandMenuAOD = parcel.readInt();
        bandMenuAODStart = parcel.readInt();
        bandMenuAODEnd = parcel.readInt();

        mediaProjectionCenterCrop = parcel.readByte() != 0;

        workoutMapWhiteTheme = parcel.readByte() != 0;

        bluetoothAskTurnDisable = parcel.readByte() != 0;

        l131 = parcel.readInt();

        // Read unconditionally, so the -1 initial values of these three are always replaced by the
        // parcel's values here.
        zeppOSMapsVibration = parcel.readInt();
        zeppOSOsmVibration = parcel.readInt();
        zeppOSKomootVibration = parcel.readInt();

        reminderTimeOffset = parcel.readInt();

        pulsoidEnabled = parcel.readByte() != 0;

        disableTabNotifications = parcel.readByte() != 0;
        enableTabFitness = parcel.readByte() != 0;
        disableTabIntegrations = parcel.readByte() != 0;
        disableTabSettings = parcel.readByte() != 0;

        amazfitNewModel = parcel.readByte() != 0;

        disableHomeWeeklyCard = parcel.readByte() != 0;
        enableHomeFemaleCycle = parcel.readByte() != 0;
        enableHomeStepsDetails = parcel.readByte() != 0;

        disableHomeNotifyFriend = parcel.readByte() != 0;

        buttonMusicQuickReplyTimeout = parcel.readInt();

        userUID = parcel.readString();
        tokensAvailable = parcel.readInt();

        quickReplyAI = parcel.readByte() != 0;
        aiCreditsID = parcel.readString();
        aiCreditsToken = parcel.readString();

        autoStartApp = parcel.readInt();

        workoutCaloriesFormula = parcel.readInt();

        syncAutoGSheets = parcel.readByte() != 0;

        simpleHealthSyncProtocol = parcel.readInt();

        quickReplyAIStatic = parcel.readByte() != 0;

        bandMorningSetup = new ArrayList<>();
        // The Byte and String class loaders are the boot loader, and that is enough because these
        // element types are built into the platform.
        parcel.readList(bandMorningSetup, Byte.class.getClassLoader());
        bandContactsSetup = new ArrayList<>();
        parcel.readList(bandContactsSetup, ContactInfo.class.getClassLoader());

        sleepAsAndroidHeartMonitorContinuous = parcel.readByte() != 0;

        sleepParserCalcHour = parcel.readInt();

        skipBluetoothSearch = parcel.readByte() != 0;

        weightRangeFilterSyncAll = parcel.readByte() != 0;

        turnWatchScreenOnNotificationDisable = parcel.readByte() != 0;

        alwaysAllowedContactNames = new ArrayList<>();
        // readStringList fills the existing list. It pairs with writeStringList, and the list must
        // be new here so only entries from the parcel end up in it.
        parcel.readStringList(alwaysAllowedContactNames);

        disableHomeBloodPressureGlucose = parcel.readByte() != 0;

        // Everything from here on is optional. dataAvail() is the number of bytes left after the
        // current position, so a parcel that ends before a block skips that block. The skipped
        // fields keep their initial values: watchBatteryLow and watchBatteryHigh have no
        // initializer and stay null, and disableHomeBloodPressure stays true. Each check only
        // tests that at least one byte is left, not that the whole block is present, so a block
        // must be written entirely or not at all.
        if (parcel.dataAvail() > 0) {
            watchBatteryLow = (AlertSettings) parcel.readParcelable(AlertSettings.class.getClassLoader());
            watchBatteryHigh = (AlertSettings) parcel.readParcelable(AlertSettings.class.getClassLoader());
        }

        // Each single trailing value gets its own check, so a parcel may end after any one of
        // them. For example, a parcel that ends right after sleepGoalMinutes still leaves
        // disableHomeBloodGlucose true and zeppOsVibrationIntensity 0.
        if (parcel.dataAvail() > 0){
            sleepAsAndroidFindMyDeviceAlarmEnabled = parcel.readByte() != 0;
        }

        if (parcel.dataAvail() > 0){
            activityFactor = parcel.readInt();
        }

        if (parcel.dataAvail() > 0){
            sleepGoalMinutes = parcel.readInt();
        }

        if (parcel.dataAvail() > 0){
            disableHomeBloodPressure = parcel.readByte() != 0;
        }

        if (parcel.dataAvail() > 0){
            disableHomeBloodGlucose = parcel.readByte() != 0;
        }

        if (parcel.dataAvail() > 0){
            // Raw byte. Without this block in the parcel it stays 0 from its initializer.
            zeppOsVibrationIntensity = parcel.readByte();
        }

        // One check covers all eight reads. If the first byte is present, the next ints, long and
        // parcelable are read with no further check, so this group has to be written as a whole.
        // When the parcel ends before it, pillReminderMinutes keeps 1260 and the other pill fields
        // keep their initial values.
        if (parcel.dataAvail() > 0){
            menstrualOnPill = parcel.readByte() != 0;
            pillReminderEnabled = parcel.readByte() != 0;
            pillReminderBand = parcel.readByte() != 0;
            pillReminderMinutes = parcel.readInt();
            pillReminderRepeatMinutes = parcel.readInt();
            pillPauseDays = parcel.readInt();
            pillPackStartEpochDay = parcel.readLong();
            pillReminderNotification = (AlertSettings) parcel.readParcelable(AlertSettings.class.getClassLoader());
        }

    }

}
