package com.mc.miband1.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import com.mc.miband1.model2.Weight;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import unnamed.AppOrderComparator;
import unnamed.BandSettings;
import unnamed.Constants;
import unnamed.CommonHelper;
import unnamed.ConfigurablePreferences;
import unnamed.DeviceModel;
import unnamed.IftttWebhook;
import unnamed.PersistedField;
import unnamed.PreferenceStore;
import unnamed.SmartAlarm;
import unnamed.StepProfile;
import unnamed.Alarm;
import unnamed.JsonName;

/**
 * User settings holder. Several getters fill in a default when the field is 0, null or empty and
 * write it back, so reading a value can change the state that is stored.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {

    /**
     * Keyed by package name, one rule per package.
     */
    HashMap<String, NotificationRule> mAppsToNotify = new HashMap<>();
    /**
     * Keyed by package name. Each package can hold several custom rules, in the order they were
     * added.
     */
    HashMap<String, List<CustomAppNotification>> mAppsCustomToNotify = new HashMap<>();
    private boolean disableHomeBloodPressure;
    private boolean disableHomeBloodGlucose;
    AlertSettings phoneBatteryLow;
    private SmartAlarm smartAlarm7, smartAlarm8;
    @PersistedField
    String miBandMAC = "";
    private boolean buttonHeartModeZeroOnly;
    int autoRefreshWidgetMinutes;
    private boolean disableAutoBackup;
    private boolean disableHomeButton;
    private boolean disableHomeCalories;
    private boolean notificationHideButton;
    private int weatherProvider;
    private int heartMonitorMode;
    private int heartMonitorInterval;
    int gfitAutoSyncPeriod;
    private boolean miBand2GoalNotifications;
    boolean buttonFindMyPhoneActionEnabled;
    private String reminderLast1;
    private String reminderLast2;
    private String reminderLast3;
    @PersistedField
    float weight;
    private long weightLastDate;
    @PersistedField
    int weightUnit;
    @PersistedField
    int weightProfileUnit;
    private int waist;
    private int waistUnit;
    private int weightBMIFormula;
    private boolean ignoreNotificationsScreenOn;
    private boolean ignoreNotificationsScreenUnlocked;
    private boolean sleepingTime;
    private boolean sleepingTimeDisableDisplay;
    private boolean sleepingTimeDisableDisplayWeekend;
    private boolean zenModeEnabled;
    private int notificationHeartMode;
    private boolean disableUIEffects;
    private boolean enableBackupGDrive2;
    private int phoneLostMinutes;
    private int phoneLostMinutesLastSaved;
    private long heartMonitorNextAlarm;
    private boolean workoutHeartAlertHigh;
    private boolean workoutHeartAlertHighDisplay;
    private int workoutTimeOffset;
    private double weightGoal;
    private int workoutType;
    private int workoutStepsStart;
    private int workoutStepsLastCount;
    private boolean workoutAssistanceRunnerSet;
    private boolean workoutAssistanceRunnerDisplaySet;
    private boolean workoutAssistancePaceTTSSet;
    private boolean buttonForceMode;
    @PersistedField
    private String firmwareVersion;
    private boolean miBand2NotificationLost;
    private int miBand2DistanceFormat;
    private int amazfitLang;
    private boolean disableTabWorkouts;
    private boolean disableHomeAlarms;
    private int idleAlertAfternoonStart;
    private int idleAlertAfternoonEnd;
    private boolean bandDiscoverable;
    private boolean transliterationNotificationText;
    private int buttonCallIgnoreMode;
    private int heartMonitorIntervalLast;
    private int weatherUpdateInterval;
    private boolean ignoreRequestConnectionPriority;
    private String weatherOpenWeatherKey;
    private int miBandMenuSilentOffMode;
    private int miBandMenuSilentOnMode;
    @PersistedField
    private int deviceProductID;
    private boolean bandHeartSharing;
    private int buttonDNDAction;
    private boolean ignoreNotificationsAndroidAuto;
    @SerializedName("buttonDNDIFTTTWebhook")
    @JsonName(name="buttonDNDIFTTTWebhook")
    private IftttWebhook buttonDNDSettingAdd;

    String username;
    String usernameBandMAC;

    private String weekendDays;
    private boolean notificationHideBattery;
    private boolean disableWorkoutSecureToggle;
    private boolean workoutExportFileDateTime;
    private int autoSyncDataBandDayHourStart;
    private boolean disableHomeCovid;
    private int stepsActiveGoal;
    @PersistedField
    private int bandSource;
    private boolean taskerEnable;
    private boolean RTLNotificationAlignOnly;
    private boolean ignoreRingMode;
    private boolean emojiUnsupportedDisable;
    private boolean ignoreNotificationsDigitalWellbeing;
    private boolean enableHomeFemaleCycle;
    private int buttonMusicQuickReplyTimeout;
    String userUID;
    boolean quickReplyAI;
    private int autoStartApp;
    private boolean syncAutoGSheets;
    boolean quickReplyAIStatic;
    private int activityFactor;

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
     * Copies the five device fields into the existing BandInfo rather than replacing it. Detection
     * runs after the copy and is passed this object, so it sees the new values.
     */
    public final void updateDeviceInfo(BandInfo bandInfo) {
        BandInfo target = this.getBandInfo();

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
    public final AlertSettings getPhoneBatteryLow(Context context) {
        if (phoneBatteryLow == null) {
            phoneBatteryLow = new AlertSettings(context.getString(R.string.tool_phone_battery_low_title));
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
        if (useFullSync) return !(!getBandInfo().getIdentifier().trim().isEmpty() && deviceProductID != 0);
        else return !(!isBandSourceUnknown() && !getBandInfo().getIdentifier().trim().isEmpty() && deviceProductID != 0);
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

    public final IftttWebhook getButtonDNDSettingAdd() {
        // Created lazily so callers never receive null. This also covers a value missing from the
        // stored data.
        if (buttonDNDSettingAdd == null)
            buttonDNDSettingAdd = new IftttWebhook();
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

}
