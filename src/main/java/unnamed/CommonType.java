/*
 * Marker interface extending BaseInterface; declares nothing itself.
 */
package unnamed;

public interface CommonType extends BaseInterface {
}
