package unnamed;

import com.mc.miband1.ui.settings.UserProfileActivity;

/**
 * The activity factor picked on the user profile screen; it is stored with the profile when the
 * screen is left.
 */
public final class ItemCallback extends IntCallback {
    public final UserProfileActivity activity;
    public final int kind;

    public ItemCallback(UserProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        activity.activityFactor = value;
    }
}
