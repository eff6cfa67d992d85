package unnamed;

/**
 * One ordering of a query: a field and its direction ("ASC" or "DESC"). toString renders it as JSON text.
 */
public class OrderClause {
    public final String field;
    public final String order;

    public OrderClause(String field, String order) {
        this.field = field;
        this.order = order;
    }

    @Override
    public String toString() {
        return "{\"field\":\"" + field + "\",\"order\":\"" + order + "\"}";
    }
}
