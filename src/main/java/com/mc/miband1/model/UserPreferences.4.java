package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.mc.miband1.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import unnamed.Alarm;
import unnamed.AppConfig;
import unnamed.BandSettings;
import unnamed.CommonHelper;
import unnamed.ConfigurablePreferences;
import unnamed.Constants;
import unnamed.ExportedField;
import unnamed.FieldExclusionStrategy;
import unnamed.FieldName;
import unnamed.PersistedField;
import unnamed.RejectMessage;
import unnamed.StepProfile;
import unnamed.UserMessage;
import unnamed.Weather;

/**
 * One instance is cached for the whole process. It is read as JSON through Gson, either from
 * prefs.json or from the "preferencesData" shared preferences entry.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable,
        Serializable {
    /**
     * This is a shared cache written by the synchronized loaders and by setInstance and
     * replaceInstance; obtainInstance and hasNoDevice read it.
     */
    private static UserPreferences INSTANCE;
    private int mBandColourDefault = -14917889;
    @PersistedField
    String miBandMAC = "";
    HashMap<String, ArrayList<RejectMessage>> nativeCallRejectMessages;
    private byte zeppOsVibrationIntensity;
    /**
     * Gson skips transient fields by default, as does Java serialization, so neither transientObjs
     * nor buildNull survives saving.
     */
    transient HashMap<String, Object> transientObjs;
    /**
     * obtainInstance sets this on the fallback it builds, marking an object that was not loaded
     * from storage.
     */
    public transient boolean buildNull;
    NotificationRule appMessages;
    IncomingCallSettings appCallIncoming;
    MissedCallSettings appCallMissed;
    private boolean sleepIncludeAwakeMinutes;
    private int button2Action;
    private boolean continueRemindAfterUnlock;
    private int notificationNotifyPaddingStart;
    int heartGraphInterval;
    private int workoutAutoPauseSpeed;
    private int powerNapMinutes;
    int sleepSyncMode;
    @PersistedField
    boolean gender;
    @PersistedField
    int birthdayYear;
    private int neck;
    private int neckUnit;
    private boolean sleepingTimeDisableDisplay;
    private boolean sleepingTimeWeekend;
    private boolean sleepingTimeDisableDisplayWeekend;
    private int notificationHeartMode;
    private boolean turnOnBluetoothAutomatically;
    private List<UserMessage> messagesUser;
    private boolean wakeUpSmartAlarmManual;
    private boolean workoutPause;
    private int workoutHeartRangeFilterStart;
    private int workoutHeartRangeFilterEnd;
    private int heartZone6;
    private boolean weightGraphCollapse;
    private boolean buttonCheckMusicHeadphonesConnected;
    @PersistedField
    private int deviceFeature;
    private boolean amazfitMenuAlipayShortcut;
    private int miBand2DistanceFormat;
    private int amazfitLang;
    private int sleepHeartRangeFilterStart;
    private int sleepHeartRangeFilterEnd;
    private int sleepParserVersion;
    private boolean sleepHeartRangeFilter;
    private boolean powerNap;
    private boolean disableTabSteps;
    private boolean disableTabReminders;
    private boolean idleAlert;
    private int idleAlertAfternoonEnd;
    private boolean transliterationNotificationText;
    private boolean cleanUpDisableNotificationText;
    private byte wearLocation;
    private int buttonCallIgnoreMode;
    private boolean heartGraphHideWorkouts;
    private boolean heartGraphShowAverageLine;
    private boolean heartMonitorRangeFilter;
    /**
     * Stored JSON uses the key "aas". The field can be renamed freely, but changing this key means
     * existing stored weather is no longer read.
     */
    @SerializedName("aas")
    @FieldName(name = "aas")
    private String weatherData;
    private String weatherLocation;
    private double weatherLong;
    private boolean weatherLocationAuto;
    private boolean workoutAutoPause;
    private int workoutHeartLowAlertInterval;
    private boolean workoutOriginalTimeMode;
    private int homeTheme;
    @PersistedField
    private int deviceProductID;
    private int heartZone5Color;
    private int heartZone6Color;
    private boolean disableTabMaps;
    private boolean caloriesStepsHide;
    private boolean weightGraphBodyFat;
    private boolean sleepNotification;
    private boolean amazfitMenuMusicShortcut;
    private ArrayList<Watchface> watchfaces;
    private boolean heartMonitorTrackActivities;
    private boolean phoneBluetooth42;
    private boolean heartMonitorTurnOnOffConfirmation;
    private ArrayList<AlexaAction> alexaActions;
    private boolean workoutAutoSyncGPX;
    @PersistedField
    private byte[] deviceFeatureB;
    private int menstruationCycleDays;
    private boolean menstruationBandNotify;
    private int menstruationStartBandNotify;
    private boolean pai;
    private boolean weightGoalGain;
    private boolean disableTabStress;
    private String buttonCallHangupSMSMessage;
    private boolean disableTabSpo2;
    private boolean powerNapSilenceModeDisable;
    private boolean monitorSpo2;
    private int notificationIconStyle;
    @PersistedField
    private byte[] deviceChannelB;
    /**
     * The JSON key stays "bA" whatever the field is called.
     */
    @SerializedName("bA")
    @ExportedField
    @PersistedField
    private ArrayList<String> bA;
    private boolean allowKillNotify;
    private boolean osmTTS;
    private boolean workoutMapWhiteTheme;
    private boolean disableTabNotifications;
    private int sleepParserCalcHour;
    private ArrayList<String> alwaysAllowedContactNames;
    private boolean menstrualOnPill;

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
        String appValue = AppConfig.VALUE;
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

    public static AppItem createAppItem(int i, Context context) {
        AppItem item = new AppItem(context.getString(i));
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

    public final String getAlexaActionName(int i) {
        ArrayList<AlexaAction> alexaActions = this.alexaActions;
        // Out-of-range indexes and a missing list both give "Error" instead of throwing.
        if (alexaActions != null && i >= 0 && i < alexaActions.size()) {
            return this.alexaActions.get(i).getName();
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
                && CommonHelper.compareVersions(getDeviceInfo().getFirmwareVersion().toUpperCase().replace("V", "").trim(), "0.23.0.0").intValue() >= 0;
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
        ArrayList<AlexaAction> alexaActions = this.alexaActions;
        if (alexaActions == null) {
            alexaActions = new ArrayList<>();
            this.alexaActions = alexaActions;
        }
        return alexaActions;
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
        List<UserMessage> messagesUser = this.messagesUser;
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
        HashMap<String, ArrayList<RejectMessage>> nativeCallRejectMessages = this.nativeCallRejectMessages;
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
            return Weather.parse(weatherData);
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
}
