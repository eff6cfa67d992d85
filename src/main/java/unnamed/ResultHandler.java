/*
 * Marker subtype of Callback that declares no members of its own.
 */
package unnamed;

public interface ResultHandler extends Callback {
}
