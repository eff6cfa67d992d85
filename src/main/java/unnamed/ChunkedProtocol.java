package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** Whether the connected band talks through its modules: commands and answers go in numbered chunks. */
public final class ChunkedProtocol {

    private ChunkedProtocol() {
    }

    /** The band announced its modules on this connection. */
    public static boolean isSupported(BLEManager manager) {
        ChannelTable table = manager.channelTable;
        if (table == null) {
            return false;
        }
        synchronized (table.lock) {
            return table.commands != null && !table.commands.isEmpty();
        }
    }
}
