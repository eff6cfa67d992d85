/*
 * Interface that adds no members beyond ResolverScope.
 */
package unnamed;

public interface Configurable extends ResolverScope {
}
