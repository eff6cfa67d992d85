/*
 * Helpers for projecting a point onto a line segment in the plane.
 */
package unnamed;

public class SegmentGeometry
{
    // Position of the point's projection on the segment, clamped to [0, 1].
    public static double projectionFactor(final double px, final double py, final double x1, final double y1, final double x2, final double y2) {
        double t;
        // A zero-length segment would make the divisor zero, so t is fixed at 0 instead.
        if (x1 == x2 && y1 == y2) {
            t = 0.0;
        }
        else {
            t = QueryFactory.productSum(py, y1, y2 - y1, (px - x1) * (x2 - x1)) / squaredDistance(x1, y1, x2, y2);
        }
        // For example, t = 1.4 for a point beyond the second endpoint returns 1.0.
        if (t < 0.0) {
            return 0.0;
        }
        if (t > 1.0) {
            return 1.0;
        }
        return t;
    }
    
    /**
     * For example, (0,0) to (3,4) gives 9 + 16 = 25; no square root is taken.
     */
    public static double squaredDistance(final double x1, final double y1, final double x2, final double y2) {
        final double dx = x1 - x2;
        final double dy = y1 - y2;
        return dy * dy + dx * dx;
    }
}
