package unnamed;

/** A point in time as epoch milliseconds; two values are equal when their milliseconds are. */
public final class TimeValue {
    public final long millis;

    public TimeValue(long millis) {
        this.millis = millis;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof TimeValue && this.millis == ((TimeValue) o).millis);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.millis);
    }

    @Override
    public String toString() {
        return "TimeValue(millis=" + this.millis + ")";
    }
}
