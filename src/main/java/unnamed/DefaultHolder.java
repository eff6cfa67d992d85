/*
 * Concrete HolderBase that adds nothing, so it behaves exactly like its base.
 */
package unnamed;

public class DefaultHolder extends HolderBase {
}
