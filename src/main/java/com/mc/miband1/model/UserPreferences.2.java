package com.mc.miband1.model;

import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.modelVirtual.ContactInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import unnamed.AiReplyOption;
import unnamed.AlexaTrigger;
import unnamed.Alarm;
import unnamed.BandSettings;
import unnamed.ConfigurablePreferences;
import unnamed.ExportedField;
import unnamed.FirmwareOtherVersion;
import unnamed.IftttWebhook;
import unnamed.JsonName;
import unnamed.PersistedField;
import unnamed.StepProfile;

// Stored user settings for the band, notifications, workouts, integrations and the app itself.
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {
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
    private BandInfo bandInfo;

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
    private ButtonTimer buttonFindMyPhoneTimer;
    private ButtonTimer buttonSilentPhoneTimer;
    private boolean buttonDNDActionEnabled;
    private boolean buttonDNDModeOffDisabled;
    private int buttonDNDAction;
    private ButtonTimer buttonDNDTimer;
    private boolean ignoreNotificationsAndroidAuto;
    private boolean sleepAsAndroidCustomAlarmVibrationEnabled;
    private VibrationPattern sleepAsAndroidCustomAlarmVibration;

    // Stored under the older webhook keys.
    @SerializedName("buttonIFTTTWebhook")
    @JsonName(name = "buttonIFTTTWebhook")
    private IftttWebhook buttonButtonSettingAdd;
    /**
     * Gson reads and writes each field in this group under the quoted key, not under the Java
     * name. The field can be renamed freely, but the key string must stay exactly as written, or
     * values saved under it will no longer load into the field.
     */
    @SerializedName("button2IFTTTWebhook")
    @JsonName(name = "button2IFTTTWebhook")
    private IftttWebhook button2ButtonSettingAdd;
    @SerializedName("button3IFTTTWebhook")
    @JsonName(name = "button3IFTTTWebhook")
    private IftttWebhook button3ButtonSettingAdd;
    @SerializedName("liftIFTTTWebhook")
    @JsonName(name = "liftIFTTTWebhook")
    private IftttWebhook liftButtonSettingAdd;
    @SerializedName("lift2IFTTTWebhook")
    @JsonName(name = "lift2IFTTTWebhook")
    private IftttWebhook lift2ButtonSettingAdd;
    @SerializedName("lift3IFTTTWebhook")
    @JsonName(name = "lift3IFTTTWebhook")
    private IftttWebhook lift3ButtonSettingAdd;
    /**
     * This key and the next are spelled "FTTTWebhook", unlike the "IFTTTWebhook" keys around them.
     * Copy them character for character rather than deriving them from the pattern of the others.
     */
    @SerializedName("buttonFindMyPhoneFTTTWebhook")
    @JsonName(name = "buttonFindMyPhoneFTTTWebhook")
    private IftttWebhook buttonFindMyPhoneSettingAdd;
    @SerializedName("buttonSilentPhoneFTTTWebhook")
    @JsonName(name = "buttonSilentPhoneFTTTWebhook")
    private IftttWebhook buttonSilentPhoneSettingAdd;
    @SerializedName("buttonDNDIFTTTWebhook")
    @JsonName(name = "buttonDNDIFTTTWebhook")
    private IftttWebhook buttonDNDSettingAdd;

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
    private ButtonAction buttonMusicPlay;
    private ButtonAction buttonMusicNext;
    private ButtonAction buttonMusicPrevious;
    private ButtonAction buttonMusicVolumeUp;
    private ButtonAction buttonMusicVolumeDown;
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
    private ArrayList<AiReplyOption> quickReplies;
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
    private ButtonAction buttonMusicPlay2;
    private ButtonAction buttonMusicNext2;
    private ButtonAction buttonMusicPrevious2;
    private ButtonAction buttonMusicVolumeUp2;
    private ButtonAction buttonMusicVolumeDown2;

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
    private ArrayList<AlexaAction> alexaActions;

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
    private ArrayList<AlexaTrigger> alexaTriggersList;
    private boolean enableNotifyLog;
    private byte[] bandMenuSound;
    private boolean miBandChime;
    private int mibandChimeStart;
    private int mibandChimeEnd;
    private boolean disableTabSpo2;
    private boolean disableHomeSpo2;
    ArrayList<NotifIcon> notifIconsCustom;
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
    private ArrayList<AlexaTrigger> customTriggersList;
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
    private ReminderNotification pillReminderNotification;
}
