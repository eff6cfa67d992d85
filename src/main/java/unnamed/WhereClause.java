/*
 * Renders a where-filter element as a small JSON-style object string.
 */
package unnamed;

public class WhereClause {
    /**
     * Mutable, and left null by the no-argument constructor.
     */
    public String element;

    public WhereClause(String element) {
        this.element = element;
    }

    public WhereClause() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"element\":\"");
        return QueryFactory.appendParts(sb, this.element, "\",\"type\":\"where\"}");
    }
}
