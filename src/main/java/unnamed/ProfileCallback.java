package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.UserProfileActivity;

/**
 * A value the user profile screen shows and its pickers start from: 0 birth month (0-based), 1
 * birth day, 2 activity factor (as edited on the screen), 3 gender position (0 female, 1 male,
 * the order the gender picker lists), 4 birth year.
 */
public final class ProfileCallback extends IntGetter {
    public final UserProfileActivity activity;
    public final int kind;

    public ProfileCallback(UserProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final int getValue() {
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        switch (kind) {
            case 0:
                return userPreferences.getBirthdayMonth();
            case 1:
                return userPreferences.getBirthdayDay();
            case 2:
                return activity.activityFactor;
            case 3:
                return userPreferences.isGender() ? 1 : 0;
            default:
                return userPreferences.getBirthdayYear();
        }
    }
}
