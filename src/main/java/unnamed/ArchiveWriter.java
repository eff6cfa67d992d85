/*
 * Serializes the added entries into one byte array. Each entry becomes a 10-byte little-endian
 * header (type, codec code, length, CRC32) followed by its data. The joined entry region is then
 * prefixed with a 32-byte header that holds the signature, fixed bytes, the region's CRC32 and its
 * length. Entries appear in the order addEntry added them.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class ArchiveWriter {

    public static final byte[] signature = {0x55, 0x49, 0x48, 0x48}; // "UIHH"
    public final ArrayList<Entry2> entries = new ArrayList<>();

    public final void addEntry(ArchiveCodec codec, byte[] data) {
        Entry2 entry = new Entry2(codec, data);
        entries.add(entry);
    }

    public final byte[] build() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 构建条目区域：每个条目为 10 字节头部 + 数据
        for (Entry2 entry : entries) {
            try {
                byte[] entryData = entry.data;

                // 10 bytes = 1 type + 1 codec + 4 length + 4 checksum, filled exactly by the puts
                // below.
                ByteBuffer entryHeader = ByteBuffer.allocate(10);
                entryHeader.order(ByteOrder.LITTLE_ENDIAN);

                // Entry Type (1 byte)
                entryHeader.put((byte) 1);

                // Codec (1 byte)
                entryHeader.put(entry.codec.code);

                // Length (4 bytes)
                entryHeader.putInt(entryData.length);

                // Checksum (4 bytes)
                entryHeader.putInt(Checksums.crc32(entryData));

                baos.write(entryHeader.array());
                baos.write(entryData);
            } catch (IOException e) {
                // An IOException makes the whole build return null instead of a partial archive.
                return null;
            }
        }

        // The header's checksum and length both describe this finished region, so it must be
        // complete before the header is written.
        byte[] entriesData = baos.toByteArray();

        // 构建头部
        ByteBuffer header = ByteBuffer.allocate(32); // 头部固定32字节
        header.order(ByteOrder.LITTLE_ENDIAN);

        // Signature (4 bytes)
        header.put(signature);

        // 8 bytes: 4, 0, 0, 0, 0, 0, 0, 1
        header.put(new byte[]{4, 0, 0, 0, 0, 0, 0, 1});

        // Checksum (4 bytes)
        header.putInt(Checksums.crc32(entriesData));

        // 6 bytes: 0, 0, 0, 0, 0, 0
        header.put(new byte[]{0, 0, 0, 0, 0, 0});

        // Length (4 bytes)
        header.putInt(entriesData.length);

        // 6 bytes: 0, 0, 0, 0, 0, 0
        header.put(new byte[]{0, 0, 0, 0, 0, 0});

        byte[] headerBytes = header.array();

        // 合并头部和数据区域
        byte[] result = headerBytes != null ? new byte[headerBytes.length + entriesData.length] : entriesData.clone();
        if (headerBytes != null) {
            System.arraycopy(headerBytes, 0, result, 0, headerBytes.length);
            System.arraycopy(entriesData, 0, result, headerBytes.length, entriesData.length);
        }

        return result;
    }


    public static class Entry2 {
        public final ArchiveCodec codec;
        public final byte[] data;


        /**
         * Keeps the given array reference, so changes to it before build show up in the output.
         */
        public Entry2(ArchiveCodec codec, byte[] data) {
            this.codec = codec;
            this.data = data;
        }
    }
}
