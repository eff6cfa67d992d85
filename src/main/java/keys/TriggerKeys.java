package keys;

import androidx.core.util.Supplier;

import unnamed.CommonHelper;

/**
 * The app's hidden keys: the packages whose notification rules get their own defaults (the two
 * groups of chat apps and the apps with their own icon or text settings), the assistant and
 * automation apps that unlock extra button actions, the views hidden when an option is
 * unavailable, and the names of the events a custom trigger reacts to. Their texts are hidden in
 * this build, as CommonHelper.decode does for hidden strings.
 */
public final class TriggerKeys {

    // Group A: chat apps whose rules show icon 7, only clearable notifications and no summary text.
    public static final Supplier<String> groupAFirst = () -> CommonHelper.decode("");
    public static final Supplier<String> groupASecond = () -> CommonHelper.decode("");
    public static final Supplier<String> groupAThird = () -> CommonHelper.decode("");
    public static final Supplier<String> groupAFourth = () -> CommonHelper.decode("");
    public static final Supplier<String> groupAFifth = () -> CommonHelper.decode("");

    // Group B: messaging apps whose rules show icon 25 and the last notification only.
    public static final Supplier<String> groupBFirst = () -> CommonHelper.decode("");
    public static final Supplier<String> groupBSecond = () -> CommonHelper.decode("");
    public static final Supplier<String> groupBThird = () -> CommonHelper.decode("");
    public static final Supplier<String> groupBFourth = () -> CommonHelper.decode("");
    public static final Supplier<String> groupBFifth = () -> CommonHelper.decode("");

    // Apps with defaults of their own: call text filter, icons 3 and 6, grouped mode, smart word
    // change, no summary text, custom icons.
    public static final Supplier<String> callFilterApp = () -> CommonHelper.decode("");
    public static final Supplier<String> threeIconApp = () -> CommonHelper.decode("");
    public static final Supplier<String> sixIconApp = () -> CommonHelper.decode("");
    public static final Supplier<String> groupedModeApp = () -> CommonHelper.decode("");
    public static final Supplier<String> smartWordsApp = () -> CommonHelper.decode("");
    public static final Supplier<String> hiddenSummaryApp = () -> CommonHelper.decode("");
    public static final Supplier<String> customIconsApp = () -> CommonHelper.decode("");

    public static final String ASSISTANT_APP_PACKAGE = CommonHelper.decode("");
    public static final String AUTOMATION_APP_PACKAGE = CommonHelper.decode("");

    /** Keys of the view, and of its child, hidden when the option is not available. */
    public static final String RESTRICTED_VIEW = CommonHelper.decode("");
    public static final String RESTRICTED_CHILD_VIEW = CommonHelper.decode("");

    private TriggerKeys() {
    }

    public static String keyWokeUp() {
        return CommonHelper.decode("");
    }

    public static String keyBandConnected() {
        return CommonHelper.decode("");
    }

    public static String keyBandDisconnected() {
        return CommonHelper.decode("");
    }

    public static String keyEarlyBirdAlarm() {
        return CommonHelper.decode("");
    }

    public static String keyFellAsleep() {
        return CommonHelper.decode("");
    }

    public static String keyStepsGoalReach() {
        return CommonHelper.decode("");
    }

    public static String keyNotWearing() {
        return CommonHelper.decode("");
    }
}
