package unnamed;

/** Addresses of the games list as they can be opened: a scheme-relative address gets https. */
public final class GameUrlFormatter {
    private GameUrlFormatter() {
    }

    public static String format(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
