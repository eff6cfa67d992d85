package unnamed;

import com.mc.miband1.ui.timer.TimerSettingsV2Activity;

/** Keeps the icon repeat count picked on the timer settings screen; it is saved with the form. */
public final class IconRepeatCallback extends IntCallback {
    public final TimerSettingsV2Activity activity;
    public final int kind;

    public IconRepeatCallback(TimerSettingsV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        activity.iconRepeat = value;
    }
}
