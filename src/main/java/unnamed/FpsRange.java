/*
 * Holds a frame rate range as two ints and a closed range built from the same bounds, exposing
 * start and end through the range interfaces. Equality and hashing use only min and max, so two
 * instances with equal bounds are interchangeable as map keys.
 */
package unnamed;

/**
 * Frame rate range with a minimum and a maximum value.
 */
public final class FpsRange implements RangeBounds, ClosedRangeBase {
    public final int maxFps;
    public final int minFps;
    public final tx2 range;

    public FpsRange(int minFps, int maxFps) {
        this.minFps = minFps;
        this.maxFps = maxFps;
        // The range object is built from the same two bounds; getStart and getEndInclusive read
        // their values from it.
        this.range = new tx2(minFps, maxFps);
    }

    @Override
    public final Comparable getEndInclusive() {
        return this.range.i;
    }

    @Override
    public final Comparable getStart() {
        return this.range.f;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once; otherwise both bounds must match.
        if (this != obj) {
            if (!(obj instanceof FpsRange)) {
                return false;
            }
            FpsRange fpsRange = (FpsRange) obj;
            if (this.minFps != fpsRange.minFps) {
                return false;
            }
            if (this.maxFps != fpsRange.maxFps) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, min 15 and max 30 give 15 * 31 + 30 = 495.
        return (this.minFps * 31) + this.maxFps;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FpsRange(min=");
        sb.append(this.minFps);
        sb.append(", max=");
        return ListUtils.finish(this.maxFps, ")", sb);
    }
}
