package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import unnamed.Alarm;
import unnamed.AlexaTrigger;
import unnamed.BandFiveMenuOrderDefaults;
import unnamed.BandSettings;
import unnamed.ConfigurablePreferences;
import unnamed.Constants;
import unnamed.DeviceModel;
import unnamed.EncodeMode;
import unnamed.JsonCodec;
import unnamed.JsonName;
import unnamed.JsonStreamEncoder;
import unnamed.JsonStringBuilder;
import unnamed.JsonValueEncoder;
import unnamed.MenuOrderDefaults;
import unnamed.PersistedField;
import unnamed.SerializerRegistry;
import unnamed.StepProfile;
import unnamed.TimeUnit;
import unnamed.ValueSerializer;
import unnamed.Weather;

/**
 * Holds the user's settings. Several getters fill in defaults on first read and store them in the
 * field, so a read can change what is later saved or parcelled.
 */
public class UserPreferences implements Alarm, StepProfile, BandSettings, ConfigurablePreferences, Parcelable, Serializable {
    @PersistedField
    byte[] userInfo;
    AlertSettings watchBatteryHigh;
    Calendar additionalSilentTimeStart;
    Calendar additionalSilentTimeStartWeekend;
    private boolean sleepIncludeAwakeMinutes;
    Calendar wakeUpTime;
    private int buttonAction;
    private boolean alertLicenseCheck2;
    private boolean notificationSmallModeS;
    int distanceUnit;
    private int dataExportFileFormat;
    private boolean weatherDisable;
    private boolean buttonAnswerCallMethodMedia;
    boolean heartGraphCollapse;
    private boolean heartGraphShowSleep;
    private int sleepGraphInterval;
    private int caloriesGraphInterval;
    private boolean miBand2DisplaySteps;
    private boolean miBand2GoalNotifications;
    boolean buttonSilentPhoneActionEnabled;
    private boolean stepLengthManual;
    @PersistedField
    int birthdayYear;
    private int hip;
    private int hipUnit;
    private int caloriesUnit;
    private boolean zenModeEnabled;
    private int zenMode;
    private boolean customValues;
    private int mapsType;
    private boolean notificationTextUpperCase;
    private boolean wakeUpSmartAlarmManual;
    private int wakeUpVibrationPattern;
    private int wakeUpSnooze;
    private boolean heartMonitorEnabled;
    private VibrationPattern workoutHeartAlertHighVibr;
    private boolean workoutHeartDisable;
    private int workoutHeartAlertHighValue;
    private boolean workoutHeartFilterPerc;
    private boolean workoutAssistanceTimer2TTS;
    private boolean workoutAssistanceTimer2ShowValue;
    private int workoutHeartAlertLowValue;
    private boolean heartIgnoreNotifications;
    private int heartZone3;
    private int miscaleUserID;
    private boolean workoutSession;
    private int workoutAssistanceTimerSecond;
    private int workoutAssistanceTimerDisplay;
    private boolean buttonActionEnabled;
    private boolean liftActionEnabled;
    private boolean buttonAnswerCall;
    private boolean buttonRejectCall;
    boolean buttonStandardAllowFirstTap;
    private ArrayList<String> missedNotificationSelections;
    private boolean miBand2NotificationLost;
    private boolean sleepSyncGFitAuto;
    private int sleepHeartRangeFilterEnd;
    private int sleepAsAndroidHeartMonitorInterval;
    private boolean sleepGraphDetailsHeartAvgMode;
    private boolean sleepParseAllDay;
    private boolean disableTabHeart;
    private boolean disableTabCall;
    private boolean disableTabReminders;
    private boolean customFontRussianMode;
    private byte wearLocation;
    private boolean heartMonitorEnabledLast;
    private boolean workoutHeartAlertZonesTTS;
    private boolean workoutHeartAlertZonesDisplay;
    /**
     * Both Gson and the JsonName codec use the key "aas", so renaming this field does not change
     * the stored key.
     */
    @SerializedName(value = "aas")
    @JsonName(name = "aas")
    private String weatherData;
    private double weatherLat;
    private double weatherLong;
    private boolean weatherLocationAuto;
    private double weatherMetaLat;
    private double weatherMetaLong;
    private boolean adsConsentDenied;
    private boolean customFontEmojiMode;
    private int heartZone2Color;
    private int heartZone3Color;
    private boolean disableTabMaps;
    private boolean alarmClockApp;
    private boolean sleepNotification;
    private ArrayList<Watchface> watchfaces;
    private int mediaProjectionFrequency;
    private boolean watchfaceStock;
    private boolean buttonVoiceMessages2;
    private boolean heartGraphHideDiff;
    private boolean alexaBackground;
    private boolean disableTabCalories;
    private int[] bandMenuShortcutOrder;
    @PersistedField
    private int bandSource;
    private boolean taskerEnable;
    private boolean sleepBreathing;
    private String heartDeviceMAC;
    private String heartDeviceName;
    private boolean notifyLiteMode;
    private int mibandChimeStart;
    private int mibandChimeEnd;
    ArrayList<NotifIcon> notifIconsCustom;
    private int mapSdk;
    private boolean additionalSilentTimeWeekend;
    private boolean disableTabGames;
    private String zeppOSButtonPwd;
    String supporterNickname;
    private boolean homeAssistantSync;
    private String homeAssistantEntityName;
    private boolean osmDisableOtherNotifications;
    private boolean mediaProjectionCenterCrop;
    private boolean disableTabNotifications;
    private boolean disableTabIntegrations;
    String aiCreditsToken;
    int workoutCaloriesFormula;
    private boolean syncAutoGSheets;
    private int sleepGoalMinutes;
    private boolean pillReminderEnabled;
    private boolean pillReminderBand;
    private int pillPauseDays;
    private long pillPackStartEpochDay;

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
                BandFiveMenuOrderDefaults se = new BandFiveMenuOrderDefaults();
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
        return TimeUnit.currentTimeMillis() + workoutAssistanceTimerDisplay * 60000;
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
        Weather.Companion companion = Weather.Companion;
        JsonCodec json = Weather.JSON;
        SerializerRegistry module = json.module;
        ValueSerializer serializer = (ValueSerializer) companion.serializer();
        JsonStringBuilder builder = new JsonStringBuilder();
        String encoded;
        try {
            // The encoder gets one empty slot per EncodeMode entry. The builder is released in the
            // finally block even when encode throws. weatherData is assigned only after a
            // successful encode, so a failed encode leaves the previously stored JSON in place.
            new JsonStreamEncoder(builder, json, EncodeMode.OBJ, new JsonValueEncoder[EncodeMode.ENTRIES.size()]).encode(serializer, data);
            encoded = builder.toString();
        } finally {
            builder.release();
        }
        this.weatherData = encoded;
    }

    public final void setWorkoutAssistanceTimerSecond(int workoutAssistanceTimerSecond) {
        this.workoutAssistanceTimerSecond = workoutAssistanceTimerSecond;
    }

    public final void setZeppOSButtonPwd(String zeppOSButtonPwd) {
        this.zeppOSButtonPwd = zeppOSButtonPwd;
    }

    @Override
    public final boolean isWakeUpSmartAlarmManual() {
        return wakeUpSmartAlarmManual;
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

    public final AlexaTrigger findItemById(int id) {
        // This never returns null. When no trigger has the id, or reading the list throws, a fresh
        // AlexaTrigger built from the id is returned. Exceptions are printed and swallowed.
        try {
            ArrayList<AlexaTrigger> customTriggers = getCustomTriggersList();
            for (AlexaTrigger customTrigger : customTriggers) {
                if (customTrigger.id == id) {
                    return customTrigger;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new AlexaTrigger(id);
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

    public final NotifIcon findNotifIconCustom(int id) {
        // The list is created empty on first use, so callers can add to it afterwards. With
        // duplicate icon ids the first match wins, and no match returns null.
        if (notifIconsCustom == null) {
            notifIconsCustom = new ArrayList<>();
        }
        for (NotifIcon customIcon : notifIconsCustom) {
            if (customIcon.icon == id) {
                return customIcon;
            }
        }
        return null;
    }

    public final int getSleepHeartRangeFilterEnd() {
        return sleepHeartRangeFilterEnd;
    }

    public final AlertSettings getWatchBatteryHigh(Context context) {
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
}
