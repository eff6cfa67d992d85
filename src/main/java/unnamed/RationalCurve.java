/*
 * valueAt joins two rational pieces at _threshold, and slopeAt returns each piece's derivative:
 * _shape times a squared threshold term over the squared denominator.
 */
package unnamed;

/**
 * Piecewise rational curve, split at the threshold; the shape controls the bend.
 */
public final class RationalCurve extends Curve {

    public double _threshold;
    public double _shape;

    @Override
    public final double valueAt(double x) {
        // Both pieces give _threshold at x = _threshold, the lower gives 0 at x = 0 and the upper
        // 1 at x = 1; with _shape 1 both reduce to y = x.
        if (x < _threshold)
            return (x * _threshold) / (x + (_threshold - x) * _shape);
        else
            return 1 + ((x - 1) * (1 - _threshold)) / (1 - x - (_threshold - x) * _shape);
    }

    @Override
    public final double slopeAt(double t) {
        double denom;
        if (t < _threshold) {
            denom = t + (_threshold - t) * _shape;
            return _shape * _threshold * _threshold / (denom * denom);
        } else {
            denom = (_threshold - t) * -_shape - t + 1;
            return (_threshold - 1) * _shape * (_threshold - 1) / (denom * denom);
        }
    }
}
