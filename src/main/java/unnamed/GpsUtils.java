package unnamed;

/** Track playback helpers of the GPS map screens. */
public final class GpsUtils {

    private GpsUtils() {
    }

    /** The playback of the track ended: the next one starts again from the first point. */
    public static void stop(GpsActivityHost activity) {
        if (activity != null) {
            activity.lastPlaybackDistance = 0;
        }
    }
}
