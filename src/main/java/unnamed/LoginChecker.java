package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mc.miband1.model.UserPreferences;

/**
 * Whether the user has signed in to the app's account: the account name that the login screen
 * stores in the settings (under a field named by a hidden string of this build) is not empty.
 */
public final class LoginChecker {

    public static boolean isLoggedIn(Context context, boolean required) {
        // The same field the login screen reads its account name from.
        String fieldName = new String(new byte[]{});
        return !TextUtils.isEmpty(CommonHelper.getStringField(UserPreferences.getInstance(context), fieldName));
    }
}
