/*
 * Immutable five-field key. equals and hashCode both use every field, so in hashed collections
 * samples with equal timestamp, kind, index, source and flags collapse into one entry.
 */
package unnamed;

public final class SampleKey {
    public final long timestamp;
    public final int kind;
    public final int index;
    public final int source;
    public final int flags;

    public SampleKey(final long timestamp, final int kind, final int index, final int source, final int flags) {
        this.timestamp = timestamp;
        this.kind = kind;
        this.index = index;
        this.source = source;
        this.flags = flags;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SampleKey)) {
            return false;
        }
        final SampleKey sampleKey = (SampleKey)o;
        final long timestamp = sampleKey.timestamp;
        return this.timestamp == timestamp && this.kind == sampleKey.kind && this.index == sampleKey.index && this.source == sampleKey.source && this.flags == sampleKey.flags;
    }

    @Override
    public final int hashCode() {
        // The long timestamp is folded to an int by XOR of its high and low halves, as
        // Long.hashCode does. Each int field is then mixed in with multiplier 31; for example,
        // timestamp 1 with all other fields 0 gives 31^4 = 923521.
        int result = (int)(this.timestamp ^ (this.timestamp >>> 32));
        result = 31 * result + this.kind;
        result = 31 * result + this.index;
        result = 31 * result + this.source;
        result = 31 * result + this.flags;
        return result;
    }
}
