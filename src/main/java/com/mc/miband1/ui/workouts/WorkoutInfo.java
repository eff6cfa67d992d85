/*
 * Holds one workout's settings as public fields and moves them between components through an
 * Android Parcel or Java serialization. The settings cover type and intensity, runner, pace and
 * timer assistance, heart-rate alert thresholds and filters, sync flags, the button action,
 * auto-pause and a vibration pattern for each alert. Most accessors only read or write a field,
 * but a few fill in a default on first read. Vibration patterns are taken from the UserPreferences
 * instance for a given Context, the auto-pause pattern and the button timer are newly built, and
 * an intensity of 0 becomes 1. Because the fields are public, code that reads them directly sees
 * the raw values and nulls that those getters would replace. writeToParcel and the Parcel
 * constructor encode the same fields in the same fixed order, so any change to one must be made in
 * the other at the same position.
 */
package com.mc.miband1.ui.workouts;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;


import java.io.Serializable;

/**
 * Implements both Parcelable and Serializable. No Context is kept in a field: the Context passed
 * to the vibration getters is used only within that call, to reach the preferences.
 */
public class WorkoutInfo implements Parcelable, Serializable
{
    /**
     * The Android framework finds this public static field by the name CREATOR when it rebuilds a
     * WorkoutInfo from a Parcel, so its name, modifiers and type must stay as they are.
     */
    public static final Parcelable.Creator<WorkoutInfo> CREATOR = new WorkoutInfoCreator();

    public int workoutType;
    /**
     * Zero means unset. getWorkoutIntensity turns it into 1 on first read, but writeToParcel sends
     * whatever the field holds at that moment.
     */
    public int workoutIntensity;
    public boolean workoutAssistanceRunnerSet;
    public boolean workoutAssistanceRunnerDisplaySet;
    public boolean workoutAssistancePaceSet;
    public boolean workoutAssistancePaceTTSSet;
    public boolean workoutAssistanceRunnerTTS;
    public boolean workoutAssistanceTimerTTS;
    public boolean workoutAssistanceTimer2TTS;
    public boolean workoutAssistanceTimerShowValue;
    public boolean workoutAssistanceTimer2ShowValue;
    public int workoutAssistanceRunner;
    public boolean workoutAssistanceTimerSet;
    public boolean workoutAssistanceTimerSecondSet;
    public int workoutAssistanceTimer;
    public int workoutAssistanceTimerSecond;
    public boolean workoutAssistanceTimerDisplaySet;
    public boolean workoutAssistanceHeartDisplaySet;
    public int workoutAssistanceTimerDisplay;
    public boolean workoutGPS;
    public boolean workoutHeartDisable;
    public boolean workoutHeartLowAlert;
    public boolean workoutHeartHighAlert;
    public boolean workoutHeartZonesAlert;
    public boolean workoutHeartAlertZonesDisplay;
    public boolean workoutHeartAlertZonesTTS;
    /**
     * Stored as given. Nothing in this class relates it to workoutHeartLowAlertValue or checks the
     * order of the two thresholds.
     */
    public int workoutHeartHighAlertValue;
    public int workoutHeartLowAlertValue;
    public boolean workoutHeartRangeFilter;
    /**
     * The start and end of the heart range filter are two independent ints. No accessor here
     * compares them or keeps them in range.
     */
    public int workoutHeartRangeFilterStart;
    public int workoutHeartRangeFilterEnd;
    public int workoutStepsStart;
    /**
     * The only long field. It travels through writeLong and readLong, so its slot in the Parcel
     * layout differs in width from the int slots around it.
     */
    public long lastHeartWorkoutStart;
    public boolean workoutHeartFilterPerc;
    public boolean workoutGoogleFitSync;
    public boolean workoutStravaSync;
    public boolean workoutButtonActionEnabled;
    public int workoutButtonAction;
    /**
     * Null until getWorkoutButtonTimer creates one, setWorkoutButtonTimer assigns one, or a Parcel
     * supplies one.
     */
    public Timer workoutButtonTimer;
    public boolean workoutHeartAlertHighTTS;
    public boolean workoutHeartAlertLowTTS;
    public boolean workoutHeartAlertHighDisplay;
    public boolean workoutHeartAlertLowDisplay;
    public boolean workoutIgnoreNotifications;
    public boolean workoutButtonVibrationFeedback;
    public boolean workoutStepLengthCustom;
    public boolean workoutWithoutApp;
    /**
     * Written with writeDouble and read with readDouble. Nothing here ties its value to
     * workoutStepLengthCustom.
     */
    public double  workoutStepLength;
    public boolean workoutAutoPause;
    /**
     * Kept at 1 or more only when set through setWorkoutAutoPauseSpeed. The default constructor
     * leaves it at 0, and the Parcel constructor copies whatever int was written.
     */
    public int     workoutAutoPauseSpeed;
    public boolean workoutAssistancePaceSlowSet;
    public boolean workoutAssistancePaceSlowTTSSet;
    public int workoutAssistancePaceSlowValue;
    public int workoutAssistancePaceSlowRepeat;
    /** Seconds counted down before the workout starts; 0 starts it at once. */
    public int workoutStartDelay;
    public boolean workoutHRDevice;

