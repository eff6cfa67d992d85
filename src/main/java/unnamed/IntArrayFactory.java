package unnamed;

public final class IntArrayFactory extends ArrayPool {
    @Override
    public final Object createBuffer() {
        return new int[256];
    }

    public IntArrayFactory(int i) {
        super(i);
    }
}
