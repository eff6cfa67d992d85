package unnamed;

import android.content.Context;
import com.mc.miband1.model.UserPreferences;

/**
 * Whether the first-run setup still has to be shown: the stored setup state is "0" until the
 * setup has been completed.
 */
public final class SetupState {
    private SetupState() {
    }

    public static boolean isRequired(Context context, boolean refresh) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        return preferences != null && "0".equals(preferences.getSetupState());
    }
}
