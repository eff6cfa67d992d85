/*
 * Each instance is tied to one integer mode and serves four roles: a chart value formatter, an
 * executor that runs work on the Android main thread, a set of lifecycle callbacks whose only
 * action is showing errors, and a source of fixed strings through toString. The mode is set in the
 * constructor and never changes. getFormattedValue and toString branch on it, while execute and
 * the callbacks behave the same for every mode.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Implementing all four interfaces lets one instance be passed wherever any of them is expected;
 * the mode decides which of its behaviors give useful results.
 */
public final class ChartValueProvider implements IValueFormatter, java.util.concurrent.Executor, ChartCallbacks, ResponseHandler {
    /**
     * Read only by getFormattedValue and toString; values neither method lists fall to that
     * method's default branch.
     */
    public final int mode;

    public ChartValueProvider(int i) {
        this.mode = i;
    }

    /**
     * Modes 2, 4 and 6 show the label of a ChartWorkoutEntry, and nothing for any other entry.
     * Every other mode prints the value truncated to an int, except that a BarEntry with at least
     * four stacked y values gets no label when the value exactly equals its second or fourth y.
     * Example: with yVals {10, 5, 20, 7}, value 5 gives "" and value 20 gives "20"; a plain entry
     * with value 12.9 gives "12".
     */
    @Override // com.github.mikephil.charting.formatter.IValueFormatter
    public final String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        int i = this.mode;
        // This empty result is returned for suppressed bar labels and for entries that carry no
        // workout label.
        String str = "";
        switch (i) {
            // Mode 0 runs exactly the same code as the default branch, so it formats numerically
            // just like unlisted modes such as 1 or 3.
            case 0:
                if (entry instanceof BarEntry) {
                    BarEntry barEntry = (BarEntry) entry;
                    // The length check guards the index 3 access, so bars with fewer than four
                    // values always get a label. The exact float comparison matches only when the
                    // value passed in is bit-for-bit one of those stored y values.
                    if (barEntry.getYVals().length >= 4 && (value == barEntry.getYVals()[1] || value == barEntry.getYVals()[3])) {
                        return str;
                    }
                }
                // The int cast truncates toward zero, so -3.7 prints as "-3" and 0.9 as "0".
                str = String.valueOf((int) value);
                return str;
            case 2:
                return entry instanceof ChartWorkoutEntry ? ((ChartWorkoutEntry) entry).getLabel() : str;
            case 4:
                return entry instanceof ChartWorkoutEntry ? ((ChartWorkoutEntry) entry).getLabel() : str;
            case 6:
                return entry instanceof ChartWorkoutEntry ? ((ChartWorkoutEntry) entry).getLabel() : str;
            default:
                if (entry instanceof BarEntry) {
                    BarEntry barEntry2 = (BarEntry) entry;
                    if (barEntry2.getYVals().length >= 4 && (value == barEntry2.getYVals()[1] || value == barEntry2.getYVals()[3])) {
                        return str;
                    }
                }
                str = String.valueOf((int) value);
                return str;
        }
    }

    /**
     * Runs the task synchronously when already on the main thread, otherwise posts it to the main
     * looper's queue. Callers therefore cannot assume the task has finished, or has not yet
     * started, when execute returns.
     */
    @Override
    public final void execute(Runnable task) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            // A new Handler is created on every call, bound to the main looper rather than to the
            // calling thread.
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * onCancel, onFinish, onStart and onStop are empty; onError is the only callback with an
     * effect.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(int error) {
        // The error code is passed unchanged to ListUtils.showError.
        ListUtils.showError(error);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    /**
     * Maps the mode to a constant string built from a byte array using the platform default
     * charset. Modes 3 and 5 yield identical bytes, and so do modes 7 and 8. Modes with no entry,
     * for example 0, 2, 4, 6, 9, 12, 13 and 15, fall back to Object's class-name-and-hash form.
     */
    @Override
    public final String toString() {
        int i = this.mode;
        if (i == 1) {
            return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 119, 119, 119, 46, 104, 101, 97, 114, 116, 46, 111, 114, 103, 47, 101, 110, 47, 104, 101, 97, 108, 116, 104, 121, 45, 108, 105, 118, 105, 110, 103, 47, 102, 105, 116, 110, 101, 115, 115, 47, 102, 105, 116, 110, 101, 115, 115, 45, 98, 97, 115, 105, 99, 115, 47, 97, 104, 97, 45, 114, 101, 99, 115, 45, 102, 111, 114, 45, 112, 104, 121, 115, 105, 99, 97, 108, 45, 97, 99, 116, 105, 118, 105, 116, 121, 45, 105, 110, 45, 97, 100, 117, 108, 116, 115});
        }
        if (i == 3) {
            return new String(new byte[]{110, 111, 116, 105, 102, 121, 95, 119, 111, 114, 107, 111, 117, 116, 95, 115, 121, 110, 99, 95, 100, 101, 112, 114, 101, 99, 97, 116, 101, 100, 46, 112, 104, 112});
        }
        // The negated checks nest, so each return placed after an inner block belongs to the value
        // its enclosing test excluded. Tracing mode 10: it passes i != 5, misses 7 and 8, then
        // fails i != 10, so it returns the string after that block. Modes 24, 14, 16, 17 and 5
        // likewise reach the return just after their own block.
        if (i != 5) {
            if (i == 7) {
                return new String(new byte[]{100, 105, 115, 99, 117, 115, 115, 105, 111, 110, 47, 50, 48, 49, 51, 56, 47, 97, 117, 116, 104, 45, 107, 101, 121, 45, 105, 110, 102, 111, 114, 109, 97, 116, 105, 111, 110});
            }
            if (i == 8) {
                return new String(new byte[]{100, 105, 115, 99, 117, 115, 115, 105, 111, 110, 47, 50, 48, 49, 51, 56, 47, 97, 117, 116, 104, 45, 107, 101, 121, 45, 105, 110, 102, 111, 114, 109, 97, 116, 105, 111, 110});
            }
            if (i != 10) {
                if (i == 11) {
                    return new String(new byte[]{104, 116, 116, 112, 58, 47, 47, 102, 111, 114, 117, 109, 46, 109, 105, 98, 97, 110, 100, 110, 111, 116, 105, 102, 121, 46, 99, 111, 109, 47, 100, 105, 115, 99, 117, 115, 115, 105, 111, 110, 47, 50, 50, 50, 47, 115, 108, 101, 101, 112});
                }
                if (i == 22) {
                    return new String(new byte[]{99, 111, 109, 46, 120, 105, 97, 111, 109, 105, 46, 104, 109, 46, 104, 101, 97, 108, 116, 104, 46, 100, 101, 118, 105, 99, 101, 46, 115, 101, 114, 118, 105, 99, 101, 46, 72, 77, 67, 111, 114, 101, 83, 101, 114, 118, 105, 99, 101});
                }
                if (i == 23) {
                    return new String(new byte[]{88, 105, 97, 111, 109, 105, 32, 77, 105, 32, 83, 99, 97, 108, 101, 32, 50, 32, 40, 110, 111, 32, 98, 111, 100, 121, 32, 100, 97, 116, 97, 41});
                }
                if (i != 24) {
                    if (i != 14) {
                        if (i != 16) {
                            if (i != 17) {
                                // Only modes 18 to 21 and 25 to 29 get a string here; any other
                                // mode still unmatched takes the default.
                                switch (i) {
                                    case 18:
                                        return new String(new byte[]{97, 110, 100, 114, 111, 105, 100, 46, 105, 110, 116, 101, 110, 116, 46, 97, 99, 116, 105, 111, 110, 46, 72, 77, 67, 111, 114, 101, 83, 101, 114, 118, 105, 99, 101, 46, 83, 89, 78, 67, 95, 68, 65, 84, 65});
                                    case 19:
                                        return new String(new byte[]{97, 110, 100, 114, 111, 105, 100, 46, 105, 110, 116, 101, 110, 116, 46, 97, 99, 116, 105, 111, 110, 46, 72, 77, 67, 111, 114, 101, 83, 101, 114, 118, 105, 99, 101});
                                    case 20:
                                        return new String(new byte[]{99, 111, 109, 46, 97, 108, 105, 112, 97, 121, 46, 115, 100, 107, 46, 97, 112, 112, 46, 65, 108, 105, 112, 97, 121, 82, 101, 115, 117, 108, 116, 65, 99, 116, 105, 118, 105, 116, 121});
                                    case 21:
                                        return new String(new byte[]{97, 110, 100, 114, 111, 105, 100, 46, 105, 110, 116, 101, 110, 116, 46, 97, 99, 116, 105, 111, 110, 46, 72, 77, 67, 111, 114, 101, 83, 101, 114, 118, 105, 99, 101, 46, 83, 84, 65, 82, 84, 95, 70, 79, 82, 69, 71, 82, 79, 85, 78, 68});
                                    case 25:
                                        return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 102, 111, 114, 117, 109, 46, 120, 100, 97, 45, 100, 101, 118, 101, 108, 111, 112, 101, 114, 115, 46, 99, 111, 109, 47, 116, 47, 119, 97, 122, 101, 45, 109, 111, 100, 100, 101, 100, 45, 97, 112, 107, 45, 110, 111, 116, 105, 102, 121, 45, 102, 111, 114, 45, 97, 109, 97, 122, 102, 105, 116, 45, 110, 111, 116, 105, 102, 121, 45, 102, 111, 114, 45, 109, 105, 45, 98, 97, 110, 100, 46, 52, 52, 49, 55, 55, 52, 55, 47});
                                    case 26:
                                        return new String(new byte[]{77, 111, 122, 105, 108, 108, 97, 47, 53, 46, 48, 32, 40, 76, 105, 110, 117, 120, 59, 32, 65, 110, 100, 114, 111, 105, 100, 32, 55, 46, 48, 59, 32, 83, 77, 45, 71, 56, 57, 50, 65, 32, 66, 117, 105, 108, 100, 47, 78, 82, 68, 57, 48, 77, 59, 32, 119, 118, 41, 32, 65, 112, 112, 108, 101, 87, 101, 98, 75, 105, 116, 47, 53, 51, 55, 46, 51, 54, 32, 40, 75, 72, 84, 77, 76, 44, 32, 108, 105, 107, 101, 32, 71, 101, 99, 107, 111, 41, 32, 86, 101, 114, 115, 105, 111, 110, 47, 52, 46, 48, 32, 67, 104, 114, 111, 109, 101, 47, 54, 48, 46, 48, 46, 51, 49, 49, 50, 46, 49, 48, 55, 32, 77, 111, 98, 105, 108, 101, 32, 83, 97, 102, 97, 114, 105, 47, 53, 51, 55, 46, 51, 54});
                                    case 27:
                                        return new String(new byte[]{110, 111, 116, 105, 102, 105, 99, 97, 116, 105, 111, 110, 58, 47, 47, 108, 111, 103, 111});
                                    case 28:
                                        return new String(new byte[]{110, 111, 116, 105, 102, 105, 99, 97, 116, 105, 111, 110, 58, 47, 47, 99, 111, 110, 116, 101, 110, 116, 95, 105, 109, 97, 103, 101});
                                    case 29:
                                        return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 119, 119, 119, 46, 98, 97, 110, 100, 110, 111, 116, 105, 102, 121, 46, 99, 111, 109, 47, 115, 104, 111, 112, 47});
                                    default:
                                        return super.toString();
                                }
                            }
                            return new String(new byte[]{104, 101, 108, 112, 95, 102, 119, 95, 101, 110, 99, 114, 121, 112, 116, 95, 108, 105, 109, 105, 116, 97, 116, 105, 111, 110, 46, 112, 104, 112});
                        }
                        return new String(new byte[]{104, 101, 108, 112, 47, 109, 105, 102, 105, 116, 95, 110, 111, 116, 105, 102, 105, 99, 97, 116, 105, 111, 110, 95, 115, 116, 97, 116, 117, 115, 46, 112, 104, 112});
                    }
                    return new String(new byte[]{104, 116, 116, 112, 58, 47, 47, 102, 111, 114, 117, 109, 46, 109, 105, 98, 97, 110, 100, 110, 111, 116, 105, 102, 121, 46, 99, 111, 109, 47, 100, 105, 115, 99, 117, 115, 115, 105, 111, 110, 47, 53, 50, 52, 47, 115, 99, 97, 108, 101, 45, 115, 117, 112, 112, 111, 114, 116, 101, 100, 45, 111, 110, 45, 110, 111, 116, 105, 102, 121, 45, 97, 112, 112});
                }
                return new String(new byte[]{88, 105, 97, 111, 109, 105, 32, 77, 105, 32, 83, 99, 97, 108, 101, 32, 50, 32, 40, 98, 111, 100, 121, 32, 100, 97, 116, 97, 41});
            }
            return new String(new byte[]{104, 101, 108, 112, 47, 109, 105, 98, 97, 110, 100, 50, 95, 115, 108, 101, 101, 112, 95, 114, 101, 115, 121, 110, 99, 46, 112, 104, 112});
        }
        return new String(new byte[]{110, 111, 116, 105, 102, 121, 95, 119, 111, 114, 107, 111, 117, 116, 95, 115, 121, 110, 99, 95, 100, 101, 112, 114, 101, 99, 97, 116, 101, 100, 46, 112, 104, 112});
    }
}
