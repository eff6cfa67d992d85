package unnamed;

/**
 * What the navigation parser read from a navigation app's ongoing notification: the package it is
 * tagged with and the title, text and content it found.
 */
public class NotificationData {

    public String packageName;
    public String title;
    public String text;
    public String content;
}
