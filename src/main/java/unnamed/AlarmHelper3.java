package unnamed;

/**
 * Tracks the one background task that stores the data of a finished fetch (see
 * {@link BandSyncBase#startTask}): the fetch's command, the buffer it stores and the connection
 * it started on. While a task is tracked no second one starts; once it has stored the data and the
 * band was asked to acknowledge, the fetch's end answer is matched against it.
 */
public final class AlarmHelper3 {
    /** The connection the tracked task started on. */
    public long timestamp;
    /** The command byte of the fetch whose data the task stores; 0 while none is tracked. */
    public int command;
    /** The buffer of the fetch the task stores; null while none is tracked. */
    public FilterCriteria filter;
    public boolean restartRequested;
    /** The task has stored its data and the band's acknowledgement of the fetch is awaited. */
    public boolean pending;
    /** A fetch chain was begun on this handler. */
    public boolean enabled;

    public synchronized boolean isBusy() {
        return filter != null;
    }

    /** A fresh fetch chain starts at command: an acknowledgement awaited for an earlier fetch of it no longer counts. */
    public synchronized void begin(int command) {
        enabled = true;
        if (this.command == command) {
            pending = false;
            restartRequested = false;
        }
    }

    /** Forgets the tracked task. */
    public synchronized void clear() {
        timestamp = 0L;
        command = 0;
        filter = null;
        restartRequested = false;
        pending = false;
    }

    /** True unless another task than the one of ts, command and filter is tracked. */
    public synchronized boolean matches(long ts, int command, FilterCriteria filter) {
        return this.filter == null || (this.timestamp == ts && this.command == command && this.filter == filter);
    }

    /** True when the task of ts, command and filter has stored its data and awaits the band's acknowledgement. */
    public synchronized boolean checkAlarm(long ts, int command, FilterCriteria filter) {
        return pending && this.timestamp == ts && this.command == command && this.filter == filter;
    }
}
