package unnamed;

/**
 * The app's one link to the voice assistant account: sign-in state and voice requests go through
 * this single instance.
 */
public final class AlexaAccount {

    public static final AlexaAccount instance = new AlexaAccount();

    /** Where the band's decoded voice (PCM) goes for the voice request under way. */
    public static final VoiceSink audioSink = new VoiceSink();

    /** Takes the voice of the open request; with no session open (never in this build) it is dropped. */
    public static final class VoiceSink {
        public void write(byte[] pcm) {
            if (!isSessionOpen()) {
                return;
            }
        }
    }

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

    /** Runs onLoggedIn once the account is signed in; with no account signed in it does not run. */
    public void checkLogin(android.content.Context context, Runnable onLoggedIn) {
        if (isLoggedIn(context)) {
            onLoggedIn.run();
        }
    }

    /** Opens the account's voice session (callback told once it is open); none opens without a signed-in account. */
    public void connect(android.content.Context context, Object callback) {
        if (!isLoggedIn(context)) {
            return;
        }
    }

    /** A voice request session is open: never without a signed-in account. */
    public static boolean isSessionOpen() {
        return false;
    }

    /** Sends the recorded voice request (playSpeech: the answer is spoken); nothing to send without a session. */
    public void sendRequest(boolean playSpeech) {
        if (!isSessionOpen()) {
            return;
        }
    }

    /**
     * Sends the recorded voice in file as a request (playSpeech: the answer is spoken); nothing is
     * sent without a signed-in account.
     */
    public void uploadFile(android.content.Context context, java.io.File file, boolean playSpeech) {
        if (file == null || !isLoggedIn(context)) {
            return;
        }
    }

    /** Ends the voice request under way; none is open without a session. */
    public void endRequest(android.content.Context context) {
        if (!isSessionOpen()) {
            return;
        }
    }
}
