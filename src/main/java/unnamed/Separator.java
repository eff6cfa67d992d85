/*
 * Holds one separator string, fixed when the object is created.
 */
package unnamed;

/** A separator string. */
public final class Separator {
    public final String value;

    public Separator(String value) {
        this.value = value;
    }
}