    /**
     * Each of these seven patterns stays null until its getter fills it, its setter replaces it,
     * or a Parcel supplies it. writeToParcel sends them in exactly this declaration order.
     */
    public VibrationPattern workoutAssistanceRunnerVibr;
    public VibrationPattern workoutAssistanceTimerVibr;
    public VibrationPattern workoutAssistanceTimerSecondVibr;
    public VibrationPattern workoutHeartAlertHighVibr;
    public VibrationPattern workoutHeartAlertLowVibr;
    public VibrationPattern workoutHeartAlertZonesVibr;
    public VibrationPattern workoutAutoPauseVibr;

    public boolean workoutAutoPauseTTS;
    public int workoutHeartHighAlertInterval;
    public int workoutHeartLowAlertInterval;
    public boolean workoutBandLockScreen;

    /**
     * Leaves every field at its Java default: 0 for numbers, false for flags and null for the
     * timer and patterns. Reading through the getters, intensity then reports 1 and the timer and
     * patterns are filled lazily, while the auto-pause speed stays 0.
     */
    public WorkoutInfo()
    {

    }

    public long getLastHeartWorkoutStart()
    {
        return lastHeartWorkoutStart;
    }

    public int getWorkoutAssistanceRunner()
    {
        return workoutAssistanceRunner;
    }

    /**
     * Falls back only when the field is null. It then fetches the pattern from the UserPreferences
     * instance for context and stores the result of its clone(). Later calls return that stored
     * object and never read the preferences again, and a pattern set through the setter or read
     * from a Parcel also skips the fallback.
     */
    public VibrationPattern getWorkoutAssistanceRunnerVibr(Context context)
    {
        if (workoutAssistanceRunnerVibr == null)
            workoutAssistanceRunnerVibr = UserPreferences.getInstance(context).getWorkoutAssistanceRunnerVibr().clone();
        return workoutAssistanceRunnerVibr;
    }

    public int getWorkoutAssistanceTimer()
    {
        return workoutAssistanceTimer;
    }

    public int getWorkoutAssistanceTimerDisplay()
    {
        return workoutAssistanceTimerDisplay;
    }

    public int getWorkoutAssistanceTimerSecond()
    {
        return workoutAssistanceTimerSecond;
    }

    /**
     * Uses the same lazy fallback as the runner pattern, through the preference for the second
     * timer. The context is used only while the field is still null.
     */
    public VibrationPattern getWorkoutAssistanceTimerSecondVibr(Context context)
    {
        if (workoutAssistanceTimerSecondVibr == null)
            workoutAssistanceTimerSecondVibr = UserPreferences.getInstance(context).getWorkoutAssistanceTimerSecondVibr().clone();
        return workoutAssistanceTimerSecondVibr;
    }

    /**
     * Stores the clone of the first timer's preference pattern on first use. Every call after that
     * returns the same stored object.
     */
    public VibrationPattern getWorkoutAssistanceTimerVibr(Context context)
    {
        if (workoutAssistanceTimerVibr == null)
            workoutAssistanceTimerVibr = UserPreferences.getInstance(context).getWorkoutAssistanceTimerVibr().clone();
        return workoutAssistanceTimerVibr;
    }

    /**
     * Returns the raw field, which is 0 on a new object because only the setter applies the
     * minimum of 1.
     */
    public int getWorkoutAutoPauseSpeed()
    {
        return workoutAutoPauseSpeed;
    }

    /**
     * Unlike the other vibration getters, this takes no Context. It falls back to a new
     * VibrationPattern rather than to a user preference.
     */
    public VibrationPattern getWorkoutAutoPauseVibr()
    {
        if (workoutAutoPauseVibr == null)
            workoutAutoPauseVibr = new VibrationPattern();
        return workoutAutoPauseVibr;
    }

    public int getWorkoutButtonAction()
    {
        return workoutButtonAction;
    }

    /**
     * Builds a default Timer when none is present and keeps it. Each later call returns that same
     * instance, so changes a caller makes to it stay with this workout and are parcelled with it.
     */
    public Timer getWorkoutButtonTimer()
    {
        if (workoutButtonTimer == null)
            workoutButtonTimer = new Timer();
        return workoutButtonTimer;
    }

    /**
     * Fills the high heart-rate alert pattern from preferences on first use. A null field on a
     * freshly unparcelled object triggers the same fallback in the receiving process.
     */
    public VibrationPattern getWorkoutHeartAlertHighVibr(Context context)
    {
        if (workoutHeartAlertHighVibr == null)
            workoutHeartAlertHighVibr = UserPreferences.getInstance(context).getWorkoutHeartAlertHighVibr().clone();
        return workoutHeartAlertHighVibr;
    }

    /**
     * Same lazy fallback for the low heart-rate alert pattern. Once the field holds a value, the
     * preferences are not consulted again.
     */
    public VibrationPattern getWorkoutHeartAlertLowVibr(Context context)
    {
        if (workoutHeartAlertLowVibr == null)
            workoutHeartAlertLowVibr = UserPreferences.getInstance(context).getWorkoutHeartAlertLowVibr().clone();
        return workoutHeartAlertLowVibr;
    }

