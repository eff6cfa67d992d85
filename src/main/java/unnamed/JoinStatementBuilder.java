package unnamed;

/**
 * Would write the statements of join tables, which hold a model's lists of child objects. The
 * stored models keep no such lists (their nested data is ignored or kept as JSON text), so the
 * manager only holds this part.
 */
public final class JoinStatementBuilder {
    public final DatabaseSettings settings;

    public JoinStatementBuilder(DatabaseSettings settings) {
        this.settings = settings;
    }
}
