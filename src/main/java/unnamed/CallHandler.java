package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The call link of the bands that HealthSyncTask drives: the items of a call waiting to go to the
 * band, by the source (app) they come from. busy is set while the link is being set up; connection
 * is the link itself. That link's protocol is not in this build: connection stays null, so a
 * request to send reconnects the band instead.
 */
public final class CallHandler {
    public final BLEManager bleManager;
    public volatile boolean busy;
    public volatile Object connection;
    public final HashMap pendingBySource = new HashMap();

    public CallHandler(BLEManager bleManager) {
        this.bleManager = bleManager;
    }

    /**
     * Sends the items of source over the link. The link's packets are not in this build, so the
     * items go back, ahead of any newer ones, to the source's waiting list.
     */
    public void send(List items, String source) {
        synchronized (this.pendingBySource) {
            List pending = (List) this.pendingBySource.get(source);
            if (pending == null) {
                pending = new ArrayList();
                this.pendingBySource.put(source, pending);
            }
            pending.addAll(0, items);
        }
    }

    /** Sends the items of one source from a worker thread. */
    public static final class SendTask implements Runnable {
        public final CallHandler handler;
        public final List items;
        public final String source;

        public SendTask(CallHandler handler, List items, String source) {
            this.handler = handler;
            this.items = items;
            this.source = source;
        }

        @Override
        public void run() {
            this.handler.send(this.items, this.source);
        }
    }
}
