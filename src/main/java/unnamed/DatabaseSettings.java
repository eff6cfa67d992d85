package unnamed;

/** What the database layer is told about the database file and its tables. */
public interface DatabaseSettings {

    String getDatabaseName();

    int getDatabaseVersion();

    /** True when a table's columns follow the field names in alphabetical order. */
    boolean shouldSortFields();
}