    /**
     * Same lazy fallback for the heart-zone alert pattern. This is the last of the five
     * Context-taking vibration getters.
     */
    public VibrationPattern getWorkoutHeartAlertZonesVibr(Context context)
    {
        if (workoutHeartAlertZonesVibr == null)
            workoutHeartAlertZonesVibr = UserPreferences.getInstance(context).getWorkoutHeartAlertZonesVibr().clone();
        return workoutHeartAlertZonesVibr;
    }

    public int getWorkoutHeartHighAlertInterval()
    {
        return workoutHeartHighAlertInterval;
    }

    public int getWorkoutHeartHighAlertValue()
    {
        return workoutHeartHighAlertValue;
    }

    public int getWorkoutHeartLowAlertInterval()
    {
        return workoutHeartLowAlertInterval;
    }

    public int getWorkoutHeartLowAlertValue()
    {
        return workoutHeartLowAlertValue;
    }

    public int getWorkoutHeartRangeFilterEnd()
    {
        return workoutHeartRangeFilterEnd;
    }

    public int getWorkoutHeartRangeFilterStart()
    {
        return workoutHeartRangeFilterStart;
    }

    /**
     * Treats 0 as unset and rewrites the field to 1, so this getter has a side effect. For
     * example, after setWorkoutIntensity(0), a call here returns 1 and a following writeToParcel
     * writes 1; with no call in between, writeToParcel would have written 0. Negative and other
     * nonzero values pass through unchanged.
     */
    public int getWorkoutIntensity()
    {
        if (workoutIntensity == 0)
            workoutIntensity = 1;
        return workoutIntensity;
    }

    public double getWorkoutStepLength()
    {
        return workoutStepLength;
    }

    public int getWorkoutStepsStart()
    {
        return workoutStepsStart;
    }

    public int getWorkoutType()
    {
        return workoutType;
    }

    public boolean isWorkoutAssistanceHeartDisplaySet()
    {
        return workoutAssistanceHeartDisplaySet;
    }

    public boolean isWorkoutAssistancePaceSet()
    {
        return workoutAssistancePaceSet;
    }

    public boolean isWorkoutAssistancePaceTTSSet()
    {
        return workoutAssistancePaceTTSSet;
    }

    public boolean isWorkoutAssistanceRunnerDisplaySet()
    {
        return workoutAssistanceRunnerDisplaySet;
    }

    public boolean isWorkoutAssistanceRunnerSet()
    {
        return workoutAssistanceRunnerSet;
    }

    public boolean isWorkoutAssistanceRunnerTTS()
    {
        return workoutAssistanceRunnerTTS;
    }

    public boolean isWorkoutAssistanceTimer2ShowValue()
    {
        return workoutAssistanceTimer2ShowValue;
    }

    public boolean isWorkoutAssistanceTimer2TTS()
    {
        return workoutAssistanceTimer2TTS;
    }

    public boolean isWorkoutAssistanceTimerDisplaySet()
    {
        return workoutAssistanceTimerDisplaySet;
    }

    public boolean isWorkoutAssistanceTimerSecondSet()
    {
        return workoutAssistanceTimerSecondSet;
    }

    public boolean isWorkoutAssistanceTimerSet()
    {
        return workoutAssistanceTimerSet;
    }

    public boolean isWorkoutAssistanceTimerShowValue()
    {
        return workoutAssistanceTimerShowValue;
    }

    public boolean isWorkoutAssistanceTimerTTS()
    {
        return workoutAssistanceTimerTTS;
    }

    public boolean isWorkoutAutoPause()
    {
        return workoutAutoPause;
    }

    public boolean isWorkoutAutoPauseTTS()
    {
        return workoutAutoPauseTTS;
    }

    public boolean isWorkoutBandLockScreen()
    {
        return workoutBandLockScreen;
    }

    public boolean isWorkoutButtonActionEnabled()
    {
        return workoutButtonActionEnabled;
    }

    public boolean isWorkoutButtonVibrationFeedback()
    {
        return workoutButtonVibrationFeedback;
    }

    public boolean isWorkoutGPS()
    {
        return workoutGPS;
    }

    public boolean isWorkoutGoogleFitSync()
    {
        return workoutGoogleFitSync;
    }

    public boolean isWorkoutHeartAlertHighDisplay()
    {
        return workoutHeartAlertHighDisplay;
    }

    public boolean isWorkoutHeartAlertHighTTS()
    {
        return workoutHeartAlertHighTTS;
    }

    public boolean isWorkoutHeartAlertLowDisplay()
    {
        return workoutHeartAlertLowDisplay;
    }

    public boolean isWorkoutHeartAlertLowTTS()
    {
        return workoutHeartAlertLowTTS;
    }

    public boolean isWorkoutHeartAlertZonesDisplay()
    {
        return workoutHeartAlertZonesDisplay;
    }

    public boolean isWorkoutHeartAlertZonesTTS()
    {
        return workoutHeartAlertZonesTTS;
    }

    public boolean isWorkoutHeartDisable()
    {
        return workoutHeartDisable;
    }

    public boolean isWorkoutHeartFilterPerc()
    {
        return workoutHeartFilterPerc;
    }

    public boolean isWorkoutHeartHighAlert()
    {
        return workoutHeartHighAlert;
    }

    public boolean isWorkoutHeartLowAlert()
    {
        return workoutHeartLowAlert;
    }

