package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

import java.util.function.Supplier;

/**
 * The current text of a text setting of the settings screen. Kind 17 is the band's auth key.
 */
public final class SettingsTextSupplier implements Supplier<String> {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsTextSupplier(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public String get() {
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        String key = preferences.getMiBandAuthKey();
        return key == null ? "" : key;
    }
}
