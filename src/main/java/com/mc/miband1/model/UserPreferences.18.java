package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.BandSettings;
import unnamed.StepProfile;
import unnamed.IftttWebhook;
import unnamed.JsonFieldName;
import unnamed.TimeUtils;
import unnamed.ConfigurablePreferences;
import unnamed.AlarmItem;
import unnamed.PersistedField;

/**
 * Settings for the band, app screens, workouts and the wake-up alarm. Several getters fill in
 * defaults lazily and store them, so reading a value can change what is saved next.
 */
public class UserPreferences implements AlarmItem, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable
{
    /**
     * Keyed by an unspecified string; lookups by contact name go through findCallToNotify, which
     * scans the values.
     */
    HashMap<String, CallToNotify> mCallsToNotify = new HashMap<>();
    @PersistedField
    long miBandUserID = 0L;
    private boolean sleepHeart;
    Calendar additionalSilentTimeEnd;
    Calendar additionalSilentTimeEndWeekend;
    Calendar wakeUpTime;
    private boolean wakeUpEnabled;
    private int button3Action;
    private boolean buttonMusicRunning;
    private boolean continueRemindAfterUnlock;
    private boolean highlightWeekendsDayCharts;
    private boolean miBand2DisplayDistance;
    private boolean miBand2DisplayHeartRate;
    private int miband2WristStart;
    private int miband2WristEnd;
    private int caloriesUnit;
    private int miband2TextMultipleDelay;
    private int callerNameField;
    @PersistedField
    private int miBandVersion;
    private boolean wakeUpRepeat;
    private boolean wakeUpRepeatMonday;
    private boolean wakeUpRepeatTuesday;
    private boolean wakeUpRepeatWednesday;
    private boolean wakeUpRepeatThursday;
    private boolean wakeUpRepeatFriday;
    private boolean wakeUpRepeatSaturday;
    private boolean wakeUpRepeatSunday;
    private String wakeUpRingtone;
    private boolean wakeUpSmartAlarmRing;
    private String wakeUpSmartAlarmRingtone;
    private int phoneLostMinutes;
    private int phoneLostMinutesLastSaved;
    private ButtonTimer liftTimer;
    private int heartAlertHighValue;
    private boolean heartAlertLow;
    private boolean workoutAssistanceRunnerTTS;
    private boolean workoutHeartAlertLowTTS;
    private boolean workoutHeartAlertLowDisplay;
    private ButtonTimer workoutButtonTimer;
    private int heartAlertLowValue;
    private int workoutButtonAction;
    private int heartZone1;
    private int heartZone2;
    private double weightRangeFilterStart;
    private double weightRangeFilterEnd;
    private boolean weightRangeFilter;
    private int workoutAssistanceTimer;
    private int workoutAssistanceTimerSecond;
    private boolean workoutAssistanceRunnerSet;
    private boolean button2ActionEnabled;
    private boolean button3ActionEnabled;
    private boolean lift3ActionEnabled;
    private boolean buttonMuteCall;
    private boolean stopwatchMode;
    private boolean miBand2DisplayCalories;
    private VibrationPattern wakeUpSmartAlarmVibr;
    private int sleepAsAndroidHeartMonitorInterval;
    private boolean sleepGraphDetailsHeartAvgMode;
    private boolean sleepHeartRangeFilter;
    private boolean sleepAsAndroidSnoozeButton;
    private boolean disableTabHome;
    private boolean disableTabHeart;
    private boolean disableTabApp;
    private boolean disableTabButtonForce;
    private boolean notificationSmallMode;
    private boolean notificationShowAlways;
    private boolean notificationShowBTReconnectButton;
    private boolean cleanUpDisableNotificationText;
    private boolean hideSleepQuality;
    private int liftAction;
    private int lift3Action;
    private boolean heartGraphHideWorkouts;
    private boolean heartGraphHideFailedReads;
    private boolean heartGraphShowAverageLine;
    private boolean workoutHeartAlertZones;
    private boolean adsConsentDenied;
    private int caloriesBMRFormula;
    private int heartZone1Color;
    private VibrationPattern sleepAsAndroidCustomAlarmVibration;
    /**
     * Both serializers read and write this field under the key "liftIFTTTWebhook". Renaming the
     * field keeps stored data readable, but changing the key would drop previously saved webhook
     * settings.
     */
    @SerializedName("liftIFTTTWebhook")
    @JsonFieldName(name = "liftIFTTTWebhook")
    private IftttWebhook liftButtonSettingAdd;
    private boolean hideBottomNavigationLabels;
    private boolean buttonPerformanceModeAllow;
    private String watchfaceDefault;
    private boolean watchfaceStock;
    private int bandSettingsDNDMode;
    private boolean phoneBluetooth42;
    private int workoutAutoSyncTypeWalking;
    private boolean watchfaceDeveloperMode;
    @PersistedField
    private boolean xiaomiWearableAppForce;
    private VibrationPattern remindersDefaultVibration;
    private byte[] bandMenuWorkoutOrder;
    private boolean stressAllDay;
    private boolean sleepAsAndroidSpo2;
    private int mapSdk;
    private boolean wakeUpStepsDisabled;
    private boolean additionalSilentTime;
    private boolean additionalSilentTimeWeekend;
    private boolean disableTabBackPosture;
    private boolean disableTabHelp;
    private boolean stepsSyncHCAuto;
    private boolean workoutsSyncHCAuto;
    String aiCreditsID;
    private int simpleHealthSyncProtocol;
    private List<Byte> bandMorningSetup;

