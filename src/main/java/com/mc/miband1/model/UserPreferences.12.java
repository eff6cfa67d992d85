package com.mc.miband1.model;

import android.os.Parcelable;
import android.text.TextUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.AlarmItem;
import unnamed.BandSettings;
import unnamed.ConfigurablePreferences;
import unnamed.Constants;
import unnamed.ExportedField;
import unnamed.FirmwareOtherVersion;
import unnamed.PersistedField;
import unnamed.ProfileFactory;
import unnamed.SmartAlarm;
import unnamed.StepProfile;

/**
 * Per-device settings object that is Parcelable and Serializable. Several getters replace unset
 * values with defaults and write them back, so reading can change the state that is later saved.
 */
public class UserPreferences implements AlarmItem, StepProfile, ConfigurablePreferences, BandSettings, Parcelable, Serializable {

    @PersistedField
    String deviceInfo;
    /**
     * Other profiles, held as objects of this same class; see getProfiles for how the list is
     * seeded.
     */
    private ArrayList<UserPreferences> profiles;
    /**
     * Keyed by package name; removeAppToNotify keeps this map and mAppsCustomToNotify in step.
     */
    HashMap<String, NotificationRule> mAppsToNotify = new HashMap<>();
    HashMap<String, List<CustomAppNotification>> mAppsCustomToNotify = new HashMap<>();
    /**
     * Keyed by the string passed to removeCallToNotify.
     */
    HashMap<String, CallNotification> mCallsToNotify = new HashMap<>();
    @PersistedField
    String miBandMAC = "";
    @PersistedField
    byte[] userInfo;
    private byte zeppOsVibrationIntensity;
    private SmartAlarm smartAlarm4;
    private SmartAlarm smartAlarm5;
    private SmartAlarm smartAlarm6;
    private SmartAlarm smartAlarm7;
    private TimerConfig timer;
    private boolean buttonCheckMusicPlayerOpen;
    private boolean notificationSmallModeS;
    private boolean disableHomeTools;
    private boolean disableHomeTimer;
    private boolean workoutIgnoreNotifications;
    private int miband2WristEnd;
    private int miband2NotificationLostStart;
    private boolean modeFirstNotificationTime;
    @PersistedField
    String miBandName;
    @PersistedField
    float weight;
    @PersistedField
    int weightProfileUnit;
    private boolean customValues;
    @PersistedField
    int miFitInstalledForce;
    private int temperatureUnit;
    private int miband2TextMultipleDelay;
    @PersistedField
    private int miBandVersion;
    private boolean wakeUpRepeatMonday;
    private boolean wakeUpRepeatThursday;
    private boolean wakeUpRepeatSaturday;
    private boolean wakeUpRepeatSunday;
    private boolean heartSyncGFitAuto;
    private VibrationPattern heartAlertLowVibr;
    private int heartZone1;
    private double weightRangeFilterStart;
    private boolean weightRangeFilter;
    private String weightMiScaleMAC;
    private String weightScaleName;
    private boolean buttonRejectCall;
    private boolean buttonCheckMusicHeadphonesConnected;
    private boolean buttonContinueShowNotification;
    @PersistedField
    private String firmwareVersion;
    @PersistedField
    private int deviceAppearance;
    @PersistedField
    private int deviceFeature;
    private boolean resendLastNotifFailed;
    private long timestampGenerated;
    private boolean disableHomeSteps;
    private boolean notificationSmallMode;
    private boolean notificationShowAlways;
    private boolean showHomeLastWeekAvg;
    private boolean notificationShowBTReconnectButton;
    private boolean simpleUIMode;
    private boolean bandDiscoverable;
    private boolean transliterationNotificationText;
    private boolean cleanUpDisableNotificationText;
    private boolean customFontRussianMode;
    private boolean forceNotificationTextMode;
    private int buttonRejectCallMode;
    private int buttonMuteCallMode;
    private int workoutHeartHighAlertInterval;
    private int workoutHeartLowAlertInterval;
    private int miBandMenuNightMode;
    private int miBandMenuNightModeStart;
    private int miBandMenuNightModeEnd;
    private boolean customFontEmojiMode;
    private boolean firmwModdedLongText;
    private boolean RTLNotificationText;
    private int miBandMenuDNDStart;
    private int weightScaleType;
    @PersistedField
    private BandInfo bandInfo;
    private boolean RTLNotificationNotArabic;
    private boolean bandHeartSharing;
    private boolean workoutMapPointsHide;
    private boolean workoutAutoSyncGoogleFit;
    private ArrayList<Watchface> watchfaces;
    private boolean buttonPerformanceModeAllow;
    private boolean firmwareAlternativeMethod;
    private boolean firmwareAlternativeMethod2;
    @PersistedField
    String miBandAuthKey;
    @PersistedField
    private FirmwareOtherVersion firmwareOtherVersion;
    private ButtonAction buttonMusicPrevious;
    private ButtonAction buttonMusicVolumeDown;
    private boolean heartMonitorTurnOnOffConfirmation;
    private boolean modeNotificationCustomized;
    private boolean workoutAutoSyncRunKeeper;
    @PersistedField
    private boolean miFitAppForce;
    private ButtonAction buttonMusicPrevious2;
    private boolean workoutAutoSyncGPX;
    private int autoSyncDataBandDayHourStart;
    private String profileName;
    private String profileIconUrl;
    private boolean reminderNativeFixMode;
    private boolean remindersDeleteExpired;
    @PersistedField
    private int bandSource;
    private String heartDeviceMAC;
    private String heartDeviceName;
    private boolean disableHomeStress;
    private List<String> internalStatus;
    private boolean disableHomeSpo2;
    ArrayList<NotifIcon> notifIconsCustom;
    @ExportedField
    @PersistedField
    int lAccountType;
    @ExportedField
    @PersistedField
    String lAccountPassword;
    private boolean monitorSpo2;
    private int bandLockerTime;
    private boolean disableHomeStepsStreak;
    private boolean heartSyncHCAuto;
    private boolean komootEnable;
    private boolean komootDisableOtherNotifications;
    private boolean komootKeepScreenOn;
    private int komootRemindDistance;
    private int komootPictureMode;
    private int reminderTimeOffset;
    private boolean disableHomeWeeklyCard;
    private int autoStartApp;
    private boolean skipBluetoothSearch;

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
    public final ButtonAction getButtonMusicPrevious() {
        ButtonAction buttonMusicPrevious = this.buttonMusicPrevious;
        if (buttonMusicPrevious == null) {
            buttonMusicPrevious = new ButtonAction();
            this.buttonMusicPrevious = buttonMusicPrevious;
        }
        buttonMusicPrevious.setActionId(203);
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
    public final void addNotifIconCustom(NotifIcon notifIcon) {
        ArrayList<NotifIcon> notifIconsCustom = this.notifIconsCustom;
        if (notifIconsCustom == null) {
            notifIconsCustom = new ArrayList<>();
            this.notifIconsCustom = notifIconsCustom;
        }
        // Remove first so the icon is not stored twice
        notifIconsCustom.remove(notifIcon);
        this.notifIconsCustom.add(notifIcon);
    }

    public final void setBandInfo(BandInfo bandInfo) {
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
    public final ButtonAction getButtonMusicPrevious2() {
        ButtonAction buttonMusicPrevious2 = this.buttonMusicPrevious2;
        if (buttonMusicPrevious2 == null) {
            buttonMusicPrevious2 = new ButtonAction();
            this.buttonMusicPrevious2 = buttonMusicPrevious2;
        }
        buttonMusicPrevious2.setActionId(213);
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
     * A null or empty name falls back to the default profile name; otherwise the stored name is
     * returned.
     */
    public final String getProfileDisplayName() {
        if (TextUtils.isEmpty(profileName)) {
            return getDefaultProfileName();
        }
        return getProfileName();
    }

    /**
     * Created on first read and kept, so later reads return the same instance.
     */
    public final TimerConfig getTimer() {
        TimerConfig timer = this.timer;
        if (timer == null) {
            timer = new TimerConfig();
            this.timer = timer;
        }
        return timer;
    }

    public final float getWeight() {
        return weight;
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
    public final ButtonAction getButtonMusicVolumeDown() {
        ButtonAction buttonMusicVolumeDown = this.buttonMusicVolumeDown;
        if (buttonMusicVolumeDown == null) {
            buttonMusicVolumeDown = new ButtonAction();
            this.buttonMusicVolumeDown = buttonMusicVolumeDown;
        }
        buttonMusicVolumeDown.setActionId(205);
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
            getProfiles(true).add(ProfileFactory.createProfile(this, null));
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
}
