/*
 * Marker interface that adds no members to ErrorTypeBase.
 */
package unnamed;

public interface CallbackContract extends ErrorTypeBase {
}