    public boolean isWorkoutHeartRangeFilter()
    {
        return workoutHeartRangeFilter;
    }

    public boolean isWorkoutHeartZonesAlert()
    {
        return workoutHeartZonesAlert;
    }

    public boolean isWorkoutIgnoreNotifications()
    {
        return workoutIgnoreNotifications;
    }

    public boolean isWorkoutStepLengthCustom()
    {
        return workoutStepLengthCustom;
    }

    public boolean isWorkoutStravaSync()
    {
        return workoutStravaSync;
    }

    public boolean isWorkoutWithoutApp()
    {
        return workoutWithoutApp;
    }

    public void setLastHeartWorkoutStart(long lastHeartWorkoutStart)
    {
        this.lastHeartWorkoutStart = lastHeartWorkoutStart;
    }

    public void setWorkoutAssistanceHeartDisplaySet(boolean workoutAssistanceHeartDisplaySet)
    {
        this.workoutAssistanceHeartDisplaySet = workoutAssistanceHeartDisplaySet;
    }

    public void setWorkoutAssistancePaceSet(boolean workoutAssistancePaceSet)
    {
        this.workoutAssistancePaceSet = workoutAssistancePaceSet;
    }

    public void setWorkoutAssistancePaceTTSSet(boolean workoutAssistancePaceTTSSet)
    {
        this.workoutAssistancePaceTTSSet = workoutAssistancePaceTTSSet;
    }

    public boolean isWorkoutAssistancePaceSlowSet()
    {
        return workoutAssistancePaceSlowSet;
    }

    public void setWorkoutAssistancePaceSlowSet(boolean workoutAssistancePaceSlowSet)
    {
        this.workoutAssistancePaceSlowSet = workoutAssistancePaceSlowSet;
    }

    public boolean isWorkoutAssistancePaceSlowTTSSet()
    {
        return workoutAssistancePaceSlowTTSSet;
    }

    public void setWorkoutAssistancePaceSlowTTSSet(boolean workoutAssistancePaceSlowTTSSet)
    {
        this.workoutAssistancePaceSlowTTSSet = workoutAssistancePaceSlowTTSSet;
    }

    public int getWorkoutAssistancePaceSlowValue()
    {
        return workoutAssistancePaceSlowValue;
    }

    public void setWorkoutAssistancePaceSlowValue(int workoutAssistancePaceSlowValue)
    {
        this.workoutAssistancePaceSlowValue = workoutAssistancePaceSlowValue;
    }

    public int getWorkoutAssistancePaceSlowRepeat()
    {
        return workoutAssistancePaceSlowRepeat;
    }

    public void setWorkoutAssistancePaceSlowRepeat(int workoutAssistancePaceSlowRepeat)
    {
        this.workoutAssistancePaceSlowRepeat = workoutAssistancePaceSlowRepeat;
    }

    /**
     * Returns the raw stored count. No default or range is applied here.
     */
    public int getWorkoutStartDelay()
    {
        return workoutStartDelay;
    }

    public void setWorkoutStartDelay(int workoutStartDelay)
    {
        this.workoutStartDelay = workoutStartDelay;
    }

    public boolean isWorkoutHRDevice()
    {
        return workoutHRDevice;
    }

    public void setWorkoutHRDevice(boolean workoutHRDevice)
    {
        this.workoutHRDevice = workoutHRDevice;
    }

    public void setWorkoutAssistanceRunner(int workoutAssistanceRunner)
    {
        this.workoutAssistanceRunner = workoutAssistanceRunner;
    }

    public void setWorkoutAssistanceRunnerDisplaySet(boolean workoutAssistanceRunnerDisplaySet)
    {
        this.workoutAssistanceRunnerDisplaySet = workoutAssistanceRunnerDisplaySet;
    }

    public void setWorkoutAssistanceRunnerSet(boolean workoutAssistanceRunnerSet)
    {
        this.workoutAssistanceRunnerSet = workoutAssistanceRunnerSet;
    }

    public void setWorkoutAssistanceRunnerTTS(boolean workoutAssistanceRunnerTTS)
    {
        this.workoutAssistanceRunnerTTS = workoutAssistanceRunnerTTS;
    }

    /**
     * Stores the given pattern without a copy or check. Passing null brings back the preference
     * fallback on the next getWorkoutAssistanceRunnerVibr call.
     */
    public void setWorkoutAssistanceRunnerVibr(VibrationPattern workoutAssistanceRunnerVibr)
    {
        this.workoutAssistanceRunnerVibr = workoutAssistanceRunnerVibr;
    }

    public void setWorkoutAssistanceTimer(int workoutAssistanceTimer)
    {
        this.workoutAssistanceTimer = workoutAssistanceTimer;
    }

    public void setWorkoutAssistanceTimer2ShowValue(boolean workoutAssistanceTimer2ShowValue)
    {
        this.workoutAssistanceTimer2ShowValue = workoutAssistanceTimer2ShowValue;
    }

    public void setWorkoutAssistanceTimer2TTS(boolean workoutAssistanceTimer2TTS)
    {
        this.workoutAssistanceTimer2TTS = workoutAssistanceTimer2TTS;
    }

