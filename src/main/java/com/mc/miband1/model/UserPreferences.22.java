package com.mc.miband1.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import com.mc.miband1.model3.WorkoutInfo;
import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import unnamed.Alarm;
import unnamed.AppConstants;
import unnamed.BandSettings;
import unnamed.CommonHelper;
import unnamed.ConfigurablePreferences;
import unnamed.JsonName;
import unnamed.SmartAlarm;
import unnamed.StepProfile;
import unnamed.TimeUtils;

/**
 * Holds all user settings in one object: notification rules, silent times, alarms, button actions,
 * graph and display options. It can be passed as a Parcelable or Serializable.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {

    /**
     * Holds the last UserPreferences built through the full constructor path. It stays null until
     * one is built.
     */
    private static UserPreferences INSTANCE = null;

    HashMap<String, NotificationRule> mAppsToNotify = new HashMap<String, NotificationRule>();
    HashMap<String, List<CustomAppNotification>> mAppsCustomToNotify = new HashMap<String, List<CustomAppNotification>>();
    HashMap<String, CallNotification> mCallsToNotify = new HashMap<String, CallNotification>();
    HashMap<String, Reminder> mRemindersToNotify = new HashMap<String, Reminder>();

    @SerializedName("workoutProfiles")
    @JsonName(name = "workoutProfiles")
    private HashMap<Integer, WorkoutInfo> mWorkoutProfiles;

    private boolean foregroundService;

    // App notifications
    NotificationRule appMessages;
    IncomingCallSettings appCallIncoming;
    MissedCallSettings appCallMissed;

    // Tools
    AlertSettings phoneBatteryLow;
    AlertSettings phoneBatteryHigh;
    AlertSettings watchBatteryLow;
    AlertSettings watchBatteryHigh;
    AlertSettings mibandConnected;
    AlertSettings notifyFriend;

    // Silent time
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

    // Alarm
    Calendar wakeUpTime;
    private SmartAlarm smartAlarm1;
    private SmartAlarm smartAlarm2;
    private SmartAlarm smartAlarm3;
    private SmartAlarm smartAlarm4;
    private SmartAlarm smartAlarm5;
    private SmartAlarm smartAlarm6;
    private SmartAlarm smartAlarm7;
    private SmartAlarm smartAlarm8;
    private ButtonTimer timer; // One timer
    private boolean wakeUpEnabled;
    private int buttonAction;
    private int button2Action;
    private int button3Action;
    private boolean buttonHeartModeZeroOnly;
    private boolean buttonCheckMusicPlayerOpen;
    private boolean buttonMusicRunning;
    private boolean remindScreenOn;
    private boolean continueRemindAfterUnlock;

    // Settings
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

    private Calendar calendar;

    /**
     * transient keeps this map out of Java serialization. A deserialized object does not run these
     * constructors, so the map is null there until it is set again.
     */
    transient HashMap<String, Object> transientObjs;

    public UserPreferences(Context context, boolean skipOptions) {
        // Runs the no-arg constructor first, so its defaults always apply. Fields set again below,
        // such as mWorkoutProfiles, transientObjs and foregroundService, replace the values set
        // there.
        this();

        appMessages = new NotificationRule((String) AppConstants.defaultSmsPackage.get(), context.getString(R.string.app_sms_native));
        appMessages.disabled = true;
        appCallIncoming = new IncomingCallSettings(context);
        appCallIncoming.disabled = true;
        appCallIncoming.displayTextName = true;
        appCallMissed = new MissedCallSettings(context);
        appCallMissed.disabled = true;

        phoneBatteryLow = new AlertSettings(context.getString(R.string.tool_phone_battery_low_title));
        phoneBatteryHigh = new AlertSettings(context.getString(R.string.tool_phone_battery_high_title));
        watchBatteryLow = createMenuItem(R.string.tool_watch_battery_low_title, context);
        watchBatteryHigh = createMenuItem(R.string.tool_watch_battery_high_title, context);
        mibandConnected = new AlertSettings(context.getString(R.string.tool_miband_connected_title));
        String title = context.getString(R.string.notify_friend_short);
        notifyFriend = new AlertSettings(title);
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
        timer = new ButtonTimer();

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
        notificationNotifyPaddingStart = (Build.VERSION.SDK_INT >= 31 || CommonHelper.isXiaomiDevice()) ? 0 : 18;
        // Custom background only on a few Xiaomi devices running Android 10+
        boolean customRomBackground = false;
        String product = Build.PRODUCT;
        // The product is checked for null and the manufacturer is replaced by "" when null, so
        // toLowerCase cannot throw. The flag stays false below Android 10 (SDK 29).
        if (Build.VERSION.SDK_INT >= 29 && product != null) {
            String productLower = product.toLowerCase();
            String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
            customRomBackground = manufacturer.toLowerCase().contains("xiaomi") && (productLower.contains("daisy") ||
                    productLower.contains("jasmine") ||
                    productLower.contains("tissot") ||
                    productLower.contains("bamboo"));
        }
        notificationBackgroundColorCustomROM = customRomBackground;
        notificationSmallModeS = Build.VERSION.SDK_INT >= 31;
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
        waitBluetoothSearch = Build.VERSION.SDK_INT >= 33;
        try {
            // Build.MANUFACTURER may be null. toLowerCase would then throw, the catch swallows it,
            // and the flag keeps its default of false.
            buttonAnswerCallMethodMedia = (Build.MANUFACTURER.toLowerCase().contains("xiaomi") && Build.VERSION.SDK_INT < 26);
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
        buttonMusicActions = ButtonAction.createDefaults(context);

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
        version = CommonHelper.getFixedValue();
        versionInstalled = CommonHelper.getFixedValue();
        // Starts equal to version on a new install.
        lastAppUpdateAlert = version;
        justInstalledCheckBackup = true;

        // With skipOptions the object keeps only the defaults above. Migration, notify-app setup,
        // sleepSyncMode, default reminders and the INSTANCE update are all skipped.
        if (skipOptions) {
            return;
        }

        PreferenceMigrator.migrate(context, this);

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

            Calendar calGet = TimeUtils.makeCalendar(Calendar.HOUR_OF_DAY, 9, Calendar.MINUTE, 30);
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
}
