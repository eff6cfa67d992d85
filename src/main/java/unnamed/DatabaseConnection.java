package unnamed;

/**
 * An open connection to the app database.
 */
public interface DatabaseConnection {
    SqlStatement prepare(String sql);
}
