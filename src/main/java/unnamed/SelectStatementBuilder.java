/*
 * Builds the query text in a fixed order: the WHERE items from conditions, then ORDER BY, then
 * LIMIT and OFFSET. args is appended to, one entry per WhereStatement, in the same order as the ?
 * marks are written.
 */
package unnamed;

import java.util.List;

/**
 * Writes the SELECT for a QueryBuilder2. Each condition's value becomes a ? parameter, added to
 * args in order; a value the builder quoted ('abc') is bound without its quotes. Connectors and
 * parentheses are copied as they are.
 */
public final class SelectStatementBuilder {
    public final DatabaseSettings settings;

    public SelectStatementBuilder(DatabaseSettings settings) {
        this.settings = settings;
    }

    public String select(String columns, String table, QueryBuilder2 query, List<String> args) {
        StringBuilder sb = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(table);
        if (!query.conditions.isEmpty()) {
            sb.append(" WHERE ");
            for (Object item : query.conditions) {
                if (item instanceof WhereStatement) {
                    WhereStatement statement = (WhereStatement) item;
                    String value = statement.value;
                    // 'abc' becomes abc. A lone ' (length 1), or a value quoted on one side only,
                    // is bound as it stands.
                    if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    sb.append(statement.field).append(' ').append(statement.modifier).append(" ?");
                    args.add(value);
                } else {
                    // Any other item is cast to WhereClause, and its text goes in with no spaces
                    // added.
                    sb.append(((WhereClause) item).element);
                }
            }
        }
        for (int i = 0; i < query.orders.size(); i++) {
            OrderClause order = (OrderClause) query.orders.get(i);
            // The first order writes ORDER BY and each later one a comma, as in " ORDER BY a ASC,
            // b DESC".
            sb.append(i == 0 ? " ORDER BY " : ", ").append(order.field).append(' ').append(order.order);
        }
        if (query.limit != null) {
            sb.append(" LIMIT ").append(query.limit.intValue());
        }
        if (query.offset != null) {
            if (query.limit == null) {
                // OFFSET is written only after a LIMIT, so offset 20 with no limit gives " LIMIT
                // -1 OFFSET 20".
                sb.append(" LIMIT -1");
            }
            sb.append(" OFFSET ").append(query.offset.intValue());
        }
        return sb.toString();
    }
}