    public void setWorkoutAssistanceTimerDisplay(int workoutAssistanceTimerDisplay)
    {
        this.workoutAssistanceTimerDisplay = workoutAssistanceTimerDisplay;
    }

    public void setWorkoutAssistanceTimerDisplaySet(boolean workoutAssistanceTimerDisplaySet)
    {
        this.workoutAssistanceTimerDisplaySet = workoutAssistanceTimerDisplaySet;
    }

    public void setWorkoutAssistanceTimerSecond(int workoutAssistanceTimerSecond)
    {
        this.workoutAssistanceTimerSecond = workoutAssistanceTimerSecond;
    }

    public void setWorkoutAssistanceTimerSecondSet(boolean workoutAssistanceTimerSecondSet)
    {
        this.workoutAssistanceTimerSecondSet = workoutAssistanceTimerSecondSet;
    }

    /**
     * Replacing this with null makes getWorkoutAssistanceTimerSecondVibr read the preference again
     * on its next call.
     */
    public void setWorkoutAssistanceTimerSecondVibr(VibrationPattern workoutAssistanceTimerSecondVibr)
    {
        this.workoutAssistanceTimerSecondVibr = workoutAssistanceTimerSecondVibr;
    }

    public void setWorkoutAssistanceTimerSet(boolean workoutAssistanceTimerSet)
    {
        this.workoutAssistanceTimerSet = workoutAssistanceTimerSet;
    }

    public void setWorkoutAssistanceTimerShowValue(boolean workoutAssistanceTimerShowValue)
    {
        this.workoutAssistanceTimerShowValue = workoutAssistanceTimerShowValue;
    }

    public void setWorkoutAssistanceTimerTTS(boolean workoutAssistanceTimerTTS)
    {
        this.workoutAssistanceTimerTTS = workoutAssistanceTimerTTS;
    }

    public void setWorkoutAssistanceTimerVibr(VibrationPattern workoutAssistanceTimerVibr)
    {
        this.workoutAssistanceTimerVibr = workoutAssistanceTimerVibr;
    }

    public void setWorkoutAutoPause(boolean workoutAutoPause)
    {
        this.workoutAutoPause = workoutAutoPause;
    }

    public void setWorkoutAutoPauseSpeed(int workoutAutoPauseSpeed)
    {
        this.workoutAutoPauseSpeed = workoutAutoPauseSpeed;
        // Any value of zero or below becomes 1, so this path can never store a non-positive speed.
        // For example, 12 stays 12, 0 becomes 1 and -5 becomes 1. Direct field writes and the
        // Parcel constructor bypass this rule.
        if (this.workoutAutoPauseSpeed <= 0)
            this.workoutAutoPauseSpeed = 1;
    }

    public void setWorkoutAutoPauseTTS(boolean workoutAutoPauseTTS)
    {
        this.workoutAutoPauseTTS = workoutAutoPauseTTS;
    }

    /**
     * Passing null here makes getWorkoutAutoPauseVibr build a fresh VibrationPattern on its next
     * call, not one from the preferences.
     */
    public void setWorkoutAutoPauseVibr(VibrationPattern workoutAutoPauseVibr)
    {
        this.workoutAutoPauseVibr = workoutAutoPauseVibr;
    }

    public void setWorkoutBandLockScreen(boolean workoutBandLockScreen)
    {
        this.workoutBandLockScreen = workoutBandLockScreen;
    }

    public void setWorkoutButtonAction(int workoutButtonAction)
    {
        this.workoutButtonAction = workoutButtonAction;
    }

    public void setWorkoutButtonActionEnabled(boolean workoutButtonActionEnabled)
    {
        this.workoutButtonActionEnabled = workoutButtonActionEnabled;
    }

    /**
     * Passing null makes the next getWorkoutButtonTimer call create a new default Timer, dropping
     * the old one's state from this workout.
     */
    public void setWorkoutButtonTimer(Timer workoutButtonTimer)
    {
        this.workoutButtonTimer = workoutButtonTimer;
    }

    public void setWorkoutButtonVibrationFeedback(boolean workoutButtonVibrationFeedback)
    {
        this.workoutButtonVibrationFeedback = workoutButtonVibrationFeedback;
    }

    public void setWorkoutGPS(boolean workoutGPS)
    {
        this.workoutGPS = workoutGPS;
    }

    public void setWorkoutGoogleFitSync(boolean workoutGoogleFitSync)
    {
        this.workoutGoogleFitSync = workoutGoogleFitSync;
    }

    public void setWorkoutHeartAlertHighDisplay(boolean workoutHeartAlertHighDisplay)
    {
        this.workoutHeartAlertHighDisplay = workoutHeartAlertHighDisplay;
    }

    public void setWorkoutHeartAlertHighTTS(boolean workoutHeartAlertHighTTS)
    {
        this.workoutHeartAlertHighTTS = workoutHeartAlertHighTTS;
    }

    /**
     * Stores the high-alert pattern as given. A null again defers to the user preference on the
     * next read through the getter.
     */
    public void setWorkoutHeartAlertHighVibr(VibrationPattern workoutHeartAlertHighVibr)
    {
        this.workoutHeartAlertHighVibr = workoutHeartAlertHighVibr;
    }

