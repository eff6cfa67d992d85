/*
 * A plain three-constant enum whose constants carry no data or behaviour.
 */
package unnamed;

public enum OverrideCompatibility {
    OVERRIDABLE,
    INCOMPATIBLE,
    CONFLICT;

    OverrideCompatibility() {
    }
}
