package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

/**
 * Usage events: taps (by view id), screens and named events. No analytics service is bundled,
 * so events go to the log under TAG; the last screen shown is kept for events that name it.
 */
public final class Analytics {
    public static final String TAG = "Analytics";
    public static final String tag = TAG;
    public static final String prefix = "event_";

    /** Extra names of an analytics intent: the event name and its parameter bundle. */
    public static final String eventKey = "analytics_event";
    public static final String paramsKey = "analytics_params";

    public static final String interstitialEvent = "interstitial_shown";
    public static final String BANNER_SHOWN_EVENT = "banner_shown";
    public static final String ADS_REQUESTED_EVENT = "ads_requested";
    public static final String bannerShown = BANNER_SHOWN_EVENT;
    public static final String bannerRequested = ADS_REQUESTED_EVENT;

    private static final Analytics INSTANCE = new Analytics();
    public static final Analytics defaultTag = INSTANCE;

    private static volatile String currentScreen = "";

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static String getCurrentScreen() {
        return currentScreen;
    }

    /** Source name for ad and error events: the current screen. */
    public static String defaultSource() {
        return currentScreen;
    }

    // ---- Named events ------------------------------------------------------------------------

    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, prefix + event + (value == null ? "" : " = " + value));
    }

    public static void log(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static void record(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    /** A setting change, with the value it had before. */
    public static void logPreviousValue(Context context, String category, String previousValue) {
        logEvent(context, category, "previous " + previousValue);
    }

    public static void logError(Context context, String source, String message) {
        Log.w(TAG, prefix + "error " + source + ": " + message);
    }

    /** Event by number, for code paths that have no context. */
    public static void log(int event) {
        Log.i(TAG, prefix + event);
    }

    // ---- Screens -----------------------------------------------------------------------------

    public static void logScreen(Activity activity, String screen) {
        currentScreen = screen;
        Log.i(TAG, "screen " + screen);
    }

    public static void trackScreen(Activity activity, String screen) {
        logScreen(activity, screen);
    }

    // ---- Taps, by view id --------------------------------------------------------------------

    private static String viewName(int viewId, Context context) {
        if (context != null) {
            try {
                return context.getResources().getResourceEntryName(viewId);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return String.valueOf(viewId);
    }

    public static void logClick(int viewId, Context context) {
        logEvent(context, "click_" + viewName(viewId, context), currentScreen);
    }

    public static void logEvent(int viewId, Context context) {
        logClick(viewId, context);
    }

    public static void track(int viewId, Context context) {
        logClick(viewId, context);
    }

    public static void trackClick(int viewId, Context context) {
        logClick(viewId, context);
    }


    public static void trackEvent(int viewId, Context context) {
        logClick(viewId, context);
    }



    /** A choice made on a view: the view and the chosen value. */
    public static void logViewValue(Context context, int viewId, int value) {
        logEvent(context, "value_" + viewName(viewId, context), String.valueOf(value));
    }

    // ---- Instance forms ----------------------------------------------------------------------
}
