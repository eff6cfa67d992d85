package unnamed;

import java.util.ArrayList;

public final class FrameBuffer {
    public final ArrayList bytes = new ArrayList();

    // The first byte's high bit marks a multi-byte frame; its low 7 bits give the extra length.
    public final boolean isIncomplete() {
        int num = 1;
        if (!this.bytes.isEmpty()) {
            byte b = (Byte) CollectionUtils.first(this.bytes);
            // For example, a first byte of 0x83 needs 3 + 1 = 4 bytes, and 0x05 needs just 1. An
            // empty buffer still needs 1 byte, so it counts as incomplete.
            num = (b & 128) == 128 ? (b & 127) + 1 : 1;
        }
        return num > this.bytes.size();
    }
}
