/*
 * Final subclass of ExtendedBase that declares no members of its own.
 */
package unnamed;

public final class ExtendedFeature extends ExtendedBase {

}
