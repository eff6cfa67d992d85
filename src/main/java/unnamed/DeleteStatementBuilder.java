package unnamed;

/** Writes the statement that removes the row with a given key; the key is a ? parameter. */
public final class DeleteStatementBuilder {
    public final ValueSanitizer sanitizer;
    public final DatabaseSettings settings;

    public DeleteStatementBuilder(ValueSanitizer sanitizer, DatabaseSettings settings) {
        this.sanitizer = sanitizer;
        this.settings = settings;
    }

    public String delete(String table, String keyColumn) {
        return "DELETE FROM " + sanitizer.quoteName(table) + " WHERE " + sanitizer.quoteName(keyColumn) + "=?";
    }
}
