/*
 * Value key pairing a timestamp with a slot; two keys are equal only when both match.
 */
package unnamed;

public final class TimeSlotKey {
    public final long timestamp;
    public final int slot;

    public TimeSlotKey(long timestamp, int slot) {
        this.timestamp = timestamp;
        this.slot = slot;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof TimeSlotKey)) {
            return false;
        }
        TimeSlotKey another = (TimeSlotKey) that;
        if (this.timestamp != another.timestamp) {
            return false;
        }
        else if (this.slot != another.slot) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the long's two halves as Long.hashCode does. Timestamp 1 with slot 2 gives 33, and
        // timestamp 1L<<32 with slot 2 also gives 33.
        return 31 * (int) (this.timestamp ^ (this.timestamp >>> 32)) + this.slot;
    }
}
