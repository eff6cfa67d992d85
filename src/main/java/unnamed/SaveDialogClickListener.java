package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.mc.miband1.ui.button.ButtonModeSettingsActivity;
import com.mc.miband1.ui.tools.IdleAlertActivity;

/**
 * The answer to "save the settings?" when a settings screen is left: 1 (yes) saves, and the save
 * closes the screen; 0 (no) closes it without saving.
 */
public final class SaveDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int answer;

    public SaveDialogClickListener(Activity activity, int answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (answer == 1) {
            if (activity instanceof IdleAlertActivity) {
                ((IdleAlertActivity) activity).saveIdleAlertSettings();
            } else if (activity instanceof ButtonModeSettingsActivity) {
                ((ButtonModeSettingsActivity) activity).saveSettings();
            } else if (activity instanceof TimerSettingsActivity) {
                ((TimerSettingsActivity) activity).saveSettings();
            }
            return;
        }
        if (activity instanceof TimerSettingsActivity) {
            ((TimerSettingsActivity) activity).shouldSave = false;
        }
        activity.finish();
    }
}
