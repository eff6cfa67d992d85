package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Follows the sending of one song of MusicUploader.uploadFiles over the band's data channel.
 * Progress of the file (in percent) moves the shared start time, so the upload's time limit counts
 * from the last progress, and is broadcast as the share of all files sent; the end of the
 * transfer records whether it succeeded and releases the waiting uploader.
 */
public final class MusicUploadCallback implements ResultCallback4 {
    public final MusicUploader uploader;
    public final boolean[] success;
    public final CountDownLatch latch;
    public final long[] startTime;
    public final byte[] data;
    public final int index;
    public final int count;

    public MusicUploadCallback(MusicUploader uploader, boolean[] success, CountDownLatch latch, long[] startTime, byte[] data, int index, int count) {
        this.uploader = uploader;
        this.success = success;
        this.latch = latch;
        this.startTime = startTime;
        this.data = data;
        this.index = index;
        this.count = count;
    }

    @Override
    public final void onToggle(boolean enabled) {
        success[0] = enabled;
        latch.countDown();
    }

    @Override
    public final void onPayload(String name, byte[] payload, String extra) {
        // A file upload gets no payload back.
    }

    @Override
    public final void onCode(int code) {
        startTime[0] = System.currentTimeMillis();
        int filePercent = Math.max(0, Math.min(100, code));
        int percent = (index * 100 + filePercent) / Math.max(1, count);
        uploader.broadcastProgress(Math.max(1, Math.min(99, percent)));
    }
}
