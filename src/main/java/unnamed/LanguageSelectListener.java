package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Supplier;

import com.mc.miband1.R;
import com.mc.miband1.ui.alarms.SmartAlarmActivity;

/**
 * Supplies the current value of a settings row, for the dialog that edits it; the kind given at
 * construction picks the row.
 */
public final class LanguageSelectListener implements Supplier {
    public final Object target;
    public final int kind;

    public LanguageSelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    private static String shownText(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 1:
                // Watch face uploader: the user name shown in its row.
                return shownText(((Activity) target).findViewById(R.id.textViewWatchfaceUsernameValue));
            case 5: {
                // Alexa: the language shown in its row.
                View root = ((AlexaFragment) target).getView();
                return root == null ? "" : shownText(root.findViewById(R.id.textViewAlexaLanguage));
            }
            case 8:
                // Maps app: the vibration mode in use.
                return com.mc.miband1.model.UserPreferences.getInstance(((MapsSettingsFragment) target).getContext()).getZeppOSMapsVibration();
            case 13: {
                // Reminder: the text its row shows, or its own text while the row shows none yet.
                String shown = shownText(((Activity) target).findViewById(R.id.textViewReminderTextValue));
                return shown.isEmpty() ? ((BaseReminderActivity) target).rule.getDisplayText_v2() : shown;
            }
            case 16:
                // Replace-text rule: the text searched for.
                return ((SearchReplaceRule) target).find;
            case 18:
                // Smart alarm: its name.
                return ((SmartAlarmActivity) target).alarmName;
            default:
                return null;
        }
    }
}
