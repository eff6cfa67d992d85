package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.mc.miband1.ui.help.HelpSearchActivity;
import com.mc.miband1.ui.settings.SettingsSearchActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

/**
 * Reacts to a text field after each change. The mode tells the target (held in activity) apart: 1 runs the help
 * search again, 3 runs the target (a Runnable), 6 filters the settings list, 8 keeps the note of
 * the step being edited, 10 marks the workout template as changed once it has loaded.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final Object activity;
    public final int mode;

    public TextChangeWatcher(Object target, int mode) {
        this.activity = target;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 1:
                ((HelpSearchActivity) activity).updateSearchResults();
                return;
            case 3:
                ((Runnable) activity).run();
                return;
            case 6:
                ((SettingsSearchActivity) activity).filterItems(s);
                return;
            case 8:
                ((WorkoutStepRowController) activity).step.note = s.toString();
                return;
            case 10: {
                WorkoutTemplateEditActivity editActivity = (WorkoutTemplateEditActivity) activity;
                if (editActivity.loaded) {
                    editActivity.hasChanges = true;
                }
                return;
            }
            default:
        }
    }
}
