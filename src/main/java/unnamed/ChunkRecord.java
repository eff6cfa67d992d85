/*
 * Decodes a byte array into a record made of two 2-byte unsigned times, a 1-byte item count, a
 * 1-byte item size, and that many items. A single ByteCursor reads the header, then gives each
 * item its own slice of at most itemSize bytes. A separate cursor decodes each slice, and set
 * sentinel readings become -1.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public final class ChunkRecord extends BaseRecord {
    /**
     * Shared decoder instance; the marker constructor only delegates to the no-argument one.
     */
    public static final Decoder Companion = new Decoder(null);
    public final long startTime;
    public final long endTime;
    public final int itemCount;
    public final int itemSize;
    public final ChunkItem[] items;

    public static final class Decoder implements ByteParser {
        public Decoder(DefaultConstructorMarker marker) {
            this();
        }

        public Decoder() {
        }

        @Override
        public final Object parse(byte[] bytes) {
            ByteCursor cursor = new ByteCursor(bytes);
            long startTime = cursor.readUnsigned(0, 2);
            long endTime = cursor.readUnsigned(0, 2);
            // Read as one unsigned byte, so it ranges from 0 to 255 and sets the items array
            // length.
            int itemCount = cursor.readUnsigned(0, 1);
            int itemSize = cursor.readUnsigned(0, 1);
            ChunkItem[] items = new ChunkItem[itemCount];
            for (int i = 0; i < itemCount; i++) {
                byte[] data = cursor.data;
                byte[] itemBytes;
                if (data.length == 0) {
                    itemBytes = new byte[0];
                } else {
                    // Take at most itemSize bytes from what is left in the buffer
                    int length;
                    // Clamps to the bytes left. For example, 10 bytes left with itemSize 16 gives
                    // a 10-byte slice.
                    if (data.length - cursor.position < itemSize) {
                        length = cursor.data.length - cursor.position;
                    } else {
                        length = itemSize;
                    }
                    byte[] source = cursor.data;
                    // Inclusive range. When no bytes remain, length is 0 and to is from - 1, so
                    // isEmpty gives an empty slice.
                    IndexRange range = new IndexRange(cursor.position, cursor.position + length - 1);
                    if (range.isEmpty()) {
                        itemBytes = new byte[0];
                    } else {
                        int from = range.from;
                        int to = range.to + 1;
                        ArrayBounds.checkRangeEnd(to, source.length);
                        itemBytes = Arrays.copyOfRange(source, from, to);
                    }
                    // Advances past exactly the bytes taken, so the next item starts right after
                    // this one.
                    cursor.position += length;
                }
                ByteCursor itemCursor = new ByteCursor(itemBytes);
                float firstValue = itemCursor.readFloat();
                // Readings below -1900 become -1.
                float value = firstValue < -1900.0f ? -1.0f : firstValue;
                int rawCode = itemCursor.readUnsigned(0, 1);
                // A raw code of 240 is mapped to -1.
                int code = rawCode == 240 ? -1 : rawCode;
                int[] wordValues = new int[3];
                for (int j = 0; j < 3; j++) {
                    // Three 2-byte values, each with 240 mapped to -1.
                    int word = itemCursor.readUnsigned(240, 2);
                    if (word == 240) {
                        word = -1;
                    }
                    wordValues[j] = word;
                }
                int[] byteValues = new int[3];
                for (int j = 0; j < 3; j++) {
                    // Three 1-byte values, each with 240 mapped to -1.
                    int single = itemCursor.readUnsigned(240, 1);
                    if (single == 240) {
                        single = -1;
                    }
                    byteValues[j] = single;
                }
                float[] floatValues = new float[3];
                for (int j = 0; j < 3; j++) {
                    // The raw 4 bytes are reinterpreted as a float's bits. Results below -1900
                    // become -1.
                    float fromBits = Float.intBitsToFloat(itemCursor.readUnsigned(-1082130432, 4));
                    if (fromBits < -1900.0f) {
                        fromBits = -1.0f;
                    }
                    floatValues[j] = fromBits;
                }
                float lastBits = Float.intBitsToFloat(itemCursor.readUnsigned(-1082130432, 4));
                // Unlike the other floats, this one is bounded from above: any value over 230
                // becomes -1.
                float lastValue = lastBits > 230.0f ? -1.0f : lastBits;
                items[i] = new ChunkItem(value, code, wordValues, byteValues, floatValues, lastValue);
            }
            return new ChunkRecord(startTime, endTime, itemCount, itemSize, items);
        }
    }

    public ChunkRecord(long startTime, long endTime, int itemCount, int itemSize, ChunkItem[] items) {
        super(startTime);
        this.startTime = startTime;
        this.endTime = endTime;
        this.itemCount = itemCount;
        this.itemSize = itemSize;
        this.items = items;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChunkRecord)) {
            return false;
        }
        ChunkRecord chunkRecord = (ChunkRecord) obj;
        // Equal only when all four scalar fields match and the items compare equal through
        // areEqual.
        return this.startTime == chunkRecord.startTime && this.endTime == chunkRecord.endTime && this.itemCount == chunkRecord.itemCount && this.itemSize == chunkRecord.itemSize && FileSecurityHelper.areEqual(this.items, chunkRecord.items);
    }
}
