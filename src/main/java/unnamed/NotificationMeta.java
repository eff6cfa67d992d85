package unnamed;

/**
 * Extra facts about a parsed navigation notification, besides its details. The parser reads none
 * from the notification in this build, so it holds nothing yet.
 */
public class NotificationMeta {
}
