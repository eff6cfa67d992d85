/*
 * Pairs a name with any value. toString gives "name=value", for example "a=1", and shows "null"
 * for a null part.
 */
package unnamed;

/**
 * A value under a name.
 */
public final class NamedHolder {
    public final String name;
    public final Object value;

    public NamedHolder(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
