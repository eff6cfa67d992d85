/*
 * Holds one shared StatusBase constant, INTERNAL, created with the name "internal" and terminal
 * false.
 */
package unnamed;

public final class InternalLocation extends StatusBase {

    public static final InternalLocation INTERNAL;

    static {
        INTERNAL = new InternalLocation("internal", false);
    }

    public InternalLocation(String name, boolean terminal) {
        super(name, terminal);
    }
}
