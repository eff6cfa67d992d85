package unnamed;

/**
 * Two jobs, by constructor. A fetch job stores the data of a finished step (kind 1: command 18) or
 * heart rate (kind 0: command 19) fetch, run by startTask; the layout of those records is not in
 * this build, so the job fails, the fetch is reported as failed and not acknowledged, and the band
 * keeps its data. A module job hands a complete reassembled packet to the band module it is for.
 */
public final class ResponseTask implements Runnable {
    private static final int MODULE = -1;

    public final BandCommandBase handler;
    public final StatusHandler store;
    public final byte[] data;
    public final SyncRecord record;
    public final int moduleId;
    public final int command;
    public final int kind;

    public ResponseTask(BandCommandBase handler, StatusHandler store, byte[] data, SyncRecord record, int kind) {
        this.handler = handler;
        this.store = store;
        this.data = data;
        this.record = record;
        this.moduleId = 0;
        this.command = 0;
        this.kind = kind;
    }

    public ResponseTask(BandCommandBase handler, int moduleId, int command, byte[] data) {
        this.handler = handler;
        this.store = null;
        this.data = data;
        this.record = null;
        this.moduleId = moduleId;
        this.command = command;
        this.kind = MODULE;
    }

    @Override
    public void run() {
        if (kind != MODULE) {
            throw new UnsupportedOperationException("activity record layout not in this build");
        }
        BandCommand2 module = handler.bleManager.channelTable.getModule(moduleId);
        if (module != null) {
            module.onResponse(handler, command, data);
        }
    }
}
