/*
 * Supplies a new 2048-element char array each time the ArrayPool base asks for one.
 */
package unnamed;

public final class CharArrayFactory extends ArrayPool {
    @Override
    public final Object create() {
        return new char[2048];
    }

    public CharArrayFactory(int i) {
        super(i);
    }
}
