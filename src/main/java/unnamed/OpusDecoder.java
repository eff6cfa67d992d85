package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.mc.miband1.R;
import com.mc.nativeopus.NativeOpus;
import com.mc.nativeopus.OpusTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Shared Opus decoder singleton. Collects encoded chunks, splits them into
 * length-prefixed frames and decodes frames to 16-bit little-endian PCM.
 *
 * Two decoder backends are supported:
 *   - com.mc.nativeopus.NativeOpus
 *   - com.mc.nativeopus.OpusTool
 */
public final class OpusDecoder {

    /**
     * Created eagerly; the constructor starts the background thread that runs decode tasks.
     */
    public static final OpusDecoder INSTANCE = new OpusDecoder();

    public final Handler handler;
    public final ByteArrayOutputStream pcmBuffer;

    /**
     * Chunks whose tag differs from this are dropped by appendEncoded.
     */
    public byte expectedTag;
    public int channels = 1;

    /** NativeOpus backend. Null when not initialised. */
    public NativeOpus nativeDecoder;

    /** OpusTool backend. Null when not initialised. */
    public OpusTool opusTool;

    public final Object lock = new Object();

    public ByteBuffer inputBuffer;
    public Context appContext;
    public long lastNotifyTime;

    public OpusDecoder() {
        HandlerThread bgThread = new HandlerThread("bba55ce7-9edb-4430-9743-78e3007afb77");
        bgThread.start();
        handler = new Handler(bgThread.getLooper());
        pcmBuffer = new ByteArrayOutputStream();
        inputBuffer = ByteBuffer.allocate(1024);
    }

    public boolean initDefaultDecoder(Context context) {
        return initDecoder(1, context);
    }

