/*
 * Immutable pair of float lengths, one for the on interval and one for the off interval, with
 * value-based equality, hashing and a readable string form.
 */
package unnamed;

public final class DashInfo {
    public final float intervalOnSize;
    public final float intervalOffSize;

    public DashInfo(float on, float off) {
        intervalOnSize = on;
        intervalOffSize = off;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DashInfo)) {
            return false;
        } else {
            DashInfo other = (DashInfo) o;
            // Float.compare treats NaN as equal to itself and tells 0.0f apart from -0.0f. That
            // matches the bit patterns hashCode uses, so equal objects always hash alike.
            if (Float.compare(this.intervalOnSize, other.intervalOnSize) != 0) {
                return false;
            } else {
                return Float.compare(this.intervalOffSize, other.intervalOffSize) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The on bits are weighted by 31 before the off bits are added; the int arithmetic wraps
        // on overflow, which only changes the hash value.
        int result = Float.floatToIntBits(this.intervalOnSize) * 31;
        return result + Float.floatToIntBits(this.intervalOffSize);
    }

    @Override
    public final String toString() {
        return "DashInfo(intervalOnSize=" + this.intervalOnSize + ", intervalOffSize=" + this.intervalOffSize + ')';
    }
}
