/*
 * Both callbacks run onDone whatever the Boolean result is. The background step works in three
 * passes. It writes 44 zero bytes as a placeholder and streams raw samples after them while
 * counting bytes. It then stops and releases the recorder. Finally it rewinds and overwrites the
 * placeholder with a header built from that count.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a WAV file (16 kHz, mono, 16-bit PCM) until the task is
 * cancelled; then, or when recording could not start, onDone runs on the main thread.
 */
public final class WavRecordTask extends AsyncTask<File, Void, Boolean> {
    private static final int SAMPLE_RATE = 16000;
    private static final int HEADER_SIZE = 44;

    public final Runnable onDone;

    public WavRecordTask(Runnable onDone) {
        this.onDone = onDone;
    }

    @Override
    protected Boolean doInBackground(File... files) {
        File file = files[0];
        // getMinBufferSize returns a negative error code when the device cannot record this
        // format, so any value of zero or less ends the task before a recorder exists.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            return false;
        }
        // A recorder can be created yet fail to initialise, for example when the microphone is
        // unavailable, and it still has to be released.
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            return false;
        }
        long dataSize = 0;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The header needs the data size, which is known only when recording ends, so its room
            // is reserved here.
            out.write(new byte[HEADER_SIZE]);
            byte[] buffer = new byte[bufferSize];
            recorder.startRecording();
            while (!isCancelled()) {
                // A read can return zero or a negative error code, and those are skipped, so
                // dataSize counts only bytes actually written.
                int read = recorder.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    dataSize += read;
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // stop throws if startRecording never ran, and that is ignored so that release
                // still frees the microphone.
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
        }
        // Mode "rw" does not truncate and starts at offset 0, so this write replaces only the
        // first 44 bytes.
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            wav.write(header(dataSize));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /** The 44-byte RIFF header of a PCM WAV file holding dataSize bytes of samples. */
    private static byte[] header(long dataSize) {
        // 16000 samples × 2 bytes × 1 channel = 32000 bytes per second.
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[HEADER_SIZE];
        putAscii(h, 0, "RIFF");
        // The RIFF size excludes its first 8 bytes: 36 header bytes plus the data. One second
        // gives 32000 + 36 = 32036.
        putInt(h, 4, (int) (dataSize + 36));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, 1);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        // Block align is 1 channel × 2 bytes, and the next field gives 16 bits per sample.
        putShort(h, 32, 2);
        putShort(h, 34, 16);
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataSize);
        return h;
    }

    private static void putAscii(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Values are stored little-endian, as WAV requires: 32000 (0x7D00) becomes 00 7D 00 00.
     */
    private static void putInt(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
        b[offset + 2] = (byte) (v >> 16);
        b[offset + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDone.run();
    }

    @Override
    protected void onCancelled(Boolean result) {
        onDone.run();
    }
}
