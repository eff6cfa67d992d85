package check;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.CommonHelper;
import unnamed.LicenseChecker;
import unnamed.UiUtils;

/**
 * The licence check of a settings screen: when the preferences ask for it, the views tagged
 * "proBand" under the screen's rootView are hidden unless the licence status is the licensed one,
 * as the other settings screens do.
 */
public final class PreferenceCheck {
    private PreferenceCheck() {
    }

    public static boolean matches(UserPreferences userPreferences) {
        return userPreferences != null && userPreferences.isLicenseCheckEnabled();
    }

    public static void apply(Activity activity) {
        if (new LicenseChecker().getStatus(activity) != LicenseChecker.codeFor(3)) {
            View root = activity.findViewById(R.id.rootView);
            if (root instanceof ViewGroup) {
                UiUtils.setViewsVisibility(View.GONE, CommonHelper.findViewsByTag(root, "proBand"));
            }
        }
    }
}
