package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;

/**
 * Position of the band's date format among the offered formats. Position 0 stands for the default
 * (no format stored) and is also given for a stored format that is not offered.
 */
public final class SelectionIndexProvider extends IntGetter {
    public final BandSettingsActivity activity;
    public final String[] options;
    public final int defaultIndex;

    public SelectionIndexProvider(BandSettingsActivity activity, String[] options, int defaultIndex) {
        this.activity = activity;
        this.options = options;
        this.defaultIndex = defaultIndex;
    }

    @Override
    public final int getValue() {
        String format = UserPreferences.getInstance(activity.getApplicationContext()).getMiBandDateFormat();
        if (format != null && !format.isEmpty()) {
            for (int i = 1; i < options.length; i++) {
                if (format.equals(options[i])) {
                    return i;
                }
            }
        }
        return defaultIndex;
    }
}
