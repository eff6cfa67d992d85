package unnamed;

/**
 * The ids under which this build talks to the app's servers and ad network: the distribution
 * channel the app reports (getId, getChannelId), the licence server channels its syncs use
 * (current, get, getDefault) and the ad unit of the watch face upload screen. They are hidden in
 * this build like the strings of AppConstants.
 */
public final class ChannelIds {

    public static final String adUnitId = CommonHelper.decode("");

    private ChannelIds() {
    }

    public static String getId() {
        return CommonHelper.decode("");
    }

    public static String getChannelId() {
        return CommonHelper.decode("");
    }

    public static String current() {
        return CommonHelper.decode("");
    }

    public static String get() {
        return CommonHelper.decode("");
    }

    public static String getDefault() {
        return CommonHelper.decode("");
    }
}
