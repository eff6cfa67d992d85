package unnamed;

import java.util.Objects;

/**
 * One card of the phone's notification list as the watch app pages through it: the texts, the
 * app's name and colour, the formatted time, and its place (index of total) in the list.
 * Cards are equal when every field is.
 */
public final class NotificationCard {

    private final int id;
    private final String title;
    private final String text;
    private final String appName;
    private final int color;
    private final String date;
    private int index;
    private int total;

    public NotificationCard(int id, String title, String text, String appName, int color, String date, int index, int total) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.appName = appName;
        this.color = color;
        this.date = date;
        this.index = index;
        this.total = total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationCard)) {
            return false;
        }
        NotificationCard card = (NotificationCard) other;
        return id == card.id && color == card.color && index == card.index && total == card.total
                && Objects.equals(title, card.title) && Objects.equals(text, card.text)
                && Objects.equals(appName, card.appName) && Objects.equals(date, card.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, text, appName, color, date, index, total);
    }
}