    public void setWorkoutHeartAlertLowDisplay(boolean workoutHeartAlertLowDisplay)
    {
        this.workoutHeartAlertLowDisplay = workoutHeartAlertLowDisplay;
    }

    public void setWorkoutHeartAlertLowTTS(boolean workoutHeartAlertLowTTS)
    {
        this.workoutHeartAlertLowTTS = workoutHeartAlertLowTTS;
    }

    public void setWorkoutHeartAlertLowVibr(VibrationPattern workoutHeartAlertLowVibr)
    {
        this.workoutHeartAlertLowVibr = workoutHeartAlertLowVibr;
    }

    public void setWorkoutHeartAlertZonesDisplay(boolean workoutHeartAlertZonesDisplay)
    {
        this.workoutHeartAlertZonesDisplay = workoutHeartAlertZonesDisplay;
    }

    public void setWorkoutHeartAlertZonesTTS(boolean workoutHeartAlertZonesTTS)
    {
        this.workoutHeartAlertZonesTTS = workoutHeartAlertZonesTTS;
    }

    public void setWorkoutHeartAlertZonesVibr(VibrationPattern workoutHeartAlertZonesVibr)
    {
        this.workoutHeartAlertZonesVibr = workoutHeartAlertZonesVibr;
    }

    public void setWorkoutHeartDisable(boolean workoutHeartDisable)
    {
        this.workoutHeartDisable = workoutHeartDisable;
    }

    public void setWorkoutHeartFilterPerc(boolean workoutHeartFilterPerc)
    {
        this.workoutHeartFilterPerc = workoutHeartFilterPerc;
    }

    public void setWorkoutHeartHighAlert(boolean workoutHeartHighAlert)
    {
        this.workoutHeartHighAlert = workoutHeartHighAlert;
    }

    public void setWorkoutHeartHighAlertInterval(int workoutHeartHighAlertInterval)
    {
        this.workoutHeartHighAlertInterval = workoutHeartHighAlertInterval;
    }

    public void setWorkoutHeartHighAlertValue(int workoutHeartHighAlertValue)
    {
        this.workoutHeartHighAlertValue = workoutHeartHighAlertValue;
    }

    public void setWorkoutHeartLowAlert(boolean workoutHeartLowAlert)
    {
        this.workoutHeartLowAlert = workoutHeartLowAlert;
    }

    public void setWorkoutHeartLowAlertInterval(int workoutHeartLowAlertInterval)
    {
        this.workoutHeartLowAlertInterval = workoutHeartLowAlertInterval;
    }

    public void setWorkoutHeartLowAlertValue(int workoutHeartLowAlertValue)
    {
        this.workoutHeartLowAlertValue = workoutHeartLowAlertValue;
    }

    public void setWorkoutHeartRangeFilter(boolean workoutHeartRangeFilter)
    {
        this.workoutHeartRangeFilter = workoutHeartRangeFilter;
    }

    public void setWorkoutHeartRangeFilterEnd(int workoutHeartRangeFilterEnd)
    {
        this.workoutHeartRangeFilterEnd = workoutHeartRangeFilterEnd;
    }

    public void setWorkoutHeartRangeFilterStart(int workoutHeartRangeFilterStart)
    {
        this.workoutHeartRangeFilterStart = workoutHeartRangeFilterStart;
    }

    public void setWorkoutHeartZonesAlert(boolean workoutHeartZonesAlert)
    {
        this.workoutHeartZonesAlert = workoutHeartZonesAlert;
    }

    public void setWorkoutIgnoreNotifications(boolean workoutIgnoreNotifications)
    {
        this.workoutIgnoreNotifications = workoutIgnoreNotifications;
    }

    /**
     * Accepts 0, but the next getWorkoutIntensity call turns it into 1 and stores that.
     */
    public void setWorkoutIntensity(int workoutIntensity)
    {
        this.workoutIntensity = workoutIntensity;
    }

    public void setWorkoutStepLength(double workoutStepLength)
    {
        this.workoutStepLength = workoutStepLength;
    }

    public void setWorkoutStepLengthCustom(boolean workoutStepLengthCustom)
    {
        this.workoutStepLengthCustom = workoutStepLengthCustom;
    }

    public void setWorkoutStepsStart(int workoutStepsStart)
    {
        this.workoutStepsStart = workoutStepsStart;
    }

    public void setWorkoutStravaSync(boolean workoutStravaSync)
    {
        this.workoutStravaSync = workoutStravaSync;
    }

    public void setWorkoutType(int workoutType)
    {
        this.workoutType = workoutType;
    }

