package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * The health data channel to the band (entries sent, queries made, the member keys it knows).
 * The channel's transport is not in this build: nothing is sent and every send or query answers
 * false.
 */
public final class HealthDataChannel {

    private final Set<String> keys = new HashSet<>();

    public boolean send(ContentEntry entry) {
        return false;
    }

    public boolean query(Uri uri, ValueBundle bundle) {
        return false;
    }

    /** The channel knows the member with this key. */
    public synchronized boolean contains(String key) {
        return key != null && keys.contains(key);
    }
}
