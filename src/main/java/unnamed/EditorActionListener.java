/*
 * One editor-action listener serves three screens, chosen by type. Type 0 searches an icon gallery
 * with the field's text, and type 1 refreshes help search results. Any other type parses the field
 * as a step length, saves it to user preferences and refreshes the settings owner. target must be
 * of the class its type expects, or the cast in onEditorAction throws.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.helper.iconsgallery.IconsGalleryActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int type;
    public final EditText editText;
    public final Object target;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                IconsGalleryActivity iconsGalleryActivity = (IconsGalleryActivity) this.target;
                EditText editText = this.editText;
                // 3 is the IME search action
                if (actionId != 3) {
                    return false;
                }
                iconsGalleryActivity.searchIcons(editText.getText().toString());
                return true;
            case 1:
                // 3 is the IME search action
                if (actionId != 3) {
                    return false;
                }
                ((com.mc.miband1.ui.help.HelpSearchActivity) this.target).updateSearchResults();
                return true;
            default:
                SettingsOwner stepLengthSetting = (SettingsOwner) this.target;
                EditText input = this.editText;
                // 6 is the IME done action
                if (actionId != 6) {
                    return false;
                }
                // A parse or save failure is swallowed, but the done action is still reported as
                // handled by returning true.
                try {
                    // Commas become dots, so input like "0,75" parses as 0.75.
                    double stepLength = Double.parseDouble(input.getText().toString().replace(",", "."));
                    UserPreferences userPreferences = UserPreferences.getInstance(stepLengthSetting.getContext());
                    userPreferences.setStepLength(stepLength);
                    userPreferences.savePreferences(stepLengthSetting.getContext());
                    stepLengthSetting.refresh();
                } catch (Exception e) {
                }
                return true;
        }
    }

    public EditorActionListener(Object target, EditText editText, int type) {
        this.type = type;
        this.editText = editText;
        this.target = target;
    }
}