    public void setWorkoutWithoutApp(boolean workoutWithoutApp)
    {
        this.workoutWithoutApp = workoutWithoutApp;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the framework is told the Parcel carries
     * no special objects.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The Parcel carries no field names, only values in sequence, and the constructor reads them
     * back one to one in this order. Inserting, removing or reordering a line here without the
     * same change there shifts every later value into the wrong field. A new field needs a write
     * appended at the end here and a matching read appended at the end of the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.workoutType);
        dest.writeInt(this.workoutIntensity);
        // Each boolean goes out as a single byte, 1 for true and 0 for false. The constructor
        // turns any nonzero byte back into true.
        dest.writeByte(this.workoutAssistanceRunnerSet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistanceRunnerDisplaySet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistancePaceSet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistancePaceTTSSet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistanceRunnerTTS ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistanceTimerTTS ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistanceTimer2TTS ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistanceTimerShowValue ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistanceTimer2ShowValue ? (byte) 1 : (byte) 0);
        // Ints and bytes alternate throughout, so each write's type must match the read at the
        // same position.
        dest.writeInt(this.workoutAssistanceRunner);
        dest.writeByte(this.workoutAssistanceTimerSet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistanceTimerSecondSet ? (byte) 1 : (byte) 0);
        dest.writeInt(this.workoutAssistanceTimer);
        dest.writeInt(this.workoutAssistanceTimerSecond);
        dest.writeByte(this.workoutAssistanceTimerDisplaySet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistanceHeartDisplaySet ? (byte) 1 : (byte) 0);
        dest.writeInt(this.workoutAssistanceTimerDisplay);
        dest.writeByte(this.workoutGPS ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutHeartDisable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutHeartLowAlert ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutHeartHighAlert ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutHeartZonesAlert ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutHeartAlertZonesDisplay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutHeartAlertZonesTTS ? (byte) 1 : (byte) 0);
        dest.writeInt(this.workoutHeartHighAlertValue);
        dest.writeInt(this.workoutHeartLowAlertValue);
        dest.writeByte(this.workoutHeartRangeFilter ? (byte) 1 : (byte) 0);
        dest.writeInt(this.workoutHeartRangeFilterStart);
        dest.writeInt(this.workoutHeartRangeFilterEnd);
        dest.writeInt(this.workoutStepsStart);
        dest.writeLong(this.lastHeartWorkoutStart);
        dest.writeByte(this.workoutHeartFilterPerc ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutGoogleFitSync ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutStravaSync ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutButtonActionEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.workoutButtonAction);
        // writeParcelable records the object's class before its contents. If the timer was never
        // created, it writes a null marker, which readParcelable returns as null.
        dest.writeParcelable(this.workoutButtonTimer, 0);
        dest.writeByte(this.workoutHeartAlertHighTTS ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutHeartAlertLowTTS ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutHeartAlertHighDisplay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutHeartAlertLowDisplay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutIgnoreNotifications ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutButtonVibrationFeedback ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutStepLengthCustom ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutWithoutApp ? (byte) 1 : (byte) 0);
        // The only double in the layout. readDouble must sit at the matching position in the
        // constructor.
        dest.writeDouble(this.workoutStepLength);
        dest.writeByte(this.workoutAutoPause ? (byte) 1 : (byte) 0);
        dest.writeInt(this.workoutAutoPauseSpeed);
        // The patterns are written as they stand. One still null because its getter was never
        // called travels as null and arrives as null, and the receiving side's getter then fills
        // it from that side's preferences.
        dest.writeParcelable(this.workoutAssistanceRunnerVibr, 0);
        dest.writeParcelable(this.workoutAssistanceTimerVibr, 0);
        dest.writeParcelable(this.workoutAssistanceTimerSecondVibr, 0);
        dest.writeParcelable(this.workoutHeartAlertHighVibr, 0);
        dest.writeParcelable(this.workoutHeartAlertLowVibr, 0);
        dest.writeParcelable(this.workoutHeartAlertZonesVibr, 0);
        dest.writeParcelable(this.workoutAutoPauseVibr, 0);
        dest.writeByte(this.workoutAutoPauseTTS ? (byte) 1 : (byte) 0);
        dest.writeInt(this.workoutHeartHighAlertInterval);
        dest.writeInt(this.workoutHeartLowAlertInterval);
        dest.writeByte(this.workoutBandLockScreen ? (byte) 1 : (byte) 0);
        // These last six writes are, in order, a byte, a byte, three ints and a byte. The
        // constructor's last six reads must keep the same count, types and order.
        dest.writeByte(this.workoutAssistancePaceSlowSet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.workoutAssistancePaceSlowTTSSet ? (byte) 1 : (byte) 0);
        dest.writeInt(this.workoutAssistancePaceSlowValue);
        dest.writeInt(this.workoutAssistancePaceSlowRepeat);
        dest.writeInt(this.workoutStartDelay);
        dest.writeByte(this.workoutHRDevice ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an object by reading values in the exact order writeToParcel wrote them. It assigns
     * fields directly, so setter rules do not apply. An auto-pause speed of 0 or below comes back
     * as written, and an intensity of 0 stays 0 until getWorkoutIntensity is called.
     */
    public WorkoutInfo(Parcel in)
    {
        this.workoutType = in.readInt();
        this.workoutIntensity = in.readInt();
        // Any nonzero byte reads as true, matching the 1/0 encoding on the write side.
        this.workoutAssistanceRunnerSet = in.readByte() != 0;
        this.workoutAssistanceRunnerDisplaySet = in.readByte() != 0;
        this.workoutAssistancePaceSet = in.readByte() != 0;
        this.workoutAssistancePaceTTSSet = in.readByte() != 0;
        this.workoutAssistanceRunnerTTS = in.readByte() != 0;
        this.workoutAssistanceTimerTTS = in.readByte() != 0;
        this.workoutAssistanceTimer2TTS = in.readByte() != 0;
        this.workoutAssistanceTimerShowValue = in.readByte() != 0;
        this.workoutAssistanceTimer2ShowValue = in.readByte() != 0;
        this.workoutAssistanceRunner = in.readInt();
        this.workoutAssistanceTimerSet = in.readByte() != 0;
        this.workoutAssistanceTimerSecondSet = in.readByte() != 0;
        this.workoutAssistanceTimer = in.readInt();
        this.workoutAssistanceTimerSecond = in.readInt();
        this.workoutAssistanceTimerDisplaySet = in.readByte() != 0;
        this.workoutAssistanceHeartDisplaySet = in.readByte() != 0;
        this.workoutAssistanceTimerDisplay = in.readInt();
        this.workoutGPS = in.readByte() != 0;
        this.workoutHeartDisable = in.readByte() != 0;
        this.workoutHeartLowAlert = in.readByte() != 0;
        this.workoutHeartHighAlert = in.readByte() != 0;
        this.workoutHeartZonesAlert = in.readByte() != 0;
        this.workoutHeartAlertZonesDisplay = in.readByte() != 0;
        this.workoutHeartAlertZonesTTS = in.readByte() != 0;
        this.workoutHeartHighAlertValue = in.readInt();
        this.workoutHeartLowAlertValue = in.readInt();
        this.workoutHeartRangeFilter = in.readByte() != 0;
        this.workoutHeartRangeFilterStart = in.readInt();
        this.workoutHeartRangeFilterEnd = in.readInt();
        this.workoutStepsStart = in.readInt();
        // This readLong must stay at the same position as the writeLong. Reading the slot with
        // another type would misplace every field after it.
        this.lastHeartWorkoutStart = in.readLong();
        this.workoutHeartFilterPerc = in.readByte() != 0;
        this.workoutGoogleFitSync = in.readByte() != 0;
        this.workoutStravaSync = in.readByte() != 0;
        this.workoutButtonActionEnabled = in.readByte() != 0;
        this.workoutButtonAction = in.readInt();
        // Passes the Timer class loader so the framework can load the class recorded in the
        // Parcel. A null written for an unset timer comes back as null, and getWorkoutButtonTimer
        // will later create a fresh one.
        this.workoutButtonTimer = in.readParcelable(Timer.class.getClassLoader());
        this.workoutHeartAlertHighTTS = in.readByte() != 0;
        this.workoutHeartAlertLowTTS = in.readByte() != 0;
        this.workoutHeartAlertHighDisplay = in.readByte() != 0;
        this.workoutHeartAlertLowDisplay = in.readByte() != 0;
        this.workoutIgnoreNotifications = in.readByte() != 0;
        this.workoutButtonVibrationFeedback = in.readByte() != 0;
        this.workoutStepLengthCustom = in.readByte() != 0;
        this.workoutWithoutApp = in.readByte() != 0;
        // Read as a double at the same position where writeToParcel placed writeDouble, between
        // the workoutWithoutApp flag and the auto-pause flag.
        this.workoutStepLength = in.readDouble();
        this.workoutAutoPause = in.readByte() != 0;
        // Copied raw, not through setWorkoutAutoPauseSpeed, so the minimum of 1 is not applied
        // again here.
        this.workoutAutoPauseSpeed = in.readInt();

        // These seven reads share one type, so a mismatch with the write order would not fail. It
        // would only attach each vibration to the wrong alert. The VibrationPattern class loader is
        // passed so the nested type can be resolved when unmarshalling.
        this.workoutAssistanceRunnerVibr = in.readParcelable(VibrationPattern.class.getClassLoader());
        this.workoutAssistanceTimerVibr = in.readParcelable(VibrationPattern.class.getClassLoader());
        this.workoutAssistanceTimerSecondVibr = in.readParcelable(VibrationPattern.class.getClassLoader());
        this.workoutHeartAlertHighVibr = in.readParcelable(VibrationPattern.class.getClassLoader());
        this.workoutHeartAlertLowVibr = in.readParcelable(VibrationPattern.class.getClassLoader());
        this.workoutHeartAlertZonesVibr = in.readParcelable(VibrationPattern.class.getClassLoader());
        this.workoutAutoPauseVibr = in.readParcelable(VibrationPattern.class.getClassLoader());

        // Read right after the seven patterns, matching the writeByte that follows the last
        // pattern write.
        this.workoutAutoPauseTTS = in.readByte() != 0;

        // Both alert intervals are taken as written. Nothing in this class checks them for zero or
        // negative values.
        this.workoutHeartHighAlertInterval = in.readInt();
        this.workoutHeartLowAlertInterval = in.readInt();
        this.workoutBandLockScreen = in.readByte() != 0;
        this.workoutAssistancePaceSlowSet = in.readByte() != 0;
        this.workoutAssistancePaceSlowTTSSet = in.readByte() != 0;
        this.workoutAssistancePaceSlowValue = in.readInt();
        this.workoutAssistancePaceSlowRepeat = in.readInt();
        // Read as a plain int with no check, so any value a sender stored, including a negative
        // one, is kept.
        this.workoutStartDelay = in.readInt();
        // The final read, matching the final writeByte in writeToParcel. A field added after it
        // must be added at the end in both methods.
        this.workoutHRDevice = in.readByte() != 0;
    }

}
