package unnamed;

import java.util.ArrayList;

/**
 * One activity factor level of the user profile screen (0 to 4), shown as its number from 1.
 * options holds the shared list, built once by the screen.
 */
public final class ActivityFactorEntry implements ValueOption {
    public static ArrayList<ActivityFactorEntry> options;

    public final int level;

    public ActivityFactorEntry(int level) {
        this.level = level;
    }

    @Override
    public final int getValue() {
        return level;
    }

    @Override
    public final String toString() {
        return String.valueOf(level + 1);
    }
}
