package com.mc.miband1.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import com.mc.miband1.modelVirtual.ContactInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import unnamed.AppConstants;
import unnamed.BandSettings;
import unnamed.ButtonModeInfo;
import unnamed.ConfigurablePreferences;
import unnamed.CommonHelper;
import unnamed.IftttWebhook;
import unnamed.IntentResultHandler;
import unnamed.JsonFieldName;
import unnamed.MenuOrderSource;
import unnamed.MenuTextProvider;
import unnamed.PersistedField;
import unnamed.ProfileRegistry;
import unnamed.SaveFinishedCallback;
import unnamed.SaveSettingsTask;
import unnamed.SharedStrings;
import unnamed.StepProfile;
import unnamed.TimeUtils;
import unnamed.Alarm;

public class UserPreferences implements Alarm, StepProfile, ConfigurablePreferences, BandSettings, Parcelable, Serializable {
    private static UserPreferences INSTANCE;

    @PersistedField
    boolean gender;
    @PersistedField
    int birthdayYear;
    @PersistedField
    byte birthdayMonth;
    @PersistedField
    int height;
    @PersistedField
    int heightUnit;
    @PersistedField
    int weightUnit;
    @PersistedField
    private BandInfo bandInfo;
    @PersistedField
    private int bandSource;
    @PersistedField
    private int deviceFeature, deviceAppearance;

    /**
     * An empty MAC or a zero user id makes prepareUserInfo skip the 20-byte layout.
     */
    @PersistedField
    String miBandMAC = "";
    @PersistedField
    long miBandUserID = 0;
    @PersistedField
    String deviceInfo;
    @PersistedField
    byte[] userInfo;
    @PersistedField
    private int miBandVersion;

    int version;

    private int neck;
    private int neckUnit;
    private int stepsGoal;
    private int mode;
    private int mapsType;

    private boolean wakeUpRepeatSaturday;
    private boolean wakeUpRepeatSunday;
    private boolean wakeUpSmartAlarmRing;
    private String wakeUpSmartAlarmRingtone;
    private VibrationPattern workoutAssistanceTimerSecondVibr;
    private VibrationPattern buttonVibrateBefore;
    private ButtonTimer buttonTimer;
    /**
     * Gson and the JsonFieldName reader both use this stored key, so renaming the field does not
     * change the key.
     */
    @SerializedName("lift2IFTTTWebhook")
    @JsonFieldName(name = "lift2IFTTTWebhook")
    private IftttWebhook lift2ButtonSettingAdd;
    private int lift2Action;

    private int heartMonitorInterval;
    private int heartMonitorIntervalLast;
    private int heartMonitorMode;

    private boolean workoutGoogleFitSync;
    private boolean workoutGPS;
    private boolean workoutSafe;
    private int workoutAssistanceTimerSecond;
    private boolean workoutPause;
    private int workoutPauseTotalSeconds;
    private long workoutPauseLast;
    private int workoutStepsLastCount;
    private boolean workoutSession;

    private int heartZone5;
    private long lastWorkoutEnd;
    private int leanBodyMassFormula;
    private int activityFactor;
    private long lastPowerNapStart;

    private boolean sleepAsAndroidHeartMonitorDisable;
    private boolean sleepAsAndroidDisable;
    private boolean sleepAsAndroidHeartMonitorContinuous;
    private boolean sleepAsAndroidCustomAlarmVibrationEnabled;

    private boolean disableTabApp;
    private boolean disableTabAlarms;
    private boolean disableTabActivityScore;
    private boolean mediaProjectionVibrationFeedback;

    private boolean disableNotifyFriend;

    /**
     * Transient, so it is never serialized and a deserialized object starts with false.
     */
    public transient boolean buildNull;

    private long v2AlertDelay = 1000L;

    private List<ContactInfo> bandContactsSetup;
    private int[] bandMenuDisplayOrder;
    private boolean skipMiFitConnection;
    private int bandWristSwitchInfoSpeed;
    private String miBandPasswordLockCode;

    private final transient ExecutorService executor;
    private boolean notificationHideHeart;
    private boolean notificationHideButton;
    private boolean heartGraphHideDiff;
    private int heartGraphHideDiffPerc;
    private int heartGraphHideDiffMinutes;
    private Calendar calendar;
    private String calendarZone;
    private String calendarZoneRaw;
    private String calendarZoneDST;

    private int calendarsAndroidOffset;
    private int calendarsAndroidAllDayTime;

    private int stepsActiveGoal;
    private boolean disableSaveConfirmation;
    private boolean stepsGoalProgressive;
    private boolean weightSyncHCAuto;
    private boolean gmapsKeepScreenOn;
    private boolean gmapsShowPicture;
    private int gmapsRemindDistance;
    private int gmapsPictureMode;
    private boolean buttonMusicDisable;
    private int buttonMusicQuickReplyTimeout;
    private long lastMissingDataSyncWarning;
    private int weightWaterFormula;
    private boolean menstrualNotifications;

    private boolean osmEnable;
    private boolean osmKeepScreenOn;
    private int osmPictureMode;

    private int RTLNotificationCharactersLine;
    private boolean buttonHeartModeZeroOnly;
    private int buttonStandardTapSpeed;

    private int heartZone4Color, heartZone5Color;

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
            if (ProfileRegistry.findIndex(this, this.getProfileNameOrMac()) == -1 && (notificationIntent == null || !notificationIntent.getBooleanExtra("e518cd27-c2cc-4026-8956-c90b31debb10", false))) {
                refreshDevices = true;
                ProfileRegistry.register(this, null);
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
            intent.putExtra((String) AppConstants.packageNameExtraKey.get(), "com.mc.miband1");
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
        MenuTextProvider menuTextProvider = MenuOrderSource.forPreferences(this);
        if (menuTextProvider != null) {
            bandMenuDisplayOrder = menuTextProvider.getDefaultOrder(this);
        } else {
            bandMenuDisplayOrder = new int[0];
        }
        return bandMenuDisplayOrder;
    }

    public final ButtonTimer getButtonTimer() {
        if (this.buttonTimer == null) {
            this.buttonTimer = new ButtonTimer();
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
            String sharedDefault = SharedStrings.DEFAULT;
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

    @Override
    public final int getHeight() {
        // Unit 1 converts inches to centimetres. Example: 70 becomes 177.8, which rounds to 178.
        return heightUnit == 1 ? (int) Math.round(height * 2.54) : height;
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

    public final BandInfo getBandInfo() {
        // Lazily created and stored, so changes made through the returned object are kept.
        if (this.bandInfo == null) {
            this.bandInfo = new BandInfo();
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

    public final IftttWebhook getLift2ButtonSettingAdd() {
        if (lift2ButtonSettingAdd == null) {
            lift2ButtonSettingAdd = new IftttWebhook();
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
}