    public final int getBandSettingsDNDMode()
    {
        return bandSettingsDNDMode;
    }

    public final int getCaloriesBMRFormula()
    {
        return caloriesBMRFormula;
    }

    public final int getHeartZone2()
    {
        return heartZone2;
    }

    public final int getMapSdk()
    {
        return mapSdk;
    }

    /**
     * 0 means no timer and yields 0. Any other value is a number of seconds turned into an
     * absolute deadline from now. Example: 90 gives now + 90,000 ms.
     */
    public final long getWorkoutAssistanceTimerSecondMillis()
    {
        return workoutAssistanceTimerSecond == 0 ? 0 : TimeUtils.now() + workoutAssistanceTimerSecond * 1000;
    }

    public final void setAdditionalSilentTimeWeekend(boolean additionalSilentTimeWeekend)
    {
        this.additionalSilentTimeWeekend = additionalSilentTimeWeekend;
    }

    public final void setButton2ActionEnabled(boolean button2ActionEnabled)
    {
        this.button2ActionEnabled = button2ActionEnabled;
    }

    public final void setCaloriesUnit(int caloriesUnit)
    {
        this.caloriesUnit = caloriesUnit;
    }

    public final void setDisableTabHeart(boolean disableTabHeart)
    {
        this.disableTabHeart = disableTabHeart;
    }

    public final void setHeartAlertHighValue(int heartAlertHighValue)
    {
        this.heartAlertHighValue = heartAlertHighValue;
    }

    public final void setHideBottomNavigationLabels(boolean hideBottomNavigationLabels)
    {
        this.hideBottomNavigationLabels = hideBottomNavigationLabels;
    }

    public final void setLift3Action(int lift3Action)
    {
        this.lift3Action = lift3Action;
    }

    public final void setMiband2TextMultipleDelay(int miband2TextMultipleDelay)
    {
        this.miband2TextMultipleDelay = miband2TextMultipleDelay;
    }

    public final void setPhoneBluetooth42(boolean phoneBluetooth42)
    {
        this.phoneBluetooth42 = phoneBluetooth42;
    }

    public final void setSleepAsAndroidHeartMonitorInterval(int sleepAsAndroidHeartMonitorInterval)
    {
        this.sleepAsAndroidHeartMonitorInterval = sleepAsAndroidHeartMonitorInterval;
    }

    public final void setStepsSyncHCAuto(boolean stepsSyncHCAuto)
    {
        this.stepsSyncHCAuto = stepsSyncHCAuto;
    }

    public final void setWatchfaceDefault(String watchfaceDefault)
    {
        this.watchfaceDefault = watchfaceDefault;
    }

    public final void setWorkoutAssistanceRunnerSet(boolean workoutAssistanceRunnerSet)
    {
        this.workoutAssistanceRunnerSet = workoutAssistanceRunnerSet;
    }

    public final void setWorkoutsSyncHCAuto(boolean workoutsSyncHCAuto)
    {
        this.workoutsSyncHCAuto = workoutsSyncHCAuto;
    }

    public final VibrationPattern getRemindersDefaultVibration()
    {
        VibrationPattern vibrationPattern;
        if (remindersDefaultVibration == null)
        {
            remindersDefaultVibration = new VibrationPattern();
        }
        vibrationPattern = remindersDefaultVibration;
        // The type is forced to 8 on every call, so any other type stored in the reminder default
        // is overwritten whenever it is read.
        vibrationPattern.vibrationPatternType = 8;
        return vibrationPattern;
    }

