/*
 * Dialog click handler that applies a stored profile's preferences to the app's current
 * UserPreferences and then refreshes the main activity, which it reaches through owner.parent.
 * Action 0 shows a loading message, applies the profile and reloads settings. Any other action
 * shows loading, applies the profile, refreshes the main views and then shows a done message.
 */
package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.ProfileActionClickListener;
import com.mc.miband1.ui.ProfileMenuClickListener;

public final class SyncConfirmListener implements DialogInterface.OnClickListener {

    public final int action;
    public final UserPreferences preferences;
    public final ProfileActionClickListener owner;

    public SyncConfirmListener(ProfileActionClickListener profileActionClickListener, UserPreferences userPreferences, int i) {
        this.action = i;
        this.preferences = userPreferences;
        this.owner = profileActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                ProfileActionClickListener profileActionClickListener = this.owner;
                ProfileMenuClickListener parent = profileActionClickListener.parent;
                MainAppActivity activity = parent.activity;
                activity.showMessage(-1, activity.getString(R.string.loading));
                // applyProfile receives the shared UserPreferences instance from the application
                // context together with the profile preferences captured at construction.
                UserPreferences userPreferences = UserPreferences.getInstance(parent.activity.getApplicationContext());
                ProfileHelper.applyProfile(parent.activity.getApplicationContext(), userPreferences, preferences);
                // The reload runs after the profile is applied, so it sees the new values; this
                // branch shows no completion message.
                parent.activity.reloadSettings(false);
                return;
            default:
                ProfileActionClickListener profileActionClickListener2 = this.owner;
                ProfileMenuClickListener parent2 = profileActionClickListener2.parent;
                MainAppActivity activity2 = parent2.activity;
                activity2.showMessage(-1, activity2.getString(R.string.loading));
                UserPreferences userPreferences2 = UserPreferences.getInstance(parent2.activity.getApplicationContext());
                ProfileHelper.applyProfile(parent2.activity.getApplicationContext(), userPreferences2, preferences);
                // This branch refreshes only the main views rather than reloading settings, then
                // shows the done message.
                parent2.activity.refreshMainViews();
                MainAppActivity activity3 = parent2.activity;
                activity3.showMessage(-1, activity3.getString(R.string.done));
        }

    }
}
