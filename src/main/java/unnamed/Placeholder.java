/*
 * Empty class implementing Marker, adding no fields or methods.
 */
package unnamed;

public final class Placeholder implements Marker {
}
