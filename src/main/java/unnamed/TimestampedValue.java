/*
 * Immutable pair of a long timestamp and an int value, with equality on both fields.
 */
package unnamed;

public final class TimestampedValue {
    public final long timestamp;
    public final int value;

    public TimestampedValue(long timestamp, int value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimestampedValue)) {
            return false;
        }
        TimestampedValue timestampedValue = (TimestampedValue) obj;
        return this.timestamp == timestampedValue.timestamp && this.value == timestampedValue.value;
    }

    @Override
    public final int hashCode() {
        // Folds the timestamp's high and low 32 bits with XOR, as Long.hashCode does, then mixes
        // in value; timestamp 1 with value 2 gives 31 * 1 + 2 = 33.
        return 31 * (int) (this.timestamp ^ (this.timestamp >>> 32)) + this.value;
    }
}
