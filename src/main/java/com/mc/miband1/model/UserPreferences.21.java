package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import java.io.Serializable;
import java.util.ArrayList;
import unnamed.Alarm;
import unnamed.BandSettings;
import unnamed.Constants;
import com.mc.miband1.model.CustomTrigger;
import unnamed.JsonFieldName;
import unnamed.PersistedField;
import unnamed.StepProfile;
import unnamed.TimeUtils;
import unnamed.ConfigurablePreferences;

/**
 * User profile and device settings. Many getters fill in defaults and write them back, so reading
 * a value can change this object's state before it is parcelled or serialized.
 */
public class UserPreferences  implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {

    private long timestampGenerated;
    private boolean weatherDisable;
    private long weatherNextAutoRefresh;
    private long weatherNextAutoRefreshCurrent;
    private long weatherLastSync;
    private double weatherLat;
    private String weatherOpenWeatherKey;

    private boolean sleepingTime;
    @PersistedField
    private int deviceAppearance;

    private int temperatureUnit;
    private boolean weatherTranslateDisable;

    private int mode;
    private int weightBMIFormula;
    private String watchfaceDefault;
    private boolean sleepHeart;

    private int sleepParseLevel;
    private int heartGraphHideDiffPerc;
    private int heartGraphHideDiffMinutes;
    private boolean heartGraphHideFailedReads;
    private int sleepParseAllDayStart;

    private boolean weightCollapseDataIgnore;
    private boolean workoutIgnoreNotifications;
    private boolean caloriesBMRHide;
    private boolean workoutMapPointsHide;
    private int powerMode;
    private boolean modeFirstNotificationTime;
    private boolean modeNotificationCustomized;
    private boolean miBand2Wrist;
    private boolean miBand2WristSwitchInfo;
    private int bandWristSwitchInfoSpeed;
    private boolean sleepHeartRangeFilter;
    private int sleepHeartRangeFilterStart;
    private int sleepHeartRangeFilterEnd;
    private boolean heartMonitorPeriod;
    private boolean heartMonitorOptimizeDisable;
    private boolean heartMonitorIgnoreRealtimeData;
    private int workoutHeartHighAlertInterval;
    AlertSettings watchBatteryLow;
    private boolean workoutHeartRangeFilter;
    private VibrationPattern workoutHeartAlertLowVibr;
    private VibrationPattern workoutHeartAlertZonesVibr;
    private VibrationPattern alarmDefaultVibration;
    private int heartZone4;
    private int heartZone5;
    private int heartZone4Color;

    private int buttonAnswerCallMode;
    private int buttonCallHangupMode;
    private String taskerSecret;
    private int watchNativeCallsMode;
    private boolean osmShowPicture;
    private boolean buttonAnswerCallSpeaker;
    private boolean osmEnable;
    private boolean sleepWalkingDetection;
    private boolean mediaProjectionVibrationFeedback;
    ArrayList<NotifIcon> notifIconsCustom;
    @PersistedField
    long miBandUserID = 0L;
    @PersistedField
    private byte[] deviceChannelB;
    @PersistedField
    float weight;
    @PersistedField
    int birthdayYear;
    @PersistedField
    byte birthdayMonth;
    @PersistedField
    byte birthdayDay;
    @PersistedField
    int height;
    @PersistedField
    int weightProfileUnit;
    @PersistedField
    int heightUnit;
    private int zeppOSOsmVibration;
    private int zeppOSMapsVibration;
    private int zeppOSKomootVibration;

    private boolean workoutAssistanceTimerSet;
    private boolean workoutAssistanceTimerSecondSet;
    private boolean workoutAssistanceTimerTTS;
    private boolean workoutAssistanceTimerShowValue;
    private boolean menstrualNotifications;
    private int menstruationPeriodDays;
    private int menstruationCycleDays;

    private int homeHeartMode;

    private boolean disableTabHelp;
    private boolean disableTabSettings;
    private boolean disableTabHome;
    private boolean disableTabSleep;
    private boolean disableTabIntegrations;
    private boolean disableTabSmartAssistant;
    private boolean buttonsDisabled;
    private boolean calendarsAndroid;
    private boolean alexaPlaySpeech;
    private boolean alexaBackground;
    private boolean alexaForwardSpeechDisable;
    private String alexaLanguage;
    private int dataExportFileFormat;
    private ArrayList<CustomTrigger> customTriggersList;
    private int mediaProjectionQuality;
    private String homeAssistantUrl;
    private String homeAssistantToken;
    private boolean sleepSyncHCAuto;
    private boolean osmKeepScreenOn;
    private int pillReminderMinutes;
    private int pillReminderRepeatMinutes;
    private String zeppOSNotifPwd;
    /**
     * The JSON key is "aas", not the field name, so the field can be renamed freely, but changing
     * either annotation stops earlier saved data from loading into this field.
     */
    @SerializedName("aas")
    @JsonFieldName(name = "aas")
    private String weatherData;
    private int notificationBackgroundColor;
    private int notificationBackgroundColorCustom;
    int tokensAvailable;
    String aiCreditsToken;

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
        if (customTriggersList.size() != 7) {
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
            notifIconsCustom = new ArrayList<NotifIcon>();
        return notifIconsCustom;
    }

    public final int getSleepHeartRangeFilterStart() {
        return sleepHeartRangeFilterStart;
    }

    public final AlertSettings getWatchBatteryLow(Context context) {
        if (watchBatteryLow == null) {
            watchBatteryLow = createMenuItem(R.string.tool_watch_battery_low_title, context);
        }
        // Whenever the profile icon URL is empty, values1 is overwritten with the default list on
        // every call, even if it had been set before.
        if (TextUtils.isEmpty(watchBatteryLow.getProfileIconUrl())) {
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
}
