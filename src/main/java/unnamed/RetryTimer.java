/*
 * Computes a retry deadline, in milliseconds on the System.nanoTime clock, from either a fixed
 * delay or a list of delays. Each constructor sets the first deadline, and each updateDeadline
 * call sets the next one.
 */
package unnamed;

public class RetryTimer {
    public final long[] intervals;

    public long fixedDelay;
    public int index;
    public long deadline;
    
    /**
     * @param delaysMillis retry delays (at least 1)
     */
    public RetryTimer(long[] delaysMillis) {
        if (delaysMillis == null || delaysMillis.length == 0) {
            Failures.emptyArray();
            throw null;
        }
        intervals = delaysMillis;
        updateDeadline();
    }

    public RetryTimer(long fixedDelayMillis) {
        intervals = null;
        fixedDelay = fixedDelayMillis;
        updateDeadline();
    }

    public final void updateDeadline() {
        long delay;
        if (intervals == null) {
            delay = fixedDelay;
        } else {
            delay = intervals[index];
            // The index stops at the last delay, so delays {100, 500} give 100 first and then 500
            // on every later call.
            if (index < (intervals.length - 1)) {
                index++;
            }
        }
        deadline = System.nanoTime() / 1000000L + delay;
    }
}
