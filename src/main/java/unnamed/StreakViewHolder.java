package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataDay;

import java.lang.ref.WeakReference;

/**
 * Home card of the steps goal streak: the current and the last streak, and a row per recent day.
 * The days and the streak are read off the main thread (DispatchRunnable2 kind 0) and filled in by
 * HomeChartTask, which binds each day (bindDay) and then calls updateLayout.
 */
public class StreakViewHolder extends HomeAdapter.BaseHolder {

    public StreakViewHolder(View view, WeakReference<Context> contextRef, DeviceCallback listener) {
        super(view, contextRef, listener);
    }

    @Override
    public final void bind() {
        Context context = getContext();
        ViewGroup days = (ViewGroup) this.itemView.findViewById(R.id.rootViewHeader);
        if (context == null || days == null) {
            return;
        }
        new Thread(new DispatchRunnable2(0, this, context, days)).start();
    }

    /** Fills one day row: the day, its steps, and a check mark when the steps goal was reached. */
    public final void bindDay(View view, DataDay day) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        boolean reached = userPreferences != null && day.getSteps() >= userPreferences.getStepsGoal();
        String dayText = DateUtils.formatDateTime(context, day.getDateAsTimestamp(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
        TextView textView = new TextView(context);
        textView.setText(dayText + "  " + day.getSteps() + (reached ? " \u2713" : ""));
        ((ViewGroup) view).addView(textView);
    }

    /** Called once all day rows are in: lays the card out again and runs what waits for it. */
    public final void updateLayout() {
        this.itemView.requestLayout();
        runPendingInBackground();
    }
}
