/*
 * Averages delayMsec over the night's heart entries and posts totalMinutes minus that average,
 * along with the difference as a percentage of the average. For example, 480 and an average of 400
 * give 80 and 20%. Missing data posts EmptyTextRunnable. An average of zero or less posts nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mc.miband1.model2.SleepDayData;

import java.util.List;

public final class SleepScoreRunnable extends SafeRunnable {

    public final int totalMinutes;
    public final SleepDayData sleepData;
    public final TextView view;
    public final Context context;

    public SleepScoreRunnable(SleepDayData sleepDayData, int totalMinutes, TextView textView, Context context) {
        this.sleepData = sleepDayData;
        this.totalMinutes = totalMinutes;
        this.view = textView;
        this.context = context;
    }

    @Override
    public final void execute() {
        TextView textView = this.view;
        SleepDayData sleepDayData = this.sleepData;
        if (sleepDayData == null || sleepDayData.getInfo().getHeartEntries().isEmpty()) {
            textView.post(new EmptyTextRunnable(textView, 1));
            return;
        }
        int i = 0;
        for (SleepDayData.SleepInfo.TimeOffsetSample timeOffsetSample
                : (List<SleepDayData.SleepInfo.TimeOffsetSample>) sleepDayData.getInfo().getHeartEntries()) {
            // The sum is an int, so it wraps if the delays total more than Integer.MAX_VALUE.
            i += timeOffsetSample.delayMsec;
        }
        // Integer division truncates; for example, a sum of 7 over 2 entries averages to 3.
        int size = i / sleepDayData.getInfo().getHeartEntries().size();
        if (size > 0) {
            int i2 = this.totalMinutes - size;
            textView.post(new ScoreTextRunnable(textView, i2, 100.0f * ((float) i2 / size), this.context, 1));
        }
    }
}
