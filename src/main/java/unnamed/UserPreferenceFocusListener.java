/*
 * Saves a heart-rate number typed into an EditText to user preferences when the field loses focus.
 * kind selects the setting: 0 is the high alert value, 1 the low alert value, 2 the start of the
 * monitor range filter, and any other kind the end of that range. Gaining focus does nothing.
 * Losing focus parses the text and saves the preferences at once.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.mc.miband1.model.UserPreferences;

public final class UserPreferenceFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final EditText editText;
    public final DataListUtils owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.kind;
        EditText editText = this.editText;
        DataListUtils fragment = this.owner;
        switch (i) {
            case 0:
                // Only loss of focus triggers a save, so typing alone changes nothing that is
                // stored.
                if (!hasFocus) {
                    int value = 0;
                    try {
                        // Text that is not a whole number leaves value at 0, and 0 is then stored.
                        // Examples are an empty field, "72.5", or " 72", since parseInt does not
                        // trim spaces.
                        value = Integer.parseInt(editText.getText().toString());
                    } catch (Exception unused) {
                    }
                    UserPreferences.getInstance(fragment.getContext()).setHeartAlertHighValue(value);
                    // The same fragment context is used to look up the singleton and to save it,
                    // so the change is saved right away.
                    UserPreferences.getInstance(fragment.getContext()).savePreferences(fragment.getContext());
                    return;
                }
                return;
            case 1:
                if (!hasFocus) {
                    int value = 0;
                    try {
                        value = Integer.parseInt(editText.getText().toString());
                    } catch (Exception unused2) {
                    }
                    UserPreferences.getInstance(fragment.getContext()).setHeartAlertLowValue(value);
                    UserPreferences.getInstance(fragment.getContext()).savePreferences(fragment.getContext());
                    return;
                }
                return;
            case 2:
                if (!hasFocus) {
                    int value = 0;
                    try {
                        value = Integer.parseInt(editText.getText().toString());
                    } catch (Exception unused3) {
                    }
                    UserPreferences.getInstance(fragment.getContext()).setHeartMonitorRangeFilterStart(value);
                    UserPreferences.getInstance(fragment.getContext()).savePreferences(fragment.getContext());
                    return;
                }
                return;
            // Kind 3, and any other value not matched above, sets the end of the range filter.
            default:
                if (!hasFocus) {
                    int value = 0;
                    try {
                        value = Integer.parseInt(editText.getText().toString());
                    } catch (Exception unused4) {
                    }
                    UserPreferences.getInstance(fragment.getContext()).setHeartMonitorRangeFilterEnd(value);
                    UserPreferences.getInstance(fragment.getContext()).savePreferences(fragment.getContext());
                    return;
                }
                return;
        }
    }

    public UserPreferenceFocusListener(DataListUtils fragment, EditText editText, int kind) {
        this.kind = kind;
        this.editText = editText;
        this.owner = fragment;
    }
}
