package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mc.miband1.model.UserPreferences;

/**
 * Whether an add-ons licence key is stored that has to be checked again: a stored key this build
 * cannot verify. The startup then asks for the licence check, until a pass finds no such key.
 */
public final class StartupCheck {

    public final boolean check(Context context) {
        // The settings field that holds the key is named by a hidden string of this build.
        return !TextUtils.isEmpty(CommonHelper.getStringField(UserPreferences.getInstance(context), AppConstants.addons2023LicenseKey()));
    }
}
