package unnamed;

/**
 * One point of a GPX file: position and elevation (meters), and either the name of a way point or
 * the time (ms) and time zone offset (seconds) of a track point.
 */
public final class GpxPoint {
    public final double latitude;
    public final double longitude;
    public final double elevation;
    public final String name;
    public final long time;
    public final int timezoneOffset;

    public GpxPoint(double latitude, double longitude, double elevation, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
        this.name = name;
        this.time = 0L;
        this.timezoneOffset = 0;
    }

    public GpxPoint(long time, int timezoneOffset, double latitude, double longitude, double elevation) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
        this.name = null;
        this.time = time;
        this.timezoneOffset = timezoneOffset;
    }
}
