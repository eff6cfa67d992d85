package com.mc.miband1.model;

import android.os.Parcelable;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.model3.WorkoutInfo;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import unnamed.Alarm;
import unnamed.BandSettings;
import unnamed.CallsComparator;
import unnamed.CommonHelper;
import unnamed.ConfigurablePreferences;
import unnamed.PersistedField;
import unnamed.QueryFactory;
import unnamed.StepProfile;
import unnamed.TimeUtils;

/**
 * Holds the user's settings and is both Parcelable and Serializable. Several getters replace a 0
 * or null field with a default and store it, so reading a value can change the object's state.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {

    private Calendar calendar;
    /**
     * Reminders keyed by string. A duplicate key replaces the earlier reminder, so
     * getSortedReminders returns one entry per key.
     */
    HashMap<String, Reminder> mRemindersToNotify = new HashMap<>();
    int stepsMaxDaily;
    private int workoutStartDelay;
    Calendar additionalSilentTimeStart;
    Calendar additionalSilentTimeStartWeekend;
    private int button2Action;
    private boolean weatherDisable;
    private int heartMonitorInterval;
    long heartMonitorPeriodStart;
    long heartMonitorPeriodEnd;
    private boolean workoutIgnoreNotifications;
    private int workoutAutoPauseSpeed;
    private int caloriesGraphInterval;
    private boolean miBand2DisplayBattery;
    private int miband2NotificationLostStart;
    private int miband2NotificationLostEnd;
    @PersistedField
    int height;
    @PersistedField
    int heightUnit;
    private boolean wakeUpSmartAlarmManual;
    private int wakeUpVibrationPattern;
    private int wakeUpInitialSteps;
    private boolean stepsSyncGFitAuto;
    private boolean heartMonitorEnabled;
    private long heartMonitorNextAlarm;
    private boolean heartAlertBeforeMeasure;
    private VibrationPattern workoutHeartAlertHighVibr;
    private VibrationPattern workoutHeartAlertLowVibr;
    private VibrationPattern workoutAssistanceTimerVibr;
    private VibrationPattern workoutAssistanceTimerSecondVibr;
    private VibrationPattern workoutAssistanceRunnerVibr;
    private ButtonTimer lift3Timer;
    private boolean heartAlertHigh;
    private boolean workoutHeartDisable;
    private boolean workoutHeartAlertHigh;
    private int workoutHeartAlertHighValue;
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
    private int workoutButtonAction;
    private boolean heartMonitorPeriod;
    private boolean workoutSession;
    private int workoutTypeFilterMain;
    private int workoutType;
    private int workoutMode;
    private int workoutAssistanceRunner;
    private int workoutAssistanceTimer;
    private int workoutAssistanceTimerSecond;
    private int workoutAssistanceTimerDisplay;
    private boolean workoutAssistanceRunnerSet;
    private boolean workoutAssistanceRunnerDisplaySet;
    private boolean workoutAssistancePaceSet;
    private boolean workoutAssistancePaceTTSSet;
    private boolean workoutAssistanceTimerSet;
    private boolean workoutAssistanceTimerSecondSet;
    private boolean workoutAssistanceTimerDisplaySet;
    private boolean workoutAssistanceHeartDisplaySet;
    private boolean workoutGPS;
    private boolean lift2ActionEnabled;
    private boolean sleepGraphDayHeartMin;
    private boolean sleepAsAndroidHeartMonitorDisable;
    private boolean disableTabAlarms;
    private boolean notificationNotifyStandard;
    private int lift2Action;
    private int heartMonitorRangeFilterEnd;
    private boolean workoutHeartAlertZones;
    private VibrationPattern workoutHeartAlertZonesVibr;
    private boolean workoutHeartAlertZonesTTS;
    private boolean workoutHeartAlertZonesDisplay;
    private boolean workoutStepLengthCustom;
    private boolean workoutWithoutApp;
    private double workoutStepLength;
    private double weatherLat;
    private double weatherLong;
    private boolean workoutAutoPause;
    private VibrationPattern workoutAutoPauseVibr;
    private boolean workoutAutoPauseTTS;
    private int workoutHeartHighAlertInterval;
    private int workoutHeartLowAlertInterval;
    private int weightWaterFormula;
    private boolean caloriesStepsHide;
    private int workoutTypeCompareMain;
    private int workoutAutoSyncTypeExercise;
    private boolean heartGraphHideDiff;
    private boolean buttonMusicQuickReplySendAlt;
    private boolean disableTabCalories;
    private int workoutAssistancePaceSlowValue;
    private int ovulationStartBandNotify;
    private boolean pai;
    private int calendarsAndroidOffset;
    private boolean workoutHRDevice;
    private boolean disableTabGames;
    private int watchNativeCallsMode;
    private int bandMenuAODStart;
    private boolean bluetoothAskTurnDisable;
    private boolean sleepAsAndroidHeartMonitorContinuous;

    public final void setAdditionalSilentTimeStart(GregorianCalendar additionalSilentTimeStart) {
        this.additionalSilentTimeStart = additionalSilentTimeStart;
    }

    public final void setBluetoothAskTurnDisable(boolean bluetoothAskTurnDisable) {
        this.bluetoothAskTurnDisable = bluetoothAskTurnDisable;
    }

    public final void setCaloriesGraphInterval(int caloriesGraphInterval) {
        this.caloriesGraphInterval = caloriesGraphInterval;
    }

    public final void setDisableTabCalories(boolean disableTabCalories) {
        this.disableTabCalories = disableTabCalories;
    }

    public final void setHeartAlertBeforeMeasure(boolean heartAlertBeforeMeasure) {
        this.heartAlertBeforeMeasure = heartAlertBeforeMeasure;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setLift2Action(int lift2Action) {
        this.lift2Action = lift2Action;
    }

    public final void setMiband2NotificationLostEnd(int miband2NotificationLostEnd) {
        this.miband2NotificationLostEnd = miband2NotificationLostEnd;
    }

    public final void setOvulationStartBandNotify(int ovulationStartBandNotify) {
        this.ovulationStartBandNotify = ovulationStartBandNotify;
    }

    public final void setSleepAsAndroidHeartMonitorContinuous(boolean sleepAsAndroidHeartMonitorContinuous) {
        this.sleepAsAndroidHeartMonitorContinuous = sleepAsAndroidHeartMonitorContinuous;
    }

    public final void setStepsMaxDaily(int stepsMaxDaily) {
        this.stepsMaxDaily = stepsMaxDaily;
    }

    public final void setWakeUpVibrationPattern(int wakeUpVibrationPattern) {
        this.wakeUpVibrationPattern = wakeUpVibrationPattern;
    }

    public final void setWorkoutAssistancePaceSlowValue(int workoutAssistancePaceSlowValue) {
        this.workoutAssistancePaceSlowValue = workoutAssistancePaceSlowValue;
    }

    public final void setWorkoutTypeCompareMain(int workoutTypeCompareMain) {
        this.workoutTypeCompareMain = workoutTypeCompareMain;
    }

    @Override
    public final boolean isWorkoutActive() {
        return checkWakeUpEnabled(false);
    }

    public final int getBandMenuAODStart() {
        return bandMenuAODStart;
    }

    public final int getCalendarsAndroidOffset() {
        return calendarsAndroidOffset;
    }

    public final int getHeartMonitorRangeFilterEnd() {
        return heartMonitorRangeFilterEnd;
    }

    /**
     * Never returns null. The first call creates the timer and stores it, so every later call
     * returns the same instance.
     */
    public final ButtonTimer getLift3Timer() {
        if (lift3Timer == null) {
            lift3Timer = new ButtonTimer();
        }
        return lift3Timer;
    }

    public final long getHeartMonitorNextAlarm() {
        // Returns 0 when monitoring is off or the interval is 0, so callers must treat 0 as "no
        // alarm", not as a time.
        if ((!heartMonitorEnabled) || (heartMonitorInterval == 0)) return 0;
        // A stored alarm earlier than TimeUtils.h() is replaced by that value plus the interval
        // times 1000. For example, an interval of 600 adds 600000. An alarm that is still ahead is
        // kept as is.
        if (heartMonitorNextAlarm < TimeUtils.h())
            heartMonitorNextAlarm = TimeUtils.h() + heartMonitorInterval * 1000;
        // The daily period limit is skipped while a workout session is running, so the interval
        // alarm above stands during a workout.
        if (heartMonitorPeriod && !workoutSession) {
            Calendar startTime = new GregorianCalendar();
            startTime.setTimeInMillis(heartMonitorPeriodStart);
            Calendar endTime = new GregorianCalendar();
            endTime.setTimeInMillis(heartMonitorPeriodEnd);
            Calendar now = Calendar.getInstance();
            // Start, end and now are all moved onto the same date (epoch day, local zone), so
            // comparing their millis compares only time of day. Start and end drop their seconds,
            // while now keeps seconds and milliseconds.
            Calendar startD = new GregorianCalendar();
            startD.setTimeInMillis(0);
            startD.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
            startD.set(Calendar.MINUTE, startTime.get(Calendar.MINUTE));
            startD.set(Calendar.SECOND, 0);
            Calendar endD = new GregorianCalendar();
            endD.setTimeInMillis(0);
            endD.set(Calendar.HOUR_OF_DAY, endTime.get(Calendar.HOUR_OF_DAY));
            endD.set(Calendar.MINUTE, endTime.get(Calendar.MINUTE));
            endD.set(Calendar.SECOND, 0);
            Calendar nowD = new GregorianCalendar();
            nowD.setTimeInMillis(0);
            nowD.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
            nowD.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            nowD.set(Calendar.SECOND, now.get(Calendar.SECOND));
            nowD.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND));
            // Outside the monitoring period the next alarm moves to the period start
            if (endD.getTimeInMillis() < startD.getTimeInMillis()) {
                // In a wrapping period, now counts as inside when it is after start or before end.
                // Otherwise now lies between end and start on the same day, so the start hour
                // today is still ahead. For example, with 22:00 to 07:00 and now at 15:00, the
                // next alarm is today at 22:00.
                if (!(nowD.getTimeInMillis() > startD.getTimeInMillis() || nowD.getTimeInMillis() < endD.getTimeInMillis())) {
                    now.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
                    heartMonitorNextAlarm = QueryFactory.g(now, Calendar.MINUTE, startTime.get(Calendar.MINUTE)
                            , Calendar.SECOND, 0);
                }
            } else {
                // In a non-wrapping period both comparisons are strict, so a time exactly equal to
                // start or end counts as outside and is rescheduled to the start.
                if (!(nowD.getTimeInMillis() > startD.getTimeInMillis() && nowD.getTimeInMillis() < endD.getTimeInMillis())) {
                    // Seconds since midnight decide whether today's start has already passed. Past
                    // the end means the next start is tomorrow. For example, with 09:00 to 18:00,
                    // now at 20:00 gives tomorrow 09:00, and now at 07:00 gives today 09:00.
                    int nowSec = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
                    // endSec uses the seconds stored in heartMonitorPeriodEnd, while endD above
                    // zeroes them. The two end checks can therefore differ within the end minute.
                    int endSec = endTime.get(Calendar.HOUR_OF_DAY) * 3600 + endTime.get(Calendar.MINUTE) * 60 + endTime.get(Calendar.SECOND);
                    if (nowSec > endSec)
                        now.add(Calendar.DAY_OF_YEAR, 1);
                    // The hour is set on now, which may already have been moved to the next day,
                    // so the date chosen above is kept.
                    now.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
                    heartMonitorNextAlarm = QueryFactory.g(now, Calendar.MINUTE, startTime.get(Calendar.MINUTE)
                            , Calendar.SECOND, 0);
                }

            }
        }
        return heartMonitorNextAlarm;
    }

    /**
     * Copies the reminder values into a new list before sorting, so the map is left unchanged. An
     * empty map gives an empty list.
     */
    public final ArrayList getSortedReminders() {
        ArrayList list = new ArrayList();
        list.addAll(mRemindersToNotify.values());
        Collections.sort(list, new ReminderComparator(this));
        return list;
    }

    public final int getWakeUpInitialSteps() {
        return wakeUpInitialSteps;
    }

    /**
     * A stored 0 counts as unset. It is replaced by 15 and written back, so the field is never 0
     * after the first read.
     */
    public final int getWorkoutAutoSyncTypeExercise() {
        if (workoutAutoSyncTypeExercise == 0)
            workoutAutoSyncTypeExercise = 15;
        return workoutAutoSyncTypeExercise;
    }

    /**
     * Weather needs both coordinates to be nonzero. A latitude or longitude of exactly 0 is
     * treated as unset and disables weather.
     */
    public final boolean isWeatherEnabled() {
        return (!weatherDisable) && (weatherLat != 0) && (weatherLong != 0);
    }

    public final boolean isButtonMusicQuickReplySendAlt() {
        return buttonMusicQuickReplySendAlt;
    }

    public final boolean isDisableTabAlarms() {
        return disableTabAlarms;
    }

    public final boolean isHeartGraphHideDiff() {
        return heartGraphHideDiff;
    }

    public final boolean isMiBand2DisplayBattery() {
        return miBand2DisplayBattery;
    }

    public final boolean isNotificationNotifyStandard() {
        return notificationNotifyStandard;
    }

    public final boolean isSleepGraphDayHeartMin() {
        return sleepGraphDayHeartMin;
    }

    public final boolean isWakeUpSmartAlarmManual() {
        return wakeUpSmartAlarmManual;
    }

    public final boolean isWorkoutHeartAlertLow() {
        return workoutHeartAlertLow;
    }

    public final void setAdditionalSilentTimeStartWeekend(GregorianCalendar additionalSilentTimeStartWeekend) {
        this.additionalSilentTimeStartWeekend = additionalSilentTimeStartWeekend;
    }

    public final void setButton2Action(int button2Action) {
        this.button2Action = button2Action;
    }

    public final void setCaloriesStepsHide(boolean caloriesStepsHide) {
        this.caloriesStepsHide = caloriesStepsHide;
    }

    public final void setDisableTabGames(boolean disableTabGames) {
        this.disableTabGames = disableTabGames;
    }

    public final void setHeartAlertHigh(boolean heartAlertHigh) {
        this.heartAlertHigh = heartAlertHigh;
    }

    public final void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public final void setLift2ActionEnabled(boolean lift2ActionEnabled) {
        this.lift2ActionEnabled = lift2ActionEnabled;
    }

    public final void setMiband2NotificationLostStart(int miband2NotificationLostStart) {
        this.miband2NotificationLostStart = miband2NotificationLostStart;
    }

    public final void setPai(boolean pai) {
        this.pai = pai;
    }

    public final void setSleepAsAndroidHeartMonitorDisable(boolean sleepAsAndroidHeartMonitorDisable) {
        this.sleepAsAndroidHeartMonitorDisable = sleepAsAndroidHeartMonitorDisable;
    }

    public final void setStepsSyncGFitAuto(boolean stepsSyncGFitAuto) {
        this.stepsSyncGFitAuto = stepsSyncGFitAuto;
    }

    public final void setWatchNativeCallsMode(int watchNativeCallsMode) {
        this.watchNativeCallsMode = watchNativeCallsMode;
    }

    public final void setWorkoutAssistanceRunner(int workoutAssistanceRunner) {
        this.workoutAssistanceRunner = workoutAssistanceRunner;
    }

    public final void setWorkoutTypeFilterMain(int workoutTypeFilterMain) {
        this.workoutTypeFilterMain = workoutTypeFilterMain;
    }

    /**
     * A stored 0 counts as unset. It is replaced by 11 and written back before returning.
     */
    @Override
    public final int getWeightWaterFormula() {
        if (weightWaterFormula == 0)
            weightWaterFormula = 11;
        return weightWaterFormula;
    }

    /**
     * Builds a new WorkoutInfo from the current settings, so later changes to these preferences do
     * not reach an info object that was already created.
     */
    public final WorkoutInfo createWorkoutInfo(int workoutTypeOverride) {
        WorkoutInfo workoutInfo = new WorkoutInfo();
        // Only a positive override replaces the stored workoutType. Zero or a negative value falls
        // back to it.
        if (workoutTypeOverride > 0) {
            workoutInfo.setWorkoutType(workoutTypeOverride);
        } else {
            workoutInfo.setWorkoutType(workoutType);
        }
        workoutInfo.setWorkoutIntensity(workoutMode);
        workoutInfo.setWorkoutAssistanceRunnerSet(workoutAssistanceRunnerSet);
        workoutInfo.setWorkoutAssistanceRunnerDisplaySet(workoutAssistanceRunnerDisplaySet);
        workoutInfo.setWorkoutAssistancePaceSet(workoutAssistancePaceSet);
        workoutInfo.setWorkoutAssistancePaceTTSSet(workoutAssistancePaceTTSSet);
        workoutInfo.setWorkoutAssistancePaceSlowSet(workoutAssistancePaceSlowSet);
        workoutInfo.setWorkoutAssistancePaceSlowTTSSet(workoutAssistancePaceSlowTTSSet);
        workoutInfo.setWorkoutAssistancePaceSlowValue(workoutAssistancePaceSlowValue);
        workoutInfo.setWorkoutAssistancePaceSlowRepeat(workoutAssistancePaceSlowRepeat);
        workoutInfo.setWorkoutAssistanceRunner(workoutAssistanceRunner);
        workoutInfo.setWorkoutAssistanceRunnerTTS(workoutAssistanceRunnerTTS);
        workoutInfo.setWorkoutAssistanceTimerTTS(workoutAssistanceTimerTTS);
        workoutInfo.setWorkoutAssistanceTimer2TTS(workoutAssistanceTimer2TTS);
        workoutInfo.setWorkoutAssistanceTimerShowValue(workoutAssistanceTimerShowValue);
        workoutInfo.setWorkoutAssistanceTimer2ShowValue(workoutAssistanceTimer2ShowValue);
        workoutInfo.setWorkoutHeartAlertHighTTS(workoutHeartAlertHighTTS);
        workoutInfo.setWorkoutHeartAlertLowTTS(workoutHeartAlertLowTTS);
        workoutInfo.setWorkoutHeartAlertHighDisplay(workoutHeartAlertHighDisplay);
        workoutInfo.setWorkoutHeartAlertLowDisplay(workoutHeartAlertLowDisplay);
        workoutInfo.setWorkoutIgnoreNotifications(workoutIgnoreNotifications);
        workoutInfo.setWorkoutButtonVibrationFeedback(workoutButtonVibrationFeedback);
        workoutInfo.setWorkoutAssistanceTimerSet(workoutAssistanceTimerSet);
        workoutInfo.setWorkoutAssistanceTimerSecondSet(workoutAssistanceTimerSecondSet);
        workoutInfo.setWorkoutAssistanceTimer(workoutAssistanceTimer);
        workoutInfo.setWorkoutAssistanceTimerSecond(workoutAssistanceTimerSecond);
        workoutInfo.setWorkoutAssistanceTimerDisplaySet(workoutAssistanceTimerDisplaySet);
        workoutInfo.setWorkoutAssistanceHeartDisplaySet(workoutAssistanceHeartDisplaySet);
        workoutInfo.setWorkoutAssistanceTimerDisplay(workoutAssistanceTimerDisplay);
        // GPS is forced on whenever Workout.gpsSuggested is true for the override argument. The
        // user's workoutGPS choice applies only otherwise.
        if (Workout.gpsSuggested(workoutTypeOverride))
            workoutInfo.setWorkoutGPS(true);
        else
            workoutInfo.setWorkoutGPS(workoutGPS);
        workoutInfo.setWorkoutHeartDisable(workoutHeartDisable);
        workoutInfo.setWorkoutHeartHighAlert(workoutHeartAlertHigh);
        workoutInfo.setWorkoutHeartLowAlert(workoutHeartAlertLow);
        workoutInfo.setWorkoutHeartHighAlertValue(workoutHeartAlertHighValue);
        workoutInfo.setWorkoutHeartLowAlertValue(workoutHeartAlertLowValue);
        workoutInfo.setWorkoutHeartRangeFilter(workoutHeartRangeFilter);
        workoutInfo.setWorkoutHeartRangeFilterStart(workoutHeartRangeFilterStart);
        workoutInfo.setWorkoutHeartRangeFilterEnd(workoutHeartRangeFilterEnd);
        workoutInfo.setWorkoutHeartFilterPerc(workoutHeartFilterPerc);
        workoutInfo.setWorkoutGoogleFitSync(workoutGoogleFitSync);
        workoutInfo.setWorkoutStravaSync(workoutStravaSync);
        workoutInfo.setWorkoutButtonActionEnabled(workoutButtonActionEnabled);
        workoutInfo.setWorkoutButtonAction(workoutButtonAction);
        workoutInfo.setWorkoutButtonTimer(workoutButtonTimer);
        workoutInfo.setWorkoutHeartZonesAlert(workoutHeartAlertZones);
        workoutInfo.setWorkoutHeartAlertZonesDisplay(workoutHeartAlertZonesDisplay);
        workoutInfo.setWorkoutHeartAlertZonesTTS(workoutHeartAlertZonesTTS);
        workoutInfo.setWorkoutStepLengthCustom(workoutStepLengthCustom);
        workoutInfo.setWorkoutWithoutApp(workoutWithoutApp);
        workoutInfo.setWorkoutBandLockScreen(workoutBandLockScreen);
        workoutInfo.setWorkoutStepLength(workoutStepLength);
        // The heart start time is the moment this method runs, not the moment the workout actually
        // begins.
        workoutInfo.setLastHeartWorkoutStart(new Date().getTime());
        workoutInfo.setWorkoutAutoPause(workoutAutoPause);
        workoutInfo.setWorkoutAutoPauseSpeed(workoutAutoPauseSpeed);
        workoutInfo.setWorkoutAssistanceRunnerVibr(workoutAssistanceRunnerVibr);
        workoutInfo.setWorkoutAssistanceTimerVibr(workoutAssistanceTimerVibr);
        workoutInfo.setWorkoutAssistanceTimerSecondVibr(workoutAssistanceTimerSecondVibr);
        workoutInfo.setWorkoutHeartAlertHighVibr(workoutHeartAlertHighVibr);
        workoutInfo.setWorkoutHeartAlertLowVibr(workoutHeartAlertLowVibr);
        workoutInfo.setWorkoutHeartAlertZonesVibr(workoutHeartAlertZonesVibr);
        workoutInfo.setWorkoutAutoPauseTTS(workoutAutoPauseTTS);
        workoutInfo.setWorkoutHeartHighAlertInterval(workoutHeartHighAlertInterval);
        workoutInfo.setWorkoutHeartLowAlertInterval(workoutHeartLowAlertInterval);
        workoutInfo.setWorkoutAutoPauseVibr(workoutAutoPauseVibr);
        workoutInfo.setWorkoutStartDelay(workoutStartDelay);

        workoutInfo.setWorkoutHRDevice(workoutHRDevice);

        return workoutInfo;
    }

    /**
     * Never returns null. When unset, an empty array is stored and returned, so callers can
     * iterate without a check.
     */
    public final int[] getBandMenuMoreOrder() {
        if (bandMenuMoreOrder == null) {
            bandMenuMoreOrder = new int[0];
        }

        return bandMenuMoreOrder;
    }

    /**
     * Builds a new list from the call map and sorts it with CallsComparator. The map itself is not
     * reordered, and an empty map gives an empty list.
     */
    public final ArrayList getSortedCallsToNotify() {
        ArrayList<CallNotification> list = new ArrayList();

        for (CallNotification call : mCallsToNotify.values()) {
            list.add(call);
        }

        Collections.sort(list, new CallsComparator(this));

        return list;
    }

    public final int getHeartMonitorRangeFilterStart() {
        return heartMonitorRangeFilterStart;
    }

    public final int getLiftAction() {
        return liftAction;
    }

    /**
     * Returns 0 when neither the weekday nor the weekend display flag is set. Otherwise it returns
     * the CommonHelper.T0 result for the end of the sleeping window when now is inside it, or for
     * its start when now is outside.
     */
    public final long getSleepingTimeDelay() {
        if (!(sleepingTimeDisableDisplay || sleepingTimeDisableDisplayWeekend))
            return 0;

        Calendar currentCalendar = Calendar.getInstance();

        // Weekend times are used only when the weekend flag is set and CommonHelper.F1 is true for
        // now. In every other case the weekday branch below decides.
        if (sleepingTimeDisableDisplayWeekend) {
            long time = currentCalendar.getTimeInMillis();
            Charset charset = CommonHelper.DEFAULT_CHARSET;
            Calendar weekendTest = Calendar.getInstance();
            weekendTest.setTimeInMillis(time);
            if (CommonHelper.F1(weekendTest)) {

                // Passes true here and false in the weekday branch.
                if (isInSleepingTimeWeekend(currentCalendar.getTimeInMillis(), true)) {
                    long start = currentCalendar.getTimeInMillis();
                    long end = CommonHelper.T0(sleepingTimeEndWeekend.get(Calendar.HOUR_OF_DAY), sleepingTimeEndWeekend.get(Calendar.MINUTE), start);
                    return end;
                } else {
                    long start = currentCalendar.getTimeInMillis();
                    long end = CommonHelper.T0(sleepingTimeStartWeekend.get(Calendar.HOUR_OF_DAY), sleepingTimeStartWeekend.get(Calendar.MINUTE), start);
                    return end;
                }

            }
        }

        if (sleepingTimeDisableDisplay) {

            if (isInSleepingTime(currentCalendar.getTimeInMillis(), false)) {
                long start = currentCalendar.getTimeInMillis();
                long end = CommonHelper.T0(sleepingTimeEnd.get(Calendar.HOUR_OF_DAY), sleepingTimeEnd.get(Calendar.MINUTE), start);
                return end;
            } else {
                long start = currentCalendar.getTimeInMillis();
                long end = CommonHelper.T0(sleepingTimeStart.get(Calendar.HOUR_OF_DAY), sleepingTimeStart.get(Calendar.MINUTE), start);
                return end;
            }

        }

        // Reached only when the weekend flag is set, CommonHelper.F1 is false for now and the
        // weekday flag is off.
        return 0;
    }

}
