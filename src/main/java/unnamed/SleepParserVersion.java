/*
 * Describes one selectable sleep-parser option, with a numeric type code, a title and an optional
 * subtitle, and builds the list of options offered to the user. buildVersionOptions chooses the
 * list from user preferences. A J5 band source gets only the airplane, do-not-disturb and disabled
 * options. Any other source first gets a default entry, then the offline-engine variants, two
 * deprecated versions and the same three closing options. getSpannableTitle draws the title and
 * subtitle on two lines, and isOfflineVersionCode reports which codes belong to the offline
 * engine.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

public class SleepParserVersion implements Event3 {
    public final int type;
    public final String title;
    public final String subtitle;

    /**
     * Option without a subtitle. Its empty subtitle makes hasSubtitle return false.
     */
    public SleepParserVersion(int type, String title) {
        this(type, title, "");
    }

    public SleepParserVersion(int type, String title, String subtitle) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static ArrayList buildVersionOptions(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        ArrayList parserVersions = new ArrayList();
        // J5 sources get codes 6, 7 and 99 in that order, and none of the offline or older
        // versions.
        if (userPreferences.isBandSourceJ5()){
            // The subtitle comes from TimeUtils.join, called with the option's hint string, the
            // shared phone-limitations string and a newline separator.
            parserVersions.add(new SleepParserVersion(6, context.getString(R.string.sleep_parser_version_airplane), TimeUtils.join(R.string.sleep_parser_version_airplane_hint, R.string.sleep_parser_version_phone_limitations, context, "\n", new StringBuilder())));
            parserVersions.add(new SleepParserVersion(7, context.getString(R.string.sleep_parser_version_dnd), TimeUtils.join(R.string.sleep_parser_version_dnd_hint, R.string.sleep_parser_version_phone_limitations, context, "\n", new StringBuilder())));
            parserVersions.add(new SleepParserVersion(99, context.getString(R.string.sleep_parser_version_disabled)));
        }else {
            // Code 0 is the first entry for non-J5 sources, and its title comes from the
            // caller_name_field_default string.
            parserVersions.add(new SleepParserVersion(0, context.getString(R.string.caller_name_field_default)));

            String mac = null;
            if (userPreferences.isSetupComplete()) {
                mac = Constants.mac;
            }

            // specVersion goes into each offline title. For example, code 80's title is the
            // version string followed by " 9a - Classic".
            int specVersion = 9;
            parserVersions.add(new SleepParserVersion(8, StringResources.concat(context, R.string.version, (new StringBuilder()), " " + specVersion + " - Default"), "Analysis offline engine: VelbeTo library"));
            parserVersions.add(new SleepParserVersion(80, StringResources.concat(context, R.string.version, (new StringBuilder()), " " + specVersion + "a - Classic"), "Recommended for older watches"));
            parserVersions.add(new SleepParserVersion(81, StringResources.concat(context, R.string.version, (new StringBuilder()), " " + specVersion + "b - Older watches"), "Similar to 9a, try it if 9a is not accurate"));
            parserVersions.add(new SleepParserVersion(82, StringResources.concat(context, R.string.version, (new StringBuilder()), " " + specVersion + "c - Sensor based"), "Based on the watch sensors, recommended for recent watches"));
            parserVersions.add(new SleepParserVersion(83, StringResources.concat(context, R.string.version, (new StringBuilder()), " " + specVersion + "d - Sensor based (variant)"), "Similar to 9c, try it if 9c is not accurate"));
            // Codes 3 and 4 use the two-argument constructor, so hasSubtitle is false for them.
            parserVersions.add(new SleepParserVersion(3, StringResources.concat(context, R.string.version, (new StringBuilder()), " 4.8.2 (watches older 2021) - deprecated")));
            parserVersions.add(new SleepParserVersion(4, StringResources.concat(context, R.string.version, (new StringBuilder()), " 5.2 (beta) - deprecated")));
            // These three closing options repeat the J5 list with the same codes, so codes 6, 7
            // and 99 mean the same option in either list.
            parserVersions.add(new SleepParserVersion(6, context.getString(R.string.sleep_parser_version_airplane), TimeUtils.join(R.string.sleep_parser_version_airplane_hint, R.string.sleep_parser_version_phone_limitations, context, "\n", new StringBuilder())));
            parserVersions.add(new SleepParserVersion(7, context.getString(R.string.sleep_parser_version_dnd), TimeUtils.join(R.string.sleep_parser_version_dnd_hint, R.string.sleep_parser_version_phone_limitations, context, "\n", new StringBuilder())));
            parserVersions.add(new SleepParserVersion(99, context.getString(R.string.sleep_parser_version_disabled)));
        }
        return parserVersions;
    }

    @Override
    public final String toString() {
        return this.title;
    }

    @Override
    public final String getTitle(Context context) {
        return this.title;
    }

    @Override
    public final CharSequence getSpannableTitle() {
        // For title "A" and subtitle "B" the text is "A\nB", and both spans cover index 2 to 3,
        // making only the subtitle italic (style 2) and 0.65 times the size. An empty subtitle
        // gives spans with no length.
        SpannableString spannableString = new SpannableString(title + "\n" + subtitle);
        spannableString.setSpan(new StyleSpan(2), title.length() + 1, spannableString.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(0.65f), title.length() + 1, spannableString.length(), 0);
        return spannableString;
    }

    @Override
    public final boolean hasSubtitle() {
        // TextUtils.isEmpty is true for both null and "", so either value reports that there is no
        // subtitle.
        return !TextUtils.isEmpty(this.subtitle);
    }

    @Override
    public final int getType() {
        return type;
    }

    /**
     * Returns true only for 8 and 80 to 83, the entries built with offline-engine titles. Every
     * other code returns false, including 0, 3, 4, 6, 7 and 99.
     */
    public static boolean isOfflineVersionCode(int code) {
        switch (code) {
            case 8:
            case 80:
            case 81:
            case 82:
            case 83:
                return true;
        }
        return false;
    }
}
