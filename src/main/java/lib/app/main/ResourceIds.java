package lib.app.main;

import unnamed.UrlString;
import unnamed.UserAgentString;

/** The older Strava screen's names for the app's server address and sign-in user agent (hidden, see UrlString). */
public final class ResourceIds {

    /** The app's server address that the sign-in pages redirect to (UrlString kind 2). */
    public static final String baseUrl = new UrlString(2).toString();

    private ResourceIds() {
    }

    /** The user agent the sign-in web view sends (UserAgentString kind 24). */
    public static String getUserAgent() {
        return new UserAgentString(24).toString();
    }
}
