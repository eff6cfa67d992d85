package unnamed;

/**
 * A workout's track from the health channel (JSON, read with Gson by WorkoutParser). The lists are
 * ";"-separated: coordinates as "latitude,longitude" increments (1e-8 degrees), time deltas in
 * seconds, altitudes (1/100 m), heart rates and pauses.
 */
public final class GpsTrack {
    public long startTime;
    public String sourceId;
    public String coordinates;
    public String timeDeltas;
    public String altitudes;
    public String heartRates;
    public String pauses;

    /** A position on the globe, and not the 0,0 that a missing fix gives. */
    public static boolean isValidLocation(double latitude, double longitude) {
        if (latitude == 0.0d && longitude == 0.0d) {
            return false;
        }
        return latitude >= -90.0d && latitude <= 90.0d && longitude >= -180.0d && longitude <= 180.0d;
    }
}
