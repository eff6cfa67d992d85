/*
 * Routes a band's responses into a transfer session and queues outgoing files on it. While no
 * session exists, a response starting with 2 creates a ModernSession or LegacySession from its
 * second byte and stores it; after that every response goes to that session. sendData needs the
 * session, optionally deflates the payload and enqueues a SendRequest on it. cancel drops and
 * closes the session and clears the main-thread queue, so the next handshake starts over.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.bluetooth.BLEManager;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.zip.Deflater;

public class BleDataSender extends BandCommand2 {
    /**
     * Null until a handshake response creates a session; cancel sets it back to null.
     */
    public BleSession session;
    /** The handler of the transfer's data channel; null when no transfer waits for data. */
    public volatile ChannelHandler handler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BleDataSender(BLEManager manager) {
        super(manager);
    }

    @Override
    public final void onResponse(BandCommandBase originCall, int responseLength, byte[] data) {
        // Read once into a local so the null check and the call use the same session even if
        // cancel clears the field meanwhile.
        BleSession localSession = session;
        if (localSession != null) {
            localSession.onData(data);
            return;
        }
        // With no session, an empty array throws here, and an array holding only the byte 2 throws
        // at data[1].
        if (data[0] != 2) {
            return;
        }
        // The latch is released for any response starting with 2, even one whose second byte
        // matches no session type.
        CountDownLatch countDownLatch = latch;
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
        switch (data[1] & 0xff) {
            case 3:
                ModernSession modernSession = new ModernSession(this);
                session = modernSession;
                modernSession.onData(data);
                return;
            case 1, 2:
                LegacySession legacySession = new LegacySession(this);
                session = legacySession;
                legacySession.onData(data);
                return;
            default:
        }
    }

    @Override
    public final void cancel() {
        BleSession localSession = session;
        // Cleared before close, so responses arriving while the session closes take the handshake
        // path.
        session = null;
        if (localSession != null) {
            localSession.close();
        }
        // A null token removes every pending callback and message on the main handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public final void sendData(String fileName, String extension, byte[] data, boolean compress, ResultCallback4 callback) {
        byte[] dataToProcess;
        byte[] data2 = data;

        BleSession localSession = session;
        if (localSession == null) {
            // No handshake yet: report false and send nothing.
            callback.onToggle(false);
            return;
        }
        int length = data2.length;
        if (compress && localSession.compressionLevel > 0) {
            Deflater deflater = new Deflater();
            deflater.setInput(data2);
            deflater.finish();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data2.length);
            byte[] buffer = new byte[8096];
            while (true) {
                int deflatedLength = deflater.deflate(buffer);
                if (deflatedLength <= 0) {
                    break;
                } else {
                    byteArrayOutputStream.write(buffer, 0, deflatedLength);
                }
            }
            dataToProcess = byteArrayOutputStream.toByteArray();
        } else {
            dataToProcess = data2;
        }
        boolean compressed = compress && localSession.compressionLevel > 0;
        // The CRC and length describe the uncompressed bytes, even when dataToProcess holds
        // deflated ones.
        int crc = Checksums.crc32(data2);
        // With compression active the session's compressionLevel becomes the chunk size, otherwise
        // its chunkSize: compress true with level 4 gives 4, compress false gives chunkSize.
        int chunkSize = (!compress || (chunkSize = localSession.compressionLevel) <= 0) ? localSession.chunkSize : chunkSize;
        SendRequest sendRequest = new SendRequest(fileName, extension, length, dataToProcess, compressed, crc, chunkSize, callback);
        localSession.enqueue(sendRequest);
    }

    public final void sendCommand(byte[] data) {
        BleCommands.sendPlainData(bleManager, 13, data);
    }
}
