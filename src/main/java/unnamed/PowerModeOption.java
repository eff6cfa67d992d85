package unnamed;

import java.util.ArrayList;

/**
 * One entry of the option list for the power mode; its value (1, 3 and 10) is what the
 * preferences store; a CallerNameFieldOption.
 */
public final class PowerModeOption extends CallerNameFieldOption {
    /** Built once by the settings screen and reused by later instances. */
    public static ArrayList<PowerModeOption> options;

    public PowerModeOption(int value) {
        super(value);
    }
}
