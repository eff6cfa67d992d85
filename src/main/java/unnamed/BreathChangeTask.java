package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model2.SleepDayData;

import java.util.List;

/**
 * Compares the shown night's average breathing rate with the one of the reference night and shows
 * the difference ("+2 bpm") in the given text view, on its UI thread. Without reference samples
 * the text is hidden.
 */
public final class BreathChangeTask implements Runnable {
    public final SleepDayData reference;
    public final int average;
    public final TextView textView;
    public final Context context;

    public BreathChangeTask(SleepDayData reference, int average, TextView textView, Context context) {
        this.reference = reference;
        this.average = average;
        this.textView = textView;
        this.context = context;
    }

    @Override
    public final void run() {
        int referenceAverage = 0;
        if (this.reference != null && this.reference.getInfo() != null) {
            List samples = this.reference.getInfo().getSleepEntries();
            if (samples != null && !samples.isEmpty()) {
                int sum = 0;
                for (Object sample : samples) {
                    sum += ((SleepDayData.SleepInfo.HeartRateSample) sample).heartRate;
                }
                referenceAverage = sum / samples.size();
            }
        }
        final int change = referenceAverage > 0 ? this.average - referenceAverage : 0;
        final boolean visible = referenceAverage > 0;
        this.textView.post(() -> {
            if (!visible) {
                this.textView.setVisibility(View.GONE);
                return;
            }
            this.textView.setText((change > 0 ? "+" : "") + change + " " + this.context.getString(R.string.bpm_local));
            this.textView.setVisibility(View.VISIBLE);
        });
    }
}
