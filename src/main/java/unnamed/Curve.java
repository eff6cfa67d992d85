package unnamed;

/**
 * A curve y = f(x) with its slope.
 */
public abstract class Curve {
    public abstract double valueAt(double x);

    public abstract double slopeAt(double x);
}
