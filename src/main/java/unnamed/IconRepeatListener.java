package unnamed;

import com.mc.miband1.ui.timer.TimerSettingsV2Activity;

/** The icon repeat count the timer settings screen is editing, for its number picker. */
public final class IconRepeatListener extends IntGetter {
    public final TimerSettingsV2Activity activity;
    public final int kind;

    public IconRepeatListener(TimerSettingsV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final int getValue() {
        return activity.iconRepeat;
    }
}
