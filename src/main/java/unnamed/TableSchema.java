package unnamed;

/**
 * The column rules of the database layer (DatabaseManager.schema): the column mapper gets it when
 * it builds a table or maps a field to its column.
 */
public final class TableSchema {
}
