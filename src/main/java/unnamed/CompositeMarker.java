/*
 * Declares no members of its own and only extends SequenceBase.
 */
package unnamed;

public interface CompositeMarker extends SequenceBase {
}
