package unnamed;

/**
 * Small helpers for straight lines.
 */
public final class LinearMath {
    private LinearMath() {
    }

    /** The value at x of the line through (x0, y0) with the given slope. */
    public static double valueAt(double x, double x0, double slope, double y0) {
        return y0 + slope * (x - x0);
    }
}
