package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.UserProfileActivity;

/**
 * The gender picked on the user profile screen (position 1 male, 0 female): stored, and the hip
 * row is shown or hidden to match.
 */
public final class GenderCallback extends IntCallback {
    public final UserProfileActivity activity;
    public final int kind;

    public GenderCallback(UserProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        UserPreferences.getInstance(activity.getApplicationContext()).setGender(value == 1);
        activity.updateHipVisibility();
    }
}
