package unnamed;

/**
 * Small arithmetic helpers.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /** (end - start) * fraction + offset; with offset = start, the value fraction of the way from start to end. */
    public static float interpolate(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    /** a * b * factor + sum. */
    public static double multiplyAdd(double a, double b, double factor, double sum) {
        return a * b * factor + sum;
    }
}
