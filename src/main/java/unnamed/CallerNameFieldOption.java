package unnamed;

import java.util.ArrayList;

/**
 * One entry of the option list for the caller name field; its value (0 to 4) is what the
 * preferences store and what the list shows. HealthProtocolOption, PowerModeOption and
 * WorkoutTypeOption are the same entry for their lists.
 */
public class CallerNameFieldOption implements ValueOption {
    /** Built once by the settings screen and reused by later instances. */
    public static ArrayList<CallerNameFieldOption> options;

    public final int value;

    public CallerNameFieldOption(int value) {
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
