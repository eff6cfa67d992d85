package unnamed;

/**
 * The column rules of the database layer (DatabaseManager.schema): the column mapper gets it when
 * it builds a table or maps a field to its column.
 */
public final class TableSchema {
    /** The column that holds each row's generated id. */
    public final String idColumn = "rush_id";
}
