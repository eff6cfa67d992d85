package unnamed;

/**
 * The answer (or time-out) of the query BandService sends before a sync when the band is paired
 * through the vendor account (kind 5): the time is noted, so the query is not sent again within
 * the next 40 seconds.
 */
public final class SyncDelayCallback extends ResultCallback3 {
    public final BandService service;
    public final int kind;

    public SyncDelayCallback(BandService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        service.lastTriggerTime = System.currentTimeMillis();
    }
}
