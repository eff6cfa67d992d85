package unnamed;

/**
 * A raw element of a query's where clause, such as a joining word or a bracket, taken as it is.
 */
public class WhereElement {
    public final String element;

    public WhereElement(String element) {
        this.element = element;
    }

    @Override
    public String toString() {
        return element;
    }
}
