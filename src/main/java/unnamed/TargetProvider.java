/*
 * Supplies a TargetInfo through a single getter.
 */
package unnamed;

public interface TargetProvider {
    TargetInfo getTarget();
}
