package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * The user's heart rate range for sleep data: when enabled, only values from min to max are kept.
 * The range is read from the preferences when the filter is made.
 */
public class HeartDataFilter implements DataFilter {
    private final boolean enabled;
    private final int min;
    private final int max;

    public HeartDataFilter(UserPreferences preferences) {
        this.enabled = preferences.isSleepHeartRangeFilter();
        this.min = preferences.getSleepHeartRangeFilterStart();
        this.max = preferences.getSleepHeartRangeFilterEnd();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
