package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Answers of the settings screen's pickers. Kind 17: the colour picked for the notification
 * background is stored, saved and shown in the preview.
 */
public final class ActivityNotifier3 implements ColorSelectionListener {
    public final SettingsActionClickListener owner;
    public final int kind;

    public ActivityNotifier3(SettingsActionClickListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onColorSelected(int color) {
        if (kind != 17) {
            return;
        }
        SettingsActivity activity = owner.settingsActivity;
        Context context = activity.getApplicationContext();
        UserPreferences preferences = UserPreferences.getInstance(context);
        preferences.setNotificationBackgroundColorCustom(color);
        preferences.savePreferences(context);
        activity.updateNotificationColorPreview();
    }
}
