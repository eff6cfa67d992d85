package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.mc.miband1.helper.db.ContentProviderDB;

/** The Pulsoid login that the Pulsoid sign-in screen stores. */
public final class PulsoidAuth {

    private PulsoidAuth() {
    }

    /**
     * Logged in while the stored access token has not expired. The sign-in stores the expiry
     * (seconds since the epoch) under pulsoidAccessExpires; a missing value reads as 0.
     */
    public static boolean isLoggedIn(Context context) {
        if (context == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key", "pulsoidAccessExpires");
        BaseBundle result = ContentProviderDB.call(context, "72b3029c-32bc-4707-9ab0-6a05e4780143", bundle);
        long expires = result != null ? result.getLong("data", 0L) : 0L;
        return expires > System.currentTimeMillis() / 1000L;
    }
}
