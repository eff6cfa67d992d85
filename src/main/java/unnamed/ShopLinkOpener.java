/*
 * Builds a link string from user preferences and opens it, in a Custom Tab when CommonHelper
 * reports support and otherwise in WebBrowserActivity. Both methods start from the string form of
 * a new ValueHolder2(0), append URL-encoded parts and the default locale's language tag, then
 * launch the result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class ShopLinkOpener {

    public static void openStorePage(int i, Context context) {
        String str;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        try {
            // Checks run in order and the first true one wins, so when isMiBand7Series is true the
            // index is 30 even if later checks also hold; if none hold, a raw band source of 3
            // gives 103.
            int bandNameCountryIndex = userPreferences.isMiBand7Series() ? 30 : userPreferences.isBandSourceGroupB() ? 25 : userPreferences.isBandModelFive() ? 14 : userPreferences.isCompatibleBandSource() ? 6 : 100 + userPreferences.getBandSourceRaw();
            String prefsName2 = new ValueHolder2(0) + "" + bandNameCountryIndex + "" + userPreferences.getBandSource() + "" + URLEncoder.encode(userPreferences.getMiBandName(), "UTF-8") + "";
            try {
                // A failure here drops only the locale part, keeping the rest of the link.
                str = prefsName2 + URLEncoder.encode(Locale.getDefault().toLanguageTag(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                str = prefsName2;
            }
            // The extra number is appended only when positive; zero or negative adds nothing.
            if (i > 0) {
                str = str + "" + i;
            }
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            // If encoding the band name fails, everything but the base string is lost.
            str = new ValueHolder2(0) + "";
        }
        if (CommonHelper.hasCustomTabsSupport(context)) {
            CustomTabsIntentBuilder builder = new CustomTabsIntentBuilder();
            // Value 1 asks the Custom Tab to show the page title.
            builder.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            builder.build().launchUrl(context, Uri.parse(str));
            // Returning here keeps the fallback activity from also starting.
            return;
        }
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("", context.getString(R.string.shop));
        intent.putExtra("", 2);
        intent.putExtra("", str);
        intent.putExtra("openBlankExternal", true);
        intent.putExtra("color", "");
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null context; otherwise puts the token and raw band source in the link,
     * and on encoding failure appends "none" instead of dropping the locale.
     */
    public static void openStoreUrl(Context context) {
        if (context == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        String str = new ValueHolder2(0) + "" + TokenProvider.getToken() + "" + userPreferences.getBandSourceRaw() + "";
        try {
            str = str + URLEncoder.encode(Locale.getDefault().toLanguageTag(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = str.concat("none");
        }
        if (CommonHelper.hasCustomTabsSupport(context)) {
            CustomTabsIntentBuilder builder = new CustomTabsIntentBuilder();
            builder.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            builder.build().launchUrl(context, Uri.parse(str));
            return;
        }
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("", context.getString(R.string.shop));
        intent.putExtra("", 2);
        intent.putExtra("", str);
        intent.putExtra("openBlankExternal", true);
        intent.putExtra("color", "");
        context.startActivity(intent);
    }
}
