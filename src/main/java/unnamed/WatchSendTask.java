/*
 * A Runnable that performs one library operation on the watch through the uploader's metadata
 * service. On success it rebuilds and broadcasts the song list and reports the outcome. operation
 * picks the command, ids are the items it acts on, mode is the single target id, and argument
 * carries a name for operations 0 and 2. Any failure, including a refused operation or a missing
 * service, is broadcast as a failed result with the exception message. The uploading flag is
 * cleared however the run ends.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WatchSendTask implements Runnable {
    public final MusicUploader service;
    public final ArrayList ids;
    public final int mode;
    public final int operation;
    public final String argument;

    public WatchSendTask(MusicUploader service, ArrayList ids, int mode, int operation, String argument) {
        this.service = service;
        this.ids = ids;
        this.mode = mode;
        this.operation = operation;
        this.argument = argument;
    }

    @Override
    public final void run() {
        ArrayList ids = this.ids;
        Gson gson = MusicUploader.GSON;
        MusicUploader service = this.service;
        AtomicBoolean uploading = service.uploading;
        // set once the watch has accepted the operation
        boolean delivered = false;
        try {
            try {
                BandPacketSender metadataService = service.getMetadataService();
                if (metadataService != null) {
                    // ids are sent to the watch as unsigned 32-bit values
                    ArrayList longs = new ArrayList();
                    for (Integer item : (ArrayList<Integer>) ids)
                        longs.add(item & 0xFFFFFFFFL);
                    long target = mode & 0xFFFFFFFFL;
                    boolean ok = false;
                    switch (operation) {
                        case 0:
                            // Operation 0 only checks that the name resolves to an id; a null or
                            // empty argument leaves ok false and so fails.
                            if (argument != null && !argument.isEmpty()) {
                                ok = metadataService.getIdForName(argument) != null;
                            }
                            break;
                        case 1:
                            // Operations 1 and 5 succeed without contacting the watch when ids is
                            // empty. Otherwise the packet built from 13 or 21 and the ids must get
                            // an OK response.
                            ok = longs.isEmpty() || BandPacketSender.isResponseOk(metadataService.sendCommand(
                                BandPacketSender.buildLongListPacket((byte) 13, longs)));
                            break;
                        case 2:
                            if (argument != null && !argument.isEmpty()) {
                                ok = metadataService.sendRename(target, argument);
                            }
                            break;
                        case 3:
                            ok = metadataService.checkRelation(longs,
                                Collections.singletonList(target));
                            break;
                        case 4:
                            ok = metadataService.sendDeleteList(target, longs);
                            break;
                        case 5:
                            ok = longs.isEmpty() || BandPacketSender.isResponseOk(metadataService.sendCommand(
                                BandPacketSender.buildLongListPacket((byte) 21, longs)));
                            break;
                        default:
                            // An unknown operation leaves ok false, so it is reported as refused.
                            break;
                    }
                    if (!ok) {
                        throw new IOException("The watch refused the operation");
                    }
                    // A null rebuild result skips the broadcast, but the operation still counts as
                    // delivered.
                    FetchResult pendingOp = service.buildLibrary();
                    if (pendingOp != null) {
                        service.broadcastSongList(pendingOp.songs, pendingOp.lyrics);
                    }
                    delivered = true;
                    service.broadcastUploadResult(true, null, false, false);
                } else {
                    throw new IOException("Not supported");
                }
            } catch (Exception e) {
                String message = e.getMessage();
                service.broadcastUploadResult(false, message, false, false);
            }
        } finally {
            // The timeout is rescheduled only after a delivered operation on a connected session.
            if (delivered) {
                FtpConnectionManager session = service.session;
                if (session != null && session.isConnected()) {
                    service.scheduleTimeout();
                }
            }
            // Cleared in finally, so the flag resets on success, on a reported failure and on any
            // throwable that escapes the catch.
            uploading.set(false);
        }
    }
}
