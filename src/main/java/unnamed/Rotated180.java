package unnamed;

/**
 * Turned 180 degrees clockwise from upright.
 */
public final class Rotated180 extends Orientation {
    public static final Rotated180 INSTANCE = new Rotated180();

    private Rotated180() {
        super(180);
    }
}
