package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.UUID;

/**
 * A band data channel: the notified data of the channel goes to the callback the sender set before
 * its request went out (e.g. a state import on channel 66, a file transfer's data channel).
 */
public class ChannelHandler extends BandCommand2 {
    /** Receives the channel's data. */
    public interface Callback {
        void onData(UUID uuid, byte[] data);
    }

    public final BLEManager manager;
    public volatile Callback callback;

    public ChannelHandler(BLEManager manager) {
        super(manager);
        this.manager = manager;
    }

    /** Hands the channel's data to the waiting callback; without one the data is dropped. */
    public void onData(UUID uuid, byte[] data) {
        Callback current = callback;
        if (current != null) {
            current.onData(uuid, data);
        }
    }
}
