package unnamed;

/**
 * A status a setup step shows to the user (WelcomeStep1Fragment shows message as a toast).
 */
public class StatusMessage {
    public final String message;

    public StatusMessage(String message) {
        this.message = message;
    }
}
