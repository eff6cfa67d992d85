/*
 * Contract for a numbered smart alarm. Readers expose its next times, its minutes value, its last
 * run and its early-bird ring settings. Setters record the enabled state, the scheduled and
 * written times, and the last run.
 */
package com.mc.miband1.model;

import android.content.Context;

public interface ISmartAlarm {

    byte getAlarmNumber();
    long getNextSmartAlarmTime();
    long getNextSmartAlarmNextCheckSaved();
    int getSmartAlarmMinutes();
    long getLastAlarmRunned();
    String getSmartAlarmName(Context context);
    boolean isEarlyBirdRing();
    String getEarlyBirdRingtone();
    VibrationPattern getEarlyBirdVibr();

    void setAlarmEnabled(boolean newval);
    void setNextAlarmSet(long value);
    void setNextAlarmSetWrote(long value);
    void setNextSmartAlarmNextCheckSaved(long savedate);
    void setLastAlarmRunned(long lastAlarmRunned);
    void updateLastAlarmRunned();
    void checkNeedTimeRefresh();
}
