package unnamed;

/**
 * The lines of an inbox-style notification split into sender and text: a line "Name: text" gives
 * the title "Name" and the text "text"; a line without a sender keeps the notification's title.
 */
public final class InboxLines {

    /** The full lines, as the notification gives them. */
    public final CharSequence[] lines;
    public final String[] titles;
    public final String[] texts;

    public InboxLines(CharSequence[] lines, String defaultTitle) {
        int count = lines == null ? 0 : lines.length;
        this.lines = lines == null ? new CharSequence[0] : lines;
        this.titles = new String[count];
        this.texts = new String[count];
        for (int i = 0; i < count; i++) {
            String line = lines[i] == null ? "" : lines[i].toString();
            int separator = line.indexOf(": ");
            if (separator > 0) {
                this.titles[i] = line.substring(0, separator).trim();
                this.texts[i] = line.substring(separator + 2).trim();
            } else {
                this.titles[i] = defaultTitle == null ? "" : defaultTitle;
                this.texts[i] = line.trim();
            }
        }
    }
}
