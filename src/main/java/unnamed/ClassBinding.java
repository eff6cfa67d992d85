/*
 * Pairs a class with its TypeHandler; both are fixed at construction.
 */
package unnamed;

public final class ClassBinding {
    public final Class type;
    public final TypeHandler handler;

    public ClassBinding(Class cls, TypeHandler handler) {
        this.type = cls;
        this.handler = handler;
    }
}
