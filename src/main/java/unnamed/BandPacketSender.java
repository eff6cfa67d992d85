/*
 * Builds little-endian band commands, each a type byte followed by its payload, sends them through
 * sendCommand on channel 0x4F and parses the replies. A reply counts as successful only when byte
 * 1 is 0x01, and every caller treats a null reply from sendCommand as a failure. getFileEntries is
 * the only operation that repeats its request, paging by cursor until no new ids arrive.
 */
package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BandPacketSender extends BandCommand2 {

    public BandPacketSender(BLEManager ctx) {
        super(ctx);
    }

    // ── Packet builder ────────────────────────────────────────────────────────

    /** Build a packet: [type(1)] + payload. */
    public static ByteBuffer allocatePacket(int payloadSize, byte typeByte) {
        // Returns the buffer positioned after the type byte. Callers must write exactly
        // payloadSize bytes, because the whole backing array is sent and any unwritten bytes go
        // out as zeros.
        ByteBuffer buffer = ByteBuffer.allocate(payloadSize + 1)
                .order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(typeByte);
        return buffer;
    }

    public static byte[] buildLongListPacket(byte typeByte, ArrayList ids) {
        // The payload is a 2-byte count then 4 bytes per id, so 3 ids make a 15-byte packet. Only
        // the low 16 bits of the count and the low 32 bits of each id are sent.
        ByteBuffer buffer = allocatePacket(2 + ids.size() * 4, typeByte);
        buffer.putShort((short) ids.size());
        for (long id : (ArrayList<Long>) ids) buffer.putInt((int) id);
        return buffer.array();
    }

    public static boolean isResponseOk(byte[] response) {
        // After the success byte, an optional count at offset 2 comes before 6-byte records of a
        // byte, an int and a status. Any status other than 0x01 fails. A missing count, a
        // truncated record or a parse exception still yields true.
        if (response == null || response.length < 2 || response[1] != 0x01)
            return false;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(response)
                    .order(ByteOrder.LITTLE_ENDIAN);
            buffer.position(2);
            int total = buffer.remaining() >= 2 ? (buffer.getShort() & 0xFFFF) : 0;
            for (int i = total; i > 0 && buffer.remaining() >= 6; i--) {
                buffer.get();
                buffer.getInt();
                byte status = buffer.get();
                if (status != 0x01) return false;
            }
        } catch (Exception ignored) {}
        return true;
    }

    public static String readNullTerminatedString(ByteBuffer buffer) {
        // Returns the UTF-8 text up to the zero byte and leaves the position just past it. With no
        // terminator it consumes the rest and returns an empty string. Positions are used as
        // indexes into the backing array directly, which matches the ByteBuffer.wrap buffers the
        // callers pass.
        int start = buffer.position();
        while (buffer.hasRemaining()) {
            if (buffer.get() == 0) {
                return new String(buffer.array(), start,
                        buffer.position() - 1 - start,
                        StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    // ── High-level operations ─────────────────────────────────────────────────

    public final boolean checkRelation(ArrayList sourceIds,
                                        List targetIds) {
        if (targetIds.isEmpty() || sourceIds.isEmpty()) return true;
        // Both counts come first, then the target ids and then the source ids. For example, 2
        // targets and 1 source make 4 + 8 + 4 = 16 payload bytes.
        ByteBuffer buffer = allocatePacket(4 + targetIds.size() * 4
                + sourceIds.size() * 4, (byte) 0x11);
        buffer.putShort((short) targetIds.size())
                .putShort((short) sourceIds.size());
        for (long id : (List<Long>) targetIds) buffer.putInt((int) id);
        for (long id : (ArrayList<Long>) sourceIds)  buffer.putInt((int) id);
        return isResponseOk(sendCommand(buffer.array()));
    }

    /** Looks up the numeric ID for a name. */
    public final Long getIdForName(String name) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        // The id in the reply sits at offset 2 and is masked to unsigned, so 0xFFFFFFFF comes back
        // as 4294967295, not -1. A short or failed reply gives null.
        ByteBuffer buffer = allocatePacket(nameBytes.length + 1, (byte) 0x09);
        buffer.put(nameBytes).put((byte) 0);
        byte[] response = sendCommand(buffer.array());
        if (response == null || response.length < 6 || response[1] != 1)
            return null;
        return ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN)
                .getInt(2) & 0xFFFFFFFFL;
    }

    public final ArrayList getFileEntries(long parentId) {
        // Keyed by id, the map keeps entries in first-seen order and drops repeats across pages.
        LinkedHashMap result   = new LinkedHashMap<>();
        long                     cursorId = 0L;
        int                      pages    = 0;

        while (pages < 100) {
            ByteBuffer buffer = ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN);
            // Each request names the parent, the last id received (0 for the first page) and a
            // page size of 20.
            buffer.put((byte) 0x07)
                    .putInt((int) parentId)
                    .putInt((int) cursorId)
                    .putShort((short) 20);

            byte[] response = sendCommand(buffer.array());
            if (response == null || response.length < 16 || response[1] != 1) {
                // A failed reply ends paging. It returns null if nothing was collected, or else
                // the partial list.
                return result.isEmpty() ? null : new ArrayList<>(result.values());
            }
            try {
                ByteBuffer parser = ByteBuffer.wrap(response)
                        .order(ByteOrder.LITTLE_ENDIAN);
                // The batch count sits at offset 14. Each record is a 4-byte id, one byte, four
                // ints and four zero-terminated strings.
                parser.position(14);
                int batchSize = parser.getShort() & 0xFFFF;
                int added     = 0;
                for (int i = 0; i < batchSize && parser.hasRemaining(); i++) {
                    long id = parser.getInt() & 0xFFFFFFFFL;
                    parser.get();
                    parser.getInt(); parser.getInt(); parser.getInt(); parser.getInt();
                    String namespace   = readNullTerminatedString(parser);
                    String extension   = readNullTerminatedString(parser);
                    String description = readNullTerminatedString(parser);
                    readNullTerminatedString(parser); // unused field
                    cursorId = id;
                    if (!result.containsKey(id)) {
                        result.put(id,
                                new FileMeta(id, namespace, extension, description));
                        added++;
                    }
                }
                // Stopping on an empty page, or on a page with no new id, keeps a stalled cursor
                // from looping forever. A parse exception also stops paging and keeps what was
                // read.
                if (batchSize == 0 || added == 0) break;
                pages++;
            } catch (Exception e) { break; }
        }
        return new ArrayList<>(result.values());
    }

    public final ArrayList getFileList() {
        byte[] response = sendCommand(new byte[]{0x05});
        // Each record is a 4-byte id, a flags byte whose bits 0, 1 and 2 become the three booleans
        // of FileEntry, 10 skipped bytes and a namespace. A parse exception returns the records
        // read before it.
        if (response == null || response.length < 4 || response[1] != 1) return null;
        ArrayList entries = new ArrayList<>();
        try {
            ByteBuffer buffer = ByteBuffer.wrap(response)
                    .order(ByteOrder.LITTLE_ENDIAN);
            buffer.position(2);
            int count = buffer.getShort() & 0xFFFF;
            for (int i = count; i > 0 && buffer.hasRemaining(); i--) {
                long   id     = buffer.getInt() & 0xFFFFFFFFL;
                byte   flags  = buffer.get();
                buffer.getShort();
                buffer.getInt();
                buffer.getInt();
                String ns     = readNullTerminatedString(buffer);
                entries.add(new FileEntry(id, ns,
                        (flags & 1) != 0,
                        (flags & 2) != 0,
                        (flags & 4) != 0));
            }
        } catch (Exception ignored) {}
        return entries;
    }

    public final boolean sendDeleteList(long sourceId,
                                         ArrayList targetIds) {
        if (targetIds.isEmpty()) return true;
        // The payload is the 4-byte source id, a 2-byte count and 4 bytes per target, so 2 targets
        // make 14 bytes.
        ByteBuffer buffer = allocatePacket(
                4 + 2 + targetIds.size() * 4, (byte) 0x13);
        buffer.putInt((int) sourceId)
                .putShort((short) targetIds.size());
        for (long id : (ArrayList<Long>) targetIds) buffer.putInt((int) id);
        return isResponseOk(sendCommand(buffer.array()));
    }

    public final boolean sendRename(long fileId, String newName) {
        byte[] nameBytes = newName.getBytes(StandardCharsets.UTF_8);
        // The 4-byte file id comes before the UTF-8 name and its zero terminator.
        ByteBuffer buffer = allocatePacket(4 + nameBytes.length + 1, (byte) 0x0B);
        buffer.putInt((int) fileId).put(nameBytes).put((byte) 0);
        return isResponseOk(sendCommand(buffer.array()));
    }

    // ── Device communication ──────────────────────────────────────────────────

    public final byte[] sendCommand(byte[] payload) {
        try {
            ((BandService) bleManager.deviceHandler).isModuleEnabled(0x4F);
            // Any throwable or missing response becomes null, which the callers treat as a failed
            // reply.
            BandResponse response = BleCommands.sendFrame(bleManager, 0x4F, null, payload, true, 0L);
            if (response != null)
                return response.getPayload();
        } catch (Throwable ignored) {}
        return null;
    }
}
