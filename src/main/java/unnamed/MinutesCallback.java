package unnamed;

import com.mc.miband1.ui.alarms.SmartAlarmActivity;

/**
 * Supplies the current value of a minutes row to its picker, chosen by kind. Kind 18 is the smart
 * alarm's early-bird minutes.
 */
public final class MinutesCallback extends IntGetter {
    public final Object target;
    public final int kind;

    public MinutesCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final int getValue() {
        switch (this.kind) {
            case 18:
                return ((SmartAlarmActivity) this.target).earlyBirdMinutes;
            default:
                // No other row reads its value through this class.
                return 0;
        }
    }
}
