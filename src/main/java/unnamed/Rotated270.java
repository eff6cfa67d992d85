package unnamed;

/**
 * Turned 270 degrees clockwise from upright.
 */
public final class Rotated270 extends Orientation {
    public static final Rotated270 INSTANCE = new Rotated270();

    private Rotated270() {
        super(270);
    }
}
