/*
 * Exposes one shared instance of an otherwise empty base-transform subclass.
 */
package unnamed;

public final class FallbackTransform extends BaseTransform {
    public static final FallbackTransform instance = new FallbackTransform();
}
