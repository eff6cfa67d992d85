package unnamed;

import com.mc.miband1.ui.alarms.WakeUpActivity;

/** The smart-alarm minutes the wake-up screen shows and its picker starts from. */
public final class WakeUpMinutesGetter extends IntGetter {
    public final WakeUpActivity activity;

    public WakeUpMinutesGetter(WakeUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getValue() {
        return activity.snoozeVibrationPattern;
    }
}
