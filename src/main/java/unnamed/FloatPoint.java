/*
 * Holds an immutable pair of float coordinates whose equality and hash code both work on the exact
 * float values.
 */
package unnamed;

public final class FloatPoint {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final String toString() {
        String text = "PointF(x=" + this.x + ", y=" + this.y + ')';
        return text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FloatPoint) {
                FloatPoint point = (FloatPoint)other;
                // Float.compare counts NaN as equal to NaN and 0.0f as different from -0.0f, which
                // matches the floatToIntBits hash below.
                if (Float.compare(this.x, point.x) == 0 && Float.compare(this.y, point.y) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int xBits = Float.floatToIntBits(this.x);
        int yBits = Float.floatToIntBits(this.y);
        // Combines the raw bit patterns as x*31+y with int overflow wrapping, so equal points
        // always hash alike.
        return xBits * 31 + yBits;
    }
}
