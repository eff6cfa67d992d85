package unnamed;

import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.Locale;

/**
 * Shows the weight statistics of the page (maximum, average and minimum of the stored weights, in
 * the user's unit) once the chart is built. Runs on the UI thread.
 */
public final class WeightUiUpdate implements Runnable {
    public final WeightFragment fragment;
    public final View chartView;
    public final double max;
    public final UserPreferences pref;
    public final double avg;
    public final double min;

    public WeightUiUpdate(WeightFragment fragment, View chartView, double max, UserPreferences pref, double avg, double min) {
        this.fragment = fragment;
        this.chartView = chartView;
        this.max = max;
        this.pref = pref;
        this.avg = avg;
        this.min = min;
    }

    @Override
    public final void run() {
        if (fragment.getContext() == null || fragment.rootView == null) {
            return;
        }
        TextView textView = (TextView) fragment.rootView.findViewById(R.id.textViewWeight);
        if (textView == null) {
            return;
        }
        // No stored weight leaves every statistic at 0: nothing is shown then.
        if (max <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        String unit = pref.getWeightUnitLabel(fragment.getContext());
        textView.setText(String.format(Locale.getDefault(), "%s %.1f %s · %s %.1f %s · %s %.1f %s",
                fragment.getString(R.string.maximum), max, unit,
                fragment.getString(R.string.average), avg, unit,
                fragment.getString(R.string.minimum), min, unit));
        textView.setVisibility(View.VISIBLE);
    }
}
