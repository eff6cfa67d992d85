/*
 * Mutable position whose index starts at -1, before any valid index, and offset at 0.
 */
package unnamed;

public class ScanPosition {
    public int index;
    public int offset;

    public ScanPosition() {
        this.index = -1;
        this.offset = 0;
    }
}
