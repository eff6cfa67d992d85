package unnamed;

/**
 * A phone location as a live workout update carries it to the band: degrees times 3,000,000,
 * altitude in centimetres, speed in tenths of m/s, bearing in tenths of a degree, time in ms.
 */
public final class LocationPayload {
    public int longitude;
    public int latitude;
    public int altitude;
    public long speed;
    public long time;
    public int bearing;
}
