/*
 * Adds no members to KeyProvider; implementing it only narrows the type.
 */
package unnamed;

public interface CacheKeyProvider extends KeyProvider {
}