    /**
     * {@code frameType == 4} creates a NativeOpus 16 kHz mono decoder;
     * other values use OpusTool (mode 2 for frameType 2, else mode 1).
     */
    public boolean initDecoder(int frameType, Context context) {
        // A fresh 1024-byte buffer discards any partial frame left from the last transfer.
        appContext = context.getApplicationContext();
        inputBuffer = ByteBuffer.allocate(1024);
        synchronized (lock) {
            // The old backend is released under the same lock as decodeToPcm, so decoding never
            // sees a half-switched backend.
            releaseDecoders();
            try {
                if (frameType == 4) {
                    NativeOpus newInstance = new NativeOpus();
                    // A nonzero result is a failure and leaves nativeDecoder null. This path
                    // leaves channels unchanged.
                    if (newInstance.opusDecodeCreate(16000, 1) != 0) {
                        return false;
                    }
                    nativeDecoder = newInstance;
                    return true;
                }

                OpusTool tool = new OpusTool();
                // frameType 2 gives 2 channels; every other value gives 1.
                int stereo = (frameType == 2) ? 2 : 1;
                if (tool.initMode(stereo) != 0) {
                    tool.deinit();
                    return false;
                }
                channels = stereo;
                opusTool = tool;
                return true;
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        }
    }

    /**
     * processBuffer always skips the first 5 bytes of pcmBuffer, which covers this prefix when it
     * is 5 bytes long.
     */
    public void resetWith(byte[] expectedTagBytes, byte firstByte) {
        expectedTag = firstByte;
        pcmBuffer.reset();
        try {
            pcmBuffer.write(expectedTagBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Append an incoming chunk if its tag matches the current transfer tag. */
    public void appendEncoded(byte[] buffer, byte tag) {
        if (tag == expectedTag) {
            try {
                pcmBuffer.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** A decoder backend is ready, or can be set up now. */
    public boolean isAvailable(Context context) {
        synchronized (lock) {
            if (opusTool != null || nativeDecoder != null) {
                return true;
            }
        }
        return initDefaultDecoder(context);
    }

    /** A voice stream is being collected. */
    public boolean isRecording() {
        return hasData();
    }

    /** Decodes what the stream collected. */
    public void finishRecording(Context context) {
        processBuffer(context);
    }

    /** Ends the stream: what it collected is decoded, then dropped. */
    public void stopRecording() {
        if (appContext != null) {
            processBuffer(appContext);
        }
        pcmBuffer.reset();
    }

    public boolean hasData() {
        return pcmBuffer.size() > 0;
    }

    /** Splits the collected data into frames (first byte = payload length) and posts each one. */
    public void processBuffer(Context context) {
        // Each frame is one length byte plus that many bytes. Example: a first byte of 3 gives a
        // 4-byte frame. The loop runs while more than the length value is buffered; & 255 reads
        // the length as 0-255.
        byte[] allData = pcmBuffer.toByteArray();
        if (allData.length > 5) {
            if (inputBuffer.remaining() < allData.length - 5) {
                ByteBuffer bigger = ByteBuffer.allocate(inputBuffer.position() + allData.length - 5);
                ((Buffer) inputBuffer).flip();
                bigger.put(inputBuffer);
                inputBuffer = bigger;
            }
            inputBuffer.put(allData, 5, allData.length - 5);
            int i = inputBuffer.get(0) & 255;
            while (inputBuffer.position() > i) {
                i++;
                byte[] decodedData = new byte[i];
                ((Buffer) inputBuffer).flip();
                inputBuffer.get(decodedData);

                ByteBuffer leftOver = inputBuffer.slice();
                ((Buffer) inputBuffer).clear();
                if (leftOver.capacity() > 0) {
                    inputBuffer.put(leftOver);
                }

                i = inputBuffer.get(0) & 255;
                appContext = context.getApplicationContext();
                // Decoding happens on the background thread, not the caller's.
                handler.post(new ViewUpdateTask(this, 1, decodedData, 27));
            }
        }
    }

    /** Decode one Opus chunk to a 16-bit little-endian PCM byte array. */
    public byte[] decodeToPcm(byte[] input) {
        // The OpusTool backend is used here, else the NativeOpus one (20 ms frames). Without
        // either, a throttled notice is sent and null is returned.
        synchronized (lock) {
            if (opusTool == null && nativeDecoder == null) {
                notifyDisconnected();
                return null;
            }
            try {
                if (opusTool == null) {
                    return nativeDecoder.opusIntOpusDecode(input, 20.0f, input.length);
                }
                // 1024 samples in total across all channels.
                int samplesPerChannel = 1024;
                short[] pcm = new short[samplesPerChannel];
                int decoded = opusTool.decodeBytes(input, pcm, channels);
                if (decoded <= 0) {
                    return null;
                }
                byte[] wavData = new byte[decoded * 2];
                for (int i = 0; i < decoded; i++) {
                    short s = pcm[i];
                    // Clamp the lowest sample value to -32767.
                    if (s < -32767) {
                        s = -32767;
                    }
                    wavData[i * 2]     = (byte) s;
                    wavData[i * 2 + 1] = (byte) (s >> 8);
                }
                return wavData;
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }
    }

    public void releaseDecoders() {
        synchronized (lock) {
            if (nativeDecoder != null) {
                try { nativeDecoder.opusDecoderDestroy(); } catch (Throwable t) { t.printStackTrace(); }
                nativeDecoder = null;
            }
            if (opusTool != null) {
                try { opusTool.deinit(); } catch (Throwable t) { t.printStackTrace(); }
                opusTool = null;
            }
        }
    }

    /**
     * Sends at most once every 2000 ms. Nothing is sent before the first init sets appContext.
     */
    public void notifyDisconnected() {
        Context ctx = appContext;
        long now = System.currentTimeMillis();
        if (ctx != null && now - lastNotifyTime >= 2000L) {
            lastNotifyTime = now;
            Intent intent = CommonHelper.createInternalIntent("2dc19233-078f-4f54-8fda-7559a2cb18a9");
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", ctx.getString(R.string.gfit_service_disconnected));
            CommonHelper.sendInternalBroadcast(ctx, intent);
        }
    }
}
