package unnamed;

import com.mc.miband1.model2.SleepData;

import java.util.ArrayList;
import java.util.List;

/**
 * Time windows the sleep parser covered, kept as a flat array of start/end pairs in time order. A
 * window is a run of minute samples with no missing minute (more than 60 s between two samples
 * starts a new window).
 */
public final class SleepWindowHelper {

    public static long[] findWindows(long[] timestamps, long fromDay, long lastTimestamp) {
        ArrayList<long[]> windows = new ArrayList<>();
        long start = -1;
        long previous = -1;
        for (long timestamp : timestamps) {
            if (timestamp < fromDay || timestamp > lastTimestamp) {
                continue;
            }
            if (start < 0) {
                start = timestamp;
            } else if (timestamp - previous > 60000L) {
                windows.add(new long[]{start, previous});
                start = timestamp;
            }
            previous = timestamp;
        }
        if (start >= 0) {
            windows.add(new long[]{start, previous});
        }
        return flatten(windows);
    }

    /** Drops the windows that end by cutoff and starts a window that spans it at cutoff; a cutoff of 0 or less keeps all. */
    public static long[] removeBefore(long[] windows, long cutoff) {
        if (cutoff <= 0L) {
            return windows;
        }
        ArrayList<long[]> kept = new ArrayList<>();
        for (int i = 0; i + 1 < windows.length; i += 2) {
            if (windows[i + 1] <= cutoff) {
                continue;
            }
            kept.add(new long[]{Math.max(windows[i], cutoff), windows[i + 1]});
        }
        return flatten(kept);
    }

    /** Widens the windows to take in every parsed sleep record, joining the ones that then overlap. */
    public static long[] mergeWithSleep(List parsedSleep, long[] windows) {
        ArrayList<long[]> all = new ArrayList<>();
        for (int i = 0; i + 1 < windows.length; i += 2) {
            all.add(new long[]{windows[i], windows[i + 1]});
        }
        if (parsedSleep != null) {
            for (Object item : parsedSleep) {
                SleepData data = (SleepData) item;
                all.add(new long[]{data.getStartDateTime(), data.getEndDateTime()});
            }
        }
        all.sort((a, b) -> Long.compare(a[0], b[0]));
        ArrayList<long[]> merged = new ArrayList<>();
        for (long[] window : all) {
            long[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            if (last != null && window[0] <= last[1]) {
                last[1] = Math.max(last[1], window[1]);
            } else {
                merged.add(new long[]{window[0], window[1]});
            }
        }
        return flatten(merged);
    }

    private static long[] flatten(List<long[]> windows) {
        long[] out = new long[windows.size() * 2];
        for (int i = 0; i < windows.size(); i++) {
            out[i * 2] = windows.get(i)[0];
            out[i * 2 + 1] = windows.get(i)[1];
        }
        return out;
    }
}
