package unnamed;

import com.mc.miband1.model.VibrationPattern;

/**
 * The alert settings of an alarm: the vibration it plays and a summary of its sound, the
 * ringtone it rings.
 */
public interface Alarm {

    VibrationPattern getVibrationSetting();

    String getSettingsSummary();
}
