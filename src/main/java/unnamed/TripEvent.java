package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The navigation events a route guidance notification can show. The preferences keep the icon and
 * vibration chosen for an event under its key. Only the events the code names are listed here.
 */
public enum TripEvent {
    /** No event recognised. */
    BLANK,
    DEPART;

    /** The key the chosen icon and vibration are stored under: the event's position in this list. */
    public final int key = ordinal();

    /**
     * The event that the navigation app's direction icon shows. The icons of the events are not
     * in this build, so no icon can be matched: BLANK.
     */
    public static TripEvent convertIcon(Context context, Bitmap icon) {
        return BLANK;
    }
}
