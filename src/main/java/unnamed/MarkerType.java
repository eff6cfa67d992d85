/*
 * Adds no members, so any implementation is simply a FilterableItem under another type.
 */
package unnamed;

public interface MarkerType extends FilterableItem
{
}
