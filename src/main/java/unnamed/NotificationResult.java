package unnamed;

/**
 * The answer to the watch's request for a notification card: a status (1 a card is given, -3 the
 * password was refused), the card, and an error text when there is one.
 */
public final class NotificationResult {

    private NotificationCard card;
    private int status;
    private final String error;

    public NotificationResult(NotificationCard card, int status, String error) {
        this.card = card;
        this.status = status;
        this.error = error;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCard(NotificationCard card) {
        this.card = card;
    }
}
