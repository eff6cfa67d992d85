package unnamed;

import java.util.ArrayList;

/**
 * One entry of the auto reconnect interval spinner. Positions 0 to 4 stand for 3, 5, 10, 20 and
 * 30 minutes; the value is the interval in milliseconds and the spinner shows the minutes.
 */
public final class AutoReconnectOption implements ValueOption {
    private static final int[] MINUTES = {3, 5, 10, 20, 30};

    /** Built once by the settings screen and reused by later instances. */
    public static ArrayList<AutoReconnectOption> options;

    public final int position;

    public AutoReconnectOption(int position) {
        this.position = position;
    }

    public final int getValue() {
        return MINUTES[position] * 60 * 1000;
    }

    @Override
    public final String toString() {
        return MINUTES[position] + " min";
    }
}
