package unnamed;

/**
 * What the navigation parser read from a navigation app's ongoing notification: the package it is
 * tagged with, the title, text and content it found, and the event, instruction and distance.
 */
public class NotificationData {

    public String packageName;
    public String title;
    public String text;
    public String content;
    /** The distance to the next event in metres; 0 when none was read. */
    public long distance;
    public TripEvent maneuver;
    public String instruction;

    public NotificationData(String packageName, NotificationDetails details, NotificationMeta meta, String title, String text, String content) {
        this.packageName = packageName;
        this.title = title;
        this.text = text;
        this.content = content;
        this.distance = details.distance;
        this.maneuver = details.maneuver;
        this.instruction = details.instruction;
    }

    /** True when other is missing or shows another event or instruction; the distance is not compared. */
    public boolean hasChangedFrom(NotificationData other) {
        return other == null || maneuver != other.maneuver || !android.text.TextUtils.equals(instruction, other.instruction);
    }
}
