package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.AiReplyOption;
import unnamed.AppSettings;
import unnamed.Alarm;
import unnamed.BandSettings;
import unnamed.ConfigurablePreferences;
import unnamed.ExportedField;
import unnamed.FirmwareOtherVersion;
import unnamed.PersistedField;
import unnamed.SmartAlarm;
import unnamed.StepProfile;
import unnamed.TimeUtils;

/**
 * Instances are written both as a Parcelable and through Java serialization. Fields added here
 * take part in Java serialization unless they are marked transient.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {
        public static final long BUILD_TIMESTAMP_BASE = 1664465199000L;
        public static final int DEFAULT_WORKOUT_ASSISTANCE_PACE_SLOW_REPEAT = 4;
        HashMap<String, NotificationRule> mAppsToNotify = new HashMap<>();
        HashMap<String, List<CustomAppNotification>> mAppsCustomToNotify = new HashMap<>();
        HashMap<String, Reminder> mRemindersToNotify = new HashMap<>();
        @PersistedField
        long miBandUserID = 0;
        @PersistedField
        byte[] userInfo;
        private int heartGraphHideDiffPerc;
        private int heartGraphHideDiffMinutes;
        transient HashMap<String, Object> transientObjs;
        private boolean foregroundService;
        private SmartAlarm smartAlarm8;
        private boolean notificationBackgroundColorCustomROM;
        private boolean disableHomeTimer;
        int gfitAutoSyncPeriod;
        private boolean waitBluetoothSearch;
        int heartGraphInterval;
        int buttonSilentPhoneAction;
        boolean buttonSilentPhoneActionEnabled;
        private int miband2WristStart;
        private boolean disableSaveConfirmation;
        private long lastMissingDataSyncWarning;
        @PersistedField
        boolean gender;
        @PersistedField
        int weightUnit;
        private int notificationTextColor;
        @PersistedField
        int lastMiFitInstalledStatus;
        private boolean showAllCaloriesHome;
        private boolean notificationTextUpperCase;
        private boolean wakeUpRepeatTuesday;
        private boolean wakeUpRepeatWednesday;
        private boolean wakeUpButtonDisablePrevent;
        private boolean wakeUpButtonSnooze;
        private boolean wakeUpRing;
        private boolean workoutPause;
        int heartMHR;
        private int heartZone1;
        private int heartZone2;
        private int heartZone3;
        private int heartZone4;
        private int heartZone5;
        private int heartZone6;
        private double weightRangeFilterStart;
        private double weightRangeFilterEnd;
        private boolean buttonActionEnabled;
        private boolean button2ActionEnabled;
        private boolean button3ActionEnabled;
        private boolean liftActionEnabled;
        private boolean lift2ActionEnabled;
        private boolean lift3ActionEnabled;
        private boolean buttonAnswerCall;
        private boolean buttonRejectCall;
        private boolean buttonMuteCall;
        boolean buttonStandardAllowFirstTap;
        private boolean buttonDisableHints;
        @PersistedField
        private String firmwareVersion;
        @PersistedField
        private int deviceAppearance;
        @PersistedField
        private int deviceFeature;
        private int amazfitLang;
        private boolean sleepAsAndroidDisable;
        private boolean disableHomeWeight;
        private boolean disableHomeWorkout;
        private boolean disableHomeSupport;
        private boolean showHomeLastWeekAvg;
        private boolean forceNotificationTextMode;
        private boolean scaleAutoConnect;
        private boolean skipMiFitConnection;
        private int buttonMode;
        private boolean workoutAutoSyncStrava;
        private boolean workoutOriginalTimeMode;
        private int quickNoteIcon;
        private String quickNoteTitle;
        private String quickNoteText;
        private boolean miBandMenuSilentDisable;
        private int miBandMenuSilentOffMode;
        private int miBandMenuSilentOnMode;
        @PersistedField
        private String firmwareGpsVersion;
        @PersistedField
        private int deviceProductID;
        @PersistedField
        private BandInfo bandInfo;
        private int wakeUpSmartAlarmMinutes;
        private long wakeUpNextSmartAlarmNextCheckSaved;
        private long wakeUpLastAlarmRunned;
        private int heartZone1Color;
        private int heartZone2Color;
        private boolean buttonDNDActionEnabled;
        private boolean buttonDNDModeOffDisabled;
        private boolean sleepAsAndroidCustomAlarmVibrationEnabled;
        private int autoSyncDataBandMorningHourStart;
        private boolean workoutAutoSyncRunalyze;
        private int notificationStepsMode;
        @PersistedField
        private int deviceProductVersion;
        private boolean smartAlarmsDisableAll;
        private boolean workoutAutoSyncTCX;
        @PersistedField
        private FirmwareOtherVersion firmwareOtherVersion;
        private ButtonAction buttonMusicVolumeUp;
        private ButtonAction buttonMusicVolumeUp2;
        private ButtonAction buttonMusicVolumeDown2;
        private int workoutAssistancePaceSlowValue;
        private int workoutAssistancePaceSlowRepeat;
        @PersistedField
        private byte[] deviceFeatureB;
        private boolean notificationButtonProfiles;
        @PersistedField
        private int bandSource;
        private boolean disableHomeStress;
        private int mibandChimeStart;
        private int mibandChimeEnd;
        @ExportedField
        @PersistedField
        String lAccountUsername;
        private boolean newFirmwareNotification;
        private boolean spo2SyncGFitAuto;
        @PersistedField
        private byte[] deviceChannelB;
        /**
         * The Gson name keeps the JSON key as "bATV" even if the field is renamed.
         */
        @SerializedName("bATV")
        @ExportedField
        @PersistedField
        long bATV;
        private boolean komootShowPicture;
        private int komootRemindDistance;
        private boolean komootTTS;
        private int bandMenuAOD;
        private int bandMenuAODStart;
        private int bandMenuAODEnd;
        private boolean workoutMapWhiteTheme;
        int tokensAvailable;
        private boolean weightRangeFilterSyncAll;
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
                AppSettings appSettings = AppSettings.INSTANCE;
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
        public final ButtonAction getButtonMusicVolumeUp() {
            if (buttonMusicVolumeUp == null) {
                buttonMusicVolumeUp = new ButtonAction();
            }
            // The action id is forced on every call, overwriting any id already set on the stored
            // object. The object is created lazily, so a stored null never reaches callers.
            buttonMusicVolumeUp.setActionId(204);
            return buttonMusicVolumeUp;
        }
        public final ButtonAction getButtonMusicVolumeUp2() {
            if (buttonMusicVolumeUp2 == null) {
                buttonMusicVolumeUp2 = new ButtonAction();
            }
            buttonMusicVolumeUp2.setActionId(214);
            return buttonMusicVolumeUp2;
        }
        public final ButtonAction getButtonMusicVolumeDown2() {
            if (buttonMusicVolumeDown2 == null) {
                buttonMusicVolumeDown2 = new ButtonAction();
            }
            buttonMusicVolumeDown2.setActionId(215);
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
        public final AlertSettings getMibandConnected(Context context) {
            // The title is read from the context only on first use and then kept. The context must
            // therefore be non-null while the field is still null.
            if (mibandConnected == null) {
                mibandConnected = new AlertSettings(context.getString(R.string.tool_miband_connected_title));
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
                quickReplies.add(new AiReplyOption("Ok"));
                quickReplies.add(new AiReplyOption("Call me later"));
                quickReplies.add(new AiReplyOption("I'm busy now"));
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
    }
