/*
 * Marker interface: a BandEvent subtype that adds no members.
 */
package unnamed;

public interface TaggedInterface extends BandEvent {
}
