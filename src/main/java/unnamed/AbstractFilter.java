/*
 * Abstract base for filters that require a non-null parent; subclasses define entry acceptance,
 * object matching and size.
 */
package unnamed;

public abstract class AbstractFilter {

    public final Parent parent;

    public AbstractFilter(Parent parent) {
        parent.getClass();
        this.parent = parent;
    }

    public abstract boolean accepts(FilterEntry entry);

    public abstract boolean matches(Object obj);

    public abstract int size();
}
