/*
 * Gives the ArrayPool it extends a new 256-element int array on each create().
 */
package unnamed;

public final class IntArrayFactory extends ArrayPool {
    @Override
    public final Object create() {
        return new int[256];
    }

    public IntArrayFactory(int i) {
        super(i);
    }
}
