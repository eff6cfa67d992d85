package com.mc.miband1.model;

import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.model3.WorkoutInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import unnamed.VibrationHolder;
import unnamed.BandSettings;
import unnamed.StepProfile;
import unnamed.ParcelCreator;
import unnamed.SmartAlarm;
import unnamed.SerializedKey;
import unnamed.SearchReplaceRule;
import unnamed.ConfigurablePreferences;
import unnamed.ExportedField;
import unnamed.Alarm;
import unnamed.PersistedField;
import unnamed.BandMessage;
import unnamed.AiReplyOption;

public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {

    /**
     * A compile-time constant as well: other classes hold a copy of this string until they are
     * recompiled.
     */
    public static final String FILE_NAME = "prefs.json";

    /**
     * Static, so neither Java serialization nor Gson writes it. Only one shared instance exists
     * per process, and it is not part of any saved file.
     */
    private static UserPreferences INSTANCE;

    /**
     * Before Android 8.0, Log.isLoggable rejects tags longer than 23 characters. This one is 15,
     * so keep any new tag within that limit.
     */
    private static final String TAG = "UserPreferences";

    /**
     * These are compile-time constants, so the compiler copies their values into every class that
     * reads them. After a change, every user must be recompiled, or it keeps the old number.
     */
    public static final int XIAOMIUID_ALTERNATIVE = 1550060552;
    public static final int XIAOMIUID_DEFAULT = 1550050550;

    /**
     * Android finds the unparcelling factory through a public static field that must be named
     * exactly CREATOR. Renaming or hiding it breaks reading this type from a Parcel.
     */
    public static final Creator<UserPreferences> CREATOR = new ParcelCreator(29);

    private boolean buttonMusicIgnoreNotificationsDisable;

    private Calendar calendar;
    private String calendarZone;
    private String calendarZoneDST;
    private String calendarZoneRaw;

    @PersistedField
    String deviceInfo;

    /**
     * Each entry is a full UserPreferences of its own, so serializing one instance also serializes
     * every profile. Every field added to this class is written once per profile too. A profile
     * list that refers back to an instance already being written has no end when serialized.
     */
    private ArrayList<UserPreferences> profiles;

    /**
     * If a key is missing from the JSON, Gson leaves the field as it was before reading. These
     * empty maps therefore survive a load only when Gson creates the object through a constructor.
     */
    HashMap<String, NotificationRule> mAppsToNotify = new HashMap<>();
    HashMap<String, List<CustomAppNotification>> mAppsCustomToNotify = new HashMap<>();

    HashMap<String, CallNotification> mCallsToNotify = new HashMap<>();

    HashMap<String, Reminder> mRemindersToNotify = new HashMap<>();

    private int mBandColourDefault = -14917889;

    @PersistedField
    String miBandMAC = "";

    @PersistedField
    long miBandUserID = 0;

    private long minDelay = 600;
    private long normalDelay = 1000;
    private long v2AlertDelay = 1000;

    /**
     * Gson writes a byte[] as a JSON array of numbers, each between -128 and 127, not as text.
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
     * Gson reads and writes this map under the JSON key "workoutProfiles", not the field name. The
     * Java field can be renamed freely. Changing the string stops existing JSON from filling the
     * map. Gson writes the Integer keys as JSON strings and parses them back to Integer.
     */
    @SerializedName("workoutProfiles")
    @SerializedKey(name = "workoutProfiles")
    private HashMap<Integer, WorkoutInfo> mWorkoutProfiles;

    private int workoutStartDelay;

    HashMap<String, ArrayList<AiReplyOption>> quickRepliesCustom;
    HashMap<String, ArrayList<AiReplyOption>> nativeCallRejectMessages;

    /**
     * Java bytes are signed, -128 to 127. An int above 127 cast to byte wraps, for example 200
     * becomes -56. Values outside that range must be clamped or stored in a wider type.
     */
    private byte zeppOsVibrationIntensity;

    private int pillReminderMinutes;

    private int zeppOSMapsVibration;
    private int zeppOSOsmVibration;
    private int zeppOSKomootVibration;

    /**
     * Transient, so neither Java serialization nor Gson (which skips transient fields by default)
     * writes it. Anything cached here is gone after a reload and must be rebuilt.
     */
    transient HashMap<String, Object> transientObjs;

    /**
     * Not saved with the other settings. A loaded copy is false here unless a constructor runs and
     * sets it.
     */
    public transient boolean buildNull;
    /**
     * Transient and final. Java deserialization of this class runs neither its constructors nor
     * its field initializers, so a deserialized copy holds null here. Because the field is final,
     * ordinary code cannot assign it afterwards.
     */
    private final transient ExecutorService executor;

    private boolean foregroundService;

    NotificationRule appMessages;

    IncomingCallSettings appCallIncoming;

    MissedCallSettings appCallMissed;

    EventAlert phoneBatteryLow;
    EventAlert phoneBatteryHigh;
    EventAlert watchBatteryLow;
    EventAlert watchBatteryHigh;
    EventAlert mibandConnected;
    EventAlert notifyFriend;

    /**
     * Through Gson's built-in Calendar adapter, each Calendar is stored as year, month, day, hour,
     * minute and second only. The time zone is not written, so a reloaded Calendar is created in
     * the default zone.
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

    private TimerSettings timer;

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
    private boolean miBand2DisplayExercise;
    private boolean miBand2GoalNotifications;
    private boolean miBand2DateTimeFormat;

    boolean amazfitMenuDisplayStatus;
    boolean amazfitMenuDisplayActivity;
    boolean amazfitMenuDisplayWeather;
    boolean amazfitMenuDisplayAlarm;
    boolean amazfitMenuDisplayTimer;
    boolean amazfitMenuDisplayCompass;
    boolean amazfitMenuDisplaySettings;
    private boolean amazfitMenuWeatherShortcut;
    private boolean amazfitMenuDoneSync589;
    private boolean mibandMenuDisplayNotifications;
    private boolean mibandMenuDisplayMore;
    private boolean amazfitMenuDisplayMusic;

    int buttonFindMyPhoneAction;

    boolean buttonFindMyPhoneActionEnabled;

    int buttonSilentPhoneAction;
    boolean buttonSilentPhoneActionEnabled;

    List<ButtonAction> buttonMusicActions;

    private int miband2WristStart;
    private int miband2WristEnd;

    private int miband2NotificationLostStart;
    private int miband2NotificationLostEnd;

    private boolean modeFirstNotificationTime;
    private boolean disableSaveConfirmation;

    int earlyBirdLevel;

    private int powerNapMinutes;

    HashMap<Integer, VibrationHolder> gmapsCustomIcons;

    int version;

    private int versionInstalled;

    private int lastAppUpdateAlert;

    private boolean justInstalledCheckBackup;

    int sleepSyncMode;

    @PersistedField
    String miBandName;
    private String reminderLast1;
    private String reminderLast2;
    private String reminderLast3;

    private long lastMissingDataSyncWarning;

    @PersistedField
    boolean gender;

    private boolean stepLengthManual;

    @PersistedField
    int birthdayYear;
    /**
     * Month and day fit easily in a signed byte (at most 12 and 31). Convert to int before
     * arithmetic or comparison, because byte arithmetic widens to int anyway.
     */
    @PersistedField
    byte birthdayMonth;
    @PersistedField
    byte birthdayDay;

    @PersistedField
    int height;
    @PersistedField
    int heightUnit;

    @PersistedField
    float weight;

    private long weightLastDate;
    private long weightLastDateSyncedScale;

    @PersistedField
    int weightUnit;
    @PersistedField
    int weightProfileUnit;

    private int neck;
    private int neckUnit;
    private int waist;
    private int waistUnit;
    private int hip;
    private int hipUnit;

    private int caloriesUnit;

    private int weightBMIFormula;

    private double stepLength;
    private int stepsGoal;

    private int mode;
    private boolean saveBattery;
    private boolean ignoreNotificationsScreenOn;
    private boolean ignoreNotificationsScreenUnlocked;
    private boolean sleepingTime;
    private boolean sleepingTimeDisableDisplay;

    private boolean sleepingTimeWeekend;
    private boolean sleepingTimeWeekendFriday;
    private boolean sleepingTimeDisableDisplayWeekend;

    private boolean zenModeEnabled;
    private int zenMode;

    private boolean customValues;

    private int widgetTheme;
    private int notificationHeartMode;
    private int notificationTextColor;
    private int notificationBackgroundColor;
    private int notificationBackgroundColorCustom;

    @PersistedField
    int miFitInstalledForce;

    @PersistedField
    int lastMiFitInstalledStatus;

    private boolean autoRefreshWidget;

    private boolean autoSyncDataMiBand;
    private boolean disableUIEffects;

    private int temperatureUnit;
    private int mapsType;

    private int autoReconnectInterval;

    private int powerMode;

    private int miband2TextMultipleDelay;

    private boolean userChooseFirstNotificationMode55;

    private boolean userConfirmedMiFitHint1;
    private boolean userConfirmedMIUIHelp;
    private boolean userConfirmedPowerSaving;
    private boolean ignoreSyncMiBandData;

    private boolean enableBackupGDrive2;

    private boolean turnOnBluetoothAutomatically;

    private boolean showAllCaloriesHome;

    private boolean notificationTextUpperCase;

    private boolean userAgreePaceLimitations;

    private List<BandMessage> messagesUser;

    private int callerNameField;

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
    private int wakeUpVibrationPattern;
    private int wakeUpInitialSteps;
    private int wakeUpSnooze;
    private boolean wakeUpRepeat;
    private boolean wakeUpRepeatMonday;
    private boolean wakeUpRepeatTuesday;
    private boolean wakeUpRepeatWednesday;
    private boolean wakeUpRepeatThursday;
    private boolean wakeUpRepeatFriday;
    private boolean wakeUpRepeatSaturday;
    private boolean wakeUpRepeatSunday;
    private boolean wakeUpButtonDisablePrevent;
    private boolean wakeUpButtonSnooze;
    private boolean wakeUpRing;
    private String wakeUpRingtone;
    private boolean wakeUpSmartAlarmRing;
    private String wakeUpSmartAlarmRingtone;
    private boolean turnScreenOnNotification;
    private int phoneLostMinutes;
    private int phoneLostMinutesLastSaved;
    private boolean stepsAgreeOnlineService;
    private boolean stepsSyncGFitAuto;
    private boolean heartMonitorEnabled;
    private boolean heartMonitorAgreeOnlineService;
    private long heartMonitorNextAlarm;
    private boolean heartSyncGFitAuto;
    private boolean weightSyncGFitAuto;
    private boolean heartAlertBeforeMeasure;

    private VibrationPattern heartAlertBeforeMeasureVibr;
    private VibrationPattern heartAlertHighVibr;
    private VibrationPattern workoutHeartAlertHighVibr;
    private VibrationPattern heartAlertLowVibr;
    private VibrationPattern workoutHeartAlertLowVibr;
    private VibrationPattern workoutAssistanceTimerVibr;
    private VibrationPattern workoutAssistanceTimerSecondVibr;
    private VibrationPattern workoutAssistanceRunnerVibr;
    private VibrationPattern buttonVibrateBefore;

    private TimerSettings buttonTimer;
    private TimerSettings button2Timer;
    private TimerSettings button3Timer;
    private TimerSettings liftTimer;
    private TimerSettings lift2Timer;
    private TimerSettings lift3Timer;

    private boolean heartAlertHigh;
    private boolean workoutHeartDisable;
    private boolean workoutHeartAlertHigh;
    private int heartAlertHighValue;
    private int workoutHeartAlertHighValue;
    private boolean heartAlertLow;
    private boolean workoutHeartAlertLow;
    private boolean workoutHeartRangeFilter;
    private boolean workoutHeartFilterPerc;
    private boolean workoutGoogleFitSync;
    private boolean workoutStravaSync;
    private boolean workoutButtonActionEnabled;
    private boolean workoutAssistanceRunnerTTS;
    private boolean workoutAssistanceTimerTTS;
    private boolean workoutAssistanceTimer2TTS;
    private boolean workoutAssistanceTimerShowValue;
    private boolean workoutAssistanceTimer2ShowValue;
    private boolean workoutHeartAlertHighTTS;
    private boolean workoutHeartAlertLowTTS;
    private boolean workoutHeartAlertHighDisplay;
    private boolean workoutHeartAlertLowDisplay;
    private boolean workoutButtonVibrationFeedback;
    private boolean workoutPause;
    private TimerSettings workoutButtonTimer;
    private int heartAlertLowValue;
    private int workoutHeartAlertLowValue;
    private int workoutHeartRangeFilterStart;
    private int workoutHeartRangeFilterEnd;
    private int workoutSpeedUnit;
    private int workoutButtonAction;
    private int workoutPauseTotalSeconds;
    private int workoutTimeOffset;
    private long workoutPauseLast;
    private int workoutAssistanceRunnerLast;
    private boolean heartIgnoreNotifications;
    private long heartLastMeasureStart;
    private boolean heartMonitorPeriod;
    int heartMHR;
    private int heartZone1;
    private int heartZone2;
    private int heartZone3;
    private int heartZone4;
    private int heartZone5;
    private int heartZone6;
    private long lastWorkoutStart;
    private long lastWorkoutEnd;
    private int miscaleUserID;
    private int leanBodyMassFormula;

    private double weightGoal;

    private double weightRangeFilterStart;
    private double weightRangeFilterEnd;
    private boolean weightGraphCollapse;

    private boolean ignoreMiScale;
    private boolean weightCollapseDataIgnore;

    private boolean weightRangeFilter;
    private String weightMiScaleMAC;
    private String weightScaleName;

    private boolean workoutSession;
    private int workoutTypeFilterMain;
    private int workoutType;
    private int workoutMode;
    private int workoutAssistanceRunner;
    private int workoutAssistanceTimer;
    private int workoutAssistanceTimerSecond;
    private int workoutAssistanceTimerDisplay;
    private int workoutStepsStart;
    private int workoutStepsLastCount;
    private boolean workoutAssistanceRunnerSet;
    private boolean workoutAssistanceRunnerDisplaySet;
    private boolean workoutAssistancePaceSet;
    private boolean workoutAssistancePaceTTSSet;
    private boolean workoutAssistanceTimerSet;
    private boolean workoutAssistanceTimerSecondSet;
    private boolean workoutAssistanceTimerDisplaySet;
    private boolean workoutAssistanceHeartDisplaySet;
    private boolean workoutGPS;
    private boolean workoutSafe;
    private boolean buttonForceMode;
    private boolean buttonsDisabled;
    private boolean buttonActionEnabled;
    private boolean button2ActionEnabled;
    private boolean button3ActionEnabled;
    private boolean liftActionEnabled;
    private boolean lift2ActionEnabled;
    private boolean lift3ActionEnabled;
    private boolean buttonAnswerCall;
    private boolean buttonAnswerCallSpeaker;
    private boolean buttonRejectCall;
    private boolean buttonMuteCall;
    private boolean buttonDisplaySongTitle;
    private boolean buttonDisplaySongTitleIncludeNotifTitle;
    private boolean buttonCheckMusicHeadphonesConnected;
    boolean buttonStandardAllowFirstTap;
    private boolean buttonContinueShowNotification;
    private boolean buttonDisableHints;
    private boolean stopwatchMode;
    private int stopwatchModeButtonModeState;
    private int buttonStandardTapSpeed;

    @PersistedField
    private String firmwareVersion;
    private boolean firmwareV2Warning;
    @PersistedField
    private boolean miFitInstalled;
    @PersistedField
    private int deviceAppearance;
    @PersistedField
    private int deviceFeature;

    private boolean unmanageConnection;
    private boolean miFitAutoStart;
    private boolean resendLastNotifFailed;
    /**
     * Like the other collection fields with no initializer, this stays null until something
     * assigns it or a load supplies a value, so readers must handle null.
     */
    private ArrayList<String> missedNotificationSelections;
    private boolean miBand2DisplayCalories;
    private boolean miBand2Wrist;
    private boolean miBand2WristSwitchInfo;
    private boolean miBand2NotificationLost;
    boolean amazfitMenuDisplayAlipay;
    private boolean amazfitMenuAlipayShortcut;
    private int miBand2TimeFormat;
    private int miBand2DistanceFormat;
    private int amazfitLang;
    private String findMyPhoneRingtoneS;
    private VibrationPattern wakeUpSmartAlarmVibr;
    private long timestampGenerated;
    private boolean sleepSyncGFitAuto;
    private int sleepHeartRangeFilterStart;
    private int sleepHeartRangeFilterEnd;
    private int sleepParseLevel;
    private int sleepParserVersion;
    private int sleepAsAndroidHeartMonitorInterval;
    private boolean sleepGraphDayHeartDisable;
    private boolean sleepGraphDayHeartMin;
    private boolean sleepGraphDetailsHeartAvgMode;
    private boolean sleepHeartRangeFilter;
    private boolean sleepParseAllDay;
    private boolean sleepWalkingDetection;
    private boolean sleepAsAndroidDisable;
    private boolean sleepAsAndroidHeartMonitorDisable;
    private boolean sleepAsAndroidDisableAlarms;
    private boolean sleepAsAndroidSnoozeButton;
    private boolean powerNap;
    private long lastPowerNapStart;
    private boolean disableTabHome;
    private boolean disableTabSteps;
    private boolean disableTabSleep;
    private boolean disableTabHeart;
    private boolean disableTabWeight;
    private boolean disableTabWorkouts;
    private boolean disableTabApp;
    private boolean disableTabCall;
    private boolean disableTabReminders;
    private boolean disableTabButton;
    private boolean disableTabButtonForce;
    private boolean disableTabTools;
    private boolean disableTabAlarms;
    private boolean disableHomeSteps;
    private boolean disableHomeSleep;
    private boolean disableHomeHeart;
    private boolean disableHomeWeight;
    private boolean disableHomeWorkout;
    private boolean disableHomeReminder;
    private boolean enableHomeStopWatch;
    private boolean disableHomeAllFeatures;
    private boolean disableHomeSupport;
    private boolean disableHomeAlarms;
    private boolean disableHomeWatchfaces;
    private boolean disableBottomBar;
    private boolean notificationCustomColorHintHide;
    private boolean buttonHeartTutorialHide;
    private boolean notificationSmallMode;
    private boolean notificationHideMode;
    private boolean notificationShowAlways;
    private boolean showHomeLastWeekAvg;
    private boolean notificationShowBTReconnectButton;
    private boolean simpleUIMode;
    private boolean disableNotifyFriend;
    private boolean idleAlert;
    private int idleAlertMorningStart;
    private int idleAlertMorningEnd;
    private int idleAlertAfternoonStart;
    private int idleAlertAfternoonEnd;
    private int idleAlertInterval;
    private boolean ignoreSyncMiFit;
    private boolean disableAskNotificationAccess;
    private boolean gfitStepsSyncOnlyNumber;
    private boolean gfitWorkoutIgnoreSteps;
    boolean secureModeAlarms;
    private boolean bandDiscoverable;
    private boolean transliterationNotificationText;
    private boolean cleanUpDisableNotificationText;
    private boolean customFontRussianMode;
    private boolean forceNotificationTextMode;
    private boolean notificationNotifyStandard;
    private boolean scaleAutoConnect;
    private boolean hideSleepQuality;
    private boolean forceReconnectionMode;
    private boolean skipMiFitConnection;

    /**
     * Signed byte like the other byte fields, so only -128 to 127 survives a cast from int
     * unchanged.
     */
    private byte wearLocation;

    private int buttonMode;
    private int liftAction;
    private int lift2Action;
    private int lift3Action;
    private int buttonAnswerCallMode;
    private int buttonRejectCallMode;
    private int buttonMuteCallMode;
    private int buttonCallHangupMode;
    private int buttonCallIgnoreMode;
    private boolean heartGraphHideWorkouts;
    private boolean heartGraphHideFailedReads;
    private boolean heartGraphShowAverageLine;
    private int heartMonitorIntervalLast;
    private boolean heartMonitorEnabledLast;
    private boolean heartMonitorOnlyDevice;
    private boolean heartMonitorRangeFilter;
    private int heartMonitorRangeFilterStart;
    private int heartMonitorRangeFilterEnd;
    private boolean workoutHeartAlertZones;
    private VibrationPattern workoutHeartAlertZonesVibr;
    private boolean workoutHeartAlertZonesTTS;
    private boolean workoutHeartAlertZonesDisplay;
    private boolean workoutStepLengthCustom;
    private boolean workoutWithoutApp;
    private boolean workoutAutoSyncStrava;
    private double workoutStepLength;

    /**
     * Gson reads and writes this field under the JSON key "aas". Renaming the Java field is
     * harmless. Changing the string leaves the field empty when existing JSON is read.
     */
    @SerializedName("aas")
    @SerializedKey(name = "aas")
    private String weatherData;
    private String weatherLocation;
    private long weatherLastSync;
    private long weatherNextAutoRefresh;
    private double weatherLat;
    private double weatherLong;

    private int weatherUpdateInterval;

    private boolean weatherLocationAuto;
    private boolean ignoreRequestConnectionPriority;
    private long weatherNextAutoRefreshCurrent;
    private boolean workoutAutoPause;

}
