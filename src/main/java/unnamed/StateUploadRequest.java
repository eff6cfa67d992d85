package unnamed;

import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;

import java.io.File;
import java.util.UUID;

/**
 * Waits on channel 66 for the band's answer to a GPS file upload request (3 and the file's length).
 * The layout of that answer and of the data that follows it is not in this build: an answer ends
 * the upload as failed (the channel's callback is cleared and the failure action goes out).
 */
public final class StateUploadRequest implements ChannelHandler.Callback {
    public final BLEManager manager;
    public final File file;
    public final ChannelHandler channel;
    public final Context context;
    public final int step;
    public final boolean sent;

    public StateUploadRequest(BLEManager manager, File file, ChannelHandler channel, Context context, int step, boolean sent) {
        this.manager = manager;
        this.file = file;
        this.channel = channel;
        this.context = context;
        this.step = step;
        this.sent = sent;
    }

    @Override
    public void onData(UUID uuid, byte[] data) {
        if (this.channel.callback == this) {
            this.channel.callback = null;
        }
        CommonHelper.sendInternalAction(this.context, "2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
    }
}
