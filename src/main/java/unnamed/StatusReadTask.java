package unnamed;

/**
 * Stores the data of a finished sleep fetch (kind 0: command 37, kind 1: command 38), run by
 * startTask. The layout of the band's sleep records is not in this build: the task fails, so the
 * fetch is reported as failed and not acknowledged, and the band keeps its data.
 */
public final class StatusReadTask implements Runnable {
    public final BandSyncBase handler;
    public final ConnectionState store;
    public final byte[] data;
    public final int kind;

    public StatusReadTask(BandSyncBase handler, ConnectionState store, byte[] data, int kind) {
        this.handler = handler;
        this.store = store;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("sleep record layout not in this build");
    }
}
