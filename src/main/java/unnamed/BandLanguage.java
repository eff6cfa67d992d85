package unnamed;

/** The band's language ids for the app's band language setting. */
public final class BandLanguage {

    private BandLanguage() {
    }

    /**
     * The band's id of the language the setting names. The band's language ids are not in this
     * build: every setting gets 0 (the language packet goes to UUID_CONFIG, also not in it).
     */
    public static int toCode(int bandLanguage) {
        return 0;
    }
}
