package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.ls.LLoginActivity;

/**
 * The account type picked on the login screen: kept on the screen and saved with the settings.
 */
public final class AccountTypeChanged extends IntCallback {
    public final LLoginActivity activity;
    public final int kind;

    public AccountTypeChanged(LLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        activity.accountType = value;
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        userPreferences.setLAccountType(value);
        userPreferences.savePreferences(activity.getApplicationContext());
    }
}
