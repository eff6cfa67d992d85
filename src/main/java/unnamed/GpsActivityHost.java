package unnamed;

import com.mc.miband1.model2.Workout;

/**
 * Base of the screens that show a workout's GPS track on a map. The track drawing and GIF export
 * read the workout, the altitude option and the playback state from here, and set dirty when
 * the track on the map changed.
 */
public abstract class GpsActivityHost extends BaseActivity2 {

    public Workout workout;
    /** Set when the map's track changed since it was last drawn or saved. */
    public boolean dirty;
    /** Whether point descriptions on the map include the altitude. */
    public boolean showAltitude;
    /** Delay in ms between points while the track plays back; 0 draws it at once. */
    public int playbackDelay;
    /** Distance in meters at which the playback last moved the map. */
    public int lastPlaybackDistance;
}
