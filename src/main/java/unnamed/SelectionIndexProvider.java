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
    /** Set instead of activity when the provider gives the AI reply language of that screen. */
    public final com.mc.miband1.ui.button.QuickReplyAiSettingsActivity aiActivity;

    public SelectionIndexProvider(BandSettingsActivity activity, String[] options, int defaultIndex) {
        this.activity = activity;
        this.options = options;
        this.defaultIndex = defaultIndex;
        this.aiActivity = null;
    }

    /**
     * Position of the stored AI reply language among the language labels (English names), kind 1.
     * Position 0 is the default entry, given too when no language is stored or it is not offered.
     */
    public SelectionIndexProvider(com.mc.miband1.ui.button.QuickReplyAiSettingsActivity aiActivity, java.util.List<String> labels, int kind) {
        this.activity = null;
        this.aiActivity = aiActivity;
        this.options = labels.toArray(new String[0]);
        this.defaultIndex = 0;
    }

    @Override
    public final int getValue() {
        if (aiActivity != null) {
            String language = aiActivity.settings.getLanguage();
            if (!language.isEmpty()) {
                String name = new java.util.Locale(language).getDisplayLanguage(java.util.Locale.ENGLISH);
                for (int i = 1; i < options.length; i++) {
                    if (name.equals(options[i])) {
                        return i;
                    }
                }
            }
            return defaultIndex;
        }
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
