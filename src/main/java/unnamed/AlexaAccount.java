package unnamed;

/**
 * The app's one link to the voice assistant account: sign-in state and voice requests go through
 * this single instance.
 */
public final class AlexaAccount {

    public static final AlexaAccount instance = new AlexaAccount();

    private AlexaAccount() {
    }

    /** The assistant's sign-in service is not in this build: no account is ever signed in. */
    public static boolean isLoggedIn(android.content.Context context) {
        return false;
    }

    /**
     * Brings the account's sign-in and settings up to date (after a settings import or reset, or
     * from the assistant's options). With no account signed in there is nothing to update.
     */
    public void refresh(android.content.Context context, boolean imported, boolean interactive, Object callback) {
        // isLoggedIn is always false here: there is no account to update.
    }
}
