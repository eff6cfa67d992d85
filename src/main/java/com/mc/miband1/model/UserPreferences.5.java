package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import unnamed.AliasName;
import unnamed.Alarm;
import unnamed.AppConstants;
import unnamed.BandSettings;
import unnamed.ConfigurablePreferences;
import unnamed.DeviceCapabilities;
import unnamed.DeviceModel;
import unnamed.IftttWebhook;
import unnamed.PackageNames;
import unnamed.PersistedField;
import unnamed.SearchReplaceRule;
import unnamed.StepProfile;
import unnamed.VersionUtils;

/**
 * Settings for one device and user, serialized both as Parcelable and as Serializable. It can hold
 * other profiles of the same type. Several getters create and store defaults on first read, so
 * reading is not free of side effects.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {
    @PersistedField
    String deviceInfo;
    private ArrayList<UserPreferences> profiles;
    @PersistedField
    String miBandMAC = "";
    private HashMap<String, SearchReplaceRule> notificationTextReplace;
    Calendar sleepingTimeStart;
    Calendar sleepingTimeStartWeekend;
    Calendar sleepingTimeEnd;
    Calendar sleepingTimeEndWeekend;
    private int button3Action;
    private boolean buttonCheckMusicPlayerOpen;
    private boolean disableAutoBackup;
    private boolean menstruationSmartPredict;
    private boolean heartGraphShowSleep;
    int workoutInfoMainMode;
    int workoutInfo1Mode;
    private boolean miBand2DateTimeFormat;
    private boolean amazfitMenuWeatherShortcut;
    @PersistedField
    int height;
    @PersistedField
    int heightUnit;
    private int neckUnit;
    private int hip;
    private int hipUnit;
    private boolean sleepingTimeWeekendFriday;
    private boolean customValues;
    private int notificationTextColor;
    private int notificationBackgroundColor;
    private int powerMode;
    private boolean turnScreenOnNotification;
    private boolean heartSyncGFitAuto;
    private boolean weightSyncGFitAuto;
    private ButtonTimer button2Timer;
    private long workoutPauseLast;
    private boolean heartIgnoreNotifications;
    private long heartLastMeasureStart;
    private double weightRangeFilterStart;
    private double weightRangeFilterEnd;
    private boolean weightRangeFilter;
    private boolean workoutSession;
    private int workoutMode;
    private boolean workoutSafe;
    private boolean buttonContinueShowNotification;
    private boolean amazfitMenuAlipayShortcut;
    private int miBand2TimeFormat;
    private int sleepParseLevel;
    private boolean sleepParseAllDay;
    private boolean disableTabSleep;
    private boolean disableTabWeight;
    private boolean disableTabWorkouts;
    private boolean disableTabTools;
    private int idleAlertMorningStart;
    private int idleAlertMorningEnd;
    private int idleAlertAfternoonStart;
    private int idleAlertAfternoonEnd;
    private int idleAlertInterval;
    private boolean disableAskNotificationAccess;
    private boolean customFontRussianMode;
    private boolean hideSleepQuality;
    private boolean workoutStepLengthCustom;
    /**
     * The JSON key is "aas", not the field name. Renaming the field is harmless, but changing this
     * key stops stored data from being read back.
     */
    @SerializedName("aas")
    @AliasName(name = "aas")
    private String weatherData;
    private String weatherLocation;
    private long weatherLastSync;
    private long weatherNextAutoRefresh;
    private double weatherLat;
    private double weatherMetaLat;
    private double weatherMetaLong;
    private String weatherMetaWoeid;
    private boolean appStatsConsentDenied;
    private boolean customFontEmojiMode;
    @PersistedField
    private int deviceProductID;
    private long wakeUpNextSmartAlarmNextCheckSaved;
    private long wakeUpLastAlarmRunned;
    private boolean buttonDNDActionEnabled;
    private int buttonDNDAction;
    /**
     * The stored key keeps the webhook name. Keep both annotations in step with it, or saved
     * button settings will not load.
     */
    @SerializedName("button2IFTTTWebhook")
    @AliasName(name = "button2IFTTTWebhook")
    private IftttWebhook button2ButtonSettingAdd;
    @SerializedName("button3IFTTTWebhook")
    @AliasName(name = "button3IFTTTWebhook")
    private IftttWebhook button3ButtonSettingAdd;
    private int notificationNotifyPaddingTop;
    private boolean workoutAutoSyncGoogleFit;
    private boolean amazfitMenuMusicShortcut;
    private boolean workoutAutoSyncRunalyze;
    private boolean disableAppVersionBadge;
    private boolean hideBottomNavigationLabels;
    private boolean watchfaceStock;
    private int notificationStepsMode;
    @PersistedField
    private int deviceProductVersion;
    private boolean disableTabWatchfaces;
    @PersistedField
    String miBandAuthKey;
    private boolean smartAlarmsDisableAll;
    private boolean workoutAutoSyncRunKeeper;
    private int heartGraphType;
    private boolean disableTabSmartAssistant;
    private NotificationRule alexaAppNotification;
    private ArrayList<NotificationRule> alexaAppNotificationsCustom;
    private String profileName;
    @PersistedField
    private byte[] deviceFeatureB;
    private String profileIconUrl;
    private int menstruationPeriodDays;
    private int menstruationStartBandNotify;
    @PersistedField
    private int bandSource;
    private String miBandDateFormat;
    private boolean workoutPhoneGps;
    private boolean disableTabSpo2;
    private boolean turnOnBluetoothAutomaticallyApp;
    private boolean newFirmwareNotification;
    private VibrationPattern disconnectedDefaultVibration;
    private boolean spo2SyncGFitAuto;
    private boolean heartSyncHCAuto;
    private boolean spo2SyncHCAuto;
    private int sleepParseAllDayStart;
    private boolean disableTabSettings;
    @PersistedField
    boolean amazfitNewModel;
    private boolean weightRangeFilterSyncAll;
    private boolean turnWatchScreenOnNotificationDisable;
    private boolean pillReminderEnabled;
    private boolean pillReminderBand;

    public final boolean supportsWatchFeatures() {
        String tag = AppConstants.TAG;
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
    public final IftttWebhook getButton2ButtonSettingAdd() {
        IftttWebhook button2ButtonSettingAdd = this.button2ButtonSettingAdd;
        if (button2ButtonSettingAdd == null) {
            button2ButtonSettingAdd = new IftttWebhook();
            this.button2ButtonSettingAdd = button2ButtonSettingAdd;
        }
        return button2ButtonSettingAdd;
    }

    public final String getDeviceInfo() {
        return deviceInfo;
    }

    public final int getHeight() {
        return height;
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
            return VersionUtils.compareFirmware(this, "1.8.0.0") >= 0;
        }
        return VersionUtils.compareFirmware(this, "2.4.0.0") >= 0;
    }

    public final boolean isBandSourceSecondary() {
        return bandSource == DeviceModel.SECONDARY_SOURCE;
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
            alexaAppNotification = new NotificationRule(PackageNames.ALEXA);
            this.alexaAppNotification = alexaAppNotification;
            alexaAppNotification.displayNotificationText_v2 = true;
            alexaAppNotification.displayLastNotificationMode_v2 = true;
        }
        return alexaAppNotification;
    }

    /**
     * Same lazy creation as the webhook getters, so a read can change the object's state.
     */
    public final ButtonTimer getButton2Timer() {
        ButtonTimer button2Timer = this.button2Timer;
        if (button2Timer == null) {
            button2Timer = new ButtonTimer();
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
            String tag = AppConstants.TAG;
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
        String tag = AppConstants.TAG;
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
            String tag = AppConstants.TAG;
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
            NotificationRule notification = new NotificationRule(PackageNames.ALEXA);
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
            String tag = AppConstants.TAG;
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

    public final IftttWebhook getButton3ButtonSettingAdd() {
        IftttWebhook button3ButtonSettingAdd = this.button3ButtonSettingAdd;
        if (button3ButtonSettingAdd == null) {
            button3ButtonSettingAdd = new IftttWebhook();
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
}
