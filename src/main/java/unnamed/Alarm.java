package unnamed;

import android.content.Context;

import com.mc.miband1.model.VibrationPattern;

/**
 * An alarm: the vibration it plays and a summary of its sound, the ringtone it rings; its name,
 * state and time; and the state of its smart wake-up window.
 */
public interface Alarm {

    VibrationPattern getVibrationSetting();

    String getSettingsSummary();

    String getAlarmName(Context context);

    byte getPriority();

    /** Whether the alarm is switched on. */
    boolean isWorkoutActive();

    void setEnabled(boolean enabled);

    void setTime(long time);

    /** The alarm time as minutes of the day. */
    int getDefaultValue();

    void onTimestampChanged(long timestamp);

    boolean isWakeUpSmartAlarmManual();

    /** The time of the manually set smart alarm, 0 when none is active. */
    long getSmartAlarmManualTime();

    /** Minutes before the alarm time in which the smart alarm may wake the user. */
    int getWakeUpSmartAlarmMinutes();

    long getWakeUpNextSmartAlarmNextCheckSaved();

    void setWakeUpNextSmartAlarmNextCheck(long nextCheck);

    long getWakeUpLastAlarmRunned();

    void setWakeUpLastAlarmRunned(long lastAlarmRunned);

    /** Records now as the time the alarm last ran. */
    void markWakeUpAlarmRun();
}
