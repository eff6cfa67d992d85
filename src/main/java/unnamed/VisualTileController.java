package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The band's tiles (cards) read in the current session, by tile id. The session state is reset
 * with a fresh connection to the official app's pairing, and then this cache is dropped too.
 */
public final class VisualTileController {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    private VisualTileController() {
    }
}
