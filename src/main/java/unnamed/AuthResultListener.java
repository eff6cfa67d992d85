package unnamed;

/** Receives the auth key result that the offline sign-in screen broadcasts. */
public interface AuthResultListener {
    void onResult(OfflineAuthResult result);
}
