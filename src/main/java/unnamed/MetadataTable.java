package unnamed;

import java.nio.ByteBuffer;

/**
 * A table in a flat binary buffer: position is where the table starts in buffer, and its vtable
 * (vtableSize bytes from vtableStart) holds the offsets of the table's fields.
 */
public class MetadataTable {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    /** The offset of the field at vtableOffset from the table start, or 0 if the table lacks it. */
    public int offset(int vtableOffset) {
        return vtableOffset < vtableSize ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }
}
