/*
 * Mutable counter state: a count starting at zero, an index starting at -1, and a limit fixed at
 * construction.
 */
package unnamed;

public class SlotCounter {
    public int count;
    public int index;
    public final int limit;

    public SlotCounter(int limit) {
        this.index = -1;
        this.count = 0;
        this.limit = limit;
    }
}
