package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The keys of the last authenticated session of each band, by the band's address, so that a
 * reconnect can tell whether the key exchange has to run again.
 */
public final class SessionKeyCache {
    public static final ConcurrentHashMap<String, SessionKeys> keys = new ConcurrentHashMap<>();

    private SessionKeyCache() {
    }
}
