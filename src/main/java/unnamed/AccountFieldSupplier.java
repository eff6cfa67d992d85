/*
 * Reads back, for the login screen, an account field kept in the settings; each get fetches the
 * settings again through the activity's application context, so it returns what was saved after
 * this supplier was made.
 */
package unnamed;

import androidx.core.util.Supplier;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.ls.LLoginActivity;

/**
 * The stored account field the login screen edits: 0 the user name, 1 the password.
 */
public final class AccountFieldSupplier implements Supplier<String> {
    public final LLoginActivity activity;
    public final int field;

    public AccountFieldSupplier(LLoginActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final String get() {
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        // Only 0 picks the user name; any other field, such as 2, falls through to the password.
        return field == 0 ? userPreferences.getLAccountUsername() : userPreferences.getLAccountPassword();
    }
}
