/*
 * Exposes one SharedDefaults instance, created when the interface initializes.
 */
package unnamed;

public interface ConstantsHolder {
    public static final SharedDefaults defaultInstance = new SharedDefaults();
}
