package unnamed;

/**
 * Names a delegated property: the class that owns it, its name and its getter's JVM signature.
 * It is the key under which a lazily computed property value is read.
 */
public class PropertyRef {
    public final Object owner;
    public final String name;
    public final String signature;

    public PropertyRef(Object owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "property " + name + " (" + signature + ")";
    }
}
