/*
 * Saves a numeric field into UserPreferences when its EditText loses focus, with switch_id
 * choosing the target: 0 and 1 write the start and end of the sleep heart-rate range filter, and
 * any other value writes the step length. Gaining focus writes nothing, and each write is followed
 * by a savePreferences call.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.mc.miband1.model.UserPreferences;

public final class FocusSaveListener implements android.view.View.OnFocusChangeListener {
    /**
     * switch_id also fixes the fragment type expected: SleepFragment for 0 and 1, SettingsOwner
     * otherwise; a mismatch throws ClassCastException on any focus change, since the cast comes
     * before the focus check.
     */
    public final int switch_id;
    public final EditText editText;
    public final BaseFragment fragment;

    public FocusSaveListener(BaseFragment owner, EditText editText, int switch_id) {
        this.switch_id = switch_id;
        this.editText = editText;
        this.fragment = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.switch_id) {
            case 0: {
                SleepFragment owner = (SleepFragment) this.fragment;
                if (!hasFocus) {
                    // Text that is not an integer, including an empty field, is saved as 0 rather
                    // than skipped.
                    int valRun = 0;
                    try {
                        valRun = Integer.parseInt(this.editText.getText().toString());
                    } catch (Exception e) {
                    }
                    UserPreferences.getInstance(owner.getContext()).setSleepHeartRangeFilterStart(valRun);
                    UserPreferences.getInstance(owner.getContext()).savePreferences(owner.getContext());
                }
                return;
            }
            case 1: {
                SleepFragment owner = (SleepFragment) this.fragment;
                if (!hasFocus) {
                    int valRun = 0;
                    try {
                        valRun = Integer.parseInt(this.editText.getText().toString());
                    } catch (Exception e) {
                    }
                    UserPreferences.getInstance(owner.getContext()).setSleepHeartRangeFilterEnd(valRun);
                    UserPreferences.getInstance(owner.getContext()).savePreferences(owner.getContext());
                }
                return;
            }
            default: {
                SettingsOwner owner = (SettingsOwner) this.fragment;
                if (!hasFocus) {
                    try {
                        // Commas become dots, so "0,75" parses as 0.75; unparsable text skips both
                        // the set and the save, leaving the old step length.
                        double val = Double.parseDouble(this.editText.getText().toString().replace(",", "."));
                        UserPreferences userPreferences = UserPreferences.getInstance(owner.getContext());
                        userPreferences.setStepLength(val);
                        userPreferences.savePreferences(owner.getContext());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
