package unnamed;

import android.content.Context;
import android.os.Build;

import com.mc.miband1.model.UserPreferences;

import java.util.Locale;

/**
 * Region checks that pick the account types, links, servers and help contacts offered to the
 * user. The region is read from the device locale.
 */
public abstract class AccountCheck {

    private static Locale currentLocale(Context context) {
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    private static boolean isRegion(Locale locale, String language, String country) {
        if (locale == null) {
            return false;
        }
        return country.equalsIgnoreCase(locale.getCountry())
                || (locale.getCountry().isEmpty() && language.equalsIgnoreCase(locale.getLanguage()));
    }

    /** True for a device set to mainland China. */
    public static boolean isChinaUser() {
        return isRegion(Locale.getDefault(), "zh", "CN");
    }



    /** The China servers and links are used. */
    public static boolean isEnabled(UserPreferences userPreferences) {
        return isChinaUser();
    }

    public static boolean check(UserPreferences userPreferences) {
        return isEnabled(userPreferences);
    }


    /** True for a device set to Russia, where the local payment and help contacts are shown. */
    public static boolean hasAccount(Context context) {
        return isRegion(currentLocale(context), "ru", "RU");
    }
}
