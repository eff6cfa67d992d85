package unnamed;

/**
 * Turned 90 degrees clockwise from upright.
 */
public final class Rotated90 extends Orientation {
    public static final Rotated90 INSTANCE = new Rotated90();

    private Rotated90() {
        super(90);
    }
}
