package unnamed;

import java.util.List;

/** Writes the statements that store a row; every value is a ? parameter. */
public final class SaveStatementBuilder {
    public final ValueSanitizer sanitizer;
    public final DatabaseSettings settings;

    public SaveStatementBuilder(ValueSanitizer sanitizer, DatabaseSettings settings) {
        this.sanitizer = sanitizer;
        this.settings = settings;
    }

    /** INSERT INTO table (columns) VALUES (?, ...). */
    public String insert(String table, List<String> columns) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String column : columns) {
            if (names.length() > 0) {
                names.append(',');
                marks.append(',');
            }
            names.append(sanitizer.quoteName(column));
            marks.append('?');
        }
        return "INSERT INTO " + sanitizer.quoteName(table) + " (" + names + ") VALUES (" + marks + ")";
    }

    /** UPDATE table SET column=?, ... WHERE keyColumn=?; the key value is bound last. */
    public String update(String table, List<String> columns, String keyColumn) {
        StringBuilder sets = new StringBuilder();
        for (String column : columns) {
            if (sets.length() > 0) {
                sets.append(',');
            }
            sets.append(sanitizer.quoteName(column)).append("=?");
        }
        return "UPDATE " + sanitizer.quoteName(table) + " SET " + sets + " WHERE " + sanitizer.quoteName(keyColumn) + "=?";
    }
}
