/*
 * Dispatches BLE reply packets by their first byte: the handshake, pairing, file-list and address
 * replies fill fields on pendingRequest, while command-19 status updates act on activeRequest.
 * Each branch writes its parsed results onto the request before counting down that request's
 * matching latch, so a thread waiting on the latch should read the fields only after it is
 * released. For the first four reply kinds, a null pendingRequest or a too-short packet leaves
 * every field and latch untouched, and a first byte with no case is ignored.
 */
package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Routes each BLE notification to one of the two request slots ({@link #activeRequest} and
 * {@link #pendingRequest}), stores the parsed reply on the request and releases the latch
 * waiting for it.
 */
public class BleNotificationHandler extends BandCommand2 {


    /**
     * Request whose file-info notifications (command 19) are handled.
     */
    public FtpConnectionManager activeRequest = null;

    /**
     * Request waiting for the replies to commands 0, 7, 49 and 52.
     */
    public volatile FtpConnectionManager pendingRequest = null;

    public BleNotificationHandler(BLEManager bleManager) {
        super(bleManager);
    }

    /**
     * Reads a null-terminated UTF-8 string from the buffer, advancing past the null byte.
     * Returns "" when no terminator is found.
     */
    public static String readNullTerminatedString(ByteBuffer buf) {
        // start is kept because the loop consumes bytes while scanning; on a zero byte, len leaves
        // out the terminator, e.g. 'a','b',0 read from position 2 ends at position 5, giving len
        // 5-1-2 = 2. The index goes straight into buf.array(), which lines up with the buffer's
        // positions for buffers made by ByteBuffer.wrap(value), as here.
        int start = buf.position();
        while (buf.hasRemaining()) {
            if (buf.get() == 0) {
                int len = buf.position() - 1 - start;
                return new String(buf.array(), start, len, StandardCharsets.UTF_8);
            }
        }
        // Reaching here means the scan ran to the limit, so later reads from the same buffer find
        // no bytes left.
        return "";
    }

    public static class FileEntry {
        public final String name;
        public final long size;
        public FileEntry(String name, int crc, long size) { this.name = name; this.size = size; }
    }

    @Override
    public final void onResponse(BandCommandBase command, int method, byte[] value) {
        // value[0] selects the reply kind; an empty array throws here, before any case runs.
        switch (value[0]) {

            case 0:
                if (pendingRequest != null && value.length >= 2) {
                    // Replies shorter than seven bytes set extendedScan to false rather than
                    // leaving its old value.
                    boolean hasCaps = value.length > 6 && value[6] == 1;
                    pendingRequest.extendedScan = hasCaps;
                    if (pendingRequest.handshakeLatch != null) pendingRequest.handshakeLatch.countDown();
                }
                break;

            case 52:
                if (pendingRequest != null && value.length > 1) {
                    // Only a second byte of exactly 1 counts as accepted; any other value records
                    // a refusal and still releases connectLatch.
                    boolean accepted = (value[1] == 1);
                    int resultCode = value.length > 2 ? value[2] : 0;

                    pendingRequest.pairingAccepted = accepted;

                    if (pendingRequest.connectLatch != null) {
                        pendingRequest.connectLatch.countDown();
                    }
                }
                break;


            case 49:
                if (pendingRequest != null && value.length >= 3) {
                    ArrayList<FileEntry> remoteFiles = new ArrayList<>();
                    // A parse failure, such as a size field cut short and throwing
                    // BufferUnderflowException, is swallowed and the entries read so far are still
                    // published; a status other than 1 publishes an empty list.
                    try {
                        if (value[1] == 1) {   // success
                            ByteBuffer buf = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
                            buf.position(2);              // skip header + status byte
                            // The count is read unsigned, so 0xFF means 255 entries; the loop also
                            // stops when the buffer runs out. Each entry is a zero-terminated
                            // name, one byte, then a four-byte little-endian size.
                            int count = buf.get() & 0xFF;
                            for (int i = 0; i < count && buf.hasRemaining(); i++) {
                                String name  = readNullTerminatedString(buf);    // null-terminated
                                int    crc   = buf.get();
                                // Masking keeps sizes above 2^31-1 positive, e.g. bytes FF FF FF
                                // FF give 4294967295 instead of -1.
                                long   fsize = buf.getInt() & 0xFFFFFFFFL;       // unsigned 32-bit
                                remoteFiles.add(new FileEntry(name, crc, fsize));
                            }
                        }
                    } catch (Exception e) {
                    }
                    pendingRequest.scanResults = remoteFiles;
                    if (pendingRequest.scanLatch != null) pendingRequest.scanLatch.countDown();
                }
                break;

            case 7:
                // After the type byte the payload is a run of zero-terminated strings; for type 1
                // the phone address is the second and the watch address the fifth.
                if (pendingRequest != null && value.length >= 2) {
                    byte type = value[1];
                    String phoneAddr = null;
                    String watchAddr = null;
                    ByteBuffer buf = ByteBuffer.wrap(value);
                    buf.position(2);
                    try {
                        readNullTerminatedString(buf); // unused
                        if (type == 1) {
                            phoneAddr = readNullTerminatedString(buf);
                            readNullTerminatedString(buf); // unused
                            readNullTerminatedString(buf); // unused
                            watchAddr  = readNullTerminatedString(buf);
                        }
                    } catch (Exception e) {
                    }
                    // These writes run for every type, so any type but 1 stores null addresses,
                    // while watchState is still set and tokenLatch released.
                    pendingRequest.watchState   = type;
                    pendingRequest.phoneAddress = phoneAddr;
                    pendingRequest.watchAddress = watchAddr;
                    if (pendingRequest.tokenLatch != null) pendingRequest.tokenLatch.countDown();
                }
                break;

            // Only sub-status 0 and 2 act, and both work on activeRequest rather than
            // pendingRequest.
            case 19:
                String log = String.format(Locale.ROOT, "", value[1]);
                switch (value[1]) {
                    case 2:
                        if (activeRequest != null && activeRequest.hotspotLatch != null) {
                            activeRequest.hotspotLatch.countDown();
                        }
                        break;
                    case 0:
                        if (activeRequest != null) {
                            // skipRemote is set before any latch is released, so a thread woken
                            // from disconnectLatch already sees it.
                            if (activeRequest.hotspotCreated) {
                                activeRequest.skipRemote = true;
                            }
                            // A waiting disconnect takes priority; only when no disconnectLatch
                            // exists and the request is connected can the session be cancelled.
                            if (activeRequest.disconnectLatch != null) {
                                activeRequest.disconnectLatch.countDown();
                            } else if (activeRequest.connected) {
                                // getCount() == 0 means hotspotLatch has already been released, so
                                // cancellation needs a created hotspot whose latch has already
                                // been counted down.
                                if (activeRequest.hotspotCreated
                                        && activeRequest.hotspotLatch != null
                                        && activeRequest.hotspotLatch.getCount() == 0) {
                                    activeRequest.service.cancelSession(activeRequest);
                                }
                            }
                        }
                        break;
                }
                break;
        }
    }
}
