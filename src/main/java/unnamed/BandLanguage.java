package unnamed;

/** The band's language ids for the app's band language setting. */
public final class BandLanguage {

    private BandLanguage() {
    }

    /**
     * The band's id of the language the setting names. The band's language ids are not in this
     * build: null for every setting, so no language packet is built (it would go to UUID_CONFIG,
     * also not in it).
     */
    public static Integer toCode(int bandLanguage) {
        return null;
    }
}
