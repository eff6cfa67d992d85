package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.PrivacyActivity;

/** A value picked on the privacy screen, by kind. Kind 9: the sleep parser version, stored at once. */
public final class SleepVersionListener extends IntCallback {
    public final PrivacyActivity activity;
    public final int kind;

    public SleepVersionListener(PrivacyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        UserPreferences userPreferences = UserPreferences.getInstance(this.activity.getApplicationContext());
        userPreferences.setSleepParserVersion(value);
        userPreferences.savePreferences(this.activity.getApplicationContext());
    }
}
