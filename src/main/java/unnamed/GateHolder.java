package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * The step that ActivitySyncManager.startSync queues once a block of activity records is merged:
 * while no reset, stop or new block has come since (the session it was made for is still
 * current), it tells the band handler, on the handler's own thread, to go on from the last synced
 * minute when that minute is more than 10 minutes old, or else to end the sync.
 */
public final class GateHolder implements Runnable {
    public final ActivitySyncManager gate;
    public final int session;
    public final boolean moreData;
    public final long resumeTime;

    public GateHolder(ActivitySyncManager gate, int session, boolean moreData, long resumeTime) {
        this.gate = gate;
        this.session = session;
        this.moreData = moreData;
        this.resumeTime = resumeTime;
    }

    @Override
    public final void run() {
        if (!gate.isCurrentSession(session)) {
            return;
        }
        BLEManager bleManager = gate.bleManager;
        if (bleManager == null || !(bleManager.deviceHandler instanceof BandDataHandler)) {
            return;
        }
        BandDataHandler handler = (BandDataHandler) bleManager.deviceHandler;
        if (moreData) {
            handler.postRunnable(new SleepTrendsTask(this, session, handler, resumeTime));
        } else {
            handler.postRunnable(new ViewUpdateTask(this, handler, session, 0));
        }
    }
}
