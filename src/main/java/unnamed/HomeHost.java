package unnamed;

/**
 * The activity that hosts the home page and its cards: it shows status messages, runs a menu or
 * item action for them, reports band errors, and answers the cards' connection prompts.
 */
public interface HomeHost {
    void showMessage(int code, String message);

    void onMenuAction(int action);

    void onItemAction(int action, Object data);

    void onErrorCode(int code);

    void onMessage(String message);

    void onResult(int code, String message);

    void onConnected();

    void onDisconnected();

    /** Runs action once an interstitial ad was shown (at once when one was shown shortly before); onFailure runs when none can be. */
    void showAdThen(Runnable action, boolean flag, Runnable onFailure);
}
