/*
 * Final MessageBase subclass that adds no members and uses only inherited behavior.
 */
package unnamed;

public final class PlaceholderSubclass extends MessageBase {
}
