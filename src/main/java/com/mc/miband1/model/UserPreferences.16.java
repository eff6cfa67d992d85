package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.model3.WorkoutInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import unnamed.AiReplyOption;
import unnamed.Alarm;
import unnamed.AppConstants;
import unnamed.BandSettings;
import unnamed.CommonHelper;
import unnamed.ConfigurablePreferences;
import unnamed.Constants;
import unnamed.IftttWebhook;
import unnamed.JsonField;
import unnamed.MiFitConnectionHelper;
import unnamed.PersistedField;
import unnamed.StepProfile;

// Part 16 of 22 of the UserPreferences class: getters, setters and helpers for workout, heart,
// birthday, notification and wake-up settings, plus a few band checks.
// Members used here but declared in other parts of the class:
//   private String wakeUpCustomPattern
//   long heartMonitorPeriodStart
//   boolean heartGraphCollapse
//   private boolean miBand2DateTimeFormat
//   private int neckUnit
//   private boolean wakeUpRing
//   private int workoutButtonAction
//   private int workoutAssistanceRunnerLast
//   private int workoutAssistanceRunner
//   private int workoutAssistanceTimer
//   private int workoutAssistanceTimerSecond
//   private int workoutAssistanceTimerDisplay
//   private boolean workoutAssistanceRunnerSet
//   private boolean workoutAssistanceRunnerDisplaySet
//   private boolean workoutAssistancePaceSet
//   private boolean workoutAssistancePaceTTSSet
//   private boolean workoutAssistanceTimerSet
//   private boolean workoutAssistanceTimerSecondSet
//   private boolean workoutAssistanceTimerDisplaySet
//   private boolean workoutAssistanceHeartDisplaySet
//   private boolean workoutGPS
//   private boolean sleepGraphDayHeartDisable
//   private boolean workoutHeartAlertZones
//   private VibrationPattern workoutHeartAlertZonesVibr
//   private boolean workoutHeartAlertZonesTTS
//   private boolean workoutHeartAlertZonesDisplay
//   private boolean workoutStepLengthCustom
//   private boolean workoutWithoutApp
//   private boolean workoutAutoSyncStrava
//   private double workoutStepLength
//   private String weatherData
//   private boolean workoutAutoPause
//   private VibrationPattern workoutAutoPauseVibr
//   private IftttWebhook lift3ButtonSettingAdd
//   private boolean workoutBandLockScreen
//   private boolean buttonMusicQuickReply
//   private int workoutAssistancePaceSlowValue
//   private boolean notificationNotifyRTL
//   private List<String> calendarsAndroidExclude
//   private boolean disableTabActivityScore
//   private int bandMenuAODEnd
//   public final boolean isCompatibleBandSource()
//   public final boolean isBandModelFive()
//   public final boolean isBandSourceGroupB()
//   public final boolean isMiBand7Series()
//   public final void computeHeartZones(boolean z)
//   public final int getNeck()
//   public final int getHeight2()
//   public final boolean isWeatherEnabled()
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {
    private boolean buttonMusicIgnoreNotificationsDisable;
    HashMap<String, ReminderToNotify> mRemindersToNotify = new HashMap<>();
    @SerializedName("workoutProfiles")
    @JsonField(name = "workoutProfiles")
    private HashMap<Integer, WorkoutInfo> mWorkoutProfiles;
    HashMap<String, ArrayList<AiReplyOption>> nativeCallRejectMessages;
    Calendar additionalSilentTimeEnd;
    Calendar additionalSilentTimeEndWeekend;
    Calendar wakeUpTime;
    private int launcherTheme;
    private boolean menstruationSmartPredict;
    int distanceUnit;
    long heartMonitorPeriodEnd;
    int stepsGraphInterval;
    private boolean workoutIgnoreNotifications;
    private int workoutAutoPauseSpeed;
    private int versionInstalled;
    private boolean stepLengthManual;
    @PersistedField
    int birthdayYear;
    @PersistedField
    byte birthdayMonth;
    @PersistedField
    byte birthdayDay;
    @PersistedField
    int height;
    @PersistedField
    int heightUnit;
    private int neck;
    private int waist;
    private int waistUnit;
    private double stepLength;
    @PersistedField
    int miFitInstalledForce;
    private int callerNameField;
    private int wakeUpSnooze;
    private boolean wakeUpRepeatTuesday;
    private boolean wakeUpRepeatWednesday;
    private boolean wakeUpRepeatThursday;
    private long heartMonitorNextAlarm;
    private boolean heartAlertBeforeMeasure;
    private VibrationPattern workoutHeartAlertHighVibr;
    private VibrationPattern workoutHeartAlertLowVibr;
    private VibrationPattern workoutAssistanceTimerVibr;
    private VibrationPattern workoutAssistanceTimerSecondVibr;
    private VibrationPattern workoutAssistanceRunnerVibr;
    private ButtonTimer lift2Timer;
    private boolean heartAlertHigh;
    private boolean workoutHeartDisable;
    private boolean workoutHeartAlertHigh;
    private int workoutHeartAlertHighValue;
    private boolean heartAlertLow;
    private boolean workoutHeartAlertLow;
    private boolean workoutHeartRangeFilter;
    private boolean workoutHeartFilterPerc;
    private boolean workoutGoogleFitSync;
    private boolean workoutStravaSync;
    private boolean workoutButtonActionEnabled;
    private boolean workoutAssistanceRunnerTTS;
    private boolean workoutAssistanceTimerTTS;
    private boolean workoutAssistanceTimer2TTS;
    private boolean workoutAssistanceTimerShowValue;
    private boolean workoutAssistanceTimer2ShowValue;
    private boolean workoutHeartAlertHighTTS;
    private boolean workoutHeartAlertLowTTS;
    private boolean workoutHeartAlertHighDisplay;
    private boolean workoutHeartAlertLowDisplay;
    private boolean workoutButtonVibrationFeedback;
    private ButtonTimer workoutButtonTimer;
    private int workoutHeartAlertLowValue;
    private int workoutHeartRangeFilterStart;
    private int workoutHeartRangeFilterEnd;
    private int workoutTimeOffset;
    private int heartZone6;
    private long lastWorkoutStart;
    private int leanBodyMassFormula;
    private int workoutMode;
    private int workoutStepsStart;
    private boolean miFitAutoStart;
    private boolean sleepAsAndroidDisableAlarms;
    private boolean sleepAsAndroidSnoozeButton;
    private boolean disableTabCall;
    private boolean disableTabButtonForce;
    private boolean notificationHideMode;
    private int lift3Action;
    private int stepsGoalProgressiveValue;
    private boolean workoutStravaGpsIgnore;
    private boolean notificationHideWeather;
    private boolean notificationHideSteps;
    private int caloriesBMRFormula;
    private int heartZone6Color;
    private String gmapsTitleFields;
    private String gmapsTextFields;
    private boolean caloriesBMRHide;
    private boolean disableScreenRotation;
    private boolean disableSnackbar;
    private boolean gmapsShowPicture;
    private boolean disableShop;
    private boolean buttonMusicPlayerForce;
    @PersistedField
    private boolean miFitAppForce;
    private boolean sleepAsAndroidDismissButton;
    private boolean buttonMusicExit;
    private boolean workoutAssistancePaceSlowSet;
    private boolean workoutAssistancePaceSlowTTSSet;
    private int workoutAssistancePaceSlowRepeat;
    private int stepsIntensiveGoal;
    private String profileIconUrl;
    private boolean menstruationBandNotify;
    private int calendarsAndroidAllDayTime;
    private boolean sleepBreathing;
    private boolean workoutHRDevice;
    private boolean sleepAsAndroidSpo2;
    private int bandLockerTime;
    private boolean wakeUpStepsDisabled;
    private boolean additionalSilentTime;
    private boolean disableTabBackPosture;
    private boolean osmShowPicture;
    private int osmRemindDistance;
    private boolean osmTTS;
    private int bandMenuAOD;
    private int reminderTimeOffset;
    private boolean sleepAsAndroidFindMyDeviceAlarmEnabled;
    private boolean menstrualOnPill;

    public final ReminderToNotify getReminderToNotify(String str) {
        // A null or empty key returns null without a map lookup. A key with no entry also yields
        // null.
        if (str != null && !str.isEmpty()) {
            return this.mRemindersToNotify.get(str);
        }
        return null;
    }

    public final int getVersionInstalled() {
        return this.versionInstalled;
    }

    public final VibrationPattern getWorkoutAssistanceTimerVibr() {
        // Created on first access so callers never get null. The instance is stored, so changes
        // made through the returned object persist.
        if (this.workoutAssistanceTimerVibr == null) {
            this.workoutAssistanceTimerVibr = new VibrationPattern();
        }
        return this.workoutAssistanceTimerVibr;
    }

    public final boolean hasDefaultCallRejectMessages() {
        HashMap<String, ArrayList<AiReplyOption>> hashMap = this.nativeCallRejectMessages;
        // True only when a "default" list exists and holds at least one entry. Unlike the getter,
        // this never creates the map or the list.
        return hashMap != null && hashMap.get("default") != null && this.nativeCallRejectMessages.get("default").size() > 0;
    }

    public final boolean isButtonMusicExit() {
        return this.buttonMusicExit;
    }

    public final boolean isDisableScreenRotation() {
        return this.disableScreenRotation;
    }

    public final boolean isHeartAlertBeforeMeasure() {
        return this.heartAlertBeforeMeasure;
    }

    public final boolean isMenstrualOnPill() {
        return this.menstrualOnPill;
    }

    public final boolean isNotificationHideMode() {
        return this.notificationHideMode;
    }

    public final boolean isSleepAsAndroidSnoozeButton() {
        return this.sleepAsAndroidSnoozeButton;
    }

    public final boolean isWakeUpRepeatThursday() {
        return this.wakeUpRepeatThursday;
    }

    public final boolean isWorkoutHRDevice() {
        return this.workoutHRDevice;
    }

    public final void setAdditionalSilentTime(boolean z) {
        this.additionalSilentTime = z;
    }

    public final void setBirthdayDay(byte b) {
        this.birthdayDay = b;
    }

    public final void setCallerNameField(int i) {
        this.callerNameField = i;
    }

    public final void setDisableTabBackPosture(boolean z) {
        this.disableTabBackPosture = z;
    }

    public final void setGmapsShowPicture(boolean z) {
        this.gmapsShowPicture = z;
    }

    public final void setHeartZone6(int i) {
        this.heartZone6 = i;
    }

    public final void setLastWorkoutStart(long j) {
        this.lastWorkoutStart = j;
    }

    public final void setMiFitAppForce(boolean z) {
        this.miFitAppForce = z;
    }

    public final void setOsmRemindDistance(int i) {
        this.osmRemindDistance = i;
    }

    public final void setSleepAsAndroidDisableAlarms(boolean z) {
        this.sleepAsAndroidDisableAlarms = z;
    }

    public final void setStepsGoalProgressiveValue(int i) {
        this.stepsGoalProgressiveValue = i;
    }

    public final void setWakeUpSnooze(int i) {
        this.wakeUpSnooze = i;
    }

    public final void setWorkoutAssistancePaceSlowRepeat(int i) {
        this.workoutAssistancePaceSlowRepeat = i;
    }

    public final void setWorkoutStepsStart(int i) {
        this.workoutStepsStart = i;
    }

    // Uses the manual step length when set, otherwise estimates it from the height.
    @Override
    public final double getStepLength() {
        // A manual length of 0 is treated as unset and falls through to the estimate. Only a
        // nonzero manual value is returned as is.
        if (this.stepLengthManual) {
            double d = this.stepLength;
            if (d != 0.0d) {
                return d;
            }
        }
        // Estimates the step length as the getHeight2() value times 0.414, rounded to two
        // decimals. For example, 170 gives 70.38. The result is written back into stepLength, so a
        // zero manual value is replaced by this estimate.
        this.stepLength = Math.round(((double) getHeight2()) * 0.414d * 100.0d) / 100.0d;
        return this.stepLength;
    }

    public final int getBandLockerTime() {
        // A stored 0 is replaced by 600 and persisted, so 0 can never be the effective locker
        // time.
        if (this.bandLockerTime == 0) {
            this.bandLockerTime = 600;
        }
        return this.bandLockerTime;
    }

    public final int getCalendarsAndroidAllDayHour() {
        // A stored 0 always becomes 540, so 0:00 can never be kept as the all-day time. Integer
        // division drops the minutes, so 615 gives 10.
        if (this.calendarsAndroidAllDayTime == 0) {
            this.calendarsAndroidAllDayTime = 540;
        }
        return this.calendarsAndroidAllDayTime / 60;
    }

    public final long getHeartMonitorNextAlarm() {
        return this.heartMonitorNextAlarm;
    }

    public final ButtonTimer getLift2Timer() {
        // Created on first access and kept, so settings changed on the returned timer persist.
        if (this.lift2Timer == null) {
            this.lift2Timer = new ButtonTimer();
        }
        return this.lift2Timer;
    }

    /**
     * Creates the map and an empty "default" list on first use and stores them. Entries added to
     * the returned list therefore persist. Calling this alone does not make
     * hasDefaultCallRejectMessages true, because the list stays empty.
     */
    public final ArrayList getNativeCallRejectMessages() {
        if (this.nativeCallRejectMessages == null) {
            this.nativeCallRejectMessages = new HashMap<>();
        }
        ArrayList<AiReplyOption> arrayList = this.nativeCallRejectMessages.get("default");
        if (arrayList != null) {
            return arrayList;
        }
        ArrayList<AiReplyOption> arrayList2 = new ArrayList<>();
        this.nativeCallRejectMessages.put("default", arrayList2);
        return arrayList2;
    }

    public final String getReminderKey(ReminderToNotify reminder) {
        // Reverse lookup from a reminder to its key in mRemindersToNotify.
        return (String) CommonHelper.getKeyForValue(this.mRemindersToNotify, reminder);
    }

    public final int getWaist() {
        return this.waist;
    }

    public final int getWorkoutAutoPauseSpeed() {
        return this.workoutAutoPauseSpeed;
    }

    public final boolean hasProfileIconUrl() {
        // False for both a null and an empty URL.
        return !TextUtils.isEmpty(this.profileIconUrl);
    }

    public final boolean isButtonMusicIgnoreNotificationsDisable() {
        return this.buttonMusicIgnoreNotificationsDisable;
    }

    public final boolean isDisableShop() {
        return this.disableShop;
    }

    public final boolean isHeartAlertHigh() {
        return this.heartAlertHigh;
    }

    public final boolean isMenstruationBandNotify() {
        return this.menstruationBandNotify;
    }

    public final boolean isNotificationHideSteps() {
        return this.notificationHideSteps;
    }

    public final boolean isSleepAsAndroidSpo2() {
        return this.sleepAsAndroidSpo2;
    }

    public final boolean isWakeUpRepeatTuesday() {
        return this.wakeUpRepeatTuesday;
    }

    public final boolean isWorkoutHeartAlertHigh() {
        return this.workoutHeartAlertHigh;
    }

    public final void setAdditionalSilentTimeEnd(GregorianCalendar gregorianCalendar) {
        this.additionalSilentTimeEnd = gregorianCalendar;
    }

    public final void setBirthdayMonth(byte b) {
        this.birthdayMonth = b;
    }

    public final void setCaloriesBMRFormula(int i) {
        this.caloriesBMRFormula = i;
    }

    public final void setDisableTabButtonForce(boolean z) {
        this.disableTabButtonForce = z;
    }

    public final void setGmapsTextFields(String str) {
        this.gmapsTextFields = str;
    }

    public final void setHeartZone6Color(int i) {
        this.heartZone6Color = i;
    }

    public final void setLauncherTheme(int i) {
        this.launcherTheme = i;
    }

    public final void setMiFitAutoStart(boolean z) {
        this.miFitAutoStart = z;
    }

    public final void setOsmShowPicture(boolean z) {
        this.osmShowPicture = z;
    }

    public final void setSleepAsAndroidDismissButton(boolean z) {
        this.sleepAsAndroidDismissButton = z;
    }

    public final void setStepsGraphInterval(int i) {
        this.stepsGraphInterval = i;
    }

    public final void setWakeUpStepsDisabled(boolean z) {
        this.wakeUpStepsDisabled = z;
    }

    public final void setWorkoutAssistancePaceSlowSet(boolean z) {
        this.workoutAssistancePaceSlowSet = z;
    }

    public final void setWorkoutStravaGpsIgnore(boolean z) {
        this.workoutStravaGpsIgnore = z;
    }

    public final int getBandMenuAOD() {
        return this.bandMenuAOD;
    }

    public final int getCalendarsAndroidAllDayMinute() {
        if (this.calendarsAndroidAllDayTime == 0) {
            this.calendarsAndroidAllDayTime = 540;
        }
        // The minute part of the all-day time, which is stored as total minutes. For example, 615
        // gives hour 10 and minute 15. The default 540 gives 9:00.
        return this.calendarsAndroidAllDayTime - getCalendarsAndroidAllDayHour() * 60;
    }

    public final long getHeartMonitorPeriodEnd() {
        return this.heartMonitorPeriodEnd;
    }

    public final int getLift3Action() {
        return this.lift3Action;
    }

    public final int getNeckRaw() {
        // The stored neck value with no unit conversion, unlike getNeck().
        return this.neck;
    }

    public final int getReminderTimeOffset() {
        return this.reminderTimeOffset;
    }

    public final int getWaistUnit() {
        return this.waistUnit;
    }

    // Converts the auto-pause speed from miles to kilometres when the distance unit is 1.
    public final int getWorkoutAutoPauseSpeedConverted() {
        int i = this.distanceUnit;
        int i2 = this.workoutAutoPauseSpeed;
        // For example, a stored 5 with distance unit 1 gives 5 × 1.60934 = 8.05, which rounds to
        // 8. Any other unit returns the stored value unchanged.
        return i == 1 ? (int) Math.round(((double) i2) * 1.60934d) : i2;
    }

    public final boolean isSupportedBandFamily() {
        // A Mi Band 7 series device always counts as supported. Any other band needs at least one
        // of the three source or model checks to pass.
        if (!isMiBand7Series()) {
            String constantValue = Constants.defaultTag;
            if (!isBandSourceGroupB() && !isBandModelFive() && !isCompatibleBandSource()) {
                return false;
            }
        }
        return true;
    }

    public final boolean isButtonMusicPlayerForce() {
        return this.buttonMusicPlayerForce;
    }

    public final boolean isDisableSnackbar() {
        return this.disableSnackbar;
    }

    public final boolean isHeartAlertLow() {
        return this.heartAlertLow;
    }

    public final boolean isMenstruationSmartPredict() {
        return this.menstruationSmartPredict;
    }

    public final boolean isNotificationHideWeather() {
        return this.notificationHideWeather;
    }

    public final boolean isSleepBreathing() {
        return this.sleepBreathing;
    }

    public final boolean isWakeUpRepeatWednesday() {
        return this.wakeUpRepeatWednesday;
    }

    public final boolean isWorkoutHeartAlertHighDisplay() {
        return this.workoutHeartAlertHighDisplay;
    }

    public final void setAdditionalSilentTimeEndWeekend(GregorianCalendar gregorianCalendar) {
        this.additionalSilentTimeEndWeekend = gregorianCalendar;
    }

    public final void setBirthdayYear(int i) {
        this.birthdayYear = i;
        // Changing the birth year recomputes the heart zones right away. The birth month and day
        // setters do not.
        computeHeartZones(false);
    }

    public final void setCaloriesBMRHide(boolean z) {
        this.caloriesBMRHide = z;
    }

    public final void setDisableTabCall(boolean z) {
        this.disableTabCall = z;
    }

    public final void setGmapsTitleFields(String str) {
        this.gmapsTitleFields = str;
    }

    public final void setHeight(int i, int i2) {
        // Height and its unit are set together, so they stay consistent with each other. No
        // conversion is done here.
        this.height = i;
        this.heightUnit = i2;
    }

    public final void setLeanBodyMassFormula(int i) {
        this.leanBodyMassFormula = i;
    }

    public final void setMiFitInstalledForce(int i, Context context) {
        this.miFitInstalledForce = i;
        if (context != null) {
            // With a null context, only miFitInstalledForce changes and miFitAppForce keeps its
            // old value. Otherwise miFitAppForce is cleared when the mode is 2 or the band is not
            // connected.
            if (i == 2 || !MiFitConnectionHelper.isBandConnected(context, false)) {
                this.miFitAppForce = false;
            } else if (CommonHelper.isPackageEnabled(context, AppConstants.miFitPackage) && CommonHelper.getVersionCodeOf(context, AppConstants.miFitAppPackage) >= 32099) {
                this.miFitAppForce = this.miFitAppForce;
            } else {
                this.miFitAppForce = false;
            }
        }
    }

    public final void setOsmTTS(boolean z) {
        this.osmTTS = z;
    }

    public final void setSleepAsAndroidFindMyDeviceAlarmEnabled(boolean z) {
        this.sleepAsAndroidFindMyDeviceAlarmEnabled = z;
    }

    public final void setStepsIntensiveGoal(int i) {
        this.stepsIntensiveGoal = i;
    }

    public final void setWakeUpTime(Calendar calendar) {
        this.wakeUpTime = calendar;
    }

    public final void setWorkoutAssistancePaceSlowTTSSet(boolean z) {
        this.workoutAssistancePaceSlowTTSSet = z;
    }

    public final void setWorkoutTimeOffset(int i) {
        // Out-of-range values are not clamped. Anything beyond ±21600 resets the offset to 0. Both
        // bounds are inclusive: 21600 is stored, 21601 becomes 0.
        if (i > 21600 || i < -21600) {
            this.workoutTimeOffset = 0;
        } else {
            this.workoutTimeOffset = i;
        }
    }

    // Waist in centimetres; converted from inches when the waist unit is 1.
    @Override
    public final int getWaistInCm() {
        int i = this.waistUnit;
        int i2 = this.waist;
        // For example, 30 with waist unit 1 gives 30 × 2.54 = 76.2, which rounds to 76. Any other
        // unit returns the raw value.
        return i == 1 ? (int) Math.round(((double) i2) * 2.54d) : i2;
    }

    public final void resetWorkoutSettings() {
        // Only the workout settings listed here are reset. The vibration patterns and the button
        // timer are replaced by new objects, not changed in place. Any reference taken earlier
        // from a getter keeps the old settings.
        this.mWorkoutProfiles.clear();
        this.workoutMode = 0;
        this.workoutAssistanceRunnerSet = false;
        this.workoutAssistanceRunnerDisplaySet = false;
        this.workoutAssistancePaceSet = false;
        this.workoutAssistancePaceTTSSet = false;
        this.workoutAssistancePaceSlowSet = false;
        this.workoutAssistancePaceSlowTTSSet = false;
        this.workoutAssistancePaceSlowValue = 0;
        this.workoutAssistancePaceSlowRepeat = 0;
        this.workoutAssistanceRunner = 0;
        this.workoutAssistanceTimerSet = false;
        this.workoutAssistanceTimerSecondSet = false;
        this.workoutAssistanceTimerDisplaySet = false;
        this.workoutAssistanceHeartDisplaySet = false;
        this.workoutAssistanceTimer = 0;
        this.workoutAssistanceTimerSecond = 0;
        this.workoutAssistanceTimerDisplay = 0;
        this.workoutAssistanceRunnerVibr = new VibrationPattern();
        this.workoutAssistanceTimerVibr = new VibrationPattern();
        this.workoutAssistanceTimerSecondVibr = new VibrationPattern();
        this.workoutGPS = false;
        this.workoutHeartDisable = false;
        this.workoutHeartAlertHigh = false;
        this.workoutHeartAlertHighValue = 0;
        this.workoutHeartAlertHighVibr = new VibrationPattern();
        this.workoutHeartAlertLow = false;
        this.workoutHeartAlertLowValue = 0;
        this.workoutHeartAlertLowVibr = new VibrationPattern();
        this.workoutAssistanceRunnerLast = 0;
        this.workoutHeartRangeFilter = false;
        this.workoutHeartRangeFilterStart = 0;
        this.workoutHeartRangeFilterEnd = 0;
        this.workoutHeartFilterPerc = false;
        this.workoutGoogleFitSync = false;
        this.workoutStravaSync = false;
        this.workoutButtonActionEnabled = false;
        this.workoutButtonAction = 0;
        this.workoutButtonTimer = new ButtonTimer();
        this.workoutAssistanceRunnerTTS = false;
        this.workoutAssistanceTimerTTS = false;
        this.workoutAssistanceTimer2TTS = false;
        this.workoutAssistanceTimerShowValue = false;
        this.workoutAssistanceTimer2ShowValue = false;
        this.workoutHeartAlertHighTTS = false;
        this.workoutHeartAlertLowTTS = false;
        this.workoutHeartAlertHighDisplay = false;
        this.workoutHeartAlertLowDisplay = false;
        this.workoutIgnoreNotifications = false;
        this.workoutButtonVibrationFeedback = false;
        this.workoutHeartAlertZones = false;
        this.workoutHeartAlertZonesVibr = new VibrationPattern();
        this.workoutHeartAlertZonesTTS = false;
        this.workoutHeartAlertZonesDisplay = false;
        this.workoutStepLengthCustom = false;
        this.workoutStepLength = 0.0d;
        this.workoutAutoSyncStrava = false;
        this.workoutWithoutApp = false;
        this.workoutBandLockScreen = false;
        this.workoutAutoPause = false;
        // Auto-pause speed is reset to 1, not 0, unlike the other numeric workout values.
        this.workoutAutoPauseSpeed = 1;
    }

    public final int getBandMenuAODEnd() {
        return this.bandMenuAODEnd;
    }

    public final List getCalendarsAndroidExclude() {
        // Created on first access and kept, so items added to the returned list persist.
        if (this.calendarsAndroidExclude == null) {
            this.calendarsAndroidExclude = new ArrayList<>();
        }
        return this.calendarsAndroidExclude;
    }

    public final long getHeartMonitorPeriodStart() {
        return this.heartMonitorPeriodStart;
    }

    public final IftttWebhook getLift3ButtonSettingAdd() {
        // Created on first access and kept, so the returned webhook can be edited in place.
        if (this.lift3ButtonSettingAdd == null) {
            this.lift3ButtonSettingAdd = new IftttWebhook();
        }
        return this.lift3ButtonSettingAdd;
    }

    public final int getNeckUnit() {
        return this.neckUnit;
    }

    public final int getReminderTimeOffsetMillis() {
        // The stored offset is in minutes, so 15 gives 900000 ms. The product is an int, so values
        // above 35791 or below -35791 overflow and wrap.
        return this.reminderTimeOffset * 60000;
    }

    public final String getWakeUpCustomPattern() {
        return this.wakeUpCustomPattern;
    }

    public final VibrationPattern getWorkoutAutoPauseVibr() {
        // Created on first access and kept. resetWorkoutSettings does not replace this pattern.
        if (this.workoutAutoPauseVibr == null) {
            this.workoutAutoPauseVibr = new VibrationPattern();
        }
        return this.workoutAutoPauseVibr;
    }

    public final boolean hasWeatherData() {
        // Requires both weather to be enabled and stored weather data that is neither null nor
        // empty.
        return isWeatherEnabled() && !TextUtils.isEmpty(this.weatherData);
    }

    public final boolean isButtonMusicQuickReply() {
        return this.buttonMusicQuickReply;
    }

    public final boolean isDisableTabActivityScore() {
        return this.disableTabActivityScore;
    }

    public final boolean isHeartGraphCollapse() {
        return this.heartGraphCollapse;
    }

    public final boolean isMiBand2DateTimeFormat() {
        return this.miBand2DateTimeFormat;
    }

    public final boolean isNotificationNotifyRTL() {
        return this.notificationNotifyRTL;
    }

    public final boolean isSleepGraphDayHeartDisable() {
        return this.sleepGraphDayHeartDisable;
    }

    public final boolean isWakeUpRing() {
        return this.wakeUpRing;
    }

    public final boolean isWorkoutHeartAlertHighTTS() {
        return this.workoutHeartAlertHighTTS;
    }
}
