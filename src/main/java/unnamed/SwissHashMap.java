package unnamed;

import java.util.Arrays;

/**
 * A map sized from a requested entry count. The slot count is always 0 or a power of two minus
 * one, with one metadata byte per slot plus a sentinel.
 */
public final class SwissHashMap extends BaseSwissMap {
    public SwissHashMap(final int n) {
        super(null);
        // Zero is accepted and gives capacity 0.
        if (n < 0) {
            throw new IllegalArgumentException("Capacity must be a positive value.");
        }
        long[] emptyMetadata = SwissMapDefaults.EMPTY_METADATA;
        // Slots needed to hold n entries at a 7/8 load factor
        int unloaded;
        // 7 + 6/7 gives 7, which would fill all 7 slots. Using 8 forces the next size up.
        if (n == 7) {
            unloaded = 8;
        }
        else {
            // Integer division: n = 0 gives 0 + (-1)/7 = 0, n = 8 gives 9, and n = 14 gives 15.
            unloaded = n + (n - 1) / 7;
        }
        // Round up to the next power of two minus one, at least 7
        int capacity;
        if (unloaded > 0) {
            // -1 >>> numberOfLeadingZeros(x) is all ones up to x's top bit. So 9 gives 15, 6 gives
            // 7, and 1 gives 1, which max lifts to 7.
            capacity = Math.max(7, unloaded > 0 ? -1 >>> Integer.numberOfLeadingZeros(unloaded) : 0);
        }
        else {
            capacity = 0;
        }
        this.capacity = capacity;
        long[] metadata;
        if (capacity == 0) {
            metadata = SwissMapDefaults.EMPTY_METADATA;
        }
        else {
            // Capacity plus the sentinel byte, rounded to whole longs with padding. Capacity 7
            // gives (22 & ~7) >> 3 = 2 longs, and capacity 15 gives 3.
            final int size = (capacity + 15 & ~7) >> 3;
            metadata = new long[size];
            // Every slot byte starts as "empty"
            Arrays.fill(metadata, 0, size, -9187201950435737472L);
        }
        this.metadata = metadata;
        // Write the sentinel byte right after the last slot
        final int index = capacity >> 3;
        final long word = metadata[index];
        // For capacity 7 this is byte 7 of long 0, bits 56 to 63. word & ~mask | mask sets that
        // byte to all ones.
        final long mask = 255L << ((capacity & 7) << 3);
        metadata[index] = word & ~mask | mask;
        // Keys and values are parallel arrays indexed by slot, each with capacity entries.
        this.keys = new Object[capacity];
        this.values = new Object[capacity];
    }
    
    public SwissHashMap(final int n, final int n2, final DefaultsMarker defaultsMarker) {
        // When bit 0 of n2 is set, n is ignored and 6 entries are requested, giving capacity 7.
        // The marker is never read.
        this((n2 & 0x1) != 0x0 ? 6 : n);
    }
    
    public SwissHashMap() {
        this(0, 1, null);
    }
}