    /**
     * An empty ringtone is normalised to null and stored back, so callers only ever see null or a
     * non-empty value.
     */
    public final String getWakeUpRingtone()
    {
        if (wakeUpRingtone != null)
        {
            if (wakeUpRingtone.isEmpty())
            {
                wakeUpRingtone = null;
                return wakeUpRingtone;
            }
        }
        return wakeUpRingtone;
    }

    /**
     * 0 counts as unset. It is replaced by 3, and the default is written into the field so later
     * reads and saves see 3.
     */
    public final int getWorkoutAutoSyncTypeWalking()
    {
        int syncType = workoutAutoSyncTypeWalking;
        if (workoutAutoSyncTypeWalking == 0)
        {
            syncType = 3;
            workoutAutoSyncTypeWalking = 3;
        }
        return syncType;
    }

    /**
     * The filter only counts as active when it is switched on and both bounds are positive. A
     * bound left at 0 disables it. The order of start and end is not checked here.
     */
    public final boolean isWeightRangeFilterActive()
    {
        return weightRangeFilter && weightRangeFilterStart > 0.0D && weightRangeFilterEnd > 0.0D;
    }

    public final boolean isButtonMusicRunning()
    {
        return buttonMusicRunning;
    }

    public final boolean isDisableTabApp()
    {
        return disableTabApp;
    }

    public final boolean isHeartGraphHideFailedReads()
    {
        return heartGraphHideFailedReads;
    }

    public final boolean isMiBand2DisplayCalories()
    {
        return miBand2DisplayCalories;
    }

    public final boolean isNotificationShowAlways()
    {
        return notificationShowAlways;
    }

    public final boolean isSleepGraphDetailsHeartAvgMode()
    {
        return sleepGraphDetailsHeartAvgMode;
    }

    public final boolean isWakeUpSmartAlarmRing()
    {
        return wakeUpSmartAlarmRing;
    }

    public final boolean isWorkoutHeartAlertLowDisplay()
    {
        return workoutHeartAlertLowDisplay;
    }

    public final int getSimpleHealthSyncProtocol()
    {
        return simpleHealthSyncProtocol;
    }

    /**
     * Same normalisation as the wake-up ringtone: empty becomes null and the field is cleared.
     */
    public final String getWakeUpSmartAlarmRingtone()
    {
        if (wakeUpSmartAlarmRingtone != null && wakeUpSmartAlarmRingtone.isEmpty())
        {
            wakeUpSmartAlarmRingtone = null;
        }
        return wakeUpSmartAlarmRingtone;
    }

    public final int getWorkoutButtonAction()
    {
        return workoutButtonAction;
    }

    /**
     * Reports 3 only when the band is neither a V4 device nor V4-capable; either check alone is
     * enough for 4.
     */
    public final int getProtocolVersion()
    {
        if (!isProtocolV4Device() && !isProtocolV4Supported())
        {
            return 3;
        }
        return 4;
    }

    /**
     * Returns an empty array instead of null. The array is stored, so callers can rely on a
     * non-null value without checking.
     */
    public final byte[] getBandMenuWorkoutOrder()
    {
        if (bandMenuWorkoutOrder == null)
        {
            bandMenuWorkoutOrder = new byte[0];
        }
        return bandMenuWorkoutOrder;
    }

    /**
     * Matches on CallToNotify.getName() ignoring case, not on the map key. The name must be
     * non-null. With several entries of the same name, which one is returned depends on HashMap
     * iteration order. Returns null when nothing matches.
     */
    public final CallToNotify findCallToNotify(String name)
    {
        for (Map.Entry<String, CallToNotify> entry : mCallsToNotify.entrySet())
        {
            CallToNotify value = entry.getValue();
            if (name.equalsIgnoreCase(value.getName()))
            {
                return value;
            }
        }
        return null;
    }

    public final int getHeartZone1()
    {
        return heartZone1;
    }

    /**
     * Lazy getters like this one never return null. The instance is created once and kept, so
     * changes made through it are saved with the preferences.
     */
    public final IftttWebhook getLiftButtonSettingAdd()
    {
        if (liftButtonSettingAdd == null)
        {
            liftButtonSettingAdd = new IftttWebhook();
        }
        return liftButtonSettingAdd;
    }

