package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.ls.LLoginActivity;

/**
 * Stores an account field typed on the login screen (0 the user name, 1 the password) and saves
 * the settings; the password is shown masked again.
 */
public final class AccountFieldAction extends MessageHandler {
    public final LLoginActivity activity;
    public final int field;

    public AccountFieldAction(LLoginActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void handle(String text) {
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        if (field == 0) {
            userPreferences.setLAccountUsername(text.trim());
        } else {
            userPreferences.setLAccountPassword(text);
        }
        userPreferences.savePreferences(activity.getApplicationContext());
        if (field == 1) {
            activity.showMaskedPassword();
        }
    }
}
