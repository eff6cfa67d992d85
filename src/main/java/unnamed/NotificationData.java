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

    /** The notification the band shows for this navigation of the maps app. */
    public com.mc.miband1.model.NotificationRule toMapsNotification(android.content.Context context,
                                                                     android.service.notification.StatusBarNotification sbn) {
        return toNotification(sbn);
    }

    /** The notification the band shows for this navigation of the alternative navigation app. */
    public com.mc.miband1.model.NotificationRule toNavigationNotification(android.content.Context context,
                                                                           android.service.notification.StatusBarNotification sbn) {
        return toNotification(sbn);
    }

    /** The title and text read from the navigation notification, shown as they are. */
    private com.mc.miband1.model.NotificationRule toNotification(android.service.notification.StatusBarNotification sbn) {
        com.mc.miband1.model.NotificationRule rule = new com.mc.miband1.model.NotificationRule(sbn.getPackageName());
        String shownTitle = title != null ? title : "";
        String shownText = text != null ? text : "";
        rule.setNotificationTitle(shownTitle);
        rule.setNotificationText(shownText);
        rule.setDisplayTitle_v2(shownTitle);
        rule.setDisplayText_v2(shownText);
        rule.setDisplayCustomTitleEnabled_v2(true);
        rule.setDisplayCustomTextEnabled_v2(true);
        rule.setStatusBarNotification(sbn);
        return rule;
    }

    /** True when other is missing or shows another event or instruction; the distance is not compared. */
    public boolean hasChangedFrom(NotificationData other) {
        return other == null || maneuver != other.maneuver || !android.text.TextUtils.equals(instruction, other.instruction);
    }
}
