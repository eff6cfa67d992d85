package unnamed;

import androidx.core.util.Supplier;

/**
 * Hidden names of a purchase link (LSTGActivity): the plan types it carries and the settings
 * fields each plan's values are stored under. The values stay hidden in this build.
 */
public final class IntroConstants {
    private IntroConstants() {
    }

    /** Asked for when the firmware update screen opens: the band link, and reading the chosen file. */
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.BLUETOOTH_CONNECT"};
    public static final String[] OPTIONAL_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};

    public static final Supplier<String> standardType = () -> CommonHelper.decode("");

    public static String subscriptionType() {
        return CommonHelper.decode("");
    }

    public static String subscriptionFirstKey() {
        return CommonHelper.decode("");
    }

    public static String subscriptionSecondKey() {
        return CommonHelper.decode("");
    }

    public static String standardFirstKey() {
        return CommonHelper.decode("");
    }

    public static String standardSecondKey() {
        return CommonHelper.decode("");
    }

    public static String lifetimeType() {
        return CommonHelper.decode("");
    }

    public static String lifetimeFirstKey() {
        return CommonHelper.decode("");
    }

    public static String lifetimeSecondKey() {
        return CommonHelper.decode("");
    }

    public static String lifetimeTypeKey() {
        return CommonHelper.decode("");
    }

    public static String lifetimeCounterKey() {
        return CommonHelper.decode("");
    }
}
