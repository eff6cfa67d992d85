package unnamed;

import android.content.Context;

import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepIntervalData;

import java.util.List;

/**
 * Edits stored sleeps in context: MiscUtils writes the sleeps and intervals it changes through it.
 */
public final class SleepEditor {
    public final Context context;

    public SleepEditor(Context context) {
        this.context = context;
    }

    /** The stored intervals of sleep between startDateTime and endDateTime, oldest first. */
    public List<SleepIntervalData> getIntervals(SleepData sleep, long startDateTime, long endDateTime) {
        return sleep.calcIntervals(context, startDateTime, endDateTime);
    }
}
