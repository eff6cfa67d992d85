/*
 * Sends a back press to one of several screens, chosen by the mode fixed at construction. Target
 * is cast to that screen's class, so a handler built with a mode that does not match its activity
 * throws ClassCastException on the first back press. The callback is created enabled through
 * super(true), so it takes back presses until something disables it.
 */
package unnamed;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.alarms.WakeUpActivity;
import com.mc.miband1.ui.button.ButtonSendMessageActivity;
import com.mc.miband1.ui.button.IFTTTWebhookActivity;
import com.mc.miband1.ui.button.QuickReplyAiSettingsActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

/**
 * Back-press handling of several screens; the mode given at construction picks the screen. Each
 * mode does what the screen's up button does.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final Object target;
    public final int mode;

    public BackPressHandler(Object target, int mode) {
        super(true);
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void handleOnBackPressed() {
        // Only modes 1, 4, 7, 9, 10, 11, 15 and 18 have a case. Each one casts target to its own
        // activity type.
        switch (mode) {
            case 1: {
                // A running firmware upload cannot be left.
                AmazfitWatchfaceUploadActivity activity = (AmazfitWatchfaceUploadActivity) target;
                if (activity.firmwareMode) {
                    Toast.makeText(activity, R.string.firmware_cant_exit, Toast.LENGTH_LONG).show();
                } else {
                    activity.finish();
                }
                return;
            }
            case 4:
                ((ButtonSendMessageActivity) target).saveAndFinish();
                return;
            case 7: {
                IFTTTWebhookActivity activity = (IFTTTWebhookActivity) target;
                // The preferences are saved before finish, so leaving through back stores the
                // webhook settings just as the up button does.
                UserPreferences.getInstance(activity.getApplicationContext()).savePreferences(activity.getApplicationContext());
                activity.finish();
                return;
            }
            case 9:
                // Enabled only while the navigation drawer is open.
                ((MainAppActivity) target).drawerLayout.closeDrawer(GravityCompat.START);
                return;
            case 10:
                ((QuickReplyAiSettingsActivity) target).saveAndFinish();
                return;
            case 11: {
                // Like the settings screen's home button: saving closes the screen, and in
                // category mode it is closed even if saving failed.
                SettingsActivity activity = (SettingsActivity) target;
                activity.saveSettings();
                if (activity.categoryMode) {
                    activity.finish();
                }
                return;
            }
            case 15: {
                WakeUpActivity activity = (WakeUpActivity) target;
                activity.saveSettings();
                // The result code 10007 is set before finish, which is what lets the caller
                // receive it.
                activity.setResult(10007);
                activity.finish();
                return;
            }
            case 18:
                ((WorkoutTemplateEditActivity) target).handleBackPressed();
                return;
            // A mode with no case still uses up the press because the callback is enabled. On such
            // a screen, back does nothing.
            default:
                return;
        }
    }
}
