package unnamed;

/** The app's database: one file, at the schema version given, with columns sorted by field name. */
public final class AppDatabaseSettings implements DatabaseSettings {
    public final int version;

    public AppDatabaseSettings(int version) {
        this.version = version;
    }

    @Override
    public String getDatabaseName() {
        return "rush.db";
    }

    @Override
    public int getDatabaseVersion() {
        return version;
    }

    @Override
    public boolean shouldSortFields() {
        return true;
    }
}
