package com.mc.miband1.model;

import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.ui.workouts.WorkoutInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import unnamed.VibrationHolder;
import parceling.ParcelHelper;
import unnamed.BandSettings;
import unnamed.StepProfile;
import unnamed.ParcelCreator;
import serialization.ExportKey;
import unnamed.SearchReplaceRule;
import unnamed.ConfigurablePreferences;
import unnamed.ExportedField;
import unnamed.Alarm;
import unnamed.PersistedField;
import unnamed.BandMessage;
import unnamed.TrackPoint;
import com.mc.miband1.modelVirtual.ContactInfo;
import unnamed.FirmwareOtherVersion;
import android.os.Parcel;
import java.util.concurrent.Executors;
import android.content.Context;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.mc.miband1.R;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.UUID;
import unnamed.CommonHelper;
import unnamed.Constants;
import unnamed.FieldExclusionStrategy;
import unnamed.Weather;
import unnamed.AppConstants;
import unnamed.DeviceCapabilities;
import unnamed.DeviceModel;
import unnamed.AlexaAccount;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import com.mc.miband1.model2.Weight;
import java.util.Collections;
import java.util.Date;
import unnamed.AppOrderComparator;
import unnamed.PreferenceStore;
import android.content.SharedPreferences;
import java.util.GregorianCalendar;
import unnamed.MiFitConnectionHelper;
import unnamed.StringUtils2;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import unnamed.ListUtils;
import unnamed.QueryFactory;
import unnamed.SleepParserVersion;
import unnamed.AppSettings;
import unnamed.TimeUtils;
import java.util.Random;
import java.util.Set;
import unnamed.ReplyState;
import java.util.TimeZone;
import unnamed.ButtonModeInfo;
import unnamed.IntentResultHandler;
import unnamed.MenuOrderSource;
import unnamed.MenuTextProvider;
import unnamed.SaveFinishedCallback;
import unnamed.SaveSettingsTask;
import com.mc.miband1.model2.Workout;
import java.nio.charset.Charset;
import unnamed.CallsComparator;
import java.util.Map;
import unnamed.ShortcutMenuTextProvider;
import unnamed.MenuOrderDefaults;
import unnamed.ProfileHelper;
import android.graphics.Color;
import android.os.Build;
import java.util.Locale;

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
     * Starts as an empty array rather than null. createByteArray in the parcel constructor may set
     * it to null.
     */
    @PersistedField
    byte[] userInfo = new byte[0];

    private boolean userAgreement;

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
     * Gson reads and writes this map under the JSON key "workoutProfiles", not the field name. The
     * Java field can be renamed freely. Changing the string stops existing JSON from filling the
     * map. Gson writes the Integer keys as JSON strings and parses them back to Integer.
     */
    @SerializedName("workoutProfiles")
    @ExportKey(name = "workoutProfiles")
    private HashMap<Integer, WorkoutInfo> mWorkoutProfiles;

    private int workoutStartDelay = 5;

    HashMap<String, ArrayList<QuickReply>> quickRepliesCustom = new HashMap<>();

    HashMap<String, ArrayList<QuickReply>> nativeCallRejectMessages = new HashMap<>();

    /**
     * Java bytes are signed, -128 to 127. An int above 127 cast to byte wraps, for example 200
     * becomes -56. Values outside that range must be clamped or stored in a wider type.
     */
    private byte zeppOsVibrationIntensity;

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

    CustomNotification phoneBatteryLow;
    CustomNotification phoneBatteryHigh;
    CustomNotification watchBatteryLow;
    CustomNotification watchBatteryHigh;
    CustomNotification mibandConnected;
    CustomNotification notifyFriend;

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

    private Timer timer;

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

    List<ButtonSetting> buttonMusicActions;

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

    private Timer buttonTimer;
    private Timer button2Timer;
    private Timer button3Timer;
    private Timer liftTimer;
    private Timer lift2Timer;
    private Timer lift3Timer;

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
    private Timer workoutButtonTimer;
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
    @ExportKey(name = "aas")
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
    private boolean miBandMenuUnlock;

    // Weather options.
    private boolean weatherTranslateDisable;
    private String weatherOpenWeatherKey;
    private double weatherMetaLat;
    private double weatherMetaLong;
    private String weatherMetaWoeid;

    private VibrationPattern workoutAutoPauseVibr;
    private boolean workoutAutoPauseTTS;

    // Workout heart rate alerting.
    private int workoutHeartHighAlertInterval;
    private int workoutHeartLowAlertInterval;

    @ExportedField
    @PersistedField
    String inAppTokenID;

    @ExportedField
    @PersistedField
    String inAppTokenIDExternalSync;

    private int miBandMenuNightMode;
    private int miBandMenuNightModeStart;
    private int miBandMenuNightModeEnd;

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

    // GDPR
    private boolean adsConsentDenied;
    private boolean appStatsConsentDenied;

    private boolean customFontEmojiMode;
    private boolean firmwModdedLongText;
    private boolean workoutOriginalTimeMode;
    private int homeTheme;
    private boolean stepsGoalProgressive;
    private int stepsGoalProgressiveValue;
    private boolean RTLNotificationText;
    private int quickNoteIcon;
    private String quickNoteTitle;
    private String quickNoteText;
    private int miBandMenuDND;
    private int miBandMenuDNDStart;
    private int miBandMenuDNDEnd;
    private boolean miBandMenuSilentDisable;
    private int miBandMenuSilentOffMode;
    private int miBandMenuSilentOnMode;
    private boolean keepNotificationWatch;

    @PersistedField
    private String firmwareGpsVersion;

    @PersistedField
    private int deviceProductID;

    private boolean workoutStravaGpsIgnore;
    private int weightFatFormula;
    private int weightWaterFormula;
    private int weightScaleType;

    @PersistedField
    private DeviceBandInfo bandInfo;

    private boolean notificationHideWeather;
    private boolean notificationHideSteps;
    private boolean enableHomeMotivational2;
    private int wakeUpSmartAlarmMinutes;
    private long wakeUpNextSmartAlarmNextCheckSaved;
    private long wakeUpLastAlarmRunned;
    private int caloriesBMRFormula;
    private int RTLNotificationCharactersLine;
    private boolean RTLNotificationNotArabic;

    private int heartZone1Color;
    private int heartZone2Color;
    private int heartZone3Color;
    private int heartZone4Color;
    private int heartZone5Color;
    private int heartZone6Color;

    private boolean bandHeartSharing;

    private boolean gmapsEnable;
    private boolean gmapsDisableOtherNotifications;
    private boolean gmapsKeepScreenOn;
    private String gmapsTitleFields;
    private String gmapsTextFields;
    private boolean gmapsNavIconTextMode;
    private boolean gmapsButtonExitEnabled;
    private int gmapsRemindDistance;

    private boolean enableHomeStepsReset;
    private boolean disableTabMaps;
    private boolean caloriesBMRHide;
    private boolean caloriesStepsHide;
    private Timer buttonFindMyPhoneTimer;
    private Timer buttonSilentPhoneTimer;
    private boolean buttonDNDActionEnabled;
    private boolean buttonDNDModeOffDisabled;
    private int buttonDNDAction;
    private Timer buttonDNDTimer;
    private boolean ignoreNotificationsAndroidAuto;
    private boolean sleepAsAndroidCustomAlarmVibrationEnabled;
    private VibrationPattern sleepAsAndroidCustomAlarmVibration;

    // Stored under the older webhook keys.
    @SerializedName("buttonIFTTTWebhook")
    @ExportKey(name = "buttonIFTTTWebhook")
    private ButtonSettingAdd buttonButtonSettingAdd;
    /**
     * Gson reads and writes each field in this group under the quoted key, not under the Java
     * name. The field can be renamed freely, but the key string must stay exactly as written, or
     * values saved under it will no longer load into the field.
     */
    @SerializedName("button2IFTTTWebhook")
    @ExportKey(name = "button2IFTTTWebhook")
    private ButtonSettingAdd button2ButtonSettingAdd;
    @SerializedName("button3IFTTTWebhook")
    @ExportKey(name = "button3IFTTTWebhook")
    private ButtonSettingAdd button3ButtonSettingAdd;
    @SerializedName("liftIFTTTWebhook")
    @ExportKey(name = "liftIFTTTWebhook")
    private ButtonSettingAdd liftButtonSettingAdd;
    @SerializedName("lift2IFTTTWebhook")
    @ExportKey(name = "lift2IFTTTWebhook")
    private ButtonSettingAdd lift2ButtonSettingAdd;
    @SerializedName("lift3IFTTTWebhook")
    @ExportKey(name = "lift3IFTTTWebhook")
    private ButtonSettingAdd lift3ButtonSettingAdd;
    /**
     * This key and the next are spelled "FTTTWebhook", unlike the "IFTTTWebhook" keys around them.
     * Copy them character for character rather than deriving them from the pattern of the others.
     */
    @SerializedName("buttonFindMyPhoneFTTTWebhook")
    @ExportKey(name = "buttonFindMyPhoneFTTTWebhook")
    private ButtonSettingAdd buttonFindMyPhoneSettingAdd;
    @SerializedName("buttonSilentPhoneFTTTWebhook")
    @ExportKey(name = "buttonSilentPhoneFTTTWebhook")
    private ButtonSettingAdd buttonSilentPhoneSettingAdd;
    @SerializedName("buttonDNDIFTTTWebhook")
    @ExportKey(name = "buttonDNDIFTTTWebhook")
    private ButtonSettingAdd buttonDNDSettingAdd;

    private int workoutTypeCompareMain;
    private boolean weightImportGFitAuto;
    private boolean weightGraphBodyFat;
    private int lastAndroidVersion;
    private boolean alarmClockApp;
    private boolean disableScreenRotation;
    private boolean disableSnackbar;
    private boolean sleepNotification;
    private int notificationNotifyPaddingTop;
    private boolean workoutMapPointsHide;
    private int autoSyncDataBandMorningHourStart;
    private int autoSyncDataBandMorningStepsCount;
    private boolean workoutAutoSyncGoogleFit;
    private boolean amazfitMenuMusicShortcut;
    private boolean workoutAutoSyncRunalyze;
    private boolean workoutBandLockScreen;
    String username;
    String usernameBandMAC;
    private String weekendDays;
    private ArrayList<Watchface> watchfaces;
    private boolean disableAppVersionBadge;
    private boolean hideBottomNavigationLabels;
    private long heartLastSync;
    private boolean heartMonitorTrackActivities;
    private VibrationPattern notificationsDefaultVibration;
    private boolean notificationClearBandSingleDisabled;
    private boolean buttonPerformanceModeAllow;
    private String watchfaceDefault;
    private int mediaProjectionQuality;
    private int mediaProjectionFrequency;
    private boolean gmapsShowPicture;
    private int gmapsPictureMode;
    private boolean watchfaceStock;
    private boolean firmwareAlternativeMethod;
    private boolean firmwareAlternativeMethod2;
    private int[] bandMenuDisplayOrder;
    private boolean disableShop;
    private int notificationStepsMode;

    @PersistedField
    private int deviceProductVersion;

    private boolean disableTabWatchfaces;

    @PersistedField
    String miBandAuthKey;

    private boolean smartAlarmsDisableAll;
    private boolean workoutAutoSyncTCX;
    private boolean RTLNotificationRightAlign;

    @ExportedField
    @PersistedField
    String lpServer;

    @ExportedField
    @PersistedField
    String leServer;

    @PersistedField
    private FirmwareOtherVersion firmwareOtherVersion;

    private boolean miBandPasswordLock;
    private String miBandPasswordLockCode;
    private String internalUsage1;

    // Music buttons.
    private ButtonSetting buttonMusicPlay;
    private ButtonSetting buttonMusicNext;
    private ButtonSetting buttonMusicPrevious;
    private ButtonSetting buttonMusicVolumeUp;
    private ButtonSetting buttonMusicVolumeDown;
    private boolean buttonMusicDisable;

    private VibrationPattern incomingCallDefaultVibration;
    private VibrationPattern stepsGoalVibration;
    private VibrationPattern alarmDefaultVibration;
    private VibrationPattern idleAlertDefaultVibration;
    private boolean gfitForceDataDisabled;
    boolean notificationClearPhone;
    private boolean buttonMusicQuickReply;
    private int bandWristSwitchInfoSpeed;
    private int bandSettingsDNDMode;
    private long bandSettingsLastUpdate;
    private boolean notificationHideBattery;
    private boolean phoneBluetooth42;
    private boolean buttonMusicPlayerForce;
    private ArrayList<QuickReply> quickReplies;
    private boolean disableWorkoutSecureToggle;
    private boolean buttonVoiceMessages2;
    private int workoutAutoSyncTypeWalking;
    private int workoutAutoSyncTypeExercise;
    private boolean heartMonitorTurnOnOffConfirmation;
    private boolean modeNotificationCustomized;
    private boolean workoutAutoSyncRunKeeper;

    @PersistedField
    private boolean miFitAppForce;

    private boolean watchfaceDeveloperMode;
    private int heartGraphType;

    // Second set of music buttons.
    private ButtonSetting buttonMusicPlay2;
    private ButtonSetting buttonMusicNext2;
    private ButtonSetting buttonMusicPrevious2;
    private ButtonSetting buttonMusicVolumeUp2;
    private ButtonSetting buttonMusicVolumeDown2;

    private boolean heartGraphHideDiff;
    private boolean disableTabSmartAssistant;

    // Alexa
    private boolean alexaBackground;
    private boolean alexaForwardSpeechDisable;
    private NotificationRule alexaAppNotification;
    private ArrayList<NotificationRule> alexaAppNotificationsCustom;
    private boolean sleepAsAndroidDismissButton;
    private boolean alexaPlaySpeech;
    private boolean buttonMusicQuickReplySendAlt;
    private ArrayList<IAlexaAction> alexaActions;

    private boolean workoutAutoSyncGPX;
    private boolean workoutExportFileDateTime;
    private boolean autoSyncDataBandMorning;
    private int autoSyncDataBandDayHourStart;
    private boolean disableHomeCovid;
    private boolean disableTabCalories;
    private int[] bandMenuShortcutOrder;
    private boolean buttonMusicExit;
    private String profileName;

    // Workout assistance on slow pace.
    private boolean workoutAssistancePaceSlowSet;
    private boolean workoutAssistancePaceSlowTTSSet;
    private int workoutAssistancePaceSlowValue;
    private int workoutAssistancePaceSlowRepeat;

    @PersistedField
    private byte[] deviceFeatureB;

    private boolean forceBluetoothRestart;
    private int stepsActiveGoal;
    private int stepsIntensiveGoal;
    private boolean notificationButtonProfiles;
    private String profileIconUrl;

    @PersistedField
    private boolean xiaomiWearableAppForce;

    private boolean notificationNotifyRTL;
    private boolean reminderNativeFixMode;
    private boolean remindersDeleteExpired;
    private VibrationPattern remindersDefaultVibration;
    private List<String> calendarsAndroidExclude;
    private boolean calendarsAndroid;

    // Menstruation
    private int menstruationPeriodDays;
    private int menstruationCycleDays;
    private boolean menstruationBandNotify;
    private int menstruationStartBandNotify;
    private int ovulationStartBandNotify;
    @Deprecated
    private long menstruationLastDate;
    private boolean menstrualNotifications;

    private boolean pai;
    private boolean weightGoalGain;
    NotificationRule appGeneric;
    private int calendarsAndroidOffset;
    private int appTheme;

    @PersistedField
    private int bandSource;

    private int calendarsAndroidAllDayTime;
    private boolean disableTabActivityScore;
    private boolean taskerEnable;
    private String taskerSecret;
    private boolean disableTabStress;
    private byte[] bandMenuWorkoutOrder;
    private boolean stressAllDay;
    private boolean sleepBreathing;
    private boolean RTLNotificationAlignOnly;
    private boolean ignoreRingMode;
    private boolean ignoreVibrateMode;
    private boolean ignoreSilenceMode;
    private boolean workoutHRDevice;
    private String heartDeviceMAC;
    private String heartDeviceName;
    private String miBandDateFormat;
    private boolean disableHomeStress;
    private String buttonCallHangupSMSMessage;
    @Deprecated
    private boolean fastBluetoothConnect;
    private boolean workoutPhoneGps;
    private boolean heartMonitorIgnoreRealtimeData;
    private List<String> internalStatus;
    private boolean notifyLiteMode;
    private ArrayList<CustomTrigger> alexaTriggersList;
    private boolean enableNotifyLog;
    private byte[] bandMenuSound;
    private boolean miBandChime;
    private int mibandChimeStart;
    private int mibandChimeEnd;
    private boolean disableTabSpo2;
    private boolean disableHomeSpo2;
    ArrayList<NotificationIconCustom> notifIconsCustom;
    private boolean sleepAsAndroidSpo2;
    private boolean quickNotePicture;
    private boolean turnOnBluetoothAutomaticallyApp;
    private int mapSdk;

    @ExportedField
    @PersistedField
    int lAccountType;

    @ExportedField
    @PersistedField
    String lAccountUsername;

    @ExportedField
    @PersistedField
    String lAccountPassword;

    @ExportedField
    @PersistedField
    String lAccountToken;

    private boolean powerNapSilenceModeDisable;
    private boolean newFirmwareNotification;
    private int[] bandMenuMoreOrder;
    private boolean monitorSpo2;
    private int notificationIconStyle;
    private int bandLockerTime;
    private boolean disableHomeStepsStreak;
    private boolean wakeUpStepsDisabled;
    private String alexaLanguage;
    @Deprecated
    private String alexaVoicePlugin;
    private VibrationPattern disconnectedDefaultVibration;
    private boolean spo2SyncGFitAuto;
    private boolean additionalSilentTime;
    private boolean additionalSilentTimeWeekend;
    private boolean mediaProjectionVibrationFeedback;

    @PersistedField
    private byte[] deviceChannelB;

    private boolean disableTabGames;
    private boolean disableTabBackPosture;
    private boolean emojiUnsupportedDisable;
    private boolean emojiTextMode;
    private boolean backupWifiOnly;
    private ArrayList<CustomTrigger> customTriggersList;
    private String zeppOSNotifPwd;
    private boolean zeppOSNotifOnly;
    private String zeppOSButtonPwd;

    @ExportedField
    @PersistedField
    String inAppTokenSupport2;

    @ExportedField
    @PersistedField
    String inAppTokenSupport5;

    @ExportedField
    @PersistedField
    String inAppTokenSupport10;

    private boolean disableTabHelp;
    ArrayList<String> supporterProjectsSku;
    String supporterNickname;
    private boolean ignoreNotificationsDigitalWellbeing;
    private List<Integer> filterNotificationsImportance;

    // Home Assistant
    private boolean homeAssistantSync;
    private String homeAssistantUrl;
    private String homeAssistantToken;

    @SerializedName("bA")
    @ExportedField
    @PersistedField
    private ArrayList<String> bA;

    private String homeAssistantEntityName;

    /** Words that make every rule ignore a notification whose text contains one of them. */
    private ArrayList<String> ignoreWords;

    @SerializedName("bATV")
    @ExportedField
    @PersistedField
    long bATV;

    @SerializedName("bAT")
    @ExportedField
    @PersistedField
    String bAT;

    @SerializedName("bAI")
    @ExportedField
    @PersistedField
    String bAI;

    @SerializedName("bAS")
    @ExportedField
    @PersistedField
    String bAS;

    // Health Connect auto sync.
    private boolean stepsSyncHCAuto;
    private boolean sleepSyncHCAuto;
    private boolean heartSyncHCAuto;
    private boolean spo2SyncHCAuto;
    private boolean weightSyncHCAuto;
    private boolean workoutsSyncHCAuto;

    private boolean osmEnable;
    private boolean osmDisableOtherNotifications;
    private boolean osmKeepScreenOn;
    private boolean osmShowPicture;
    private int osmRemindDistance;
    private int osmPictureMode;

    private boolean komootEnable;
    private boolean komootDisableOtherNotifications;
    private boolean komootKeepScreenOn;
    private boolean komootShowPicture;
    private int komootRemindDistance;
    private int komootPictureMode;

    private int sleepParseAllDayStart;
    private boolean allowKillNotify;
    private boolean komootTTS;
    private boolean osmTTS;
    private int watchNativeCallsMode;
    private int bandMenuAOD;
    private int bandMenuAODStart;
    private int bandMenuAODEnd;
    private boolean mediaProjectionCenterCrop;
    private boolean workoutMapWhiteTheme;
    private boolean bluetoothAskTurnDisable;

    /**
     * The key is pinned for the same reason as "bA" above: the stored name stays "l131" whatever
     * the field is called.
     */
    @SerializedName("l131")
    @ExportedField
    @PersistedField
    int l131;

    private int reminderTimeOffset;
    private boolean pulsoidEnabled;
    private boolean disableTabNotifications;
    private boolean enableTabFitness;
    private boolean disableTabIntegrations;
    private boolean disableTabSettings;

    @PersistedField
    boolean amazfitNewModel;

    private boolean disableHomeWeeklyCard;
    private boolean enableHomeFemaleCycle;
    private boolean enableHomeStepsDetails;
    private int buttonMusicQuickReplyTimeout;
    String userUID;
    int tokensAvailable;
    boolean quickReplyAI;
    String aiCreditsID;
    String aiCreditsToken;
    private int autoStartApp;
    int workoutCaloriesFormula;
    private boolean syncAutoGSheets;
    private int simpleHealthSyncProtocol;
    boolean quickReplyAIStatic;
    private List<Byte> bandMorningSetup;
    private List<ContactInfo> bandContactsSetup;
    private boolean sleepAsAndroidHeartMonitorContinuous;
    private int sleepParserCalcHour;
    private boolean skipBluetoothSearch;
    private boolean weightRangeFilterSyncAll;
    private boolean turnWatchScreenOnNotificationDisable;
    private ArrayList<String> alwaysAllowedContactNames;
    private boolean disableHomeBloodPressureGlucose;
    private boolean sleepAsAndroidFindMyDeviceAlarmEnabled;
    private int activityFactor;
    private int sleepGoalMinutes;

    // Pill reminders.
    private boolean menstrualOnPill;
    private boolean pillReminderEnabled;
    private boolean pillReminderBand;
    private int pillReminderRepeatMinutes;
    private int pillPauseDays;
    private long pillPackStartEpochDay;
    private CustomNotification pillReminderNotification;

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
        phoneBatteryLow = (CustomNotification) parcel.readParcelable(CustomNotification.class.getClassLoader());
        phoneBatteryHigh = (CustomNotification) parcel.readParcelable(CustomNotification.class.getClassLoader());
        mibandConnected = (CustomNotification) parcel.readParcelable(CustomNotification.class.getClassLoader());
        notifyFriend = (CustomNotification) parcel.readParcelable(CustomNotification.class.getClassLoader());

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
        sleepingTimeStart = ParcelHelper.readCalendar(parcel);
        sleepingTimeEnd = ParcelHelper.readCalendar(parcel);
        sleepingTimeStartWeekend = ParcelHelper.readCalendar(parcel);
        sleepingTimeEndWeekend = ParcelHelper.readCalendar(parcel);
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
        wakeUpTime = ParcelHelper.readCalendar(parcel);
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
        buttonTimer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());
        button2Timer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());
        button3Timer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());
        liftTimer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());
        lift2Timer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());
        lift3Timer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());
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
        workoutButtonTimer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());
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
        timer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());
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
        workoutHeartAlertZonesVibr = (VibrationPattern) parcel.readParcelable(Timer.class.getClassLoader());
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

        bandInfo = (DeviceBandInfo) parcel.readParcelable(DeviceBandInfo.class.getClassLoader());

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
        buttonFindMyPhoneTimer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());

        buttonSilentPhoneActionEnabled = parcel.readByte() != 0;
        buttonSilentPhoneAction = parcel.readInt();
        buttonSilentPhoneTimer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());

        buttonDNDActionEnabled = parcel.readByte() != 0;
        buttonDNDModeOffDisabled = parcel.readByte() != 0;
        buttonDNDAction = parcel.readInt();
        buttonDNDTimer = (Timer) parcel.readParcelable(Timer.class.getClassLoader());

        ignoreNotificationsAndroidAuto = parcel.readByte() != 0;

        sleepAsAndroidCustomAlarmVibrationEnabled = parcel.readByte() != 0;
        sleepAsAndroidCustomAlarmVibration = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());

        buttonButtonSettingAdd = (ButtonSettingAdd) parcel.readParcelable(ButtonSettingAdd.class.getClassLoader());
        button2ButtonSettingAdd = (ButtonSettingAdd) parcel.readParcelable(ButtonSettingAdd.class.getClassLoader());
        button3ButtonSettingAdd = (ButtonSettingAdd) parcel.readParcelable(ButtonSettingAdd.class.getClassLoader());
        liftButtonSettingAdd = (ButtonSettingAdd) parcel.readParcelable(ButtonSettingAdd.class.getClassLoader());
        lift2ButtonSettingAdd = (ButtonSettingAdd) parcel.readParcelable(ButtonSettingAdd.class.getClassLoader());
        lift3ButtonSettingAdd = (ButtonSettingAdd) parcel.readParcelable(ButtonSettingAdd.class.getClassLoader());
        buttonFindMyPhoneSettingAdd = (ButtonSettingAdd) parcel.readParcelable(ButtonSettingAdd.class.getClassLoader());
        buttonSilentPhoneSettingAdd = (ButtonSettingAdd) parcel.readParcelable(ButtonSettingAdd.class.getClassLoader());
        buttonDNDSettingAdd = (ButtonSettingAdd) parcel.readParcelable(ButtonSettingAdd.class.getClassLoader());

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

        buttonMusicPlay = (ButtonSetting) parcel.readParcelable(ButtonSetting.class.getClassLoader());
        buttonMusicNext = (ButtonSetting) parcel.readParcelable(ButtonSetting.class.getClassLoader());
        buttonMusicPrevious = (ButtonSetting) parcel.readParcelable(ButtonSetting.class.getClassLoader());
        buttonMusicVolumeUp = (ButtonSetting) parcel.readParcelable(ButtonSetting.class.getClassLoader());
        buttonMusicVolumeDown = (ButtonSetting) parcel.readParcelable(ButtonSetting.class.getClassLoader());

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
        parcel.readList(quickReplies, QuickReply.class.getClassLoader());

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

        buttonMusicPlay2 = (ButtonSetting) parcel.readParcelable(ButtonSetting.class.getClassLoader());
        buttonMusicNext2 = (ButtonSetting) parcel.readParcelable(ButtonSetting.class.getClassLoader());
        buttonMusicPrevious2 = (ButtonSetting) parcel.readParcelable(ButtonSetting.class.getClassLoader());
        buttonMusicVolumeUp2 = (ButtonSetting) parcel.readParcelable(ButtonSetting.class.getClassLoader());
        buttonMusicVolumeDown2 = (ButtonSetting) parcel.readParcelable(ButtonSetting.class.getClassLoader());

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
        parcel.readList(alexaActions, QuickReply.class.getClassLoader());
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
                ArrayList<QuickReply> v = new ArrayList<>();
                parcel.readList(v, QuickReply.class.getClassLoader());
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
        parcel.readList(alexaTriggersList, CustomTrigger.class.getClassLoader());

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
                NotificationIconCustom v = (NotificationIconCustom) parcel.readParcelable(NotificationIconCustom.class.getClassLoader());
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

        additionalSilentTimeStart = ParcelHelper.readCalendar(parcel);
        additionalSilentTimeEnd = ParcelHelper.readCalendar(parcel);
        additionalSilentTimeStartWeekend = ParcelHelper.readCalendar(parcel);
        additionalSilentTimeEndWeekend = ParcelHelper.readCalendar(parcel);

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
                ArrayList<QuickReply> v = new ArrayList<>();
                parcel.readList(v, QuickReply.class.getClassLoader());
                nativeCallRejectMessages.put(k, v);
            }
        }

        customTriggersList = new ArrayList<>();
        parcel.readList(customTriggersList, CustomTrigger.class.getClassLoader());

        // createTypedArrayList reads elements through ButtonSetting.CREATOR with no class name per
        // element. It only matches a list written with writeTypedList, not with writeList, and
        // gives null when a null list was written.
        buttonMusicActions = parcel.createTypedArrayList(ButtonSetting.CREATOR);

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
            watchBatteryLow = (CustomNotification) parcel.readParcelable(CustomNotification.class.getClassLoader());
            watchBatteryHigh = (CustomNotification) parcel.readParcelable(CustomNotification.class.getClassLoader());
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
            pillReminderNotification = (CustomNotification) parcel.readParcelable(CustomNotification.class.getClassLoader());
        }

        // The executor is not in the parcel: a parcelled copy gets its own, like every instance.
        executor = Executors.newSingleThreadExecutor();
    }

    public static boolean isSleepHeartRangeFilter(UserPreferences preferences) {
        return preferences.sleepHeartRangeFilter;
    }

    public static int getSleepHeartRangeFilterEnd(UserPreferences preferences) {
        return preferences.sleepHeartRangeFilterEnd;
    }

    public static int getSleepHeartRangeFilterStart(UserPreferences preferences) {
        return preferences.sleepHeartRangeFilterStart;
    }

    // Reads the preferences from a JSON stream and restores the localized app names.
    public static synchronized UserPreferences loadFromStream(Context context, InputStream stream) {
        try {
            JsonReader reader = new JsonReader(new BufferedReader(new InputStreamReader(stream)));
            UserPreferences preferences = (UserPreferences) createGson().fromJson(reader, TypeToken.get((Type) UserPreferences.class));
            reader.close();
            stream.close();
            if (preferences != null) {
                // The upgrade runs before the names are set. The names come from string resources,
                // so they follow the current locale instead of whatever the JSON held. All three
                // rules must be non-null after the upgrade.
                PreferencesUpgrader.upgrade(context, preferences);
                NotificationRule appCallIncoming = preferences.appCallIncoming;
                appCallIncoming.mAppName = context.getString(R.string.app_incoming_call);
                NotificationRule appCallMissed = preferences.appCallMissed;
                appCallMissed.mAppName = context.getString(R.string.app_missed_call);
                preferences.appMessages.mAppName = context.getString(R.string.app_sms_native);
            }
            // A null result from Gson, as for an empty document, clears INSTANCE, which lets
            // load() fall through to the shared preferences copy.
            INSTANCE = preferences;
        } catch (Exception e) {}
        return INSTANCE;
    }

    // Loads prefs.json first and falls back to the data kept in the shared preferences.
    public static synchronized void load(Context context) {
        FileInputStream stream = null;
        try {
            // openFileInput reads from the app's files directory; the second attempt opens the
            // same path through getFilesDir().
            stream = context.openFileInput("prefs.json");
        } catch (Exception e) {}
        if (stream == null) {
            try {
                File filesDir = context.getFilesDir();
                File file = new File(filesDir, "prefs.json");
                stream = new FileInputStream(file);
            } catch (Exception e) {}
        }
        try {
            // An empty file counts as absent, and the shared preferences string is used instead.
            if (stream != null && stream.available() > 0) {
                loadFromStream(context, stream);
                // During reload a failed parse leaves the earlier INSTANCE non-null, so this
                // returns early and the shared preferences copy is not read.
                if (INSTANCE != null) {
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String appValue = Constants.value;
        // Mode 0 is MODE_PRIVATE. An empty or missing "preferencesData" string leaves INSTANCE
        // unchanged.
        String string = context.getSharedPreferences("preferences", 0).getString("preferencesData", "");
        if (string != null && !string.isEmpty()) {
            try {
                System.currentTimeMillis();
                UserPreferences preferences = createGson().fromJson(string, UserPreferences.class);
                // This is assigned before the null check, so a null parse also clears any earlier
                // INSTANCE.
                INSTANCE = preferences;
                if (preferences == null) {
                    throw new Exception("INSTANCE null");
                }
                // INSTANCE already holds the parsed object here, so if the upgrade or a name
                // assignment throws, the swallowed exception leaves that object in place without
                // its localized names.
                PreferencesUpgrader.upgrade(context, preferences);
                NotificationRule appCallIncoming = INSTANCE.appCallIncoming;
                appCallIncoming.mAppName = context.getString(R.string.app_incoming_call);
                NotificationRule appCallMissed = INSTANCE.appCallMissed;
                appCallMissed.mAppName = context.getString(R.string.app_missed_call);
                INSTANCE.appMessages.mAppName = context.getString(R.string.app_sms_native);
            } catch (Exception e) {}
        }
    }

    public static void setInstance(UserPreferences preferences) {
        INSTANCE = preferences;
    }

    // Returns a fresh default object when nothing could be loaded, unless null is allowed.
    public static UserPreferences obtainInstance(Context context, boolean allowNull) {
        // Loading happens only while nothing is cached. With a null context the cached value or a
        // fallback is returned without touching storage.
        if (INSTANCE == null && context != null) {
            try {
                load(context);
            } catch (Exception e) {}
        }
        UserPreferences preferences = INSTANCE;
        // The fallback is never stored in INSTANCE, so each call builds a new one until a load
        // succeeds, and changes made to it do not reach later callers. buildNull lets callers tell
        // it apart.
        if (preferences == null && !allowNull) {
            UserPreferences fallback;
            if (context == null) {
                fallback = new UserPreferences();
            } else {
                fallback = new UserPreferences(context, true);
            }
            fallback.buildNull = true;
            return fallback;
        }
        return preferences;
    }

    /**
     * This is plain Gson with no exclusion strategy. Both loaders use it, so every non-transient
     * field is read whatever its annotations.
     */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    public static Gson createSerializingGson() {
        GsonBuilder builder = new GsonBuilder();
        // The strategy applies only when writing; reading with this Gson is unaffected.
        FieldExclusionStrategy strategy = new FieldExclusionStrategy(0);
        builder.addSerializationExclusionStrategy(strategy);
        return builder.create();
    }

    public static Gson createDeserializingGson() {
        GsonBuilder builder = new GsonBuilder();
        // The strategy applies only when reading; writing with this Gson is unaffected.
        FieldExclusionStrategy strategy = new FieldExclusionStrategy(1);
        builder.addDeserializationExclusionStrategy(strategy);
        return builder.create();
    }

    public static UserPreferences getInstance(Context context) {
        return obtainInstance(context, false);
    }

    public static void replaceInstance(UserPreferences preferences) {
        INSTANCE = preferences;
    }

    public static AppItem createAppItem(int nameResId, Context context) {
        AppItem item = new AppItem(context.getString(nameResId));
        item.setMode(1);
        return item;
    }

    /**
     * This is true when nothing is loaded or no MAC is stored, and it never triggers a load.
     */
    public static boolean hasNoDevice() {
        UserPreferences preferences = INSTANCE;
        return preferences == null || TextUtils.isEmpty(preferences.miBandMAC);
    }

    /**
     * Unlike getInstance, this loads even when an instance is cached, and errors are swallowed.
     */
    public static synchronized void reload(Context context) {
        try {
            load(context);
        } catch (Exception e) {}
    }

    @Override
    public final long getSmartAlarmManualTime() {
        // 0 means no manual smart alarm is active.
        if (isSmartAlarmEnabled(false) && wakeUpSmartAlarmManual) {
            return getSmartAlarmTime();
        }
        return 0L;
    }

    public final String getAlexaActionName(int index) {
        ArrayList<IAlexaAction> alexaActions = this.alexaActions;
        // Out-of-range indexes and a missing list both give "Error" instead of throwing.
        if (alexaActions != null && index >= 0 && index < alexaActions.size()) {
            return this.alexaActions.get(index).getPhrase();
        }
        return "Error";
    }

    public final int getBirthdayYear() {
        int birthdayYear = this.birthdayYear;
        // Zero means unset. The default is written back, so the next save stores 1990 even if the
        // user never chose it.
        if (birthdayYear == 0) {
            birthdayYear = 1990;
            this.birthdayYear = 1990;
        }
        return birthdayYear;
    }

    public final byte[] getDeviceChannelB() {
        return deviceChannelB;
    }

    public final int getHeartZone5Color(Context context) {
        int heartZone5Color = this.heartZone5Color;
        // Zero means unset and is not written back. The resource colour is resolved on each call,
        // so a stored colour of exactly 0 cannot be kept.
        return heartZone5Color == 0 ? ContextCompat.getColor(context, R.color.heartZone5Default) : heartZone5Color;
    }

    public final int getMenstruationStartBandNotify() {
        int menstruationStartBandNotify = this.menstruationStartBandNotify;
        // Zero means unset, and 2 is written back the same way as the birth year.
        if (menstruationStartBandNotify == 0) {
            menstruationStartBandNotify = 2;
            this.menstruationStartBandNotify = 2;
        }
        return menstruationStartBandNotify;
    }

    public final int getNotificationHeartMode() {
        return notificationHeartMode;
    }

    public final int getSleepParserCalcHour() {
        int sleepParserCalcHour = this.sleepParserCalcHour;
        // Zero means unset, and 5 is written back, so 0 is never kept as a value.
        if (sleepParserCalcHour == 0) {
            sleepParserCalcHour = 5;
            this.sleepParserCalcHour = 5;
        }
        return sleepParserCalcHour;
    }

    /**
     * The live list is returned, so callers that add or remove watchfaces change the stored
     * preferences directly.
     */
    private HashMap<String, List<WatchAppNotification>> watchApps;

    /** The notification rules kept per watch, by the watch's key (the live map). */
    public final HashMap getWatchApps() {
        if (watchApps == null) {
            watchApps = new HashMap<>();
        }
        return watchApps;
    }

    public final ArrayList getWatchfaces() {
        ArrayList<Watchface> watchfaces = this.watchfaces;
        if (watchfaces == null) {
            watchfaces = new ArrayList<>();
            this.watchfaces = watchfaces;
        }
        return watchfaces;
    }

    public final int getWorkoutHeartLowAlertInterval() {
        return workoutHeartLowAlertInterval;
    }

    public final boolean isAllowKillNotify() {
        return allowKillNotify;
    }

    public final boolean isCaloriesStepsHide() {
        return caloriesStepsHide;
    }

    public final boolean isDisableTabMaps() {
        return disableTabMaps;
    }

    public final boolean isHeartMonitorRangeFilter() {
        return heartMonitorRangeFilter;
    }

    // Requires firmware 0.23.0.0 or later and any product other than 34.
    public final boolean isFirmware023OrLater() {
        return isSupportedDevice() && deviceProductID != 34
                && CommonHelper.compareVersions(getFirmwareVersion().toUpperCase().replace("V", "").trim(), "0.23.0.0").intValue() >= 0;
    }

    public final boolean isOsmTTS() {
        return osmTTS;
    }

    public final boolean isSleepingTimeDisableDisplay() {
        return sleepingTimeDisableDisplay;
    }

    public final boolean isWeightGoalGain() {
        return weightGoalGain;
    }

    public final boolean isWorkoutMapWhiteTheme() {
        return workoutMapWhiteTheme;
    }

    public final void setAllowKillNotify(boolean allowKillNotify) {
        this.allowKillNotify = allowKillNotify;
    }

    public final void setButtonCallHangupSMSMessage(String buttonCallHangupSMSMessage) {
        this.buttonCallHangupSMSMessage = buttonCallHangupSMSMessage;
    }

    public final void setDeviceFeature(int deviceFeature) {
        this.deviceFeature = deviceFeature;
    }

    public final void setDisableTabSpo2(boolean disableTabSpo2) {
        this.disableTabSpo2 = disableTabSpo2;
    }

    public final void setHeartGraphHideWorkouts(boolean heartGraphHideWorkouts) {
        this.heartGraphHideWorkouts = heartGraphHideWorkouts;
    }

    public final void setHomeTheme(int homeTheme) {
        this.homeTheme = homeTheme;
    }

    public final void setMenstrualOnPill(boolean menstrualOnPill) {
        this.menstrualOnPill = menstrualOnPill;
    }

    public final void setMonitorSpo2(boolean monitorSpo2) {
        this.monitorSpo2 = monitorSpo2;
    }

    public final void setPowerNap(boolean powerNap) {
        this.powerNap = powerNap;
    }

    public final void setSleepHeartRangeFilterStart(int sleepHeartRangeFilterStart) {
        this.sleepHeartRangeFilterStart = sleepHeartRangeFilterStart;
    }

    // Keeps the object under a random key and returns that key.
    public final String putTransientObject(Object object) {
        // A random UUID keeps keys from colliding between callers. transientObjs is transient, so
        // Gson and Java serialization skip it, and the objects are gone once a reload replaces the
        // instance.
        String key = UUID.randomUUID().toString();
        HashMap<String, Object> transientObjs = this.transientObjs;
        if (transientObjs == null) {
            transientObjs = new HashMap<>();
            this.transientObjs = transientObjs;
        }
        transientObjs.put(key, object);
        return key;
    }

    /** The exercise that the exercise picker returned as JSON; null for no JSON. */
    public final TrackPoint parseExercise(String json) {
        return new Gson().fromJson(json, TrackPoint.class);
    }

    public final void setWeatherLocation(String weatherLocation) {
        this.weatherLocation = weatherLocation;
    }

    public final void setWorkoutAutoPause(boolean workoutAutoPause) {
        this.workoutAutoPause = workoutAutoPause;
    }

    // Only 0, 10 and 11 are accepted.
    public final void setZeppOsVibrationIntensity(byte zeppOsVibrationIntensity) {
        // Any other value is ignored silently and the previous intensity stays.
        if (zeppOsVibrationIntensity != 0 && zeppOsVibrationIntensity != 10 && zeppOsVibrationIntensity != 11) {
            return;
        }
        this.zeppOsVibrationIntensity = zeppOsVibrationIntensity;
    }

    /**
     * This uses the same lazy creation as getWatchfaces, and the returned list is the stored one.
     */
    public final ArrayList getAlexaActions() {
        ArrayList<IAlexaAction> alexaActions = this.alexaActions;
        if (alexaActions == null) {
            alexaActions = new ArrayList<>();
            this.alexaActions = alexaActions;
        }
        return alexaActions;
    }

    public final ArrayList<String> getIgnoreWords() {
        if (ignoreWords == null) {
            ignoreWords = new ArrayList<>();
        }
        return ignoreWords;
    }

    public final ArrayList getBlackListedApps() {
        if (bA == null) {
            bA = new ArrayList<>();
        }
        // This returns a copy, so changes to the result do not reach bA; only the lazily created
        // empty list is kept in the field.
        return new ArrayList<>(bA);
    }

    public final int getDeviceFeature() {
        return deviceFeature;
    }

    public final int getHeartZone6() {
        return heartZone6;
    }

    /**
     * The stored list is created on first use and returned live, not copied.
     */
    public final List getMessagesUser() {
        List<BandMessage> messagesUser = this.messagesUser;
        if (messagesUser == null) {
            messagesUser = new ArrayList<>();
            this.messagesUser = messagesUser;
        }
        return messagesUser;
    }

    public final int getNotificationIconStyle() {
        return notificationIconStyle;
    }

    public final int getSleepParserVersion() {
        return sleepParserVersion;
    }

    public final byte getWearLocation() {
        return wearLocation;
    }

    public final int getWorkoutHeartRangeFilterEnd() {
        return workoutHeartRangeFilterEnd;
    }

    public final boolean isAmazfitMenuAlipayShortcut() {
        return amazfitMenuAlipayShortcut;
    }

    public final boolean isCleanUpDisableNotificationText() {
        return cleanUpDisableNotificationText;
    }

    public final boolean isDisableTabNotifications() {
        return disableTabNotifications;
    }

    public final boolean isHeartMonitorTrackActivities() {
        return heartMonitorTrackActivities;
    }

    public final boolean isBand3WithProduct21() {
        String constant = Constants.VALUE;
        // The leading space keeps names where 3 follows a letter, such as "X3", from matching.
        // Product 21 is handled here; isBand3WithOtherProduct covers every other id except 34,
        // which neither method accepts.
        return getDeviceName().contains(" 3") && deviceProductID == 21;
    }

    public final boolean isPai() {
        return pai;
    }

    public final boolean isSleepingTimeDisableDisplayWeekend() {
        return sleepingTimeDisableDisplayWeekend;
    }

    public final boolean isWeightGraphBodyFat() {
        return weightGraphBodyFat;
    }

    public final boolean isWorkoutOriginalTimeMode() {
        return workoutOriginalTimeMode;
    }

    // Stores the trimmed, non-empty names without duplicates.
    public final void setAlwaysAllowedContactNames(ArrayList list) {
        ArrayList<String> names = new ArrayList<>();
        if (list != null) {
            // Order and first occurrence are kept, so [" x ", "x", "", null] becomes ["x"]. A null
            // list stores an empty list. An element that is not a String throws
            // ClassCastException.
            for (String name : (ArrayList<String>) list) {
                if (name == null) {
                    continue;
                }
                String trimmed = name.trim();
                if (!trimmed.isEmpty() && !names.contains(trimmed)) {
                    names.add(trimmed);
                }
            }
        }
        alwaysAllowedContactNames = names;
    }

    public final void setButtonCallIgnoreMode(int buttonCallIgnoreMode) {
        this.buttonCallIgnoreMode = buttonCallIgnoreMode;
    }

    public final void setDeviceFeatureB(byte[] deviceFeatureB) {
        this.deviceFeatureB = deviceFeatureB;
    }

    public final void setDisableTabSteps(boolean disableTabSteps) {
        this.disableTabSteps = disableTabSteps;
    }

    public final void setHeartGraphInterval(int heartGraphInterval) {
        this.heartGraphInterval = heartGraphInterval;
    }

    public final void setIdleAlert(boolean idleAlert) {
        this.idleAlert = idleAlert;
    }

    public final void setMenstruationBandNotify(boolean menstruationBandNotify) {
        this.menstruationBandNotify = menstruationBandNotify;
    }

    public final void setNativeCallRejectMessages(ArrayList list) {
        HashMap<String, ArrayList<QuickReply>> nativeCallRejectMessages = this.nativeCallRejectMessages;
        if (nativeCallRejectMessages == null) {
            nativeCallRejectMessages = new HashMap<>();
            this.nativeCallRejectMessages = nativeCallRejectMessages;
        }
        // Only the "default" key is written, replacing its earlier list. The list is stored as
        // passed, not copied.
        nativeCallRejectMessages.put("default", list);
    }

    public final void setPowerNapMinutes(int powerNapMinutes) {
        this.powerNapMinutes = powerNapMinutes;
    }

    public final void setSleepIncludeAwakeMinutes(boolean sleepIncludeAwakeMinutes) {
        this.sleepIncludeAwakeMinutes = sleepIncludeAwakeMinutes;
    }

    public final void setTransliterationNotificationText(boolean transliterationNotificationText) {
        this.transliterationNotificationText = transliterationNotificationText;
    }

    public final void setWeatherLocationAuto(boolean weatherLocationAuto) {
        this.weatherLocationAuto = weatherLocationAuto;
    }

    public final void setWorkoutAutoPauseSpeed(int workoutAutoPauseSpeed) {
        this.workoutAutoPauseSpeed = workoutAutoPauseSpeed;
    }

    public final void setBandColourDefault(int mBandColourDefault) {
        this.mBandColourDefault = mBandColourDefault;
    }

    @Override
    public final boolean getGender() {
        return gender;
    }

    public final int getButton2Action() {
        return button2Action;
    }

    public final byte[] getDeviceFeatureB() {
        return deviceFeatureB;
    }

    public final int getHeartZone6Color(Context context) {
        int heartZone6Color = this.heartZone6Color;
        // This follows the same rule as zone 5: zero falls back to the resource colour on every
        // call.
        return heartZone6Color == 0 ? ContextCompat.getColor(context, R.color.heartZone6Default) : heartZone6Color;
    }

    public final int getMiBand2DistanceFormat() {
        return miBand2DistanceFormat;
    }

    public final int getNotificationNotifyPaddingStart() {
        return notificationNotifyPaddingStart;
    }

    public final int getSleepSyncMode() {
        return sleepSyncMode;
    }

    public final Weather getWeather() {
        // Null or empty data and parse failures both yield a blank Weather, so bad stored text
        // raises no exception for callers.
        if (TextUtils.isEmpty(weatherData)) {
            return new Weather();
        }
        try {
            return Weather.fromJson(weatherData);
        } catch (Exception e) {
            e.printStackTrace();
            return new Weather();
        }
    }

    public final int getWorkoutHeartRangeFilterStart() {
        return workoutHeartRangeFilterStart;
    }

    public final boolean isAmazfitMenuMusicShortcut() {
        return amazfitMenuMusicShortcut;
    }

    public final boolean isContinueRemindAfterUnlock() {
        return continueRemindAfterUnlock;
    }

    public final boolean isDisableTabReminders() {
        return disableTabReminders;
    }

    public final boolean isHeartMonitorTurnOnOffConfirmation() {
        return heartMonitorTurnOnOffConfirmation;
    }

    /**
     * Together with isBand3WithProduct21, a name containing " 3" splits by product: 21 goes there,
     * 34 to neither, and any other id here.
     */
    public final boolean isBand3WithOtherProduct() {
        String constant = Constants.VALUE;
        if (getDeviceName().contains(" 3")) {
            int deviceProductID = this.deviceProductID;
            if (deviceProductID != 21 && deviceProductID != 34) {
                return true;
            }
        }
        return false;
    }

    public final boolean isPhoneBluetooth42() {
        return phoneBluetooth42;
    }

    public final boolean isSleepingTimeWeekend() {
        return sleepingTimeWeekend;
    }

    public final boolean isWeightGraphCollapse() {
        return weightGraphCollapse;
    }

    public final boolean isWorkoutPause() {
        return workoutPause;
    }

    // Languages 5, 9-12 and 15-17 turn off transliteration.
    public final void setAmazfitLang(int amazfitLang) {
        // The language is stored for every value. Transliteration is only ever switched off here,
        // never on.
        this.amazfitLang = amazfitLang;
        if (amazfitLang != 5) {
            switch (amazfitLang) {
                case 9:
                case 10:
                case 11:
                case 12:
                    break;
                default:
                    switch (amazfitLang) {
                        case 15:
                        case 16:
                        case 17:
                            break;
                        default:
                            return;
                    }
                    break;
            }
        }
        transliterationNotificationText = false;
    }

    public final void setButtonCheckMusicHeadphonesConnected(boolean buttonCheckMusicHeadphonesConnected) {
        this.buttonCheckMusicHeadphonesConnected = buttonCheckMusicHeadphonesConnected;
    }

    public final void setDeviceProductID(int deviceProductID) {
        this.deviceProductID = deviceProductID;
    }

    public final void setDisableTabStress(boolean disableTabStress) {
        this.disableTabStress = disableTabStress;
    }

    public final void setHeartGraphShowAverageLine(boolean heartGraphShowAverageLine) {
        this.heartGraphShowAverageLine = heartGraphShowAverageLine;
    }

    public final void setIdleAlertAfternoonEnd(int idleAlertAfternoonEnd) {
        this.idleAlertAfternoonEnd = idleAlertAfternoonEnd;
    }

    public final void setMenstruationCycleDays(int menstruationCycleDays) {
        this.menstruationCycleDays = menstruationCycleDays;
    }

    public final void setNeck(int neck, int neckUnit) {
        this.neck = neck;
        this.neckUnit = neckUnit;
    }

    public final void setPowerNapSilenceModeDisable(boolean powerNapSilenceModeDisable) {
        this.powerNapSilenceModeDisable = powerNapSilenceModeDisable;
    }

    public final void setSleepNotification(boolean sleepNotification) {
        this.sleepNotification = sleepNotification;
    }

    public final void setTurnOnBluetoothAutomatically(boolean turnOnBluetoothAutomatically) {
        this.turnOnBluetoothAutomatically = turnOnBluetoothAutomatically;
    }

    public final void setWeatherLong(double weatherLong) {
        this.weatherLong = weatherLong;
    }

    public final void setWorkoutAutoSyncGPX(boolean workoutAutoSyncGPX) {
        this.workoutAutoSyncGPX = workoutAutoSyncGPX;
    }

    public final boolean supportsWatchFeatures() {
        String tag = Constants.TAG;
        return isWatchDevice() || hasFullFeatureSet();
    }

    @Override
    public final void markWakeUpAlarmRun() {
        wakeUpLastAlarmRunned = getCurrentTime();
    }

    /**
     * Creates and stores an empty webhook on first read. Callers therefore always get the same
     * instance, and their edits persist on this object.
     */
    public final ButtonSettingAdd getButton2ButtonSettingAdd() {
        ButtonSettingAdd button2ButtonSettingAdd = this.button2ButtonSettingAdd;
        if (button2ButtonSettingAdd == null) {
            button2ButtonSettingAdd = new ButtonSettingAdd();
            this.button2ButtonSettingAdd = button2ButtonSettingAdd;
        }
        return button2ButtonSettingAdd;
    }

    public final String getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public final int getHeight() {
        // Unit 1 converts inches to centimetres. Example: 70 becomes 177.8, which rounds to 178.
        return heightUnit == 1 ? (int) Math.round(height * 2.54) : height;
    }

    public final int getMiBand2TimeFormat() {
        return miBand2TimeFormat;
    }

    public final int getNotificationNotifyPaddingTop() {
        return notificationNotifyPaddingTop;
    }

    public final Calendar getSleepingTimeEnd() {
        return sleepingTimeEnd;
    }

    public final String getWeatherData() {
        return weatherData;
    }

    public final int getWorkoutInfo1Mode() {
        return workoutInfo1Mode;
    }

    public final boolean isAmazfitMenuWeatherShortcut() {
        return amazfitMenuWeatherShortcut;
    }

    public final boolean isCustomFontEmojiMode() {
        return customFontEmojiMode;
    }

    public final boolean isDisableTabSettings() {
        return disableTabSettings;
    }

    public final boolean isHeartSyncGFitAuto() {
        return heartSyncGFitAuto;
    }

    public final boolean isFirmwareRecentEnough() {
        if (isOlderFirmwareLine()) {
            return QueryFactory.compareFirmwareVersion(this, "1.8.0.0") >= 0;
        }
        return QueryFactory.compareFirmwareVersion(this, "2.4.0.0") >= 0;
    }

    public final boolean isBandSourceSecondary() {
        return bandSource == DeviceModel.PHONE_CODE;
    }

    public final boolean isSleepingTimeWeekendFriday() {
        return sleepingTimeWeekendFriday;
    }

    public final boolean isWeightRangeFilter() {
        return weightRangeFilter;
    }

    public final boolean isWorkoutPhoneGps() {
        return workoutPhoneGps;
    }

    public final void setAmazfitMenuAlipayShortcut(boolean amazfitMenuAlipayShortcut) {
        this.amazfitMenuAlipayShortcut = amazfitMenuAlipayShortcut;
    }

    public final void setButtonCheckMusicPlayerOpen(boolean buttonCheckMusicPlayerOpen) {
        this.buttonCheckMusicPlayerOpen = buttonCheckMusicPlayerOpen;
    }

    public final void setDeviceProductVersion(int deviceProductVersion) {
        this.deviceProductVersion = deviceProductVersion;
    }

    public final void setDisableTabTools(boolean disableTabTools) {
        this.disableTabTools = disableTabTools;
    }

    public final void setHeartGraphShowSleep(boolean heartGraphShowSleep) {
        this.heartGraphShowSleep = heartGraphShowSleep;
    }

    public final void setIdleAlertAfternoonStart(int idleAlertAfternoonStart) {
        this.idleAlertAfternoonStart = idleAlertAfternoonStart;
    }

    public final void setMenstruationPeriodDays(int menstruationPeriodDays) {
        this.menstruationPeriodDays = menstruationPeriodDays;
    }

    public final void setNeckUnit(int neckUnit) {
        this.neckUnit = neckUnit;
    }

    public final void setProfileIconUrl(String profileIconUrl) {
        this.profileIconUrl = profileIconUrl;
    }

    public final void setSleepParseAllDay(boolean sleepParseAllDay) {
        this.sleepParseAllDay = sleepParseAllDay;
    }

    public final void setTurnOnBluetoothAutomaticallyApp(boolean turnOnBluetoothAutomaticallyApp) {
        this.turnOnBluetoothAutomaticallyApp = turnOnBluetoothAutomaticallyApp;
    }

    /**
     * Latitude and longitude are always set together, so the pair never mixes values from two
     * different updates.
     */
    public final void setWeatherMetaLocation(double weatherMetaLat, double weatherMetaLong) {
        this.weatherMetaLat = weatherMetaLat;
        this.weatherMetaLong = weatherMetaLong;
    }

    public final void setWorkoutAutoSyncGoogleFit(boolean workoutAutoSyncGoogleFit) {
        this.workoutAutoSyncGoogleFit = workoutAutoSyncGoogleFit;
    }

    /**
     * Requires both that the source is not the secondary one and that the device is a band.
     */
    public final boolean isPrimarySourceBand() {
        return !isBandSourceSecondary() && isBandDevice();
    }

    @Override
    public final void setWakeUpNextSmartAlarmNextCheck(long wakeUpNextSmartAlarmNextCheckSaved) {
        this.wakeUpNextSmartAlarmNextCheckSaved = wakeUpNextSmartAlarmNextCheckSaved;
    }

    /**
     * The text flags are set only when the rule is first created. Later changes made by callers
     * are kept on later reads.
     */
    public final NotificationRule getAlexaAppNotification() {
        NotificationRule alexaAppNotification = this.alexaAppNotification;
        if (alexaAppNotification == null) {
            alexaAppNotification = new NotificationRule(AppConstants.alexaPackageName);
            this.alexaAppNotification = alexaAppNotification;
            alexaAppNotification.displayNotificationText_v2 = true;
            alexaAppNotification.displayLastNotificationMode_v2 = true;
        }
        return alexaAppNotification;
    }

    /**
     * Same lazy creation as the webhook getters, so a read can change the object's state.
     */
    public final Timer getButton2Timer() {
        Timer button2Timer = this.button2Timer;
        if (button2Timer == null) {
            button2Timer = new Timer();
            this.button2Timer = button2Timer;
        }
        return button2Timer;
    }

    /**
     * Caches the product id parsed from the device summary. Only a value of zero or below triggers
     * parsing, so a failed parse stores 0 and the next call parses again.
     */
    public final int getDeviceProductID() {
        int deviceProductID = this.deviceProductID;
        if (deviceProductID <= 0) {
            DeviceDetails details = getDeviceDetails();
            DeviceModel model = DeviceModel.TODO;
            if (details != null && !details.getSummary().trim().isEmpty()) {
                // The summary has the form "name - product id - version"
                try {
                    // For a summary "Band - 12 - 3" the split yields three parts and the id is 12.
                    // A name that itself contains " - " yields more than three parts, so the
                    // result is 0.
                    String[] parts = details.getSummary().split(" - ");
                    if (parts.length == 3) {
                        deviceProductID = Integer.parseInt(parts[1]);
                    } else {
                        deviceProductID = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceProductID = 0;
                }
            } else {
                deviceProductID = 0;
            }
            this.deviceProductID = deviceProductID;
        }
        return deviceProductID;
    }

    /**
     * Returns the raw stored height with no unit conversion. getHipCm converts hip, but height is
     * left as stored, so callers must check heightUnit.
     */
    public final int getHeightValue() {
        return height;
    }

    public final String getMiBandAuthKey() {
        return miBandAuthKey;
    }

    public final int getNotificationStepsMode() {
        return notificationStepsMode;
    }

    public final Calendar getSleepingTimeEndWeekend() {
        return sleepingTimeEndWeekend;
    }

    public final long getWeatherLastSync() {
        return weatherLastSync;
    }

    public final int getWorkoutInfoMainMode() {
        return workoutInfoMainMode;
    }

    /**
     * True only when the flag is set and bandSource is at most 0 or at least 900000. Any
     * bandSource from 1 to 899999 gives false even with the flag set.
     */
    public final boolean isAmazfitNewModel() {
        if (amazfitNewModel) {
            int bandSource = this.bandSource;
            if (bandSource <= 0 || bandSource >= 900000) {
                return true;
            }
        }
        return false;
    }

    public final boolean isCustomFontRussianMode() {
        if (customFontRussianMode) {
            String tag = Constants.TAG;
            if (supportsCustomFont()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isDisableTabSleep() {
        return disableTabSleep;
    }

    public final boolean isHeartSyncHCAuto() {
        return heartSyncHCAuto;
    }

    /**
     * This is a plain substring test on the device name, so any name containing " 3" or " 4"
     * matches, including " 30" or " 4x".
     */
    public final boolean isGeneration3Or4() {
        String tag = Constants.TAG;
        return getDeviceName().contains(" 3") || getDeviceName().contains(" 4");
    }

    public final boolean isPillReminderBand() {
        return pillReminderBand;
    }

    public final boolean isSmartAlarmsDisableAll() {
        return smartAlarmsDisableAll;
    }

    public final boolean isWeightRangeFilterSyncAll() {
        return weightRangeFilterSyncAll;
    }

    public final boolean isWorkoutSafe() {
        return workoutSafe;
    }

    public final void setAmazfitMenuMusicShortcut(boolean amazfitMenuMusicShortcut) {
        this.amazfitMenuMusicShortcut = amazfitMenuMusicShortcut;
    }

    public final void setButtonContinueShowNotification(boolean buttonContinueShowNotification) {
        this.buttonContinueShowNotification = buttonContinueShowNotification;
    }

    public final void setDisableAppVersionBadge(boolean disableAppVersionBadge) {
        this.disableAppVersionBadge = disableAppVersionBadge;
    }

    public final void setDisableTabWatchfaces(boolean disableTabWatchfaces) {
        this.disableTabWatchfaces = disableTabWatchfaces;
    }

    public final void setHeartGraphType(int heartGraphType) {
        this.heartGraphType = heartGraphType;
    }

    /**
     * Resets only the four window bounds and leaves the interval as it was. The morning window
     * ends at 720, before the afternoon window starts at 840.
     */
    public final void resetIdleAlertDefaults() {
        idleAlertMorningStart = 540;
        idleAlertMorningEnd = 720;
        idleAlertAfternoonStart = 840;
        idleAlertAfternoonEnd = 1020;
    }

    public final void setMenstruationSmartPredict(boolean menstruationSmartPredict) {
        this.menstruationSmartPredict = menstruationSmartPredict;
    }

    public final void setNewFirmwareNotification(boolean newFirmwareNotification) {
        this.newFirmwareNotification = newFirmwareNotification;
    }

    public final void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public final void setSleepParseAllDayStart(int sleepParseAllDayStart) {
        this.sleepParseAllDayStart = sleepParseAllDayStart;
    }

    public final void setTurnScreenOnNotification(boolean turnScreenOnNotification) {
        this.turnScreenOnNotification = turnScreenOnNotification;
    }

    public final void setWeatherMetaWoeid(String weatherMetaWoeid) {
        this.weatherMetaWoeid = weatherMetaWoeid;
    }

    public final void setWorkoutAutoSyncRunKeeper(boolean workoutAutoSyncRunKeeper) {
        this.workoutAutoSyncRunKeeper = workoutAutoSyncRunKeeper;
    }

    /**
     * A full or extended feature set returns true without looking at the capability bytes.
     * Otherwise a null argument is decoded from deviceFeatureB, and if that also yields null the
     * answer is false.
     */
    public final boolean supportsCapabilityBit4(DeviceCapabilities capabilities) {
        if (capabilities == null) {
            capabilities = DeviceCapabilities.fromBytes(deviceFeatureB);
        }
        if (!hasFullFeatureSet() && !hasExtendedFeatureSet()) {
            String tag = Constants.TAG;
            return capabilities != null && capabilities.isSupported(4);
        }
        return true;
    }

    @Override
    public final String getAlarmName(Context context) {
        return context.getString(R.string.wakeup);
    }

    /**
     * The list is seeded with one example rule only while it is null. A list the user has emptied
     * stays empty and is not reseeded.
     */
    public final ArrayList getAlexaAppNotificationsCustom(Context context) {
        if (alexaAppNotificationsCustom == null) {
            alexaAppNotificationsCustom = new ArrayList<>();
            NotificationRule notification = new NotificationRule(AppConstants.alexaPackageName);
            notification.displayNotificationText_v2 = true;
            notification.displayLastNotificationMode_v2 = true;
            notification.setNotificationText(context.getString(R.string.alexa_notif_text_example));
            alexaAppNotificationsCustom.add(notification);
        }
        return alexaAppNotificationsCustom;
    }

    public final int getButton3Action() {
        return button3Action;
    }

    /**
     * Same parsing and caching rule as getDeviceProductID, but reads the third part. For "Band -
     * 12 - 3" the version is 3.
     */
    public final int getDeviceProductVersion() {
        int deviceProductVersion = this.deviceProductVersion;
        if (deviceProductVersion <= 0) {
            DeviceDetails details = getDeviceDetails();
            DeviceModel model = DeviceModel.TODO;
            if (details != null && !details.getSummary().trim().isEmpty()) {
                // The summary has the form "name - product id - version"
                try {
                    String[] parts = details.getSummary().split(" - ");
                    if (parts.length == 3) {
                        deviceProductVersion = Integer.parseInt(parts[2]);
                    } else {
                        deviceProductVersion = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceProductVersion = 0;
                }
            } else {
                deviceProductVersion = 0;
            }
            this.deviceProductVersion = deviceProductVersion;
        }
        return deviceProductVersion;
    }

    public final int getHeightUnit() {
        return heightUnit;
    }

    public final String getMiBandDateFormat() {
        return miBandDateFormat;
    }

    public final int getNotificationTextColor() {
        return notificationTextColor;
    }

    public final Calendar getSleepingTimeStart() {
        return sleepingTimeStart;
    }

    public final double getWeatherLat() {
        return weatherLat;
    }

    /**
     * A stored 0 is replaced by 1 and written back, so this never returns 0.
     */
    public final int getWorkoutMode() {
        int workoutMode = this.workoutMode;
        if (workoutMode == 0) {
            workoutMode = 1;
            this.workoutMode = 1;
        }
        return workoutMode;
    }

    public final boolean isAppStatsConsentDenied() {
        return appStatsConsentDenied;
    }

    /**
     * True even when the user flag is off if custom values are forced for this device.
     */
    public final boolean isCustomValues() {
        return customValues || hasForcedCustomValues();
    }

    public final boolean isDisableTabSmartAssistant() {
        return disableTabSmartAssistant;
    }

    public final boolean isHideBottomNavigationLabels() {
        return hideBottomNavigationLabels;
    }

    public final boolean isLegacyOrBandDevice() {
        return isLegacyDevice() || isBandDevice();
    }

    public final boolean isPillReminderEnabled() {
        return pillReminderEnabled;
    }

    public final boolean isSpo2SyncGFitAuto() {
        return spo2SyncGFitAuto;
    }

    /**
     * Both bounds are inclusive. With bounds 50 and 80, a weight of 50 or 80 passes. The result is
     * always false while the filter is off, and also when start is greater than end.
     */
    public final boolean isWeightInRangeFilter(double weight) {
        return weightRangeFilter && weightRangeFilterStart <= weight && weightRangeFilterEnd >= weight;
    }

    public final boolean isWorkoutSession() {
        return workoutSession;
    }

    public final void setAmazfitMenuWeatherShortcut(boolean amazfitMenuWeatherShortcut) {
        this.amazfitMenuWeatherShortcut = amazfitMenuWeatherShortcut;
    }

    public final void setButtonDNDAction(int buttonDNDAction) {
        this.buttonDNDAction = buttonDNDAction;
    }

    public final void markAskNotificationAccessDisabled() {
        disableAskNotificationAccess = true;
    }

    public final void setDisableTabWeight(boolean disableTabWeight) {
        this.disableTabWeight = disableTabWeight;
    }

    public final void setHeartIgnoreNotifications(boolean heartIgnoreNotifications) {
        this.heartIgnoreNotifications = heartIgnoreNotifications;
    }

    public final void setIdleAlertInterval(int idleAlertInterval) {
        this.idleAlertInterval = idleAlertInterval;
    }

    public final void setMenstruationStartBandNotify(int menstruationStartBandNotify) {
        this.menstruationStartBandNotify = menstruationStartBandNotify;
    }

    public final void setNotificationBackgroundColor(int notificationBackgroundColor) {
        this.notificationBackgroundColor = notificationBackgroundColor;
    }

    public final void setProfiles(ArrayList profiles) {
        this.profiles = profiles;
    }

    public final void setSleepParseLevel(int sleepParseLevel) {
        this.sleepParseLevel = sleepParseLevel;
    }

    public final void setTurnWatchScreenOnNotificationDisable(boolean turnWatchScreenOnNotificationDisable) {
        this.turnWatchScreenOnNotificationDisable = turnWatchScreenOnNotificationDisable;
    }

    public final void setWeatherNextAutoRefresh(long weatherNextAutoRefresh) {
        this.weatherNextAutoRefresh = weatherNextAutoRefresh;
    }

    public final void setWorkoutAutoSyncRunalyze(boolean workoutAutoSyncRunalyze) {
        this.workoutAutoSyncRunalyze = workoutAutoSyncRunalyze;
    }

    /**
     * Same rule as supportsCapabilityBit4, with hasBuiltInCapabilityBit3 as a third way to skip
     * the byte check.
     */
    public final boolean supportsCapabilityBit3(DeviceCapabilities capabilities) {
        if (capabilities == null) {
            capabilities = DeviceCapabilities.fromBytes(deviceFeatureB);
        }
        if (!hasFullFeatureSet() && !hasExtendedFeatureSet() && !hasBuiltInCapabilityBit3()) {
            String tag = Constants.TAG;
            return capabilities != null && capabilities.isSupported(3);
        }
        return true;
    }

    /**
     * For a hip of 40 in unit 1, 40 * 2.54 = 101.6 rounds to 102. Any other unit value is returned
     * unchanged.
     */
    @Override
    public final int getHipCm() {
        int hipUnit = this.hipUnit;
        int hip = this.hip;
        // Unit 1 means inches
        return hipUnit == 1 ? (int) Math.round(hip * 2.54) : hip;
    }

    public final ButtonSettingAdd getButton3ButtonSettingAdd() {
        ButtonSettingAdd button3ButtonSettingAdd = this.button3ButtonSettingAdd;
        if (button3ButtonSettingAdd == null) {
            button3ButtonSettingAdd = new ButtonSettingAdd();
            this.button3ButtonSettingAdd = button3ButtonSettingAdd;
        }
        return button3ButtonSettingAdd;
    }

    /**
     * The pattern type is forced to 7 on every read, overriding any type saved with the object.
     */
    public final VibrationPattern getDisconnectedDefaultVibration() {
        VibrationPattern disconnectedDefaultVibration = this.disconnectedDefaultVibration;
        if (disconnectedDefaultVibration == null) {
            disconnectedDefaultVibration = new VibrationPattern();
            this.disconnectedDefaultVibration = disconnectedDefaultVibration;
        }
        disconnectedDefaultVibration.vibrationPatternType = 7;
        return disconnectedDefaultVibration;
    }

    public final int getHip() {
        return hip;
    }

    /**
     * Upper-cases the value on every read and never writes it back. The stored field keeps its
     * original case, and null reads as "".
     */
    public final String getMiBandMAC() {
        String miBandMAC = this.miBandMAC;
        if (miBandMAC == null) {
            return "";
        }
        return miBandMAC.toUpperCase();
    }

    /**
     * Lazily creates the map and stores it. Entries added through the returned map are kept here.
     */
    public final HashMap getNotificationTextReplace() {
        HashMap<String, SearchReplaceRule> notificationTextReplace = this.notificationTextReplace;
        if (notificationTextReplace == null) {
            notificationTextReplace = new HashMap<>();
            this.notificationTextReplace = notificationTextReplace;
        }
        return notificationTextReplace;
    }

    public final Calendar getSleepingTimeStartWeekend() {
        return sleepingTimeStartWeekend;
    }

    /**
     * A null location is replaced by "" and stored, so this never returns null.
     */
    public final String getWeatherLocation() {
        String weatherLocation = this.weatherLocation;
        if (weatherLocation == null) {
            weatherLocation = "";
            this.weatherLocation = "";
        }
        return weatherLocation;
    }

    public final long getWorkoutPauseLast() {
        return workoutPauseLast;
    }

    /**
     * Counts as missing when the key is null, empty, or shorter than 32 characters. A key of 32
     * characters or more counts as present.
     */
    public final boolean isMiBandAuthKeyMissing() {
        if (!TextUtils.isEmpty(this.miBandAuthKey)) {
            String miBandAuthKey = this.miBandAuthKey;
            if (miBandAuthKey != null && miBandAuthKey.length() >= 32) {
                return false;
            }
        }
        return true;
    }

    /**
     * While the stock watchface is selected, no watchface is reported as current. A null argument
     * throws when its id is read.
     */
    public final boolean isCurrentWatchface(Watchface watchface) {
        return !watchfaceStock && getWatchfaceId().equals(watchface.getId());
    }

    public final boolean isDisableTabSpo2() {
        return disableTabSpo2;
    }

    public final boolean isHideSleepQuality() {
        return hideSleepQuality;
    }

    public final boolean isLegacyOrWatchDevice() {
        return isLegacyDevice() || isWatchDevice();
    }

    /**
     * Only powerMode 1 counts as power saving. Every other value, including 0, does not.
     */
    public final boolean isPowerSaveMode() {
        return powerMode == 1;
    }

    public final boolean isSpo2SyncHCAuto() {
        return spo2SyncHCAuto;
    }

    public final boolean isWeightSyncGFitAuto() {
        return weightSyncGFitAuto;
    }

    public final boolean isWorkoutStepLengthCustom() {
        return workoutStepLengthCustom;
    }

    /**
     * After this, isAmazfitNewModel returns false whatever bandSource holds.
     */
    public final void clearAmazfitNewModel() {
        amazfitNewModel = false;
    }

    public final void setButtonDNDActionEnabled(boolean buttonDNDActionEnabled) {
        this.buttonDNDActionEnabled = buttonDNDActionEnabled;
    }

    public final void setDisableAutoBackup(boolean disableAutoBackup) {
        this.disableAutoBackup = disableAutoBackup;
    }

    public final void setDisableTabWorkouts(boolean disableTabWorkouts) {
        this.disableTabWorkouts = disableTabWorkouts;
    }

    public final void setHeartLastMeasureStart(long heartLastMeasureStart) {
        this.heartLastMeasureStart = heartLastMeasureStart;
    }

    public final void setIdleAlertMorningEnd(int idleAlertMorningEnd) {
        this.idleAlertMorningEnd = idleAlertMorningEnd;
    }

    public final void setMiBand2DateTimeFormat(boolean miBand2DateTimeFormat) {
        this.miBand2DateTimeFormat = miBand2DateTimeFormat;
    }
    /**
     * These two ids are the only ones isSpecialMiBandUser recognises and the only values
     * toggleMiBandUserId assigns.
     */
    private static final long MI_BAND_USER_ID_1 = 1550050550L;
    private static final long MI_BAND_USER_ID_2 = 1550060552L;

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

    public final Timer getButton3Timer() {
        if (this.button3Timer == null) {
            this.button3Timer = new Timer();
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
     * fresh CustomTrigger(triggerId) is returned, and it is not added to the list.
     */
    public final CustomTrigger getAlexaTrigger(int triggerId) {
        try {
            for (CustomTrigger trigger : (ArrayList<CustomTrigger>) getAlexaTriggersList()) {
                if (trigger.id == triggerId) {
                    return trigger;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CustomTrigger(triggerId);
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
    public final CustomNotification getNotifyFriend(Context context) {
        if (this.notifyFriend == null) {
            CustomNotification notifyFriend = new CustomNotification(context.getString(R.string.notify_friend_short));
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
            int currentMode = mode;
            if (currentMode == 0) {
                mode = 3;
                return 3;
            } else if (currentMode == 3) {
                mode = 0;
                return 0;
            } else {
                mode = 0;
                return 0;
            }
        }

        int currentMode = mode;
        if (currentMode == 0) {
            mode = 2;
            return 2;
        } else if (currentMode == 2) {
            mode = 1;
            return 1;
        } else if (currentMode == 1) {
            mode = 3;
            return 3;
        } else if (currentMode == 3) {
            mode = 0;
            return 0;
        }
        return currentMode;
    }

    /**
     * Creates the list on first use, then appends whichever of the default triggers 1 to 7 are
     * missing. The contains checks depend on CustomTrigger equality. When the list already holds
     * exactly seven entries, it is returned as is and their ids are not checked.
     */
    public final ArrayList getAlexaTriggersList() {
        ArrayList<CustomTrigger> arrayList = this.alexaTriggersList;
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            this.alexaTriggersList = arrayList;
        }
        AlexaAccount account = AlexaAccount.instance;
        // make sure all seven default triggers are present
        if (arrayList.size() != 7) {
            if (!arrayList.contains(new CustomTrigger(1))) {
                arrayList.add(new CustomTrigger(1));
            }
            if (!arrayList.contains(new CustomTrigger(2))) {
                arrayList.add(new CustomTrigger(2));
            }
            if (!arrayList.contains(new CustomTrigger(3))) {
                arrayList.add(new CustomTrigger(3));
            }
            if (!arrayList.contains(new CustomTrigger(4))) {
                arrayList.add(new CustomTrigger(4));
            }
            if (!arrayList.contains(new CustomTrigger(5))) {
                arrayList.add(new CustomTrigger(5));
            }
            if (!arrayList.contains(new CustomTrigger(6))) {
                arrayList.add(new CustomTrigger(6));
            }
            if (!arrayList.contains(new CustomTrigger(7))) {
                arrayList.add(new CustomTrigger(7));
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
        boolean disabled = !this.sleepGraphDayHeartDisable;
        this.sleepGraphDayHeartDisable = disabled;
        return disabled;
    }

    public final ButtonSettingAdd getIftttWebhook() {
        if (buttonButtonSettingAdd == null) {
            buttonButtonSettingAdd = new ButtonSettingAdd();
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

    public final boolean toggleSleepGraphDayHeartAvgHidden() {
        this.sleepGraphDayHeartAvgHidden = !this.sleepGraphDayHeartAvgHidden;
        return this.sleepGraphDayHeartAvgHidden;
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
    public final void setQuickReplies(ArrayList<QuickReply> quickReplies) {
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
    public final CustomNotification getPhoneBatteryHigh(Context context) {
        if (this.phoneBatteryHigh == null) {
            this.phoneBatteryHigh = new CustomNotification(context.getString(R.string.tool_phone_battery_high_title));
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

    public final int getWeatherProvider() {
        // A provider of 0 with no OpenWeather key is switched to 3 and stored, so later calls
        // return 3 even after a key is set.
        if (weatherProvider == 0 && TextUtils.isEmpty(weatherOpenWeatherKey)) {
            weatherProvider = 3;
        }
        return weatherProvider;
    }

    public final int getWorkoutStepsLastCount() {
        return workoutStepsLastCount;
    }

    public final boolean getBandDiscoverable() {
        return bandDiscoverable;
    }

    public final boolean getDisableHomeAlarms() {
        return disableHomeAlarms;
    }

    public final boolean getDisableTabWorkouts() {
        return disableTabWorkouts;
    }

    public final boolean getIgnoreNotificationsAndroidAuto() {
        return ignoreNotificationsAndroidAuto;
    }

    public final boolean isBandModelFive() {
        String logTag = Constants.LOG_TAG;
        // When the source is unknown, the band name decides the result. Any name containing " 5",
        // including " 50", counts.
        if (isBandSourceUnknown() && getMiBandName().contains(" 5")) {
            return true;
        }
        int bandSource = this.bandSource;
        (DeviceModel.TODO).getClass();
        if (bandSource != 58) {
            (DeviceModel.TODO).getClass();
            if (bandSource != 59) {
                (DeviceModel.TODO).getClass();
                if (bandSource != 60) {
                    (DeviceModel.TODO).getClass();
                    if (bandSource != 86) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public final boolean getQuickReplyAI() {
        return quickReplyAI;
    }

    public final boolean getSyncAutoGSheets() {
        return syncAutoGSheets;
    }

    public final boolean getWorkoutAssistancePaceTTSSet() {
        return workoutAssistancePaceTTSSet;
    }

    public final boolean getZenModeEnabled() {
        return zenModeEnabled;
    }

    public final void setAutoRefreshWidgetMinutes(int autoRefreshWidgetMinutes) {
        this.autoRefreshWidgetMinutes = autoRefreshWidgetMinutes;
    }

    public final void setButtonFindMyPhoneActionEnabled(boolean buttonFindMyPhoneActionEnabled) {
        this.buttonFindMyPhoneActionEnabled = buttonFindMyPhoneActionEnabled;
    }

    public final void setDisableHomeButton(boolean disableHomeButton) {
        this.disableHomeButton = disableHomeButton;
    }

    public final void setEmojiUnsupportedDisable(boolean emojiUnsupportedDisable) {
        this.emojiUnsupportedDisable = emojiUnsupportedDisable;
    }

    /**
     * Any interval change clears heartMonitorNextAlarm. Options 1 to 11 map to the values below,
     * for example 9 gives 3600 * 2 = 7200. Every other option, including 0, gives 1.
     */
    public final void setHeartMonitorIntervalByIndex(int option) {
        heartMonitorNextAlarm = 0;
        if (option == 1)
            this.heartMonitorInterval = 30;
        else if (option == 2)
            this.heartMonitorInterval = 60;
        else if (option == 3)
            this.heartMonitorInterval = 120;
        else if (option == 4)
            this.heartMonitorInterval = 300;
        else if (option == 5)
            this.heartMonitorInterval = 600;
        else if (option == 6)
            this.heartMonitorInterval = 900;
        else if (option == 7)
            this.heartMonitorInterval = 1800;
        else if (option == 8)
            this.heartMonitorInterval = 3600;
        else if (option == 9)
            this.heartMonitorInterval = 3600 * 2;
        else if (option == 10)
            this.heartMonitorInterval = 3600 * 4;
        else if (option == 11)
            this.heartMonitorInterval = 3600 * 6;
        else
            this.heartMonitorInterval = 1;

    }

    public final void setIgnoreNotificationsScreenUnlocked(boolean ignoreNotificationsScreenUnlocked) {
        this.ignoreNotificationsScreenUnlocked = ignoreNotificationsScreenUnlocked;
    }

    public final void setMiBand2DistanceFormat(int miBand2DistanceFormat) {
        this.miBand2DistanceFormat = miBand2DistanceFormat;
    }

    public final void setNotificationHeartMode(int notificationHeartMode) {
        this.notificationHeartMode = notificationHeartMode;
    }

    public final void setQuickReplyAI(boolean quickReplyAI) {
        this.quickReplyAI = quickReplyAI;
    }

    public final void setSleepingTime(boolean sleepingTime) {
        this.sleepingTime = sleepingTime;
    }

    public final void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    /**
     * Leaves weightProfileUnit untouched. Use setWeightWithProfileUnit when the unit changes along
     * with the value.
     */
    public final void setWeight(float weight) {
        this.weight = weight;
    }

    public final void setWorkoutExportFileDateTime(boolean workoutExportFileDateTime) {
        this.workoutExportFileDateTime = workoutExportFileDateTime;
    }

    /**
     * Copies the five device fields into the existing DeviceBandInfo rather than replacing it. Detection
     * runs after the copy and is passed this object, so it sees the new values.
     */
    public final void updateDeviceInfo(DeviceBandInfo bandInfo) {
        DeviceBandInfo target = this.getBandInfo();

        target.systemId = bandInfo.systemId;
        target.serialNumber = bandInfo.serialNumber;
        target.hardwareRevision = bandInfo.hardwareRevision;
        target.softwareRevision = bandInfo.softwareRevision;
        target.pnpId = bandInfo.pnpId;

        int code = DeviceModel.detectModel(false, this).code;
        // Only a positive detected code overwrites bandSource. 0 or a negative code keeps the
        // previous source.
        if (code > 0) {
            this.bandSource = code;
        }
    }

    public final int getActivityFactor() {
        return activityFactor;
    }

    public final int getAmazfitLang() {
        return amazfitLang;
    }

    public final int getButtonCallIgnoreMode() {
        // 0 is treated as unset and replaced by 2, which is then stored.
        if (buttonCallIgnoreMode == 0)
            buttonCallIgnoreMode = 2;
        return buttonCallIgnoreMode;
    }

    public final String getFirmwareVersion() {
        // Null is normalised to "" and stored, so callers never receive null.
        if (this.firmwareVersion == null)
            this.firmwareVersion = "";
        return this.firmwareVersion;
    }

    public final int getIdleAlertAfternoonEnd() {
        return this.idleAlertAfternoonEnd;
    }

    public final int getMiBandMenuSilentOffMode() {
        return miBandMenuSilentOffMode;
    }

    /**
     * The context is only used to read the title when the settings are first created. Empty
     * thresholds are refilled on every call, not only on creation.
     */
    public final CustomNotification getPhoneBatteryLow(Context context) {
        if (phoneBatteryLow == null) {
            phoneBatteryLow = new CustomNotification(context.getString(R.string.tool_phone_battery_low_title));
        }
        if (TextUtils.isEmpty(phoneBatteryLow.getValues1()))
            phoneBatteryLow.values1 = "15,12,9,6";
        return phoneBatteryLow;
    }

    public final SmartAlarm getSmartAlarm7() {
        // Created lazily with slot 7 and kept, so callers always get the same instance.
        if (smartAlarm7 == null) {
            smartAlarm7 = new SmartAlarm(7);
        }
        return smartAlarm7;
    }

    public final int getWeatherUpdateInterval() {
        // 0 becomes 360. Any other value below 30, negative ones included, becomes 60. For example
        // 20 becomes 60, while 45 is kept.
        if (weatherUpdateInterval == 0) {
            this.weatherUpdateInterval = 360;
            return weatherUpdateInterval;
        }

        if (weatherUpdateInterval < 30) {
            this.weatherUpdateInterval = 60;
            return weatherUpdateInterval;
        }
        return weatherUpdateInterval;
    }

    public final int getWorkoutStepsStart() {
        return workoutStepsStart;
    }

    public final boolean getBandHeartSharing() {
        return bandHeartSharing;
    }

    public final boolean getDisableHomeBloodGlucose() {
        return disableHomeBloodGlucose;
    }

    public final boolean getDisableUIEffects() {
        return disableUIEffects;
    }

    public final boolean getIgnoreNotificationsDigitalWellbeing() {
        return ignoreNotificationsDigitalWellbeing;
    }

    public final boolean isBandSource58() {
        String logTag = Constants.LOG_TAG;
        int bandSource = this.bandSource;
        (DeviceModel.TODO).getClass();
        // Matches the single code 58 only, without the name fallback used by the other model
        // checks.
        return bandSource == 58;
    }

    public final boolean getQuickReplyAIStatic() {
        return quickReplyAIStatic;
    }

    public final boolean getTaskerEnable() {
        return taskerEnable;
    }

    public final boolean getWorkoutAssistanceRunnerDisplaySet() {
        return workoutAssistanceRunnerDisplaySet;
    }

    /**
     * Complete when the band is a new model with an unknown source, or part of the 7 series. Every
     * other case reports incomplete.
     */
    public final boolean isSetupComplete() {
        if (isNewModelWithUnknownBandSource()) {
            return true;
        }
        if (!isMiBand7Series()) {
            String logTag = Constants.LOG_TAG;
            return false;
        }
        return true;
    }

    public final void setAutoStartApp(int autoStartApp) {
        this.autoStartApp = autoStartApp;
    }

    public final void setButtonForceMode(boolean buttonForceMode) {
        this.buttonForceMode = buttonForceMode;
    }

    public final void setDisableHomeCalories(boolean disableHomeCalories) {
        this.disableHomeCalories = disableHomeCalories;
    }

    /**
     * Turning Drive backup on also clears disableAutoBackup. Turning it off leaves that flag as it
     * was.
     */
    public final void setEnableBackupGDrive2(boolean enableBackupGDrive2) {
        this.enableBackupGDrive2 = enableBackupGDrive2;
        if (enableBackupGDrive2)
            this.disableAutoBackup = false;
    }

    public final void setHeartMonitorIntervalLast(int heartMonitorIntervalLast) {
        this.heartMonitorIntervalLast = heartMonitorIntervalLast;
    }

    public final void setIgnoreRequestConnectionPriority(boolean ignoreRequestConnectionPriority) {
        this.ignoreRequestConnectionPriority = ignoreRequestConnectionPriority;
    }

    public final void setMiBand2GoalNotifications(boolean miBand2GoalNotifications) {
        this.miBand2GoalNotifications = miBand2GoalNotifications;
    }

    public final void setNotificationHideBattery(boolean notificationHideBattery) {
        this.notificationHideBattery = notificationHideBattery;
    }

    public final void setQuickReplyAIStatic(boolean quickReplyAIStatic) {
        this.quickReplyAIStatic = quickReplyAIStatic;
    }

    public final void setSleepingTimeDisableDisplay(boolean sleepingTimeDisableDisplay) {
        this.sleepingTimeDisableDisplay = sleepingTimeDisableDisplay;
    }

    /**
     * Pairs the name with the band MAC current at the time of the call. A later MAC change does
     * not update usernameBandMAC.
     */
    public final void setUsername(String username) {
        this.username = username;
        this.usernameBandMAC = this.miBandMAC;
    }

    public final void setWeightWithProfileUnit(float weight, int profileUnit) {
        this.weight = weight;
        this.weightProfileUnit = profileUnit;
    }

    public final void setWorkoutHeartAlertHigh(boolean workoutHeartAlertHigh) {
        this.workoutHeartAlertHigh = workoutHeartAlertHigh;
    }

    /**
     * Keeps the three most recent reminder texts, newest in reminderLast1. A repeat swaps places
     * with slot 1 instead of shifting the list: [A,B,C] plus C gives [C,B,A], and plus B gives
     * [B,A,C]. New text D shifts and drops the oldest: [D,A,B]. The text must not be null.
     */
    public final void recordReminderLast(String text) {
        if (text.equals(reminderLast1))
            return;
        if (text.equals(reminderLast2)) {
            String text1 = reminderLast1;
            reminderLast1 = text;
            reminderLast2 = text1;
        } else if (text.equals(reminderLast3)) {
            String text1 = reminderLast1;
            reminderLast1 = text;
            reminderLast3 = text1;
        } else {
            reminderLast3 = reminderLast2;
            reminderLast2 = reminderLast1;
            reminderLast1 = text;
        }
    }

    public final NotificationRule getAppToNotify(String packageName) {
        return mAppsToNotify.get(packageName);
    }

    public final int getButtonDNDAction() {
        return buttonDNDAction;
    }

    /**
     * Null or empty reads as "0" without changing the stored field.
     */
    public final String getFirmwareVersionOrZero() {
        if (this.firmwareVersion == null || this.firmwareVersion.equals(""))
            return "0";
        return this.firmwareVersion;
    }

    /**
     * idleAlertAfternoonEnd is minutes since midnight, so 1050 gives 17:30 today. Seconds and
     * milliseconds keep the current time's values.
     */
    public final Date getIdleAlertAfternoonEndTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, idleAlertAfternoonEnd / 60);
        cal.set(Calendar.MINUTE, idleAlertAfternoonEnd % 60);
        return cal.getTime();
    }

    /**
     * Modes 0, 3 and any unlisted value map to 2. Modes 1 and 4 map to 0, and mode 2 maps to 1.
     */
    public final int getMiBandMenuSilentOffCode() {
        if (miBandMenuSilentOffMode == 0)
            return 2;
        if (miBandMenuSilentOffMode == 1)
            return 0;
        if (miBandMenuSilentOffMode == 2)
            return 1;
        if (miBandMenuSilentOffMode == 3)
            return 2;
        if (miBandMenuSilentOffMode == 4)
            return 0;

        return 2;
    }

    public final int getPhoneLostMinutes() {
        return phoneLostMinutes;
    }

    public final SmartAlarm getSmartAlarm8() {
        // Created lazily with slot 8 and kept, so callers always get the same instance.
        if (smartAlarm8 == null)
            smartAlarm8 = new SmartAlarm(8);
        return smartAlarm8;
    }

    public final String getWeekendDays() {
        if (TextUtils.isEmpty(weekendDays)) {
            // Concatenates the two Calendar constants as text: SATURDAY is 7 and SUNDAY is 1,
            // which gives "71".
            weekendDays = String.valueOf(Calendar.SATURDAY) + Calendar.SUNDAY;
        }
        return weekendDays;
    }

    public final int getWorkoutTimeOffset() {
        return workoutTimeOffset;
    }

    /**
     * Returns true when the band identifier is blank after trimming or deviceProductID is 0.
     * Without full sync it also returns true while the band source is unknown, so the two modes
     * differ only in that source check.
     */
    public final boolean isDeviceReadyForSync(boolean useFullSync) {
        if (useFullSync) return !(!getBandInfo().getSerialNumber().trim().isEmpty() && deviceProductID != 0);
        else return !(!isBandSourceUnknown() && !getBandInfo().getSerialNumber().trim().isEmpty() && deviceProductID != 0);
    }

    public final boolean getDisableHomeBloodPressure() {
        return disableHomeBloodPressure;
    }

    public final boolean getDisableWorkoutSecureToggle() {
        return disableWorkoutSecureToggle;
    }

    public final boolean getIgnoreNotificationsScreenOn() {
        return ignoreNotificationsScreenOn;
    }

    public final boolean isBandSourceGroupB() {
        String logTag = Constants.LOG_TAG;
        // When the source is unknown, any band name containing " 6" counts. Otherwise only the
        // codes 211 and 212 match.
        if (isBandSourceUnknown() && getMiBandName().contains(" 6")) {
            return true;
        }
        int bandSource = this.bandSource;
        (DeviceModel.TODO).getClass();
        if (bandSource != 211) {
            (DeviceModel.TODO).getClass();
            if (bandSource != 212) {
                return false;
            }
        }
        return true;
    }

    public final boolean getRTLNotificationAlignOnly() {
        return RTLNotificationAlignOnly;
    }

    public final boolean getTransliterationNotificationText() {
        return transliterationNotificationText;
    }

    public final boolean getWorkoutAssistanceRunnerSet() {
        return workoutAssistanceRunnerSet;
    }

    public final void setAutoSyncDataBandDayHourStart(int autoSyncDataBandDayHourStart) {
        this.autoSyncDataBandDayHourStart = autoSyncDataBandDayHourStart;
    }

    public final void setButtonHeartModeZeroOnly(boolean buttonHeartModeZeroOnly) {
        this.buttonHeartModeZeroOnly = buttonHeartModeZeroOnly;
    }

    public final void setDisableHomeCovid(boolean disableHomeCovid) {
        this.disableHomeCovid = disableHomeCovid;
    }

    public final void setEnableHomeFemaleCycle(boolean enableHomeFemaleCycle) {
        this.enableHomeFemaleCycle = enableHomeFemaleCycle;
    }

    public final void setHeartMonitorMode(int heartMonitorMode) {
        this.heartMonitorMode = heartMonitorMode;
    }

    public final void setIgnoreRingMode(boolean ignoreRingMode) {
        this.ignoreRingMode = ignoreRingMode;
    }

    public final void setMiBand2NotificationLost(boolean miBand2NotificationLost) {
        this.miBand2NotificationLost = miBand2NotificationLost;
    }

    public final void setNotificationHideButton(boolean notificationHideButton) {
        this.notificationHideButton = notificationHideButton;
    }

    public final void setButtonMusicQuickReplyTimeout(int buttonMusicQuickReplyTimeout) {
        this.buttonMusicQuickReplyTimeout = buttonMusicQuickReplyTimeout;
    }

    public final void setSleepingTimeDisableDisplayWeekend(boolean sleepingTimeDisableDisplayWeekend) {
        this.sleepingTimeDisableDisplayWeekend = sleepingTimeDisableDisplayWeekend;
    }

    public final void setWaistAndUnit(int waist, int waistUnit) {
        this.waist = waist;
        this.waistUnit = waistUnit;
    }

    public final void setWeightBMIFormula(int weightBMIFormula) {
        this.weightBMIFormula = weightBMIFormula;
    }

    public final void setWorkoutHeartAlertHighDisplay(boolean workoutHeartAlertHighDisplay) {
        this.workoutHeartAlertHighDisplay = workoutHeartAlertHighDisplay;
    }

    // Takes the measurement only if it is newer than the last one, then broadcasts the value
    public final void syncWeight(Context context, Weight weight) {
        // Strictly newer only: a measurement with the same timestamp is not applied twice.
        // weightLastDate starts at 0, so the first measurement with a positive timestamp is always
        // taken.
        if (weightLastDate < weight.getTimestamp()) {
            // The measurement is converted using the current weightUnit before being stored as
            // kilograms.
            double kg = weight.getWeightKg(weightUnit);
            setWeightKg(kg);
            weightLastDate = weight.getTimestamp();

            Intent intent = CommonHelper.createInternalIntent("9cc394ee-ccb5-46ce-bc08-11553ad57576");
            intent.putExtra("value", kg);
            CommonHelper.sendInternalBroadcast(context, intent);
        }
    }

    /**
     * Rules are grouped per package name, and the list is created on the first rule. Duplicates
     * are appended without any check.
     */
    public final void addCustomNotifyRule(CustomAppNotification customApp) {
        if (mAppsCustomToNotify.get(customApp.getPackageName()) == null) {
            ArrayList array = new ArrayList<CustomAppNotification>();
            array.add(customApp);
            mAppsCustomToNotify.put(customApp.getPackageName(), array);
        } else
            mAppsCustomToNotify.get(customApp.getPackageName()).add(customApp);

    }

    /**
     * Builds the display list from installed apps only. Rules for packages the PackageManager
     * cannot find are skipped but stay in mAppsToNotify. Each kept rule gets its label refreshed.
     */
    public final ArrayList getAppsToNotifyList(Context context) {
        ArrayList appsList = new ArrayList<NotificationRule>();

        PackageManager packageManager = context.getPackageManager();
        for (NotificationRule rule : mAppsToNotify.values())
            try {
                ApplicationInfo c = packageManager.getApplicationInfo(rule.getPackageName(), PackageManager.GET_META_DATA);
                rule.mAppName = packageManager.getApplicationLabel(c).toString();
                appsList.add(rule);
            } catch (PackageManager.NameNotFoundException e) {
            }

        if (!PreferenceStore.getBoolean(context, "2ce7f641-6071-46d7-9f80-becc7b16470e", false)) {
            appsList.add(getAppMessages(context));
        }

        // The messages entry is added before sorting, so it is ordered with the other rules. The
        // generic entry is appended afterwards and so always stays last.
        Collections.sort(appsList, new AppOrderComparator(this));

        if (!PreferenceStore.getBoolean(context, "e8337c54-edb1-4faa-93e5-78c6639323f8", false))
            appsList.add(getAppGeneric(context));

        return appsList;
    }

    public final ButtonSettingAdd getButtonDNDSettingAdd() {
        // Created lazily so callers never receive null. This also covers a value missing from the
        // stored data.
        if (buttonDNDSettingAdd == null)
            buttonDNDSettingAdd = new ButtonSettingAdd();
        return buttonDNDSettingAdd;
    }

    public final int getGfitAutoSyncPeriod() {
        // Values between 1 and 599999 are raised to 600000, for example 300000 becomes 600000. 0
        // and negative values are returned unchanged and stored.
        if (gfitAutoSyncPeriod > 0 && gfitAutoSyncPeriod < 600000) {
            gfitAutoSyncPeriod = 600000;
        }
        return gfitAutoSyncPeriod;
    }

    public final int getIdleAlertAfternoonStart() {
        return this.idleAlertAfternoonStart;
    }

    public final int getMiBandMenuSilentOnMode() {
        return miBandMenuSilentOnMode;
    }

    public final int getPhoneLostMinutesLastSaved() {
        return phoneLostMinutesLastSaved;
    }

    public final int getStepsActiveGoal() {
        // 0 is treated as unset and replaced by 60, which is then stored.
        if (stepsActiveGoal == 0) {
            stepsActiveGoal = 60;
            return stepsActiveGoal;
        }
        return stepsActiveGoal;
    }

    public final double getWeightGoal() {
        return weightGoal;
    }

    public final int getWorkoutType() {
        return workoutType;
    }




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
    public final ButtonSettingAdd getButtonFindMyPhoneSetting() {
        if (buttonFindMyPhoneSettingAdd == null)
            buttonFindMyPhoneSettingAdd = new ButtonSettingAdd();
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
            appMessages = new NotificationRule(AppConstants.smsAppPackage.get(), context.getString(R.string.app_sms_native));
        }
        return appMessages;
    }

    /**
     * Built once from the strings of the given context; a later language change does not update a
     * rule that already exists.
     */
    public final CustomNotification getPillReminderNotification(Context context) {
        if(pillReminderNotification == null) {
            pillReminderNotification = new CustomNotification(context.getString(R.string.pill_reminder_notification_title));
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
            ButtonSetting.fillMusicButtonActions(this);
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

    public final ButtonSetting getButtonMusicNext() {
        if(buttonMusicNext == null)
            buttonMusicNext = new ButtonSetting();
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

    /** Today's date with the time set to the idle alert morning start (stored in minutes). */
    public final Date getIdleAlertMorningStart() {
        Calendar calendar = Calendar.getInstance();
        // Minutes since midnight are split into hours and minutes, so 450 gives 07:30. Seconds and
        // milliseconds keep the values of the current time.
        calendar.set(Calendar.HOUR_OF_DAY, idleAlertMorningStart / 60);
        calendar.set(Calendar.MINUTE, idleAlertMorningStart % 60);
        return calendar.getTime();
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

    public final void setHeartMonitorRangeFilterEnd(int heartMonitorRangeFilterEnd) {
        this.heartMonitorRangeFilterEnd = heartMonitorRangeFilterEnd;
    }

    public final void setInternalUsage1(String internalUsage12) {
        this.internalUsage1 = internalUsage12;
    }

    /**
     * Stores a new band address. A null MAC leaves everything unchanged. The MAC is kept upper
     * case and the name lower case. A null name, or an empty one without force, keeps the old
     * name.
     */
    public final void setNewMiBandMac(String miBandMAC2, String miBandName2, boolean force) {
        if (miBandMAC2 != null) {
            if (miBandName2 != null && (force || !miBandName2.isEmpty())) {
                this.miBandName = miBandName2.toLowerCase();
            }
            this.miBandMAC = miBandMAC2.toUpperCase();
            // The test runs after the new MAC is stored. So without force, the band source resets
            // to 0 only when the given MAC is empty.
            if (force || TextUtils.isEmpty(this.miBandMAC)) {
                this.bandSource = 0;
            }
            updateMiBandVersion();
        }
    }

    public final void setNotificationNotifyPaddingTop(int notificationNotifyPaddingTop) {
        this.notificationNotifyPaddingTop = notificationNotifyPaddingTop;
    }

    public final void clearReminderLast1() {
        this.reminderLast1 = null;
    }

    public final void setSmartAlarm1(SmartAlarm smartAlarm1) {
        this.smartAlarm1 = smartAlarm1;
    }

    public final void setWakeUpInitialSteps(int wakeUpInitialSteps) {
        this.wakeUpInitialSteps = wakeUpInitialSteps;
    }

    public final void setWeightGraphCollapse(boolean weightGraphCollapse) {
        this.weightGraphCollapse = weightGraphCollapse;
    }

    public final void setWorkoutHeartAlertZones(boolean workoutHeartAlertZones) {
        this.workoutHeartAlertZones = workoutHeartAlertZones;
    }

    public final ButtonSetting getButtonMusicNext2() {
        ButtonSetting buttonMusicNext2 = this.buttonMusicNext2;
        if (buttonMusicNext2 == null) {
            buttonMusicNext2 = new ButtonSetting();
            this.buttonMusicNext2 = buttonMusicNext2;
        }
        // The action type is set to 212 on every call, replacing whatever was stored. The lazily
        // created object is kept in the field.
        buttonMusicNext2.setAction(212);
        return this.buttonMusicNext2;
    }

    public final int getHeartAlertHighValue() {
        return heartAlertHighValue;
    }

    public final int getMiBandVersion() {
        return miBandVersion;
    }

    public final int getPowerNapMinutes() {
        int powerNapMinutes = this.powerNapMinutes;
        // 0 counts as unset and is replaced by the default of 20, which is also stored. Negative
        // values are returned as they are.
        if (powerNapMinutes == 0) {
            powerNapMinutes = 20;
            this.powerNapMinutes = 20;
        }
        return powerNapMinutes;
    }

    public final String getSupporterNickname() {
        String supporterNickname = this.supporterNickname;
        // Never returns null. A missing nickname is replaced by an empty string, which is stored.
        if (supporterNickname == null) {
            supporterNickname = "";
            this.supporterNickname = "";
        }
        return supporterNickname;
    }

    /** Weight as text, without decimals when it is a whole number. */
    public final String getWeightFormatted() {
        // Math.round on a float gives an int. So 70.0 prints as "70" and 70.5 as "70.5".
        if (weight == Math.round(weight)) {
            return String.valueOf(Math.round(weight));
        }
        return String.valueOf(weight);
    }

    public final int getZeppOSMapsVibration() {
        return zeppOSMapsVibration;
    }

    public final boolean isButtonAnswerCall() {
        return buttonAnswerCall;
    }

    public final boolean isDisableHomePowerNap() {
        return disableHomePowerNap;
    }

    public final boolean isEnableHomeStopWatch() {
        return enableHomeStopWatch;
    }

    /** Whether the given time falls in the weekday sleeping time or in the additional silent time. */
    public final boolean isInSleepingTime(long timestamp, boolean ignoreWeekend) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // While separate weekend times are on, Saturday and Sunday never match here unless
        // ignoreWeekend is set.
        if (!ignoreWeekend && sleepingTimeWeekend
                && (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
            return false;
        }
        boolean inSleepingTime = false;
        boolean inAdditionalSilentTime;
        try {
            // Formatting to "HH:mm" and parsing back drops the date and the seconds, so only clock
            // minutes are compared. A time of 07:00:59 therefore equals an end of 07:00.
            DateFormat format = new SimpleDateFormat("HH:mm");
            Date time = format.parse(format.format(calendar.getTime()));
            // Both ends are inclusive. With start 23:00 and end 07:00, both 02:00 and 07:00 match
            // and 12:00 does not. When start equals end, only that one minute matches.
            Date start = format.parse(format.format(sleepingTimeStart.getTime()));
            Date end = format.parse(format.format(sleepingTimeEnd.getTime()));
            // a range whose end is before its start spans midnight
            inSleepingTime = end.before(start)
                    ? time.after(start) || time.before(end) || time.equals(start) || time.equals(end)
                    : time.after(start) && time.before(end) || time.equals(start) || time.equals(end);
            // The additional silent time uses the same inclusive, midnight-spanning rule. It is
            // checked only while it is switched on.
            if (additionalSilentTime) {
                Date additionalStart = format.parse(format.format(getAdditionalSilentTimeStart().getTime()));
                Date additionalEnd = format.parse(format.format(getAdditionalSilentTimeEnd().getTime()));
                inAdditionalSilentTime = additionalEnd.before(additionalStart)
                        ? time.after(additionalStart) || time.before(additionalEnd) || time.equals(additionalStart) || time.equals(additionalEnd)
                        : time.after(additionalStart) && time.before(additionalEnd) || time.equals(additionalStart) || time.equals(additionalEnd);
            } else {
                inAdditionalSilentTime = false;
            }
        } catch (Exception e) {
            // Every exception ends up here, including the one thrown when a sleeping time is null.
            // A sleeping-time result already worked out is kept, and the additional silent time
            // counts as not matched.
            e.printStackTrace();
            inAdditionalSilentTime = false;
        }
        return inSleepingTime || inAdditionalSilentTime;
    }

    public final boolean isMiFitAppForce() {
        return miFitAppForce;
    }

    public final boolean isMiBand1S() {
        // A version of 0 counts as not yet known and is worked out before the check. isMiBand2 and
        // isMiBand3 do the same.
        if (miBandVersion == 0) {
            updateMiBandVersion();
        }
        return miBandVersion == 5 || QueryFactory.compareFirmwareVersion(this, "4.15.1.1") >= 0
                && QueryFactory.compareFirmwareVersion(this, "5.15.1.1") < 0;
    }

    public final boolean isUserProfileIncomplete() {
        if (!isModernBand()) {
            byte[] userInfo = this.userInfo;
            // Only bands that are not modern also need the stored user info bytes. Null and empty
            // both count as missing.
            if (userInfo == null || userInfo.length == 0) {
                return true;
            }
        }
        // The profile is incomplete if heart zone 1, heart zone 4, weight or height is still 0.
        return heartZone1 == 0 || heartZone4 == 0 || weight == 0.0F || height == 0;
    }

    public final boolean isWorkoutAssistanceTimerTTS() {
        return workoutAssistanceTimerTTS;
    }

    /** Whether the band firmware supports the newer sleep data parser. */
    public final boolean isNewSleepParserSupported() {
        // A stored parser version that counts as new wins over any firmware check.
        if (SleepParserVersion.isOfflineVersionCode(sleepParserVersion)) {
            return true;
        }
        // Modern bands and the newer firmware family always qualify. Other bands need at least the
        // listed firmware within their own line. A firmware outside the 5.15, 4.16 and 1.0.12
        // lines never qualifies.
        if (!isModernBand() && !isNewFirmwareFamily()) {
            String firmwareVersion = getFirmwareVersion();
            if (firmwareVersion.startsWith("5.15")) {
                return CommonHelper.compareVersions(firmwareVersion, "5.15.12.10").intValue() >= 0;
            }
            if (firmwareVersion.startsWith("4.16")) {
                return CommonHelper.compareVersions(firmwareVersion, "4.16.4.0").intValue() >= 0;
            }
            return firmwareVersion.startsWith("1.0.12") && CommonHelper.compareVersions(firmwareVersion, "1.0.12.0").intValue() >= 0;
        }
        return true;
    }

    public final void setBandDiscoverable(boolean bandDiscoverable) {
        this.bandDiscoverable = bandDiscoverable;
    }

    public final void setButtonMusicRunning(boolean buttonMusicRunning) {
        this.buttonMusicRunning = buttonMusicRunning;
    }

    public final void setDisableHomeSteps(boolean disableHomeSteps) {
        this.disableHomeSteps = disableHomeSteps;
    }

    public final void setFirmwareAlternativeMethod2(boolean firmwareAlternativeMethod2) {
        this.firmwareAlternativeMethod2 = firmwareAlternativeMethod2;
    }

    public final void setHeartMonitorRangeFilterStart(int heartMonitorRangeFilterStart) {
        this.heartMonitorRangeFilterStart = heartMonitorRangeFilterStart;
    }

    public final void clearJustInstalledCheckBackup() {
        this.justInstalledCheckBackup = false;
    }

    public final void setMiBandMenuDND(int miBandMenuDND) {
        this.miBandMenuDND = miBandMenuDND;
    }

    public final void setNotificationNotifyRTL(boolean notificationNotifyRTL) {
        this.notificationNotifyRTL = notificationNotifyRTL;
    }

    public final void clearReminderLast2() {
        this.reminderLast2 = null;
    }

    public final void setSmartAlarm2(SmartAlarm smartAlarm2) {
        this.smartAlarm2 = smartAlarm2;
    }

    public final void setWakeUpRepeat(boolean wakeUpRepeat) {
        this.wakeUpRepeat = wakeUpRepeat;
    }

    public final void setWeightGraphInterval(int weightGraphInterval) {
        this.weightGraphInterval = weightGraphInterval;
    }

    public final void setWorkoutHeartAlertZonesDisplay(boolean workoutHeartAlertZonesDisplay) {
        this.workoutHeartAlertZonesDisplay = workoutHeartAlertZonesDisplay;
    }

    public final boolean isGoogleFitAutoSyncEnabled() {
        // True when any one of the five Google Fit auto sync or import flags is on.
        return stepsSyncGFitAuto || sleepSyncGFitAuto || heartSyncGFitAuto || weightImportGFitAuto || weightSyncGFitAuto;
    }

    public final int getAutoRefreshWidgetMinutes() {
        int autoRefreshWidgetMinutes = this.autoRefreshWidgetMinutes;
        // Values below 1, including 0 and negatives, are raised to 1 and stored. The result is
        // therefore at least one minute.
        if (autoRefreshWidgetMinutes < 1) {
            this.autoRefreshWidgetMinutes = 1;
            return 1;
        }
        return autoRefreshWidgetMinutes;
    }

    public final ButtonSetting getButtonMusicPlay() {
        ButtonSetting buttonMusicPlay = this.buttonMusicPlay;
        if (buttonMusicPlay == null) {
            buttonMusicPlay = new ButtonSetting();
            this.buttonMusicPlay = buttonMusicPlay;
        }
        // As with the other button getters, the action type is set to 201 on every call.
        buttonMusicPlay.setAction(201);
        return this.buttonMusicPlay;
    }

    public final VibrationPattern getHeartAlertHighVibr() {
        VibrationPattern heartAlertHighVibr = this.heartAlertHighVibr;
        // Created on first use and stored. Unlike the incoming call vibration, no field of it is
        // forced.
        if (heartAlertHighVibr == null) {
            heartAlertHighVibr = new VibrationPattern();
            this.heartAlertHighVibr = heartAlertHighVibr;
        }
        return heartAlertHighVibr;
    }

    public final VibrationPattern getIncomingCallDefaultVibration() {
        VibrationPattern incomingCallDefaultVibration = this.incomingCallDefaultVibration;
        if (incomingCallDefaultVibration == null) {
            incomingCallDefaultVibration = new VibrationPattern();
            this.incomingCallDefaultVibration = incomingCallDefaultVibration;
        }
        // The pattern type is set to 1 on every call, even on an object that was already stored.
        incomingCallDefaultVibration.vibrationPatternType = 1;
        return incomingCallDefaultVibration;
    }

    public final int getMiFitInstalledForce() {
        return miFitInstalledForce;
    }

    public final String getProfileIconUrl() {
        return profileIconUrl;
    }

    public final ArrayList<String> getSupporterProjectsSku() {
        // The returned list is the stored one. Changes made by the caller change these
        // preferences.
        ArrayList<String> supporterProjectsSku = this.supporterProjectsSku;
        if (supporterProjectsSku == null) {
            supporterProjectsSku = new ArrayList<>();
            this.supporterProjectsSku = supporterProjectsSku;
        }
        return supporterProjectsSku;
    }

    public final int getWeightProfileUnit() {
        return weightProfileUnit;
    }

    public final String getZeppOSNotifPwd() {
        String zeppOSNotifPwd = this.zeppOSNotifPwd;
        // Never returns null. A missing value is replaced by an empty string, which is stored.
        if (zeppOSNotifPwd == null) {
            zeppOSNotifPwd = "";
            this.zeppOSNotifPwd = "";
        }
        return zeppOSNotifPwd;
    }

    public final boolean isButtonAnswerCallMethodMedia() {
        return buttonAnswerCallMethodMedia;
    }

    public final boolean isDisableHomeReminder() {
        return disableHomeReminder;
    }

    public final boolean isEnableNotifyLog() {
        return enableNotifyLog;
    }

    /** Whether the given time falls in the weekend sleeping time or in the weekend additional silent time. */
    public final boolean isInWeekendSleepingTime(long timestamp, boolean checkDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // on Friday evening a weekend range that spans midnight already applies
        if (checkDay && sleepingTimeWeekendFriday && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY
                && (sleepingTimeStartWeekend.get(Calendar.HOUR_OF_DAY) > sleepingTimeEndWeekend.get(Calendar.HOUR_OF_DAY)
                && (calendar.get(Calendar.HOUR_OF_DAY) > sleepingTimeStartWeekend.get(Calendar.HOUR_OF_DAY)
                || calendar.get(Calendar.HOUR_OF_DAY) == sleepingTimeStartWeekend.get(Calendar.HOUR_OF_DAY)
                && calendar.get(Calendar.MINUTE) > sleepingTimeStartWeekend.get(Calendar.MINUTE))
                || additionalSilentTimeWeekend
                && getAdditionalSilentTimeStartWeekend().get(Calendar.HOUR_OF_DAY) > getAdditionalSilentTimeEndWeekend().get(Calendar.HOUR_OF_DAY)
                && (calendar.get(Calendar.HOUR_OF_DAY) > getAdditionalSilentTimeStartWeekend().get(Calendar.HOUR_OF_DAY)
                || calendar.get(Calendar.HOUR_OF_DAY) == getAdditionalSilentTimeStartWeekend().get(Calendar.HOUR_OF_DAY)
                && calendar.get(Calendar.MINUTE) > getAdditionalSilentTimeStartWeekend().get(Calendar.MINUTE)))) {
            // Only the Friday evening part is caught here. A range counts as spanning midnight
            // only when the start hour is greater than the end hour, so a range such as 23:30 to
            // 23:10 does not. The time must also be strictly past the start minute. Friday
            // mornings fall through to the day check below and return false.
            return true;
        }
        // With checkDay false no day is checked, so any day is judged by the weekend clock times
        // alone.
        if (checkDay && calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            return false;
        }
        boolean inSleepingTime = false;
        boolean inAdditionalSilentTime;
        try {
            DateFormat format = new SimpleDateFormat("HH:mm");
            Date time = format.parse(format.format(calendar.getTime()));
            Date start = format.parse(format.format(sleepingTimeStartWeekend.getTime()));
            Date end = format.parse(format.format(sleepingTimeEndWeekend.getTime()));
            // a range whose end is before its start spans midnight
            inSleepingTime = end.before(start)
                    ? time.after(start) || time.before(end) || time.equals(start) || time.equals(end)
                    : time.after(start) && time.before(end) || time.equals(start) || time.equals(end);
            if (additionalSilentTimeWeekend) {
                Date additionalStart = format.parse(format.format(getAdditionalSilentTimeStartWeekend().getTime()));
                Date additionalEnd = format.parse(format.format(getAdditionalSilentTimeEndWeekend().getTime()));
                inAdditionalSilentTime = additionalEnd.before(additionalStart)
                        ? time.after(additionalStart) || time.before(additionalEnd) || time.equals(additionalStart) || time.equals(additionalEnd)
                        : time.after(additionalStart) && time.before(additionalEnd) || time.equals(additionalStart) || time.equals(additionalEnd);
            } else {
                inAdditionalSilentTime = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            inAdditionalSilentTime = false;
        }
        return inSleepingTime || inAdditionalSilentTime;
    }

    public final boolean isMiFitAutoStart() {
        return miFitAutoStart;
    }

    public final boolean isScaleAutoConnect() {
        return scaleAutoConnect;
    }

    public final boolean isMiBand2() {
        if (miBandVersion == 0) {
            updateMiBandVersion();
        }
        return miBandVersion == 2;
    }

    public final boolean isWorkoutAutoPause() {
        return workoutAutoPause;
    }

    /** Fills the apps to notify with the installed default apps, if none are set yet. */
    public final void initAppsToNotify(Context context) {
        // Runs only on an empty map, so a map emptied later is refilled on the next call. Only
        // installed default packages are added, keyed by package name.
        if (mAppsToNotify.size() == 0) {
            for (String packageName : (ArrayList<String>) NotificationRule.getDefaultApps()) {
                if (CommonHelper.isAppInstalled(context, packageName)) {
                    NotificationRule app = new NotificationRule(packageName);
                    app.loadAppDefaults(context);
                    mAppsToNotify.put(packageName, app);
                }
            }
        }
    }

    public final void setBandMenuDisplayOrder(int[] bandMenuDisplayOrder) {
        this.bandMenuDisplayOrder = bandMenuDisplayOrder;
    }

    public final void setButtonMuteCall(boolean buttonMuteCall) {
        this.buttonMuteCall = buttonMuteCall;
    }

    public final void setDisableHomeStepsStreak(boolean disableHomeStepsStreak) {
        this.disableHomeStepsStreak = disableHomeStepsStreak;
    }

    public final void setFirmwareGpsVersion(String firmwareGpsVersion) {
        // A null version leaves the stored one in place.
        if (firmwareGpsVersion != null) {
            this.firmwareGpsVersion = firmwareGpsVersion;
        }
    }

    public final void setHeartMonitorTrackActivities(boolean heartMonitorTrackActivities) {
        this.heartMonitorTrackActivities = heartMonitorTrackActivities;
    }

    public final void setKeepNotificationWatch(boolean keepNotificationWatch) {
        this.keepNotificationWatch = keepNotificationWatch;
    }

    public final void setMiBandMenuDNDEnd(int miBandMenuDNDEnd) {
        this.miBandMenuDNDEnd = miBandMenuDNDEnd;
    }

    public final void setNotificationNotifyStandard(boolean notificationNotifyStandard) {
        this.notificationNotifyStandard = notificationNotifyStandard;
    }

    public final void clearReminderLast3() {
        this.reminderLast3 = null;
    }

    public final void setSmartAlarm3(SmartAlarm smartAlarm3) {
        this.smartAlarm3 = smartAlarm3;
    }

    public final void setWakeUpRepeatFriday(boolean wakeUpRepeatFriday) {
        this.wakeUpRepeatFriday = wakeUpRepeatFriday;
    }

    /** Keeps the latest of the stored and the given scale sync time. */
    public final void updateWeightLastDateSyncedScale(long lastDateSynced) {
        // The stored time never goes back, and an older time is ignored.
        weightLastDateSyncedScale = Math.max(weightLastDateSyncedScale, lastDateSynced);
    }

    public final void setWorkoutHeartAlertZonesTTS(boolean workoutHeartAlertZonesTTS) {
        this.workoutHeartAlertZonesTTS = workoutHeartAlertZonesTTS;
    }

    public final void addBandMessage(BandMessage message) {
        List list = getBandMessages();
        // skip a message equal to the last one
        if (list.size() > 0 && ((BandMessage) ListUtils.getFromEnd(1, list)).getId().equals(message.getId())) {
            // Only the last message's id is compared. The same message is still added after a
            // different one.
            return;
        }
        getBandMessages().add(message);
    }

    public final ButtonSetting getButtonMusicPlay2() {
        ButtonSetting buttonMusicPlay2 = this.buttonMusicPlay2;
        if (buttonMusicPlay2 == null) {
            buttonMusicPlay2 = new ButtonSetting();
            this.buttonMusicPlay2 = buttonMusicPlay2;
        }
        // The action type is set to 211 on every call, replacing whatever was stored.
        buttonMusicPlay2.setAction(211);
        return this.buttonMusicPlay2;
    }

    public final int getHeartAlertLowValue() {
        return heartAlertLowValue;
    }

    public final int getMiband2NotificationLostEnd() {
        return miband2NotificationLostEnd;
    }

    /**
     * A null or empty name falls back to the default profile name; otherwise the stored name is
     * returned.
     */
    public final String getProfileDisplayName() {
        if (TextUtils.isEmpty(profileName)) {
            return getDefaultProfileName();
        }
        return getProfileName();
    }

    public final String getTaskerSecret() {
        return taskerSecret;
    }

    public final double getWeightRangeFilterEnd() {
        return weightRangeFilterEnd;
    }

    public final int getZeppOSOsmVibration() {
        return zeppOSOsmVibration;
    }

    public final boolean isButtonAnswerCallSpeaker() {
        return buttonAnswerCallSpeaker;
    }

    public final boolean isDisableHomeSleep() {
        return disableHomeSleep;
    }

    public final boolean isEnableTabFitness() {
        int appTheme = this.appTheme;
        // The fitness tab setting counts only for nonzero themes below 4. Theme 0 and themes 4 and
        // up always give false.
        if (appTheme != 0 && appTheme < 4) {
            return enableTabFitness;
        }
        return false;
    }

    public final boolean isKeepNotificationWatch() {
        return keepNotificationWatch;
    }

    public final boolean isWeightMiScaleMACEmpty() {
        String weightMiScaleMAC = this.weightMiScaleMAC;
        // Null and empty both count as empty.
        return weightMiScaleMAC == null || weightMiScaleMAC.isEmpty();
    }

    public final boolean isShowAllCaloriesHome() {
        return showAllCaloriesHome;
    }

    public final boolean isMiBand3() {
        if (miBandVersion == 0) {
            updateMiBandVersion();
        }
        return miBandVersion == 3;
    }

    public final boolean isWorkoutAutoPauseTTS() {
        return workoutAutoPauseTTS;
    }

    /**
     * Resets only the device identity and notification-text options. Notification maps, profiles
     * and alarms are not touched, and watchfaces are kept unless resetWatchfaces is true. userInfo
     * ends as an empty array, not null, because it is assigned after setUserInfo(null). A version
     * of 0 makes the next isMiBand4 or isMiBand6 call derive it again.
     */
    public final void resetToDefaults(boolean resetWatchfaces) {
        miBandVersion = 0;
        setUserInfo(null);
        miBandAuthKey = "";
        miBandMAC = "";
        miBandName = "";
        userInfo = new byte[0];
        deviceInfo = "";
        resetBandInfo();
        bandDiscoverable = false;
        bandHeartSharing = false;
        transliterationNotificationText = false;
        RTLNotificationText = false;
        RTLNotificationNotArabic = false;
        cleanUpDisableNotificationText = false;
        customFontRussianMode = false;
        customFontEmojiMode = false;
        firmwModdedLongText = false;
        forceNotificationTextMode = false;
        miFitAppForce = false;
        miFitInstalledForce = 0;
        if (resetWatchfaces) {
            watchfaces = new ArrayList<>();
        }
        profileName = "";
        profileIconUrl = "";
    }

    public final void setBandHeartSharing(boolean bandHeartSharing) {
        this.bandHeartSharing = bandHeartSharing;
    }

    public final void setButtonMuteCallMode(int buttonMuteCallMode) {
        this.buttonMuteCallMode = buttonMuteCallMode;
    }

    public final void setDisableHomeStress(boolean disableHomeStress) {
        this.disableHomeStress = disableHomeStress;
    }

    public final void setFirmwareOtherVersion(FirmwareOtherVersion firmwareOtherVersion) {
        this.firmwareOtherVersion = firmwareOtherVersion;
    }

    public final void setHeartMonitorTurnOnOffConfirmation(boolean heartMonitorTurnOnOffConfirmation) {
        this.heartMonitorTurnOnOffConfirmation = heartMonitorTurnOnOffConfirmation;
    }

    public final void setKomootDisableOtherNotifications(boolean komootDisableOtherNotifications) {
        this.komootDisableOtherNotifications = komootDisableOtherNotifications;
    }

    public final void setMiBandMenuDNDStart(int miBandMenuDNDStart) {
        this.miBandMenuDNDStart = miBandMenuDNDStart;
    }

    public final void setNotificationShowAlways(boolean notificationShowAlways) {
        this.notificationShowAlways = notificationShowAlways;
    }

    public final void setReminderNativeFixMode(boolean reminderNativeFixMode) {
        this.reminderNativeFixMode = reminderNativeFixMode;
    }

    public final void setSmartAlarm4(SmartAlarm smartAlarm4) {
        this.smartAlarm4 = smartAlarm4;
    }

    public final void setWakeUpRepeatMonday(boolean wakeUpRepeatMonday) {
        this.wakeUpRepeatMonday = wakeUpRepeatMonday;
    }

    /**
     * The name is lowercased so the "yunmai" check in getWeightScaleType matches regardless of
     * case. A null name keeps the previous name.
     */
    public final void setWeightMiScaleMAC(String weightMiScaleMAC, String scaleName) {
        this.weightMiScaleMAC = weightMiScaleMAC;
        if (scaleName != null) {
            weightScaleName = scaleName.toLowerCase();
        }
    }

    /** Lowercased, like the name stored with the scale MAC. */
    public final void setWeightScaleName(String weightScaleName) {
        this.weightScaleName = weightScaleName.toLowerCase();
    }

    public final void setWorkoutHeartHighAlertInterval(int workoutHeartHighAlertInterval) {
        this.workoutHeartHighAlertInterval = workoutHeartHighAlertInterval;
    }

    public final int getAutoStartApp() {
        return autoStartApp;
    }

    /**
     * The action id is forced to 203 on every call, so an id set elsewhere on this object never
     * survives a read.
     */
    public final ButtonSetting getButtonMusicPrevious() {
        ButtonSetting buttonMusicPrevious = this.buttonMusicPrevious;
        if (buttonMusicPrevious == null) {
            buttonMusicPrevious = new ButtonSetting();
            this.buttonMusicPrevious = buttonMusicPrevious;
        }
        buttonMusicPrevious.setAction(203);
        return this.buttonMusicPrevious;
    }

    /**
     * Created on first read and kept, so later reads return the same instance.
     */
    public final VibrationPattern getHeartAlertLowVibr() {
        VibrationPattern heartAlertLowVibr = this.heartAlertLowVibr;
        if (heartAlertLowVibr == null) {
            heartAlertLowVibr = new VibrationPattern();
            this.heartAlertLowVibr = heartAlertLowVibr;
        }
        return heartAlertLowVibr;
    }

    /**
     * Returns the live list, created on first use, so callers' changes modify this object.
     */
    public final List getInternalStatus() {
        List<String> internalStatus = this.internalStatus;
        if (internalStatus == null) {
            internalStatus = new ArrayList<>();
            this.internalStatus = internalStatus;
        }
        return internalStatus;
    }

    public final int getMiband2NotificationLostStart() {
        return miband2NotificationLostStart;
    }

    /**
     * A null name is normalised to "" and written back, so callers never receive null.
     */
    public final String getProfileName() {
        String profileName = this.profileName;
        if (profileName == null) {
            profileName = "";
            this.profileName = "";
        }
        return profileName;
    }

    public final int getTemperatureUnit() {
        return temperatureUnit;
    }

    public final double getWeightRangeFilterStart() {
        return weightRangeFilterStart;
    }

    /**
     * Every value other than 1, including 0, is returned unchanged. After migration the field
     * holds 11, so the rewrite happens once.
     */
    public final byte getZeppOsVibrationIntensity() {
        byte zeppOsVibrationIntensity = this.zeppOsVibrationIntensity;
        // A stored value of 1 is migrated to 11
        if (zeppOsVibrationIntensity == 1) {
            zeppOsVibrationIntensity = 11;
            this.zeppOsVibrationIntensity = 11;
        }
        return zeppOsVibrationIntensity;
    }

    public final boolean isButtonCheckMusicHeadphonesConnected() {
        return buttonCheckMusicHeadphonesConnected;
    }

    public final boolean isDisableHomeSpo2() {
        return disableHomeSpo2;
    }

    public final boolean isFirmwareAlternativeMethod() {
        return firmwareAlternativeMethod;
    }

    public final boolean isKomootDisableOtherNotifications() {
        return komootDisableOtherNotifications;
    }

    public final boolean isModeFirstNotificationTime() {
        return modeFirstNotificationTime;
    }

    public final boolean isShowHomeLastWeekAvg() {
        return showHomeLastWeekAvg;
    }

    /**
     * A version of 0 means not yet derived. If updateMiBandVersion leaves it at 0, derivation runs
     * again on every call.
     */
    public final boolean isMiBand4() {
        if (miBandVersion == 0) {
            updateMiBandVersion();
        }
        return miBandVersion == 4;
    }

    public final boolean isWorkoutAutoSyncGPX() {
        return workoutAutoSyncGPX;
    }

    /**
     * Equality decides duplicates, so adding an equal icon again moves it to the end of the list.
     */
    public final void addNotifIconCustom(NotificationIconCustom notifIcon) {
        ArrayList<NotificationIconCustom> notifIconsCustom = this.notifIconsCustom;
        if (notifIconsCustom == null) {
            notifIconsCustom = new ArrayList<>();
            this.notifIconsCustom = notifIconsCustom;
        }
        // Remove first so the icon is not stored twice
        notifIconsCustom.remove(notifIcon);
        this.notifIconsCustom.add(notifIcon);
    }

    public final void setBandInfo(DeviceBandInfo bandInfo) {
        this.bandInfo = bandInfo;
    }

    public final void setButtonPerformanceModeAllow(boolean buttonPerformanceModeAllow) {
        this.buttonPerformanceModeAllow = buttonPerformanceModeAllow;
    }

    public final void setDisableHomeTimer(boolean disableHomeTimer) {
        this.disableHomeTimer = disableHomeTimer;
    }

    /**
     * The version is stored first, so byte 9 of userInfo and the derived band version both come
     * from the new value. The userInfo array is patched in place rather than replaced. The length
     * check needs at least 11 bytes even though only index 9 is written. Mi Band 6 is skipped;
     * isMiBand6 may itself call updateMiBandVersion when the version is still 0.
     */
    public final void updateFirmwareVersion(String version) {
        setFirmwareVersion(version);
        String tag = Constants.TAG;
        if (!isMiBand6()) {
            byte[] userInfo = this.userInfo;
            if (userInfo != null && userInfo.length > 10) {
                userInfo[9] = getFirmwareVersionByte();
            }
        }
        updateMiBandVersion();
    }

    public final void setHeartSyncGFitAuto(boolean heartSyncGFitAuto) {
        this.heartSyncGFitAuto = heartSyncGFitAuto;
    }

    public final void setKomootEnable(boolean komootEnable) {
        this.komootEnable = komootEnable;
    }

    public final void setMiBandMenuNightMode(int miBandMenuNightMode) {
        this.miBandMenuNightMode = miBandMenuNightMode;
    }

    public final void setNotificationShowBTReconnectButton(boolean notificationShowBTReconnectButton) {
        this.notificationShowBTReconnectButton = notificationShowBTReconnectButton;
    }

    public final void setReminderTimeOffset(int reminderTimeOffset) {
        this.reminderTimeOffset = reminderTimeOffset;
    }

    public final void setSmartAlarm5(SmartAlarm smartAlarm5) {
        this.smartAlarm5 = smartAlarm5;
    }

    public final void setWakeUpRepeatSaturday(boolean wakeUpRepeatSaturday) {
        this.wakeUpRepeatSaturday = wakeUpRepeatSaturday;
    }

    /**
     * Only the MAC is cleared; the scale name and any detected scale type are kept.
     */
    public final void clearWeightMiScaleMAC() {
        weightMiScaleMAC = null;
    }

    public final void setWorkoutHeartLowAlertInterval(int workoutHeartLowAlertInterval) {
        this.workoutHeartLowAlertInterval = workoutHeartLowAlertInterval;
    }

    @Override
    public final int getDefaultValue() {
        return resolveValue(false);
    }

    /**
     * True when either the current or the legacy external-band check holds.
     */
    public final boolean isAnyExternalBand() {
        if (!isExternalBand() && !isLegacyExternalBand()) {
            String tag = Constants.TAG;
            return false;
        }
        return true;
    }

    /**
     * The action id is forced to 213 on every read, as in getButtonMusicPrevious.
     */
    public final ButtonSetting getButtonMusicPrevious2() {
        ButtonSetting buttonMusicPrevious2 = this.buttonMusicPrevious2;
        if (buttonMusicPrevious2 == null) {
            buttonMusicPrevious2 = new ButtonSetting();
            this.buttonMusicPrevious2 = buttonMusicPrevious2;
        }
        buttonMusicPrevious2.setAction(213);
        return this.buttonMusicPrevious2;
    }

    public final String getHeartDeviceMAC() {
        return heartDeviceMAC;
    }

    public final int getKomootPictureMode() {
        return komootPictureMode;
    }

    /**
     * A stored 0 counts as unset and becomes 6. Values of 3 or less, negatives included, are
     * raised to 4 unless customValues is set: for example, 2 reads as 4 normally but stays 2 with
     * custom values. The adjusted value is written back.
     */
    public final int getMiband2TextMultipleDelay() {
        int miband2TextMultipleDelay = this.miband2TextMultipleDelay;
        if (miband2TextMultipleDelay == 0) {
            this.miband2TextMultipleDelay = 6;
            return 6;
        }
        if (miband2TextMultipleDelay <= 3 && !customValues) {
            miband2TextMultipleDelay = 4;
            this.miband2TextMultipleDelay = 4;
        }
        return miband2TextMultipleDelay;
    }

    /**
     * Created on first read and kept, so later reads return the same instance.
     */
    public final Timer getTimer() {
        Timer timer = this.timer;
        if (timer == null) {
            timer = new Timer();
            this.timer = timer;
        }
        return timer;
    }

    /**
     * A null password is normalised to "" and written back.
     */
    public final String getLAccountPassword() {
        String lAccountPassword = this.lAccountPassword;
        if (lAccountPassword == null) {
            lAccountPassword = "";
            this.lAccountPassword = "";
        }
        return lAccountPassword;
    }

    /**
     * Always false on an external band, whatever the stored flag says.
     */
    public final boolean isButtonCheckMusicPlayerOpen() {
        return buttonCheckMusicPlayerOpen && !isExternalBand();
    }

    public final boolean isDisableHomeSteps() {
        return disableHomeSteps;
    }

    public final boolean isFirmwareAlternativeMethod2() {
        return firmwareAlternativeMethod2;
    }

    public final boolean isKomootEnable() {
        return komootEnable;
    }

    public final boolean isModeNotificationCustomized() {
        return modeNotificationCustomized;
    }

    public final boolean isSimpleUIMode() {
        return simpleUIMode;
    }

    /**
     * Same lazy derivation as isMiBand4.
     */
    public final boolean isMiBand6() {
        if (miBandVersion == 0) {
            updateMiBandVersion();
        }
        return miBandVersion == 6;
    }

    public final boolean isWorkoutAutoSyncGoogleFit() {
        return workoutAutoSyncGoogleFit;
    }

    /**
     * A custom rule that is found in its package's list is removed alone, and the package's plain
     * rule stays. Any other rule removes both the plain rule and every custom rule for that
     * package. The lookup uses equals, and a list left empty stays in the map under its key.
     */
    public final void removeAppToNotify(NotificationRule rule) {
        if (rule instanceof CustomAppNotification && mAppsCustomToNotify.get(rule.getPackageName()) != null
                && mAppsCustomToNotify.get(rule.getPackageName()).indexOf(rule) >= 0) {
            mAppsCustomToNotify.get(rule.getPackageName()).remove(rule);
            return;
        }
        mAppsToNotify.remove(rule.getPackageName());
        mAppsCustomToNotify.remove(rule.getPackageName());
    }

    /**
     * Ignores null or empty data; any other array must hold at least 16 bytes or the reads below
     * go out of bounds. Feature and appearance are masked to 0..255, but the version parts are
     * not, so a byte above 0x7F prints as a negative number.
     */
    public final void parseDeviceInfo(byte[] data) {
        if (data != null && data.length != 0) {
            deviceFeature = data[4] & 0xff;
            deviceAppearance = data[5] & 0xff;
            // Firmware version bytes are stored in reverse order
            firmwareVersion = (int) data[15] + "." + (int) data[14] + "." + (int) data[13] + "." + (int) data[12];
            updateMiBandVersion();
        }
    }

    public final void setButtonRejectCall(boolean buttonRejectCall) {
        this.buttonRejectCall = buttonRejectCall;
    }

    public final void setDisableHomeTools(boolean disableHomeTools) {
        this.disableHomeTools = disableHomeTools;
    }

    /**
     * A null version leaves the stored one unchanged. "V." is stripped before "V" so that "V.1.0"
     * becomes "1.0" and not ".1.0". Every capital V and every space is removed, not only leading
     * ones: "V 1.2.3" becomes "1.2.3".
     */
    public final void setFirmwareVersion(String version) {
        if (version == null) {
            return;
        }
        firmwareVersion = version.replace("V.", "").replace("V", "").replace(" ", "").trim();
    }

    public final void setHeartSyncHCAuto(boolean heartSyncHCAuto) {
        this.heartSyncHCAuto = heartSyncHCAuto;
    }

    public final void setKomootKeepScreenOn(boolean komootKeepScreenOn) {
        this.komootKeepScreenOn = komootKeepScreenOn;
    }

    public final void setMiBandMenuNightModeEnd(int miBandMenuNightModeEnd) {
        this.miBandMenuNightModeEnd = miBandMenuNightModeEnd;
    }

    public final void setNotificationSmallMode(boolean notificationSmallMode) {
        this.notificationSmallMode = notificationSmallMode;
    }

    public final void setRemindersDeleteExpired(boolean remindersDeleteExpired) {
        this.remindersDeleteExpired = remindersDeleteExpired;
    }

    public final void setSmartAlarm6(SmartAlarm smartAlarm6) {
        this.smartAlarm6 = smartAlarm6;
    }

    public final void setWakeUpRepeatSunday(boolean wakeUpRepeatSunday) {
        this.wakeUpRepeatSunday = wakeUpRepeatSunday;
    }

    public final void setWeightProfileUnit(int weightProfileUnit) {
        this.weightProfileUnit = weightProfileUnit;
    }

    public final void setWorkoutIgnoreNotifications(boolean workoutIgnoreNotifications) {
        this.workoutIgnoreNotifications = workoutIgnoreNotifications;
    }

    @Override
    public final void onTimestampChanged(long timestamp) {}

    /**
     * The action id is forced to 205 on every read.
     */
    public final ButtonSetting getButtonMusicVolumeDown() {
        ButtonSetting buttonMusicVolumeDown = this.buttonMusicVolumeDown;
        if (buttonMusicVolumeDown == null) {
            buttonMusicVolumeDown = new ButtonSetting();
            this.buttonMusicVolumeDown = buttonMusicVolumeDown;
        }
        buttonMusicVolumeDown.setAction(205);
        return this.buttonMusicVolumeDown;
    }

    public final String getHeartDeviceName() {
        return heartDeviceName;
    }

    /**
     * A stored 0 counts as unset and becomes 500, which is written back, so 0 cannot be kept as a
     * distance.
     */
    public final int getKomootRemindDistance() {
        int komootRemindDistance = this.komootRemindDistance;
        if (komootRemindDistance == 0) {
            komootRemindDistance = 500;
            this.komootRemindDistance = 500;
        }
        return komootRemindDistance;
    }

    public final int getMiband2WristEnd() {
        return miband2WristEnd;
    }

    /**
     * Only when asked for the default profile, the list is empty and a MAC is known, the current
     * settings are added as the first profile. The inner call passes true so it cannot seed again.
     * Once the list is non-empty it is never seeded again.
     */
    public final ArrayList getProfiles(boolean skipDefaultProfile) {
        ArrayList<UserPreferences> profiles = this.profiles;
        if (profiles == null) {
            profiles = new ArrayList<>();
            this.profiles = profiles;
        }
        // Seed the list with the current device as the first profile
        if (!skipDefaultProfile && profiles.size() == 0 && !TextUtils.isEmpty(getMiBandMacUpper())) {
            getProfiles(true).add(ProfileHelper.copyProfile(this, null));
        }
        return this.profiles;
    }

    public final long getTimestampGenerated() {
        return timestampGenerated;
    }

    /**
     * A type of 0 means undetected. With no scale MAC the type is 3. A name containing "yunmai"
     * gives 8. Otherwise the 88:0f:10 and c8:0f:10 prefixes give 3 and any other MAC gives 4. The
     * result is stored, so a later change of MAC or name does not trigger detection again.
     */
    public final int getWeightScaleType() {
        int weightScaleType = this.weightScaleType;
        // Detect the scale type from its name or MAC prefix when not set yet
        if (weightScaleType == 0) {
            String weightMiScaleMAC = this.weightMiScaleMAC;
            int type = 3;
            if (weightMiScaleMAC != null) {
                String weightScaleName = this.weightScaleName;
                if (weightScaleName != null && !weightScaleName.isEmpty() && this.weightScaleName.contains("yunmai")) {
                    type = 8;
                } else {
                    String mac = this.weightMiScaleMAC.toLowerCase();
                    if (!mac.startsWith("88:0f:10") && !mac.startsWith("c8:0f:10")) {
                        type = 4;
                    }
                }
            }
            this.weightScaleType = type;
            return type;
        }
        return weightScaleType;
    }

    public final int getLAccountType() {
        return lAccountType;
    }

    public final void setLAccountType(int lAccountType) {
        this.lAccountType = lAccountType;
    }

    public final void setLAccountUsername(String lAccountUsername) {
        this.lAccountUsername = lAccountUsername;
    }

    public final void setLAccountPassword(String lAccountPassword) {
        this.lAccountPassword = lAccountPassword;
    }

    public final boolean isButtonContinueShowNotification() {
        return buttonContinueShowNotification;
    }

    public final boolean isDisableHomeStepsStreak() {
        return disableHomeStepsStreak;
    }

    /**
     * Returns false only when a firmware version is known and isFirmwareVersionSupported rejects
     * it; an empty version counts as supported. The getBandSource result is discarded.
     */
    public final boolean isFirmwareUnknownOrSupported() {
        if (bandSource <= 0) {
            getBandSource();
        }
        if (!TextUtils.isEmpty(firmwareVersion)) {
            String tag = Constants.TAG;
            if (!isFirmwareVersionSupported()) {
                return false;
            }
        }
        return true;
    }

    public final boolean isKomootKeepScreenOn() {
        return komootKeepScreenOn;
    }

    public final boolean isMonitorSpo2() {
        return monitorSpo2;
    }

    public final boolean isSkipBluetoothSearch() {
        return skipBluetoothSearch;
    }

    /**
     * A value that is exactly one of the bare prefixes "88:0F:10" or "C8:0F:10" counts as no
     * address.
     */
    public final boolean hasMiBandMAC() {
        String mac = getMiBandMacUpper();
        return !mac.isEmpty() && !mac.equals("88:0F:10") && !mac.equals("C8:0F:10");
    }

    public final boolean isWorkoutAutoSyncRunKeeper() {
        return workoutAutoSyncRunKeeper;
    }

    public final void removeCallToNotify(String number) {
        mCallsToNotify.remove(number);
    }

    public final void setBandLockerTime(int bandLockerTime) {
        this.bandLockerTime = bandLockerTime;
    }

    public final void setButtonRejectCallMode(int buttonRejectCallMode) {
        this.buttonRejectCallMode = buttonRejectCallMode;
    }

    public final void setDisableHomeWeeklyCard(boolean disableHomeWeeklyCard) {
        this.disableHomeWeeklyCard = disableHomeWeeklyCard;
    }

    public final void setForceNotificationTextMode(boolean forceNotificationTextMode) {
        this.forceNotificationTextMode = forceNotificationTextMode;
    }

    public final void setHeartZone1(int heartZone1) {
        this.heartZone1 = heartZone1;
    }

    public final void setKomootPictureMode(int komootPictureMode) {
        this.komootPictureMode = komootPictureMode;
    }

    public final void setMiBandMenuNightModeStart(int miBandMenuNightModeStart) {
        this.miBandMenuNightModeStart = miBandMenuNightModeStart;
    }

    public final void setNotificationSmallModeS(boolean notificationSmallModeS) {
        this.notificationSmallModeS = notificationSmallModeS;
    }

    public final void setResendLastNotifFailed(boolean resendLastNotifFailed) {
        this.resendLastNotifFailed = resendLastNotifFailed;
    }

    public final void setSmartAlarm7(SmartAlarm smartAlarm7) {
        this.smartAlarm7 = smartAlarm7;
    }

    public final void setWakeUpRepeatThursday(boolean wakeUpRepeatThursday) {
        this.wakeUpRepeatThursday = wakeUpRepeatThursday;
    }

    public final void setWeightRangeFilter(boolean weightRangeFilter) {
        this.weightRangeFilter = weightRangeFilter;
    }

    public final void setWorkoutMapPointsHide(boolean workoutMapPointsHide) {
        this.workoutMapPointsHide = workoutMapPointsHide;
    }

    @Override
    public final byte getPriority() {
        return 100;
    }

    /**
     * A stored 0 counts as unset and becomes 9, which is written back, so hour 0 cannot be kept.
     */
    public final int getAutoSyncDataBandDayHourStart() {
        int autoSyncDataBandDayHourStart = this.autoSyncDataBandDayHourStart;
        if (autoSyncDataBandDayHourStart == 0) {
            autoSyncDataBandDayHourStart = 9;
            this.autoSyncDataBandDayHourStart = 9;
        }
        return autoSyncDataBandDayHourStart;
    }
        public static final long BUILD_TIMESTAMP_BASE = 1664465199000L;
        public static final int DEFAULT_WORKOUT_ASSISTANCE_PACE_SLOW_REPEAT = 4;
        public final String getWeightUnitLabel(Context context) {
            try {
                // Unit 1 means pounds, and every other value uses the first entry of the mass unit
                // array. Any failure while reading resources, including a null context, falls back
                // to "Kg".
                if (weightUnit == 1) {
                    return context.getString(R.string.mass_unit_lbs);
                } else {
                    String[] massUnits = context.getResources().getStringArray(R.array.mass_unit_array);
                    return massUnits[0];
                }
            } catch (Exception e) {
                return "Kg";
            }
        }
        @Override
        public final int describeContents() {
            // 0 tells Parcelable that the parcel holds no file descriptors.
            return 0;
        }
        @Override
        public final long getWakeUpLastAlarmRunned() {
            return wakeUpLastAlarmRunned;
        }
        public final int getHeartGraphHideDiffPerc() {
            return heartGraphHideDiffPerc;
        }
        public final int getHeartGraphHideDiffMinutes() {
            return heartGraphHideDiffMinutes;
        }
        public final boolean isDisableHomeSupport() {
            return disableHomeSupport;
        }
        public final boolean isForceNotificationTextMode() {
            return forceNotificationTextMode;
        }
        public final boolean isSkipMiFitConnection() {
            return skipMiFitConnection;
        }
        public final boolean isDisableHomeTimer() {
            return disableHomeTimer;
        }
        public final boolean isDisableHomeTools() {
            return disableHomeTools;
        }
        public final boolean isWakeUpButtonDisablePrevent() {
            return wakeUpButtonDisablePrevent;
        }
        public final boolean isWakeUpButtonSnooze() {
            return wakeUpButtonSnooze;
        }
        public final boolean isButtonDisplaySongTitle() {
            return buttonDisplaySongTitle;
        }
        public final boolean isLift2ActionEnabled() {
            return lift2ActionEnabled;
        }
        public final boolean isButtonModeActive() {
            // Only a Mi Band 6 with buttonMode 1 can report an active mode. It is active when at
            // least one of the button, lift or call actions is enabled.
            if (isMiBand6()) {
                int buttonMode = this.buttonMode;
                AppSettings appSettings = AppSettings.instance;
                if (buttonMode == 1) {
                    return (buttonActionEnabled
                            || button2ActionEnabled
                            || button3ActionEnabled
                            || liftActionEnabled
                            || lift2ActionEnabled
                            || lift3ActionEnabled
                            || buttonAnswerCall
                            || buttonRejectCall
                            || buttonMuteCall);
                }
            }
            return false;
        }
        public final int getButtonMuteCallMode() {
            return buttonMuteCallMode;
        }
        public final boolean isNotificationClearBandSingleDisabled() {
            return notificationClearBandSingleDisabled;
        }
        public final boolean isButtonDNDActionEnabled() {
            return buttonDNDActionEnabled;
        }
        public final boolean isButtonDNDModeOffDisabled() {
            return buttonDNDModeOffDisabled;
        }
        public final boolean isButtonDisableHints() {
            return buttonDisableHints;
        }
        public final byte getFirmwareMajorVersion() {
            if (firmwareVersion == null)
                return 0;
            // Only the first character is checked, so "5.1" and "50" both give 5. Any other
            // prefix, including an empty string, gives 0.
            if (firmwareVersion.startsWith("5"))
                return 5;
            else if (firmwareVersion.startsWith("4"))
                return 4;
            return 0;
        }
        public final boolean isAmazfitLangSupported() {
            // Only the values 1, 2 and 3 count as supported.
            return amazfitLang == 3
                    || amazfitLang == 1
                    || amazfitLang == 2;
        }
        public final boolean isSleepAsAndroidDisable() {
            return sleepAsAndroidDisable;
        }
        public final boolean isSleepAsAndroidDisableAlarms() {
            return sleepAsAndroidDisableAlarms;
        }
        public final boolean isSleepAsAndroidCustomAlarmVibrationEnabled() {
            return sleepAsAndroidCustomAlarmVibrationEnabled;
        }
        @Override
        public final int getWakeUpSmartAlarmMinutes() {
            // Zero counts as unset. It is replaced by 30 and written back, so this getter never
            // returns 0.
            if (wakeUpSmartAlarmMinutes == 0)
                wakeUpSmartAlarmMinutes = 30;
            return wakeUpSmartAlarmMinutes;
        }
        @Override
        public final long getWakeUpNextSmartAlarmNextCheckSaved() {
            return wakeUpNextSmartAlarmNextCheckSaved;
        }
        /**
         * With a null context nothing is rebuilt, so the stored array is returned as is, which may
         * be null or shorter than 12 bytes. On the Mi Band 6 only the length is checked.
         */
        public final byte[] getUserInfoChecked(Context context) {
            // Rebuilds the user info when it is missing or looks invalid
            if (context != null && (userInfo == null || userInfo.length < 12)) {
                prepareUserInfo(context, false);
            } else if (context != null && !isMiBand6()) {
                // On bands other than the Mi Band 6 the stored bytes are kept only when byte 10 is
                // 0 and byte 9 is 0, 4 or 5. Any other combination triggers a rebuild. The length
                // check above runs first, so indexes 9 and 10 are always in range here.
                if (userInfo[10] == 0) {
                    if (userInfo[9] != 0 && userInfo[9] != 4 && userInfo[9] != 5) {
                        prepareUserInfo(context, false);
                    }
                } else {
                    prepareUserInfo(context, false);
                }
            }
            return userInfo;
        }
        public final boolean isWaitBluetoothSearch() {
            return waitBluetoothSearch;
        }
        public final int getQuickNoteIcon() {
            return quickNoteIcon;
        }
        public final String getQuickNoteTitle() {
            // Null is replaced by "" and stored, so callers never receive null.
            if (quickNoteTitle == null) {
                quickNoteTitle = "";
            }
            return quickNoteTitle;
        }
        public final String getQuickNoteText() {
            if (quickNoteText == null) {
                quickNoteText = "";
            }
            return quickNoteText;
        }
        public final int getMBandColourDefault() {
            return mBandColourDefault;
        }
        public final boolean isWorkoutAutoSyncStrava() {
            return workoutAutoSyncStrava;
        }
        /**
         * Strings are reset to "" rather than null, so getFirmwareMajorVersion returns 0 after a
         * reset.
         */
        public final void resetBandInfo() {
            bandInfo = null;
            deviceProductID = 0;
            deviceProductVersion = 0;
            firmwareVersion = "";
            firmwareOtherVersion = null;
            firmwareGpsVersion = "";
            deviceAppearance = 0;
            deviceFeature = 0;
            bandSource = 0;
            deviceFeatureB = null;
            deviceChannelB = null;
        }
        public final boolean isWorkoutAutoSyncTCX() {
            return workoutAutoSyncTCX;
        }
        public final boolean isWorkoutAutoSyncRunalyze() {
            return workoutAutoSyncRunalyze;
        }
        public final ButtonSetting getButtonMusicVolumeUp() {
            if (buttonMusicVolumeUp == null) {
                buttonMusicVolumeUp = new ButtonSetting();
            }
            // The action id is forced on every call, overwriting any id already set on the stored
            // object. The object is created lazily, so a stored null never reaches callers.
            buttonMusicVolumeUp.setAction(204);
            return buttonMusicVolumeUp;
        }
        public final ButtonSetting getButtonMusicVolumeUp2() {
            if (buttonMusicVolumeUp2 == null) {
                buttonMusicVolumeUp2 = new ButtonSetting();
            }
            buttonMusicVolumeUp2.setAction(214);
            return buttonMusicVolumeUp2;
        }
        public final ButtonSetting getButtonMusicVolumeDown2() {
            if (buttonMusicVolumeDown2 == null) {
                buttonMusicVolumeDown2 = new ButtonSetting();
            }
            buttonMusicVolumeDown2.setAction(215);
            return buttonMusicVolumeDown2;
        }
        public final int getWorkoutAssistancePaceSlowValue() {
            return workoutAssistancePaceSlowValue;
        }
        public final int getWorkoutAssistancePaceSlowRepeat() {
            // A stored 0 is replaced by the default of 4 and written back.
            if (workoutAssistancePaceSlowRepeat == 0) {
                workoutAssistancePaceSlowRepeat = DEFAULT_WORKOUT_ASSISTANCE_PACE_SLOW_REPEAT;
            }
            return workoutAssistancePaceSlowRepeat;
        }
        public final int getWorkoutAssistanceRunner() {
            return workoutAssistanceRunner;
        }
        public final boolean isDisableHomeStress() {
            return disableHomeStress;
        }
        public final int getMibandChimeStart() {
            // Zero counts as unset and is replaced by 480 here, and by 1260 for the end below, so
            // neither getter returns 0. A real value of 0 cannot be kept.
            if (mibandChimeStart == 0) {
                mibandChimeStart = 480;
            }
            return mibandChimeStart;
        }
        public final int getMibandChimeEnd() {
            if (mibandChimeEnd == 0) {
                mibandChimeEnd = 1260;
            }
            return mibandChimeEnd;
        }
        public final String getLAccountUsername() {
            if (lAccountUsername == null)
                lAccountUsername = "";
            return lAccountUsername;
        }
        public final long getBATV() {
            // Falls back to a fixed timestamp when no value was stored
            if (bATV == 0) {
                // A stored 0 cannot be told apart from the fallback, so callers always get a
                // nonzero result.
                return BUILD_TIMESTAMP_BASE;
            }
            return bATV;
        }
        public final boolean isKomootShowPicture() {
            return komootShowPicture;
        }
        public final boolean isKomootTTS() {
            return komootTTS;
        }
        public final int getTokensAvailable() {
            return tokensAvailable;
        }
        public final int getMiband2WristStart() {
            return miband2WristStart;
        }
        public final int getLastMiFitInstalledStatus() {
            return lastMiFitInstalledStatus;
        }
        public final long getLastPowerNapStart() {
            return lastPowerNapStart;
        }
        public final int getAutoSyncDataBandMorningHourStart() {
            // A start hour of 0 cannot be kept, since it is read as unset and becomes 5.
            if (autoSyncDataBandMorningHourStart == 0) {
                autoSyncDataBandMorningHourStart = 5;
            }
            return autoSyncDataBandMorningHourStart;
        }
        public final boolean isForegroundService() {
            return foregroundService;
        }
        public final boolean isNotificationButtonProfiles() {
            return notificationButtonProfiles;
        }
        public final boolean isWakeUpEnabled(boolean ignoreExpired) {
            // A non-repeating alarm more than two minutes in the past is switched off
            if (!wakeUpRepeat && !ignoreExpired && TimeUtils.currentTimeMillis() - wakeUpTime.getTimeInMillis() > 120000L) {
                wakeUpEnabled = false;
            }
            return wakeUpEnabled;
        }
        public final void removeReminderToNotify(Reminder reminder) {
            if (reminder == null) {
                return;
            }
            synchronized (mRemindersToNotify) {
                String key = getReminderKey(reminder);
                // Removing by value drops one entry whose value equals the reminder, whatever its
                // key. The key removal then covers an entry stored under the computed key. Other
                // code touching this map should lock on it the same way.
                mRemindersToNotify.values().remove(reminder);
                mRemindersToNotify.remove(key);
            }
        }
        public final void setWakeUpRepeatTuesday(boolean wakeUpRepeatTuesday) {
            this.wakeUpRepeatTuesday = wakeUpRepeatTuesday;
        }
        public final void setWakeUpRepeatWednesday(boolean wakeUpRepeatWednesday) {
            this.wakeUpRepeatWednesday = wakeUpRepeatWednesday;
        }
        public final void setDisableHomeWeight(boolean disableHomeWeight) {
            this.disableHomeWeight = disableHomeWeight;
        }
        public final void setDisableHomeWorkout(boolean disableHomeWorkout) {
            this.disableHomeWorkout = disableHomeWorkout;
        }
        public final void setWorkoutMapWhiteTheme(boolean workoutMapWhiteTheme) {
            this.workoutMapWhiteTheme = workoutMapWhiteTheme;
        }
        public final void setShowAllCaloriesHome(boolean showAllCaloriesHome) {
            this.showAllCaloriesHome = showAllCaloriesHome;
        }
        public final void setScaleAutoConnect(boolean scaleAutoConnect) { this.scaleAutoConnect = scaleAutoConnect; }
        public final void setWorkoutOriginalTimeMode(boolean workoutOriginalTimeMode) {
            this.workoutOriginalTimeMode = workoutOriginalTimeMode;
        }
        public final void setWorkoutPause(boolean workoutPause) {
            this.workoutPause = workoutPause;
        }
        public final void setMiBandMenuSilentDisable(boolean miBandMenuSilentDisable) {
            this.miBandMenuSilentDisable = miBandMenuSilentDisable;
        }
        public final void setMiBandMenuSilentOffMode(int miBandMenuSilentOffMode) {
            this.miBandMenuSilentOffMode = miBandMenuSilentOffMode;
        }
        public final void setMiBandMenuSilentOnMode(int miBandMenuSilentOnMode) {
            this.miBandMenuSilentOnMode = miBandMenuSilentOnMode;
        }
        public final void setSmartAlarmsDisableAll(boolean smartAlarmsDisableAll) {
            this.smartAlarmsDisableAll = smartAlarmsDisableAll;
        }
        public final void setSpo2SyncGFitAuto(boolean spo2SyncGFitAuto) {
            this.spo2SyncGFitAuto = spo2SyncGFitAuto;
        }
        public final void setKomootShowPicture(boolean komootShowPicture) {
            this.komootShowPicture = komootShowPicture;
        }
        public final void setKomootRemindDistance(int komootRemindDistance) {
            this.komootRemindDistance = komootRemindDistance;
        }
        public final void setBandMenuAOD(int bandMenuAOD) {
            this.bandMenuAOD = bandMenuAOD;
        }
        public final void setBandMenuAODStart(int bandMenuAODStart) {
            this.bandMenuAODStart = bandMenuAODStart;
        }
        public final void setBandMenuAODEnd(int bandMenuAODEnd) {
            this.bandMenuAODEnd = bandMenuAODEnd;
        }
        public final void setWeightRangeFilterSyncAll(boolean weightRangeFilterSyncAll) {
            this.weightRangeFilterSyncAll = weightRangeFilterSyncAll;
        }
        public final void setWeightRangeFilterStart(double weightRangeFilterStart) {
            this.weightRangeFilterStart = weightRangeFilterStart;
        }
        public final void setWeightRangeFilterEnd(double weightRangeFilterEnd) {
            this.weightRangeFilterEnd = weightRangeFilterEnd;
        }
        public final void setButtonSilentPhoneAction(int buttonSilentPhoneAction) {
            this.buttonSilentPhoneAction = buttonSilentPhoneAction;
        }
        public final void setButtonSilentPhoneActionEnabled(boolean buttonSilentPhoneActionEnabled) {
            this.buttonSilentPhoneActionEnabled = buttonSilentPhoneActionEnabled;
        }
        public final void setButtonStandardAllowFirstTap(boolean buttonStandardAllowFirstTap) {
            this.buttonStandardAllowFirstTap = buttonStandardAllowFirstTap;
        }
        public final void setDisableSaveConfirmation(boolean disableSaveConfirmation) {
            this.disableSaveConfirmation = disableSaveConfirmation;
        }
        public final void setForegroundService(boolean foregroundService) {
            this.foregroundService = foregroundService;
        }
        public final void setGfitAutoSyncPeriod(int periodMillis) {
            // Positive periods are raised to at least 600000 ms
            gfitAutoSyncPeriod = periodMillis > 0 && periodMillis < 600000 ? 600000 : periodMillis;
        }
        public final void setHeartZone1Color(int heartZone1Color) {
            this.heartZone1Color = heartZone1Color;
        }
        public final void setHeartZone2Color(int heartZone2Color) {
            this.heartZone2Color = heartZone2Color;
        }
        public final void setHeartZone2(int heartZone2) {
            this.heartZone2 = heartZone2;
        }
        public final void setNotificationStepsMode(int notificationStepsMode) {
            this.notificationStepsMode = notificationStepsMode;
        }
        public final void setNotificationTextColor(int notificationTextColor) {
            this.notificationTextColor = notificationTextColor;
        }
        public final void setNotificationTextUpperCase(boolean notificationTextUpperCase) {
            this.notificationTextUpperCase = notificationTextUpperCase;
        }
        public final void setShowHomeLastWeekAvg(boolean showHomeLastWeekAvg) {
            this.showHomeLastWeekAvg = showHomeLastWeekAvg;
        }
        public final void setSmartAlarm8(SmartAlarm smartAlarm8) {
            this.smartAlarm8 = smartAlarm8;
        }
        public final void setWakeUpRing(boolean wakeUpRing) {
            this.wakeUpRing = wakeUpRing;
        }
        public final void resetMiBandUserID() {
            miBandUserID = 0;
        }
        public final HashMap getAppsToNotify() {
            return mAppsToNotify;
        }
        public final HashMap getAppsCustomToNotify() {
            return mAppsCustomToNotify;
        }
        /**
         * Java deserialization does not restore transient fields, so the map is recreated here
         * before use. Values stored in it never survive serialization.
         */
        public final Object getTransientObj(String key) {
            if (transientObjs == null) {
                transientObjs = new HashMap<>();
            }
            return transientObjs.get(key);
        }
        public final boolean isFirstAppCustomToNotify(CustomAppNotification cln) {
            List<CustomAppNotification> cls = mAppsCustomToNotify.get(cln.getPackageName());
            return cls != null && (cls.indexOf(cln) == 0);
        }
        public final boolean isLastAppCustomToNotify(CustomAppNotification cln) {
            List<CustomAppNotification> cls = mAppsCustomToNotify.get(cln.getPackageName());
            // For an empty list this is true for any element, because indexOf returns -1 and
            // size() - 1 is also -1. A package with no list gives false, and a null argument
            // throws.
            return cls != null && (cls.indexOf(cln) == cls.size() - 1);
        }
        public final CustomNotification getMibandConnected(Context context) {
            // The title is read from the context only on first use and then kept. The context must
            // therefore be non-null while the field is still null.
            if (mibandConnected == null) {
                mibandConnected = new CustomNotification(context.getString(R.string.tool_miband_connected_title));
            }
            return mibandConnected;
        }
        public final boolean isNewFirmwareNotification() {
            return newFirmwareNotification;
        }
        public final boolean isNotificationBackgroundColorCustomROM() {
            return notificationBackgroundColorCustomROM;
        }
        public final long getLastMissingDataSyncWarning() {
            return lastMissingDataSyncWarning;
        }
        public final void computeHeartZones(boolean fromUserInfo) {
            int age;
            if (fromUserInfo && userInfo != null && userInfo.length > 5) {
                // The age byte is signed, so it reads in the range -128 to 127. A zero age from
                // either source falls back to 30 below.
                age = userInfo[5];
            } else {
                age = getBirthdayAge(false);
            }
            if (age == 0) {
                age = 30;
            }
            // Maximum heart rate estimated from age; zones step down from 100% to 50% of it
            int mhr = (int) Math.round(205.8 - (0.685 * age));
            heartMHR = mhr;
            heartZone1 = heartMHR;
            heartZone2 = (int) Math.round(heartMHR * 0.9);
            heartZone3 = (int) Math.round(heartMHR * 0.8);
            heartZone4 = (int) Math.round(heartMHR * 0.7);
            heartZone5 = (int) Math.round(heartMHR * 0.6);
            heartZone6 = (int) Math.round(heartMHR * 0.5);
        }
        public final ArrayList getQuickReplies(String key, boolean enableDefault) {
            // A non-empty list for the key takes priority. Defaults are added to the stored list
            // itself, so they persist and later calls see them. The returned list is the stored
            // one, not a copy.
            if (quickReplies == null)
                quickReplies = new ArrayList<>();
            if (!TextUtils.isEmpty(key)) {
                ArrayList list = getQuickRepliesForKey(key);
                if (list != null && list.size() > 0) {
                    return list;
                }
            }
            if (enableDefault && quickReplies.size() == 0) {
                quickReplies.add(new QuickReply("Ok"));
                quickReplies.add(new QuickReply("Call me later"));
                quickReplies.add(new QuickReply("I'm busy now"));
            }
            return quickReplies;
        }
        public final void setGender(boolean male) {
            gender = male;
            // Zones are recomputed from the birthday age, not from userInfo, and replace any zones
            // computed earlier.
            computeHeartZones(false);
        }
        public final int getHeartGraphInterval() {
            return heartGraphInterval;
        }
        public final int getHeartGraphType() {
            return heartGraphType;
        }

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
    public final void setButtonStandardTapSpeed(int speed) {
        // Out-of-range values fall back to the default speed
        if (speed < 100 || speed > 3100) {
            speed = 800;
        }
        this.buttonStandardTapSpeed = speed;
    }

    public final void setDisableScreenRotation(boolean disableScreenRotation) {
        this.disableScreenRotation = disableScreenRotation;
    }

    public final void setGfitStepsSyncOnlyNumber(boolean z) {
        this.gfitStepsSyncOnlyNumber = z;
    }

    public final void setHeartZone3(int heartZone3) {
        this.heartZone3 = heartZone3;
    }

    public final void setKomootTTS(boolean komootTTS) {
        this.komootTTS = komootTTS;
    }

    public final void setMiBandMenuUnlock(boolean miBandMenuUnlock) {
        this.miBandMenuUnlock = miBandMenuUnlock;
    }

    /**
     * The tab flags and ignoreSyncMiBandData follow enabled. The sync, heart monitor, Google Fit, scale
     * and progressive goal settings are switched off whatever enabled is, so turning lite mode off does
     * not bring them back. disableTabButton is never touched here.
     */
    public final void applyNotifyLiteMode(boolean enabled) {
        this.notifyLiteMode = enabled;
        this.disableTabHome = enabled;
        this.disableTabSteps = enabled;
        this.disableTabSleep = enabled;
        this.disableTabHeart = enabled;
        this.disableTabCalories = enabled;
        this.disableTabWeight = enabled;
        this.disableTabWorkouts = enabled;
        this.ignoreSyncMiBandData = enabled;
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

    public final void setSimpleHealthSyncProtocol(int simpleHealthSyncProtocol) {
        this.simpleHealthSyncProtocol = simpleHealthSyncProtocol;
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

    public final void setWorkoutPauseLast(long workoutPauseLast) {
        this.workoutPauseLast = workoutPauseLast;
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
    public final ArrayList getQuickRepliesForKey(String key) {
        // Going through the getter makes sure the map exists before the field is read directly
        // below.
        for (String itemKey : (Set<String>) getQuickRepliesCustom().keySet()) {
            if (key.equalsIgnoreCase(itemKey)) {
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

    public final void setButtonVoiceMessages2(boolean buttonVoiceMessages2) {
        this.buttonVoiceMessages2 = buttonVoiceMessages2;
    }

    public final void setDisableShop(boolean z) {
        this.disableShop = z;
    }

    public final void setGmapsDisableOtherNotifications(boolean gmapsDisableOtherNotifications) {
        this.gmapsDisableOtherNotifications = gmapsDisableOtherNotifications;
    }

    public final void setHeartZone3Color(int heartZone3Color) {
        this.heartZone3Color = heartZone3Color;
    }

    public final void setBATV(long j) {
        this.bATV = j;
    }

    public final void setMiBandName(String name, boolean allowEmpty) {
        // Null is always ignored. An empty name is stored only when allowEmpty is true. Names are stored in
        // lowercase using the default locale.
        if (name != null && (allowEmpty || !name.isEmpty())) {
            this.miBandName = name.toLowerCase();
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

    public final void setSimpleUIMode(boolean simpleUIMode) {
        this.simpleUIMode = simpleUIMode;
    }

    public final void setStepLength(double stepLength) {
        this.stepLength = stepLength;
    }

    public final void setWakeUpSmartAlarmManual(boolean wakeUpSmartAlarmManual) {
        this.wakeUpSmartAlarmManual = wakeUpSmartAlarmManual;
    }

    public final void setWeightScaleType(int i) {
        this.weightScaleType = i;
    }

    public final void setWorkoutPauseTotalSeconds(int workoutPauseTotalSeconds) {
        this.workoutPauseTotalSeconds = workoutPauseTotalSeconds;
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
        HashMap<String, ArrayList<QuickReply>> quickRepliesCustom = this.quickRepliesCustom;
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

    public final void setButtonsDisabled(boolean buttonsDisabled) {
        this.buttonsDisabled = buttonsDisabled;
    }

    public final void setDisableSnackbar(boolean disableSnackbar) {
        this.disableSnackbar = disableSnackbar;
    }

    public final void setGmapsEnable(boolean gmapsEnable) {
        this.gmapsEnable = gmapsEnable;
    }

    public final void setHeartZone4(int heartZone4) {
        this.heartZone4 = heartZone4;
    }

    public final void setLastMiFitInstalledStatus(int lastMiFitInstalledStatus) {
        this.lastMiFitInstalledStatus = lastMiFitInstalledStatus;
    }

    public final void setMiBandPasswordLock(boolean miBandPasswordLock) {
        this.miBandPasswordLock = miBandPasswordLock;
    }

    public final void setOsmDisableOtherNotifications(boolean osmDisableOtherNotifications) {
        this.osmDisableOtherNotifications = osmDisableOtherNotifications;
    }

    public final void setSkipBluetoothSearch(boolean skipBluetoothSearch) {
        this.skipBluetoothSearch = skipBluetoothSearch;
    }

    public final void setStepLengthManual(boolean z) {
        this.stepLengthManual = z;
    }

    public final void setWakeUpSmartAlarmMinutes(int wakeUpSmartAlarmMinutes) {
        this.wakeUpSmartAlarmMinutes = wakeUpSmartAlarmMinutes;
    }

    public final void setWeightSyncGFitAuto(boolean weightSyncGFitAuto) {
        this.weightSyncGFitAuto = weightSyncGFitAuto;
    }

    public final void setWorkoutPhoneGps(boolean z) {
        this.workoutPhoneGps = z;
    }

    @Override
    public final void setWakeUpLastAlarmRunned(long wakeUpLastAlarmRunned) {
        this.wakeUpLastAlarmRunned = wakeUpLastAlarmRunned;
    }

    public final ButtonSettingAdd getButtonSilentPhoneSettingAdd() {
        ButtonSettingAdd settingAdd = this.buttonSilentPhoneSettingAdd;
        // Created on first read and kept, so changes made to the returned webhook are held on this
        // object.
        if (settingAdd == null) {
            settingAdd = new ButtonSettingAdd();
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
        ArrayList quickReplies = getQuickReplies(replyState.packageName, true);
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
            return ((QuickReply) quickReplies.get(index)).getTitle();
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

    public final void setBandSettingsDNDMode(int bandSettingsDNDMode) {
        // The timestamp is refreshed every time this is called, even when the mode is unchanged.
        this.bandSettingsLastUpdate = System.currentTimeMillis();
        this.bandSettingsDNDMode = bandSettingsDNDMode;
    }

    public final void setCalendarsAndroid(boolean calendarsAndroid) {
        this.calendarsAndroid = calendarsAndroid;
    }

    public final void setDisableTabActivityScore(boolean disableTabActivityScore) {
        this.disableTabActivityScore = disableTabActivityScore;
    }

    public final void setGmapsKeepScreenOn(boolean gmapsKeepScreenOn) {
        this.gmapsKeepScreenOn = gmapsKeepScreenOn;
    }

    public final void setHeartZone4Color(int heartZone4Color) {
        this.heartZone4Color = heartZone4Color;
    }

    public final void setLastMissingDataSyncWarning(long lastMissingDataSyncWarning) {
        this.lastMissingDataSyncWarning = lastMissingDataSyncWarning;
    }

    public final void setMiBandPasswordLockCode(String miBandPasswordLockCode) {
        this.miBandPasswordLockCode = miBandPasswordLockCode;
    }

    public final void setOsmEnable(boolean osmEnable) {
        this.osmEnable = osmEnable;
    }

    public final void setSkipMiFitConnection(boolean skipMiFitConnection) {
        this.skipMiFitConnection = skipMiFitConnection;
    }

    public final void setStepsActiveGoal(int stepsActiveGoal) {
        this.stepsActiveGoal = stepsActiveGoal;
    }

    public final void setWeightSyncHCAuto(boolean weightSyncHCAuto) {
        this.weightSyncHCAuto = weightSyncHCAuto;
    }

    public final void setWorkoutSafe(boolean workoutSafe) {
        this.workoutSafe = workoutSafe;
    }

    @Override
    public final int getNeck() {
        // Unit 1 converts inches to centimetres. Example: 15 becomes 38.1, which rounds to 38.
        return neckUnit == 1 ? (int) Math.round(neck * 2.54) : neck;
    }

    public final void prepareUserInfo(Context context, boolean restrict) {
        long miBandUserID = getMiBandUserID(context);
        if (isMiBand6()) {
            // 16-byte layout: command, birthday, gender, height, weight and user id
            int weightInt = (int) Math.round(getWeightKg() * 200.0);
            // Weight goes out in units of 1/200 kg, little-endian. Example: 70.0 kg gives 14000,
            // sent as 0xB0 then 0x36. The stored month is written plus one, so a stored 0 goes out
            // as 1.
            userInfo = new byte[]{79, 0, 0, (byte) (birthdayYear & 0xFF), (byte) ((birthdayYear >> 8) & 0xFF),
                    (byte) (birthdayMonth + 1), getBirthdayDay(), (byte) (gender ? 1 : 0),
                    (byte) (getHeight() & 0xff), (byte) ((getHeight() >> 8) & 0xff),
                    (byte) (weightInt & 0xff), (byte) ((weightInt >> 8) & 0xff),
                    (byte) (miBandUserID & 0xFF), (byte) ((miBandUserID >> 8) & 0xFF),
                    (byte) ((miBandUserID >> 16) & 0xFF), (byte) ((miBandUserID >> 24) & 0xFF)};
            // This branch returns before the MAC and user id checks, so a Mi Band 6 record is
            // built even with an empty MAC or user id 0.
            return;
        }

        String address = miBandMAC;
        // These are the ASCII digits of the decimal id, not its binary bytes. Example: id 4321
        // gives the four bytes of "4321".
        byte[] intToBytes = ((miBandUserID) + "").getBytes();
        // With no MAC or a zero user id, the method returns without touching this.userInfo, so any
        // earlier record stays in place.
        if (address == null || address.length() == 0) {
            return;
        }
        if (miBandUserID == 0) {
            return;
        }
        byte[] userInfo = new byte[20];
        userInfo[0] = (byte) (miBandUserID & 0xff);
        userInfo[1] = (byte) (miBandUserID >> 8 & 0xff);
        userInfo[2] = (byte) (miBandUserID >> 16 & 0xff);
        userInfo[3] = (byte) (miBandUserID >> 24 & 0xff);
        userInfo[4] = (byte) (gender ? 1 : 0);
        // Age, height and weight keep only their low byte. Weight is truncated toward zero, so
        // 70.9 kg is sent as 70.
        userInfo[5] = (byte) (this.getBirthdayAge(!restrict));
        userInfo[6] = (byte) (this.getHeight());
        userInfo[7] = (byte) (int) (this.getWeightKg());
        userInfo[8] = 0;
        // Bytes 9 and 10 stay 0 unless one of these two model checks holds.
        if (isMiBand32() || isMiBand5Compatible()) {
            if (deviceFeature == 0) {
                // User major as feature
                userInfo[9] = getFirmwareMajorVersion();
            } else {
                userInfo[9] = (byte) (deviceFeature & 0xFF);
            }
            userInfo[10] = (byte) (deviceAppearance & 0xFF);
        }
        // Digits fill bytes 11 to 19, but byte 19 is overwritten by the checksum below. At most 8
        // digits survive; a 9-digit id loses its last one.
        for (int i = 0; i < intToBytes.length && i < 9; i++) {
            userInfo[i + 11] = intToBytes[i];
        }
        byte[] checkInfo = new byte[19];
        for (int i = 0; i < 19; i++) {
            checkInfo[i] = userInfo[i];
        }
        // The checksum covers bytes 0 to 18, XORed with the value of the MAC's last two
        // characters, and only its low byte is kept. Example: a MAC ending "A1" XORs with 161.
        // Those two characters must be hex digits, or Integer.decode throws.
        int crc = CommonHelper.crc32(checkInfo) ^ Integer.decode("0x" + address.substring(address.length() - 2)).intValue();
        userInfo[19] = (byte) (crc);

        this.userInfo = userInfo;
    }

    public final List<ContactInfo> getBandContactsSetup() {
        // Created on first access and kept, so callers never get null and edits to the returned
        // list persist.
        if (bandContactsSetup == null) {
            bandContactsSetup = new ArrayList<>();
        }
        return bandContactsSetup;
    }

    public final int getButtonStandardTapSpeed() {
        // Anything below 100, including an unset 0, is replaced with 800 and stored.
        if (buttonStandardTapSpeed < 100) {
            buttonStandardTapSpeed = 800;
        }
        return buttonStandardTapSpeed;
    }

    public final int getHeartMonitorIntervalCode() {
        // Only these exact values map to codes 1 to 11. Any other value, 0 included, gives code 0.
        if (this.heartMonitorInterval == 30) {
            return 1;
        } else if (this.heartMonitorInterval == 60) {
            return 2;
        } else if (this.heartMonitorInterval == 120) {
            return 3;
        } else if (this.heartMonitorInterval == 300) {
            return 4;
        } else if (this.heartMonitorInterval == 600) {
            return 5;
        } else if (this.heartMonitorInterval == 900) {
            return 6;
        } else if (this.heartMonitorInterval == 1800) {
            return 7;
        } else if (this.heartMonitorInterval == 3600) {
            return 8;
        } else if (this.heartMonitorInterval == 7200) {
            return 9;
        } else if (this.heartMonitorInterval == 14400) {
            return 10;
        } else if (this.heartMonitorInterval == 21600) {
            return 11;
        } else {
            return 0;
        }
    }

    public final int getLeanBodyMassFormula() {
        return leanBodyMassFormula;
    }

    public final int getMode() {
        return mode;
    }

    // Mode 1 (vibration disabled) and mode 3 (all disabled) keep the band from vibrating.
    public final boolean isVibrationDisabled() {
        return mode == 1 || mode == 3;
    }

    // Min value: 10
    public final int getButtonMusicQuickReplyTimeout() {
        // Default value
        if (buttonMusicQuickReplyTimeout == 0) {
            buttonMusicQuickReplyTimeout = 30;
        }

        // Enforce min value
        if (buttonMusicQuickReplyTimeout < 10) {
            buttonMusicQuickReplyTimeout = 10;
        }

        return buttonMusicQuickReplyTimeout;
    }

    public final long getV2AlertDelay() {
        return v2AlertDelay;
    }

    public final int getWorkoutAssistanceTimerSecond() {
        return workoutAssistanceTimerSecond;
    }

    public final boolean isUserInfoNeeded() {
        // updateMiBandVersion runs only while miBandVersion is 0, and always before the model
        // checks.
        if (miBandVersion == 0) {
            updateMiBandVersion();
        }
        return (isMiBand6() && !isBand3iDevice()) || isMiBand5Compatible();
    }

    public final boolean isButtonHeartModeZeroOnlyActive() {
        int mode = this.getEffectiveButtonMode();
        // static access kept; triggers class initialisation
        ButtonModeInfo buttonModeInfo = ButtonModeInfo.INSTANCE;
        // True only in effective button mode 2, with no band info set and the flag on.
        return (mode == 2 && !this.isBandInfoSet() && buttonHeartModeZeroOnly);
    }

    public final boolean isDisableNotifyFriend() {
        return disableNotifyFriend;
    }

    public final boolean isGmapsKeepScreenOn() {
        return gmapsKeepScreenOn;
    }

    public final boolean isMediaProjectionVibrationFeedback() {
        return mediaProjectionVibrationFeedback;
    }

    public final boolean isNotificationHideButton() {
        return notificationHideButton;
    }

    public final boolean isSleepAsAndroidHeartMonitorContinuous() {
        return sleepAsAndroidHeartMonitorContinuous;
    }

    public final boolean isWakeUpRepeatSaturday() {
        return wakeUpRepeatSaturday;
    }

    public final boolean isWorkoutGPS() {
        return workoutGPS;
    }

    /**
     * Synchronized, so concurrent saves of this object run one at a time. Returns false only if a
     * Throwable escapes the registration or save step, and then nothing is broadcast.
     */
    public final synchronized boolean saveSettings(final Context context, final Intent notificationIntent, Runnable progressFinished) {
        // A buildNull instance reports success without saving or broadcasting.
        if (buildNull) {
            return true;
        }
        long startTime = System.currentTimeMillis();
        try {
            // The time zone snapshot is stored with the settings at each save.
            calendar = Calendar.getInstance();
            TimeZone timeZone = calendar.getTimeZone();
            calendarZone = timeZone.getDisplayName();
            calendarZoneRaw = "" + timeZone.getRawOffset();
            calendarZoneDST = "" + timeZone.getDSTSavings();

            deviceInfo = CommonHelper.getDeviceInfo();
            version = CommonHelper.getVersionCode();
            final boolean refreshDevices;
            // Registers the profile only when it is not already registered and the intent does not
            // set that extra to true. refreshDevices tells the save task which case happened.
            if (ProfileHelper.indexOfProfile(this, this.getProfileNameOrMac()) == -1 && (notificationIntent == null || !notificationIntent.getBooleanExtra("e518cd27-c2cc-4026-8956-c90b31debb10", false))) {
                refreshDevices = true;
                getProfiles(true).add(ProfileHelper.copyProfile(this, null));
            } else {
                refreshDevices = false;
            }
            SaveSettingsTask saveTask = new SaveSettingsTask(this, refreshDevices, notificationIntent, context);
            // Without a progress callback the save runs on the executor and this method does not
            // wait. With a callback it runs on the calling thread, so the save finishes before the
            // broadcast below.
            if (progressFinished == null) {
                executor.submit(saveTask);
            } else {
                saveTask.run();
            }

            // INSTANCE is replaced only after the save step did not throw.
            INSTANCE = this;
        } catch (Throwable ex) {
            return false;
        }
        long finishTime = this.generateTimestamp();

        Intent intent;
        if (notificationIntent == null) {
            intent = CommonHelper.createInternalIntent("96cee6ec-9615-486f-a1c8-d2c2b91a30a9");
        } else {
            // The caller's intent is reused and changed: its action is overwritten and extras are
            // added to it.
            intent = notificationIntent;
            intent.setAction("96cee6ec-9615-486f-a1c8-d2c2b91a30a9");
            intent.putExtra(AppConstants.packageNameExtraKey.get(), "com.mc.miband1");
        }
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (Parcelable) this);
        if (progressFinished == null) {
            CommonHelper.sendInternalBroadcast(context, intent);
        } else {
            Context safeContext = CommonHelper.getSafeContext(context);
            SaveFinishedCallback onFinished = new SaveFinishedCallback(this, progressFinished);
            IntentResultHandler onResult = new IntentResultHandler(onFinished, 1);
            // With a callback, the broadcast goes out with a result handler, and progressFinished
            // is passed on through SaveFinishedCallback.
            CommonHelper.sendBroadcastWithTimeout(safeContext, intent, "ca75d606-c890-410f-ad36-894502d870bd", onResult, 0);
        }
        return true;
    }

    public final void setBandSource(int bandSource) {
        this.bandSource = bandSource;
    }

    public final void setCalendarsAndroidAllDayTime(int calendarsAndroidAllDayTime) {
        this.calendarsAndroidAllDayTime = calendarsAndroidAllDayTime;
    }

    public final void setDisableTabAlarms(boolean disableTabAlarms) {
        this.disableTabAlarms = disableTabAlarms;
    }

    public final void setGmapsPictureMode(int gmapsPictureMode) {
        this.gmapsPictureMode = gmapsPictureMode;
    }

    public final void setHeartZone5(int heartZone5) {
        this.heartZone5 = heartZone5;
    }

    public final void setLastPowerNapStart(long lastPowerNapStart) {
        this.lastPowerNapStart = lastPowerNapStart;
    }

    public final void setMiBandUserID(long miBandUserID) {
        // -1 is ignored and the current id is kept.
        if (miBandUserID != -1) {
            this.miBandUserID = miBandUserID;
        }
    }

    public final void setOsmKeepScreenOn(boolean osmKeepScreenOn) {
        this.osmKeepScreenOn = osmKeepScreenOn;
    }

    public final void setSleepAsAndroidCustomAlarmVibrationEnabled(boolean sleepAsAndroidCustomAlarmVibrationEnabled) {
        this.sleepAsAndroidCustomAlarmVibrationEnabled = sleepAsAndroidCustomAlarmVibrationEnabled;
    }

    public final void setStepsGoal(int stepsGoal) {
        this.stepsGoal = stepsGoal;
    }

    public final void setWakeUpSmartAlarmRing(boolean wakeUpSmartAlarmRing) {
        this.wakeUpSmartAlarmRing = wakeUpSmartAlarmRing;
    }

    public final void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public final void setWorkoutSession(boolean workoutSession) {
        this.workoutSession = workoutSession;
    }

    @Override
    public final int getAge(long referenceTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(referenceTime);
        // Compares calendar years only, so someone whose birthday falls later in the reference
        // year is counted one year older. A birth year after the reference year gives a negative
        // age, which is not clamped.
        int age = (calendar.get(Calendar.YEAR) - birthdayYear);
        // Example: birthdayYear 0 gives an age far above 110, so the age falls back to the
        // reference year minus 1990.
        if (age > 110) {
            // Bad/invalid year registered somewhere
            return calendar.get(Calendar.YEAR) - 1990;
        }
        return age;
    }

    public final int getWorkoutPauseSeconds() {
        int value = workoutPauseTotalSeconds;
        // While paused, the open pause counts too, in whole seconds. Example: 120 stored seconds
        // plus a pause that started 45500 ms ago gives 165.
        if (workoutPause) {
            value += (int)((TimeUtils.now() - workoutPauseLast) / 1000L);
        }
        return value;
    }

    public final int[] getBandMenuDisplayOrder() {
        // A null or empty order is rebuilt on each call. If there is no provider, the empty array
        // is stored, so the next call tries again.
        if (bandMenuDisplayOrder != null && bandMenuDisplayOrder.length != 0) {
            return bandMenuDisplayOrder;
        }
        MenuTextProvider menuTextProvider = MenuOrderSource.fromPreferences(this);
        if (menuTextProvider != null) {
            bandMenuDisplayOrder = menuTextProvider.getDefaultOrder(this);
        } else {
            bandMenuDisplayOrder = new int[0];
        }
        return bandMenuDisplayOrder;
    }

    public final Timer getButtonTimer() {
        if (this.buttonTimer == null) {
            this.buttonTimer = new Timer();
        }
        return this.buttonTimer;
    }

    public final int getHeartMonitorIntervalLast() {
        return heartMonitorIntervalLast;
    }

    public final int getLift2Action() {
        return lift2Action;
    }

    public final String getModeLabel(Context context) {
        // Any mode other than 1 to 3 is labelled normal.
        if (mode == 3) {
            return context.getString(R.string.mode_disabledall);
        } else if (mode == 2) {
            return context.getString(R.string.mode_leddisabled);
        } else if (mode == 1) {
            return context.getString(R.string.mode_vibrationdisabled);
        } else {
            return context.getString(R.string.mode_normal);
        }
    }

    public final int getRTLNotificationCharactersLine() {
        // 0 means unset. The default of 10 for these band groups, or 8 otherwise, is returned but
        // not stored.
        if (RTLNotificationCharactersLine == 0) {
            // static access kept; triggers class initialisation
            String sharedDefault = Constants.DEFAULT;
            if (isCompatibleBandSource() || isBandModelFive() || isBandSourceGroupB()) {
                return 10;
            } else {
                return 8;
            }
        }
        return RTLNotificationCharactersLine;
    }

    public final int getVersion() {
        return version;
    }

    public final VibrationPattern getWorkoutAssistanceTimerSecondVibr() {
        if (this.workoutAssistanceTimerSecondVibr == null) {
            this.workoutAssistanceTimerSecondVibr = new VibrationPattern();
        }
        return this.workoutAssistanceTimerSecondVibr;
    }

    public final boolean isHeartGraphHideDiffEnabled() {
        if (!heartGraphHideDiff) {
            return false;
        }
        // Needs both thresholds above zero. With either at 0 the feature counts as off even when
        // the flag is set.
        return heartGraphHideDiffMinutes > 0 && heartGraphHideDiffPerc > 0;
    }

    public final boolean isButtonMusicDisable() {
        return buttonMusicDisable;
    }

    public final boolean isDisableSaveConfirmation() {
        return disableSaveConfirmation;
    }

    public final boolean isGmapsShowPicture() {
        return gmapsShowPicture;
    }

    public final boolean isMenstrualNotifications() {
        return menstrualNotifications;
    }

    public final boolean isNotificationHideHeart() {
        return notificationHideHeart;
    }

    public final boolean isSleepAsAndroidHeartMonitorDisable() {
        return sleepAsAndroidHeartMonitorDisable;
    }

    public final boolean isWakeUpRepeatSunday() {
        return wakeUpRepeatSunday;
    }

    public final boolean isWorkoutGoogleFitSync() {
        return workoutGoogleFitSync;
    }

    public final void setActivityFactor(int activityFactor) {
        this.activityFactor = activityFactor;
    }

    public final void setBandWristSwitchInfoSpeed(int bandWristSwitchInfoSpeed) {
        this.bandWristSwitchInfoSpeed = bandWristSwitchInfoSpeed;
    }

    public final void setCalendarsAndroidOffset(int calendarsAndroidOffset) {
        this.calendarsAndroidOffset = calendarsAndroidOffset;
    }

    public final void setDisableTabApp(boolean disableTabApp) {
        this.disableTabApp = disableTabApp;
    }

    public final void setGmapsRemindDistance(int gmapsRemindDistance) {
        this.gmapsRemindDistance = gmapsRemindDistance;
    }

    public final void setHeartZone5Color(int heartZone5Color) {
        this.heartZone5Color = heartZone5Color;
    }

    public final void setLastWorkoutEnd(long lastWorkoutEnd) {
        this.lastWorkoutEnd = lastWorkoutEnd;
    }

    public final void resetMiBandVersion() {
        // Setting 0 makes the next isUserInfoNeeded call run updateMiBandVersion.
        miBandVersion = 0;
    }

    public final void setOsmPictureMode(int osmPictureMode) {
        this.osmPictureMode = osmPictureMode;
    }

    public final void setSleepAsAndroidDisable(boolean sleepAsAndroidDisable) {
        this.sleepAsAndroidDisable = sleepAsAndroidDisable;
    }

    public final void setStepsGoalProgressive(boolean stepsGoalProgressive) {
        this.stepsGoalProgressive = stepsGoalProgressive;
    }

    public final void setWakeUpSmartAlarmRingtone(String wakeUpSmartAlarmRingtone) {
        this.wakeUpSmartAlarmRingtone = wakeUpSmartAlarmRingtone;
    }

    public final void setWeightWaterFormula(int weightWaterFormula) {
        this.weightWaterFormula = weightWaterFormula;
    }

    public final void setWorkoutStepsLastCount(int workoutStepsLastCount) {
        this.workoutStepsLastCount = workoutStepsLastCount;
    }

    public final void cycleMapsType() {
        // Cycle order: 0 or 1, then 2, 32, 3, 4, and back to 1. Any other value is left unchanged.
        switch (mapsType) {
            case 0:
            case 1:
                mapsType = 2;
                break;
            case 2:
                mapsType = 32;
                break;
            case 32:
                mapsType = 3;
                break;
            case 3:
                mapsType = 4;
                break;
            case 4:
                mapsType = 1;
                break;
        }
    }

    public final DeviceBandInfo getBandInfo() {
        // Lazily created and stored, so changes made through the returned object are kept.
        if (this.bandInfo == null) {
            this.bandInfo = new DeviceBandInfo();
        }
        return this.bandInfo;
    }

    public final VibrationPattern getButtonVibrateBefore() {
        if (this.buttonVibrateBefore == null) {
            this.buttonVibrateBefore = new VibrationPattern();
        }
        return this.buttonVibrateBefore;
    }

    public final int getHeartMonitorMode() {
        return heartMonitorMode;
    }

    public final ButtonSettingAdd getLift2ButtonSettingAdd() {
        if (lift2ButtonSettingAdd == null) {
            lift2ButtonSettingAdd = new ButtonSettingAdd();
        }
        return lift2ButtonSettingAdd;
    }

    public final String getModeLabelFromArray(Context context) {
        try {
            // Any mode outside 0 to 3, a missing resource or a shorter array gives "".
            String[] modeNames = context.getResources().getStringArray(R.array.switch_mode);
            if (mode == 0) {
                return modeNames[0];
            } else if (mode == 1) {
                return modeNames[1];
            } else if (mode == 2) {
                return modeNames[2];
            } else if (mode == 3) {
                return modeNames[3];
            }
        } catch (Exception ex) {}

        return "";
    }

    public final Reminder getReminderToNotify(String key) {
        // A null or empty key returns null without a map lookup. A key with no entry also yields
        // null.
        if (key != null && !key.isEmpty()) {
            return this.mRemindersToNotify.get(key);
        }
        return null;
    }

    public final int getVersionInstalled() {
        return this.versionInstalled;
    }

    public final VibrationPattern getWorkoutAssistanceTimerVibr() {
        // Created on first access so callers never get null. The instance is stored, so changes
        // made through the returned object persist.
        if (this.workoutAssistanceTimerVibr == null) {
            this.workoutAssistanceTimerVibr = new VibrationPattern();
        }
        return this.workoutAssistanceTimerVibr;
    }

    public final boolean hasDefaultCallRejectMessages() {
        HashMap<String, ArrayList<QuickReply>> hashMap = this.nativeCallRejectMessages;
        // True only when a "default" list exists and holds at least one entry. Unlike the getter,
        // this never creates the map or the list.
        return hashMap != null && hashMap.get("default") != null && this.nativeCallRejectMessages.get("default").size() > 0;
    }

    public final boolean isButtonMusicExit() {
        return this.buttonMusicExit;
    }

    public final boolean isDisableScreenRotation() {
        return this.disableScreenRotation;
    }

    public final boolean isHeartAlertBeforeMeasure() {
        return this.heartAlertBeforeMeasure;
    }

    public final boolean isMenstrualOnPill() {
        return this.menstrualOnPill;
    }

    public final boolean isNotificationHideMode() {
        return this.notificationHideMode;
    }

    public final boolean isSleepAsAndroidSnoozeButton() {
        return this.sleepAsAndroidSnoozeButton;
    }

    public final boolean isWakeUpRepeatThursday() {
        return this.wakeUpRepeatThursday;
    }

    public final boolean isWorkoutHRDevice() {
        return this.workoutHRDevice;
    }

    public final void setAdditionalSilentTime(boolean additionalSilentTime) {
        this.additionalSilentTime = additionalSilentTime;
    }

    public final void setBirthdayDay(byte b) {
        this.birthdayDay = b;
    }

    public final void setCallerNameField(int callerNameField) {
        this.callerNameField = callerNameField;
    }

    public final void setDisableTabBackPosture(boolean disableTabBackPosture) {
        this.disableTabBackPosture = disableTabBackPosture;
    }

    public final void setGmapsShowPicture(boolean gmapsShowPicture) {
        this.gmapsShowPicture = gmapsShowPicture;
    }

    public final void setHeartZone6(int heartZone6) {
        this.heartZone6 = heartZone6;
    }

    public final void setLastWorkoutStart(long lastWorkoutStart) {
        this.lastWorkoutStart = lastWorkoutStart;
    }

    public final void setMiFitAppForce(boolean z) {
        this.miFitAppForce = z;
    }

    public final void setOsmRemindDistance(int osmRemindDistance) {
        this.osmRemindDistance = osmRemindDistance;
    }

    public final void setSleepAsAndroidDisableAlarms(boolean sleepAsAndroidDisableAlarms) {
        this.sleepAsAndroidDisableAlarms = sleepAsAndroidDisableAlarms;
    }

    public final void setStepsGoalProgressiveValue(int stepsGoalProgressiveValue) {
        this.stepsGoalProgressiveValue = stepsGoalProgressiveValue;
    }

    public final void setWakeUpSnooze(int wakeUpSnooze) {
        this.wakeUpSnooze = wakeUpSnooze;
    }

    public final void setWorkoutAssistancePaceSlowRepeat(int workoutAssistancePaceSlowRepeat) {
        this.workoutAssistancePaceSlowRepeat = workoutAssistancePaceSlowRepeat;
    }

    public final void setWorkoutStepsStart(int workoutStepsStart) {
        this.workoutStepsStart = workoutStepsStart;
    }

    // Uses the manual step length when set, otherwise estimates it from the height.
    @Override
    public final double getStepLength() {
        // A manual length of 0 is treated as unset and falls through to the estimate. Only a
        // nonzero manual value is returned as is.
        if (this.stepLengthManual) {
            double d = this.stepLength;
            if (d != 0.0d) {
                return d;
            }
        }
        // Estimates the step length as the getHeight2() value times 0.414, rounded to two
        // decimals. For example, 170 gives 70.38. The result is written back into stepLength, so a
        // zero manual value is replaced by this estimate.
        this.stepLength = Math.round(((double) getHeight2()) * 0.414d * 100.0d) / 100.0d;
        return this.stepLength;
    }

    public final int getBandLockerTime() {
        // A stored 0 is replaced by 600 and persisted, so 0 can never be the effective locker
        // time.
        if (this.bandLockerTime == 0) {
            this.bandLockerTime = 600;
        }
        return this.bandLockerTime;
    }

    public final int getCalendarsAndroidAllDayHour() {
        // A stored 0 always becomes 540, so 0:00 can never be kept as the all-day time. Integer
        // division drops the minutes, so 615 gives 10.
        if (this.calendarsAndroidAllDayTime == 0) {
            this.calendarsAndroidAllDayTime = 540;
        }
        return this.calendarsAndroidAllDayTime / 60;
    }

    public final long getHeartMonitorNextAlarm() {
        // Returns 0 when monitoring is off or the interval is 0, so callers must treat 0 as "no
        // alarm", not as a time.
        if ((!heartMonitorEnabled) || (heartMonitorInterval == 0)) return 0;
        // A stored alarm earlier than TimeUtils.nowMs() is replaced by that value plus the interval
        // times 1000. For example, an interval of 600 adds 600000. An alarm that is still ahead is
        // kept as is.
        if (heartMonitorNextAlarm < TimeUtils.nowMs())
            heartMonitorNextAlarm = TimeUtils.nowMs() + heartMonitorInterval * 1000;
        // The daily period limit is skipped while a workout session is running, so the interval
        // alarm above stands during a workout.
        if (heartMonitorPeriod && !workoutSession) {
            Calendar startTime = new GregorianCalendar();
            startTime.setTimeInMillis(heartMonitorPeriodStart);
            Calendar endTime = new GregorianCalendar();
            endTime.setTimeInMillis(heartMonitorPeriodEnd);
            Calendar now = Calendar.getInstance();
            // Start, end and now are all moved onto the same date (epoch day, local zone), so
            // comparing their millis compares only time of day. Start and end drop their seconds,
            // while now keeps seconds and milliseconds.
            Calendar startD = new GregorianCalendar();
            startD.setTimeInMillis(0);
            startD.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
            startD.set(Calendar.MINUTE, startTime.get(Calendar.MINUTE));
            startD.set(Calendar.SECOND, 0);
            Calendar endD = new GregorianCalendar();
            endD.setTimeInMillis(0);
            endD.set(Calendar.HOUR_OF_DAY, endTime.get(Calendar.HOUR_OF_DAY));
            endD.set(Calendar.MINUTE, endTime.get(Calendar.MINUTE));
            endD.set(Calendar.SECOND, 0);
            Calendar nowD = new GregorianCalendar();
            nowD.setTimeInMillis(0);
            nowD.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
            nowD.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            nowD.set(Calendar.SECOND, now.get(Calendar.SECOND));
            nowD.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND));
            // Outside the monitoring period the next alarm moves to the period start
            if (endD.getTimeInMillis() < startD.getTimeInMillis()) {
                // In a wrapping period, now counts as inside when it is after start or before end.
                // Otherwise now lies between end and start on the same day, so the start hour
                // today is still ahead. For example, with 22:00 to 07:00 and now at 15:00, the
                // next alarm is today at 22:00.
                if (!(nowD.getTimeInMillis() > startD.getTimeInMillis() || nowD.getTimeInMillis() < endD.getTimeInMillis())) {
                    now.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
                    heartMonitorNextAlarm = QueryFactory.setFieldsAndGetTime(now, Calendar.MINUTE, startTime.get(Calendar.MINUTE)
                            , Calendar.SECOND, 0);
                }
            } else {
                // In a non-wrapping period both comparisons are strict, so a time exactly equal to
                // start or end counts as outside and is rescheduled to the start.
                if (!(nowD.getTimeInMillis() > startD.getTimeInMillis() && nowD.getTimeInMillis() < endD.getTimeInMillis())) {
                    // Seconds since midnight decide whether today's start has already passed. Past
                    // the end means the next start is tomorrow. For example, with 09:00 to 18:00,
                    // now at 20:00 gives tomorrow 09:00, and now at 07:00 gives today 09:00.
                    int nowSec = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
                    // endSec uses the seconds stored in heartMonitorPeriodEnd, while endD above
                    // zeroes them. The two end checks can therefore differ within the end minute.
                    int endSec = endTime.get(Calendar.HOUR_OF_DAY) * 3600 + endTime.get(Calendar.MINUTE) * 60 + endTime.get(Calendar.SECOND);
                    if (nowSec > endSec)
                        now.add(Calendar.DAY_OF_YEAR, 1);
                    // The hour is set on now, which may already have been moved to the next day,
                    // so the date chosen above is kept.
                    now.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
                    heartMonitorNextAlarm = QueryFactory.setFieldsAndGetTime(now, Calendar.MINUTE, startTime.get(Calendar.MINUTE)
                            , Calendar.SECOND, 0);
                }

            }
        }
        return heartMonitorNextAlarm;
    }

    public final Timer getLift2Timer() {
        // Created on first access and kept, so settings changed on the returned timer persist.
        if (this.lift2Timer == null) {
            this.lift2Timer = new Timer();
        }
        return this.lift2Timer;
    }

    /**
     * Creates the map and an empty "default" list on first use and stores them. Entries added to
     * the returned list therefore persist. Calling this alone does not make
     * hasDefaultCallRejectMessages true, because the list stays empty.
     */
    public final ArrayList getNativeCallRejectMessages() {
        if (this.nativeCallRejectMessages == null) {
            this.nativeCallRejectMessages = new HashMap<>();
        }
        ArrayList<QuickReply> arrayList = this.nativeCallRejectMessages.get("default");
        if (arrayList != null) {
            return arrayList;
        }
        ArrayList<QuickReply> arrayList2 = new ArrayList<>();
        this.nativeCallRejectMessages.put("default", arrayList2);
        return arrayList2;
    }

    public final String getReminderKey(Reminder reminder) {
        // Reverse lookup from a reminder to its key in mRemindersToNotify.
        return (String) CommonHelper.getKeyForValue(this.mRemindersToNotify, reminder);
    }

    public final int getWaist() {
        return this.waist;
    }

    public final int getWorkoutAutoPauseSpeed() {
        return this.workoutAutoPauseSpeed;
    }

    public final boolean hasProfileIconUrl() {
        // False for both a null and an empty URL.
        return !TextUtils.isEmpty(this.profileIconUrl);
    }

    public final boolean isButtonMusicIgnoreNotificationsDisable() {
        return this.buttonMusicIgnoreNotificationsDisable;
    }

    public final boolean isDisableShop() {
        return this.disableShop;
    }

    public final boolean isHeartAlertHigh() {
        return this.heartAlertHigh;
    }

    public final boolean isMenstruationBandNotify() {
        return this.menstruationBandNotify;
    }

    public final boolean isNotificationHideSteps() {
        return this.notificationHideSteps;
    }

    public final boolean isSleepAsAndroidSpo2() {
        return this.sleepAsAndroidSpo2;
    }

    public final boolean isWakeUpRepeatTuesday() {
        return this.wakeUpRepeatTuesday;
    }

    public final boolean isWorkoutHeartAlertHigh() {
        return this.workoutHeartAlertHigh;
    }

    public final void setAdditionalSilentTimeEnd(GregorianCalendar gregorianCalendar) {
        this.additionalSilentTimeEnd = gregorianCalendar;
    }

    public final void setBirthdayMonth(byte b) {
        this.birthdayMonth = b;
    }

    public final void setCaloriesBMRFormula(int i) {
        this.caloriesBMRFormula = i;
    }

    public final void setDisableTabButtonForce(boolean z) {
        this.disableTabButtonForce = z;
    }

    public final void setGmapsTextFields(String gmapsTextFields) {
        this.gmapsTextFields = gmapsTextFields;
    }

    public final void setHeartZone6Color(int heartZone6Color) {
        this.heartZone6Color = heartZone6Color;
    }

    public final void setLauncherTheme(int launcherTheme) {
        this.launcherTheme = launcherTheme;
    }

    public final void setMiFitAutoStart(boolean z) {
        this.miFitAutoStart = z;
    }

    public final void setOsmShowPicture(boolean osmShowPicture) {
        this.osmShowPicture = osmShowPicture;
    }

    public final void setSleepAsAndroidDismissButton(boolean z) {
        this.sleepAsAndroidDismissButton = z;
    }

    public final void setStepsGraphInterval(int i) {
        this.stepsGraphInterval = i;
    }

    public final void setWakeUpStepsDisabled(boolean wakeUpStepsDisabled) {
        this.wakeUpStepsDisabled = wakeUpStepsDisabled;
    }

    public final void setWorkoutAssistancePaceSlowSet(boolean workoutAssistancePaceSlowSet) {
        this.workoutAssistancePaceSlowSet = workoutAssistancePaceSlowSet;
    }

    public final void setWorkoutStravaGpsIgnore(boolean z) {
        this.workoutStravaGpsIgnore = z;
    }

    public final int getBandMenuAOD() {
        return this.bandMenuAOD;
    }

    public final int getCalendarsAndroidAllDayMinute() {
        if (this.calendarsAndroidAllDayTime == 0) {
            this.calendarsAndroidAllDayTime = 540;
        }
        // The minute part of the all-day time, which is stored as total minutes. For example, 615
        // gives hour 10 and minute 15. The default 540 gives 9:00.
        return this.calendarsAndroidAllDayTime - getCalendarsAndroidAllDayHour() * 60;
    }

    public final long getHeartMonitorPeriodEnd() {
        return this.heartMonitorPeriodEnd;
    }

    public final int getLift3Action() {
        return this.lift3Action;
    }

    public final int getNeckRaw() {
        // The stored neck value with no unit conversion, unlike getNeck().
        return this.neck;
    }

    public final int getReminderTimeOffset() {
        return this.reminderTimeOffset;
    }

    public final int getWaistUnit() {
        return this.waistUnit;
    }

    // Converts the auto-pause speed from miles to kilometres when the distance unit is 1.
    public final int getWorkoutAutoPauseSpeedConverted() {
        int distanceUnit = this.distanceUnit;
        int speed = this.workoutAutoPauseSpeed;
        // For example, a stored 5 with distance unit 1 gives 5 × 1.60934 = 8.05, which rounds to
        // 8. Any other unit returns the stored value unchanged.
        return distanceUnit == 1 ? (int) Math.round(((double) speed) * 1.60934d) : speed;
    }

    public final boolean isSupportedBandFamily() {
        // A Mi Band 7 series device always counts as supported. Any other band needs at least one
        // of the three source or model checks to pass.
        if (!isMiBand7Series()) {
            String constantValue = Constants.defaultTag;
            if (!isBandSourceGroupB() && !isBandModelFive() && !isCompatibleBandSource()) {
                return false;
            }
        }
        return true;
    }

    public final boolean isButtonMusicPlayerForce() {
        return this.buttonMusicPlayerForce;
    }

    public final boolean isDisableSnackbar() {
        return this.disableSnackbar;
    }

    public final boolean isHeartAlertLow() {
        return this.heartAlertLow;
    }

    public final boolean isMenstruationSmartPredict() {
        return this.menstruationSmartPredict;
    }

    public final boolean isNotificationHideWeather() {
        return this.notificationHideWeather;
    }

    public final boolean isSleepBreathing() {
        return this.sleepBreathing;
    }

    public final boolean isWakeUpRepeatWednesday() {
        return this.wakeUpRepeatWednesday;
    }

    public final boolean isWorkoutHeartAlertHighDisplay() {
        return this.workoutHeartAlertHighDisplay;
    }

    public final void setAdditionalSilentTimeEndWeekend(GregorianCalendar gregorianCalendar) {
        this.additionalSilentTimeEndWeekend = gregorianCalendar;
    }

    public final void setBirthdayYear(int birthdayYear) {
        this.birthdayYear = birthdayYear;
        // Changing the birth year recomputes the heart zones right away. The birth month and day
        // setters do not.
        computeHeartZones(false);
    }

    public final void setCaloriesBMRHide(boolean z) {
        this.caloriesBMRHide = z;
    }

    public final void setDisableTabCall(boolean disableTabCall) {
        this.disableTabCall = disableTabCall;
    }

    public final void setGmapsTitleFields(String gmapsTitleFields) {
        this.gmapsTitleFields = gmapsTitleFields;
    }

    public final void setHeight(int height, int unit) {
        // Height and its unit are set together, so they stay consistent with each other. No
        // conversion is done here.
        this.height = height;
        this.heightUnit = unit;
    }

    public final void setLeanBodyMassFormula(int i) {
        this.leanBodyMassFormula = i;
    }

    public final void setMiFitInstalledForce(int mode, Context context) {
        this.miFitInstalledForce = mode;
        if (context != null) {
            // With a null context, only miFitInstalledForce changes and miFitAppForce keeps its
            // old value. Otherwise miFitAppForce is cleared when the mode is 2 or the band is not
            // connected.
            if (mode == 2 || !MiFitConnectionHelper.isBandConnected(context, false)) {
                this.miFitAppForce = false;
            } else if (CommonHelper.isPackageEnabled(context, AppConstants.stringOne) && CommonHelper.getVersionCodeOf(context, AppConstants.stringTwo) >= 32099) {
                this.miFitAppForce = this.miFitAppForce;
            } else {
                this.miFitAppForce = false;
            }
        }
    }

    public final void setOsmTTS(boolean osmTTS) {
        this.osmTTS = osmTTS;
    }

    public final void setSleepAsAndroidFindMyDeviceAlarmEnabled(boolean z) {
        this.sleepAsAndroidFindMyDeviceAlarmEnabled = z;
    }

    public final void setStepsIntensiveGoal(int i) {
        this.stepsIntensiveGoal = i;
    }

    public final void setWakeUpTime(Calendar calendar) {
        this.wakeUpTime = calendar;
    }

    public final void setWorkoutAssistancePaceSlowTTSSet(boolean z) {
        this.workoutAssistancePaceSlowTTSSet = z;
    }

    public final void setWorkoutTimeOffset(int offset) {
        // Out-of-range values are not clamped. Anything beyond ±21600 resets the offset to 0. Both
        // bounds are inclusive: 21600 is stored, 21601 becomes 0.
        if (offset > 21600 || offset < -21600) {
            this.workoutTimeOffset = 0;
        } else {
            this.workoutTimeOffset = offset;
        }
    }

    // Waist in centimetres; converted from inches when the waist unit is 1.
    @Override
    public final int getWaistInCm() {
        int waistUnit = this.waistUnit;
        int waist = this.waist;
        // For example, 30 with waist unit 1 gives 30 × 2.54 = 76.2, which rounds to 76. Any other
        // unit returns the raw value.
        return waistUnit == 1 ? (int) Math.round(((double) waist) * 2.54d) : waist;
    }

    public final void resetWorkoutSettings() {
        // Only the workout settings listed here are reset. The vibration patterns and the button
        // timer are replaced by new objects, not changed in place. Any reference taken earlier
        // from a getter keeps the old settings.
        this.mWorkoutProfiles.clear();
        this.workoutMode = 0;
        this.workoutAssistanceRunnerSet = false;
        this.workoutAssistanceRunnerDisplaySet = false;
        this.workoutAssistancePaceSet = false;
        this.workoutAssistancePaceTTSSet = false;
        this.workoutAssistancePaceSlowSet = false;
        this.workoutAssistancePaceSlowTTSSet = false;
        this.workoutAssistancePaceSlowValue = 0;
        this.workoutAssistancePaceSlowRepeat = 0;
        this.workoutAssistanceRunner = 0;
        this.workoutAssistanceTimerSet = false;
        this.workoutAssistanceTimerSecondSet = false;
        this.workoutAssistanceTimerDisplaySet = false;
        this.workoutAssistanceHeartDisplaySet = false;
        this.workoutAssistanceTimer = 0;
        this.workoutAssistanceTimerSecond = 0;
        this.workoutAssistanceTimerDisplay = 0;
        this.workoutAssistanceRunnerVibr = new VibrationPattern();
        this.workoutAssistanceTimerVibr = new VibrationPattern();
        this.workoutAssistanceTimerSecondVibr = new VibrationPattern();
        this.workoutGPS = false;
        this.workoutHeartDisable = false;
        this.workoutHeartAlertHigh = false;
        this.workoutHeartAlertHighValue = 0;
        this.workoutHeartAlertHighVibr = new VibrationPattern();
        this.workoutHeartAlertLow = false;
        this.workoutHeartAlertLowValue = 0;
        this.workoutHeartAlertLowVibr = new VibrationPattern();
        this.workoutAssistanceRunnerLast = 0;
        this.workoutHeartRangeFilter = false;
        this.workoutHeartRangeFilterStart = 0;
        this.workoutHeartRangeFilterEnd = 0;
        this.workoutHeartFilterPerc = false;
        this.workoutGoogleFitSync = false;
        this.workoutStravaSync = false;
        this.workoutButtonActionEnabled = false;
        this.workoutButtonAction = 0;
        this.workoutButtonTimer = new Timer();
        this.workoutAssistanceRunnerTTS = false;
        this.workoutAssistanceTimerTTS = false;
        this.workoutAssistanceTimer2TTS = false;
        this.workoutAssistanceTimerShowValue = false;
        this.workoutAssistanceTimer2ShowValue = false;
        this.workoutHeartAlertHighTTS = false;
        this.workoutHeartAlertLowTTS = false;
        this.workoutHeartAlertHighDisplay = false;
        this.workoutHeartAlertLowDisplay = false;
        this.workoutIgnoreNotifications = false;
        this.workoutButtonVibrationFeedback = false;
        this.workoutHeartAlertZones = false;
        this.workoutHeartAlertZonesVibr = new VibrationPattern();
        this.workoutHeartAlertZonesTTS = false;
        this.workoutHeartAlertZonesDisplay = false;
        this.workoutStepLengthCustom = false;
        this.workoutStepLength = 0.0d;
        this.workoutAutoSyncStrava = false;
        this.workoutWithoutApp = false;
        this.workoutBandLockScreen = false;
        this.workoutAutoPause = false;
        // Auto-pause speed is reset to 1, not 0, unlike the other numeric workout values.
        this.workoutAutoPauseSpeed = 1;
    }

    public final int getBandMenuAODEnd() {
        return this.bandMenuAODEnd;
    }

    public final List getCalendarsAndroidExclude() {
        // Created on first access and kept, so items added to the returned list persist.
        if (this.calendarsAndroidExclude == null) {
            this.calendarsAndroidExclude = new ArrayList<>();
        }
        return this.calendarsAndroidExclude;
    }

    public final long getHeartMonitorPeriodStart() {
        return this.heartMonitorPeriodStart;
    }

    public final ButtonSettingAdd getLift3ButtonSettingAdd() {
        // Created on first access and kept, so the returned webhook can be edited in place.
        if (this.lift3ButtonSettingAdd == null) {
            this.lift3ButtonSettingAdd = new ButtonSettingAdd();
        }
        return this.lift3ButtonSettingAdd;
    }

    public final int getNeckUnit() {
        return this.neckUnit;
    }

    public final int getReminderTimeOffsetMillis() {
        // The stored offset is in minutes, so 15 gives 900000 ms. The product is an int, so values
        // above 35791 or below -35791 overflow and wrap.
        return this.reminderTimeOffset * 60000;
    }

    public final String getWakeUpCustomPattern() {
        return this.wakeUpCustomPattern;
    }

    public final VibrationPattern getWorkoutAutoPauseVibr() {
        // Created on first access and kept. resetWorkoutSettings does not replace this pattern.
        if (this.workoutAutoPauseVibr == null) {
            this.workoutAutoPauseVibr = new VibrationPattern();
        }
        return this.workoutAutoPauseVibr;
    }

    public final boolean hasWeatherData() {
        // Requires both weather to be enabled and stored weather data that is neither null nor
        // empty.
        return isWeatherEnabled() && !TextUtils.isEmpty(this.weatherData);
    }

    public final boolean isButtonMusicQuickReply() {
        return this.buttonMusicQuickReply;
    }

    public final boolean isDisableTabActivityScore() {
        return this.disableTabActivityScore;
    }

    public final boolean isHeartGraphCollapse() {
        return this.heartGraphCollapse;
    }

    public final boolean isMiBand2DateTimeFormat() {
        return this.miBand2DateTimeFormat;
    }

    public final boolean isNotificationNotifyRTL() {
        return this.notificationNotifyRTL;
    }

    public final boolean isSleepGraphDayHeartDisable() {
        return this.sleepGraphDayHeartDisable;
    }

    public final boolean isWakeUpRing() {
        return this.wakeUpRing;
    }

    public final boolean isWorkoutHeartAlertHighTTS() {
        return this.workoutHeartAlertHighTTS;
    }

    public final void setAdditionalSilentTimeStart(GregorianCalendar additionalSilentTimeStart) {
        this.additionalSilentTimeStart = additionalSilentTimeStart;
    }

    public final void setBluetoothAskTurnDisable(boolean bluetoothAskTurnDisable) {
        this.bluetoothAskTurnDisable = bluetoothAskTurnDisable;
    }

    public final void setCaloriesGraphInterval(int caloriesGraphInterval) {
        this.caloriesGraphInterval = caloriesGraphInterval;
    }

    public final void setDisableTabCalories(boolean disableTabCalories) {
        this.disableTabCalories = disableTabCalories;
    }

    public final void setHeartAlertBeforeMeasure(boolean heartAlertBeforeMeasure) {
        this.heartAlertBeforeMeasure = heartAlertBeforeMeasure;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setLift2Action(int lift2Action) {
        this.lift2Action = lift2Action;
    }

    public final void setMiband2NotificationLostEnd(int miband2NotificationLostEnd) {
        this.miband2NotificationLostEnd = miband2NotificationLostEnd;
    }

    public final void setOvulationStartBandNotify(int ovulationStartBandNotify) {
        this.ovulationStartBandNotify = ovulationStartBandNotify;
    }

    public final void setSleepAsAndroidHeartMonitorContinuous(boolean sleepAsAndroidHeartMonitorContinuous) {
        this.sleepAsAndroidHeartMonitorContinuous = sleepAsAndroidHeartMonitorContinuous;
    }

    public final void setStepsMaxDaily(int stepsMaxDaily) {
        this.stepsMaxDaily = stepsMaxDaily;
    }

    public final void setWakeUpVibrationPattern(int wakeUpVibrationPattern) {
        this.wakeUpVibrationPattern = wakeUpVibrationPattern;
    }

    public final void setWorkoutAssistancePaceSlowValue(int workoutAssistancePaceSlowValue) {
        this.workoutAssistancePaceSlowValue = workoutAssistancePaceSlowValue;
    }

    public final void setWorkoutTypeCompareMain(int workoutTypeCompareMain) {
        this.workoutTypeCompareMain = workoutTypeCompareMain;
    }

    @Override
    public final boolean isWorkoutActive() {
        return checkWakeUpEnabled(false);
    }

    public final int getBandMenuAODStart() {
        return bandMenuAODStart;
    }

    public final int getCalendarsAndroidOffset() {
        return calendarsAndroidOffset;
    }

    public final int getHeartMonitorRangeFilterEnd() {
        return heartMonitorRangeFilterEnd;
    }

    /**
     * Never returns null. The first call creates the timer and stores it, so every later call
     * returns the same instance.
     */
    public final Timer getLift3Timer() {
        if (lift3Timer == null) {
            lift3Timer = new Timer();
        }
        return lift3Timer;
    }

    /**
     * Copies the reminder values into a new list before sorting, so the map is left unchanged. An
     * empty map gives an empty list.
     */
    public final ArrayList getSortedReminders() {
        ArrayList list = new ArrayList();
        list.addAll(mRemindersToNotify.values());
        Collections.sort(list, new ReminderComparator(this));
        return list;
    }

    public final int getWakeUpInitialSteps() {
        return wakeUpInitialSteps;
    }

    /**
     * A stored 0 counts as unset. It is replaced by 15 and written back, so the field is never 0
     * after the first read.
     */
    public final int getWorkoutAutoSyncTypeExercise() {
        if (workoutAutoSyncTypeExercise == 0)
            workoutAutoSyncTypeExercise = 15;
        return workoutAutoSyncTypeExercise;
    }

    /**
     * Weather needs both coordinates to be nonzero. A latitude or longitude of exactly 0 is
     * treated as unset and disables weather.
     */
    public final boolean isWeatherEnabled() {
        return (!weatherDisable) && (weatherLat != 0) && (weatherLong != 0);
    }

    public final boolean isButtonMusicQuickReplySendAlt() {
        return buttonMusicQuickReplySendAlt;
    }

    public final boolean isDisableTabAlarms() {
        return disableTabAlarms;
    }

    public final boolean isHeartGraphHideDiff() {
        return heartGraphHideDiff;
    }

    public final boolean isMiBand2DisplayBattery() {
        return miBand2DisplayBattery;
    }

    public final boolean isNotificationNotifyStandard() {
        return notificationNotifyStandard;
    }

    public final boolean isSleepGraphDayHeartMin() {
        return sleepGraphDayHeartMin;
    }

    @Override
    public final boolean isWakeUpSmartAlarmManual() {
        return wakeUpSmartAlarmManual;
    }

    public final boolean isWorkoutHeartAlertLow() {
        return workoutHeartAlertLow;
    }

    public final void setAdditionalSilentTimeStartWeekend(GregorianCalendar additionalSilentTimeStartWeekend) {
        this.additionalSilentTimeStartWeekend = additionalSilentTimeStartWeekend;
    }

    public final void setButton2Action(int button2Action) {
        this.button2Action = button2Action;
    }

    public final void setCaloriesStepsHide(boolean caloriesStepsHide) {
        this.caloriesStepsHide = caloriesStepsHide;
    }

    public final void setDisableTabGames(boolean disableTabGames) {
        this.disableTabGames = disableTabGames;
    }

    public final void setHeartAlertHigh(boolean heartAlertHigh) {
        this.heartAlertHigh = heartAlertHigh;
    }

    public final void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public final void setLift2ActionEnabled(boolean lift2ActionEnabled) {
        this.lift2ActionEnabled = lift2ActionEnabled;
    }

    public final void setMiband2NotificationLostStart(int miband2NotificationLostStart) {
        this.miband2NotificationLostStart = miband2NotificationLostStart;
    }

    public final void setPai(boolean pai) {
        this.pai = pai;
    }

    public final void setSleepAsAndroidHeartMonitorDisable(boolean sleepAsAndroidHeartMonitorDisable) {
        this.sleepAsAndroidHeartMonitorDisable = sleepAsAndroidHeartMonitorDisable;
    }

    public final void setStepsSyncGFitAuto(boolean stepsSyncGFitAuto) {
        this.stepsSyncGFitAuto = stepsSyncGFitAuto;
    }

    public final void setWatchNativeCallsMode(int watchNativeCallsMode) {
        this.watchNativeCallsMode = watchNativeCallsMode;
    }

    public final void setWorkoutAssistanceRunner(int workoutAssistanceRunner) {
        this.workoutAssistanceRunner = workoutAssistanceRunner;
    }

    public final void setWorkoutTypeFilterMain(int workoutTypeFilterMain) {
        this.workoutTypeFilterMain = workoutTypeFilterMain;
    }

    /**
     * A stored 0 counts as unset. It is replaced by 11 and written back before returning.
     */
    @Override
    public final int getWeightWaterFormula() {
        if (weightWaterFormula == 0)
            weightWaterFormula = 11;
        return weightWaterFormula;
    }

    /**
     * Builds a new WorkoutInfo from the current settings, so later changes to these preferences do
     * not reach an info object that was already created.
     */
    public final WorkoutInfo createWorkoutInfo(int workoutTypeOverride) {
        WorkoutInfo workoutInfo = new WorkoutInfo();
        // Only a positive override replaces the stored workoutType. Zero or a negative value falls
        // back to it.
        if (workoutTypeOverride > 0) {
            workoutInfo.setWorkoutType(workoutTypeOverride);
        } else {
            workoutInfo.setWorkoutType(workoutType);
        }
        workoutInfo.setWorkoutIntensity(workoutMode);
        workoutInfo.setWorkoutAssistanceRunnerSet(workoutAssistanceRunnerSet);
        workoutInfo.setWorkoutAssistanceRunnerDisplaySet(workoutAssistanceRunnerDisplaySet);
        workoutInfo.setWorkoutAssistancePaceSet(workoutAssistancePaceSet);
        workoutInfo.setWorkoutAssistancePaceTTSSet(workoutAssistancePaceTTSSet);
        workoutInfo.setWorkoutAssistancePaceSlowSet(workoutAssistancePaceSlowSet);
        workoutInfo.setWorkoutAssistancePaceSlowTTSSet(workoutAssistancePaceSlowTTSSet);
        workoutInfo.setWorkoutAssistancePaceSlowValue(workoutAssistancePaceSlowValue);
        workoutInfo.setWorkoutAssistancePaceSlowRepeat(workoutAssistancePaceSlowRepeat);
        workoutInfo.setWorkoutAssistanceRunner(workoutAssistanceRunner);
        workoutInfo.setWorkoutAssistanceRunnerTTS(workoutAssistanceRunnerTTS);
        workoutInfo.setWorkoutAssistanceTimerTTS(workoutAssistanceTimerTTS);
        workoutInfo.setWorkoutAssistanceTimer2TTS(workoutAssistanceTimer2TTS);
        workoutInfo.setWorkoutAssistanceTimerShowValue(workoutAssistanceTimerShowValue);
        workoutInfo.setWorkoutAssistanceTimer2ShowValue(workoutAssistanceTimer2ShowValue);
        workoutInfo.setWorkoutHeartAlertHighTTS(workoutHeartAlertHighTTS);
        workoutInfo.setWorkoutHeartAlertLowTTS(workoutHeartAlertLowTTS);
        workoutInfo.setWorkoutHeartAlertHighDisplay(workoutHeartAlertHighDisplay);
        workoutInfo.setWorkoutHeartAlertLowDisplay(workoutHeartAlertLowDisplay);
        workoutInfo.setWorkoutIgnoreNotifications(workoutIgnoreNotifications);
        workoutInfo.setWorkoutButtonVibrationFeedback(workoutButtonVibrationFeedback);
        workoutInfo.setWorkoutAssistanceTimerSet(workoutAssistanceTimerSet);
        workoutInfo.setWorkoutAssistanceTimerSecondSet(workoutAssistanceTimerSecondSet);
        workoutInfo.setWorkoutAssistanceTimer(workoutAssistanceTimer);
        workoutInfo.setWorkoutAssistanceTimerSecond(workoutAssistanceTimerSecond);
        workoutInfo.setWorkoutAssistanceTimerDisplaySet(workoutAssistanceTimerDisplaySet);
        workoutInfo.setWorkoutAssistanceHeartDisplaySet(workoutAssistanceHeartDisplaySet);
        workoutInfo.setWorkoutAssistanceTimerDisplay(workoutAssistanceTimerDisplay);
        // GPS is forced on whenever Workout.gpsSuggested is true for the override argument. The
        // user's workoutGPS choice applies only otherwise.
        if (Workout.gpsSuggested(workoutTypeOverride))
            workoutInfo.setWorkoutGPS(true);
        else
            workoutInfo.setWorkoutGPS(workoutGPS);
        workoutInfo.setWorkoutHeartDisable(workoutHeartDisable);
        workoutInfo.setWorkoutHeartHighAlert(workoutHeartAlertHigh);
        workoutInfo.setWorkoutHeartLowAlert(workoutHeartAlertLow);
        workoutInfo.setWorkoutHeartHighAlertValue(workoutHeartAlertHighValue);
        workoutInfo.setWorkoutHeartLowAlertValue(workoutHeartAlertLowValue);
        workoutInfo.setWorkoutHeartRangeFilter(workoutHeartRangeFilter);
        workoutInfo.setWorkoutHeartRangeFilterStart(workoutHeartRangeFilterStart);
        workoutInfo.setWorkoutHeartRangeFilterEnd(workoutHeartRangeFilterEnd);
        workoutInfo.setWorkoutHeartFilterPerc(workoutHeartFilterPerc);
        workoutInfo.setWorkoutGoogleFitSync(workoutGoogleFitSync);
        workoutInfo.setWorkoutStravaSync(workoutStravaSync);
        workoutInfo.setWorkoutButtonActionEnabled(workoutButtonActionEnabled);
        workoutInfo.setWorkoutButtonAction(workoutButtonAction);
        workoutInfo.setWorkoutButtonTimer(workoutButtonTimer);
        workoutInfo.setWorkoutHeartZonesAlert(workoutHeartAlertZones);
        workoutInfo.setWorkoutHeartAlertZonesDisplay(workoutHeartAlertZonesDisplay);
        workoutInfo.setWorkoutHeartAlertZonesTTS(workoutHeartAlertZonesTTS);
        workoutInfo.setWorkoutStepLengthCustom(workoutStepLengthCustom);
        workoutInfo.setWorkoutWithoutApp(workoutWithoutApp);
        workoutInfo.setWorkoutBandLockScreen(workoutBandLockScreen);
        workoutInfo.setWorkoutStepLength(workoutStepLength);
        // The heart start time is the moment this method runs, not the moment the workout actually
        // begins.
        workoutInfo.setLastHeartWorkoutStart(new Date().getTime());
        workoutInfo.setWorkoutAutoPause(workoutAutoPause);
        workoutInfo.setWorkoutAutoPauseSpeed(workoutAutoPauseSpeed);
        workoutInfo.setWorkoutAssistanceRunnerVibr(workoutAssistanceRunnerVibr);
        workoutInfo.setWorkoutAssistanceTimerVibr(workoutAssistanceTimerVibr);
        workoutInfo.setWorkoutAssistanceTimerSecondVibr(workoutAssistanceTimerSecondVibr);
        workoutInfo.setWorkoutHeartAlertHighVibr(workoutHeartAlertHighVibr);
        workoutInfo.setWorkoutHeartAlertLowVibr(workoutHeartAlertLowVibr);
        workoutInfo.setWorkoutHeartAlertZonesVibr(workoutHeartAlertZonesVibr);
        workoutInfo.setWorkoutAutoPauseTTS(workoutAutoPauseTTS);
        workoutInfo.setWorkoutHeartHighAlertInterval(workoutHeartHighAlertInterval);
        workoutInfo.setWorkoutHeartLowAlertInterval(workoutHeartLowAlertInterval);
        workoutInfo.setWorkoutAutoPauseVibr(workoutAutoPauseVibr);
        workoutInfo.setWorkoutStartDelay(workoutStartDelay);

        workoutInfo.setWorkoutHRDevice(workoutHRDevice);

        return workoutInfo;
    }

    /**
     * Never returns null. When unset, an empty array is stored and returned, so callers can
     * iterate without a check.
     */
    public final int[] getBandMenuMoreOrder() {
        if (bandMenuMoreOrder == null) {
            bandMenuMoreOrder = new int[0];
        }

        return bandMenuMoreOrder;
    }

    /**
     * Builds a new list from the call map and sorts it with CallsComparator. The map itself is not
     * reordered, and an empty map gives an empty list.
     */
    public final ArrayList getSortedCallsToNotify() {
        ArrayList<CallNotification> list = new ArrayList();

        for (CallNotification call : mCallsToNotify.values()) {
            list.add(call);
        }

        Collections.sort(list, new CallsComparator(this));

        return list;
    }

    public final int getHeartMonitorRangeFilterStart() {
        return heartMonitorRangeFilterStart;
    }

    public final int getLiftAction() {
        return liftAction;
    }

    /**
     * Returns 0 when neither the weekday nor the weekend display flag is set. Otherwise it returns
     * the CommonHelper.T0 result for the end of the sleeping window when now is inside it, or for
     * its start when now is outside.
     */
    public final long getSleepingTimeDelay() {
        if (!(sleepingTimeDisableDisplay || sleepingTimeDisableDisplayWeekend))
            return 0;

        Calendar currentCalendar = Calendar.getInstance();

        // Weekend times are used only when the weekend flag is set and CommonHelper.F1 is true for
        // now. In every other case the weekday branch below decides.
        if (sleepingTimeDisableDisplayWeekend) {
            long time = currentCalendar.getTimeInMillis();
            Charset charset = CommonHelper.DEFAULT_CHARSET;
            Calendar weekendTest = Calendar.getInstance();
            weekendTest.setTimeInMillis(time);
            if (CommonHelper.isWeekend(weekendTest)) {

                // Passes true here and false in the weekday branch.
                if (isInSleepingTimeWeekend(currentCalendar.getTimeInMillis(), true)) {
                    long start = currentCalendar.getTimeInMillis();
                    long end = CommonHelper.T0(sleepingTimeEndWeekend.get(Calendar.HOUR_OF_DAY), sleepingTimeEndWeekend.get(Calendar.MINUTE), start);
                    return end;
                } else {
                    long start = currentCalendar.getTimeInMillis();
                    long end = CommonHelper.T0(sleepingTimeStartWeekend.get(Calendar.HOUR_OF_DAY), sleepingTimeStartWeekend.get(Calendar.MINUTE), start);
                    return end;
                }

            }
        }

        if (sleepingTimeDisableDisplay) {

            if (isInSleepingTime(currentCalendar.getTimeInMillis(), false)) {
                long start = currentCalendar.getTimeInMillis();
                long end = CommonHelper.T0(sleepingTimeEnd.get(Calendar.HOUR_OF_DAY), sleepingTimeEnd.get(Calendar.MINUTE), start);
                return end;
            } else {
                long start = currentCalendar.getTimeInMillis();
                long end = CommonHelper.T0(sleepingTimeStart.get(Calendar.HOUR_OF_DAY), sleepingTimeStart.get(Calendar.MINUTE), start);
                return end;
            }

        }

        // Reached only when the weekend flag is set, CommonHelper.F1 is false for now and the
        // weekday flag is off.
        return 0;
    }

    public final int getBandSettingsDNDMode()
    {
        return bandSettingsDNDMode;
    }

    public final int getCaloriesBMRFormula()
    {
        return caloriesBMRFormula;
    }

    public final int getHeartZone2()
    {
        return heartZone2;
    }

    public final int getMapSdk()
    {
        return mapSdk;
    }

    /**
     * 0 means no timer and yields 0. Any other value is a number of seconds turned into an
     * absolute deadline from now. Example: 90 gives now + 90,000 ms.
     */
    public final long getWorkoutAssistanceTimerSecondMillis()
    {
        return workoutAssistanceTimerSecond == 0 ? 0 : TimeUtils.now() + workoutAssistanceTimerSecond * 1000;
    }

    public final void setAdditionalSilentTimeWeekend(boolean additionalSilentTimeWeekend)
    {
        this.additionalSilentTimeWeekend = additionalSilentTimeWeekend;
    }

    public final void setButton2ActionEnabled(boolean button2ActionEnabled)
    {
        this.button2ActionEnabled = button2ActionEnabled;
    }

    public final void setCaloriesUnit(int caloriesUnit)
    {
        this.caloriesUnit = caloriesUnit;
    }

    public final void setDisableTabHeart(boolean disableTabHeart)
    {
        this.disableTabHeart = disableTabHeart;
    }

    public final void setHeartAlertHighValue(int heartAlertHighValue)
    {
        this.heartAlertHighValue = heartAlertHighValue;
    }

    public final void setHideBottomNavigationLabels(boolean hideBottomNavigationLabels)
    {
        this.hideBottomNavigationLabels = hideBottomNavigationLabels;
    }

    public final void setLift3Action(int lift3Action)
    {
        this.lift3Action = lift3Action;
    }

    public final void setMiband2TextMultipleDelay(int miband2TextMultipleDelay)
    {
        this.miband2TextMultipleDelay = miband2TextMultipleDelay;
    }

    public final void setPhoneBluetooth42(boolean phoneBluetooth42)
    {
        this.phoneBluetooth42 = phoneBluetooth42;
    }

    public final void setSleepAsAndroidHeartMonitorInterval(int sleepAsAndroidHeartMonitorInterval)
    {
        this.sleepAsAndroidHeartMonitorInterval = sleepAsAndroidHeartMonitorInterval;
    }

    public final void setStepsSyncHCAuto(boolean stepsSyncHCAuto)
    {
        this.stepsSyncHCAuto = stepsSyncHCAuto;
    }

    public final void setWatchfaceDefault(String watchfaceDefault)
    {
        this.watchfaceDefault = watchfaceDefault;
    }

    public final void setWorkoutAssistanceRunnerSet(boolean workoutAssistanceRunnerSet)
    {
        this.workoutAssistanceRunnerSet = workoutAssistanceRunnerSet;
    }

    public final void setWorkoutsSyncHCAuto(boolean workoutsSyncHCAuto)
    {
        this.workoutsSyncHCAuto = workoutsSyncHCAuto;
    }

    public final VibrationPattern getRemindersDefaultVibration()
    {
        VibrationPattern vibrationPattern;
        if (remindersDefaultVibration == null)
        {
            remindersDefaultVibration = new VibrationPattern();
        }
        vibrationPattern = remindersDefaultVibration;
        // The type is forced to 8 on every call, so any other type stored in the reminder default
        // is overwritten whenever it is read.
        vibrationPattern.vibrationPatternType = 8;
        return vibrationPattern;
    }

    /**
     * An empty ringtone is normalised to null and stored back, so callers only ever see null or a
     * non-empty value.
     */
    public final String getWakeUpRingtone()
    {
        if (wakeUpRingtone != null)
        {
            if (wakeUpRingtone.isEmpty())
            {
                wakeUpRingtone = null;
                return wakeUpRingtone;
            }
        }
        return wakeUpRingtone;
    }

    /**
     * 0 counts as unset. It is replaced by 3, and the default is written into the field so later
     * reads and saves see 3.
     */
    public final int getWorkoutAutoSyncTypeWalking()
    {
        int syncType = workoutAutoSyncTypeWalking;
        if (workoutAutoSyncTypeWalking == 0)
        {
            syncType = 3;
            workoutAutoSyncTypeWalking = 3;
        }
        return syncType;
    }

    /**
     * The filter only counts as active when it is switched on and both bounds are positive. A
     * bound left at 0 disables it. The order of start and end is not checked here.
     */
    public final boolean isWeightRangeFilterActive()
    {
        return weightRangeFilter && weightRangeFilterStart > 0.0D && weightRangeFilterEnd > 0.0D;
    }

    public final boolean isButtonMusicRunning()
    {
        return buttonMusicRunning;
    }

    public final boolean isDisableTabApp()
    {
        return disableTabApp;
    }

    public final boolean isHeartGraphHideFailedReads()
    {
        return heartGraphHideFailedReads;
    }

    public final boolean isMiBand2DisplayCalories()
    {
        return miBand2DisplayCalories;
    }

    public final boolean isNotificationShowAlways()
    {
        return notificationShowAlways;
    }

    public final boolean isSleepGraphDetailsHeartAvgMode()
    {
        return sleepGraphDetailsHeartAvgMode;
    }

    public final boolean isWakeUpSmartAlarmRing()
    {
        return wakeUpSmartAlarmRing;
    }

    public final boolean isWorkoutHeartAlertLowDisplay()
    {
        return workoutHeartAlertLowDisplay;
    }

    public final int getSimpleHealthSyncProtocol()
    {
        return simpleHealthSyncProtocol;
    }

    /**
     * Same normalisation as the wake-up ringtone: empty becomes null and the field is cleared.
     */
    public final String getWakeUpSmartAlarmRingtone()
    {
        if (wakeUpSmartAlarmRingtone != null && wakeUpSmartAlarmRingtone.isEmpty())
        {
            wakeUpSmartAlarmRingtone = null;
        }
        return wakeUpSmartAlarmRingtone;
    }

    public final int getWorkoutButtonAction()
    {
        return workoutButtonAction;
    }

    /**
     * Reports 3 only when the band is neither a V4 device nor V4-capable; either check alone is
     * enough for 4.
     */
    public final int getProtocolVersion()
    {
        if (!isProtocolV4Device() && !isProtocolV4Supported())
        {
            return 3;
        }
        return 4;
    }

    /**
     * Returns an empty array instead of null. The array is stored, so callers can rely on a
     * non-null value without checking.
     */
    public final byte[] getBandMenuWorkoutOrder()
    {
        if (bandMenuWorkoutOrder == null)
        {
            bandMenuWorkoutOrder = new byte[0];
        }
        return bandMenuWorkoutOrder;
    }

    /**
     * Matches on CallNotification.getName() ignoring case, not on the map key. The name must be
     * non-null. With several entries of the same name, which one is returned depends on HashMap
     * iteration order. Returns null when nothing matches.
     */
    public final CallNotification findCallToNotify(String name)
    {
        for (Map.Entry<String, CallNotification> entry : mCallsToNotify.entrySet())
        {
            CallNotification value = entry.getValue();
            if (name.equalsIgnoreCase(value.getName()))
            {
                return value;
            }
        }
        return null;
    }

    public final int getHeartZone1()
    {
        return heartZone1;
    }

    /**
     * Lazy getters like this one never return null. The instance is created once and kept, so
     * changes made through it are saved with the preferences.
     */
    public final ButtonSettingAdd getLiftButtonSettingAdd()
    {
        if (liftButtonSettingAdd == null)
        {
            liftButtonSettingAdd = new ButtonSettingAdd();
        }
        return liftButtonSettingAdd;
    }

    // Next wake-up time: the alarm time on the nearest enabled weekday (today only if not yet passed)
    public final long getNextWakeUpTimeMillis()
    {
        if (!wakeUpEnabled)
        {
            return 0L;
        }
        // Without repeat, the stored wakeUpTime is returned as is, even if it already lies in the
        // past.
        if (!wakeUpRepeat)
        {
            return wakeUpTime.getTimeInMillis();
        }
        // Calendar fields below are 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 7 DAY_OF_WEEK (Sunday 1
        // to Saturday 7) and 6 DAY_OF_YEAR. The alarm starts as today's date with the stored hour
        // and minute, so only the day offset remains to be found.
        Calendar now = Calendar.getInstance();
        Calendar alarm = Calendar.getInstance();
        alarm.set(11, wakeUpTime.get(11));
        alarm.set(12, wakeUpTime.get(12));
        alarm.set(13, 0);
        int saturdayOffset = 7;
        int minOffset = Integer.MAX_VALUE;
        if (wakeUpRepeatSunday)
        {
            int today = now.get(7);
            // Each enabled day gives its distance in days from today. A negative distance wraps
            // into next week. Example: today Wednesday (4) and Monday enabled gives 2 - 4 = -2, so
            // 9 - 4 = 5 days ahead. A distance of 0 means today, which becomes 7 once today's
            // alarm time has passed.
            int offset = 1 - today;
            if (offset < 0)
            {
                offset = 8 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (Integer.MAX_VALUE > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatMonday)
        {
            int today = now.get(7);
            int offset = 2 - today;
            if (offset < 0)
            {
                offset = 9 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (minOffset > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatTuesday)
        {
            int today = now.get(7);
            int offset = 3 - today;
            if (offset < 0)
            {
                offset = 10 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (minOffset > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatWednesday)
        {
            int today = now.get(7);
            int offset = 4 - today;
            if (offset < 0)
            {
                offset = 11 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (minOffset > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatThursday)
        {
            int today = now.get(7);
            int offset = 5 - today;
            if (offset < 0)
            {
                offset = 12 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (minOffset > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatFriday)
        {
            int today = now.get(7);
            int offset = 6 - today;
            if (offset < 0)
            {
                offset = 13 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (minOffset > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatSaturday)
        {
            // Same rule as the other days, written inversely: saturdayOffset starts at 7, so it
            // stays 7 when today is Saturday and the alarm time has already passed.
            int today = now.get(7);
            int offset = 7 - today;
            if (offset < 0)
            {
                saturdayOffset = 14 - today;
            } else if (offset != 0 || alarm.getTimeInMillis() >= now.getTimeInMillis())
            {
                saturdayOffset = offset;
            }
            if (minOffset > saturdayOffset)
            {
                minOffset = saturdayOffset;
            }
        }
        // Adding DAY_OF_YEAR rolls over month and year ends, so a Saturday-to-Monday jump across
        // New Year still lands on the right date.
        alarm.add(6, minOffset);
        return alarm.getTimeInMillis();
    }

    /**
     * A version of 0 means not yet known and triggers detection. If detection still leaves 0, the
     * flag keeps its previous value. Every known version except 6 forces the tab on.
     */
    public final void refreshDisableTabButtonForce()
    {
        if (miBandVersion == 0)
        {
            detectMiBandVersion();
        }
        if (miBandVersion > 0)
        {
            disableTabButtonForce = miBandVersion != 6;
        }
    }

    public final boolean isButtonMuteCall()
    {
        return buttonMuteCall;
    }

    public final boolean isDisableTabBackPosture()
    {
        return disableTabBackPosture;
    }

    public final boolean isHeartGraphHideWorkouts()
    {
        return heartGraphHideWorkouts;
    }

    public final boolean isMiBand2DisplayDistance()
    {
        return miBand2DisplayDistance;
    }

    public final boolean isNotificationShowBTReconnectButton()
    {
        return notificationShowBTReconnectButton;
    }

    public final boolean isSleepHeart()
    {
        return sleepHeart;
    }

    public final boolean isWakeUpStepsDisabled()
    {
        return wakeUpStepsDisabled;
    }

    public final boolean isWorkoutHeartAlertLowTTS()
    {
        return workoutHeartAlertLowTTS;
    }

    public final void setAdsConsentDenied(boolean adsConsentDenied)
    {
        this.adsConsentDenied = adsConsentDenied;
    }

    public final void setButton3Action(int button3Action)
    {
        this.button3Action = button3Action;
    }

    public final void setCleanUpDisableNotificationText(boolean cleanUpDisableNotificationText)
    {
        this.cleanUpDisableNotificationText = cleanUpDisableNotificationText;
    }

    public final void setDisableTabHelp(boolean disableTabHelp)
    {
        this.disableTabHelp = disableTabHelp;
    }

    public final void setHeartAlertLow(boolean heartAlertLow)
    {
        this.heartAlertLow = heartAlertLow;
    }

    public final void setHideSleepQuality(boolean hideSleepQuality)
    {
        this.hideSleepQuality = hideSleepQuality;
    }

    public final void setLift3ActionEnabled(boolean lift3ActionEnabled)
    {
        this.lift3ActionEnabled = lift3ActionEnabled;
    }

    public final void setMiband2WristEnd(int miband2WristEnd)
    {
        this.miband2WristEnd = miband2WristEnd;
    }

    public final void setPhoneLostMinutes(int phoneLostMinutes)
    {
        this.phoneLostMinutes = phoneLostMinutes;
    }

    public final void setSleepAsAndroidSnoozeButton(boolean sleepAsAndroidSnoozeButton)
    {
        this.sleepAsAndroidSnoozeButton = sleepAsAndroidSnoozeButton;
    }

    public final void setStopwatchMode(boolean stopwatchMode)
    {
        this.stopwatchMode = stopwatchMode;
    }

    public final void setWatchfaceDeveloperMode(boolean watchfaceDeveloperMode)
    {
        this.watchfaceDeveloperMode = watchfaceDeveloperMode;
    }

    public final void setWorkoutAssistanceRunnerTTS(boolean workoutAssistanceRunnerTTS)
    {
        this.workoutAssistanceRunnerTTS = workoutAssistanceRunnerTTS;
    }

    /**
     * The AlarmItem switch maps straight onto the wake-up alarm flag.
     */
    @Override
    public final void setEnabled(boolean enabled)
    {
        setWakeUpEnabled(enabled);
    }

    /**
     * Ignored: for this alarm the time comes from wakeUpTime, not from this setter.
     */
    @Override
    public final void setTime(long time)
    {
    }

    /**
     * The default is 19:00:00 on the day it is first created. The object is kept, so callers that
     * change it change the stored setting.
     */
    public final Calendar getAdditionalSilentTimeEnd()
    {
        if (additionalSilentTimeEnd == null)
        {
            additionalSilentTimeEnd = new GregorianCalendar();
            additionalSilentTimeEnd.set(11, 19);
            additionalSilentTimeEnd.set(12, 0);
            additionalSilentTimeEnd.set(13, 0);
        }
        return additionalSilentTimeEnd;
    }

    /**
     * Created lazily and kept, so elements added through the returned list become part of the
     * settings.
     */
    public final List getBandMorningSetup()
    {
        if (bandMorningSetup == null)
        {
            bandMorningSetup = new ArrayList<>();
        }
        return bandMorningSetup;
    }

    public final int getCallerNameField()
    {
        return callerNameField;
    }

    /**
     * 0 marks no custom colour and falls back to the themed default. As a result, an ARGB value of
     * 0 can never be kept as a chosen colour.
     */
    public final int getHeartZone1Color(Context context)
    {
        if (heartZone1Color == 0)
        {
            return ContextCompat.getColor(context, R.color.heartZone1Default);
        } else
        {
            return heartZone1Color;
        }
    }

    /**
     * Created on first access and kept, so timer edits made by callers persist with this object.
     */
    public final Timer getLiftTimer()
    {
        if (liftTimer == null)
        {
            liftTimer = new Timer();
        }
        return liftTimer;
    }

    /**
     * Same conversion as the per-second timer: 0 yields 0, otherwise now plus the stored seconds
     * times 1000.
     */
    public final long getWorkoutAssistanceTimeMillis()
    {
        return workoutAssistanceTimer != 0 ? TimeUtils.now() + workoutAssistanceTimer * 1000 : 0L;
    }

    /**
     * vibrateNumber 10 applies only when the pattern is first created. A stored pattern keeps
     * whatever count it was saved with.
     */
    public final VibrationPattern getSleepAsAndroidCustomAlarmVibration()
    {
        if (sleepAsAndroidCustomAlarmVibration == null)
        {
            sleepAsAndroidCustomAlarmVibration = new VibrationPattern();
            sleepAsAndroidCustomAlarmVibration.vibrateNumber = 10;
        }
        return sleepAsAndroidCustomAlarmVibration;
    }

    public final VibrationPattern getWakeUpSmartAlarmVibr()
    {
        if (wakeUpSmartAlarmVibr == null)
        {
            wakeUpSmartAlarmVibr = new VibrationPattern();
        }
        return wakeUpSmartAlarmVibr;
    }

    public final Timer getWorkoutButtonTimer()
    {
        if (workoutButtonTimer == null)
        {
            workoutButtonTimer = new Timer();
        }
        return workoutButtonTimer;
    }

    public final boolean isAdditionalSilentTime()
    {
        return additionalSilentTime;
    }

    public final boolean isButtonPerformanceModeAllow()
    {
        return buttonPerformanceModeAllow;
    }

    public boolean savePreferences(Context context)
    {
        return persistPreferences(context, null);
    }

    public final boolean isDisableTabButtonForce()
    {
        return disableTabButtonForce;
    }

    public final boolean isHeartGraphShowAverageLine()
    {
        return heartGraphShowAverageLine;
    }

    public final boolean isMiBand2DisplayHeartRate()
    {
        return miBand2DisplayHeartRate;
    }

    public final boolean isNotificationSmallMode()
    {
        return notificationSmallMode;
    }

    public final boolean isSleepHeartRangeFilter()
    {
        return sleepHeartRangeFilter;
    }

    public final boolean isWatchfaceDeveloperMode()
    {
        return watchfaceDeveloperMode;
    }

    public final boolean isWorkoutHeartAlertZones()
    {
        return workoutHeartAlertZones;
    }

    public final void setAiCreditsID(String aiCreditsID)
    {
        this.aiCreditsID = aiCreditsID;
    }

    public final void setButton3ActionEnabled(boolean button3ActionEnabled)
    {
        this.button3ActionEnabled = button3ActionEnabled;
    }

    public final void setContinueRemindAfterUnlock(boolean continueRemindAfterUnlock)
    {
        this.continueRemindAfterUnlock = continueRemindAfterUnlock;
    }

    public final void setDisableTabHome(boolean disableTabHome)
    {
        this.disableTabHome = disableTabHome;
    }

    public final void setHeartAlertLowValue(int heartAlertLowValue)
    {
        this.heartAlertLowValue = heartAlertLowValue;
    }

    public final void setHighlightWeekendsDayCharts(boolean highlightWeekendsDayCharts)
    {
        this.highlightWeekendsDayCharts = highlightWeekendsDayCharts;
    }

    public final void setLiftAction(int liftAction)
    {
        this.liftAction = liftAction;
    }

    public final void setMiband2WristStart(int miband2WristStart)
    {
        this.miband2WristStart = miband2WristStart;
    }

    public final void setPhoneLostMinutesLastSaved(int phoneLostMinutesLastSaved)
    {
        this.phoneLostMinutesLastSaved = phoneLostMinutesLastSaved;
    }

    public final void setSleepAsAndroidSpo2(boolean sleepAsAndroidSpo2)
    {
        this.sleepAsAndroidSpo2 = sleepAsAndroidSpo2;
    }

    public final void setStressAllDay(boolean stressAllDay)
    {
        this.stressAllDay = stressAllDay;
    }

    public final void setWatchfaceStock(boolean watchfaceStock)
    {
        this.watchfaceStock = watchfaceStock;
    }

    public final void setWorkoutAssistanceTimer(int workoutAssistanceTimer)
    {
        this.workoutAssistanceTimer = workoutAssistanceTimer;
    }

    public final void setXiaomiWearableAppForce(boolean xiaomiWearableAppForce)
    {
        this.xiaomiWearableAppForce = xiaomiWearableAppForce;
    }

    /**
     * The weekend default is 20:00:00 on the day of first use, one hour later than the weekday
     * end. Like the weekday value, it is shared rather than copied.
     */
    public final Calendar getAdditionalSilentTimeEndWeekend()
    {
        if (additionalSilentTimeEndWeekend == null)
        {
            additionalSilentTimeEndWeekend = new GregorianCalendar();
            additionalSilentTimeEndWeekend.set(11, 20);
            additionalSilentTimeEndWeekend.set(12, 0);
            additionalSilentTimeEndWeekend.set(13, 0);
        }
        return additionalSilentTimeEndWeekend;
    }

    public final int getSleepAsAndroidHeartMonitorInterval() {
        // 0 is taken as unset and replaced by 2, which is then stored.
        if (sleepAsAndroidHeartMonitorInterval == 0) {
            sleepAsAndroidHeartMonitorInterval = 2;
        }
        return sleepAsAndroidHeartMonitorInterval;
    }

    public final int getWakeUpSnooze() {
        return wakeUpSnooze;
    }

    public final int getWorkoutCaloriesFormula() {
        return workoutCaloriesFormula;
    }

    public final boolean isAdditionalSilentTimeWeekend() {
        return additionalSilentTimeWeekend;
    }

    public final boolean isButtonRejectCall() {
        return buttonRejectCall;
    }

    public final boolean isDisableTabCall() {
        return disableTabCall;
    }

    public final boolean isHeartGraphShowSleep() {
        return heartGraphShowSleep;
    }

    public final boolean isMiBand2DisplaySteps() {
        return miBand2DisplaySteps;
    }

    public final boolean isNotificationSmallModeS() {
        return notificationSmallModeS;
    }

    public final boolean isSleepIncludeAwakeMinutes() {
        return sleepIncludeAwakeMinutes;
    }

    public final boolean isWatchfaceStock() {
        return watchfaceStock;
    }

    public final boolean isWorkoutHeartAlertZonesDisplay() {
        return workoutHeartAlertZonesDisplay;
    }

    public final void setAiCreditsToken(String aiCreditsToken) {
        this.aiCreditsToken = aiCreditsToken;
    }

    public final void setButtonAction(int buttonAction) {
        this.buttonAction = buttonAction;
    }

    public final void setCustomFontEmojiMode(boolean customFontEmojiMode) {
        this.customFontEmojiMode = customFontEmojiMode;
    }

    public final void setDisableTabIntegrations(boolean disableTabIntegrations) {
        this.disableTabIntegrations = disableTabIntegrations;
    }

    public final void setHeartDeviceMAC(String heartDeviceMAC) {
        this.heartDeviceMAC = heartDeviceMAC;
    }

    /**
     * Value and unit are set together so the hip measure never pairs with a unit from an older
     * value.
     */
    public final void setHip(int hip, int hipUnit) {
        this.hip = hip;
        this.hipUnit = hipUnit;
    }

    public final void setLiftActionEnabled(boolean liftActionEnabled) {
        this.liftActionEnabled = liftActionEnabled;
    }

    public final void setMibandChimeEnd(int mibandChimeEnd) {
        this.mibandChimeEnd = mibandChimeEnd;
    }

    public final void setPillPackStartEpochDay(long pillPackStartEpochDay) {
        this.pillPackStartEpochDay = pillPackStartEpochDay;
    }

    public final void setSleepBreathing(boolean sleepBreathing) {
        this.sleepBreathing = sleepBreathing;
    }

    public final void setSupporterNickname(String supporterNickname) {
        this.supporterNickname = supporterNickname;
    }

    public final void setWatchfaces(ArrayList watchfaces) {
        this.watchfaces = watchfaces;
    }

    public final void setWorkoutAssistanceTimer2ShowValue(boolean workoutAssistanceTimer2ShowValue) {
        this.workoutAssistanceTimer2ShowValue = workoutAssistanceTimer2ShowValue;
    }

    public final void setZenMode(int zenMode) {
        this.zenMode = zenMode;
    }

    @Override
    public final boolean isStepLengthManual() {
        return stepLengthManual;
    }

    public final Calendar getAdditionalSilentTimeStart() {
        // The default is 18:00:00 on the day it is first created. Milliseconds keep the
        // creation-time value. The same mutable Calendar is returned to every caller, so changes
        // made to it by a caller are kept in this object.
        if (additionalSilentTimeStart == null) {
            additionalSilentTimeStart = new GregorianCalendar();
            additionalSilentTimeStart.set(Calendar.HOUR_OF_DAY, 18);
            additionalSilentTimeStart.set(Calendar.MINUTE, 0);
            additionalSilentTimeStart.set(Calendar.SECOND, 0);
        }
        return additionalSilentTimeStart;
    }

    public final int[] getBandMenuShortcutOrder() {
        // Group B is checked before model five, so a device matching both gets the group B
        // defaults. For any other device the order stays null and the check repeats on every call.
        if (bandMenuShortcutOrder == null) {
            if (isBandSourceGroupB()) {
                bandMenuShortcutOrder = new MenuOrderDefaults().getDefaultItems(this);
            } else if (isBandModelFive()) {
                String tag = Constants.TAG;
                ShortcutMenuTextProvider se = new ShortcutMenuTextProvider();
                bandMenuShortcutOrder = se.getDefaultItems(this);
            } else {
                String tag = Constants.TAG;
            }
        }

        return bandMenuShortcutOrder;
    }

    public final int getCaloriesGraphInterval() {
        return caloriesGraphInterval;
    }

    public final int getHeartZone2Color(Context context) {
        // A stored 0 means "unset", and the resource default is returned without being saved.
        // Because of this, a color int of 0 (fully transparent) can't be kept as a choice.
        if (heartZone2Color == 0) {
            return ContextCompat.getColor(context, R.color.heartZone2Default);
        }
        return heartZone2Color;
    }

    public final int getMapsType() {
        // Both 0 (unset) and 1 are normalised to 1 and written back. Every other value is returned
        // unchanged.
        if (mapsType != 0 && mapsType != 1) {
            return mapsType;
        }
        mapsType = 1;
        return 1;
    }

    public final long getWorkoutAssistanceTimerDisplayEnd() {
        if (workoutAssistanceTimerDisplay == 0) {
            return 0L;
        }
        // workoutAssistanceTimerDisplay is taken as minutes. For example, 5 gives the current time
        // plus 300000 ms. A value of 0 means there is no end time and returns 0.
        return System.currentTimeMillis() + workoutAssistanceTimerDisplay * 60000;
    }

    public final int getSleepGoalMinutes() {
        return sleepGoalMinutes;
    }

    public final Calendar getWakeUpTime() {
        return wakeUpTime;
    }

    public final int getWorkoutHeartAlertHighValue() {
        return workoutHeartAlertHighValue;
    }

    public final boolean isAdsConsentDenied() {
        return adsConsentDenied;
    }

    public final boolean isButtonSilentPhoneActionEnabled() {
        return buttonSilentPhoneActionEnabled;
    }

    public final boolean isDisableTabCalories() {
        return disableTabCalories;
    }

    public final boolean isHeartIgnoreNotifications() {
        return heartIgnoreNotifications;
    }

    // True when the band name refers to a second-generation model
    public final boolean isMiBandNameVersion2() {
        String tag = Constants.TAG;
        if (getMiBandName().contains("2")) {
            return true;
        }
        return false;
    }

    public final boolean isNotificationTextUpperCase() {
        return notificationTextUpperCase;
    }

    public final boolean isSleepNotification() {
        return sleepNotification;
    }

    public final boolean isWeatherDisable() {
        return weatherDisable;
    }

    public final boolean isWorkoutHeartAlertZonesTTS() {
        return workoutHeartAlertZonesTTS;
    }

    public final void setAlarmClockApp(boolean alarmClockApp) {
        this.alarmClockApp = alarmClockApp;
    }

    public final void setButtonActionEnabled(boolean buttonActionEnabled) {
        this.buttonActionEnabled = buttonActionEnabled;
    }

    // Leaves the current value unchanged
    public final void updateCustomFontRussianMode() {
        customFontRussianMode = customFontRussianMode;
    }

    public final void setDisableTabMaps(boolean disableTabMaps) {
        this.disableTabMaps = disableTabMaps;
    }

    public final void setHeartDeviceName(String heartDeviceName) {
        this.heartDeviceName = heartDeviceName;
    }

    public final void setHipUnit(int hipUnit) {
        this.hipUnit = hipUnit;
    }

    public final void setMapSdk(int mapSdk) {
        this.mapSdk = mapSdk;
    }

    public final void setMibandChimeStart(int mibandChimeStart) {
        this.mibandChimeStart = mibandChimeStart;
    }

    // Kept between 0 and 7 days
    public final void setPillPauseDays(int days) {
        // For example, 10 gives 7 and -3 gives 0.
        pillPauseDays = Math.max(0, Math.min(7, days));
    }

    public final void setSleepGoalMinutes(int sleepGoalMinutes) {
        this.sleepGoalMinutes = sleepGoalMinutes;
    }

    public final void setSyncAutoGSheets(boolean syncAutoGSheets) {
        this.syncAutoGSheets = syncAutoGSheets;
    }

    public final void setWearLocation(byte wearLocation) {
        // Only values above 2 are reset to 0. byte is signed, so negative values are stored as
        // given.
        if (wearLocation > 2) {
            wearLocation = 0;
        }
        this.wearLocation = wearLocation;
    }

    public final void setWorkoutAssistanceTimer2TTS(boolean workoutAssistanceTimer2TTS) {
        this.workoutAssistanceTimer2TTS = workoutAssistanceTimer2TTS;
    }

    public final void setZenModeEnabled(boolean zenModeEnabled) {
        this.zenModeEnabled = zenModeEnabled;
    }

    @Override
    public final int getDistanceUnit() {
        return distanceUnit;
    }

    public final Calendar getAdditionalSilentTimeStartWeekend() {
        // The weekend default is 19:00:00 and otherwise behaves like the weekday start: it is
        // created once and the same instance is shared.
        if (additionalSilentTimeStartWeekend == null) {
            additionalSilentTimeStartWeekend = new GregorianCalendar();
            additionalSilentTimeStartWeekend.set(Calendar.HOUR_OF_DAY, 19);
            additionalSilentTimeStartWeekend.set(Calendar.MINUTE, 0);
            additionalSilentTimeStartWeekend.set(Calendar.SECOND, 0);
        }
        return additionalSilentTimeStartWeekend;
    }

    public final int getBandSource() {
        // A value of 0 or below means "not yet known". The detected model code is then written
        // back, so detection runs only until a positive code is stored.
        if(bandSource <= 0){
            bandSource = DeviceModel.detectModel(false, this).code;
        }
        return bandSource;
    }

    public final int getCaloriesUnit() {
        return caloriesUnit;
    }

    public final int getHeartZone3() {
        return heartZone3;
    }

    /**
     * This reads the field directly rather than through getMapsType, so 0, 1 and any unlisted
     * value all get the normal label. Value 32 is labelled with the biking string, not a map
     * style.
     */
    public final String getMapsTypeLabel(Context context) {
        if (mapsType == 2) {
            return context.getString(R.string.map_type_satellite);
        }
        if (mapsType == 3) {
            return context.getString(R.string.map_type_terrain);
        }
        if (mapsType == 4) {
            return context.getString(R.string.map_type_hybrid);
        }
        if (mapsType == 32) {
            return context.getString(R.string.fit_biking);
        }
        return context.getString(R.string.map_type_normal);
    }

    public final long getWorkoutSessionEndMillis(){
        if(!workoutSession){
            return 0;
        }else{
            // This value is in milliseconds, not minutes: 30 s by default, 60 s for workout mode 2
            // and 5 min (300000 ms) for mode 3. The method returns 0 while no workout session is
            // active.
            long addedMin = 30000;
            if(getWorkoutMode() == 2){
                addedMin = 60000;
            }else if(getWorkoutMode() == 3){
                addedMin = 5 * 60000;
            }
            return new Date().getTime() + addedMin;
        }
    }

    public final int getSleepGraphInterval() {
        return sleepGraphInterval;
    }

    public final int getWakeUpVibrationPattern() {
        return wakeUpVibrationPattern;
    }

    public final VibrationPattern getWorkoutHeartAlertHighVibr() {
        // The pattern is created once and stored, so callers always get the same instance and
        // never null.
        if(workoutHeartAlertHighVibr == null){
            workoutHeartAlertHighVibr = new VibrationPattern();
        }
        return workoutHeartAlertHighVibr;
    }

    public final boolean isAlarmClockApp() {
        return alarmClockApp;
    }

    public final boolean isButtonStandardAllowFirstTap() {
        return buttonStandardAllowFirstTap;
    }

    public final boolean isDisableTabGames() {
        return disableTabGames;
    }

    public final boolean isHeartMonitorEnabled() {
        return heartMonitorEnabled;
    }

    public final boolean isMiBand2GoalNotifications() {
        return miBand2GoalNotifications;
    }

    public final boolean isNotifyLiteMode() {
        return notifyLiteMode;
    }

    public final boolean isSleepParseAllDay() {
        return sleepParseAllDay;
    }

    public final boolean isWeatherLocationAuto() {
        return weatherLocationAuto;
    }

    public final boolean isWorkoutHeartDisable() {
        return workoutHeartDisable;
    }

    public final void enableAlertLicenseCheck2() {
        alertLicenseCheck2 = true;
    }

    public final void setButtonAnswerCall(boolean buttonAnswerCall) {
        this.buttonAnswerCall = buttonAnswerCall;
    }

    public final void setCustomValues(boolean customValues) {
        this.customValues = customValues;
    }

    public final void setDisableTabNotifications(boolean disableTabNotifications) {
        this.disableTabNotifications = disableTabNotifications;
    }

    public final void setHeartGraphCollapse(boolean heartGraphCollapse) {
        this.heartGraphCollapse = heartGraphCollapse;
    }

    public final void setHomeAssistantEntityName(String homeAssistantEntityName) {
        this.homeAssistantEntityName = homeAssistantEntityName;
    }

    public final void setMediaProjectionCenterCrop(boolean mediaProjectionCenterCrop) {
        this.mediaProjectionCenterCrop = mediaProjectionCenterCrop;
    }

    public final void resetMiscaleUserID() {
        miscaleUserID = 0;
    }

    public final void setPillReminderBand(boolean pillReminderBand) {
        this.pillReminderBand = pillReminderBand;
    }

    public final void setSleepGraphDetailsHeartAvgMode(boolean sleepGraphDetailsHeartAvgMode) {
        this.sleepGraphDetailsHeartAvgMode = sleepGraphDetailsHeartAvgMode;
    }

    public final void setTaskerEnable(boolean taskerEnable) {
        this.taskerEnable = taskerEnable;
    }

    // Stores the weather as JSON; null leaves the stored data unchanged
    public final void setWeatherData(Weather data) {
        if (data == null) return;
        // weatherData is assigned only after a successful encode, so a failed encode leaves the
        // previously stored JSON in place.
        this.weatherData = data.toJson();
    }

    public final void setWorkoutAssistanceTimerSecond(int workoutAssistanceTimerSecond) {
        this.workoutAssistanceTimerSecond = workoutAssistanceTimerSecond;
    }

    public final void setZeppOSButtonPwd(String zeppOSButtonPwd) {
        this.zeppOSButtonPwd = zeppOSButtonPwd;
    }

    // Optionally refreshes the birth year from the band's user info; implausible ages fall back to a 1990 birth year
    public final int getAge(boolean fromUserInfo) {
        if (fromUserInfo) {
            if (userInfo != null && userInfo.length > 6) {
                // The birth year is rebuilt as the current year minus the byte at index 5. This
                // happens only when more than six bytes of user info are present; otherwise the
                // stored birthdayYear is used as it is.
                birthdayYear = Calendar.getInstance().get(Calendar.YEAR) - userInfo[5];
            }
        }
        // An age above 110 is replaced by the age counted from a 1990 birth year, but birthdayYear
        // itself is not changed. A birthdayYear still at 0 always takes this path, because the age
        // then equals the current year.
        int age = Calendar.getInstance().get(Calendar.YEAR) - birthdayYear;
        if (age > 110) {
            return Calendar.getInstance().get(Calendar.YEAR) - 1990;
        }
        return age;
    }

    /**
     * Returns the raw field without detection, so it can be 0 or negative where getBandSource
     * would not be.
     */
    public final int getStoredBandSource() {
        return bandSource;
    }

    public final CustomTrigger findItemById(int id) {
        // This never returns null. When no trigger has the id, or reading the list throws, a fresh
        // CustomTrigger built from the id is returned. Exceptions are printed and swallowed.
        try {
            ArrayList<CustomTrigger> customTriggers = getCustomTriggersList();
            for (CustomTrigger customTrigger : customTriggers) {
                if (customTrigger.id == id) {
                    return customTrigger;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new CustomTrigger(id);
    }

    public final int getHeartZone3Color(Context context) {
        // A stored 0 means "unset", and the resource default is returned without being saved, as
        // for zone 2.
        if (heartZone3Color == 0) {
            return ContextCompat.getColor(context, R.color.heartZone3Default);
        }
        return heartZone3Color;
    }

    public final int getMediaProjectionFrequency() {
        // The setter accepts any value, so clamping happens here on read and is written back. 0
        // becomes 30, and anything below 10, negatives included, becomes 10.
        if(mediaProjectionFrequency == 0){
            mediaProjectionFrequency = 30;
        }
        if (mediaProjectionFrequency < 10) {
            mediaProjectionFrequency = 10;
        }
        return mediaProjectionFrequency;
    }

    public final NotificationIconCustom findNotifIconCustom(int id) {
        // The list is created empty on first use, so callers can add to it afterwards. With
        // duplicate icon ids the first match wins, and no match returns null.
        if (notifIconsCustom == null) {
            notifIconsCustom = new ArrayList<>();
        }
        for (NotificationIconCustom customIcon : notifIconsCustom) {
            if (customIcon.icon == id) {
                return customIcon;
            }
        }
        return null;
    }

    public final int getSleepHeartRangeFilterEnd() {
        return sleepHeartRangeFilterEnd;
    }

    public final CustomNotification getWatchBatteryHigh(Context context) {
        if(watchBatteryHigh == null){
            watchBatteryHigh = createMenuItem(R.string.tool_watch_battery_high_title, context);
        }
        // The default thresholds are filled in whenever values1 is empty. This applies to an
        // existing item too, not only to one just created.
        if(TextUtils.isEmpty(watchBatteryHigh.getValues1())){
            watchBatteryHigh.values1 = "100,95,90";
        }
        return watchBatteryHigh;
    }

    public final int getWorkoutHeartAlertLowValue() {
        return workoutHeartAlertLowValue;
    }

    public final boolean isAlertLicenseCheck2() {
        return alertLicenseCheck2;
    }

    public final boolean isButtonVoiceMessages2() {
        return buttonVoiceMessages2;
    }

    public final boolean isDisableTabHeart() {
        return disableTabHeart;
    }

    public final boolean isHeartMonitorEnabledLast() {
        return heartMonitorEnabledLast;
    }

    public final boolean isMiBand2NotificationLost() {
        return miBand2NotificationLost;
    }

    public final boolean isOsmDisableOtherNotifications() {
        return osmDisableOtherNotifications;
    }

    public final boolean isSleepSyncGFitAuto() {
        return sleepSyncGFitAuto;
    }

    // True when no weather location was stored yet or it differs from the current one
    public final boolean isWeatherMetaOutdated() {
        // The comparison uses exact double equality, so any change in weatherLat or weatherLong
        // counts as outdated. A stored meta location of exactly 0,0 is treated as "never stored"
        // and always reads as outdated.
        return weatherMetaLat == 0.0 && weatherMetaLong == 0.0 || weatherMetaLat != weatherLat
                || weatherMetaLong != weatherLong;
    }

    public final boolean isWorkoutHeartFilterPerc() {
        return workoutHeartFilterPerc;
    }

    public final void setAlexaBackground(boolean alexaBackground) {
        this.alexaBackground = alexaBackground;
    }

    public final void setButtonAnswerCallMethodMedia(boolean buttonAnswerCallMethodMedia) {
        this.buttonAnswerCallMethodMedia = buttonAnswerCallMethodMedia;
    }

    public final void setDataExportFileFormat(int dataExportFileFormat) {
        this.dataExportFileFormat = dataExportFileFormat;
    }

    public final void setDisableTabReminders(boolean disableTabReminders) {
        this.disableTabReminders = disableTabReminders;
    }

    public final void setHeartGraphHideDiff(boolean heartGraphHideDiff) {
        this.heartGraphHideDiff = heartGraphHideDiff;
    }

    public final void setHomeAssistantSync(boolean homeAssistantSync) {
        this.homeAssistantSync = homeAssistantSync;
    }

    public final void setMediaProjectionFrequency(int mediaProjectionFrequency) {
        this.mediaProjectionFrequency = mediaProjectionFrequency;
    }

    public final void setMissedNotificationSelections(ArrayList missedNotificationSelections) {
        this.missedNotificationSelections = missedNotificationSelections;
    }

    public final void setPillReminderEnabled(boolean pillReminderEnabled) {
        this.pillReminderEnabled = pillReminderEnabled;
    }

    public final void setSleepGraphInterval(int sleepGraphInterval) {
        this.sleepGraphInterval = sleepGraphInterval;
    }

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
        dest.writeByte(birthdayMonth);
        dest.writeByte(birthdayDay);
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
        dest.writeByte(wearLocation);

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
            Set<Map.Entry<String, ArrayList<QuickReply>>> nSet = quickRepliesCustom.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<String, ArrayList<QuickReply>> notification : nSet) {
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
            Set<Map.Entry<String, ArrayList<QuickReply>>> nSet = nativeCallRejectMessages.entrySet();
            dest.writeInt(nSet.size());
            for (Map.Entry<String, ArrayList<QuickReply>> notification : nSet) {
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
        dest.writeByte(zeppOsVibrationIntensity);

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

    public final void setTaskerSecret(String taskerSecret) {
        this.taskerSecret = taskerSecret;
    }

    public final void setWeatherData(String weatherData) {
        this.weatherData = weatherData;
    }

    public final void setWorkoutAssistanceTimerSecondSet(boolean workoutAssistanceTimerSecondSet) {
        this.workoutAssistanceTimerSecondSet = workoutAssistanceTimerSecondSet;
    }

    public final void setZeppOSKomootVibration(int zeppOSKomootVibration) {
        this.zeppOSKomootVibration = zeppOSKomootVibration;
    }

    @Override
    public final int getWeightBMIFormula() {
        return weightBMIFormula;
    }

    public final int getBandWristSwitchInfoSpeed() {
        return bandWristSwitchInfoSpeed;
    }

    /**
     * Returns the live stored list, so callers that edit it change these preferences directly; a
     * null list is first replaced by an empty one.
     */
    public final ArrayList getCustomTriggersList() {
        if (customTriggersList == null)
            customTriggersList = new ArrayList<CustomTrigger>();
        if (customTriggersList.size() != 9) {
            // Each missing trigger id is added at most once; contains relies on
            // CustomTrigger.equals to recognise an id already present.
            if (!customTriggersList.contains(new CustomTrigger(1)))
                customTriggersList.add(new CustomTrigger(1));
            if (!customTriggersList.contains(new CustomTrigger(2)))
                customTriggersList.add(new CustomTrigger(2));
            if (!customTriggersList.contains(new CustomTrigger(3)))
                customTriggersList.add(new CustomTrigger(3));
            if (!customTriggersList.contains(new CustomTrigger(4)))
                customTriggersList.add(new CustomTrigger(4));
            if (!customTriggersList.contains(new CustomTrigger(5)))
                customTriggersList.add(new CustomTrigger(5));
            if (!customTriggersList.contains(new CustomTrigger(6)))
                customTriggersList.add(new CustomTrigger(6));
            if (!customTriggersList.contains(new CustomTrigger(7)))
                customTriggersList.add(new CustomTrigger(7));

            if (!customTriggersList.contains(new CustomTrigger(8)))
                customTriggersList.add(new CustomTrigger(8));

            if (!customTriggersList.contains(new CustomTrigger(9)))
                customTriggersList.add(new CustomTrigger(9));
        }
        return customTriggersList;
    }

    public final int getHeartZone4() {
        return heartZone4;
    }

    public final int getMediaProjectionQuality() {
        return mediaProjectionQuality;
    }

    /**
     * Returns the live stored list, created empty when null, so changes made by the caller are
     * kept in these preferences.
     */
    public final ArrayList getNotifIconsCustom() {
        if (notifIconsCustom == null)
            notifIconsCustom = new ArrayList<NotificationIconCustom>();
        return notifIconsCustom;
    }

    public final int getSleepHeartRangeFilterStart() {
        return sleepHeartRangeFilterStart;
    }

    public final CustomNotification getWatchBatteryLow(Context context) {
        if (watchBatteryLow == null) {
            watchBatteryLow = createMenuItem(R.string.tool_watch_battery_low_title, context);
        }
        // The default thresholds are filled in whenever values1 is empty, on an existing item too.
        if (TextUtils.isEmpty(watchBatteryLow.getValues1())) {
            watchBatteryLow.values1 = "12,9,6,3,1";
        }
        return watchBatteryLow;
    }

    /**
     * Created with default settings when null and kept, so later calls return the same object.
     */
    public final VibrationPattern getWorkoutHeartAlertLowVibr() {
        if (workoutHeartAlertLowVibr == null)
            workoutHeartAlertLowVibr = new VibrationPattern();
        return workoutHeartAlertLowVibr;
    }

    public final boolean isAlexaBackground() {
        return alexaBackground;
    }

    public final boolean isButtonsDisabled() {
        return buttonsDisabled;
    }

    public final boolean isDisableTabHelp() {
        return disableTabHelp;
    }

    public final boolean isHeartMonitorIgnoreRealtimeData() {
        return heartMonitorIgnoreRealtimeData;
    }

    public final boolean isMiBand2Wrist() {
        return miBand2Wrist;
    }

    public final boolean isOsmEnable() {
        return osmEnable;
    }

    public final boolean isSleepSyncHCAuto() {
        return sleepSyncHCAuto;
    }

    public final boolean isWeatherOpenWeatherKeyEmpty() {
        return TextUtils.isEmpty(weatherOpenWeatherKey);
    }

    public final boolean isWorkoutHeartRangeFilter() {
        return workoutHeartRangeFilter;
    }

    public final void setAlexaForwardSpeechDisable(boolean alexaForwardSpeechDisable) {
        this.alexaForwardSpeechDisable = alexaForwardSpeechDisable;
    }

    public final void setButtonAnswerCallMode(int buttonAnswerCallMode) {
        this.buttonAnswerCallMode = buttonAnswerCallMode;
    }

    /**
     * The user ID and prepareUserInfo run only on first start; later resets keep the existing ID
     * and change only the body profile fields.
     */
    public final void resetToDefaults2(boolean firstStart) {
        if (firstStart)
            miBandUserID = 1550050550;
        birthdayYear = 1990;
        birthdayMonth = 0;
        birthdayDay = 1;
        height = 180;
        heightUnit = 0;
        weight = 70;
        weightProfileUnit = 0;
        if (firstStart)
            prepareUserInfo(null, true);
        // Runs last, after height, weight and birthday have been reset, so anything it reads from
        // them sees the new values.
        computeHeartZones(false);
    }

    public final void setDisableTabSettings(boolean disableTabSettings) {
        this.disableTabSettings = disableTabSettings;
    }

    public final void setHeartGraphHideDiffMinutes(int heartGraphHideDiffMinutes) {
        this.heartGraphHideDiffMinutes = heartGraphHideDiffMinutes;
    }

    public final void setHomeAssistantToken(String homeAssistantToken) {
        this.homeAssistantToken = homeAssistantToken;
    }

    public final void setMediaProjectionQuality(int mediaProjectionQuality) {
        this.mediaProjectionQuality = mediaProjectionQuality;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Clamped to 0..1439, the minutes in one day minus one; for example 1500 becomes 1439 and -5
     * becomes 0.
     */
    public final void setPillReminderMinutes(int pillReminderMinutes) {
        this.pillReminderMinutes = Math.max(0, Math.min(1440 - 1, pillReminderMinutes));
    }

    public final void setSleepHeart(boolean sleepHeart) {
        this.sleepHeart = sleepHeart;
    }

    public final void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    /**
     * Both next-refresh times are zeroed on every call, whether the flag changes or not, so any
     * scheduled refresh time is dropped.
     */
    public final void setWeatherDisable(boolean weatherDisable) {
        this.weatherDisable = weatherDisable;
        this.weatherNextAutoRefresh = 0;
        this.weatherNextAutoRefreshCurrent = 0;
    }

    public final void setWorkoutAssistanceTimerSet(boolean workoutAssistanceTimerSet) {
        this.workoutAssistanceTimerSet = workoutAssistanceTimerSet;
    }

    public final void setZeppOSMapsVibration(int zeppOSMapsVibration) {
        this.zeppOSMapsVibration = zeppOSMapsVibration;
    }

    /**
     * For the Alarm interface, this returns the smart wake-up alarm's vibration setting.
     */
    @Override
    public final VibrationPattern getVibrationSetting() {
        return getWakeUpSmartAlarmVibr();
    }

    public final String getAiCreditsToken() {
        return aiCreditsToken;
    }

    /**
     * A stored 0 is replaced by 1 and written back, so this getter changes state; the month getter
     * has no such check and may return 0.
     */
    public final byte getBirthdayDay() {
        if (birthdayDay == 0)
            birthdayDay = 1;
        return birthdayDay;
    }

    public final int getDataExportFileFormat() {
        return dataExportFileFormat;
    }

    /**
     * 0 means no colour was chosen, so the resource default is returned without being stored; a
     * stored colour value of 0 is never returned.
     */
    public final int getHeartZone4Color(Context context) {
        if (heartZone4Color == 0)
            return ContextCompat.getColor(context, R.color.heartZone4Default);
        return heartZone4Color;
    }

    /**
     * A stored 0 is replaced by 28 and kept; negative values are returned unchanged.
     */
    public final int getMenstruationCycleDays() {
        if (menstruationCycleDays == 0)
            menstruationCycleDays = 28;
        return menstruationCycleDays;
    }

    public final int getNotificationBackgroundColor() {
        return notificationBackgroundColor;
    }

    public final int getSleepParseAllDayStart() {
        return sleepParseAllDayStart;
    }

    public final int getWatchNativeCallsMode() {
        return watchNativeCallsMode;
    }

    /**
     * Created with default settings when null and kept, so later calls return the same object.
     */
    public final VibrationPattern getWorkoutHeartAlertZonesVibr() {
        if (workoutHeartAlertZonesVibr == null)
            workoutHeartAlertZonesVibr = new VibrationPattern();
        return workoutHeartAlertZonesVibr;
    }

    public final boolean isAlexaForwardSpeechDisable() {
        return alexaForwardSpeechDisable;
    }

    public final boolean isCalendarsAndroid() {
        return calendarsAndroid;
    }

    public final boolean isDisableTabHome() {
        return disableTabHome;
    }

    public final boolean isHeartMonitorOptimizeDisable() {
        return heartMonitorOptimizeDisable;
    }

    public final boolean isMiBand2WristSwitchInfo() {
        return miBand2WristSwitchInfo;
    }

    public final boolean isOsmKeepScreenOn() {
        return osmKeepScreenOn;
    }

    public final boolean isSleepWalkingDetection() {
        return sleepWalkingDetection;
    }

    public final boolean isWeatherTranslateDisable() {
        return weatherTranslateDisable;
    }

    public final boolean isWorkoutIgnoreNotifications() {
        return workoutIgnoreNotifications;
    }

    public final void setAlexaLanguage(String alexaLanguage) {
        this.alexaLanguage = alexaLanguage;
    }

    public final void setButtonAnswerCallSpeaker(boolean buttonAnswerCallSpeaker) {
        this.buttonAnswerCallSpeaker = buttonAnswerCallSpeaker;
    }

    public final void setDeviceAppearance(int deviceAppearance) {
        this.deviceAppearance = deviceAppearance;
    }

    public final void setDisableTabSleep(boolean disableTabSleep) {
        this.disableTabSleep = disableTabSleep;
    }

    public final void setHeartGraphHideDiffPerc(int heartGraphHideDiffPerc) {
        this.heartGraphHideDiffPerc = heartGraphHideDiffPerc;
    }

    public final void setHomeAssistantUrl(String homeAssistantUrl) {
        this.homeAssistantUrl = homeAssistantUrl;
    }

    public final void setMediaProjectionVibrationFeedback(boolean mediaProjectionVibrationFeedback) {
        this.mediaProjectionVibrationFeedback = mediaProjectionVibrationFeedback;
    }

    public final void setModeFirstNotificationTime(boolean modeFirstNotificationTime) {
        this.modeFirstNotificationTime = modeFirstNotificationTime;
    }

    /**
     * Negative values become 0; there is no upper limit, so large intervals are kept as given.
     */
    public final void setPillReminderRepeatMinutes(int pillReminderRepeatMinutes) {
        this.pillReminderRepeatMinutes = Math.max(0, pillReminderRepeatMinutes);
    }

    public final void setSleepHeartRangeFilter(boolean sleepHeartRangeFilter) {
        this.sleepHeartRangeFilter = sleepHeartRangeFilter;
    }

    /**
     * Reads the clock once, so the stored and returned values are always equal.
     */
    public final long generateTimestamp() {
        timestampGenerated = TimeUtils.now();
        return timestampGenerated;
    }

    public final void setWeatherLastSync(long weatherLastSync) {
        this.weatherLastSync = weatherLastSync;
    }

    public final void setWorkoutAssistanceTimerShowValue(boolean workoutAssistanceTimerShowValue) {
        this.workoutAssistanceTimerShowValue = workoutAssistanceTimerShowValue;
    }

    public final void setZeppOSNotifPwd(String zeppOSNotifPwd) {
        this.zeppOSNotifPwd = zeppOSNotifPwd;
    }

    /**
     * For the Alarm interface, the summary is the smart wake-up alarm's ringtone.
     */
    @Override
    public final String getSettingsSummary() {
        return getWakeUpSmartAlarmRingtone();
    }

    /**
     * The pattern type is forced to 5 on every call, so any other type stored in this object is
     * replaced when it is read.
     */
    public final VibrationPattern getAlarmDefaultVibration() {
        if (alarmDefaultVibration == null)
            alarmDefaultVibration = new VibrationPattern();
        alarmDefaultVibration.vibrationPatternType = 5;
        return alarmDefaultVibration;
    }

    public final byte getBirthdayMonth() {
        return birthdayMonth;
    }

    public final int getDeviceAppearance() {
        return deviceAppearance;
    }

    public final int getHeartZone5() {
        return heartZone5;
    }

    /**
     * A stored 0 is replaced by 4 and kept; negative values are returned unchanged.
     */
    public final int getMenstruationPeriodDays() {
        if (menstruationPeriodDays == 0)
            menstruationPeriodDays = 4;
        return menstruationPeriodDays;
    }

    public final int getNotificationBackgroundColorCustom() {
        return notificationBackgroundColorCustom;
    }

    public final int getSleepParseLevel() {
        return sleepParseLevel;
    }

    /**
     * Null is replaced by an empty string and stored, so callers never receive null.
     */
    public final String getWatchfaceDefault() {
        if (watchfaceDefault == null)
            watchfaceDefault = "";
        return watchfaceDefault;
    }

    public final int getWorkoutHeartHighAlertInterval() {
        return workoutHeartHighAlertInterval;
    }

    public final boolean isAlexaPlaySpeech() {
        return alexaPlaySpeech;
    }

    public final boolean isCaloriesBMRHide() {
        return caloriesBMRHide;
    }

    public final boolean isDisableTabIntegrations() {
        return disableTabIntegrations;
    }

    public final boolean isHeartMonitorPeriod() {
        return heartMonitorPeriod;
    }

    /**
     * True whenever the device name contains a space followed by '3' anywhere in it.
     */
    public final boolean isMiBand33() {
        String constantText = Constants.TEXT;
        return ((getMiBandName().contains(" 3")));
    }

    public final boolean isOsmShowPicture() {
        return osmShowPicture;
    }

    public final boolean isSleepingTime() {
        return sleepingTime;
    }

    public final boolean isWeightCollapseDataIgnore() {
        return weightCollapseDataIgnore;
    }

    public final boolean isWorkoutMapPointsHide() {
        return workoutMapPointsHide;
    }

    public final void setAlexaPlaySpeech(boolean alexaPlaySpeech) {
        this.alexaPlaySpeech = alexaPlaySpeech;
    }

    public final void setButtonCallHangupMode(int buttonCallHangupMode) {
        this.buttonCallHangupMode = buttonCallHangupMode;
    }

    public final void setDeviceChannelB(byte[] deviceChannelB) {
        this.deviceChannelB = deviceChannelB;
    }

    public final void setDisableTabSmartAssistant(boolean disableTabSmartAssistant) {
        this.disableTabSmartAssistant = disableTabSmartAssistant;
    }

    public final void setHeartGraphHideFailedReads(boolean heartGraphHideFailedReads) {
        this.heartGraphHideFailedReads = heartGraphHideFailedReads;
    }

    public final void setHomeHeartMode(int homeHeartMode) {
        this.homeHeartMode = homeHeartMode;
    }

    public final void setMenstrualNotifications(boolean menstrualNotifications) {
        this.menstrualNotifications = menstrualNotifications;
    }

    public final void setModeNotificationCustomized(boolean modeNotificationCustomized) {
        this.modeNotificationCustomized = modeNotificationCustomized;
    }

    public final void setPowerMode(int powerMode) {
        this.powerMode = powerMode;
    }

    public final void setSleepHeartRangeFilterEnd(int sleepHeartRangeFilterEnd) {
        this.sleepHeartRangeFilterEnd = sleepHeartRangeFilterEnd;
    }

    public final void setTokensAvailable(int tokensAvailable) {
        this.tokensAvailable = tokensAvailable;
    }

    public final void setWeatherLat(double weatherLat) {
        this.weatherLat = weatherLat;
    }

    public final void setWorkoutAssistanceTimerTTS(boolean workoutAssistanceTimerTTS) {
        this.workoutAssistanceTimerTTS = workoutAssistanceTimerTTS;
    }

    public final void setZeppOSOsmVibration(int zeppOSOsmVibration) {
        this.zeppOSOsmVibration = zeppOSOsmVibration;
    }

    public UserPreferences(Context context, boolean skipOptions) {
        // Runs the no-arg constructor first, so its defaults always apply. Fields set again below,
        // such as mWorkoutProfiles, transientObjs and foregroundService, replace the values set
        // there.
        this();

        appMessages = new NotificationRule(AppConstants.smsAppPackage.get(), context.getString(R.string.app_sms_native));
        appMessages.disabled = true;
        appCallIncoming = new IncomingCallSettings(context);
        appCallIncoming.disabled = true;
        appCallIncoming.displayTextName = true;
        appCallMissed = new MissedCallSettings(context);
        appCallMissed.disabled = true;

        phoneBatteryLow = new CustomNotification(context.getString(R.string.tool_phone_battery_low_title));
        phoneBatteryHigh = new CustomNotification(context.getString(R.string.tool_phone_battery_high_title));
        watchBatteryLow = createMenuItem(R.string.tool_watch_battery_low_title, context);
        watchBatteryHigh = createMenuItem(R.string.tool_watch_battery_high_title, context);
        mibandConnected = new CustomNotification(context.getString(R.string.tool_miband_connected_title));
        String title = context.getString(R.string.notify_friend_short);
        notifyFriend = new CustomNotification(title);
        notifyFriend.displayTextEnabled_v2 = true;
        notifyFriend.displayTextIconType_v2 = 1;
        notifyFriend.vibrateMode = 0;
        notifyFriend.hideNotificationTitle_v2 = true;

        // These replace the maps made by the field initializers and the no-arg constructor, so a
        // full build starts with empty collections.
        mAppsToNotify = new HashMap<String, NotificationRule>();
        mCallsToNotify = new HashMap<String, CallNotification>();
        mWorkoutProfiles = new HashMap<Integer, WorkoutInfo>();

        // A new GregorianCalendar holds the current date and time in the default zone. Only hour,
        // minute and second are set, so the date stays the day of construction. Example: this
        // gives today at 22:00:00.
        sleepingTimeStart = new GregorianCalendar();
        sleepingTimeStart.set(Calendar.HOUR_OF_DAY, 22);
        sleepingTimeStart.set(Calendar.MINUTE, 0);
        sleepingTimeStart.set(Calendar.SECOND, 0);
        additionalSilentTimeStart = new GregorianCalendar();
        additionalSilentTimeStart.set(Calendar.HOUR_OF_DAY, 18);
        additionalSilentTimeStart.set(Calendar.MINUTE, 0);
        additionalSilentTimeStart.set(Calendar.SECOND, 0);
        sleepingTimeStartWeekend = new GregorianCalendar();
        sleepingTimeStartWeekend.set(Calendar.HOUR_OF_DAY, 23);
        sleepingTimeStartWeekend.set(Calendar.MINUTE, 0);
        sleepingTimeStartWeekend.set(Calendar.SECOND, 0);
        additionalSilentTimeStartWeekend = new GregorianCalendar();
        additionalSilentTimeStartWeekend.set(Calendar.HOUR_OF_DAY, 19);
        additionalSilentTimeStartWeekend.set(Calendar.MINUTE, 0);
        additionalSilentTimeStartWeekend.set(Calendar.SECOND, 0);
        sleepHeart = true;
        sleepingTimeEnd = new GregorianCalendar();
        sleepingTimeEnd.set(Calendar.HOUR_OF_DAY, 8);
        sleepingTimeEnd.set(Calendar.MINUTE, 0);
        sleepingTimeEnd.set(Calendar.SECOND, 0);
        additionalSilentTimeEnd = new GregorianCalendar();
        additionalSilentTimeEnd.set(Calendar.HOUR_OF_DAY, 19);
        additionalSilentTimeEnd.set(Calendar.MINUTE, 0);
        additionalSilentTimeEnd.set(Calendar.SECOND, 0);
        sleepingTimeEndWeekend = new GregorianCalendar();
        sleepingTimeEndWeekend.set(Calendar.HOUR_OF_DAY, 9);
        sleepingTimeEndWeekend.set(Calendar.MINUTE, 0);
        sleepingTimeEndWeekend.set(Calendar.SECOND, 0);
        additionalSilentTimeEndWeekend = new GregorianCalendar();
        additionalSilentTimeEndWeekend.set(Calendar.HOUR_OF_DAY, 20);
        additionalSilentTimeEndWeekend.set(Calendar.MINUTE, 0);
        additionalSilentTimeEndWeekend.set(Calendar.SECOND, 0);
        sleepIncludeAwakeMinutes = true;

        // Left at the construction time. No hour or minute is set here.
        wakeUpTime = new GregorianCalendar();

        mAppsCustomToNotify = new HashMap<String, List<CustomAppNotification>>();
        mRemindersToNotify = new HashMap<String, Reminder>();

        smartAlarm1 = new SmartAlarm(0);
        smartAlarm2 = new SmartAlarm(1);
        smartAlarm3 = new SmartAlarm(3);
        smartAlarm4 = new SmartAlarm(4);
        smartAlarm5 = new SmartAlarm(5);
        smartAlarm6 = new SmartAlarm(6);
        smartAlarm7 = new SmartAlarm(7);
        smartAlarm8 = new SmartAlarm(8);
        timer = new Timer();

        wakeUpEnabled = false;
        buttonAction = 0;
        button2Action = 28;
        button3Action = 45;
        buttonHeartModeZeroOnly = true;
        buttonCheckMusicPlayerOpen = true;
        buttonMusicRunning = true;
        remindScreenOn = true;
        continueRemindAfterUnlock = true;

        autoRefreshWidgetMinutes = 30;

        autoSyncDataMiBandMinutes = 30;
        foregroundService = true;
        userAgreeOreoNotifLimitation = true;
        alertLicenseCheck2 = true;
        // No start padding on Android 12+ (SDK 31) or Xiaomi devices. All other devices get 18.
        notificationNotifyPaddingStart = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || CommonHelper.isXiaomiDevice()) ? 0 : 18;
        // Custom background only on a few Xiaomi devices running Android 10+
        boolean customRomBackground = false;
        String product = Build.PRODUCT;
        // The product is checked for null and the manufacturer is replaced by "" when null, so
        // toLowerCase cannot throw. The flag stays false below Android 10 (SDK 29).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && product != null) {
            String productLower = product.toLowerCase();
            String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
            customRomBackground = manufacturer.toLowerCase().contains("xiaomi") && (productLower.contains("daisy") ||
                    productLower.contains("jasmine") ||
                    productLower.contains("tissot") ||
                    productLower.contains("bamboo"));
        }
        notificationBackgroundColorCustomROM = customRomBackground;
        notificationSmallModeS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        notificationHideHeart = true;
        disableAutoBackup = true;
        hideTheme11Shortcut = true;
        launcherTheme = 1;

        disableHomeHelp = true;
        disableHomeButton = true;
        disableHomeNotifyFriend = true;
        menstruationSmartPredict = true;
        highlightWeekendsDayCharts = true;
        distanceUnit = CommonHelper.getDistanceUnit(Locale.getDefault());
        dataExportFileFormat = 1;
        disableHomeCalories = true;
        disableHomeTools = true;
        disableHomePowerNap = true;
        disableHomeTimer = true;
        notificationHideButton = true;
        weatherDisable = true;
        weatherProvider = 3;

        heartMonitorMode = 0;
        heartMonitorInterval = 60;
        // Time of day in milliseconds from midnight: 8*60*60*1000 = 28,800,000, which is 08:00.
        // The end below, 79,200,000, is 22:00. Both products stay within int range before widening
        // to long.
        heartMonitorPeriodStart = 8*60*60*1000;
        heartMonitorPeriodEnd = 22*60*60*1000;
        // 12 hours in milliseconds, 43,200,000.
        gfitAutoSyncPeriod = 12*60*60*1000;
        waitBluetoothSearch = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        try {
            // Build.MANUFACTURER may be null. toLowerCase would then throw, the catch swallows it,
            // and the flag keeps its default of false.
            buttonAnswerCallMethodMedia = (Build.MANUFACTURER.toLowerCase().contains("xiaomi") && Build.VERSION.SDK_INT < Build.VERSION_CODES.O);
        } catch (Exception e) {}
        // 10 minutes in milliseconds, 600,000.
        stepsAutoRefresh = 10*60*1000;
        stepsGraphInterval = 5;
        heartGraphCollapse = true;
        heartGraphInterval = 0;
        weightGraphInterval = 0;
        heartGraphShowSleep = true;
        homeHeartMode = 1;
        heartMonitorOptimizeDisable = true;
        workoutIgnoreNotifications = true;
        workoutAutoPauseSpeed = 4;
        workoutInfoMainMode = 8;
        workoutInfo1Mode = 9;
        sleepGraphInterval = 0;
        caloriesGraphInterval = 5;
        miBand2DisplaySteps = true;
        miBand2DisplayDistance = true;
        miBand2DisplayHeartRate = true;
        miBand2DisplayBattery = true;
        miBand2DisplayExercise = true;
        miBand2GoalNotifications = true;
        miBand2DateTimeFormat = true;
        amazfitMenuDisplayStatus = true;
        amazfitMenuDisplayActivity = true;
        amazfitMenuDisplayWeather = true;
        amazfitMenuDisplayAlarm = true;
        amazfitMenuDisplayTimer = true;
        amazfitMenuDisplayCompass = true;
        amazfitMenuDisplaySettings = true;
        amazfitMenuWeatherShortcut = true;
        amazfitMenuDoneSync589 = true;
        mibandMenuDisplayNotifications = true;
        mibandMenuDisplayMore = true;
        amazfitMenuDisplayMusic = true;
        buttonFindMyPhoneAction = 44;
        buttonFindMyPhoneActionEnabled = true;
        buttonSilentPhoneAction = 100;
        buttonSilentPhoneActionEnabled = true;
        buttonMusicActions = ButtonSetting.buildDefaultSettings(context);

        // Minutes from midnight: 7*60 = 420 is 07:00 and 22*60 = 1320 is 22:00.
        miband2WristStart = 7*60;
        miband2WristEnd = 22*60;
        miband2NotificationLostStart = 7*60;
        miband2NotificationLostEnd = 22*60;

        modeFirstNotificationTime = true;
        disableSaveConfirmation = true;
        earlyBirdLevel = 2;
        powerNapMinutes = 20;
        gmapsCustomIcons = new HashMap<>();

        computeHeartZones(false);

        // Recreated, which drops anything stored during the steps above.
        transientObjs = new HashMap<String, Object>();
        version = CommonHelper.getVersionCode();
        versionInstalled = CommonHelper.getVersionCode();
        // Starts equal to version on a new install.
        lastAppUpdateAlert = version;
        justInstalledCheckBackup = true;

        // With skipOptions the object keeps only the defaults above. Migration, notify-app setup,
        // sleepSyncMode, default reminders and the INSTANCE update are all skipped.
        if (skipOptions) {
            return;
        }

        PreferencesUpgrader.upgrade(context, this);

        // A failure while setting up notify apps is swallowed, so construction still reaches the
        // reminder defaults and the INSTANCE assignment.
        try {
            initNotifyApps(context);
        } catch (Exception e) {
        }

        sleepSyncMode = 2;

        // Defaults are added only when the map is empty. The migration above runs first, so
        // reminders it brings in stop these defaults from being added.
        if (getRemindersToNotify().size() == 0) {
            // default reminders when none exist

            Calendar calGet = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, 9, Calendar.MINUTE, 30);
            // calGet is reused for every reminder below. Each time is read with getTimeInMillis
            // before the next set call changes the calendar, so this order must hold.
            calGet.set(Calendar.SECOND, 0);

            Reminder reminderDrink = new Reminder("com.mc.miband1", context.getString(R.string.reminder_default_drink_water));
            reminderDrink.setDisabled(true);
            reminderDrink.setRemind(1 * 60 * 60);
            reminderDrink.setTime(calGet.getTimeInMillis());
            // Only the hour changes here, so the minute stays at 30 and the end is 18:30, against
            // a 09:30 start.
            calGet.set(Calendar.HOUR_OF_DAY, 18);
            reminderDrink.setTimeEnd(calGet.getTimeInMillis());
            reminderDrink.setRepeatMonday(true);
            reminderDrink.setRepeatTuesday(true);
            reminderDrink.setRepeatWednesday(true);
            reminderDrink.setRepeatThursday(true);
            reminderDrink.setRepeatFriday(true);
            reminderDrink.setRepeatMode(3);
            reminderDrink.mBandColour = Color.parseColor("#4CAF50");
            reminderDrink.displayTextEnabled_v2 = true;
            reminderDrink.displayText_v2 = context.getString(R.string.reminder_default_drink_water);
            // Keys are random UUIDs, so the three defaults never overwrite each other or an
            // existing entry.
            getRemindersToNotify().put(UUID.randomUUID().toString(), reminderDrink);

            // Minute and second are set again because calGet still holds 18:30 from the drink
            // reminder.
            calGet.set(Calendar.HOUR_OF_DAY, 16);
            calGet.set(Calendar.MINUTE, 30);
            calGet.set(Calendar.SECOND, 0);

            Reminder reminderWalk = new Reminder("com.mc.miband1", context.getString(R.string.reminder_default_afternoon_walk));
            reminderWalk.setDisabled(true);
            reminderWalk.setRemind(0);
            reminderWalk.setTime(calGet.getTimeInMillis());
            reminderWalk.setRepeatMonday(true);
            reminderWalk.setRepeatTuesday(true);
            reminderWalk.setRepeatWednesday(true);
            reminderWalk.setRepeatThursday(true);
            reminderWalk.setRepeatFriday(true);
            reminderWalk.setRepeatMode(3);
            reminderWalk.mBandColour = Color.parseColor("#4CAF50");
            reminderWalk.displayTextEnabled_v2 = true;
            reminderWalk.displayText_v2 = context.getString(R.string.reminder_default_afternoon_walk);
            getRemindersToNotify().put(UUID.randomUUID().toString(), reminderWalk);

            calGet.set(Calendar.HOUR_OF_DAY, 10);
            calGet.set(Calendar.MINUTE, 0);
            calGet.set(Calendar.SECOND, 0);

            Reminder reminderAway = new Reminder("com.mc.miband1", context.getString(R.string.reminder_default_get_away_pc));
            reminderAway.setDisabled(true);
            reminderAway.setRemind(1 * 60 * 60);
            reminderAway.setTime(calGet.getTimeInMillis());
            reminderAway.setRepeatMonday(true);
            reminderAway.setRepeatTuesday(true);
            reminderAway.setRepeatWednesday(true);
            reminderAway.setRepeatThursday(true);
            reminderAway.setRepeatFriday(true);
            reminderAway.setRepeatMode(3);
            reminderAway.mBandColour = Color.parseColor("#FF5722");
            reminderAway.displayTextEnabled_v2 = true;
            reminderAway.displayText_v2 = context.getString(R.string.reminder_default_get_away_pc);
            getRemindersToNotify().put(UUID.randomUUID().toString(), reminderAway);
        }

        // Set last, so INSTANCE only ever points to an object built through the full path. The
        // no-arg constructor and the skipOptions path never set it.
        INSTANCE = this;
    }

    /**
     * Base defaults shared by every construction path. The full constructor runs this first and
     * then overrides some of these fields.
     */
    public UserPreferences() {
        // Starts as an empty array, never null.
        userInfo = new byte[0];
        userAgreement = false;
        notificationTextReplace = new HashMap<>();
        disableHomeBloodPressure = true;
        disableHomeBloodGlucose = true;
        wakeUpCustomPattern = "300,600,300,600,300";
        stepsMaxDaily = 100000;
        heartGraphHideDiffPerc = 20;
        heartGraphHideDiffMinutes = 5;
        mWorkoutProfiles = new HashMap<Integer, WorkoutInfo>();
        workoutStartDelay = 5;
        quickRepliesCustom = new HashMap<>();
        nativeCallRejectMessages = new HashMap<>();
        zeppOsVibrationIntensity = 0;
        pillReminderMinutes = 1260;
        zeppOSMapsVibration = -1;
        zeppOSOsmVibration = -1;
        zeppOSKomootVibration = -1;
        transientObjs = new HashMap<String, Object>();
        buildNull = false;
        // Each instance creates its own single-thread executor.
        executor = Executors.newSingleThreadExecutor();
        foregroundService = true;
    }

    // Settings that callers read and write by these names.
    private int activeHeartRate;
    private int alarmOffset;
    private int alertMode;
    private int altNavigationCustomMode;
    private int altNavigationDistanceThreshold;
    private int alwaysOnMode;
    private byte authFlag;
    private int bandLanguage;
    private int caloriesGoal;
    private int cardStyle;
    private int contactNameMode;
    private int customActionId;
    private boolean debugFlag;
    private int displayColor;
    private int displayOrientation;
    private int displayScheduleMode;
    private int dndFlag;
    private int dndLiftEnd;
    private int dndLiftStart;
    private int doubleClickAction;
    private int firstRangeEnd;
    private int firstRangeStart;
    private int firstSetting;
    private int healthMonitoringInterval;
    private int heartGoal;
    private int heartMeasureState;
    private int heartRateModeLevel;
    private int lastImportResult;
    private int lastWorkoutTypeMode;
    private int mapsCustomMode;
    private int measurementInterval;
    private int navigatorCustomMode;
    private int navigatorDistanceThreshold;
    private long nextSleepingDisplayAlarm;
    private long nextWorkoutProgress;
    private int notificationBackgroundMode;
    private int notificationIconMode;
    private int notificationLayoutType;
    private int notificationMode;
    private int notificationTheme;
    private int officialAppMode;
    private long postAlertDelay;
    private int powerNapMode;
    private int secondRangeEnd;
    private int secondRangeStart;
    private String setupState;
    private int singleClickAction;
    private int sleepEnd;
    private int sleepStart;
    private int sleepSyncHour;
    private int sleepSyncMorningHour;
    private int sleepWindowEnd;
    private int sleepWindowStart;
    private int spinnerValue;
    private int startupDelay;
    private int stepsGoalInterval;
    private int stepsOffset;
    private double strideFactor;
    private int syncMode;
    private String syncPreference = "";
    private int textFormatterMode;
    private String userKey;
    private int vibrationIntensityMode;
    private int vibrationTimingOption;
    private String weightString;
    private long workoutAssistanceTimerEndMillis;
    private int workoutFilter;
    private boolean builderSupport;
    private boolean bandbbsSupport;
    private boolean blockedTriggers;
    private boolean ignoreHeartSleepWarning;
    private boolean alarmFilterEnabled;
    private boolean heartChartLimitPoints;
    private boolean lightMapForced;
    private boolean bandSettingsLimited;
    private byte soundProfile;
    private boolean forcedCustomValues;
    private boolean actionsDisabled;
    private boolean activityScoreEnabled;
    private boolean activityScoreHidden;
    private boolean advertisingEnabled;
    private boolean alarmClockControlEnabled;
    private boolean alarmTextEnabled;
    private boolean alexaEnabled;
    private boolean allowDuringMusic;
    private boolean altButton2ActionEnabled;
    private boolean altButton3ActionEnabled;
    private boolean altButtonActionEnabled;
    private boolean altNavigationBlockOthers;
    private boolean altNavigationCustomVibration;
    private boolean altNavigationEnabled;
    private boolean altNavigationRepeatUpdates;
    private boolean altNavigationVoiceEnabled;
    private boolean alternateButtonEnabled;
    private boolean alternativeMode;
    private boolean alternativeStyle;
    private boolean alwaysApplyDisplay;
    private boolean alwaysOnDisabled;
    private boolean aodDisabled;
    private boolean appDisabled;
    private boolean assistantButtonEnabled;
    private boolean authKeyEnabled;
    private boolean autoInstallNext;
    private boolean autoSaveSettings;
    private boolean autoSyncAvoidSleep;
    private boolean autoSyncForced;
    private boolean backgroundSyncDisabled;
    private boolean bandBatterySaving;
    private boolean bandReadyInternal;
    private boolean bandlessMode;
    private boolean boostedIntensity;
    private boolean buttonAltMode;
    private boolean buttonCustomEnabled;
    private boolean buttonModeLimited;
    private boolean buttonWhenActive;
    private boolean buttonWorkoutControl;
    private boolean caloriesChartHideResting;
    private boolean caloriesChartSimple;
    private boolean cancelOnUnlockEnabled;
    private boolean cloudSyncHeartEnabled;
    private boolean cloudSyncSleepEnabled;
    private boolean cloudSyncSpo2Enabled;
    private boolean cloudSyncStepsEnabled;
    private boolean cloudSyncWeightEnabled;
    private boolean customActionAvailable;
    private boolean customActionEnabled;
    private boolean customButtonEnabled;
    private boolean customFontAllowed;
    private boolean customFontRussianAndUd;
    private boolean dataSyncSetAuto;
    private boolean defaultActionEnabled;
    private boolean dismissOnRemoveEnabled;
    private boolean displayOptionDisabled;
    private boolean displayTextShowAppName_v2;
    private boolean displayUppercaseText;
    private boolean dndEnabled;
    private boolean doubleClickActionEnabled;
    private boolean doubleLevel;
    private boolean extendedMenuLayout;
    private boolean externalBand;
    private boolean extraDisplayFlag;
    private boolean extraMenuEnabled;
    private boolean extraNotifyFlag;
    private boolean extraSoundFlag;
    private boolean fontCheckDisabled;
    private boolean forceButtonAlternate;
    private boolean forceButtonEnabled;
    private boolean forceModeUnsupported;
    private boolean gestureEnabled;
    private boolean goalNotificationEnabled;
    private boolean goalSyncEnabled;
    private boolean googleFitServiceEnabled;
    private boolean googleFitStepsAllDataDisabled;
    private boolean healthMonitoringEnabled;
    private boolean heartAssistEnabled;
    private boolean heartDataIgnored;
    private boolean heartHideWorkoutData;
    private boolean heartMonitorActive;
    private boolean heartMonitorActivities;
    private boolean heartMonitorContinuous;
    private boolean heartMonitorTile;
    private boolean heartOnlySync;
    private boolean heartOptimizeData;
    private boolean heartRateForwardDisabled;
    private boolean heartRateMode;
    private boolean homeCustomizationUnlocked;
    private boolean homeExtraCardEnabled;
    private boolean homeExtraChartEnabled;
    private boolean homeRefreshDisabled;
    private boolean ignoreDuringHeartMeasure;
    private boolean imageBurstEnabled;
    private boolean imageProcessingEnabled;
    private boolean imageQueueEnabled;
    private boolean imageRepeatEnabled;
    private boolean imageThrottleDisabled;
    private boolean keepAccents;
    private boolean keepAliveEnabled;
    private boolean keepAliveMode;
    private boolean keepTextLayout;
    private boolean licenseCheckEnabled;
    private boolean mapsCustomVibration;
    private boolean mapsRepeatUpdates;
    private boolean mediaInfoEnabled;
    private boolean menstrualCalendarPredictions;
    private boolean menstrualShowOnWearable;
    private boolean musicAlternateControl;
    private boolean musicAutoResume;
    private boolean musicControlEnabled;
    private boolean musicControlForced;
    private boolean musicEnabled;
    private boolean musicPaused;
    private boolean navigationGpsEnabled;
    private boolean navigationOnlyScreenOff;
    private boolean navigatorBlockOthers;
    private boolean navigatorCustomVibration;
    private boolean navigatorEnabled;
    private boolean navigatorRepeatUpdates;
    private boolean navigatorVoiceEnabled;
    private boolean notificationActionEnabled;
    private boolean notificationActivityScoreHidden;
    private boolean notificationButtonHeart;
    private boolean notificationButtonsLeft;
    private boolean notificationCacheEnabled;
    private boolean notificationDisabled;
    private boolean notificationHighPriority;
    private boolean notificationIdTrackingEnabled;
    private boolean notificationMirrorEnabled;
    private boolean notificationProfileImage;
    private boolean notificationSimple;
    private boolean notificationsClearDisabled;
    private boolean notifyTagDisabled;
    private boolean numberAsIconText;
    private boolean numberAsTextIcon;
    private boolean officialAppCheckEnabled;
    private boolean orientationLocked;
    private boolean periodNotification;
    private boolean phoneGpsAvailable;
    private boolean phoneLostNotificationSticky;
    private boolean powerModeSecure;
    private boolean powerNapModeLocked;
    private boolean primaryActionEnabled;
    private boolean primarySyncEnabled;
    private boolean profileIncomplete;
    private boolean queueWhenDisconnected;
    private boolean quickOptionEnabled;
    private boolean quickReplyOn;
    private boolean quietMode;
    private boolean rawText;
    private boolean realtimeStepsIgnored;
    private boolean reconnectDisabled;
    private boolean recorderIgnored;
    private boolean reducedIntensity;
    private boolean remindAlways;
    private boolean removeNotificationOnDismiss;
    private boolean removeSyncDisabled;
    private boolean removeSyncEnabled;
    private boolean resendOnUnlockEnabled;
    private boolean restartTaskOnStop;
    private boolean rotateWristEnabled;
    private boolean screenOnCheckSkipped;
    private boolean screenOnFilterBypassed;
    private boolean secondaryActionEnabled;
    private boolean secondaryUpdateSkipped;
    private boolean sensorSyncDisabled;
    private boolean serviceEnabled;
    private boolean silentMode;
    private boolean singleClickActionEnabled;
    private boolean sleepAverageIncludeExtra;
    private boolean sleepChartAllLabels;
    private boolean sleepGraphDayHeartAvgHidden;
    private boolean sleepGraphDayHeartMax;
    private boolean sleepHeartAvgIntervals;
    private boolean sleepScheduleEnabled;
    private boolean sleepShowAllValues;
    private boolean sleepSyncAfterHour;
    private boolean sleepSyncMorning;
    private boolean smartPushEnabled;
    private boolean spo2AllDayEnabled;
    private boolean startOnBoot;
    private boolean statusCheckEnabled;
    private boolean stepsAverageEnabled;
    private boolean stepsDisabled;
    private boolean stepsGoalNotificationEnabled;
    private boolean stepsTargetEnabled;
    private boolean stratosNotificationAlternative;
    private boolean stravaGPSRemoveFix;
    private boolean strideFactorSet;
    private boolean supportsBand3Feature;
    private boolean syncAfterConnectEnabled;
    private boolean syncDisabled;
    private boolean syncManagerEnabled;
    private boolean syncOnConnect;
    private boolean syncOnlyWhenCharging;
    private boolean textFilterDisabled;
    private boolean textFormatterBypass;
    private boolean textFormatterEnabled;
    private boolean textFormatterStrict;
    private boolean textModeEnabled;
    private boolean textNotificationPackets;
    private boolean textPrepareEnabled;
    private boolean textRelayDisabled;
    private boolean textSplitEnabled;
    private boolean timerShowOnBand;
    private boolean tripleLevel;
    private boolean updateBadgeHidden;
    private boolean vibrationPatternEnabled;
    private boolean volumeControlEnabled;
    private boolean wakeLockDisabled;
    private boolean wakeUpBandAlert;
    private boolean wakeUpPhoneOnly;
    private boolean weatherMetaStale;
    private boolean weatherShowHumidityValue;
    private boolean weatherShowLocationName;
    private boolean weatherUnavailable;
    private boolean widgetEnabled;
    private boolean widgetListEnabled;
    private boolean workoutAutoSyncAvailable;
    private boolean workoutHeartFromBand;
    private boolean workoutHeartMonitor;
    private boolean workoutSyncEnabled;
    private boolean workoutTimeAbsolute;
    private boolean zeroUnitDisabled;
    private boolean needGFitAutoSyncEnabled;
    private boolean needSmartAlarmSnoozeAlert;
    private boolean needWeatherRefresh;
    private boolean requiresHealthPermission;
    private int age;
    private int assistanceCooldownTimer;
    private int assistanceIntervalTimer;
    private int assistanceRestTimer;
    private int assistanceWorkTimer;
    private String autoBackupKey;
    private int autoSyncOption;
    private int backupInterval;
    private boolean bandBluetooth42;
    private boolean buttonSetupRequested;
    private boolean dialogAccepted;
    private boolean importCompleted;
    private String jsonActivityData;
    private String jsonHeartMonitorData;
    private String jsonSleepData;
    private String jsonSleepDayData;
    private String jsonSleepIntervalData;
    private String jsonStepsData;
    private String jsonWorkout;
    private int mapStyle;
    private int mapZoom;
    private boolean miFitCompat;
    private int notificationPaddingTopOption;
    private int notificationTextSize;
    private boolean paired;
    private int pickerPreference;
    private boolean resetPending;
    private int stepsDisplayMode;
    private boolean switchState;
    private boolean syncMiBandDisabled;
    private String textSetting;
    private int tokenCount;
    private String weatherCurrent;
    private String weatherInfo;
    private boolean workoutAllowed;
    private int workoutAssistanceRestTimer;

    public final void disableAskNotificationAccessPrompt() {
        this.disableAskNotificationAccess = true;
    }

    public final int getActiveHeartRate() {
        return activeHeartRate;
    }

    public final int getAlarmOffset() {
        return alarmOffset;
    }

    public final int getAlertIntervalMinutes() {
        return idleAlertInterval;
    }

    public final int getAlertMode() {
        return alertMode;
    }

    public final int getAltNavigationCustomMode() {
        return altNavigationCustomMode;
    }

    public final int getAltNavigationDistanceThreshold() {
        return altNavigationDistanceThreshold;
    }

    public final int getAlwaysOnMode() {
        return bandMenuAOD;
    }

    public final int getAnswerCallButton() {
        return buttonAnswerCallMode;
    }

    public final byte getAuthFlag() {
        return authFlag;
    }

    public final String getAuthKey() {
        return miBandAuthKey;
    }

    public final int getAutoPauseSpeed() {
        return getWorkoutAutoPauseSpeed();
    }

    public final int getAutoRefreshMinutes() {
        return getAutoRefreshWidgetMinutes();
    }

    public final int getAutoSyncDayHourStart() {
        return getAutoSyncDataBandDayHourStart();
    }

    public final int getAutoSyncDayInterval() {
        return autoSyncDataMiBandMinutes;
    }

    public final int getAutoSyncIntervalMillis() {
        return gfitAutoSyncPeriod;
    }

    public final int getAutoSyncMorningHourStart() {
        return getAutoSyncDataBandMorningHourStart();
    }

    public final int getAutoSyncMorningStepsInitial() {
        return getAutoSyncDataBandMorningStepsCount();
    }

    public final int getBandDndMode() {
        return bandSettingsDNDMode;
    }

    public final int getBandLanguage() {
        return bandLanguage;
    }

    public final void setBandLanguage(int bandLanguage) {
        this.bandLanguage = bandLanguage;
    }

    public final int getBandSourceRaw() {
        return bandSource;
    }

    public final int getBaseLevel() {
        return getButtonStandardTapSpeed();
    }

    public final CustomNotification getBatteryHighReminder(Context context) {
        return getPhoneBatteryHigh(context);
    }

    public final CustomNotification getBatteryLowReminder(Context context) {
        return getPhoneBatteryLow(context);
    }

    public final byte getBirthDay() {
        return birthdayDay;
    }

    public final byte getBirthMonth() {
        return birthdayMonth;
    }

    public final int getBirthYear() {
        return birthdayYear;
    }

    public final boolean getButton3ActionEnabled() {
        return button3ActionEnabled;
    }

    public final boolean getButtonActionEnabled() {
        return buttonActionEnabled;
    }

    public final int getButtonMode() {
        return buttonMode;
    }

    public final int getCaloriesGoal() {
        return caloriesGoal;
    }

    public final int getCardStyle() {
        return cardStyle;
    }

    public final int getContactNameMode() {
        return contactNameMode;
    }

    public final String getCurrentProfileName() {
        return getProfileName();
    }

    public final int getCustomActionId() {
        return customActionId;
    }

    public final ArrayList<NotificationIconCustom> getCustomNotificationIcons() {
        return notifIconsCustom;
    }

    public final int getCycleLength() {
        return menstruationCycleDays;
    }

    public final String getDateFormat() {
        return miBandDateFormat;
    }

    public final boolean getDebugFlag() {
        return debugFlag;
    }

    public final byte[] getDeviceFeatureBytes() {
        return getDeviceFeatureB();
    }

    public final int getDeviceProfileVersion() {
        return deviceProductVersion;
    }

    public final boolean getDisableHomeHeart() {
        return disableHomeHeart;
    }

    public final boolean getDisableHomeNotifyFriend() {
        return disableHomeNotifyFriend;
    }

    public final boolean getDisableHomeSpo2() {
        return disableHomeSpo2;
    }

    public final boolean getDisableHomeSteps() {
        return disableHomeSteps;
    }

    public final boolean getDisableHomeStepsStreak() {
        return disableHomeStepsStreak;
    }

    public final int getDisplayColor() {
        return displayColor;
    }

    public final int getDisplayOrientation() {
        return displayOrientation;
    }

    public final String getDisplayProfileName() {
        return getProfileName();
    }

    public final int getDisplayScheduleMode() {
        return displayScheduleMode;
    }

    public final int getDndEnd() {
        return miBandMenuDNDEnd;
    }

    public final int getDndFlag() {
        return dndFlag;
    }

    public final int getDndLiftEnd() {
        return dndLiftEnd;
    }

    public final int getDndLiftStart() {
        return dndLiftStart;
    }

    public final int getDndMode() {
        return miBandMenuDND;
    }

    public final int getDndStart() {
        return miBandMenuDNDStart;
    }

    public final int getDoubleClickAction() {
        return doubleClickAction;
    }

    public final int[] getExtraMenuItems() {
        return getBandMenuMoreOrder();
    }

    public final List<Integer> getFilterNotificationImportance() {
        return getFilterNotificationsImportance();
    }

    public final boolean getFirmwareAlternativeMethod() {
        return firmwareAlternativeMethod;
    }

    public final boolean getFirmwareAlternativeMethod2() {
        return firmwareAlternativeMethod2;
    }

    public final int getFirstRangeEnd() {
        return firstRangeEnd;
    }

    public final int getFirstRangeStart() {
        return firstRangeStart;
    }

    public final int getFirstSetting() {
        return firstSetting;
    }

    public final long getGfitAutoSyncPeriodInMillis() {
        return gfitAutoSyncPeriod;
    }

    public final int getGoal() {
        return stepsGoal;
    }

    public final int getGoogleFitAutoSyncInterval() {
        return gfitAutoSyncPeriod;
    }

    public final String getGpsVersion() {
        return getFirmwareGpsVersion();
    }

    public final int getHealthMonitoringInterval() {
        return healthMonitoringInterval;
    }

    public final int getHeartGoal() {
        return heartGoal;
    }

    public final long getHeartMeasureStartTime() {
        return getHeartLastMeasureStart();
    }

    public final int getHeartMeasureState() {
        return heartMeasureState;
    }

    public final long getHeartNextAlarm() {
        return getHeartMonitorNextAlarm();
    }

    public final int getHeartOptimizeDiffMinutes() {
        return heartGraphHideDiffMinutes;
    }

    public final int getHeartOptimizeDiffPerc() {
        return heartGraphHideDiffPerc;
    }

    public final int getHeartRateInterval() {
        return getHeartMonitorInterval();
    }

    public final int getHeartRateModeLevel() {
        return heartRateModeLevel;
    }

    public final int getHeight2() {
        return getHeight();
    }

    public final boolean getIgnoreSyncMiBandData() {
        return ignoreSyncMiBandData;
    }

    public final boolean getIgnoreVibrateMode() {
        return ignoreVibrateMode;
    }

    public final boolean getKomootEnable() {
        return komootEnable;
    }

    public final int getLastImportResult() {
        return lastImportResult;
    }

    public final int getLastWorkoutTypeMode() {
        return lastWorkoutTypeMode;
    }

    public final String getMacAddress() {
        return getMiBandMAC();
    }

    public final int getMapsCustomMode() {
        return mapsCustomMode;
    }

    public final int getMapsDistanceThreshold() {
        return gmapsRemindDistance;
    }

    public final int getMeasureUnit() {
        return distanceUnit;
    }

    public final int getMeasurementInterval() {
        return measurementInterval;
    }

    public final int getMenstrualCycleLength() {
        return menstruationCycleDays;
    }

    public final long getMenstruationLastDate() {
        return menstruationLastDate;
    }

    public final int getMenstruationPeriodDuration() {
        return getMenstruationPeriodDays();
    }

    public final int getMenstruationPeriodInterval() {
        return menstruationCycleDays;
    }

    public final int getMenstruationStartNotification() {
        return menstruationStartBandNotify;
    }

    public final int[] getMenuItems() {
        return getBandMenuDisplayOrder();
    }

    public final String getMiBandMacUpper() {
        return getMiBandMAC();
    }

    public final boolean getMiBandMenuSilentDisable() {
        return miBandMenuSilentDisable;
    }

    public final boolean getMiBandMenuUnlock() {
        return miBandMenuUnlock;
    }

    public final boolean getMiBandPasswordLock() {
        return miBandPasswordLock;
    }

    public final int getMiBandVersionCode() {
        return getMiBandVersion();
    }

    public final ArrayList<String> getMissedNotificationKeys() {
        return missedNotificationSelections;
    }

    public final boolean getModeFirstNotificationTime() {
        return modeFirstNotificationTime;
    }

    public final boolean getModeNotificationCustomized() {
        return modeNotificationCustomized;
    }

    public final boolean getMonitorSpo2() {
        return monitorSpo2;
    }

    public final int getMuteCallButton() {
        return buttonMuteCallMode;
    }

    public final int getNavigatorCustomMode() {
        return navigatorCustomMode;
    }

    public final int getNavigatorDistanceThreshold() {
        return navigatorDistanceThreshold;
    }

    public final int getNeckValue() {
        return neck;
    }

    public final long getNextSleepingDisplayAlarm() {
        return nextSleepingDisplayAlarm;
    }

    public final long getNextWakeUpTime() {
        return getNextWakeUpTimeMillis();
    }

    public final long getNextWorkoutProgress() {
        return nextWorkoutProgress;
    }

    public final int getNightMode() {
        return miBandMenuNightMode;
    }

    public final int getNightModeEnd() {
        return miBandMenuNightModeEnd;
    }

    public final int getNightModeStart() {
        return miBandMenuNightModeStart;
    }

    public final long getNormalDelay() {
        return normalDelay;
    }

    public final int getNotificationBackgroundMode() {
        return notificationBackgroundMode;
    }

    public final void setNotificationBackgroundMode(int notificationBackgroundMode) {
        this.notificationBackgroundMode = notificationBackgroundMode;
    }

    public final int getNotificationIconMode() {
        return notificationIconMode;
    }

    public final int getNotificationInitialMargin() {
        return notificationNotifyPaddingStart;
    }

    public final int getNotificationLayoutType() {
        return notificationLayoutType;
    }

    public final int getNotificationMode() {
        return notificationMode;
    }

    public final int getNotificationPaddingStart() {
        return getNotificationNotifyPaddingStart();
    }

    public final int getNotificationPaddingTop() {
        return getNotificationNotifyPaddingTop();
    }

    public final int getNotificationTheme() {
        return notificationTheme;
    }

    public final void setNotificationTheme(int notificationTheme) {
        this.notificationTheme = notificationTheme;
    }

    public final int getNotificationTopPadding() {
        return getNotificationNotifyPaddingTop();
    }

    public final int getOfficialAppMode() {
        return officialAppMode;
    }

    public final FirmwareOtherVersion getOtherVersion() {
        return getFirmwareOtherVersion();
    }

    public final int getOvulationStartNotification() {
        return ovulationStartBandNotify;
    }

    public final int getPairedDeviceId() {
        return deviceProductID;
    }

    public final int getPeriodLength() {
        return menstruationPeriodDays;
    }

    public final String getPin() {
        return miBandPasswordLockCode;
    }

    public final long getPostAlertDelay() {
        return postAlertDelay;
    }

    public final int getPowerNapMode() {
        return powerNapMode;
    }

    public final long getPowerNapStartTime() {
        return lastPowerNapStart;
    }

    public final int getProductId() {
        return deviceProductID;
    }

    public final int getProductVersion() {
        return deviceProductVersion;
    }

    public final String getProfileImageUrl() {
        return profileIconUrl;
    }

    public final String getProfileNameOrMac() {
        return TextUtils.isEmpty(profileName) ? getMiBandMAC() : profileName;
    }

    public final int getRejectCallButton() {
        return buttonRejectCallMode;
    }

    public final int getReminderMinutesOffset() {
        return getReminderTimeOffset();
    }

    public final boolean getReminderNativeFixMode() {
        return reminderNativeFixMode;
    }

    public final boolean getResendLastNotifFailed() {
        return resendLastNotifFailed;
    }

    /** The band's screen schedule: the start and end minutes that the band settings screen sets. */
    public final int getScheduleEnd() {
        return bandMenuAODEnd;
    }

    public final int getScheduleStart() {
        return bandMenuAODStart;
    }

    public final int getSecondRangeEnd() {
        return secondRangeEnd;
    }

    public final int getSecondRangeStart() {
        return secondRangeStart;
    }

    public final String getSetupState() {
        return setupState;
    }

    public final int[] getShortcutItems() {
        return getBandMenuShortcutOrder();
    }

    public final boolean getShowHomeLastWeekAvg() {
        return showHomeLastWeekAvg;
    }

    public final boolean getSimpleUIMode() {
        return simpleUIMode;
    }

    public final int getSingleClickAction() {
        return singleClickAction;
    }

    public final int getSleepEnd() {
        return sleepEnd;
    }

    public final int getSleepParserAllDayStart() {
        return getSleepParseAllDayStart();
    }

    public final int getSleepStart() {
        return sleepStart;
    }

    public final int getSleepSyncHour() {
        return sleepSyncHour;
    }

    public final int getSleepSyncMorningHour() {
        return sleepSyncMorningHour;
    }

    public final int getSleepWindowEnd() {
        return sleepWindowEnd;
    }

    public final int getSleepWindowStart() {
        return sleepWindowStart;
    }

    /** The unit system the weather follows: the distance unit (0 metric, 1 imperial). */
    public final int getSpeedUnit() {
        return distanceUnit;
    }

    public final int getStartupDelay() {
        return startupDelay;
    }

    public final double getStepLengthPercent() {
        return stepLength;
    }

    public final int getStepsGoalInterval() {
        return stepsGoalInterval;
    }

    public final VibrationPattern getStepsGoalPattern() {
        return stepsGoalVibration;
    }

    public final int getStepsOffset() {
        return stepsOffset;
    }

    public final int getStepsTarget() {
        return stepsGoal;
    }

    public final double getStrideFactor() {
        return strideFactor;
    }

    public final int getSwitchMode() {
        return mode;
    }

    public final int getSyncMode() {
        return syncMode;
    }

    public final String getSyncPreference() {
        return syncPreference;
    }

    public final int getTextFormatterMode() {
        return textFormatterMode;
    }

    public final int getTimeFormat() {
        return miBand2TimeFormat;
    }

    public final int getTimer1Interval() {
        return workoutAssistanceTimer;
    }

    public final int getTimer2Interval() {
        return workoutAssistanceTimerSecond;
    }

    public final Timer getTimerButton1() {
        return buttonTimer;
    }

    public final Timer getTimerButton2() {
        return button2Timer;
    }

    public final Timer getTimerButton3() {
        return button3Timer;
    }

    public final Timer getTimerLift() {
        return liftTimer;
    }

    public final Timer getTimerLift2() {
        return lift2Timer;
    }

    public final Timer getTimerLift3() {
        return lift3Timer;
    }

    public final Timer getTimerQuick() {
        return getTimer();
    }

    public final long getTimerStartTime() {
        return lastWorkoutStart;
    }

    public final Timer getTimerWorkout() {
        return workoutButtonTimer;
    }

    public final int getUnitCalories() {
        return caloriesUnit;
    }

    public final int getUnitDistance() {
        return distanceUnit;
    }

    public final int getUnitSystem() {
        return distanceUnit;
    }

    public final int getUnitWeight() {
        return weightUnit;
    }

    public final byte getUnits() {
        return (byte) distanceUnit;
    }

    public final boolean getUserConfirmedMIUIHelp() {
        return userConfirmedMIUIHelp;
    }

    public final boolean getUserConfirmedPowerSaving() {
        return userConfirmedPowerSaving;
    }

    public final long getUserId(Context context) {
        return getMiBandUserID(context);
    }

    public final String getUserKey() {
        return userKey;
    }

    public final int getVibrationIntensityMode() {
        return vibrationIntensityMode;
    }

    public final void setVibrationIntensityMode(int vibrationIntensityMode) {
        this.vibrationIntensityMode = vibrationIntensityMode;
    }

    public final int getVibrationTimingOption() {
        return vibrationTimingOption;
    }

    public final int getWearSide() {
        return wearLocation;
    }

    public final Weather getWeatherDataParsed() {
        return getWeather();
    }

    public final String getWeightString() {
        return weightString;
    }

    public final int getWidgetTheme() {
        return widgetTheme;
    }

    public final boolean getWorkoutAssistanceTimerDisplaySet() {
        return workoutAssistanceTimerDisplaySet;
    }

    public final long getWorkoutAssistanceTimerEndMillis() {
        return workoutAssistanceTimerEndMillis;
    }

    public final boolean getWorkoutAssistanceTimerSecondSet() {
        return workoutAssistanceTimerSecondSet;
    }

    public final boolean getWorkoutAssistanceTimerSet() {
        return workoutAssistanceTimerSet;
    }

    public final boolean getWorkoutAssistanceTimerShowValue() {
        return workoutAssistanceTimerShowValue;
    }

    public final int getWorkoutFilter() {
        return workoutFilter;
    }

    public final void setWorkoutFilter(int workoutFilter) {
        this.workoutFilter = workoutFilter;
    }

    public final int getWorkoutMapType() {
        return lastImportResult;
    }

    public final int getWorkoutOffsetMinutes() {
        return workoutTimeOffset;
    }

    public final int getWorkoutPausedSeconds() {
        return workoutPauseTotalSeconds;
    }

    public final int getWorkoutStartSteps() {
        return workoutStepsStart;
    }

    public final long getWorkoutStartTime() {
        return lastWorkoutStart;
    }

    public final int getWorkoutTimeOffsetMinutes() {
        return workoutTimeOffset;
    }

    public final Timer getWorkoutTimer() {
        return workoutButtonTimer;
    }

    public final int getWorkoutTypeAutoSyncExercise() {
        return workoutAutoSyncTypeExercise;
    }

    public final int getWorkoutTypeAutoSyncWalking() {
        return workoutAutoSyncTypeWalking;
    }

    public final int getWorkoutTypeCompare() {
        return workoutTypeCompareMain;
    }

    public final int getZenModeLevel() {
        return zenMode;
    }

    public final int getmBandColourDefault() {
        return mBandColourDefault;
    }

    public final HashMap<String, Reminder> getmRemindersToNotify() {
        return mRemindersToNotify;
    }

    public final boolean hasBuilderSupport() {
        return builderSupport;
    }

    public final boolean hasBandbbsSupport() {
        return bandbbsSupport;
    }

    public final boolean hasBlockedTriggers() {
        return blockedTriggers;
    }

    public final boolean isIgnoreHeartSleepWarning() {
        return ignoreHeartSleepWarning;
    }

    public final boolean isAlarmFilterEnabled() {
        return alarmFilterEnabled;
    }

    public final boolean isHeartChartLimitPoints() {
        return heartChartLimitPoints;
    }

    public final boolean isBandSettingsLimited() {
        return bandSettingsLimited;
    }

    public final byte getSoundProfile() {
        return soundProfile;
    }

    public final boolean hasCustomValues() {
        return customValues;
    }

    public final boolean hasForcedCustomValues() {
        return forcedCustomValues;
    }

    public final boolean hasQuickNotePicture() {
        return quickNotePicture;
    }

    public final boolean hasWeightRangeFilterValid() {
        return weightRangeFilter && weightRangeFilterStart <= weightRangeFilterEnd;
    }

    public final boolean isActionButtonDisabled() {
        return buttonsDisabled;
    }

    public final boolean isActionsDisabled() {
        return actionsDisabled;
    }

    public final boolean isActivityScoreEnabled() {
        return activityScoreEnabled;
    }

    public final boolean isActivityScoreHidden() {
        return activityScoreHidden;
    }

    public final boolean isAdditionalSilentTimeEnabled() {
        return additionalSilentTime;
    }

    public final boolean isAdditionalSilentTimeWeekendEnabled() {
        return additionalSilentTimeWeekend;
    }

    public final boolean isAdvertisingEnabled() {
        return advertisingEnabled;
    }

    public final boolean isAlarmClockControlEnabled() {
        return alarmClockControlEnabled;
    }

    public final boolean isAlarmTextEnabled() {
        return alarmTextEnabled;
    }

    public final boolean isAlexaEnabled() {
        return alexaEnabled;
    }

    public final boolean isAllowDuringMusic() {
        return allowDuringMusic;
    }

    public final boolean isAltButton2ActionEnabled() {
        return altButton2ActionEnabled;
    }

    public final boolean isAltButton3ActionEnabled() {
        return altButton3ActionEnabled;
    }

    public final boolean isAltButtonActionEnabled() {
        return altButtonActionEnabled;
    }

    public final boolean isAltNavigationBlockOthers() {
        return altNavigationBlockOthers;
    }

    public final boolean isAltNavigationCustomVibration() {
        return altNavigationCustomVibration;
    }

    public final boolean isAltNavigationEnabled() {
        return altNavigationEnabled;
    }

    public final boolean isAltNavigationRepeatUpdates() {
        return altNavigationRepeatUpdates;
    }

    public final boolean isAltNavigationVoiceEnabled() {
        return altNavigationVoiceEnabled;
    }

    public final boolean isAlternateButtonEnabled() {
        return alternateButtonEnabled;
    }

    public final boolean isAlternativeMode() {
        return alternativeMode;
    }

    public final boolean isAlternativeStyle() {
        return alternativeStyle;
    }

    public final boolean isAlwaysApplyDisplay() {
        return alwaysApplyDisplay;
    }

    public final boolean isAlwaysOnDisabled() {
        return alwaysOnDisabled;
    }

    public final boolean isAnswerCallEnabled() {
        return buttonAnswerCall;
    }

    public final boolean isAnyGFitAutoSyncEnabled() {
        return isGoogleFitAutoSyncEnabled();
    }

    public final boolean isAodDisabled() {
        return aodDisabled;
    }

    public final boolean isAppDisabled() {
        return appDisabled;
    }

    public final boolean isAssistantButtonEnabled() {
        return assistantButtonEnabled;
    }

    public final boolean isAuthKeyEnabled() {
        return authKeyEnabled;
    }

    public final boolean isAutoBackupDisabled() {
        return disableAutoBackup;
    }

    public final boolean isAutoEnableBluetooth() {
        return turnOnBluetoothAutomatically;
    }

    public final boolean isAutoEnableBluetoothApp() {
        return turnOnBluetoothAutomaticallyApp;
    }

    public final boolean isAutoEnableBluetoothNotif() {
        return turnOnBluetoothAutomatically;
    }

    public final boolean isAutoInstallNext() {
        return autoInstallNext;
    }

    public final boolean isAutoPauseEnabled() {
        return workoutAutoPause;
    }

    public final boolean isAutoRefreshDisabled() {
        return !autoRefreshWidget;
    }

    public final boolean isAutoSaveSettings() {
        return autoSaveSettings;
    }

    public final boolean isAutoSyncAvoidSleep() {
        return autoSyncAvoidSleep;
    }

    public final boolean isAutoSyncDay() {
        return autoSyncDataMiBand;
    }

    public final boolean isAutoSyncEnabled() {
        return autoSyncDataMiBand;
    }

    public final boolean isAutoSyncForced() {
        return autoSyncForced;
    }

    public final boolean isAutoSyncMorning() {
        return autoSyncDataBandMorning;
    }

    public final boolean isBackgroundSyncDisabled() {
        return backgroundSyncDisabled;
    }

    public final boolean isBackupGDrive() {
        return enableBackupGDrive2;
    }

    public final boolean isBackupGDriveOnlyWifi() {
        return backupWifiOnly;
    }

    public final boolean isBand2() {
        return isMiBand2();
    }

    public final boolean isBandBatterySaving() {
        return bandBatterySaving;
    }

    public final boolean isBandConfigured() {
        return supportsWeather();
    }

    public final boolean isBandReadyInternal() {
        return bandReadyInternal;
    }

    public final boolean isBandlessMode() {
        return bandlessMode;
    }

    public final boolean isBluetooth42Supported() {
        return phoneBluetooth42;
    }

    public final boolean isBoostedIntensity() {
        return boostedIntensity;
    }

    public final boolean isButtonAltMode() {
        return buttonAltMode;
    }

    public final boolean isButtonCustomEnabled() {
        return buttonCustomEnabled;
    }

    public final boolean isButtonModeLimited() {
        return buttonModeLimited;
    }

    public final boolean isButtonWhenActive() {
        return buttonWhenActive;
    }

    public final boolean isButtonWorkoutControl() {
        return buttonWorkoutControl;
    }

    public final boolean isCaloriesChartHideResting() {
        return caloriesChartHideResting;
    }

    public final boolean isCaloriesChartSimple() {
        return caloriesChartSimple;
    }

    public final boolean isCancelOnUnlockEnabled() {
        return cancelOnUnlockEnabled;
    }

    public final boolean isCleanUpTextDisabled() {
        return cleanUpDisableNotificationText;
    }

    public final boolean isCloudSyncHeartEnabled() {
        return cloudSyncHeartEnabled;
    }

    public final boolean isCloudSyncSleepEnabled() {
        return cloudSyncSleepEnabled;
    }

    public final boolean isCloudSyncSpo2Enabled() {
        return cloudSyncSpo2Enabled;
    }

    public final boolean isCloudSyncStepsEnabled() {
        return cloudSyncStepsEnabled;
    }

    public final boolean isCloudSyncWeightEnabled() {
        return cloudSyncWeightEnabled;
    }

    public final boolean isConnectionManaged() {
        return !unmanageConnection;
    }

    public final boolean isCustomActionAvailable() {
        return customActionAvailable;
    }

    public final boolean isCustomActionEnabled() {
        return customActionEnabled;
    }

    public final boolean isCustomButtonEnabled() {
        return customButtonEnabled;
    }

    public final boolean isCustomFontAllowed() {
        return customFontAllowed;
    }

    public final boolean isCustomFontEmoji() {
        return customFontEmojiMode;
    }

    public final boolean isCustomFontRussian() {
        return customFontRussianMode;
    }

    public final boolean isCustomFontRussianAndUd() {
        return customFontRussianAndUd;
    }

    public final boolean isCustomStepLength() {
        return stepLengthManual;
    }

    public final boolean isDataSyncSetAuto() {
        return dataSyncSetAuto;
    }

    public final boolean isDefaultActionEnabled() {
        return defaultActionEnabled;
    }

    public final boolean isDisableTabAssistant() {
        return disableTabSmartAssistant;
    }

    public final boolean isDisableTabButton() {
        return disableTabButton;
    }

    public final boolean isDisableTabShop() {
        return disableShop;
    }

    public final boolean isDisableTabWorkouts() {
        return disableTabWorkouts;
    }

    public final boolean isDisableUIBottomBar() {
        return disableBottomBar;
    }

    public final boolean isDisableUIEffects() {
        return disableUIEffects;
    }

    public final boolean isDisableWorkoutSecureToggle() {
        return disableWorkoutSecureToggle;
    }

    public final boolean isDismissOnRemoveEnabled() {
        return dismissOnRemoveEnabled;
    }

    public final boolean isDisplayOptionDisabled() {
        return displayOptionDisabled;
    }

    public final boolean isDisplayTextShowAppName_v2() {
        return displayTextShowAppName_v2;
    }

    public final boolean isDisplayUppercaseText() {
        return displayUppercaseText;
    }

    public final boolean isDndEnabled() {
        return dndEnabled;
    }

    public final boolean isDoubleClickActionEnabled() {
        return doubleClickActionEnabled;
    }

    public final boolean isDoubleLevel() {
        return doubleLevel;
    }

    public final boolean isEmojiText() {
        return emojiTextMode;
    }

    public final boolean isEmojiUnsupportedDisabled() {
        return emojiUnsupportedDisable;
    }

    public final boolean isEnableBackupGDrive() {
        return enableBackupGDrive2;
    }

    public final boolean isExportFileNameWithDate() {
        return workoutExportFileDateTime;
    }

    public final boolean isExtendedMenuLayout() {
        return extendedMenuLayout;
    }

    public final boolean isExternalBand() {
        return externalBand;
    }

    public final boolean isExtraDisplayFlag() {
        return extraDisplayFlag;
    }

    public final boolean isExtraMenuEnabled() {
        return extraMenuEnabled;
    }

    public final boolean isExtraNotifyFlag() {
        return extraNotifyFlag;
    }

    public final boolean isExtraSoundFlag() {
        return extraSoundFlag;
    }

    public final boolean isFirmwareNewNotification() {
        return newFirmwareNotification;
    }

    public final boolean isFontCheckDisabled() {
        return fontCheckDisabled;
    }

    public final boolean isForceButtonAlternate() {
        return forceButtonAlternate;
    }

    public final boolean isForceButtonEnabled() {
        return forceButtonEnabled;
    }

    public final boolean isForceMode() {
        return buttonForceMode;
    }

    public final boolean isForceModeUnsupported() {
        return forceModeUnsupported;
    }

    public final boolean isForceNotificationText() {
        return forceNotificationTextMode;
    }

    public final boolean isGDriveBackupEnabled() {
        return enableBackupGDrive2;
    }

    public final boolean isGender() {
        return gender;
    }

    public final boolean isGestureEnabled() {
        return gestureEnabled;
    }

    public final boolean isGoalNotificationEnabled() {
        return goalNotificationEnabled;
    }

    public final boolean isGoalSyncEnabled() {
        return goalSyncEnabled;
    }

    public final boolean isGoogleFitAutoSync() {
        return hasAnyGoogleFitSyncEnabled();
    }

    public final boolean isGoogleFitHeartAutoSync() {
        return heartSyncGFitAuto;
    }

    public final boolean isGoogleFitServiceEnabled() {
        return googleFitServiceEnabled;
    }

    public final boolean isGoogleFitSleepAutoSync() {
        return sleepSyncGFitAuto;
    }

    public final boolean isGoogleFitSpo2AutoSync() {
        return spo2SyncGFitAuto;
    }

    public final void setGoogleFitStepsAllDataDisabled(boolean googleFitStepsAllDataDisabled) {
        this.googleFitStepsAllDataDisabled = googleFitStepsAllDataDisabled;
    }

    public final void setWorkoutGoogleFitSync(boolean workoutGoogleFitSync) {
        this.workoutGoogleFitSync = workoutGoogleFitSync;
    }

    public final boolean isGoogleFitStepsAllDataDisabled() {
        return googleFitStepsAllDataDisabled;
    }

    public final boolean isGoogleFitStepsAutoSync() {
        return stepsSyncGFitAuto;
    }

    public final boolean isGoogleFitSyncEnabled() {
        return workoutGoogleFitSync;
    }

    public final boolean isGoogleFitWeightAutoSync() {
        return weightSyncGFitAuto;
    }

    public final boolean isGoogleSyncHeartEnabled() {
        return heartSyncGFitAuto;
    }

    public final boolean isGoogleSyncSleepEnabled() {
        return sleepSyncGFitAuto;
    }

    public final boolean isGoogleSyncSpo2Enabled() {
        return spo2SyncGFitAuto;
    }

    public final boolean isGoogleSyncStepsEnabled() {
        return stepsSyncGFitAuto;
    }

    public final boolean isGoogleSyncWeightEnabled() {
        return weightSyncGFitAuto;
    }

    public final boolean isGpsRecordingEnabled() {
        return workoutSession;
    }

    public final boolean isHealthConnectAutoSync() {
        return hasAnyHealthConnectSyncEnabled();
    }

    public final boolean isHealthMonitoringEnabled() {
        return healthMonitoringEnabled;
    }

    public final boolean isHeartAssistEnabled() {
        return heartAssistEnabled;
    }

    public final boolean isHeartDataIgnored() {
        return heartDataIgnored;
    }

    public final boolean isHeartHideFailedReads() {
        return heartGraphHideFailedReads;
    }

    public final boolean isHeartIgnoreRealtimeData() {
        return heartMonitorIgnoreRealtimeData;
    }

    public final boolean isHeartMonitorActive() {
        return heartMonitorActive;
    }

    public final boolean isHeartMonitorContinuous() {
        return heartMonitorContinuous;
    }

    public final boolean isHeartMonitorTile() {
        return heartMonitorTile;
    }

    public final boolean isHeartOnlySync() {
        return heartOnlySync;
    }

    public final boolean isHeartRateForwardDisabled() {
        return heartRateForwardDisabled;
    }

    public final boolean isHeartRateMode() {
        return heartRateMode;
    }

    public final boolean isHeartShowAverageLine() {
        return heartGraphShowAverageLine;
    }

    public final boolean isHeartShowSleepData() {
        return heartGraphShowSleep;
    }

    public final boolean isHeartSleepAll() {
        return sleepHeart;
    }

    public final boolean isHeartSleepEnabled() {
        return sleepHeart;
    }

    public final boolean isHeartTurnOffConfirmation() {
        return heartMonitorTurnOnOffConfirmation;
    }

    public final boolean isHideAppVersionBadge() {
        return disableAppVersionBadge;
    }

    public final boolean isHighlightWeekendDays() {
        return highlightWeekendsDayCharts;
    }

    public final boolean isHomeCaloriesActive() {
        return showAllCaloriesHome;
    }

    public final boolean isHomeCustomizationUnlocked() {
        return homeCustomizationUnlocked;
    }

    public final boolean isHomeExtraCardEnabled() {
        return homeExtraCardEnabled;
    }

    public final boolean isHomeExtraChartEnabled() {
        return homeExtraChartEnabled;
    }

    public final boolean isHomeLastWeekAvg() {
        return showHomeLastWeekAvg;
    }

    public final boolean isHomeMotivational() {
        return enableHomeMotivational2;
    }

    public final boolean isHomeRefreshDisabled() {
        return homeRefreshDisabled;
    }

    public final boolean isIgnoreAllNotificationScreenOn() {
        return ignoreNotificationsScreenOn;
    }

    public final boolean isIgnoreAllNotificationScreenUnlocked() {
        return ignoreNotificationsScreenUnlocked;
    }

    public final boolean isIgnoreAndroidAuto() {
        return ignoreNotificationsAndroidAuto;
    }

    public final boolean isIgnoreDigitalWellbeing() {
        return ignoreNotificationsDigitalWellbeing;
    }

    public final boolean isIgnoreDuringHeartMeasure() {
        return ignoreDuringHeartMeasure;
    }

    public final boolean isIgnoreDuringWorkout() {
        return workoutIgnoreNotifications;
    }

    public final boolean isIgnoreNotifAndroidAuto() {
        return ignoreNotificationsAndroidAuto;
    }

    public final boolean isIgnoreNotifDigitalWellbeing() {
        return ignoreNotificationsDigitalWellbeing;
    }

    public final boolean isIgnoreNotificationsScreen() {
        return ignoreNotificationsScreenOn;
    }

    public final boolean isIgnoreNotificationsScreenOn() {
        return ignoreNotificationsScreenOn;
    }

    public final boolean isIgnoreSilentMode() {
        return ignoreSilenceMode;
    }

    public final boolean isImageBurstEnabled() {
        return imageBurstEnabled;
    }

    public final boolean isImageProcessingEnabled() {
        return imageProcessingEnabled;
    }

    public final boolean isImageQueueEnabled() {
        return imageQueueEnabled;
    }

    public final boolean isImageRepeatEnabled() {
        return imageRepeatEnabled;
    }

    public final boolean isImageThrottleDisabled() {
        return imageThrottleDisabled;
    }

    public final boolean isKeepAccents() {
        return keepAccents;
    }

    public final boolean isKeepAliveEnabled() {
        return keepAliveEnabled;
    }

    public final boolean isKeepAliveMode() {
        return keepAliveMode;
    }

    public final boolean isKeepTextLayout() {
        return keepTextLayout;
    }

    public final boolean isLicenseCheckEnabled() {
        return licenseCheckEnabled;
    }

    public final boolean isLiftWristEnabled() {
        return liftActionEnabled;
    }

    public final boolean isMale() {
        return gender;
    }

    public final boolean isMapPointsDisabled() {
        return workoutMapPointsHide;
    }

    public final boolean isMapWhiteTheme() {
        return workoutMapWhiteTheme;
    }

    public final boolean isMapsBlockOthers() {
        return gmapsDisableOtherNotifications;
    }

    public final boolean isMapsCustomVibration() {
        return mapsCustomVibration;
    }

    public final boolean isMapsNavigationEnabled() {
        return gmapsEnable;
    }

    public final boolean isMapsRepeatUpdates() {
        return mapsRepeatUpdates;
    }

    public final boolean isMediaInfoEnabled() {
        return mediaInfoEnabled;
    }

    public final boolean isMenstrualCalendarPredictions() {
        return menstrualCalendarPredictions;
    }

    public final void setMenstrualCalendarPredictions(boolean menstrualCalendarPredictions) {
        this.menstrualCalendarPredictions = menstrualCalendarPredictions;
    }

    public final boolean isMenstrualPredictionEnabled() {
        return menstruationSmartPredict;
    }

    public final boolean isMenstrualShowOnWearable() {
        return menstrualShowOnWearable;
    }

    public final void setMenstrualShowOnWearable(boolean menstrualShowOnWearable) {
        this.menstrualShowOnWearable = menstrualShowOnWearable;
    }

    public final boolean isMiFitAutostart() {
        return miFitAutoStart;
    }

    public final boolean isMiFitForce() {
        return miFitAppForce;
    }

    public final boolean isMissedCallDisabled() {
        return appCallMissed != null && appCallMissed.isDisabled();
    }

    public final boolean isMusicAlternateControl() {
        return musicAlternateControl;
    }

    public final boolean isMusicAutoResume() {
        return musicAutoResume;
    }

    public final boolean isMusicControlDisabled() {
        return buttonMusicDisable;
    }

    public final boolean isMusicControlEnabled() {
        return musicControlEnabled;
    }

    public final boolean isMusicControlForced() {
        return musicControlForced;
    }

    public final boolean isMusicEnabled() {
        return musicEnabled;
    }

    public final boolean isMusicPaused() {
        return musicPaused;
    }

    public final boolean isMuteCallEnabled() {
        return buttonMuteCall;
    }

    public final boolean isNavigationGpsEnabled() {
        return navigationGpsEnabled;
    }

    public final boolean isNavigationOnlyScreenOff() {
        return navigationOnlyScreenOff;
    }

    public final boolean isNavigatorBlockOthers() {
        return navigatorBlockOthers;
    }

    public final boolean isNavigatorCustomVibration() {
        return navigatorCustomVibration;
    }

    public final boolean isNavigatorEnabled() {
        return navigatorEnabled;
    }

    public final boolean isNavigatorRepeatUpdates() {
        return navigatorRepeatUpdates;
    }

    public final boolean isNavigatorVoiceEnabled() {
        return navigatorVoiceEnabled;
    }

    public final boolean isNotificationActionButtonHidden() {
        return notificationHideButton;
    }

    public final boolean isNotificationActionEnabled() {
        return notificationActionEnabled;
    }

    public final boolean isNotificationActivityScoreHidden() {
        return notificationActivityScoreHidden;
    }

    public final boolean isNotificationBackgroundCustomROM() {
        return notificationBackgroundColorCustomROM;
    }

    public final boolean isNotificationBatteryHidden() {
        return notificationHideBattery;
    }

    public final boolean isNotificationBtnProfiles() {
        return notificationButtonProfiles;
    }

    public final boolean isNotificationButtonHeart() {
        return notificationButtonHeart;
    }

    public final boolean isNotificationButtonReconnect() {
        return notificationShowBTReconnectButton;
    }

    public final boolean isNotificationButtonsLeft() {
        return notificationButtonsLeft;
    }

    public final boolean isNotificationCacheEnabled() {
        return notificationCacheEnabled;
    }

    public final boolean isNotificationCustomizeHintHidden() {
        return notificationCustomColorHintHide;
    }

    public final boolean isNotificationDisabled() {
        return notificationDisabled;
    }

    public final boolean isNotificationHeartButtonHidden() {
        return notificationHideHeart;
    }

    public final boolean isNotificationHideMainButton() {
        return notificationHideButton;
    }

    public final boolean isNotificationHideModeButton() {
        return notificationHideMode;
    }

    public final boolean isNotificationHighPriority() {
        return notificationHighPriority;
    }

    public final boolean isNotificationIdTrackingEnabled() {
        return notificationIdTrackingEnabled;
    }

    public final boolean isNotificationMirrorEnabled() {
        return notificationMirrorEnabled;
    }

    public final boolean isNotificationModeButtonHidden() {
        return notificationHideMode;
    }

    public final boolean isNotificationPhoneClear() {
        return notificationClearPhone;
    }

    public final boolean isNotificationProfileImage() {
        return notificationProfileImage;
    }

    public final boolean isNotificationRTL() {
        return notificationNotifyRTL;
    }

    public final boolean isNotificationRightAligned() {
        return RTLNotificationRightAlign;
    }

    public final boolean isNotificationShowBTReconnection() {
        return notificationShowBTReconnectButton;
    }

    public final boolean isNotificationSimple() {
        return notificationSimple;
    }

    public final boolean isNotificationSmall() {
        return notificationSmallMode;
    }

    public final boolean isNotificationStandard() {
        return notificationNotifyStandard;
    }

    public final boolean isNotificationStepsHidden() {
        return notificationHideSteps;
    }

    public final boolean isNotificationWeatherHidden() {
        return notificationHideWeather;
    }

    public final boolean isNotificationsClearDisabled() {
        return notificationsClearDisabled;
    }

    public final void setNotificationsClearDisabled(boolean notificationsClearDisabled) {
        this.notificationsClearDisabled = notificationsClearDisabled;
    }

    public final boolean isNotifyBandEnabled() {
        return menstruationBandNotify;
    }

    public final boolean isNotifyLite() {
        return isNotifyLiteMode();
    }

    public final boolean isNotifyTagDisabled() {
        return notifyTagDisabled;
    }

    public final boolean isNumberAsIconText() {
        return numberAsIconText;
    }

    public final boolean isNumberAsTextIcon() {
        return numberAsTextIcon;
    }

    public final boolean isOfficialAppCheckEnabled() {
        return officialAppCheckEnabled;
    }

    public final boolean isOrientationLocked() {
        return orientationLocked;
    }

    public final boolean isPaiEnabled() {
        return pai;
    }

    public final boolean isPeriodNotification() {
        return periodNotification;
    }

    public final boolean isPeriodSmart() {
        return menstruationSmartPredict;
    }

    public final boolean isPhoneGps() {
        return workoutPhoneGps;
    }

    public final boolean isPhoneGpsAvailable() {
        return phoneGpsAvailable;
    }

    public final boolean isPhoneLostNotificationSticky() {
        return phoneLostNotificationSticky;
    }

    public final boolean isPinEnabled() {
        return miBandPasswordLock;
    }

    public final boolean isPowerModeOne() {
        return isPowerSaveMode();
    }

    public final boolean isPowerModeSecure() {
        return powerModeSecure;
    }

    public final boolean isPowerNapActive() {
        return powerNap;
    }

    public final boolean isPowerNapModeLocked() {
        return powerNapModeLocked;
    }

    public final boolean isPrimaryActionEnabled() {
        return primaryActionEnabled;
    }

    public final boolean isPrimarySyncEnabled() {
        return primarySyncEnabled;
    }

    public final boolean isProfileIncomplete() {
        return profileIncomplete;
    }

    public final boolean isProfilesEnabled() {
        return notificationButtonProfiles;
    }

    public final boolean isQueueWhenDisconnected() {
        return queueWhenDisconnected;
    }

    public final boolean isQuickOptionEnabled() {
        return quickOptionEnabled;
    }

    public final boolean isQuickReplyAIStatic() {
        return quickReplyAIStatic;
    }

    public final boolean isQuickReplyEnabled() {
        return quickReplyAI;
    }

    public final boolean isQuickReplyOn() {
        return quickReplyOn;
    }

    public final boolean isQuietMode() {
        return quietMode;
    }

    public final boolean isRawText() {
        return rawText;
    }

    public final boolean isRealtimeStepsIgnored() {
        return realtimeStepsIgnored;
    }

    public final boolean isReconnectDisabled() {
        return reconnectDisabled;
    }

    public final boolean isRecorderIgnored() {
        return recorderIgnored;
    }

    public final boolean isReducedIntensity() {
        return reducedIntensity;
    }

    public final boolean isRejectCallEnabled() {
        return buttonRejectCall;
    }

    public final boolean isRemindAlways() {
        return remindAlways;
    }

    public final boolean isRemoveNotificationOnDismiss() {
        return removeNotificationOnDismiss;
    }

    public final boolean isRemoveSyncDisabled() {
        return removeSyncDisabled;
    }

    public final boolean isRemoveSyncEnabled() {
        return removeSyncEnabled;
    }

    public final boolean isResendOnUnlockEnabled() {
        return resendOnUnlockEnabled;
    }

    public final boolean isRespectZenMode() {
        return zenModeEnabled;
    }

    public final boolean isRestartTaskOnStop() {
        return restartTaskOnStop;
    }

    public final boolean isRotateWristEnabled() {
        return rotateWristEnabled;
    }

    public final boolean isRtlAlignOnly() {
        return RTLNotificationAlignOnly;
    }

    public final boolean isRtlArabicDisabled() {
        return RTLNotificationNotArabic;
    }

    public final boolean isRtlRightAlign() {
        return RTLNotificationRightAlign;
    }

    public final boolean isRtlText() {
        return RTLNotificationText;
    }

    public final boolean isSaveNotifyLog() {
        return enableNotifyLog;
    }

    public final boolean isScreenOnCheckSkipped() {
        return screenOnCheckSkipped;
    }

    public final boolean isScreenOnFilterBypassed() {
        return screenOnFilterBypassed;
    }

    public final boolean isSecondSleepingTimeEnabled() {
        return additionalSilentTime;
    }

    public final boolean isSecondaryActionEnabled() {
        return secondaryActionEnabled;
    }

    public final boolean isSecondaryReminderEnabled() {
        return pillReminderEnabled;
    }

    public final boolean isSecondaryUpdateSkipped() {
        return secondaryUpdateSkipped;
    }

    public final boolean isSensorSyncDisabled() {
        return sensorSyncDisabled;
    }

    public final boolean isServiceEnabled() {
        return serviceEnabled;
    }

    public final boolean isSilentMode() {
        return silentMode;
    }

    public final boolean isSingleClickActionEnabled() {
        return singleClickActionEnabled;
    }

    public final boolean isSkipWaitMiFitConnection() {
        return skipMiFitConnection;
    }

    public final boolean isSleepAsAndroidHeartMonitor() {
        return !sleepAsAndroidHeartMonitorDisable;
    }

    public final boolean isSleepAverageIncludeExtra() {
        return sleepAverageIncludeExtra;
    }

    public final boolean isSleepBreathingEnabled() {
        return sleepBreathing;
    }

    public final boolean isSleepChartAllLabels() {
        return sleepChartAllLabels;
    }

    public final boolean isSleepDismissEnabled() {
        return sleepAsAndroidDismissButton;
    }

    public final boolean isSleepEnabled() {
        return sleepingTime;
    }

    public final boolean isSleepGraphDayHeartAvgHidden() {
        return sleepGraphDayHeartAvgHidden;
    }

    public final boolean isSleepGraphDayHeartMax() {
        return sleepGraphDayHeartMax;
    }

    public final boolean isSleepGraphHeartHidden() {
        return sleepGraphDayHeartDisable;
    }

    public final boolean isSleepHeartAvgIntervals() {
        return sleepHeartAvgIntervals;
    }

    public final boolean isSleepScheduleEnabled() {
        return sleepScheduleEnabled;
    }

    public final boolean isSleepSnoozeEnabled() {
        return sleepAsAndroidSnoozeButton;
    }

    public final boolean isSleepSyncAfterHour() {
        return sleepSyncAfterHour;
    }

    public final boolean isSleepSyncMorning() {
        return sleepSyncMorning;
    }

    public final boolean isSleepWeekendEnabled() {
        return sleepingTimeWeekend;
    }

    public final boolean isSleepingTimeEnabled() {
        return sleepingTime;
    }

    public final boolean isSleepingTimeWeekendEnabled() {
        return sleepingTimeWeekend;
    }

    public final boolean isSmartPushEnabled() {
        return smartPushEnabled;
    }

    public final boolean isSpo2AllDayEnabled() {
        return spo2AllDayEnabled;
    }

    public final void setSpo2AllDayEnabled(boolean spo2AllDayEnabled) {
        this.spo2AllDayEnabled = spo2AllDayEnabled;
    }

    public final boolean isStandardNotification() {
        return notificationNotifyStandard;
    }

    public final boolean isStartOnBoot() {
        return startOnBoot;
    }

    public final boolean isStatsDisabled() {
        return appStatsConsentDenied;
    }

    public final boolean isStatusCheckEnabled() {
        return statusCheckEnabled;
    }

    public final boolean isStepsAverageEnabled() {
        return stepsAverageEnabled;
    }

    public final boolean isStepsDisabled() {
        return stepsDisabled;
    }

    public final boolean isStepsGoalNotificationEnabled() {
        return stepsGoalNotificationEnabled;
    }

    public final boolean isStepsHidden() {
        return notificationHideSteps;
    }

    public final boolean isStepsTargetEnabled() {
        return stepsTargetEnabled;
    }

    public final boolean isStratosNotificationAlternative() {
        return stratosNotificationAlternative;
    }

    public final boolean isStravaGPSRemoveFix() {
        return stravaGPSRemoveFix;
    }

    public final boolean isStressAllDayEnabled() {
        return stressAllDay;
    }

    public final boolean isStrideFactorSet() {
        return strideFactorSet;
    }

    public final boolean isSupportsBand3Feature() {
        return supportsBand3Feature;
    }

    public final boolean isSyncAfterConnectEnabled() {
        return syncAfterConnectEnabled;
    }

    public final boolean isSyncDataMiBand() {
        return autoSyncDataMiBand;
    }

    public final boolean isSyncDisabled() {
        return syncDisabled;
    }

    public final boolean isSyncFileFormatDateTime() {
        return workoutExportFileDateTime;
    }

    public final boolean isSyncGPX() {
        return workoutAutoSyncGPX;
    }

    public final boolean isSyncManagerEnabled() {
        return syncManagerEnabled;
    }

    public final boolean isSyncMiFitDisabled() {
        return ignoreSyncMiFit;
    }

    public final boolean isSyncOnConnect() {
        return syncOnConnect;
    }

    public final boolean isSyncOnlyWhenCharging() {
        return syncOnlyWhenCharging;
    }

    public final boolean isSyncRunKeeper() {
        return workoutAutoSyncRunKeeper;
    }

    public final boolean isSyncRunalyze() {
        return workoutAutoSyncRunalyze;
    }

    public final boolean isSyncStrava() {
        return workoutStravaSync;
    }

    public final boolean isSyncTCX() {
        return workoutAutoSyncTCX;
    }

    public final boolean isTabFitnessEnabled() {
        return enableTabFitness;
    }

    public final boolean isTaskerEnable() {
        return taskerEnable;
    }

    public final boolean isTextFilterDisabled() {
        return textFilterDisabled;
    }

    public final boolean isTextFormatterBypass() {
        return textFormatterBypass;
    }

    public final boolean isTextFormatterEnabled() {
        return textFormatterEnabled;
    }

    public final boolean isTextFormatterStrict() {
        return textFormatterStrict;
    }

    public final boolean isTextModeEnabled() {
        return textModeEnabled;
    }

    public final boolean isTextNotificationPackets() {
        return textNotificationPackets;
    }

    public final boolean isTextPrepareEnabled() {
        return textPrepareEnabled;
    }

    public final boolean isTextRelayDisabled() {
        return textRelayDisabled;
    }

    public final boolean isTextSplitEnabled() {
        return textSplitEnabled;
    }

    public final boolean isTimer1Display() {
        return workoutAssistanceTimerShowValue;
    }

    public final boolean isTimer1VoiceEnabled() {
        return workoutAssistanceTimerTTS;
    }

    public final boolean isTimer2Display() {
        return workoutAssistanceTimer2ShowValue;
    }

    public final boolean isTimer2VoiceEnabled() {
        return workoutAssistanceTimer2TTS;
    }

    public final boolean isTimerShowOnBand() {
        return timerShowOnBand;
    }

    public final boolean isTimersChained() {
        return workoutAssistanceTimerSecondSet;
    }

    public final boolean isTransliterationNotificationText() {
        return transliterationNotificationText;
    }

    public final boolean isTransliterationText() {
        return transliterationNotificationText;
    }

    public final boolean isTripleLevel() {
        return tripleLevel;
    }

    public final boolean isTurnScreenOn() {
        return turnScreenOnNotification;
    }

    public final boolean isUpdateBadgeHidden() {
        return updateBadgeHidden;
    }

    public final boolean isUpperCaseText() {
        return notificationTextUpperCase;
    }

    public final boolean isVibrationPatternEnabled() {
        return vibrationPatternEnabled;
    }

    public final boolean isVolumeControlEnabled() {
        return volumeControlEnabled;
    }

    public final boolean isWakeLockDisabled() {
        return wakeLockDisabled;
    }

    public final boolean isWakeUpBandAlert() {
        return wakeUpBandAlert;
    }

    public final boolean isWakeUpPhoneOnly() {
        return wakeUpPhoneOnly;
    }

    public final boolean isWakeUpRingtoneEnabled() {
        return wakeUpRing;
    }

    public final boolean isWakeUpStepsCheckDisabled() {
        return wakeUpStepsDisabled;
    }

    public final boolean isWeatherHidden() {
        return notificationHideWeather;
    }

    public final boolean isWeatherMetaStale() {
        return weatherMetaStale;
    }

    public final boolean isWeatherShowHumidityValue() {
        return weatherShowHumidityValue;
    }

    public final boolean isWeatherShowLocationName() {
        return weatherShowLocationName;
    }

    public final boolean isWeatherUnavailable() {
        return weatherUnavailable;
    }

    public final boolean isWeightRangeFilterValid(double value) {
        return isWeightInRangeFilter(value);
    }

    public final boolean isWeightRangeFilterValid(float value) {
        return isWeightRangeFilterValid((double) value);
    }

    public final boolean isWidgetEnabled() {
        return widgetEnabled;
    }

    public final boolean isWidgetListEnabled() {
        return widgetListEnabled;
    }

    /** The band's item orders: widgets, widget extras, widget shortcuts, control center, app list, settings. */
    private BandItemList widgetItems = new BandItemList();
    private BandItemList widgetExtras = new BandItemList();
    private BandItemList widgetShortcutItems = new BandItemList();
    private BandItemList controlCenterItems = new BandItemList();
    private BandItemList appListItems = new BandItemList();
    private BandItemList settingsItems = new BandItemList();
    /** Package of the music player the band's music controls drive; null for the active one. */
    private String musicPlayer;
    /** Options of the workout refresh after a sync (0: defaults). */
    private int syncOptions;

    public final BandItemList getWidgetItems() {
        return widgetItems;
    }

    public final BandItemList getWidgetExtras() {
        return widgetExtras;
    }

    public final BandItemList getWidgetShortcutItems() {
        return widgetShortcutItems;
    }

    public final BandItemList getControlCenterItems() {
        return controlCenterItems;
    }

    public final BandItemList getAppListItems() {
        return appListItems;
    }

    public final BandItemList getSettingsItems() {
        return settingsItems;
    }

    public final String getMusicPlayer() {
        return musicPlayer;
    }

    public final int getSyncOptions() {
        return syncOptions;
    }

    public final boolean isWorkoutAssistanceRunnerDisplaySet() {
        return workoutAssistanceRunnerDisplaySet;
    }

    public final boolean isWorkoutAssistanceRunnerSet() {
        return workoutAssistanceRunnerSet;
    }

    public final boolean isWorkoutAssistanceTimerSetOrNot() {
        return workoutAssistanceTimerSet;
    }

    public final boolean isWorkoutAutoSyncAvailable() {
        return workoutAutoSyncAvailable;
    }

    public final boolean isWorkoutGpsEnabled() {
        return workoutGPS;
    }

    public final boolean isWorkoutHeartFromBand() {
        return workoutHeartFromBand;
    }

    public final boolean isWorkoutHeartMonitor() {
        return workoutHeartMonitor;
    }

    public final boolean isWorkoutPaused() {
        return workoutPause;
    }

    public final boolean isWorkoutRunning() {
        return workoutSession;
    }

    public final boolean isWorkoutSyncEnabled() {
        return workoutSyncEnabled;
    }

    public final boolean isWorkoutTimeAbsolute() {
        return workoutTimeAbsolute;
    }

    public final boolean isXiaomiWearableForce() {
        return xiaomiWearableAppForce;
    }

    public final boolean isZenModeAppEnabled() {
        return zenModeEnabled;
    }

    public final boolean isZenModeEnabled() {
        return zenModeEnabled;
    }

    public final boolean isZeroUnitDisabled() {
        return zeroUnitDisabled;
    }

    public final boolean needGFitAutoSyncEnabled() {
        return needGFitAutoSyncEnabled;
    }

    public final boolean needSmartAlarmSnoozeAlert() {
        return needSmartAlarmSnoozeAlert;
    }

    public final boolean needWeatherRefresh() {
        return needWeatherRefresh;
    }

    public final boolean requiresHealthPermission() {
        return requiresHealthPermission;
    }

    public final void resetCustomFontRussianMode() {
        this.customFontRussianMode = false;
    }

    public final void setCustomFontRussianMode(boolean customFontRussianMode) {
        this.customFontRussianMode = customFontRussianMode;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setAppVersionBadgeDisabled(boolean value) {
        this.disableAppVersionBadge = value;
    }

    public final void setAssistanceCooldownTimer(int assistanceCooldownTimer) {
        this.assistanceCooldownTimer = assistanceCooldownTimer;
    }

    public final void setAssistanceIntervalTimer(int assistanceIntervalTimer) {
        this.assistanceIntervalTimer = assistanceIntervalTimer;
    }

    public final void setAssistanceRestTimer(int assistanceRestTimer) {
        this.assistanceRestTimer = assistanceRestTimer;
    }

    public final void setAssistanceWorkTimer(int assistanceWorkTimer) {
        this.assistanceWorkTimer = assistanceWorkTimer;
    }

    public final void setAutoBackupDisabled(boolean value) {
        this.disableAutoBackup = value;
    }

    public final void setAutoEnableBluetoothApp(boolean value) {
        this.turnOnBluetoothAutomaticallyApp = value;
    }

    public final void setAutoEnableBluetoothNotif(boolean value) {
        this.turnOnBluetoothAutomatically = value;
    }

    public final void setAutoSyncDataMiBandDay(boolean value) {
        setAutoSyncDataMiBand(value);
    }

    public final void setAutoSyncDataMiBandMorning(boolean value) {
        setAutoSyncDataBandMorning(value);
    }

    public final void setAutoSyncExerciseWorkoutType(int value) {
        this.workoutAutoSyncTypeExercise = value;
    }

    public final void setAutoSyncOption(int autoSyncOption) {
        this.autoSyncOption = autoSyncOption;
    }

    public final void setAutoSyncWalkingWorkoutType(int value) {
        this.workoutAutoSyncTypeWalking = value;
    }

    public final void setBackupGDrive(boolean value) {
        this.enableBackupGDrive2 = value;
    }

    public final void setBackupGDriveOnlyWifi(boolean value) {
        this.backupWifiOnly = value;
    }

    public final void setBackupInterval(int backupInterval) {
        this.backupInterval = backupInterval;
    }

    public final void setBandBatterySaving(boolean bandBatterySaving) {
        this.bandBatterySaving = bandBatterySaving;
    }

    public final void setBandBluetooth42(boolean bandBluetooth42) {
        this.bandBluetooth42 = bandBluetooth42;
    }

    public final void setBirthMonth(byte value) {
        this.birthdayMonth = value;
    }

    public final void setButtonSetupRequested(boolean buttonSetupRequested) {
        this.buttonSetupRequested = buttonSetupRequested;
    }

    public final void setCaloriesGoal(int caloriesGoal) {
        this.caloriesGoal = caloriesGoal;
    }

    public final void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    public final void setDayHourStart(int value) {
        this.autoSyncDataBandDayHourStart = value;
    }

    public final void setDayInterval(int value) {
        this.autoSyncDataMiBandMinutes = value;
    }

    public final void setDialogAccepted(boolean dialogAccepted) {
        this.dialogAccepted = dialogAccepted;
    }

    public final boolean isDialogAccepted() {
        return dialogAccepted;
    }

    public final void setDisableTabAssistant(boolean value) {
        setDisableTabSmartAssistant(value);
    }

    public final void setDisableTabButton(boolean value) {
        this.disableTabButton = value;
    }

    public final void setDisableUIBottomBar(boolean value) {
        setDisableBottomBar(value);
    }

    public final void setEnableBackupGDrive(boolean value) {
        setEnableBackupGDrive2(value);
    }

    public final void setEnableHomeMotivational(boolean value) {
        setEnableHomeMotivational2(value);
    }

    public final void setFirmwareNewNotification(boolean value) {
        this.newFirmwareNotification = value;
    }

    public final void setGfitAutoSyncPeriodInMillis(int value) {
        this.gfitAutoSyncPeriod = value;
    }

    public final void setGpsVersion(String value) {
        setFirmwareGpsVersion(value);
    }

    public final void setHeartGoal(int heartGoal) {
        this.heartGoal = heartGoal;
    }

    public final void setHeartOptimizeDiffMinutes(int value) {
        this.heartGraphHideDiffMinutes = value;
    }

    public final void setHeartOptimizeDiffPerc(int value) {
        this.heartGraphHideDiffPerc = value;
    }

    public final void setHeightAndUnit(int value, int value2) {
        this.height = value; this.heightUnit = value2;
    }

    public final void setHighlightWeekendDays(boolean value) {
        setHighlightWeekendsDayCharts(value);
    }

    public final void setHipAndUnit(int value, int value2) {
        setHip(value, value2);
    }

    public final void setHomeCaloriesTotalDisabled(boolean value) {
        this.showAllCaloriesHome = !value;
    }

    public final void setHomeExtraCardEnabled(boolean homeExtraCardEnabled) {
        this.homeExtraCardEnabled = homeExtraCardEnabled;
    }

    public final void setHomeExtraChartEnabled(boolean homeExtraChartEnabled) {
        this.homeExtraChartEnabled = homeExtraChartEnabled;
    }

    public final void setHomeLastWeekAvg(boolean value) {
        setShowHomeLastWeekAvg(value);
    }

    public final void setHourStart(int value) {
        this.autoSyncDataBandMorningHourStart = value;
    }

    public final void setImportCompleted(boolean importCompleted) {
        this.importCompleted = importCompleted;
    }

    public final void setInAppPurchaseID(String value) {
        this.inAppPurchaseID = value;
    }

    public final void setInAppPurchaseIDExternalSync(String value) {
        this.inAppPurchaseIDExternalSync = value;
    }

    public final void setJsonActivityData(String jsonActivityData) {
        this.jsonActivityData = jsonActivityData;
    }

    public final void setJsonHeartMonitorData(String jsonHeartMonitorData) {
        this.jsonHeartMonitorData = jsonHeartMonitorData;
    }

    public final void setJsonSleepData(String jsonSleepData) {
        this.jsonSleepData = jsonSleepData;
    }

    public final void setJsonSleepDayData(String jsonSleepDayData) {
        this.jsonSleepDayData = jsonSleepDayData;
    }

    public final void setJsonSleepIntervalData(String jsonSleepIntervalData) {
        this.jsonSleepIntervalData = jsonSleepIntervalData;
    }

    public final void setJsonStepsData(String jsonStepsData) {
        this.jsonStepsData = jsonStepsData;
    }

    public final void setJsonWorkout(String jsonWorkout) {
        this.jsonWorkout = jsonWorkout;
    }

    public final void setLastImportResult(int lastImportResult) {
        this.lastImportResult = lastImportResult;
    }

    public final void setManageConnection(boolean value) {
        this.unmanageConnection = !value;
    }

    public final void setMapPointsDisabled(boolean value) {
        this.workoutMapPointsHide = value;
    }

    public final void setMapStyle(int mapStyle) {
        this.mapStyle = mapStyle;
    }

    public final void setMapWhiteTheme(boolean value) {
        this.workoutMapWhiteTheme = value;
    }

    public final void setMapZoom(int mapZoom) {
        this.mapZoom = mapZoom;
    }

    public final void setMenstruationPeriodDuration(int value) {
        setMenstruationPeriodDays(value);
    }

    public final void setMenstruationPeriodInterval(int value) {
        this.menstruationCycleDays = value;
    }

    public final void setMenstruationStartNotification(int value) {
        this.menstruationStartBandNotify = value;
    }

    public final void setMiBandMAC(String value) {
        this.miBandMAC = value;
    }

    public final void setMiFitAutostart(boolean value) {
        this.miFitAutoStart = value;
    }

    public final void setMiFitCompat(boolean miFitCompat) {
        this.miFitCompat = miFitCompat;
    }

    public final void setMiFitForce(boolean value) {
        setMiFitAppForce(value);
    }

    public final void setNoWaitMiFitConnection(boolean value) {
        this.skipMiFitConnection = value;
    }

    public final void setNotificationBackgroundCustomROM(boolean value) {
        setNotificationBackgroundColorCustomROM(value);
    }

    public final void setNotificationBtnProfiles(boolean value) {
        setNotificationButtonProfiles(value);
    }

    public final void setNotificationPaddingStart(int value) {
        setNotificationNotifyPaddingStart(value);
    }

    public final void setNotificationPaddingTop(int value) {
        setNotificationNotifyPaddingTop(value);
    }

    public final void setNotificationPaddingTopOption(int notificationPaddingTopOption) {
        this.notificationPaddingTopOption = notificationPaddingTopOption;
    }

    public final void setNotificationRTL(boolean value) {
        this.notificationNotifyRTL = value;
    }

    public final void setNotificationShowBTReconnection(boolean value) {
        this.notificationShowBTReconnectButton = value;
    }

    public final void setNotificationTextSize(int notificationTextSize) {
        this.notificationTextSize = notificationTextSize;
    }

    public final void setNotifyLite(boolean value) {
        this.notifyLiteMode = value;
    }

    public final void setOvulationStartNotification(int value) {
        this.ovulationStartBandNotify = value;
    }

    public final void setPaired(boolean paired) {
        this.paired = paired;
    }

    public final void setPeriodNotification(boolean periodNotification) {
        this.periodNotification = periodNotification;
    }

    public final void setPeriodSmart(boolean value) {
        this.menstruationSmartPredict = value;
    }

    public final void setPhoneGps(boolean value) {
        this.workoutPhoneGps = value;
    }

    public final void setPowerNapActive(boolean value) {
        this.powerNap = value;
    }

    public final void setPowerNapMode(int powerNapMode) {
        this.powerNapMode = powerNapMode;
    }

    public final void setPowerNapStartTime(long value) {
        this.lastPowerNapStart = value;
    }

    public final void setPreferencesList(ArrayList<UserPreferences> value) {
        setProfiles(value);
    }

    public final void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    public final void setSaveNotifyLog(boolean value) {
        this.enableNotifyLog = value;
    }

    public final void setStandardNotification(boolean value) {
        this.notificationNotifyStandard = value;
    }

    public final void setStepsDisplayMode(int stepsDisplayMode) {
        this.stepsDisplayMode = stepsDisplayMode;
    }

    public final void setStravaGPSRemoveFix(boolean stravaGPSRemoveFix) {
        this.stravaGPSRemoveFix = stravaGPSRemoveFix;
    }

    public final void setSwitchState(boolean switchState) {
        this.switchState = switchState;
    }

    public final void setSyncFileFormatDateTime(boolean value) {
        this.workoutExportFileDateTime = value;
    }

    public final void setSyncGPX(boolean value) {
        this.workoutAutoSyncGPX = value;
    }

    public final void setSyncMiBandDisabled(boolean syncMiBandDisabled) {
        this.syncMiBandDisabled = syncMiBandDisabled;
    }

    public final void setSyncMiFitDisabled(boolean value) {
        this.ignoreSyncMiFit = value;
    }

    public final void setSyncRunKeeper(boolean value) {
        this.workoutAutoSyncRunKeeper = value;
    }

    public final void setSyncRunalyze(boolean value) {
        this.workoutAutoSyncRunalyze = value;
    }

    public final void setSyncStrava(boolean value) {
        this.workoutStravaSync = value;
    }

    public final void setSyncTCX(boolean value) {
        this.workoutAutoSyncTCX = value;
    }

    public final void setTextSetting(String textSetting) {
        this.textSetting = textSetting;
    }

    public final long setTimestampGeneratedNow() {
        return generateTimestamp();
    }

    public final void setUnitCalories(int value) {
        this.caloriesUnit = value;
    }

    public final void setUnitDistance(int value) {
        this.distanceUnit = value;
    }

    public final void setUnitWeight(int value) {
        this.weightUnit = value;
    }

    public final void setWeatherCurrent(String weatherCurrent) {
        this.weatherCurrent = weatherCurrent;
    }

    public final void setWeatherInfo(String weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public final void setWeightFromKg(int value) {
        setWeight((double) value);
    }

    public final void setWeightKg(double value) {
        setWeight(value);
    }

    public final void setWeightLastDateSyncedScale(long value) {
        this.weightLastDateSyncedScale = value;
    }

    public final void setWidgetTheme(int value) {
        this.widgetTheme = value;
    }

    public final void setWorkoutAllowed(boolean workoutAllowed) {
        this.workoutAllowed = workoutAllowed;
    }

    public final void setXiaomiWearableForce(boolean value) {
        setXiaomiWearableAppForce(value);
    }

    public final void setZeroUnitDisabled(boolean zeroUnitDisabled) {
        this.zeroUnitDisabled = zeroUnitDisabled;
    }

    public final void setmBandColourDefault(int value) {
        setBandColourDefault(value);
    }

    // Members that other classes and this one call under these names.

    public final DeviceDetails getDeviceDetails() {
        return new DeviceDetails(deviceInfo);
    }

    public final String getDeviceName() {
        return getMiBandName();
    }

    public final List getBandMessages() {
        return getMessagesUser();
    }

    public final void detectMiBandVersion() {
        updateMiBandVersion();
    }

    public final boolean checkWakeUpEnabled(boolean ignoreExpired) {
        return isWakeUpEnabled(ignoreExpired);
    }

    /**
     * A profile without a name is shown under its band's name, or its MAC while the name is unknown.
     */
    public final String getDefaultProfileName() {
        String name = getMiBandName();
        return name.isEmpty() ? getMiBandMAC() : name;
    }

    public final long getCurrentTime() {
        return TimeUtils.currentTimeMillis();
    }

    /**
     * Exact counts the birthday within the current year; otherwise only the years are compared,
     * as getAge does.
     */
    public final int getBirthdayAge(boolean exact) {
        long now = TimeUtils.currentTimeMillis();
        int age = getAge(now);
        if (exact) {
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(now);
            int month = today.get(Calendar.MONTH) + 1;
            if (month < birthdayMonth || month == birthdayMonth && today.get(Calendar.DAY_OF_MONTH) < birthdayDay) {
                age--;
            }
        }
        return age;
    }

    /**
     * The firmware's major number as one byte, the same value getFirmwareMajorVersion gives.
     */
    public final byte getFirmwareVersionByte() {
        return getFirmwareMajorVersion();
    }

    /**
     * The firmware version as the band reports it, or "0" while it is unknown.
     */
    public final String getFirmwareVersionFormatted() {
        return getFirmwareVersionOrZero();
    }

    public final String getWatchfaceId() {
        return watchfaceDefault == null ? "" : watchfaceDefault;
    }

    public final boolean isNewModelWithUnknownBandSource() {
        return isAmazfitNewModel();
    }

    public final boolean isTurnWatchScreenOnDisabled() {
        return isTurnWatchScreenOnNotificationDisable();
    }

    public final boolean isBandBluetooth42() {
        return bandBluetooth42;
    }

    public final boolean isSyncMiBandDisabled() {
        return syncMiBandDisabled;
    }

    public final boolean hasDeviceFeature3(DeviceCapabilities capabilities) {
        return supportsCapabilityBit3(capabilities);
    }

    public final boolean hasDeviceFeature4(DeviceCapabilities capabilities) {
        return supportsCapabilityBit4(capabilities);
    }

    public final boolean isInSleepingTimeWeekend(long timestamp) {
        return isInSleepingTimeWeekend(timestamp, true);
    }

    /**
     * The weekend counterpart of isInSleepingTime, only while separate weekend times are on. With
     * onlyWeekend set only Saturday and Sunday match (Friday night too when
     * sleepingTimeWeekendFriday is set); without it only the clock time counts (the settings'
     * check of the times). Both ends are inclusive and a range may span midnight.
     */
    public final boolean isInSleepingTimeWeekend(long timestamp, boolean onlyWeekend) {
        if (!sleepingTimeWeekend) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY
                || sleepingTimeWeekendFriday && day == Calendar.FRIDAY && calendar.get(Calendar.HOUR_OF_DAY) >= 12;
        if (onlyWeekend && !weekend) {
            return false;
        }
        return isInTimeRange(calendar, sleepingTimeStartWeekend, sleepingTimeEndWeekend);
    }

    /**
     * Whether the given time falls in the additional silent time, which stands as the second
     * sleeping time. The weekend rules of isInSleepingTime apply unless ignoreWeekend is set.
     */
    public final boolean isInSecondSleepingTime(long timestamp, boolean ignoreWeekend) {
        if (!additionalSilentTime) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (!ignoreWeekend && sleepingTimeWeekend && (day == Calendar.SATURDAY || day == Calendar.SUNDAY)) {
            return false;
        }
        return isInTimeRange(calendar, getAdditionalSilentTimeStart(), getAdditionalSilentTimeEnd());
    }

    public final boolean isSleepingTimeAt(long timestamp, boolean ignoreWeekend) {
        return sleepingTime && isInSleepingTime(timestamp, ignoreWeekend);
    }

    public final boolean isSleepingTimeWeekendAt(long timestamp, boolean onlyWeekend) {
        return isInSleepingTimeWeekend(timestamp, onlyWeekend);
    }

    /**
     * Clock minutes only; both ends inclusive; an end before the start spans midnight.
     */
    private static boolean isInTimeRange(Calendar time, Calendar start, Calendar end) {
        if (start == null || end == null) {
            return false;
        }
        int t = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
        int s = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);
        int e = end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE);
        return e < s ? t >= s || t <= e : t >= s && t <= e;
    }

    public final boolean isSmartAlarmEnabled(boolean ignoreExpired) {
        return isWakeUpEnabled(ignoreExpired) && getWakeUpSmartAlarmMinutes() > 0;
    }

    public final boolean isSmartWakeUpEnabled(boolean ignoreExpired) {
        return isSmartAlarmEnabled(ignoreExpired);
    }

    /**
     * The next wake-up time, moved earlier by the smart alarm window.
     */
    public final long getSmartAlarmTime() {
        return getNextWakeUpTimeMillis() - getWakeUpSmartAlarmMinutes() * 60000L;
    }

    /**
     * The wake-up alarm time as minutes of the day; with smart set, the start of the smart alarm
     * window.
     */
    public final int resolveValue(boolean smart) {
        int minutes = wakeUpTime == null ? 0 : wakeUpTime.get(Calendar.HOUR_OF_DAY) * 60 + wakeUpTime.get(Calendar.MINUTE);
        if (smart) {
            minutes = (minutes - getWakeUpSmartAlarmMinutes() + 1440) % 1440;
        }
        return minutes;
    }

    /** By SmartAlarm number: 0 and 1 are the first two alarms (SMARTALARM_1, _2); 2 has none. */
    public final SmartAlarm getSmartAlarmByNumber0_8(int number) {
        switch (number) {
            case 0:
                return smartAlarm1;
            case 1:
                return smartAlarm2;
            case 3:
                return smartAlarm3;
            case 4:
                return smartAlarm4;
            case 5:
                return smartAlarm5;
            case 6:
                return smartAlarm6;
            case 7:
                return smartAlarm7;
            case 8:
                return smartAlarm8;
            default:
                return null;
        }
    }

    public final String getReminderID(Reminder reminder) {
        for (Map.Entry<String, Reminder> entry : mRemindersToNotify.entrySet()) {
            if (entry.getValue() == reminder) {
                return entry.getKey();
            }
        }
        return null;
    }

    public final String getReminderId(Reminder reminder) {
        return getReminderID(reminder);
    }

    public final Reminder getReminderById(String id) {
        return id == null ? null : mRemindersToNotify.get(id);
    }

    // Device checks. The model comes from bandSource (DeviceModel codes), the old generation from
    // miBandVersion (updateMiBandVersion: 2 to 5 by MAC prefix and firmware, 6 for every other).

    private boolean isBandSourceIn(int... codes) {
        for (int code : codes) {
            if (bandSource == code) {
                return true;
            }
        }
        return false;
    }

    private int detectedMiBandVersion() {
        if (miBandVersion == 0) {
            updateMiBandVersion();
        }
        return miBandVersion;
    }

    /** The old generation: versions 2 to 5. */
    public final boolean isLegacyDevice() {
        int version = detectedMiBandVersion();
        return version >= 2 && version <= 5;
    }

    /** Every device outside the old generation. */
    public final boolean isModernBand() {
        return isMiBand6();
    }

    /** Firmware below 4.15.1.1 on the old generation (version 2). */
    public final boolean isV1Firmware() {
        return detectedMiBandVersion() == 2;
    }

    /** Firmware from 4.15.1.1 to below 5.15.1.1 on the old generation (version 5). */
    public final boolean isS1Firmware() {
        return detectedMiBandVersion() == 5;
    }

    /** Firmware from 5.15.1.1 on the old generation (versions 3 and 4). */
    public final boolean isVersionThreeOrFour() {
        int version = detectedMiBandVersion();
        return version == 3 || version == 4;
    }

    public final boolean isV2Firmware() {
        return isVersionThreeOrFour();
    }

    /** Firmware from 5.15.8.1 on the old generation (version 3). */
    public final boolean isNewFirmware() {
        return detectedMiBandVersion() == 3;
    }

    public final boolean isMiBand32() {
        return isMiBand3();
    }

    public final boolean isMiBand5Compatible() {
        return isMiBand1S();
    }

    public final boolean isOlderFirmwareLine() {
        return isLegacyDevice();
    }

    public final boolean isNewFirmwareFamily() {
        return isNewFirmware();
    }

    /** The phone itself stands as the device (DeviceModel.PHONE). */
    public final boolean isBandSourceJ5() {
        return bandSource == DeviceModel.PHONE_CODE;
    }

    /** Devices that take the newer settings packets (time ranges, weather location). */
    public final boolean isZdOrLdDevice() {
        return isModernBand() && !isBandSourceJ5();
    }

    public final boolean isZdOrKdDevice() {
        return isZdOrLdDevice();
    }

    /** The watches of DeviceModel's WATCH_ and SMART_WATCH_ constants. */
    public final boolean isWatchDevice() {
        return DeviceModel.fromCode(bandSource).name().contains("WATCH");
    }

    public final boolean isAmazfitPaceFirmware() {
        return isWatchDevice();
    }

    /** MILI_TEMPO and the MILI_BEATS models. */
    public final boolean isAmazfitBandCorFirmware() {
        return isBandSourceIn(DeviceModel.MILI_TEMPO.code, DeviceModel.MILI_BEATS.code, DeviceModel.MILI_BEATS_P.code, DeviceModel.MILI_BEATS_W.code);
    }

    /** The MILI_PEYTO and MILI_DTH models, or those of isAmazfitBandCorFirmware. */
    public final boolean isAmazfitBipOrBandCorFirmware() {
        return isAmazfitBandCorFirmware() || isBandSourceIn(DeviceModel.MILI_PEYTO.code, DeviceModel.MILI_PEYTO_L.code, DeviceModel.MILI_PEYTO_WL.code,
                DeviceModel.MILI_DTH.code, DeviceModel.MILI_DTH_W.code);
    }

    /** MILI_WUHAN, MILI_CHONGQING and MILI_RIO; by name while the source is unknown. */
    public final boolean isMiBand3Firmware() {
        if (isBandSourceUnknown()) {
            return getMiBandName().contains(" 3");
        }
        return isBandSourceIn(DeviceModel.MILI_WUHAN.code, DeviceModel.MILI_CHONGQING.code, DeviceModel.MILI_RIO.code);
    }

    /** The band models of the MILI_WUHAN to MILI_L66 line. */
    public final boolean isMiBandModel() {
        return isMiBand3Firmware() || isCompatibleBandSource() || isMiBand7Series() || isBandSourceGroupB()
                || isBandSourceIn(DeviceModel.MILI_KONGMING.code, DeviceModel.MILI_KONGMING_L.code, DeviceModel.MILI_KONGMING_PRO.code,
                DeviceModel.MILI_KONGMING_LITE.code);
    }

    public final boolean isBandDevice() {
        return isLegacyDevice() || isMiBandModel();
    }

    public final boolean isMiBandOrWatchModel() {
        return isMiBandModel() || isWatchDevice();
    }

    public final boolean isMiBandMode() {
        return isBandDevice();
    }

    /** The generic ZeppOS source, and the models whose code is makeKey(product id, version). */
    public final boolean isZeppOsDevice() {
        return bandSource == DeviceModel.ZEPPOS_GENERIC.code || bandSource >= 0x10000 && bandSource != DeviceModel.PHONE_CODE && bandSource != 900000;
    }

    public final boolean isZeppOS() {
        return isZeppOsDevice();
    }

    public final boolean hasFullFeatureSet() {
        return isZeppOsDevice();
    }

    public final boolean hasExtendedFeatureSet() {
        return isMiBand7Series() || isBandSourceGroupB();
    }

    public final boolean hasBuiltInCapabilityBit3() {
        return isBandModelFive();
    }

    public final boolean isSupportedDevice() {
        return !isBandSourceJ5() && hasMiBandMAC();
    }

    /** A known firmware version for a model this app knows; an unknown source passes. */
    public final boolean isFirmwareVersionSupported() {
        return isBandSourceUnknown() || DeviceModel.fromCode(bandSource) != DeviceModel.VDEVICE;
    }

    public final boolean isLegacyExternalBand() {
        return isLegacyDevice() && !TextUtils.isEmpty(heartDeviceMAC);
    }

    public final boolean isProtocolV4Device() {
        return isZeppOsDevice();
    }

    public final boolean isProtocolV4Supported() {
        return isMiBand7Series();
    }

    public final boolean supportsCustomFont() {
        return isLegacyDevice() || isMiBandModel();
    }

    public final boolean supportsCustomFontRussian() {
        return supportsCustomFont();
    }

    public final boolean isModdedFirmwareUnsupported() {
        return isZeppOsDevice();
    }

    public final boolean supportsGmapsTitle() {
        return !isLegacyDevice();
    }

    public final boolean isLegacyNotification() {
        return isLegacyDevice();
    }

    public final boolean supportsTextNotifications() {
        return !isLegacyDevice() || isVersionThreeOrFour();
    }

    public final boolean isLiteDevice() {
        return isBandSourceIn(DeviceModel.MILI_KONGMING_LITE.code, DeviceModel.MILI_TONLESAP_L.code, DeviceModel.MILI_TONLESAP_OL.code,
                DeviceModel.MILI_PEYTO_L.code, DeviceModel.MILI_PEYTO_WL.code);
    }

    /** Every device but the first generation without heart sensor (version 2). */
    public final boolean hasHeart() {
        return !isV1Firmware() && !isBandSourceJ5();
    }

    public final boolean supportsHeart() {
        return hasHeart();
    }

    public final boolean hasHeartActivities() {
        return hasHeart() && !isLegacyDevice();
    }

    public final boolean hasLimitedHeartMonitor() {
        return hasHeart() && isLegacyDevice();
    }

    public final boolean supportsWeather() {
        return !isLegacyDevice() && !isBandSourceJ5();
    }

    public final boolean isWeatherSyncSupported() {
        return supportsWeather();
    }

    public final boolean hasWeatherInfo() {
        return supportsWeather() && !TextUtils.isEmpty(weatherData);
    }

    public final boolean supportsNotificationButton() {
        return !isLegacyDevice();
    }

    public final boolean isButtonModeSupported() {
        return !isLegacyDevice() && !isBandSourceJ5();
    }

    public final boolean isColorSupported() {
        return isLegacyDevice();
    }

    public final boolean isAuthKeySupported() {
        return isModernBand() && !isBandSourceJ5();
    }

    public final boolean isBandBatterySavingSupported() {
        return isMiBandModel();
    }

    public final boolean isDeviceRebootHidden() {
        return isLegacyDevice();
    }

    public final boolean isExtendedProtocol() {
        return isZeppOsDevice() || isMiBand7Series();
    }

    public final boolean hasExtraMenuSlot() {
        return isMiBand7Series() || isBandSourceGroupB();
    }

    public final boolean isPaiSupported() {
        return hasHeartActivities();
    }

    /** All-day stress, SpO2 and breathing monitoring: a heart sensor band of the new generation. */
    public final boolean isHealthMonitoringSupported(DeviceModel model) {
        return hasHeartActivities();
    }

    /** All-day SpO2 monitoring: the bands with the extended protocol. */
    public final boolean isSpo2AllDaySupported(DeviceModel model) {
        return isHealthMonitoringSupported(model) && isExtendedProtocol();
    }

    /** The firmware version as a number: "1.5.12" gives 1512. */
    public final int getDeviceFirmwareCode() {
        String digits = getFirmwareVersionOrZero().replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits.length() > 9 ? digits.substring(0, 9) : digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final int getDeviceType() {
        return bandSource;
    }

    public final int[] getDisplayItems() {
        return getBandMenuDisplayOrder();
    }

    public final boolean isButtonMode() {
        return buttonMode == 1;
    }

    private boolean miBand2DisplayTime;

    public final boolean isMiBand2DisplayTime() {
        return miBand2DisplayTime;
    }

    public final boolean hasCustomIcon() {
        return !TextUtils.isEmpty(profileIconUrl);
    }

    public final void initNotifyApps(Context context) {
        initAppsToNotify(context);
    }

    /**
     * Saves through saveSettings, which writes the file and tells the service; the intent, when
     * given, is the one that carries the broadcast.
     */
    public final boolean persistPreferences(Context context, Intent notificationIntent) {
        return saveSettings(context, notificationIntent, null);
    }

    /**
     * The service's own save: the file is written at once and nothing is broadcast back.
     */
    public final void savePreferencesService(Context context) {
        generateTimestamp();
        new SaveSettingsTask(this, false, null, context).run();
    }

    /**
     * Reads the saved settings again, so the next getInstance returns them.
     */
    public final void loadSettings() {
        reload(com.mc.miband1.ApplicationMC.getContext());
    }

    public static UserPreferences resolveInstance(Context context, boolean allowNull) {
        return obtainInstance(context, allowNull);
    }

    public static void loadFromStorage(Context context) {
        load(context);
    }

    public static void reloadInstance(Context context) {
        reload(context);
    }

    public static void getFreshInstance(Context context) {
        reload(context);
    }

    public static Gson createExcludingGson() {
        return createSerializingGson();
    }

    public static Gson createIncludingGson() {
        return createGson();
    }

    public static Gson getGson() {
        return createGson();
    }

    public final void setLastWorkoutType(int type) {
        this.workoutType = type;
    }

    public final void applyMiBandVersionDefaults() {
        refreshDisableTabButtonForce();
    }

    /**
     * Marks the settings as changed now; the next save carries the new timestamp.
     */
    public final void applyChanges() {
        generateTimestamp();
    }

    public final void switchButtonActionStatus() {
        toggleButtonsDisabled();
    }

    /**
     * Toggles between mode 0 (notifications on) and mode 3 (all disabled), the two modes of the
     * setNotifyMode actions.
     */
    public final void switchMode() {
        mode = mode == 0 ? 3 : 0;
    }

    public final boolean workoutNeedTTS() {
        return hasAnyWorkoutTts();
    }

    public final void setWorkoutByInfo(Context context, WorkoutInfo workoutInfo) {
        applyWorkoutInfo(context, workoutInfo);
    }

    public final void setAlwaysAllowedNames(List<String> names) {
        this.alwaysAllowedContactNames = names == null ? null : new ArrayList<>(names);
    }

    public final boolean isSinglePressEnabled(boolean mediaActive) {
        return buttonActionEnabled || mediaActive && altButtonActionEnabled;
    }

    public final boolean isDoublePressEnabled(boolean mediaActive) {
        return button2ActionEnabled || mediaActive && altButton2ActionEnabled;
    }

    public final boolean isButtonEnabled(boolean mediaActive) {
        return isSinglePressEnabled(mediaActive) || isDoublePressEnabled(mediaActive)
                || button3ActionEnabled || mediaActive && altButton3ActionEnabled;
    }

    /**
     * The next measurement: now plus the interval in seconds, or 0 while the monitor is off.
     */
    public final long getNextHeartMonitor() {
        if (!heartMonitorEnabled || heartMonitorInterval <= 0) {
            return 0L;
        }
        return TimeUtils.currentTimeMillis() + heartMonitorInterval * 1000L;
    }

    /**
     * The next whole multiple of the timer (seconds, at least 10) counted from the workout start,
     * or 0 without a timer or a started workout.
     */
    private long nextWorkoutTick(int seconds) {
        if (seconds <= 0 || lastWorkoutStart <= 0) {
            return 0L;
        }
        long period = Math.max(seconds, 10) * 1000L;
        long elapsed = TimeUtils.currentTimeMillis() - lastWorkoutStart;
        return lastWorkoutStart + (Math.max(elapsed, 0L) / period + 1) * period;
    }

    public final long getNextWorkoutAssistanceTimer() {
        return nextWorkoutTick(workoutAssistanceTimer);
    }

    public final long getNextWorkoutAssistanceTimer2() {
        return nextWorkoutTick(workoutAssistanceTimerSecond);
    }

    public final long getNextWorkoutAssistanceTimerDisplay() {
        return nextWorkoutTick(workoutAssistanceTimerDisplay);
    }

    public final CustomNotification createMenuItem(int titleRes, Context context) {
        return new CustomNotification(context.getString(titleRes));
    }

    /** Devices that play their own vibration pattern for notifications. */
    public final boolean hasNotificationVibrationPattern() {
        return isModernBand() && !isBandSourceJ5();
    }

    public final ArrayList<String> getAlwaysAllowNames() {
        return getAlwaysAllowedContactNames();
    }

    public final ArrayList<String> getAlwaysAllowedNames() {
        return getAlwaysAllowedContactNames();
    }

    public final int getAutoRefreshWidgetPeriod() {
        return getAutoRefreshWidgetMinutes();
    }

    public final int getHeartZone5ColorOrDefault(Context context) {
        return getHeartZone5Color(context);
    }

    public final int getHeartZone6ColorOrDefault(Context context) {
        return getHeartZone6Color(context);
    }

    public final VibrationPattern getIdleAlertVibration() {
        return getIdleAlertDefaultVibration();
    }

    public final String getIdleAlertVibrationId() {
        return putTransientObject(getIdleAlertVibration());
    }

    public final String setTransientObj(VibrationPattern pattern) {
        return putTransientObject(pattern);
    }

    public final Object getObjectById(String id) {
        return getTransientObj(id);
    }

    public final int getLedColor() {
        return getMBandColourDefault();
    }

    public final void setMBandColourDefault(int color) {
        setBandColourDefault(color);
    }

    public final VibrationPattern getNotificationVibration() {
        return getNotificationsDefaultVibration();
    }

    public final int getPaceMode(boolean simplify) {
        return getWorkoutSpeedUnit(simplify);
    }

    public final int getRhythmMode(boolean simplify) {
        return getWorkoutSpeedUnit(simplify);
    }

    public final int getSleepParserLevel() {
        return getSleepParseLevel();
    }

    public final int getTextMultipleDelay() {
        return getMiband2TextMultipleDelay();
    }

    public final boolean isSyncGpxEnabled() {
        return workoutAutoSyncGPX;
    }

    public final boolean isSyncRunKeeperEnabled() {
        return workoutAutoSyncRunKeeper;
    }

    public final boolean isSyncRunalyzeEnabled() {
        return workoutAutoSyncRunalyze;
    }

    public final boolean isSyncStravaEnabled() {
        return workoutAutoSyncStrava;
    }

    public final boolean isSyncTcxEnabled() {
        return workoutAutoSyncTCX;
    }

    public static UserPreferences loadInstance(Context context, boolean allowNull) {
        return obtainInstance(context, allowNull);
    }

    public static UserPreferences loadPreferences(Context context, InputStream stream) {
        return loadFromStream(context, stream);
    }

    public final void setDeviceInfo(byte[] data) {
        parseDeviceInfo(data);
    }

    public final void setMiBandMacAndName(String mac, String name, boolean force) {
        setNewMiBandMac(mac, name, force);
    }

    public final NotificationRule getCallRule() {
        return appCallIncoming;
    }

    public final NotificationRule getSmsApp(Context context) {
        return appMessages;
    }

    public final boolean isFirmwareSupportingSleepParser() {
        return isNewSleepParserSupported();
    }

    public final boolean isHeartRateSupported() {
        return hasHeart();
    }

    public final boolean isHeartRateDevice() {
        return hasHeart();
    }

    public final void saveWatchface(Watchface watchface) {
        addWatchface(watchface);
    }

    public final boolean isKdDeviceNotJ5() {
        return isZdOrKdDevice() && !isBandSourceJ5();
    }

    public final List getAllowedImportances() {
        return getFilterNotificationsImportance();
    }

    /**
     * Ends the workout session state, the reverse of what a workout start sets.
     */
    public final void clearWorkoutState() {
        setWorkoutSession(false);
        setWorkoutPause(false);
        setWorkoutPauseLast(0);
        setWorkoutPauseTotalSeconds(0);
    }

    public final VibrationPattern getTimer1Vibration() {
        return getWorkoutAssistanceTimerVibr();
    }

    public final VibrationPattern getTimer2Vibration() {
        return getWorkoutAssistanceTimerSecondVibr();
    }

    public final ButtonSetting getButtonMusicAction1() {
        return getButtonMusicPlay();
    }

    public final ButtonSetting getButtonMusicAction2() {
        return getButtonMusicNext();
    }

    public final ButtonSetting getButtonMusicAction3() {
        return getButtonMusicPrevious();
    }

    public final ButtonSetting getButtonMusicAction4() {
        return getButtonMusicVolumeUp();
    }

    public final ButtonSetting getButtonMusicAction5() {
        return getButtonMusicVolumeDown();
    }

    public final ButtonSetting getButtonMusicAction6() {
        return getButtonMusicPlay2();
    }

    public final ButtonSetting getButtonMusicAction7() {
        return getButtonMusicNext2();
    }

    public final ButtonSetting getButtonMusicAction8() {
        return getButtonMusicPrevious2();
    }

    public final ButtonSetting getButtonMusicAction9() {
        return getButtonMusicVolumeUp2();
    }

    public final ButtonSetting getButtonMusicAction10() {
        return getButtonMusicVolumeDown2();
    }

    public final List getButtonSettings() {
        return getButtonMusicActionsOrInit();
    }

    private ButtonSetting action1Primary;
    private ButtonSetting action1Secondary;
    private ButtonSetting action2Primary;
    private ButtonSetting action2Secondary;
    private ButtonSetting action3Primary;
    private ButtonSetting action3Secondary;
    private ButtonSetting action4Primary;
    private ButtonSetting action4Secondary;
    private ButtonSetting action5Primary;
    private ButtonSetting action5Secondary;

    public final ButtonSetting getAction1Primary() {
        if (action1Primary == null) {
            action1Primary = new ButtonSetting();
        }
        return action1Primary;
    }

    public final ButtonSetting getAction1Secondary() {
        if (action1Secondary == null) {
            action1Secondary = new ButtonSetting();
        }
        return action1Secondary;
    }

    public final ButtonSetting getAction2Primary() {
        if (action2Primary == null) {
            action2Primary = new ButtonSetting();
        }
        return action2Primary;
    }

    public final ButtonSetting getAction2Secondary() {
        if (action2Secondary == null) {
            action2Secondary = new ButtonSetting();
        }
        return action2Secondary;
    }

    public final ButtonSetting getAction3Primary() {
        if (action3Primary == null) {
            action3Primary = new ButtonSetting();
        }
        return action3Primary;
    }

    public final ButtonSetting getAction3Secondary() {
        if (action3Secondary == null) {
            action3Secondary = new ButtonSetting();
        }
        return action3Secondary;
    }

    public final ButtonSetting getAction4Primary() {
        if (action4Primary == null) {
            action4Primary = new ButtonSetting();
        }
        return action4Primary;
    }

    public final ButtonSetting getAction4Secondary() {
        if (action4Secondary == null) {
            action4Secondary = new ButtonSetting();
        }
        return action4Secondary;
    }

    public final ButtonSetting getAction5Primary() {
        if (action5Primary == null) {
            action5Primary = new ButtonSetting();
        }
        return action5Primary;
    }

    public final ButtonSetting getAction5Secondary() {
        if (action5Secondary == null) {
            action5Secondary = new ButtonSetting();
        }
        return action5Secondary;
    }

    private int companionMode;
    private int defaultPickerValue;
    private int displayMode;
    private int stepsChartRange;

    public final void setCompanionMode(int companionMode) {
        this.companionMode = companionMode;
    }

    public final void setStepsChartRange(int stepsChartRange) {
        this.stepsChartRange = stepsChartRange;
    }

    public final void setMenstruationLastDate(long menstruationLastDate) {
        this.menstruationLastDate = menstruationLastDate;
    }

    public final void setOfficialAppMode(int mode, Context context) {
        this.officialAppMode = mode;
    }

    public final void setMiBandUserID2(long miBandUserID) {
        setMiBandUserID(miBandUserID);
    }

    public final String getDeviceAddress() {
        return getMiBandMAC();
    }

    public final boolean isVersionAtLeast023() {
        return isFirmware023OrLater();
    }

    public final String getFirmwareVersionLabel() {
        return getFirmwareVersionFormatted();
    }

    public final boolean isFirmwareMissing() {
        return TextUtils.isEmpty(firmwareVersion);
    }

    public final boolean isFirmwareVersionValid() {
        return !isFirmwareMissing() && isFirmwareVersionSupported();
    }

    public final NotificationRule getAppRule(String packageName) {
        return mAppsToNotify.get(packageName);
    }

    public final ArrayList getAlexaCommands() {
        return getAlexaActions();
    }

    /** Readies the text options read next: the replace rules' map exists (a stored profile may hold none). */
    public final void prepareTextOptions() {
        getNotificationTextReplace();
    }

    public final HashMap getReplaceTexts() {
        return notificationTextReplace;
    }

    /** Idle alert ranges that end before they start, or a morning range ending after the afternoon one starts. */
    public final boolean hasInvalidIdleAlertTimes() {
        return idleAlertMorningStart > idleAlertMorningEnd || idleAlertAfternoonStart > idleAlertAfternoonEnd
                || idleAlertMorningEnd > idleAlertAfternoonStart;
    }

    public final boolean hasFontOverride() {
        return customFontEmojiMode || customFontRussianMode;
    }

    public final boolean hasLimitedButtonPerformance() {
        return isButtonModeLimited();
    }

    public final boolean supportsExtendedFeatures() {
        return hasExtendedFeatureSet() || hasFullFeatureSet();
    }

    public final boolean hasExtendedIcons() {
        return supportsExtendedFeatures();
    }

    public final boolean supportsExtraButtonActions() {
        return hasExtraMenuSlot();
    }

    public final boolean supportsLongText() {
        return !isLegacyDevice();
    }

    public final boolean isLongTextSupported() {
        return supportsLongText();
    }

    public final boolean isLongDisplayTextSupported() {
        return supportsLongText();
    }

    public final boolean isSleepRemHintSupported() {
        return hasHeartActivities();
    }

    public final boolean isKeepOnCapableModel() {
        return isZeppOsDevice();
    }

    public final boolean isAlwaysOnSupported() {
        return isZeppOsDevice() || isMiBand7Series();
    }

    /** Firmware installed as a ZeppOS package. */
    public final boolean isZpkDevice() {
        return isZeppOsDevice();
    }

    /** Bands whose firmware comes with separate resource and font files. */
    public final boolean hasResourceFirmware() {
        return !isLegacyDevice() && !isZeppOsDevice() && !isWatchDevice();
    }

    public final boolean hasFontFirmware() {
        return hasResourceFirmware();
    }

    public final boolean isWuhanFamily() {
        return isBandSourceIn(DeviceModel.MILI_WUHAN.code);
    }

    public final boolean isChongqingModel() {
        return isBandSourceIn(DeviceModel.MILI_CHONGQING.code);
    }

    public final boolean isCincoModel() {
        return isBandSourceIn(DeviceModel.MILI_CINCO.code);
    }

    public final boolean isCincoLModel() {
        return isBandSourceIn(DeviceModel.MILI_CINCO_L.code);
    }

    // Model families by DeviceModel constant, as DeviceModel.getDisplayName groups them.

    public final boolean isAmazfitBip() {
        return isBandSourceIn(DeviceModel.MILI_PEYTO.code, DeviceModel.MILI_PEYTO_L.code, DeviceModel.MILI_PEYTO_WL.code);
    }

    public final boolean isAmazfitBipModel() {
        return isAmazfitBip();
    }

    public final boolean isAmazfitBipOnlyFirmware() {
        return isBandSourceIn(DeviceModel.MILI_PEYTO.code);
    }

    public final boolean isAmazfitBipS() {
        return isBandSourceIn(DeviceModel.MILI_TONLESAP.code, DeviceModel.MILI_TONLESAP_L.code, DeviceModel.MILI_TONLESAP_O.code,
                DeviceModel.MILI_TONLESAP_OL.code);
    }

    public final boolean isAmazfitBipU() {
        return isBandSourceIn(DeviceModel.MILI_COMO_L.code, DeviceModel.MILI_COMO_WL.code);
    }

    public final boolean isAmazfitBipUPro() {
        return isBandSourceIn(DeviceModel.MILI_COMO.code, DeviceModel.MILI_COMO_W.code);
    }

    public final boolean isAmazfitGtr() {
        return isBandSourceIn(DeviceModel.MILI_FALCON.code, DeviceModel.MILI_FALCON_W.code, DeviceModel.MILI_FALCON_DISNEY.code,
                DeviceModel.MILI_FALCON_L.code, DeviceModel.MILI_FALCON_WL.code, DeviceModel.MILI_HAWK.code, DeviceModel.MILI_HAWK_W.code,
                DeviceModel.MILI_HAWK_L.code, DeviceModel.MILI_HAWK_WL.code, DeviceModel.MILI_HAWK_SWK.code, DeviceModel.MILI_HAWK_SWK_W.code);
    }

    public final boolean isAmazfitGts() {
        return isBandSourceIn(DeviceModel.MILI_KESTREL.code, DeviceModel.MILI_KESTREL_W.code, DeviceModel.MILI_KESTREL_L.code,
                DeviceModel.MILI_KESTREL_WL.code);
    }

    public final boolean isAmazfitGtr2() {
        return isBandSourceIn(DeviceModel.MILI_LISBON.code, DeviceModel.MILI_LISBON_W.code, DeviceModel.MILI_LISBON_WL.code,
                DeviceModel.MILI_VOLGA.code, DeviceModel.MILI_VOLGA_W.code, DeviceModel.MILI_HAMBURG.code, DeviceModel.MILI_HAMBURG_W.code);
    }

    public final boolean isAmazfitGts2() {
        return isBandSourceIn(DeviceModel.MILI_NEWTON.code, DeviceModel.MILI_NEWTON_W.code, DeviceModel.MILI_NEWTON_WL.code,
                DeviceModel.MILI_NESS.code, DeviceModel.MILI_NESS_W.code, DeviceModel.MILI_NESS_L.code, DeviceModel.MILI_NESS_WL.code,
                DeviceModel.MILI_DAX.code, DeviceModel.MILI_BONN.code, DeviceModel.MILI_BONN_W.code);
    }

    public final boolean isAmazfitGtr3() {
        return isBandSourceIn(DeviceModel.MILI_VERONA.code, DeviceModel.MILI_VERONA_W.code, DeviceModel.MILI_MADRID.code,
                DeviceModel.MILI_MADRID_W.code, DeviceModel.MILI_MADRID_HML.code, DeviceModel.MILI_SOFIA.code, DeviceModel.MILI_SOFIA_W.code);
    }

    public final boolean isAmazfitGts3() {
        return isBandSourceIn(DeviceModel.MILI_ZURICH.code, DeviceModel.MILI_ZURICH_W.code);
    }

    public final boolean isAmazfitGtr4() {
        return isBandSourceIn(DeviceModel.MILI_BERLIN.code, DeviceModel.MILI_BERLIN_W.code, DeviceModel.MILI_FLORENCE.code,
                DeviceModel.MILI_FLORENCE_W.code, DeviceModel.MILI_MADRID_W3.code);
    }

    public final boolean isAmazfitGts4() {
        return isBandSourceIn(DeviceModel.MILI_LILLE.code, DeviceModel.MILI_LILLE_W.code);
    }

    public final boolean isAmazfitGts4Mini() {
        return isBandSourceIn(DeviceModel.MILI_PROVENCE.code, DeviceModel.MILI_PROVENCE_W.code, DeviceModel.MILI_PROVENCE_W_NFC.code,
                DeviceModel.MILI_ZURICH_W2.code);
    }

    public final boolean isAmazfitTRex() {
        return isBandSourceIn(DeviceModel.MILI_VULTURE.code);
    }

    public final boolean isAmazfitTRexPro() {
        return isBandSourceIn(DeviceModel.MILI_BLANC.code, DeviceModel.MILI_BLANC_W.code);
    }

    public final boolean isAmazfitTRex2() {
        return isBandSourceIn(DeviceModel.MILI_TEIDE.code, DeviceModel.MILI_TEIDE_W.code);
    }

    public final boolean isAmazfitTRexUltra() {
        return isBandSourceIn(DeviceModel.MILI_ANDES.code, DeviceModel.MILI_ANDES_W.code);
    }

    public final boolean isAmazfitTRex3() {
        return isBandSourceIn(DeviceModel.MILI_MATTERHORN.code, DeviceModel.MILI_MATTERHORN_W.code, DeviceModel.MILI_MATTERHORN_WN.code);
    }

    public final boolean isAmazfitCheetahPro() {
        return isBandSourceIn(DeviceModel.MILI_CHEETAH.code, DeviceModel.MILI_CHEETAH_W.code, DeviceModel.MILI_CHEETAH_KENTAH_W.code);
    }

    public final boolean isAmazfitCheetahRound() {
        return isBandSourceIn(DeviceModel.MILI_SWIFT.code, DeviceModel.MILI_SWIFT_W.code);
    }

    public final boolean isAmazfitCheetahSquare() {
        return isBandSourceIn(DeviceModel.MILI_SWORDFINSH.code, DeviceModel.MILI_SWORDFINSH_W.code);
    }

    public final boolean isAmazfitActive() {
        return isBandSourceIn(DeviceModel.MILI_HANNOVER.code, DeviceModel.MILI_HANNOVER_W.code);
    }

    public final boolean isAmazfitActiveEdge() {
        return isBandSourceIn(DeviceModel.MILI_ETNA.code, DeviceModel.MILI_ETNA_W.code);
    }

    public final ArrayList getPreferencesList(boolean skipDefaultProfile) {
        return getProfiles(skipDefaultProfile);
    }

    private boolean watchdogEnabled;
    private boolean autoSyncWatchDataEnabled;
    private boolean advancedModeEnabled;
    private boolean firmwareAdvancedMode;
    private int widgetThemeCustomBackgroundColor;
    private int widgetThemeCustomTextColor;

    public final boolean isWatchdogEnabled() {
        return watchdogEnabled;
    }

    public final boolean isAutoSyncWatchDataEnabled() {
        return autoSyncWatchDataEnabled;
    }

    public final boolean isAdvancedModeEnabled() {
        return advancedModeEnabled;
    }

    public final int getWidgetThemeCustomBackgroundColor() {
        return widgetThemeCustomBackgroundColor;
    }

    public final int getWidgetThemeCustomTextColor() {
        return widgetThemeCustomTextColor;
    }

    public final void setWidgetThemeCustomBackgroundColor(int widgetThemeCustomBackgroundColor) {
        this.widgetThemeCustomBackgroundColor = widgetThemeCustomBackgroundColor;
    }

    public final void setWidgetThemeCustomTextColor(int widgetThemeCustomTextColor) {
        this.widgetThemeCustomTextColor = widgetThemeCustomTextColor;
    }

    public final VibrationPattern getAlarmVibration() {
        return getAlarmDefaultVibration();
    }

    public final VibrationPattern getReminderVibration() {
        return getRemindersDefaultVibration();
    }

    public final VibrationPattern getCallVibration() {
        return getIncomingCallDefaultVibration();
    }

    public final VibrationPattern getDisconnectVibration() {
        return getDisconnectedDefaultVibration();
    }

    /** Reminders are on unless their tab is switched off. */
    public final boolean isReminderEnabled() {
        return !disableTabReminders;
    }

    public final List<QuickReply> getAiReplyOptions() {
        if (quickReplies == null) {
            quickReplies = new ArrayList<>();
        }
        return quickReplies;
    }

    public final boolean isSleepingTime(long timestamp, boolean ignoreWeekend) {
        return isInSleepingTime(timestamp, ignoreWeekend);
    }

    public final boolean isSleepingTimeWeekend(long timestamp, boolean onlyWeekend) {
        return isInSleepingTimeWeekend(timestamp, onlyWeekend);
    }

    public final int getWorkoutSpeedUnit() {
        return getWorkoutSpeedUnit(false);
    }

    public final long getDeviceKey(Context context) {
        return getMiBandUserID(context);
    }

    public final void setLastHeartWorkoutStart(long start) {
        setLastWorkoutStart(start);
    }

    public final String getSyncModeValue() {
        return getSyncPreference();
    }

    public final boolean isSyncEnabled() {
        return !isSyncDisabled();
    }

    private boolean syncAlternative;
    private int syncDays;
    private boolean visibilityEnabled;
    private String softwareVersion;
    private boolean compactLocation;

    public final boolean isSyncAlternative() {
        return syncAlternative;
    }

    public final int getSyncDays() {
        return syncDays;
    }

    public final boolean isVisibilityEnabled() {
        return visibilityEnabled;
    }

    public final void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public final boolean useCompactLocation() {
        return compactLocation;
    }

    public final void setDndMode(int dndMode) {
        setMiBandMenuDND(dndMode);
    }
}