    // Next wake-up time: the alarm time on the nearest enabled weekday (today only if not yet passed)
    public final long getNextWakeUpTimeMillis()
    {
        if (!wakeUpEnabled)
        {
            return 0L;
        }
        // Without repeat, the stored wakeUpTime is returned as is, even if it already lies in the
        // past.
        if (!wakeUpRepeat)
        {
            return wakeUpTime.getTimeInMillis();
        }
        // Calendar fields below are 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 7 DAY_OF_WEEK (Sunday 1
        // to Saturday 7) and 6 DAY_OF_YEAR. The alarm starts as today's date with the stored hour
        // and minute, so only the day offset remains to be found.
        Calendar now = Calendar.getInstance();
        Calendar alarm = Calendar.getInstance();
        alarm.set(11, wakeUpTime.get(11));
        alarm.set(12, wakeUpTime.get(12));
        alarm.set(13, 0);
        int saturdayOffset = 7;
        int minOffset = Integer.MAX_VALUE;
        if (wakeUpRepeatSunday)
        {
            int today = now.get(7);
            // Each enabled day gives its distance in days from today. A negative distance wraps
            // into next week. Example: today Wednesday (4) and Monday enabled gives 2 - 4 = -2, so
            // 9 - 4 = 5 days ahead. A distance of 0 means today, which becomes 7 once today's
            // alarm time has passed.
            int offset = 1 - today;
            if (offset < 0)
            {
                offset = 8 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (Integer.MAX_VALUE > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatMonday)
        {
            int today = now.get(7);
            int offset = 2 - today;
            if (offset < 0)
            {
                offset = 9 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (minOffset > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatTuesday)
        {
            int today = now.get(7);
            int offset = 3 - today;
            if (offset < 0)
            {
                offset = 10 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (minOffset > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatWednesday)
        {
            int today = now.get(7);
            int offset = 4 - today;
            if (offset < 0)
            {
                offset = 11 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (minOffset > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatThursday)
        {
            int today = now.get(7);
            int offset = 5 - today;
            if (offset < 0)
            {
                offset = 12 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (minOffset > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatFriday)
        {
            int today = now.get(7);
            int offset = 6 - today;
            if (offset < 0)
            {
                offset = 13 - today;
            } else if (offset == 0 && alarm.getTimeInMillis() < now.getTimeInMillis())
            {
                offset = 7;
            }
            if (minOffset > offset)
            {
                minOffset = offset;
            }
        }
        if (wakeUpRepeatSaturday)
        {
            // Same rule as the other days, written inversely: saturdayOffset starts at 7, so it
            // stays 7 when today is Saturday and the alarm time has already passed.
            int today = now.get(7);
            int offset = 7 - today;
            if (offset < 0)
            {
                saturdayOffset = 14 - today;
            } else if (offset != 0 || alarm.getTimeInMillis() >= now.getTimeInMillis())
            {
                saturdayOffset = offset;
            }
            if (minOffset > saturdayOffset)
            {
                minOffset = saturdayOffset;
            }
        }
        // Adding DAY_OF_YEAR rolls over month and year ends, so a Saturday-to-Monday jump across
        // New Year still lands on the right date.
        alarm.add(6, minOffset);
        return alarm.getTimeInMillis();
    }

    /**
     * A version of 0 means not yet known and triggers detection. If detection still leaves 0, the
     * flag keeps its previous value. Every known version except 6 forces the tab on.
     */
    public final void refreshDisableTabButtonForce()
    {
        if (miBandVersion == 0)
        {
            detectMiBandVersion();
        }
        if (miBandVersion > 0)
        {
            disableTabButtonForce = miBandVersion != 6;
        }
    }

    public final boolean isButtonMuteCall()
    {
        return buttonMuteCall;
    }

    public final boolean isDisableTabBackPosture()
    {
        return disableTabBackPosture;
    }

    public final boolean isHeartGraphHideWorkouts()
    {
        return heartGraphHideWorkouts;
    }

    public final boolean isMiBand2DisplayDistance()
    {
        return miBand2DisplayDistance;
    }

    public final boolean isNotificationShowBTReconnectButton()
    {
        return notificationShowBTReconnectButton;
    }

    public final boolean isSleepHeart()
    {
        return sleepHeart;
    }

    public final boolean isWakeUpStepsDisabled()
    {
        return wakeUpStepsDisabled;
    }

    public final boolean isWorkoutHeartAlertLowTTS()
    {
        return workoutHeartAlertLowTTS;
    }

    public final void setAdsConsentDenied(boolean adsConsentDenied)
    {
        this.adsConsentDenied = adsConsentDenied;
    }

    public final void setButton3Action(int button3Action)
    {
        this.button3Action = button3Action;
    }

    public final void setCleanUpDisableNotificationText(boolean cleanUpDisableNotificationText)
    {
        this.cleanUpDisableNotificationText = cleanUpDisableNotificationText;
    }

    public final void setDisableTabHelp(boolean disableTabHelp)
    {
        this.disableTabHelp = disableTabHelp;
    }

    public final void setHeartAlertLow(boolean heartAlertLow)
    {
        this.heartAlertLow = heartAlertLow;
    }

    public final void setHideSleepQuality(boolean hideSleepQuality)
    {
        this.hideSleepQuality = hideSleepQuality;
    }

    public final void setLift3ActionEnabled(boolean lift3ActionEnabled)
    {
        this.lift3ActionEnabled = lift3ActionEnabled;
    }

    public final void setMiband2WristEnd(int miband2WristEnd)
    {
        this.miband2WristEnd = miband2WristEnd;
    }

    public final void setPhoneLostMinutes(int phoneLostMinutes)
    {
        this.phoneLostMinutes = phoneLostMinutes;
    }

    public final void setSleepAsAndroidSnoozeButton(boolean sleepAsAndroidSnoozeButton)
    {
        this.sleepAsAndroidSnoozeButton = sleepAsAndroidSnoozeButton;
    }

    public final void setStopwatchMode(boolean stopwatchMode)
    {
        this.stopwatchMode = stopwatchMode;
    }

    public final void setWatchfaceDeveloperMode(boolean watchfaceDeveloperMode)
    {
        this.watchfaceDeveloperMode = watchfaceDeveloperMode;
    }

    public final void setWorkoutAssistanceRunnerTTS(boolean workoutAssistanceRunnerTTS)
    {
        this.workoutAssistanceRunnerTTS = workoutAssistanceRunnerTTS;
    }

    public final void setMiBandUserID(long miBandUserID)
    {
        this.miBandUserID = miBandUserID;
    }

    /**
     * The AlarmItem switch maps straight onto the wake-up alarm flag.
     */
    @Override
    public final void setEnabled(boolean enabled)
    {
        setWakeUpEnabled(enabled);
    }

    /**
     * Ignored: for this alarm the time comes from wakeUpTime, not from this setter.
     */
    @Override
    public final void setTime(long time)
    {
    }

    /**
     * The default is 19:00:00 on the day it is first created. The object is kept, so callers that
     * change it change the stored setting.
     */
    public final Calendar getAdditionalSilentTimeEnd()
    {
        if (additionalSilentTimeEnd == null)
        {
            additionalSilentTimeEnd = new GregorianCalendar();
            additionalSilentTimeEnd.set(11, 19);
            additionalSilentTimeEnd.set(12, 0);
            additionalSilentTimeEnd.set(13, 0);
        }
        return additionalSilentTimeEnd;
    }

    /**
     * Created lazily and kept, so elements added through the returned list become part of the
     * settings.
     */
    public final List getBandMorningSetup()
    {
        if (bandMorningSetup == null)
        {
            bandMorningSetup = new ArrayList<>();
        }
        return bandMorningSetup;
    }

    public final int getCallerNameField()
    {
        return callerNameField;
    }

    /**
     * 0 marks no custom colour and falls back to the themed default. As a result, an ARGB value of
     * 0 can never be kept as a chosen colour.
     */
    public final int getHeartZone1Color(Context context)
    {
        if (heartZone1Color == 0)
        {
            return ContextCompat.getColor(context, R.color.heartZone1Default);
        } else
        {
            return heartZone1Color;
        }
    }

    /**
     * Created on first access and kept, so timer edits made by callers persist with this object.
     */
    public final ButtonTimer getLiftTimer()
    {
        if (liftTimer == null)
        {
            liftTimer = new ButtonTimer();
        }
        return liftTimer;
    }

    /**
     * Same conversion as the per-second timer: 0 yields 0, otherwise now plus the stored seconds
     * times 1000.
     */
    public final long getWorkoutAssistanceTimeMillis()
    {
        return workoutAssistanceTimer != 0 ? TimeUtils.now() + workoutAssistanceTimer * 1000 : 0L;
    }

    /**
     * vibrateNumber 10 applies only when the pattern is first created. A stored pattern keeps
     * whatever count it was saved with.
     */
    public final VibrationPattern getSleepAsAndroidCustomAlarmVibration()
    {
        if (sleepAsAndroidCustomAlarmVibration == null)
        {
            sleepAsAndroidCustomAlarmVibration = new VibrationPattern();
            sleepAsAndroidCustomAlarmVibration.vibrateNumber = 10;
        }
        return sleepAsAndroidCustomAlarmVibration;
    }

    public final VibrationPattern getWakeUpSmartAlarmVibr()
    {
        if (wakeUpSmartAlarmVibr == null)
        {
            wakeUpSmartAlarmVibr = new VibrationPattern();
        }
        return wakeUpSmartAlarmVibr;
    }

    public final ButtonTimer getWorkoutButtonTimer()
    {
        if (workoutButtonTimer == null)
        {
            workoutButtonTimer = new ButtonTimer();
        }
        return workoutButtonTimer;
    }

    public final boolean isAdditionalSilentTime()
    {
        return additionalSilentTime;
    }

    public final boolean isButtonPerformanceModeAllow()
    {
        return buttonPerformanceModeAllow;
    }

    public boolean savePreferences(Context context)
    {
        return persistPreferences(context, null);
    }

    public final boolean isDisableTabButtonForce()
    {
        return disableTabButtonForce;
    }

    public final boolean isHeartGraphShowAverageLine()
    {
        return heartGraphShowAverageLine;
    }

    public final boolean isMiBand2DisplayHeartRate()
    {
        return miBand2DisplayHeartRate;
    }

    public final boolean isNotificationSmallMode()
    {
        return notificationSmallMode;
    }

    public final boolean isSleepHeartRangeFilter()
    {
        return sleepHeartRangeFilter;
    }

    public final boolean isWatchfaceDeveloperMode()
    {
        return watchfaceDeveloperMode;
    }

    public final boolean isWorkoutHeartAlertZones()
    {
        return workoutHeartAlertZones;
    }

    public final void setAiCreditsID(String aiCreditsID)
    {
        this.aiCreditsID = aiCreditsID;
    }

    public final void setButton3ActionEnabled(boolean button3ActionEnabled)
    {
        this.button3ActionEnabled = button3ActionEnabled;
    }

    public final void setContinueRemindAfterUnlock(boolean continueRemindAfterUnlock)
    {
        this.continueRemindAfterUnlock = continueRemindAfterUnlock;
    }

    public final void setDisableTabHome(boolean disableTabHome)
    {
        this.disableTabHome = disableTabHome;
    }

    public final void setHeartAlertLowValue(int heartAlertLowValue)
    {
        this.heartAlertLowValue = heartAlertLowValue;
    }

    public final void setHighlightWeekendsDayCharts(boolean highlightWeekendsDayCharts)
    {
        this.highlightWeekendsDayCharts = highlightWeekendsDayCharts;
    }

    public final void setLiftAction(int liftAction)
    {
        this.liftAction = liftAction;
    }

    public final void setMiband2WristStart(int miband2WristStart)
    {
        this.miband2WristStart = miband2WristStart;
    }

    public final void setPhoneLostMinutesLastSaved(int phoneLostMinutesLastSaved)
    {
        this.phoneLostMinutesLastSaved = phoneLostMinutesLastSaved;
    }

    public final void setSleepAsAndroidSpo2(boolean sleepAsAndroidSpo2)
    {
        this.sleepAsAndroidSpo2 = sleepAsAndroidSpo2;
    }

    public final void setStressAllDay(boolean stressAllDay)
    {
        this.stressAllDay = stressAllDay;
    }

    public final void setWatchfaceStock(boolean watchfaceStock)
    {
        this.watchfaceStock = watchfaceStock;
    }

    public final void setWorkoutAssistanceTimer(int workoutAssistanceTimer)
    {
        this.workoutAssistanceTimer = workoutAssistanceTimer;
    }

    public final void setXiaomiWearableAppForce(boolean xiaomiWearableAppForce)
    {
        this.xiaomiWearableAppForce = xiaomiWearableAppForce;
    }

    /**
     * The weekend default is 20:00:00 on the day of first use, one hour later than the weekday
     * end. Like the weekday value, it is shared rather than copied.
     */
    public final Calendar getAdditionalSilentTimeEndWeekend()
    {
        if (additionalSilentTimeEndWeekend == null)
        {
            additionalSilentTimeEndWeekend = new GregorianCalendar();
            additionalSilentTimeEndWeekend.set(11, 20);
            additionalSilentTimeEndWeekend.set(12, 0);
            additionalSilentTimeEndWeekend.set(13, 0);
        }
        return additionalSilentTimeEndWeekend;
    }

}
