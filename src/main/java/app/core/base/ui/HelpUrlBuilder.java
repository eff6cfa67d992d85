package app.core.base.ui;

import android.content.Context;
import android.net.Uri;

import com.mc.miband1.model.UserPreferences;

import unnamed.AppConstants;
import unnamed.CommonHelper;

/**
 * The address of the licence recovery help page, with the app's package, band and version and the
 * language as query parameters, so that the page can answer for this install.
 */
public final class HelpUrlBuilder {
    private final Context context;

    public HelpUrlBuilder(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        UserPreferences userPreferences = UserPreferences.getInstance(context.getApplicationContext());
        return Uri.parse(AppConstants.getRecoveryUrl()).buildUpon()
                .appendQueryParameter("packagename", context.getPackageName())
                .appendQueryParameter("mac", userPreferences.getMiBandMacUpper())
                .appendQueryParameter("bandtype", String.valueOf(userPreferences.getBandSource()))
                .appendQueryParameter("appversion", String.valueOf(CommonHelper.getVersionCode()))
                .appendQueryParameter("lang", CommonHelper.getLanguage()).build().toString();
    }
}
