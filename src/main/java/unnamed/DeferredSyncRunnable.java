/*
 * Runs a device sync as a chain of phases on the BleDeviceHolder. Action 0 checks that the holder
 * is ready for the given version and, if so, starts a new thread that runs the same values as
 * action 1. Action 1 passes each phase with the version to runGuarded and stops the chain at the
 * first false result. It takes a sync path, a sleep-tracking path or a full steps-and-sleep path,
 * then ends with phase 3.
 */
package unnamed;

import android.content.SharedPreferences;

public final class DeferredSyncRunnable implements Runnable {
    public final BleDeviceHolder holder;
    public final int action;
    public final long lastTime;
    public final long startTime;
    public final boolean sync;
    public final long version;

    public DeferredSyncRunnable(BleDeviceHolder holder, long version, boolean sync, long startTime, long lastTime, int action) {
        this.action = action;
        this.holder = holder;
        this.version = version;
        this.sync = sync;
        this.startTime = startTime;
        this.lastTime = lastTime;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                BleDeviceHolder holder = this.holder;
                long version = this.version;
                boolean sync = this.sync;
                long startTime = this.startTime;
                long lastTime = this.lastTime;
                if (!holder.isReady(version)) {
                    return;
                }
                new Thread(new DeferredSyncRunnable(holder, version, sync, startTime, lastTime, 1)).start();
                return;
            }
            default: {
                BleDeviceHolder holder = this.holder;
                final long version = this.version;
                final boolean sync = this.sync;
                final long startTime = this.startTime;
                final long lastTime = this.lastTime;
                // Phase 4 runs first on every path, and a false from runGuarded ends the run with
                // nothing further done.
                if (!holder.runGuarded(version, new PhaseAction(holder, 4))) {
                    return;
                }
                if (sync) {
                    if (!holder.runGuarded(version, new PhaseAction(holder, 5))) {
                        return;
                    }
                } else if (holder.device.sleepTrackingEnabled) {
                    if (!holder.runGuarded(version, new PhaseAction(holder, 6))) {
                        return;
                    }
                } else {
                    if (!holder.runGuarded(version, new TimedPhaseAction(holder, startTime, 0))) {
                        return;
                    }
                    SharedPreferences prefs = holder.device.context.getSharedPreferences("mibandservice", 0);
                    // The steps import starts from the earlier of the stored parse time and
                    // lastTime. A stored 0 stays 0 after min, so with nothing stored the import
                    // starts from today even when lastTime is set.
                    long lastStepsDate = prefs.getLong("lastStepsActivityParsed", 0L);
                    if (lastTime > 0) {
                        lastStepsDate = Math.min(lastStepsDate, lastTime);
                    }
                    long day = CommonHelper.getDayStartCalendarMillis(lastStepsDate == 0 ? TimeUtils.currentMillis() : lastStepsDate);
                    if (!holder.isReady(version)) {
                        return;
                    }
                    StepsHelper.getInstance().getClass();
                    // The day start returned here is passed to the next timed phase, so these two
                    // steps cannot be swapped.
                    long dayStart = StepsHelper.saveStepsFromActivity(holder.device.context, day, 0L);
                    if (!holder.runGuarded(version, new TimedPhaseAction(holder, dayStart, 1))) {
                        return;
                    }
                    SleepRepository.getInstance().trySyncSleep(58, holder.device.context);
                    if (!holder.runGuarded(version, new PhaseAction(holder, 0))) {
                        return;
                    }
                    // Phase 2 runs on its own thread and is not awaited, so phase 3 can start
                    // before it finishes.
                    new Thread(new TimedPhaseAction(holder, version, 2)).start();
                }
                holder.runGuarded(version, new TimedPhaseAction(holder, version, 3));
                return;
            }
        }
    }
}
