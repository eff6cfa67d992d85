package unnamed;

import java.util.ArrayList;

/**
 * One entry of the option list for the health sync protocol; its value (0 to 3) is what the
 * preferences store.
 */
public final class HealthProtocolOption implements ValueOption {
    /** Built once by the settings screen and reused by later instances. */
    public static ArrayList<HealthProtocolOption> options;

    public final int value;

    public HealthProtocolOption(int value) {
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
