/*
 * Keeps the latest time window reported through RangeListener and calls flush before replacing it,
 * except on the first update after a reset.
 */
package unnamed;

import java.util.ArrayList;

public abstract class TimedRangeSource implements RangeListener {

    public final TimeWindow window = new TimeWindow();
    public boolean firstPending;
    public final ArrayList queue = new ArrayList();

    public abstract void flush();

    @Override
    public final void updateRange(long startTime, long endTime) {
        // firstPending starts false, so every update flushes until reset is called.
        if (firstPending) {
            firstPending = false;
            window.start = startTime;
            window.end = endTime;
            return;
        }
        long old = window.start;
        // flush runs while window still holds the previous range, before the new values overwrite
        // it.
        flush();
        window.start = startTime;
        window.end = endTime;
    }

    @Override
    public final void reset() {
        // Empties the queue and arms the next update to set the window without flushing.
        queue.clear();
        firstPending = true;
    }

    @Override
    public final void end() {
    }
}
