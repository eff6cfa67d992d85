package unnamed;

import android.location.Location;

/** Builds the band's compact location packet body for a phone location. */
public final class LocationEncoder {

    private LocationEncoder() {
    }

    /**
     * The compact location packet layout is not in this build: nothing is built (null), and the
     * caller sends nothing.
     */
    public static byte[] encode(byte flags, Location location) {
        return null;
    }
}
