package unnamed;

import com.mc.miband1.ui.menstrual.MenstrualCycleSettingsActivity;

/**
 * Says which cycle setting a number picker of the cycle settings stores (DialogClickHandler reads
 * it on OK): 0 period days, 1 days of wearable notice before the period, 2 pill pause days,
 * 3 cycle days, any other the days of wearable notice before ovulation.
 */
public final class NumberPickedListener {

    public final MenstrualCycleSettingsActivity activity;
    public final int type;

    public NumberPickedListener(MenstrualCycleSettingsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }
}
