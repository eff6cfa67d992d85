package oa;

import android.content.Context;

import com.mc.miband1.model.VibrationPattern;

/**
 * A band alarm as the alarm scheduling sees it: its number on the band, its smart (early wake-up)
 * settings, and the times of its next run, next check and last run.
 */
public interface AlarmSettings {

    byte getAlarmNumber();

    boolean isEnabled();

    void setActive(boolean active);

    String getAlarmLabel(Context context);

    int getSmartAlarmMinutes();

    VibrationPattern getEarlyBirdVibr();

    boolean isEarlyBirdRing();

    String getEarlyBirdRingtone();

    long computeTriggerTime();

    void setNextAlarmSet(long nextAlarmSet);

    void setNextAlarmSetWrote(long nextAlarmSetWrote);

    long getNextSmartAlarmNextCheckSaved();

    void setNextSmartAlarmNextCheckSaved(long nextCheck);

    long getLastAlarmRunned();

    void setLastAlarmRunned(long lastAlarmRunned);

    void updateLastAlarmRun();
}
