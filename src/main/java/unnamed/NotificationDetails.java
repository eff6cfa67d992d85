package unnamed;

import android.graphics.Bitmap;

/**
 * What the navigation parser read from one navigation notification: its title and direction icon,
 * the event the icon shows, and the instruction and distance taken from its text.
 */
public class NotificationDetails {
    public String title;
    public Bitmap icon;
    public TripEvent maneuver = TripEvent.BLANK;
    public String instruction;
    /** The distance to the next event in metres; 0 when the text gives none. */
    public long distance;
}
