package unnamed;

/** Quotes table and column names for the statements the builders write. */
public final class ValueSanitizer {
    public final DatabaseSettings settings;

    public ValueSanitizer(DatabaseSettings settings) {
        this.settings = settings;
    }

    /** The name in double quotes, with any double quote inside doubled. */
    public String quoteName(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
