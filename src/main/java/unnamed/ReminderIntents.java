package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.reminder.ReminderSettingsActivity;
import com.mc.miband1.ui.reminder.ReminderSettingsPaceActivity;

/** Intents of the reminder screens. */
public final class ReminderIntents {

    private ReminderIntents() {
    }

    /**
     * Opens the reminder editor that fits the band in use, the way the app rules pick theirs
     * (BaseActivity3.createAppEditIntent): the pace editor on pace firmware, the standard one
     * otherwise. The caller adds the reminder, if any; without one the editor starts a new reminder.
     */
    public static Intent createReminderIntent(Context context, UserPreferences userPreferences) {
        Class<?> editor = userPreferences.isAmazfitPaceFirmware() ? ReminderSettingsPaceActivity.class : ReminderSettingsActivity.class;
        return new Intent(context, editor);
    }
}
