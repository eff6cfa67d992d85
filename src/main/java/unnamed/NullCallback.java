/*
 * Implements BaseCallback with an empty body and adds no members.
 */
package unnamed;

public final class NullCallback implements BaseCallback {
}
