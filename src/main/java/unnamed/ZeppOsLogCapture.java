/*
 * Captures app log lines from a Zepp OS band into a timestamped file and hands the file on when
 * the capture ends. startCapture fetches the capabilities string if it is not cached, creates the
 * file and stream, sends a start request and arms a 15-second timeout task. onResponse then routes
 * band packets by their first byte: the start acknowledgement, the stop acknowledgement, log
 * lines, and a type-8 packet that gets a reply. stopCapture sends a stop request with the session
 * index taken from the start acknowledgement. finishCapture closes the stream, resets all state,
 * and publishes a result through sendCaptureResult. The file, stream, session index and flags are
 * guarded by lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.modelXHelper.SettingsHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ZeppOsLogCapture extends BandCommand2 {

    /**
     * Guards logFile, logStream, sessionIndex and the four flags, which onResponse, cancel and the
     * start and stop paths all read or write.
     */
    public final Object lock = new Object();
    /**
     * Both timeout tasks are posted on the main looper. Each path that ends or advances a request
     * removes the matching task first.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LogRequestTimeout startTimeout = new LogRequestTimeout(this, 0);
    public final LogRequestTimeout stopTimeout = new LogRequestTimeout(this, 1);

    /**
     * Cached capabilities string. It is volatile because onResponse writes it and startCapture
     * reads it without the lock.
     */
    public volatile String capabilities;
    public LogFile logFile;
    public OutputStream logStream;
    /**
     * -1 means no session has been acknowledged. Log packets carrying any other session index are
     * dropped.
     */
    public int sessionIndex = -1;
    public boolean captureStarted;
    public boolean captureActive;
    public boolean stopRequested;
    /**
     * If true when the start acknowledgement arrives, the capture is stopped at once instead of
     * being reported active.
     */
    public boolean startRequested;

    public ZeppOsLogCapture(BLEManager aManager) {
        super(aManager);
    }

    /**
     * Stores the result code in settings and also sends it in an intent. finishCapture ends every
     * path with 0, and an accepted start sends 2.
     */
    public static void sendCaptureResult(int result, Context context) {
        SettingsHelper.setInt(result, "3fcecb61-2245-4dce-889b-5aca74bf8185");
        Intent intent = CommonHelper.newIntent("6afc4a44-ae32-46d6-84ed-8e9a0fc29e91");
        intent.putExtra("f43088df-e905-409e-9193-16f9365f8a53", result);
        CommonHelper.sendIntent(context, intent);
    }

    // Capabilities reply: type 2, status 1, two header bytes, then a NUL-terminated string
    public static String parseCapabilities(byte[] bytes) {
        if (bytes == null || bytes.length < 5 || bytes[0] != 2 || (bytes[1] & 255) != 1) {
            return null;
        }

        int end = -1;
        for (int index = 4; index < bytes.length; index++) {
            if (bytes[index] == 0) {
                end = index;
                break;
            }
        }

        if (end < 0) {
            return null;
        }

        return new String(bytes, 4, end - 4, StandardCharsets.UTF_8);
    }

    /**
     * Consumes bytes up to and including the next zero byte and decodes them as UTF-8. If the
     * buffer runs out first it returns null and leaves the position at the end.
     */
    public static String readCString(ByteBuffer buffer) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while (buffer.hasRemaining()) {
            byte value = buffer.get();
            if (value == 0) {
                return new String(output.toByteArray(), StandardCharsets.UTF_8);
            }
            output.write(value);
        }
        return null;
    }

    /**
     * Finishes with the sound flag only when a capture is starting, active or being stopped. The
     * flags are read under lock, but finishCapture is called after the lock is released.
     */
    @Override
    public final void cancel() {
        boolean shouldFinish;

        synchronized (lock) {
            shouldFinish = captureStarted || captureActive || stopRequested;
        }

        if (shouldFinish) {
            finishCapture(true);
        }
    }

    @Override
    public final void onResponse(BandCommandBase operation, int type, byte[] data) {
        // An empty packet has no type byte, so it is ignored.
        if (data == null || data.length == 0) {
            return;
        }

        switch (data[0]) {
            case 2:
                // A malformed reply caches null, so the next startCapture asks the band again.
                capabilities = parseCapabilities(data);
                break;
            case 4:
                handleStartAck(data);
                break;
            case 6:
                // Any stop acknowledgement cancels the stop timeout. Only status 1 ends normally,
                // without the sound flag.
                handler.removeCallbacks(stopTimeout);
                if (data.length >= 2 && data[1] == 1) {
                    finishCapture(false);
                } else {
                    reportError("The Zepp OS log stop acknowledgement was invalid");
                }
                break;
            case 7:
                // Needs at least 4 bytes: the type, the two index bytes and one byte of the app
                // name.
                if (data.length < 4) {
                    return;
                }

                // After the type byte the packet holds the app index, the session index and a
                // zero-terminated app name. Then come one unknown byte, an 8-byte little-endian
                // timestamp passed to Date as milliseconds, another unknown byte and the
                // zero-terminated message.
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                buffer.get();
                int appIndex = buffer.get() & 255;
                int packetSessionIndex = buffer.get() & 255;
                String appName = readCString(buffer);
                // The 10 bytes cover the two single bytes and the long; readCString checks the
                // message terminator itself.
                if (appName == null || buffer.remaining() < 10) {
                    return;
                }

                int unknownFirst = buffer.get() & 255;
                long timestamp = buffer.getLong();
                int unknownSecond = buffer.get() & 255;
                String message = readCString(buffer);
                if (message == null) {
                    return;
                }

                synchronized (lock) {
                    // Drops lines that arrive before the start acknowledgement sets sessionIndex,
                    // after the capture has finished, or from another session.
                    if (logStream == null || sessionIndex == -1 || packetSessionIndex != sessionIndex) {
                        return;
                    }

                    try {
                        // Formats the time with a US locale in the default time zone, followed by
                        // the bracketed app, index, session and unknown bytes, then the message
                        // and a newline.
                        String line = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
                            .format(new Date(timestamp)) + " [app=" + appName + " index=" + appIndex + " session=" + packetSessionIndex + " unknownBytes=" + unknownFirst + "," + unknownSecond + "] " + message + "\n";
                        logStream.write(line.getBytes(StandardCharsets.UTF_8));
                        // Flushed after each line so that everything written so far is in the file
                        // if the capture ends without warning.
                        logStream.flush();
                    } catch (IOException exception) {
                        // reportError runs while this thread still holds the lock. That works
                        // because Java monitors are reentrant, and finishCapture locks the same
                        // object.
                        reportError("Could not write the Zepp OS logs to the file");
                    }
                }
                break;
            case 8:
                // Answered with packet type 9
                BleCommands.sendRawCommand(bleManager, 58, null, new byte[]{9}, false);
                break;
        }
    }

    /**
     * Shows the message as a toast and then finishes with the sound flag, so every failure clears
     * state and publishes result 0.
     */
    public final void reportError(String message) {
        CommonHelper.showToast(bleManager.context, 0, message);
        finishCapture(true);
    }

    /**
     * Cancels both timeouts, then takes the file and stream and resets every field under lock. A
     * second call therefore finds no file and takes the no-file branch.
     */
    public final void finishCapture(boolean playSound) {
        handler.removeCallbacks(startTimeout);
        handler.removeCallbacks(stopTimeout);

        LogFile currentFile;
        OutputStream currentStream;

        synchronized (lock) {
            currentFile = logFile;
            currentStream = logStream;
            logFile = null;
            logStream = null;
            captureStarted = false;
            captureActive = false;
            stopRequested = false;
            startRequested = false;
            sessionIndex = -1;
        }

        // A failed close marks the file as unusable for the checks below.
        boolean closed = true;
        if (currentStream != null) {
            try {
                currentStream.close();
            } catch (IOException exception) {
                closed = false;
            }
        }

        // With no file there is nothing to hand on, so only the optional sound action and result 0
        // are sent.
        if (currentFile == null) {
            if (playSound) {
                CommonHelper.sendAction(bleManager.context, "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
            }
            sendCaptureResult(0, bleManager.context);
            return;
        }

        // A file that failed to close or no longer exists is deleted, and the action is sent
        // regardless of playSound.
        if (!closed || !currentFile.exists()) {
            currentFile.delete();
            CommonHelper.sendAction(bleManager.context, "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
            sendCaptureResult(0, bleManager.context);
            return;
        }

        // For an empty capture, a normal stop (playSound false) tells the user there was no data,
        // while an aborted one only sends the action.
        if (currentFile.document.length() == 0L) {
            currentFile.delete();
            if (playSound) {
                CommonHelper.sendAction(bleManager.context, "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
            } else {
                CommonHelper.showMessage(bleManager.context, -1, bleManager.context.getString(R.string.zeppos_logs_no_data));
            }
            sendCaptureResult(0, bleManager.context);
            return;
        }

        Uri uri;
        try {
            // The file provider turns the file into a content URI. Any exception is treated the
            // same as getting no URI.
            uri = GenericFileProvider.getUriForFile(bleManager.context, currentFile);
        } catch (Exception exception) {
            uri = null;
        }

        if (uri == null) {
            currentFile.delete();
            CommonHelper.sendAction(bleManager.context, "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
            sendCaptureResult(0, bleManager.context);
            return;
        }

        // This is the only path where the file is kept; its URI goes out in an intent, followed by
        // result 0 like every other path.
        CommonHelper.sendIntent(bleManager.context, CommonHelper.newIntent("40924711-e61b-416e-92ac-b68800f7bfbd").putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", uri));
        sendCaptureResult(0, bleManager.context);
    }

    /**
     * Accepts the acknowledgement only with at least 3 bytes and status byte 1. Byte 2 is the
     * session index, later used for the stop request and for matching log packets.
     */
    public final void handleStartAck(byte[] data) {
        handler.removeCallbacks(startTimeout);

        if (data.length < 3 || data[1] != 1) {
            reportError("Zepp OS declined the log capture request");
            return;
        }

        boolean stopPending;
        synchronized (lock) {
            // A missing stream means the capture has already finished, so a late acknowledgement
            // is ignored.
            if (logStream == null) {
                return;
            }
            sessionIndex = data[2] & 255;
            captureStarted = false;
            captureActive = true;
            stopPending = startRequested;
        }

        // Result 2 is reported only when no stop is pending; otherwise the capture is stopped
        // straight away without reporting it active.
        if (!stopPending) {
            sendCaptureResult(2, bleManager.context);
        }

        if (stopPending) {
            stopCapture();
        }
    }

    /**
     * Returns true without sending when no session has been acknowledged or a stop is already
     * under way. The flag is set under lock, so concurrent calls send only one stop.
     */
    public final boolean stopCapture() {
        int currentSessionIndex;

        synchronized (lock) {
            currentSessionIndex = sessionIndex;
            if (currentSessionIndex == -1) {
                return true;
            }

            if (stopRequested) {
                return true;
            }

            stopRequested = true;
        }

        handler.removeCallbacks(stopTimeout);
        // Arms the 15-second stop timeout before sending; the stop acknowledgement in onResponse
        // removes it.
        handler.postDelayed(stopTimeout, 15000L);

        // The stop frame is type 5, a zero byte, then the session index; for example, session 3
        // gives {5,0,3}.
        BandResponse response = BleCommands.sendFrame(bleManager, 58, null, new byte[]{5, 0, (byte) currentSessionIndex}, false, 0L);
        if (response == null || response.error) {
            reportError("The Zepp OS log capture could not be stopped");
            return false;
        }

        return true;
    }

    public final boolean startCapture() {
        String currentCapabilities = capabilities;
        // The first call sends request type 1 and parses the reply; only a non-null result is
        // cached for later calls.
        if (currentCapabilities == null) {
            BandResponse response = BleCommands.sendFrame(bleManager, 58, null, new byte[]{1}, true, 15000L);
            currentCapabilities = parseCapabilities(response == null || response.error ? null : response.getPayload());
            if (currentCapabilities != null) {
                capabilities = currentCapabilities;
            }
        }

        if (currentCapabilities == null) {
            reportError("Could not retrieve Zepp OS log capabilities");
            return false;
        }

        LogFile file;
        OutputStream stream;
        try {
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
            String name = "band_zeppos_" + timestamp + ".log";
            file = StorageUtils.createFile(bleManager.context, name);
            // A null file or a file that does not exist goes to the shared catch below.
            if (file == null || !file.exists()) {
                throw new IOException("Unable to create log file");
            }

            // logFile is stored before the stream is opened, so if opening fails, reportError's
            // finishCapture still finds the file and deletes it.
            synchronized (lock) {
                logFile = file;
            }

            stream = bleManager.context.getContentResolver().openOutputStream(file.document.getUri());
            if (stream == null) {
                throw new IOException("Unable to open log file");
            }
        } catch (Exception exception) {
            reportError("Could not create the Zepp OS log file");
            return false;
        }

        synchronized (lock) {
            logStream = stream;
        }

        // Start request: type 3 followed by the NUL-terminated capabilities string
        byte[] request;
        try {
            // For example, capabilities "ab" give the request {3,'a','b',0}.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            output.write(3);
            output.write(currentCapabilities.getBytes(StandardCharsets.UTF_8));
            output.write(0);
            request = output.toByteArray();
        } catch (IOException exception) {
            reportError("Could not assemble the Zepp OS log start request");
            return false;
        }

        handler.removeCallbacks(startTimeout);
        // Arms the start timeout before sending so it also covers a band that never acknowledges;
        // handleStartAck removes it.
        handler.postDelayed(startTimeout, 15000L);

        BandResponse response = BleCommands.sendFrame(bleManager, 58, null, request, false, 0L);
        // A failed send ends the capture through reportError, which also cancels the timeout just
        // armed.
        if (response == null || response.error) {
            reportError("The Zepp OS log capture could not be started");
            return false;
        }

        return true;
    }
}
