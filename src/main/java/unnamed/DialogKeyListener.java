package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

/**
 * Back pressed while the "save the settings?" dialog is open saves the settings and closes the
 * screen, once: the screen's pending flag (set when the dialog opened) is cleared first. The mode
 * names the screen: 0 call settings, 1 call settings of the watch, 2 call settings v2, 8 timer.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final Object activity;
    public final int mode;

    public DialogKeyListener(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        switch (mode) {
            case 0: {
                AppIncomingCallSettingsActivity screen = (AppIncomingCallSettingsActivity) activity;
                if (!screen.hasUnsavedChanges) return true;
                screen.hasUnsavedChanges = false;
                dialog.dismiss();
                screen.saveSettings();
                break;
            }
            case 1: {
                AppIncomingCallSettingsPaceActivity screen = (AppIncomingCallSettingsPaceActivity) activity;
                if (!screen.pendingSave) return true;
                screen.pendingSave = false;
                dialog.dismiss();
                screen.saveSettings();
                break;
            }
            case 2: {
                AppIncomingCallSettingsV2Activity screen = (AppIncomingCallSettingsV2Activity) activity;
                if (!screen.saveDialogShown) return true;
                screen.saveDialogShown = false;
                dialog.dismiss();
                screen.saveSettings();
                break;
            }
            default: {
                TimerSettingsActivity screen = (TimerSettingsActivity) activity;
                if (!screen.shouldSave) return true;
                screen.shouldSave = false;
                dialog.dismiss();
                // The timer's save closes the screen itself.
                screen.saveSettings();
                return true;
            }
        }
        ((Activity) activity).finish();
        return true;
    }
}
