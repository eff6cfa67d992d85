/*
 * Merges BaseContract and ExtendedContract into one type and declares nothing of its own.
 */
package unnamed;

public interface CombinedInterface extends BaseContract, ExtendedContract {
}
