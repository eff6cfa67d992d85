package unnamed;

import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model2.DataCleaner;

import java.util.concurrent.Callable;

/**
 * A sync of the band's data from a chosen time (forceDaysTime): the activity, sleep and heart sync
 * marks are moved back to that time, so the data from there on is fetched again, and the sync
 * starts from range, dropping any sync state left from before. True when the sync started; a
 * sync stopped meanwhile (syncInterrupted) counts as aborted.
 */
public final class ForceDaysSyncTask implements Callable<Boolean> {
    public final BLEManager bleManager;
    public final BandDataHandler band;
    public final boolean[] aborted;
    /** The days the user syncs back (UserPreferences.getSyncDays). */
    public final int syncDays;
    public final long forceDaysTime;
    public final SyncTimeRange range;

    public ForceDaysSyncTask(BLEManager bleManager, BandDataHandler band, boolean[] aborted, int syncDays, long forceDaysTime, SyncTimeRange range) {
        this.bleManager = bleManager;
        this.band = band;
        this.aborted = aborted;
        this.syncDays = syncDays;
        this.forceDaysTime = forceDaysTime;
        this.range = range;
    }

    @Override
    public Boolean call() {
        Context context = this.bleManager.context;
        DataCleaner.clearFrom(context, this.forceDaysTime, true);
        DataCleaner.saveLastSleepSync(context, this.forceDaysTime, true);
        DataCleaner.saveLastHeartRateSync(context, this.forceDaysTime, true);
        boolean started = this.band.startSync(true, this.range, false, true);
        if (this.bleManager.syncInterrupted) {
            this.aborted[0] = true;
        }
        return started;
    }
}
