/*
 * Runnable that acts on an AlarmsActivity according to an action code fixed at construction. Code
 * 0 highlights the clock-app row. Any other code highlights the power-nap row, flips its switch
 * and closes the activity.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.ui.main10.notif.AlarmsActivity;

public final class AlarmsActionRunnable implements Runnable {
    public final int actionType;
    public final AlarmsActivity activity;

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0: {
                UiUtils.highlightViewById(this.activity, R.id.relativeClockApp);
                break;
            }
            default: {
                UiUtils.highlightViewById(this.activity, R.id.relativePowerNap);
                final CompoundButton powerNapSwitch = this.activity.findViewById(R.id.switchPowerNap);
                if (powerNapSwitch != null) {
                    powerNapSwitch.setChecked(!powerNapSwitch.isChecked());
                    // The activity is finished only when the switch view is found; otherwise the
                    // highlight is the only effect.
                    this.activity.finish();
                    break;
                }
                break;
            }
        }
    }

    public AlarmsActionRunnable(final AlarmsActivity activity, final int actionType) {
        super();
        this.actionType = actionType;
        this.activity = activity;
    }
}
