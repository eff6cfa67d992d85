package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Objects the band service creates once and keeps for its lifetime: the analytics logger. */
public final class CacheManager {
    /** Null when analytics could not be set up in this process. */
    public final FirebaseAnalytics analytics;

    public CacheManager(Context context) {
        FirebaseAnalytics instance = null;
        try {
            instance = FirebaseAnalytics.getInstance(context.getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        this.analytics = instance;
    }
}
