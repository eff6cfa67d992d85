package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.R;

/**
 * The title of a sleep detail section (2 breathing, 3 heart rate variability) shows or hides that
 * section's statistics row (average, maximum, minimum).
 */
public final class SectionClickListener implements View.OnClickListener {
    public final Context context;
    public final int section;

    public SectionClickListener(Context context, int section) {
        this.context = context;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        View stats = view.getRootView().findViewById(this.section == 2 ? R.id.containerSleepBreathStats : R.id.containerSleepHRVStats);
        if (stats != null) {
            stats.setVisibility(stats.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
