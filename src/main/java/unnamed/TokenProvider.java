package unnamed;

/** The app's token that its own server requests carry; the value is hidden as the tree hides its strings. */
public final class TokenProvider {
    private static final String TOKEN = CommonHelper.decode("");

    private TokenProvider() {
    }

    public static String getToken() {
        return TOKEN;
    }
}
