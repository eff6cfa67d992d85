package unnamed;

/**
 * A declaration that a type can be built on: a class, a type alias or a type parameter. Lookups
 * answer it, and callers tell the kinds apart by their own interfaces.
 */
public interface Route {
}
