package unnamed;

/**
 * An absolute orientation: the clockwise rotation in degrees from upright.
 */
public abstract class Orientation {
    public final int degrees;

    protected Orientation(int degrees) {
        this.degrees = degrees;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + degrees + ")";
    }
}
