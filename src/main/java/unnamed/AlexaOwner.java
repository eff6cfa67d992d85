package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/**
 * The assistant client's state for its requests: the HTTP client, the access token of the signed
 * in session, the retry delay and the preferences it keeps. The sign-in service is a stand-in in
 * this build: no session opens, so the token stays null. Dispatched events that are runnables run
 * on the main thread.
 */
public final class AlexaOwner {
    /** Holds the version code of the app whose capabilities were last sent. */
    public static final String CAPABILITIES_PREF_KEY = "capabilities_version";

    public final OkHttpClient client = new OkHttpClient();
    public final SharedPreferences preferences;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String accessToken;
    /** Seconds to wait before a failed request is sent again; doubled on each failure. */
    public int retryDelaySeconds = 1;

    public AlexaOwner(Context context) {
        this.preferences = context.getSharedPreferences("amzn_mc", Context.MODE_PRIVATE);
    }

    /**
     * Renews the signed-in session. The sign-in service is a stand-in here, so no token comes
     * back: the token is cleared and the retry delay starts over.
     */
    public void refresh() {
        accessToken = null;
        retryDelaySeconds = 1;
    }

    public void dispatch(Object event) {
        if (event instanceof Runnable) {
            handler.post((Runnable) event);
        }
    }
}
