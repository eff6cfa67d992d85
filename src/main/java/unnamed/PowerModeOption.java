package unnamed;

import java.util.ArrayList;

/**
 * One entry of the option list for the power mode; its value (1, 3 and 10) is what the
 * preferences store.
 */
public final class PowerModeOption implements ValueOption {
    /** Built once by the settings screen and reused by later instances. */
    public static ArrayList<PowerModeOption> options;

    public final int value;

    public PowerModeOption(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
