package unnamed;

import com.mc.miband1.ui.alarms.WakeUpActivity;

/**
 * Takes a number picked on the wake-up screen; kind 21 is the smart-alarm minutes, kept in
 * snoozeVibrationPattern until the screen saves them.
 */
public final class WakeUpCallback extends IntCallback {
    public final WakeUpActivity activity;
    public final int kind;

    public WakeUpCallback(WakeUpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        activity.snoozeVibrationPattern = value;
    }
}
