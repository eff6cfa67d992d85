/*
 * Joins Readable2 and Writable2 in one type without adding members.
 */
package unnamed;

public interface Storable extends Readable2, Writable2 {
}
