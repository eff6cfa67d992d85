package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.PrivacyActivity;

/** The value a privacy screen row shows: kind 15, the sleep parser version in use. */
public final class SleepSettingsListener extends IntGetter {
    public final PrivacyActivity activity;
    public final int kind;

    public SleepSettingsListener(PrivacyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final int getValue() {
        return UserPreferences.getInstance(this.activity.getApplicationContext()).getSleepParserVersion();
    }
}
