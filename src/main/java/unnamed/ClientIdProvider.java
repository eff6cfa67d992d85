package unnamed;

/**
 * The app's client ids for the sync services' sign-in. The stored texts are hidden in this build,
 * so they yield the empty text, as ClientIdString does.
 */
public final class ClientIdProvider {
    private ClientIdProvider() {
    }

    public static String getStravaClientId() {
        return CommonHelper.decode("");
    }
}
