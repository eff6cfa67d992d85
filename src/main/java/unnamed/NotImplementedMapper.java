/*
 * Adapter factory whose getTargetType throws UnsupportedOperationException on every call, while
 * createAdapter wraps its input in IndexedAdapter code 18.
 */
package unnamed;

public final class NotImplementedMapper implements AdapterFactory {

    @Override
    public final Class getTargetType() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public final Adapter createAdapter(Object o) {
        return new IndexedAdapter(o, 18);
    }

}
