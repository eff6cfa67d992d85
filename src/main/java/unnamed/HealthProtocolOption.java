package unnamed;

import java.util.ArrayList;

/**
 * One entry of the option list for the health sync protocol; its value (0 to 3) is what the
 * preferences store; a CallerNameFieldOption.
 */
public final class HealthProtocolOption extends CallerNameFieldOption {
    /** Built once by the settings screen and reused by later instances. */
    public static ArrayList<HealthProtocolOption> options;

    public HealthProtocolOption(int value) {
        super(value);
    }
}
