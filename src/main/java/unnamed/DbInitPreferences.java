package unnamed;

/**
 * The stored initialisation state of the app database, kept in the "dbinit" shared preferences;
 * clearing them makes the database layer check its tables again on the next start.
 */
public final class DbInitPreferences {

    private static final DbInitPreferences INSTANCE = new DbInitPreferences();

    private DbInitPreferences() {
    }

    public static DbInitPreferences getInstance() {
        return INSTANCE;
    }
}
