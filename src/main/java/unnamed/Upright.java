package unnamed;

/**
 * Not rotated.
 */
public final class Upright extends Orientation {
    public static final Upright INSTANCE = new Upright();

    private Upright() {
        super(0);
    }
}
