package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.UserPreferences;

/**
 * The list of the user's button actions (UserPreferences.getButtonSettings): a new one is picked
 * from ActionChoices (ActionClickListener3 kind 15, then ChoiceCallback kind 0), an existing one
 * is edited (kind 16) or shown with its automation index (kind 17).
 */
public class ButtonActionsFragment extends Fragment {

    /** Lets the user pick another action for the button; the choice is saved at once. */
    public final void editButtonAction(final ButtonSetting setting) {
        final Context context = getContext();
        if (context == null || setting == null) {
            return;
        }
        DialogUtils.showChoiceDialog(context, new ListItemCallback(3), getString(R.string.choose), ActionChoices.build(context),
                new ResultCallback3() {
                    @Override
                    public void onResult(Object result) {
                        setting.setAction(((ChoiceItem) result).value);
                        UserPreferences.getInstance(context).savePreferences(context);
                    }
                });
    }
}
