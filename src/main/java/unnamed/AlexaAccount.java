package unnamed;

/**
 * The app's one link to the voice assistant account: sign-in state and voice requests go through
 * this single instance.
 */
public final class AlexaAccount {

    public static final AlexaAccount instance = new AlexaAccount();

    private AlexaAccount() {
    }
}
